/*
 * Loads and hands out the game's textures, atlases, fonts, Spine skeletons, particles, sounds and
 * UI layouts through two libGDX AssetManagers: one for bundled assets and one that reads
 * downloaded casino and card-face theme files from local storage under "download/". loadLoading
 * must run first because it creates both managers, registers the custom loaders and synchronously
 * loads the loading-screen images. loadRest then queues everything else, updateLoadingProcess is
 * polled until getLoadingPercent reaches 1, and only after that can initRest set linear filtering,
 * since AssetManager.get throws for assets that are not loaded yet.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Disposable;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.data.CasinoData;
import com.brivinex.casino.card.solitaire.group.theme.SubjectStatus;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadInterface;
import com.doodle.libgdx.particle.ParticleEffect;
import com.doodle.libgdx.particle.ParticleEffectLoader;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.ui.loader.ManagerUILoader.ManagerUIParameter;
import com.qs.ui.plist.PlistAtlas;
import com.qs.ui.plist.PlistAtlasLoader;

import java.util.Locale;

public class Assets implements Disposable {
	
	private static final String TAG = "Assets";
	
	/**
	 * One shared instance; the constructor is private, so every caller goes through this field.
	 */
	public static final Assets singleton = new Assets();
	
	/**
	 * Manager for bundled assets; it stays null until loadLoading runs.
	 */
	private AssetManager assetManager;
	/**
	 * Manager for theme files; its LocalFileHandleResolver makes every "download/..." path resolve
	 * against the app's local storage.
	 */
	private AssetManager downloadAssetManager;
	
	private boolean loadLock = true;
	
	/**
	 * Shared by each ManagerUIEditor load in loadRest, so those layouts resolve their resources
	 * through assetManager.
	 */
	public ManagerUILoader.ManagerUIParameter managerUIParameter;
	
	/**
	 * Next chip sound number to play; kept between 2 and 5 to match the four sounds queued by
	 * loadChipSounds.
	 */
	private int chipSoundIndex = 2;
	/**
	 * Sound last started by playSound, kept so the next playSound call can stop it.
	 */
	private Sound lastSound = null;
	private Music bgMusic = null;
	private Music environmentMusic;
	private Assets() {}

	/**
	 * Sets linear filtering on all 52 card-face textures (4 suits × 13 ranks) of one theme; they
	 * must already be loaded in downloadAssetManager.
	 */
	private void initCardFace(String index) {
		for (int i = 0; i < 4; i++) {
			for (int j = 1; j <= 13; j++) {
				setTextureFilterLinearLocal("download/poker_" + index + "/" + Card.Suit.values()[i].name().toLowerCase(Locale.US) + "_" + j + ".webp");
			}
		}
	}
	
	/**
	 * Sets linear filtering on a casino theme's files: one per chip value in the CasinoData, the
	 * two table printings tablePrinting and tablePrinting+1, and the table PNG.
	 */
	private void initCasino(String index) {
		CasinoData casinoData = CasinoManager.instance.getCasinoData(ConvertUtil.convertToInt(index, 0));
		for (int i = 0; i < casinoData.getChip().length; i++) {
			setTextureFilterLinearLocal("download/casino_" + casinoData.getName() + "/chips_" + casinoData.getChip()[i] + ".webp");
		}
		for (int i = 0; i < 2; i++) {
			setTextureFilterLinearLocal("download/casino_" + casinoData.getName() + "/table_printing_" + (casinoData.getTablePrinting() + i) + ".webp");
		}
		setTextureFilterLinearLocal("download/casino_" + casinoData.getName() + "/" + casinoData.getTable() + ".png");
	}
	
	/**
	 * Queues all 52 card-face textures for the given theme index and blocks until loaded; on any
	 * exception it resets the chosen card face to "1", marks this index as not downloaded, and
	 * returns false.
	 */
	private boolean loadCardFace(String index) {
		//加载
		boolean success = true;
	
		try {
			for (int i = 0; i < 4; i++) {
				for (int j = 1; j <= 13; j++) {
					downloadAssetManager.load("download/poker_" + index + "/" + Card.Suit.values()[i].name().toLowerCase(Locale.US) + "_" + j + ".webp", Texture.class);
				}
			}
			// finishLoading blocks and also completes anything else already queued in
			// downloadAssetManager; a missing or unreadable file surfaces here as an exception.
			downloadAssetManager.finishLoading();
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		
		if (!success) {
			GamePreferences.singleton.setCardFace("1");
			GamePreferences.singleton.setCardFaceDownload(index, false);
			
			return false;
		}
		
		return true;
	}
	
	/**
	 * Queues a casino theme's chip, printing and table files and blocks until loaded; on failure
	 * the casino theme preference falls back to 0 and the index is marked as not downloaded.
	 */
	private boolean loadCasino(String index) {
		boolean success = true;
		
		try {
			CasinoData casinoData = CasinoManager.instance.getCasinoData(ConvertUtil.convertToInt(index, 0));
			for (int i = 0; i < casinoData.getChip().length; i++) {
				downloadAssetManager.load("download/casino_" + casinoData.getName() + "/" + "chips_" + casinoData.getChip()[i] + ".webp", Texture.class);
			}
			
			// Two printings per casino: for tablePrinting 3 this loads table_printing_3.webp and
			// table_printing_4.webp.
			for (int i = 0; i < 2; i++) {
				downloadAssetManager.load("download/casino_" + casinoData.getName() + "/" + "table_printing_" + (casinoData.getTablePrinting() + i) + ".webp", Texture.class);
			}
			downloadAssetManager.load("download/casino_" + casinoData.getName() + "/" + casinoData.getTable() + ".png", Texture.class);
			
			downloadAssetManager.finishLoading();
		} catch (Exception e) {
			e.printStackTrace();
			
			success = false;
		}
		
		if (!success) {
			GamePreferences.singleton.setCasinoTheme(0);
			GamePreferences.singleton.setCasinoDownload(index, false);
			
			return false;
		}
		
		return true;
	}
	
	/**
	 * Queues "Chip 2.ogg" through "Chip 5.ogg", the four sounds that playChipSound cycles through.
	 */
	private void loadChipSounds(){
		for (int i = 2; i <= 5; i++) {
			assetManager.load("sounds/"+"Chip " + i + ".ogg", Sound.class);
		}
	}
	
	/**
	 * A BitmapFont here draws from one region, so filtering that region's texture covers the whole
	 * font.
	 */
	private void setBitmapFontFilterLinear(String path) {
		setTextureFilterLinear(assetManager.<BitmapFont> get(path).getRegion().getTexture());
	}
	
	/**
	 * An atlas may span several page textures, so each page gets the filter.
	 */
	private void setTextureAtlasFilterLinear(String path) {
		TextureAtlas textureAtlas = assetManager.get(path);
		for (Texture texture : textureAtlas.getTextures()) {
			setTextureFilterLinear(texture);
		}
	}
	
	private void setTextureFilterLinear(String path) {
		setTextureFilterLinear(assetManager.<Texture> get(path));
	}
	
	/**
	 * Same as setTextureFilterLinear(String) but looks the texture up in downloadAssetManager.
	 */
	private void setTextureFilterLinearLocal(String path) {
		setTextureFilterLinear(downloadAssetManager.<Texture> get(path));
	}
	
	/**
	 * Unloads the 52 card-face textures of a theme; the paths must match the ones used in
	 * loadCardFace for AssetManager.unload to find them.
	 */
	private void unloadCardFace(String index) {
		for (int i = 0; i < 4; i++) {
			for (int j = 1; j <= 13; j++) {
				downloadAssetManager.unload("download/poker_" + index + "/" + Card. Suit.values()[i].name().toLowerCase(Locale.US) + "_" + j + ".webp");
			}
		}
	}
	
	/**
	 * Unloads the same chip, printing and table paths that loadCasino queued for this casino
	 * index.
	 */
	private void unloadCasino(String index) {
		CasinoData casinoData = CasinoManager.instance.getCasinoData(ConvertUtil.convertToInt(index, 0));
		for (int i = 0; i < casinoData.getChip().length; i++) {
			downloadAssetManager.unload("download/casino_" + casinoData.getName() + "/" + "chips_" + casinoData.getChip()[i] + ".webp");
		}
		for (int i = 0; i < 2; i++) {
			downloadAssetManager.unload("download/casino_" + casinoData.getName() + "/" + "table_printing_" + (casinoData.getTablePrinting() + i) + ".webp");
		}
		downloadAssetManager.unload("download/casino_" + casinoData.getName() + "/" + casinoData.getTable() + ".png");
	}
	
	/**
	 * Both managers are null until loadLoading runs, hence the null checks.
	 */
	@Override
	public void dispose() {
		if (assetManager != null) {
			assetManager.dispose();
		}
		
		if (downloadAssetManager != null) {
			downloadAssetManager.dispose();
		}
	}
	
	/**
	 * Looks up a region in images/game.atlas and throws instead of returning null, so a wrong name
	 * fails at the call site.
	 */
	public AtlasRegion findAtlasRegion(String name) {
		TextureAtlas textureAtlas = getAsset("images/game.atlas", TextureAtlas.class, false);
		AtlasRegion atlasRegion = textureAtlas.findRegion(name);
		if (atlasRegion == null) {
			throw new RuntimeException("Could not find region: " + name);
		}
		return atlasRegion;
	}
	
	/**
	 * Progress from 0 to 1 of the theme manager's queue.
	 */
	public float getAbsoluteLoadingPercent() {
		return downloadAssetManager.getProgress();
	}
	
	public <T> T getAsset(String fileName) {
		return assetManager.get(fileName);
	}
	
	/**
	 * Progress from 0 to 1 of the bundled-asset queue filled by loadLoading and loadRest.
	 */
	public float getLoadingPercent() {
		return assetManager.getProgress();
	}
	
	/**
	 * Must run only after loadRest's queue has fully loaded; it covers the same textures, atlases
	 * and fonts loadRest queued. Theme filtering is handed to the downloader only when the saved
	 * casino theme is not 0 or the saved card face is not "1".
	 */
	public void initRest() {
		setTextureFilterLinear("bg/store/table.png");
		setTextureFilterLinear("bg/casino/5_locationbg.png");
		setTextureFilterLinear("bg/casino/5_location_betbg.png");
		setTextureFilterLinear("images/dialog_daily_task.png");
		setTextureFilterLinear("images/img_chips_table.png");
		setTextureFilterLinear("images/img_chips_stack_bottom.png");
		setTextureFilterLinear("images/img_blur_table.png");
		setTextureFilterLinear("images/button_green.png");
		setTextureFilterLinear("images/button_green_push.png");
		setTextureFilterLinear("images/button_red.png");
		setTextureFilterLinear("images/button_red_push.png");
		DownloadInterface downloader = MainGame.getDoodleHelper().downloader;
		if (GamePreferences.singleton.getCasinoTheme() != 0) {
			downloader.initTheme(SubjectStatus.CASINO, GamePreferences.singleton.getCasinoTheme() + "");
		}
		if (!GamePreferences.singleton.getCardFace().equals("1")) {
			downloader.initTheme(SubjectStatus.CARD_FACE, GamePreferences.singleton.getCardFace());
		}
		setTextureAtlasFilterLinear("images/game.atlas");
		setTextureAtlasFilterLinear("images/card_face1.atlas");
		setTextureAtlasFilterLinear("images/card_common.atlas");
		setTextureAtlasFilterLinear("images/casino.atlas");
		setBitmapFontFilterLinear("fonts/font_num.fnt");
		setBitmapFontFilterLinear("fonts/medium32.fnt");
		setBitmapFontFilterLinear("fonts/smbold32.fnt");
		setBitmapFontFilterLinear("fonts/smbold64.fnt");
		setBitmapFontFilterLinear("fonts/regular32.fnt");
		setBitmapFontFilterLinear("fonts/regular22.fnt");
		setBitmapFontFilterLinear("fonts/bold40.fnt");
		setBitmapFontFilterLinear("fonts/helveticabold80.fnt");
		setBitmapFontFilterLinear("fonts/montserratbold80.fnt");
	}
	
	/**
	 * Routes a theme id to initCasino or initCardFace; any other SubjectStatus is ignored.
	 */
	public void initTheme(SubjectStatus subjectStatus, String descId) {
		switch (subjectStatus) {
		case CASINO:
			initCasino(descId);
			break;

		case CARD_FACE:
			initCardFace(descId);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Reports whether all 52 card-face files exist on local storage, stopping at the first one
	 * that is missing; for index "2" the first file checked is download/poker_2/club_1.webp.
	 */
	public boolean isCardFaceDownload(String index) {
		String[] typeName = {"club", "diamond", "heart", "spade"};
		for (int i = 0; i < Card.Suit.values().length; i++) {
			for (int j = 1; j <= 13; j++) {
				boolean success = Gdx.files.local("download/poker_" + index + "/" + typeName[i] + "_" + j + ".webp").exists();
				if (!success) {
					return false;
				}
			}
		}
		return true;
	}
	
	
	/**
	 * Checks that every chip file, both table printings and the table PNG of a casino theme exist
	 * locally, returning false at the first one missing.
	 */
	public boolean isCasinoDownload(String index) {
		CasinoData casinoData = CasinoManager.instance.getCasinoData(ConvertUtil.convertToInt(index, 0));
		for (int i = 0; i < casinoData.getChip().length; i++) {
			String chipIndex = "chips_" + casinoData.getChip()[i] + ".webp";
			boolean success = Gdx.files.local("download/casino_" + casinoData.getName() + "/" + chipIndex).exists();
			if (!success) {
				return false;
			}
		}
		for (int i = 0; i < 2; i++) {
			String printingIndex = "table_printing_";
			// When getNumber() is 5, the two printings are checked in reverse order
			// (tablePrinting+1, then tablePrinting); either way, the same two files must exist.
			if (casinoData.getNumber() == 5) {
				printingIndex += (casinoData.getTablePrinting() + (1 - i)) + ".webp";
			} else {
				printingIndex += (casinoData.getTablePrinting() + i) + ".webp";
			}
			boolean success = Gdx.files.local("download/casino_" + casinoData.getName() + "/" + printingIndex).exists();
			if (!success) {
				return false;
			}
		}
		String casino = casinoData.getTable() + ".png";
		boolean success = Gdx.files.local("download/casino_" + casinoData.getName() + "/" + casino).exists();
		if (!success) {
			return false;
		}
		return true;
	}
	
	/**
	 * True only if the background image exists, e.g. index "4" checks
	 * download/backGround_4/bg_4.png.
	 */
	public boolean isTableDownload(String index) {
		boolean success = Gdx.files.local("download/backGround_"+index+"/bg_"+index+".png").exists();
		if (!success) {
			return false;
		}
		return true;
	}
	
	/**
	 * Creates both managers and prepares the loading screen; it must be called before any other
	 * loading or lookup method here.
	 */
	public void loadLoading() {
		assetManager = new AssetManager();
		managerUIParameter = new ManagerUIParameter("", assetManager);
		
		// These static loader parameters are set before any UI layout is loaded, so textures
		// loaded through ManagerUILoader get linear minification.
		ManagerUILoader.plistAtlasParameter.minFilter = TextureFilter.Linear;
		ManagerUILoader.bitmapFontParameter.minFilter = TextureFilter.Linear;
		ManagerUILoader.textureParameter.minFilter = TextureFilter.Linear;
		
		downloadAssetManager = new AssetManager(new LocalFileHandleResolver());
		
		// Only when MainGame.isGalaxyY() is true is the Texture loader swapped for a
		// MiniTextureLoader; this must happen before any texture is queued to take effect.
		if (MainGame.isGalaxyY()) {
			assetManager.setLoader(Texture.class, new MiniTextureLoader(assetManager.getFileHandleResolver(), 0.5f));
		}
		
		// Custom loaders must be registered before loadRest queues these types, or AssetManager
		// has no loader for them.
		assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(assetManager.getFileHandleResolver()));
		assetManager.setLoader(PlistAtlas.class, new PlistAtlasLoader(assetManager.getFileHandleResolver()));
		assetManager.setLoader(ManagerUIEditor.class, new ManagerUILoader(assetManager.getFileHandleResolver()));
		assetManager.setLoader(ParticleEffect.class, new ParticleEffectLoader(assetManager.getFileHandleResolver()));
		
		assetManager.load("images/img_square.png", Texture.class);
		assetManager.load("bg/bg_1.png", Texture.class);
		assetManager.load("images/img_loading_bottom.png", Texture.class);
		assetManager.load("images/img_loading_pattern.png", Texture.class);
		assetManager.load("images/img_loading_progress.png", Texture.class);
		
		// Blocks so the loading screen's own images are ready before it is first drawn.
		assetManager.finishLoading();
		
		setTextureFilterLinear("images/img_square.png");
		setTextureFilterLinear("bg/bg_1.png");
		setTextureFilterLinear("images/img_loading_bottom.png");
		setTextureFilterLinear("images/img_loading_pattern.png");
		setTextureFilterLinear("images/img_loading_progress.png");
		
	}
	
	/**
	 * Only queues assets; nothing is usable until updateLoadingProcess has been polled to
	 * completion. The saved casino theme and card face, when not the defaults 0 and "1", are
	 * loaded through the downloader.
	 */
	public void loadRest() {
		assetManager.load("bg/store/table.png", Texture.class);
		assetManager.load("bg/casino/5_locationbg.png", Texture.class);
		assetManager.load("bg/casino/5_location_betbg.png", Texture.class);
		assetManager.load("images/dialog_daily_task.png", Texture.class);
		assetManager.load("images/img_chips_table.png", Texture.class);
		assetManager.load("images/img_chips_stack_bottom.png", Texture.class);
		assetManager.load("images/img_blur_table.png", Texture.class);
		assetManager.load("images/button_green.png", Texture.class);
		assetManager.load("images/button_green_push.png", Texture.class);
		assetManager.load("images/button_red.png", Texture.class);
		assetManager.load("images/button_red_push.png", Texture.class);
		DownloadInterface downloader = MainGame.getDoodleHelper().downloader;
		if (GamePreferences.singleton.getCasinoTheme() != 0) {
			downloader.loadTheme(SubjectStatus.CASINO, GamePreferences.singleton.getCasinoTheme() + "", true);
		}
		if (!GamePreferences.singleton.getCardFace().equals("1")) {
			downloader.loadTheme(SubjectStatus.CARD_FACE, GamePreferences.singleton.getCardFace(), true);
		}
		assetManager.load("images/game.atlas", TextureAtlas.class);
		assetManager.load("images/card_face1.atlas", TextureAtlas.class);
		assetManager.load("images/card_common.atlas", TextureAtlas.class);
		assetManager.load("images/casino.atlas", TextureAtlas.class);
		assetManager.load("fonts/font_num.fnt", BitmapFont.class);
		assetManager.load("fonts/medium32.fnt", BitmapFont.class);
		assetManager.load("fonts/smbold32.fnt", BitmapFont.class);
		assetManager.load("fonts/smbold64.fnt", BitmapFont.class);
		assetManager.load("fonts/regular32.fnt", BitmapFont.class);
		assetManager.load("fonts/regular22.fnt", BitmapFont.class);
		assetManager.load("fonts/bold40.fnt", BitmapFont.class);
		assetManager.load("fonts/helveticabold80.fnt", BitmapFont.class);
		assetManager.load("fonts/montserratbold80.fnt", BitmapFont.class);
		assetManager.load("spine/look.json", SkeletonData.class);
		assetManager.load("spine/look_shadow.json", SkeletonData.class);
		assetManager.load("spine/arrow.skel", SkeletonData.class);
		assetManager.load("spine/reward_2.json", SkeletonData.class);
		assetManager.load("spine/hint.json", SkeletonData.class);
		assetManager.load("spine/deal_anniu.json", SkeletonData.class);
		assetManager.load("spine/beijingdonghua.json", SkeletonData.class);
		assetManager.load("spine/level_g.json", SkeletonData.class);
		assetManager.load("spine/level_an.json", SkeletonData.class);
		assetManager.load("spine/win.json", SkeletonData.class);
		assetManager.load("spine/x_fk.json", SkeletonData.class);
		assetManager.load("spine/unlock.json", SkeletonData.class);
		assetManager.load("spine/found.json", SkeletonData.class);
		assetManager.load("spine/spin/spin1.json", SkeletonData.class);
		assetManager.load("spine/zp_glow.json", SkeletonData.class);
		assetManager.load("spine/spin/spin3.json", SkeletonData.class);
		assetManager.load("spine/spin/spin2.json", SkeletonData.class);
		assetManager.load("spine/store_shuzi.json", SkeletonData.class);
		assetManager.load("spine/6_3_special_offer.json", SkeletonData.class);
		assetManager.load("spine/store.json", SkeletonData.class);
		assetManager.load("spine/stacks_jlk.json", SkeletonData.class);
		assetManager.load("spine/jmsg.json", SkeletonData.class);
		assetManager.load("spine/zhuanchang1.json", SkeletonData.class);
		assetManager.load("particle/gd", ParticleEffect.class);
		assetManager.load("particle/win1", ParticleEffect.class);
		assetManager.load("particle/level", ParticleEffect.class);
		assetManager.load("particle/paibeihou_lizi", ParticleEffect.class);
		assetManager.load("particle/spin/zp", ParticleEffect.class);
		assetManager.load("particle/spin/zp_xunhuan", ParticleEffect.class);
		assetManager.load("particle/fama_duo", ParticleEffect.class);
		assetManager.load("particle/fama_shao", ParticleEffect.class);
		assetManager.load("particle/chips_claim/claim", ParticleEffect.class);
		assetManager.load("particle/chips_tw/claim_tw", ParticleEffect.class);
		assetManager.load("sounds/Button.ogg", Sound.class);
		assetManager.load("sounds/Main button.ogg", Sound.class);
		// Queues the four chip sounds used by playChipSound.
		loadChipSounds();
		assetManager.load("sounds/DealCard.ogg", Sound.class);
		assetManager.load("sounds/Split.ogg", Sound.class);
		assetManager.load("sounds/Back03.ogg", Sound.class);
		assetManager.load("sounds/Back04.ogg", Sound.class);
		assetManager.load("sounds/Back01.ogg", Sound.class);
		assetManager.load("sounds/Back02.ogg", Sound.class);
		assetManager.load("sounds/Lose.ogg", Sound.class);
		assetManager.load("sounds/Lose.ogg", Sound.class);
		assetManager.load("sounds/Pull.ogg", Sound.class);
		assetManager.load("sounds/Win.ogg", Sound.class);
		assetManager.load("sounds/Blackjack.ogg", Sound.class);
		assetManager.load("sounds/Hint.ogg", Sound.class);
		assetManager.load("sounds/Get_Coin.ogg", Sound.class);
		assetManager.load("sounds/Shuffle-in.ogg", Sound.class);
		assetManager.load("sounds/Shuffle-end.ogg", Sound.class);
		assetManager.load("sounds/Spin.ogg", Sound.class);
		assetManager.load("json/quest_dialog.json", ManagerUIEditor.class, managerUIParameter);
		assetManager.load("json/quest_item.json", ManagerUIEditor.class, managerUIParameter);
		assetManager.load("json/reward_times.json", ManagerUIEditor.class, managerUIParameter);
		
	}
	
	/**
	 * Loads a theme synchronously. With isDown true, the load result is not passed back and the
	 * method returns true; with isDown false, the caller gets loadCasino's or loadCardFace's
	 * success flag. An unhandled type returns true.
	 */
	public boolean loadTheme(SubjectStatus type, String index, boolean isDown) {
		if (isDown) {
			switch (type) {
			case CASINO:
				loadCasino(index);
				break;
	
			case CARD_FACE:
				loadCardFace(index);
				break;
				
			default:
				break;
			}
		} else {
			
			switch (type) {
			case CASINO:
				return loadCasino(index);
	
			case CARD_FACE:
				return loadCardFace(index);
				
			default:
				break;
			}
		}
		
		return true;
	}
	
	public void playBg(){}
	
	/**
	 * Plays the chip sounds in turn: 2, 3, 4, 5, then back to 2, since the index wraps when it
	 * reaches 6.
	 */
	public void playChipSound() {
		playSound("sounds/" + "Chip " + chipSoundIndex + ".ogg");

		chipSoundIndex++;
		if (chipSoundIndex == 6) {
			chipSoundIndex = 2;
		}
	}
	
	public void playEnvironment(){}
	
	/**
	 * Does nothing when sound is off. Otherwise it stops the sound started by the previous
	 * playSound call before playing, so sounds started here do not overlap. The file must already
	 * be loaded in assetManager.
	 */
	public void playSound(String fileName) {
		if (!GamePreferences.singleton.isSoundOn()) {
			return;
		}
		Sound sound = getAsset(fileName, Sound.class, false);
		if (lastSound != null) {
			lastSound.stop();
		}
		sound.play();

		lastSound = sound;
	}
	
	/**
	 * Unlike playSound, this neither stops lastSound nor replaces it, so the spin sound can play
	 * over other sounds.
	 */
	public void playSpinSound() {
		if (!GamePreferences.singleton.isSoundOn()) {
			return;
		}
		Sound sound = getAsset("sounds/Spin.ogg", Sound.class, false);
		sound.play();
	}
	
	public void stopMusic(){}
	
	/**
	 * Routes to the matching unload method; any other SubjectStatus is ignored.
	 */
	public void unloadTheme(SubjectStatus type, String index) {
		switch (type) {
		case CASINO:
			unloadCasino(index);
			break;

		case CARD_FACE:
			unloadCardFace(index);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Each call lets the theme manager load for up to 16 ms, about one frame at 60 fps, so it can
	 * be polled from the render loop.
	 */
	public void updateAbsoluteLoadingProcess() {
		downloadAssetManager.update(16);
	}
	
	/**
	 * Same 16 ms step for the bundled-asset manager; call once per frame until getLoadingPercent
	 * reaches 1.
	 */
	public void updateLoadingProcess() {
		assetManager.update(16);
	}
	
	/**
	 * The flag picks the manager: true reads from downloadAssetManager (theme files), false from
	 * assetManager (bundled files).
	 */
	public <T> T getAsset(String fileName, Class<T> type, boolean success) {
		if (success) {
			return downloadAssetManager.get(fileName, type);
		}
		return assetManager.get(fileName, type);
	}
	
	private void setTextureFilterLinear(Texture texture) {
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}
	
	/**
	 * Same lookup as findAtlasRegion(String) but in any loaded atlas given by path.
	 */
	public AtlasRegion findAtlasRegion(String name, String atlasPath) {
		TextureAtlas textureAtlas = getAsset(atlasPath, TextureAtlas.class, false);
		AtlasRegion atlasRegion = textureAtlas.findRegion(name);
		if (atlasRegion == null) {
			throw new RuntimeException("Could not find region: " + name);
		}
		return atlasRegion;
	}
}
