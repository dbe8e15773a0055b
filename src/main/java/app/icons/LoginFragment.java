/*
 * Shows a bottom sheet with home, share and login rows, and drives Google sign-in and logout from
 * it. onCreateView binds the views, builds a modal progress dialog and calls refreshLoginState,
 * which picks icons and a LOGIN or LOGOUT label from whether FirebaseAuth has a current user.
 * Tapping the login row with no user builds sign-in options and launches a sign-in intent through
 * signInLauncher, whose callback wraps the returned value in a GoogleCredential and passes it to
 * auth. With a user present, the same tap shows a logout confirmation snackbar instead.
 * updateUserProfile saves the signed-in account's name, email and image in SettingsStore, merges
 * name, email and type under the user's id in the UsersSmart node, and refreshes the sheet.
 */
package app.icons;

import android.accounts.Account;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.util.GreenCode;

import api.ApiException;
import app.settings.SettingsStore;
import app.settings.ThemeHelper;
import app.settings.ToastHelper;
import auth.FirebaseUser;
import auth.GoogleCredential;
import common.Conditions;
import core.MergeWrite;
import core.NodePath;
import core.PathValidator;
import core.Repository;
import database.DatabaseException;
import database.DatabaseProvider;
import database.DatabaseRef;
import database.UpdateChildrenTask;
import internal.SignInAccountStore;
import internal.SignInExtension;
import internal.SignInIntentFactory;
import mapper.PlainTypeConverter;
import priority.PriorityParser;
import signin.GoogleSignInClient;
import snapshot.Node;
import snapshot.NodeFactory;
import tasks.CompletionSource;
import utilities.Assertions;
import utilities.Pair;
import utilities.TaskCompletionListener;
import utilities.WriteValidation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The listener classes are given LoginFragment.this and can read these public fields; most are
 * assigned in onCreateView, so they are null until the view exists.
 */
public class LoginFragment extends BottomSheetDialogFragment {
  public LinearLayout homeLinear, shareLinear, loginLinear;
  public CoordinatorLayout coordinator;
  public FloatingActionButton fabClose;
  public ActivityResultLauncher<Intent> shareLauncher, signInLauncher;
  public static final int NO_FLAGS = 0;
  public Context context;
  public Activity activity;
  public ImageView loginImage;
  public TextView loginText, signInUpdateText;
  public GoogleSignInClient signInClient;
  public FirebaseAuth auth;
  public FirebaseUser firebaseUser;
  public DatabaseRef database;
  public SettingsStore userSession;
  public String userId;
  /**
   * Optional listener set from outside; onDismiss forwards to it after the fragment's own handling
   * when it is not null.
   */
  public DialogInterface.OnDismissListener dismissListener;
  public Dialog signInDialog;

  /**
   * Both launchers are registered in the constructor, which meets the AndroidX rule that
   * registerForActivityResult be called before the fragment reaches STARTED; registering later
   * throws IllegalStateException.
   */
  public LoginFragment() {
    shareLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
              // Share results are ignored; this launcher only starts the chooser.
              @Override
              public void onActivityResult(final ActivityResult result) {}
            }
    );

    signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
              @Override
              public void onActivityResult(final ActivityResult result) {
                // Every exit from this callback re-enables loginLinear, which the click handler
                // disabled to block repeated taps; a failed sign-in surfaces as an ApiException
                // from getResult and, like a null account, also closes signInDialog.
                try {
                  GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(result.getData())
                          .getResult(ApiException.class);
                  if (account != null) {
                    signInUpdateText.setText("Please wait while we fetch your Google Account authentication result... ");
                    String idToken = account.c;
                    GoogleCredential credential = new GoogleCredential(idToken, null);
                    // SignInCompleteListener closes the progress dialog once Firebase answers.
                    auth.d(credential).addOnCompleteListener(new SignInCompleteListener(LoginFragment.this));
                    // The row comes back right away, while the progress dialog stays up until the
                    // Firebase result arrives.
                    loginLinear.setEnabled(true);
                  } else {
                    loginLinear.setEnabled(true);
                    ToastHelper.makeStyledToast(context, "Can't get Authentication result...", 0, 3).show();
                    signInDialog.dismiss();
                  }
                } catch (ApiException e) {
                  loginLinear.setEnabled(true);
                  ToastHelper.makeStyledToast(context, "Google sign in failed", 0, 4).show();
                  signInDialog.dismiss();
                }
              }
            }
    );
  }

  @Override
  public void show(@NonNull FragmentManager manager, String tag) {
    super.show(manager, tag);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Views are looked up before any listener is attached, since every handler below reads these
    // fields.
    View sheetView = inflater.inflate(R.layout.bottom_sheet_settings, container, false);
    context = getContext();
    activity = getActivity();
    userSession = new SettingsStore(context);
    fabClose = sheetView.findViewById(R.id.fab_set_close);
    homeLinear = sheetView.findViewById(R.id.home_linear_lay);
    shareLinear = sheetView.findViewById(R.id.share_linear_lay);
    loginLinear = sheetView.findViewById(R.id.login_linear_lay);
    loginImage = sheetView.findViewById(R.id.login_image);
    loginText = sheetView.findViewById(R.id.login_txt);
    coordinator = sheetView.findViewById(R.id.bottom_sheet_settings);
    fabClose.setImageTintList(null);
    ImageView imageHome = sheetView.findViewById(R.id.bot_home_img);
    // Theme value 0 gets a black home icon tint and any other value white; the share icon, login
    // image and fabClose keep their own drawable colors because their tint lists are cleared.
    if (ThemeHelper.getAppTheme(context) == 0) {
      imageHome.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.black)));
    } else {
      imageHome.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.white)));
    }
    ImageView imageShare = sheetView.findViewById(R.id.bot_share_img);
    imageShare.setImageTintList(null);
    loginImage.setImageTintList(null);
    fabClose.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The string NA is treated as the no-name value; any other stored name is greeted.
                if (!userSession.getName().equals("NA")) {
                  ToastHelper.makeStyledToast(context, "Hello " + userSession.getName(), 0, 1).show();
                } else {
                  ToastHelper.makeStyledToast(context, "Login with Google account", 0, 5).show();
                }
              }
            }
    );
    homeLinear.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                dismiss();
              }
            }
    );
    shareLinear.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                try {
                  // GreenCode.foregroundDelayElapsed is cleared before leaving for the chooser and
                  // set back to true only if the launch fails, the same pattern as the sign-in
                  // launch below.
                  GreenCode.foregroundDelayElapsed = false;
                  Intent shareIntent = new Intent(Intent.ACTION_SEND);
                  shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  shareIntent.setType("text/plain");
                  shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                  shareIntent.putExtra(
                          Intent.EXTRA_TEXT,
                          "Anti-Theft Smart Alarm App is a feature-rich security" +
                                  " app. Install now and safeguard your phone against over charge and theft. \n" +
                                  "https://play.google.com/store/apps/details?id=com.google.firebase\n"
                  );
                  shareLauncher.launch(Intent.createChooser(shareIntent, "Share to"), null);
                } catch (ActivityNotFoundException e) {
                  GreenCode.foregroundDelayElapsed = true;
                  ToastHelper.makeStyledToast(context, "Activity Not Found Exception", 0, 4).show();
                }
              }
            }
    );
    loginLinear.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Disabled first so a second tap cannot start another sign-in; the launcher
                // callback and the failure paths below re-enable it, while the logout branch
                // leaves it disabled here.
                loginLinear.setEnabled(false);
                // The current user is read again on each tap, so the choice between sign-in and
                // logout follows the live auth state, not what refreshLoginState saw earlier.
                firebaseUser = FirebaseAuth.getInstance().f;
                if (firebaseUser != null) {
                  userId = auth.f.P();
                }
                // Sign-in options based on the defaults, requesting an ID token for the web client
                GoogleSignInOptions defaultOptions = GoogleSignInOptions.k;
                new HashSet<>();
                new HashMap<>();
                // Throws NullPointerException with the message null reference if the default
                // options are missing.
                Objects.requireNonNull(defaultOptions, "null reference");
                // Each setting of the defaults is copied into locals so a new options object can
                // be built with the server client id replaced.
                HashSet<Scope> scopes = new HashSet<>(defaultOptions.b);
                boolean serverAuthCodeRequested = defaultOptions.e;
                boolean forceCodeForRefreshToken = defaultOptions.f;
                String serverClientId = defaultOptions.g;
                Account account = defaultOptions.c;
                String hostedDomain = defaultOptions.h;
                Map<Integer, SignInExtension> extensions = GoogleSignInOptions.O(defaultOptions.i);
                String logSessionId = defaultOptions.j;
                Conditions.checkNotEmpty("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
                // Rejects defaults that already carry a different server client id, with the
                // message shown; a null id or the same literal passes.
                Conditions.checkArgument(serverClientId == null
                                || serverClientId.equals("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"),
                        "two different server client ids provided");
                // Scope s is always added, so the set is never empty at the account check below
                // and scope t is then always added too.
                scopes.add(GoogleSignInOptions.s);
                // When the set holds scope v, scope u is removed so both are not requested
                // together.
                if (scopes.contains(GoogleSignInOptions.v)) {
                  Scope scope = GoogleSignInOptions.u;
                  if (scopes.contains(scope)) {
                    scopes.remove(scope);
                  }
                }
                if (account == null || !scopes.isEmpty()) {
                  scopes.add(GoogleSignInOptions.t);
                }
                // The rebuilt options keep the copied values except the server client id, which is
                // the literal checked above.
                GoogleSignInOptions gso = new GoogleSignInOptions(
                        3,
                        new ArrayList<>(scopes),
                        account,
                        true,
                        serverAuthCodeRequested,
                        forceCodeForRefreshToken,
                        "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com",
                        hostedDomain,
                        extensions,
                        logSessionId
                );
                // A new client is built on every tap from the current activity and these options.
                signInClient = new GoogleSignInClient(activity, gso);
                if (firebaseUser == null) {
                  signInUpdateText.setText("Please wait while we redirect you to Google Account Login screen...");
                  // The progress dialog is shown before launching so it is already up when the
                  // sign-in screen returns; the launcher callback or the catch below closes it.
                  signInDialog.show();
                  GoogleSignInClient client = signInClient;
                  Intent intent;
                  Context context = client.a;
                  int mode = client.e();
                  // The mode is shifted down by one before matching: e() returning 3 hits case 2
                  // and gets the fallback action, 4 hits case 3 and gets the plain intent, and any
                  // other value gets the no-implementation action.
                  switch (mode - 1) {
                    case 2:
                      gso = client.d;
                      SignInIntentFactory.logger.log("getFallbackSignInIntent()");
                      intent = SignInIntentFactory.create(context, gso);
                      intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                      break;
                    case 3:
                      intent = SignInIntentFactory.create(context, client.d);
                      break;
                    default:
                      gso = client.d;
                      SignInIntentFactory.logger.log("getNoImplementationSignInIntent()");
                      intent = SignInIntentFactory.create(context, gso);
                      intent.setAction("com.google.android.gms.auth.NO_IMPL");
                  }
                  // Any exception from launch undoes the setup: flag restored, stack trace
                  // printed, dialog closed and row re-enabled.
                  try {
                    GreenCode.foregroundDelayElapsed = false;
                    signInLauncher.launch(intent, null);
                  } catch (Exception e) {
                    GreenCode.foregroundDelayElapsed = true;
                    e.printStackTrace();
                    signInDialog.dismiss();
                    loginLinear.setEnabled(true);
                  }
                } else {
                  // The logout prompt is an indefinite snackbar whose duration is then set to 3000
                  // ms, with a custom layout placed inside its transparent, padding-free view.
                  Snackbar snackbar = Snackbar.make(coordinator, "", Snackbar.LENGTH_INDEFINITE);
                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                          LinearLayout.LayoutParams.MATCH_PARENT,
                          LinearLayout.LayoutParams.MATCH_PARENT
                  );
                  FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                  int navBarHeight = userSession.getNavBarHeight();
                  ViewGroup.MarginLayoutParams marginParams;
                  marginParams = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();
                  // Bottom margin is 50 minus the stored navigation bar height; for a height of
                  // 126 it is -76.
                  marginParams.setMargins(0, 0, 0, (0 - navBarHeight + 50));
                  snackbarLayout.setLayoutParams(marginParams);
                  snackbarLayout.setPadding(0, 0, 0, 0);
                  snackbarLayout.setBackgroundColor(Color.TRANSPARENT);
                  snackbarLayout.setLayoutParams(marginParams);
                  snackbar.setDuration(3000);
                  // The custom layout is inflated without a root, so the MATCH_PARENT params
                  // passed here decide its size.
                  snackbarLayout.addView(getLayoutInflater().inflate(R.layout.snackbar_custom_layout, null), params);
                  snackbar.show();
                  View snackCustomView = snackbar.getView();
                  // This local fabClose shadows the field and refers to the snackbar's close
                  // button, not the sheet's.
                  FloatingActionButton fabClose = snackCustomView.findViewById(R.id.snack_cust_lay_close);
                  TextView txtLogout = snackCustomView.findViewById(R.id.snack_cust_lay_txt);
                  Button buttonLogout = snackCustomView.findViewById(R.id.snack_cust_lay_action);
                  txtLogout.setText("Are you sure you want to logout?");
                  buttonLogout.setText("Logout");
                  buttonLogout.setOnClickListener(new LogoutClickListener(LoginFragment.this, snackbar));
                  fabClose.setOnClickListener(new DismissSnackbarEnableClickListener(LoginFragment.this, snackbar));
                  ProgressBar progressBar = snackCustomView.findViewById(R.id.snack_cust_progress_bar);
                  // The progress bar animates to 100 over 3000 ms, the same span as the snackbar
                  // duration set above, slowing as it nears the end.
                  ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{100});
                  progressAnimator.setDuration(3000L);
                  progressAnimator.setInterpolator(new DecelerateInterpolator());
                  progressAnimator.start();
                  SnackbarCallback dismissCallback = new SnackbarCallback(LoginFragment.this);
                  snackbar.addCallback(dismissCallback);
                }
              }
            }
    );
    // The dialog is built after the listeners are attached but before any tap can run them;
    // requestFeature must come before setContentView, or the window throws
    // AndroidRuntimeException.
    signInDialog = new Dialog(context, R.style.CustomDialogStyle);
    Window dialogWindow = signInDialog.getWindow();
    dialogWindow.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    signInDialog.setContentView(R.layout.custom_signin_layout);
    // Touches outside do not close it, so it stays up until code dismisses it or it is cancelled
    // with back.
    signInDialog.setCanceledOnTouchOutside(false);
    signInDialog.setOwnerActivity(activity);
    // signInUpdateText comes from the dialog's layout, so it exists only once setContentView has
    // run.
    signInUpdateText = signInDialog.findViewById(R.id.sign_in_update_txt);
    // database points at the UsersSmart node; updateUserProfile writes one child per user id under
    // it.
    database = DatabaseProvider.getInstance().getReference().child("UsersSmart");
    // auth must be set before refreshLoginState, which reads from it when a user is signed in.
    auth = FirebaseAuth.getInstance();
    refreshLoginState();
    return sheetView;
  }

  /**
   * The parent of the fragment's view gets a transparent background so only the inflated layout's
   * own background shows.
   */
  @Override
  public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
    ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
  }

  @Override
  public void onDismiss(@NonNull final DialogInterface dialog) {
    // The superclass runs first; the listener is read into a local once so the null check and the
    // call use the same value.
    super.onDismiss(dialog);
    final DialogInterface.OnDismissListener listener = dismissListener;
    if (listener != null) {
      listener.onDismiss(dialog);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Uses the fragment's theme for the sheet; the dismiss listener set on the dialog has an empty
    // body.
    final BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
    dialog.setOnDismissListener(
            new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(final DialogInterface dialog) {}
            }
    );
    return dialog;
  }

  /**
   * Called from onCreateView and at the end of updateUserProfile; it needs context, fabClose,
   * loginImage, loginText, auth and userSession already set.
   */
  public final void refreshLoginState() {
    firebaseUser = FirebaseAuth.getInstance().f;
    if (firebaseUser != null) {
      userId = auth.f.P();
    }
    // Signed out: default user icon, inactive login image and the LOGIN label.
    if (firebaseUser == null) {
      fabClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.slide_user));
      loginImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.slide_google_off));
      loginText.setText("LOGIN");
    } else {
      // Spins the close button a full turn over 750 ms.
      // Tension 0 means no overshoot, giving an ease-out that stops exactly at 360 degrees.
      OvershootInterpolator interpolator = new OvershootInterpolator(0.0F);
      ViewCompat.animate(fabClose).rotation(360.0F).withLayer().setDuration(750L).setInterpolator(interpolator).start();
      loginImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.slide_google_on));
      loginText.setText("LOGOUT");
      // Only a stored image other than NA is loaded; Glide crops it to a circle in fabClose,
      // showing slide_user until it arrives, and any exception while starting the load is printed
      // and ignored.
      if (!userSession.getImage().equals("NA")) {
        try {
          String image = userSession.getImage();
          Glide.with(this)
                  .load(image)
                  .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                  .apply(
                          new RequestOptions()
                                  .circleCrop()
                                  .placeholder(
                                          ContextCompat.getDrawable(
                                                  context,
                                                  R.drawable.slide_user
                                          )
                                  )
                  )
                  .into(fabClose);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Static helper taking the fragment explicitly, so it needs the fragment's context, auth and
   * database set and can only run after onCreateView; profile values are saved locally whether or
   * not a Firebase user exists, but the database write happens only when one does.
   */
  public static void updateUserProfile(final LoginFragment fragment) {
    fragment.firebaseUser = fragment.auth.f;
    SignInAccountStore store = SignInAccountStore.getInstance(fragment.context);
    GoogleSignInAccount account;
    // The cached account is read while holding the store's lock, so the read does not interleave
    // with other code that locks on the same store.
    synchronized (store) {
      account = store.account;
    }
    String name = account.e;
    String email = account.d;
    // String.valueOf turns the image value into text, giving the string null when the value is
    // null.
    String img = String.valueOf(account.f);
    fragment.userSession = new SettingsStore(fragment.context);
    // Each key is saved with its own edit and apply; apply writes in the background, so these
    // calls do not block.
    fragment.userSession.prefs.edit().putString("Name", name).apply();
    fragment.userSession.prefs.edit().putString("Email", email).apply();
    fragment.userSession.prefs.edit().putString("Image", img).apply();
    if (fragment.firebaseUser != null) {
      fragment.userId = fragment.auth.f.P();
      HashMap<String, Object> map = new HashMap<>();
      map.put("name", name);
      map.put("email", email);
      // type is written as the fixed value NA.
      map.put("type", "NA");
      // Validate the profile fields and merge them under the user's node
      DatabaseRef userRef = fragment.database.child(fragment.userId);
      // The map is converted to plain values and must still be a Map, or the check fails with an
      // empty message.
      Object plainValue = PlainTypeConverter.convert(map);
      Assertions.check(plainValue instanceof Map, "");
      Map<?, ?> plainMap = (Map<?, ?>) plainValue;
      NodePath basePath = (NodePath) userRef.path;
      // A TreeMap keeps the updates sorted by path, which the ancestor check below depends on.
      TreeMap<NodePath, Node> parsedUpdates = new TreeMap<>();
      // Each key becomes a path relative to the user node and its value is validated at the full
      // path; for name, email and type the last segment is the key itself, so none is .sv, .value
      // or .priority and each value goes through NodeFactory.
      for (Map.Entry<?, ?> entry : plainMap.entrySet()) {
        NodePath path = new NodePath((String) entry.getKey());
        Object value = entry.getValue();
        NodePath childPath = basePath.child(path);
        new PathValidator(childPath).validate(value);
        String lastName;
        if (!path.isEmpty()) {
          lastName = path.getBack().name;
        } else {
          lastName = "";
        }
        if (lastName.equals(".sv") || lastName.equals(".value")) {
          throw new DatabaseException("Path '" + path + "' contains disallowed child name: " + lastName);
        }
        // A .priority child is parsed as a priority instead of as a plain node.
        Node node = lastName.equals(".priority") ? PriorityParser.parse(path, value) : NodeFactory.fromValue(value);
        WriteValidation.validateWritable(value);
        parsedUpdates.put(path, node);
      }
      NodePath previous = null;
      // Keys arrive in ascending order, which is asserted; comparing each key with the one before
      // it throws DatabaseException when a path and a path beneath it, such as a and a/b, sit side
      // by side. Here email, name and type sort in that order and none contains the next, so
      // nothing throws.
      for (NodePath current : parsedUpdates.keySet()) {
        Assertions.check(previous == null || previous.compareTo(current) < 0, "");
        if (previous != null && previous.contains(current)) {
          throw new DatabaseException("Path '" + previous + "' is an ancestor of '" + current + "' in an update.");
        }
        previous = current;
      }
      // The sorted updates become one merge; a new completion source and its listener are paired
      // and handed with the merge to the repository's schedule call, and nothing here waits on
      // source.task.
      MergeWrite merge = MergeWrite.fromPathMerge(parsedUpdates);
      CompletionSource source = new CompletionSource<>();
      TaskCompletionListener listener = new TaskCompletionListener(source);
      Pair pair = new Pair<>(source.task, listener);
      ((Repository) userRef.repo).schedule(new UpdateChildrenTask(userRef, merge, pair, plainMap));
    }
    // The sheet is refreshed right after the write is scheduled, without waiting for its result.
    fragment.refreshLoginState();
  }
}
