package app.alteto.search;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.alteto.AlteToActivity;

import org.htmlcleaner.TagNode;

/**
 * 노래 검색 Abstract Class
 */
public abstract class AbstractSearch extends AsyncTask<String, Void, Void> {

    /**
     * Subclasses must set activity before execute(), since onPreExecute builds the dialog on it.
     */
    protected AlteToActivity activity;
    protected boolean existSearchResult;
    protected boolean visibleMoreResultButton;
    private ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("검색 중..");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Void unused) {
        // Runs on the UI thread, so the list update happens before the dialog closes.
        super.onPostExecute(unused);
        notifyDataSetChanged();
        progressDialog.dismiss();
    }

    /**
     * 텍스트 변환
     *
     * @param object {@link TagNode}
     * @return 변환된 텍스트
     */
    protected String convertString(Object object) {
        // object must be a TagNode, such as an XPath match.
        String text = ((TagNode) object).getText().toString();
        return convertStringTrim(text);
    }

    /**
     * 텍스트 변환 ("\n", "\r", "&nbsp;" 처리)
     *
     * @param text 변환할 텍스트
     * @return 변환된 텍스트
     */
    protected String convertStringTrim(String text) {
        // Newlines are dropped, not turned into spaces, and literal "&nbsp;" becomes a space
        // before trim: "a\n b&nbsp;" gives "a b".
        return text.replace("\n", "").replace("\r", "").replace("&nbsp;", " ").trim();
    }

    /**
     * update listview item
     */
    protected abstract void notifyDataSetChanged();
}
