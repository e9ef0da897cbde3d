/*
 * ArrayAdapter that draws each string as a TextView and marks one selected position with a
 * rounded, theme-colored background and inverted text. Positions in disabledPositions are greyed
 * and disabled. Tapping an item stores it as selected, redraws the list, calls
 * VibrationHelper.vibrate with 10, and forwards the tap to itemClickListener.
 */
package com.zenvitor.app.cardform.utils;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvitor.app.res.CardFormLayouts;
import com.zenvitor.app.res.DimenRes;

import java.util.ArrayList;
import java.util.List;

public class ExpirationDateAdapter extends ArrayAdapter<String> {
    private NExpirationDateDialogTheme theme;
    private ShapeDrawable selectedBackground;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    private List<Integer> disabledPositions = new ArrayList<>();

    public ExpirationDateAdapter(Context context, NExpirationDateDialogTheme theme,
                                 List<String> strings) {
        super(context, CardFormLayouts.nbt_expiration_date_item, strings);
        this.theme = theme;
        float radius = context.getResources()
                .getDimension(DimenRes.nbt_expiration_date_item_selected_background_radius);
        // RoundRectShape takes an x and y radius for each of the four corners, hence eight equal
        // values.
        float[] radii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
        selectedBackground = new ShapeDrawable(new RoundRectShape(radii, null, null));
        selectedBackground.getPaint().setColor(theme.getSelectedItemBackground());
    }

    @Override public View getView(final int position, final View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);

        // Views are recycled, so enabled state, background and text color are reset on every call
        // rather than carried over from another position.
        textView.setEnabled(true);
        // Selection is checked first, so a selected position is drawn as selected even if it is
        // also in disabledPositions.
        if (selectedPosition == position) {
            textView.setBackgroundDrawable(selectedBackground);
            textView.setTextColor(theme.getItemInvertedTextColor());
        } else {
            textView.setBackgroundResource(android.R.color.transparent);
            if (disabledPositions.contains(position)) {
                textView.setTextColor(theme.getItemDisabledTextColor());
                textView.setEnabled(false);
            } else {
                textView.setTextColor(theme.getItemTextColor());
            }
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                VibrationHelper.vibrate(getContext(), 10);
                if (itemClickListener != null) {
                    // No AdapterView is passed, and the position doubles as the id.
                    itemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
        return textView;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setDisabledPositions(List<Integer> disabledPositions) {
        // The list is kept as given, so later changes by the caller appear on the next redraw.
        this.disabledPositions = disabledPositions;
        notifyDataSetChanged();
    }
}
