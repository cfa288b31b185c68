/*
 * Turns bet chips into experience with exp = chip^0.2992 × 101.52, buffering normal and split bets
 * until a single award. The expected order is addTemporaryStorageChip during play, then addExp()
 * once, then setAddFalse to re-arm. The class also holds a level-to-chip table and a printed
 * Gaussian kernel.
 */
package com.brivinex.casino.card.solitaire.util;

public class MathCompute{

    public static final double POWER_FUNCTION = 0.2992;
    public static final double POWER_FUNCTION_RATIO = 1.0152e2;
    public static MathCompute singleton = new MathCompute();
    private MathCompute() {
    }
    private long normalBetChips = 0;
    private long splitBetChips = 0;

    private boolean canAddExp = false;

    /**
     * After one award, repeat calls do nothing until setAddFalse. The normal amount is awarded
     * even when it is 0, which yields 0 experience; the split amount is awarded only when
     * positive.
     */
    public void addExp() {
        if(canAddExp) return;
        addExp(normalBetChips);
        normalBetChips = 0;
        if(splitBetChips > 0) addExp(splitBetChips);
        splitBetChips = 0;
        canAddExp = true;
    }

    public void addTemporaryStorageChip(long bet, boolean isSplitArea) {
        if(isSplitArea) {
            splitBetChips += bet;
        }
        else {
            normalBetChips += bet;
        }
    }

    /**
     * 2D Gaussian density with σ = 1.5, 1/(2πσ²)·e^(−(i²+j²)/(2σ²)). At (0,0) it is about 1/14.14
     * ≈ 0.0707.
     */
    public double calculationGaussian(int i, int j){
        float a = 1.5f*1.5f; // σ^2 方差
        return 1/(Math.PI * 2 * a) * Math.pow(Math.E,-((i*i+j*j)/(2.0f * a)));
    }

    /**
     * Builds 25 rows of (i, j, weight) for offsets −2..2 and normalises the weights to sum to 1;
     * the results are only printed.
     */
    public void gaussian(){
        int length = 5;
        int len = (length-1)/2;
        double[][] params = new double[length*length][3];
        int k = 0;
        for(int i = -len;i < len + 1;i++){
            for(int j = -len;j < len + 1;j++){
                double old = calculationGaussian(i,j);
                params[k][0] = i;
                params[k][1] = j;
                params[k][2] = old;
                k++;
            }
        }
        double sumOld = 0.0;
        for(int i = 0;i < length*length;i++){
            sumOld += params[i][2];
        }
        for(int i = 0;i < length*length;i++){
            params[i][2] = params[i][2]/sumOld;
            System.out.println("new:  i:  " + params[i][0] +
                    "  j:  " + params[i][1] + "  K:  " + params[i][2]);
        }
    }

    /**
     * 50000 up to level 16, then 5000 less per level (level 20 gives 30000), flat 15000 from 24 to
     * 33, then 1000 more per level up to 22000 at 40. Above 40 the last digit picks the formula:
     * level 45 gives 375×45 − 10625 = 6250, and digits 2 to 4 give 0.
     */
    public long levelToChip(int level) {
        long ans;
        if(level <= 16) {
            ans = (long)50e3;
        }
        else if(level <= 23) {
            ans = (long)50e3 - (level - 16)*5000;
        }
        else if(level <= 33) {
            ans = (long)15e3;
        }
        else if(level <= 40) {
            ans = (long)15e3 + (level - 33)*1000;
        }
        else {
            switch (level%10) {
                case 5:
                    ans = 375L*level - (long)10.625e3;
                    break;
                case 6:
                    ans = 750L*level - (long)22e3;
                    break;
                case 7:
                    ans = 1500L*level - (long)45.5e3;
                    break;
                case 8:
                    ans = 1500L*level - (long)47e3;
                    break;
                case 9:
                    ans = 1500L*level - (long)48.5e3;
                    break;
                case 0:
                    ans = 750L*level - (long)25e3;
                    break;
                case 1:
                    ans = 375L*level - (long)12.875e3;
                    break;
                default:
                    ans = 0;
                    break;
            }
        }
        return ans;
    }

    public void setAddFalse() {
        canAddExp = false;
    }

    public void addExp(long chip) {
        // The fractional part is truncated. For example, 1000 chips gives 1000^0.2992 ≈ 7.8995,
        // then × 101.52 ≈ 801.96, stored as 801.
        long exp = (long)(Math.pow(chip, POWER_FUNCTION)*POWER_FUNCTION_RATIO);
        GamePreferences.singleton.addTotalExperience(exp);
    }
}
