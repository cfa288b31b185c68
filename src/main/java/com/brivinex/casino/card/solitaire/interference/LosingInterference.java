package com.brivinex.casino.card.solitaire.interference;

import com.brivinex.casino.card.solitaire.GameConfig;
import com.brivinex.casino.card.solitaire.group.show.ShowLevel15InterferenceGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.Result;

/**
 * Tracks streaks of losing and winning results, outside daily games, and before a deal tells
 * CardTypeInterference what kind of cards to give. check serves the regular path and only sets
 * card types. checkNewPlayer also writes the deal decision into GameConfig fields, based on
 * bet-to-chips ratio, level and session win rate. update, called per result, moves the streaks and
 * publishes them and the session win rate to GameConfig. The pausePointInterference flag links the
 * two: a losing streak sets it in check, and only a win in update clears it.
 */
public class LosingInterference
{
    public static LosingInterference singleton;
    private int allLoseGame;
    private int allWinGame;
    private boolean hasInterference = false;
    private int losingSession = 0;
    private int needLosingSession = 3;
    private boolean pausePointInterference = false;
    private int winSession = 0;

    static
    {
        singleton = new LosingInterference();
    }

    private LosingInterference()
    {
    }

    public void check()
    {
        CardTypeInterference cardTypeInterference = CardTypeInterference.singleton;
        // Normal cards are the default on every call. Each branch below only overrides that.
        cardTypeInterference.setNormalCards();
        if (NewPointInterference.singleton.getHasBadChoiceLast10() > 0)
            return;
        // Once set, good card types are given on each call until a win clears the flag. The call
        // that first reaches the streak threshold only sets the flag, so good cards start on the
        // next call.
        if (this.pausePointInterference)
        {
            this.hasInterference = true;
            cardTypeInterference.setRandomGoodCardType();
        }
        else if (this.losingSession >= this.needLosingSession)
        {
            this.hasInterference = true;
            this.pausePointInterference = true;
        }
        else if ((NewPointInterference.singleton.goodOrigin()) && (NewPointInterference.singleton.isHighRate()))
        {
            cardTypeInterference.setRandomBadCardType();
        }
    }

    public void checkNewPlayer(long bet)
    {
        CardTypeInterference cardTypeInterference = CardTypeInterference.singleton;
        // The GameConfig deal fields start from defaults, so an earlier call's decision never
        // carries over.
        cardTypeInterference.setNormalCards();
        GameConfig.dealResult = 0;
        GameConfig.dealTheCardType = 0;
        GameConfig.affectDeal = "affect_none_random";
        float rate;
        if (this.losingSession >= 2)
        {
            this.hasInterference = true;
            GameConfig.affectDeal = "affect_to_goodcard";
            cardTypeInterference.setRandomGoodCardTypeNo21();
            GameConfig.dealTheCardType = 1;
            float threshold = 0.34F;
            int level = GamePreferences.singleton.getLevel();
            // Bet threshold by level: 0.34 at level 5 and below or 16 and above, 0.23 at levels
            // 6–10, 0.12 at levels 11–15.
            if ((level > 5) && (level < 11))
                threshold = 0.23F;
            else if ((level > 10) && (level < 16))
                threshold = 0.12F;
            // Float division: zero chips with a positive bet gives Infinity, which takes the rate
            // > 5 branch. Example: bet 300 with 1000 chips gives 0.30. At level 3 that is under
            // 0.34, so it falls to the final 0.47 win-rate test.
            rate = (float)bet / (float)GamePreferences.singleton.getChips();
            if ((rate >= threshold) && (threshold < 0.99F) && (rate <= 5.0F))
            {
                if (GameConfig.sessionWinRate <= 0.45F)
                    GameConfig.dealResult = 1;
                else
                    GameConfig.affectDeal = "affect_goodcard_random";
            }
            else if (rate > 5.0F)
            {
                if (GamePreferences.singleton.getTotalDeal() < 10000L)
                {
                    if (GameConfig.sessionWinRate <= 0.45F)
                        GameConfig.dealResult = 1;
                    else
                        GameConfig.affectDeal = "affect_goodcard_random";
                }
                else
                {
                    GameConfig.affectDeal = "affect_goodcard_random";
                }
            }
            else if (GameConfig.sessionWinRate <= 0.47F)
            {
                GameConfig.dealResult = 1;
            }
            else
            {
                GameConfig.affectDeal = "affect_goodcard_random";
            }
        }
        else if (this.winSession >= 3)
        {
            this.hasInterference = true;
            cardTypeInterference.setRandomBadCardType();
            GameConfig.dealTheCardType = 2;
            GameConfig.affectDeal = "affect_to_badcard";
            rate = (float)bet / (float)GamePreferences.singleton.getChips();
            // Bigger bets need a lower session win rate to force dealResult 2: 0.43 at rate 0.34
            // or more, 0.45 at 0.11 or more. Below 0.11, only random bad cards are given.
            if (rate >= 0.34D)
            {
                if (GameConfig.sessionWinRate >= 0.43F)
                    GameConfig.dealResult = 2;
                else
                    GameConfig.affectDeal = "affect_badcard_random";
            }
            else if (rate >= 0.11F)
            {
                if (GameConfig.sessionWinRate >= 0.45F)
                    GameConfig.dealResult = 2;
                else
                    GameConfig.affectDeal = "affect_badcard_random";
            }
            else
            {
                GameConfig.affectDeal = "affect_badcard_random";
            }
        }
        else
        {
            // Not set by either streak branch, so the debug label shows 0.00.
            rate = 0.0F;
        }
        System.out.println("GameConfig.dealResult:" + GameConfig.dealResult);
        System.out.println("currentRate:" + rate);
        System.out.println("winSession:" + this.winSession);
        System.out.println("losingSession:" + this.losingSession);
        System.out.println("SessionWinRate:" + GameConfig.sessionWinRate);
        // Label format is "rate;wins;losses;sessionRate;", e.g. "0.30;0;2;0.45;". String.format
        // with no locale uses the device's decimal separator.
        ShowLevel15InterferenceGroup.getShowPointInterferenceGroup().setLabelTop(String.format("%.2f", new Object[] { Float.valueOf(rate) }) + ";" + this.winSession + ";" + this.losingSession + ";" + String.format("%.2f", new Object[] { Float.valueOf(GameConfig.sessionWinRate) }) + ";");
    }

    public boolean getHasInterference()
    {
        return this.hasInterference;
    }

    public int getLosingSession()
    {
        return this.losingSession;
    }

    public void setLosingSession(int level)
    {
        // Row (1 + level) * 3, column 6 of the hierarchy table, e.g. level 2 reads row 9.
        // Integer.parseInt throws NumberFormatException if the cell is not an integer.
        this.needLosingSession = Integer.parseInt(Constants.csvPlayerHierarchyNew[(1 + level) * 3][6]);
    }

    public void update(Result result)
    {
        if (GameStage.getIsDaily())
            return;
        switch (result)
        {
        // A push counts as a loss here, unlike Interference.increaseResult. Any loss ends the win
        // streak but keeps pausePointInterference set.
        case BUST:
        case LOST:
        case PUSH:
            this.winSession = 0;
            this.losingSession = (1 + this.losingSession);
            this.allLoseGame = (1 + this.allLoseGame);
            break;
        case BUST_BUST:
        case BUST_LOST:
        case BUST_PUSH:
        case LOST_BUST:
        case LOST_LOST:
        case LOST_PUSH:
        case PUSH_BUST:
        case PUSH_LOST:
        case PUSH_PUSH:
            this.winSession = 0;
            this.losingSession = (2 + this.losingSession);
            this.allLoseGame = (2 + this.allLoseGame);
            break;
        case WIN:
        case BLACKJACK:
        case WIN_BUST:
        case WIN_LOST:
        case WIN_PUSH:
        case BUST_WIN:
        case LOST_WIN:
        case PUSH_WIN:
            this.pausePointInterference = false;
            this.losingSession = 0;
            this.winSession = (1 + this.winSession);
            this.allWinGame = (1 + this.allWinGame);
            break;
        // A double win counts twice in both the streak and the totals.
        case WIN_WIN:
            this.winSession = (2 + this.winSession);
            this.pausePointInterference = false;
            this.losingSession = 0;
            this.allWinGame = (2 + this.allWinGame);
            break;
        default:
            break;
        }
        GameConfig.winSession = this.winSession;
        GameConfig.losingSession = this.losingSession;
        int winGames = this.allWinGame;
        // Float division: if no win or loss has been counted yet, 0/0 gives NaN.
        GameConfig.sessionWinRate = ((float)winGames / (winGames + this.allLoseGame));
        this.hasInterference = false;
    }
}
