/*
 * Shows a list of title rows and country rows in a RecyclerView, mapping each item's type to a
 * layout through a type-to-layout table that the constructor fills in. Country rows get a name, a
 * flag read from the app's assets and a radio button that is checked only for the row whose id
 * matches the selected id. Row clicks go to an optional listener. findTitlePosition lets a caller
 * find the index of a title row by its text. Changing the selected id rebinds every row.
 */
package com.dallatix.countrylayout.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.countrylayout.R;
import com.dallatix.countrylayout.IdRes;
import com.dallatix.countrylayout.listener.OnCountryClickListener;
import com.dallatix.countrylayout.model.Country;
import com.dallatix.countrylayout.model.CountryListItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared against each country's countryId when a row is bound; null or empty means no row is
     * checked.
     */
    private String selectedCountryId;
    private Context context;
    private List<CountryListItem> items;
    /**
     * Maps a view type to a layout resource id and is read in onCreateViewHolder.
     */
    private SparseIntArray itemTypes;
    private OnCountryClickListener clickListener;

    public CountryListAdapter(Context context, String selectedCountryId, List<CountryListItem> items) {
        this.context = context;
        this.selectedCountryId = selectedCountryId;
        this.items = items;
        addItemType(CountryListItem.TYPE_TITLE, R.layout.item_country_title);
        addItemType(CountryListItem.TYPE_COUNTRY, R.layout.item_country_name);
    }

    /**
     * A later call with the same type replaces the earlier layout. The table is created on first
     * use because the constructor calls this before the field has any value.
     */
    protected void addItemType(int type, int layoutId) {
        if (itemTypes == null)
            itemTypes = new SparseIntArray();
        itemTypes.put(type, layoutId);
    }


    /**
     * Redraws all rows because any row may gain or lose its check.
     */
    public void setSelectedCountryId(String selectedCountryId) {
        this.selectedCountryId = selectedCountryId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type field, so it must be a key registered with
        // addItemType.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CountryListItem item = items.get(position);
        // onCreateViewHolder chooses the holder class from the same type, so a title item always
        // arrives with a TitleViewHolder.
        if(holder instanceof TitleViewHolder){
            ((TitleViewHolder) holder).titleView.setText(items.get(position).title);
        }else {
            CountryViewHolder viewHolder = (CountryViewHolder) holder;
            final Country country = item.country;
            viewHolder.nameView.setText(country.conntryName);
            // For example, a simpleName of "ab" gives the asset path "country/ab.png".
            String countryAssets = "country/"+country.simpleName+".png";
            loadFlag(((CountryViewHolder) holder).flagView, countryAssets);
            // The radio is also set to false explicitly, since a recycled holder may still carry
            // the check from another country.
            if (!TextUtils.isEmpty(selectedCountryId) && selectedCountryId.equals(country.countryId)) {
                ((CountryViewHolder) holder).defaultRadio.setChecked(true);
            } else {
                ((CountryViewHolder) holder).defaultRadio.setChecked(false);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if(clickListener!=null){
                        clickListener.onCountryClick(country);
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // Looks up the layout for this view type and inflates it without attaching, because
        // RecyclerView adds the view itself.
        View inder = inflater.inflate(itemTypes.get(viewType), parent, false);
        // Any type other than TYPE_TITLE gets a country holder.
        if(CountryListItem.TYPE_TITLE == viewType){
            return new TitleViewHolder(inder);
        }else {
            return new CountryViewHolder(inder);
        }
    }

    /**
     * Decodes the asset into a Drawable. If opening fails, the stack trace is printed and the
     * image view keeps whatever it showed before.
     */
    private void loadFlag(ImageView flagView, String countryAssets) {
        try {
            InputStream open = context.getAssets().open(countryAssets);
            Drawable drawable = Drawable.createFromStream(open, null);
            flagView.setImageDrawable(drawable);
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans in order and returns the index of the first title item whose text equals compareTitle,
     * or -1 if none does.
     */
    public int findTitlePosition(String compareTitle) {
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i).type == CountryListItem.TYPE_TITLE && items.get(i).title.equals(compareTitle)){
                return i;
            }

        }
        return -1;
    }

    public void setOnCountryClickListener(OnCountryClickListener listener){
        this.clickListener = listener;
    }

    /**
     * Holds the three views of a country row, looked up once per inflated view.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder{
        ImageView flagView;
        TextView nameView;
        AppCompatRadioButton defaultRadio;

        CountryViewHolder(View inder) {
            super(inder);
            flagView = inder.findViewById(IdRes.iv_country_logo);
            nameView = inder.findViewById(IdRes.tv_country_name);
            defaultRadio = inder.findViewById(IdRes.rb_select_default);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TitleViewHolder(View inder) {
            super(inder);
            titleView = inder.findViewById(IdRes.tv_country_title);
        }
    }
}
