package com.brivinex.casino.card.solitaire;

import com.brivinex.casino.card.solitaire.screen.DataCollectorScreen;
import com.brivinex.casino.card.solitaire.util.DoodleHelper;

/**
 * A MainGame, so its platform helper and managers are set up the same way; it takes no payments
 * and never reduces the activity. LoadingStage moves on to its screen instead of the table.
 */
public class DataCollector extends MainGame {
    private DataCollectorScreen dataCollectorScreen;

    public DataCollector(DoodleHelper doodleHelper) {
        super(doodleHelper, null, null);
    }

    public DataCollectorScreen getDataCollectorScreen() {
        if (dataCollectorScreen == null)
            dataCollectorScreen = new DataCollectorScreen();
        return dataCollectorScreen;
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
