package oracle.sysman.emai.model.sca.soainfra.core.bridge;

import java.util.ArrayList;

/**
 * Helper class used to fetch metrics / statistics pertaining to RFID Devices.
 * 
 */
public class RFIDMetrics {

    private RFIDMetricsHelper m_helper = null;
    private RFIDHomeModel m_rfidModel = null;

    /**
     * Constructor, takes an instance of the RFID Home Model.
     * 
     * @param a_rfidModel
     *            - instance of the RFIDHomeModel
     */
    public RFIDMetrics(RFIDHomeModel a_rfidModel) {
        // Keeps the model so each query runs against its target name and type.
        m_rfidModel = a_rfidModel;
    }

    /**
     * Get the RFID Events and Errors.
     * 
     * @return Collection of Events and Errors metrics.
     */
    public ArrayList<Object[]> getEventsAndErrors() {
        // The helper is created lazily and shared by all four getters. Every call queries the
        // metrics again, so results are not cached.
        if (m_helper == null) {
            m_helper = new RFIDMetricsHelper();
        }
        return m_helper.getEventsAndErrors(m_rfidModel);
    }

    /**
     * Get the Event processing time.
     * 
     * @return List of Event processing times.
     */
    public ArrayList<Object[]> getEventProcessingTime() {
        if (m_helper == null) {
            m_helper = new RFIDMetricsHelper();
        }
        return m_helper.getEventProcessingTime(m_rfidModel);
    }

    /**
     * Get the top 5 active (i.e., throughput) devices.
     * 
     * @return List of the top 5 active devices.
     */
    public ArrayList<RFIDDevice> getTop5ActiveDevices() {
        if (m_helper == null) {
            m_helper = new RFIDMetricsHelper();
        }
        return m_helper.getTop5ActiveDevices(m_rfidModel);
    }

    /**
     * Get the server status across the managed SOA servers.
     * 
     * @return Server status.
     */
    public ArrayList<Object[]> getServerStatus() {
        if (m_helper == null) {
            m_helper = new RFIDMetricsHelper();
        }
        return m_helper.getServerStatus(m_rfidModel);
    }

}
