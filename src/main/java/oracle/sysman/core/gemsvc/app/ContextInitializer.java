package oracle.sysman.core.gemsvc.app;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import oracle.sysman.core.common.server.ServerContext;

/**
 * This is for context initialization.
 * 1. Validate the startup mode.
 * 2. Initialize and start the FederationServer instance.
 */
public class ContextInitializer implements ServletContextListener {
    private static ServletContextEvent context = null;

    /**
     * Validation runs before initialize and onStartUp, so a rejected mode stops deployment before
     * any service starts; any failure is rethrown unchecked so the container fails the deploy.
     */
    public void contextInitialized(ServletContextEvent servletContextEvent) {
        context = servletContextEvent;
        try {
            FederationServer.getInstance().validateStartupMode();
            
            FederationServer.getInstance().initialize(new ServerContext(context.getServletContext()));
            FederationServer.getInstance().onStartUp();
        } catch (Exception e) {
            // Throw an application runtime exception to invalidate this deploy.
            throw new RuntimeException(e);
        }

    }

    /**
     * Shutdown is delegated to the singleton; onShutdown returns early if startup never moved the
     * server out of its NULL state.
     */
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        FederationServer.getInstance().onShutdown();
    }
}
