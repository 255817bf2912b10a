/*
 * Builds the single freedrive window and keeps its controls, the shared LafState and the
 * controller in step. Each preset button, the feature combo and each of the six axis buttons
 * updates LafState and then calls lafChanged, which sends the new free-axes script and refreshes
 * the LED status line. Listeners drive the window through show, hide and the mode setters, and
 * show rereads the LAF flag and the TCP text each time it opens. The pinned flag links showPinned
 * and hide: after a pinned show, only hide(true) closes the window.
 */
package com.ur.polyscope.freedrive.internal.swing;

import com.ur.polyscope.controllerinterface.ScriptSender;
import com.ur.polyscope.freedrive.internal.ImageResource;
import com.ur.polyscope.freedrive.internal.TextResource;
import com.ur.polyscope.freedrive.internal.controllerinterface.SingularityInfoModelSource;
import com.ur.polyscope.freedrive.internal.feature.FeatureComboBoxModel;
import com.ur.polyscope.freedrive.internal.feature.InstallationTcpHelper;
import com.ur.polyscope.freedrive.internal.joint.JointHelper;
import com.ur.polyscope.freedrive.internal.state.LafState;
import com.ur.polyscope.freedrive.internal.state.Preset;
import com.ur.polyscope.freedrive.internal.state.SingularityStateHolder;
import com.ur.polyscope.freedrive.panel.FreedrivePanel;
import com.ur.polyscope.freedrive.settings.FreedriveSettings;
import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.swing.g5.CardBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * The freedrive panel: a title line, the LED status line and, while LAF is enabled when it opens,
 * the constrained-control card. It is a single instance, shown in its own undecorated,
 * always-on-top window.
 */
@Singleton
public class FreedrivePanelImpl implements FreedrivePanel {

    /**
     * Both arrays are indexed like Preset.toIntArray and axisButtons, so index i names, colours
     * and selects the same axis; AXIS_COLORS needs at least as many entries as AXIS_NAMES, or the
     * constructor loop throws.
     */
    private static final String[] AXIS_NAMES = {"X", "Y", "Z", "RX", "RY", "RZ"};
    private static final Color[] AXIS_COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.RED, Color.GREEN, Color.BLUE};

    /**
     * Package-visible, so code in this package can search its content pane.
     */
    final JFrame frame = new JFrame();

    private final TextResource textResource;
    private final LafState lafState;
    private final ScriptSender scriptSender;
    private final InstallationTcpHelper installationTcpHelper;
    private final LEDPanel ledPanel;
    private final JLabel activeLabel = new JLabel();
    private final JLabel backdriveLabel;
    private final JLabel tcpLabel = new JLabel();
    private final JPanel constrainedCard = new JPanel();
    private final JComboBox<SpatialFeature> featureComboBox;
    private final ButtonGroup presetGroup = new ButtonGroup();
    /**
     * Lets setConstrainedControlsEnabled reach every preset button, and supplies the FREE button
     * that the LED panel receives.
     */
    private final Map<Preset, JToggleButton> presetButtons = new EnumMap<>(Preset.class);
    /**
     * Filled in AXIS_NAMES order, so selectPreset and selectCustomAxes can treat index i as the
     * same axis as entry i of Preset.toIntArray.
     */
    private final List<AxisButton> axisButtons = new ArrayList<>();

    /**
     * While pinned, only a forced hide closes the panel.
     */
    private boolean pinned = false;

    @Inject
    public FreedrivePanelImpl(TextResource textResource, LafState lafState, ScriptSender scriptSender,
                              SingularityInfoModelSource modelSource, JointHelper jointHelper,
                              RobotInstallationSite robotInstallationSite, InstallationTcpHelper installationTcpHelper) {
        this.textResource = textResource;
        this.lafState = lafState;
        this.scriptSender = scriptSender;
        this.installationTcpHelper = installationTcpHelper;

        final JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        activeLabel.setName("label.active");
        backdriveLabel = new JLabel(textResource.backdrive());
        backdriveLabel.setName("label.backdrive");
        // Stays hidden until setIdleOrBackdriveMode shows it.
        backdriveLabel.setVisible(false);
        content.add(createRow(new JLabel(textResource.freedrive(), ImageResource.freedriveIcon(), SwingConstants.LEFT), activeLabel, backdriveLabel));

        // Presets in the order of Preset; the LED panel marks the FREE button in a singularity.
        String[] presetTexts = {textResource.free(), textResource.plane(), textResource.translation(), textResource.rotate()};
        Icon[] presetIcons = {ImageResource.free(), ImageResource.plane(), ImageResource.translate(), ImageResource.rotate()};
        final JPanel presetPanel = new JPanel(new GridLayout(1, 0));
        presetPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Texts and icons are read by preset.ordinal(), so a new Preset constant needs an entry at
        // the same position in both arrays, or this loop throws ArrayIndexOutOfBoundsException.
        for (Preset preset : Preset.values()) {
            // The third argument preselects only FREE, and the ButtonGroup then keeps at most one
            // preset selected at a time.
            JToggleButton presetButton = new JToggleButton(presetTexts[preset.ordinal()], presetIcons[preset.ordinal()], preset == Preset.FREE);
            presetButton.setName("preset." + preset);
            // The lambda captures this iteration's preset, so each button selects its own preset.
            presetButton.addActionListener(e -> selectPreset(preset));
            presetGroup.add(presetButton);
            presetButtons.put(preset, presetButton);
            presetPanel.add(presetButton);
        }
        // Created after the loop, because the FREE button must already exist before it can be
        // passed in.
        ledPanel = new LEDPanel(textResource, lafState, presetButtons.get(Preset.FREE), modelSource);
        ledPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The status line keeps its room while hidden, so a warning fits the packed window.
        ledPanel.setPreferredSize(new Dimension(LEDPanel.LED_LABEL_WIDTH, LEDPanel.LED_LABEL_HEIGHT));
        content.add(ledPanel);

        // The spatial features are read from the installation once, when the panel is built.
        final FeatureComboBoxModel featureComboBoxModel = new FeatureComboBoxModel(robotInstallationSite.getInstallation().getSpatialFeatures());
        featureComboBox = new JComboBox<>(featureComboBoxModel);
        featureComboBox.setName("combo.feature");
        // Any selection change fires this, including setSelectedIndex called from code; the tests
        // show that choosing Plane_1 replaces the six zeros after the axes in the script with that
        // feature's pose.
        featureComboBox.addActionListener(e -> {
            lafState.updateState(featureComboBoxModel.getSelectedItem());
            lafChanged();
        });

        // Axis buttons start selected, as the FREE preset that LafState starts with.
        final JPanel axisPanel = new JPanel(new GridLayout(2, 3));
        axisPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        for (int i = 0; i < AXIS_NAMES.length; i++) {
            AxisButton axisButton = new AxisButton(AXIS_NAMES[i], AXIS_COLORS[i]);
            axisButton.setName("axis." + AXIS_NAMES[i]);
            // Clicking any axis button counts as a custom selection, so it clears the chosen
            // preset instead of leaving a stale one marked.
            axisButton.addActionListener(e -> selectCustomAxes());
            axisButtons.add(axisButton);
            axisPanel.add(axisButton);
        }

        // The card holds the feature row, the TCP row, the presets and the custom axes; show
        // decides whether it is visible.
        constrainedCard.setName("panel.constrainedControl");
        constrainedCard.setLayout(new BoxLayout(constrainedCard, BoxLayout.PAGE_AXIS));
        constrainedCard.setAlignmentX(Component.LEFT_ALIGNMENT);
        constrainedCard.setBorder(new CardBorder(textResource.constrainedControl()));
        constrainedCard.add(createRow(new JLabel(textResource.feature()), featureComboBox));
        constrainedCard.add(createRow(new JLabel(textResource.activeTcp()), tcpLabel));
        constrainedCard.add(presetPanel);
        constrainedCard.add(createRow(new JLabel(textResource.custom())));
        constrainedCard.add(axisPanel);
        content.add(constrainedCard);

        frame.setUndecorated(true);
        frame.setAlwaysOnTop(true);
        frame.getContentPane().add(content);

        // resolveState runs here once, before any selection change, and again in lafChanged after
        // every change.
        jointHelper.informAboutLedpanelReady(ledPanel);
        ledPanel.resolveState();
    }

    /**
     * Built as LAFSettingsView builds its box panels.
     */
    public static JPanel createBoxLayoutPanel(int width, int height, int layoutAxis, float alignmentX) {
        return LAFSettingsView.createBoxLayoutPanel(width, height, layoutAxis, alignmentX);
    }

    /**
     * Left-aligns the row both inside its FlowLayout and inside the parent BoxLayout, so all rows
     * line up at the same left edge.
     */
    private static JPanel createRow(JComponent... components) {
        final JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.setAlignmentX(Component.LEFT_ALIGNMENT);
        for (JComponent component : components) {
            row.add(component);
        }
        return row;
    }

    /**
     * For PLANE, the array 1 1 0 0 0 1 selects X, Y and RZ and clears the rest. setSelected fires
     * no ActionEvent, so selectCustomAxes does not run and the preset stays chosen.
     */
    private void selectPreset(Preset preset) {
        lafState.updateState(preset);
        int[] selection = preset.toIntArray();
        // Runs over the six axis buttons, which matches the six entries of toIntArray.
        for (int i = 0; i < axisButtons.size(); i++) {
            axisButtons.get(i).setSelected(selection[i] == 1);
        }
        lafChanged();
    }

    /**
     * Clears the preset group first so no preset stays marked, then reads the buttons as 1 or 0 in
     * axis order; unselecting X after PLANE gives 0 1 0 0 0 1.
     */
    private void selectCustomAxes() {
        presetGroup.clearSelection();
        lafState.updateState(axisButtons.stream().mapToInt(axisButton -> axisButton.isSelected() ? 1 : 0).toArray());
        lafChanged();
    }

    /**
     * Every change of the selection goes to the controller at once.
     */
    private void lafChanged() {
        // Callers have already updated LafState, so the script and the LED panel both read the new
        // selection.
        scriptSender.sendScript(lafState.getFreeaxesScript());
        ledPanel.resolveState();
    }

    /**
     * Passes each new singularity level straight to the LED panel, which owns the status line.
     */
    public void updateSingularityLevel(SingularityStateHolder singularityStateHolder) {
        ledPanel.updateState(singularityStateHolder);
    }

    @Override
    public void show() {
        // The flag is read on every show, so changing the setting takes effect the next time the
        // panel opens, not while it is open.
        constrainedCard.setVisible(FreedriveSettings.isLAFEnabled());
        tcpLabel.setText(installationTcpHelper.getTCP());
        // Packs after setting the card's visibility and the TCP text, so the window is sized for
        // what it now shows.
        frame.pack();
        frame.setVisible(true);
    }

    public void showPinned() {
        // Set before show, so that a later unforced hide leaves the window open.
        pinned = true;
        show();
    }

    @Override
    public void hide(boolean force) {
        // An unforced hide does nothing while pinned. Any hide that does close clears pinned, so
        // after a later normal show an unforced hide works again.
        if (force || !pinned) {
            pinned = false;
            frame.setVisible(false);
        }
    }

    @Override
    public void setIdleOrBackdriveMode() {
        // Changes only the label and the controls; the window stays as visible as it was.
        backdriveLabel.setVisible(true);
        setConstrainedControlsEnabled(false);
    }

    @Override
    public void setNotIdleOrBackdriveMode() {
        backdriveLabel.setVisible(false);
        setConstrainedControlsEnabled(true);
    }

    /**
     * Covers the feature combo, every preset button and every axis button; the labels are left as
     * they are.
     */
    private void setConstrainedControlsEnabled(boolean enabled) {
        featureComboBox.setEnabled(enabled);
        presetButtons.values().forEach(presetButton -> presetButton.setEnabled(enabled));
        axisButtons.forEach(axisButton -> axisButton.setEnabled(enabled));
    }

    /**
     * Opens the panel pinned, so the joint-limit warning stays in sight until a forced hide.
     */
    @Override
    public void signalJointLimitProtectiveStop() {
        showPinned();
    }

    @Override
    public void setSWFreedriveButtonActive() {
        activeLabel.setText(textResource.active());
    }

    @Override
    public void setSWFreedriveButtonNotActive() {
        // Set to an empty string rather than hidden.
        activeLabel.setText("");
    }
}
