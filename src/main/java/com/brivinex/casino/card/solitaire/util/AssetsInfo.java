/*
 * Records a load state per asset name in a static map, so every AssetsInfo instance reads and
 * writes the same data. A name never set yields null from the map, so both checks return false for
 * it.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.utils.ArrayMap;

public class AssetsInfo {
	public static ArrayMap<String, AssetsType> assetsInfo = new ArrayMap<String, AssetsType>();
	
	public enum AssetsType {
		LOADING, COMPLETE, UNINSTALL;
	}
	
	public boolean isAssetsComplete(String name) {
		return assetsInfo.get(name) == AssetsType.COMPLETE;
	}
	
	public boolean isAssetsUninstall(String name) {
		return assetsInfo.get(name) == AssetsType.UNINSTALL;
	}
	
	public void setAssetsComplete(String name) {
		assetsInfo.put(name, AssetsType.COMPLETE);
	}
	
	public void setAssetsLoading(String name) {
		assetsInfo.put(name, AssetsType.LOADING);
	}
	
	public void setAssetsUninstall(String name) {
		assetsInfo.put(name, AssetsType.UNINSTALL);
	}
}
