/*
 * Handles custom tags during Html.fromHtml, turning "myhref" tags into ArticleSpan and "color_"
 * tags into ParameterizedSpan; other tags are ignored.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;
import android.text.style.CharacterStyle;

import com.calronix.examgibdd2015.ArticleSpan;
import com.calronix.examgibdd2015.ExamFragment;
import com.calronix.examgibdd2015.ParameterizedSpan;

import org.xml.sax.XMLReader;

public class ExamTagHandler implements Html.TagHandler
{
  final ExamFragment fragment;

  public ExamTagHandler(ExamFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
  {
    Object span = null;

    if (tag.startsWith("myhref"))
    {
      span = new ArticleSpan(fragment, tag);
    }
    // The six-character "color_" prefix is cut off, so only the rest of the tag name reaches the
    // span. toggleSpan is called for both the opening and the closing tag.
    if (tag.startsWith("color_")) span = new ParameterizedSpan(ExamFragment.getAppContext(fragment), tag.substring(6));

    if (span != null)
    {
      fragment.toggleSpan(opening, output, (CharacterStyle)span);
    }
  }

}
