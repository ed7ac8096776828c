/*
 * Builds one map per fabric component, keyed by component key, and fills in status, status
 * details, power and temperature for each component. Switches, servers and storage are gathered
 * first by passing one shared map through three lookups. The fabric target's own status then picks
 * the path: when it is 1, metric rows are copied onto matching components; otherwise each
 * component gets fixed unavailable values. Failures are logged and the map built so far is
 * returned.
 */
package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class MWMInfraListRegionData {
    private LoggerWrapper s_log = LoggerWrapper.getLogger(MWMInfraListRegionData.class);

    private Locale m_locale;

    Map<String, Map<String, String>> m_rawData = null;

    public MWMInfraListRegionData(Locale pLocale) {
        m_locale = pLocale;
    }

    /** 
      * Utility Method to return the components of a Fabric Target with their status, power and temperature data
      *   
      * @param conn        the Repository DB connection
      * @param target_name the Fabric Target Name
      * @param target_type the Fabric Target Type
      * @param rb          Message Resource Bundle
      * 
      * @return Map<String, Map> map of targets containing all target metric information
      */
    public Map<String, Map> getTargetData(Connection conn, String target_name, String target_type, ResourceBundle rb) throws SQLException {
        List<MWMTargetMetric> metrics = null;
        Map<String, Map> fabricTargets = new HashMap<String, Map>();
        try {
            // Each lookup is handed the map and returns it, so the three calls add up to one
            // result; the status overlay below must come after all three or some components would
            // miss it.
            fabricTargets = MWMUtil.getFabricSwitches(target_name, target_type, conn, fabricTargets);
            fabricTargets = MWMUtil.getFabricServers(target_name, target_type, conn, fabricTargets);
            fabricTargets = MWMUtil.getFabricStorages(target_name, target_type, conn, fabricTargets);

            int fabricTargetStatus = MWMUtil.getTargetStatus(target_name, target_type, conn);
            // 1 means the fabric target is up
            if (1 == fabricTargetStatus) {
                //now populate all the metrics and power utilization, temperature data
                List<String> metricName = new ArrayList<String>();
                List<String> metricColumnName = new ArrayList<String>();
                metricName.add("FabricComponentStatus");
                metricName.add("FabricComponentPower");
                metricName.add("FabricComponentTemp");

                metricColumnName.add("fabric_status_gear_type");
                metricColumnName.add("fabric_status_status");
                metricColumnName.add("fabric_status_detail");
                metricColumnName.add("fabric_status_reachable");
                metricColumnName.add("fabric_status_powered");
                metricColumnName.add("fabric_power_actual");
                metricColumnName.add("fabric_temp_inlet");
                // Each returned row carries a column name, a component key and a string value; the
                // two lists narrow the query to three metrics and seven columns.
                metrics = MWMUtil.getMetricsForTarget(target_name, target_type, metricName, metricColumnName, conn);
                for (MWMTargetMetric row : metrics) {
                    String column = row.getMetricColumnName();
                    String key = row.getMetricKeyValue();
                    String stringValue = row.getMetricValue();
                    // Rows whose key matches no gathered component are dropped, so metrics never
                    // add new entries.
                    Map fabricTarget = fabricTargets.get(key);
                    if (fabricTarget != null) {
                        // Only four columns are copied; rows for gear type, reachable and powered
                        // pass through without changing the map. If one key yields several rows
                        // for the same column, the last one wins.
                        if ("fabric_status_status".equals(column))
                            fabricTarget.put("STATUS", stringValue);
                        else if ("fabric_status_detail".equals(column))
                            fabricTarget.put("STATUS_DETAILS", stringValue);
                        else if ("fabric_power_actual".equals(column))
                            fabricTarget.put("POWER", stringValue);
                        else if ("fabric_temp_inlet".equals(column))
                            fabricTarget.put("TEMP", stringValue);
                    }
                }
            } else {
                // Fabric Target is not up so all other metrics data unavailable 
                //now set all unavailable data values
                String unavailableMsg = rb.getString("UNAVAILABLE");
                // STATUS_DETAILS gets the bundle key itself, not its text, because
                // MWMInfraListRegionInfo translates that field with rb.getString; POWER and TEMP
                // are shown as stored, so they get the already translated message.
                Iterator<String> keys = fabricTargets.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Map fabricTarget = fabricTargets.get(key);                  
                    fabricTarget.put("STATUS", String.valueOf(6));
                    fabricTarget.put("STATUS_DETAILS", "UNAVAILABLE");
                    fabricTarget.put("POWER", unavailableMsg);
                    fabricTarget.put("TEMP", unavailableMsg);                    
                } 
            } 
        } catch (Exception ex) {
            // Nothing is rethrown: a failure partway returns the components gathered so far, some
            // possibly without STATUS, POWER or TEMP entries.
            s_log.error("Exception in fetching Fabric Data: " + ex.getMessage(), ex);
        }
        return fabricTargets;       
    }
}
