/*
 * Callback through which a tapped related-keyword row hands back its keyword.
 */
package com.zenvitor.app.module.search.related;

public interface OnKeywordClickListener {
    /**
     * 点击关键词的回调函数
     */
    void onKeywordClick(String keyword);
}
