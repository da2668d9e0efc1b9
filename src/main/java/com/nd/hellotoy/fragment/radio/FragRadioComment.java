/*
 * Lets the user write a comment on one media item and send it through RadioManager. The media id
 * comes from the arguments. initData registers this fragment as RadioManager's status listener and
 * wires the title bar's cancel and save listeners, which call back into it. onStatusResult shows a
 * toast and, on success, posts CommentRefreshRunnable after 200 ms; onDestroy clears the listener.
 */
package com.nd.hellotoy.fragment.radio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.toy.api.util.ToastHelper;

public class FragRadioComment extends BaseFragment implements View.OnClickListener, RadioManager.StatusCallback {
    public static final String ARG_MEDIA_ID = "media_id";
    private CustomTitleView titleView;
    private EditText commentInput;
    /**
     * 0 means no id was given; submitComment sends nothing in that case.
     */
    private long mediaId = 0L;

    public static Bundle createArguments(long mediaId) {
        Bundle args = new Bundle();
        args.putLong(ARG_MEDIA_ID, mediaId);

        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_radio_comment;
    }

    @Override
    protected void initView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        commentInput = (EditText) findView(R.id.etComment);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // getLong returns 0 when the key is absent, which keeps the no-id value.
            mediaId = args.getLong(ARG_MEDIA_ID);
        }

        RadioManager.getInstance().setStatusListener(this);

        titleView.getTxtLeft().setVisibility(View.INVISIBLE);
        titleView.setTitle("哈喽电台");
        titleView.setTxtLeftText(R.string.cancel);
        titleView.setTxtLeftClickListener(new CommentCancelClickListener(this));
        titleView.setTxtRightText("保存");
        titleView.setTxtRightClickListener(new CommentSubmitClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RadioManager.getInstance().setStatusListener(null);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The text is trimmed, so input of only spaces counts as empty and shows a toast. A non-empty
     * comment is sent only when mediaId is non-zero, and nothing is shown otherwise.
     */
    final void submitComment() {
        // 提交评论内容
        String comment = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastHelper.show("您没有写任何评论!");
        } else {
            if (mediaId != 0L) {
                RadioManager.getInstance().addComment(mediaId, comment);
            }
        }
    }

    /** Closes the comment screen; the detail screen reloads its comments when it shows again. */
    final void refreshComments() {
        goBack();
    }

    @Override
    public void onStatusResult(int statusCode) {
        // Any code other than SUCCESS counts as a failure; the input is left in place, so the user
        // can save again.
        if (statusCode == RadioManager.ResultCode.SUCCESS) {
            ToastHelper.show("评论成功");
            AppContextHolder.postDelayed(new CommentRefreshRunnable(this), 200L);
        } else {
            ToastHelper.show("评论失败");
        }
    }
}
