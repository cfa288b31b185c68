/*
 * Holds one CasinoData per casino, read from a bundled CSV, and looks each one up by the index
 * constants. init() must run before instance is used, and loadData() must run before any lookup
 * returns data.
 */
package com.brivinex.casino.card.solitaire.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.brivinex.casino.card.solitaire.data.CasinoData;

public class CasinoManager {
    /**
     * Each index matches CSV row order: index 0 is built from the third line.
     */
    public static final int LONDON = 0;
    public static final int MONACO_CARLO = 1;
    public static final int ATLANTIC_CITY = 2;
    public static final int SINGAPORE = 3;
    public static final int MACAU = 4;
    public static final int LAS_VEGAS = 5;
    public static CasinoManager instance;

    private Array<CasinoData> casinos;

    public CasinoManager() {
        casinos = new Array<>();
    }

    public static void init() {
        instance = new CasinoManager();
    }

    public CasinoData getCasinoData(int index) {
        // Out-of-range indices return null, and so does every index before loadData runs.
        if (index < 0 || index >= casinos.size) {
            return null;
        }
        return casinos.get(index);
    }

    public void loadData(){
        // Skips two lines and reads exactly six. A shorter file throws
        // ArrayIndexOutOfBoundsException, and calling this twice appends duplicates.
        String[] strs = Gdx.files.internal("csv/blackjack_theme_unlock.csv").readString("UTF-8").split("\\n");
        for (int i = 0; i < 6; i++) {
            CasinoData casino = new CasinoData(strs[i+2]);
            casinos.add(casino);
        }
    }
}
