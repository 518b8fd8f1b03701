// Stand-in for the old (3.3-era) EaseUI chat row (com.hyphenate.easeui.widget.chatrow), written for this project: the base of a chat list row showing one message.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * A row of a chat list adapter for one message. Creating it inflates the subclass's layout
 * ({@link #onInflateView()}), finds the send progress bar (R.id.progress_bar), the send status
 * icon (R.id.msg_status) and the bubble (R.id.bubble) in it, lets the subclass find its own
 * views ({@link #onFindViewById()}) and fills it ({@link #setUpView(EMMessage, int)}). A click
 * on the bubble calls {@link #onBubbleClick()}. After {@link #setMessageSendCallback()} the
 * row calls {@link #onUpdateView()} on the main thread whenever sending the message succeeds
 * or fails.
 */
public abstract class EaseChatRow extends LinearLayout {

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    /**
     * Shown while the message is being sent (sent messages).
     */
    protected ProgressBar progressBar;
    /**
     * The failed/unsent mark (sent messages).
     */
    protected ImageView statusView;
    protected View bubbleLayout;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        initView();
        setUpView(message, position);
    }

    private void initView() {
        onInflateView();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        bubbleLayout = findViewById(R.id.bubble);
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBubbleClick();
                }
            });
        }
        onFindViewById();
    }

    /**
     * Shows another message in this row (for a reused row).
     */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
    }

    /**
     * Calls onUpdateView() on the main thread when sending the message succeeds or fails.
     */
    protected void setMessageSendCallback() {
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                updateView();
            }

            @Override
            public void onError(int code, String error) {
                updateView();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void updateView() {
        post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    /**
     * Inflates the row's layout into this view.
     */
    protected abstract void onInflateView();

    /**
     * Finds the subclass's views.
     */
    protected abstract void onFindViewById();

    /**
     * Fills the views from {@link #message}.
     */
    protected abstract void onSetUpView();

    /**
     * The message's send status changed.
     */
    protected abstract void onUpdateView();

    /**
     * The message bubble was clicked.
     */
    protected abstract void onBubbleClick();
}
