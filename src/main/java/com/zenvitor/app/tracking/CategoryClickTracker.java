/*
 * Turns clicks on ranked categories into analytics records: each zero-based position picks a fixed
 * tab-separated record from a table, and that record and the category id go to
 * RecordSender.recordCategoryView. Top-category clicks on the category page use one five-entry
 * table. Home-page clicks use another five-entry table, whose index also selects one of five
 * nine-entry sub-category tables. The tables are static and only read here, so the methods need no
 * set-up and no call order.
 */
package com.zenvitor.app.tracking;

import renveno.common.analytics.EventBuilder;

import com.zenvitor.app.module.category.model.CategoryModel;

import java.util.HashMap;

public class CategoryClickTracker {

    // Tab-separated record fields: point id, tab, platform, category, action, label, info
    private static String[] topCategoryRecords = {
            "18346061295\t.deals\tAndroid\tcategory\tclick\tleft_category1_frame_181213\t点击类目页排名TOP1的顶级分类",
            "18346061296\t.deals\tAndroid\tcategory\tclick\tleft_category2_frame_181213\t点击类目页排名TOP2的顶级分类",
            "18346061297\t.deals\tAndroid\tcategory\tclick\tleft_category3_frame_181213\t点击类目页排名TOP3的顶级分类",
            "18346061298\t.deals\tAndroid\tcategory\tclick\tleft_category4_frame_181213\t点击类目页排名TOP4的顶级分类",
            "18346061299\t.deals\tAndroid\tcategory\tclick\tleft_category5_frame_181213\t点击类目页排名TOP5的顶级分类"
    };

    /**
     * Index i is the home-page rank i+1 of a top category, and the same index selects row i of
     * subRecordTable. This array and that table must therefore keep the same length and order.
     * buildSubRecordMap also uses each full record string here as a map key.
     */
    private static String[] homeCategoryRecords = {
            "18343044142\t.deals\tAndroid\thome\tclick\tmiddle_category1_frame_181210\t点击首页排名Top1的顶级类目",
            "18343044143\t.deals\tAndroid\thome\tclick\tmiddle_category2_frame_181210\t点击首页排名Top2的顶级类目",
            "18343044144\t.deals\tAndroid\thome\tclick\tmiddle_category3_frame_181210\t点击首页排名Top3的顶级类目",
            "18343044145\t.deals\tAndroid\thome\tclick\tmiddle_category4_frame_181210\t点击首页排名Top4的顶级类目",
            "18343044146\t.deals\tAndroid\thome\tclick\tmiddle_category5_frame_181210\t点击首页排名Top5的顶级类目"
    };

    /**
     * Nine records for the sub categories under the first home category, indexed by subPosition 0
     * to 8. Point ids run on consecutively through the five sub arrays.
     */
    private static String[] category1SubRecords = {
            "18346061250\t.deals\tAndroid\thome\tclick\tmiddle_category1Sub1_frame_181213\t点击首页排名Top1的顶级类目下次级排名Top1类目",
            "18346061251\t.deals\tAndroid\thome\tclick\tmiddle_category1Sub2_frame_181213\t点击首页排名Top1的顶级类目下次级排名Top2类目",
            "18346061252\t.deals\tAndroid\thome\tclick\tmiddle_category1Sub3_frame_181213\t点击首页排名Top1的顶级类目下次级排名Top3类目",
            "18346061253\t.deals\tAndroid\thome\tclick\tmiddle_category1Sub4_frame_181213\t点击首页排名Top1的顶级类目下次级排名Top4类目",
            "18346061254\t.deals\tAndroid\thome\tclick\tmiddle_category1Sub5_frame_181213\t点击首页排名Top1的顶级类目下次级排名Top5类目",
            "18346061255\t.deals\tAndroid\thome\tclick\tmiddle_category1Sub6_frame_181213\t点击首页排名Top1的顶级类目下次级排名Top6类目",
            "18346061256\t.deals\tAndroid\thome\tclick\tmiddle_category1Sub7_frame_181213\t点击首页排名Top1的顶级类目下次级排名Top7类目",
            "18346061257\t.deals\tAndroid\thome\tclick\tmiddle_category1Sub8_frame_181213\t点击首页排名Top1的顶级类目下次级排名Top8类目",
            "18346061258\t.deals\tAndroid\thome\tclick\tmiddle_category1Sub9_frame_181213\t点击首页排名Top1的顶级类目下次级排名Top9类目"};

    private static String[] category2SubRecords = {
            "18346061259\t.deals\tAndroid\thome\tclick\tmiddle_category2Sub1_frame_181213\t点击首页排名Top2的顶级类目下次级排名Top1类目",
            "18346061260\t.deals\tAndroid\thome\tclick\tmiddle_category2Sub2_frame_181213\t点击首页排名Top2的顶级类目下次级排名Top2类目",
            "18346061261\t.deals\tAndroid\thome\tclick\tmiddle_category2Sub3_frame_181213\t点击首页排名Top2的顶级类目下次级排名Top3类目",
            "18346061262\t.deals\tAndroid\thome\tclick\tmiddle_category2Sub4_frame_181213\t点击首页排名Top2的顶级类目下次级排名Top4类目",
            "18346061263\t.deals\tAndroid\thome\tclick\tmiddle_category2Sub5_frame_181213\t点击首页排名Top2的顶级类目下次级排名Top5类目",
            "18346061264\t.deals\tAndroid\thome\tclick\tmiddle_category2Sub6_frame_181213\t点击首页排名Top2的顶级类目下次级排名Top6类目",
            "18346061265\t.deals\tAndroid\thome\tclick\tmiddle_category2Sub7_frame_181213\t点击首页排名Top2的顶级类目下次级排名Top7类目",
            "18346061266\t.deals\tAndroid\thome\tclick\tmiddle_category2Sub8_frame_181213\t点击首页排名Top2的顶级类目下次级排名Top8类目",
            "18346061267\t.deals\tAndroid\thome\tclick\tmiddle_category2Sub9_frame_181213\t点击首页排名Top2的顶级类目下次级排名Top9类目"};

    private static String[] category3SubRecords = {
            "18346061268\t.deals\tAndroid\thome\tclick\tmiddle_category3Sub1_frame_181213\t点击首页排名Top3的顶级类目下次级排名Top1类目",
            "18346061269\t.deals\tAndroid\thome\tclick\tmiddle_category3Sub2_frame_181213\t点击首页排名Top3的顶级类目下次级排名Top2类目",
            "18346061270\t.deals\tAndroid\thome\tclick\tmiddle_category3Sub3_frame_181213\t点击首页排名Top3的顶级类目下次级排名Top3类目",
            "18346061271\t.deals\tAndroid\thome\tclick\tmiddle_category3Sub4_frame_181213\t点击首页排名Top3的顶级类目下次级排名Top4类目",
            "18346061272\t.deals\tAndroid\thome\tclick\tmiddle_category3Sub5_frame_181213\t点击首页排名Top3的顶级类目下次级排名Top5类目",
            "18346061273\t.deals\tAndroid\thome\tclick\tmiddle_category3Sub6_frame_181213\t点击首页排名Top3的顶级类目下次级排名Top6类目",
            "18346061274\t.deals\tAndroid\thome\tclick\tmiddle_category3Sub7_frame_181213\t点击首页排名Top3的顶级类目下次级排名Top7类目",
            "18346061275\t.deals\tAndroid\thome\tclick\tmiddle_category3Sub8_frame_181213\t点击首页排名Top3的顶级类目下次级排名Top8类目",
            "18346061276\t.deals\tAndroid\thome\tclick\tmiddle_category3Sub9_frame_181213\t点击首页排名Top3的顶级类目下次级排名Top9类目"};

    private static String[] category4SubRecords = {
            "18346061277\t.deals\tAndroid\thome\tclick\tmiddle_category4Sub1_frame_181213\t点击首页排名Top4的顶级类目下次级排名Top1类目",
            "18346061278\t.deals\tAndroid\thome\tclick\tmiddle_category4Sub2_frame_181213\t点击首页排名Top4的顶级类目下次级排名Top2类目",
            "18346061279\t.deals\tAndroid\thome\tclick\tmiddle_category4Sub3_frame_181213\t点击首页排名Top4的顶级类目下次级排名Top3类目",
            "18346061280\t.deals\tAndroid\thome\tclick\tmiddle_category4Sub4_frame_181213\t点击首页排名Top4的顶级类目下次级排名Top4类目",
            "18346061281\t.deals\tAndroid\thome\tclick\tmiddle_category4Sub5_frame_181213\t点击首页排名Top4的顶级类目下次级排名Top5类目",
            "18346061282\t.deals\tAndroid\thome\tclick\tmiddle_category4Sub6_frame_181213\t点击首页排名Top4的顶级类目下次级排名Top6类目",
            "18346061283\t.deals\tAndroid\thome\tclick\tmiddle_category4Sub7_frame_181213\t点击首页排名Top4的顶级类目下次级排名Top7类目",
            "18346061284\t.deals\tAndroid\thome\tclick\tmiddle_category4Sub8_frame_181213\t点击首页排名Top4的顶级类目下次级排名Top8类目",
            "18346061285\t.deals\tAndroid\thome\tclick\tmiddle_category4Sub9_frame_181213\t点击首页排名Top4的顶级类目下次级排名Top9类目"};

    private static String[] category5SubRecords = {
            "18346061286\t.deals\tAndroid\thome\tclick\tmiddle_category5Sub1_frame_181213\t点击首页排名Top5的顶级类目下次级排名Top1类目",
            "18346061287\t.deals\tAndroid\thome\tclick\tmiddle_category5Sub2_frame_181213\t点击首页排名Top5的顶级类目下次级排名Top2类目",
            "18346061288\t.deals\tAndroid\thome\tclick\tmiddle_category5Sub3_frame_181213\t点击首页排名Top5的顶级类目下次级排名Top3类目",
            "18346061289\t.deals\tAndroid\thome\tclick\tmiddle_category5Sub4_frame_181213\t点击首页排名Top5的顶级类目下次级排名Top4类目",
            "18346061290\t.deals\tAndroid\thome\tclick\tmiddle_category5Sub5_frame_181213\t点击首页排名Top5的顶级类目下次级排名Top5类目",
            "18346061291\t.deals\tAndroid\thome\tclick\tmiddle_category5Sub6_frame_181213\t点击首页排名Top5的顶级类目下次级排名Top6类目",
            "18346061292\t.deals\tAndroid\thome\tclick\tmiddle_category5Sub7_frame_181213\t点击首页排名Top5的顶级类目下次级排名Top7类目",
            "18346061293\t.deals\tAndroid\thome\tclick\tmiddle_category5Sub8_frame_181213\t点击首页排名Top5的顶级类目下次级排名Top8类目",
            "18346061294\t.deals\tAndroid\thome\tclick\tmiddle_category5Sub9_frame_181213\t点击首页排名Top5的顶级类目下次级排名Top9类目"};

    /**
     * Row i holds the sub records for home position i. trackSubCategoryClick checks subPosition
     * against the length of the row it will read, so rows may differ in length without an
     * out-of-range read.
     */
    private static String[][] subRecordTable = {category1SubRecords, category2SubRecords, category3SubRecords, category4SubRecords, category5SubRecords};

    // Maps each home category record to the records of its sub categories
    private static HashMap<String, String[]> buildSubRecordMap() {
        // A new map is built on every call, keyed by the full record text. If two home records
        // were identical, the later put would replace the earlier one, and both positions would
        // get the last row.
        HashMap<String, String[]> SUB_CATEGORY_RECORD = new HashMap<>();
        // The loop walks homeCategoryRecords, not subRecordTable. A longer table would leave its
        // extra rows unmapped, and a shorter one would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < homeCategoryRecords.length; i++) {
            SUB_CATEGORY_RECORD.put(homeCategoryRecords[i], subRecordTable[i]);
        }
        return SUB_CATEGORY_RECORD;
    }

    /**
     * Sends the category-page record for a zero-based position, and ignores positions 5 and above
     * because only five records exist. For example, position 2 sends the third record, with the
     * model's id as categories_id.
     */
    public static void trackTopCategoryClick(CategoryModel categoryModel, int position, EventBuilder eventBuilder) {
        if (position >= 5) {
            return;
        }
        // The model is dereferenced without a null check, so callers must pass a non-null
        // categoryModel.
        RecordSender.recordCategoryView(String.valueOf(categoryModel.getCategoryId()), topCategoryRecords[position], eventBuilder);
    }

    /**
     * A subPosition of -1 means the top category itself was clicked, and 0 to 8 means a sub
     * category under it. A null model or any out-of-range index returns without sending anything.
     */
    public static void trackSubCategoryClick(CategoryModel categoryModel, int position, int subPosition, EventBuilder eventBuilder) {
        // Position is checked against the home array before subRecordTable[position] is read, so
        // short-circuit evaluation prevents an out-of-range row lookup. A subPosition below -1 is
        // rejected, while -1 itself passes.
        if (categoryModel == null || position < 0 || position >= homeCategoryRecords.length
                || subPosition < -1 || subPosition >= subRecordTable[position].length) {
            return;
        }
        String category = homeCategoryRecords[position];
        String track;
        if (subPosition != -1) {
            // The map keyed by the home record gives back subRecordTable[position]. For example,
            // position 1 with subPosition 3 selects the fourth record of category2SubRecords.
            track = CategoryClickTracker.buildSubRecordMap().get(category)[subPosition];
        } else {
            // With no sub position, the top category's own home record is sent.
            track = category;
        }
        // Both branches send the same model's id as categories_id; only the point record differs.
        RecordSender.recordCategoryView(String.valueOf(categoryModel.getCategoryId()), track, eventBuilder);
    }
}
