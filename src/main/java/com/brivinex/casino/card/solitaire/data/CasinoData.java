/*
 * Parses one comma-separated row into a casino's settings: number, type, name, unlock level, chip
 * limits, table, table printing, chip and trophy lists, and music. The constructor reads the
 * columns in a fixed order, starting at the second column and skipping two others, so the row
 * layout must match it exactly. The getters then return the parsed values. The two arrays are
 * returned as the fields themselves, so callers share them.
 */
package com.brivinex.casino.card.solitaire.data;

import com.brivinex.casino.card.solitaire.util.ConvertUtil;

import java.util.Arrays;

public class CasinoData {
    private int number,
            minChip,
            maxChip;
    private String
            type,
            name;
    private int[] chip,//该Casino用多大的筹码
            trophy;
    private String
            table,
            music;
    private int tablePrinting;
    private int unLockLevel;

    /**
     * A row with fewer columns than this layout needs makes strings[index++] throw
     * ArrayIndexOutOfBoundsException. String.split also drops trailing empty strings, so an empty
     * final music column counts as missing.
     */
    public CasinoData(String str) {
        String[] strings = str.split(",");
        // the first column is not used
        int index = 1;
        // Subtracting one makes the number zero-based: a column reading 3 is stored as 2.
        number = ConvertUtil.convertToInt(strings[index++], 1) - 1;
        type = strings[index++];
        name = strings[index++];
        unLockLevel = ConvertUtil.convertToInt(strings[index++], 1);
        minChip = ConvertUtil.convertToInt(strings[index++], 5);
        maxChip = ConvertUtil.convertToInt(strings[index++], 1000);
        index++;//unused column
        table = strings[index++];
        tablePrinting = ConvertUtil.convertToInt(strings[index++], 1);
        index++;//unused column
        // The chip and trophy columns hold semicolon-separated integers, so "5;10;25" becomes {5,
        // 10, 25}, with each element passed through ConvertUtil.convertToInt.
        String[] chipStrings = strings[index++].split(";");
        chip = new int[chipStrings.length];
        for (int i = 0; i < chip.length; i++)
            chip[i] = ConvertUtil.convertToInt(chipStrings[i], 0);
        String[] trophyStrings = strings[index++].split(";");
        trophy = new int[trophyStrings.length];
        for (int i = 0; i < trophy.length; i++)
            trophy[i] = ConvertUtil.convertToInt(trophyStrings[i], 0);
        music = strings[index++];
    }

    public int getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getTable() {
        return table;
    }

    /**
     * Uses the second underscore-separated segment of the table name, so "table_3" gives 3. A name
     * with no underscore throws ArrayIndexOutOfBoundsException.
     */
    public int getBgId() {
        return ConvertUtil.convertToInt(table.split("_")[1], 1);
    }

    public int getTablePrinting() {
        return tablePrinting;
    }

    public int getMinChip() {
        return minChip;
    }

    public int getMaxChip() {
        return maxChip;
    }

    public int[] getChip() {
        return chip;
    }

    public int getUnLockLevel() {
        return unLockLevel;
    }

    public String getName() {
        return name;
    }

    public String getMusic() {
        return music;
    }

    public int[] getTrophy() {
        return trophy;
    }

    @Override
    public String toString() {
        return "CasinoData{" +
                "number=" + number +
                ", type='" + type + '\'' +
                ", minChip=" + minChip +
                ", maxChip=" + maxChip +
                ", name='" + name + '\'' +
                ", chip=" + Arrays.toString(chip) +
                ", table='" + table + '\'' +
                ", tablePrinting='" + tablePrinting + '\'' +
                ", unLockLevel=" + unLockLevel +
                ", trophy=" + Arrays.toString(trophy) +
                '}';
    }
}
