package oracle.sysman.core.connector;

import java.sql.ResultSet;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Logic copies the logic in TicketingActionUIBean.java. Refactoring should be done
 * to bring these two back together.
 */
public class TicketingDeviceStatus {

  public Boolean showPreNGConnector;
  private boolean status = false;
  private boolean initialized = false;

  private Logger mLogger = Logger.getLogger(TicketingDeviceStatus.class.getName());

  private void initializeStatus() {
    OracleCallableStatement stmt = null;
    OracleConnection conn = null;
    ResultSet result = null;
    try {
      // Query for any existing ticketing templates
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      String selectClause =
          "select count(*) from mgmt_connector_templates t, mgmt_connector_type ct, mgmt_connector c, " +
          "mgmt_notify_devices d ";
      String whereClause =
          "where t.connector_type_guid = ct.connector_type_guid and " + "c.connector_type_guid = ct.connector_type_guid and " +
          "t.connector_guid = c.connector_guid and ct.category='TicketingConnector' and " +
          "c.status=0 and not(internal_name='getTicket' or internal_name='createTicket') " + "and template_type = 2 " +
          "and d.device_name= t.connector_guid||'$'||t.internal_name ";
      
      // A null flag behaves like true here, but isTicktetingReady never queries while the flag is
      // null.
      if (Boolean.FALSE.equals(isShowPreNGConnector())) {
        whereClause += "and ct.compatibility != '" + "PRE_11.2" + "' ";
      }
      
      // The ORDER BY is not appended to the single count row query. It is kept only to mirror the
      // list query.
      String orderClause = "order by connector_type_name, connector_name, template_name";
      String query = selectClause + whereClause;
      stmt = (OracleCallableStatement)conn.prepareCall(query);
      result = stmt.executeQuery();

      if (result.next()) {
        int count = result.getInt(1);
        if (count > 0)
          status = true;
      }
    } catch (Exception e) {
      mLogger.severe("Error occurred when querying templates.", e);
    } finally {
      JDBCUtil.close(stmt, result);
    }
    
    // Set even after a failure, so a failed query leaves the status false for the life of this
    // object.
    initialized = true;
  }

  /**
   * Returns false until showPreNGConnector has been set. Only the first call after that runs the
   * query; later changes to the flag are not reflected.
   */
  public boolean isTicktetingReady() {
    // Queried only once, after showPreNGConnector has been set
    if ((showPreNGConnector != null) && (!initialized)) {
      initializeStatus();
    }
    return status;
  }
    
  public void setShowPreNGConnector(Boolean showPreNGConnector) {
    this.showPreNGConnector = showPreNGConnector;
  }

  public Boolean isShowPreNGConnector() {
    return showPreNGConnector;
  }
}
