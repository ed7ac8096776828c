/*
 * Stores the servlet context handed to init in a static field, then starts the connector
 * integration returned by TConnectorIntegration.getInstance. Any exception from that start is only
 * logged. getContext hands the stored context to other code.
 */
package oracle.sysman.connector.common.intg;

import javax.servlet.ServletContext;

import oracle.sysman.connector.tt.intg.TConnectorIntegration;
import oracle.sysman.emSDK.intg.Integration;

import org.apache.log4j.Category;

public class ConnectorIntegration extends Integration
{
  /**
   * Static, so all instances share one value: a later init replaces it, and getContext returns
   * null until init has run.
   */
  protected static ServletContext context;
 
  public static final Category s_logger = Category.getInstance("oracle.sysman.connector.common.intg");

  // Constructor
  public ConnectorIntegration() {
  }

  public void init(ServletContext sc) {

    // save servlet context
    context = sc;

    // initialize the connector integration; failures are only logged
    TConnectorIntegration tcIntg = TConnectorIntegration.getInstance();
    try {
      tcIntg.init();
    } catch (Exception e) {
      s_logger.error(e);
    }
  }

  // Get servlet context
  public static ServletContext getContext() {
    return context;
  }
}
