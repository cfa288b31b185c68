/*
 * Screen around a new DataCollectorStage. The typed getter's cast holds because the constructor
 * creates that stage.
 */
package com.brivinex.casino.card.solitaire.screen;

import com.brivinex.casino.card.solitaire.stage.DataCollectorStage;

public class DataCollectorScreen extends BaseScreen {

    public DataCollectorScreen() {
        super(new DataCollectorStage());
    }

    public DataCollectorStage getDataCollectorStage() {
        return (DataCollectorStage) baseStage;
    }
}
