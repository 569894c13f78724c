/*
 * Main menu screen. On the first visit it only launches the intro. Otherwise it may load a daily
 * interstitial, shows a waiting fragment while game data, teams and settings are loaded in the
 * background into one GameManager, then shows the menu and binds the Play billing service. Menu
 * callbacks open the new-game wizard, settings, the ad-free purchase, or continue into
 * SinglePlayerGameActivity. Wizard steps report their choices as Change objects kept in saverMap
 * by step id; starting a game applies them all to gameData, starts a new game and launches the
 * game activity.
 */
package com.example.vladimir.activitygame.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.example.vladimir.activitygame.AdManager;
import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.data.GameData;
import com.example.vladimir.activitygame.fragment.BaseFragment;
import com.example.vladimir.activitygame.fragment.main.MainMenuFragment;
import com.example.vladimir.activitygame.fragment.main.SettingsFragment;
import com.example.vladimir.activitygame.fragment.main.WaiterFragment;
import com.example.vladimir.activitygame.fragment.main.fragment_interface.SettingsFragmentListener;
import com.example.vladimir.activitygame.fragment.main.wizard.Change;
import com.example.vladimir.activitygame.fragment.main.wizard.MainViewPagerFragment;
import com.example.vladimir.activitygame.fragment.main.wizard.NewGameWizardListener;
import com.example.vladimir.activitygame.manager.AppManager;
import com.example.vladimir.activitygame.manager.GameManager;
import com.example.vladimir.activitygame.settings.AppSettings;
import com.example.vladimir.activitygame.team.TeamDataManager;
import com.my.target.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static com.example.vladimir.activitygame.AdsHelper.ADS_PREFENRECES_NAME;
import static com.example.vladimir.activitygame.AdsHelper.IS_ADS_ENABLED_DEFAULT;
import static com.example.vladimir.activitygame.AdsHelper.IS_ADS_ENABLED_PREFERENCES_KEY;
import static com.example.vladimir.activitygame.LogInfo.LOG_NAME;
import static com.example.vladimir.activitygame.fragment.BaseFragment.ARG_GAME_MANAGER;

public class MainActivity extends FragmentActivity implements MainMenuFragment.Listener, NewGameWizardListener,
        SettingsFragmentListener {
    /**
     * The SKU that the purchase flow buys and that checkPurchases looks for among owned items.
     */
    public static final String ADS_FREE_SKU = "ads_free";

    /**
     * Fragment tags; SETTINGS_FRAGMENT_TEG is used to find the settings fragment again in
     * onFinishLanguageChanging.
     */
    private static final String MAIN_MENU_FRAGMENT_TEG = "mainMenuFragment";

    private static final String SETTINGS_FRAGMENT_TEG = "settingsFragment";

    private static final String WAIT_FRAGMENT_TEG = "waitFragment";

    public static final String SHARED_PREFERENCES_NAME = "activityMainSharedPreferences";

    /**
     * Read in onCreate and set to false by MainIntroActivity once its slides are done; a missing
     * value counts as a first visit.
     */
    public static final String IS_FIRST_VISIT_VALUE_NAME = "isFristVisitss";

    /**
     * Wizard choices keyed by step id; putting the same id again replaces the earlier choice, so
     * going back and forward keeps only the last one. It is created in the background load, so it
     * exists only after that task has run.
     */
    private Map<String, Change> saverMap;

    /**
     * Loading dialog shared by showLoading and hideLoading; null while none is shown.
     */
    private ProgressDialog pd;

    private GameData gameData;

    private TeamDataManager teamDataManager;

    private GameManager gameManager;

    /**
     * Billing binder, set when the service connects after the menu is shown and cleared on
     * disconnect; null until then.
     */
    IInAppBillingService mService;

    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    private AdManager mAdManager;

    /**
     * Returns true when the app counts as ad-free: either the stored flag already says ads are
     * off, with no billing call, or the billing service answers code 0 and lists ADS_FREE_SKU
     * among owned in-app items. Any other response, a missing list or a RemoteException gives
     * false.
     */
    private boolean checkPurchases() {
        if (getSharedPreferences(ADS_PREFENRECES_NAME, Context.MODE_PRIVATE).getBoolean(IS_ADS_ENABLED_PREFERENCES_KEY, IS_ADS_ENABLED_DEFAULT)) {
            try {
                // The first argument is the In-app Billing API version, 3 here and in
                // getBuyIntent.
                Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
                int response = ownedItems.getInt("RESPONSE_CODE");
                if (response == 0) {
                    ArrayList<String> ownedSkus =
                            ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    if (ownedSkus != null && ownedSkus.contains(ADS_FREE_SKU))
                        return true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        mAdManager = new AdManager(this);

        // On the first visit only the intro is started; nothing is loaded and no fragment is
        // added, and MainIntroActivity later relaunches this activity.
        if (getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(IS_FIRST_VISIT_VALUE_NAME, true)) {
            startActivity(new Intent(MainActivity.this, MainIntroActivity.class));
        }
        else {
            // An ad load is tried only while the ads flag is on.
            if (getSharedPreferences(ADS_PREFENRECES_NAME, Context.MODE_PRIVATE).getBoolean(IS_ADS_ENABLED_PREFERENCES_KEY, IS_ADS_ENABLED_DEFAULT))
                requestNewInterstitial();
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_activity_fragment_container, new WaiterFragment(), WAIT_FRAGMENT_TEG).commit();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // All loading happens off the main thread; the fields assigned here are read
                    // in onPostExecute, which runs after this returns.
                    saverMap = new HashMap<>();

                    gameData = GameData.load(MainActivity.this);

                    teamDataManager = TeamDataManager.load(MainActivity.this);

                    // One GameManager, built from the loaded game data, teams and settings, is
                    // shared with the menu, wizard and settings fragments.
                    gameManager = new GameManager(gameData, teamDataManager.getTeams(), AppSettings.load(MainActivity.this));

                    AppManager.initInstance(getApplicationContext());
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // commitAllowingStateLoss since this runs asynchronously and may land after
                    // the activity state was saved.
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_fragment_container,
                            MainMenuFragment.newInstance(MainMenuFragment.class, gameManager), MAIN_MENU_FRAGMENT_TEG).commitAllowingStateLoss();

                    // Binding starts only after the menu is shown; mService stays null until
                    // onServiceConnected runs.
                    Intent serviceIntent =
                            new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    serviceIntent.setPackage("com.android.vending");
                    bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
                }
            }.execute();
        }
    }

    private void requestNewInterstitial() {
        initAd();
    }

    private void initAd() {
        // At most one interstitial per day of month: if mAdManager holds 13 and today is the 14th,
        // 14 is stored and an ad is loaded; a second launch on the 14th loads nothing.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        if (day != mAdManager.getDay()) {
            mAdManager.setDay(day);

            InterstitialAd interstitialAd = new InterstitialAd(175345, this);
            interstitialAd.setListener(new InterstitialAd.InterstitialAdListener() {
                @Override
                public void onLoad(InterstitialAd interstitialAd) {
                    // The ad is shown as soon as it has loaded; the other callbacks do nothing.
                    interstitialAd.show();
                }

                @Override
                public void onNoAd(String s, InterstitialAd interstitialAd) {

                }

                @Override
                public void onClick(InterstitialAd interstitialAd) {

                }

                @Override
                public void onDismiss(InterstitialAd interstitialAd) {

                }

                @Override
                public void onVideoCompleted(InterstitialAd interstitialAd) {

                }

                @Override
                public void onDisplay(InterstitialAd interstitialAd) {

                }
            });
            interstitialAd.load();
        }
    }

    /**
     * Overloads Activity.setTitle(CharSequence); String arguments resolve here, so calls in this
     * class change the layout's label rather than the window title.
     */
    private void setTitle(String title) {
        ((TextView) findViewById(R.id.mainAppLabel)).setText(title);
    }


    private void startGame() {
        Intent intent = new Intent(this, SinglePlayerGameActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackClicked() {
        // Back from settings: pops the fragment back stack, then puts the main title back.
        super.onBackPressed();
        setTitle(getResources().getString(R.string.main_title));
    }

    @Override
    public void onFinishLanguageChanging() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SETTINGS_FRAGMENT_TEG);
        // Detaching and re-attaching destroys and re-creates the fragment's view, so its texts are
        // loaded again under the new language.
        getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
        setTitle(getString(R.string.settings_title));
        // Closes the dialog opened by onStartLanguageChanging.
        hideLoading();
    }

    @Override
    public void onStartLanguageChanging() {
        showLoading();
    }

    private void showLoading() {
        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.loading));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    private void hideLoading() {
        // Does nothing when no dialog is open; clearing pd lets the next showLoading start fresh.
        if (pd != null) {
            pd.cancel();
            pd = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unbinds only after a connection delivered a binder; mService is also null again after a
        // disconnect.
        if (mService != null) {
            unbindService(mServiceConn);
        }
        super.onDestroy();
    }

    @Override
    public void onMainMenuStartNewGame() {
        // Added to the back stack, so back returns to the menu.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_fragment_container,
                BaseFragment.newInstance(MainViewPagerFragment.class, gameManager)).addToBackStack(null).commit();
    }

    @Override
    public void onMainMenuContinueGame() {
        startGameWithAds();
    }

    @Override
    public void onMainMenuSettings() {
        Bundle bundle = new Bundle();
        // Settings receives the manager serialized into its arguments.
        bundle.putSerializable(ARG_GAME_MANAGER, gameManager);

        Fragment settingsFragment = new SettingsFragment();
        settingsFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_fragment_container, settingsFragment,
                SETTINGS_FRAGMENT_TEG).addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_NONE).commit();
        setTitle(getString(R.string.settings_title));
    }

    @Override
    public void onMainMenuAds() {
        // When already ad-free (stored flag off or purchase found) ads are simply disabled;
        // otherwise the Play purchase flow for ADS_FREE_SKU is started with request code 1001,
        // answered in onActivityResult.
        if (checkPurchases()) {
            disableAds();
        }
        else {
            Bundle buyIntentBundle = null;
            try {
                buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
                        ADS_FREE_SKU, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");

            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            
                if (pendingIntent != null) {
                        startIntentSenderForResult(pendingIntent.getIntentSender(),
                                1001, new Intent(), 0, 0, 0);
                }   
            }
            catch (RemoteException | IntentSender.SendIntentException e) {
                Log.e(LOG_NAME, e.getMessage(), e);
            }
        }
    }

    @Override
    public void onNextStep(String id, Change change) {
        // Stores the step's choice under its id before moving on, so it is applied when the game
        // starts.
        saverMap.put(id, change);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onStartGame(String id, Change change) {
        // The last step's choice is stored before the background task reads the map.
        saverMap.put(id, change);

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                showLoading();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // HashMap iteration order is unspecified, so the Changes are not applied in the
                // order the steps were taken.
                for (Map.Entry<String, Change> s : saverMap.entrySet()) {
                    s.getValue().apply(MainActivity.this, gameData);
                }

                // The new game takes the mode now set in gameData, after the Changes ran, and
                // teams freshly loaded from storage.
                gameData.startNewGame(MainActivity.this ,gameData.getGameMode().getId(), TeamDataManager.load(MainActivity.this));

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                hideLoading();

                startGameWithAds();
            }
        }.execute();
    }

    private void startGameWithAds() {
        // Only logs when ads are on; the game starts either way.
        if (getSharedPreferences(ADS_PREFENRECES_NAME, Context.MODE_PRIVATE).getBoolean(IS_ADS_ENABLED_PREFERENCES_KEY, IS_ADS_ENABLED_DEFAULT))
            Log.d("INTERSTITIAL_SHOW", "AD");
        startGame();
    }

    @Override
    public void onBack(String id, String title) {
        // Going back drops the choice stored for this step's id.
        if (saverMap.containsKey(id))
            saverMap.remove(id);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // From the first page, back leaves the wizard through the back stack; otherwise the pager
        // moves one page back.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        }
        else
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }


    @Override
    public void onCancel() {
        // Cancelling forgets all wizard choices and pops the wizard off the back stack.
        saverMap.clear();
        setTitle(getResources().getString(R.string.main_title));
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 matches the request code used in onMainMenuAds. A successful result disables ads; a
        // failed one disables them too when its RESPONSE_CODE extra is 7.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                disableAds();
            }
            else {
                if (data.getIntExtra("RESPONSE_CODE", 0) == 7)
                    disableAds();
            }
        }
    }

    private void disableAds() {
        // Persists the flag as false, which checkPurchases, onCreate and startGameWithAds read,
        // then shows a toast and removes the menu's ad-free button from its parent.
        getSharedPreferences(ADS_PREFENRECES_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_ADS_ENABLED_PREFERENCES_KEY, false).apply();
        Toast.makeText(MainActivity.this, R.string.adHaveBeenDisabled, Toast.LENGTH_LONG).show();
        View adsFreeButton = findViewById(R.id.fragmentMainMenuAddsFreeButton);
        ((ViewGroup)adsFreeButton.getParent()).removeView(adsFreeButton);
    }
}
