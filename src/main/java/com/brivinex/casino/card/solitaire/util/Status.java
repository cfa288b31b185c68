/*
 * Outcome states a hand can be marked with, including INSURANCE_LOST.
 */
package com.brivinex.casino.card.solitaire.util;

/**
 * 当前牌面状态定义
 */

public enum Status {
	WIN, LOST, PUSH, BUST, BLACKJACK, INSURANCE_LOST;
}
