/*
 * Steers which kind of hand the next blackjack round deals (normal, good or bad, via
 * CardTypeInterference) from the player's bet change, chip count and session result. A shared
 * singleton: newCheck or check runs before a round with its bet, setOriginalNum and
 * needBalancePoint are consulted while dealing, and update records the outcome afterwards. State
 * carries between rounds: last-round win/loss flags, follow-up checks, countdowns for pauses, and
 * a ten-round "balance point" window whose tallies of totals 19–21 decide whether a total is
 * swapped.
 */
package com.brivinex.casino.card.solitaire.interference;

import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.Result;

public class BalanceInterference {
	public static final BalanceInterference singleton = new BalanceInterference();
	
	private static final int START_NUM = 19;

	/**
	 * Bet of the previous round; 0 means no round has been seen yet, which makes check return
	 * early and countID treat the bet as unchanged.
	 */
	private long lastOriginalDeal = 0;
	private int dealChangeTimes = 0;
	private boolean isLastGameWin = false;
	private boolean isLastGameLost = false;
	
	private int pauseGames = 0;
	private long sessionNetIncome = 0;
	private int pausePointGames = 0;
	private boolean isPausePointPush = false;
	
	
	private boolean isCheckWin = false;
	private boolean isCheckLost = false;
	
	
	/**
	 * The six tally arrays exist only after resetBalancePoint; update and needBalancePoint touch
	 * them only while balancePointGames > 0, which only resetBalancePoint sets.
	 */
	private int dealerOriginalNum;
	private int playerOriginalNum;
	private int[] dealerOriginalNumS;
	private int[] dealerFinalNumS;
	private int[] playerOriginalNumS;
	private int[] playerFinalNumS;
	private boolean hasOriginSwapped;
	private boolean hasFinalSwapped;
	private int balancePointGames;
	private boolean hasHandSurplus = false;
	private boolean isExtraBet;
	private int GoodHandSurplus = 0;
	private int BadHandSurplus = 0;
	
	private static final int protectGame = 10;
	private static final int protectSession = 3;
	
	private BalanceInterference(){
		
	}
	
	public boolean getHasHandSurplus(){
		return hasHandSurplus;
	}
	
	public void setHasHandSurplus(boolean has){
		hasHandSurplus = has;
	}
	
	/**
	 * Consumes one pending good or bad hand if any remain; otherwise classifies the round into an
	 * ID for PointInterference and, on the first call only, loads pending hand counts from columns
	 * 6 and 7 of the hierarchy row. A row with a nonzero good count takes priority over the bad
	 * count.
	 */
	public void newCheck(long currentDeal){
		long previousDeal = lastOriginalDeal;
		lastOriginalDeal = currentDeal;
		CardTypeInterference.singleton.setNormalCards();
		isPausePointPush = false;
		
		if(PointInterference.getPointInterference().getHasBadChoiceLast10() > 0){
			return;
		}
		
		this.judgeExtraBet(currentDeal);
		if(GoodHandSurplus > 0){
			this.pausePointPushCurrentGame();
			CardTypeInterference.singleton.setRandomGoodCardType();
			GoodHandSurplus--;
			return;
		} else if(BadHandSurplus > 0){
			this.pausePointPushCurrentGame();
			CardTypeInterference.singleton.setRandomBadCardType();
			BadHandSurplus--;
			return;
		}
		
		if(PointInterference.getPointInterference().getTotalGame() <= 0){
			PointInterference.getPointInterference().setID(countID(previousDeal, currentDeal, 0));
			return;
		}
		
		// New players (fewer than protectSession sessions today and fewer than protectGame games)
		// are always classified as deck 0, regardless of user type.
		if(GamePreferences.singleton.getTotalSessionToday() < protectSession && PointInterference.getPointInterference().getTotalGame() < protectGame){
			PointInterference.getPointInterference().setIsProtected(true);
			PointInterference.getPointInterference().setID(countID(previousDeal, currentDeal, 0));
		} else {
			PointInterference.getPointInterference().setIsProtected(false);
			PointInterference.getPointInterference().setID(countID(previousDeal, currentDeal));
		}
		
		
		if(hasHandSurplus == false){
			hasHandSurplus = true;
			if(!Constants.csvPlayerHierarchy[PointInterference.getPointInterference().getLine()][6].equals("0")){
				GoodHandSurplus = Integer.parseInt(Constants.csvPlayerHierarchy[PointInterference.getPointInterference().getLine()][6]);
				this.pausePointPushCurrentGame();
				CardTypeInterference.singleton.setRandomGoodCardType();
				// One of the loaded hands is spent on this round, so a value of 3 yields this
				// round plus two more.
				GoodHandSurplus--;
				return;
			} else if(!Constants.csvPlayerHierarchy[PointInterference.getPointInterference().getLine()][7].equals("0")){
				BadHandSurplus = Integer.parseInt(Constants.csvPlayerHierarchy[PointInterference.getPointInterference().getLine()][7]);
				this.pausePointPushCurrentGame();
				CardTypeInterference.singleton.setRandomBadCardType();
				BadHandSurplus--;
				return;
			}
		}
	}
	
	/**
	 * Runs the follow-up checks first, then the pause countdowns, then skips early rounds, players
	 * below level 5 and unchanged bets. Three bet changes in a row start a 10-round pause.
	 * Otherwise the chips-versus-target and session-result branches below choose the card type.
	 */
	public void check(long currentDeal) {
		long previousDeal = lastOriginalDeal;
		lastOriginalDeal = currentDeal;
		CardTypeInterference.singleton.setNormalCards();
		isPausePointPush = false;
		
		// A forced good hand is repeated until the player actually wins; a win then opens the
		// balance-point window.
		if(isCheckWin){
			isCheckWin = false;
			if(!isLastGameWin){
				this.pausePointPushCurrentGame();
				CardTypeInterference.singleton.setRandomGoodCardType();
				return;
			} else {
				this.resetBalancePoint();
			}
		}
		
		if(isCheckLost){
			isCheckLost = false;
			if(!isLastGameLost){
				this.pausePointPushCurrentGame();
				CardTypeInterference.singleton.setRandomBadCardType();
				return;
			} else {
				this.pausePoint10Game();
			}
		}
		
		// pausePointGames only counts down outside the balance-point window.
		if(!this.isBalancePoint()){
			if(pausePointGames > 0){
				pausePointGames--;
			}
		}
		
		if(pauseGames > 0){
			pauseGames--;
			return;
		}
		
		if(previousDeal == 0){
			return;
		}
		
		if(GamePreferences.singleton.getLevel() < 5){
			return;
		}
		
		if(currentDeal == previousDeal){
			dealChangeTimes = 0;
			return;
		}
		dealChangeTimes++;
		if(dealChangeTimes >= 3){
			dealChangeTimes = 0;
			pauseGames = 10;
			return;
		}
		
		long chips = GamePreferences.singleton.getChips();
		long balanceNum = getTargetBalance();
		if(currentDeal > previousDeal){
			if(chips <= balanceNum){
				if(isLastGameWin){
					this.resetBalancePoint();
				} else {
					// Example: chips 10000, target 50000, bet raised to 6000 reaches 60% of chips,
					// so a good hand is forced and rechecked next round.
					if(currentDeal >= chips * 0.6f){
						this.pausePointPushCurrentGame();
						CardTypeInterference.singleton.setRandomGoodCardType();
						isCheckWin = true;
					} else if(currentDeal < balanceNum * 0.2f){
						this.resetBalancePoint();
					}
				}
			} else {
				this.pausePointPushCurrentGame();
				if(isSessionWinMore()){
					CardTypeInterference.singleton.setRandomBadCardType();
					isCheckLost = true;
				} else {
					CardTypeInterference.singleton.setRandomGoodCardType();
					this.pausePoint10Game();
				}
			}
		} else {
			if(isSessionWinMore()){
				if(chips <= balanceNum){
					this.resetBalancePoint();
				} else {
					this.pausePointPushCurrentGame();
					CardTypeInterference.singleton.setRandomGoodCardType();
					this.pausePoint10Game();
				}
			} else {
				if(currentDeal >= balanceNum * 0.2f){
					this.pausePointPushCurrentGame();
					CardTypeInterference.singleton.setRandomGoodCardType();
					this.pausePoint10Game();
				} else {
					this.resetBalancePoint();
				}
			}
		}
	}
	
	/**
	 * Uses the stored user type as deck number only when that preference has been set, else deck
	 * 0.
	 */
	private int countID(long previousDeal, long currentDeal){
		int deckNum = 0;
		if(GamePreferences.singleton.isDnaSetUserType() == true){
			deckNum = GamePreferences.singleton.getUserType();
		}
		return countID(previousDeal, currentDeal, deckNum);
	}
	
	/**
	 * ID is (deckNum+1)*1000 plus 3 for a non-extra bet plus 1 (first or same bet), 2 (raised) or
	 * 3 (lowered). Example: deck 2, normal bet, raised: 3000+3+2 = 3005.
	 */
	private int countID(long previousDeal, long currentDeal, int deckNum){
		int result = (deckNum + 1) * 1000;
		if(isExtraBet == false){
			result += 3;
		}
		if(previousDeal == 0 || previousDeal == currentDeal){
			result += 1;
		} else if(previousDeal < currentDeal){
			result += 2;
		} else {
			result += 3;
		}
		return result;
	}
	
	/**
	 * Inverts countID into a table row, six rows per deck after two leading rows. Example: 3005
	 * gives deck 2, condition 5, row 2+12+5 = 19.
	 */
	public int countLine(int id){
		int deckNum = id / 1000 - 1;
		int winCondition = id % 1000;
		return 2 + deckNum * 6 + winCondition;
	}
	
	private boolean isSessionWinMore(){
		return sessionNetIncome >= 0;
	}
	
	/**
	 * Chip amount that check compares against. Example: level 20 gives 50000-4*5000 = 30000; level
	 * 60 gives 60*750-25000 = 20000; level 57 gives 57*1500-45500 = 40000. Levels ending in 2, 3
	 * or 4 from 42 up return 0.
	 */
	public long getTargetBalance(){
		int level = GamePreferences.singleton.getLevel();
		int levelUnitDigit = level % 10;
		
		if(level >= 55){
			switch(levelUnitDigit){
			case 0:
				return level * 750L - 25000L;
			case 1:
				return level * 375L - 12875L;
			case 2:
			case 3:
			case 4:
				return 0;
			case 5:
				return level * 375L - 10625L;
			case 6:
				return level * 750L - 22000L;
			case 7:
				return level * 1500L - 45500L;
			case 8:
				return level * 1500L - 47000L;
			case 9:
				return level * 1500L - 48500L;
			default:
				return 0;
			}
		}
		if(level <= 16){
			return 50000;
		}
		if(level <= 23){
			return 50000 - (level - 16) * 5000; // level 21 25000
		}
		if(level <= 33){
			return 15000;
		}
		if(level <= 40){
			return 15000 + (level - 33) * 1000;
		}
		if(level == 41){
			return 11000;
		}
		if(levelUnitDigit >= 2 && levelUnitDigit <=4){
			return 0;
		}
		if(level == 45 || level == 51){
			return 7500;
		}
		if(level == 46 || level == 50){
			return 15000;
		}
		
		// Remaining levels 47–49 and 52 up to 54 fall through the 0 rule; 47–49 land here.
		return 30000;
	}
	
	/**
	 * A bet counts as extra when it reaches a share of chips that shrinks as chips grow: 30%, 20%,
	 * 10%, then 5%. Example: 100000 chips and a 20000 bet is exactly 20%, so it is extra.
	 */
	private void judgeExtraBet(long bet){
		long chips = GamePreferences.singleton.getChips();
		isExtraBet = false;
		if(chips<=50000){
			if(bet >= chips*0.3){
				isExtraBet = true;
			}
		} else if (chips<=440000){
			if(bet >= chips*0.2){
				isExtraBet = true;
			}
		} else if (chips<=5100000){
			if(bet >= chips*0.1){
				isExtraBet = true;
			}
		} else {
			if(bet >= chips*0.05){
				isExtraBet = true;
			}
		}
	}
	
	/**
	 * Opens a fresh ten-round window with all tallies and swap flags cleared.
	 */
	private void resetBalancePoint(){
		dealerOriginalNum = 0;
		playerOriginalNum = 0;
		dealerOriginalNumS = new int[] {0, 0, 0};
		dealerFinalNumS = new int[] {0, 0, 0};
		playerOriginalNumS = new int[] {0, 0, 0};
		playerFinalNumS = new int[] {0, 0, 0};
		hasOriginSwapped = false;
		hasFinalSwapped = false;
		balancePointGames = 10;
	}
	
	private void pausePoint10Game(){
		pausePointGames = 11; // one extra, as check() counts it down once more
		// Closing the window here keeps the pause countdown running, since check only decrements
		// it outside the window.
		balancePointGames = 0;
	}
	
	private void pausePointPushCurrentGame(){
		isPausePointPush = true;
	}
	
	/**
	 * Results not listed, such as pushes, leave both last-round flags false, so a pending
	 * isCheckWin or isCheckLost treats the round as not won or not lost. Daily games change
	 * nothing, not even the session income.
	 */
	public void update(Result result, long incomeDeal, int dealerFourth, int playerFourth, int playerFifth){
		if(GameStage.getIsDaily()) return;
		isLastGameWin = false;
		isLastGameLost = false;
		switch(result){
		case BLACKJACK:
		case WIN:
		case WIN_WIN:
		case WIN_PUSH:
		case PUSH_WIN:
			isLastGameWin = true;
			break;
		case BUST:
		case LOST:
		case BUST_BUST:
		case LOST_LOST:
		case BUST_LOST:
		case LOST_BUST:
		case BUST_PUSH:
		case PUSH_BUST:
		case LOST_PUSH:
		case PUSH_LOST:
			isLastGameLost = true;
			break;
		default:
			break;
		}
		sessionNetIncome += incomeDeal;
		
		if(!isBalancePoint()){
			return;
		}
		
		balancePointGames--;
		// Totals 19, 20 and 21 map to indexes 0, 1 and 2 of each tally array.
		if(dealerOriginalNum >= START_NUM){
			dealerOriginalNumS[dealerOriginalNum - START_NUM]++;
		}
		if(playerOriginalNum >= START_NUM){
			playerOriginalNumS[playerOriginalNum - START_NUM]++;
		}
		// Final totals of 22 or more are busts and are not tallied.
		if(dealerFourth >= START_NUM && dealerFourth < 22){
			dealerFinalNumS[dealerFourth - START_NUM]++;
		}
		if(playerFourth >= START_NUM && playerFourth < 22){
			playerFinalNumS[playerFourth - START_NUM]++;
		}
		if(playerFifth >= START_NUM && playerFifth < 22){
			playerFinalNumS[playerFifth - START_NUM]++;
		}
	}
	
	public void setOriginalNum(int dealerNum, int playerNum){
		dealerOriginalNum = dealerNum;
		playerOriginalNum = playerNum;
	}
	
	public boolean isBalancePoint(){
		return balancePointGames > 0;
	}
	
	public boolean isPausePoint(){
		return pausePointGames > 0;
	}
	
	public boolean isPausePointPush(){
		return isPausePointPush;
	}
	
	/**
	 * Says whether a total of 19–21 should be swapped, by comparing the dealer's tally for that
	 * total, weighted +2 for 20 and +1 otherwise, against the player's. Example: 20 with dealer
	 * tally 1 and player tally 3 gives 1+2 >= 3, so true. Other totals always give false.
	 */
	public boolean needBalancePoint(int number, boolean isFinal){
		if(GameStage.getIsDaily()) return false;
		if(!isBalancePoint()){
			return false;
		}
		// At most one final-total swap per window; hasFinalSwapped stays set until
		// resetBalancePoint.
		if(isFinal == true && hasFinalSwapped == true){
			return false;
		}
		int index = number - START_NUM;
		int cardPoint = 1;
		if(number == 20){
			cardPoint = 2;
		}
		boolean isSwapped = false;
		if(index >= 0 && index <= 2){
			int[] dealerNumSSource;
			int[] playerNumSSource;
			if(isFinal == true){
				dealerNumSSource = dealerFinalNumS;
				playerNumSSource = playerFinalNumS;
			} else {
				dealerNumSSource = dealerOriginalNumS;
				playerNumSSource = playerOriginalNumS;
			}
			
			if(dealerNumSSource[index] + cardPoint >= playerNumSSource[index]){
				isSwapped = true;
			}
			if(isSwapped == true){
				if(isFinal == true){
					hasFinalSwapped = true;
				} else {
					hasOriginSwapped = true;
				}
			}
		}
		return isSwapped;
	}
	
	public boolean isState1(){
		return this.isPausePoint();
	}
	
	public boolean isState2(){
		return this.isBalancePoint();
	}
	
	public boolean hasSwapped(boolean isFinal){
		if(isFinal){
			return hasFinalSwapped;
		} else {
			return hasOriginSwapped;
		}
	}
	
	/**
	 * Sums one side's original and final tallies over 19–21: the dealer's when isDealer is true,
	 * else the player's, despite the local variable names.
	 */
	public int getTotal(boolean isDealer){
		int[] dealerNumSSource;
		int[] playerNumSSource;
		dealerNumSSource = dealerOriginalNumS;
		playerNumSSource = dealerFinalNumS;
		if(!isDealer){
			dealerNumSSource = playerOriginalNumS;
			playerNumSSource = playerFinalNumS;
		}
		
		int result = 0;
		for(int i = 0;i < 3;i++){
			result+=dealerNumSSource[i];
			result+=playerNumSSource[i];
		}
		return result;
	}
}
