package host;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.react.Recipe;
import com.ur.lang.resources.LocaleProvider;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageListener;
import com.ur.monitor.RobotState;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.RobotMode;
import com.ur.polyscope.controllerinterface.AdditionalInfo;
import com.ur.polyscope.controllerinterface.ControllerConnectionListener;
import com.ur.polyscope.controllerinterface.RobotStatePackageConsumer;
import com.ur.polyscope.controllerinterface.ScriptSender;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.polyscope.freedrive.internal.impl.Activator;
import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.polyscope.robot.configuration.joint.JointPositionRangeProvider;
import com.ur.polyscope.robot.configuration.kinematics.DHParameters;
import com.ur.polyscope.robot.configuration.visualization.SingularityVisualizationConfiguration;
import com.ur.polyscope.robot.configuration.visualization.SingularityVisualizationProvider;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.tcp.SelectedTCPSettings;
import com.ur.polyscope.visualizer.element.VisualizerElement;
import com.ur.swing.CardPanel;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.platform.SetupSite;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.comm.RobotStatePackageType;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.runtime.ControlMode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Vector3d;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Stands in for the teach-pendant GUI program that loads the freedrive bundle, and for the robot
 * controller behind it. It starts an OSGi framework and the bundle's Activator, binds and loads
 * the bundle's ServicesBinder beside the host's own bindings, opens the host window, and then
 * delivers the controller updates typed on standard input, one command a line (see README).
 */
public class HostStandIn {

    /**
     * A six-joint arm (metres, radians), published at start.
     */
    public static final DHParameters DH_PARAMETERS = new DHParameters(new double[6],
            new double[]{0, -0.425, -0.39225, 0, 0, 0},
            new double[]{0.089159, 0, 0, 0.10915, 0.09465, 0.0823},
            new double[]{Math.PI / 2, 0, 0, Math.PI / 2, -Math.PI / 2, 0});

    public final Recipe<RobotMode> robotModes = new Recipe<>();
    public final Recipe<AdditionalInfo> additionalInfos = new Recipe<>();
    public final Recipe<Arm> arms = new Recipe<>();
    public final Recipe<DHParameters> dhParameters = new Recipe<>();
    public final EventManager eventManager = new EventManager();
    public final AdminLock adminLock = new AdminLock();
    public final SetupSite setupSite = new SetupSite();
    public final Injector injector;

    private final Map<VisualizerElement, Node> visualizerNodes = new LinkedHashMap<>();
    private final Set<RobotStatePackageConsumer> packageConsumers;
    private final Set<VisualizerElement> visibleElements = new HashSet<>();

    public HostStandIn(ServicesBinder bundle, ScriptSender controller) {
        SpatialFeature base = new SpatialFeature("Base", new Pose(0, 0, 0, 0, 0, 0));
        // The installation is built here with three fixed features and a fixed TCP name, whereas
        // the real host uses the installation loaded on the robot.
        RobotInstallationSite.Installation installation = new RobotInstallationSite.Installation(List.of(base,
                new SpatialFeature("Tool", new Pose(0, 0, 0, 0, 0, 0)),
                new SpatialFeature("Plane_1", new Pose(0.1, 0, 0.25, 0, 0, 3.14))));
        installation.addComponent(SelectedTCPSettings.class, new SelectedTCPSettings("TCP_1"));
        double[] minimum = new double[6];
        double[] maximum = new double[6];
        Arrays.fill(minimum, -2 * Math.PI);
        Arrays.fill(maximum, 2 * Math.PI);

        injector = Guice.createInjector(binder -> {
            binder.bind(new TypeLiteral<Recipe<RobotMode>>() {}).annotatedWith(Source.class).toInstance(robotModes);
            binder.bind(new TypeLiteral<Recipe<AdditionalInfo>>() {}).annotatedWith(Source.class).toInstance(additionalInfos);
            binder.bind(new TypeLiteral<Recipe<Arm>>() {}).annotatedWith(Source.class).toInstance(arms);
            binder.bind(new TypeLiteral<Recipe<DHParameters>>() {}).annotatedWith(Source.class).toInstance(dhParameters);
            binder.bind(EventManager.class).toInstance(eventManager);
            binder.bind(RobotInstallationSite.class).toInstance(new RobotInstallationSite(installation));
            binder.bind(FeatureModel.class).toInstance(() -> base);
            binder.bind(JointPositionRangeProvider.class).toInstance(new JointPositionRangeProvider(minimum, maximum));
            binder.bind(SingularityVisualizationProvider.class).toInstance(new SingularityVisualizationProvider(
                    new SingularityVisualizationConfiguration(0.05f, 0.3f, 1.5f, 0.25f, new Vector3d(), new Vector3d(0, 0, 0.1), new Vector3d())));
            binder.bind(SetupSite.class).toInstance(setupSite);
            binder.bind(AdminLock.class).toInstance(adminLock);
            binder.bind(LocaleProvider.class).toInstance(() -> Locale.ENGLISH);
            binder.bind(ScriptSender.class).toInstance(controller);
            Multibinder.newSetBinder(binder, MenuExtension.class);
            bundle.bind(new Binder(binder));
        });
        bundle.load(new Builder(injector));

        dhParameters.next(DH_PARAMETERS);
        for (VisualizerElement element : injector.getInstance(Key.get(new TypeLiteral<Set<VisualizerElement>>() {}))) {
            visualizerNodes.put(element, element.getElementNode());
        }
        packageConsumers = injector.getInstance(Key.get(new TypeLiteral<Set<RobotStatePackageConsumer>>() {}));
        packageConsumers.forEach(consumer -> consumer.initialize(new RobotState()));
    }

    public Set<VisualizerElement> visualizerElements() {
        return visualizerNodes.keySet();
    }

    /**
     * The header menu: the bundles' contributions in the order of their positions.
     */
    public List<JComponent> headerMenu() {
        return injector.getInstance(Key.get(new TypeLiteral<Set<MenuExtension>>() {})).stream()
                .map(MenuExtension::create)
                .sorted(Comparator.comparingInt(MenuExtension.MenuContribution::getPosition))
                .map(contribution -> ((MenuExtension.ComponentMenuContribution) contribution).getComponent())
                .toList();
    }

    /**
     * Runs one typed command on the Swing thread, then updates the 3D elements. What fails is
     * printed, and the host goes on.
     */
    public void command(String line) throws InterruptedException, InvocationTargetException {
        SwingUtilities.invokeAndWait(() -> {
            try {
                deliver(line.trim().split("\\s+"));
            } catch (Exception e) {
                System.out.println("'" + line.trim() + "' failed: " + e);
            }
            updateVisualizers();
        });
    }

    private void deliver(String[] words) throws IOException {
        switch (words[0]) {
            case "mode" -> robotModes.next(new RobotMode(com.ur.view.constants.dev.RobotMode.valueOf(words[1]),
                    SafetyMode.valueOf(words[2]), ControlMode.valueOf(words[3]), Boolean.parseBoolean(words[4])));
            case "info" -> additionalInfos.next(new AdditionalInfo());
            case "arm" -> arms.next(new Arm(new JointPositionVector(
                    Arrays.stream(words, 1, 7).mapToDouble(Double::parseDouble).toArray())));
            case "package" -> {
                RobotStatePackageType type = RobotStatePackageType.valueOf(words[1]);
                byte[] bytes = new byte[words.length - 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(words[i + 2]);
                }
                for (RobotStatePackageConsumer consumer : packageConsumers) {
                    if (consumer.getPackageType() == type) {
                        consumer.consume(new DataInputStream(new ByteArrayInputStream(bytes)), bytes.length);
                    }
                }
            }
            case "message" -> {
                RobotMessage message = new RobotMessage(RobotMessageType.valueOf(words[1]), ErrorCode.valueOf(words[2]));
                eventManager.getListeners(RobotMessageListener.class).forEach(listener -> listener.handleRobotMessage(message));
            }
            case "connected" -> EventNotificationService.getListeners(ControllerConnectionListener.class)
                    .forEach(ControllerConnectionListener::controllerConnected);
            case "lock" -> adminLock.lock();
            case "unlock" -> adminLock.unlock();
            default -> System.out.println("unknown command: " + words[0]);
        }
    }

    /**
     * The stand-in renders nothing: it prints each element whose visibility changed, with the
     * position of its joint frame.
     */
    private void updateVisualizers() {
        visualizerNodes.keySet().forEach(element -> {
            element.update();
            boolean visible = isShown(element);
            if (visible ? visibleElements.add(element) : visibleElements.remove(element)) {
                Vector3d position = position(element);
                System.out.printf("%s %s at (%.3f, %.3f, %.3f)%n", element.getClass().getSimpleName(),
                        visible ? "visible" : "hidden", position.x, position.y, position.z);
            }
        });
    }

    /**
     * The first shape of the element's node, null before the element has built one.
     */
    public Shape3D shape(VisualizerElement element) {
        return find(visualizerNodes.get(element), Shape3D.class);
    }

    public boolean isShown(VisualizerElement element) {
        Shape3D shape = shape(element);
        return shape != null && shape.getAppearance().getRenderingAttributes().getVisible();
    }

    /**
     * Where the element is placed: the origin of its joint frame, in the base frame.
     */
    public Vector3d position(VisualizerElement element) {
        Transform3D transform = new Transform3D();
        find(visualizerNodes.get(element), TransformGroup.class).getTransform(transform);
        Vector3d position = new Vector3d();
        transform.get(position);
        return position;
    }

    private static <T> T find(Node node, Class<T> type) {
        if (type.isInstance(node)) {
            return type.cast(node);
        }
        if (node instanceof Group group) {
            for (int i = 0; i < group.numChildren(); i++) {
                T found = find(group.getChild(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The host window: the header menu and the setup screens. A screen's exit is called when it is
     * left.
     */
    private void openWindow() {
        JPanel header = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        headerMenu().forEach(header::add);
        JTabbedPane setup = new JTabbedPane();
        setup.addTab("Home", new JLabel("Type commands on standard input (see README)."));
        setupSite.getActionPanels().forEach(actionPanel -> setup.addTab(actionPanel.title(), actionPanel.panel()));
        setup.addChangeListener(new ChangeListener() {
            private Component shown = setup.getSelectedComponent();

            @Override
            public void stateChanged(ChangeEvent e) {
                if (shown instanceof CardPanel cardPanel) {
                    cardPanel.exit();
                }
                shown = setup.getSelectedComponent();
            }
        });
        JFrame frame = new JFrame("Host stand-in");
        frame.add(header, BorderLayout.NORTH);
        frame.add(setup, BorderLayout.CENTER);
        frame.setSize(800, 500);
        frame.setVisible(true);
    }

    public static void main(String[] args) throws Exception {
        Framework framework = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString()));
        framework.start();
        BundleContext context = framework.getBundleContext();
        Activator activator = new Activator();
        activator.start(context);
        ServicesBinder bundle = (ServicesBinder) context.getService(context.getServiceReference(ServicesBinder.class.getName()));
        HostStandIn[] host = new HostStandIn[1];
        SwingUtilities.invokeAndWait(() -> {
            // The controller here only prints each script it is sent and runs nothing, whereas the
            // real controller executes the scripts it receives.
            host[0] = new HostStandIn(bundle, script -> System.out.print("controller <- " + script));
            host[0].openWindow();
        });
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            if (!line.isBlank()) {
                host[0].command(line);
            }
        }
        activator.stop(context);
        framework.stop();
        framework.waitForStop(0);
        System.exit(0);
    }
}
