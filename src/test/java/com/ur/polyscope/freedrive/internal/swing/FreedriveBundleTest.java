/*
 * Runs the freedrive bundle end to end through TestHost: run takes event lines such as mode, info,
 * message, package, arm and connected, and find returns components by the names the panel gives
 * them. Most tests start from a fresh TestHost and check the window, status line, scripts sent and
 * visualizer elements after a run of such lines. One test starts the bundle's Activator inside a
 * Felix framework to check that stopping it unregisters the binder and stops it reacting. Some
 * tests change shared state, such as the stored LAF flag, a system property and the mocca settings
 * file, and reset part of it before they end.
 */
package com.ur.polyscope.freedrive.internal.swing;

import com.ur.injection.ServicesBinder;
import com.ur.lang.resources.Key;
import com.ur.polyscope.freedrive.internal.ImageResource;
import com.ur.polyscope.freedrive.internal.TextResource;
import com.ur.polyscope.freedrive.internal.controllerinterface.RobotModeListener;
import com.ur.polyscope.freedrive.internal.impl.Activator;
import com.ur.polyscope.freedrive.internal.impl.TextResourceImpl;
import com.ur.polyscope.freedrive.internal.visualizer.ElbowSingularityVisualization;
import com.ur.polyscope.freedrive.internal.visualizer.SingularityVisualization;
import com.ur.polyscope.freedrive.settings.FreedriveSettings;
import com.ur.polyscope.visualizer.element.VisualizerElement;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.vecmath.Vector3d;

import org.apache.felix.framework.Felix;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * One test a feature of the bundle, each through the bundle as the start program's host loads it.
 */
class FreedriveBundleTest {

    /**
     * Only the fourth word differs: TEACH followed by info shows the panel, and POSITION followed
     * by info hides it.
     */
    private static final String TEACH = "mode RUNNING NORMAL TEACH false";
    private static final String POSITION = "mode RUNNING NORMAL POSITION false";

    @Test
    void bundleStartRegistersTheBinderAndStopDisposesItsSubscriptions(@TempDir Path storage) throws Exception {
        // Felix keeps its storage in the JUnit temporary folder, so each run starts from an empty
        // framework store.
        Framework framework = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, storage.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            Activator activator = new Activator();
            // The activator is started by hand against the framework's own context, and the
            // ServicesBinder it registers is looked up next.
            activator.start(context);
            TestHost t = new TestHost((ServicesBinder) context.getService(context.getServiceReference(ServicesBinder.class.getName())));
            t.run(TEACH);
            // TEACH and a preset click give the bundle live state before it stops.
            t.<JToggleButton>find("preset.PLANE").doClick();

            activator.stop(context);
            assertNull(context.getServiceReference(ServicesBinder.class.getName()));
            // After stop, later events change nothing: the panel stays hidden, the mode listener
            // still reports the freedrive mode set before stop, and no singularity text reaches
            // the status line.
            t.run("info", POSITION, "package SINGULARITY_INFO 1 1");
            assertFalse(t.panelShown());
            assertTrue(t.host.injector.getInstance(RobotModeListener.class).isRobotInFreedriveMode());
            assertNull(t.status());
        } finally {
            // Stopped in finally, so an assertion failure does not leave the framework running.
            framework.stop();
        }
    }

    @Test
    void panelFollowsFreedrive() throws Exception {
        TestHost t = new TestHost();
        // Opening also sets the active label, and closing clears it to an empty string.
        t.run(TEACH, "info");
        assertTrue(t.panelShown());
        assertEquals("active", t.<JLabel>find("label.active").getText());
        t.run(POSITION, "info");
        assertFalse(t.panelShown());
        assertEquals("", t.<JLabel>find("label.active").getText());
    }

    @Test
    void robotModeForceHidesAndSetsIdleOrBackdrive() throws Exception {
        TestHost t = new TestHost();
        RobotModeListener robotModeListener = t.host.injector.getInstance(RobotModeListener.class);
        // IDLE with PROTECTIVE_STOP closes the panel even though the mode is still TEACH, shows
        // the backdrive label and disables the feature combo; the listener reports freedrive and a
        // running program but not ready.
        t.run(TEACH, "info", "mode IDLE PROTECTIVE_STOP TEACH true");
        assertFalse(t.panelShown());
        assertTrue(t.<JLabel>find("label.backdrive").isVisible());
        assertFalse(t.<JComboBox<?>>find("combo.feature").isEnabled());
        assertTrue(robotModeListener.isRobotInFreedriveMode());
        assertTrue(robotModeListener.isProgramRunning());
        assertFalse(robotModeListener.isRobotReady());

        // A single POSITION line in NORMAL safety undoes all of it, with no info line needed.
        t.run(POSITION);
        assertFalse(t.<JLabel>find("label.backdrive").isVisible());
        assertTrue(t.<JComboBox<?>>find("combo.feature").isEnabled());
        assertFalse(robotModeListener.isRobotInFreedriveMode());
        assertTrue(robotModeListener.isRobotReady());
    }

    @Test
    void safetyMessagesHideThePanelAndAJointLimitStopPinsIt() throws Exception {
        TestHost t = new TestHost();
        // A plain protective stop closes the panel, while a joint-position-limit stop reopens it
        // pinned, so POSITION and info leave it shown until the next protective stop forces it
        // shut.
        t.run(TEACH, "info", "message SAFETY_MODE PROTECTIVE_STOP");
        assertFalse(t.panelShown());
        t.run("message SAFETY_MODE JOINT_POSITION_LIMIT_PROTECTIVE_STOP");
        assertTrue(t.panelShown());
        t.run(POSITION, "info");
        assertTrue(t.panelShown());
        t.run("message SAFETY_MODE PROTECTIVE_STOP");
        assertFalse(t.panelShown());
    }

    @Test
    void singularityPackagesShowInTheStatusLine() throws Exception {
        TestHost t = new TestHost();
        JToggleButton free = t.find("preset.FREE");
        // PLANE is chosen first so the axes are not all free; clicking FREE later clears the
        // status line.
        t.<JToggleButton>find("preset.PLANE").doClick();
        t.run("package SINGULARITY_INFO 1 5");
        assertEquals("Elbow and Wrist singularity is near", t.status());
        // Level 2 with code 2 gives the in-singularity text and a yellow line border on the FREE
        // button.
        t.run("package SINGULARITY_INFO 2 2");
        assertEquals("Head singularity: the arm cannot move further this way", t.status());
        assertEquals(Color.YELLOW, ((LineBorder) free.getBorder()).getLineColor());

        free.doClick();
        assertNull(t.status());
    }

    @Test
    void jointsNearTheirLimitsWarn() throws Exception {
        TestHost t = new TestHost();
        // The joint margin starts at 2π minus ten degrees, about 6.109, so 6.2 on the sixth joint
        // warns, and a second joint at -6.2 switches to the text for several joints.
        t.run("arm 0 0 0 0 0 6.2");
        assertEquals("Wrist 3 is close to its limit", t.status());
        t.run("arm 0 -6.2 0 0 0 6.2");
        assertEquals("Several joints are close to their limits", t.status());
        t.run("arm 0 0 0 0 0 0");
        assertNull(t.status());
    }

    @Test
    void constrainedFreedriveSendsEachChangeToTheController() throws Exception {
        // The flag is stored, so it is set before TestHost is built and set back to false at the
        // end.
        FreedriveSettings.setLAFEnabled(true);
        TestHost t = new TestHost();
        t.run(TEACH, "info");
        assertTrue(t.<JComponent>find("panel.constrainedControl").isVisible());
        JComboBox<?> features = t.find("combo.feature");
        // The test installation offers Base, Tool and Plane_1, and TCP_1 as the active TCP.
        assertEquals(List.of("Base", "Tool", "Plane_1"), List.of(features.getItemAt(0).toString(), features.getItemAt(1).toString(), features.getItemAt(2).toString()));
        assertNotNull(TestHost.find(t.panel().frame.getContentPane(), c -> c instanceof JLabel label && "TCP_1".equals(label.getText())));

        t.<JToggleButton>find("preset.PLANE").doClick();
        // With the first feature, the PLANE axes are followed by six zeros where a pose goes.
        assertEquals("laf enable 1 1 0 0 0 1 0 0 0 0 0 0", t.lastScript());
        features.setSelectedIndex(2);
        assertEquals("laf enable 1 1 0 0 0 1 0.1 0 0.25 0 0 3.14", t.lastScript());
        features.setSelectedIndex(1);
        // With the Tool feature, tcp replaces the pose; clearing X after PLANE gives 0 1 0 0 0 1
        // and unselects the PLANE button.
        t.<JToggleButton>find("axis.X").doClick();
        assertEquals("laf enable 0 1 0 0 0 1 tcp", t.lastScript());
        assertFalse(t.<JToggleButton>find("preset.PLANE").isSelected());
        // ROTATE rewrites every axis button, so Y is cleared again.
        t.<JToggleButton>find("preset.ROTATE").doClick();
        assertEquals("laf enable 0 0 0 1 1 1 tcp", t.lastScript());
        assertFalse(t.<JToggleButton>find("axis.Y").isSelected());

        // A connected line resends the current selection exactly once.
        int sent = t.scripts.size();
        t.run("connected");
        assertEquals(sent + 1, t.scripts.size());
        assertEquals("laf enable 0 0 0 1 1 1 tcp", t.lastScript());

        // With LAF off, neither a reconnect nor closing and reopening the panel sends a script,
        // and the card is hidden on the next show.
        FreedriveSettings.setLAFEnabled(false);
        t.run("connected", POSITION, "info", TEACH, "info");
        assertEquals(sent + 1, t.scripts.size());
        assertFalse(t.<JComponent>find("panel.constrainedControl").isVisible());
    }

    @Test
    void lafSettingsSwitchStoresTheFlagAndFollowsTheAdminLock() throws Exception {
        // Set before TestHost is built and cleared in finally, so later tests see the switch
        // without the toggle.
        System.setProperty("featuretoggle.systemPassword", "true");
        try {
            TestHost t = new TestHost();
            LAFSettingsView view = (LAFSettingsView) t.host.setupSite.getActionPanels().get(0).panel();
            assertFalse(view.onOffSwitchWithStatus.isEnabled());
            t.run("unlock");
            assertTrue(view.onOffSwitchWithStatus.isEnabled());
            boolean enabled = FreedriveSettings.isLAFEnabled();
            // Changing the switch writes the flag through at once.
            view.onOffSwitchWithStatus.setSelected(!enabled);
            assertEquals(!enabled, FreedriveSettings.isLAFEnabled());
            t.run("lock");
            assertFalse(view.onOffSwitchWithStatus.isEnabled());

            JPasswordField password = TestHost.find(view, JPasswordField.class::isInstance);
            password.setText("secret");
            // Leaving the view empties the password field.
            view.exit();
            assertEquals("", new String(password.getPassword()));
        } finally {
            System.clearProperty("featuretoggle.systemPassword");
        }
    }

    @Test
    void headerLogoOpensTheSplashOnlyWhenEnabled() throws Exception {
        // mocca.properties under the settings.dir folder decides whether the header menu holds the
        // logo.
        Path mocca = Path.of(System.getProperty("settings.dir"), "mocca.properties");
        Files.createDirectories(mocca.getParent());
        Files.writeString(mocca, "showMocca=false");
        assertTrue(new TestHost().host.headerMenu().isEmpty());

        Files.writeString(mocca, "showMocca=true");
        List<JComponent> menu = new TestHost().host.headerMenu();
        assertEquals(1, menu.size());
        JLabel logo = (JLabel) menu.get(0);
        assertSame(ImageResource.mocca(), logo.getIcon());
        // The click is dispatched on the event thread, and the empty invokeAndWait waits for
        // anything it queued before the windows are searched.
        SwingUtilities.invokeAndWait(() -> logo.dispatchEvent(new MouseEvent(logo, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        SwingUtilities.invokeAndWait(() -> { });
        Window splash = Arrays.stream(Window.getWindows()).filter(Window::isVisible)
                .filter(window -> window.getClass().getSimpleName().equals("ImageOverlayFrame")).findFirst().orElseThrow();
        // The test asserts the splash has closed by itself after 5.5 seconds.
        Thread.sleep(5500);
        assertFalse(splash.isVisible());
        // Resets the file to false so later hosts start without the logo.
        Files.writeString(mocca, "showMocca=false");
    }

    @Test
    void singularityElementsShowAtTheirJoints() throws Exception {
        TestHost t = new TestHost();
        // With PLANE chosen, a near-singularity package alone shows no element in this test;
        // elements appear once an arm line arrives.
        t.<JToggleButton>find("preset.PLANE").doClick();
        t.run("package SINGULARITY_INFO 1 1");
        for (VisualizerElement element : t.host.visualizerElements()) {
            assertFalse(t.host.isShown(element));
        }

        // At the zero pose with level 1 and code 1, only the elbow element shows, in the near
        // material, at the asserted position.
        t.run("arm 0 0 0 0 0 0");
        for (VisualizerElement element : t.host.visualizerElements()) {
            boolean elbow = element instanceof ElbowSingularityVisualization;
            assertEquals(elbow, t.host.isShown(element));
            if (elbow) {
                assertSame(SingularityVisualization.NEAR_SINGULARITY_MATERIAL, t.host.shape(element).getAppearance().getMaterial());
                Vector3d position = t.host.position(element);
                assertTrue(position.epsilonEquals(new Vector3d(-0.425, 0, 0.089159), 1e-9), position.toString());
            }
        }

        // Level 2 with code 4 shows exactly the two wrist elements named below, both in the
        // in-singularity material.
        t.run("package SINGULARITY_INFO 2 4");
        Set<String> shown = new HashSet<>();
        for (VisualizerElement element : t.host.visualizerElements()) {
            if (t.host.isShown(element)) {
                shown.add(element.getClass().getSimpleName());
                assertSame(SingularityVisualization.IN_SINGULARITY_MATERIAL, t.host.shape(element).getAppearance().getMaterial());
            }
        }
        assertEquals(Set.of("Wrist1SingularityVisualization", "Wrist3SingularityVisualization"), shown);
    }

    @Test
    void textsComeFromTheBundle() throws Exception {
        // Every @Key method of TextResource must return its bundle entry; methods with a parameter
        // get Elbow, which replaces {joints} in the entry.
        TextResource texts = new TestHost().host.injector.getInstance(TextResource.class);
        ResourceBundle bundle = ResourceBundle.getBundle("i18n/polyscope-freedrive-impl_translation");
        Set<String> keys = new HashSet<>();
        for (Method method : TextResource.class.getMethods()) {
            Key key = method.getAnnotation(Key.class);
            if (key != null) {
                keys.add(key.value());
                Object text = method.getParameterCount() == 0 ? method.invoke(texts) : method.invoke(texts, "Elbow");
                assertEquals(bundle.getString(key.value()).replace("{joints}", "Elbow"), text, key.value());
            }
        }
        assertEquals("Elbow is close to its limit", texts.specificJointLimitWarning("Elbow"));
        // A missing key returns the key wrapped in exclamation marks instead of throwing.
        assertEquals("!missing!", texts.get("missing"));
        assertEquals("Wrist 3", texts.get("Joint_5_name"));
        assertTrue(texts.contains("laf"));
        assertFalse(texts.contains("missing"));
        Set<String> bundleKeys = new HashSet<>();
        texts.getKeys().forEach(bundleKeys::add);
        // The @Key methods and the bundle keys must match both ways, so a new text needs both a
        // method and a bundle entry.
        assertEquals(keys, bundleKeys);
        assertEquals("Freedrive", ((TextResourceImpl) texts).getDefaultLocale().freedrive());
    }

    @Test
    void iconsAreLoadedOnceFromTheIconFolder() throws Exception {
        // Each @Key icon getter must return the same instance on a second call, a non-empty icon,
        // and a resource under /images/icons/ ending with its key.
        for (Method method : ImageResource.class.getMethods()) {
            Key key = method.getAnnotation(Key.class);
            if (key != null) {
                Icon icon = (Icon) method.invoke(null);
                assertSame(icon, method.invoke(null));
                assertTrue(icon.getIconWidth() > 0, key.value());
                assertTrue(ImageResource.asResource(icon).toString().endsWith("/images/icons/" + key.value()));
            }
        }
        // An icon missing from the folder still gives an icon, with no image.
        Method tryGetImage = ImageResource.class.getDeclaredMethod("tryGetImage", String.class);
        tryGetImage.setAccessible(true);
        assertNull(((ImageIcon) tryGetImage.invoke(null, "absent.png")).getImage());
    }
}
