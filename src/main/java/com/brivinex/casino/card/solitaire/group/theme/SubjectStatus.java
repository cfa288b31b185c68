/*
 * Theme categories, each carrying a string name stored by the constructor and returned by getName.
 */
package com.brivinex.casino.card.solitaire.group.theme;

public enum SubjectStatus {

    CARD_BACK("cardBack"), CARD_FACE("cardFace"), TABLE("table"),CASINO("themeCard");

    private final String name;

    SubjectStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
