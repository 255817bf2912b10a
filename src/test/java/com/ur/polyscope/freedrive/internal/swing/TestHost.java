package com.ur.polyscope.freedrive.internal.swing;

import com.ur.injection.ServicesBinder;
import com.ur.polyscope.freedrive.internal.impl.ServiceBinderImpl;
import com.ur.polyscope.freedrive.panel.FreedrivePanel;

import host.HostStandIn;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JLabel;

/**
 * The start program's host around one loaded bundle, with the script lines that reach the
 * controller.
 */
final class TestHost {
    final List<String> scripts = new ArrayList<>();
    final HostStandIn host;

    TestHost(ServicesBinder bundle) {
        // The scripts field initializer runs before this constructor body, so the method reference
        // binds to a list that already exists.
        host = new HostStandIn(bundle, scripts::add);
    }

    TestHost() {
        this(new ServiceBinderImpl());
    }

    void run(String... commands) throws Exception {
        for (String command : commands) {
            host.command(command);
        }
    }

    FreedrivePanelImpl panel() {
        return (FreedrivePanelImpl) host.injector.getInstance(FreedrivePanel.class);
    }

    boolean panelShown() {
        return panel().frame.isVisible();
    }

    <T extends Component> T find(String name) {
        return find(panel().frame.getContentPane(), component -> name.equals(component.getName()));
    }

    /**
     * The LED panel's status line, null while it is hidden.
     */
    String status() {
        LEDPanel ledPanel = find(panel().frame.getContentPane(), LEDPanel.class::isInstance);
        // This requires an LEDPanel somewhere in the frame whose first child is the status label;
        // status returns that label's text only while it is visible.
        JLabel label = (JLabel) ledPanel.getComponent(0);
        return label.isVisible() ? label.getText() : null;
    }

    String lastScript() {
        // This requires at least one sent script, because an empty list throws
        // IndexOutOfBoundsException; the trim removes surrounding whitespace such as a trailing
        // line break.
        return scripts.get(scripts.size() - 1).trim();
    }

    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Container root, Predicate<Component> match) {
        for (Component component : root.getComponents()) {
            if (match.test(component)) {
                return (T) component;
            }
            // The search is depth-first and pre-order: a component is tested before its children,
            // and the first match found anywhere wins. If nothing matches, the result is null.
            T found = component instanceof Container container ? find(container, match) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
