/*
 * Holds Gson-mapped common app data: exchange rates with the current currency, the current
 * language and the list to pick from, a map toggle, a live chat flag and a shipping activity
 * notice. CurrencyModel and LanguageModel are expandable group entries for a multi-type adapter,
 * and their child rows are CurrentModel and ValueModel. Each of these types returns a fixed item
 * type number, so the adapter can tell the groups from the rows. All the classes are Serializable,
 * so the whole object can be passed or stored as one.
 */
package com.zenvitor.app.module.common.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class CommonDataModel implements Serializable {

    // 汇率
    @SerializedName("currency")
    private CurrencyModel currency;

    // 当前货币
    @SerializedName("current_currency")
    private CurrencyModel.CurrentModel currentCurrency;

    /**
     * Raw flag from the server. isDisableGoogleMap treats only 1 as true, so 0 or any other number
     * reads as false.
     */
    @SerializedName("disable_google_map")
    private int disableGoogleMap;//true 1  false 0

    /**
     * Stays false when the JSON lacks the key, because Gson builds this class through its no-arg
     * constructor and the field initializer runs.
     */
    @SerializedName("is_display_LC")
    private boolean isDisplayLiveChat = false;

    // 语言
    @SerializedName("language")
    private LanguageModel language;

    // 物流活动
    private ShipActivityModel shipActivity;

    public CurrencyModel getCurrency() {
        return currency;
    }

    public CurrencyModel.CurrentModel getCurrentCurrency() {
        return currentCurrency;
    }

    public LanguageModel getLanguage() {
        return language;
    }

    public ShipActivityModel getShipActivity() {
        return shipActivity;
    }

    /**
     * Example: disable_google_map 1 returns true; 0 or 2 returns false.
     */
    public boolean isDisableGoogleMap() {
        return 1 == disableGoogleMap;
    }

    public boolean isDisplayLiveChat() {
        return isDisplayLiveChat;
    }

    public void setCurrency(CurrencyModel currency) {
        this.currency = currency;
    }

    public void setCurrentCurrency(CurrencyModel.CurrentModel currentCurrency) {
        this.currentCurrency = currentCurrency;
    }

    public void setDisableGoogleMap(int disableGoogleMap) {
        this.disableGoogleMap = disableGoogleMap;
    }

    public void setDisplayLiveChat(boolean displayLiveChat) {
        isDisplayLiveChat = displayLiveChat;
    }

    public void setLanguage(LanguageModel language) {
        this.language = language;
    }

    public void setShipActivity(ShipActivityModel shipActivity) {
        this.shipActivity = shipActivity;
    }

    /**
     * Expandable group whose child type is CurrentModel; getLevel 0 places it at the top level,
     * and getItemType 20 marks it as the currency group.
     */
    public static class CurrencyModel extends AbstractExpandableItem<CurrencyModel.CurrentModel>
            implements Serializable, MultiItemEntity {

        @SerializedName("current")
        private CurrentModel current;

        /**
         * All selectable currencies, while current holds the one in use.
         */
        @SerializedName("list")
        private List<CurrentModel> list;

        public CurrentModel getCurrent() {
            return current;
        }

        public List<CurrentModel> getList() {
            return list;
        }

        public void setCurrent(CurrentModel current) {
            this.current = current;
        }

        public void setList(List<CurrentModel> list) {
            this.list = list;
        }

        @Override
        public int getLevel() {
            return 0;
        }

        @Override
        public int getItemType() {
            return 20;
        }

        /**
         * A single currency row, reported to the adapter as item type 22.
         */
        public static class CurrentModel implements Serializable, MultiItemEntity {
            @SerializedName("code")
            private String code;

            @SerializedName("country_img")
            private String countryImg;

            @SerializedName("tag")
            private String tag;

            @SerializedName("title")
            private String title;

            public String getCode() {
                return code;
            }

            public String getCountryImg() {
                return countryImg;
            }

            public String getTag() {
                return tag;
            }

            public String getTitle() {
                return title;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setCountryImg(String countryImg) {
                this.countryImg = countryImg;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public int getItemType() {
                return 22;
            }

        }

    }

    /**
     * Language group at level 0 with item type 10; its rows are ValueModel entries of item type
     * 11.
     */
    public static class LanguageModel extends AbstractExpandableItem<LanguageModel.ValueModel>
            implements Serializable, MultiItemEntity {

        @SerializedName("current")
        private ValueModel current;

        @SerializedName("list")
        private List<ValueModel> list;

        public ValueModel getCurrent() {
            return current;
        }

        public List<ValueModel> getList() {
            return list;
        }

        public void setCurrent(ValueModel current) {
            this.current = current;
        }

        public void setList(List<ValueModel> list) {
            this.list = list;
        }

        @Override
        public int getLevel() {
            return 0;
        }

        @Override
        public int getItemType() {
            return 10;
        }

        public static class ValueModel implements Serializable, MultiItemEntity {
            private Locale locale;

            private int position;

            @SerializedName("text")
            private String text;

            @SerializedName("value")
            private String value;

            public Locale getLocale() {
                return locale;
            }

            public int getPosition() {
                return position;
            }

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }

            public void setLocale(Locale locale) {
                this.locale = locale;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public int getItemType() {
                return 11;
            }
        }
    }

    /**
     * Title and body text of a shipping activity notice, mapped from the content and title keys,
     * with no logic beyond the accessors.
     */
    public static class ShipActivityModel implements Serializable {
        @SerializedName("content")
        private String content;

        @SerializedName("title")
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
