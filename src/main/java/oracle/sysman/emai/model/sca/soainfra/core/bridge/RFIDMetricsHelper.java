package oracle.sysman.emai.model.sca.soainfra.core.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;

/**
 * Utility to fetch events, errors, and published metrics.
 * 
 */
public class RFIDMetricsHelper {

    /**
     * Gets the rows of data for events received and published
     *            on RFID servers.
     * 
     * @return List made up of the following information;
     *                Date 
     *                Activity Type ("Events Received" or "Events Published")
     *                Value (count)
     */
    public ArrayList<Object[]> getEventsAndErrors(RFIDHomeModel a_model) {
        // Null is returned if the query throws before the list exists. An empty list means the
        // query returned no rows.
        ArrayList<Object[]> relRows = null;
        try {
            System.out.println("RFIDMetricsHelper : Target name: " + a_model.getTargetName() + " Target type: "
                               + a_model.getTargetType());
            String[] metricCols =
            { "eventsIn.count", "eventsOut.count" };
            String[] metricKeyCols =
            { "Name", "Parent" };
            String[] stringMetricColNames =
            { "Name" };

            System.out.println("RFIDMetricsHelper : Getting getEventsAndErrors... ");
            // Key value selects the bridge row named "rfidBridge".
            String[] metricKeyColVals =
            { "rfidBridge" };
            List<Map<String, Object>> opsMetrics =
                MetricUtil.getMetrics(a_model, a_model.getTargetType() + ":RFIDEventBridge", metricCols,
                                      stringMetricColNames, metricKeyCols, metricKeyColVals);
            System.out.println("Got the getEventsAndErrors = " + opsMetrics);
            relRows = new ArrayList<Object[]>();
            // Iterate over each metric...
            for (Map<String, Object> opsMetric : opsMetrics) {
                // Both rows from one metric row share this timestamp, so a chart groups them as
                // one point in time.
                java.util.Date now = new java.util.Date();
                Float eventsIn = (Float)opsMetric.get("eventsIn.count");
                Float eventsOut = (Float)opsMetric.get("eventsOut.count");
                // Each metric row yields two output rows, e.g. 3 source rows give 6 rows, received
                // before published.
                relRows.add(new Object[]
                { now, "Events Received", eventsIn });
                relRows.add(new Object[]
                { now, "Events Published", eventsOut });
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // A failure partway through returns the rows added so far.
        return relRows;
    }

    /**
     * Gets the rows of data for event processing times of the RFID Event Bridge
     * @return a list made up of
     *                 Date
     *                 Label ("Average (msecs)", "Max (msecs)" or "Min (msecs)")
     *                 Event Processing Time (msecs)
     * 
     */
    public ArrayList<Object[]> getEventProcessingTime(RFIDHomeModel a_model) {
        ArrayList<Object[]> relRows = null;
        try {
            System.out.println("RFIDMetricsHelper : Target name: " + a_model.getTargetName() + " Target type: "
                               + a_model.getTargetType());

            String[] metricCols =
            { "eventsProcess.avg", "eventsProcess.maxTime", "eventsProcess.minTime" };
            String[] metricKeyCols =
            { "Name", "Parent" };
            String[] stringMetricColNames =
            { "Name" };

            System.out.println("RFIDMetricsHelper : Getting getEventProcessingTime... ");
            String[] metricKeyColVals =
            { "rfidBridge" };
            List<Map<String, Object>> opsMetrics =
                MetricUtil.getMetrics(a_model, a_model.getTargetType() + ":RFIDEventBridge", metricCols,
                                      stringMetricColNames, metricKeyCols, metricKeyColVals);
            System.out.println("Got the getEventProcessingTime = " + opsMetrics);
            relRows = new ArrayList<Object[]>();

            // Iterate over each metric...
            for (Map<String, Object> opsMetric : opsMetrics) {
                // The three rows from one metric row share this timestamp, so one source row gives
                // 3 output rows in the order average, max, min.
                java.util.Date now = new java.util.Date();
                Float max = (Float)opsMetric.get("eventsProcess.maxTime");
                Float min = (Float)opsMetric.get("eventsProcess.minTime");
                Float average = (Float)opsMetric.get("eventsProcess.avg");
                relRows.add(new Object[]
                { now, "Average (msecs)", average });
                relRows.add(new Object[]
                { now, "Max (msecs)", max });
                relRows.add(new Object[]
                { now, "Min (msecs)", min });
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return relRows;
    }

    /**
     * Get the metrics associated with the top 5 Active RFID devices.
     * 
     * @return a list of the the following:
     *                 Server Name 
     *                 Device Name 
     *                 Device Status 
     *                 Events Received 
     *                 Events Published 
     *                 Avg. Processing Time
     */
    public ArrayList<RFIDDevice> getTop5ActiveDevices(RFIDHomeModel a_model) {
        ArrayList<RFIDDevice> relRows = null;
        try {
            System.out.println("RFIDMetricsHelper : Target name: " + a_model.getTargetName() + " Target type: "
                               + a_model.getTargetType());
            String[] metricCols =
            { "eventsIn.count", "eventsOut.count", "eventsProcess.active", "eventsProcess.avg" };
            String[] metricKeyCols =
            { "Name", "Parent", "status.value" };
            String[] stringMetricColNames =
            { "Name" };

            System.out.println("RFIDMetricsHelper : Getting getTop5ActiveDevices... ");
            // A single empty key value is passed, unlike the "rfidBridge" filter used above.
            String[] metricKeyColVals =
            { "" };
            List<Map<String, Object>> opsMetrics =
                MetricUtil.getMetrics(a_model, a_model.getTargetType() + ":Top5Active_RFIDDevices", metricCols,
                                      stringMetricColNames, metricKeyCols, metricKeyColVals);
            System.out.println("Got the getTop5ActiveDevices = " + opsMetrics);
            relRows = new ArrayList<RFIDDevice>();

            // Iterate over each metric...
            for (Map<String, Object> opsMetric : opsMetrics) {
                // Parent is expected to hold at least two '/' separated segments. Without a '/',
                // substring(0, -1) throws, and the catch returns null instead of a partial list.
                String parent = (String)opsMetric.get("Parent");
                // Drops the last path segment, then takes the segment before it. For example
                // "a/srv1/x" becomes "a/srv1", giving server name "srv1".
                parent = parent.substring(0, parent.lastIndexOf("/"));
                String serverName = parent.substring(parent.lastIndexOf("/") + 1);
                String deviceName = (String)opsMetric.get("Name");
                String status = (String)opsMetric.get("status.value");
                Float eventsReceived = (Float)opsMetric.get("eventsIn.count");
                Float eventsPublished = (Float)opsMetric.get("eventsOut.count");
                Float averageProcessingTime = (Float)opsMetric.get("eventsProcess.avg");

                RFIDDevice device = new RFIDDevice();
                device.setServerName(serverName);
                device.setDeviceName(deviceName);
                device.setStatus(status);
                // A missing Float value fails when unboxed here and ends the loop through the
                // catch.
                device.setEventsReceived(eventsReceived);
                device.setEventsPublished(eventsPublished);
                device.setAverageProcessingTime(averageProcessingTime);
                relRows.add(device);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            relRows = null;
        }
        return relRows;
    }


    /**
     * Gets the server status across all SOA servers for the provided model.
     * 
     * @return the server status across all servers on which the RFID Bridge is
     *         configured. The resulting list will contain the following:
     *                 Server Name 
     *                 Server Status 
     */
    public ArrayList<Object[]> getServerStatus(RFIDHomeModel a_model) {
        ArrayList<Object[]> relRows = null;
        try {
            System.out.println("RFIDMetricsHelper : Target name: " + a_model.getTargetName() + " Target type: "
                               + a_model.getTargetType());
            // No numeric columns are requested. Only the name and status keys are read.
            String[] metricCols =
            { };
            String[] metricKeyCols =
            { "Name", "Parent", "status.value" };
            String[] stringMetricColNames =
            { "Name" };

            System.out.println("RFIDMetricsHelper : Getting getServerStatus... ");
            String[] metricKeyColVals =
            { "" };
            List<Map<String, Object>> opsMetrics =
                MetricUtil.getMetrics(a_model, a_model.getTargetType() + ":RFIDEventBridge_Server", metricCols,
                                      stringMetricColNames, metricKeyCols, metricKeyColVals);
            System.out.println("Got the getServerStatus = " + opsMetrics);
            relRows = new ArrayList<Object[]>();

            // Iterate over each metric...
            for (Map<String, Object> opsMetric : opsMetrics) {
                // The timestamp is not put into the row. Each row holds only the server name and
                // status.
                java.util.Date now = new java.util.Date();
                String serverName = (String)opsMetric.get("Name");
                String status = (String)opsMetric.get("status.value");
                relRows.add(new Object[]
                { serverName, status });
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return relRows;
    }
}
