/*
 * Keeps the player's persistent state for a card-casino game with blackjack rules (insurance,
 * dealer soft 17, deck count) in one libGDX Preferences store. Most values are mirrored in fields
 * so reads are cheap, and each setter writes the new value straight back, usually with a flush.
 * The single instance is created when the class is first used, and load() must run once before the
 * mirrored getters mean anything. load() also does legacy migration, the once-per-day rollover and
 * the derived player metrics in setLoadType(); handleTime() repeats the rollover later in a
 * session. Some keys are reached only through the generic get/put wrappers or through getters that
 * re-read storage instead of the field.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.manager.QuestManager;
import com.brivinex.casino.card.solitaire.stage.GameStage;

import java.text.DecimalFormat;
import java.util.ArrayDeque;

public class GamePreferences {
	/**
	 * Set true only at the end of load(); load() returns at once when it is set, and addChips
	 * calls load() first when it is still false.
	 */
	public boolean isLoad = false;
	/**
	 * Length of the someDayGames window; the daily shift and the analytics cap in
	 * increaseTotalGamesToday (60 * someDay + 5 = 245) both depend on it.
	 */
	public static final int someDay = 4;
	public static final int someSession = 50;
	/**
	 * Upper bound for chips, total experience and the deal/get totals; every adder saturates at
	 * it, and getFormatNumText shows any value at or above it as "9,999.9T".
	 */
	public static final long MAX = 9999999999999999L;

	/**
	 * Built during class initialisation, and the constructor calls Gdx.app.getPreferences, so the
	 * class must not be touched before libGDX has set Gdx.app. The constructor is private and this
	 * is the only place it is called, so the code's own references to singleton point back at this
	 * same object.
	 */
	public static GamePreferences singleton = new GamePreferences();
	private final Preferences prefs;
	private final DecimalFormat df;

	public int installVersion;
	private int level;
	private long levelGet;
	private long levelDeal;
	private long totalGet;
	private long totalDeal;
	private long totalExperience;
	private boolean isOldLevelToNew;
	private boolean isOldCardBackToNew;
	private String advertisingId;

	private String cardFace;
	private String cardBack;
	private String bg;
	private int bgUnlock;
	private int cardBackUnlock;
	private int cardFaceUnlock;
	private int casinoTheme;
	private long lastPlayDayZero;
	/**
	 * Millisecond value from Day.getTodayZero(), captured when the instance is built and refreshed
	 * only by handleTime(). Every day-boundary check (the rollover, isSpinTodayFirst,
	 * isDailyBonusTodayFirst, isPlayToday) compares a stored value against it, and the rollover
	 * turns the difference into whole days by dividing by 1000, 3600 and 24.
	 */
	private long todayZero = Day.getTodayZero();
	// 个人总筹码
	private long chips;
	// 老玩家可一次性获取筹码
	private long money;
	private int cardBackOrder;
	private boolean isSoundOn;
	private boolean isInsuranceOn;
	// 庄家 S17
	private boolean dealerHitsOnSoft17;
	private boolean isHintOn;
	private boolean isAutoHintOn;
	private boolean isNotificationOn;
	private int decks;
	private String lastPointLogic;
	private boolean isStart;
	private boolean isBet;
	private boolean isDeal;
	private boolean isFinish;
	private boolean isLoadingStart;
	private boolean isDailyChipRefill;
	private boolean isFreeAD;
	// 最近四天的牌局数
	private String someDayGame;
	/**
	 * Four per-day game counts with the oldest at index 0 and the current day at index 3: the
	 * rollover shifts entries toward index 0 and zeros the end, and setSomeDayGame stores the
	 * dash-joined string form.
	 */
	public int[] someDayGames = new int[someDay];
	private String fiveSession;
	/**
	 * Twelve counters read as two parallel groups of six, indices 0–5 and 6–11; setLoadType
	 * divides entry i + 6 by entry i for the first five pairs.
	 */
	public int[] fiveSessions = new int[12];
	// 每次 基本策略
	private String everyStrategy;
	// 总基本策略
	private int allStrategy;
	// 最优基本策略
	private String everyOptimalStrategy;
	private int allOptimalStrategy;
	// 新局 下注筹码
	private String everyBet;
	private String everyChip;
	// 累计牌局
	private int totalGames;
	private int totalSession;
	private int totalGamesToday;
	private int totalSessionToday;
	private String aBTestNum;
	private boolean isFirstBJ;
	private int winTimes;
	private int loseAllTimes;
	private boolean hasRate;
	private boolean hasUsedHint;
	private int guideShowTimes;
	private long lastGetFreeChipsSec;
	private int randomGames;
	private int jokerRestNum;
	private int specialOfferRandomSequence;
	private int nowSpecialOffer;
	private boolean isFirstSpecialOffer;
	private boolean isLastPaySpecial;
	private boolean completeTodayDaily;
	private String abTestTwo;
	private String abTestName;
	private int gameIDMacau;
	private int gameIDLondon;
	private int gameIDMonteCarlo;
	private int gameIDSingapore;
	private int gameIDLasVegas;
	private int gameIDAtlanticCity;
	private int bigWinTimes10K;
	private int bigWinTimes30K;
	private int chipControlA;
	private int chipControlB;
	private int roundControl;
	private int ratioControl;
	private int riskHabit;
	private int strategyRate;
	private int UserType;
	private String abTest;

	private int gameID;
	private int dailyID;
	private long coolingTimeStart;
	private long coolingTimeEnd;
	private int lastCoolingTime;
	private long durationStart;
	private long durationEnd;
	private boolean findSettings;
	private int dailyRewardID;
	private int nowDailyComplete;

	private boolean isFirstDailyBonus;
	private boolean isFirstNotification;
	private int handCardDifficulty;
	private int cardStackLayers;
	private int deck4State;
	private long FirstNotificationTime;
	private long FirstDailyBonusTime;
	private boolean isFirstDaily;
	private boolean isFirstPlay;
	private int isFirstGame;
	private int startYear;
	private int startMonth;
	private int startDate;
	private int sessionGames;
	private float sessionWinRate;
	private long lastSpinTime;
	private long lastSpinDayZero;
	private long lastDailyBonusDayZero;
	private long lastBigWinTime;
	private int lastSpinGames;
	private int showVideoTimes;
	private int todayShowVideoTimes;
	private int showChipRefillTimes;
	private int spinADAgainTimes;
	private int popupUniqueId;
	private boolean isSpinNotifiedToday;
	private boolean isLoginNotifiedToday;
	private boolean isShowSpinMessage;
	private boolean isShowDailyMessage;

	/**
	 * When no id has been stored, load() leaves the four-letter text "null" here, not a null
	 * reference.
	 */
	public String getAdvertisingId() { return advertisingId; }

	/** 获取赌场资源是否有下载 **/
	public boolean getCasinoDownload(String theme) {
		// Theme "0" counts as present without a lookup; any other theme is read from its
		// "CasinoDownload_" key and counts as missing until setCasinoDownload stores true.
		if (theme.equals("0")) return true;
		return prefs.getBoolean("CasinoDownload_" + theme, false);
	}

	/** 设置赌场资源已下载 **/
	public void setCasinoDownload(String theme, boolean flag) {
		prefs.putBoolean("CasinoDownload_" + theme, flag).flush();
	}

	/** 获取卡面包是否有下载 **/
	public boolean getCardFaceDownload(String theme) {
		// Theme "1" counts as present without a lookup; other faces need a stored
		// "cardFaceDownload_" flag.
		if (theme.equals("1")) return true;
		return prefs.getBoolean("cardFaceDownload_" + theme, false);
	}

	/** 获取卡背包是否有下载 **/
	public boolean getCardBackDownload(String theme) {
		return true;
	}

	/** 设置卡面包已下载 **/
	public void setCardFaceDownload(String theme, boolean flag) {
		prefs.putBoolean("cardFaceDownload_" + theme, flag).flush();
	}

	/** 设置背景包已下载 **/
	public void setBackGroundDownload(String theme, boolean flag) {
		prefs.putBoolean("backGroundDownload_" + theme, flag).flush();
	}

	// 获取当前赌场的背景id
	public int getBgId() {
		// Resolves through CasinoManager from the current casinoTheme, not from the bg value that
		// setBg stores.
		return CasinoManager.instance.getCasinoData(getCasinoTheme()).getBgId();
	}

	/**
	 * df groups thousands with commas and is used only by getFormatNumText; prefs is the one store
	 * that every method of this class reads and writes.
	 */
	private GamePreferences () {
		df = new DecimalFormat("#,###");
		prefs = Gdx.app.getPreferences("com_brivinex_casino_card_solitaire.prefs");
	}

	public long GetFirstDailyBonusTime() {
		// Re-reads storage on each call, so a value written through the generic putLong wrapper is
		// seen even though that wrapper does not touch the field.
		FirstDailyBonusTime = prefs.getLong("FirstDailyBonusTime",0L);
		return FirstDailyBonusTime;
	}

	// 设置首次通知时间
	public void SetFirstNotificationTime(long firstTime) {
		FirstNotificationTime = firstTime;
		prefs.putLong("FirstNotificationTime", FirstNotificationTime).flush();
	}

	public long GetFirstNotificationTime() {
		FirstNotificationTime = prefs.getLong("FirstNotificationTime",0L);
		return FirstNotificationTime;
	}

	public boolean GetIsFirstNotification() {return isFirstNotification;}

	// 设置通知用过了
	public void SetIsFirstNotification() {
		isFirstNotification = false;
		prefs.putBoolean("isFirstNotification", isFirstNotification).flush();
	}

	// 设置每日奖励用过了
	public void SetIsFirstDailyBonus() {
		isFirstDailyBonus = false;
		prefs.putBoolean("isFirstDailyBonus", isFirstDailyBonus).flush();
	}

	public boolean getIsFirstDailyBonus() {
		return isFirstDailyBonus;
	}

	public void setFirstDailyBonusTime(long time) {
		FirstDailyBonusTime = time;
		prefs.putLong("FirstDailyBonusTime", FirstDailyBonusTime).flush();
	}

	/**
	 * Reads the values in a fixed order in which later steps depend on earlier ones: level and the
	 * unlock counts come before recordOldCardBack, totalDeal before the totalExperience default,
	 * and the rollover's zeroing of the today counters comes before they are read back. On a
	 * repeated call it returns at once.
	 */
	public void load() {
		if(isLoad) {
			return;
		}

		// 上次安装版本
		installVersion = prefs.getInteger("installVersion", 65);
		// 设备唯一id
		advertisingId = prefs.getString("advertisingId", "null");

		// 用户首次入库时间
		startYear = prefs.getInteger("startYear", 1949);
		startMonth = prefs.getInteger("startMonth", 10);
		startDate = prefs.getInteger("startDate", 1);

		// 是否是第一次玩
		isFirstGame = prefs.getInteger("isFirstGame", 0);
		// Relies on startYear having just been read: a missing date gives the default year below
		// 2000, so the current date is recorded as the start date. Its puts are not flushed
		// themselves; the flush inside setABTestNum further down writes them to disk.
		isFirstGame();

		// 获取玩家账户信息
		money = prefs.getLong("money", 0);
		chips = prefs.getLong("chips", 2000);

		// 老玩家的money转入筹码
		if (money > 0) {
			// Moves any legacy balance into chips once, capped at MAX. For example 2000 chips plus
			// 500 money become 2500, and money is set to 0; that zero reaches disk with the next
			// flush.
			chips = Math.min(chips + money, MAX);
			prefs.putLong("chips", chips).flush();
			money = 0;
			prefs.putLong("money", money);
		}
		UserType = prefs.getInteger("UserTypeNew", 0);

		// 分割测试
		aBTestNum = prefs.getString("aBTestNum", "-");
		// Exactly one branch always runs, so the group label read just above is always replaced by
		// the one Constants reports for this launch.
		if (Constants.isAbTestA()) {
			// a组
			setABTestNum("-A");
		} else if (Constants.isAbTestB()) {
			// b组
			setABTestNum("-B");
		} else {
			// s组
			setABTestNum("-S");
		}

		// totalDeal must be read before totalExperience, because a store without a totalExperience
		// key falls back to the totalDeal value.
		totalDeal = prefs.getLong("totalDeal", 0);
		totalGet = prefs.getLong("totalGet", 0);

		// 等级
		level = prefs.getInteger("level", 1);
		// 累计的总经验
		totalExperience = prefs.getLong("totalExperience", totalDeal);
		// 标记老手等级是否升级
		isOldLevelToNew = prefs.getBoolean("isOldLevelToNew", false);
		// 标记老卡背是否已转换
		isOldCardBackToNew = prefs.getBoolean("isOldCardBackToNew", false);

		levelDeal = prefs.getLong("levelDeal", 0);
		levelGet = prefs.getLong("levelGet", 0);

		// 赌场主题
		casinoTheme = prefs.getInteger("casinoTheme", 0);
		// 卡背
		cardBack = prefs.getString("cardBack", "1");
		// 卡面
		cardFace = prefs.getString("cardFace", "1");
		// 桌布
		bg = prefs.getString("bg", "1");

		// 卡面解锁数量
		cardFaceUnlock = prefs.getInteger("cardFaceUnlock", 1);
		// 背景解锁数量
		bgUnlock = prefs.getInteger("bgUnlock", 9);
		// 卡背解锁数量
		cardBackUnlock = prefs.getInteger("cardBackUnlock", 0);

		// A stored count of 0 is treated as never set: the count becomes 6, and keys "1" to "6"
		// are marked unlocked through setCardBackUnlock(int).
		if (cardBackUnlock == 0) {
			setCardBackUnlock(6);
		}

		// Needs level, cardBackUnlock and cardFaceUnlock already loaded, since it unlocks items by
		// those counts and by level.
		recordOldCardBack();
		// 默认解锁卡面1
		setCardFaceUnlock("1", true);
		// 默认解锁赌场1
		setCasinoUnlock("1", true);

		// 卡背展示顺序
		cardBackOrder = prefs.getInteger("cardBackOrder", -1);
		// 当前音效开关
		isSoundOn = prefs.getBoolean("isSoundOn", true);
		// 是否启用保险
		isInsuranceOn = prefs.getBoolean("isInsuranceOn", false);
		// 庄家S17
		dealerHitsOnSoft17 = prefs.getBoolean("dealerHitsOnSoft17", false);
		// 是否手动提示
		isHintOn = prefs.getBoolean("isHintOn", true);
		// 是否自动提示
		isAutoHintOn = prefs.getBoolean("isAutoHintOn", false);
		// 是否通知开启
		isNotificationOn = prefs.getBoolean("isNotificationOn", true);
		// 几副牌
		decks = prefs.getInteger("decks", 4);
		// 是否第一次BJ
		isFirstBJ = prefs.getBoolean("isFirstBJ", true);
		// 是否已经评分过了
		hasRate = prefs.getBoolean("hasRate", false);
		// 是否用过提示
		hasUsedHint = prefs.getBoolean("hasUsedHint", false);
		isFirstNotification = prefs.getBoolean("isFirstNotification", true);
		isFirstDailyBonus = prefs.getBoolean("isFirstDailyBonus", true);
		FirstNotificationTime = prefs.getLong("FirstNotificationTime", 0L);
		FirstDailyBonusTime = prefs.getLong("FirstDailyBonusTime", 0L);
		guideShowTimes = prefs.getInteger("guideShowTimes", 0);
		lastGetFreeChipsSec = prefs.getLong("lastGetFreeChipsSec", 0);
		randomGames = prefs.getInteger("randomGames", -1);
		jokerRestNum = prefs.getInteger("jokerRestNum", -1);
		isStart = prefs.getBoolean("isStart", false);
		isBet = prefs.getBoolean("isBet", false);
		isDeal = prefs.getBoolean("isDeal", false);
		isFinish = prefs.getBoolean("isFinish", false);
		// 免费充值
		isDailyChipRefill = prefs.getBoolean("isDailyChipRefill", true);
		// 是否免广告
		isFreeAD = prefs.getBoolean("isFreeAD", false);
		// 一下赢10000,30000筹码的次数
		bigWinTimes10K = prefs.getInteger("bigWinTimes10K", 0);
		bigWinTimes30K = prefs.getInteger("bigWinTimes30K", 0);
		// 是否完成每日签到
		completeTodayDaily = prefs.getBoolean("completeTodayDaily", false);
		// 记录上次玩的时间，清楚天数用
		lastPlayDayZero = prefs.getLong("lastPlayDayZero", 0);
		isSpinNotifiedToday = prefs.getBoolean("isSpinNotifiedToday", false);
		isLoginNotifiedToday = prefs.getBoolean("isLoginNotifiedToday", false);

		// 最近四天
		someDayGame = prefs.getString("someDayGame", "0-0-0-0");
		// The default holds four zeros and exactly someDay parts are parsed, so a stored string
		// with fewer parts or a non-numeric part makes this loop throw.
		String[] stringArr = someDayGame.split("-");
		for (int i = 0; i < someDay; ++i) {
			someDayGames[i] = Integer.parseInt(stringArr[i]);
		}

		// 每日刷新
		if (todayZero > lastPlayDayZero) {
			// Daily rollover, run when the stored day start is older than today. Unlike
			// handleTime, it zeros the today counters only in storage; they are read back into
			// fields further down in load(), so this block must stay ahead of those reads.
			setCompleteTodayDaily(false);
			// 距离上次玩过几天了
			long differDays = (todayZero - lastPlayDayZero) / 1000 / 3600 / 24;

			// 最近四天
			if (differDays > someDay) {
				for (int i = 0 ; i < someDay; ++i) {
					someDayGames[i] = 0;
				}
			} else {
				// Shifts the window left by the number of days passed. Example: [3,5,2,7] with
				// differDays 2 becomes [2,7,0,0]; at exactly 4 days the first loop does nothing
				// and all four entries are zeroed. A first install (lastPlayDayZero 0) always
				// takes the branch above that clears every entry.
				for (int i = 0; i < someDay - differDays; ++i) {
					someDayGames[i] = someDayGames[(int) differDays + i];
				}

				for (int i = someDay - (int)differDays; i < someDay; ++i) {
					someDayGames[i] = 0;
				}
			}

			// 记录最后刷新时间，用来计算天数
			lastPlayDayZero = todayZero;
			// Persisted so that the next launch measures elapsed days from today, and so that
			// isPlayToday and a later handleTime() on the same day see no new day.
			prefs.putLong("lastPlayDayZero", lastPlayDayZero).flush();
			// 今日玩耍牌局
			prefs.putInteger("totalGamesToday", 0).flush();
			// 今日新建场次
			prefs.putInteger("totalSessionToday", 0).flush();
			// 今日看视频次数
			prefs.putInteger("todayShowVideoTimes", 0).flush();
			// 重置每日筹码补充
			setDailyChipRefill(true);

			// 每日任务
			setDailyTask(1, 0);
			setDailyTask(2, 0);
			setDailyTask(3, 0);

			QuestManager.getInstance().newDay();

			// 每日任务UI
			setDailyTaskShowed(1, false);
			setDailyTaskShowed(2, false);
			setDailyTaskShowed(3, false);
			setDailyTaskClaimed(1, false);
			setDailyTaskClaimed(2, false);
			setDailyTaskClaimed(3, false);

			setSpinNotifiedToday(false);
			setLoginNotifiedToday(false);

		} else {
			// On the same day, today's completion is re-derived from the month record.
			// Day.getNowYearMonth() is split into year, month and day; both the default record and
			// setDailyState's output split into 31 parts, so for day 15 the check reads entry 14.
			String mouth0 = Day.getNowYearMonth();
			String[] arr0 = mouth0.split("-");
			int year0 = Integer.parseInt(arr0[0]);
			int month0 = Integer.parseInt(arr0[1]);
			int day0 = Integer.parseInt(arr0[2]);
			String record = singleton.getDailyRecord(year0, month0);
			String[] arr1 = record.split("-");
			if (arr1[day0 - 1].equals("1")) {
				setCompleteTodayDaily(true);
			}
		}

		// 最近场次记录
		fiveSession = prefs.getString("fiveSession", "0-0-0-0-0-0-0-0-0-0-0-0");
		// Parses twelve parts to match the default string; a stored string with fewer parts would
		// make this loop throw.
		String[] stringArr1  = fiveSession.split("-");
		for (int i = 0; i < 12; ++i) {
			fiveSessions[i] = Integer.parseInt(stringArr1[i]);
		}

		// 每次基本策略
		everyStrategy = prefs.getString("everyStrategy", "0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0");
		allStrategy = prefs.getInteger("allStrategy", 0);

		// 最优策略
		everyOptimalStrategy = prefs.getString("everyOptimalStrategy", "0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0");
		allOptimalStrategy = prefs.getInteger("allOptimalStrategy", 0);

		// 总牌局
		totalGames = prefs.getInteger("totalGames", 0);

		// 最近50局下注筹码
		everyBet = prefs.getString("everyBet", "0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0");

		// 最近50局筹码
		everyChip = prefs.getString("everyChip", "0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0");

		// Must run after someDayGames, fiveSessions, chips, everyBet, everyChip, totalGames and
		// both strategy totals are loaded, since it derives all its control values from them.
		setLoadType();

		// 牌局ID
		gameID = prefs.getInteger("gameID", 0);

		// 累计场次
		totalSession = prefs.getInteger("totalSession", 0);

		MainGame.getDoodleHelper().dnaEngagement();

		// 今日牌局
		totalGamesToday = prefs.getInteger("totalGamesToday", 0);
		// 今日场次
		totalSessionToday = prefs.getInteger("totalSessionToday", 0);
		// 今日已观看视频个数
		todayShowVideoTimes = prefs.getInteger("todayShowVideoTimes", 0);

		loseAllTimes = prefs.getInteger("loseAllTimes", 0);
		winTimes = prefs.getInteger("winTimes", 0);
		findSettings = prefs.getBoolean("findSettings", false);

		nowDailyComplete = prefs.getInteger("nowDailyComplete", 0);
		// Once nowDailyComplete reaches 25 it restarts at 0 and the reward id moves up one through
		// insertDailyRewardID, which caps it at 18. The id is read first because
		// insertDailyRewardID increments the field.
		if (nowDailyComplete == 25) {
			setNowDailyComplete(0);
			dailyRewardID = prefs.getInteger("dailyRewardID", 0);
			insertDailyRewardID();
		}

		// Re-read after the possible increment; a fresh store with both values at 0 starts at
		// reward id 1.
		dailyRewardID = prefs.getInteger("dailyRewardID", 0);
		if (dailyRewardID == 0 && nowDailyComplete == 0) {
			setDailyRewardID(1);
		}

		dailyID = prefs.getInteger("dailyID", 0);

		gameIDLondon = prefs.getInteger("gameIDLondon", 0);
		gameIDMonteCarlo = prefs.getInteger("gameIDMonteCarlo", 0);
		gameIDAtlanticCity = prefs.getInteger("gameIDAtlanticCity", 0);
		gameIDSingapore = prefs.getInteger("gameIDSingapore", 0);
		gameIDMacau = prefs.getInteger("gameIDMacau", 0);
		gameIDLasVegas = prefs.getInteger("gameIDLasVegas", 0);

		handCardDifficulty = prefs.getInteger("handCardDifficulty", 2);

		cardStackLayers = prefs.getInteger("cardStackLayers", 0);
		deck4State = prefs.getInteger("deck4State", 1);

		// Always starts at 0 on load, even though setSessionGames writes the count to storage.
		sessionGames = 0;
		sessionWinRate = prefs.getFloat("sessionWinRate", 0f);

		lastDailyBonusDayZero = prefs.getLong("lastDailyBonusDayZero", 0);
		lastSpinDayZero = prefs.getLong("lastSpinDayZero", 0);
		lastBigWinTime = prefs.getLong("lastBigWinTimeNew", 0);
		lastSpinTime = prefs.getLong("lastSpinTimeNew", 0);
		// A missing spin time is set to now, so getLastSpinHour counts from the first load rather
		// than from the epoch.
		if (lastSpinTime == 0) {
			updateLastSpinTime();
		}

		lastSpinGames = prefs.getInteger("lastSpinGamesNew", 0);

		showVideoTimes = prefs.getInteger("showVideoTimesNew", 0);

		showChipRefillTimes = prefs.getInteger("showChipRefillTimesNew", 0);

		isFirstPlay = prefs.getBoolean("isFirstPlay", true);
		isFirstDaily = prefs.getBoolean("isFirstDaily", true);

		spinADAgainTimes = prefs.getInteger("spinADAgainTimes", 0);

		lastPointLogic = prefs.getString("lastPointLogic", "old");

		isShowSpinMessage = prefs.getBoolean("isShowSpinMessage", false);
		isShowDailyMessage = prefs.getBoolean("isShowDailyMessage", false);
		// The loaded flag is set before the last two reads, so a load() call made from here on
		// would return early.
		isLoad = true;
		popupUniqueId = prefs.getInteger("popupUniqueId", 0);

		// Writes installVersion only when it equals the default, which is the case when the key
		// was absent; any other stored value is left as it was.
		if (installVersion == 65) {
			prefs.putInteger("installVersion", installVersion).flush();
		}
	}

	/**
	 * load() does not read isLoadingStart, so isLoadingStart() reflects storage only after this
	 * has been called.
	 */
	public void loadLoadingStart() {
		isLoadingStart = prefs.getBoolean("isLoadingStart", false);
	}

	/**
	 * Runs its body at most once per store: only while the conversion flag is unset and the first
	 * installed version code is below 41, and it sets the flag before unlocking anything. It marks
	 * the first cardBackUnlock backs from the old or new table chosen by judgeCardBack9Or18, then
	 * the first cardFaceUnlock faces, then every unlock that UpgradeUnlock lists for levels 1
	 * through the current level.
	 */
	public void recordOldCardBack() {
		if (!isOldCardBackToNew && Constants.getFirstInstallVersionCode() < 41) {
			setIsOldCardBackToNew();
			// 保留老卡背
			for (int i = 0; i < cardBackUnlock; ++i) {
				if (judgeCardBack9Or18()) {
					setCardBackUnlock(Constants.cardBackDataOld[i] + "", true);
				} else {
					setCardBackUnlock(Constants.cardBackDataNew[i] + "", true);
				}
			}

			// 保留老卡面
			for (int i = 0; i < cardFaceUnlock; ++i) {
				setCardFaceUnlock(Constants.cardFaceData[i] + "", true);
			}

			// 按等级补上已解锁的内容
			for (int i = 1; i <= singleton.getLevel(); ++i) {
				// Levels with no entry give null and are skipped; subject kinds other than casino,
				// card face and card back fall to default and unlock nothing.
				ArrayDeque<UpgradeUnlock> upgradeUnlocks = UpgradeUnlock.allUpgradeUnlock.get(i);
				if (upgradeUnlocks != null) {
					for (int j = 0; j < upgradeUnlocks.size(); ++j) {
						UpgradeUnlock upgradeUnlock = (UpgradeUnlock) upgradeUnlocks.toArray()[j];
						switch (upgradeUnlock.getSubjectStatus()) {
							case CASINO:
								setCasinoUnlock(upgradeUnlock.getTheme() + "", true);
								break;
							case CARD_FACE:
								setCardFaceUnlock(upgradeUnlock.getTheme() + "", true);
								break;
							case CARD_BACK:
								setCardBackUnlock(upgradeUnlock.getTheme() + "", true);
								break;
							default:
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * Computes the metrics returned by getRoundControl, getChipControlA/B, getRatioControl,
	 * getRiskHabit and getStrategyRate. It only changes fields, and the fiveSessions shift below
	 * stays in memory unless setFiveSession stores a new string.
	 */
	public void setLoadType() {
		// 前三天玩耍牌局
		roundControl = 0;
		// Sums indices 0–2, the three days before the current one; for example [3,5,2,7] gives 10.
		for (int i = 0; i < someDay - 1; ++i) {
			roundControl += someDayGames[i];
		}

		// 当前筹码情况
		long number = chips;
		// Splits chips at one billion so both parts fit in an int: 12,345,678,901 gives A = 12 and
		// B = 345,678,901. Even at MAX, A is 9,999,999.
		chipControlA = (int) (number / 1000000000);
		chipControlB = (int) (number % 1000000000);

		// 记录满了则两组数据各前移一位
		if (fiveSessions[5] >= 10) {
			for (int i = 1; i < 6; ++i) {
				fiveSessions[i - 1] = fiveSessions[i];
				fiveSessions[i + 5] = fiveSessions[i + 6];
			}
		}

		float result = 0;
		int sessionNum = 0;
		// Averages entry i + 6 over entry i for i from 0 to 4, leaving empty slots out of both the
		// sum and the count, then scales by 1000. Example: counts [10,10,0,0,0] against
		// [5,7,0,0,0] give (0.5 + 0.7) / 2 = 0.6, so 600. If no slot is non-zero, the float 0/0 is
		// NaN and the int cast gives 0.
		for (int i = 0; i < 5; ++i) {
			float ratio = fiveSessions[i] == 0 ? 0 : (float) fiveSessions[i + 6] / fiveSessions[i];
			result += ratio;
			sessionNum += fiveSessions[i] == 0 ? 0 : 1;
		}
		ratioControl = (int)(result / sessionNum * 1000);

		// 冒险性
		String[] betStrings = singleton.getEveryBet().split("-");
		String[] chipStrings = singleton.getEveryChip().split("-");
		float[] everyBets = new float[50];

		if (singleton.getTotalGames() < 3) {
			riskHabit = 0;
		} else {
			int nonZeroNumber = 0;
			// Each game with a non-zero chip entry adds bet/chip to the front of everyBets, and
			// nonZeroNumber counts these ratios.
			for (int i = 0; i < 50 ; ++i) {
				if (!chipStrings[i].equals("0")) {
					everyBets[nonZeroNumber++] = Float.parseFloat(betStrings[i]) / Float.parseFloat(chipStrings[i]);
				}
			}

			// 去掉最小值和最大值后取平均
			sort(everyBets, 0, nonZeroNumber - 1);
			result = 0f;
			for (int i = 1; i < nonZeroNumber - 1; ++i) {
				result += everyBets[i];
			}
			riskHabit = (int) (result / (nonZeroNumber - 2) * 1000);
		}

		if (singleton.getTotalGames() < 1) {
			strategyRate = 0;
		} else {
			// Share of optimal strategy decisions scaled by 1000; for example 45 optimal out of 60
			// gives 750.
			strategyRate = (int) ((float) singleton.getAllOptimalStrategy() / singleton.getAllStrategy() * 1000);
		}
	}

	/**
	 * In-place quicksort over the inclusive range low..high with a[low] as pivot. The right scan
	 * stops at a value smaller than the pivot and moves it into the hole at start; the left scan
	 * stops at a larger value and moves it to end. The pivot then lands at its final index and
	 * both sides recurse. An empty range such as (0, -1) returns at once.
	 */
	public void sort(float[] a, int low, int high){
		if (low >= high) {
			return;
		}
		int start = low;
		int end = high;
		float key = a[low];

		while(end > start){
			//从后往前比较
			while(end > start && key <= a[end]) {
			    end--;
            }

			a[start] = a[end];
			//从前往后比较
			while(end > start && key >= a[start]) {
			    start++;
            }

			a[end] = a[start];
		}

		a[start] = key;
		sort(a, low, start - 1);
		sort(a, start + 1, high);
	}

	public int getShowVideoTimes() {
		return showVideoTimes;
	}

	private void setShowVideoTimes(int value) {
		showVideoTimes = value;
		prefs.putInteger("showVideoTimesNew", value).flush();
	}

	public void resetShowVideoTimes() {
		setShowVideoTimes(0);
	}

	public void increaseShowVideoTimes() {
		setShowVideoTimes(showVideoTimes + 1);
	}

	public long getLastSpinTime() {return lastSpinTime;}

	public long getLastSpinHour() {return Day.getDifferHour(lastSpinTime);}

	public void updateLastSpinTime() {
		lastSpinTime = System.currentTimeMillis();
		prefs.putLong("lastSpinTimeNew", lastSpinTime).flush();
	}

	public long getLastBigWinHour() {
		return Day.getDifferHour(lastBigWinTime);
	}

	public void updateLastBigWinTime() {
		lastBigWinTime = System.currentTimeMillis();
		prefs.putLong("lastBigWinTimeNew", lastBigWinTime).flush();
	}

	/**
	 * Stays true for the whole day until updateSpinDayZero stores today's start;
	 * resetSpinADAgainTimes depends on being called before that.
	 */
	public boolean isSpinTodayFirst() {
		return todayZero > lastSpinDayZero;
	}

	public long getPastGetFreeChipsSec() {
		// Seconds since the last free-chip claim; if none was ever recorded the stored value is 0,
		// so this returns the current epoch seconds.
		return (System.currentTimeMillis() / 1000 - lastGetFreeChipsSec);
	}

	public void setLastGetFreeChipsSec() {
		lastGetFreeChipsSec = System.currentTimeMillis() / 1000;
		prefs.putLong("lastGetFreeChipsSec", lastGetFreeChipsSec).flush();
	}

	public boolean isDailyBonusTodayFirst() {
		return todayZero > lastDailyBonusDayZero;
	}

	public void updateSpinDayZero() {
		lastSpinDayZero = todayZero;
		prefs.putLong("lastSpinDayZero", lastSpinDayZero).flush();
	}

	public void updateLastDailyBonusDayZero() {
		lastDailyBonusDayZero = todayZero;
		prefs.putLong("lastDailyBonusDayZero", lastDailyBonusDayZero).flush();
	}

	public int getLastSpinGames() {return lastSpinGames;}

	public void increaseLastSpinGames() {
		setLastSpinGames(lastSpinGames + 1);
	}

	public void resetLastSpinGames() { setLastSpinGames(0); }

	private void setLastSpinGames(int value) {
		lastSpinGames = value;
		prefs.putInteger("lastSpinGamesNew", value).flush();
	}

	public int getShowChipRefillTimes() {return showChipRefillTimes;}

	public void increaseShowChipRefillTimes() {
		setShowChipRefillTimes(showChipRefillTimes + 1);
	}

	public void resetShowChipRefillTimes() {
		setShowChipRefillTimes(0);
	}

	private void setShowChipRefillTimes(int value) {
		showChipRefillTimes = value;
		prefs.putInteger("showChipRefillTimesNew", value).flush();
	}

	public boolean isStart() {return isStart;}
	public boolean isBet() {return isBet;}
	public boolean isDeal() {return isDeal;}
	public boolean isFinish() {return isFinish;}
	public boolean isLoadingStart() {return isLoadingStart;}
	public boolean hasUsedHint() {return hasUsedHint;}

	/**
	 * These one-way flags are set to true here and in no other method of this class, so once
	 * stored they stay true.
	 */
	public void setStartTrue() {isStart = true; prefs.putBoolean("isStart", isStart).flush();}
	public void setBetTrue() {isBet = true; prefs.putBoolean("isBet", isBet).flush();}
	public void setDealTrue() {isDeal = true; prefs.putBoolean("isDeal", isDeal).flush();}
	public void setFinishTrue() {isFinish = true; prefs.putBoolean("isFinish", isFinish).flush();}
	public void setLoadingStartTrue() {isLoadingStart = true; prefs.putBoolean("isLoadingStart", isLoadingStart).flush();}
	public void setHasRate() {hasRate = true; prefs.putBoolean("hasRate", hasRate).flush();}
	public void useHint() {hasUsedHint = true; prefs.putBoolean("hasUsedHint", hasUsedHint).flush();}
	/**
	 * Clears only the stored win rate; sessionGames is left unchanged.
	 */
	public void resetSession() {setSessionWinRate(0f);}

	public String getFormatChipStr() {
		return getFormatNumText(chips);
	}

	/** 格式化筹码数字 */
	public String getFormatNumText(long chip) {
		// Uses a unit from 100,000 (K), 10 million (M), 10 billion (B) and 10 trillion (T), with
		// one truncated decimal. Examples: 123,456 gives "123.4K", 12,345,678 gives "12.3M",
		// 5,000,000,000 gives "5,000.0M" because B starts only at ten billion, and 99,999 gives
		// "99,999".
		String result = "";
		if (chip >= MAX){
			result = "9,999.9T";
		} else if (chip >= 10000000000000L){
			result = df.format(chip / 1000000000000L) + "." + chip % 1000000000000L / 100000000000L + "T";
		} else if (chip >= 10000000000L){
			result = df.format(chip / 1000000000L) + "." + chip % 1000000000L / 100000000L + "B";
		} else if (chip >= 10000000L){
			result = df.format(chip / 1000000L) + "." + chip % 1000000L / 100000L + "M";
		} else if (chip >= 100000L){
			result = df.format(chip / 1000L) + "." + chip % 1000L / 100L + "K";
		} else {
			result = df.format(chip);
		}

		return result;
	}
	/** 重新处理时间 */
	public void handleTime() {
		// Refreshes todayZero, then on a new day repeats load()'s rollover. Here it also zeros the
		// in-memory today counters, because load() has already read them back and the getters
		// return the fields.
		todayZero = Day.getTodayZero();
		if (todayZero > lastPlayDayZero) {
			setCompleteTodayDaily(false);

			// 距离上次玩过几天了
			long differDays = (todayZero - lastPlayDayZero) / 1000 / 3600 / 24;

			// 最近四天
			if (differDays > someDay) {
				for (int i = 0 ; i < someDay; ++i) {
					someDayGames[i] = 0;
				}
			} else {
				for (int i = 0; i < someDay - differDays; ++i) {
					someDayGames[i] = someDayGames[(int) differDays + i];
				}

				for (int i = someDay - (int)differDays; i < someDay; ++i) {
					someDayGames[i] = 0;
				}
			}

			// 记录最后刷新时间，用来计算天数
			lastPlayDayZero = todayZero;
			prefs.putLong("lastPlayDayZero", lastPlayDayZero).flush();
			// 今日玩耍牌局
			prefs.putInteger("totalGamesToday", 0).flush();
			// 今日新建场次
			prefs.putInteger("totalSessionToday", 0).flush();
			// 今日观看次数
			prefs.putInteger("todayShowVideoTimes",0).flush();
			totalGamesToday = 0;
			totalSessionToday = 0;
			todayShowVideoTimes = 0;
			// 重置每日筹码补充
			setDailyChipRefill(true);
			// 设置每日任务
			setDailyTask(1, 0);
			setDailyTask(2, 0);
			setDailyTask(3, 0);

			QuestManager.getInstance().newDay();

			setDailyTaskShowed(1, false);
			setDailyTaskShowed(2, false);
			setDailyTaskShowed(3, false);
			setDailyTaskClaimed(1, false);
			setDailyTaskClaimed(2, false);
			setDailyTaskClaimed(3, false);
			setSpinNotifiedToday(false);
			setLoginNotifiedToday(false);
		}
	}

	/** 递增每日ID */
	public void increaseDailyID() {
		++dailyID;
		prefs.putInteger("dailyID", dailyID).flush();
	}

	/** 递增牌ID */
	public void increaseGameID() {
		++gameID;
		prefs.putInteger("gameID", gameID).flush();
	}

	/** 递增总场次 */
	public void setTotalSession() {
		// Increments from the stored value rather than the field, so the result follows storage
		// even if the field was never loaded.
		totalSession = prefs.getInteger("totalSession", 0) + 1;
		prefs.putInteger("totalSession", totalSession).flush();
	}

	/** 递增今日场次 */
	public void setTotalSessionToday() {
		totalSessionToday = prefs.getInteger("totalSessionToday", 0) + 1;
		prefs.putInteger("totalSessionToday", totalSessionToday).flush();
	}

	/** 递增总牌局 */
	public void increaseTotalGames() {
		++totalGames;
		prefs.putInteger("totalGames", totalGames).flush();
	}

	/** 递增今日牌局 */
	public void increaseTotalGamesToday() {
		++totalGamesToday;
		prefs.putInteger("totalGamesToday", totalGamesToday).flush();
		// Sends an analytics event every fifth game up to 245 (60 * someDay + 5): games 5, 10 …
		// 240 are labelled by count and game 245 is labelled "More"; after that nothing is sent
		// for the day.
		if (totalGamesToday <= 60 * someDay + 5) {
			if (totalGamesToday % 5 == 0) {
				MainGame.getDoodleHelper().flurry("Players", "Games_Number", (totalGamesToday == 60 * someDay + 5) ? "More" : ("" + totalGamesToday));
			}
		}
	}

	public void increaseTodayShowVideoTimes() {
		++todayShowVideoTimes;
		prefs.putInteger("todayShowVideoTimes", todayShowVideoTimes).flush();
	}

	public void increaseLoseAllTimes() {
		++loseAllTimes;
		prefs.putInteger("loseAllTimes", loseAllTimes).flush();
		// The first total loss sends the player's level, with level 49 labelled "More"; every even
		// count up to 98 sends a "Return" event, with 98 labelled "More".
		if (loseAllTimes == 1) {
			MainGame.getDoodleHelper().flurry("Players", "First_NoChip", level == 49 ? "More" : "Level" + level);
		}
		if (loseAllTimes <= 98 && loseAllTimes % 2 == 0) {
			MainGame.getDoodleHelper().flurry("Players", "Return", loseAllTimes == 98 ? "More" : "" + loseAllTimes);
		}
	}

	public void switchSound() {
		// Flips the field and stores the new value in one step; the other switch methods below
		// follow the same pattern.
		boolean result = (isSoundOn = !isSoundOn);
		prefs.putBoolean("isSoundOn", result).flush();
	}

	public void switchInsurance() {
		boolean result = (isInsuranceOn = !isInsuranceOn);
		prefs.putBoolean("isInsuranceOn", result).flush();
	}

	public void switchDealerHitsOnSoft17() {
		boolean result = (dealerHitsOnSoft17 = !dealerHitsOnSoft17);
		prefs.putBoolean("dealerHitsOnSoft17", result).flush();
	}

	public void switchHint() {
		boolean result = (isHintOn = !isHintOn);
		prefs.putBoolean("isHintOn", result).flush();
	}

	public void switchAutoHint() {
		boolean result = (isAutoHintOn = !isAutoHintOn);
		prefs.putBoolean("isAutoHintOn", result).flush();
	}

	public void switchNotification() {
		boolean result = (isNotificationOn = !isNotificationOn);
		prefs.putBoolean("isNotificationOn", result).flush();
	}

	public void addChips(long chip) {
		// Loads first if needed, so the amount is added to the stored balance rather than to an
		// unloaded zero. The result is capped at MAX, and no lower bound is applied here.
		if (!isLoad) {
			load();
		}
		chips += chip;
		if (chips >= MAX) {
			chips = MAX;
		}
		prefs.putLong("chips", chips).flush();
	}

	public void addTotalExperience(long deal) {
		// Saturating add: once the total is at MAX, later calls return without writing; otherwise
		// the sum is capped, so MAX - 5 plus 10 becomes MAX.
		if (totalExperience >= MAX) {
			return;
		}
		totalExperience += deal;
		if (totalExperience >= MAX) {
			totalExperience = MAX;
		}
		prefs.putLong("totalExperience", totalExperience).flush();
	}

	public void addLevelDeal(long deal) {
		if (levelDeal >= MAX) {
			return;
		}
		levelDeal += deal;
		if (levelDeal >= MAX) {
			levelDeal = MAX;
		}
		prefs.putLong("levelDeal", levelDeal).flush();
	}

	public void addLevelGet(long get) {
		if (levelGet >= MAX) {
			return;
		}
		levelGet += get;
		if (levelGet >= MAX) {
			levelGet = MAX;
		}
		prefs.putLong("levelGet", levelGet).flush();
	}

	/**
	 * The new id is not flushed here; it reaches disk with the next flush of the store.
	 */
	public void addPopupUniqueId() {
		popupUniqueId++;
		prefs.putInteger("popupUniqueId", popupUniqueId);
	}

	public void addTotalDeal(long deal, boolean hit) {
		// The deal is passed on to MathCompute's temporary storage before the saturation check, so
		// this happens even when totalDeal is already at MAX; in daily mode the amount passed is 0
		// but the hit flag is kept.
		if (!GameStage.getIsDaily()) {
			MathCompute.singleton.addTemporaryStorageChip(deal, hit);
		} else {
			MathCompute.singleton.addTemporaryStorageChip(0L, hit);
		}
		if (totalDeal >= MAX) {
			return;
		}
		totalDeal += deal;
		if (totalDeal >= MAX) {
			totalDeal = MAX;
		}
		prefs.putLong("totalDeal", totalDeal).flush();
	}

	public void addTotalGet(long get) {
		if (totalGet >= MAX) {
			return;
		}
		totalGet += get;
		if (totalGet >= MAX) {
			totalGet = MAX;
		}
		prefs.putLong("totalGet", totalGet).flush();
	}

	public void loseGame() {
		// winTimes is a signed streak: positive counts consecutive wins and negative counts
		// consecutive losses. A loss after two or more wins reports the streak ("win_more" beyond
		// 10) and restarts at -1; otherwise the losing streak grows by one.
		if (winTimes > 0) {
			if (winTimes > 1) {
				MainGame.getDoodleHelper().flurry("Players", "Winning_streak", "win" + (winTimes > 10 ? "_more" : winTimes));
			}
			winTimes = -1;
		} else {
			--winTimes;
		}
		prefs.putInteger("winTimes", winTimes).flush();
	}

	public void levelUp() {
		// The level is incremented first, so clearOverflowExp sets totalExperience to
		// DealReward.getTotalExp for the level just left, and the per-level deal/get totals are
		// reset to 0 before the analytics event is sent.
		++level;
		prefs.putInteger("level", level).flush();
		resetLevelDealGet();
		clearOverflowExp();
		MainGame.getDoodleHelper().flurry("Players", "Level", level == 49 ? "More" : "Level" + level);
	}

	public void winGame() {
		// Mirror of loseGame: a win after two or more losses reports the losing streak
		// ("lose_more" beyond 10) and restarts at 1.
		if (winTimes < 0) {
			if (winTimes < -1) {
				MainGame.getDoodleHelper().flurry("Players", "Winning_streak", "lose" + (winTimes < -10 ? "_more" : (-winTimes)));
			}
			winTimes = 1;
		} else {
			++winTimes;
		}
		prefs.putInteger("winTimes", winTimes).flush();
	}

	/**
	 * 判断卡面是否已经解锁
	 */
	public boolean getCardFaceUnlock(String s) {
		// Per-item unlock flags live under "cardFaceUnlock_" keys and are separate from the
		// cardFaceUnlock count field.
		return prefs.getBoolean("cardFaceUnlock_" + s, false);
	}

	/**
	 * 更新卡面解锁状态
	 */
	public void setCardFaceUnlock(String s, boolean b) {
		prefs.putBoolean("cardFaceUnlock_" + s, b).flush();
	}

	/**
	 * 判断卡背是否已经解锁
	 */
	public boolean getCardBackUnlock(String s) {
		return prefs.getBoolean("cardBackUnlock_" + s, false);
	}

	/**
	 * 更新卡背解锁状态
	 */
	public void setCardBackUnlock(String s, boolean b) {
		prefs.putBoolean("cardBackUnlock_" + s, b).flush();
	}

	public void setABTestNum(String s) {
		aBTestNum = s;
		prefs.putString("aBTestNum", s).flush();
	}

	/**
	 * 实验时长检测
	 */
	public void setDurationStart(long durationStart) {
		this.durationStart = durationStart;
		prefs.putLong("durationStart", durationStart).flush();
	}

	public long getDurationStart() {
		// Re-reads storage on each call; the same holds for the duration-end and cooling-time
		// getters below.
		durationStart = prefs.getLong("durationStart", 0);
		return durationStart;
	}

	public void setDurationEnd(long durationEnd) {
		this.durationEnd = durationEnd;
		prefs.putLong("durationEnd", durationEnd).flush();
	}

	public long getDurationEnd() {
		durationEnd = prefs.getLong("durationEnd", 0);
		return durationEnd;
	}

	/**
	 * 刷新提示时间
	 * @param coolingTimeStart：时间戳
	 */
	public void setCoolingTimeStart(long coolingTimeStart) {
		this.coolingTimeStart = coolingTimeStart;
		prefs.putLong("coolingTimeStart", coolingTimeStart).flush();
	}

	public long getCoolingTimeStart() {
		coolingTimeStart = prefs.getLong("coolingTimeStart", 0);
		return coolingTimeStart;
	}

	/**
	 * 刷新冷却结束时间
	 * @param coolingTimeEnd：时间戳
	 */
	public void setCoolingTimeEnd(long coolingTimeEnd) {
		this.coolingTimeEnd = coolingTimeEnd;
		prefs.putLong("coolingTimeEnd", coolingTimeEnd).flush();
	}

	public long getCoolingTimeEnd() {
		coolingTimeEnd = prefs.getLong("coolingTimeEnd", 0);
		return coolingTimeEnd;
	}

	/**
	 * 上次提示时间
	 */
	public void setLastCoolingTime(int lastCoolingTime) {
		this.lastCoolingTime = lastCoolingTime;
		prefs.putInteger("lastCoolingTime", lastCoolingTime).flush();
	}

	public int getLastCoolingTime() {
		lastCoolingTime = prefs.getInteger("lastCoolingTime", 0);
		return lastCoolingTime;
	}

	public void setFindSettingsTrue() {
        findSettings = true;
		prefs.putBoolean("findSettings", true).flush();
	}

	public boolean isFindSettings() {
	    return findSettings;
	}

	// 设置卡背的key
	public void setCardBack(String string) {
		cardBack = string;
		prefs.putString("cardBack", string).flush();
	}

	public String getCardBack() {
		return cardBack;
	}

	public int getCardBackOrder() { return cardBackOrder; }
	public void setCardBackOrder(int value) {
		cardBackOrder = value;
		prefs.putInteger("cardBackOrder", value).flush();
	}

	// 设置卡面的key
	public void setCardFace(String string) {
		cardFace = string;
		prefs.putString("cardFace", string).flush();
	}

	public String getCardFace() {
		return cardFace;
	}

	// 设置桌布的key
	public void setBg(String string) {
		bg = string;
		prefs.putString("bg", string).flush();
	}

	public String getBg() {
		// Returns the current casino theme's table from CasinoManager, not the bg field that setBg
		// writes.
		return CasinoManager.instance.getCasinoData(getCasinoTheme()).getTable();
	}

	// 获取测试的String s
	public String getTestString() {
		return prefs.getString("testString", "");
	}

	// 保存最近四天牌局
	public void setSomeDayGame(String name) {
		someDayGame = name;
		prefs.putString("someDayGame", someDayGame).flush();
	}

	public String getSomeDayGame() {
		return someDayGame;
	}

	// 保存最近场次记录
	public void setFiveSession(String name) { fiveSession = name; prefs.putString("fiveSession", fiveSession).flush(); }

	private void setSessionGames(int session) {
		sessionGames = session;
		// Stored without a flush; the count reaches disk only with a later flush of the store.
		prefs.putInteger("sessionGames", sessionGames);
	}

	public void increaseSessionGames() {
		setSessionGames(sessionGames + 1);
	}

	public int getSessionGames() {
		return sessionGames;
	}

	// 设置最近基本策略值
	public void setEveryStrategy(String name) {
		everyStrategy = name;
		prefs.putString("everyStrategy", everyStrategy).flush();
	}

	public void setAllStrategy(int i) {
		allStrategy = i;
		prefs.putInteger("allStrategy", allStrategy).flush();
	}

	// 设置最优基本策略值
	public void setEveryOptimalStrategy(String name) {
		everyOptimalStrategy = name;
		prefs.putString("everyOptimalStrategy", everyOptimalStrategy).flush();
	}

	public void setAllOptimalStrategy(int i) {
		allOptimalStrategy = i;
		prefs.putInteger("allOptimalStrategy", allOptimalStrategy).flush();
	}

	// 记录当前下注
	public void setEveryBet(String str) {
		everyBet = str;
		// Stored without a flush, as in setEveryChip; both strings reach disk only with a later
		// flush of the store.
		prefs.putString("everyBet", everyBet);
	}

	// 记录当前买入筹码
	public void setEveryChip(String str) {
		everyChip = str;
		prefs.putString("everyChip", everyChip);
	}

	/**
	 * The generic wrappers from here on read and write storage directly and never touch the
	 * mirrored fields; the put methods do not flush, so callers must call flush() to persist.
	 */
	public float getFloat(String name) {
		return prefs.getFloat(name);
	}

	public void putFloat(String name, float values) { prefs.putFloat(name, values); }

	public String getString(String name, String values) {
		return prefs.getString(name, values);
	}

	public String getString(String name) { return prefs.getString(name); }

	public int getInteger(String name, int values) {
		return prefs.getInteger(name, values);
	}

	public long getLong(String name, long values) {
		return prefs.getLong(name, values);
	}

	public void putInteger(String name, int values) {
		prefs.putInteger(name, values);
	}

	public void putLong(String name, long values) {
		prefs.putLong(name, values);
	}

	public void putBoolean(String name, boolean value) { prefs.putBoolean(name, value); }

	public boolean getBoolean(String name) {
		return prefs.getBoolean(name);
	}

	public boolean getBoolean(String name, boolean value) { return prefs.getBoolean(name, value); }

	public void putString(String name, String value) { prefs.putString(name, value); }

	public boolean containsKey(String name) {
		// Reports whether the key exists in storage, whatever its type or value.
		if (prefs.contains(name)) {
			return true;
		} else {
			return false;
		}
	}

	public void remove(String name) { prefs.remove(name); }

	public void flush() {
		prefs.flush();
	}

	/** 卡面解锁数量加一 */
	public void insertCardFaceUnlock() {
		setCardFaceUnlock(getCardFaceUnlock() + 1);
	}

	/** 背景解锁数量加一 */
	public void insertBgUnlock() {
		setBgUnlock(getBgUnlock() + 1);
	}

	/** 卡背解锁数量加一 */
	public void insertCardBackUnlock() {
		setCardBackUnlock(getCardBackUnlock() + 1);
	}

	/** 每日奖励ID加一，最多到18 */
	public void insertDailyRewardID() {
		// Increments only while below 18, so 17 becomes 18 and 18 stays 18.
		if (dailyRewardID < 18) {
			setDailyRewardID(++dailyRewardID);
		}
	}

	/** 当前每日完成数加一 */
	public void insertNowDailyComplete() {
		setNowDailyComplete(getNowDailyComplete() + 1);
	}

	public boolean isDailyChipRefill() {
		return isDailyChipRefill;
	}

	public void setDailyChipRefill(boolean open) {
		isDailyChipRefill = open;
		prefs.putBoolean("isDailyChipRefill", isDailyChipRefill).flush();
	}

	public boolean isFreeAD() {
		return isFreeAD;
	}

	public void setFreeAD(boolean open) {
		isFreeAD = open;
		prefs.putBoolean("isFreeAD", isFreeAD).flush();
	}

	public long getChips() {
		return chips;
	}

	public boolean isSoundOn() {
		return isSoundOn;
	}

	public boolean isInsuranceOn() {
		return isInsuranceOn;
	}

	public boolean isDealerHitsOnSoft17() {
		return dealerHitsOnSoft17;
	}

	public boolean isHintOn() {
		return isHintOn;
	}

	public boolean isAutoHintOn() {
		return isAutoHintOn;
	}

	public boolean isNotificationOn() {
		return isNotificationOn;
	}

	/** 首次进入时记录入库日期 */
	public void isFirstGame() {
		// A start year below 2000 means no date is recorded yet, so today's date is parsed from
		// Day.getNowYearMonth() and stored, and the marker is set to 1; otherwise the marker is 2.
		// None of these puts flush.
		if (startYear < 2000) {
			setIsFirstGame(1);
			String nowDate = Day.getNowYearMonth();
			String[] arr = nowDate.split("-");
			setStartYear(Integer.parseInt(arr[0]));
			setStartMonth(Integer.parseInt(arr[1]));
			setStartDate(Integer.parseInt(arr[2]));
		} else {
			setIsFirstGame(2);
		}
	}

	public int getRandomGames() {
		return randomGames;
	}

	public void setRandomGames(int randomGames) {
		this.randomGames = randomGames;
		prefs.putInteger("randomGames", randomGames).flush();
	}

	public int getJokerRestNum() {
		return jokerRestNum;
	}

	public void setJokerRestNum(int number) {
		this.jokerRestNum = number;
		prefs.putInteger("jokerRestNum", jokerRestNum).flush();
	}

	public String getLastPointLogic() {
		return lastPointLogic;
	}

	public void setLastPointLogic(String string) {
		lastPointLogic = string;
		prefs.putString("lastPointLogic", lastPointLogic).flush();
	}

	public boolean isOldLevelToNew() {
		return isOldLevelToNew;
	}

	public void setIsOldLevelToNew() {
		isOldLevelToNew = true;
		prefs.putBoolean("isOldLevelToNew", isOldLevelToNew).flush();
	}

	public boolean isOldCardBackToNew() {
		return isOldCardBackToNew;
	}

	public void setIsOldCardBackToNew() {
		isOldCardBackToNew = true;
		prefs.putBoolean("isOldCardBackToNew", isOldCardBackToNew).flush();
	}

	public boolean getBackGroundDownload(String string) {
        // Numeric ids up to 9 always count as present without a lookup; a non-numeric id makes
        // parseInt throw NumberFormatException.
        if (Integer.parseInt(string) <= 9) {
            return true;
        } else {
            return prefs.getBoolean("backGroundDownload_" + string, false);
        }
    }

	public int getGameID() {
		return gameID;
	}

	public long getTotalDeal() {
		return totalDeal;
	}

	public int getNowSpecialOffer() {
		// The special-offer getters re-read storage on each call instead of trusting the field.
		nowSpecialOffer = prefs.getInteger("nowSpecialOffer", 0);
		return nowSpecialOffer;
	}

	public void setNowSpecialOffer(int value) {
		nowSpecialOffer = value;
		prefs.putInteger("nowSpecialOffer", value).flush();
	}

	public int getSpecialOfferRandomSequence() {
		specialOfferRandomSequence = prefs.getInteger("specialOfferRandomSequence", 0);
		return specialOfferRandomSequence;
	}

	public void setSpecialOfferRandomSequence(int value) {
		specialOfferRandomSequence = value;
		prefs.putInteger("specialOfferRandomSequence", value).flush();
	}

	public boolean isFirstSpecialOffer() {
		isFirstSpecialOffer = prefs.getBoolean("isFirstSpecialOffer", true);
		return isFirstSpecialOffer;
	}

	public void setFirstSpecialOffer(boolean value) {
		isFirstSpecialOffer = value;
		prefs.putBoolean("isFirstSpecialOffer", value).flush();
	}

	public boolean isLastPaySpecial() {
		isLastPaySpecial = prefs.getBoolean("isLastPaySpecial", false);
		return isLastPaySpecial;
	}

	public void setLastPaySpecial(boolean value) {
		isLastPaySpecial = value;
		prefs.putBoolean("isLastPaySpecial", value).flush();
	}

	/**
	 * The daily task values and flags have no field mirror; the rollover resets indices 1 to 3.
	 */
	public boolean isDailyTaskShowed(int n) {
		return prefs.getBoolean("dailyTaskShowed" + n, false);
	}

	public void setDailyTaskShowed(int n, boolean value) {
		prefs.putBoolean("dailyTaskShowed" + n, value).flush();
	}

	public boolean isDailyTaskClaimed(int n) {
		return prefs.getBoolean("dailyTaskClaimed" + n, false);
	}

	public void setDailyTaskClaimed(int n, boolean value) {
		prefs.putBoolean("dailyTaskClaimed" + n, value).flush();
	}

	public int getCheckRateDay() {
		return prefs.getInteger("check_rate_day", -1);
	}

	public void setCheckRateDay(int count) {
		prefs.putInteger("check_rate_day", count);
	}

	public float getSessionWinRate() {
		return sessionWinRate;
	}

	public void setSessionWinRate(float sessionWinRate) {
		this.sessionWinRate = sessionWinRate;
		prefs.putFloat("sessionWinRate", sessionWinRate).flush();
	}

	private void setIsFirstGame(int value) {
		isFirstGame = value;
		// Not flushed here; during load() the flush inside setABTestNum writes it.
		prefs.putInteger("isFirstGame", value);
	}

	private int getIsFirstGame() {
		return isFirstGame;
	}

	public void setStartYear(int value) {
		startYear = value;
		prefs.putInteger("startYear", value);
	}

	public int getStartYear() {
		return startYear;
	}

	public void setStartMonth(int month) {
		startMonth = month;
		prefs.putInteger("startMonth", startMonth);
	}

	public int getStartMonth() {
		return startMonth;
	}

	public void setStartDate(int date) {
		startDate = date;
		prefs.putInteger("startDate", startDate);
	}

	public int getStartDate() {
		return startDate;
	}

	public boolean isPlayToday() {
		// True once the rollover in load() or handleTime() has stored today's start.
		return lastPlayDayZero == todayZero;
	}

	/**
	 * True for marker 1, when this launch recorded the start date, or 0, before load() has run.
	 */
	public boolean isFirstPlayGame() {return (getIsFirstGame() <= 1);}

	public int getUserType() {
		return UserType;
	}

	public void setUserType(int value) {
	    UserType = value;
		prefs.putInteger("UserTypeNew", value).flush();
	}

	public String getABTestNum() {
		// Re-reads storage on each call, as do the abTest getters below.
		aBTestNum = prefs.getString("aBTestNum", "-");
		return aBTestNum;
	}

	public void setAbTest(String j) {
		this.abTest = j;
		prefs.putString("abTest", j).flush();
	}

	public String getAbTest() {
		abTest = prefs.getString("abTest", "");
		return abTest;
	}

	public void setAbTestTwo(String j) {
		this.abTestTwo = j;
		prefs.putString("abTestTwo", j).flush();
	}

	public String getAbTestTwo() {
		abTestTwo = prefs.getString("abTestTwo", "");
		return abTestTwo;
	}

	public void setAbTestName(String j) {
		this.abTestName = j;
		prefs.putString("abTestName", j).flush();
	}

	public String getAbTestName() {
		abTestName = prefs.getString("abTestName", "");
		return abTestName;
	}

	public String getEveryStrategy() {
		return everyStrategy;
	}

	public String getEveryOptimalStrategy() {
		return everyOptimalStrategy;
	}

	public String getFiveSession() {
		return fiveSession;
	}

	public int getAllStrategy() {
		return allStrategy;
	}

	public int getAllOptimalStrategy() {
		return allOptimalStrategy;
	}

	public int getTotalGames() {return totalGames;}

	public int getTotalGamesToday() { return totalGamesToday; }

	public int getDailyID() {
		return dailyID;
	}

	public String getEveryBet() {
		return everyBet;
	}

	public String getEveryChip() {
		return everyChip;
	}

	public void firstBJ() {
		isFirstBJ = false;
		prefs.putBoolean("isFirstBJ", false).flush();
	}

	public boolean isFirstBJ() {
		return isFirstBJ;
	}

	public void showSpinMessage() {
		isShowSpinMessage = true;
		prefs.putBoolean("isShowSpinMessage", true).flush();
	}

	public void showDailyMessage() {
		isShowDailyMessage = true;
		prefs.putBoolean("isShowDailyMessage", true).flush();
	}

	public boolean getAboveLine() {
		return prefs.getBoolean("aboveLine", true);
	}

	public void setAboveLine(boolean i) {
		prefs.putBoolean("aboveLine", i).flush();
	}

	public float getCardShowTimes(String string) {
		return prefs.getFloat(string, 0);
	}

	public void setCardsShowTimes(String string, float key) {
		prefs.putFloat(string, key).flush();
	}

	public int getBgUnlock() {
		return bgUnlock;
	}

	public void setBgUnlock(int bgUnlock) {
		this.bgUnlock = bgUnlock;
		prefs.putInteger("bgUnlock", bgUnlock).flush();
	}

	public int getCasinoTheme() {
		return casinoTheme;
	}

	public void setCasinoTheme(int casinoTheme) {
		this.casinoTheme = casinoTheme;
		prefs.putInteger("casinoTheme", casinoTheme).flush();
	}

	public boolean getCasinoUnlock(String s) {
		return prefs.getBoolean("casinoUnlock_" + s, false);
	}

	public void setCasinoUnlock(String s, boolean b) {
		prefs.putBoolean("casinoUnlock_" + s, b).flush();
	}

	public int getGameIDMacau() {
		return gameIDMacau;
	}

	public void increaseGameIDMacau(int plus) {
		gameIDMacau += plus;
		prefs.putInteger("gameIDMacau", gameIDMacau).flush();
	}

	/**
	 * Builds keys such as "player-final-3" for isAI true, isFinal true and m 3, or
	 * "dealer-original-3" when both are false; a missing key reads as 0.
	 */
	public int getOFNum(boolean isAI, boolean isFinal, int m) {
		String s1 = "";
		String s2 = "";
		if (isAI) {
			s1 = "player";
		} else {
			s1 = "dealer";
		}

		if (isFinal) {
			s2 = "final";
		} else {
			s2 = "original";
		}

		return prefs.getInteger(s1 + "-" + s2 +  "-" + m, 0);
	}

	public void setOFNum(boolean isAI, boolean isFinal, int m, int v) {
		String s1 = "";
		String s2 = "";
		if (isAI) {
			s1 = "player";
		} else {
			s1 = "dealer";
		}

		if (isFinal) {
			s2 = "final";
		} else {
			s2 = "original";
		}

		prefs.putInteger(s1 + "-" + s2 +  "-" + m, v).flush();
	}

	public long getTotalGet() {
		return totalGet;
	}

	public int getHandCardDifficulty() {
		return handCardDifficulty;
	}

	public void setHandCardDifficulty(int handCardDifficulty) {
		this.handCardDifficulty = handCardDifficulty;
		prefs.putInteger("handCardDifficulty", handCardDifficulty).flush();
	}

	public int getCardStackLayers() {
		return cardStackLayers;
	}

	public void setCardStackLayers(int cardStackLayers) {
		this.cardStackLayers = cardStackLayers;
		prefs.putInteger("cardStackLayers", cardStackLayers).flush();
	}

	public int getGuideShowTimes() {
		return guideShowTimes;
	}

	public void showGuide() {
		guideShowTimes++;
		prefs.putInteger("guideShowTimes", guideShowTimes).flush();
	}

	public int getGameIDLondon() {
		return gameIDLondon;
	}

	public void increaseGameIDLondon(int plus) {
		gameIDLondon += plus;
		prefs.putInteger("gameIDLondon", gameIDLondon).flush();
	}

	public int getGameIDMonteCarlo() {
		return gameIDMonteCarlo;
	}

	public void increaseGameIDMonteCarlo(int plus) {
		gameIDMonteCarlo += plus;
		prefs.putInteger("gameIDMonteCarlo", gameIDMonteCarlo).flush();
	}

	public int getGameIDSingapore() {
		return gameIDSingapore;
	}

	public void increaseGameIDSingapore(int plus) {
		gameIDSingapore += plus;
		prefs.putInteger("gameIDSingapore", gameIDSingapore).flush();
	}

	public int getGameIDLasVegas() {
		return gameIDLasVegas;
	}

	public void increaseGameIDLasVegas(int plus) {
		gameIDLasVegas += plus;
		prefs.putInteger("gameIDLasVegas", gameIDLasVegas).flush();
	}

	public int getGameIDAtlanticCity() {
		return gameIDAtlanticCity;
	}

	public void increaseGameIDAtlanticCity(int plus) {
		gameIDAtlanticCity += plus;
		prefs.putInteger("gameIDAtlanticCity", gameIDAtlanticCity).flush();
	}

	public int getBigWinTimes10K() {
	    return bigWinTimes10K;
    }

    public void setBigWinTimes10K(int times) {
	    bigWinTimes10K = times;
        prefs.putInteger("bigWinTimes10K", bigWinTimes10K).flush();
    }

    public int getBigWinTimes30K() {
	    return bigWinTimes30K;
    }

    public void setBigWinTimes30K(int times) {
	    bigWinTimes30K = times;
        prefs.putInteger("bigWinTimes30K", bigWinTimes30K).flush();
    }

    public int getChipControlA() {
	    return chipControlA;
    }

    public int getChipControlB() {
	    return chipControlB;
    }

    public int getRoundControl() {
	    return roundControl;
    }

    public int getRatioControl() {
	    return ratioControl;
    }

    public int getRiskHabit() {
	    return riskHabit;
    }

    public int getStrategyRate() {
	    return strategyRate;
    }

    public boolean isHasRate() { return hasRate; }

    /**
     * Key is the level, an underscore and the suit's string form, so level 2 gives a key starting
     * with "2_".
     */
    public int getCardNum(int level, Card.Suit suit) {
		return prefs.getInteger(level + "_" + suit, 0);
	}

	public void setCardNum(int level, Card.Suit suit, int num) {
		prefs.putInteger(level + "_" + suit, num).flush();
	}

	public boolean isCardLevelUnlocked(int level) {
		return prefs.getBoolean("isCardLevelUnlocked" + level, false);
	}

	public void setCardLevelUnlocked(int level) {
		prefs.putBoolean("isCardLevelUnlocked" + level, true).flush();
	}

	/**
	 * Stores the count and marks keys "1" through count as unlocked, so 6 unlocks "1" to "6"; it
	 * never locks anything above the count.
	 */
	public void setCardBackUnlock(int count) {
		cardBackUnlock = count;
		prefs.putInteger("cardBackUnlock", cardBackUnlock).flush();
		for (int i = 1; i <= count; ++i) {
			setCardBackUnlock(i + "", true);
		}
	}

	public int getCardBackUnlock() {
		return cardBackUnlock;
	}

	/**
	 * Stores only the count; unlike the card-back version, it sets no per-face keys.
	 */
	public void setCardFaceUnlock(int count) {
		cardFaceUnlock = count;
		prefs.putInteger("cardFaceUnlock", cardFaceUnlock).flush();
	}

	public int getCardFaceUnlock() {
		return cardFaceUnlock;
	}

	public int getNowDailyComplete() {
		return nowDailyComplete;
	}

	public void setNowDailyComplete(int count) {
		nowDailyComplete = count;
		prefs.putInteger("nowDailyComplete", count).flush();
	}

	public int getDailyRewardID() {
		return 18;
	}

	public void setDailyRewardID(int count) {
		dailyRewardID = count;
		prefs.putInteger("dailyRewardID", dailyRewardID).flush();
	}

	public int getDailyState(int year, int month, int day) {
		// Each month is one string under "daily-year-month" with 31 dash-separated states; day is
		// 1-based, so day 1 reads part 0.
		String[] record = getDailyRecord(year, month).split("-");
		return ConvertUtil.convertToInt(record[day - 1], 0);
	}

	public void setDailyState(int year, int month, int day, int state) {
		// Rewrites all 31 parts, each followed by "-", which matches the default layout so later
		// splits still give 31 parts; a day outside 1 to 31 makes the array access throw.
		String[] record = getDailyRecord(year, month).split("-");
		record[day - 1] = state + "";
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < 31; ++i) {
			stringBuilder.append(record[i]).append("-");
		}
		setDailyRecord(stringBuilder.toString(), year, month);
		flush();
	}

	public int getDailyNum(int year, int month, int day) {
		// Per-day counts kept under a separate "dailyNum-year-month" key with the same 31-part
		// layout as the daily states.
		String[] record = prefs.getString("dailyNum-" + year + "-" + month, "0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-").split("-");
		return ConvertUtil.convertToInt(record[day - 1], 0);
	}

	public void setDailyNum(int year, int month, int day, int num) {
		String[] record = prefs.getString("dailyNum-" + year + "-" + month, "0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-").split("-");
		record[day - 1] = num + "";
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < 31; ++i) {
			stringBuilder.append(record[i]).append("-");
		}
		prefs.putString("dailyNum-" + year + "-" + month, stringBuilder.toString()).flush();
	}

	private String getDailyRecord(int year, int month) {
		return prefs.getString("daily-" + year + "-" + month, "0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-");
	}

	private void setDailyRecord(String string, int year, int month) {
		prefs.putString("daily-" + year + "-" + month, string).flush();
	}

    private void resetLevelDealGet() {
		levelDeal = 0;
		levelGet = 0;
		prefs.putLong("levelDeal", levelDeal).flush();
		prefs.putLong("levelGet", levelGet).flush();
	}

	private void clearOverflowExp() {
        // Replaces totalExperience with DealReward.getTotalExp for the level below the current
        // one; levelUp calls this after incrementing the level.
        totalExperience = DealReward.getTotalExp(level - 1);
        prefs.putLong("totalExperience", totalExperience).flush();
    }

	public int getDecks() {
		return decks;
	}

	public void setDecks(int decks) {
		this.decks = decks;
		prefs.putInteger("decks", decks).flush();
	}

	public int getDeck4State() {
		return deck4State;
	}

	public void setDeck4State(int deck4State) {
		this.deck4State = deck4State;
		prefs.putInteger("deck4State", deck4State).flush();
	}

	/**
	 * The round and purchase counters below have no field mirror; each call reads or writes
	 * storage directly.
	 */
	public int getTotalRound() {
		return prefs.getInteger("totalRound", 0);
	}

	public void setTotalRound(int num) {
		prefs.putInteger("totalRound", num).flush();
	}

	public int getWinRound() {
		return prefs.getInteger("winRound", 0);
	}

	public void setWinRound(int num) {
		prefs.putInteger("winRound", num).flush();
	}

	public int getBustRound() {
		return prefs.getInteger("bustRound", 0);
	}

	public void setBustRound(int num) {
		prefs.putInteger("bustRound", num).flush();
	}

	public int getPurchaseMoney() {
		return prefs.getInteger("purchaseMoney", 0);
	}

	public void setPurchaseMoney(int num) {
		prefs.putInteger("purchaseMoney", num).flush();
	}

    public int getPurchaseFrequency() {
		return prefs.getInteger("purchaseFrequency", 0);
	}

	public void setPurchaseFrequency(int num) {
		prefs.putInteger("purchaseFrequency", num).flush();
	}

	public int getTotalSession() {
		return totalSession;
	}

	public int getTotalSessionToday() {
		return totalSessionToday;
	}

	public boolean isTodayVideoMoreThan76() {
		return todayShowVideoTimes >= 76;
	}

	public int getLevel() {
		return level;
	}

	public long getLevelDeal() {
		return levelDeal;
	}

	public long getLevelGet() {
		return levelGet;
	}

	public long getTotalExperience() {
		return totalExperience;
	}

	public void setTotalExperience(long totalExperience) {
		this.totalExperience = totalExperience;
		prefs.putLong("totalExperience", totalExperience).flush();
	}

	public boolean getCompleteTodayDaily() {
		return completeTodayDaily;
	}

	public void setCompleteTodayDaily(boolean arg) {
		completeTodayDaily = arg;
		prefs.putBoolean("completeTodayDaily", completeTodayDaily).flush();
	}

	public boolean isFirstPlay() {
		return isFirstPlay;
	}

	public void setFirstPlayFalse() {
		isFirstPlay = false;
		prefs.putBoolean("isFirstPlay", isFirstPlay).flush();
	}

	public boolean isFirstDaily() {
		return isFirstDaily;
	}

	public void setFirstDailyFalse() {
		isFirstDaily = false;
		prefs.putBoolean("isFirstDaily", isFirstDaily).flush();
	}

	public int getDailyTask(int index) {
		return prefs.getInteger("dailyTask" + index, 0);
	}

	public void setDailyTask(int index, int value) {
		prefs.putInteger("dailyTask" + index, value).flush();
	}

	// 按首次安装版本判断是否使用旧卡背列表
	public boolean judgeCardBack9Or18() {
		// Returns true (the old table) for first-install version codes below 32 and false above
		// 33. For 32 and 33 it negates isDnaSetDaily, which is fixed at true, so those get false
		// too.
		if (Constants.getFirstInstallVersionCode() < 32) {
			return true;
		} else if (Constants.getFirstInstallVersionCode() > 33) {
			return false;
		} else {
			return !singleton.isDnaSetDaily();
		}
	}

	public void resetSpinADAgainTimes() {
		// Sets the count to 20 only while isSpinTodayFirst is true, so it has to run before
		// updateSpinDayZero on that day.
		if (isSpinTodayFirst()) {
			setSpinADAgainTimes(20);
		}
	}

	public int getSpinADAgainTimes() {
		return spinADAgainTimes;
	}

	public void setSpinADAgainTimes(int times) {
		spinADAgainTimes = times;
		prefs.putInteger("spinADAgainTimes", times).flush();
	}

	public boolean isShowSpinMessage() {
		return isShowSpinMessage;
	}

	public boolean isShowDailyMessage() {
		return isShowDailyMessage;
	}

	public int getPopupUniqueId() {
		return popupUniqueId;
	}

	public boolean isSpinNotifiedToday() {
		return isSpinNotifiedToday;
	}

	public void setSpinNotifiedToday(boolean isSpinNotifiedToday) {
		this.isSpinNotifiedToday = isSpinNotifiedToday;
		prefs.putBoolean("isSpinNotifiedToday", isSpinNotifiedToday).flush();
	}

	public boolean isLoginNotifiedToday() {
		return isLoginNotifiedToday;
	}

	public void setLoginNotifiedToday(boolean isLoginNotifiedToday) {
		this.isLoginNotifiedToday = isLoginNotifiedToday;
		prefs.putBoolean("isLoginNotifiedToday", isLoginNotifiedToday).flush();
	}

	/**
	 * These return fixed answers; judgeCardBack9Or18 reads isDnaSetDaily and isDailyShow reads
	 * isDnaSetDailyRemove, so changing these values changes those branches.
	 */
	public boolean isDnaSetControlNew() { return true; }
	public boolean isDnaGambler() {
		return false;
	}
	public boolean isDnaLogin() { return true; }
	public boolean isDnaSetRefresh() { return false; }
	public boolean isDnaSetPopup() { return false; }
	public boolean isDnaUserLogic() {
		return true;
	}
	public boolean isDnaSetWave() { return true; }
	public boolean isDnaSetDaily() {
		return true;
	}
	public boolean isDnaSetDailyRemove() { return false; }
	public boolean isDnaSetUserType() { return false; }
	public boolean isDnaSetInsert() {
		return false;
	}
	public boolean isDnaSetRandomSeed() { return true; }

	public void setTestString(String s) {
		prefs.putString("testString", s).flush();
	}

	public boolean isDailyShow() {
		// With isDnaSetDailyRemove fixed at false, the gate is level 5 when isDailyShowLevel is
		// true and 12 total games otherwise.
		if (singleton.isDnaSetDailyRemove()) {
			return false;
		}
		if (isDailyShowLevel()) {
			return singleton.getLevel() >= 5;
		} else {
			return singleton.getTotalGames() >= 12;
		}
	}

	private boolean isDailyShowLevel() {
		// Installs first made on version 33 or later always use the level gate; older ones use it
		// unless the stored "dnaSetDaily" flag is true.
		if (Constants.getFirstInstallVersionCode() < 33) {
			return !isDnaLogic("dnaSetDaily");
		} else {
			return true;
		}
	}

	public void setDnaLogic(String s, boolean b) {
		// Writes raw boolean keys shared with isDnaLogic, such as the "dnaSetDaily" key that
		// isDailyShowLevel reads, with a missing key reading as false.
		prefs.putBoolean(s, b).flush();
	}

	public boolean isDnaLogic(String s) {
		return prefs.getBoolean(s, false);
	}
}
