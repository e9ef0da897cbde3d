/*
 * Renders each language option as a row with its display text and a radio button checked only for
 * the option whose value matches the app's current language key.
 */
package com.zenvitor.app.module.setting.language;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.module.common.model.CommonDataModel;

import java.util.List;

public class LanguageAdapter extends
		AnimAdapter<CommonDataModel.LanguageModel.ValueModel, BaseViewHolder> {

	public LanguageAdapter(
			List<CommonDataModel.LanguageModel.ValueModel> data) {
		super(R.layout.setting_item_language, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, CommonDataModel.LanguageModel.ValueModel item) {
		helper.setText(R.id.tv_language_name, item.getText());
		AppCompatRadioButton rbBox = helper.getView(R.id.rb_select);

		// Both branches set the state because rows are recycled; without the else, a reused row
		// would keep the previous item's check.
		if (AppState.getInstance().languageKey.equals(item.getValue())) {
			rbBox.setChecked(true);
		} else {
			rbBox.setChecked(false);
		}
	}
}
