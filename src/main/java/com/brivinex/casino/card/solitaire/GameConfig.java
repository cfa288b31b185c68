/*
 * Holds process-wide static fields with their starting values: session win and loss counts, a win
 * rate, deal and interference selectors, version flags, and three strings starting as "out15". Any
 * class may read or change them directly, with no synchronization.
 */
package com.brivinex.casino.card.solitaire;

public class GameConfig {

    public static final String DATA_NAME = "bj_interference_preferneces";
    public static int winSession = 0;
    public static int losingSession = 0;
    public static float sessionWinRate = 0;
    public static int dealResult = 0;
    public static int interferenceType = 0;
    public static int dealTheCardType = 0;
    public static boolean dVersion = false;
    public static boolean fVersion = false;
    public static boolean bVersion = false;

    public static boolean isCCActivate = false;
    public static boolean isTest = false;

    public static String affectDeal = "out15";
    public static String affectAction = "out15";
    public static String affectDealer = "out15";
}
