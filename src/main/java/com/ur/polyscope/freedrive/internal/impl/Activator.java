/*
 * OSGi bundle activator that publishes one ServiceBinderImpl as a ServicesBinder service on start.
 * On stop, it disposes the binder's event subscriptions and then withdraws the service.
 */
package com.ur.polyscope.freedrive.internal.impl;

import com.ur.injection.ServicesBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {
    @SuppressWarnings("rawtypes")
	private ServiceRegistration registration;

    private ServiceBinderImpl serviceBinder = new ServiceBinderImpl();

    @Override
    public void start(BundleContext context) throws Exception {
        registration = context.registerService(ServicesBinder.class.getName(), serviceBinder, null);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    	// The registration field is set only in start, so stop relies on start having run first.
    	serviceBinder.unsubscribe();
        registration.unregister();
    }
}
