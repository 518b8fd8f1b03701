package com.solbevel.youcai.base;

/**
 * Actions on one answer of a question: reply to it, delete it, or accept it as the answer.
 */
public interface OnCommentItemClickListener {
    void onAnser(String answerId);

    void onDelAnser(String answerId);

    void onCainaAnswer(String answerId);
}
