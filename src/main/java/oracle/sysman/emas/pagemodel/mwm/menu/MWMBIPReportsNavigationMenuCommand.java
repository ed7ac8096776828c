/*
 * Turns menu item ids into BI Publisher report URLs and returns JavaScript that opens the chosen
 * report or shows an alert. getMenuItem hides items when a probe lookup says BI Publisher is not
 * configured. execute reads the page target, finds its rack through getRackName and picks a
 * folder, report and template by item id before calling BIPReports. isBIPConfigured, getRackName
 * and execute each get their own connection from the execution context and close it. m_URL is
 * instance state kept between execute calls, so an earlier result can carry over.
 */
package oracle.sysman.emas.pagemodel.mwm.menu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReports;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsException;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionBIPNotConfigured;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Opens BI Publisher compliance and performance reports for the current target in a new browser
 * window as PDF.
 */
public class MWMBIPReportsNavigationMenuCommand extends EMNavigationMenuCommand 
{
  private static final LoggerWrapper s_log =
      LoggerWrapper.getLogger(MWMBIPReportsNavigationMenuCommand.class);

  /**
   * Each report name here has the same text as its template name, but both are passed to
   * getBIPReportURL as separate arguments.
   */
  private final String m_bipReportFolderName = "Exalogic Reports";
  private final String m_opcmBipReportFolderName = "OPCM Reports";
  private final String m_perfReportFolderName = "Exalogic Performance Reports";
  private final String m_summaryReportName = "Exalogic Compliance Summary Report";
  private final String m_detailReportName = "Exalogic Compliance Details Report";
  private final String m_detailTemplateName = "Exalogic Compliance Details Report";
  private final String m_summaryTemplateName = "Exalogic Compliance Summary Report";
  private final String m_opcmSummaryReportName = "OPCM Compliance Summary Report";
  private final String m_opcmDetailReportName = "OPCM Compliance Details Report";
  private final String m_opcmDetailTemplateName = "OPCM Compliance Details Report";
  private final String m_opcmSummaryTemplateName = "OPCM Compliance Summary Report";
  private final String m_bi_perfReportName = "BI Performance Report";
  private final String m_bi_perfTemplateName = "BI Performance Report";
  private final String m_osb_perfReportName = "OSB Performance Report";
  private final String m_osb_perfTemplateName = "OSB Performance Report";
  private final String m_wls_perfReportName = "WLS Performance Report";
  private final String m_wls_perfTemplateName = "WLS Performance Report";
  private final String m_oid_perfReportName = "OID Performance Report";
  private final String m_oid_perfTemplateName = "OID Performance Report";
  private final String m_soa_perfReportName = "SOA Performance Report";
  private final String m_soa_perfTemplateName = "SOA Performance Report";
  /**
   * Used for every URL lookup, including the configuration probe in isBIPConfigured.
   */
  private final String m_outputFormat = "pdf";
  /**
   * Written only by the matching branches in execute and never reset, so it keeps the last URL
   * built by this instance.
   */
  private String       m_URL = null;
  /**
   * The first bind is the aggregate target type and the second is its name, matching the setString
   * calls in getRackName. The ORDER BY makes the first row the alphabetically lowest rack name.
   */
  private static final String GET_PRIMARY_RACK_NAME =
          "select member_target_name " +
          "from mgmt$target_flat_members  where aggregate_target_type = ? and aggregate_target_name = ? and member_target_type in ('exa_rack','oracle_si_rack') order by member_target_name ";
  /**
   * Menu items hidden when BI Publisher is not configured.
   */
  private static final List<String> ids = 
    Arrays.asList(new String[] {"bip_summary_report","opcm_bip_summary_report", "bip_detail_report","opcm_bip_detail_report","bi_perf_report","oid_perf_report",
                                "osb_perf_report","soa_perf_report","wls_perf_report"});
  /**
   * These opcm performance report items are always hidden.
   */
  private static final List<String> perfReportId =
  Arrays.asList(new String[] {"opcm_bi_perf_report","opcm_oid_perf_report",
                                "opcm_osb_perf_report","opcm_soa_perf_report","opcm_wls_perf_report"});
                    
    /**
     * The BIP check makes a report URL request each time a listed item is drawn.
     */
    public EMMenuItem getMenuItem(EMContext context) 
  {
    // The && in the next check runs isBIPConfigured, which opens a connection and requests a
    // report URL, only for ids in the list.
    EMMenuItem mi = super.getMenuItem(context);
    //Hide if BIP is not installed
    if (ids.contains(mi.getId()) && !isBIPConfigured(context))
      mi.setVisible(false);
    // Applied after the BIP check, so these items stay hidden whatever it finds.
    if(perfReportId.contains(mi.getId()))
        mi.setVisible(false);
    return mi;
  }   

  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    Connection conn = null;
    // The parent's result is kept as the return value. Only its JavaScript is replaced below, by a
    // window.open or an alert.
    EMMenuCommandResult cmdResult = super.execute(emContext);
    // The returned map is not used.
    cmdResult.getParamsMap();
    // The item is fetched again from the context so that its id can select the report.
    EMMenuItem mi = super.getMenuItem(emContext);

    String targetName = null;
    String targetType = null;
    ContextObject pageContext = null;

    // Compliance reports take the group name as P_GROUP; performance reports take the rack name as
    // P_EXA_RACK, which may be null when no rack member is found.
    final HashMap params = new HashMap();
    final HashMap perf_params = new HashMap();

    // With no context or no page context, targetName stays null. Both parameter maps then stay
    // empty and no rack lookup runs.
    if (emContext != null)
    {
      pageContext = emContext.getPageContext();
      if(pageContext != null)
      {
        targetName = pageContext.getName();
        targetType = pageContext.getType();
      }
    }
    
    try
    { 
      // Closed in finally. getRackName does not use this connection but opens another.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String rackTargetName = null;
      // For example, a group named G of type T yields params {P_GROUP=G} and perf_params
      // {P_EXA_RACK=R}, where R is the lowest-named rack member of G, or null.
      if (targetName != null) {
          params.put("P_GROUP", targetName);
          rackTargetName = getRackName(targetName,targetType);
          perf_params.put("P_EXA_RACK",rackTargetName);
      }

      // An id that matches no branch keeps m_URL from an earlier call, or null, and that value is
      // still opened.
      if (mi != null)
      {
        // A null id would throw here. The generic catch below then turns that into the alert.
        if (mi.getId().equals("bip_summary_report"))
        {
          // Compliance reports, Exalogic and OPCM, are passed params. The five performance reports
          // are passed perf_params.
          m_URL =
              BIPReports.getBIPReportURL(conn, m_bipReportFolderName, m_summaryReportName,
                                         m_summaryTemplateName, m_outputFormat, params);
        }

        else if (mi.getId().equals("bip_detail_report"))
        {
          m_URL =
              BIPReports.getBIPReportURL(conn, m_bipReportFolderName, m_detailReportName,
                                         m_detailTemplateName, m_outputFormat, params);
        }
       else if (mi.getId().equals("bi_perf_report"))
       {
          // All performance reports share one folder and differ only in report and template name.
          m_URL =
              BIPReports.getBIPReportURL(conn, m_perfReportFolderName, m_bi_perfReportName,
                                         m_bi_perfTemplateName, m_outputFormat, perf_params);
        }
        else if (mi.getId().equals("oid_perf_report"))
        {
          m_URL =
              BIPReports.getBIPReportURL(conn, m_perfReportFolderName, m_oid_perfReportName,
                                         m_oid_perfTemplateName, m_outputFormat, perf_params);
        }
        else if (mi.getId().equals("osb_perf_report"))
        {
          m_URL =
              BIPReports.getBIPReportURL(conn, m_perfReportFolderName, m_osb_perfReportName,
                                         m_osb_perfTemplateName, m_outputFormat, perf_params);
        }
         else if (mi.getId().equals("soa_perf_report"))
        {
          m_URL =
              BIPReports.getBIPReportURL(conn, m_perfReportFolderName, m_soa_perfReportName,
                                         m_soa_perfTemplateName, m_outputFormat, perf_params);
        }
         else if (mi.getId().equals("wls_perf_report"))
        {
          m_URL =
              BIPReports.getBIPReportURL(conn, m_perfReportFolderName, m_wls_perfReportName,
                                         m_wls_perfTemplateName, m_outputFormat, perf_params);
        }
        else if (mi.getId().equals("opcm_bip_detail_report"))
        {
          // OPCM compliance reports use their own folder but the same P_GROUP parameter as the
          // Exalogic ones.
          m_URL =
              BIPReports.getBIPReportURL(conn, m_opcmBipReportFolderName, m_opcmDetailReportName,
                                         m_opcmDetailTemplateName, m_outputFormat, params);
        }
        else if (mi.getId().equals("opcm_bip_summary_report"))
        {
          m_URL =
              BIPReports.getBIPReportURL(conn, m_opcmBipReportFolderName, m_opcmSummaryReportName,
                                         m_opcmSummaryTemplateName, m_outputFormat, params);
        }
        // The URL is placed inside single quotes in JavaScript without escaping.
        cmdResult.setJsCode("window.open('" + m_URL + "')");
      }

    } catch (BIPReportsException be)
    {
        // This catch comes before the generic one, but both give the user the same alert. Only the
        // log message differs.
        s_log.error("Error in getting BIP Reports URL ",be);
        cmdResult.setJsCode("alert('Unable to open the report.')");
    }
    catch (Exception e)
    {
      s_log.error("Error in getting Reports MenuItem ",e);
      cmdResult.setJsCode("alert('Unable to open the report.')");
    } finally
    {
      // Runs on success and on both error paths, so the connection from the execution context is
      // released in every case.
      JDBCUtil.close(conn);
    }
    return cmdResult;
  }

  /**
   * Treats BI Publisher as configured unless the Exalogic summary URL lookup reports it is not
   * configured; other errors still count as configured.
   */
  private boolean isBIPConfigured(EMContext context)
  {
    // Starts as true, so only the not-configured exception below can turn it to false.
    boolean bipConfigured = true;
    Connection conn = null;
    String bipUrl = null;
    // The probe passes no P_GROUP because only the exception it may throw matters, not the report
    // content.
    HashMap params = new HashMap();
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // The returned URL is discarded. The call is made only to see whether it throws.
      bipUrl = BIPReports.getBIPReportURL(conn, m_bipReportFolderName, m_summaryReportName,
                           m_summaryTemplateName, m_outputFormat, params);
    } catch (BIPReportsExceptionBIPNotConfigured be)
    {
        // This subclass must be caught before BIPReportsException, or this branch could not be
        // reached.
        bipConfigured = false;
    } catch (BIPReportsException be)
    {
      // Other report errors are logged at debug level only and leave the items visible.
      s_log.debug("Error in getting BIP Reports URL ", be);
    } catch (Exception ex)
    {
      s_log.debug("Error in getting connection ", ex);
    } finally
    {
      JDBCUtil.close(conn);
    }
    return bipConfigured;
  }
  
  /**
   * Returns the first rack member, by name, of type exa_rack or oracle_si_rack in the given
   * aggregate target, or null if there is none or the query fails.
   */
  private String getRackName(String targetName, String targetType)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String rackName = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // The same query runs on every execute call that has a target name, and its result is not
      // cached.
      stmt = conn.prepareStatement(GET_PRIMARY_RACK_NAME);
      stmt.setString(1, targetType);
      stmt.setString(2, targetName);
      rs = stmt.executeQuery();
      // Only the first row is read, so a group with several racks yields just the lowest-named
      // one.
      if(rs.next())
        rackName = rs.getString(1);      
    }catch(SQLException se)
    {
        // Only SQLException is caught here. Any other exception escapes to the generic catch in
        // execute.
        s_log.error("Error getting Exalogic Primary Rack @getRackName",se);
    }finally
    {
        // Unlike the menu commands, this method opens its own connection and closes it.
        JDBCUtil.close(stmt,rs); 
        JDBCUtil.close(conn); 
    }
    // Null when no rack matched or the query failed. execute still stores it as P_EXA_RACK.
    return rackName;
  }
}
