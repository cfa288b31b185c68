/*
 * Loads two chip tables from bundled CSV assets into static lists when init is called: animation
 * groups first, then selectable chips. Both loaders reuse the one static reader field, so they
 * must run one after the other. Both lists stay null until init has run.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.Gdx;
import com.brivinex.casino.card.solitaire.bean.ChipAGBean;
import com.brivinex.casino.card.solitaire.bean.ChipSelectBean;
import com.csvreader.CsvReader;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class CsvUtil {
	private static CsvReader csvReader;

	public static ArrayList<ChipAGBean> chipAGBeans;
	public static ArrayList<ChipSelectBean> chipSelectBeans;

	public static void init() {

		loadChipAGBeans();
		loadChipSelectBeans();

	}

	private static void loadChipAGBeans() {
		// The list is replaced, not cleared, so calling init again rebuilds it; on a read error it
		// keeps the rows added before the failure.
		chipAGBeans = new ArrayList<>();
		// Columns are later looked up by the header names read below; bytes are decoded with the
		// platform's default charset.
		csvReader = new CsvReader(Gdx.files.internal("csv/bj_chip_animationGroup.csv").read(), Charset.defaultCharset());
		try {
			csvReader.readHeaders();
			while (csvReader.readRecord()) {
				ChipAGBean chipAGBean = new ChipAGBean(csvReader.get("animationGroup"), csvReader.get("pileNo"),
						csvReader.get("animation"), csvReader.get("value"), csvReader.get("triggerParticles"));

				chipAGBeans.add(chipAGBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			csvReader.close();
		}

	}

	private static void loadChipSelectBeans() {
		chipSelectBeans = new ArrayList<>();
		csvReader = new CsvReader(Gdx.files.internal("csv/bj_chip_select.csv").read(), Charset.defaultCharset());
		try {
			csvReader.readHeaders();
			while (csvReader.readRecord()) {
				ChipSelectBean chipSelectBean = new ChipSelectBean(csvReader.get("id"),
						Integer.parseInt((csvReader.get("chipRank"))), csvReader.get("animationGroup"));

				chipSelectBeans.add(chipSelectBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			csvReader.close();
		}

	}

}
