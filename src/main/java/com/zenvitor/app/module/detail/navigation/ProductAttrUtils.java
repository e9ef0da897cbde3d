/*
 * Matches a shopper's attribute selections against a product's purchasable combinations. A
 * selection maps an attribute-type position to a value position in AttrModel's list. Selections
 * become value ids, sorted as strings and joined with dots, so a key compares equal to a
 * combination id normalised by sortDotKey whatever the id order. Other helpers find value ids that
 * no cart-addable combination contains, and build candidate keys from one value plus the other
 * current choices.
 */
package com.zenvitor.app.module.detail.navigation;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.detail.model.AttrGroup;
import com.zenvitor.app.module.detail.model.AttrModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductAttrUtils {

    // 根据选择 获取选择id
    public static AttrModel.OptionModel findMatchingOption(HashMap<Integer, Integer> position, AttrModel attrModel) {
        try {
            // Errors here, such as a null option list, are recorded and give null, the same result
            // as no match.
            String key = buildOptionsKey(position, attrModel.getList());
            List<AttrModel.OptionModel> options = attrModel.getOption();

            for (int i = 0; i < options.size(); i++) {
                AttrModel.OptionModel optionModel = options.get(i);
                // Both sides use a string sort, so "15" sorts before "7": selections 7 and 15
                // build 15.7, and option id 7.15 also becomes 15.7 and matches.
                String optionsString = sortDotKey(optionModel.getOptionId()); // 属性ID进行排序
                if (key.equals(optionsString)) {
                    return optionModel;
                }
            }
        } catch (Exception e) {
            CrashUtils.recordException(e);
        }
        return null;
    }

    // 根据position 拼出已选属性值id组成的key
    public static String buildOptionsKey(HashMap<Integer, Integer> position, List<AttrModel.ListModel> listModelList) {
        try {
            // key 存的是属性类型的position,value是属性值的position
            List<String> ids = new ArrayList<>();
            // A null or empty selection, or an empty attribute list, collects no ids and returns
            // the empty string.
            if (position != null && position.size() > 0) {
                Set<Map.Entry<Integer, Integer>> entrySet = position.entrySet();
                for (Map.Entry<Integer, Integer> entry : entrySet) {
                    int key = entry.getKey();
                    int value = entry.getValue();

                    if (listModelList != null && listModelList.size() > 0) {
                        // An out-of-range position throws here; the catch below turns it into the
                        // empty key.
                        AttrModel.ListModel.ValuesModel values = listModelList.get(key)
                                .getValues().get(value);
                        String id = values.getOptionsValuesId();
                        ids.add(id);
                    }
                }
            }

            if (StringUtils.isNotEmpty(ids)) {
                Collections.sort(ids);
                return com.zenvitor.app.framework.util.StringUtils.join(ids.toArray(), ".");
            }
        } catch (Exception e) {
            CrashUtils.recordException(e);
        }

        return "";
    }

    /**
     * 返回不可选的属性组合id和属性值id
     */
    public static List<String> getUnavailableValueIds(List<AttrModel.ListModel> listModelList, List<AttrModel.OptionModel> options) {
        List<String> disableValueIds = new ArrayList<>();

        // With no options, nothing is reported as disabled, not even values that exist in the
        // attribute list.
        if (StringUtils.isEmpty(options)) {
            return disableValueIds;
        }

        // 首先查出不可加购的属性组合
        for (int i = 0; i < options.size(); i++) {
            AttrModel.OptionModel option = options.get(i);
            if (!option.isCanAddCart()) {
                // The result mixes whole-combination ids, as getSortOptionId returns them, with
                // single value ids from the loop below.
                disableValueIds.add(option.getSortOptionId());
            }
        }

        // 再查出没有任何可加购组合包含的单一属性值
        for (AttrModel.ListModel listModel : listModelList) {
            List<AttrModel.ListModel.ValuesModel> valuesModels = listModel.getValues();
            for (AttrModel.ListModel.ValuesModel values : valuesModels) {
                String optionsValuesId = values.getOptionsValuesId();

                // Wrapping both sides in dots limits the match to whole ids: id 5 is not found in
                // option 3.15.7, because .3.15.7. does not contain .5.
                boolean exist = false;
                for (AttrModel.OptionModel option : options) {
                    // A value stays enabled if at least one cart-addable option id contains it as
                    // one of its dot-separated ids.
                    if (("." + option.getOptionId() + ".").contains("." + optionsValuesId + ".") && option.isCanAddCart()) {
                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    disableValueIds.add(optionsValuesId);
                }
            }
        }

        return disableValueIds;
    }

    public static List<String> collectOtherSelectedIds(List<AttrModel.ListModel> listModelList, HashMap<Integer, Integer> selectedOptions
            , AttrGroup attrGroup) {

        List<String> otherSelectedValueIds = new ArrayList<>();
        // For example, with two attribute types, selections {0 to 2, 1 to 0} and groupType 1, only
        // the id of value 2 of type 0 is kept. A list with a single attribute type returns
        // nothing.
        for (Map.Entry<Integer, Integer> option : selectedOptions.entrySet()) {
            int attrTypePosition = option.getKey();
            int position = option.getValue();
            AttrModel.ListModel listModel = listModelList.get(attrTypePosition);
            List<AttrModel.ListModel.ValuesModel> valuesModels = listModel.getValues();

            String vid = "";
            // A value position past the end gives an empty id, which the accept check drops.
            if (position < valuesModels.size()) {
                AttrModel.ListModel.ValuesModel values = valuesModels.get(position);
                vid = values.getOptionsValuesId();
            }

            boolean isSameGroup = attrGroup.groupType == attrTypePosition;
            boolean accept = listModelList.size() > 1 && !isSameGroup && StringUtils.isNotEmpty(vid);
            if (accept) {
                otherSelectedValueIds.add(vid);
            }
        }

        return otherSelectedValueIds;
    }


    public static String buildFullKey(String valueId, List<AttrModel.ListModel> listModelList, HashMap<Integer, Integer> options, AttrGroup attrGroup) {
        // Adds valueId to the other selections and sorts them, giving the same form sortDotKey
        // produces. For example, others ["7"] plus "15" give "15.7".
        List<String> otherSelectedValueIds = collectOtherSelectedIds(listModelList, options, attrGroup);
        otherSelectedValueIds.add(valueId);

        Collections.sort(otherSelectedValueIds);
        String fullKey = com.zenvitor.app.framework.util.StringUtils.join(otherSelectedValueIds.toArray(), ".");

        return fullKey;
    }


    /**
     * Splits on literal dots, sorts the parts as strings and rejoins them: 7.15.3 becomes 15.3.7.
     * String.split drops trailing empty parts, so 7.15. gives 15.7.
     */
    public static String sortDotKey(String key) {
        String[] strings = key.split("\\.");
        List<String> stringList = new ArrayList<>(strings.length);
        Collections.addAll(stringList, strings);
        Collections.sort(stringList);
        String fullKey = com.zenvitor.app.framework.util.StringUtils.join(stringList.toArray(), ".");

        return fullKey;
    }

}
