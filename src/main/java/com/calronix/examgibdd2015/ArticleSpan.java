package com.calronix.examgibdd2015;

import android.content.Intent;
import android.text.Html;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A link in a question's comment. The tag "myhref_1" shows the question's comment2 below the
 * comment; "myhref_<page>.html_<anchor>" (or with "#" in place of the "_") opens that rule in
 * PDDActivity.
 */
public class ArticleSpan extends ClickableSpan {
	final String tag;
	final Ticket ticket;
	final Html.ImageGetter imageGetter;
	final Html.TagHandler tagHandler;

	public ArticleSpan(ExamFragment fragment, String tag) {
		this(tag, fragment.getShownTicket(), fragment.htmlImageGetter, fragment.htmlTagHandler);
	}

	public ArticleSpan(EducationAdapter adapter, String tag, int position) {
		this(tag, adapter.data[position], adapter.imageGetter, adapter.tagHandler);
	}

	ArticleSpan(String tag, Ticket ticket, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
		this.tag = tag;
		this.ticket = ticket;
		this.imageGetter = imageGetter;
		this.tagHandler = tagHandler;
	}

	@Override
	public void onClick(View widget) {
		// Every tag must start with "myhref_", or substring throws. For example,
		// "myhref_12.html_3" leaves "12.html_3".
		String link = tag.substring("myhref_".length());
		// The widget must be a TextView. Each click appends comment2 again below what is already
		// shown.
		if (link.equals("1")) {
			((TextView) widget).append(Html.fromHtml("<br>" + ticket.comment2, imageGetter, tagHandler));
			return;
		}
		Intent intent = new Intent(widget.getContext(), PDDActivity.class);
		// A link that already holds "#" is passed on as is. Otherwise only the first ".html_" is
		// changed, so "12.html_3" becomes "12.html#3".
		intent.putExtra("tag", link.contains("#") ? link : link.replaceFirst("\\.html_", ".html#"));
		widget.getContext().startActivity(intent);
	}
}
