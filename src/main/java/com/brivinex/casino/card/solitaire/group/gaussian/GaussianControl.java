/*
 * Blur on/off switch shared by the two screen blur groups.
 */
package com.brivinex.casino.card.solitaire.group.gaussian;

/**
 * 高斯模糊接口，包含获取，设置高斯模糊状态
 */
public interface GaussianControl {

    boolean isBlur();

    void setBlur(boolean gaussianBlur);

}
