/*
 * Robolectric tests of the rules reader screen. PDDActivity is started either from the main
 * screen's button or from an intent, and its WebView client is then driven by hand through
 * onPageFinished and shouldInterceptRequest. The tests read back the action bar line and the two
 * topic menu items. Comment links are built by parsing comment HTML the way the exam screen does,
 * clicking the resulting ArticleSpans, and reading the "tag" extra of the intent they start.
 */
package com.calronix.examgibdd2015;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import unnamed.ExamTagHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PDDActivityTest {

    /**
     * Pages are loaded from the app's assets, so each expected URL is this prefix plus a page
     * name, with an optional anchor.
     */
    private static final String BASE = "file:///android_asset/";

    @Test
    public void rulesButtonOpensTheIndexWithTheZoomAndFontSettings() throws Exception {
        MainActivity main = Screens.launch();
        // The preferences are committed before the click so the new screen can read them when it
        // is created; with zoom=1 and font=4 the test expects built-in zoom on and a default font
        // size of 27.
        main.getSharedPreferences("settings", 0).edit().putInt("zoom", 1).putInt("font", 4).commit();
        Screens.click(main, R.id.pddbutton);
        // Screens.next starts the intent that main started last, which is the screen the rules
        // button asked for.
        PDDActivity pdd = (PDDActivity) Screens.next(main);
        WebView web = PDDActivity.getWebView(pdd);

        assertEquals(BASE + "index.html", shadowOf(web).getLastLoadedUrl());
        // The first line of Screens.show is "[title | subtitle]"; on the index page this is the
        // category name, then the rules title.
        assertEquals("[" + pdd.getString(R.string.cat3) + " | " + pdd.getString(R.string.pdd) + "]",
                Screens.show(pdd).split("\n")[0]);
        assertTrue(web.getSettings().getBuiltInZoomControls());
        assertEquals(27, web.getSettings().getDefaultFontSize());
        // On the index page neither the exam item nor the education item is visible.
        assertFalse(pdd.examMenuItem.isVisible() || pdd.educationMenuItem.isVisible());
    }

    @Test
    public void aFinishedPageSetsTheTitleAndTheTopicItems() throws Exception {
        PDDActivity pdd = open(new Intent());
        WebView web = PDDActivity.getWebView(pdd);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Calling the client directly acts as if pdd6.html had loaded: the subtitle becomes that
        // page's section heading and both topic items appear.
        client.onPageFinished(web, BASE + "pdd6.html");
        assertEquals("[" + pdd.getString(R.string.rules) + " | 6. Сигналы светофора и регулировщика]",
                Screens.show(pdd).split("\n")[0]);
        assertTrue(pdd.examMenuItem.isVisible() && pdd.educationMenuItem.isVisible());
        shadowOf(pdd).clickMenuItem(R.id.testToPdd);
        // Each topic item starts its screen with the "number" extra 105.
        Screens.assertStarts(pdd, ExamActivityFrag.class, 105);
        shadowOf(pdd).clickMenuItem(R.id.testToPdd_rev);
        Screens.assertStarts(pdd, EducationActivity.class, 105);

        // On pdd5.html both items are hidden, and clicking the exam item starts nothing.
        client.onPageFinished(web, BASE + "pdd5.html");
        assertFalse(pdd.examMenuItem.isVisible() || pdd.educationMenuItem.isVisible());
        shadowOf(pdd).clickMenuItem(R.id.testToPdd);
        assertEquals(null, shadowOf(pdd).getNextStartedActivity());

        client.onPageFinished(web, BASE + "index.html");
        assertEquals("[" + pdd.getString(R.string.pdd_title) + " | " + pdd.getString(R.string.rules) + "]",
                Screens.show(pdd).split("\n")[0]);
    }

    @Test
    public void backGoesBackInThePageHistoryFirst() throws Exception {
        PDDActivity pdd = open(new Intent());
        WebView web = PDDActivity.getWebView(pdd);
        // With two history entries, the first back press returns to the index and keeps the screen
        // open; the second has no history left, so the activity finishes.
        shadowOf(web).pushEntryToHistory(BASE + "index.html");
        shadowOf(web).pushEntryToHistory(BASE + "pdd2.html");

        pdd.onBackPressed();
        assertEquals(BASE + "index.html", web.getUrl());
        assertFalse(pdd.isFinishing());
        pdd.onBackPressed();
        assertTrue(pdd.isFinishing());
    }

    @Test
    public void aCommentLinkOpensItsRuleAtTheAnchor() throws Exception {
        MainActivity main = Screens.launch();
        // The comment of ticket 1, question 1 holds a link whose tag is page plus anchor,
        // "pdd7.html#7.1".
        Ticket ticket = new Ticket(main, 1, 1);
        TextView comment = new TextView(main);
        ArticleSpan link = commentLinks(ticket, ticket.comment)[0];
        link.onClick(comment);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("pdd7.html#7.1", started.getStringExtra("tag"));

        PDDActivity pdd = open(started);
        WebView web = PDDActivity.getWebView(pdd);
        String url = BASE + "pdd7.html#7.1";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The intercepted response for the anchored URL must be the page body and contain that
        // anchor's name attribute.
        assertTrue(read(client.shouldInterceptRequest(web, url)).contains("name=\"7.1\""));
        client.onPageFinished(web, url);
        assertEquals("[" + pdd.getString(R.string.rules) + " | 7. Применение аварийной сигнализации и знака аварийной остановки]",
                Screens.show(pdd).split("\n")[0]);
    }

    @Test
    public void everySampleCommentLinkNamesAnAnchorOfItsPage() throws Exception {
        MainActivity main = Screens.launch();
        Ticket loader = new Ticket(main);
        TextView comment = new TextView(main);
        int links = 0;
        // Each category is stored in the "cat" preference before its questions are loaded, so both
        // sample sets are walked.
        for (int cat : new int[] {1, 3}) {
            main.getSharedPreferences("settings", 0).edit().putInt("cat", cat).commit();
            // the sample's link markers repeat every 39 questions, so tickets 1-4 hold them all
            for (int t = 1; t <= 4; t++) {
                for (int q = 1; q <= 20; q++) {
                    loader.setTicketQuestion(t, q);
                    for (String text : new String[] {loader.comment, loader.comment2}) {
                        for (ArticleSpan link : commentLinks(loader, text)) {
                            link.onClick(comment);
                            String tag = shadowOf(main).getNextStartedActivity().getStringExtra("tag");
                            // A tag is split on '#': the part before it names the asset page and
                            // the part after it the anchor; a tag without '#' would throw on index
                            // 1.
                            String page = new String(main.getAssets().open(tag.split("#")[0]).readAllBytes(), StandardCharsets.UTF_8);
                            assertTrue(tag, page.contains("name=\"" + tag.split("#")[1] + "\""));
                            links++;
                        }
                    }
                }
            }
        }
        // The lower bound makes sure the loops really reached links, so the test cannot pass
        // because no links were found.
        assertTrue(links >= 160);
    }

    @Test
    public void theMoreLinkShowsTheCommentTwo() throws Exception {
        MainActivity main = Screens.launch();
        Ticket ticket = new Ticket(main, 1, 1);
        TextView comment = new TextView(main);
        // A myhref_1 link is the "more" link: clicking it puts the second comment into the
        // TextView instead of starting an activity.
        commentLinks(ticket, "<myhref_1>Дополнительная информация(+)</myhref_1>")[0].onClick(comment);
        assertTrue(comment.getText().toString().startsWith("\nДополнительно: за такое нарушение наказывают по статье 12.12"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    private static PDDActivity open(Intent intent) throws Exception {
        PDDActivity pdd = (PDDActivity) Screens.start(intent.setClass(Screens.context(), PDDActivity.class));
        // Idling the main looper for 400 ms runs any work the screen posts with a delay of up to
        // that much before the test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return pdd;
    }

    /** The ArticleSpans of a comment, parsed as the exam screen parses it. */
    private static ArticleSpan[] commentLinks(Ticket ticket, String html) {
        // ExamTagHandler reads the ticket from this fragment's arguments; the fragment is never
        // attached to an activity.
        ExamFragment fragment = new ExamFragment();
        Bundle args = new Bundle();
        args.putParcelable("ticket", ticket);
        fragment.setArguments(args);
        // No image getter is passed, so only the tags are handled, custom ones through
        // ExamTagHandler.
        Spanned text = (Spanned) Html.fromHtml(html, null, new ExamTagHandler(fragment));
        return text.getSpans(0, text.length(), ArticleSpan.class);
    }

    private static String read(WebResourceResponse response) throws Exception {
        // The try-with-resources closes the response stream once it has been read.
        try (InputStream in = response.getData()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
