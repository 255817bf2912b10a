package com.ur.swing.g5;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * Stands in for the host program's card border: a titled line.
 */
public class CardBorder extends TitledBorder {
    public CardBorder(String title) {
        super(BorderFactory.createLineBorder(G5LookAndFeel.BETWEEN_CARD_COLOR), title);
    }
}
