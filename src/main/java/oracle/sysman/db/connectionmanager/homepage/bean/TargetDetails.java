/*
 * Carries a connection manager target's identity, status, start date, ping and availability
 * values, connection counts and property map for display. Properties such as Protocol, Machine,
 * Port and CManOraDir are read from the map to build the network address and the configuration
 * location.
 */
package oracle.sysman.db.connectionmanager.homepage.bean;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

public class TargetDetails {
    private String m_targetName;
    private String m_targetType;
    private int m_status;
    private String m_startDate;
    private int m_tnsPing;
    private int m_availPct;
    private int m_establishedConns;
    private int m_refusedConns;
    private int m_activeConns;
    private Connection m_reposConn;

    /**
     * Starts as an empty map, so before setTargetProps the getters below return nulls and the
     * address text reads HOST=null and PORT=null.
     */
    private Map<String, String> targetProps = new HashMap<String, String>();

    public TargetDetails(String targetName, String targetType, Connection reposConn) {

        m_targetName = targetName;
        m_targetType = targetType;
        m_reposConn = reposConn;
    }

    /**
     * The given map is stored as is, replacing the default one.
     */
    public void setTargetProps(Map<String, String> targetProps) {
        this.targetProps = targetProps;
    }

    public Map<String, String> getTargetProps() {
        return this.targetProps;
    }

    public void setTnsPing(int tnsPing) {
        this.m_tnsPing = tnsPing;
    }

    public int getTnsPing() {
        return this.m_tnsPing;
    }

    public void setStartDate(String startDate) {
        this.m_startDate = startDate;
    }

    public String getStartDate() {
        return this.m_startDate;
    }

    public void setEstablishedConns(int establishedConns) {
        this.m_establishedConns = establishedConns;

    }

    public void setRefusedConns(int refusedConns) {
        this.m_refusedConns = refusedConns;
    }

    public void setActiveConns(int activeConns) {
        this.m_activeConns = activeConns;
    }


    public void setStatus(int status) {
        this.m_status = status;
    }

    public void setAvailPct(int availPct) {
        this.m_availPct = availPct;
    }

    public int getEstablishedConns() {
        return this.m_establishedConns;
    }

    public int getRefusedConns() {
        return this.m_refusedConns;
    }

    public int getActiveConns() {
        return this.m_activeConns;
    }

    public int getStatus() {
        return this.m_status;
    }

    public int getAvailPct() {
        return this.m_availPct;
    }

    /**
     * Builds an address descriptor from the properties, using TCP when Protocol is absent; with
     * Machine h1 and Port 1630 it gives (ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1630)).
     */
    public String getNetAddress() {
        String netAddress =
            String.format("(ADDRESS=(PROTOCOL=%s)(HOST=%s)(PORT=%s))", ((targetProps.get("Protocol") == null) ? "TCP" : targetProps.get("Protocol")), targetProps.get("Machine"),
                          targetProps.get("Port"));
        return netAddress;
    }
    
    /**
     * Returns the CManOraDir property, or null when it is not set.
     */
    public String getCmanOraLoc() {
        return targetProps.get("CManOraDir");
    }

}
