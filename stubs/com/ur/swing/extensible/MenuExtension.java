/*
 * locateAfter stores the position in the contribution it returns; component contributions ignore
 * name and restrictions.
 */
package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Stands in for the host program's header menu extension point.
 */
public interface MenuExtension {
    MenuContribution create();

    class MenuContribution {
        public enum Restrictions {
            NO_RESTRICTION
        }

        private int position;

        /**
         * Places the contribution after the menu position given.
         */
        public static MenuContribution locateAfter(int position, MenuContribution contribution) {
            contribution.position = position;
            return contribution;
        }

        public int getPosition() {
            return position;
        }
    }

    class ComponentMenuContribution extends MenuContribution {
        private final JComponent component;

        public ComponentMenuContribution(JComponent component, String name, Restrictions restrictions) {
            this.component = component;
        }

        public JComponent getComponent() {
            return component;
        }
    }
}
