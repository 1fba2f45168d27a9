/*
 * Shows one English sentence with its Chinese text and a picture, fetched as JSON from a fixed
 * endpoint. iniData shows a progress dialog and stops early if TimeControlUtils reports a WiFi
 * proxy; otherwise it sends the request, and on success it stores the parsed data and fills the
 * views. The isClik flag holds back the switch and copy buttons until the first load has ended.
 * The copy buttons and the picture tap, which opens PicActivity, read data. Back and share always
 * work.
 */
package com.app.ymqzy.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.app.ymqzy.R;
import com.app.ymqzy.model.SuijiEnModel;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.util.MyProgressDialog;
import com.app.ymqzy.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class SuijiEnglishActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_en;

    /**
     * Each switch requests this same address, so a new sentence appears only if the server returns
     * a different one.
     */
    String dailyEnglishUrl="https://api.vvhan.com/api/dailyEnglish?type=sj";
    private TextView mTextView;
    private TextView tv_zh;
    private TextView tv_en;
    /**
     * The last payload that had data; it stays null until the first such response and is kept when
     * later loads fail.
     */
    private SuijiEnModel.DataDTO data;
    /**
     * Set once the first load has ended, whether or not it brought data. Until then, switching and
     * copying are refused with a toast; copying also needs data.
     */
    private boolean isClik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suijien);
        iniTitle();
        tv_zh = findViewById(R.id.tv_zh);
        tv_en = findViewById(R.id.tv_en);
        img_en = findViewById(R.id.img_en);

        // The activity is the listener for these buttons and for the title views, and onClick
        // tells them apart by id.
        findViewById(R.id.btn_qh).setOnClickListener(this);
        findViewById(R.id.btn_copyzh).setOnClickListener(this);
        findViewById(R.id.btn_copyen).setOnClickListener(this);

        iniData(dailyEnglishUrl);
        img_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any successful load does nothing.
                if (data==null) return;
                PicActivity.StartActivity(SuijiEnglishActivity.this,data.getPic());
            }
        });
    }

    private void iniData(String url) {
        // The dialog is shown before the proxy check. No request is sent when isSetWifiProxy
        // returns true, and the dialog is hidden again.
        MyProgressDialog.dialogShow(this);
        if (TimeControlUtils.isSetWifiProxy(SuijiEnglishActivity.this)) {
            MyProgressDialog.dialogHide();
            // The flag is set here too, so the buttons unlock even though no request was sent.
            isClik = true;
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }

        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The dialog is hidden first, so it closes whatever the body turns out to be.
                MyProgressDialog.dialogHide();
                String json = new String(bytes);

                // An empty or non-JSON body changes nothing, and the previous sentence stays shown.
                if (!GsonUtil.isJson(json)){

                }else {
                    SuijiEnModel suijiEnModel = GsonUtil.buildGson().fromJson(json, SuijiEnModel.class);
                     // Without data, the text views, the picture, data and isClik keep their
                     // previous values.
                     if (suijiEnModel.getData()==null) return;
                     else {
                         data = suijiEnModel.getData();
                         isClik = true;
                         tv_zh.setText(data.getZh());
                         tv_en.setText(data.getEn());
                         ImageLoader.LoaderNet(SuijiEnglishActivity.this,data.getPic(),img_en);
                     }
                }


            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
                // A failure unlocks the buttons but keeps any earlier data, so copying still works
                // if a previous load succeeded.
                isClik = true;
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
        mTextView.setText("每日英语");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                // The shared text is fixed and does not include the current sentence.
                ShareCompat.IntentBuilder.from(SuijiEnglishActivity.this)
                        .setType("text/plain")
                        .setText("《早安app》分享下载："+"https://play.google.com/store/apps/details?id=com.app.zaoanzhufuyu")
                        .startChooser();
                break;
            case R.id.btn_qh:
                // Loading another sentence also waits for the first load to end.
                if (!isClik){
                    Toast.makeText(SuijiEnglishActivity.this,"暂无信息可复制",Toast.LENGTH_SHORT).show();
                    return;
                }
                // isClik stays true after the first load, so tapping again during a later load
                // starts another request.
                iniData(dailyEnglishUrl);
                break;
            case R.id.btn_copyzh:

                if (!isClik){
                    Toast.makeText(SuijiEnglishActivity.this,"暂无信息可复制",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Copying needs a loaded Chinese text that is not empty; otherwise a toast is
                // shown and the clipboard is left unchanged.
                if (data==null||data.getZh()==null||data.getZh().isEmpty()){
                    Toast.makeText(SuijiEnglishActivity.this,"暂无信息可复制",Toast.LENGTH_SHORT).show();
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the text on the system clipboard as plain text, replacing whatever the
                // clipboard held.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("复制", data.getZh()));
                Toast.makeText(SuijiEnglishActivity.this,"复制成功~~"+data.getZh(),Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_copyen:
                if (!isClik){
                    Toast.makeText(SuijiEnglishActivity.this,"暂无信息可复制",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The same checks as for the Chinese text, applied to the English sentence.
                if (data==null||data.getEn()==null||data.getEn().isEmpty()){
                    Toast.makeText(SuijiEnglishActivity.this,"暂无信息可复制",Toast.LENGTH_SHORT).show();
                    return;
                }
                ClipboardManager mclipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                mclipboardManager.setPrimaryClip(ClipData.newPlainText("复制", data.getEn()));
                Toast.makeText(SuijiEnglishActivity.this,"复制成功~~"+data.getEn(),Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
