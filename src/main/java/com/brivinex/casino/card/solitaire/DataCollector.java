package com.brivinex.casino.card.solitaire;

import com.brivinex.casino.card.solitaire.screen.DataCollectorScreen;

public class DataCollector extends BaseGame {
    private DataCollectorScreen dataCollectorScreen;
    @Override
    public void dispose() {
        super.dispose();
    }
}
