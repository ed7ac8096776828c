/*
 * Adds a Cellsrv status row to an alert's console details. For an event with source info, it takes
 * the related target's name and reads the latest string value of the CellSrv_Status_Metric group
 * for that oracle_exadata entity from GC_METRIC_STR_VALUES. It shows the localized "Running" when
 * that value is "1" and "Stopped" otherwise. Labels and status texts come from the resource bundle
 * for the client locale, and any exception is logged and leaves the list empty.
 */
package oracle.sysman.db.exadata.custmzn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomDetailUI;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.NameValueDisplay;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExadataSoftwareAlertCustDetails extends CustomDetailUI

{

    private Logger            mLogger               = Logger.getLogger(ExadataSoftwareAlertCustDetails.class);
    /**
     * Metric group name spliced into both the outer query and its subquery.
     */
    private static final String statusMetricName = "CellSrv_Status_Metric";

    @Override
    public List<NameValueDisplay> getEventConsoleDetailDisplay(ReadOnlyEvent evt)
    {
        List<NameValueDisplay> allValueDisplays = new ArrayList<NameValueDisplay>();

        try
        {
            NameValueDisplay nameValue = null;
                // With no source info, the list comes back empty.
                if(evt.getSourceInfo() != null){
                    EventSource src = evt.getSourceInfo();
                    TargetInfo tgt = src.getRelatedTargetInfo();
                    String cellName = tgt.getTargetName();
                    // A null status, from no matching row or a failed query, makes
                    // equalsIgnoreCase throw, and the catch then returns the list without a row.
                    String cellSrvStatus = obtainCellSrvStatus(cellName);
                    // Only the text "1", with case ignored and no trimming, counts as running; "0"
                    // or any other value shows as stopped.
                    if(cellSrvStatus.equalsIgnoreCase("1")){
                        cellSrvStatus = getLocalizedString("Running", "STATUS_RUNNING");
                    }
                    else{
                        cellSrvStatus = getLocalizedString("Stopped", "STATUS_STOPPED");
                    }                    
                    nameValue = getPlainTextNameValue(cellSrvStatus, "CELLSRV_STATUS", "Cellsrv Status");
                    allValueDisplays.add(nameValue); 
                }
            }

        catch (Exception e)
        {
            mLogger.severe("Error occured while parsing the message", e);
        }
        return allValueDisplays;
    }

    /**
     * Builds one row: the label is localized from labelId with defaultLabel as fallback, and
     * displayString becomes the link's label with null link arguments.
     */
    private NameValueDisplay getPlainTextNameValue(String displayString, String labelId, String defaultLabel)

    {
        Label label = null;
        NameValueDisplay nameValue = null;
        EventLink link = null;
        {
            String lbl = getLocalizedString(defaultLabel, labelId);
            label = new Label(lbl);
        }

        Label colLbl = new Label(displayString);
        link = new EventLink(colLbl, null, null);
        nameValue = new NameValueDisplay(label, link);

        return nameValue;
    }

    /**
     * A null key returns defaultMsg, and a key missing from the bundle throws to the caller, where
     * the catch in getEventConsoleDetailDisplay handles it.
     */
    private String getLocalizedString(String defaultMsg, String key)

    {
        Locale locale = NLSUtil.getClientLocale();
        String resourceBundleName = "oracle.sysman.db.exadata.ui.rsc.DbExadataUIMsg";
        ResourceBundle resourceBundle = ResourceBundle.getBundle(resourceBundleName, locale);
        if (resourceBundle == null)
        {
            return defaultMsg;
        }
        String localizedMsg = defaultMsg;
        if (key != null)
        {
            localizedMsg = resourceBundle.getString(key);
        }
        return localizedMsg;

    }
    
    /**
     * Returns VALUE for the cell's latest collection time, or null when no row exists or the query
     * fails. The subquery picks MAX(LAST_COLLECTION_TIME) for the same entity and metric group; if
     * several rows share that time, only the first one fetched is kept.
     */
    private String obtainCellSrvStatus (String cellName){
            Connection connection = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            String cellsrvStatus = null;
    
            StringBuilder query = new StringBuilder("SELECT VALUE FROM GC_METRIC_STR_VALUES ")
                                  .append(" WHERE ENTITY_TYPE = 'oracle_exadata' ")
                                  .append(" AND ENTITY_NAME = ? AND METRIC_GROUP_NAME ='" + statusMetricName  + "' ")
                                  .append(" AND LAST_COLLECTION_TIME = ( SELECT MAX(LAST_COLLECTION_TIME) ")
                                  .append("    FROM GC_METRIC_STR_VALUES WHERE ENTITY_TYPE = 'oracle_exadata' ")
                                  .append("     AND ENTITY_NAME = ? AND METRIC_GROUP_NAME = '" + statusMetricName  + "') ");
    
            try {
                connection = EMExecutionContext.getExecutionContext().getConnection();
                ps = connection.prepareStatement(query.toString());
                // Placeholder 1 is the outer ENTITY_NAME and placeholder 2 is the one in the
                // subquery; both take the cell name.
                ps.setString(1, cellName);
                ps.setString(2, cellName);
                rs = ps.executeQuery();      
                if(rs.next()) 
                {
                    cellsrvStatus = rs.getString(1);
                }  
                
            } catch (SQLException ex) {
                // The exception is logged with its details and null is returned.
                mLogger.severe("Failed to get the current cellsrv status.", ex);
            } finally{
                // Closing in finally releases the statement, result set and connection on both the
                // success path and the SQLException path.
                JDBCUtil.close(ps,rs);
                JDBCUtil.close(connection);
            }
            return cellsrvStatus;
    }
}
