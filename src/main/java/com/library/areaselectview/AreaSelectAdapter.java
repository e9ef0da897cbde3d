/*
 * Fills a RecyclerView with a mixed list of letter headers, selectable areas and a free-text entry
 * row, and tracks one selected area. getItemViewType picks the row kind from each element,
 * createItemViewHolder (supplied by a subclass) inflates the matching holder, and onBindViewHolder
 * wires clicks that update selectedArea, redraw every row and forward an Area to the
 * OnAreaClickListener. The items list is filled from outside, so callers must notify the adapter
 * afterwards. level only changes the prompt texts of the entry row.
 */
package com.library.areaselectview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.library.areaselectview.model.Area;
import com.library.areaselectview.model.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表适配器
 */

public abstract class AreaSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Page depth this adapter serves; only the entry row reads it, where 2 selects the city
     * prompts and any other value the street/block prompts.
     */
    int level = 0;

    public static final int LetterViewType = 0;

    public static final int AreaViewType = 1;

    public static final int InputViewType = 2;

    /**
     * Holds LetterHeader and Area objects in display order; it is replaced and filled from
     * outside, so any change needs a notify call before the list redraws.
     */
    protected List items = new ArrayList();

    public List getItems() {
        return items;
    }

    /**
     * Row whose radio button is checked, matched by id; an id of "0" marks a value typed into the
     * entry row.
     */
    Area selectedArea;

    OnAreaClickListener listener;

    private Context context;

    public AreaSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // An Area with id "0" is shown as the text-entry row instead of a selectable row; getId
        // must not be null here.
        if (items.get(position) instanceof Area) {
            if (((Area) items.get(position)).getId().equals("0")) {
                return InputViewType;
            }
            return AreaViewType;
        }

        if (items.get(position) instanceof LetterHeader) {
            return LetterViewType;
        }

        // Any other object falls back to the default type 0, the same value as LetterViewType.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AreaViewHolder) {
            final AreaViewHolder areaHolder = (AreaViewHolder) holder;
            final Area item = (Area) items.get(position);
            if (item == null) {
                return;
            }

            areaHolder.nameText.setText(item.getName());
            // Holders are recycled, so the flag is cleared before an optional reload; otherwise a
            // country's flag could stay on a row that has none. Layouts without iv_flag leave
            // flagImage null.
            if (areaHolder.flagImage != null) {
                areaHolder.flagImage.setImageDrawable(null);
            }
            if (item instanceof Country) {
                if (!TextUtils.isEmpty(((Country) item).getAbbr())) {
                    loadImage(areaHolder.flagImage, ((Country) item).getAbbr());
                }
            }
            // Only a non-empty id equal to this row's id checks the radio, so nothing is checked
            // while selectedArea is null.
            areaHolder.radioButton.setChecked(selectedArea != null
                    && !TextUtils.isEmpty(selectedArea.getId())
                    && selectedArea.getId().equals(item.getId()));

            areaHolder.itemView.setTag(item);
            // The click stores the item and redraws all rows so the previous radio unchecks. It
            // then reports the area read back from the view tag.
            areaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedArea = item;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onAreaClick((Area) v.getTag());
                    }
                }
            });
        } else if (holder instanceof LetterViewHolder) {
            LetterViewHolder letterHolder = (LetterViewHolder) holder;
            LetterHeader header = (LetterHeader) items.get(position);

            letterHolder.letterText.setText(header.letter);
        } else if (holder instanceof InputViewHolder) {

            final InputViewHolder inputHolder = (InputViewHolder) holder;

            // Level 2 shows the city prompt and hint; every other level shows the street/block
            // variants.
            String tips = context.getString(level == 2 ?
                    R.string.please_select_your_city : R.string.please_select_your_street);
            String hint = context.getString(level == 2 ?
                    R.string.please_enter_your_city : R.string.please_enter_your_block);

            inputHolder.tipsText.setText(tips);
            inputHolder.blockInput.setHint(hint);

            // When the current selection came from this entry row, its name is written back into
            // the field. The post defers the write to a later pass of the main thread's message
            // queue.
            if (selectedArea != null && "0".equals(selectedArea.getId())) {
                inputHolder.blockInput.post(new Runnable() {
                    @Override
                    public void run() {
                        inputHolder.blockInput.setText(selectedArea.getName());
                    }
                });
            }

            inputHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    // Empty input is ignored, so no area is reported.
                    if (TextUtils.isEmpty(inputHolder.blockInput.getText().toString())) {
                        return;
                    }

                    if (context instanceof Activity) {
                        hideKeyboard((Activity) context);
                    }

                    // The reported area reads the EditText each time getName is called, so its
                    // name follows later edits and is not fixed at click time. Its id "0" and the
                    // missing next level come from EmptyArea.
                    listener.onAreaClick(new EmptyArea() {
                        @Override
                        public String getName() {
                            return inputHolder.blockInput.getText().toString();
                        }

                    });
                }
            });
        }
    }

    protected abstract void loadImage(ImageView imageView, String path);

    /**
     * 设置选择的区域
     *
     * @param area
     */
    public AreaSelectAdapter setSelectedArea(Area area) {
        // A null area leaves the current selection unchanged instead of clearing it.
        if (area == null) {
            return this;
        }
        // Redraws only when the id differs, so setting an equal area again does nothing;
        // area.getId must not be null.
        if (selectedArea == null || !area.getId().equals(selectedArea.getId())) {
            this.selectedArea = area;
            notifyDataSetChanged();
        }
        return this;
    }

    public AreaSelectAdapter setOnAreaClickListener(OnAreaClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 区域点击事件
     */
    public interface OnAreaClickListener {
        void onAreaClick(Area area);
    }

    public AreaSelectAdapter setLevel(int level) {
        this.level = level;
        return this;
    }

    /**
     * Hides the soft keyboard through the window's decor view. It does nothing when the decor view
     * is not yet created or the service is missing, and any exception is printed instead of
     * thrown.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm;
        try {
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View localView = activity.getWindow().peekDecorView();
            if (imm == null || localView == null) {
                return;
            }
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a selectable row; flagImage may be null when the inflated layout has no iv_flag view.
     */
    public static class AreaViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView flagImage;

        AppCompatRadioButton radioButton;

        AppCompatTextView nameText;

        public AreaViewHolder(View itemView) {
            super(itemView);
            flagImage = itemView.findViewById(R.id.iv_flag);
            radioButton = itemView.findViewById(R.id.iv_select_radio);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    public static class InputViewHolder extends RecyclerView.ViewHolder {
        EditText blockInput;

        TextView tipsText;

        View confirmButton;

        public InputViewHolder(View itemView) {
            super(itemView);
            blockInput = itemView.findViewById(R.id.etBlock);
            confirmButton = itemView.findViewById(R.id.confirm);
            tipsText = itemView.findViewById(R.id.tips);
        }
    }

    /**
     * Section marker whose letter is shown as the header text and is matched against side-bar
     * letters to find where to scroll.
     */
    public static class LetterHeader {
        public String letter;

        public LetterHeader(String letter) {
            this.letter = letter;
        }
    }

    public static class LetterViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView letterText;

        public LetterViewHolder(View itemView) {
            super(itemView);
            letterText = itemView.findViewById(R.id.tv_letter);
        }
    }

    /**
     * Base for typed-in areas. The fixed id "0" makes getItemViewType treat it as the entry row
     * and makes a selection of it prefill the field. It never reports a next level, and subclasses
     * supply only getName.
     */
    public static abstract class EmptyArea implements Area {

        @Override
        public String getId() {
            return "0";
        }

        @Override
        public boolean haveNextLevel() {
            return false;
        }
    }
}
