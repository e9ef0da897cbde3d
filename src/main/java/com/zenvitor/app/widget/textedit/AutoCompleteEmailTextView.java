/*
 * Adds email suggestions and a clear button to an auto-complete text field. Typed text goes
 * through EmailHostFilter, which pairs the part before '@' with each host from a string-array
 * resource whose start matches the part after '@'. The adapter notification then drives a
 * DataSetObserver that sizes the drop-down to fit the space below the view. A touch listener and
 * the text-change hook share clearDrawable: they show the icon at the right edge while there is
 * text, and clear the text on a tap in that zone.
 */
package com.zenvitor.app.widget.textedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class AutoCompleteEmailTextView extends AppCompatAutoCompleteTextView implements TextWatcher {
    private ArrayAdapter<String> adapter;
    private Rect visibleRect = new Rect();
    /**
     * Row height used to estimate the drop-down height. init raises it to the theme's small list
     * item height when that is larger.
     */
    private int minItemHeight = dpToPx(48);
    /**
     * Six theme rows, or WRAP_CONTENT when the theme height read as zero (for example, after the
     * lookup threw).
     */
    private int maxDropDownHeight;

    /**
     * Host suffixes appended after '@' by the filter; init loads them from the email_host array.
     */
    private String[] mailHosts;
    private boolean limitDropDownHeight = true;

    private Drawable clearDrawable;

    // The compiled pattern is not kept
    static {
        Pattern.compile("[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?");
    }

    public AutoCompleteEmailTextView(Context context) {
        super(context);
        init(context);
    }

    public AutoCompleteEmailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoCompleteEmailTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs on text changes; with a clear drawable set, the right compound slot shows it only while
     * the text is non-empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (clearDrawable != null) {
            if (s.length() > 0) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
            } else {
                setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @SuppressLint("ClickableViewAccessibility")
    public void setClearButton(Drawable clearDrawable) {
        this.clearDrawable = clearDrawable;
        // Removing first keeps repeated calls from registering this view twice as its own watcher;
        // a null drawable leaves it unregistered and the icon hidden.
        removeTextChangedListener(this);
        if (this.clearDrawable != null) {
            final AutoCompleteEmailTextView textView = this;
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The hit zone is the drawable's intrinsic width just left of the right
                    // padding: width 600, padding 20 and icon 48 give taps with x > 532.
                    if (event.getX() > textView.getWidth() - textView.getPaddingRight() -
                            textView.clearDrawable.getIntrinsicWidth()) {
                        textView.setText("");
                        textView.setCompoundDrawables(null, null, null, null);
                    }
                    // Returning false lets the normal touch handling (cursor, focus) run after a
                    // clear.
                    return false;
                }
            });
            addTextChangedListener(this);
            setMinHeight(dpToPx(50));
        }
    }


    public void setLimitDropDownHeight(boolean limitDropDownHeight) {
        this.limitDropDownHeight = limitDropDownHeight;
    }

    /**
     * A null or empty array is ignored, so the hosts set earlier stay in use.
     */
    public void setMailHost(String[] mailHosts) {
        if (mailHosts == null || mailHosts.length == 0) {
            return;
        }
        this.mailHosts = mailHosts;
    }

    /**
     * Uses the system display metrics, not the view's context, and truncates: 48dp at density 2.75
     * gives 132.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }

    private void init(Context context) {
        float listPreferredItemHeight = 0;
        TypedArray typedArray;
        try {
            typedArray = context.getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.listPreferredItemHeightSmall});
            // Falls back to the current minItemHeight when the theme does not define the
            // attribute.
            listPreferredItemHeight = typedArray.getDimension(0, minItemHeight);
            typedArray.recycle();
        } catch (Exception e) {
            CrashUtils.recordException(e);
        }
        if (minItemHeight < listPreferredItemHeight) {
            minItemHeight = (int) listPreferredItemHeight;
        }
        if (listPreferredItemHeight != 0) {
            // Example: a 48dp theme row at density 2 is 96px, so maxDropDownHeight becomes 576px.
            maxDropDownHeight = (int) (listPreferredItemHeight * 6);
        } else {
            maxDropDownHeight = LayoutParams.WRAP_CONTENT;
        }
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1) {
            @Override
            public Filter getFilter() {
                return new EmailHostFilter(this);
            }
        };
        adapter.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                if (limitDropDownHeight) {
                    int position;
                    // The space below the field is the bottom of the visible window frame minus
                    // the bottom of this view's visible rectangle.
                    getWindowVisibleDisplayFrame(visibleRect);
                    position = visibleRect.bottom;
                    getGlobalVisibleRect(visibleRect);
                    int loc1 = visibleRect.bottom;
                    int dropHeight = minItemHeight * adapter.getCount();
                    // Example with 96px rows, max 576 and 10 items (960px): 1000px free caps at
                    // 576; 250px free is under three rows and wraps; 400px free fills exactly 400;
                    // with 3 items (288px) and 400px free it wraps.
                    if (position - loc1 > maxDropDownHeight) {
                        if (dropHeight > maxDropDownHeight) {
                            dropHeight = maxDropDownHeight;
                        } else {
                            dropHeight = LayoutParams.WRAP_CONTENT;
                        }
                    } else if (position - loc1 < minItemHeight * 3) {
                        dropHeight = LayoutParams.WRAP_CONTENT;
                    } else if (dropHeight <= position - loc1) {
                        dropHeight = LayoutParams.WRAP_CONTENT;
                    } else {
                        dropHeight = position - loc1;
                    }
                    setDropDownHeight(dropHeight);
                    try {
                        // A single suggestion equal to the lowercased text means the address is
                        // already complete, so the popup is closed.
                        if (adapter.getCount() == 1 &&
                                getText().toString().toLowerCase(Locale.US).equals(adapter.getItem(0))) {
                            dismissDropDown();
                        }
                    } catch (Exception e) {
                        CrashUtils.recordException(e);
                    }
                }
            }
        });
        setAdapter(adapter);
        setMailHost(context.getResources().getStringArray(R.array.email_host));

        Drawable d = ContextCompat.getDrawable(context, R.mipmap.ic_log_input_delete);
        d = DrawableCompat.wrap(d);
        DrawableCompat.setTint(d, getCurrentHintTextColor());
        setClearButton(d);
    }

    /**
     * A new instance is created on each getFilter call; performFiltering builds the list, and
     * publishResults fills the adapter, which fires the height observer.
     */
    private class EmailHostFilter extends Filter {
        private final ArrayAdapter adapter;

        private EmailHostFilter(ArrayAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.count = 0;
            results.values = Collections.emptyList();
            // Empty input keeps the zero-count result, which empties the suggestion list.
            if (!TextUtils.isEmpty(constraint)) {
                String input = constraint.toString().trim();
                // Input with more than one '@' yields no suggestions.
                if (input.indexOf("@") != input.lastIndexOf("@")) {
                    return results;
                }
                List<String> foundMailHosts = new ArrayList<>();
                // "Ann@gm" gives prefix "Ann" and partial host "gm". "ann@" splits to just ["ann"]
                // because split drops trailing empty strings, so every host is offered.
                String[] items = input.split("@");
                String emailPrefix;
                String partialMailHost = "";
                if (items.length == 0) {
                    emailPrefix = input;
                } else {
                    emailPrefix = items[0];
                }
                if (items.length > 1) {
                    partialMailHost = partialMailHost + items[1];
                    // Only the typed partial host is lowercased; the stored hosts are compared as
                    // they are, and the prefix keeps its case.
                    partialMailHost = partialMailHost.toLowerCase(Locale.US);
                }
                for (String mailHost : mailHosts) {
                    if (TextUtils.isEmpty(partialMailHost)) {
                        foundMailHosts.add(emailPrefix + "@" + mailHost);
                    } else if (mailHost.startsWith(partialMailHost)) {
                        foundMailHosts.add(emailPrefix + "@" + mailHost);
                    }
                }
                results.count = foundMailHosts.size();
                results.values = foundMailHosts;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            @SuppressWarnings("unchecked")
            List<String> items = (List<String>) results.values;
            // Notifications stay off for clear() so that only addAll fires one onChanged with the
            // final list. In the empty case, notifications are turned on before clear() so the
            // observer still runs.
            adapter.setNotifyOnChange(false);
            if (results.count > 0) {
                adapter.clear();
                adapter.setNotifyOnChange(true);
                adapter.addAll(items);
            } else {
                adapter.setNotifyOnChange(true);
                adapter.clear();
            }
        }
    }
}
