/*
 * Drives a contact-us form: it loads the category options and submits the form fields, plus
 * attached image files, as a multipart upload. Each phase is reported to a view callback, and
 * every view call is guarded against a null view. The caller fills the public fields and the
 * attachments before calling submitContactUs, and setAttachments turns path strings into existing
 * files. When a submit response arrives, the returned image URLs go to analytics before success or
 * failure is reported.
 */
package com.zenvitor.app.module.contact.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.util.AnalyticsTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.network.client.MultipartUtils;
import okhttp3.MultipartBody;

public class ContactUsPresenter {
    public interface ContactUsView {
        void onLoadStart();

        void onError(String error);

        void onOptionsLoaded(List<String> data);

        void onSubmitStart();

        void onSubmitFailed();

        void onSubmitSuccess();
    }

    private ContactUsView view;
    /**
     * Only the options request carries this tag; the submit request is sent without one.
     */
    private Object tag;
    public String name;
    public String phone;
    public String email;
    public String orderNumber;
    public String message;
    public int category;
    /**
     * Starts as an empty list. Whatever it holds when submitContactUs runs becomes the upload's
     * file parts.
     */
    public List<File> attachments = new ArrayList<>();

    public ContactUsPresenter(Object tag, ContactUsView view) {
        this.tag = tag;
        this.view = view;
    }

    public void clearAttachments() {
        if (attachments != null) {
            attachments.clear();
        }
    }

    public void submitContactUs() {
        if (view != null) {
            view.onSubmitStart();
        }

        // Left null rather than an empty array when there is nothing to attach.
        MultipartBody.Part[] files = null;
        if (attachments != null && !attachments.isEmpty()) {
            files = MultipartUtils.createParts("image[]", attachments);
        }

        JmHttp.apis().uploadContactUs(name, email, message, orderNumber, phone, category, files).enqueue(new CustomBgCallback<BaseResp<JsonObject>>() {
            @Override
            public void onFail(String msg) {
                if (view == null) {
                    return;
                }
                view.onSubmitFailed();
            }

            @Override
            public void onResult(BaseResp<JsonObject> response) {
                if (view == null) {
                    return;
                }

                // Missing data or a missing images_url array gives an empty list, so analytics
                // always receives a list. Each element is read as a string, so a two-URL array
                // gives a two-item list.
                JsonArray images_url = response.data != null ? response.data.getAsJsonArray("images_url") : null;
                List<String> images = new ArrayList<>();
                if (images_url != null) {
                    for (int i = 0; i < images_url.size(); i++) {
                        images.add(images_url.get(i).getAsString());
                    }
                }
                // Log submitted contact us form
                AnalyticsTracker.trackContactUs(category, orderNumber, message, images);

                // Analytics was logged above before this check, so a rejected submission is
                // tracked as well.
                if (response.isSuccess()) {
                    view.onSubmitSuccess();
                } else {
                    view.onSubmitFailed();
                }
            }
        });
    }

    /**
     * A null or empty list clears the current files. Otherwise the list is rebuilt from the paths
     * and keeps only those that name an existing regular file. For example, given a.jpg and
     * missing.jpg where only the first exists, the result holds one file.
     */
    public void setAttachments(List<String> attachments) {
        if (attachments == null || (attachments.size() == 0 && this.attachments != null)) {
            this.attachments.clear();
            return;
        }

        if (this.attachments == null) {
            this.attachments = new ArrayList<>();
        }

        this.attachments.clear();

        for (String file : attachments) {
            File f = new File(file);
            if (f.isFile()) {
                this.attachments.add(f);
            }
        }
    }

    public void loadOptions() {
        if (view != null) {
            view.onLoadStart();
        }
        JmHttp.apis().getContactUsOptions().tag(tag).enqueue(new CustomBgCallback<BaseResp<List<String>>>() {

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.onError(msg);
                }
            }

            @Override
            public void onResult(BaseResp<List<String>> response) {
                // A non-success response goes to onError with the server message, and
                // onOptionsLoaded is not called.
                if (response.isSuccess()) {
                    if (view != null) {
                        view.onOptionsLoaded(response.getData());
                    }
                } else {
                    if (view != null) {
                        view.onError(response.getMsg());
                    }
                }
            }
        });
    }
}
