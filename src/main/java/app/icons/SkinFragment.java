/*
 * Lets the user pick a volume-panel skin, an alignment for skins 1 to 3 and a view sub-type for
 * skin 7, writing each choice to SettingsStore as it is made. onCreateView inflates the layout,
 * wires the listeners and resets values a non-Pro user may not keep. It then reads the stored skin
 * back, highlights it and clicks the stored alignment button so that button's listener redraws the
 * preview. A skin click sets currentSkin before calling selectAlign, which in turn clicks an align
 * button; the align listeners test currentSkin, so that order matters. Sub-type popup choices go
 * to SubTypeMenuListener, which reads and writes this fragment's public fields.
 */
package app.icons;

import static androidx.core.content.ContextCompat.getDrawable;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.torrenex.volumecontrol.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import analytics.AnalyticsTracker;
import app.settings.SettingsStore;
import app.settings.ToastHelper;

public class SkinFragment extends Fragment {

    /**
     * Opens the sub-type popup anchored on popupAnchor, with the item at the index equal to the
     * stored sub-type shown as checked.
     */
    public final View.OnClickListener subTypeMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Wrapping the context applies popupMenuStyle to the popup without changing the
            // fragment's own theme.
            Context wrapper = new ContextThemeWrapper(popupAnchor.getContext(), R.style.popupMenuStyle);
            PopupMenu popupMenu = new PopupMenu(wrapper, popupAnchor, Gravity.CENTER);

            popupMenu.getMenuInflater().inflate(R.menu.sub_type_menu, popupMenu.getMenu());
            popupMenu.getMenu().getItem(skinSettings.getVolVSubType()).setChecked(true);

            // Both listeners receive this fragment so they can reach its views and settings.
            popupMenu.setOnMenuItemClickListener(new SubTypeMenuListener(SkinFragment.this));
            popupMenu.setOnDismissListener(new MenuDismissListener(SkinFragment.this));

            popupMenu.show();
        }
    };

    // Skins that offer a choice of sub-type view
    public static final Set<Integer> multiTypeSkins = new HashSet<>(Arrays.asList(7,8,9,10));

    /**
     * Attached in place of skinClickListener to skins 2, 4, 6 and 7 for non-Pro users, so tapping
     * those tiles only shows a notice and changes no setting.
     */
    public View.OnClickListener proNoticeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ToastHelper.makeStyledToast(getContext(), "Upgrade to Pro user to use this feature", 0, 5).show();
        }
    };

    /**
     * Handles a tap on any of the seven skin tiles and stores the new skin with its default
     * orientation and sub-type.
     */
    public View.OnClickListener skinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping the skin that is already selected returns early, so its stored orientation
            // and sub-type stay as they are.
            if (view.getId() == getResources().getIdentifier("skin_lay_" + currentSkin, "id", context.getPackageName())) {
                return;
            }

            // Walks skins 1 to 7 by resource name: the tapped tile gets the selected outline and a
            // visible tick, and every other tile gets the plain outline and a hidden tick.
            for(int sknIdx = 1 ; sknIdx < 8 ; sknIdx++) {
                RelativeLayout layout = rootView.findViewById(getResources().getIdentifier("skin_lay_" + sknIdx, "id", context.getPackageName()));

                ImageView tick = rootView.findViewById(getResources().getIdentifier("tick_" + sknIdx, "id", context.getPackageName()));

                if (view.getId() == layout.getId()) {
                    layout.setBackground(getDrawable(context, R.drawable.skin_outline_0));
                    tick.setVisibility(View.VISIBLE);
                    // currentSkin is set before selectAlign below because the align listeners only
                    // save orientation when currentSkin matches their skin.
                    currentSkin = sknIdx;
                    skinSettings.setVolVType(sknIdx);

                    // Skins 1 to 3 start on their first alignment: tapping skin 2 highlights
                    // align_21, saves orientation 1 and sub-type 1, and selectAlign clicks
                    // align_21 so alignListener2 switches the preview to type_2_1.
                    if (currentSkin == 1 || currentSkin == 2 || currentSkin == 3) {
                        rootView.findViewById(getResources().getIdentifier("align_" + currentSkin + "1", "id", context.getPackageName())).setBackground(getDrawable(context, R.drawable.button_bg));

                        skinSettings.setVolVOri(1);
                        skinSettings.setVolVSubType(1);
                        selectAlign("align_" + currentSkin + "1", true);
                    }
                    else {
                        // For skins 4 to 7 the built name, such as align_51, matches none of the
                        // six align buttons, so selectAlign only unhighlights all of them.
                        skinSettings.setVolVOri(2);
                        selectAlign("align_" + currentSkin + "1", false);
                    }

                    // Choosing skin 7 always restarts at sub-type 0, and the label and preview are
                    // reset to match.
                    if (sknIdx == 7) {
                        skinSettings.setVolVSubType(0);
                        typeText.setText("FULL VIEW");
                        typeImage7.setImageResource(R.drawable.type_7_0);
                    }

                    // These run after the orientation set above, so skins 5 to 7 end with
                    // orientation 1 and skin 4 ends with 2.
                    if (sknIdx == 5 || sknIdx == 6 || sknIdx == 7) {
                        skinSettings.setVolVOri(1);
                    }
                    else if (sknIdx == 4) {
                        skinSettings.setVolVOri(2);
                    }
                }
                else {
                    layout.setBackground(getDrawable(context, R.drawable.skin_outline_1));
                    tick.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Shared by align_11 and align_12, and any view other than align_11 is treated as align_12.
     * The preview image changes whichever skin is selected, but the highlight and the saved
     * orientation (1 for the first button, 2 for the second) change only while skin 1 is current.
     */
    public View.OnClickListener alignListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.align_11) {
                typeImage1.setImageResource(R.drawable.type_1_1);

                if (currentSkin == 1) {
                    view.setBackground(getDrawable(context, R.drawable.button_bg));
                    alignButton12.setBackground(getDrawable(context, R.drawable.button_bg_un));

                    skinSettings.setVolVOri(1);
                }
            }
            else {
                typeImage1.setImageResource(R.drawable.type_1_2);

                if (currentSkin == 1) {
                    view.setBackground(getDrawable(context, R.drawable.button_bg));
                    alignButton11.setBackground(getDrawable(context, R.drawable.button_bg_un));

                    skinSettings.setVolVOri(2);
                }
            }
        }
    };

    /**
     * Same pattern as alignListener1, for skin 2's buttons align_21 and align_22.
     */
    public View.OnClickListener alignListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.align_21) {
                typeImage2.setImageResource(R.drawable.type_2_1);

                if (currentSkin == 2) {
                    view.setBackground(getDrawable(context, R.drawable.button_bg));
                    alignButton22.setBackground(getDrawable(context, R.drawable.button_bg_un));

                    skinSettings.setVolVOri(1);
                }
            }
            else {
                typeImage2.setImageResource(R.drawable.type_2_2);

                if (currentSkin == 2) {
                    view.setBackground(getDrawable(context, R.drawable.button_bg));
                    alignButton21.setBackground(getDrawable(context, R.drawable.button_bg_un));

                    skinSettings.setVolVOri(2);
                }
            }
        }
    };

    /**
     * Same pattern as alignListener1, for skin 3's buttons align_31 and align_32.
     */
    public View.OnClickListener alignListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.align_31) {
                typeImage3.setImageResource(R.drawable.type_3_1);

                if (currentSkin == 3) {
                    view.setBackground(getDrawable(context, R.drawable.button_bg));
                    alignButton32.setBackground(getDrawable(context, R.drawable.button_bg_un));

                    skinSettings.setVolVOri(1);
                }
            }
            else {
                typeImage3.setImageResource(R.drawable.type_3_2);

                if (currentSkin == 3) {
                    view.setBackground(getDrawable(context, R.drawable.button_bg));
                    alignButton31.setBackground(getDrawable(context, R.drawable.button_bg_un));

                    skinSettings.setVolVOri(2);
                }
            }
        }
    };

    /**
     * Set in onCreateView; the listeners use it, so they work only after the view has been
     * created.
     */
    public Context context;

    public View rootView;
    public AutoCompleteTextView typeText;
    public TextInputLayout typeInputLayout;
    public View popupAnchor;
    /**
     * Overwritten in onCreateView by the stored premium flag, which decides which tiles get
     * skinClickListener.
     */
    public Boolean isPro = false;

    public SettingsStore skinSettings;

    /**
     * Mirrors the stored skin type. It is read in onCreateView, updated by skin taps, and checked
     * by the align and sub-type listeners before they save anything.
     */
    public int currentSkin;
    /**
     * Read once in onCreateView to restore the sub-type label; later choices go straight to
     * skinSettings.
     */
    public int subType;
    /**
     * Read once in onCreateView to pick which align button to highlight and click.
     */
    public int volumeOrientation;

    public RelativeLayout skinLayout1, skinLayout2, skinLayout3, skinLayout4, skinLayout5, skinLayout6, skinLayout7;
    public ImageView proIcon1, proIcon2, proIcon3, proIcon4;

    public ImageView typeImage1, typeImage2, typeImage3, typeImage7;
    public Button alignButton11, alignButton12, alignButton21, alignButton22, alignButton31, alignButton32;

    public SkinFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_skin, container, false);

        AnalyticsTracker.getInstance().setCustomKey("screen_key", "SkinFragment");
        context = getContext();

        skinSettings = new SettingsStore(context);
        isPro = skinSettings.getAppPremium();

        skinLayout1 = rootView.findViewById(R.id.skin_lay_1);
        skinLayout2 = rootView.findViewById(R.id.skin_lay_2);
        skinLayout3 = rootView.findViewById(R.id.skin_lay_3);
        skinLayout4 = rootView.findViewById(R.id.skin_lay_4);
        skinLayout5 = rootView.findViewById(R.id.skin_lay_5);
        skinLayout6 = rootView.findViewById(R.id.skin_lay_6);
        skinLayout7 = rootView.findViewById(R.id.skin_lay_7);

        proIcon1 = rootView.findViewById(R.id.skin_pro_1);
        proIcon2 = rootView.findViewById(R.id.skin_pro_2);
        proIcon3 = rootView.findViewById(R.id.skin_pro_3);
        proIcon4 = rootView.findViewById(R.id.skin_pro_4);

        // Skins 1, 3 and 5 are selectable by every user.
        skinLayout1.setOnClickListener(skinClickListener);
        skinLayout3.setOnClickListener(skinClickListener);
        skinLayout5.setOnClickListener(skinClickListener);

        if(isPro) {
            skinLayout2.setOnClickListener(skinClickListener);
            skinLayout4.setOnClickListener(skinClickListener);
            skinLayout6.setOnClickListener(skinClickListener);
            skinLayout7.setOnClickListener(skinClickListener);

            proIcon1.setVisibility(View.GONE);
            proIcon2.setVisibility(View.GONE);
            proIcon3.setVisibility(View.GONE);
            proIcon4.setVisibility(View.GONE);
        }
        else {
            // Pro-only skins fall back to the first skin
            if (skinSettings.getVolVType() == 2 || skinSettings.getVolVType() == 4 || skinSettings.getVolVType() == 6 || skinSettings.getVolVType() == 7) {
                // Resetting type and orientation here, before currentSkin is read further down,
                // makes the screen open on skin 1 when a non-Pro user's stored skin is Pro-only.
                skinSettings.setVolVType(1);
                skinSettings.setVolVOri(1);
            }

            skinLayout2.setOnClickListener(proNoticeListener);
            skinLayout4.setOnClickListener(proNoticeListener);
            skinLayout6.setOnClickListener(proNoticeListener);
            skinLayout7.setOnClickListener(proNoticeListener);
        }

        ImageView skin1Tick = rootView.findViewById(R.id.tick_1);
        ImageView skin2Tick = rootView.findViewById(R.id.tick_2);
        ImageView skin3Tick = rootView.findViewById(R.id.tick_3);
        ImageView skin4Tick = rootView.findViewById(R.id.tick_4);
        ImageView skin5Tick = rootView.findViewById(R.id.tick_5);
        ImageView skin6Tick = rootView.findViewById(R.id.tick_6);
        ImageView skin7Tick = rootView.findViewById(R.id.tick_7);

        typeImage1 = rootView.findViewById(R.id.img_typ_1);
        typeImage2 = rootView.findViewById(R.id.img_typ_2);
        typeImage3 = rootView.findViewById(R.id.img_typ_3);
        ImageView typeImage4 = rootView.findViewById(R.id.img_typ_4);
        ImageView typeImage5 = rootView.findViewById(R.id.img_typ_5);
        ImageView typeImage6 = rootView.findViewById(R.id.img_typ_6);
        typeImage7 = rootView.findViewById(R.id.img_typ_7);

        alignButton11 = rootView.findViewById(R.id.align_11);
        alignButton12 = rootView.findViewById(R.id.align_12);
        alignButton21 = rootView.findViewById(R.id.align_21);
        alignButton22 = rootView.findViewById(R.id.align_22);
        alignButton31 = rootView.findViewById(R.id.align_31);
        alignButton32 = rootView.findViewById(R.id.align_32);

        // Each pair of align buttons shares one listener, which tells the two apart by view id.
        alignButton11.setOnClickListener(alignListener1);
        alignButton12.setOnClickListener(alignListener1);
        alignButton21.setOnClickListener(alignListener2);
        alignButton22.setOnClickListener(alignListener2);
        alignButton31.setOnClickListener(alignListener3);
        alignButton32.setOnClickListener(alignListener3);

        typeText = rootView.findViewById(R.id.hv_option_type_4);
        typeInputLayout = rootView.findViewById(R.id.hv_option_4);
        popupAnchor = rootView.findViewById(R.id.type_pop_skin_7);

        // Tapping either the field or its text opens the same sub-type popup.
        typeInputLayout.setOnClickListener(subTypeMenuListener);
        typeText.setOnClickListener(subTypeMenuListener);

        // The end icon forwards to the layout's click, which opens the same popup.
        typeInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeInputLayout.performClick();
            }
        });

        // Only skin 7 keeps a stored sub-type; for any other skin the sub-type is reset to 0
        // before subType is read below.
        if (skinSettings.getVolVType() != 7) {
            skinSettings.setVolVSubType(0);
        }

        currentSkin = skinSettings.getVolVType();
        subType = skinSettings.getVolVSubType();
        // Orientation is read straight from prefs and defaults to 1 when none is stored.
        volumeOrientation = skinSettings.prefs.getInt("VolVOri", 1);

        // Builds the tile and tick ids from the skin number to highlight the stored skin.
        View lay_cur = rootView.findViewById(getResources().getIdentifier("skin_lay_" + currentSkin, "id", context.getPackageName()));
        lay_cur.setBackground(getDrawable(context, R.drawable.skin_outline_0));
        rootView.findViewById(getResources().getIdentifier("tick_" + currentSkin, "id", context.getPackageName())).setVisibility(View.VISIBLE);

        if (currentSkin == 1 || currentSkin == 2 || currentSkin == 3) {
            // The button id joins skin and orientation, so skin 3 with orientation 2 gives
            // align_32. Clicking it runs alignListener3, which shows the matching preview and
            // saves the orientation again.
            View align_cur = rootView.findViewById(getResources().getIdentifier("align_" + currentSkin + volumeOrientation, "id", context.getPackageName()));
            align_cur.setBackground(getDrawable(context, R.drawable.button_bg));
            align_cur.performClick();
        }
        else if (multiTypeSkins.contains(currentSkin)) {
            // Sub-types 0 to 4 map to the same labels and type_7_N previews that the popup uses;
            // any other value leaves the layout's defaults in place.
            switch (subType) {
                case 0:
                    typeText.setText("FULL VIEW");
                    typeImage7.setImageResource(R.drawable.type_7_0);
                    break;
                case 1:
                    typeText.setText("SEEKBAR VIEW");
                    typeImage7.setImageResource(R.drawable.type_7_1);
                    break;
                case 2:
                    typeText.setText("COLOR VIEW");
                    typeImage7.setImageResource(R.drawable.type_7_2);
                    break;
                case 3:
                    typeText.setText("KNOB VIEW");
                    typeImage7.setImageResource(R.drawable.type_7_3);
                    break;
                case 4:
                    typeText.setText("IO VIEW");
                    typeImage7.setImageResource(R.drawable.type_7_4);
                    break;
            }
        }

        return rootView;
    }

    // Unhighlights every align button except alignName; if selectFlag is set, clicks alignName once
    public void selectAlign(String alignName, Boolean selectFlag) {
        // The six ids are fixed, so only names for skins 1 to 3 can match one of them.
        String[] alignButtons = {"align_11", "align_12", "align_21", "align_22", "align_31", "align_32"};
        for (String alignBtn : alignButtons) {
            if (!alignName.equals(alignBtn)) {
                rootView.findViewById(getResources().getIdentifier(alignBtn, "id", context.getPackageName())).setBackground(getDrawable(context, R.drawable.button_bg_un));
            }

            // selectFlag is cleared on the first pass, so the click happens exactly once, right
            // after align_11 is handled. For align_21 the loop unhighlights align_11, clicks
            // align_21 so alignListener2 highlights it, then unhighlights every remaining button
            // except align_21.
            if (selectFlag) {
                selectFlag = false;
                rootView.findViewById(getResources().getIdentifier(alignName, "id", context.getPackageName())).performClick();
            }
        }
    }
}
