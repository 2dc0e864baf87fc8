/*
 * Fetches one page of song search results over HTTP in the background, parses the HTML with
 * HtmlCleaner and XPath, and collects them as SongItems in pageItems. The task takes its arguments
 * in the order page number, category, keyword. On the UI thread, notifyDataSetChanged appends the
 * page to the activity's list, refreshes the adapter, and shows the more-results button when the
 * total count is larger than what has loaded. It also shows a toast when nothing was found or when
 * nothing more was found.
 */
package app.alteto.search;

import android.view.View;
import android.widget.Toast;

import app.alteto.AlteToActivity;
import app.alteto.R;
import app.alteto.item.SongItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

/**
 * 금영 노래 검색
 */
public class SearchKumyoung extends AbstractSearch {

    // 이 페이지의 검색 결과; notifyDataSetChanged adds them to the activity's list on the UI thread
    private final List<SongItem> pageItems = new ArrayList<>();

    public SearchKumyoung(AlteToActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            String s_page   = params[0];  // 페이지 번호
            String category = params[1];  // 노래 검색 구분: 통합검색/제목/가수

            // Only the keyword is URL-encoded; page and category go into the query as given.
            String keyword  = URLEncoder.encode(params[2], "UTF-8");  // 검색어
            // The base address comes from the kysing.url system property when it is set, and
            // otherwise from the built-in default.
            URL url = new URL(System.getProperty("kysing.url", "https://kysing.kr") + "/search/?s_page=" + s_page + "&category=" + category + "&keyword=" + keyword);

            HtmlCleaner cleaner = new HtmlCleaner();
            Object[] object;

            TagNode node;
            // try-with-resources closes the stream even when cleaning throws.
            try (InputStream in = url.openStream()) {
                node = cleaner.clean(in, "utf-8");
            }
            object = node.evaluateXPath("//p[@class='search_tit']/span");
            int count = 0;
            // The total count is the digits left after every non-digit is stripped, so "(1,234)"
            // gives 1234; with no span, count stays 0 and the more button stays hidden.
            if (object.length > 0) {
                count = Integer.parseInt(((TagNode) object[0]).getText().toString().replaceAll("\\D", ""));
            }

            // 일간 차트 검색
            object = node.evaluateXPath("//div[@class='search_daily_chart_wrap']/ul[@class='search_chart_list clear']");
            // Starting at 1 means the first matched list never becomes an item.
            for (int i = 1; i < object.length; i++) {
                TagNode rowNode = (TagNode) object[i];
                // Each field is the text of its first match, with newlines removed and whitespace
                // trimmed by convertString.
                String num    = convertString(rowNode.evaluateXPath("//li[@class='search_chart_num']")[0]);
                String title  = convertString(rowNode.evaluateXPath("//li[@class='search_chart_tit clear']/span")[0]);
                String singer = convertString(rowNode.evaluateXPath("//li[@class='search_chart_sng']")[0]);
                String cmp    = convertString(rowNode.evaluateXPath("//li[@class='search_chart_cmp']")[0]);
                String wrt    = convertString(rowNode.evaluateXPath("//li[@class='search_chart_wrt']")[0]);

                SongItem songItem = new SongItem();
                // Counted before add, so position equals the index this item gets in the list.
                songItem.setPosition(activity.getKyItems().size() + pageItems.size());
                songItem.setNum(num);
                songItem.setTitle(title);
                songItem.setSinger(singer);
                songItem.setComposition(cmp);
                songItem.setLyrics(wrt);

                // Results are appended after the earlier pages' ones; existSearchResult turns true
                // only if this page added an item.
                pageItems.add(songItem);
                existSearchResult = true;
            }

            // 전체 검색 결과 개수보다 상세 property가 포함된 List의 개수가 적다면 more 버튼 hidden false
            if (activity.getKyItems().size() + pageItems.size() < count) {
                visibleMoreResultButton = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XPatherException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void notifyDataSetChanged() {
        // Runs on the UI thread, so the activity's list is changed only here and never from
        // doInBackground.
        activity.getKyItems().addAll(pageItems);
        activity.setKyDbItemSet();
        activity.getKyItemAdapter().notifyDataSetChanged();
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        activity.getKyMoreResultButton().setVisibility(visibleMoreResultButton ? View.VISIBLE : View.INVISIBLE);

        // An empty overall list shows the help image and the no-data message.
        if (activity.getKyItems().size() == 0) {
            activity.getKyHelpImageView().setVisibility(View.VISIBLE);
            Toast.makeText(activity, R.string.msg_no_data, Toast.LENGTH_SHORT).show();
        } else {
            activity.getKyHelpImageView().setVisibility(View.GONE);

            // A later page that added nothing shows the no-more-data message, and earlier results
            // stay on screen.
            if (!existSearchResult) {
                Toast.makeText(activity, R.string.msg_no_more_data, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
