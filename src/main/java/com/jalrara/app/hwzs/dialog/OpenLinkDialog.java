/*
 * Dialog that shows a remote image loaded through GlideUtil and, when the image is tapped, opens
 * WebviewActivity on the target link and dismisses itself; a separate close icon only dismisses.
 * The constructor just stores the Activity and strings that onCreate later uses, so they must be
 * supplied at construction.
 */
package com.jalrara.app.hwzs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.WebviewActivity;
import com.jalrara.app.hwzs.util.GlideUtil;

/**
 * 图片链接弹窗
 */

public class OpenLinkDialog extends Dialog {
    private Context mContext;
    private String mUrl;
    private String mLink;
    private String mId;

    /**
     * @param context
     * @param url     图片链接
     * @param link    目标链接
     * @param id
     */
    public OpenLinkDialog(@NonNull Activity context, String url, String link, String id) {
        super(context);
        // The Activity is kept as the Context so startActivity below runs from an Activity and
        // needs no new-task flag.
        mContext = context;
        mUrl = url;
        mLink = link;
        mId = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_picture_link);

        ImageView linkImageView = findViewById(R.id.iv_picture_link);
        GlideUtil.loadNormalImage(mContext, mUrl, linkImageView);
        linkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebviewActivity.class);
                // The link travels under the extra key url, the same key the login dialogs use for
                // their policy page addresses.
                intent.putExtra("url", mLink);
                LogUtils.e(mLink);
                mContext.startActivity(intent);
                dismiss();
            }
        });

        ImageView closeView = findViewById(R.id.iv_picture_link_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
