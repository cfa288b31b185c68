/*
 * Hosts the libGDX game in an Android activity and connects it to ads, billing, analytics and
 * notifications. onCreate builds the render configuration and starts MainGame. It then sets up
 * ads, Facebook events, billing, AppsFlyer attribution and the launch-source flag, in that order.
 * Ad and purchase callbacks go to the GameStage of the current screen when it is a DailyScreen or
 * GameScreen; on any other screen they do nothing, except that a free purchase is saved as a
 * preference. The store is created and every buy is started from messages queued on
 * BillingHandler, never inline. videoStart ties onVideoShowStart to a single close or skip
 * handling.
 */
package com.brivinex.casino.card.solitaire;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.brivinex.casino.card.solitaire.interference.NewPointInterference;
import com.brivinex.casino.card.solitaire.screen.DailyScreen;
import com.brivinex.casino.card.solitaire.screen.GameScreen;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.PaymentRequest;
import com.brivinex.casino.card.solitaire.util.RuntimeData;
import com.dm.doodlestorelibrary.DoodleStore;
import com.dm.doodlestorelibrary.Goods;
import com.doodlemobile.helper.AdFormatType;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerSize;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.DoodleAdsMaxAmazonListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as the DoodleAdsListener for ad setup and events, the PaymentRequest target for
 * purchases, and the ActivityReduce target that sends the app to the home screen.
 */
public class AndroidLauncher extends AndroidApplication implements DoodleAdsListener, PaymentRequest, ActivityReduce {

    public static final String TAG = "AndroidLauncher";


    /**
     * Set by onVideoShowStart and cleared by the close or skip handler. While it is false, both
     * handlers return at once, so a close without a recorded start grants no chips.
     */
    private boolean videoStart;

    /**
     * Guards initAds so the ad SDKs are set up at most once per activity instance; getAndSet does
     * the check and the mark in one atomic step.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();

        // Starts a background thread, so the rest of onCreate is not held up waiting for the id.
        getAdvertisingId();

        // Two multisample antialiasing samples by default; the one model matched below gets none.
        configuration.numSamples = 2;
        if (Build.MODEL.equals("MediaPad 10 FHD")) {
            configuration.numSamples = 0;
        }
        configuration.useImmersiveMode = true;

        // Requests an 8-bit red, green, blue and alpha surface.
        configuration.r = 8;
        configuration.g = 8;
        configuration.b = 8;
        configuration.a = 8;
        // mainGame must be assigned before any ad or billing callback arrives, because those
        // handlers read mainGame.getScreen().
        mainGame = new MainGame(new DoodleHelperAndroid(this), this, this);
        initialize(mainGame, configuration);
        initAds();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A failure during Facebook setup is swallowed, so it cannot stop the activity from
        // starting.
        if(Build.VERSION.SDK_INT>=15){
            try {
                FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
                FacebookSdk.sdkInitialize(getApplicationContext());
                AppEventsLogger.activateApp(this);
            }catch (Exception e){ }
        }

        // Builds the goods list and queues store creation. The store does not exist until
        // BillingHandler handles that message, so store stays null until then.
        internalCreateBilling(coinSkus);
        DoodleStore.setInAppBillingStartConsumeListener(new DoodleStore.InAppBillingStartConsumeListener() {
            @Override
            public void onInAppBillingStartConsume(Purchase purchase) {
                System.out.println("blackJackPay "+"  " + "onInAppBillingStartConsume");
                ConsumePurchase(purchase);
            }
        });

        // Only failure has a visible effect here. callback_Purchase(true) changes nothing, and
        // chips are added in purchaseSuccess.
        DoodleStore.setPurchaseFinishedListener(new DoodleStore.PurchaseFinishedListener() {
            @Override
            public void onPurchaseSuccess() {
                System.out.println("blackJackPay "+"  " + "onPurchaseSuccess");
                callback_Purchase(true);
            }

            @Override
            public void onPurchaseFail(String error) {
                System.out.println("blackJackPay "+"  " + "onPurchaseFail");
                callback_Purchase(false);
            }
        });
        if (Build.VERSION.SDK_INT > 14)
            AppsFlyersCreate();
        checkNotification();
    }

    /**
     * Starts the Mobile Ads SDK only on API levels above 20. DoodleAds.onCreate is called from its
     * completion callback, after each adapter's name, description and latency has been logged. If
     * MobileAds.initialize itself throws a java.lang.Error, DoodleAds is created without the
     * one-entry set instead.
     */
    private void initAds() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        BiddingKit.init(getApplication());

        try{
            if (Build.VERSION.SDK_INT>20) {
                MobileAds.initialize(this, initializationStatus -> {
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                        Log.d("DoodleAds", String.format(
                                "admob Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass, status.getDescription(), status.getLatency()));
                    }
                    Set<String> testDeviceSet = new HashSet<>();
                    testDeviceSet.add("com.google.android.gms.ads.MobileAds");

                    DoodleAds.onCreate(this, this, testDeviceSet);
                });
            }
        }
        catch(java.lang.Error e){
            e.printStackTrace();
            DoodleAds.onCreate(this, this);
        }
    }

    @Override
    public BannerConfig[] getAdmobBannerConfigs() {
        return new BannerConfig[]{
            new BannerConfig(AdsType.Admob, "YOUR_ADMOB_BANNER_UNIT_ID", true, BannerSize.ADAPTIVE_BANNER_FULL, 30),
            };
    }

    @Override
    public DAdsConfig[] getVideoAdsConfigs() {
        return new DAdsConfig[] {
                new DAdsConfig(AdsType.FacebookBidder, "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_VIDEO_PLACEMENT_ID", 0, -90),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_VIDEO_UNIT_ID", null, 0, +90)
        };
    }

    @Override
    public DAdsConfig[] getInterstitialConfigs() {
        return new DAdsConfig[] {
                new DAdsConfig(AdsType.FacebookBidder, "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID", 0, -90),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID", null, 0, +90)
        };
    }

    @Override
    public void onAdaptiveBannerHeight(int height) {
    }

    @Override
    public void onInterstitialAdShowed(AdsType adsType) {
    }

    /**
     * Closing an interstitial is the only interstitial event reported to DDnaEvent; the other
     * interstitial callbacks are empty.
     */
    @Override
    public void onInterstitialAdClosed() {
        DDnaEvent.adClosed("complete", "insert");
    }

    @Override
    public void onInterstitialAdLoadError(AdsType adsType, int errorCode) {

    }

    @Override
    public void onInterstitialAdLoaded() {

    }

    @Override
    public void onVideoAdsShowedFailed(AdsType adsType) {
    }

    /**
     * Grants the rewarded-video chips through the current stage: it calls videoStart() on the
     * stage, adds the chips, plays the animation and marks the ad finished. Only GameScreen also
     * clears the NewPointInterference correction and logs flurry and DDnaEvent events. videoStart
     * is cleared for every screen, including screens that receive no reward.
     */
    @Override
    public void onVideoAdsClosed(AdsType adsType) {
        System.out.println("------- onVideoAdsClosed");
        if (!videoStart) return;
        Screen s = mainGame.getScreen();
        if (s instanceof DailyScreen) {
            DailyScreen dailyScreen = (DailyScreen) s;
            dailyScreen.getGameStage().videoStart();
            //给AD奖励筹码的动画
            GameStage dailyStage = dailyScreen.getGameStage();
            dailyStage.addRewardChips();
            dailyStage.playAddRewardChipsAction();
            dailyStage.setADFinished();
        } else if (s instanceof GameScreen) {
            GameScreen gameScreen = (GameScreen) s;
            gameScreen.getGameStage().videoStart();
            //给AD奖励筹码的动画
            GameStage inGameStage = gameScreen.getGameStage();
            inGameStage.addRewardChips();
            inGameStage.playAddRewardChipsAction();
            inGameStage.setADFinished();

            NewPointInterference.singleton.clearInterferenceCorrection();
            //flurry
            MainGame.getDoodleHelper().flurry("Ads", "Ads_video", "Total_Award");
            // Besides the Total_Award event, one extra label is logged for each close, chosen by
            // the stage's isADX2 flag.
            String location = inGameStage.isADX2() ? "LevelUp_Award" : "FreeChips_Award";
            MainGame.getDoodleHelper().flurry("Ads", "Ads_video", location);

            DDnaEvent.adClosed("complete", "video");
        }

        videoStart = false;
    }

    @Override
    public void onVideoShowStart(AdsType adsType) {
        videoStart = true;
    }

    /**
     * Finds the stage the same way a close does, but only reports the skip; no chips are added.
     */
    @Override
    public void onVideoAdsSkipped(AdsType adsType) {
        if (!videoStart) return;
        System.out.println("------- onVideoAdsSkipped");
        Screen s = mainGame.getScreen();
        GameStage stage = null;
        if (s instanceof DailyScreen) stage = ((DailyScreen) s).getGameStage();
        else if (s instanceof GameScreen) stage = ((GameScreen) s).getGameStage();
        if (stage != null) stage.onVideoADSkipped();

        videoStart = false;
    }

    /**
     * Tells the current stage that a video can be shown. A NullPointerException raised during the
     * lookup is printed and not rethrown.
     */
    @Override
    public void onVideoAdsReady(AdsType adsType) {
        try {
            Screen s = mainGame.getScreen();
            GameStage stage = null;
            if (s instanceof GameScreen) stage = ((GameScreen) s).getGameStage();
            else if (s instanceof DailyScreen) stage = ((DailyScreen)s).getGameStage();
            if (stage != null) stage.setVideoAdsReady();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoAdLoadError(AdsType adsType, int errorCode) {

    }

    @Override
    public void onVideoAdsShowed(AdsType adsType) {

    }

    /**
     * Converts the anchored adaptive banner height for the current orientation from dp to pixels.
     * For example, a 50 dp banner at density 2.75 gives 137.5, which is truncated to 137 px.
     */
    public int getAdHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, getAdWidth()).getHeight(), getResources().getDisplayMetrics());
    }

    /**
     * Screen width in dp, truncated; for example, 1080 px at density 2.625 gives 411.
     */
    private int getAdWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        return (int)(adWidthPixels / density);
    }

    /**
     * Height and width are raw display pixels, read through the Display getters.
     */
    public int getMobileScreenHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public int getMobileScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Ads and the store are torn down after the activity's own teardown, and then the process ends
     * with System.exit(0).
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DoodleAds.onDestroy();
        store.onDestroy();
        System.exit(0);
    }

    /**
     * Reminders are scheduled each time the game goes to the background, if the player has
     * notifications on; onResume cancels them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DoodleAds.onPause();

        if (GamePreferences.singleton.isNotificationOn()){
            NewAddNotifications();

        }


    }

    /**
     * Cancels pending reminders from all three receivers so none fire while the game is in front.
     * store.onResume is skipped while BillingHandler has not yet created the store.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DoodleAds.onResume();
        NewNewNotificationReceiver.cancelAll(this);
        NewDailyBonusReceiver.cancel(this);
        EmoNotificationReceiver.cancelAll(this);
        if (store != null) {
            store.onResume();
        }
    }


    /**
     * Gives input focus back to the game view whenever the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            graphics.getView().requestFocus();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Clears the previous schedule first, so repeated pauses do not stack reminders. afterFirst is
     * true once the current time has reached the receiver's first notification time, and it is
     * passed to add.
     */
    private void NewAddNotifications(){
        long now = System.currentTimeMillis();

        NewNewNotificationReceiver.cancelAll(this);
        boolean afterFirst = now >= NewNewNotificationReceiver.getFirstNotificationTime();
        NewNewNotificationReceiver.add(this, afterFirst);

        //Daily Bonus Notificaiton
        NewDailyBonusReceiver.cancel(this);
        // The daily bonus reminder is likewise cancelled before it is added again.
        NewDailyBonusReceiver.add(this);
    }



    /**
     * Starts AppsFlyer with a listener that only logs. Each conversion or attribution attribute is
     * written as name = value, and each failure as its message. onCreate calls this only above API
     * 14.
     */
    public void AppsFlyersCreate() {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, this);
        AppsFlyerLib.getInstance().start(this);
    }

    /**
     * On failure, the store dialog of a DailyScreen or GameScreen leaves its pay state through
     * exitPay; success does nothing here.
     */
    public void callback_Purchase(boolean success) {
        if(!success)
        {
            Screen mainGameStage = mainGame.getScreen();
            if(mainGameStage instanceof DailyScreen)
            {
                DailyScreen dailyScreen = (DailyScreen) mainGameStage;
                GameStage dailyStage = dailyScreen.getGameStage();
                dailyStage.getStoreDialogGroup().exitPay();
            }
            else if(mainGameStage instanceof GameScreen)
            {
                GameScreen gameScreen = (GameScreen)mainGameStage;
                GameStage gameStage = gameScreen.getGameStage();
                gameStage.getStoreDialogGroup().exitPay();
            }
        }
    }

    /**
     * Logs the purchase's first SKU and asks the store to consume it. An IllegalStateException
     * from the store is printed and not rethrown.
     */
    private void ConsumePurchase(Purchase purchase) {
        System.out.println("blackJackPay :   " + "ConsumePurchase=" + purchase.getSkus().get(0));
        try {
            store.consumePurchase(purchase);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the chips to the saved balance, multiplied by the store reward time when vipB is set,
     * and counts the purchase and its micros amount. For example, 1000 chips at 1.5 store 1500,
     * and 333 chips at 1.25 give 416.25, which is truncated to 416. The stage still receives the
     * unmultiplied chips. On any other screen, only a free purchase leaves a trace: the free-AD
     * preference.
     */
    public void purchaseSuccess(String productShortName, boolean isFree, int moneyMicros, int chips, String transactionIdentifier) {
        float multpliresTime = 1;
        if (RuntimeData.getInstance().vipB) {
            multpliresTime = RuntimeData.getInstance().getStoreRewardTime();
        }

        GamePreferences.singleton.addChips((int) (chips * multpliresTime));
        GamePreferences.singleton.setPurchaseFrequency(GamePreferences.singleton.getPurchaseFrequency() + 1);
        GamePreferences.singleton.setPurchaseMoney(GamePreferences.singleton.getPurchaseMoney() + moneyMicros);
        Screen s = mainGame.getScreen();
        if (s instanceof DailyScreen) {
            DailyScreen dailyScreen = (DailyScreen) s;
            GameStage dailyStage = dailyScreen.getGameStage();
            dailyStage.purchaseSuccess(productShortName, isFree, moneyMicros, chips, transactionIdentifier);
        } else if (s instanceof GameScreen) {
            GameScreen gameScreen = (GameScreen) s;
            GameStage gameStage = gameScreen.getGameStage();
            gameStage.purchaseSuccess(productShortName, isFree, moneyMicros, chips, transactionIdentifier);
        } else {
            if (isFree) {
                GamePreferences.singleton.setFreeAD(true);
            }
        }
    }

    /**
     * Opens the home screen with a HOME intent in a new task, without finishing this activity.
     */
    @Override
    public void reduceActivity() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    /**
     * Country of the current configuration's locale; "No Search" is returned if reading it throws.
     */
    public String getCountry() {
        String ret = "No Search";
        try
        {
            Locale locale  = getResources().getConfiguration().locale;
            ret = locale.getCountry();
        } catch (Exception e) {
            ret = "No Search";
        }

        return ret;
    }

    public final static String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
    /**
     * SKUs passed to internalCreateBilling in onCreate; each becomes one CustomGoods in
     * goodsArray, in this order.
     */
    public static String[] coinSkus = {
            "shop_chip1",
            "shop_chip2",
            "shop_chip3",
            "shop_chip4",
            "shop_chip5",
            "shop_chip6"
    };

    private final int thisGame = 0;
    /**
     * Created with the activity on the main thread, so billing messages are handled on the main
     * looper.
     */
    private final BillingHandler myHandler = new BillingHandler();
    /**
     * MSG_CALL_BILLING carries the SKU to buy in msg.obj, and MSG_BILLING_CREATE builds the store.
     */
    public static final int MSG_CALL_BILLING = 100001;
    private final int MSG_BILLING_CREATE = 100004;
    /**
     * Filled by internalCreateBilling before the create message is queued, so the store is built
     * with the full list.
     */
    private Goods[] goodsArray;
    private DoodleStore store;
    private MainGame mainGame;

    private static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";


    /**
     * Handles store work in queue order. Because MSG_BILLING_CREATE is sent in onCreate, a buy
     * message queued after it finds the store built, unless creation threw. A SKU that matches no
     * goods is ignored. Any exception is printed, so one failure does not stop later messages.
     */
    private class BillingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == MSG_CALL_BILLING) {
                    String id = (String) msg.obj;
                    for (Goods good : goodsArray) {
                        if (good.getSku().equals(id)) {
                            store.buy(good);
                            break;
                        }
                    }
                } else if (msg.what == MSG_BILLING_CREATE) {
                    store = new DoodleStore(base64EncodedPublicKey, goodsArray);
                    store.onCreate(AndroidLauncher.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps each SKU in a CustomGoods and then queues store creation. Calling it again replaces
     * goodsArray and builds a new store.
     */
    public void internalCreateBilling(String[] list) {
        goodsArray = new Goods[list.length];
        for (int i = 0; i < list.length; i++) {
            goodsArray[i] = new CustomGoods(this, list[i]);
        }

        myHandler.sendEmptyMessage(MSG_BILLING_CREATE);
    }

    /**
     * The purchase starts when BillingHandler handles the message, not during this call.
     */
    @Override
    public void internalBilling(String id) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG_CALL_BILLING, id));
    }

    /**
     * The Amazon and custom-event hooks return empty or null values, and the Amazon callbacks
     * below do nothing.
     */
    @Override
    public String getApsAppKey() {
        return "";
    }

    @Override
    public Class getCustomEventAdapterClass(AdFormatType adFormatType) {
        return null;
    }

    @Override
    public Bundle getCustomEventExtrasBundle(AdFormatType adFormatType) {
        return null;
    }

    @Override
    public void onShowAmazonInterstitial(float v, float v1) {

    }

    @Override
    public void onShowAmazonVideo(float v, float v1) {

    }

    @Override
    public void onLoadMaxAmazonBanner(DoodleAdsMaxAmazonListener adapterListener) {

    }

    /**
     * Linear search by SKU that returns null when nothing matches. The cast holds because
     * internalCreateBilling fills goodsArray only with CustomGoods, and it must have run before
     * this is called.
     */
    public CustomGoods getCustomGoods(String id) {
        for (Goods goods : goodsArray) {
            if (goods.getSku().equals(id)) {
                return (CustomGoods) goods;
            }
        }
        return null;
    }

    /**
     * The advertising id is read off the main thread because the client call blocks. The id is
     * written to the private prefs file only when it differs from the stored value, and any
     * failure is printed and ignored.
     */
    private void getAdvertisingId() {
        new Thread(() -> {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AndroidLauncher.this);
                final String id = adInfo.getId();
                if (id != null) {
                    final SharedPreferences prefs = getSharedPreferences("com_brivinex_casino_card_solitaire.prefs", MODE_PRIVATE);
                    if (!id.equals(prefs.getString("advertisingId", ""))) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("advertisingId", id);
                        editor.apply();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Sets Constants.accessType to the launch intent's notification extra, or to "active" when
     * that extra is absent.
     */
    private void checkNotification(){
        Intent intent = getIntent();
        String accessType = "active";
        if(intent != null){
            String type = intent.getStringExtra("notification");
            if(type!=null){
                accessType = type;
            }
        }
        System.out.println("accessType:"+accessType);
        Constants.accessType = accessType;

    }

    /**
     * The impression, revenue and Facebook display callbacks that follow are all left empty.
     */
    @Override
    public void onFacebookLoggingImpression(AdsType adsType, float valueUSD, String pid, String format, String currencyCode, String placementId) {

    }

    @Override
    public void onFacebookVideoLoggingImpression(AdsType adsType, float valueUSD, String pid, String format, String currencyCode, String placementId) {

    }

    @Override
    public void onFacebookInterstitialDisplayed() {

    }

    @Override
    public void onFacebookInterstitialDismissed() {

    }

    @Override
    public void onFacebookVideoCompleted() {

    }

    @Override
    public void onFacebookVideoClosed() {

    }

    @Override
    public void onInterstitialAdEcpm(AdsType adsType, float valueUSD, String pid, String format, String currencyCode, String placementId) {
    }

    @Override
    public void onVideoAdsEcpm(AdsType adsType, float valueUSD, String pid, String format, String currencyCode, String placementId) {
    }
}
