/*
 * Builds named analytics events from game state and sends them through the helper returned by
 * MainGame.getDoodleHelper(). Each public method packs its arguments, plus values read from
 * GamePreferences, GameStage, CasinoManager and the interference singletons, into Pair key/value
 * objects. Most methods only send; levelStart also changes saved state, advancing the game or
 * daily ID and a per-theme counter before it reads the game ID for the event.
 * ABTestCallBackHandler works the other way, taking a JSON reply and storing one boolean flag in
 * GamePreferences.
 */
package com.brivinex.casino.card.solitaire.util;

import com.brivinex.casino.card.solitaire.GameConfig;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.interference.NewPointInterference;
import com.brivinex.casino.card.solitaire.interference.PointInterference;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.stage.GameStage;

import org.json.JSONException;
import org.json.JSONObject;

public class DDnaEvent {

    /**
     * Maps a hand-card area index to its reported name; areaControl indexes it directly, so valid
     * indices are 0 to 4 and anything else throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] handCards = {"easiestHandcard", "easyHandcard", "normalHandcard",
            "hardHandcard", "hardestHandcard"};


    /**
     * 打点 abTest 玩家A/B 配置回去
     * @param response ab配置
     * @param campaignName 配置name
     */
    public static void abTest(String response, String campaignName) {
        // The response string is sent under both abTestResponse and abTest; the install version
        // comes from Constants while nowVersion is a fixed literal rather than a value read at run
        // time.
        MainGame.getDoodleHelper().dDna("abTest",
                new Pair("abTestResponse", response),
                new Pair("abTest", response),
                new Pair("abTestCampaignName", campaignName),

                new Pair("installVersion", Constants.getFirstInstallVersionCode()),
                new Pair("nowVersion", 65)
        );
    }

    /**
     * 打点 adClosed
     * @param result 是否看完全部广告 [complete, uncomplete]
     * @param type 广告类型 [images, video]
     */
    public static void adClosed(String result, String type) {
        // Both arguments are forwarded as given with no check against the listed values, so any
        // string reaches the event.
        MainGame.getDoodleHelper().dDna("adClosed",
                new Pair("adStatus", result),
                new Pair("adType", type)
        );
    }


    /**
     * 打点 adShow
     * @param result 广告是否播放完成 [complete, uncomplete]
     * @param type 广告类型 [video, images]
     * @param adPoint 广告触发点 [chipButton, shopButton,boxButton,
     *                            freeChipsButton, doubleAdButton, BJReliefButton]
     */
    public static void adShow(String result, String type, String adPoint) {
        // Sends the three arguments unchanged; unlike many other events here it adds no game ID or
        // level.
        MainGame.getDoodleHelper().dDna("adShow",
                new Pair("adStatus", result),
                new Pair("adType", type),
                new Pair("adPoint", adPoint)
        );
    }

    /**
     * 打点 areaControl  手牌池区域新老控制
     * 变更类型：currentArea 小于 changeArea 为 easier，否则为 harder
     * @param currentArea 当前区域 [easiestHandcard, easyHandcard, normalHandcard, hardHandcard, hardestHandcard]
     * @param changeArea 变更区域 [easiestHandcard, easyHandcard, normalHandcard, hardHandcard, hardestHandcard]
     */
    public static void areaControl(int currentArea, int changeArea) {
        // Both lookups happen before the event is built, so a bad index throws and no event is
        // sent.
        String curr_area = handCards[currentArea];
        String t_area = handCards[changeArea];
        // Only a strictly greater changeArea counts as easier; equal indices, such as 2 and 2,
        // report harder.
        String changeType = currentArea < changeArea ? "easier" : "harder";
        MainGame.getDoodleHelper().dDna("areaControl",
                new Pair("currentArea", curr_area),
                new Pair("changeArea", t_area),
                new Pair("changeType", changeType),
                new Pair("levelID", GamePreferences.singleton.getLevel())
        );
    }


    /**
     * 打点 freeChips
     */
    public static void freeChips() {
        // The bonus amount 200 and the item chips are fixed here, not taken from what was actually
        // granted.
        MainGame.getDoodleHelper().dDna("freeChips",
                new Pair("bonusAmount", 200),
                new Pair("bonusItem", "chips")
        );
    }

    /**
     * 打点 levelAction  玩家游戏过程中每次操作玩家手牌
     * @param playerSeat 里发牌区第几张（由左向右，从0开始计算）
     * @param actionType 玩家操作类型
     * @param actionTitle 操作名称
     * @param trackCard 牌堆
     * @param chipInvest 投入金额
     * @param hintShow 是否显示提示按钮
     * @param strategyChoice 是否与提示操作一致
     */
    public static void levelAction(int playerSeat, int actionType, String actionTitle, String trackCard,
                                   long chipInvest, boolean hintShow, boolean strategyChoice) {
        // chipInvest is sent as a String made by String.valueOf, so the long keeps its full value
        // as text; themeLocation resolves the saved casino theme index to its name through
        // CasinoManager at send time.
        MainGame.getDoodleHelper().dDna("levelAction",
                new Pair("gameMode", GameStage.getIsDaily() ? "daily" : "normal"),
                new Pair("playerSeat", playerSeat),
                new Pair("actionType", actionType),
                new Pair("actionTitle", actionTitle),
                new Pair("trackCard", trackCard),
                new Pair("chipInvest", String.valueOf(chipInvest)),
                new Pair("hintShow", hintShow),
                new Pair("strategyChoice",  strategyChoice),
                new Pair("gameID", GamePreferences.singleton.getGameID()),
                new Pair("themeLocation", CasinoManager.instance.getCasinoData(GamePreferences.singleton.getCasinoTheme()).getName())
        );
    }

    /**
     * 打点 levelExit
     *
     * @param playerCount     玩家手牌数量
     * @param multiHand       是否是分牌
     * @param winHand         胜负类型
     * @param result          结果
     * @param playerCard      对应PLAYER一列
     * @param dealerCard      对应DEALER一列
     * @param dealerEndpoint  对应DEALER一列,点数
     * @param playerEndpoint  对应PLAYER一列,点数
     * @param normalExit      玩家中途退出：false 正常结束：true
     * @param comboWin    赢牌连击数
     * @param comboLose   负牌连击数
     * @param affectDeal  会影响发牌走向吗
     * @param affectAction  会影响操作走向吗
     * @param affectDealer 会影响庄家走向吗
     */
    public static void levelExit(int playerCount, int multiHand, int winHand, String result,
                                 String playerCard, String dealerCard,
                                 String dealerEndpoint, String playerEndpoint, boolean normalExit,
                                 int comboWin, int comboLose,
                                 String affectDeal, String affectAction, String affectDealer) {
        // factor, factorName and sessionResult each check isDnaSetControlNew separately, reading
        // NewPointInterference when it is true and PointInterference otherwise, so all three come
        // from the same source as long as the flag does not change during the call.
        MainGame.getDoodleHelper().dDna("levelExit",
                new Pair("currentCoins", String.valueOf(GamePreferences.singleton.getChips())),
                new Pair("gameMode", GameStage.getIsDaily() ? "daily" : "normal"),
                new Pair("playerCount", playerCount),
                new Pair("multiHand", multiHand),
                new Pair("winHand", winHand),
                new Pair("result", result),
                new Pair("playerCard", playerCard),
                new Pair("dealerCard", dealerCard),
                new Pair("dealerEndpoint", dealerEndpoint),//点数
                new Pair("playerEndpoint", playerEndpoint),
                new Pair("normalExit", normalExit),
                new Pair("comboWin", comboWin),//赢牌连击数
                new Pair("comboLose", comboLose),//负牌连击数
                new Pair("affectDeal", affectDeal),
                new Pair("affectAction", affectAction),
                new Pair("affectDealer", affectDealer),
                new Pair("factor", GamePreferences.singleton.isDnaSetControlNew() ? NewPointInterference.singleton.hasFactor() : PointInterference.getPointInterference().hasFactor()),
                new Pair("factorName", GamePreferences.singleton.isDnaSetControlNew() ? NewPointInterference.singleton.getFactor() : PointInterference.getPointInterference().getFactor()),
                new Pair("sessionResult", GamePreferences.singleton.isDnaSetControlNew() ? NewPointInterference.singleton.getWinRateStr() : PointInterference.getPointInterference().getWinRateStr()),
                new Pair("gameID", GamePreferences.singleton.getGameID()),
                new Pair("themeLocation", CasinoManager.instance.getCasinoData(GamePreferences.singleton.getCasinoTheme()).getName())
        );
    }

    /**
     * 打点 levelStart 发牌
     * @param playerCount   卡牌数量
     * @param chipInvest0   投注金额
     * @param chipInvest1   预留
     * @param chipInvest2   预留
     * @param playerCard    玩家手上牌堆卡牌数据
     * @param dealerCard   底牌卡组
     * @param dealerPoint   牌堆点数
     * @param playerPoint   玩家手上点数
     */
    public static void levelStart(int playerCount,
                                  String chipInvest0, String chipInvest1, String chipInvest2,
                                  String playerCard,
                                  String dealerCard,
                                  String dealerPoint,
                                  String playerPoint) {
        // The counter advances before the event is sent, so every levelStart marks a new hand;
        // daily mode advances the daily ID while normal mode advances the game ID.
        if (GameStage.getIsDaily()) {
            GamePreferences.singleton.increaseDailyID();
        } else {
            GamePreferences.singleton.increaseGameID();
        }
        // Theme indices 0 to 5 each have their own counter; any other value falls through the
        // switch and no theme counter changes.
        int theme = GamePreferences.singleton.getCasinoTheme();

        // 按主题累计下注堆数
        switch (theme) {
            case 0:
                // Example: chip arguments "100", "null", "null" add 1 to the London counter, while
                // three real stakes add 3.
                GamePreferences.singleton.increaseGameIDLondon(severalPilesOfCards(chipInvest0, chipInvest1, chipInvest2));
                break;
            case 1:
                GamePreferences.singleton.increaseGameIDMonteCarlo(severalPilesOfCards(chipInvest0, chipInvest1, chipInvest2));
                break;
            case 2:
                GamePreferences.singleton.increaseGameIDAtlanticCity(severalPilesOfCards(chipInvest0, chipInvest1, chipInvest2));
                break;
            case 3:
                GamePreferences.singleton.increaseGameIDSingapore(severalPilesOfCards(chipInvest0, chipInvest1, chipInvest2));
                break;
            case 4:
                GamePreferences.singleton.increaseGameIDMacau(severalPilesOfCards(chipInvest0, chipInvest1, chipInvest2));
                break;
            case 5:
                GamePreferences.singleton.increaseGameIDLasVegas(severalPilesOfCards(chipInvest0, chipInvest1, chipInvest2));
                break;
        }
        // The keys are shifted: chipInvest1 goes out as chipInvest2 and chipInvest2 as
        // chipInvest3. gameID is read after the increment above, so it carries the new value.
        MainGame.getDoodleHelper().dDna("levelStart",
                new Pair("levelID", GamePreferences.singleton.getLevel()),
                new Pair("gameMode", GameStage.getIsDaily() ? "daily" : "normal"),
                new Pair("playerCount", playerCount),
                new Pair("chipInvest", chipInvest0),
                new Pair("chipInvest2", chipInvest1),
                new Pair("chipInvest3", chipInvest2),
                new Pair("currentCoins", String.valueOf(GamePreferences.singleton.getChips())),
                new Pair("setDealerHitsOnSoft17",GamePreferences.singleton.isDealerHitsOnSoft17()),
                new Pair("setHintButton", GamePreferences.singleton.isHintOn()),
                new Pair("setAutoHint", GamePreferences.singleton.isAutoHintOn()),
                new Pair("setInsurance", GamePreferences.singleton.isInsuranceOn()),
                new Pair("setDecks", GamePreferences.singleton.getDecks()),
                new Pair("dealerCard", dealerCard),
                new Pair("playerCard", playerCard),
                new Pair("dealerPoint", dealerPoint),
                new Pair("playerPoint", playerPoint),
                new Pair("stateType", GamePreferences.singleton.isDnaSetControlNew() ? NewPointInterference.singleton.getStateType() : PointInterference.getPointInterference().getStateType()),
                new Pair("cardName", GamePreferences.singleton.getCardBack()),
                new Pair("tableName", GamePreferences.singleton.getBg()),
                new Pair("gameID", GamePreferences.singleton.getGameID()),
                new Pair("themeLocation", CasinoManager.instance.getCasinoData(GamePreferences.singleton.getCasinoTheme()).getName())
        );
    }


    /**
     * 计算一个数组中不为”null“的个数
     *
     * @param chips 字数组
     * @return 内容不为null的字符串个数
     */
    public static int severalPilesOfCards(String... chips) {
        // Counts entries that are not the literal text "null", which is how callers mark an unused
        // stake; calling with no arguments returns 0.
        int n = 0;
        for (String chip : chips) {

            // A Java null element makes equals throw NullPointerException, so callers must pass
            // the text "null" rather than a null reference.
            if (!chip.equals("null")) {
                n++;
            }
        }
        return n;
    }


    /**
     * 打点 loadType 玩家接入类型及控制参数
     * @param accessType 玩家接入类型
     * @param roundControl
     * @param chipControlA
     * @param chipControlB
     * @param ratioControl
     * @param roundCoinRatioType
     * @param riskHabit
     * @param strategyRate
     */
    public static void loadType(String accessType, int roundControl,
                                int chipControlA, int chipControlB, int ratioControl,
                                int roundCoinRatioType,
                                int riskHabit, int strategyRate) {
        // designType stays default unless GameConfig.bVersion is set, and even then only
        // interferenceType 1 or 2 change it, to basic or count.
        String designType = "default";
        if (GameConfig.bVersion) {
            switch (GameConfig.interferenceType) {
                case 1:
                    designType = "basic";
                    break;
                case 2:
                    designType = "count";
                    break;
            }
        }
        // The two sends differ only in the adID pair, which is added when the stored advertising
        // ID is anything other than the text "null"; userTypeID is
        // InterferencePreferneces.playerType when bVersion is set and 1 otherwise.
        if (GamePreferences.singleton.getAdvertisingId().equals("null")) {
            MainGame.getDoodleHelper().dDna("loadType",
                    new Pair("accessType", accessType),
                    new Pair("roundControl", roundControl),
                    new Pair("chipControlA", chipControlA),
                    new Pair("chipControlB", chipControlB),
                    new Pair("ratioControl", ratioControl),
                    new Pair("roundCoinRatioType", roundCoinRatioType),
                    new Pair("riskHabit", riskHabit),
                    new Pair("strategyRate", strategyRate),

                    new Pair("gameID", GamePreferences.singleton.getGameID()),
                    new Pair("themeLondon", GamePreferences.singleton.getGameIDLondon()),
                    new Pair("themeMonteCarlo", GamePreferences.singleton.getGameIDMonteCarlo()),
                    new Pair("themeAtlanticCity", GamePreferences.singleton.getGameIDAtlanticCity()),
                    new Pair("themeSingapore", GamePreferences.singleton.getGameIDSingapore()),
                    new Pair("themeMacau", GamePreferences.singleton.getGameIDMacau()),
                    new Pair("themeLasVegas", GamePreferences.singleton.getGameIDLasVegas()),
                    new Pair("userTypeID", GameConfig.bVersion ? InterferencePreferneces.playerType : 1),

                    new Pair("designType", designType)
                    );
        } else {
            // The per-theme values sent here are the counters that levelStart accumulates by
            // number of stakes.
            MainGame.getDoodleHelper().dDna("loadType",
                    new Pair("accessType", accessType),
                    new Pair("roundControl", roundControl),
                    new Pair("chipControlA", chipControlA),
                    new Pair("chipControlB", chipControlB),
                    new Pair("ratioControl", ratioControl),
                    new Pair("roundCoinRatioType", roundCoinRatioType),
                    new Pair("riskHabit", riskHabit),
                    new Pair("strategyRate", strategyRate),

                    new Pair("gameID", GamePreferences.singleton.getGameID()),
                    new Pair("themeLondon", GamePreferences.singleton.getGameIDLondon()),
                    new Pair("themeMonteCarlo", GamePreferences.singleton.getGameIDMonteCarlo()),
                    new Pair("themeAtlanticCity", GamePreferences.singleton.getGameIDAtlanticCity()),
                    new Pair("themeSingapore", GamePreferences.singleton.getGameIDSingapore()),
                    new Pair("themeMacau", GamePreferences.singleton.getGameIDMacau()),
                    new Pair("themeLasVegas", GamePreferences.singleton.getGameIDLasVegas()),
                    new Pair("adID", GamePreferences.singleton.getAdvertisingId()),
                    new Pair("userTypeID", GameConfig.bVersion ? InterferencePreferneces.playerType : 1),

                    new Pair("designType", designType)
                    );
        }
    }

    /**
     * 打点 mainInterface  用户进入主UI，点击button
     *
     * @param value 接入类型key
     */
    public static void mainInterface(String value) {
        // value is sent as UIName, and UIType is always button.
        MainGame.getDoodleHelper().dDna("mainInterface",
                new Pair("UIName", value),
                new Pair("UIType", "button")
        );
    }

    /**
     * 打点 personalFavor 个人牌桌喜好设置
     *
     * @param changeName        更改名称 [cardBack, table,decks, dealerHitsOnSoft17, hint,autoHint, insurance, tracking]
     * @param personalfavorType 自定义开关
     */
    public static void personalFavor(String changeName, String personalfavorType) {
        MainGame.getDoodleHelper().dDna("personalFavor",
                new Pair("changeName", changeName),
                new Pair("personalfavorType", personalfavorType)
        );
    }

    /**
     * 打点 popupClick  弹窗点击按钮
     *
     * @param popupName   弹窗的分类
     * @param userClicked 点击的按钮
     * @param popupID     弹窗ID
     * @param duration    持续时间
     */
    public static void popupClick(String popupName, int userClicked, int popupID, int duration) {
        // duration and popupID are sent as plain ints with no unit conversion.
        MainGame.getDoodleHelper().dDna("popupClick",
                new Pair("popupName", popupName),
                new Pair("userClicked", userClicked),
                new Pair("duration", duration),
                new Pair("popupID", popupID)

        );
    }

    /**
     * 打点 popupClosed  关闭弹窗事件(不与弹窗打开事件一一匹配)
     *
     * @param popupName   弹框类名称
     * @param condition   关闭条件
     * @param popupID     弹窗ID
     * @param duration    持续时间
     */
    public static void popupClosed(String popupName, String condition, int popupID, int duration) {
        // Sent under the event name popupClose rather than popupClosed, so queries on this event
        // must use that name.
        MainGame.getDoodleHelper().dDna("popupClose",
                new Pair("popupName", popupName),
                new Pair("condition", condition),
                new Pair("duration", duration),
                new Pair("popupID", popupID)
        );
    }

    /**
     * 打点 popupShow  popup 展示事件
     *
     * @param popupName 弹窗的分类
     * @param param     弹窗ID
     */
    public static void popupShow(String popupName, int param) {
        MainGame.getDoodleHelper().dDna("popupShow",
                new Pair("popupName", popupName),
                new Pair("popupID", param)
        );
    }

    /**
     * 打点 questClaim  领取每日或者生涯任务奖励事件
     *
     * @param questType 任务类型 1 生涯，其他 每日
     * @param questID   任务ID
     */
    public static void questClaim(int questType, int questID) {
        String gameTargetType;
        // questType 1 maps to career and every other value, including 0 or negatives, maps to
        // daily.
        if (questType != 1) gameTargetType = "daily";
        else gameTargetType = "career";
        MainGame.getDoodleHelper().dDna("questClaim",
                new Pair("questType", gameTargetType),
                new Pair("questID", questID),
                new Pair("gameID", GamePreferences.singleton.getGameID()),
                new Pair("levelID", GamePreferences.singleton.getLevel())
        );
    }


    /**
     * 打点 questCompleted  玩家完成每日或者生涯任务事件
     *
     * @param questType 任务类型 1 生涯，其他 每日
     * @param questID   任务ID
     */
    public static void questCompleted(int questType, int questID) {
        String gameTargetType;
        // Same mapping as questClaim: only 1 is career.
        if (questType != 1) gameTargetType = "daily";
        else gameTargetType = "career";

        MainGame.getDoodleHelper().dDna("questCompleted",
                new Pair("questType", gameTargetType),
                new Pair("questID", questID),
                new Pair("gameID", GamePreferences.singleton.getGameID()),
                new Pair("levelID", GamePreferences.singleton.getLevel())
        );
    }


    /**
     * 打点 shopEnter  玩家从入口进入Shop
     *
     * @param entrance  true: shopButton, false: chipButton
     */
    public static void shopEnter(boolean entrance) {
        // currentCoins is turned into a String by concatenation, matching the String.valueOf form
        // used by the level events.
        MainGame.getDoodleHelper().dDna("shopEnter",
                new Pair("currentCoins", GamePreferences.singleton.getChips() + ""),
                new Pair("levelID", GamePreferences.singleton.getLevel()),
                new Pair("attribution", entrance ? "shopButton" : "chipButton")
        );
    }

    /**
     * 打点 strategyCrash
     *
     * @param strategyKey 基本策略表
     * @param playerNum   玩家手牌类型
     * @param dealerNum   庄家底牌值
     * @param isSoft      是否软牌
     * @param isCouple    是否对子
     * @param canDouble   是否能加倍
     * @param canSplit    是否能分牌
     */
    public static void strategyCrash(String strategyKey,
                                     int playerNum, int dealerNum,
                                     boolean isSoft,
                                     boolean isCouple,
                                     boolean canDouble,
                                     boolean canSplit) {
        // Sends the strategy lookup inputs with the current game ID so the lookup can be tied to
        // the hand in which it happened.
        MainGame.getDoodleHelper().dDna("strategyCrash",
                new Pair("strategyKey", strategyKey),
                new Pair("playerNum", playerNum),
                new Pair("dealerNum", dealerNum),//庄家底牌值
                new Pair("isSoft", isSoft),
                new Pair("isCouple", isCouple),
                new Pair("canDouble", canDouble),//是否能加倍
                new Pair("canSplit", canSplit),//是否可以分牌
                new Pair("gameID", GamePreferences.singleton.getGameID())
        );
    }

    /**
     * 打点 themeEnter  进入牌桌皮肤首页
     *
     * @param theme ThemeType [london ,monteCarlo,atlanticCity, singapore, macau, lasVegas]
     */
    public static void themeEnter(String theme) {
        // theme is sent as given; unlike levelAction it is not looked up through CasinoManager.
        MainGame.getDoodleHelper().dDna("themeEnter",
                new Pair("themeLocation", theme),
                new Pair("gameID", GamePreferences.singleton.getGameID()),
                new Pair("levelID", GamePreferences.singleton.getLevel())
        );
    }

    /**
     * 打点 transaction
     */
    public static void transaction(String transactionId, String itemId, String itemType, String currency, boolean success, String productId, String orderId, String errorMessage) {
        // Skips dDna and Pair and passes the arguments by position to DoodleHelper.transaction, so
        // reordering either parameter list changes which value lands in which field.
        MainGame.getDoodleHelper().transaction(transactionId, itemId, itemType, currency, success, productId, orderId, errorMessage);
    }


    /**
     * 打点 transactionSub
     * @param entrance true: shopButton, false: chipButton
     * @param productId 商品ID
     * @param productNum 真实货币金额
     */
    public static void transactionSub(boolean entrance, String productId, int productNum) {
        // productNum is sent as realCurrencyAmount, an int.
        MainGame.getDoodleHelper().dDna("transactionSub",
                new Pair("currentCoins", GamePreferences.singleton.getChips() + ""),
                new Pair("levelID", GamePreferences.singleton.getLevel()),
                new Pair("attribution", entrance ? "shopButton" : "chipButton"),
                new Pair("productID", productId),
                new Pair("realCurrencyAmount", productNum)
        );
    }

    /**
     * 打点 uiInteraction  主界面几个操作button回报
     *
     * @param uiType 界面名称
     * @param value  UI交互类型
     */
    public static void uiInteraction(String uiType, String value) {
        // UILocation is fixed to Settings1 for every call.
        MainGame.getDoodleHelper().dDna("uiInteraction",
                new Pair("UIName", uiType),
                new Pair("UIType", "button"),
                new Pair("UIAction", value),
                new Pair("UILocation", "Settings1")
        );
    }

    /**
     * 打点 unlock  解锁事件
     * @param unlockType 解锁类型
     * @param value unlockContent
     */
    public static void unLock(String unlockType, String value) {
        // The event name is lowercase unlock even though the method is named unLock.
        MainGame.getDoodleHelper().dDna("unlock",
                new Pair("unlockType", unlockType),
                new Pair("unlockContent", value),
                new Pair("gameID", GamePreferences.singleton.getGameID()),
                new Pair("levelID", GamePreferences.singleton.getLevel())
        );
    }

    /**
     * 打点 trophyCollect 收集奖杯
     *
     * @param themeLocation 奖杯对应的主题key：[london ,monteCarlo,atlanticCity, singapore, macau, lasVegas]
     * @param trophyType    奖杯类型
     */
    public static void trophyCollect(String themeLocation, String trophyType) {
        MainGame.getDoodleHelper().dDna("trophyCollect",
                new Pair("themeLocation", themeLocation),
                new Pair("trophyType", trophyType),
                new Pair("gameID", GamePreferences.singleton.getGameID()),
                new Pair("levelID", GamePreferences.singleton.getLevel())
        );
    }


    /**
     * Receives the JSON reply for an event sent through the three-argument DoodleHelper.dDna; the
     * two-argument form passes null, so no handler runs.
     */
    public interface CallBackHandler {

        void handle(JSONObject jsonObject);
    }

    /**
     * Copies one boolean from the reply into GamePreferences under the key the handler was built
     * with.
     */
    public static class ABTestCallBackHandler implements CallBackHandler {

        private final String key;

        public ABTestCallBackHandler(String key) {
            this.key = key;
        }

        @Override
        public void handle(JSONObject jsonObject) {
            // A null reply is ignored, and so is every reply once the player is no longer new, so
            // existing players keep their stored flag.
            if (jsonObject == null) return;
            // 仅对新玩家生效
            if (!Constants.isNewPlayer()) return;

            if (jsonObject.has(key)) {
                try {
                    // org.json getBoolean accepts a Boolean or the strings true/false in any case;
                    // any other value throws JSONException, which is printed and leaves the flag
                    // unchanged.
                    GamePreferences.singleton.setDnaLogic(key, jsonObject.getBoolean(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Immutable key/value entry for one event field; value is an Object, so ints, longs, booleans
     * and Strings all fit, and the helper reads them back through getKey and getValue.
     */
    public static class Pair {

        private final String key;
        private final Object value;

        /**
         * Private, so pairs can only be created from code inside DDnaEvent.
         */
        private Pair(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Renders as "key: value", for example "levelID: 3"; a null value prints as null.
            return key + ": " + value;
        }
    }

}
