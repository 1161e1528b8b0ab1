/*
 * Serves local rule pages to a WebView and updates the hosting PDDActivity after each page loads.
 * Requests under the activity's asset base URL that carry a '#' fragment are answered from the
 * app's assets, and followed links stay in the same WebView. When a page finishes, its file name
 * chooses a number stored on the activity and an action-bar title. The exam and education menu
 * items are then shown for a nonzero number and hidden for zero.
 */
package unnamed;

import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calronix.examgibdd2015.PDDActivity;
import com.calronix.examgibdd2015.R;

import java.io.IOException;
import java.io.InputStream;

public class AssetWebViewClient extends WebViewClient {

    /**
     * Host activity: onPageFinished writes its number and uses its action bar and menu items, and
     * shouldInterceptRequest opens assets through it.
     */
    final PDDActivity activity;

    private AssetWebViewClient(PDDActivity activity) {
        this.activity = activity;
    }

    public AssetWebViewClient(PDDActivity activity, AssetWebViewClient unused) {
        this(activity);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            if (url.startsWith(PDDActivity.getAssetBaseUrl())) {
                // Asset URLs without a fragment fall through to null, so the WebView loads them by
                // its own means.
                if (url.contains("#")) {
                    // For the base followed by "pdd3.html#p2", removing the base leaves
                    // "pdd3.html#p2", and the text before '#' opens the asset "pdd3.html"; replace
                    // removes every occurrence of the base, not just the prefix.
                    url = url.replace(PDDActivity.getAssetBaseUrl(), "");
                    InputStream stream = activity.getAssets().open(url.substring(0, url.indexOf("#")));
                    // The asset stream is handed to the WebView as UTF-8 HTML whatever the file's
                    // extension.
                    return new WebResourceResponse("text/html", "utf-8", stream);
                }
            }
        } catch (IOException ex) {
            // A missing or unreadable asset is logged and the request falls back to null, leaving
            // loading to the WebView.
            Log.e("DKDK", "shouldInterceptRequest", ex);
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl keeps every followed link inside this WebView instead of
        // handing it to another app.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Stays empty when no branch matches, which selects the generic titles below.
        String sectionTitle = "";
        // indexOf > 0 needs some text before the match. The trailing dot stops "pdd1." from
        // matching "pdd10." through "pdd19.", so the order of these branches does not change the
        // result.
        if (url.indexOf("pdd1.") > 0) {
            activity.number = 1;
            sectionTitle = "1. Общие положения";
        }
        else if (url.indexOf("pdd2.") > 0) {
            activity.number = 2;
            sectionTitle = "2. Общие обязанности водителей";
        }
        else if (url.indexOf("pdd3.") > 0) {
            activity.number = 3;
            sectionTitle = "3. Применение специальных сигналов";
        }
        else if (url.indexOf("pdd4.") > 0) {
            activity.number = 4;
            sectionTitle = "4. Обязанности пешеходов";
        }
        else if (url.indexOf("pdd5.") > 0) {
            // The number is not the section number: pdd5 gives 0, and from pdd6 on each pdd
            // section gets one less than its own number, so pdd6 gives 5 and pdd23 gives 22.
            activity.number = 0;
            sectionTitle = "5. Обязанности пассажиров";
        }
        else if (url.indexOf("pdd6.") > 0) {
            activity.number = 5;
            sectionTitle = "6. Сигналы светофора и регулировщика";
        }
        else if (url.indexOf("pdd7.") > 0) {
            activity.number = 6;
            sectionTitle = "7. Применение аварийной сигнализации и знака аварийной остановки";
        }
        else if (url.indexOf("pdd8.") > 0) {
            activity.number = 7;
            sectionTitle = "8. Начало движения, маневрирование";
        }
        else if (url.indexOf("pdd9.") > 0) {
            activity.number = 8;
            sectionTitle = "9. Расположение транспортных средств на проезжей части";
        }
        else if (url.indexOf("pdd10.") > 0) {
            activity.number = 9;
            sectionTitle = "10. Скорость движения";
        }
        else if (url.indexOf("pdd11.") > 0) {
            activity.number = 10;
            sectionTitle = "11. Обгон, опережение, встречный разъезд";
        }
        else if (url.indexOf("pdd12.") > 0) {
            activity.number = 11;
            sectionTitle = "12. Остановка и стоянка";
        }
        else if (url.indexOf("pdd13.") > 0) {
            activity.number = 12;
            sectionTitle = "13. Проезд перекрестков";
        }
        else if (url.indexOf("pdd14.") > 0) {
            activity.number = 13;
            sectionTitle = "14. Пешеходные переходы и места остановок маршрутных транспортных средств";
        }
        else if (url.indexOf("pdd15.") > 0) {
            activity.number = 14;
            sectionTitle = "15. Движение через железнодорожные пути";
        }
        else if (url.indexOf("pdd16.") > 0) {
            activity.number = 15;
            sectionTitle = "16. Движение по автомагистралям";
        }
        else if (url.indexOf("pdd17.") > 0) {
            activity.number = 16;
            sectionTitle = "17. Движение в жилых зонах";
        }
        else if (url.indexOf("pdd18.") > 0) {
            activity.number = 17;
            sectionTitle = "18. Приоритет маршрутных транспортных средств";
        }
        else if (url.indexOf("pdd19.") > 0) {
            activity.number = 18;
            sectionTitle = "19. Пользование внешними световыми приборами и звуковыми сигналами";
        }
        else if (url.indexOf("pdd20.") > 0) {
            activity.number = 19;
            sectionTitle = "20. Буксировка механических транспортных средств";
        }
        else if (url.indexOf("pdd21.") > 0) {
            activity.number = 20;
            sectionTitle = "21. Учебная езда";
        }
        else if (url.indexOf("pdd22.") > 0) {
            activity.number = 21;
            sectionTitle = "22. Перевозка людей";
        }
        else if (url.indexOf("pdd23.") > 0) {
            activity.number = 22;
            sectionTitle = "23. Перевозка грузов";
        }
        else if (url.indexOf("pdd24.") > 0) {
            // pdd24 and pdd25 also give 0, like pdd5, so those sections hide the exam and
            // education items.
            activity.number = 0;
            sectionTitle = "24. Дополнительные требования к движению велосипедистов и водителей мопедов";
        }
        else if (url.indexOf("pdd25.") > 0) {
            activity.number = 0;
            sectionTitle = "25. Дополнительные требования к движению гужевых повозок, а также к прогону животных";
        }
        else if (url.indexOf("znak1.") > 0) {
            // Sign sections znak1 to znak8 take 26 to 33 and marking sections razm1 and razm2 take
            // 34 and 35; no branch sets 23, 24 or 25.
            activity.number = 26;
            sectionTitle = "1. Предупреждающие знаки";
        }
        else if (url.indexOf("znak2.") > 0) {
            activity.number = 27;
            sectionTitle = "2. Знаки приоритета";
        }
        else if (url.indexOf("znak3.") > 0) {
            activity.number = 28;
            sectionTitle = "3. Запрещающие знаки";
        }
        else if (url.indexOf("znak4.") > 0) {
            activity.number = 29;
            sectionTitle = "4. Предписывающие знаки";
        }
        else if (url.indexOf("znak5.") > 0) {
            activity.number = 30;
            sectionTitle = "5. Знаки особых предписаний";
        }
        else if (url.indexOf("znak6.") > 0) {
            activity.number = 31;
            sectionTitle = "6. Информационные знаки";
        }
        else if (url.indexOf("znak7.") > 0) {
            activity.number = 32;
            sectionTitle = "7. Знаки сервиса";
        }
        else if (url.indexOf("znak8.") > 0) {
            activity.number = 33;
            sectionTitle = "8. Знаки дополнительной информации (таблички)";
        }
        else if (url.indexOf("razm1.") > 0) {
            activity.number = 34;
            sectionTitle = "1. Горизонтальная разметка";
        }
        else if (url.indexOf("razm2.") > 0) {
            activity.number = 35;
            sectionTitle = "2. Вертикальная разметка";
        }
        else if (url.indexOf("dopusk.") > 0) {
            // The appendix documents, from here to the last named branch, all give 0 and keep
            // their full heading as the subtitle.
            activity.number = 0;
            sectionTitle = "Основные положения по допуску транспортных средств к эксплуатации и обязанности должностных лиц по обеспечению безопасности дорожного движения";
        }
        else if (url.indexOf("neispr.") > 0) {
            activity.number = 0;
            sectionTitle = "Перечень неисправностей и условий, при которых запрещается эксплуатация транспортных средств";
        }
        else if (url.indexOf("koap.") > 0) {
            activity.number = 0;
            sectionTitle = "Выдержки из Кодекса РФ об административных правонарушениях (КоАП РФ)";
        }
        else if (url.indexOf("ugl.") > 0) {
            activity.number = 0;
            sectionTitle = "Выдержки из Уголовного кодекса РФ (УК РФ)";
        }
        else if (url.indexOf("zakon.") > 0) {
            activity.number = 0;
            sectionTitle = "Выдержки из Федерального закона \"О безопасности дорожного движения\"";
        }
        else {
            // An unknown page leaves sectionTitle empty, which shows the generic title below.
            activity.number = 0;
        }
        // An empty sectionTitle means no section was recognised. The app title goes on top, with
        // "rules" as the subtitle, instead of "rules" with the section name.
        if (sectionTitle.equals("")) {
            activity.actionBar.setTitle(R.string.pdd_title);
            activity.actionBar.setSubtitle(R.string.rules);
        } else {
            activity.actionBar.setTitle(R.string.rules);
            activity.actionBar.setSubtitle(sectionTitle);
        }
        // If either menu item is null, the visibility of both is left unchanged.
        if (activity.examMenuItem != null && activity.educationMenuItem != null) {
            // Any page that sets 0 hides both items: pdd5, pdd24, pdd25, the appendix documents
            // and unrecognised pages.
            if (activity.number == 0) {
                activity.examMenuItem.setVisible(false);
                activity.educationMenuItem.setVisible(false);
            }
            else {
                activity.examMenuItem.setVisible(true);
                activity.educationMenuItem.setVisible(true);
            }
        }
    }
}
