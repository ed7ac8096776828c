/*
 * Runs the checks at the start of a discovery flow. isDbMachine counts oracle_dbmachine targets
 * flagged IsDBLRA=1 that have no association with an oracle_dblra target. It also records which of
 * two known views is current and, when no such target is found, puts amDiscovery=true into the
 * inter-page parameters. isDependenciesCheck reads the deployed oracle.sysman.db and
 * oracle.sysman.xa plugin versions through getPluginVersion and reports the first one below
 * 12.1.0.6. isZDLRAPage exposes the view flag, which only isDbMachine refreshes, so it reflects
 * the view seen at the last isDbMachine call.
 */
package oracle.sysman.am.br.ui.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * AmDiscoveryStartBean class with isDbMachine, isDependenciesCheck, isDBPluginEqualOrGreaterThan12_1_0_6 etc. methods which execute at the start of the Availability Machines Discovery Flow.
 * 
 */
public class AmDiscoveryStartBean
{

  private static final Logger  m_logger                        = Logger.getLogger (AmDiscoveryStartBean.class);
  /**
   * Minimum accepted version for both plugin checks; the ordering is decided by
   * VersionUtil.compareVersion, not by string comparison.
   */
  private static String        PLUGIN_12_1_0_6                 = "12.1.0.6";
  /**
   * View ids that setReturnOutcome compares with the current JSF view root to decide the value of
   * m_isZLDRAPage.
   */
  private static String        CORE_DISCOVERY_VIEW_ID          = "/core-discovery-home-addTargetsManually";
  private static String        ZDLRA_VIEW_ID                   = "/am-br-oracle-availmachines";
  /**
   * Each query selects VERSION for the repository-deployed plugin; getPluginVersion reads only the
   * first row and ignores any further rows.
   */
  private static String        GET_DB_PLUGIN_VERSION           = "select VERSION from GC_CURRENT_DEPLOYED_PLUGIN where PLUGIN_ID = 'oracle.sysman.db' and DESTINATION_TYPE='Repository'";
  private static String        GET_XA_PLUGIN_VERSION           = "select VERSION from GC_CURRENT_DEPLOYED_PLUGIN where PLUGIN_ID = 'oracle.sysman.xa' and DESTINATION_TYPE='Repository'";

  /**
   * Counts targets of the type bound to parameter 1 that carry property IsDBLRA with value 1. It
   * excludes any target of the type bound to parameter 2 that is the destination of an association
   * whose source is of the type bound to parameter 3. isDbMachine binds oracle_dbmachine,
   * oracle_dbmachine and oracle_dblra, so a machine already linked to an oracle_dblra target is
   * not counted.
   */
  private static final String  UNASSOCIATED_AVM_HARDWARE_COUNT = "select "
                                                                 + " count(t.target_name) "
                                                                 + "from "
                                                                 + " mgmt_targets t, "
                                                                 + " mgmt_target_properties p "
                                                                 + "where "
                                                                 + " t.target_guid = p.target_guid and "
                                                                 + " p.property_name='IsDBLRA' and "
                                                                 + " p.property_value='1' and "
                                                                 + " t.target_type=? and "
                                                                 + " t.target_guid not in ( "
                                                                 + "  select "
                                                                 + "   DISTINCT t.target_guid "
                                                                 + "  from "
                                                                 + "   mgmt_targets t, "
                                                                 + "   gc$assoc_instances a, "
                                                                 + "   mgmt_targets m "
                                                                 + "  where "
                                                                 + "   t.target_type=? and "
                                                                 + "   t.target_guid = a.DEST_ME_GUID and "
                                                                 + "   a.SOURCE_ME_GUID = m.target_guid and "
                                                                 + "   m.target_type=? "
                                                                 + "  )";

  ResourceBundle               m_bundle                        = ResourceBundle.getBundle ("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale ());

  /**
   * Stays false until setReturnOutcome sees one of the two known view ids; an unrecognised view
   * leaves the previous value in place.
   */
  private boolean              m_isZLDRAPage                   = false;

  /**
   * Returns true when at least one unassociated database machine exists, and false otherwise.
   */
  public boolean isDbMachine()
  {
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean f_unassociated_avm_hardware_exists = false;
    try
    {
      conn = (EMConnection) EMExecutionContext.getExecutionContext ().getConnection ();
      stmt = conn.prepareStatement (UNASSOCIATED_AVM_HARDWARE_COUNT);
      stmt.setString (1, "oracle_dbmachine");
      stmt.setString (2, "oracle_dbmachine");
      stmt.setString (3, "oracle_dblra");
      rs = stmt.executeQuery ();
      // A COUNT query without grouping yields one row. A count of 3 sets the flag and a count of 0
      // leaves it false.
      if ((rs != null) && rs.next ())
      {
        final int count = rs.getInt (1);
        if (count > 0)
          f_unassociated_avm_hardware_exists = true;
      }
    }
    catch (final SQLException se)
    {
      // A query failure is logged and leaves the flag false, so execution continues down the
      // no-machines path, including the amDiscovery marker.
      m_logger.severe (se.toString (), new Object[] {});
    }
    finally
    {
      // Runs whether or not the query succeeded, releasing the connection taken from the execution
      // context together with the statement and result set.
      JDBCUtil.close (conn, stmt, rs);
    }
    // Runs after the JDBC resources are released and regardless of the query result, so
    // isZDLRAPage reflects the view from which this check was last invoked.
    setReturnOutcome ();
    if (!f_unassociated_avm_hardware_exists)
    {
      // mark amDiscovery as true
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance ();
      // The map is read, updated and set back, so entries already present in the inter-page
      // parameters are kept alongside amDiscovery.
      Map ipmbMap = ipmb.getParams ();
      ipmbMap.put ("amDiscovery", "true");
      ipmb.setParams (ipmbMap);
    }
    return f_unassociated_avm_hardware_exists;
  }

  /**
   * Returns true when a dependency is missing, not when the check passes. The oracle.sysman.xa
   * plugin is checked only if the database plugin passes, so at most one message key is collected
   * and shown.
   */
  public boolean isDependenciesCheck()
  {
    boolean f_status = false;
    List<String> messages = new ArrayList<String> ();
    if (!isDBPluginEqualOrGreaterThan12_1_0_6 ())
    {
      messages.add ("DB_PLUGIN_VERSION_ERROR");
      f_status = true;
    }
    else if (!isExadataPluginEqualOrGreaterThan12_1_0_6 ())
    {
      messages.add ("XA_PLUGIN_VERSION_ERROR");
      f_status = true;
    }

    if (f_status)
    {
      // Passes the collected message keys, not localized text, to AmDiscoveryCommon.
      AmDiscoveryCommon.showErrorMessages (messages);
    }
    return f_status;
  }

  private boolean isDBPluginEqualOrGreaterThan12_1_0_6()
  {
    String pluginVersion = getPluginVersion (true);
    if ( (pluginVersion == null) ||
         (pluginVersion.isEmpty ()) ||
         ( (VersionUtil.compareVersion (pluginVersion, PLUGIN_12_1_0_6) < 0)))
    {
      return false;
    }
    return true;
  }

  /**
   * Same rule as the database check, applied to the version of the oracle.sysman.xa plugin.
   */
  private boolean isExadataPluginEqualOrGreaterThan12_1_0_6()
  {
    String pluginVersion = getPluginVersion (false);
    if ( (pluginVersion == null) ||
         (pluginVersion.isEmpty ()) ||
         ( (VersionUtil.compareVersion (pluginVersion, PLUGIN_12_1_0_6) < 0)))
    {
      return false;
    }
    return true;
  }

  /**
   * Chooses the oracle.sysman.db or oracle.sysman.xa query by the flag, runs it on the connection
   * from EMSecurityContext and returns the first row's VERSION. The result is null when no
   * connection is available, when no row matches, or when any exception is caught and logged.
   */
  private static String getPluginVersion(boolean isDB)
  {
    EMSecurityContext.getSecurityContext ();
    PreparedStatement stmt = null;
    String versionStr = null;
    ResultSet rs = null;
    String sql = GET_DB_PLUGIN_VERSION;
    if (!isDB)
    {
      sql = GET_XA_PLUGIN_VERSION;
    }
    try
    {
      Connection conn = EMSecurityContext.getConnection ();
      if (conn != null)
      {
        stmt = conn.prepareStatement (sql);
        rs = stmt.executeQuery ();
        if (rs.next ())
        {
          versionStr = rs.getString (1);
        }
      }

    }
    catch (final SQLException sqlEx)
    {
      m_logger.severe ("AmDiscoveryStartBean.getDBPluginVersion(): SQLException: " + sqlEx.getMessage (), new Object[] {});
    }
    catch (final Exception ex)
    {
      m_logger.severe ("AmDiscoveryStartBean.getDBPluginVersion(): Exception: " + ex.getMessage (), new Object[] {});
    }
    finally
    {
      JDBCUtil.close (stmt, rs);
    }
    return versionStr;
  }

  /**
   * Compares the current JSF view id with the two known ids: the core add-targets view clears the
   * flag, the ZDLRA_VIEW_ID view sets it, and any other view changes nothing.
   */
  private void setReturnOutcome()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance ();
    String currentViewId = facesContext.getViewRoot ().getViewId ();
    m_logger.fine ("AmDiscoveryStartBean.setReturnOutcome: view id:\t" + currentViewId);
    if (CORE_DISCOVERY_VIEW_ID.equals (currentViewId))
    {
      m_isZLDRAPage = false;
    }
    else if (ZDLRA_VIEW_ID.equals (currentViewId))
    {
      m_isZLDRAPage = true;
    }
  }

  public boolean isZDLRAPage()
  {
    return m_isZLDRAPage;
  }
}
