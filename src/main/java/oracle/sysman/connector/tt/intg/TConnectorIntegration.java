/*
 * Registers the ticket connector's related links and link factory with the servlet context
 * returned by ConnectorIntegration.getContext(). Callers obtain the single shared object through
 * getInstance() and then call init(). If either registration step throws, the exception is
 * rethrown unchanged, with an extra log line first when that context was null.
 */
package oracle.sysman.connector.tt.intg;

import javax.servlet.ServletContext;

import oracle.sysman.connector.common.intg.ConnectorIntegration;
import oracle.sysman.connector.tt.intg.console.RelatedLinks;
import oracle.sysman.connector.ui.tt.TConnectorLinkFactory;

/**
 * Entry point to integration mechanism for Ticket Connector
 */

public final class TConnectorIntegration {
    private static TConnectorIntegration intgSingleton = null;
    private TConnectorIntegration() {
    }

    /**
     * Initialise bits of EM integration required by connector - related links, link factory
     */
    public void init() throws Exception {
        ServletContext contxt = ConnectorIntegration.getContext();
        
        try {
            RelatedLinks.registerRelatedLinks(contxt);
            TConnectorLinkFactory lFactory = new TConnectorLinkFactory();
            TConnectorLinkFactory.registerLinkFactory(lFactory, contxt);            
        } catch (Exception e) {
            // The null context is only reported after a registration step has already failed; init
            // does not check for it before starting.
            if (contxt == null) {
            	ConnectorIntegration.s_logger.error("Failed to retrieve connector context");
            }
            // Rethrowing the same exception lets the caller handle the original failure after the
            // log line.
            throw e;
        }
    }

    public static TConnectorIntegration getInstance() {
        if (intgSingleton == null) {
            intgSingleton = new TConnectorIntegration();
        }
        
        return intgSingleton;
    }
}
