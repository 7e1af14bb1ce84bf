/*
 * Shows the profile tab from a device-info response that newInstance stores in a static field.
 * When the view is created, it fills in the nickname, avatar, price and invite code, and it wires
 * taps to withdraw, invite, upgrade check, login and three web pages. onResume then overwrites the
 * coin count, avatar and nickname with values held in SPUtils storage, and onHiddenChanged
 * refreshes only the coin count. setUserInfo lets other code push a new name and avatar later.
 * Because the response is static, every instance reads whichever response was passed to the latest
 * newInstance call.
 */
package com.jalrara.app.hwzs.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.UpgradeDialogActivity;
import com.jalrara.app.hwzs.activity.WebviewActivity;
import com.jalrara.app.hwzs.dialog.OpenLoginDialog;
import com.jalrara.app.hwzs.http.response.GetDeviceIdInfoResponse;
import com.jalrara.app.hwzs.util.CommonUtils;
import com.jalrara.app.hwzs.util.GlideUtil;

public class MineFragment extends Fragment {
    private TextView tvCoin;

    private ImageView photoView;

    /**
     * Shared by all instances and set only by newInstance; the view code only reads it.
     */
    private static GetDeviceIdInfoResponse getDeviceIdInfoResponse;

    private TextView nickName;

    /**
     * The response goes into the static field rather than the fragment's arguments Bundle, so it
     * is not part of the fragment's saved state; a fragment rebuilt by the system reads whatever
     * the field holds at that time.
     */
    public static MineFragment newInstance(GetDeviceIdInfoResponse getDeviceIdInfoResponse) {
        MineFragment fragment = new MineFragment();
        MineFragment.getDeviceIdInfoResponse = getDeviceIdInfoResponse;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmennt_me_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nickName = view.findViewById(R.id.tv_mine_nickname);
        // Each optional field checks both that the response exists and that the value is
        // non-empty, so the layout's own text stays when either is missing.
        if (getDeviceIdInfoResponse != null && !TextUtils.isEmpty(getDeviceIdInfoResponse.data.nickname)) {
            nickName.setText(getDeviceIdInfoResponse.data.nickname);
        }

        photoView = view.findViewById(R.id.iv_mine_photo);
        // With no head URL, the bundled default avatar goes through the same circle crop, so both
        // cases look alike.
        if (getDeviceIdInfoResponse != null && !TextUtils.isEmpty(getDeviceIdInfoResponse.data.head)) {
            GlideUtil.circleCorp(getContext(), getDeviceIdInfoResponse.data.head, photoView);
        } else {
            GlideUtil.circleCorp(getContext(), R.drawable.ic_user_avatar_default, photoView);
        }

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLoginDialog();
            }
        });

        tvCoin = view.findViewById(R.id.tv_mine_detail_trend);
        TextView tvUpdate = view.findViewById(R.id.tv_mine_update_version);
        // The version name is shown with a "V" prefix, for example "1.2.0" becomes "V1.2.0".
        tvUpdate.setText("V" + AppUtils.getAppVersionName());

        TextView tvPrice = view.findViewById(R.id.tv_mine_detail_fans);
        if (getDeviceIdInfoResponse != null && !TextUtils.isEmpty(getDeviceIdInfoResponse.data.price)) {
            tvPrice.setText(getDeviceIdInfoResponse.data.price);
        }

        View clipView = view.findViewById(R.id.tv_mine_invite_code_clip);
        TextView codeView = view.findViewById(R.id.tv_mine_invite_code);
        // Only the response is checked here; the invite code itself is shown as given, without an
        // empty check.
        if (getDeviceIdInfoResponse != null) {
            codeView.setText("邀请码:" + getDeviceIdInfoResponse.data.invitation_code);
        }
        clipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copied value is read from SPUtils key SP_INVITE_CODE, not from the response,
                // so it matches the shown code only while the two stores agree.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The bare code is copied, without the "邀请码:" prefix that is shown.
                ClipData clip = ClipData.newPlainText("label", SPUtils.getInstance().getString("SP_INVITE_CODE"));
                clipboard.setPrimaryClip(clip);
                ToastUtils.showLong("邀请码已复制到剪贴板！");
            }
        });

        view.findViewById(R.id.ll_mine_to_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdraw and invite taps do nothing until a response has been stored.
                if (getDeviceIdInfoResponse == null) return;
                CommonUtils.gotoWithdrawActivity(getActivity(),getDeviceIdInfoResponse.data.withdrawal_describe, getDeviceIdInfoResponse.data.share_url);
            }
        });

        view.findViewById(R.id.rl_mine_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDeviceIdInfoResponse == null) return;
                CommonUtils.gotoInviteActivity(getActivity(),getDeviceIdInfoResponse.data.invitation_code, getDeviceIdInfoResponse.data.invite_describe,getDeviceIdInfoResponse.data.share_url);
            }
        });

        view.findViewById(R.id.rl_mine_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a server app_version that is a plain integer and strictly greater opens the
                // upgrade screen. For example, "12" against local versionCode 11 opens it, while
                // "11", "1.2" or no answer shows the toast.
                if (getDeviceIdInfoResponse != null && String.valueOf(getDeviceIdInfoResponse.data.app_version).matches("\\d{1,9}")
                        && Integer.parseInt(getDeviceIdInfoResponse.data.app_version) > AppUtils.getAppVersionCode()) {
                    // The server version stays a string in the extra, and update_status is passed
                    // under the "update_is_force" key.
                    Intent intent = new Intent(getContext(), UpgradeDialogActivity.class);
                    intent.putExtra("update_version_code", getDeviceIdInfoResponse.data.app_version);
                    intent.putExtra("update_url", getDeviceIdInfoResponse.data.app_url);
                    intent.putExtra("update_is_force", getDeviceIdInfoResponse.data.update_status);
                    startActivity(intent);
                } else {
                    ToastUtils.showLong("已经是最新版本！");
                }
            }
        });

        view.findViewById(R.id.rl_mine_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three web rows opens WebviewActivity on an agreement page, with the
                // app's package name appended as the package query value.
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("url", "https://agreements.example/agreement/user_privacy.php?package=" + AppUtils.getAppPackageName());
                startActivity(intent);
            }
        });
        view.findViewById(R.id.rl_mine_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("url", "https://agreements.example/agreement/privacy.php?package=" + AppUtils.getAppPackageName());
                startActivity(intent);
            }
        });
        view.findViewById(R.id.rl_mine_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("url", "https://agreements.example/agreement/privacy.php?package=" + AppUtils.getAppPackageName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // This runs on every resume, after onViewCreated, so the stored values win over the
        // response's nickname and head. Whatever SP_USER_NAME holds replaces the shown nickname,
        // even an empty string, while the avatar is replaced only when SP_USER_AVATOR is
        // non-empty.
        super.onResume();
        tvCoin.setText(SPUtils.getInstance().getString("SP_TOTAL_COIN"));
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("SP_USER_AVATOR"))) {
            GlideUtil.circleCorp(getContext(), SPUtils.getInstance().getString("SP_USER_AVATOR"), photoView);
        }
        nickName.setText(SPUtils.getInstance().getString("SP_USER_NAME"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again refreshes only the coin count; the name and avatar wait for
        // onResume.
        if (!hidden) {
            tvCoin.setText(SPUtils.getInstance().getString("SP_TOTAL_COIN"));
        }
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type, or returns just the time when type is
        // null; for example "img" at time 1234 gives "img1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void openLoginDialog() {
        // The dialog is always a new instance, shown in the parent fragment manager under the tag
        // "openlogin".
        OpenLoginDialog dialog = new OpenLoginDialog(getActivity());
        if (!dialog.isVisible()) {
            dialog.show(getParentFragmentManager(), "openlogin");
        }
    }

    public void setUserInfo(String nickname, String url) {
        // The nickname is set directly on the calling thread; only the avatar load is posted to
        // the main looper, through a one-off Handler.
        nickName.setText(nickname);

        // An empty url leaves the current avatar in place.
        if (!url.isEmpty()) {
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // Code 1 is the only message handled, and it is the only one this handler is
                    // ever sent.
                    if (msg.what == 1) {
                        GlideUtil.circleCorp(getContext(), url, photoView);
                    }
                }
            };
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }
}
