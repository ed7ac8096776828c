package oracle.sysman.connector.tt.intg.console;

import java.sql.Connection;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.common.data.Utilities;
import oracle.sysman.connector.registry.api.ConnectorTypeRegistration;
import oracle.sysman.connector.ui.ConnectorMsg;
import oracle.sysman.connector.ui.tt.ManualTicketURLGenerator;
import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.nav.DynamicLink;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Controls the rendering of the related link to integration Framework
 */
public final class RenderTicketLinkCondition implements Condition {

    /**
     * Created once in the constructor; its text is refreshed each time the condition passes.
     */
    private DynamicLink link = null;

    /**
     * The page type is handed to the URL generator, so each condition produces links for one page
     * only.
     */
    public RenderTicketLinkCondition(String pageType) {
    	link = new DynamicLink(new ManualTicketURLGenerator(pageType));
    }
         
    public DynamicLink getLink() {
        return link;
    }

    /**
     * Sets a property on the link
     * @param propertyName name of the link property
     * @param property value of the link property
     */
    public void setProperty(String propertyName, String property) {
        // Passed straight to the underlying link, so any property the link accepts can be set
        // here.
        link.setProperty(propertyName, property);
    }

    /**
     * Controls the rendering of the related link to integration Framework
     * @see oracle.sysman.emSDK.intg.Condition#isSatisified(javax.servlet.ServletContext, javax.servlet.ServletRequest, java.lang.String, java.util.Map)
     */
    @Override
    public boolean isSatisified(ServletContext context, ServletRequest request,
    							String pageType, Map properties) {

    	// Every failure path below returns false, which hides the link rather than raising an
    	// error on the page.
    	ConnectorId connectorId = null;
        // The bundle follows the request's locale; this cast requires an HTTP request.
        ResourceBundle rb = NLSUtil.getBundle(ConnectorMsg.class.getName(), (HttpServletRequest)request);

    	// Check that a connector id is available
    	try { 
    		// Any exception while looking up the connector id is treated the same as having no id.
    		connectorId = Utilities.getConnectorId();
    	} catch (Exception e) {
    		return false;
    	}

        if (connectorId == null) {
            return false;
        }
        
        Connection conn = null;
        try {
            // Check that we've been configured
            ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
            // A connection is needed only to ask whether this connector instance has been
            // configured.
            conn = connFactory.getConnection();
            if(!ConnectorTypeRegistration.isConnectorConfigured(connectorId.getInstanceId(), conn)) {
                // if not configured don't display the related link
                return false;
            }
        } catch(Exception e) {
            return false;
        }
        finally {
            // Close failures are printed and otherwise ignored, so they never change the result.
            try { conn.close(); } catch(Exception e) { e.printStackTrace(); }
        }

        // The text is set only once every check has passed, just before the link is shown.
        link.setText(rb.getString("CREATE_VIEW_TICKET"));

        return true;
    }
}
