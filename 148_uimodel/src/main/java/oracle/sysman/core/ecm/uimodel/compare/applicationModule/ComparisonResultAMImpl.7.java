package oracle.sysman.core.ecm.uimodel.compare.applicationModule;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Application module that serves CCS comparison results as plain string rows.
 */
public class ComparisonResultAMImpl extends EMApplicationModuleImpl implements ComparisonResultAM {
    // Logger for this class
    private static final Logger s_log = Logger.getLogger(ComparisonResultAMImpl.class.getName());

    // Loads the CCS comparison result rows for a pair of snapshots, optionally limited to
    // differing attributes or including ignored ones.
    public String[][] getCCSComparisonResultsInfo(
        oracle.jbo.domain.Number compDeltaSnapId, 
        oracle.jbo.domain.Number refCompDeltaSnapId,
        oracle.jbo.domain.Number compDeltaEntryId,
        boolean showDiffsOnly,
        boolean showIgnored
    	) {
    	
      // Stays this shared empty list until a row is read, so a query with no matches, or one that
      // fails before its first row, returns a zero-length array.
      List<String[]> resultsInfo = Collections.emptyList();    
      PreparedStatement statement = null;      
      ResultSet result = null;

      try {
    	// The query covers both styles of CCS data: new style rows carry a CONTAINER_ORDER
    	// attribute, old style rows have none and get a fixed container order of 1.
    	// The combined rows are ordered by container order and by attribute order within it.

      	String ccsCompResTemplate ="WITH dsnameId "
    			+ "AS (\n"
    			+ "SELECT NVL(LEFT_KEY_VALUE, RIGHT_KEY_VALUE) AS DATA_SOURCE_NAME\n"
    			+ "FROM EM_ECM_COMP_DELTA_KEY kds\n"
    			+ "WHERE kds.COMP_DELTA_ENTRY_ID = ? \n"
    			+ "AND kds.KEY_COLUMN_NAME       = 'DATA_SOURCE_NAME'\n"
    			+ "),\n"
    			+"new_style_res AS \n"
    			+"(\n"
    			+"SELECT DISTINCT ak.LEFT_KEY_VALUE AS LEFT_ATTR_KEY,\n"
    			+"  ak.RIGHT_KEY_VALUE              AS RIGHT_ATTR_KEY,\n"
    			+"  ck.LEFT_KEY_VALUE               AS LEFT_CONTAINER_KEY,\n"
    			+"  ck.RIGHT_KEY_VALUE              AS RIGHT_CONTAINER_KEY,\n"
    			+"  v.STATUS                        AS VALUE_COLUMN_STATUS,\n"
    			+"  v.LEFT_ATTR_VALUE               AS LEFT_ATTR_VALUE,\n"
    			+"  v.RIGHT_ATTR_VALUE              AS RIGHT_ATTR_VALUE,\n"
    			+"  to_number(co.LEFT_ATTR_VALUE)   AS LEFT_ATTR_CONTAINER_ORDER,\n"
    			+"  to_number(co.RIGHT_ATTR_VALUE)  AS RIGHT_ATTR_CONTAINER_ORDER,\n"
    			+"  to_number(NVL(co.RIGHT_ATTR_VALUE,co.LEFT_ATTR_VALUE))  AS DU_RIGHT_ATTR_CONTAINER_ORDER,\n"
    			+"  to_number(NVL(ao.LEFT_ATTR_VALUE,ao.RIGHT_ATTR_VALUE))   AS ATTR_ORDER\n"
    			+"FROM EM_ECM_COMP_DELTA_ENTRY e,\n"
    			+"  EM_ECM_COMP_DELTA_KEY ak,\n"
    			+"  EM_ECM_COMP_DELTA_KEY ck,\n"
    			+"  EM_ECM_COMP_DELTA_ATTR v,\n"
    			+"  EM_ECM_COMP_DELTA_ATTR co,\n"
    			+"  EM_ECM_COMP_DELTA_ATTR ao\n"
    			+"WHERE e.COMP_DELTA_SNAP_ID = nvl(?, ?) \n"
    			+"AND e.COLLECTION_TYPE      = 'EM_CCS_PARSED_DATA'\n"
    			+"AND EXISTS\n"
    			+"  (SELECT 1\n"
    			+"  FROM EM_ECM_COMP_DELTA_KEY kpd\n"
    			+"  WHERE e.COMP_DELTA_ENTRY_ID = kpd.COMP_DELTA_ENTRY_ID\n"
    			+"  AND kpd.KEY_COLUMN_NAME     = 'DATA_SOURCE_NAME'\n"
    			+"  AND (kpd.LEFT_KEY_VALUE     =\n"
    			+"    (SELECT DATA_SOURCE_NAME FROM dsnameId\n"
    			+"    )\n"
    			+"  OR kpd.RIGHT_KEY_VALUE =\n"
    			+"    (SELECT DATA_SOURCE_NAME FROM dsnameId\n"
    			+"    ))\n"
    			+"  )\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = ak.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = ck.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = v.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = co.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = ao.COMP_DELTA_ENTRY_ID\n"
    			+"AND ak.KEY_COLUMN_NAME      = 'ATTR'\n"
    			+"AND ck.KEY_COLUMN_NAME      = 'CONTAINER'\n"
    			+"AND v.ATTR_COLUMN_NAME      = 'VALUE'\n"
    			+"AND co.ATTR_COLUMN_NAME     = 'CONTAINER_ORDER'\n"
    			+"AND ao.ATTR_COLUMN_NAME     = 'ATTR_ORDER'\n"
    			+" __CHECK_CONDITION__ "
    			+" ),\n"
    			+"old_style_res AS\n" 
    			+"(\n"
    			+"SELECT DISTINCT ak.LEFT_KEY_VALUE AS LEFT_ATTR_KEY,\n"
    			+"  ak.RIGHT_KEY_VALUE              AS RIGHT_ATTR_KEY,\n"
    			+"  ck.LEFT_KEY_VALUE               AS LEFT_CONTAINER_KEY,\n"
    			+"  ck.RIGHT_KEY_VALUE              AS RIGHT_CONTAINER_KEY,\n"
    			+"  v.STATUS                        AS VALUE_COLUMN_STATUS,\n"
    			+"  v.LEFT_ATTR_VALUE               AS LEFT_ATTR_VALUE,\n"
    			+"  v.RIGHT_ATTR_VALUE              AS RIGHT_ATTR_VALUE,\n"
    			+"  1 \t\t\t\t\t\t\t                AS LEFT_ATTR_CONTAINER_ORDER,\n"
    			+"  1 \t\t\t\t\t\t\t                AS RIGHT_ATTR_CONTAINER_ORDER,\n"
    			+"  1                               AS DU_RIGHT_ATTR_CONTAINER_ORDER,\n"
    			+"  to_number(NVL(ao.LEFT_ATTR_VALUE,ao.RIGHT_ATTR_VALUE))   AS ATTR_ORDER\n"
    			+"FROM EM_ECM_COMP_DELTA_ENTRY e,\n"
    			+"  EM_ECM_COMP_DELTA_KEY ak,\n"
    			+"  EM_ECM_COMP_DELTA_KEY ck,\n"
    			+"  EM_ECM_COMP_DELTA_ATTR v,\n"
    			+"  EM_ECM_COMP_DELTA_ATTR ao\n"
    			+"WHERE e.COMP_DELTA_SNAP_ID = nvl(?,?) \n"
    			+"AND e.COLLECTION_TYPE      = 'EM_CCS_PARSED_DATA'\n"
    			+"AND EXISTS\n"
    			+"  (SELECT 1\n"
    			+"  FROM EM_ECM_COMP_DELTA_KEY kpd\n"
    			+"  WHERE e.COMP_DELTA_ENTRY_ID = kpd.COMP_DELTA_ENTRY_ID\n"
    			+"  AND kpd.KEY_COLUMN_NAME     = 'DATA_SOURCE_NAME'\n"
    			+"  AND (kpd.LEFT_KEY_VALUE     =\n"
    			+"    (SELECT DATA_SOURCE_NAME FROM dsnameId\n"
    			+"    )\n"
    			+"  OR kpd.RIGHT_KEY_VALUE =\n"
    			+"    (SELECT DATA_SOURCE_NAME FROM dsnameId\n"
    			+"    ))\n"
    			+"  )\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = ak.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = ck.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = v.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = ao.COMP_DELTA_ENTRY_ID\n"
    			+"AND ak.KEY_COLUMN_NAME      = 'ATTR'\n"
    			+"AND ck.KEY_COLUMN_NAME      = 'CONTAINER'\n"
    			+"AND v.ATTR_COLUMN_NAME      = 'VALUE'\n"
    			+"AND ao.ATTR_COLUMN_NAME      = 'ATTR_ORDER'\n"
    			+"AND NOT EXISTS ( SELECT 1\n"
    			+"\t\t\t\t FROM\tEM_ECM_COMP_DELTA_ATTR co\n"
    			+"\t\t\t\t WHERE  e.COMP_DELTA_ENTRY_ID   = co.COMP_DELTA_ENTRY_ID AND\n"
    			+"\t\t\t\t\t\tco.ATTR_COLUMN_NAME  = 'CONTAINER_ORDER')\n"
    			+" __CHECK_CONDITION__ "
    			+" )\n"
    			+"SELECT LEFT_ATTR_KEY,RIGHT_ATTR_KEY,LEFT_CONTAINER_KEY,RIGHT_CONTAINER_KEY,VALUE_COLUMN_STATUS,\n"
    			+"       LEFT_ATTR_VALUE,RIGHT_ATTR_VALUE,LEFT_ATTR_CONTAINER_ORDER,RIGHT_ATTR_CONTAINER_ORDER,DU_RIGHT_ATTR_CONTAINER_ORDER,ATTR_ORDER from new_style_res\n"
    	        +"UNION ALL\n"
    			+"SELECT LEFT_ATTR_KEY,RIGHT_ATTR_KEY,LEFT_CONTAINER_KEY,RIGHT_CONTAINER_KEY,VALUE_COLUMN_STATUS,\n"
    			+"       LEFT_ATTR_VALUE,RIGHT_ATTR_VALUE,LEFT_ATTR_CONTAINER_ORDER,RIGHT_ATTR_CONTAINER_ORDER,DU_RIGHT_ATTR_CONTAINER_ORDER,ATTR_ORDER  from old_style_res\n"
    			+"ORDER BY LEFT_ATTR_CONTAINER_ORDER,DU_RIGHT_ATTR_CONTAINER_ORDER,ATTR_ORDER";
    	
      	
        // By default ignored rows are left out; the flags below pick another filter.
        String ccsCompResSQL = ccsCompResTemplate.replaceAll(" __CHECK_CONDITION__ ", " AND v.STATUS <> 'IGNORED'");
        
    	// showDiffsOnly wins when both flags are set. The replacement texts hold no placeholders,
    	// so all three variants keep the same five binds and the indexes below hold for each.
    	// replaceAll reads the marker as a regex; it has no special characters, and the
    	// replacements have no '$' or '\'.
    	if (showDiffsOnly) 		
    		ccsCompResSQL = ccsCompResTemplate.replaceAll(" __CHECK_CONDITION__ ", " AND v.STATUS IN ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY','OUT_OF_RANGE')");
    	
    	else if (showIgnored)
    		ccsCompResSQL = ccsCompResTemplate.replaceAll(" __CHECK_CONDITION__ ", "");
    		
    	statement = getDBTransaction().createPreparedStatement(ccsCompResSQL, -1);
    	// Placeholder 1 feeds the dsnameId subquery: this entry's data source name picks which
    	// entries are compared. compDeltaEntryId and compDeltaSnapId must not be null, since
    	// intValue is called on them directly.
    	statement.setInt(1, compDeltaEntryId.intValue());
    	 
    		// Placeholders 2/3 and 4/5 are the nvl(?, ?) pairs of the new and old style parts. A
    		// given reference snapshot is used, and a typed null makes nvl fall back to
    		// compDeltaSnapId. Both pairs must get the same values, or the two halves of the UNION
    		// ALL read different snapshots.
    		if (refCompDeltaSnapId != null)  {
    			statement.setInt(2, refCompDeltaSnapId.intValue());
    			statement.setInt(4, refCompDeltaSnapId.intValue());
    		}
    		else{
    			statement.setNull(2, java.sql.Types.INTEGER);  
    			statement.setNull(4, java.sql.Types.INTEGER);  
    		}
    	
        statement.setInt(3, compDeltaSnapId.intValue());
        statement.setInt(5, compDeltaSnapId.intValue());

        result = statement.executeQuery();
        if (result.next()) {
          resultsInfo = new ArrayList<String[]>(30);
          do {
            // Only the first seven columns are kept: left and right attribute key, left and right
            // container key, status, and left and right value. The order columns only sort the
            // rows.
            String[] values = new String[7];
            values[0] = result.getString(1);
            values[1] = result.getString(2);
            values[2] = result.getString(3);
            values[3] = result.getString(4);
            values[4] = result.getString(5);
            values[5] = result.getString(6);
            values[6] = result.getString(7);
            resultsInfo.add(values);
          } while (result.next());
        }
 
      }
      catch (SQLException e)
      {
        // A failed query is only logged, at FINER, and the caller still gets the rows read before
        // the failure, possibly none.
        if (s_log.isFinerEnabled()) {
          s_log.finer("Error in meth getCCSComparisonResultsInfo : ", e);
        }
      }
      finally {
        // Runs on success and failure alike, so the statement and cursor are always released.
        JDBCUtil.close(statement, result);
      }
      // Each element is one seven-value row, in container order and then attribute order.
      return resultsInfo.toArray(new String[resultsInfo.size()][7]);

    }
    
}
