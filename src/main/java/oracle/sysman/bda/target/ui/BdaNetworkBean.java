package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class BdaNetworkBean
{

    /**
     * m_incidentFatalCount BDA SI Rack
     */
    private int           m_incidentFatalCount       = 0;

    /**
     * m_incidentCriticalCount BDA SI Rack
     */
    private int           m_incidentCriticalCount    = 0;

    /**
     * m_incidentWarningCount BDA SI Rack
     */
    private int           m_incidentWarningCount     = 0;

    /**
     * m_incidentEscalatedCount BDA SI Rack
     */
    private int           m_incidentEscalatedCount   = 0;

    /**
     * m_pduUp BDA SI Rack
     */
    private int           m_pduUp                    = 0;

    /**
     * m_pduDown BDA SI Rack
     */
    private int           m_pduDown                  = 0;

    /**
     * m_hostUp BDA SI Rack
     */
    private int           m_hostUp                   = 0;

    /**
     * m_hostDown BDA SI Rack
     */
    private int           m_hostDown                 = 0;

    /**
     * m_ilomUp BDA SI Rack
     */
    private int           m_ilomUp                   = 0;

    /**
     * m_ilomDown BDA SI Rack
     */
    private int           m_ilomDown                 = 0;

    /**
     * m_ibSwitchUp BDA SI Rack
     */
    private int           m_ibSwitchUp               = 0;

    /**
     * m_ibSwitchDown BDA SI Rack
     */
    private int           m_ibSwitchDown             = 0;

    /**
     * m_ethernetSwitchUp BDA SI Rack
     */
    private int           m_ethernetSwitchUp         = 0;

    /**
     * m_ethernetSwitchDown BDA SI Rack
     */
    private int           m_ethernetSwitchDown       = 0;

    /**
     * m_racks BDA SI Rack
     */
    private int           m_racks                    = 0;

    /**
     * m_targetName BDA cluster
     */
    private String        m_targetName;

    /**
     * m_targetType BDA cluster
     */
    private String        m_targetType;

    private boolean       m_nonSIBdaRackFound        = false;

    /**
     * m_bdas BDA SI Rack
     */
    private List<BdaApplianceBean> m_bdas;

    ResourceBundle        msgBundle;

    public static final String UI_MSG_BUNDLE     = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";

    private static final Logger s_log            = Logger.getLogger(BdaNetworkBean.class);

    /**
     * Constructor for objects of class BdaNetworkBean
     */
    public BdaNetworkBean()
    {
        // The message bundle is resolved once, from the locale of the execution context at
        // construction time.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    }

    /**
     * Loads the SI racks contained in the BDA cluster and sums up their incident and component counts
     * 
     * @return always true once the data is loaded
     */
    public boolean isBdaNetworkOverviewReady()
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try
        {
            // The connection comes from the execution context and is not closed in the finally
            // block; only the statement and result set are closed.
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // Every count and the rack list are cleared before the query runs, so calling this
            // method again replaces the previous totals instead of adding to them. This also
            // clears m_nonSIBdaRackFound, so call isBdaNonSIRackPresent after this method, not
            // before.
            resetAll();

            StringBuilder siRacksQuery = new StringBuilder();
            siRacksQuery = siRacksQuery.append("select dest.target_name, dest.target_type ")
                    .append("from mgmt_targets src, gc_assoc_instances i, mgmt_targets dest ")
                    .append("where i.source_me_guid=src.target_guid and ").append("src.target_name=? and ")
                    .append("src.target_type='oracle_bda_cluster' and ").append("i.assoc_type='app_composite_contains' and ")
                    .append("dest.target_type='oracle_si_rack' and ").append("dest.target_guid=i.dest_me_guid ");
            stmt = conn.prepareStatement(siRacksQuery.toString());
            // The cluster is matched by name only, through the bound parameter. m_targetType is
            // never used in either query, and setTargetName must be called before either load
            // method.
            stmt.setString(1, m_targetName);
            rs = stmt.executeQuery();

            // If the cluster has no SI racks, the loop never runs and every total stays 0 from
            // resetAll, so isBdaSIRackAvailable returns false.
            while (rs.next())
            {
                String rack_target_name = rs.getString(1);
                String rack_target_type = rs.getString(2);
                BdaApplianceBean bdaRack = new BdaApplianceBean();
                bdaRack.setTargetName(rack_target_name);
                bdaRack.setTargetType(rack_target_type);
                // The rack's own counts are read straight after this call, so it must run before
                // the getters below. If it is removed, every rack contributes whatever its getters
                // return before loading.
                bdaRack.isHardwareOverview();
                m_bdas.add(bdaRack);

                // Totals are plain sums across the SI racks. For example, two racks with 3 and 1
                // fatal incidents give m_incidentFatalCount 4, and m_racks 2.
                m_racks++;
                m_incidentFatalCount += bdaRack.getIncident_fatalCount();
                m_incidentCriticalCount += bdaRack.getIncident_criticalCount();
                m_incidentWarningCount += bdaRack.getIncident_warningCount();
                m_incidentEscalatedCount += bdaRack.getIncident_escalatedCount();
                m_pduUp += bdaRack.getPdu_up();
                m_pduDown += bdaRack.getPdu_down();
                m_hostUp += bdaRack.getHost_up();
                m_hostDown += bdaRack.getHost_down();
                m_ilomUp += bdaRack.getIlom_up();
                m_ilomDown += bdaRack.getIlom_down();
                m_ibSwitchUp += bdaRack.getIb_switch_up();
                m_ibSwitchDown += bdaRack.getIb_switch_down();
                m_ethernetSwitchUp += bdaRack.getEthernet_switch_up();
                m_ethernetSwitchDown += bdaRack.getEthernet_switch_down();
            }
        }
        catch (Exception e)
        {
            s_log.log(Level.SEVERE, e.getMessage(), e);
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        // Reaching this line means the load finished without an exception, so the return value
        // carries no information about whether any racks were found.
        return true;
    }

    /**
     * Checks whether the BDA cluster contains any non-SI BDA rack
     * 
     * @return true if a non-SI BDA rack is found, else false
     */
    public boolean isBdaNonSIRackPresent()
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // The flag is cleared first so that a cluster with no matching rows returns false and
            // not a value left over from an earlier call.
            m_nonSIBdaRackFound = false;

            StringBuilder siRacksQuery = new StringBuilder();
            siRacksQuery = siRacksQuery.append("select dest.target_name, dest.target_type ")
                    .append("from mgmt_targets src, gc_assoc_instances i, mgmt_targets dest ")
                    .append("where i.source_me_guid=src.target_guid and ").append("src.target_name=? and ")
                    .append("src.target_type='oracle_bda_cluster' and ").append("i.assoc_type='cluster_contains' and ")
                    .append("dest.target_type='oracle_bda' and ").append("dest.target_guid=i.dest_me_guid ");
            stmt = conn.prepareStatement(siRacksQuery.toString());
            stmt.setString(1, m_targetName);
            rs = stmt.executeQuery();
            // One row is enough to set the flag, so the remaining rows are never read.
            if (rs.next())
            {
                m_nonSIBdaRackFound = true;
            }
        }
        catch (Exception e)
        {
            s_log.log(Level.SEVERE, e.getMessage(), e);
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return m_nonSIBdaRackFound;
    }

    private void resetAll()
    {
        // The list is only created here, so getBdas returns null until isBdaNetworkOverviewReady
        // has run at least once.
        m_bdas                = new ArrayList<BdaApplianceBean>();
        m_incidentFatalCount = 0;
        m_incidentCriticalCount = 0;
        m_incidentWarningCount = 0;
        m_incidentEscalatedCount = 0;
        m_pduUp = 0;
        m_pduDown = 0;
        m_hostUp = 0;
        m_hostDown = 0;
        m_ilomUp = 0;
        m_ilomDown = 0;
        m_ibSwitchUp = 0;
        m_ibSwitchDown = 0;
        m_ethernetSwitchUp = 0;
        m_ethernetSwitchDown = 0;
        m_racks = 0;
        m_nonSIBdaRackFound = false;
    }
    
    /**
     * @return Returns true if at least one SI rack was loaded.
     */
    public boolean isBdaSIRackAvailable()
    {
        // This reflects only the last run of isBdaNetworkOverviewReady, or a value passed to
        // setRacks.
        return m_racks > 0;
    }

    /**
     * @return Returns the m_nonSIBdaRackFound.
     */
    public boolean isNonSIBdaRackFound()
    {
        return m_nonSIBdaRackFound;
    }

    /**
     * @return Returns the m_incidentFatalCount.
     */
    public int getIncidentFatalCount()
    {
        return m_incidentFatalCount;
    }

    /**
     * @return Returns the m_incidentCriticalCount.
     */
    public int getIncidentCriticalCount()
    {
        return m_incidentCriticalCount;
    }

    /**
     * @return Returns the m_incidentWarningCount.
     */
    public int getIncidentWarningCount()
    {
        return m_incidentWarningCount;
    }

    /**
     * @return Returns the m_incidentEscalatedCount.
     */
    public int getIncidentEscalatedCount()
    {
        return m_incidentEscalatedCount;
    }

    /**
     * @return Returns the m_pduUp.
     */
    public int getPduUp()
    {
        return m_pduUp;
    }

    /**
     * @return Returns the m_pduDown.
     */
    public int getPduDown()
    {
        return m_pduDown;
    }

    /**
     * @return Returns the m_hostUp.
     */
    public int getHostUp()
    {
        return m_hostUp;
    }

    /**
     * @return Returns the m_hostDown.
     */
    public int getHostDown()
    {
        return m_hostDown;
    }

    /**
     * @return Returns the m_ilomUp.
     */
    public int getIlomUp()
    {
        return m_ilomUp;
    }

    /**
     * @return Returns the m_ilomDown.
     */
    public int getIlomDown()
    {
        return m_ilomDown;
    }

    /**
     * @return Returns the m_ibSwitchUp.
     */
    public int getIbSwitchUp()
    {
        return m_ibSwitchUp;
    }

    /**
     * @return Returns the m_ibSwitchDown.
     */
    public int getIbSwitchDown()
    {
        return m_ibSwitchDown;
    }

    /**
     * @return Returns the m_ethernetSwitchUp.
     */
    public int getEthernetSwitchUp()
    {
        return m_ethernetSwitchUp;
    }

    /**
     * @return Returns the m_ethernetSwitchDown.
     */
    public int getEthernetSwitchDown()
    {
        return m_ethernetSwitchDown;
    }

    /**
     * @param m_racks The m_racks to set.
     */
    public void setRacks(int m_racks)
    {
        this.m_racks = m_racks;
    }

    /**
     * @return Returns the m_racks.
     */
    public int getRacks()
    {
        return m_racks;
    }

    /**
     * @param m_targetName The m_targetName to set.
     */
    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    /**
     * @return Returns the m_targetName.
     */
    public String getTargetName()
    {
        return m_targetName;
    }

    /**
     * @param m_targetType The m_targetType to set.
     */
    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    /**
     * @return Returns the m_targetType.
     */
    public String getTargetType()
    {
        return m_targetType;
    }

    /**
     * @return Returns the m_bdas.
     */
    public List<BdaApplianceBean> getBdas()
    {
        return m_bdas;
    }

    
}
