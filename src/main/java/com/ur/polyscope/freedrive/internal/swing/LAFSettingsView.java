/*
 * Provides the singleton setup card that turns the freedrive LAF setting on and off with one
 * switch. The switch reads FreedriveSettings when it is built and writes back on every toggle.
 * When the systemPassword feature toggle is active, an admin password footer is shown. That case
 * also registers the view as an AdminLockListener and sets the switch's starting enabled state
 * from AdminLock. Leaving the view clears the password field.
 */
package com.ur.polyscope.freedrive.internal.swing;

import com.ur.lang.featuretoggle.FeatureToggle;
import com.ur.polyscope.freedrive.internal.TextResource;
import com.ur.polyscope.freedrive.settings.FreedriveSettings;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLockListener;
import com.ur.polyscope.security.adminrootpasswordlinker.view.RequireAdminPasswordFooter;
import com.ur.swing.CardPanel;
import com.ur.swing.OnOffSwitchWithStatus;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.platform.ActionPanelDefinition;
import com.ur.swing.platform.SetupSite;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

@Singleton
public class LAFSettingsView extends CardPanel implements AdminLockListener {

    /**
     * When this toggle is inactive, three things follow: the footer is hidden, the switch starts
     * enabled, and no lock listener is registered.
     */
    protected static final String SYSTEM_ADMIN_PASSWORD = "systemPassword";

    private static final String MENU_NAME = "menu.ConstrainedFreedriveSettings";
    private static final String PANEL_NAME = "panel.ConstrainedFreedriveSettings";
    private static final String ON_OFF_STATUS_SWITCH_NAME = "onOffStatus.ConstrainedFreedriveSettings";

    private final transient TextResource textResource;
    private final transient RequireAdminPasswordFooter passwordFooter;

    private final transient AdminLock adminLock;

    protected final OnOffSwitchWithStatus onOffSwitchWithStatus;

    @Inject
    public LAFSettingsView(SetupSite setupSite, RequireAdminPasswordFooter passwordFooter,
                           ViewContext viewContext, AdminLock adminLock) {

        // textResource and onOffSwitchWithStatus must be assigned before initComponents, because
        // it reads both.
        this.textResource = viewContext.getTextResource(TextResource.class);
        this.passwordFooter = passwordFooter;
        this.adminLock = adminLock;
        this.putClientProperty("LAFSettingsView", "LockAxesFreedrive");
        this.onOffSwitchWithStatus = new OnOffSwitchWithStatus(viewContext.getFontFactory());

        this.initComponents();
        this.registerViewInSetupSite(setupSite);

        if (FeatureToggle.isActive(SYSTEM_ADMIN_PASSWORD)) {
            // Registration happens after initComponents has applied the current lock state, so
            // later lock changes build on a correct starting point.
            adminLock.addListener(this);
        }
    }

    @Override
    public Object exit() {
        // The password field is reset before the parent exit runs, so a half-typed password does
        // not survive leaving the panel.
        cleanup();
        return super.exit();
    }

    private void cleanup() {
        passwordFooter.resetPasswordField();
    }

    private void initComponents() {
        final JPanel contentPanel = new JPanel();
        contentPanel.setName(PANEL_NAME);
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
        contentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // First item: L.a.f. enable/disable
        final JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));
        content.setAlignmentX(Component.LEFT_ALIGNMENT);
        content.setAlignmentY(Component.TOP_ALIGNMENT);

        final JPanel box1 = createBoxLayoutPanel(600, 40, BoxLayout.LINE_AXIS, Component.LEFT_ALIGNMENT);
        JPanel onOffSwitchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        onOffSwitchWithStatus.setPreferredSize(new Dimension(460, 40));
        onOffSwitchWithStatus.setName(ON_OFF_STATUS_SWITCH_NAME);
        onOffSwitchWithStatus.setSwitchName(ON_OFF_STATUS_SWITCH_NAME);
        onOffSwitchWithStatus.getComponent(1).setBackground(Color.LIGHT_GRAY);
        onOffSwitchPanel.add(onOffSwitchWithStatus);
        // The stored value is applied before the item listener is added, so this initial
        // setSelected does not write the setting back.
        onOffSwitchWithStatus.setSelected(FreedriveSettings.isLAFEnabled());
        // Each user toggle is written straight to FreedriveSettings; there is no separate apply
        // step.
        onOffSwitchWithStatus.addItemListener(e -> setFeatureEnabled(onOffSwitchWithStatus.isSelected()));

        box1.add(onOffSwitchPanel);
        content.add(box1);

        contentPanel.add(Box.createRigidArea(new Dimension(30, 30)));
        contentPanel.add(content);

        setLayout(new BorderLayout());
        add(createCard(textResource.laf(), contentPanel), BorderLayout.CENTER);
        addPasswordFooter();

        // If the toggle is inactive, the lock is never consulted and the switch stays enabled.
        if (FeatureToggle.isActive(SYSTEM_ADMIN_PASSWORD) && adminLock.isLocked())
            doLock();
        else
            doUnlock();
    }

    private void setFeatureEnabled(boolean value) {
        FreedriveSettings.setLAFEnabled(value);
    }

    private void registerViewInSetupSite(SetupSite setupSite) {
        setupSite.addActionForPanel(new ActionPanelDefinition(
                textResource.laf(), MENU_NAME, this));
    }

    /**
     * Setting the maximum, minimum and preferred sizes to the same value keeps the component at a
     * fixed size inside BoxLayout containers.
     */
    private static void setDimension(JComponent component, Dimension dimension) {
        component.setMaximumSize(dimension);
        component.setMinimumSize(dimension);
        component.setPreferredSize(dimension);
    }

    private static void setDimension(JComponent component, int width, int height) {
        Dimension dimension = new Dimension(width, height);
        setDimension(component, dimension);
    }

    /**
     * Returns a fixed-size panel that is top-aligned and uses a BoxLayout on the given axis.
     */
    static JPanel createBoxLayoutPanel(int width, int height, int layoutAxis, float alignmentX) {
        JPanel result = new JPanel();
        result.setLayout(new BoxLayout(result, layoutAxis));
        result.setAlignmentX(alignmentX);
        result.setAlignmentY(Component.TOP_ALIGNMENT);
        setDimension(result, width, height);
        return result;
    }

    private void addPasswordFooter() {
        JPanel footerPanel = passwordFooter.getFooterPanel();
        // The footer card has a null title, so it gets no CardBorder.
        add(createCard(null, footerPanel), BorderLayout.SOUTH);
        // The footer is always added to the layout; only its visibility depends on the toggle.
        if (!FeatureToggle.isActive(SYSTEM_ADMIN_PASSWORD)) {
            footerPanel.setVisible(false);
        }
    }

    private JPanel createCard(String cardTitle, JComponent panel) {
        final JPanel result = new JPanel(new BorderLayout());
        if (cardTitle != null) result.setBorder(new CardBorder(cardTitle));
        result.add(panel, BorderLayout.CENTER);
        return result;
    }

    public void doUnlock() {
        // Enabling the switch lets the user change the setting; initComponents calls this for the
        // unlocked state.
        onOffSwitchWithStatus.setEnabled(true);
    }

    public void doLock() {
        // Disabling the switch blocks changes while the admin lock is in force.
        onOffSwitchWithStatus.setEnabled(false);
    }
}
