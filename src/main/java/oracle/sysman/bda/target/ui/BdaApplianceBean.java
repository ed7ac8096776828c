/*
 * Gathers a hardware status summary for one rack-level target: availability up/down counts per
 * kind of member component, incident counts and, for oracle_bda targets, a version string. All of
 * this is done by isHardwareOverview, which writes the results into instance fields that the
 * getters then read. setTargetName and setTargetType must be called first, because every query
 * binds m_targetName and the first query's member filter depends on m_targetType. Within one call
 * the first query assigns the switch and host counts and the two later queries add to them, so the
 * order of the queries matters. getOptions builds a request-parameter fragment from the same name
 * and type.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Bean to collect icon details of Big Data Appliance target
 */
public class BdaApplianceBean {
    /**
     * Defaults to one rack and is changed only through setRacks; isHardwareOverview neither reads
     * nor writes it.
     */
    private int m_racks = 1;
    /**
     * The four incident counts are overwritten from the incident cursor, and when the cursor has
     * several rows the last row wins.
     */
    private int m_incident_fatalCount;

    private int m_incident_criticalCount;

    private int m_incident_warningCount;

    private int m_incident_escalatedCount;

    /**
     * Each up/down pair counts member targets whose current availability status is 1 (up) or any
     * other value (down), as summed by the DECODE expressions in isHardwareOverview.
     */
    private int m_pdu_up;

    private int m_pdu_down;

    private int m_host_up;

    private int m_host_down;

    private int m_ilom_up;

    private int m_ilom_down;

    private int m_ib_switch_up;

    private int m_ib_switch_down;

    private int m_ethernet_switch_up;

    private int m_ethernet_switch_down;

    /**
     * Both must be set before isHardwareOverview runs; a null type sends the first query down the
     * SI rack branch.
     */
    private String m_targetName, m_targetType;

    /**
     * Filled only for oracle_bda targets, from the MammothVersion target property; it is left
     * unchanged when no property row exists.
     */
    private String m_version;

    /**
     * Loaded once per bean for the execution context's locale and used here only for the N_A
     * fallback text.
     */
    ResourceBundle msgBundle;

    private static final Logger s_log = Logger.getLogger(BdaApplianceBean.class);

    public static final String UI_MSG_BUNDLE =
        "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
    public static final String ORACLE_BDA = "oracle_bda";

    /**
	 * Constructor initializes the message bundle.
	 */
    public BdaApplianceBean() {
        // Needs an active EMExecutionContext; the same context later supplies the database
        // connection.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        msgBundle =
                ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    }

    /**
     * Runs four SQL statements and one PL/SQL call on the context connection and fills the count
     * and version fields. It returns true whenever it completes; otherwise it logs and throws
     * EMApplicationException. The finally block closes every statement and result set.
     */
    public boolean isHardwareOverview() {
        // Stays empty when the first query returns no rows, and that empty value is what the
        // incident count call receives.
        String targetGuid = "";
        PreparedStatement stmt = null;
        PreparedStatement stmt2 = null;
        PreparedStatement stmt3 = null;
        PreparedStatement stmt4 = null;
        ResultSet rs = null, rs1 = null, rs2 = null, rs3 = null, rs4 = null;
        Connection conn = null;

        OracleCallableStatement instmt = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // DECODE turns status 1 into an up and any other status into a down, summed per group;
            // for example, member statuses 1, 1 and 0 give STATUS_UP 2 and STATUS_DOWN 1.
            StringBuilder queryBuilder =
                new StringBuilder("select SUM(DECODE(mca.current_status, 1, 0,1)) STATUS_DOWN, ")
                    .append("SUM(DECODE(mca.current_status, 1, 1, 0)) STATUS_UP, ");
            queryBuilder.append("dest.target_type, src.target_guid ")
                        .append("from mgmt_targets src, gc_assoc_instances i, mgmt_targets dest, mgmt_current_availability mca ")
                        .append("where i.source_me_guid=src.target_guid ").append("and src.target_name=? ");
            // oracle_bda racks take ILOM, host, Cisco switch, InfiniBand switch and PDU members;
            // any other type is filtered as an oracle_si_rack with server map and PDU members.
            if(ORACLE_BDA.equals(m_targetType)) {
            queryBuilder.append("and src.target_type='oracle_bda' ")
                        .append("and dest.target_type in ('oracle_exa_ilom', 'host', 'oracle_exa_cisco_switch',")
                        .append("'oracle_ibswitch', 'oracle_exa_pdu') ");
            }
            else {
                queryBuilder.append("and src.target_type='oracle_si_rack' ")
                .append("and dest.target_type in ('oracle_si_server_map', 'oracle_si_pdu') ");
            }
           // Groups by destination type, so each member kind yields one row, with the rack guid
           // carried in the fourth column.
           queryBuilder.append("and i.assoc_type='app_composite_contains' ")
                        .append("and mca.target_guid=dest.target_guid ")
                        .append("and dest.target_guid=i.dest_me_guid ") 
                        .append("group by dest.target_type, src.target_guid ");
            String query =
                queryBuilder.toString();
            stmt = conn.prepareStatement(query);
            stmt.setString(1, m_targetName);
            rs =
                    stmt.executeQuery();
            while (rs.next()) {
                String target_type = rs.getString(3);
                int up, down;
                // The sums are read as strings and parsed; a non-numeric or null value would throw
                // and end up in the catch block.
                up = Integer.parseInt(rs.getString(2));
                down = Integer.parseInt(rs.getString(1));
                // Every row repeats the source rack guid, so the value from the last row is used
                // for the incident lookup.
                targetGuid = rs.getString(4);
                // ILOM members and SI server maps share the ILOM counts, and every other
                // recognised type has its own pair; unlisted types are ignored.
                if (!target_type.equals("oracle_exa_ilom") && !target_type.equals("oracle_si_server_map")) {
                    if (target_type.equals("host")) {
                        m_host_up = up;
                        m_host_down = down;
                    } else if (target_type.equals("oracle_exa_cisco_switch")) {
                        m_ethernet_switch_up = up;
                        m_ethernet_switch_down = down;
                    } else if (target_type.equals("oracle_ibswitch") || target_type.equals("oracle_si_netswitch")) {
                        m_ib_switch_up = up;
                        m_ib_switch_down = down;
                    } else if (target_type.equals("oracle_exa_pdu") || target_type.equals("oracle_si_pdu")) {
                        m_pdu_up = up;
                        m_pdu_down = down;
                    }
                } else {
                    m_ilom_up = up;
                    m_ilom_down = down;
                }
            }
            // Query to collect the status of network switches of SI rack.
            StringBuilder swQueryBuilder =
                new StringBuilder("select SUM(DECODE(mca.current_status, 1, 0,1)) STATUS_DOWN, ")
                    .append("SUM(DECODE(mca.current_status, 1, 1, 0)) STATUS_UP, ");
            // Counts network switches of an SI rack, grouped by the ARCH value from the switch
            // configuration view, which is matched to each switch by target name. It runs whatever
            // m_targetType is, but its filter requires an oracle_si_rack source.
            swQueryBuilder.append("swconfig.ARCH, dest.target_type, src.target_guid ")
                          .append("from mgmt_targets src, gc_assoc_instances i, mgmt_targets dest, ")
                          .append("mgmt_current_availability mca, MGMT$SI_SWITCH_CONFIG swconfig ")
                          .append("where i.source_me_guid=src.target_guid ").append("and src.target_name=? ")
                          .append("and src.target_type='oracle_si_rack' ")
                          .append("and i.assoc_type='app_composite_contains' ")
                          .append("and dest.target_type='oracle_si_netswitch' ")
                          .append("and dest.target_guid=i.dest_me_guid ")
                          .append("and mca.target_guid=dest.target_guid ")
                          .append("and swconfig.CM_TARGET_TYPE='oracle_si_netswitch' ")
                          .append("and swconfig.CM_TARGET_NAME=dest.target_name ")
                          .append("group by swconfig.ARCH, dest.target_type, src.target_guid ");
            String switchquery = swQueryBuilder.toString();
            stmt3 = conn.prepareStatement(switchquery);
            stmt3.setString(1, m_targetName);
            rs3 = stmt3.executeQuery();
            while (rs3.next()) {
                String switch_type = rs3.getString(3);
                int up, down;
                up = Integer.parseInt(rs3.getString(2));
                down = Integer.parseInt(rs3.getString(1));
                // InfiniBand rows add to the IB counts and Ethernet rows add to the Ethernet
                // counts, on top of any values the first query assigned; other ARCH values are
                // skipped.
                if(switch_type.equals("InfiniBand")) {
                    m_ib_switch_up += up;
                    m_ib_switch_down += down;
                } else if (switch_type.equals("Ethernet")) {
                    m_ethernet_switch_up += up;
                    m_ethernet_switch_down += down;
                }
            }
            // Query to collect the status of servers of SI rack.
            StringBuilder hostQueryBuilder =
                new StringBuilder("select SUM(DECODE(mca.current_status, 1, 0,1)) STATUS_DOWN, ")
                    .append("SUM(DECODE(mca.current_status, 1, 1, 0)) STATUS_UP, ");
            // Follows two associations, rack to server map through app_composite_contains and then
            // server map to its hosted_by target, and takes availability from that hosted target
            // (dest2).
            hostQueryBuilder.append("dest2.target_type, src.target_guid ")
                            .append("from mgmt_targets src, gc_assoc_instances i, mgmt_targets dest, mgmt_targets dest2, ")
                            .append("gc_assoc_instances i2, mgmt_current_availability mca ")
                            .append("where i.source_me_guid=src.target_guid ").append("and src.target_name=? ")
                            .append("and src.target_type='oracle_si_rack' ")
                            .append("and dest.target_type='oracle_si_server_map' ")
                            .append("and i.assoc_type='app_composite_contains' ")
                            .append("and dest.target_guid=i.dest_me_guid ").append("and i2.assoc_type='hosted_by' ")
                            .append("and i2.source_me_guid=dest.target_guid ")
                            .append("and dest2.target_guid=i2.dest_me_guid ")
                            .append("and mca.target_guid=dest2.target_guid ")
                            .append("group by dest2.target_type, src.target_guid ");
           String hostquery = hostQueryBuilder.toString();            
            stmt4 = conn.prepareStatement(hostquery);  
            stmt4.setString(1, m_targetName);
            rs4 = stmt4.executeQuery();
            while (rs4.next()) {
                String target_type = rs4.getString(3);
                int up, down;
                up = Integer.parseInt(rs4.getString(2));
                down = Integer.parseInt(rs4.getString(1));
                // Only hosted targets of type host are counted, and they are added to the host
                // counts from the first query.
                if(target_type.equals("host")) {
                    m_host_up += up;
                    m_host_down += down;
                }
                    }
            
            // The incident function takes a guid array, so the single rack guid is wrapped in a
            // one-element array.
            String[] guidArray = { targetGuid };
            query = "BEGIN ? :=GC$EVENTS_ACCESS_MANAGER.GET_TARGET_INCIDENT_COUNTS(?); end;";
            instmt = (OracleCallableStatement) conn.prepareCall(query);
            //bind the return parameter
            instmt.registerOutParameter(1, -10);
            instmt.setARRAY(2,
                            JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", guidArray));
            //execute the statement
            instmt.execute();
            rs1 = instmt.getCursor(1);
            // Columns are located by name, so their order in the cursor does not matter; a missing
            // column makes findColumn throw.
            int fatal_countIdx = rs1.findColumn("fatal_count");
            int critical_countIdx = rs1.findColumn("critical_count");
            int warning_countIdx = rs1.findColumn("warning_count");
            int escalated_countIdx = rs1.findColumn("escalated_count");
            while (rs1.next()) {
                m_incident_fatalCount = rs1.getInt(fatal_countIdx);
                m_incident_criticalCount = rs1.getInt(critical_countIdx);
                m_incident_warningCount = rs1.getInt(warning_countIdx);
                m_incident_escalatedCount = rs1.getInt(escalated_countIdx);
            }
            // Only oracle_bda targets have a version lookup; for SI racks m_version keeps whatever
            // value it already had.
            if(ORACLE_BDA.equals(m_targetType)) {
            query =
                    "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_bda' and property_name = 'MammothVersion'";
            stmt2 = conn.prepareStatement(query);
            stmt2.setString(1, m_targetName);
            rs2 =
                    stmt2.executeQuery();
            while (rs2.next()) {
                m_version = rs2.getString(1);
                // A row with a null property value is shown as the localized N_A text instead of
                // null.
                if (m_version == null) {
                    m_version = msgBundle.getString("N_A");
                }
            }
            }

                      
            
        } catch (Exception e) {
            // Any failure, including a parse error or a null type column, is logged and rethrown,
            // with the exception message used as both the summary and the detail.
            s_log.log(Level.SEVERE, e.getMessage(), e);
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                             new LocalizedMessage(e.getMessage()), e);


        } finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(instmt, rs1);
            JDBCUtil.close(stmt2, rs2);
            JDBCUtil.close(stmt3, rs3);
            JDBCUtil.close(stmt4, rs4);
        }
        return true;
    }

    public void setRacks(int m_racks) {
        this.m_racks = m_racks;
    }

    public int getRacks() {
        return m_racks;
    }

    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setIncident_fatalCount(int m_incident_fatalCount) {
        this.m_incident_fatalCount = m_incident_fatalCount;
    }

    public int getIncident_fatalCount() {
        return m_incident_fatalCount;
    }

    public void setIncident_criticalCount(int m_incident_criticalCount) {
        this.m_incident_criticalCount = m_incident_criticalCount;
    }

    public int getIncident_criticalCount() {
        return m_incident_criticalCount;
    }

    public void setIncident_warningCount(int m_incident_warningCount) {
        this.m_incident_warningCount = m_incident_warningCount;
    }

    public int getIncident_warningCount() {
        return m_incident_warningCount;
    }

    public void setIncident_escalatedCount(int m_incident_escalatedCount) {
        this.m_incident_escalatedCount = m_incident_escalatedCount;
    }

    public int getIncident_escalatedCount() {
        return m_incident_escalatedCount;
    }

    public void setPdu_up(int m_pdu_up) {
        this.m_pdu_up = m_pdu_up;
    }

    public int getPdu_up() {
        return m_pdu_up;
    }

    public void setPdu_down(int m_pdu_down) {
        this.m_pdu_down = m_pdu_down;
    }

    public int getPdu_down() {
        return m_pdu_down;
    }

    public void setHost_up(int m_host_up) {
        this.m_host_up = m_host_up;
    }

    public int getHost_up() {
        return m_host_up;
    }

    public void setHost_down(int m_host_down) {
        this.m_host_down = m_host_down;
    }

    public int getHost_down() {
        return m_host_down;
    }

    public void setIlom_up(int m_ilom_up) {
        this.m_ilom_up = m_ilom_up;
    }

    public int getIlom_up() {
        return m_ilom_up;
    }

    public void setIlom_down(int m_ilom_down) {
        this.m_ilom_down = m_ilom_down;
    }

    public int getIlom_down() {
        return m_ilom_down;
    }

    public void setIb_switch_up(int m_ib_switch_up) {
        this.m_ib_switch_up = m_ib_switch_up;
    }

    public int getIb_switch_up() {
        return m_ib_switch_up;
    }

    public void setIb_switch_down(int m_ib_switch_down) {
        this.m_ib_switch_down = m_ib_switch_down;
    }

    public int getIb_switch_down() {
        return m_ib_switch_down;
    }

    public void setEthernet_switch_up(int m_ethernet_switch_up) {
        this.m_ethernet_switch_up = m_ethernet_switch_up;
    }

    public int getEthernet_switch_up() {
        return m_ethernet_switch_up;
    }

    public void setEthernet_switch_down(int m_ethernet_switch_down) {
        this.m_ethernet_switch_down = m_ethernet_switch_down;
    }

    public int getEthernet_switch_down() {
        return m_ethernet_switch_down;
    }


    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setVersion(String m_version) {
        this.m_version = m_version;
    }

    public String getVersion() {
        return m_version;
    }
    
    /**
     * Appends type before target; for example, type oracle_bda and name rack1 give
     * "&type=oracle_bda&target=rack1", and a null field appears as the text null.
     */
    public String getOptions() {
        return (new StringBuilder("&type=").append(m_targetType).append("&target=").append(m_targetName)).toString();
    }


}
