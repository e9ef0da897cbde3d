/*
 * Turns filter attribute groups into expandable entries by copying each group's option list into
 * its sub items by index. The groups are then returned in their original order as a flat list.
 */
package com.zenvitor.app.module.category.filter;

import renveno.common.url.CrashUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.module.category.model.FilterAttrItemModel;
import com.zenvitor.app.module.category.model.FilterAttrModel;

import java.util.ArrayList;
import java.util.List;

public class FilterAttrUtils {
    /**
     * 构建筛选属性的数据格式
     */
    public static List<MultiItemEntity> buildItems(String arrId, List<FilterAttrModel> filterAttrList) {
        List<MultiItemEntity> res = new ArrayList<>();
        // Any failure is recorded and whatever was built so far is returned. A null input list,
        // for example, gives an empty result.
        try {
            for (int i = 0; i < filterAttrList.size(); i++) {
                FilterAttrModel item = filterAttrList.get(i);
                List<FilterAttrItemModel> attrList = item.getList();
                // Replace any sub item already present at this index
                for (int j = 0; j < attrList.size(); ++j) {
                    FilterAttrItemModel attrItem = attrList.get(j);
                    // Removing before adding keeps repeated builds from stacking a second copy of
                    // the option at index j.
                    if (item.getSubItem(j) != null) {
                        item.removeSubItem(j);
                    }
                    item.addSubItem(j, attrItem);
                }
                res.add(item);
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
        return res;
    }
}
