/*
 * Shows one line of text fetched from one of several endpoints, picked by button. iniData shows
 * the whole response body as it is, while iniDatadjt parses JSON and shows its content field.
 * bsody holds the last text shown, and the copy button copies it. isClik holds back every fetch
 * and copy button until the first load, started in onCreate, has ended.
 */
package com.app.ymqzy.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.app.ymqzy.R;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.MyProgressDialog;
import com.app.ymqzy.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SuijiTextActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_content;
    /**
     * Each button maps to one address: btn_saohua to this one, btn_qh to love, btn_xh to joke,
     * btn_sh to random, and btn_djt to djtUrl.
     */
    String sexyTextUrl = "https://api.vvhan.com/api/text/sexy";
    String loveTextUrl = "https://api.vvhan.com/api/text/love";
    String jokeTextUrl = "https://api.vvhan.com/api/text/joke";
    String randomTextUrl = "https://api.vvhan.com/api/ian/rand";
    /**
     * The only address read by iniDatadjt, which expects a JSON object with a content field.
     */
    String djtUrl = "http://djt.sygjx.com/";
    private TextView mTextView;
    /**
     * The last text shown; it is null until a load succeeds, and both loaders overwrite it.
     */
    private String bsody;
    /**
     * Becomes true once the first iniData has ended, whether or not it succeeded. Every button
     * except back and share is refused until then. iniDatadjt is reached only through a gated
     * button, so it does not need to set this flag.
     */
    private boolean isClik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suiji);
        iniTitle();
        tv_content = findViewById(R.id.tv_content);
        findViewById(R.id.btn_qh).setOnClickListener(this);
        findViewById(R.id.btn_xh).setOnClickListener(this);
        findViewById(R.id.btn_sh).setOnClickListener(this);
        findViewById(R.id.btn_copy).setOnClickListener(this);
        findViewById(R.id.btn_djt).setOnClickListener(this);
        findViewById(R.id.btn_saohua).setOnClickListener(this);

        // The first load; when it ends, success or failure, the other buttons unlock.
        iniData(loveTextUrl);
    }

    private void iniData(String url) {
        MyProgressDialog.dialogShow(this);
        // With a WiFi proxy set, no request is sent; the dialog closes and the buttons unlock.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            MyProgressDialog.dialogHide();
            isClik = true;
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }

        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                isClik = true;
                MyProgressDialog.dialogHide();
                // The whole body is shown and stored, decoded with the platform default charset.
                // An empty body is stored too, which makes the copy button refuse.
                bsody = new String(bytes);
                tv_content.setText(bsody);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the previous text and bsody stay as they were.
                MyProgressDialog.dialogHide();
                isClik = true;
            }
        });
    }

    private void iniDatadjt(String url) {
        MyProgressDialog.dialogShow(this);
        // The same proxy check, except isClik is left alone because it is already true whenever
        // this can run.
        if (TimeControlUtils.isSetWifiProxy(SuijiTextActivity.this)) {
            MyProgressDialog.dialogHide();
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyProgressDialog.dialogHide();
                // An empty body changes nothing and leaves the previous text on screen.
                if (json.isEmpty()){

                }else {
                    try {
                        JSONObject object = new JSONObject(json);
                        // getString throws if the key is missing, and the catch then leaves bsody
                        // and the view unchanged; a body such as {"content":"hi"} shows hi.
                        bsody = object.getString("content");
                        tv_content.setText(bsody);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only closes the dialog; the previous text stays.
                MyProgressDialog.dialogHide();
            }
        });
    }


    private void iniTitle() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView shareView = findViewById(R.id.tv_share);
        shareView.setText("分享");
        shareView.setOnClickListener(this);
        mTextView = this.findViewById(R.id.tool_bar_title);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText("随机一句");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                ShareCompat.IntentBuilder.from(SuijiTextActivity.this)
                        .setType("text/plain")
                        .setText("《早安app》分享下载：" + "https://play.google.com/store/apps/details?id=com.app.zaoanzhufuyu")
                        .startChooser();
                break;
            // Every fetch button below checks the same flag before requesting, so none works until
            // the first load has ended.
            case R.id.btn_qh:
                if (!isClik) {
                    Toast.makeText(SuijiTextActivity.this, "暂无信息可复制", Toast.LENGTH_SHORT).show();
                    return;
                }
                iniData(loveTextUrl);
                break;
            case R.id.btn_saohua:
                if (!isClik) {
                    Toast.makeText(SuijiTextActivity.this, "暂无信息可复制", Toast.LENGTH_SHORT).show();
                    return;
                }
                iniData(sexyTextUrl);
                break;
            case R.id.btn_xh:
                if (!isClik) {
                    Toast.makeText(SuijiTextActivity.this, "暂无信息可复制", Toast.LENGTH_SHORT).show();
                    return;
                }
                iniData(jokeTextUrl);
                break;
            case R.id.btn_sh:
                if (!isClik) {
                    Toast.makeText(SuijiTextActivity.this, "暂无信息可复制", Toast.LENGTH_SHORT).show();
                    return;
                }
                iniData(randomTextUrl);
                break;
            case R.id.btn_djt:
                if (!isClik) {
                    Toast.makeText(SuijiTextActivity.this, "暂无信息可复制", Toast.LENGTH_SHORT).show();
                    return;
                }
                iniDatadjt(djtUrl);
                break;
            case R.id.btn_copy:
                if (!isClik) {
                    Toast.makeText(SuijiTextActivity.this, "暂无信息可复制", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty or never-loaded text is refused with a toast instead of being copied.
                if (bsody == null || bsody.isEmpty()) {
                    Toast.makeText(SuijiTextActivity.this, "暂无信息可复制", Toast.LENGTH_SHORT).show();
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies exactly what the view last showed from either loader.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("复制", bsody));
                Toast.makeText(SuijiTextActivity.this, "复制成功~~" + bsody, Toast.LENGTH_SHORT).show();

                break;
        }
    }
}
