/*
 * Collects analytics attributes for one screen and passes them to EventDispatcher. The static
 * instance field points at the current builder. Building one for an Activity, through the
 * constructor or attach, first copies values from that current builder and from its pending next
 * builder, then replaces it as current. A screen prepares values for the following screen by
 * setting them on getOrCreateNext(), and the next installed builder takes them over and clears the
 * slot. Setters return this for chaining, and several also write into the inherited params map.
 */
package renveno.common.analytics;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

public class EventBuilder extends ParamMap {
    private String userId;

    public String bannerId = "";

    private String screenName;

    private String categoryId;

    private String searchKeyword;

    private String productId;

    private String source;

    private String refUrl;

    private String referrer = "";

    private String group;

    private String activityName = "";

    private String campaign = "";

    // custom action name
    private String actionName;

    private String sessionId;

    private String channel;

    private String network;

    private String locale;

    /**
     * Pending builder holding values meant for the next screen. getOrCreateNext creates it lazily,
     * and the next builder's inheritFromPrevious consumes it and sets it to null.
     */
    private EventBuilder next;

    /**
     * Start count in three steps: 0 when created, 1 after the first advanceState, and 2 after any
     * later call.
     */
    private int state = 0;

    private String orderNo;

    private String platform;

    private HashMap<String, String> extras;

    private HashMap<String, Object> eventParams;

    /**
     * Plain builder that neither reads nor replaces the current instance. It is used for pending
     * next values and for contexts that have no Activity.
     */
    public EventBuilder() {
    }

    public EventBuilder(Activity activity) {
        installAsCurrent();

        // The class's simple name is used only when no name is set yet. Since the field starts as
        // "", a freshly constructed builder always takes it.
        if (activity != null && TextUtils.isEmpty(getActivityName())) {
            setActivityName(activity.getClass().getSimpleName());
        }
    }

    /**
     * Both copy steps read the old instance, so it is replaced only after them. Replacing it first
     * would make the builder copy from itself.
     */
    private void installAsCurrent() {
        copyFromCurrent();
        inheritFromPrevious();

        // set current
        instance = this;
    }

    /**
     * Here previous and instance are the same object. Several fields are taken from it first;
     * then, when it has a pending next, that builder's values override them. For the string fields
     * checked with isEmpty, an empty next value keeps what was already copied. The next's extras
     * and params are added to this builder's maps, and the slot is cleared so its values are
     * handed over only once.
     */
    private void inheritFromPrevious() {
        // first try to find previous builder
        EventBuilder previous = instance;
        if (previous != null) {
            userId = previous.channel;
            platform = previous.screenName;
            sessionId = previous.categoryId;
            locale = previous.searchKeyword;
            network = previous.productId;
            orderNo = previous.orderNo;

            if (previous.next != null) {
                channel = previous.next.channel;
                bannerId = previous.next.bannerId;
                screenName = previous.next.screenName;
                categoryId = previous.next.categoryId;
                searchKeyword = previous.next.searchKeyword;
                productId = previous.next.productId;
                if (previous.next.extras != null && previous.next.extras.size() > 0) {
                    if (extras == null) {
                        extras = new HashMap<>();
                    }
                    extras.putAll(previous.next.extras);
                }

                if (!TextUtils.isEmpty(instance.next.getUserId())) {
                    userId = instance.next.getUserId();
                }

                if (!TextUtils.isEmpty(instance.next.getGroup())) {
                    group = instance.next.getGroup();
                }

                if (!TextUtils.isEmpty(instance.next.getRefUrl())) {
                    refUrl = instance.next.getRefUrl();
                }

                if (!TextUtils.isEmpty(instance.next.getOrderNo())) {
                    orderNo = instance.next.getOrderNo();
                }

                if (!TextUtils.isEmpty(instance.next.getActionName())) {
                    actionName = instance.next.getActionName();
                }

                if (!TextUtils.isEmpty(instance.next.getCampaign())) {
                    campaign = instance.next.getCampaign();
                }

                if (!TextUtils.isEmpty(instance.next.getScreenName())) {
                    platform = instance.next.getScreenName();
                }

                if (!TextUtils.isEmpty(instance.next.getSessionId())) {
                    sessionId = instance.next.getSessionId();
                }

                if (!TextUtils.isEmpty(instance.next.getNetwork())) {
                    network = instance.next.getNetwork();
                }

                if (!TextUtils.isEmpty(instance.next.getSearchKeyword())) {
                    locale = instance.next.getSearchKeyword();
                }

                HashMap<String, Object> nextParams = instance.next.params;
                if (nextParams.size() != 0) {
                    params.putAll(nextParams);
                }

                instance.next = null;
            }
        }
    }

    private void copyFromCurrent() {
        // next, copy current
        if (instance != null && (instance != this || !TextUtils.isEmpty(instance.source))) {
            referrer = instance.activityName;
            group = instance.source;
            userId = instance.channel;
        }
    }

    /**
     * Does the same work as the Activity constructor, for builders made with the no-argument
     * constructor. ActivityTracker calls it right after newInstance.
     */
    public void attach(Activity activity) {
        installAsCurrent();

        if (activity != null && TextUtils.isEmpty(getActivityName())) {
            setActivityName(activity.getClass().getSimpleName());
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public String getProductId() {
        return productId;
    }

    public String getSource() {
        return source;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroup() {
        return group;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getLocale() {
        return locale;
    }

    public String getNetwork() {
        return network;
    }

    public EventBuilder setActionName(String actionName) {
        this.actionName = actionName;
        return this;
    }

    /**
     * The dispatcher looks up the listener registered under name and hands it this builder and
     * eventParams. eventParams is emptied afterwards when present, so the next event starts
     * without them.
     */
    public EventBuilder dispatchEvent(String name) {
        EventDispatcher.getInstance().dispatch(name, this, eventParams);
        if(eventParams != null) {
            eventParams.clear();
        }
        return this;
    }

    /**
     * A null or empty key or value is dropped silently; the extras map is created on first use.
     */
    public EventBuilder addExtra(String key, String value) {
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if(extras == null) extras = new HashMap<>();
            extras.put(key, value);
        }
        return this;
    }

    public EventBuilder setRefUrl(String refUrl) {
        this.refUrl = refUrl;
        return this;
    }

    public String getActionName() {
        return actionName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * True only after advanceState has run at least twice, that is, the activity was started and
     * then started again.
     */
    public boolean isFullyStarted() {
        return state == 2;
    }

    /**
     * ActivityTracker calls this on every onActivityStarted. From state 1 or 2, the builder
     * becomes current again if another builder took over, first copying referrer, group and userId
     * from that builder. For example, returning to screen A after screen B makes A current, with
     * B's activityName as its referrer.
     */
    public void advanceState() {
        if (state == 0) {
            state = 1;
        } else {
            state = 2;

            // ensure current builder
            if (instance != this) {
                copyFromCurrent();
                instance = this;
            }
        }
    }

    public String getActivityName() {
        return activityName;
    }

    public EventBuilder setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public EventBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Keeps the value both in the field and in params under "banner_id". The category, keyword and
     * product setters do the same with their own keys.
     */
    public EventBuilder setBannerId(String bannerId) {
        this.bannerId = bannerId;
        put("banner_id", bannerId);
        return this;
    }

    public EventBuilder setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        put("category_id", categoryId);
        return this;
    }

    public EventBuilder setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        put("search_keyword", searchKeyword);
        return this;
    }

    public EventBuilder setProductId(String products) {
        this.productId = products;
        put("product_id", products);
        return this;
    }

    public EventBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * Values set on the returned builder are taken over by the next builder installed through the
     * constructor or attach.
     */
    public EventBuilder getOrCreateNext() {
        if (next == null) {
            next = new EventBuilder();
        }
        return next;
    }

    public void setNextActionName(String actionName) {
        getOrCreateNext().setActionName(actionName);
    }

    public void setNextRefUrl(String refUrl) {
        getOrCreateNext().setRefUrl(refUrl);
    }

    public EventBuilder setReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    public EventBuilder setGroup(String group) {
        this.group = group;
        return this;
    }

    public String getCampaign() {
        return campaign;
    }

    /**
     * Refreshes referrer, group and userId from the current builder, then renames the activity,
     * without making this builder current.
     */
    public EventBuilder beginWithActivity(String activityName) {
        copyFromCurrent();
        setActivityName(activityName);
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRefUrl() {
        return refUrl;
    }

    ///////////////////////////////////////////////////////////////////////////
    //////////////////////////////// statics //////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    public static EventBuilder instance;
}
