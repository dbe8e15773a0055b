package app.icons;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.torrenex.volumecontrol.R;

import app.settings.SettingsStore;
import app.ui2.AdDialog;

public class AdSettingsFragment extends androidx.fragment.app.n {

    public static final int DEFAULT_CHOICE = 0;
    public View rootView;

    public ConsentForm consentForm;
    public Context context;
    public Activity activity;

    public Button updateConsentButton;

    public SettingsStore adsPreferences;
    public RadioGroup admobRadioGroup;
    public RadioGroup fullAdsRadioGroup;
    public RadioGroup openAdsRadioGroup;



    @Override
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ads, container, false);

        analytics.AnalyticsTracker.getInstance().setCustomKey("screen_key", "AdSettingsFragment");

        context = p();
        activity = l();

        adsPreferences = new SettingsStore(context);

        admobRadioGroup = rootView.findViewById(R.id.admob_radioGroup);
        fullAdsRadioGroup = rootView.findViewById(R.id.full_ads_radioGroup);
        openAdsRadioGroup = rootView.findViewById(R.id.open_ads_radioGroup);

        // The stored value is used as a child index. Anything outside 0..childCount-1 gives null,
        // and setChecked then throws NullPointerException. A missing value selects the first
        // button.
        RadioButton adsTypeRadioButton = (RadioButton) admobRadioGroup.getChildAt(adsPreferences.getAdsType());
        adsTypeRadioButton.setChecked(true);

        // Same index rule, read from "AdsTime" with 0 as the default.
        RadioButton fullAdsRadioButton = (RadioButton) fullAdsRadioGroup.getChildAt(adsPreferences.prefs.getInt("AdsTime", 0));
        fullAdsRadioButton.setChecked(true);

        // Same index rule, read from "OpenAdsTimer" with 0 as the default.
        RadioButton openAdsRadioButton = (RadioButton) openAdsRadioGroup.getChildAt(adsPreferences.prefs.getInt("OpenAdsTimer", 0));
        openAdsRadioButton.setChecked(true);

        updateConsentButton = rootView.findViewById(R.id.eu_user_upd);

        if(ConsentInformation.getInstance(context).f()) {
            updateConsentButton.setVisibility(View.VISIBLE);
        } else {
            updateConsentButton.setVisibility(View.GONE);
        }

        // Listeners are attached only after the initial buttons are checked, so restoring the
        // saved state does not write it back.
        admobRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // A cleared group reports -1. Looking it up would return null.
                if(checkedId == -1) {
                    return;
                }
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                // Saving uses the button's hint, but restoring uses its position. A round trip
                // works only when the hint equals the index, e.g. the third button has hint "2". A
                // non-numeric hint throws NumberFormatException.
                final int tag = Integer.parseInt(radioButton.getHint().toString());
                // A hint of "-1" leaves the stored choice unchanged.
                if(radioButton.isChecked() && tag != -1) {
                    adsPreferences.setAdsType(tag);
                }
            }
        });

        fullAdsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(checkedId == -1) {
                    return;
                }
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                final int tag = Integer.parseInt(radioButton.getHint().toString());
                if(radioButton.isChecked() && tag != -1) {
                    // Writes the same "AdsTime" key that is read above to restore the selection.
                    adsPreferences.prefs.edit().putInt("AdsTime", tag).apply();
                }
            }
        });

        openAdsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(checkedId == -1) {
                    return;
                }
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                final int tag = Integer.parseInt(radioButton.getHint().toString());
                if(radioButton.isChecked() && tag != -1) {
                    // Writes the same "OpenAdsTimer" key that is read above to restore the
                    // selection.
                    adsPreferences.prefs.edit().putInt("OpenAdsTimer", tag).apply();
                }
            }
        });

        updateConsentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] publisherIds = {"YOUR_PUBLISHER_ID"};
                ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                consentInformation.i(publisherIds, new ConsentUpdateHandler(AdSettingsFragment.this));
            }
        });

        Button adDisplayButton = rootView.findViewById(R.id.frag_ad_display);

        adDisplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdDialog.showAd(activity, adsPreferences, true);
            }
        });

        return rootView;
    }
}
