/*
 * Builds and shows a themed Android dialog in one of six layouts chosen by a style constant. A
 * static init call creates the helper, and chained setters record the title, message, button
 * labels, click listeners and outside-touch behaviour. Show turns those into a Dialog. The Dialog
 * is created only on the first show and kept in mDialog, so later show calls reuse it and refresh
 * only the message text. Every button first dismisses the dialog through dissmiss and then
 * forwards the click to the caller's listener, if one was set. The loading style instead plays an
 * animation that show starts and dissmiss clears.
 */
package com.solbevel.youcai.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.youcai.R;

/**
 * The style is fixed when the helper is created and decides which layout show inflates and which
 * of the recorded fields it reads.
 */
public class DialogHelper {
    /** 标题,内容,一个确认按钮*/
    public final static int STYLE_TITLE_ONE_BTN = 1;
    /** 标题,内容,两个按钮(取消,确认)*/
    public final static int STYLE_TITLE_TWO_BTN = 2;
    /** 内容,一个确认按钮*/
    public final static int STYLE_NOTITLE_ONE_BTN = 3;
    /** 内容,两个按钮(取消,确认)*/
    public final static int STYLE_NOTITLE_TWO_BTN = 4;

    /** 内容,三个个按钮(第三按钮,取消,确认)*/
    public final static int STYLE_NOTITLE_THREE_BTN = 5;
    /** 加载界面*/
    public final static int STYLE_LOADDING = 6;
    /**
     * Used both to build the Dialog and to load the loading animation.
     */
    private Context mContext;
    private String mTitle;
    private String mMessage;
    private String mComfirmBtnText;
    private String mCancelBtnText;
    private String mThirdBtnText;
    /**
     * Holds one of the STYLE_ constants, and both show and dissmiss branch on it. A text or
     * listener set for a button that the chosen layout lacks is never read; for example,
     * setThirdBtn has no effect unless the style is STYLE_NOTITLE_THREE_BTN.
     */
    private int mStyle;
    /** 点击布局中按钮执行的事件*/
    private OnClickListener mComfirmBtnClick;
    /**
     * Null listeners are allowed; the matching button then only dismisses the dialog.
     */
    private OnClickListener mCancleBtnClick;
    private OnClickListener mThirdBtnClick;
    /**
     * Stays null until the first show and then keeps the same Dialog. Title, button texts and
     * outside-touch behaviour changed after that are not applied. The click handlers read the
     * listener fields at click time, so listeners replaced later still take effect.
     */
    private Dialog mDialog;
    /** 设置点击空余部分Dialog是否消失  */
    private boolean mCanceledOnTouchOutside;
    /** loadding控件*/
    private ImageView loaddingView;
    /** loadding动画*/
    private Animation loaddingAnimation;

    /**
     * The constructor is private so that instances come only from init.
     */
    private DialogHelper(Context context , int style){
        this.mContext = context;
        this.mStyle = style;
    }

    /**
     * Nothing is built here, so the setters can be chained in any order before show.
     */
    public static DialogHelper init(Context context , int style){
        DialogHelper dialogHelper = new DialogHelper(context, style);
        return dialogHelper;
    }

    /**
     * This value is read only when show creates the Dialog, so it must be set before the first
     * show.
     */
    public DialogHelper setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogHelper setTitle(String title){
        this.mTitle = title;
        return this;
    }

    public DialogHelper setMessage(String message){
        this.mMessage = message;
        return this;
    }

    public DialogHelper setComfirmBtn(String btnText ,OnClickListener onClickListener){
        this.mComfirmBtnText = btnText;
        this.mComfirmBtnClick = onClickListener;
        return this;
    }

    public DialogHelper setCancleBtn(String btnText ,OnClickListener onClickListener){
        this.mCancelBtnText = btnText;
        this.mCancleBtnClick = onClickListener;
        return this;
    }

    public DialogHelper setThirdBtn(String btnText ,OnClickListener onClickListener){
        this.mThirdBtnText = btnText;
        this.mThirdBtnClick = onClickListener;
        return this;
    }

    public DialogHelper show(){
        if (mDialog == null){
            // Uses the app's CustomDialog theme. Each findViewById below relies on the chosen
            // layout containing that id.
            mDialog = new Dialog(mContext, R.style.CustomDialog);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            switch (mStyle){
                case STYLE_TITLE_ONE_BTN:
                    mDialog.setContentView(R.layout.dialog_common_title_one_btn);
                    // setText skips null values, so any field left unset keeps the text defined in
                    // the layout.
                    setText((TextView) mDialog.findViewById(R.id.titleTv),mTitle);
                    setText((TextView) mDialog.findViewById(R.id.messageTv),mMessage);
                    setText((TextView) mDialog.findViewById(R.id.comfirmBtn),mComfirmBtnText);
                    ((TextView) mDialog.findViewById(R.id.comfirmBtn)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed before the listener runs, so a listener that
                            // calls show reopens this same instance.
                            dissmiss();
                            if (mComfirmBtnClick != null){
                                mComfirmBtnClick.onClick(v);
                            }
                        }
                    });
                    break;
                case STYLE_TITLE_TWO_BTN:
                    mDialog.setContentView(R.layout.dialog_common_title_two_btn);
                    setText((TextView) mDialog.findViewById(R.id.titleTv),mTitle);
                    setText((TextView) mDialog.findViewById(R.id.messageTv),mMessage);
                    setText((TextView) mDialog.findViewById(R.id.cancelBtn),mCancelBtnText);
                    setText((TextView) mDialog.findViewById(R.id.comfirmBtn),mComfirmBtnText);

                    ((TextView) mDialog.findViewById(R.id.cancelBtn)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dissmiss();
                            if (mCancleBtnClick != null){
                                mCancleBtnClick.onClick(v);
                            }
                        }
                    });

                    ((TextView) mDialog.findViewById(R.id.comfirmBtn)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dissmiss();
                            if (mComfirmBtnClick != null){
                                mComfirmBtnClick.onClick(v);
                            }
                        }
                    });
                    break;
                case STYLE_NOTITLE_ONE_BTN:
                    mDialog.setContentView(R.layout.dialog_common_notitle_one_btn);
                    setText((TextView) mDialog.findViewById(R.id.messageTv),mMessage);
                    setText((TextView) mDialog.findViewById(R.id.comfirmBtn),mComfirmBtnText);
                    ((TextView) mDialog.findViewById(R.id.comfirmBtn)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dissmiss();
                            if (mComfirmBtnClick != null){
                                mComfirmBtnClick.onClick(v);
                            }
                        }
                    });
                    break;
                case STYLE_NOTITLE_TWO_BTN:
                    mDialog.setContentView(R.layout.dialog_common_notitle_two_btn);
                    setText((TextView) mDialog.findViewById(R.id.messageTv),mMessage);
                    setText((TextView) mDialog.findViewById(R.id.cancelBtn),mCancelBtnText);
                    setText((TextView) mDialog.findViewById(R.id.comfirmBtn),mComfirmBtnText);
                    ((TextView) mDialog.findViewById(R.id.cancelBtn)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dissmiss();
                            if (mCancleBtnClick != null){
                                mCancleBtnClick.onClick(v);
                            }
                        }
                    });

                    ((TextView) mDialog.findViewById(R.id.comfirmBtn)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dissmiss();
                            if (mComfirmBtnClick != null){
                                mComfirmBtnClick.onClick(v);
                            }
                        }
                    });
                    break;
                case STYLE_NOTITLE_THREE_BTN:
                    mDialog.setContentView(R.layout.dialog_common_notitle_three_btn);
                    setText((TextView) mDialog.findViewById(R.id.messageTv),mMessage);
                    setText((TextView) mDialog.findViewById(R.id.thirdBtn),mThirdBtnText);
                    setText((TextView) mDialog.findViewById(R.id.cancelBtn),mCancelBtnText);
                    setText((TextView) mDialog.findViewById(R.id.comfirmBtn),mComfirmBtnText);
                    ((TextView) mDialog.findViewById(R.id.thirdBtn)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dissmiss();
                            if (mThirdBtnClick != null){
                                mThirdBtnClick.onClick(v);
                            }
                        }
                    });
                    ((TextView) mDialog.findViewById(R.id.cancelBtn)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dissmiss();
                            if (mCancleBtnClick != null){
                                mCancleBtnClick.onClick(v);
                            }
                        }
                    });

                    ((TextView) mDialog.findViewById(R.id.comfirmBtn)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dissmiss();
                            if (mComfirmBtnClick != null){
                                mComfirmBtnClick.onClick(v);
                            }
                        }
                    });
                    break;
                case STYLE_LOADDING:// 加载界面
                    mDialog.setContentView(R.layout.dialog_common_loadding);
                    setText((TextView) mDialog.findViewById(R.id.messageTv),mMessage);
                    // These are stored in fields because show starts the animation and dissmiss
                    // clears it, both outside this creation block.
                    loaddingView = ((ImageView) mDialog.findViewById(R.id.loadding));
                    loaddingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.animal_loadding);
                    break;
            }
        }
        ((TextView) mDialog.findViewById(R.id.messageTv)).setText(mMessage);
        // An already visible dialog is skipped, so a second show call does not restart the loading
        // animation.
        if (!mDialog.isShowing()){
            mDialog.show();
            if (mStyle == STYLE_LOADDING){  // 显示动画
                loaddingView.startAnimation(loaddingAnimation);
            }
        }
        return this;
    }

    /**
     * Applies the text only when it is non-null, leaving the layout's default text in place
     * otherwise.
     */
    private void setText(TextView textView , String text){
        if (text != null){
            textView.setText(text);
        }
    }

    /** 销毁Dialog */
    public void dissmiss(){
        // Does nothing when show was never called or the dialog is already hidden, so repeated
        // calls from buttons or callers have no effect.
        if (mDialog != null && mDialog.isShowing()){
            if (mStyle == STYLE_LOADDING){
                // Stops the animation that show started before the window is removed.
                loaddingView.clearAnimation();
            }
            mDialog.dismiss();
        }
    }
}
