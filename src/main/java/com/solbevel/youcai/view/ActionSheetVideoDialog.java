/*
 * Shows a bottom sheet listing video entries, with at most one marked selected and the selection
 * shared through RxBus. builder inflates the list, fills a VideoAdapter, positions the dialog and
 * subscribes to VideoEntity events on the main thread with DROP backpressure. Tapping a row clears
 * every flag, marks that row and posts its entity, and the subscriber re-marks entries by id, so
 * selections posted from elsewhere show here as well. The subscription is exposed through
 * getDisposablevideo and is not disposed in this class, so its holder disposes it.
 */
package com.solbevel.youcai.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.VideoDetailBean;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ActionSheetVideoDialog {

    private Context mContext;
    private Dialog dialog;
    private Display display;
    private VideoAdapter videoAdapter;
    /**
     * Returns the subscription made in builder; null before builder runs.
     */
    public Disposable getDisposablevideo() {
        return disposablevideo;
    }

    private Disposable disposablevideo;

    public ActionSheetVideoDialog(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before show, dismiss or the setters, because the Dialog is created here.
     */
    public ActionSheetVideoDialog builder(ArrayList<VideoDetailBean.VideoEntity> video) {
        // 获取Dialog布局
        View view = View.inflate(mContext, R.layout.dialog_video, null);
        view.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        videoAdapter = new VideoAdapter(mContext);
        videoAdapter.addData(video);
        recyclerView.setAdapter(videoAdapter);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // 定义Dialog布局和参数
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标

        dialogWindow.setAttributes(lp);
        // The subscriber compares ids rather than objects, so an entity posted by another screen
        // selects the matching entry in this list; a null event is ignored.
        disposablevideo = RxBus.getDefault().register(VideoDetailBean.VideoEntity.class, new Consumer<VideoDetailBean.VideoEntity>() {
            @Override
            public void accept(VideoDetailBean.VideoEntity videoEntity) throws Exception {
                if (videoEntity != null) {
                    for (VideoDetailBean.VideoEntity videoEntity1 : videoAdapter.getDatas()) {
                        videoEntity1.setSelected(false);
                        if (videoEntity1.getId().equals(videoEntity.getId())) {
                            videoEntity1.setSelected(true);
                        }
                    }
                    videoAdapter.notifyDataSetChanged();
                }
            }
        }, AndroidSchedulers.mainThread(), BackpressureStrategy.DROP);
        return this;
    }

    public ActionSheetVideoDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetVideoDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Binds title and content of each entry and handles row taps.
     */
    class VideoAdapter extends RecycleBaseAdapter2<VideoDetailBean.VideoEntity> {

        public VideoAdapter(Context c) {
            super(c);
        }

        @Override
        public int onCreateLayoutItem(int viewType) {
            return R.layout.item_vido_jianjie;
        }

        @Override
        public void onBindLayoutItem(ViewHolderRecycleBase holder, VideoDetailBean.VideoEntity bean, int position) {
            holder.setText(R.id.titleTv, bean.getTitle()).setText(R.id.contentTv, bean.getContent());
            // Selection is shown by disabling the title view, not by a separate indicator.
            if (bean.isSelected()) {
                holder.setEnable(R.id.titleTv, false);
            } else {
                holder.setEnable(R.id.titleTv, true);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears all flags first so only the tapped entry stays selected; the post
                    // then also reaches this dialog's own subscriber, which repeats the same
                    // marking by id.
                    resetStatus();
                    bean.setSelected(true);
                    notifyDataSetChanged();
                    RxBus.getDefault().post(bean);
                }
            });
        }

        private void resetStatus() {
            for (VideoDetailBean.VideoEntity videoEntity : getDatas()) {
                videoEntity.setSelected(false);
            }
        }
    }
}
