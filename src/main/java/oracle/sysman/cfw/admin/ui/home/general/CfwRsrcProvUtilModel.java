/*
 * Loads the latest utilization values of resource provider targets from the repository into a list
 * of info rows. initializeInfo builds one SQL statement whose target filter depends on
 * rsrcProvItemValue, binds that value only when a single type is chosen, and maps each result row
 * to an info object. The list is rebuilt on every call and read through getMembers. topItemValue
 * is stored here but only read by callers, not by the query.
 */
package oracle.sysman.cfw.admin.ui.home.general;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Resource Provider Instance Utilization details model.
 */
public class CfwRsrcProvUtilModel
{
  /**
   * Replaced by a new empty list at the start of each initializeInfo, so it is not null after that
   * call even when the connection is missing or the query fails.
   */
  List<CfwRsrcProvUtilInfo> members; 

  private static final Logger logger = Logger.getLogger(CfwRsrcProvUtilModel.class);

  private int    topItemValue = CfwAdminUiUtil.TOP5_DEFAULT;
  
  /**
   * Target type to show; "%" (the default) or null selects every type listed in
   * cfw_rsrc_prov_types, and any other value restricts rows to that one target type.
   */
  private String rsrcProvItemValue = "%";

  public void initializeInfo()
  {
    logger.fine("Start CfwRsrcProvUtilModel.initializeInfo");
    members = new ArrayList<CfwRsrcProvUtilInfo>();
    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rs = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Without a connection the method returns with members left empty.
      if (conn == null)
      {
        return;
      }
      // Initialize the info.
      StringBuffer sql = new StringBuffer(" WITH TARGS AS " +
                                          "  (SELECT DT.TARGET_GUID, DT.TARGET_TYPE, " +
                                          "   DT.TARGET_NAME, dt.type_meta_ver " +
                                          "    FROM CFW_RSRC_PROV_INSTS INST, MGMT_TARGETS DT " +
                                          "  WHERE INST.TARGET_GUID=DT.TARGET_GUID AND DT.IS_GROUP=0" +
                                          " ");
		// The filter text and the bind below use the same test, so the single placeholder exists
		// exactly when setString fills it; changing one test without the other breaks the
		// statement.
		if (rsrcProvItemValue != null && !rsrcProvItemValue.equals("%"))
      {
    	  sql.append(" AND DT.TARGET_TYPE = ? ), ");  	  
      }
      else
      {
    	  sql.append("AND DT.TARGET_TYPE in (select target_type from cfw_rsrc_prov_types)), ");
      }
      // RSRC_METRICS keeps metric names in the Cloud class and ResourceProvider category for the
      // matched target types and versions. The final select takes the non-null latest values for
      // those metrics, highest first, and the view model's top-N cut depends on that descending
      // order.
      sql.append(" " +      	  
    		    "   RSRC_METRICS AS " +
                "   (SELECT DISTINCT METRIC_NAME " +
                "    FROM MGMT$METRIC_CATEGORIES M, TARGS T " +
                "    WHERE METRIC_CLASS_NAME ='Cloud' " +
                "    AND METRIC_CATEGORY_NAME='ResourceProvider' " +
                "    AND T.TYPE_META_VER = M.TYPE_VERSION " +
                "    AND T.TARGET_TYPE = M.TARGET_TYPE) " +
                "   SELECT V.METRIC_GROUP_NAME, V.ENTITY_NAME, V.ENTITY_TYPE, " +
                "   V.METRIC_COLUMN_NAME, V.VALUE, " +
                "   V.METRIC_COLUMN_LABEL, V.METRIC_COLUMN_LABEL_NLSID " +
                "   FROM GC_METRIC_VALUES_LATEST V, TARGS T, RSRC_METRICS R " +
                "   WHERE V.METRIC_GROUP_NAME = R.METRIC_NAME " +
                "   AND V.ENTITY_GUID = T.TARGET_GUID " +
                "   AND V.ENTITY_TYPE = T.TARGET_TYPE " +
                "   AND V.ENTITY_NAME = T.TARGET_NAME " +
                "   AND V.VALUE  IS NOT NULL " +
                "   ORDER BY V.VALUE DESC ");
      stmt = conn.prepareStatement(sql.toString());
      if (rsrcProvItemValue != null && !rsrcProvItemValue.equals("%"))
      {
    	  stmt.setString(1, rsrcProvItemValue);     
      }
      rs = stmt.executeQuery();
    
      while (rs.next())
      {
        String metric = rs.getString("METRIC_GROUP_NAME");
        String name = rs.getString("ENTITY_NAME");
        String type = rs.getString("ENTITY_TYPE");
        String col = rs.getString("METRIC_COLUMN_NAME");
        String colDisplay = rs.getString("METRIC_COLUMN_LABEL");
        // The display name is the localized label of the target type, not of the individual
        // target.
        String display = TargetMetricUtil.getLocalizedTargetTypeLabel(type);
        int val = rs.getInt("VALUE");
        members.add(new CfwRsrcProvUtilInfo(name, type, metric, display, val, col, colDisplay));
      }
    }
    catch(Exception e)
    {
      // Failures are logged and not rethrown; members keeps whatever rows were added before the
      // error.
      logger.severe("CfwRsrcProvUtilModel SQL error: ",e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    logger.fine("Done CfwRsrcProvUtilModel.initializeInfo");
  }

  public void setMembers(List<CfwRsrcProvUtilInfo> members)
  {
    this.members = members;
  }

  public List<CfwRsrcProvUtilInfo> getMembers()
  {
    return members;
  }

  public void setTopItemValue(int topItemValue)
  {
    this.topItemValue = topItemValue;
  }

  public int getTopItemValue()
  {
    return topItemValue;
  }

  public void setRsrcProvItemValue(String rsrcProvItemValue)
  {
    this.rsrcProvItemValue = rsrcProvItemValue;
  }

  public String getRsrcProvItemValue()
  {
    return rsrcProvItemValue;
  }

}
