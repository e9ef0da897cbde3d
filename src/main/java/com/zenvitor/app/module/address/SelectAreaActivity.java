/*
 * Lets the user pick an address in four levels (country, zone, city, block) through an
 * AreaSelectView, fetching each level's options from the server and sending the finished choice
 * back as an event. Through the AreaSelectCallback methods, the view can ask for a level's list
 * (loadAreas), report a pick (onAreaSelected) and hand over the final selection
 * (onSelectedAreasChanged). selectedAreas is the shared state. Each loader reads the parent
 * level's id from it, so a level can only be fetched after its parent has been picked. Extras from
 * the launching intent preset the levels and the opening page, and the country list is fetched
 * only when none was passed in.
 */
package com.zenvitor.app.module.address;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.account.model.CountryModel;
import com.zenvitor.app.module.address.model.BlockModel;
import com.zenvitor.app.module.address.model.CityModel;
import com.zenvitor.app.module.address.model.ZoneModel;
import com.library.areaselectview.AreaSelectView;
import com.library.areaselectview.model.Area;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SelectAreaActivity extends CustomActivity implements AreaSelectView.AreaSelectCallback {

    /**
     * Intent extra keys for each level, indexed like selectedAreas: index 0 is the country and
     * index 3 the block.
     */
    private final String[] levelNames = {"country", "zone", "city", "block"};
    private AreaSelectView areaSelectView;
    private LottieAnimationView loadingView;

    /**
     * Current pick for each level, 0 to 3. A slot stays null until an intent extra or
     * onAreaSelected fills it, and loadZones, loadCities and loadStreets read the id in the parent
     * slot.
     */
    private Area[] selectedAreas = new Area[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_select_area);
    }

    /**
     * Fetches the country list and installs it as the options for level 0. The loading animation
     * is shown in onStart and hidden in onComplete, and onResult merges the grouped countries
     * through flattenCountries before handing them to the view.
     */
    private void loadCountries() {
        JmHttp.apis().getCountryList()
                .tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<CountryModel>>() {
                    @Override
                    public void onComplete(Call<BaseResp<CountryModel>> call) {
                        super.onComplete(call);
                        hideLoading();
                    }

                    @Override
                    public void onStart(Call<BaseResp<CountryModel>> call) {
                        super.onStart(call);
                        showLoading();
                    }

                    @Override
                    public void onResult(BaseResp<CountryModel> t) {
                        List<CountryModel.CountriesModel> countries = t.getData().getCountries();
                        List<CountryModel.CountryInfoModel> countryInfos = flattenCountries(countries);
                        areaSelectView.setAreaLists(0, countryInfos);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    /**
     * Turns off looping, stops the animation and removes the view from layout; this undoes
     * showLoading.
     */
    private void hideLoading() {
        loadingView.loop(false);
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingView.loop(true);
        loadingView.playAnimation();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Restores a previous selection from the intent. It uses areaSelectView, so onContentInflated
     * must already have run.
     */
    @Override
    public void initData() {
        super.initData();
        // The country extra also gates reading the separate "countrymodel" extra, whose grouped
        // list becomes level 0's options. The chosen country is still set on the view even when
        // that model is absent.
        if (getIntent().hasExtra(levelNames[0])) {
            CountryModel countryModel = (CountryModel) getIntent().getSerializableExtra("countrymodel");
            if (countryModel != null) {
                areaSelectView.setAreaLists(0, flattenCountries(countryModel.getCountries()));
            }
            areaSelectView.setArea(0, (CountryModel.CountryInfoModel) getIntent().getSerializableExtra(levelNames[0]));
            // The area is read back from the view rather than taken from the extra, so this slot
            // matches what the view holds.
            this.selectedAreas[0] = areaSelectView.getArea(0);
        }
        if (getIntent().hasExtra(levelNames[1])) {
            areaSelectView.setArea(1, (ZoneModel.ZoneInfoModel) getIntent().getSerializableExtra(levelNames[1]));
            this.selectedAreas[1] = areaSelectView.getArea(1);
        }
        if (getIntent().hasExtra(levelNames[2])) {
            areaSelectView.setArea(2, (CityModel.CityInfoModel) getIntent().getSerializableExtra(levelNames[2]));
            this.selectedAreas[2] = areaSelectView.getArea(2);
        }
        if (getIntent().hasExtra(levelNames[3])) {
            areaSelectView.setArea(3, (BlockModel.BlockInfoModel) getIntent().getSerializableExtra(levelNames[3]));
            this.selectedAreas[3] = areaSelectView.getArea(3);
        }
        // Opens on the page given by "select_index", or on page 0 (country) when that extra is
        // absent.
        areaSelectView.selectPage(getIntent().getIntExtra("select_index", 0));
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        areaSelectView.setListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Skips the request when initData has already filled level 0 from the intent's country
        // model.
        if (StringUtils.isEmpty(areaSelectView.getAreaList(0))) {
            loadCountries();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        setupToolbar(getString(R.string.please_select), R.mipmap.ic_settle_icon_close_default, Color.WHITE);
        // Parses the animation from the app's assets on the calling thread, so loadingView has a
        // composition before its first show or hide.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this , "anim/loading.json");
        loadingView.setComposition(composition);
        // Starts hidden; each request's onStart shows it again.
        hideLoading();
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        // Both views are looked up here and must exist before initViews and initData use them.
        areaSelectView = (AreaSelectView) findViewById(R.id.area_select_view);
        loadingView = (LottieAnimationView) findViewById(R.id.loading_view);
    }

    /**
     * Requests the cities of the zone chosen at slot 1 and hands them to the view for level 2. If
     * no zone is chosen or its id is empty, nothing is sent and the listener is never called.
     */
    private void loadCities(final AreaSelectView.OnAreaLoadedListener listener) {
        if (selectedAreas[1] != null && !StringUtils.isEmpty(selectedAreas[1].getId())) {
            String id = selectedAreas[1].getId();
            JmHttp.apis().getCityList(id)
                    .tag(tag)
                    .enqueue(new CustomBgCallback<BaseResp<CityModel>>() {

                        @Override
                        public void onComplete(Call<BaseResp<CityModel>> call) {
                            super.onComplete(call);
                            hideLoading();
                        }

                        @Override
                        public void onStart(Call<BaseResp<CityModel>> call) {
                            super.onStart(call);
                            showLoading();
                        }

                        @Override
                        public void onResult(BaseResp<CityModel> t) {
                            // The response groups cities, and each group's list is appended in
                            // order. For example, groups of 3 and 2 cities give the view one list
                            // of 5.
                            List<CityModel.CitiesModel> countryModels = t.getData().getCities();
                            List<Area> countries = new ArrayList<>();
                            for (int i = 0; i < countryModels.size(); i++) {
                                countries.addAll(countryModels.get(i).getList());
                            }
                            listener.onLoaded(countries);
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
        }
    }

    /**
     * Same pattern as loadCities one level down: it uses the id of the city at slot 2 to fetch the
     * block list for level 3.
     */
    private void loadStreets(final AreaSelectView.OnAreaLoadedListener listener) {
        if (selectedAreas[2] != null && !StringUtils.isEmpty(selectedAreas[2].getId())) {
            String id = selectedAreas[2].getId();
            JmHttp.apis().getStreetsList(id)
                    .tag(tag)
                    .enqueue(new CustomBgCallback<BaseResp<BlockModel>>() {

                        @Override
                        public void onComplete(Call<BaseResp<BlockModel>> call) {
                            super.onComplete(call);
                            hideLoading();
                        }

                        @Override
                        public void onStart(Call<BaseResp<BlockModel>> call) {
                            super.onStart(call);
                            showLoading();
                        }

                        @Override
                        public void onResult(BaseResp<BlockModel> result) {
                            List<BlockModel.BlocksModel> countryModels = result.getData().getStreets();
                            List<Area> countries = new ArrayList<>();
                            for (int i = 0; i < countryModels.size(); i++) {
                                countries.addAll(countryModels.get(i).getList());
                            }
                            listener.onLoaded(countries);
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });

        }
    }

    /**
     * Maps the level the view asks for to the loader keyed by its parent: 1 loads zones, 2 cities
     * and 3 blocks. Level 0 and any other value do nothing here, because countries come from
     * loadCountries or from the intent.
     */
    @Override
    public void loadAreas(int level, AreaSelectView.OnAreaLoadedListener listener) {
        switch (level) {
            case 1:
                loadZones(listener);
                break;
            case 2:
                loadCities(listener);
                break;
            case 3:
                loadStreets(listener);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAreaSelected(int level, Area area) {
        // Records the pick for its level. level must be 0 to 3, or the array write throws
        // ArrayIndexOutOfBoundsException.
        selectedAreas[level] = area;
    }

    /**
     * Decodes an asset image into imageView. On IOException the error is logged and the view's
     * image is left as it was.
     */
    private void loadAssetImage(ImageView imageView, String relativePath) {
        try {
            InputStream asset = getAssets().open(relativePath);
            imageView.setImageDrawable(Drawable.createFromStream(asset, null));
            asset.close();
        } catch (IOException e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Merges country groups into one flat list in group order. An input that StringUtils counts as
     * empty yields a new empty list.
     */
    private List<CountryModel.CountryInfoModel> flattenCountries(List<CountryModel.CountriesModel> countryModels) {

        List<CountryModel.CountryInfoModel> response = new ArrayList<>();

        if (StringUtils.isEmpty(countryModels))
            return response;

        for (int i = 0; i < countryModels.size(); i++) {
            response.addAll(countryModels.get(i).getList());
        }

        return response;
    }

    @Override
    public void onSelectedAreasChanged(final Area[] selected) {
        // hand the chosen areas back to the caller through an event
        EventBusUtils.post(new ResultWrapper(600, selected));
        // The activity closes right after posting, so the caller receives the result only through
        // the event and must match code 600; no setResult is made.
        finish();
    }

    @Override
    public void loadImage(ImageView flagView, String country) {
        // Flag images live under the assets folder "country". For example, country "fr" loads
        // "country/fr.png".
        loadAssetImage(flagView, "country/" + country + ".png");

    }

    /**
     * Fetches the zones of the country chosen at slot 0 for level 1 and merges the grouped zones
     * into one list. Nothing is requested without a country id.
     */
    private void loadZones(final AreaSelectView.OnAreaLoadedListener listener) {
        if (selectedAreas[0] != null && !StringUtils.isEmpty(selectedAreas[0].getId())) {
            String id = selectedAreas[0].getId();
            JmHttp.apis().getAreaList(id)
                    .tag(tag)
                    .enqueue(new CustomBgCallback<BaseResp<ZoneModel>>() {
                        @Override
                        public void onComplete(Call<BaseResp<ZoneModel>> call) {
                            super.onComplete(call);
                            hideLoading();
                        }

                        @Override
                        public void onStart(Call<BaseResp<ZoneModel>> call) {
                            super.onStart(call);
                            showLoading();
                        }

                        @Override
                        public void onResult(BaseResp<ZoneModel> t) {
                            List<ZoneModel.ZonesModel> countryModels = t.getData().getZones();
                            List<Area> countries = new ArrayList<>();
                            for (int i = 0; i < countryModels.size(); i++) {
                                countries.addAll(countryModels.get(i).getList());
                            }
                            listener.onLoaded(countries);
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });

        }

    }
}
