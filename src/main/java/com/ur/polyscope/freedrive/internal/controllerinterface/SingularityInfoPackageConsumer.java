/*
 * Decodes the controller's singularity-info robot-state package into a SingularityStateHolder and
 * emits it through SingularityInfoModelSource. The package is read as two unsigned bytes, level
 * then type.
 */
package com.ur.polyscope.freedrive.internal.controllerinterface;

import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.PackageConsumer;
import com.ur.polyscope.controllerinterface.RobotStatePackageConsumer;
import com.ur.polyscope.freedrive.internal.state.SingularityStateHolder;
import com.ur.view.constants.comm.RobotStatePackageType;

import java.io.DataInput;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SingularityInfoPackageConsumer implements RobotStatePackageConsumer {

	private static final RobotStatePackageType type = RobotStatePackageType.SINGULARITY_INFO;
	private final SingularityInfoModelSource modelSource;

	@Inject
	public SingularityInfoPackageConsumer(SingularityInfoModelSource modelSource) {
		this.modelSource = modelSource;
	}

	/**
	 * The package's fixed length, covering the two one-byte fields read in consume.
	 */
	static final int SIZE_IN_BYTES = PackageConsumer.NumberOf.bytes(2);

	@Override
	public int consume(DataInput stream, int messageSizeInBytes) throws IOException {
		// A shorter message is rejected before any byte is read, so the stream is left untouched.
		if (messageSizeInBytes < SIZE_IN_BYTES) {
			throw new IndexOutOfBoundsException(String.format("Consuming MoveSense data from controller: message size in bytes to be consumed: %d, required: %d.",
					messageSizeInBytes, SIZE_IN_BYTES));
		}

		// Masking with 0xFF turns the signed byte into 0 to 255; a raw byte of -1 becomes 255.
		int singularityLevel = stream.readByte() & 0xFF;
		int singularityType = stream.readByte() & 0xFF;
		SingularityStateHolder singularityStateHolder = new SingularityStateHolder(singularityLevel, singularityType);
		modelSource.emit(singularityStateHolder);
		// Reports SIZE_IN_BYTES, whatever messageSizeInBytes says. Bytes beyond the two are not
		// read here.
		return SIZE_IN_BYTES;
	}

	/**
	 * Nothing is taken from the robot state; this consumer keeps no state besides the source it
	 * emits to.
	 */
	@Override
	public void initialize(RobotState robotState) {
	}

	@Override
	public RobotStatePackageType getPackageType() {
		return type;
	}
	

}
