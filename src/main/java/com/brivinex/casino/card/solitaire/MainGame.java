/*
 * Builds the game and publishes its collaborators through static getters. The constructor stores
 * the helper, payment and activity objects in static fields before starting QuestManager and
 * CasinoManager, so code run from those inits and afterwards can reach them. Until a MainGame is
 * constructed, the getters return null.
 */
package com.brivinex.casino.card.solitaire;

import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.manager.QuestManager;
import com.brivinex.casino.card.solitaire.stage.AllGameStage;
import com.brivinex.casino.card.solitaire.util.DoodleHelper;
import com.brivinex.casino.card.solitaire.util.PaymentRequest;

public class MainGame extends BaseGame {
    private static DoodleHelper doodleHelper;

    public static DoodleHelper getDoodleHelper() {
        return doodleHelper;
    }

    public static ActivityReduce getActivityReduce() {
        return activityReduce;
    }

    private static ActivityReduce activityReduce;

    /**
     * Always returns false.
     */
    public static boolean isShow(){
        return false;
    }

    //判断是否为三星GT-S5360机型
    public static boolean isGalaxyY(){
        // Calling equals on the literal means a null model string simply gives false, but
        // doodleHelper itself must already be set by the constructor.
        return "GT-S5360".equals(doodleHelper.getMode());
    }

    private static PaymentRequest paymentRequest;

    public static AllGameStage getNowGameStage() {
        return nowGameStage;
    }

    private static AllGameStage nowGameStage;

    public static PaymentRequest getPaymentRequest() {
        return paymentRequest;
    }

    public MainGame(DoodleHelper doodleHelper, PaymentRequest paymentRequest, ActivityReduce activityReduce) {
        MainGame.activityReduce = activityReduce;
        MainGame.doodleHelper = doodleHelper;
        MainGame.paymentRequest = paymentRequest;
        // The manager inits run after the static fields are assigned, so they can already use the
        // getters.
        QuestManager.init();
        CasinoManager.init();
    }

    @Override
    public void dispose() {
        super.dispose();

    }
}
