/*
 * Builds the paged, sortable table of procedure runs. On each display, prepareData fills the type,
 * status and search controls, then reuses or creates a table bean kept in the session. It reloads
 * that bean's rows from the repository through getInstances and also places the bean on the
 * request. getInstances turns the raw filter values into query arguments and maps each
 * InstanceData to a row map through createRow. The row keys it writes must match the column names
 * that prepareData gives the comparators. handleEvent gives the session bean the first chance to
 * handle each event.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.InstanceData;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.ui.PAConstants;
import oracle.sysman.emdrep.jobs.procedure.ui.PATableBean;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.AnyType;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

/**
 * The page of procedure runs (paf/instances): the runs of the chosen procedure type and status
 * that match the search text, in a sortable, paged table. Its helpers also serve the recycle bin
 * (deleted runs) and the status pages (the status choices).
 */
public class InstancesController extends ProvisioningAdvisorBasePageHandler
{
  private static final Logger s_log = Logger.getLogger(InstancesController.class);

  @Override
  protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    ProvisioningAdvisorController.initializeProcedureTypeChoices(request);
    initializeStatusChoices(request);
    ProvisioningAdvisorController.initializeSearchClientAction(request, "search");

    // The bean is kept in the session, so its comparators are set up once and the same bean is
    // reused on later requests. Its rows are still replaced on every display.
    PATableBean table = (PATableBean) session.getAttribute(PAConstants.INSTANCE_TABLE_BEAN);
    if (table == null)
    {
      table = new PATableBean("instTable", null);
      session.setAttribute(PAConstants.INSTANCE_TABLE_BEAN, table);
      // The comparators are built only when the bean is created, so they keep the client locale of
      // the first request in the session.
      Locale locale = NLSUtil.getClientLocale(request);
      table.setStringComparator("instanceName", locale);
      table.setStringComparator("procedureName", locale);
      table.setStringComparator("owner", locale);
      // Status sorting reads the status, statusCode and reasonCode keys, which createRow fills in
      // for each row.
      table.setStatusComparator("status", "statusCode", "reasonCode");
      table.setDateComparator("lastUpdated");
    }
    // Each filter is looked up in the page properties, then the query parameters, then the request
    // parameters, then the request attributes. Boolean.FALSE asks for runs that are not deleted.
    table.setTableData(getInstances(request,
                                    PAUtil.getProperty(pageInfo, "procedureTypeChoice"),
                                    PAUtil.getProperty(pageInfo, "statusChoice"),
                                    PAUtil.getProperty(pageInfo, "searchInput"),
                                    Boolean.FALSE));
    request.setAttribute(PAConstants.INSTANCE_TABLE_BEAN, table);
    return super.prepareData(pageInfo);
  }

  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
  {
    HttpSession session = pageInfo.getServletRequest().getSession();
    // If prepareData has not yet run in this session, there is no bean, and the event goes
    // straight to the base handler.
    PATableBean table = (PATableBean) session.getAttribute(PAConstants.INSTANCE_TABLE_BEAN);
    // Paging and sorting redisplay the page.
    if (table != null && table.handleEvent(pageInfo))
      return null;
    return super.handleEvent(pageInfo);
  }

  @Override
  protected void initializeHelpTopicLink(HttpServletRequest request)
  {
    setHelpTopic(request, "paf_cs_pm_instances");
  }

  /**
   * Sets the status choices of the status filter: any status, then each status of a run.
   */
  static void initializeStatusChoices(HttpServletRequest request)
  {
    Vector options = new Vector();
    Map option = new HashMap();
    // The any entry is always first. Its value is the AnyType key, which getInstances treats as
    // having no status filter.
    option.put("text", AnyType.getAny().toString(NLSUtil.getClientLocale(request)));
    option.put("value", AnyType.getAny().getKey().toString());
    options.addElement(option);
    for (StatusCode status : StatusCode.values())
    {
      option = new HashMap();
      option.put("text", PAUtil.getPAResourceString(request, status.getResourceID()));
      // The value is the numeric status code as text, and getInstances parses it back with
      // Integer.parseInt.
      option.put("value", Integer.toString(status.getCode()));
      options.addElement(option);
    }
    request.setAttribute("statusChoices", options);
  }

  /**
   * Returns the table rows of the deleted runs of the procedure type and status, given as the
   * search controls send them, that match the search text.
   */
  static Vector getDeletedInstances(HttpServletRequest request, String rawType, String rawStatus,
                                    String rawSearchString)
  {
    return getInstances(request, rawType, rawStatus, rawSearchString, Boolean.TRUE);
  }

  private static Vector getInstances(HttpServletRequest request, String rawType,
                                     String rawStatus, String rawSearchString, Boolean deleted)
  {
    ProcedureType type = ProvisioningAdvisorController.getTypeFromRaw(rawType);
    String searchString = ProvisioningAdvisorController.getSearchStringFromRaw(rawSearchString);
    // Integer.MIN_VALUE is passed when the status is null or the any key. Any other value must
    // parse as an int, or a NumberFormatException leaves this method. For example, "3" gives a
    // status of 3.
    int status = Integer.MIN_VALUE;
    if (rawStatus != null && !rawStatus.equals(AnyType.getAny().getKey().toString()))
      status = Integer.parseInt(rawStatus);

    Vector rows = new Vector();
    try
    {
      List instances = PAFDataSource.instance().getInstances(type, null, status, searchString,
                                                             deleted);
      for (Object o : instances)
        rows.add(createRow(request, (InstanceData) o));
    }
    catch (SQLException e)
    {
      // The stack trace is logged only at the finest level. The user sees the localized load
      // error, and the empty row list is returned, so the table shows no runs.
      if (s_log.isFinestEnabled())
        s_log.finest("Unable to load data from the repository.", e);
      showErrorMessageDirect(request,
                             PAUtil.getPAResourceString(request, "PA_ERROR_LOAD_REPOS_DATA"));
    }
    return rows;
  }

  private static Map createRow(HttpServletRequest request, InstanceData data)
  {
    Map row = new HashMap();
    row.put("guid", data.getInstanceGUID());
    row.put("executionGUID", data.getExecutionGUID());
    row.put("instanceName", data.getInstanceName());
    row.put("procedureGUID", data.getProcedureGUID());
    // The display name in the client locale wins when there is one. Otherwise the stored procedure
    // name is used.
    row.put("procedureName", data.getProcDisplayName() == null ? data.getProcedureName()
            : data.getProcDisplayName().getString(NLSUtil.getClientLocale(request)));
    row.put("owner", data.getOwner());
    // Without an instance status, the row has no status or statusCode key at all. In the same way,
    // reasonCode is added only when a reason code exists.
    if (data.getInstanceStatus() != null)
    {
      row.put("status", PAUtil.getPAResourceString(request,
                                                   data.getInstanceStatus().getResourceID()));
      row.put("statusCode", Integer.toString(data.getInstanceStatus().getCode()));
    }
    if (data.getReasonCode() != null)
      row.put("reasonCode", Integer.toString(data.getReasonCode().getCode()));
    // The value returned by getLastUpdated is stored as it is, for the date comparator set up on
    // this key in prepareData.
    row.put("lastUpdated", data.getLastUpdated());
    return row;
  }
}
