/*
 * Custom tag handler for Html parsing. Any tag whose name starts with "myhref" becomes an
 * ArticleSpan built from the adapter, the full tag name and adapter.position, and is passed with
 * the opening flag and output text to adapter.toggleSpan.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;

import com.calronix.examgibdd2015.ArticleSpan;
import com.calronix.examgibdd2015.EducationAdapter;

import org.xml.sax.XMLReader;

public class LinkTagHandler implements Html.TagHandler {
	final EducationAdapter adapter;

	public LinkTagHandler(EducationAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) 
	{
		ArticleSpan link = null;
		
		if(tag.startsWith("myhref"))
			link = new ArticleSpan(this.adapter, tag, adapter.position);

		// Any other tag leaves link null and is ignored.
		if(link != null)
		{
			adapter.toggleSpan(opening, output, link);
		}	
	}

}
