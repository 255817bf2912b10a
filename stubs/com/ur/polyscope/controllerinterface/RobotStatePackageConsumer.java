package com.ur.polyscope.controllerinterface;

import com.ur.monitor.RobotState;
import com.ur.view.constants.comm.RobotStatePackageType;

/**
 * Stands in for the host program's consumer of one robot state package type.
 */
public interface RobotStatePackageConsumer extends PackageConsumer {
    void initialize(RobotState robotState);

    RobotStatePackageType getPackageType();
}
