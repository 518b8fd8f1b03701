/*
 * Renders a chat message whose "demand" string attribute holds JSON. onInflateView picks the
 * received or sent layout, and onFindViewById caches the four views. onSetUpView then parses the
 * JSON with Gson into EaseSquareDemandBean and fills in the category, title, description and logo.
 * It finishes with handleTextMessage, which shows send progress for outgoing messages or
 * acknowledges incoming ones. onSetUpView uses the fields that onFindViewById assigns, so the
 * lookup must run first.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseSquareDemandBean;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 广场-需求详情
 */
public class EaseChatRowDemand extends EaseChatRow{

    private TextView tvDemandDetail;
    private TextView tvDemandTitle;
    private TextView tvLeibie;
    private ImageView iv_img;

    public EaseChatRowDemand(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Direction alone picks the layout, so the sent and received XML must both define iv_img,
        // tvLeibie, tvDemandTitle and tvDemandDetail.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_demand : R.layout.ease_row_sent_demand, this);
    }

    @Override
    protected void onFindViewById() {
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tvLeibie = (TextView) findViewById(R.id.tvLeibie);
        tvDemandTitle = (TextView) findViewById(R.id.tvDemandTitle);
        tvDemandDetail = (TextView) findViewById(R.id.tvDemandDetail);
    }

    @Override
    public void onSetUpView() {
        // A missing attribute reads as "", and an empty value returns early. That leaves the views
        // untouched and also skips handleTextMessage.
        String demand = message.getStringAttribute("demand", "");
        if (TextUtils.isEmpty(demand)) {
            return;
        }
        Gson gson = new Gson();
        EaseSquareDemandBean easeSquareDemandBean = gson.fromJson(demand, EaseSquareDemandBean.class);
        // Prefixing "" turns a null getter result into the literal text "null" instead of passing
        // null to setText.
        tvLeibie.setText("" + easeSquareDemandBean.getLeibie_str());
        tvDemandTitle.setText("" + easeSquareDemandBean.getDemand_title());
        tvDemandDetail.setText("" + easeSquareDemandBean.getDemand_desc());
        String logo = easeSquareDemandBean.getCompany_logo();
        // A null or empty logo hides the image view rather than loading anything.
        if (!TextUtils.isEmpty(logo)) {
            iv_img.setVisibility(View.VISIBLE);
            // 相对路径补全为完整地址
            if (!logo.startsWith("http")) {
                // Any logo not starting with "http" is treated as a path on the fixed host; for
                // example, "/a.png" becomes that host followed by "/a.png". Values starting with
                // "https" pass through unchanged because they also start with "http".
                logo = "http://m.materials.example" + logo;
            }
            Glide.with(context).load(logo).into(iv_img);
        } else {
            iv_img.setVisibility(View.GONE);
        }
        handleTextMessage();
    }

    /**
     * handle text message
     */
    protected void handleTextMessage() {
        // For sent messages, CREATE and FAIL show only the status view, INPROGRESS shows only the
        // spinner, and SUCCESS hides both; any other status leaves visibility as it was.
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // A read receipt goes out only for one-to-one chats not yet acked. If ackMessageRead
            // throws a HyphenateException, the trace is printed and rendering continues.
            if(!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // Refreshes by asking the whole adapter to redraw, not just this row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Clicking the bubble does nothing.
     */
    @Override
    protected void onBubbleClick() {
    }

}
