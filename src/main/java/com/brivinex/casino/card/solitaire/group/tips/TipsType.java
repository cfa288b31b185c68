/*
 * Lists every tip banner with three values: its close type (1 is TWO_SECONDS_CLOSE and 2 is
 * CLICK_ANYWHERE_CLOSE in TipsDialogGroup), its image region path, and a priority. The priority is
 * the tip's index in that group's waiting array, and lower values are shown first. The five error
 * tips share priority 0, so only the latest one of them can wait.
 */
package com.brivinex.casino.card.solitaire.group.tips;

public enum TipsType {

    // 广告次数用完
    AD_MAX(2,"newDialog/adMax", 0),

    // 没有广告
    NOT_AD(2,"newDialog/notAD", 0),

    // 网络连接错误
    NETWORK(2,"newDialog/netWork", 0),

    // 筹码已满
    MAX_CHIP(2,"newDialog/maxChip", 0),

    FAILED_LOAD(2,"newDialog/failedLoad", 0),

    // 三次手牌结算
    THREE_HAND(1,"newDialog/completeThreeHand",2),

    // 七次胜利
    SEVEN_WIN(1,"newDialog/winSevenHands",3),

    // 三次黑杰克
    THREE_BLACKJACK(1,"newDialog/hitThreeBlackJacks",1),


    /**
     * Priorities 11 and 12 make the card unlock notices the last waiting tips to be shown.
     */
    CARD_BACK(1,"newDialog/unlockCardBack",11),

    CARD_FACE(1,"newDialog/unlockCardFace",12),


    FREE_SPIN(1,"newDialog/unlockSpin",4),

    DAILY(1,"newDialog/unlockDaily",5),

    MONTE_CARLO(1,"newDialog/unlockMonteCarlo",6),

    ATLANTIC_CITY(1,"newDialog/unlockAtlanticCity",7),

    SINGAPORE(1,"newDialog/unlockSingapore",8),

    MACAU(1,"newDialog/unlockMacau",9),

    LAS_VEGAS(1,"newDialog/unlockLasVegas",10);

    private final int closeType;
    private final String path;
    private final int priority;

    TipsType(int closeType, String path, int priority) {
        this.closeType = closeType;
        this.path = path;
        this.priority = priority;
    }

    public int getCloseType() {
        return closeType;
    }

    public String getPath() {
        return path;
    }

    public int getPriority() {
        return priority;
    }
}
