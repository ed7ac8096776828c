/*
 * Gathers the values that a region about one database target shows: availability status, status
 * time, availability percentage, four incident counts, and an oracle_pdb target linked to a
 * service. setDbName and setDbType choose the database, and setServiceName chooses the service.
 * initializeData takes a connection from the security context, copies the figures out of a
 * TargetDetails into plain fields, runs the oracle_pdb query in its finally block and then closes
 * the connection. The plain copies survive serialization, while the connection and helper objects
 * are transient. The setters must be called before initializeData, because both queries bind the
 * current name, type and service values.
 */
package oracle.sysman.db.service.model.region;

import static oracle.sysman.db.service.model.DbServiceTargetConstants.SUCCESS_STATUS;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.service.model.TargetDetails;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AssocDbRegionModel extends DbServiceAbstractRegionModel implements Serializable{

  private String m_dbName = "";
  private String m_dbType = "";
  private String m_serviceName = null;
  /**
   * When set by the query it holds two entries, the oracle_pdb target name then its display name;
   * it is transient, so it is not kept through serialization.
   */
  private transient String [] m_assocPdb;

  /**
   * Bound as parameter 3 of PDB_DET_SQL.
   */
  public void setServiceName(String m_serviceName)
  {
    this.m_serviceName = m_serviceName;
  }

  public String getServiceName()
  {
    return m_serviceName;
  }

  public void setAssocPdb(String[] m_assocPdb)
  {
    this.m_assocPdb = m_assocPdb;
  }

  public String[] getAssocPdb()
  {
    return m_assocPdb;
  }

  private String m_dbStatusTime = "";
  /**
   * Until initializeData succeeds, the region reports unknown availability and zero for every
   * count.
   */
  private int    m_dbStatus = AvailState.AVAIL_UNKNOWN.getStatusCode();
  private int    m_dbAvailPct = 0;
  private int    m_dbCriticalCount = 0;
  private int    m_dbFatalCount = 0;
  private int    m_dbWarningCount = 0;
  private int    m_dbEscalatedCount = 0;

  private static Logger s_log = Logger.getLogger(AssocDbRegionModel.class);

  /**
   * Transient, so a deserialized region keeps only the copied plain values; the connection is
   * closed at the end of initializeData.
   */
  private transient Connection m_reposConn = null;
  private transient TargetDetails.Availability m_avail = null;
  private transient TargetDetails.Incidents m_inci = null;

  /**
   * Parameters 1 and 2 name the database target and parameter 3 the service. The query finds
   * oracle_pdb targets that the database contains through app_composite_contains and whose Name
   * property equals a PDB_NAME listed for that service in the database's current
   * oracle_db_cdb_pdb_services snapshot.
   */
  private static final String PDB_DET_SQL = 
    "SELECT ptgts.TARGET_NAME PDB_TGT_NAME, ptgts.DISPLAY_NAME PDB_TGT_DISP_NAME "
    + "FROM MGMT_TARGETS ptgts "
    + "JOIN GC_ASSOC_INSTANCES gai ON ptgts.TARGET_GUID = gai.DEST_ME_GUID "
    +   "AND gai.SOURCE_ME_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?) "
    + "JOIN MGMT_TARGET_PROPERTIES pprops ON ptgts.TARGET_GUID = pprops.TARGET_GUID "
    + "JOIN MGMT$ECM_CURRENT_SNAPSHOTS currsnap ON gai.SOURCE_ME_GUID = currsnap.TARGET_GUID "
    + "JOIN DB_CDB_PDB_SERVICES_ECM secm ON currsnap.ECM_SNAPSHOT_ID = secm.ECM_SNAPSHOT_ID "
    + "AND pprops.PROPERTY_VALUE = secm.PDB_NAME "
    + "AND secm.SERVICE_NAME = ? "
    + "WHERE ptgts.TARGET_TYPE='oracle_pdb' "
    + "AND gai.ASSOC_TYPE  = 'app_composite_contains' "
    + "AND pprops.PROPERTY_NAME='Name' "
    + "AND currsnap.SNAPSHOT_TYPE='oracle_db_cdb_pdb_services'";


  private void initializeAssocPdb(){
    PreparedStatement stmt   = null;
    ResultSet         result = null;
    try
    {
        // If getting the connection failed, m_reposConn is null; the resulting exception is caught
        // and logged below, and m_assocPdb keeps its prior value.
        stmt = m_reposConn.prepareCall(PDB_DET_SQL);

        stmt.setString(1, m_dbName);
        stmt.setString(2,m_dbType);
        stmt.setString(3,this.m_serviceName);
        result = stmt.executeQuery();

        // Each row builds a fresh two-element array and assigns it to m_assocPdb, so after the
        // loop it holds the last row read, or its prior value when no row matched.
        while(result.next()){
        String[] m_row = new String[2];
          m_row[0] = result.getString(1);
          m_row[1] = result.getString(2);
          m_assocPdb = m_row;
        }
    }
    catch(Exception e)
    {
	      s_log.finer("Error while fetching PDB details " + e.toString(), e);
    }
    finally
    {
	// Only the statement and result set are closed here; initializeData closes the connection
	// afterwards.
	JDBCUtil.close(stmt, result);
    }
  }

  /**
   * @function   initializeData  Initialize the Region Model data
   * @return     String 
   */
  public String initializeData() {

    try
    {
        m_reposConn = EMSecurityContext.getConnection();
        // TargetDetails runs its queries on the first getAvailability and getIncidents calls, so
        // those calls must happen while m_reposConn is open.
        TargetDetails tgtDetails = new TargetDetails(
            m_dbName, m_dbType, m_reposConn, NLSUtil.getClientLocale());
        if(tgtDetails != null)
        {
            m_avail = tgtDetails.getAvailability();
            m_inci = tgtDetails.getIncidents();
            // The values are copied into plain fields so the later getters need neither the
            // connection nor the transient helper objects.
            m_dbAvailPct = m_avail.getAvailPct();
            m_dbStatusTime = m_avail.getStatusTime();
            m_dbStatus = m_avail.getStatus();
            m_dbCriticalCount = m_inci.getCriticalCount();
            m_dbFatalCount = m_inci.getFatalCount();
            m_dbWarningCount = m_inci.getWarningCount();
            m_dbEscalatedCount = m_inci.getEscalatedCount();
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
        // initializeAssocPdb uses the same connection, so it runs before the connection is closed.
        initializeAssocPdb();
        JDBCUtil.close(m_reposConn);
    }
    // Returned whether or not the repository reads succeeded; a failure shows only in the log and
    // in fields left at their defaults.
    return SUCCESS_STATUS;
  }

  /**
   * Setter and Getter for the column value
   */

  public void setDbName(String m_dbName)
  {
    // Set this before initializeData, because both the details lookup and PDB_DET_SQL bind this
    // name.
    this.m_dbName = m_dbName;
  }

  public String getDbName()
  {
    return m_dbName;
  }

  public int getDbAvailPct()
  {
    return m_dbAvailPct;
  }

  public String getDbStatusTime()
  {
    return m_dbStatusTime;
  }

  public int getDbStatus()
  {
    return m_dbStatus;
  }

  public int getDbCriticalCount()
  {
    return m_dbCriticalCount;
  }

  public int getDbFatalCount()
  {
    return m_dbFatalCount;
  }

  public int getDbWarningCount()
  {
    return m_dbWarningCount;
  }

  public int getDbEscalatedCount()
  {
    return m_dbEscalatedCount;
  }

  public String getDbType()
  {
    return m_dbType;
  }

  /**
   * Bound together with the name in both lookups, so set it before initializeData.
   */
  public void setDbType(String m_dbType)
  {
    this.m_dbType = m_dbType;
  }

}
