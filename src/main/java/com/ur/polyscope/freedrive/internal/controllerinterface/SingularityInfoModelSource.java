/*
 * Publishes singularity readings as a model source: emit pushes each holder to subscribers of the
 * SingularityStateHolder source, such as SingularityListener.
 */
package com.ur.polyscope.freedrive.internal.controllerinterface;

import com.ur.monitor.ModelSource;
import com.ur.monitor.Source;
import com.ur.polyscope.freedrive.internal.state.SingularityStateHolder;

import javax.inject.Singleton;

@Singleton
@Source(SingularityStateHolder.class)
public class SingularityInfoModelSource extends ModelSource<SingularityStateHolder>{

	public void emit(SingularityStateHolder singularityStateHolder) {
		broadcaster.next(singularityStateHolder);
	}

	
}
