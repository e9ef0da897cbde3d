/*
 * Binds each RelatedWordsModel to a row of the related-words list and highlights the current
 * search term inside the row's keyword. A tap on a row first sends an analytics click event, then
 * passes that row's keyword to the listener given at construction. setKeyword sets the term that
 * later bindings highlight.
 */
package com.zenvitor.app.module.search.related;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import renveno.common.analytics.ActivityTracker;
import renveno.common.analytics.EventBuilder;

import app.core.ActivityRecorder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.module.search.model.RelatedWordsModel;
import com.zenvitor.app.util.TextHighlighter;

import java.util.List;

public class RelatedWordsAdapter extends BaseQuickAdapter<RelatedWordsModel, BaseViewHolder> {


    /**
     * Starts empty rather than null, so rows bound before setKeyword is called still get a term.
     */
    private String keyword = "";

    private OnKeywordClickListener listener;

    public RelatedWordsAdapter(OnKeywordClickListener listener, List<RelatedWordsModel> list) {
        super(R.layout.search_item_related_words, list);

        this.listener = listener;
    }

    /**
     * Only stores the term; rows already bound keep their old highlighting until the adapter binds
     * them again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RelatedWordsModel item) {
        AppCompatTextView showKeywordsText = helper.getView(R.id.tv_search_item_related_words);
        //高亮关键字
        final String keyWord = item.keyword;

        // this.keyword is read at bind time, so the term in effect when the row is bound is the
        // one highlighted.
        TextHighlighter.highlightText(
                showKeywordsText, keyWord, this.keyword, ContextCompat.getColor(mContext, R.color.text_grey_333333), true);

        LinearLayout layoutRelatedWords = helper.getView(R.id.layout_item_search_related_words);
        layoutRelatedWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent only when a tracker builder exists for the view's
                // context; the keyword callback below runs either way.
                EventBuilder builder = ActivityTracker.getInstance().getBuilder(v.getContext());
                if (builder != null) {
                    app.analytics.collect.event.EventBuilder clickEvent = ActivityRecorder.createEvent("19224002708", builder);
                    clickEvent.setLabel("Top_AssociativeWords_Link_20190813");
                    clickEvent.setStringParams(new String[]{keyWord, "Associative_words"});
                    clickEvent.sendClick();
                }
                // keyWord is captured from the bound item, so each row reports its own keyword.
                listener.onKeywordClick(keyWord);

            }
        });
    }
}
