/*
 * Fetches each country's field rules from the server, caches rules for at most five countries and
 * checks input against their regex rules, all through one shared instance. validate never waits:
 * if the rules for a code are not cached, it starts a fetch and reports the input as valid.
 * pendingRequests stops a second fetch for a code that is already being loaded. The instance
 * registers on the event bus when it is built, and a language change clears the cache and the
 * pending list and cancels the requests it tagged.
 */
package com.zenvitor.app.module.address.rules;

import android.text.TextUtils;

import com.zenvitor.app.event.LanguageChangeEvent;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.address.model.RulesModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import network.http.client.RequestManager;
import timber.log.Timber;
import org.greenrobot.eventbus.Subscribe;

public class AddressRulesHelper {

    /**
     * The holder class defers creation to the first call, and JVM class initialization makes that
     * creation happen only once.
     */
    public static AddressRulesHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final AddressRulesHelper instance = new AddressRulesHelper();
    }

    /**
     * Keyed by the country code given to validate; insertion order lets cacheRules evict the
     * oldest entries first.
     */
    private LinkedHashMap<String, List<RulesModel>> rulesCache = new LinkedHashMap<>();

    private AddressRulesHelper() {
        EventBusUtils.register(this);
    }

    public void clearCache() {
        // Leaves pendingRequests alone, so a fetch already in flight still caches its result when
        // it returns.
        rulesCache.clear();
    }

    /**
     * Holds the codes with a fetch in flight; loadRules checks it before starting another request.
     */
    private List<String> pendingRequests = new ArrayList<>();

    public ValidationResult validate(String countryCode, String fieldName, String content) {
        if (TextUtils.isEmpty(countryCode)) {
            return new ValidationResult(true);
        }
        // A missing entry is not treated as a failure: the fetch starts and the input passes, so
        // fields checked before the response arrives count as valid.
        if (!rulesCache.containsKey(countryCode)) {
            requestRules(countryCode); // 触发请求
            return new ValidationResult(true);
        }
        RulesModel rulesModel = findRulesModel(countryCode, fieldName);
        // A field with no entry, or an entry with no rules, has nothing to check.
        if (rulesModel == null || rulesModel.getRules() == null || rulesModel.getRules().size() == 0) {
            return new ValidationResult(true);
        }
        if (!rulesModel.isRequired() && TextUtils.isEmpty(content)) {
            return new ValidationResult(true);
        }
        // A required field that is empty fails with emptyInputTips only when that tip is set;
        // without it, empty input goes on to the regex rules below.
        if (rulesModel.isRequired() && !TextUtils.isEmpty(rulesModel.getEmptyInputTips())
                && TextUtils.isEmpty(content)) {
            return new ValidationResult(false, rulesModel.getEmptyInputTips());
        }
        // Rules run in list order, and the first failing rule supplies the tip, so the server's
        // ordering decides which message shows.
        for (RulesModel.Rule rule : rulesModel.getRules()) {
            if (!passesRule(content, rule)) {
                return new ValidationResult(false, rule.getTips());
            }
        }
        return new ValidationResult(true);
    }

    public RulesModel findRulesModel(String countryCode, String fieldName) {
        List<RulesModel> rulesModels = rulesCache.get(countryCode);
        if (rulesModels == null || rulesModels.size() == 0) {
            return null;
        }
        for (RulesModel it : rulesModels) {
            if (TextUtils.equals(fieldName, it.getFieldName())) {
                return it;
            }
        }
        return null;
    }

    // A rule fails when the match result equals its ruletips flag
    public static boolean passesRule(String content, RulesModel.Rule rule) {
        if (rule == null || TextUtils.isEmpty(rule.getRule())) {
            return true;
        }
        // Pattern.matches needs the whole content to match. Example: rule \d+ with ruletips false
        // and content 12a gives isMatch false, which equals the flag, so the rule fails; with
        // ruletips true, the same rule fails only for all-digit content. A bad pattern or null
        // content throws, and the catch counts it as a pass.
        try {
            boolean isMatch = Pattern.matches(rule.getRule(), content);
            Timber.d("content : " + content + " \nrule : " + rule + " \nisMatch : "
                    + isMatch + " \nruletips : " + rule.isRuletips(), new Object[0]);
            if (isMatch == rule.isRuletips()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Timber.e(e);
            return true;
        }
    }

    /**
     * The one-argument constructor leaves tips null, and validate uses that constructor for every
     * pass.
     */
    public static class ValidationResult {
        private boolean valid;
        private String tips;

        public ValidationResult(boolean valid) {
            this.valid = valid;
        }

        public ValidationResult(boolean valid, String tips) {
            this.valid = valid;
            this.tips = tips;
        }

        public String getTips() {
            return tips;
        }

        public boolean isValid() {
            return valid;
        }
    }

    public void requestRules(String countryCode) {
        // reset cancels requests by this fixed tag; loadRules calls made with other tags are not
        // cancelled by it.
        loadRules(countryCode, "AddressRulesHelper", null);
    }

    /**
     * Cached rules are delivered synchronously. If a fetch for the code is already pending, the
     * method returns without calling back, so only the callback of the call that started the fetch
     * hears the result.
     */
    public void loadRules(String countryCode, Object tag, RulesCallback callback) {
        List<RulesModel> rulesModels = rulesCache.get(countryCode);
        if (rulesModels != null) {
            if (callback != null) {
                callback.onLoaded(countryCode, rulesModels);
            }
            return;
        }
        if (pendingRequests.contains(countryCode)) {
            return;
        }
        pendingRequests.add(countryCode);
        JmHttp.apis().initAddressRules(countryCode).tag(tag).enqueue(new CustomBgCallback<BaseResp<List<RulesModel>>>() {
            @Override
            public void onResult(BaseResp<List<RulesModel>> result) {
                // A response that is not successful, or that has null data, caches nothing and
                // calls neither onLoaded nor onFail.
                if (result.isSuccess()) {
                    List<RulesModel> rulesModels = result.getData();
                    if (rulesModels != null) {
                        cacheRules(countryCode, rulesModels);
                        if (callback != null) {
                            callback.onLoaded(countryCode, rulesModels);
                        }
                    }
                }
                // The code is removed after any result, so a later call can fetch again.
                pendingRequests.remove(countryCode);
            }

            @Override
            public void onFail(String throwable) {
                if (callback != null) {
                    callback.onFail();
                }
                pendingRequests.remove(countryCode);
            }
        });
    }

    /**
     * Keeps at most five countries. Removing the code first stops a refresh from counting itself
     * and moves the code to the newest position. Example: with five other codes cached, 5 - 5 + 1
     * = 1 entry is evicted and the put brings the count back to five; with three cached the result
     * is -1 and nothing is removed.
     */
    private void cacheRules(String countryCode, List<RulesModel> rulesModels) {
        rulesCache.remove(countryCode);
        int numberToDelete = rulesCache.size() - 5 + 1;
        if (numberToDelete > 0) {
            try {
                Iterator<Map.Entry<String, List<RulesModel>>> iterator = rulesCache.entrySet().iterator();
                while (iterator.hasNext() && numberToDelete > 0) {
                    iterator.next();
                    iterator.remove();
                    numberToDelete--;
                }
            } catch (Exception e) {
                Timber.d(e);
            }
        }
        rulesCache.put(countryCode, rulesModels);
    }

    @Subscribe
    public void onLanguageChangeEvent(LanguageChangeEvent event) { // 切换语言了，把已有的缓存存都清空下
        reset();
    }

    public void reset() {
        clearCache();
        pendingRequests.clear();
        // Cancels only the requests started through requestRules, which use this tag.
        RequestManager.getInstance().cancelTag((Object) "AddressRulesHelper");
    }

    public interface RulesCallback {
        void onLoaded(String countryCode, List<RulesModel> rulesModels);
        void onFail();
    }

}
