/*
 * Turns a text parameter into a color and a strikethrough flag once, in the constructor, and
 * applies both to the paint every time the spanned text is drawn.
 */
package com.calronix.examgibdd2015;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

// Colors text by a named or hex color, optionally striking it through
public class ParameterizedSpan extends CharacterStyle {
    /**
     * Stays 0, a fully transparent ARGB value, when parsing fails.
     */
    int color = 0;
    boolean strikethrough = false;
    Context context;

    public ParameterizedSpan(Context ctx, String params) {
        try {
            context = ctx;
            // Keywords are matched exactly and case-sensitively; anything else is read as hex, so
            // "FF8800" becomes "#FF8800". A null or unparseable parameter throws, the catch
            // ignores it, and color stays 0.
            if (params.equals("REDSTRIKE")) {
                color = Color.RED;
                strikethrough = true;
            } else if (params.equals("RED")) {
                color = Color.RED;
            } else if (params.equals("GREEN")) {
                color = Color.parseColor("#1C9914");
            } else if (params.equals("BLUE")) {
                color = Color.BLUE;
            } else {
                color = Color.parseColor("#"+params);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(color);

        // OR-ing the flag keeps the paint's other flags.
        if (strikethrough)
            tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

}
