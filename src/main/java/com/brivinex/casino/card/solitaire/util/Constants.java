/*
 * Holds the game's shared constants (world size, asset paths for sounds, images, fonts, particles,
 * Spine skeletons, atlases and CSV tables, event label strings and other string keys) plus a
 * little run-time state. The mutable state is firstInstallVersionCode, abTestNum, accessType and
 * THE_SERVER_PATH. isNewPlayer and getFullVersionName read only the first two, so
 * setFirstInstallVersionCode and setAbTestNum must run before those queries give the intended
 * answer. The class has only a private constructor and every member is static, so it is used
 * purely through the class name.
 */
package com.brivinex.casino.card.solitaire.util;

/**
 * Every static final primitive or String here initialised with a literal is a compile-time
 * constant, so the compiler copies its value into each class that reads it; after editing one,
 * recompile the classes that use it, or they keep the old value.
 */
public class Constants {

    /**
     * The world is 720 by 1280 units, a ratio that reduces to 9:16, taller than wide; the sizes
     * are floats so layout arithmetic with them needs no casts.
     */
    public static final float WORLD_WIDTH = 720;
    public static final float WORLD_HEIGHT = 1280;
    public static final float AD_HEIGHT = 100;

    public static final float BANNER_INCH = 0.3f;

    public static final String PREFS = "com_brivinex_casino_card_solitaire.prefs";

    /**
     * Base address of the theme download server; a run may point it at another server before the
     * game starts.
     */
    public static String THE_SERVER_PATH = "https://assets.example/blackjack/v2";
    /**
     * Being a final boolean constant, this is inlined into readers at compile time, and a Java
     * compiler may leave out code inside an if guarded by it, so flipping it only takes effect
     * after a full rebuild.
     */
    public static final boolean isTest = false;

    public static final String BG_01 = "bg/bg_1.png";

    /**
     * Stays 0, the default for a static int, until setFirstInstallVersionCode runs; isNewPlayer
     * compares it with NOW_VERSION_CODE, so before that call it reports false because 0 is not 65.
     */
    private static int firstInstallVersionCode;

    public static final String DEVICE_NAME_GALAXY_Y = "GT-S5360";

    public static final int USE_NEW_GAUSSIAN_MIN_SDK = 21;


    public static final String SOUND_SHUFFLE_END = "sounds/Shuffle-end.ogg";
    /**
     * Points to the same file as SOUND_LOSE further down, so both names load and play one asset;
     * editing one path does not change the other.
     */
    public static final String SOUND_BUST = "sounds/Lose.ogg";
    public static final String SOUND_WIN = "sounds/Win.ogg";
    public static final String SOUND_BLACKJACK = "sounds/Blackjack.ogg";
    public static final String SOUND_SPIN = "sounds/Spin.ogg";
    public static final String SOUND_BUTTON_MAIN = "sounds/Main button.ogg";
    public static final String SOUND_BUTTON_COMMON = "sounds/Button.ogg";

    public static final String SOUND_SHUFFLE = "sounds/Shuffle-in.ogg";
    public static final String SOUND_LOSE = "sounds/Lose.ogg";
    public static final String SOUND_SPLIT = "sounds/Split.ogg";

    public static final String SOUND_CARD_CLOSE1 = "sounds/Back01.ogg";
    public static final String SOUND_CARD_CLOSE2 = "sounds/Back02.ogg";

    public static final String SOUND_CARD_DEAL = "sounds/DealCard.ogg";
    public static final String SOUND_CARD_MOVE = "sounds/Back03.ogg";
    public static final String SOUND_SHUFFLE_MOVE = "sounds/Back04.ogg";

    public static final String SOUND_HINT = "sounds/Hint.ogg";
    public static final String SOUND_REWARD = "sounds/Get_Coin.ogg";
    public static final String SOUND_PUSH = "sounds/Pull.ogg";

    /**
     * Some image constants carry a folder and a .png extension and others are bare names without
     * an extension, so each must go to the lookup that expects its form; the two kinds cannot be
     * swapped.
     */
    public static final String IMG_SQUARE = "images/img_square.png";
    public static final String IMG_CASINO_TABLE = "bg/casino/5_locationbg.png";
    public static final String IMG_CHIPS_TABLE = "images/img_chips_table.png";
    public static final String IMG_CHIPS_STACK_BOTTOM = "images/img_chips_stack_bottom.png";
    public static final String IMG_STORE_TABLE = "bg/store/table.png";

    /**
     * These shadow, mask and edge names have no folder prefix, unlike the rest/ and dialogs/ names
     * below, so they resolve only where lookups take the name exactly as written.
     */
    public static final String IMG_CARD_SHADOW = "img_card_shadow_1";
    public static final String IMG_CARD_SHADOW_4 = "img_card_shadow_4";
    public static final String IMG_CARD_SHADOW_CENTER = "img_card_shadow_center";
    public static final String IMG_CARD_SHADOW_SIDE = "img_card_shadow_side";
    public static final String IMG_CARD_MASK = "img_card_mask";
    public static final String IMG_CARD_EDGE = "img_card_edge";
    public static final String IMG_BLUR_TABLE = "images/img_blur_table.png";
    public static final String IMG_CHIP = "rest/img_chip";
    public static final String IMG_LEVEL_PROGRESS = "rest/img_level_progress";
    public static final String IMG_FEATHER_BOTTOM = "rest/img_feather_bottom";
    public static final String IMG_HINT_TEXT = "rest/img_hint_text";
    public static final String IMG_STACK_MASK_LEFT = "rest/img_stack_mask_left";
    public static final String IMG_STACK_MASK_RIGHT = "rest/img_stack_mask_right";
    public static final String IMG_CHIPS_SHADOW_LEFT = "rest/img_chips_shadow_left";
    public static final String IMG_CHIPS_SHADOW_CENTER = "rest/img_chips_shadow_center";
    public static final String IMG_CHIPS_SHADOW = "rest/img_chips_shadow";
    public static final String IMG_DEAL_CIRCLE = "rest/img_deal_circle";
    public static final String IMG_STOP_AUTO_DEAL_CIRCLE = "rest/img_stop_auto_deal_circle";
    public static final String IMG_BOOT_MASK = "rest/img_boot_mask";
    public static final String IMG_BOOT_BOTTOM = "rest/img_boot_bottom";
    public static final String IMG_LEVEL_MASK = "rest/img_level_mask";
    public static final String IMG_LEVEL_BOTTOM = "rest/img_level_bottom";
    public static final String IMG_BUTTON_MASK = "rest/img_button_mask";

    public static final String IMG_MESSAGE_BOTTOM = "rest/img_message_bottom";
    public static final String IMG_MESSAGE_CARD = "rest/img_message_card";
    public static final String IMG_NUM_BOTTOM_SMALL = "rest/img_num_bottom_small";
    public static final String IMG_NUM_BOTTOM_BIG = "rest/img_num_bottom_big";

    public static final String IMG_LOADING_PROGRESS = "images/img_loading_progress.png";
    public static final String IMG_LOADING_PATTERN = "images/img_loading_pattern.png";
    public static final String IMG_LOADING_BOTTOM = "images/img_loading_bottom.png";

    public static final String IMG_CASINO_TYPE = "5_location";
    public static final String IMG_CASINO_DIAN = "5_dian";
    public static final String IMG_CASINO_LINE = "5_line";
    public static final String IMG_CASINO_LIGHT = "casino/3_9_light";
    public static final String IMG_CASINO_BET = "bg/casino/5_location_betbg.png";
    public static final String IMG_CASINO_LOADING = "5_loading_bg";

    public static final String IMG_YELLOW_CARD = "img_yellow_card";
    /**
     * Ends in an underscore instead of a full name or extension, so on its own it names no
     * complete asset; the same holds for IMG_STORE_CHIPS and IMG_TABLE_PRINTING below.
     */
    public static final String IMG_POKER_THEME = "poker_";

    /**
     * Both card-back tables hold 24 entries and each is an ordering of the numbers 1 through 24
     * with every number once; they differ only in order, so a position looked up in one generally
     * gives a different number in the other (position 9 holds 10 in the old table and 19 in the
     * new).
     */
    public static final int[] cardBackDataOld = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 22, 20, 21, 23, 24};
    /**
     * The reference is final but the array elements are not, so any class can overwrite an entry
     * and every reader sees the change; the same holds for every array in this class.
     */
    public static final int[] cardBackDataNew = {1, 2, 3, 4, 5, 6, 7, 8, 9, 19, 22, 20, 21, 23, 24, 10, 11, 12, 13, 14, 15, 16, 17, 18};
    /**
     * An ordering of 1 through 4 in which the last two are swapped, so position 2 yields 4 and
     * position 3 yields 3.
     */
    public static final int[] cardFaceData = {1, 2, 4, 3};
    /**
     * Thirteen entries that order 1 through 13 with 10 and 12 swapped; COLORS below also has 13
     * entries.
     */
    public static final int[] backGroundData = {1, 2, 3, 4, 5, 6, 7, 8, 9, 12, 11, 10, 13};
    /**
     * Each table has fixed dimensions set here (this one 57 rows by 25 columns) and every cell
     * starts as null until code fills it; writing past a bound throws
     * ArrayIndexOutOfBoundsException, so a longer data file needs bigger dimensions here.
     */
    public static final String[][] csvPlayerHierarchy = new String[57][25];
    public static final String[][] csvDailyReward = new String[19][6];
    /**
     * Dimensions differ per table: 35 by 11 here, 19 by 6 for the daily table, 20 by 8 for the
     * purchase table and 34 by 4 for the unlock table, each fixed at class load.
     */
    public static final String[][] csvPlayerHierarchyNew = new String[35][11];
    public static final String[][] csvBlackjackPurchase = new String[20][8];
    public static final String[][] csvLevelUnlock = new String[34][4];

    /**
     * Label strings are compared by value, so two constants with equal text are indistinguishable
     * at run time; FLURRY_TYPE_GUIDE and FLURRY_ITEM_GUIDE both hold "Guide".
     */
    public static final String FLURRY_TYPE_EASY = "Easy_HandCard";
    public static final String FLURRY_TYPE_EASIEST = "Easiest_HandCard";
    public static final String FLURRY_TYPE_HARD = "Hard_HandCard";
    public static final String FLURRY_TYPE_HARDEST = "Hardest_HandCard";
    public static final String FLURRY_TYPE_NORMAL = "Normal_HandCard";
    public static final String FLURRY_TYPE_MUST_LOSE = "MustLose_HandCard";
    public static final String FLURRY_TYPE_NEW_PLAYER_BET = "NewPlayer_Bet";

    public static final String FLURRY_TYPE_GAME = "Game";
    public static final String FLURRY_TYPE_ADS = "Ads";
    public static final String FLURRY_TYPE_PLAYERS = "Players";
    public static final String FLURRY_TYPE_SETTINGS = "Settings";
    public static final String FLURRY_TYPE_GUIDE = "Guide";

    public static final String FLURRY_ITEM_DECKS = "Decks";
    public static final String FLURRY_ITEM_COUNT = "Count";
    public static final String FLURRY_ITEM_INSURANCE = "Insurance";
    /**
     * Some labels contain spaces, as here and in FLURRY_ITEM_SOFT, so they have to be passed as-is
     * rather than treated as identifiers.
     */
    public static final String FLURRY_ITEM_AUTO = "Auto Hint";
    public static final String FLURRY_ITEM_SOFT = "Dealer Hits On Soft 17";
    public static final String FLURRY_ITEM_LEVEL = "Level";
    public static final String FLURRY_ITEM_FIND_SETTINGS = "Find_settings";
    public static final String FLURRY_ITEM_STRATEGY_CHOICE = "Strategy_Choice";
    public static final String FLURRY_ITEM_GAME_SELECTION = "Game_Selection";
    public static final String FLURRY_ITEM_GUIDE = "Guide";
    public static final String FLURRY_ITEM_ADS_VIDEO = "Ads_video";
    public static final String FLURRY_ITEM_GAMES_NUMBER = "Games_Number";
    public static final String FLURRY_ITEM_WINNING_STREAK = "Winning_streak";
    public static final String FLURRY_ITEM_RETURN = "Return";
    public static final String FLURRY_ITEM_SOUND = "Sound Effect";
    public static final String FLURRY_ITEM_HINT = "Hint Button";
    public static final String FLURRY_ITEM_WARNING = "Warning";

    public static final String IMG_MENU_HORN = "casino/3_9_horn";
    public static final String IMG_MENU_LINE = "casino/3_9_line";
    public static final String IMG_MENU_DAILY = "casino/3_9_daily";

    public static final String BUTTON_RED = "images/button_red";
    public static final String BUTTON_GREEN = "images/button_green";
    public static final String BUTTON_SPIN = "casino/3_9_spins";
    public static final String BUTTON_MENU = "casino/1_2_menu";
    public static final String BUTTON_SETTINGS = "casino/3_9_options";
    public static final String BUTTON_THEMES = "casino/3_9_themes";
    public static final String BUTTON_OBJECTIVES = "casino/3_9_objectives";
    public static final String BUTTON_CASINO = "casino/1_2_setting";

    public static final String FONT_MEDIUM32 = "fonts/medium32.fnt";
    public static final String FONT_BOLD40 = "fonts/bold40.fnt";

    public static final String FONT_REGULAR32 = "fonts/regular32.fnt";
    public static final String FONT_REGULAR22 = "fonts/regular22.fnt";
    public static final String FONT_HELVETICABOLD80 = "fonts/helveticabold80.fnt";
    public static final String FONT_MONTSERRATBOLD80 = "fonts/montserratbold80.fnt";
    public static final String FONT_SMBOLD64 = "fonts/smbold64.fnt";
    public static final String FONT_SMBOLD32 = "fonts/smbold32.fnt";
    public static final String FONT_NUM = "fonts/font_num.fnt";

    public static final String UI_QUEST_ITEM = "json/quest_item.json";
    public static final String UI_QUEST_DIALOG = "json/quest_dialog.json";
    public static final String UI_REWARD_TIMES = "json/reward_times.json";

    /**
     * Three distinct short strings; since they are compared as text, changing a value makes
     * previously stored strings no longer match it.
     */
    public static final String LAST_LOGIC_OLD = "old";
    public static final String LAST_LOGIC_BAD = "bad";
    public static final String LAST_LOGIC_PAUSE = "pause";

    /**
     * Particle and Spine paths below have no extension or end in .json, so each is joined with
     * whatever the loader expects before a file is found.
     */
    public static final String PARTICLE_LEVEL_UP = "particle/gd";
    public static final String PARTICLE_CHIPS_BIG = "particle/fama_duo";
    public static final String PARTICLE_CHIPS_SMALL = "particle/fama_shao";

    public static final String PARTICLE_SPIN = "particle/spin/zp";
    public static final String PARTICLE_SPIN2 = "particle/spin/zp_xunhuan";

    public static final String PARTICLE_WIN = "particle/win1";

    public static final String PARTICLE_UNLOCK = "particle/paibeihou_lizi";
    public static final String PARTICLE_PROGRESS = "particle/level";
    public static final String PARTICLE_COLLECT_CHIPS = "particle/collectChips/cm";
    public static final String PARTICLE_CHIPS_CLAIM = "particle/chips_claim/claim";
    public static final String PARTICLE_CHIPS_TW = "particle/chips_tw/claim_tw";

    public static final String CSV_PLAYER_HIERARCHY_NEW = "csv/playerHierarchyNew.csv";
    public static final String CSV_DAILY_REWARD = "csv/daily_reward.csv";
    public static final String CSV_BLACKJACK_PURCHASE = "csv/blackjack_purchase.csv";
    public static final String CSV_LEVEL_UNLOCK = "csv/levelUnlock.csv";
    /**
     * Unlike the other CSV constants, this name mixes an upper-case prefix with camel case, but
     * only the string value matters to readers.
     */
    public static final String CSV_playerHierarchy = "csv/playerHierarchy.csv";

    /**
     * Plain text files under utils/, read as files rather than as images or tables.
     */
    public static final String CARD_RANK_LIST = "utils/rank.txt";
    public static final String DIFFICULTY_TABLE = "utils/difficulty.txt";

    public static final String DIALOG_LEVEL_UP = "dialogs/dialog_level_up";
    public static final String IMG_REFILL_CHIP_SMALL = "dialogs/img_refill_chip_small";
    public static final String IMG_REFILL_CHIP_BIG = "dialogs/img_refill_chip_big";
    public static final String IMG_EARN_ITEM = "dialogs/img_earn_item";

    /**
     * The dialogs/ prefix groups these with the other dialog images; a name must match an entry
     * under that folder exactly, including case.
     */
    public static final String BUTTON_SHADOW = "dialogs/button_shadow";
    public static final String BUTTON_ADX2 = "dialogs/button_adx2";
    public static final String BUTTON_CLAIM = "dialogs/button_claim";
    public static final String BUTTON_WAIT = "dialogs/button_wait";
    public static final String BUTTON_GRAY = "dialogs/button_gray";

    public static final String IMG_NEW_DECK_TOP = "dialogs/img_new_deck_top";
    public static final String BUTTON_DECK = "dialogs/button_deck";
    public static final String BUTTON_CLOSE1 = "dialogs/button_close1";
    public static final String BUTTON_CLOSE2 = "dialogs/button_close2";

    public static final String BUTTON_INSURE = "rest/button_insure";
    public static final String BUTTON_SPLIT = "rest/button_split";
    public static final String BUTTON_NOT = "rest/button_not";
    public static final String BUTTON_DOUBLE = "rest/button_double";
    public static final String BUTTON_HINT = "rest/button_hint";
    public static final String BUTTON_STAND = "rest/button_stand";
    public static final String BUTTON_HIT = "rest/button_hit";
    public static final String BUTTON_STOP_AUTO_DEAL = "rest/button_stop_auto_deal";
    public static final String BUTTON_CLEAR = "rest/button_clear";
    public static final String BUTTON_ADD_MONEY = "rest/button_add_money";
    public static final String BAR_MONEY = "rest/bar_money";
    /**
     * Holds the same path as BUTTON_HIT, so both draw one image; giving the deal button its own
     * image means changing this value alone.
     */
    public static final String BUTTON_DEAL = "rest/button_hit";
    /**
     * Unlike the neighbouring dialog names, this one is a full images/ path with a .png extension.
     */
    public static final String DIALOG_DAILY_TASK = "images/dialog_daily_task.png";
    public static final String DIALOG_DAILY_COMMON = "dialogs/dialog_daily_common";
    public static final String DIALOG_SMALL =  "dialogs/dialog_small";
    public static final String DIALOG_SPIN =  "dialogs/dialog_spin";
    public static final String DIALOG_SPIN_AD =  "dialogs/dialog_spin_ad";



    /**
     * The name ends in capital X2 while the button constant uses lower-case x2, and lookups by
     * this string are case sensitive.
     */
    public static final String IMG_X2 = "dialogs/img_X2";
    public static final String IMG_CHIPS_BIG = "dialogs/img_chips_big";
    public static final String IMG_CHIPS_MEDIUM = "dialogs/img_chips_medium";
    public static final String IMG_TASK_COMPLETE = "dialogs/img_task_complete";
    public static final String IMG_ADS = "dialogs/img_ads";
    public static final String IMG_RATE = "dialogs/img_rate";
    public static final String IMG_SELECT_THEME = "dialogs/img_select_theme";
    public static final String IMG_SETTINGS_BOTTOM = "dialogs/img_settings_bottom";
    public static final String IMG_SELECT_PAGE = "dialogs/img_select_page";
    public static final String IMG_SWITCH_BOTTOM = "dialogs/img_switch_bottom";
    public static final String IMG_SWITCH_CHECK = "dialogs/img_switch_check";
    public static final String IMG_DAILY_BONUS_CHIPS = "dialogs/img_daily_bonus_chips";
    public static final String IMG_DAILY_BONUS_LIGHT = "dialogs/img_daily_bonus_light";
    public static final String IMG_THEME_CARD_MASK = "dialogs/img_theme_card_mask";
    public static final String IMG_SPIN_TOP_AD = "dialogs/img_spin_top_ad";
    public static final String IMG_SPIN_TOP = "dialogs/img_spin_top";
    public static final String IMG_SPIN_MASK = "dialogs/img_spin_mask";



    //Daily
    public static final String IMG_DAILY_CIRCLE = "daily/daily_circle" ;
    public static final String IMG_DAILY_CLOSE = "daily/daily_X";
    public static final String IMG_DAILY_PICK_BET_SEAT = "daily/daily_pick_bet_seat" ;
    public static final String IMG_DAILY_ARROW = "daily/daily_arrow";
    public static final String IMG_DAILY_DELETE = "daily/daily_delete_bet";
    public static final String IMG_DAILY_STAR = "daily/daily_star";
    public static final String IMG_DAILY_BIG_STAR = "daily/4_daily_star_big";
    public static final String IMG_DAILY_COMPLETED = "daily/daily_completed";
    public static final String IMG_CALENDER_BOTTOM = "daily/popups_options_bg";
    public static final String IMG_CALENDER_TOP = "daily/daily_month_bg";
    public static final String IMG_LOCK_BACK_GROUND = "daily/bg222";

    //Spine
    public static final String SPINE_LEVEL = "spine/level_g.json";
    public static final String SPINE_LEVEL_UP = "spine/level_an.json";
    public static final String SPINE_UNLOCK = "spine/unlock.json";
    public static final String SPINE_CASINO_UNLOCK = "spine/stacks_jlk.json";
    public static final String SPINE_WIN = "spine/win.json";
    public static final String SPINE_REWARD = "spine/reward_2.json";
    public static final String SPINE_DAILY_STAR = "spine/x_fk.json";
    public static final String SPINE_DAILY_TURN = "spine/jmsg.json";
    public static final String SPINE_SPECIAL_OFFER = "spine/6_3_special_offer.json";
    public static final String SPINE_COLLEXT_CHIPS = "spine/collectChips/skeleton.json";

    public static final String SPINE_CARD = "spine/look.json";
    public static final String SPINE_CARD_SHADOW = "spine/look_shadow.json";

    public static final String SPINE_DEAL = "spine/deal_anniu.json";
    /**
     * Ends in .skel while the other Spine entries end in .json, so it needs the loader for that
     * format and cannot be opened by the JSON path.
     */
    public static final String SPINE_ARROW = "spine/arrow.skel";

    public static final String SPINE_HINT = "spine/hint.json";
    public static final String SPINE_NEW_DECK = "spine/found.json";

    public static final String SPINE_SPIN = "spine/spin/spin1.json";
    public static final String SPINE_SPIN_AD_CIRCLE = "spine/spin/spin2.json";
    public static final String SPINE_SPIN_AD_BOTTOM = "spine/spin/spin3.json";
    public static final String SPINE_SPIN_RESULT = "spine/zp_glow.json";

    public static final String SPINE_BG_LIGHT = "spine/beijingdonghua.json";
    /**
     * Spine paths may nest a folder (spin/, collectChips/), and the whole relative path must be
     * kept when loading.
     */
    public static final String SPINE_SWICH_SCREEN = "spine/zhuanchang1.json";

    public static final int SPINE_TIMES = 20;

    public static final String IMG_DOWNLOAD_1 = "daily/2_2_download_1";
    public static final String IMG_DOWNLOAD_2 = "daily/2_2_download_2";

    public static final String IMG_LOCK = "daily/lock";

    public static final String SPINE_STORE_NUM = "spine/store_shuzi.json";
    public static final String SPINE_STORE_TITLE = "spine/store.json";

    public static final String NOTIFICATION_KEY = "notification";

    /**
     * The four atlas paths are full file names with the .atlas extension, unlike the bare
     * region-style names used elsewhere.
     */
    public static final String ATLAS_GAME = "images/game.atlas";
    public static final String ATLAS_CARD_COMMON = "images/card_common.atlas";
    public static final String ATLAS_CARD_FACE1 = "images/card_face1.atlas";
    public static final String ATLAS_CASINO = "images/casino.atlas";

    public static final String DIALOG_EARN_CHIPS = "dialogs/dialog_earn_chips";
    public static final String IMG_PAY_SUCCESS_NUM_BG = "store/num_bg";
    public static final String IMG_YELLOW_BI = "store/bi_2";

    /**
     * Table backgrounds 10 to 13 live under table_bg/ without an extension, while BG_01 is a bg/
     * path ending in .png.
     */
    public static final String BG_10 = "table_bg/table_bg_10";
    public static final String BG_11 = "table_bg/table_bg_11";
    public static final String BG_12 = "table_bg/table_bg_12";
    public static final String BG_13 = "table_bg/table_bg_13";

    public static final String IMG_POKER_HEART_13 = "card_face/heart_13";
    /**
     * Shown version text; getFullVersionName appends a suffix to it depending on abTestNum.
     */
    public static final String NOW_VERSION_NAME = "1.6.4";
    /**
     * isNewPlayer compares the stored first-install code with this value, so after raising it a
     * device that first installed at 65 no longer counts as new, and only installs recorded with
     * the new value do.
     */
    public static final int NOW_VERSION_CODE = 65;
    public static final String IMG_NEW_DIALOG_BG = "newDialog/bg";

    public static final String IMG_NEW_DIALOG_DAILY = "newDialog/unlockDaily";
    public static final String IMG_NEW_DIALOG_FREE_SPIN = "newDialog/unlockSpin";
    public static final String IMG_NEW_DIALOG_CARD_BACK = "newDialog/unlockCardBack";
    public static final String IMG_NEW_DIALOG_CARD_FACE = "newDialog/unlockCardFace";
    public static final String IMG_NEW_DIALOG_LAS_VEGAS = "newDialog/unlockLasVegas";
    public static final String IMG_NEW_DIALOG_ATLANTIC_CITY = "newDialog/unlockAtlanticCity";
    public static final String IMG_NEW_DIALOG_SINGAPORE = "newDialog/unlockSingapore";
    public static final String IMG_NEW_DIALOG_MACAU = "newDialog/unlockMacau";
    public static final String IMG_NEW_DIALOG_MONTE_CARLO = "newDialog/unlockMonteCarlo";
    public static final String IMG_NEW_DIALOG_MAX_CHIP = "newDialog/maxChip";
    public static final String IMG_NEW_DIALOG_THREE_BLACKJACK = "newDialog/hitThreeBlackJacks";
    public static final String IMG_NEW_DIALOG_SEVEN_WIN = "newDialog/winSevenHands";
    public static final String IMG_NEW_DIALOG_THREE_HAND = "newDialog/completeThreeHand";
    public static final String IMG_NEW_DIALOG_FAILED_LOAD = "newDialog/failedLoad";
    public static final String IMG_NEW_DIALOG_AD_MAX = "newDialog/adMax";
    public static final String IMG_NEW_DIALOG_NOT_AD = "newDialog/notAD";
    public static final String IMG_NEW_DIALOG_NETWORK = "newDialog/netWork";
    public static final String IMG_STORE_ICON = "store/chips_icon";

    public static final String IMG_STORE_BG_1 = "store/6_store_bg1";
    public static final String IMG_STORE_BG_2 = "store/6_store_bg2";
    public static final String IMG_STORE_FREE = "store/6_chips_free";
    public static final String IMG_STORE_AD = "store/6_chips_ad";
    /**
     * Ends in an underscore, marking it as the start of a store image name completed with a
     * suffix.
     */
    public static final String IMG_STORE_CHIPS = "store/shopReward_";
    public static final String IMG_STORE_LOADING = "store/6_loading";

    public static final String IMG_TABLE_PRINTING = "casino/table_printing_";

    /**
     * Each DNA_ value is a distinct string; since readers compare by text, renaming a value breaks
     * matches against anything saved or received under the old text.
     */
    public static final String DNA_SET_GAMBLER = "dnaSetGambler";
    public static final String DNA_ROUND_LOGIC = "dnaRoundLogic";
    public static final String DNA_SET_WAVE = "dnaSetWave";
    public static final String DNA_PICTURE_LAST = "dnaPictureLast";
    public static final String DNA_SET_INSERT = "dnaSetInsert";
    public static final String DNA_USER_LOGIC = "dnaUserLogic";
    public static final String DNA_LEVEL_LOGIC_NEW = "dnaLevelLogicNew";
    public static final String DNA_SET_POPUP = "dnaSetPopup";
    public static final String DNA_PICTURE_NOTI = "dnaPictureNoti";
    public static final String DNA_SET_DETAIL = "dnaSetDetail";
    public static final String DNA_SET_CONTROL_NEW = "dnaSetControlnew";
    public static final String DNA_SET_DAILY = "dnaSetDaily";
    public static final String DNA_SET_USER_TYPE = "dnaSetUserType";
    public static final String DNA_SET_LOGIN = "dnaSetLogin";
    public static final String DNA_SET_DAILY_REMOVE = "dnaSetDailyRemove";
    public static final String DNA_SET_REFRESH = "dnaSetRefresh";
    public static final String DNA_SET_RANDOM_SEED = "dnaSetRandomSeed";
    /**
     * Starts at -1, matching neither isAbTestA (0) nor isAbTestB (1); any value other than 0 or 1
     * behaves the same way.
     */
    private static int abTestNum = -1;

    /**
     * Public, static and not final, so any class can reassign it and all readers see the latest
     * value.
     */
    public static String accessType = "";

    /**
     * The 13 hex literals are ints; six of them (0X8C3F8BFF, 0XA83838FF, 0X856C15FF, 0XAE936BFF,
     * 0X996C2BFF, 0X913739FF) have the top bit set and are stored as negative numbers, which
     * matters for sign-sensitive comparisons or decimal printing.
     */
    public static final int[] COLORS = new int[]{
            0X008556FF,
            0X547D2CFF,
            0X18767CFF,
            0X1F589FFF,
            0X6B43BCFF,
            0X8C3F8BFF,
            0XA83838FF,
            0X856C15FF,
            0X474747FF,
            0XAE936BFF,
            0X996C2BFF,
            0X1C822CFF,
            0X913739FF,
    };

    /**
     * Private and empty, so no instance can be created from outside; the class is used only
     * through its static members.
     */
    private Constants() {
    }

    /**
     * Returns 0 until setFirstInstallVersionCode has been called.
     */
    public static int getFirstInstallVersionCode() {
        return firstInstallVersionCode;
    }

    /**
     * Stores the code for the rest of the process; calling it again overwrites the earlier value.
     */
    public static void setFirstInstallVersionCode(int firstInstallVersionCode) {
        Constants.firstInstallVersionCode = firstInstallVersionCode;
    }

    /**
     * Accepts any int without checking; only 0 and 1 change what the A/B queries report.
     */
    public static void setAbTestNum(int abTestNum) {
        Constants.abTestNum = abTestNum;
    }

    /**
     * Worked case: with abTestNum still at -1 neither query is true, so the result is "1.6.4-S";
     * after setAbTestNum(0) or setAbTestNum(1) it is "1.6.4"; a value such as 2 again gives
     * "1.6.4-S".
     */
    public static String getFullVersionName() {
        return NOW_VERSION_NAME + (isAbTestA() || isAbTestB() ? "" : "-S");
    }

    /**
     * True only when the stored first-install code equals the current code, 65; a device that
     * recorded 64 returns false, as does any run before the setter is called, since the default is
     * 0.
     */
    public static boolean isNewPlayer() {
        return Constants.firstInstallVersionCode == NOW_VERSION_CODE;
    }

    /**
     * True only for exactly 0; isAbTestB covers 1, so at most one of the two holds at a time.
     */
    public static boolean isAbTestA() {
        return abTestNum == 0;
    }

    public static boolean isAbTestB() {
        return abTestNum == 1;
    }
}
