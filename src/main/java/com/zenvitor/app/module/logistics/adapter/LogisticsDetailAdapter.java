/*
 * Binds tracking events to the rows of a vertical timeline list. The row at position 0 gets the
 * highlight icon and darker grey text, and every other row gets the default icon and light grey
 * text. When showAllDates is true, which is the default, every row shows its date marker and
 * second left line. When it is false, only the last row shows them. Each row's text is the event
 * description, and its date field is the event's date and time joined by one space.
 */
package com.zenvitor.app.module.logistics.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.module.logistics.model.LogisticsModel;

import java.util.List;

public class LogisticsDetailAdapter extends AnimAdapter<LogisticsModel.TrackInfoModel.EventModel, BaseViewHolder> {

    /**
     * The setter below only stores the flag and does not refresh rows already bound, so a change
     * shows on rows as they are bound again.
     */
    private boolean showAllDates = true;

    public LogisticsDetailAdapter(List<LogisticsModel.TrackInfoModel.EventModel> data) {
        super(R.layout.logistics_item_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsModel.TrackInfoModel.EventModel item) {
        if (showAllDates) {
            helper.getView(R.id.iv_logistics_date).setVisibility(View.VISIBLE);
            helper.setGone(R.id.iv_logistics_left_line2, false);
        } else {
            // With four events, only position 3 keeps its date marker and line; positions 0 to 2
            // get an invisible marker, which still takes its space, and a gone line.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.getView(R.id.iv_logistics_date).setVisibility(View.VISIBLE);
                helper.setGone(R.id.iv_logistics_left_line2, false);
            } else {
                helper.getView(R.id.iv_logistics_date).setVisibility(View.INVISIBLE);
                helper.setGone(R.id.iv_logistics_left_line2, true);
            }
        }

        // The first row of the data is styled as the current event, and every later row is greyed
        // out; the whole row style is reset here because recycled holders keep the previous row's
        // look.
        if(helper.getAdapterPosition() == 0) {
            helper.setImageResource(R.id.iv_logistics_msg, R.mipmap.ic_logistics_highlight);
            helper.setTextColor(R.id.tv_logistics_msg, helper.getView(R.id.tv_logistics_msg).getContext().getResources().getColor(R.color.text_grey_666666));
            helper.setTextColor(R.id.tv_logistics_date, helper.getView(R.id.tv_logistics_date).getContext().getResources().getColor(R.color.text_grey_999999));
        } else{
            helper.setImageResource(R.id.iv_logistics_msg, R.mipmap.ic_logistics_default);
            helper.setTextColor(R.id.tv_logistics_msg, helper.getView(R.id.tv_logistics_msg).getContext().getResources().getColor(R.color.text_grey_cccccc));
            helper.setTextColor(R.id.tv_logistics_date, helper.getView(R.id.tv_logistics_date).getContext().getResources().getColor(R.color.text_grey_cccccc));
        }

        helper.setText(R.id.tv_logistics_msg, item.getDesc());
        helper.setText(R.id.tv_logistics_date, item.getDate() + " " + item.getTime());
    }

    public boolean isShowAllDates() {
        return showAllDates;
    }

    public void setShowAllDates(boolean showAllDates) {
        this.showAllDates = showAllDates;
    }
}
