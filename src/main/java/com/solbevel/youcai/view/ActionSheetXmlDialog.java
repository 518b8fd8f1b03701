package com.solbevel.youcai.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.online.youcai.R;

/**
 * Bottom sheet that shows a view built by the caller, full width, at the bottom of the screen.
 */
public class ActionSheetXmlDialog {
    private Context context;
    private Dialog dialog;
    private Display display;

    public ActionSheetXmlDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * The sheet wraps the content's height.
     */
    public ActionSheetXmlDialog builder(View view) {
        return build(view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param heightRatio the sheet's height as a fraction of the screen height, e.g. 0.6f
     */
    public ActionSheetXmlDialog builder(View view, float heightRatio) {
        return build(view, (int) (display.getHeight() * heightRatio));
    }

    private ActionSheetXmlDialog build(View view, int height) {
        view.setMinimumWidth(display.getWidth());
        // A view reused for a new dialog must leave its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(display.getWidth(), height));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = display.getWidth();
        if (height > 0) lp.height = height;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
