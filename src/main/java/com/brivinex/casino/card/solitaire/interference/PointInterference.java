/*
 * Makes the same swap decision as the point-based variant above, used by PushInterference when the
 * new control setting is off, but reads every threshold from Constants.csvPlayerHierarchy row
 * line. Column 9 or 18 enables the helpful or harmful branch. Columns 16-17 and 22-23 are win-rate
 * windows in thousandths, 10-12 and 13-15 are good margins for original and final totals, 19-21
 * are bad margins, and 8 is a switching cooldown. setID changes the row only when that cooldown is
 * spent, ticking it once per round.
 */
package com.brivinex.casino.card.solitaire.interference;

import com.brivinex.casino.card.solitaire.group.PlayerGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Constants;

public class PointInterference extends BasePointInterference {
	private boolean isProtected;
	
    /**
     * 切换群组前剩余的冷却局数
     */
    private int groupCD;
    
    /**
     * 本局是否还能调整冷却,一局仅能调整一次
     * 
     */
    private boolean hasChangeCD;
    
    // 连续自动优化触发条件
  	protected static final int CONTINUOUS_OPTIMIZATION = 10;
  	
    public int getGroupCD() {
  		return groupCD;
  	}

	/*
     * 原始点数或最终点数是否已被交换
     */
	public boolean hasSwapped() {
    	// True once either the original or the final total has been swapped, using inherited
    	// flags.
    	return hasOriginSwapped || hasFinalSwapped;
	}
    
    private static final PointInterference pointInterference = new PointInterference();
    
    private PointInterference() {
    	init();
    }

    
    public static PointInterference getPointInterference() {
    	return pointInterference;
    }
    
    @Override
	public void update(boolean isDaily, int currentRoundNum, PlayerGroup... activePlayers) {
    	super.update(isDaily, currentRoundNum, activePlayers);
    	// Allows one cooldown decrement in the next round.
    	hasChangeCD = true;
    }
    
    @Override
    protected void init() {
    	super.init();
        this.groupCD = 0;
        hasChangeCD = true;
    }

    @Override
	public boolean needInterference(int point, boolean isFinal) {
    	if (GameStage.getIsDaily()) {
    		return false;
    	}
        
    	interference = InterferenceType.NO_INTERFERENCE;
        
    	if (hasBadChoiceLast10 > 0) {
    		return false;
    	}

        int realIndex = point - 19;
        if (realIndex < 0) {
            return false;
        }

        CardTypeInterference cardTypeInterface = CardTypeInterference.singleton;
        // Non-normal cards decide alone; this path sets no sessionInterference and does not
        // consult LosingInterference.
        if (!cardTypeInterface.isNormalCards()) {
            if (realIndex <= 2 && cardTypeInterface.isGoodCards()) {
            	doLogic(point, isFinal);
            	interference = InterferenceType.GOOD_INTERFERENCE;
            	return true;
            } else if (realIndex > 2 && cardTypeInterface.isBadCards()) {
            	doLogic(point, isFinal);
            	interference = InterferenceType.BAD_INTERFERENCE;
            	return true;
            }
            return false;
        }

        int[] dealerNumS;
        int[] playerNumS;
        if (isFinal) {
            dealerNumS = dealerFinalNumS;
            playerNumS = playerFinalNumS;
        } else {
            dealerNumS = dealerOriginalNumS;
            playerNumS = playerOriginalNumS;
        }

        // For a final total at point 21 the margin comes from column 15, and for an original one
        // from column 12.
        if (realIndex <= 2 && Constants.csvPlayerHierarchy[line][9].equals("1")) {
        	if (getNowWinRate() > Float.parseFloat(Constants.csvPlayerHierarchy[line][16]) / 1000.0F
            		&& getNowWinRate() <= Float.parseFloat(Constants.csvPlayerHierarchy[line][17]) / 1000.0F) {
        		int first = isFinal ? 13 : 10;
        		if (playerNumS[realIndex] - Integer.parseInt(Constants.csvPlayerHierarchy[line][first + realIndex]) <= dealerNumS[realIndex]) {
        			doLogic(point, isFinal);
        			interference = InterferenceType.GOOD_INTERFERENCE;
                    return true;
                  }
            }
        } else if (realIndex > 2 && Constants.csvPlayerHierarchy[line][18].equals("1")) {
        	
            
            if (getNowWinRate() > Float.parseFloat(Constants.csvPlayerHierarchy[line][22]) / 1000.0F
            		&& getNowWinRate() <= Float.parseFloat(Constants.csvPlayerHierarchy[line][23]) / 1000.0F) {
            	int index;
            	for (index = 0;index < 3;index++) {
            		// Any of the three points whose dealer count minus its column 19-21 margin is
            		// at most the player count is enough.
            		if (dealerNumS[index] - Integer.parseInt(Constants.csvPlayerHierarchy[line][19 + index]) <= playerNumS[index]) {
            			break;
            		}
            	}
            	
            	if (index < 3) {
            		doLogic(point, isFinal);
            		interference = InterferenceType.BAD_INTERFERENCE;
            		return true;
            	}
            	
            }

        }
        
        return false;
    }

    public void setID(int id) {
        // A different id during cooldown only ticks the cooldown and keeps the old row. Column 8
        // set to 3 gives 2 after adopting, so the next two rounds are blocked and the third
        // adopts. A repeated same id also ticks it.
        if (this.ID != id) {
            if (this.groupCD > 0) {
                if (this.hasChangeCD) {
                    --this.groupCD;
                    this.hasChangeCD = false;
                }
            } else {
                this.ID = id;
                BalanceInterference.singleton.setHasHandSurplus(false);
                int currentLine = BalanceInterference.singleton.countLine(this.ID);
                this.setLine(currentLine);
                this.groupCD = Integer.parseInt(Constants.csvPlayerHierarchy[line][8]);
                if (this.groupCD > 0) {
                    --this.groupCD;
                }
                this.hasChangeCD = false;
            }
        } else if (this.groupCD > 0 && this.hasChangeCD) {
            --this.groupCD;
            this.hasChangeCD = false;
        }
    }
    
	public boolean getIsProtected() {
		return isProtected;
	}
	
	public void setIsProtected(boolean isProtected) {
		this.isProtected = isProtected;
	}

	@Override
	protected void hasBadChoiceNow(boolean challengerWin) {
		this.hasBadChoiceLast10--;
		if (!challengerWin) {
			this.hasBadChoiceNow10++;
		}  else {
			this.hasBadChoiceNow10 = 0;
		}
		
		// Ten straight losses here trigger the 10-call pause.
		if (this.hasBadChoiceNow10 == CONTINUOUS_OPTIMIZATION) {
			this.hasBadChoiceNow10 = 0;
			this.hasBadChoiceLast10 = 10;
		}
	}
}
