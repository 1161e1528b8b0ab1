package unnamed;

import android.text.Editable;
import android.text.Html;
import android.text.style.CharacterStyle;

import com.calronix.examgibdd2015.ArticleSpan;
import com.calronix.examgibdd2015.ExamFragment;
import com.calronix.examgibdd2015.ParameterizedSpan;

import org.xml.sax.XMLReader;

/**
 * Same tag mapping as ExamTagHandler: "myhref" becomes an article span and "color_" a colour span.
 */
public class ExamTagHandler2 implements Html.TagHandler
{
  final ExamFragment fragment;

  public ExamTagHandler2(ExamFragment fragment)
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
    // The text after "color_" is passed on as the parameter.
    if (tag.startsWith("color_")) span = new ParameterizedSpan(ExamFragment.getAppContext(fragment), tag.substring(6));

    if (span != null)
    {
      fragment.toggleSpan(opening, output, (CharacterStyle)span);
    }
  }

}
