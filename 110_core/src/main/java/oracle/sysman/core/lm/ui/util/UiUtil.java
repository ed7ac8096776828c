/*
 * Static helpers for the lifecycle-management JSF/ADF pages. They resolve the client-locale
 * message bundle, pass a parameter map between pages through InterPageMessageBean, show error
 * dialogs, queue partial-page refreshes and build data for a percentage cigar chart. Connections
 * come from an ADF application module's transaction, or from EMSecurityContext when there is no
 * module. The query helpers (checkProjectStatus, checkJobEditStatus, populateEditScheduleData,
 * isProjectOwner) each get a connection through getConnection(am) and run one SQL constant
 * declared at the bottom of the class. They close the statement in a finally block and rethrow SQL
 * errors as RuntimeException.
 */
package oracle.sysman.core.lm.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.eml.ecm.lm.project.ProjectStatus;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.SdkLmAMImpl;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelUtil;
import oracle.sysman.sdkImpl.core.lm.model.util.StringPair;
import oracle.sysman.sdkImpl.core.lm.ui.util.SdkUiUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class UiUtil
{
  public static ResourceBundle getRB()
  {
    // Needs a JSF request in progress: outside one getCurrentInstance returns null and the next
    // line throws NullPointerException.
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) (context.getExternalContext().getRequest());
    Locale locale = NLSUtil.getClientLocale(request);
    // getBundle throws MissingResourceException if no bundle with this base name can be found for
    // the locale or its fallbacks.
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.lm.ui.CoreLmUiMsg", locale);

    return rb;
  }

  public static Map getIpmBeanParams()
  {
    InterPageMessageBean ipmBean = null;
    // Any exception from getCurrentInstance is swallowed, so callers always get a map from a bean
    // instead of an exception.
    try
    {
      ipmBean = InterPageMessageBean.getCurrentInstance();
    }
    catch (Exception ex)
    {
    }
    if (ipmBean == null)
    {
      // Fallback bean is a new local instance, so the returned params come from a bean that no
      // other code holds.
      ipmBean = new InterPageMessageBean();
    }
    return ipmBean.getParams();
  }

  public static void setIpmBeanParams(Map newParams)
  {
    // Same lookup-with-fallback as getIpmBeanParams; when the fallback is taken, the params are
    // set on a bean held only by this method.
    InterPageMessageBean ipmBean = null;

    // InterPageMessageBean.getCurrentInstance() may raise exception no
    // InterPageMessageBean uiBean found.
    try
    {
      ipmBean = InterPageMessageBean.getCurrentInstance();
    }
    catch (Exception ex)
    {}
    if (ipmBean == null)
    {
      ipmBean = new InterPageMessageBean();
    }
    ipmBean.setParams(newParams);
  }

  public static void displayErrorMsg(ResourceBundle rb, String errHdrId, String errMsgId)
  {
    displayErrorMsg(rb, errHdrId, errMsgId, null);
  }
  
  public static void displayErrorMsg(ResourceBundle rb, String errHdrId, String errMsgId, Object[] args)
  {
    String errMsg = null;

    // With null args the bundle text is used verbatim. Otherwise it goes through MessageFormat,
    // e.g. "Plan {0} failed" with {"P1"} gives "Plan P1 failed". Only the MessageFormat path
    // treats single quotes as escape characters.
    if(args == null)
    {
      errMsg = rb.getString(errMsgId);
    }
    else
    {
      errMsg = MessageFormat.format(rb.getString(errMsgId), args);
    }
    // Both keys must exist in the bundle, or getString throws MissingResourceException before any
    // dialog is shown.
    String errHdr = rb.getString(errHdrId);
    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
  }
  
  public static void doRefresh(String component)
  {
    try
    {
      // Looks the component up by id from the view root. A failed lookup or refresh is only
      // logged, never thrown, and a null result is skipped.
      UIComponent layout = ADFUtils.findComponentInRoot(component);
      if (layout != null)
      {
        RequestContext.getCurrentInstance().addPartialTarget(layout);
      }
    }
    catch (Exception e)
    {
      s_log.warning("Cannot refresh component : " + component);
    }
  }

  public static void doRefresh(UIComponent component)
  {
    // Null is ignored. This overload queues the refresh through AdfFacesContext, while the String
    // overload uses the Trinidad RequestContext.
    if (component != null)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    }
  }

  public static Map getPFS()
  {
    Map pageFlowScope = null;

    // Returns the live page-flow-scope map of the current request context, so writes to it persist
    // for the page flow.
    RequestContext afctx = RequestContext.getCurrentInstance();
    pageFlowScope = afctx.getPageFlowScope();
    return pageFlowScope;
  }

  public static List<Map<String, String>> getPercentageCigarChartData(String expr)
  {
    Integer percentage = 0;
    oracle.jbo.domain.Number percentageNum = (oracle.jbo.domain.Number) AdfUtil.evaluateExpression(expr, oracle.jbo.domain.Number.class);
    // A null expression result leaves percentage at 0, giving an all-incomplete bar.
    if (percentageNum != null)
    {
      percentage = percentageNum.intValue();
    }
    return getPercentageCigarChartData(percentage.intValue());
  }

  public static List<Map<String, String>> getPercentageCigarChartData(int percentage)
  {
    List<Map<String, String>> cigarData = null;

    StackedCigar cigar = new StackedCigar();
    // Bar is 100 pixels by 10 with a border, so the percentage maps directly onto the pixel width
    // of the first segment.
    cigar.setWidthInPixel(100);
    cigar.setHeight(10);
    cigar.setUseBorder(true);
    cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, UiNLSUtil.getString(UiUtil.S_COMPLETE_MSGID), percentage));
    // The two segments always sum to 100: 30 gives complete 30 and incomplete 70. The input is not
    // clamped, so 120 gives an incomplete value of -20.
    cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, UiNLSUtil.getString(UiUtil.S_INCOMPLETE_MSGID), (100 - percentage)));
    cigarData = cigar.getChartData();

    return cigarData;
  }

  public static SdkLmAMImpl getSdkLmDataControl()
  {
    // Resolves the module registered as data control "SdkLmAMDataControl" in the current binding
    // container and casts it to SdkLmAMImpl.
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl("SdkLmAMDataControl").getApplicationModule();
    return ((SdkLmAMImpl) am);

  }

  /***********************************************************************
   * 
   * @param am
   * @return Connection
   */
  public static Connection getConnection(ApplicationModule am)
  {
    Connection connection = null;

    // Any exception in either branch is logged and null is returned. The query methods below call
    // prepareStatement on the result without a null check.
    try
    {
      // AM will be null if there is no ADF model involved
      if (am != null)
      {
        DBTransaction transaction = (DBTransaction) am.getTransaction();
        connection = getConnection(transaction);
      }
      else
      {
        // The result of getSecurityContext is discarded; only the static getConnection call
        // supplies the connection.
        EMSecurityContext.getSecurityContext();
        connection = EMSecurityContext.getConnection();
      }
    }
    catch (Exception ex)
    {
      s_log.warning("Exception", ex);
    }

    return connection;
  }

  /***********************************************************************
   * 
   * @param transaction
   * @return Connection
   */
  public static Connection getConnection(DBTransaction transaction)
  {
    Connection connection = null;
    PreparedStatement st = null;

    try
    {
      // The "commit" statement is created only to read its connection and is closed in finally
      // without being executed.
      st = transaction.createPreparedStatement("commit", 1);
      if (st != null)
      {
        connection = st.getConnection();
      }
    }
    catch (Exception ex)
    {
      s_log.warning("Exception", ex);
    }
    finally
    {
      if (st != null)
      {
        try
        {
          st.close();
        }
        catch (SQLException ex)
        {
        }
      }
    }

    return connection;
  }

  /**
   * Checks project status.
   * 
   * @param am
   * @param projectId
   * @return ProjectStatus
   */
  public static ProjectStatus checkProjectStatus(ApplicationModule am, Long projectId)
  {

    // A null id returns null without touching the database; a missing row also yields null.
    if (projectId == null)
    {
      return null;
    }

    Connection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    String planStatus = null;
    ProjectStatus status = null;

    try
    {
      conn = getConnection(am);
      stmt = (OraclePreparedStatement) conn.prepareStatement(m_getprojectstatus);
      stmt.setLong(1, projectId);
      stmt.execute();
      rs = (OracleResultSet) stmt.getResultSet();
      if (rs.next())
      {
        planStatus = rs.getString(1);
      }
    }
    catch (SQLException se)
    {
      throw (new RuntimeException(se));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    if (planStatus != null)
    {
      // Only the first character of the status column is used and mapped through
      // ProjectStatus.valueOfId. An empty status string makes charAt(0) throw
      // StringIndexOutOfBoundsException.
      char pStatus = planStatus.charAt(0);
      status = ProjectStatus.valueOfId(pStatus);
    }

    return status;
  }

  /**
   * This is a jbo helper method used for getting the jobName & owner of the
   * given job jid using the MGMT$JOBS view
   * 
   * @param am
   * @param jid
   *          Raw jid
   * @return Hashmap of jobName & jobOwner
   */
  public static HashMap<String, String> checkJobEditStatus(ApplicationModule am, Raw jid)
  {

    String jobName = null;
    String jobOwner = null;
    HashMap<String, String> hmap = new HashMap<String, String>();

    // A null jid gives an empty map. Otherwise both keys are always present, with null values when
    // no job row matches.
    if (jid == null)
    {
      return hmap;
    }

    Connection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    try
    {
      conn = getConnection(am);
      stmt = (OraclePreparedStatement) conn.prepareStatement(m_getjobname);
      stmt.setRAW(1, jid);
      stmt.execute();
      rs = (OracleResultSet) stmt.getResultSet();
      // Only the first row is read; any further rows are ignored.
      if (rs.next())
      {
        jobName = rs.getString(1);
        jobOwner = rs.getString(2);
      }
    }
    catch (SQLException se)
    {
      throw (new RuntimeException(se));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    hmap.put(ATTR_JOB_NAME, jobName);
    hmap.put(ATTR_JOB_OWNER, jobOwner);

    return hmap;

  }


  /**
   * Using the jobId(jobid), calls GC_JOB.get_job_schedule to populate job schedule
   * for edit mode
   * 
   * @param am
   * @param jobId
   *          raw
   * @return Schedule to be used in UI Page Flow / backing beans
   */
  public static Schedule populateEditScheduleData(ApplicationModule am, Raw jobId)
  {
    Connection conn = null;
    Schedule editSchedule = null;

    // when there is no result to return (ORA-01403: no data found)
    int SCHEDULE_NOT_FOUND = 1403;

    if (jobId == null)
    {
      return null;
    }

    OracleCallableStatement stmt = null;

    try
    {
      conn = getConnection(am);
      stmt = (OracleCallableStatement) conn.prepareCall(m_getscheduleinfo);
      // Parameter 1 is the function result of the PL/SQL block, typed as the STRUCT
      // MGMT_JOB_SCHEDULE_RECORD; extractSchedule reads it back from that same index.
      stmt.registerOutParameter(1, Types.STRUCT, "MGMT_JOB_SCHEDULE_RECORD");
      stmt.setRAW(2, jobId);
      stmt.execute();
      editSchedule = JobEngine.extractSchedule(stmt, 1);
    }
    catch (SQLException se)
    {
      // A job with no schedule thus yields null, the same as a null jobId; every other SQL error
      // is wrapped and thrown.
      if (se.getErrorCode() == SCHEDULE_NOT_FOUND)
      {
        return null;
      }
      throw (new RuntimeException(se));
    }
    catch (Exception e)
    {
      // Non-SQL failures, for example from extractSchedule, are logged and then rethrown wrapped.
      s_log.warning("Unexpected Exception in populateEditScheduleData()" + e);
      throw (new RuntimeException(e));
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return editSchedule;
  }

  public static final List<SelectItem> initAssignByList()
  {
    List<SelectItem> assignByList = new ArrayList<SelectItem>();

    // Takes the module from SdkUiUtil.getSdkLmAM rather than from getSdkLmDataControl.
    SdkLmAMImpl sdkAM = (SdkLmAMImpl) SdkUiUtil.getSdkLmAM();

    List<StringPair> availableOptions = sdkAM.initAssignToList();
    for (int i = 0; i < availableOptions.size(); i++)
    {
      // The TARGET_OWNER item is added once, just before the first option, so options [A, B] give
      // [TARGET_OWNER, A, B]. An empty option list gives an empty result without TARGET_OWNER.
      if (i == 0) // special case to handle UI special format
      {
        // add in Target Owner
        String translatedOption = UiNLSUtil.getString("TARGET_OWNER");
        assignByList.add(new SelectItem("TARGET_OWNER", translatedOption));
      }

      StringPair opt = availableOptions.get(i);
      assignByList.add(new SelectItem(opt.getInternalValue(), opt.getTranslatedValue()));
    }

    return assignByList;
  }

  /**
   * Checks if input management plan is owned by this em user.
   * 
   * @param am
   * @param projectId
   * @return boolean
   */
  public static boolean isProjectOwner(ApplicationModule am, oracle.jbo.domain.Number projectId)
  {
    if (projectId == null)
    {
      return false;
    }

    // The current EM user is read before the query and compared against the plan's owner column.
    String emUser = EMExecutionContext.getExecutionContext().getEMUser();

    Connection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    String owner = null;

    try
    {
      conn = getConnection(am);
      stmt = (OraclePreparedStatement) conn.prepareStatement(m_getprojectowner);
      // The jbo Number id is converted to long by SdkModelUtil before binding.
      stmt.setLong(1, SdkModelUtil.NumberToLong(projectId));
      stmt.execute();
      rs = (OracleResultSet) stmt.getResultSet();
      if (rs.next())
      {
        owner = rs.getString(1);
      }
    }
    catch (SQLException se)
    {
      throw (new RuntimeException(se));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // Case-sensitive exact match; a missing row or null owner counts as not owned.
    if ((owner != null) && (owner.equals(emUser)))
    {
      return true;
    }

    return false;
  }

  /**
   * Converts a list of string into comma separated value strings.
   * 
   * @param strList
   * @return String that contains all strings concatenated by ','
   */
  public static String stringListToCSV(List<String> strList)
  {
    String csv = null;
    // Null or empty input returns null rather than an empty string.
    if (strList == null || strList.size() == 0)
      return csv;

    StringBuilder csvBuilder = new StringBuilder();
    boolean first = true;
    // Elements are joined without quoting, so ["a", "b,c"] gives "a,b,c", which cannot be split
    // back. A null element is appended as the text "null".
    for (String ttype : strList)
    {
      if (!first)
      {
        csvBuilder.append(",");
      }
      first = false;
      csvBuilder.append(ttype);
    }
    csv = csvBuilder.toString();

    return csv;
  }

  
  /**
   * Logger name is the literal string "UiUtil.class", not the class's qualified name.
   */
  private static final Logger s_log = Logger.getLogger("UiUtil.class");

  // Cigar
  private static final String S_COMPLETE_MSGID = "PERCENTAGE_COMPLETE";
  /**
   * Bundle keys for the labels of the two cigar segments, resolved through UiNLSUtil.getString.
   */
  private static final String S_INCOMPLETE_MSGID = "PERCENTAGE_INCOMPLETE";

  // /////////////////////////////////////////////////////////////////////////
  // constants for getting job name
  // /////////////////////////////////////////////////////////////////////////
  public static final String ATTR_JOB_NAME = "jobName";
  /**
   * Keys of the map returned by checkJobEditStatus; ATTR_JOB_NAME holds the job name and this one
   * holds the owner.
   */
  public static final String ATTR_JOB_OWNER = "jobOwner";

  /**
   * Binds the job id as RAW; columns 1 and 2 are read as name and owner, in that order.
   */
  private static final String m_getjobname =
      "select job_name, job_owner" + //
          " from mgmt$jobs" + //
          " where job_id=?";
  /**
   * The first placeholder receives the function result and the second is the job id, matching the
   * registerOutParameter and setRAW indexes in populateEditScheduleData.
   */
  private static final String m_getscheduleinfo = "begin ? := GC_JOB.get_job_schedule(?); end;";

  // /////////////////////////////////////////////////////////////////////
  // constants for getting job name ends
  // /////////////////////////////////////////////////////////////////////

  // ///////////////////////////////////////////////////////////////////
  // constants used for getting Plan properties
  // ///////////////////////////////////////////////////////////////////
  private static final String m_getprojectstatus = 
      "select status" + //
      " from EM_LM_PROJECT" + //
      " where id=?";
  /**
   * Like m_getprojectstatus, filters EM_LM_PROJECT by numeric id bound with setLong;
   * isProjectOwner reads only the first row.
   */
  private static final String m_getprojectowner = 
      "select owner" + //
      " from EM_LM_PROJECT" + //
      " where id=?";
  // ///////////////////////////////////////////////////////////////////
  // constants for getting Plan properties ends
  // ///////////////////////////////////////////////////////////////////

}
