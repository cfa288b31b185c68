/*
 * Boots the libGDX game into a loading screen and fetches in advance the theme assets the player
 * is about to unlock. checkAutomaticDownload reads the unlock entries for the level after the
 * current one. It passes casino themes to automaticDownload and card-face themes to
 * automaticDownloadFace. Each of those builds a map from local file name to remote path and gives
 * it to the downloader held by MainGame's helper. A success callback sets a GamePreferences flag
 * that makes later calls return at once. A failure leaves the flag unset, so the next check tries
 * again.
 */
package com.brivinex.casino.card.solitaire;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ArrayMap;
import com.brivinex.casino.card.solitaire.data.CasinoData;
import com.brivinex.casino.card.solitaire.group.theme.SubjectStatus;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.screen.LoadingScreen;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.ConvertUtil;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.RuntimeData;
import com.brivinex.casino.card.solitaire.util.UpgradeUnlock;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadFileInfo;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadInterface;
import com.brivinex.casino.card.solitaire.util.downloader.Key;

import java.util.ArrayDeque;

public abstract class BaseGame extends Game {

    public void automaticDownload(String themeID){
        // A themeID that does not parse as an int falls back to casino 0. The done-flag is keyed
        // by the casino's number, while the local folder below uses its name.
        CasinoData casinoData = CasinoManager.instance.getCasinoData(ConvertUtil.convertToInt(themeID, 0));
        if(GamePreferences.singleton.getCasinoDownload(casinoData.getNumber()+"")){
            return;
        }
        Key key = new Key();
        DownloadInterface downloader = MainGame.getDoodleHelper().downloader;
        ArrayMap<String, DownloadFileInfo> blockInfoArrayMap = new ArrayMap<>();

        for (int i = 0; i< casinoData.getChip().length;i++) {
            String remark = "/chip/" + casinoData.getName() + "/chips_" + casinoData.getChip()[i] + ".webp";
            // The map key is the local file name. Every file carries the same 300L value in its
            // DownloadFileInfo.
            blockInfoArrayMap.put("chips_" + casinoData.getChip()[i] + ".webp", new DownloadFileInfo(remark, 300L));
        }

        for(int i = 0;i<2;i++) {
            String remark = "/tableLabel/table_printing_" + (casinoData.getTablePrinting()+i) + ".webp";
            // casino 5 stores its two table printings in swapped order
            int index = casinoData.getNumber()==5 ? 1-i : i;
            // Only the key changes when index flips. With tablePrinting 7, casino 5 fetches
            // table_printing_7 into key table_printing_8, and table_printing_8 into
            // table_printing_7. Other casinos keep the key and the remote name equal.
            blockInfoArrayMap.put("table_printing_" + (casinoData.getTablePrinting()+index) + ".webp", new DownloadFileInfo(remark, 300L));
        }

        String remark = "/table/" + casinoData.getTable() + ".png";
        blockInfoArrayMap.put(casinoData.getTable() + ".png", new DownloadFileInfo(remark, 300L));

        downloader.downloadThemeAll(Constants.THE_SERVER_PATH, "download/casino_" + casinoData.getName(), blockInfoArrayMap, key,
                () -> {
                    GamePreferences.singleton.setCasinoDownload(casinoData.getNumber()+"",true);
                    System.out.println("download success!");
                },
                () -> {
                    System.out.println("download failed");
                });
    }

    public void automaticDownloadFace(SubjectStatus subjectStatus,String themeID) {
        // The CARD_FACE and TABLE branches both check and set this same flag, keyed only by
        // themeID.
        if(GamePreferences.singleton.getCardFaceDownload(themeID)){
            return;
        }
        // check download resource
        DownloadInterface downloader = MainGame.getDoodleHelper().downloader;
        ArrayMap<String, DownloadFileInfo> blockInfoArrayMap = new ArrayMap<>();

            String[] name = new String[]{"club", "diamond", "heart", "spade"};
            Key key = new Key();
            if (subjectStatus == SubjectStatus.CARD_FACE) {

                // The loop builds 13 ranks for each suit and indexes the four names in suit order,
                // giving 52 entries. For themeID "3", the remote file /poker_03/hearts_12.webp is
                // stored as heart_12.webp.
                for (int i = 0; i < Card.Suit.values().length; i++) {
                    String remark = "/poker_0" + themeID + "/" + name[i] + "s_";
                    for (int j = 1; j <= 13; j++) {
                        blockInfoArrayMap.put(name[i]+"_"+j + ".webp", new DownloadFileInfo(remark+j+".webp", 300L));
                    }
                }
                downloader.downloadThemeAll(Constants.THE_SERVER_PATH, "download/poker_" + themeID, blockInfoArrayMap, key,
                        () -> {
                            System.out.println("download success!");
                            GamePreferences.singleton.setCardFaceDownload(themeID,true);
                        },
                        () -> {
                            System.out.println("download failed");
                        });

            }else if (subjectStatus == SubjectStatus.TABLE){
                // A table theme is one background image. A subject status other than CARD_FACE or
                // TABLE downloads nothing.
                String table = "/backGround/bg_" + themeID + ".png";
                blockInfoArrayMap.put("bg_" + themeID + ".png", new DownloadFileInfo(table, 300L));
                downloader.downloadThemeAll(Constants.THE_SERVER_PATH, "download/backGround_" + themeID, blockInfoArrayMap, key,
                        () -> {
                            System.out.println("download success!");
                            GamePreferences.singleton.setCardFaceDownload(themeID,true);
                        },
                        () -> {
                            System.out.println("download failed");
                        });
            }
    }

    public void checkAutomaticDownload(){
        // Unlocks are looked up for the next level, so assets can arrive before the player reaches
        // it. A level with no entries ends the check.
        ArrayDeque<UpgradeUnlock> nextUpgradeUnlock = UpgradeUnlock.allUpgradeUnlock.get(GamePreferences.singleton.getLevel()+1);
        if (nextUpgradeUnlock == null){
            return;
        }
        for (int i = 0;i<nextUpgradeUnlock.size();i++){
            UpgradeUnlock u = (UpgradeUnlock) nextUpgradeUnlock.toArray()[i];
            switch (u.getSubjectStatus()){
                case CASINO:
                    // The casino is requested as theme minus one, so theme 3 asks CasinoManager
                    // for casino 2.
                    automaticDownload((u.getTheme()-1)+"");
                    break;
                case CARD_FACE:
                    automaticDownloadFace(u.getSubjectStatus(),u.getTheme()+"");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void create() {
        // Logging is silenced, and the back key is captured so the game handles it. Runtime data
        // and the loading screen's own assets are prepared before LoadingScreen is built.
        Gdx.app.setLogLevel(Application.LOG_NONE);
        Gdx.input.setCatchBackKey(true);
        RuntimeData.init();
        Assets.singleton.loadLoading();
        setScreen(new LoadingScreen(this));
    }

    @Override
    public void dispose() {
        Assets.singleton.dispose();
    }
}
