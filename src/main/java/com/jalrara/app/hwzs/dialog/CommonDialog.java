/*
 * Confirm and cancel dialog whose title, message and button texts are collected by setters into
 * fields and copied onto the views only once, inside onCreate. Callers therefore configure it
 * before the first show(). onCreate inflates common_dialog, then initView looks up the four views,
 * initData copies any non-null texts over the layout defaults, and initEvent forwards button taps
 * to the registered listeners. Setting a text later changes only the stored field, not what is
 * already on screen.
 */
package com.jalrara.app.hwzs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrara.app.hwzs.R;

/**
 * 通用的dialog
 */
public class CommonDialog extends Dialog {
    private TextView titleTV;//标题控件
    private Button yes;//确定按钮
    private Button no;//取消按钮
    private TextView message;//消息控件

    private String titleStr;//从外界设置的title文本
    private String yesStr;//确定按钮文字
    private String noStr;//取消按钮文字
    /**
     * Kept as CharSequence rather than String so spans survive, for example ClickableSpans that
     * the LinkMovementMethod set in initData makes tappable.
     */
    private CharSequence messageStr;//message文字(富文本)

    //确定按钮点击事件
    private yesButtonOnclickListener yesButtonOnclickListener;
    //取消按钮点击事件
    private noButtonOnclickListener noButtonOnclickListener;
    //message点击事件
    private messageOnclickListener messageOnclickListener;

    /**
     * 按钮点击事件接口
     */
    public interface yesButtonOnclickListener {
        void onYesClick();
    }

    /**
     * 按钮点击事件接口
     */
    public interface noButtonOnclickListener {
        void onNoClick();
    }

    /**
     * message的点击事件接口
     */
    public interface messageOnclickListener {
        void messageClick(String msg);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * 设置取消按钮的显示内容和监听
     */
    public void setNoOnclickListener(String str, noButtonOnclickListener onNoOnclickListener) {
        // A null label keeps the previously stored text, or the layout's own label if none was
        // stored, while the listener is replaced even when null, which turns the button into a
        // no-op.
        if (str != null) {
            noStr = str;
        }
        this.noButtonOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     */
    public void setYesOnclickListener(String str, yesButtonOnclickListener onYesOnclickListener) {
        // Same rule as the cancel button: null text leaves the label untouched, and the listener,
        // null or not, replaces the old one.
        if (str != null) {
            yesStr = str;
        }
        this.yesButtonOnclickListener = onYesOnclickListener;
    }

    /**
     * 设置message的监听
     */
    public void setMessageOnclickListener(messageOnclickListener messageOnclickListener) {
        this.messageOnclickListener = messageOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        //点击外部不能dismiss
        setCanceledOnTouchOutside(false);
        // Order matters: initData and initEvent dereference the views that initView fills.
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        titleTV = findViewById(R.id.title);
        message = findViewById(R.id.message);
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        //如果用户自定了title
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }

        //设置TextView可点击
        message.setMovementMethod(LinkMovementMethod.getInstance());

        //如果设置了message的文字
        if (messageStr != null) {
            message.setText(messageStr);
        }


        //如果设置按钮的文字
        if (yesStr != null) {
            yes.setText(yesStr);
        }

        if (noStr != null) {
            no.setText(noStr);
        }
    }

    /**
     * 初始化界面的确定和取消监听器
     */
    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesButtonOnclickListener != null) {
                    yesButtonOnclickListener.onYesClick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noButtonOnclickListener != null) {
                    noButtonOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * 从外界Activity为Dialog设置标题
     */
    public void setTitle(String title) {
        titleStr = title;
    }

    /**
     * 从外界Activity为Dialog设置Message
     */
    public void setMessage(CharSequence message) {
        messageStr = message;
    }
}
