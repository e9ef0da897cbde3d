/*
 * Backs one bound address input: it holds the field's text, its error tip and an error-visibility
 * flag, and checks the trimmed text against the rules AddressRulesHelper keeps for the Validator's
 * rule key. Every change to text runs validate(false), which only refreshes errorTips;
 * validate(true) also shows the error, scrolls to the anchor and sends a tracking event. setAnchor
 * must be called before validate(true) meets invalid input, because that path uses the scroll view
 * and the anchor.
 */
package com.zenvitor.app.module.address.input;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import renveno.common.LibKit;

import com.zenvitor.app.module.address.rules.AddressRulesHelper;
import com.zenvitor.app.tracking.TrackingEvents;

public class AddressInputViewModel extends AndroidViewModel {

    /**
     * Only validate(true) changes this flag; a valid result clears errorTips but leaves the flag
     * as it was.
     */
    public final ObservableBoolean errorVisible = new ObservableBoolean(false);
    public final ObservableField<String> text = new ObservableField<>("");
    /**
     * Starts as an empty string, but validate sets it to null on success and to the rule's tip on
     * failure.
     */
    public final ObservableField<String> errorTips = new ObservableField<>("");

    private String fieldName;
    private View anchorView;
    private ScrollView scrollView;
    private Validator validator;

    public AddressInputViewModel(Application application) {
        super(application);
        text.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs on every change, including ones from setText, so errorTips follows the text
                // while errorVisible stays as it is.
                validate(false);
            }
        });
    }

    private AddressRulesHelper.ValidationResult checkValue(String content) {
        // With no validator or an empty key, every value is valid; otherwise the rule key is
        // passed to the helper as its country code.
        if (validator == null || TextUtils.isEmpty(validator.getRuleKey())) {
            return new AddressRulesHelper.ValidationResult(true);
        }
        return AddressRulesHelper.getInstance().validate(validator.getRuleKey(), fieldName, content);
    }

    public String getFieldName() {
        return fieldName;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public boolean validate(boolean shouldUpdateUi) {
        AddressRulesHelper.ValidationResult result = checkValue(getTrimmedText());
        if (result.isValid()) {
            errorTips.set(null);
            return true;
        }
        errorTips.set(result.getTips());
        if (shouldUpdateUi) {
            // ObservableBoolean only notifies on a real change, so setting false first makes bound
            // views react again when the error was already showing.
            errorVisible.set(false);
            errorVisible.set(true);
            // The scroll is posted to the view's queue, and getTop is read when the runnable runs,
            // measured in the anchor's parent.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, anchorView.getTop());
                }
            });
            // The label is the field name, a space and the tip, e.g. field city with tip Required
            // gives "city Required".
            TrackingEvents.trackAddress(LibKit.getContext(), "Edit", "wrong_tips", fieldName + " " + result.getTips());
        }
        return false;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public interface Validator {
        String getRuleKey();
    }

    /**
     * Null text stays null rather than becoming empty, and only outer whitespace is removed, so "
     * 5 " is checked as "5".
     */
    public String getTrimmedText() {
        String content = text.get();
        if (content == null) {
            return null;
        }
        return content.trim();
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }

    public void setText(String content) {
        text.set(content);
    }

    public void setAnchor(View anchorView, ScrollView scrollView) {
        this.anchorView = anchorView;
        this.scrollView = scrollView;
    }

}
