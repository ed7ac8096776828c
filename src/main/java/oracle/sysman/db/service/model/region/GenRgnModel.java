/*
 * Fills a service target's general region from the repository. initializeData takes a connection
 * from the security context and builds a TargetDetails for the inherited target name and type with
 * the client locale. It copies availability and incident counts into plain fields.
 * initRsrcConsGrpDet then reads consumer group rows over the same connection before it is closed.
 * The copied values are not transient, so they survive serialization; the connection, the inner
 * objects and the group list do not.
 */
package oracle.sysman.db.service.model.region;

import static oracle.sysman.db.service.model.DbServiceTargetConstants.SUCCESS_STATUS;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.service.model.TargetDetails;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * General region model for a service target: availability, incident counts and resource consumer
 * groups.
 */
public class GenRgnModel extends DbServiceAbstractRegionModel implements Serializable {
  private static Logger s_log = Logger.getLogger(GenRgnModel.class);
  private String m_dbVersion = null;
  private String m_serviceName = null;
  
  private String m_statusTime = "";
  /**
   * Starts as the unknown-availability code, which stays if initializeData fails before the status
   * is read.
   */
  private int    m_status = AvailState.AVAIL_UNKNOWN.getStatusCode();
  private int    m_availPct = 0;
  private int    m_criticalCount = 0;
  private int    m_fatalCount = 0;
  private int    m_warningCount = 0;
  private int    m_escalatedCount = 0;

  /**
   * Set only inside initializeData and closed at its end, so it is open only during that call.
   */
  private transient Connection m_reposConn = null;
  
  /**
   * Needed only while initializeData copies their values into the fields above; the getters read
   * those fields, not these objects.
   */
  private transient TargetDetails.Availability m_avail = null;
  private transient TargetDetails.Incidents m_inci = null;

  /**
   * Each entry is a two-element array: group name, then status.
   */
  private transient List<Object[]> m_rsrcConsGrpList;
  /**
   * Joining on the current snapshot of this snapshot type limits the rows to the latest collected
   * consumer groups. The first bind is the target name, the second the target type.
   */
  public static final String RSRC_CONS_GRP_SQL =
                    "SELECT rcecm.NAME,rcecm.STATUS "
                    + "FROM DB_SERVICE_RSRC_CNSGRP_ECM rcecm, "
                    + "MGMT$ECM_CURRENT_SNAPSHOTS currsnap "
                    + "WHERE currsnap.SNAPSHOT_TYPE='oracle_dbservice_rsrc_cnsgrp' "
                    + "AND rcecm.ECM_SNAPSHOT_ID = currsnap.ECM_SNAPSHOT_ID "
                    + "AND currsnap.TARGET_NAME = ? AND currsnap.TARGET_TYPE = ?";

  public void setRsrcConsGrpList(
      List<Object[]> m_rsrcConsGrpList)
  {
    this.m_rsrcConsGrpList = m_rsrcConsGrpList;
  }
  
  public List<Object[]> getRsrcConsGrpList()
  {
    return m_rsrcConsGrpList;
  }
  
  
  /**
   * Needs m_reposConn open, as it is while initializeData runs; the rows are read by position,
   * column 1 as the name and column 2 as the status.
   */
  public void initRsrcConsGrpDet() {
    // A new empty list on every call, so a failed query leaves an empty list rather than stale
    // rows.
    m_rsrcConsGrpList = new ArrayList<Object[]>();
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = m_reposConn.prepareCall(RSRC_CONS_GRP_SQL);

      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);
      
      result = stmt.executeQuery();

      while (result.next())
      {
        Object [] obj = new Object[2];
        obj[0] = result.getString(1);
        obj[1] = result.getString(2);
        m_rsrcConsGrpList.add(obj);
      }
    }
    catch (Exception e)
    {
      s_log.finer("Error while fetching Resource Consumer Group details " + e.toString(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  /**
   * Always returns success; failed lookups leave the default values.
   */
  public String initializeData() {

    try
    {
        m_reposConn = EMSecurityContext.getConnection();
        TargetDetails tgtDetails = new TargetDetails(
            m_targetName, m_targetType, m_reposConn, NLSUtil.getClientLocale());
        if(tgtDetails != null)
        {
            // Both objects query the repository when they are created, so these two calls do the
            // reads and the lines below only copy cached results.
            m_avail = tgtDetails.getAvailability();
            m_inci = tgtDetails.getIncidents();

            m_availPct = m_avail.getAvailPct();
            m_statusTime = m_avail.getStatusTime();
            // This can replace the unknown default with -1 when the availability query finds no
            // row for the target.
            m_status = m_avail.getStatus();
            
            // Each count is 0 when the incident lookup failed inside Incidents.
            m_criticalCount = m_inci.getCriticalCount();
            m_fatalCount = m_inci.getFatalCount();
            m_warningCount = m_inci.getWarningCount();
            m_escalatedCount = m_inci.getEscalatedCount();
        }
    }
    catch (SQLException e)
    {
        s_log.severe("Exception while fetching repos information. " 
            + e.getMessage(), e);
    }
    catch (Exception e)
    {
        s_log.severe("Exception while fetching repos information. " 
            + e.getMessage(), e);
    }
    finally
    {
        // initRsrcConsGrpDet uses the same connection, so it runs before the connection is closed.
        initRsrcConsGrpDet();
        JDBCUtil.close(m_reposConn);
    }
    
    return SUCCESS_STATUS;
  }

  /**
   * These getters return the values copied by initializeData, or the field defaults if it has not
   * run.
   */
  public int getAvailPct()
  {
    return m_availPct;
  }

  public String getStatusTime()
  {
    return m_statusTime;
  }

  public int getStatus()
  {
    return m_status;
  }
  
  public void setDbVersion(String dbVersion)
  {
    this.m_dbVersion = dbVersion;
  }

  public String getDbVersion()
  {
    return m_dbVersion;
  }

  public void setServiceName(String serviceName)
  {
    this.m_serviceName = serviceName;
  }

  public String getServiceName()
  {
    return m_serviceName;
  }

  public int getCriticalCount()
  {
    return m_criticalCount;
  }

  public int getFatalCount()
  {
    return m_fatalCount;
  }

  public int getWarningCount()
  {
    return m_warningCount;
  }

  public int getEscalatedCount()
  {
    return m_escalatedCount;
  }
}
