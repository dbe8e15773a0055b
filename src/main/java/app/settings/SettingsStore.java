/*
 * Wraps one private SharedPreferences file in typed getters and setters for panel layout, volume,
 * colour, account and ad-grant settings. Each getter reads one key and returns a hard-coded
 * default when that key has never been written, so a fresh install sees those defaults rather than
 * null. Each setter opens an editor, puts one value and calls apply(). apply() updates the
 * in-memory map at once and writes to disk in the background without reporting failure. A getter
 * and its setter must use the identical, case-sensitive key and the same value type for a write to
 * be read back.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    /**
     * Public, so callers can skip the typed accessors. Anything written here directly must use the
     * same key strings and value types as below, or the matching getter throws ClassCastException
     * when it reads that key.
     */
    public SharedPreferences prefs;

    public SettingsStore(Context context) {
        // Within one process every store opened with this name shares the
        // same preferences object, so all instances see each other's writes.
        prefs = context.getSharedPreferences("simzvolprefs", Context.MODE_PRIVATE);
    }

    /**
     * True while an Ads-Free, Ads-Product (reward) or Ads-VIP grant is held.
     */
    public Boolean isPrivileged() {
        // The OR short-circuits, so the flags are read in this order and reading stops at the
        // first true one. For example, adsFree false and AdsProduct true returns true without
        // reading adsVIP. Only the three flags are checked here; the stored grant times are never
        // compared with the clock.
        return getAdsFree() || getAdsProduct() || getAdsVIP();
    }

    /**
     * The signed-in user's id, written by the login sheet; "NA" until a user signs in.
     */
    public String getUserId() {
        return prefs.getString("UserId", "NA");
    }

    public Integer getMaxBrightnessValue() {
        return prefs.getInt("MaxBrightnessValue", 255);
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException before
     * anything is written; every Boolean setter here behaves the same.
     */
    public void setAppSubbed(Boolean value) {
        prefs.edit().putBoolean("AppSubbed", value).apply();
    }

    /**
     * Every getter here whose key ends in VId defaults to 10, so unset keys for different sliders
     * all read back as 10 until a value is stored.
     */
    public Integer getMedVId() {
        return prefs.getInt("MedVId", 10);
    }

    public void setAppVIP(Boolean value) {
        prefs.edit().putBoolean("AppVIP", value).apply();
    }

    /**
     * Defaults to true, so this option reads as on for a new install until false is stored under
     * MediaBack.
     */
    public Boolean getMediaBack() {
        return prefs.getBoolean("MediaBack", true);
    }

    /**
     * The Integer is unboxed for putInt, so a null argument throws NullPointerException; the same
     * holds for every Integer setter in this class.
     */
    public void setBrtVId(Integer value) {
        prefs.edit().putInt("BrtVId", value).apply();
    }

    public Integer getMediaUserVolume() {
        return prefs.getInt("MediaUserVolume", 0);
    }

    public void setBrightView(Boolean value) {
        prefs.edit().putBoolean("BrightView", value).apply();
    }

    /**
     * Unlike the small integer defaults elsewhere here, this getter returns 9999 whenever the key
     * is absent.
     */
    public Integer getNavBarHeight() {
        return prefs.getInt("NavBarHeight", 9999);
    }

    public void setBrightnessUserLevel(Integer value) {
        prefs.edit().putInt("BrightnessUserLevel", value).apply();
    }

    public Integer getNotVId() {
        return prefs.getInt("NotVId", 10);
    }

    public void setDarkUserLevel(Integer value) {
        prefs.edit().putInt("DarkUserLevel", value).apply();
    }

    /**
     * NotyBack, RingBack, VoiceBack and AlarmBack all default to false, while MediaBack alone
     * defaults to true. The view flags NotyView, AlarmView and InCallView also default to true.
     */
    public Boolean getNotyBack() {
        return prefs.getBoolean("NotyBack", false);
    }

    public void setDarkView(Boolean value) {
        prefs.edit().putBoolean("DarkView", value).apply();
    }

    public Boolean getNotyView() {
        return prefs.getBoolean("NotyView", true);
    }

    public void setDndBtn(Boolean value) {
        prefs.edit().putBoolean("DndBtn", value).apply();
    }

    public Integer getRinVId() {
        return prefs.getInt("RinVId", 10);
    }

    public void setDndVId(Integer value) {
        prefs.edit().putInt("DndVId", value).apply();
    }

    public Boolean getRingBack() {
        return prefs.getBoolean("RingBack", false);
    }

    public void setFloatingInactive(Boolean value) {
        prefs.edit().putBoolean("FloatingInactive", value).apply();
    }

    public Boolean getRingScreen() {
        return prefs.getBoolean("RingScreen", false);
    }

    public void setFloatingOutTouch(Boolean value) {
        prefs.edit().putBoolean("FloatingOutTouch", value).apply();
    }

    public Boolean getRotBtn() {
        return prefs.getBoolean("RotBtn", false);
    }

    public void setHomVId(Integer value) {
        prefs.edit().putInt("HomVId", value).apply();
    }

    public Integer getRotateVId() {
        return prefs.getInt("RotateVId", 10);
    }

    public void setInCallUserVolume(Integer value) {
        prefs.edit().putInt("InCallUserVolume", value).apply();
    }

    public Integer getScaleAnim() {
        return prefs.getInt("ScaleAnim", 2);
    }

    public void setInCallView(Boolean value) {
        prefs.edit().putBoolean("InCallView", value).apply();
    }

    /**
     * Stored as a String, not an int. Writing an int under this key through prefs would make this
     * getString call throw ClassCastException.
     */
    public String getScreenSize() {
        return prefs.getString("ScreenSize", "0");
    }

    /**
     * Nothing checks the text, so any string is stored as given, and getIndiColor returns it in
     * place of its "#F44336" default.
     */
    public void setIndiColor(String value) {
        prefs.edit().putString("IndiColor", value).apply();
    }

    /**
     * The colour defaults in this class are #RRGGBB strings, and they are returned as text, not as
     * parsed colour ints.
     */
    public String getProgColor() {
        return prefs.getString("ProgColor", "#D81B60");
    }

    public void setMedVId(Integer value) {
        prefs.edit().putInt("MedVId", value).apply();
    }

    public Integer getSeekType() {
        return prefs.getInt("SeekType", 0);
    }

    public void setMediaUserVolume(Integer value) {
        prefs.edit().putInt("MediaUserVolume", value).apply();
    }

    public Boolean getSetScreen() {
        return prefs.getBoolean("SetScreen", false);
    }

    public void setNotVId(Integer value) {
        prefs.edit().putInt("NotVId", value).apply();
    }

    public Boolean getTouchVib() {
        return prefs.getBoolean("TouchVib", false);
    }

    public void setNotyUserVolume(Integer value) {
        prefs.edit().putInt("NotyUserVolume", value).apply();
    }

    /**
     * Image, Name and Email all share the "NA" default with getUserId.
     */
    public String getImage() {
        return prefs.getString("Image", "NA");
    }

    public void setNotyView(Boolean value) {
        prefs.edit().putBoolean("NotyView", value).apply();
    }

    public String getName() {
        return prefs.getString("Name", "NA");
    }

    public void setRinVId(Integer value) {
        prefs.edit().putInt("RinVId", value).apply();
    }

    public Integer getVoiVId() {
        return prefs.getInt("VoiVId", 10);
    }

    public void setRingUserVolume(Integer value) {
        prefs.edit().putInt("RingUserVolume", value).apply();
    }

    public Boolean getVoiceBack() {
        return prefs.getBoolean("VoiceBack", false);
    }

    public void setRotBtn(Boolean value) {
        prefs.edit().putBoolean("RotBtn", value).apply();
    }

    public Boolean getVolAlways() {
        return prefs.getBoolean("VolAlways", false);
    }

    public void setRotateVId(Integer value) {
        prefs.edit().putInt("RotateVId", value).apply();
    }

    public Boolean getBGRemove() {
        return prefs.getBoolean("BGRemove", false);
    }

    public void setSetsMuVId(Integer value) {
        prefs.edit().putInt("SetsMuVId", value).apply();
    }

    public Integer getVolVId() {
        return prefs.getInt("VolVId", 10);
    }

    public void setSetsVId(Integer value) {
        prefs.edit().putInt("SetsVId", value).apply();
    }

    /**
     * The key is lower-case "adsFree", matching setAdsFree and isPrivileged. A write under
     * "AdsFree" would land in a different key that nothing here reads.
     */
    public Boolean getAdsFree() {
        return prefs.getBoolean("adsFree", false);
    }

    public Integer getVolVSubType() {
        return prefs.getInt("VolVSubType", 0);
    }

    public void setVoiVId(Integer value) {
        prefs.edit().putInt("VoiVId", value).apply();
    }

    /**
     * getLong returns a primitive long with default 0, unlike the boxed getters. AdsProductTime
     * and adsVIPTime work the same way.
     */
    public long getAdsFreeTime() {
        return prefs.getLong("adsFreeTime", 0);
    }

    public Integer getVolVType() {
        return prefs.getInt("VolVType", 1);
    }

    public void setVolAlways(Boolean value) {
        prefs.edit().putBoolean("VolAlways", value).apply();
    }

    /**
     * This key starts with a capital "Ads", while the Free and VIP flags use lower-case "ads";
     * setAdsProduct uses this same spelling.
     */
    public Boolean getAdsProduct() {
        return prefs.getBoolean("AdsProduct", false);
    }

    public Integer getVolumeAlign() {
        return prefs.getInt("VolumeAlign", 2);
    }

    public void setBGRemove(Boolean value) {
        prefs.edit().putBoolean("BGRemove", value).apply();
    }

    public long getAdsProductTime() {
        return prefs.getLong("AdsProductTime", 0);
    }

    public String getBGColor() {
        return prefs.getString("BGColor", "#FFFFFF");
    }

    public void setSeekOpq(Boolean value) {
        prefs.edit().putBoolean("SeekOpq", value).apply();
    }

    public Integer getAdsType() {
        return prefs.getInt("AdsType", 0);
    }

    public String getBtnColor() {
        return prefs.getString("BtnColor", "#000000");
    }

    public void setVolVId(Integer value) {
        prefs.edit().putInt("VolVId", value).apply();
    }

    public Boolean getAdsVIP() {
        return prefs.getBoolean("adsVIP", false);
    }

    public Boolean getVolumeIndi() {
        return prefs.getBoolean("VolumeIndi", false);
    }

    public void setVolVOri(Integer value) {
        prefs.edit().putInt("VolVOri", value).apply();
    }

    public long getAdsVIPTime() {
        return prefs.getLong("adsVIPTime", 0);
    }

    public Boolean getVolumeLongTap() {
        return prefs.getBoolean("VolumeLongTap", false);
    }

    public void setVolVSubType(Integer value) {
        prefs.edit().putInt("VolVSubType", value).apply();
    }

    public Integer getAlaVId() {
        return prefs.getInt("AlaVId", 10);
    }

    public String getPressColor() {
        return prefs.getString("PressColor", "#03DAC5");
    }

    public void setVolVType(Integer value) {
        prefs.edit().putInt("VolVType", value).apply();
    }

    public Boolean getAlarmBack() {
        return prefs.getBoolean("AlarmBack", false);
    }

    public Boolean getVolumeSilent() {
        return prefs.getBoolean("VolumeSilent", false);
    }

    public void setVolumeAlign(Integer value) {
        prefs.edit().putInt("VolumeAlign", value).apply();
    }

    public Boolean getAlarmView() {
        return prefs.getBoolean("AlarmView", true);
    }

    public Boolean getVolumeSingleTap() {
        return prefs.getBoolean("VolumeSingleTap", false);
    }

    public void setIconPadding(Integer value) {
        prefs.edit().putInt("IconPadding", value).apply();
    }

    /**
     * Neither AppPremium nor AppSubbed feeds isPrivileged, which reads only the three ad flags.
     */
    public Boolean getAppPremium() {
        return prefs.getBoolean("AppPremium", false);
    }

    public String getTxtColor() {
        return prefs.getString("TxtColor", "#000000");
    }

    public void setPressColor(String value) {
        prefs.edit().putString("PressColor", value).apply();
    }

    public Boolean getAppSubbed() {
        return prefs.getBoolean("AppSubbed", false);
    }

    public Integer getTxtSize() {
        return prefs.getInt("TxtSize", 13);
    }

    public void setVolumeSilent(Boolean value) {
        prefs.edit().putBoolean("VolumeSilent", value).apply();
    }

    public Integer getAppTheme() {
        return prefs.getInt("AppTheme", 0);
    }

    public Boolean getTxtVisibility() {
        return prefs.getBoolean("TxtVisibility", true);
    }

    public void setTxtColor(String value) {
        prefs.edit().putString("TxtColor", value).apply();
    }

    public Integer getBrtVId() {
        return prefs.getInt("BrtVId", 10);
    }

    public Integer getViewAlpha() {
        return prefs.getInt("ViewAlpha", 10);
    }

    public void setTxtVisibility(Boolean value) {
        prefs.edit().putBoolean("TxtVisibility", value).apply();
    }

    public Boolean getBrightView() {
        return prefs.getBoolean("BrightView", true);
    }

    public Integer getViewSize() {
        return prefs.getInt("ViewSize", 30);
    }

    /**
     * Defaults to 4. setDarkUserLevel stores whatever Integer it is given with no range check, so
     * callers must keep the value in the range they expect.
     */
    public Integer getDarkUserLevel() {
        return prefs.getInt("DarkUserLevel", 4);
    }

    public Integer getViewSpace() {
        return prefs.getInt("ViewSpace", 18);
    }

    public Boolean getDarkView() {
        return prefs.getBoolean("DarkView", true);
    }

    public Integer getViewType() {
        return prefs.getInt("ViewType", 1);
    }

    public Boolean getDndBtn() {
        return prefs.getBoolean("DndBtn", false);
    }

    /**
     * Writes the same key that getAdsFree and isPrivileged read. Because apply() updates memory
     * first, the next isPrivileged call sees the change even before the disk write finishes.
     */
    public void setAdsFree(Boolean value) {
        prefs.edit().putBoolean("adsFree", value).apply();
    }

    public Integer getDndVId() {
        return prefs.getInt("DndVId", 10);
    }

    public void setAdsProduct(Boolean value) {
        prefs.edit().putBoolean("AdsProduct", value).apply();
    }

    public String getEmail() {
        return prefs.getString("Email", "NA");
    }

    public void setAdsType(Integer value) {
        prefs.edit().putInt("AdsType", value).apply();
    }

    public Boolean getFloatMenu() {
        return prefs.getBoolean("FloatMenu", true);
    }

    public void setAdsVIP(Boolean value) {
        prefs.edit().putBoolean("adsVIP", value).apply();
    }

    public Boolean getFloatingInactive() {
        return prefs.getBoolean("FloatingInactive", false);
    }

    public void setAlaVId(Integer value) {
        prefs.edit().putInt("AlaVId", value).apply();
    }

    public Boolean getInCallView() {
        return prefs.getBoolean("InCallView", true);
    }

    public void setAlarmUserVolume(Integer value) {
        prefs.edit().putInt("AlarmUserVolume", value).apply();
    }

    public String getIndiColor() {
        return prefs.getString("IndiColor", "#F44336");
    }

    public void setAlarmView(Boolean value) {
        prefs.edit().putBoolean("AlarmView", value).apply();
    }

    public Integer getIndiWidth() {
        return prefs.getInt("IndiWidth", 3);
    }

    public void setAppPremium(Boolean value) {
        prefs.edit().putBoolean("AppPremium", value).apply();
    }

    public Boolean getLimitVib() {
        return prefs.getBoolean("LimitVib", false);
    }

    /**
     * Like the other String setters, this passes the value straight to putString with no
     * validation.
     */
    public void setAppSubSum(String value) {
        prefs.edit().putString("AppSubSum", value).apply();
    }
}
