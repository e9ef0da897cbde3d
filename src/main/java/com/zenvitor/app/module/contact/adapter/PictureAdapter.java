/*
 * Shows picked pictures in a grid made of two row kinds: type 1 displays a picture file with a
 * delete icon whose clicks go to the adapter's child click listener, and type 2 is the add tile
 * labelled with a count out of five.
 */
package com.zenvitor.app.module.contact.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseImageAdapter;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.module.contact.model.PictureModel;

import java.util.List;

public class PictureAdapter extends BaseImageAdapter<PictureModel, BaseViewHolder> {
    public PictureAdapter(List<PictureModel> mData) {
        super(mData);
        addItemType(1, R.layout.contact_item_picture);
        addItemType(2, R.layout.contact_item_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureModel item) {
        switch (item.getItemType()) {
            case 1:
                MySimpleDraweeView pictureView = helper.getView(R.id.iv_contact_picture);
                ImageUtils.displayFile(item.getPictureUrl(), (ImageView) pictureView);

                helper.setGone(R.id.iv_contact_delete, true);
                helper.addOnClickListener(R.id.iv_contact_delete);
                break;
            case 2:
                // The item count includes the add tile itself. For example, three pictures plus
                // the tile give 4, shown as 3/5.
                helper.setText(R.id.tv_add, getItemCount() - 1 + "/5");
                break;
        }
    }
}
