package com.solbevel.youcai.emotionkeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.online.youcai.R;

/**
 * Emoji keyboard shown in place of the soft keyboard. The host binds the content view above the
 * input bar, the EditText and the emoji button: the button switches between the emoji panel and
 * the soft keyboard (showing the keyboard icon while the panel is open), a touch on the EditText
 * brings the soft keyboard back, and the content keeps its height while switching so the page
 * does not jump. Emoji are inserted at the cursor as Unicode characters; the delete key removes
 * the character (or emoji) before the cursor.
 */
public class EmotionMainFragment extends Fragment {
    private static final String[] EMOJIS = {
            "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘",
            "😗", "😙", "😚", "🙂", "🤗", "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮",
            "🤐", "😯", "😪", "😫", "😴", "😌", "😛", "😜", "😝", "🤤", "😒", "😓", "😔", "😕",
            "🙃", "🤑", "😲", "🙁", "😖", "😞", "😟", "😤", "😢", "😭", "😦", "😧", "😨", "😩",
            "😬", "😰", "😱", "😳", "😵", "😡", "😠", "😷", "🤒", "🤕", "🤢", "🤧", "😇", "🤠",
            "🤡", "🤥", "🤓", "😈", "👻", "💀", "👍", "👎", "👏", "🙏", "💪", "👌", "✌", "🤝",
            "❤", "💔", "🌹", "🎉", "🔥", "⭐", "☕", "🍺"};
    private static final String DELETE_KEY = "⌫";
    private static final int DEFAULT_PANEL_HEIGHT_DP = 250;

    private View mContentView;
    private EditText mEditText;
    private View mEmotionButton;
    private LinearLayout mPanel;
    private InputMethodManager mInputManager;
    private boolean mShowKeyboardFirst = false;
    private int mSelectionPosition = -1;
    private int mKeyboardHeight = 0;

    public void bindToContentView(View contentView) {
        mContentView = contentView;
    }

    public void bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isPanelShown()) {
                    // Back to the soft keyboard, keeping the content's height meanwhile.
                    lockContentHeight();
                    hidePanel(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
    }

    public void bindToEmotionButton(View emotionButton) {
        mEmotionButton = emotionButton;
        mEmotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPanelShown()) {
                    lockContentHeight();
                    hidePanel(true);
                    unlockContentHeightDelayed();
                } else if (isSoftInputShown()) {
                    lockContentHeight();
                    showPanel();
                    unlockContentHeightDelayed();
                } else {
                    showPanel();
                }
            }
        });
    }

    /**
     * Whether the soft keyboard opens as soon as the fragment is shown.
     */
    public void showKeyBordFist(boolean showKeyboard) {
        mShowKeyboardFirst = showKeyboard;
    }

    /**
     * Where the cursor is put in the EditText when the fragment is shown, e.g. 0 to type before
     * quoted text.
     */
    public void setSelectionPosition(int position) {
        mSelectionPosition = position;
    }

    /**
     * Closes the emoji panel and the soft keyboard.
     */
    public void hideEmotionKeyBoards() {
        hidePanel(false);
        hideSoftInput();
    }

    /**
     * For the host's back key: closes the emoji panel and answers true when it was open.
     */
    public boolean isInterceptBackPress() {
        if (isPanelShown()) {
            hidePanel(false);
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context instanceof Activity) {
            // The content shrinks above the soft keyboard, so the panel can take its place.
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.parseColor("#F5F5F5"));
        mPanel.setVisibility(View.GONE);

        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        int padding = (int) (6 * density);
        grid.setPadding(padding, padding, padding, padding);
        grid.setVerticalSpacing(padding);
        grid.setAdapter(new EmojiAdapter());
        mPanel.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (DEFAULT_PANEL_HEIGHT_DP * density)));
        return mPanel;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mEditText == null) {
            return;
        }
        if (mSelectionPosition >= 0) {
            mEditText.setSelection(Math.min(mSelectionPosition, mEditText.length()));
        }
        if (mShowKeyboardFirst) {
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput();
                }
            }, 200);
        }
    }

    private boolean isPanelShown() {
        return mPanel != null && mPanel.getVisibility() == View.VISIBLE;
    }

    private void showPanel() {
        if (mPanel == null) return;
        int height = getSoftInputHeight();
        if (height > 0) {
            mKeyboardHeight = height;
        }
        if (mKeyboardHeight > 0) {
            ViewGroup.LayoutParams params = mPanel.getLayoutParams();
            params.height = mKeyboardHeight;
            mPanel.setLayoutParams(params);
        }
        hideSoftInput();
        mPanel.setVisibility(View.VISIBLE);
        if (mEmotionButton instanceof ImageView) {
            ((ImageView) mEmotionButton).setImageResource(R.drawable.compose_keyboardbutton_background);
        }
    }

    private void hidePanel(boolean showSoftInput) {
        if (isPanelShown()) {
            mPanel.setVisibility(View.GONE);
            if (mEmotionButton instanceof ImageView) {
                ((ImageView) mEmotionButton).setImageResource(R.drawable.compose_emoticonbutton_background);
            }
        }
        if (showSoftInput) {
            showSoftInput();
        }
    }

    private void showSoftInput() {
        if (mEditText == null || mInputManager == null) return;
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
    }

    private void hideSoftInput() {
        if (mEditText == null || mInputManager == null) return;
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private boolean isSoftInputShown() {
        return getSoftInputHeight() > 0;
    }

    /**
     * Height of the soft keyboard now covering the window, 0 when it is closed.
     */
    private int getSoftInputHeight() {
        Activity activity = getActivity();
        if (activity == null) return 0;
        Rect visible = new Rect();
        View decor = activity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decor.getRootView().getHeight();
        int height = screenHeight - visible.bottom;
        // A few dozen pixels may be the navigation bar, not a keyboard.
        return height > screenHeight / 5 ? height : 0;
    }

    private void lockContentHeight() {
        if (mContentView == null || !(mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams)) return;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0f;
        mContentView.setLayoutParams(params);
    }

    private void unlockContentHeightDelayed() {
        if (mContentView == null || !(mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams)) return;
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.weight = 1f;
                mContentView.setLayoutParams(params);
            }
        }, 200);
    }

    private void onKey(String key) {
        if (mEditText == null) return;
        Editable text = mEditText.getText();
        int start = Math.max(0, mEditText.getSelectionStart());
        int end = Math.max(0, mEditText.getSelectionEnd());
        if (DELETE_KEY.equals(key)) {
            if (start != end) {
                text.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                // Removes a whole code point, so an emoji is not cut in half.
                int before = Character.offsetByCodePoints(text, start, -1);
                text.delete(before, start);
            }
        } else {
            text.replace(Math.min(start, end), Math.max(start, end), key);
        }
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return EMOJIS.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < EMOJIS.length ? EMOJIS[position] : DELETE_KEY;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            final String value = (String) getItem(position);
            key.setText(value);
            key.setTextSize(24);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.parseColor("#666666"));
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(value);
                }
            });
            return key;
        }
    }
}
