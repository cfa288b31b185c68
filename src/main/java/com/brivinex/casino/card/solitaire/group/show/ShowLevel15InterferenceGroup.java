/*
 * Holds one shared overlay of labelled interference values, built eagerly in a static field behind
 * a private constructor and reached through the accessor. Each label setter writes a prefixed
 * string into its own label. setCurrCardCount and setLabelLeft both work on the shared
 * InterferencePreferneces.currCardCount, so the left label shows a running total. The top label is
 * written only while GameConfig.interferenceType is 0, and the type label captures that value at
 * the moment it is set.
 */
package com.brivinex.casino.card.solitaire.group.show;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.GameConfig;
import com.brivinex.casino.card.solitaire.util.InterferencePreferneces;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class ShowLevel15InterferenceGroup extends Group {
    public static final String YELLOW_RGB = "ffff00";
    public static final String RED_RGB = "ff0000";
    public static final String GREEN_RGB = "00ff00";

    /**
     * Created when the class initialises, so the constructor runs then and reads
     * InterferencePreferneces.res at that point.
     */
    private static final ShowLevel15InterferenceGroup showPointInterferenceGroup = new ShowLevel15InterferenceGroup();
    private final Label labelTop = LabelBuilder.Builder().label();

    private final Label labelLeft;
    private final Label labelCount;
    private final Label lableInterferenceType;
    private final Label labelBasic;
    private final Label labelChipChange;
    private final Label labelCCSelectCard;

    private ShowLevel15InterferenceGroup() {
        addActor(labelTop);
        // In integer math 300 * 2 / 3 is 200; every label except labelLeft uses that x.
        labelTop.setPosition(300 * 2 / 3, 100 * 8 + 30);

        labelCCSelectCard=LabelBuilder.Builder().label();
        addActor(labelCCSelectCard);
        labelCCSelectCard.setWrap(true);
        labelCCSelectCard.setWidth(150 * 3);
        // Centered on the point rather than anchored at a corner, and wrapped within a 450-unit
        // width; the wrapped labels sit at y 630, 430, 230, 30 and -350.
        labelCCSelectCard.setPosition(300 * 2 / 3, -350,Align.center);

        labelChipChange=LabelBuilder.Builder().label();
        addActor(labelChipChange);
        labelChipChange.setWrap(true);
        labelChipChange.setWidth(150 * 3);
        labelChipChange.setPosition(300 * 2 / 3, 630,Align.center);

        labelBasic=LabelBuilder.Builder().label();
        addActor(labelBasic);
        labelBasic.setWrap(true);
        labelBasic.setWidth(150 * 3);
        labelBasic.setPosition(300 * 2 / 3, 430,Align.center);

        labelCount=LabelBuilder.Builder().label();
        addActor(labelCount);
        labelCount.setWrap(true);
        labelCount.setWidth(150 * 3);
        labelCount.setPosition(300 * 2 / 3, 230,Align.center);

        lableInterferenceType=LabelBuilder.Builder().label();
        addActor(lableInterferenceType);
        lableInterferenceType.setWrap(true);
        lableInterferenceType.setWidth(150 * 3);
        lableInterferenceType.setPosition(300 * 2 / 3, 30,Align.center);
        // Fills the type text as soon as its label exists, using the stored type string and the
        // current GameConfig.interferenceType.
        setLableInterferenceType(InterferencePreferneces.res);

        labelLeft = LabelBuilder.Builder().label();
        addActor(labelLeft);
        labelLeft.setPosition(50, 100 * 7 + 80);

    }




    public static ShowLevel15InterferenceGroup getShowPointInterferenceGroup() {
        return showPointInterferenceGroup;
    }

    /**
     * Only replaces the shared counter; the left label keeps its old text until setLabelLeft is
     * next called.
     */
    public void setCurrCardCount(float cc) {
        InterferencePreferneces.currCardCount = cc;
    }

    public void setLabelBasic(String str){
        labelBasic.setText("Basic:"+str);
    }

    public void setLabelCCSelectCard(String str){
        labelCCSelectCard.setText("CCSelectCard:"+str);
    }

    public void setLabelChipChange(String str){
        labelChipChange.setText("ChipChange:"+str);
    }

    public void setLabelCount(String str){
        labelCount.setText("Count:"+str);
    }

    /**
     * Adds num to the shared counter before showing it, so calls accumulate: from 2.0, calls with
     * 1.5 and then -0.5 show cc:3.5 and then cc:3.0.
     */
    public void setLabelLeft(float num) {
        InterferencePreferneces.currCardCount+=num;
        labelLeft.setText("cc:"+InterferencePreferneces.currCardCount);
    }

    public void setLabelTop(String str) {
        // Any nonzero interference type leaves the top label unchanged.
        if (GameConfig.interferenceType !=0){
            return;
        }
        String head="";
        // A dealResult other than 0, 1 or 2 leaves the head empty, so the text starts with a bare
        // semicolon, e.g. ;abc.
        switch(GameConfig.dealResult){
            case 0:
                head="none";
                break;
            case 1:
                head="mustwin";
                break;
            case 2:
                head="mustlose";
                break;
        }
        str=head+";"+str;
        labelTop.setText(str);
    }

    public void setLableInterferenceType(String str){
        // Appends the numeric interference type after two spaces, e.g. Type:x  2.
        lableInterferenceType.setText("Type:"+str+"  "+GameConfig.interferenceType);
    }
}
