/*
 * Lists deployment procedures and configurations on the procedures tab of a tabbed page and
 * handles that page's events. prepareData first applies any session procType to the shared search
 * manager, then reads the session's filter values and loads matching procedure objects from the
 * repository. It turns them into row maps for a PATableBean kept in the session, picks the
 * selected row by GUID, and wraps the selected object in a ProcedureActionsManager held in a
 * field. handleEvent passes events to that manager when it claims them, handles delete
 * confirmations itself, and otherwise hands events to the table bean. The static helpers for
 * filters, row data and running a procedure have package access.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.action.FireAction;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureObject;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.ProcedureMetadataManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.BreadCrumbBean;
import oracle.sysman.emdrep.jobs.procedure.ui.PATableBean;
import oracle.sysman.emdrep.jobs.procedure.ui.SearchManager;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.actions.ProcedureActionsManager;
import oracle.sysman.emdrep.jobs.procedure.ui.exception.PAFDataNotAvailableException;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.AnyType;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.ProvisioningUtilUI;

/**
 * Page handler whose filter values and table bean live in the HTTP session rather than in the
 * handler itself; only m_actionMgr is kept on the instance between calls.
 */
public class ProvisioningAdvisorController extends ProvisioningAdvisorBasePageHandler
{

  /**
   * Set by prepareData only when the table has at least one row, otherwise it keeps whatever the
   * last such call stored; handleEvent consults it only when it is non-null and lists the event
   * among its managed events.
   */
  private ProcedureActionsManager m_actionMgr;

  private static final Logger s_log = Logger.getLogger(ProvisioningAdvisorController.class);
  /**
   * Request attribute under which initProcSelection publishes the chosen row index as an Integer.
   */
  private static final String PROC_SELECTED_INDEX = "procSelectedIndex";

  /**
   * Event fired by the table's partial-page selection action; handleEvent does not forward this
   * event to the table bean.
   */
  private static final String PROC_SELECT_EVENT = "procSelect";

  static final String ROOT_PAGE_SEARCH_MANAGER_NAME = "paRootPage_";

  /**
   * One static manager serves every request, but its values are read and written per session, so
   * users do not share filter settings; it tracks the searchInput text field and the
   * createdByChoice and procedureTypeChoice choices.
   */
  static final SearchManager ROOT_PAGE_SEARCH_MANAGER = new SearchManager(
      ROOT_PAGE_SEARCH_MANAGER_NAME, new String[]
      { "searchInput" }, new String[]
      { "createdByChoice", "procedureTypeChoice" });

  /**
   * Reuses showMessage with the message type "warning".
   */
  private static void showMessageInfo(HttpServletRequest request, String header, String message)
  {
    showMessage(request, header, message, "warning");
  }

  private static void showMessage(HttpServletRequest request, String header, String message,
      String type)
  {
    // A request has at most one message box under mainMessageBoxNode, so a later call in the same
    // request overwrites the type, header and text set by an earlier one.
    MessageBoxBean messageBox = (MessageBoxBean) request.getAttribute("mainMessageBoxNode");
    if (messageBox == null)
    {
      messageBox = new MessageBoxBean();
      request.setAttribute("mainMessageBoxNode", messageBox);
    }
    messageBox.setMessageType(type);
    messageBox.setText(header);
    messageBox.setMessage(message);
  }

  /**
   * A missing session procType counts as "default", which leaves the type choice editable; any
   * other value is forced into procedureTypeChoice and the choice is disabled, so the user can
   * only list procedures of that type.
   */
  private void initProcType(HttpServletRequest request)
  {
    HttpSession session = request.getSession();
    String procType = (String) session.getAttribute("procType");
    procType = procType == null ? "default" : procType;
    if ("default".equals(procType))
    {
      request.setAttribute("disableProcType", Boolean.FALSE.toString());
    }
    else
    {
      ROOT_PAGE_SEARCH_MANAGER.setValue(session, "procedureTypeChoice", procType);
      request.setAttribute("disableProcType", Boolean.TRUE.toString());
    }
  }

  /**
   * Returns the index, within the displayed rows, of the row whose "guid" equals the procedureGUID
   * property, which handleEvent also sets as a request attribute; the first match wins, and a
   * missing GUID or no match gives 0, the first displayed row.
   */
  private int initProcSelection(PageInfo pageInfo, PATableBean table)
  {
    int selectedProcedureIndex = 0;
    String procedureGUID = PAUtil.getProperty(pageInfo, "procedureGUID");
    if (procedureGUID != null)
    {
      List procedures = table.getDisplayedTableData();
      for (int i = 0; i < procedures.size(); i++)
      {
        Map curr = (Map) procedures.get(i);
        String currGuid = (String) curr.get("guid");
        if (procedureGUID.equals(currGuid))
        {
          selectedProcedureIndex = i;
          break;
        }
      }
    }
    pageInfo.getServletRequest().setAttribute(PROC_SELECTED_INDEX,
        new Integer(selectedProcedureIndex));
    return selectedProcedureIndex;
  }

  /**
   * Order matters here: initProcType must run before the filter values are read so a session
   * procType takes effect, and getProcedures must run before the selected object lookup because it
   * stores procObjects on the request.
   */
  @Override
  protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession();

    // apply the procType stored in the session, if any, to the type filter
    initProcType(request);

    ProvisioningUtilUI.checkAndHandleSwlibSetup(request);

    // required for setup multi-tab interface
    setupTabs(request);

    // initialize the procedure table name and the search button to use the those names
    // for some of the event handling to work

    ROOT_PAGE_SEARCH_MANAGER.prepareData(pageInfo);

    initializeTableSelectionClientAction(request, PROC_SELECT_EVENT, "procTable",
        "procClientAction");
    initializeSearchClientAction(request, "search");

    PATableBean table;
    table = (PATableBean) session.getAttribute("procTableBean");
    if (table == null)
    {
      table = new PATableBean("procTable", null);
      session.setAttribute("procTableBean", table);
      // setupTableComparators reads the bean back from the session, so it must follow the
      // setAttribute above; comparators are therefore set once per session, using the locale of
      // the request that created the bean.
      setupTableComparators(request);

    }

    request.setAttribute("procTableBean", table);

    // procedureTypeChoice may have just been overwritten by initProcType.
    String searchString = ROOT_PAGE_SEARCH_MANAGER.getValue(session, "searchInput");
    String createdBy = ROOT_PAGE_SEARCH_MANAGER.getValue(session, "createdByChoice");
    String type = ROOT_PAGE_SEARCH_MANAGER.getValue(session, "procedureTypeChoice");

    Vector procedures = getProcedures(request, type, createdBy, searchString);
    table.setTableData(procedures);
    int selectedProcedureIndex = initProcSelection(pageInfo, table);

    // With no rows, no action manager is built for this request and the action-related lookups
    // below are skipped.
    if (table.getTableData().size() != 0)
    {
      // Uses the same displayed-row list that initProcSelection searched, so the index refers to
      // the same row; on a non-empty table it is at least 0 and in range.
      Map selectedProcedureMap = (Map) table.getDisplayedTableData().get(selectedProcedureIndex);
      String actualGuid = (String) selectedProcedureMap.get("guid");
      ProcedureObject selectedObj = null;
      try
      {
        // The list is stored on the request by the getProcedures call above in this same
        // request; the lookup depends on that call having run first.
        selectedObj = ProcedureLibraryUtil.getProcedureObject(actualGuid,
            (List<ProcedureObject>) request.getAttribute("procObjects"));
      }
      catch (PAFDataNotAvailableException e)
      {
        if (s_log.isFinestEnabled())
        {
          s_log.finest("Unable to get ProcedurevObject, even though it was in the table.", e);
        }
        showErrorMessage(request, new LocalizableString.Resource("PA_UNEXPECTED_ERROR_CRITICAL"));
        // Returning null here skips the filter lists, breadcrumbs and the superclass preparation
        // for this request.
        return null;
      }
      m_actionMgr = new ProcedureActionsManager(selectedObj, pageInfo);
      request.setAttribute("procActionMgr", m_actionMgr);
    }
    // Filter choices are reloaded from the repository on every render, not cached in the session.
    initializeProcedureTypeChoices(request);

    request.setAttribute("createdByFilter", getCreatedByFilterList(request));
    request.setAttribute("showViewChoice", Boolean.FALSE);
    request.setAttribute("showSearchCreatedBy", Boolean.TRUE);
    request.setAttribute("showSearchStatus", Boolean.FALSE);

    // Breadcrumbs
    // do not render breadcrumbs on first page

    request.setAttribute("breadCrumbsRendered", Boolean.FALSE);
    // Clearing the trail before adding the single procedures link makes this page the root of any
    // breadcrumb trail built afterwards.
    BreadCrumbBean bcBean = getBreadCrumbBean(request, true);
    bcBean.clear();
    setBreadCrumb(request, PAUtil.getPAResourceString(request, "PA_DEPLOYMENT_PROCEDURES_LINK"),
        "provisioningAdvisor");

    return super.prepareData(pageInfo);
  }

  /**
   * Builds a partial-page action that fires eventName and refreshes only the named table, and
   * stores it under clientActionName for the page to attach to the table.
   */
  static void initializeTableSelectionClientAction(HttpServletRequest request, String eventName,
      String tableName, String clientActionName)
  {
    FirePartialAction action = new FirePartialAction(eventName, true);
    action.setTargets(new String[]
    { tableName });
    request.setAttribute(clientActionName, action);
  }

  /**
   * Unlike the table action, the search uses a full FireAction, and it is always published under
   * doSearchClientAction.
   */
  static void initializeSearchClientAction(HttpServletRequest request, String searchEventName)
  {
    FireAction action = new FireAction(searchEventName, true);
    request.setAttribute("doSearchClientAction", action);
  }

  /**
   * A procType request parameter is saved to the session before any event work so later renders
   * apply it through initProcType. The two delete-confirmation events are read straight from the
   * event parameter; every other event is resolved through PAUtil.getEventToHandle.
   */
  @SuppressWarnings("unchecked")
  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    PageForward pForward = null;

    String procType = request.getParameter("procType");
    if (procType != null)
    {
      session.setAttribute("procType", procType);
    }

    String eventName;
    if (request.getParameter("event") != null
        && (request.getParameter("event").equals("CONFIRM_DELETE_PROCEDURE_YES") || request
            .getParameter("event").equals("CONFIRM_DELETE_PROCEDURE_NO")))
    {
      eventName = request.getParameter("event");
    }
    else
    {
      eventName = PAUtil.getEventToHandle(pageInfo, this.getClass());
    }
    if (eventName != null)
    {
      // The search manager sees every event first, with "search" as the name of the event that
      // triggers a search.
      ROOT_PAGE_SEARCH_MANAGER.handleEvent(pageInfo, eventName, "search");
      // a little sanity checking..
      PATableBean table;
      table = (PATableBean) session.getAttribute("procTableBean");
      // The bean is created only in prepareData, so its absence means this session has not
      // rendered the page yet.
      if (table == null)
      {
        if (s_log.isFinerEnabled())
        {
          s_log.finer("No table bean in the session!");
        }
        showErrorMessage(request, new LocalizableString.Resource("PA_ERROR_OPERATION_NO_LONGER_VALID"));
        return null;
      }
      // The selected row's GUID is published under both procedureGUID and guid; with no selected
      // row, guid is null and neither attribute is set.
      Map data = (Map) table.getSelectedItem(request);
      String guid;
      if (data != null)
      {
        guid = (String) data.get("guid");
        request.setAttribute("procedureGUID", guid);
        request.setAttribute("guid", guid);
      }
      else
      {
        guid = null;
      }
      // Events claimed by the action manager take precedence over the delete-confirmation
      // branches; a PAFException is shown as a localized message on the page and pForward stays
      // null, so the page renders again.
      if (m_actionMgr != null && m_actionMgr.getManagedEvents().contains(eventName))
      {
        try
        {
          pForward = m_actionMgr.handleAction(pageInfo, eventName);
        }
        catch (PAFException e)
        {
          String errHeader = PAUtil.getPAResourceString(request, "PA_ERROR_HANDLING_ACTION");
          Locale currentLocale = NLSUtil.getClientLocale(request);
          String errMsg = e.getLocalizedMessage(currentLocale);
          showErrorMessageDirect(request, errHeader, errMsg);
          if (s_log.isFinestEnabled())
          {
            s_log.finest(errMsg, e);
          }
        }
      }
      else if (eventName.equals("CONFIRM_DELETE_PROCEDURE_YES"))
      {
        // deletion confirmed: delete the saved procedure or configuration
        String[] guidToDelete = getSavedDataFromCP(request);
        // handleGUID already shows an error when the saved data or its first element is null, so
        // only the first element is used from here on.
        if (handleGUID(request, guidToDelete))
        {
          try
          {

            EMSecurityContext.getSecurityContext();
            Connection conn = EMSecurityContext.getConnection();
            ProcedureMetadataManagerImpl mgr = ProcedureMetadataManagerImpl.instance(conn);

            // Determine what kind of procedure this is: Config or Procedure.
            ProcedureConfigurationImpl config = (ProcedureConfigurationImpl) mgr
                .getProcedureConfiguration(guidToDelete[0]);
            ProcedureImpl procedure = (ProcedureImpl) mgr.getProcedure(guidToDelete[0]);
            String procObjName = null;
            LocalizableString.Resource rsrc = null;
            if (procedure != null)
            {
              procObjName = procedure.getDisplayName().getString(NLSUtil.getClientLocale(request));
              PAFDataSource.instance().deleteProcedure(guidToDelete[0]);
              rsrc = new LocalizableString.Resource("PA_PROCEDURE_DELETED",
                  new LocalizableString.Constant(procObjName));

            }
            else if (config != null)
            {
              procObjName = config.getName();
              PAFDataSource.instance().deleteConfiguration(guidToDelete[0]);
              rsrc = new LocalizableString.Resource("PA_CONFIG_DELETED",
                  new LocalizableString.Constant(procObjName));
            }

            showInfoMessage(request, rsrc);
          }
          catch (Throwable t)
          {
            if (s_log.isFinestEnabled())
            {
              s_log.finest("Unable to delete procedure with GUID = " + guidToDelete[0], t);
            }
            showErrorMessage(request,
                new LocalizableString.Resource("PA_ERROR_OPERATION_NO_LONGER_VALID"));
          }
        }
      }
      else if (eventName.equals("CONFIRM_DELETE_PROCEDURE_NO"))
      {
        // deletion cancelled: select the saved GUID again
        String[] guidToDelete = getSavedDataFromCP(request);
        if (handleGUID(request, guidToDelete))
        {
          try
          {
            // Cancelling does not delete anything; it republishes the saved GUID as procedureGUID.
            request.setAttribute("procedureGUID", guidToDelete[0]);
          }
          catch (Throwable t)
          {
            if (s_log.isFinestEnabled())
            {
              s_log.finest("Unable to select procedure with GUID=" + guidToDelete[0], t);
            }
            showErrorMessage(request,
                new LocalizableString.Resource("PA_ERROR_OPERATION_NO_LONGER_VALID"));
          }
        }
      }
      // Selection is handled by the partial refresh of the table, so only other events are passed
      // to the table bean.
      if (!eventName.equals(PROC_SELECT_EVENT))
      {
        table.handleEvent(pageInfo);
      }
    }
    return pForward;
  }

  /**
   * Fails with a no-procedure-specified error when the array is null or its first element is null;
   * for example both null and {null} return false, while {"G"} returns true.
   */
  private static boolean handleGUID(HttpServletRequest request, String[] guids)
  {
    if (guids != null)
    {
      return handleGUID(request, guids[0]);
    }
    showErrorMessage(request, new LocalizableString.Resource("PA_ERROR_NO_PROCEDURE_SPECIFIED"));
    return false;
  }

  private static boolean handleGUID(HttpServletRequest request, String guid)
  {
    if (guid != null)
    {
      return true;
    }
    showErrorMessage(request, new LocalizableString.Resource("PA_ERROR_NO_PROCEDURE_SPECIFIED"));
    return false;
  }

  /**
   * The column keys must match the row map keys built in createProceduresTableData; the four text
   * columns compare by the client locale, while version and lastUpdated get dedicated comparators.
   */
  private static void setupTableComparators(HttpServletRequest request)
  {
    HttpSession session = request.getSession();
    PATableBean table;
    table = (PATableBean) session.getAttribute("procTableBean");
    Locale locale = NLSUtil.getClientLocale(request);
    table.setStringComparator("procedureName", locale);
    table.setStringComparator("procedureType", locale);
    table.setStringComparator("procedureDescription", locale);
    table.setStringComparator("createdBy", locale);
    table.setProcedureVersionComparator("version");
    table.setDateComparator("lastUpdated");

  }

  /**
   * Null, empty or the Any key mean no type filter and give null; otherwise the name is looked up
   * in the repository, and an SQLException is logged and also gives null, so the search then runs
   * without a type filter.
   */
  static ProcedureType getTypeFromRaw(String rawType)
  {
    if (rawType != null && !rawType.equals(AnyType.getAny().getKey().toString())
        && rawType.length() > 0)
    {
      try
      {

        return PAFDataSource.instance().getProcedureType(rawType);
      }
      catch (SQLException sqle)
      {
        if (s_log.isFinestEnabled())
        {
          s_log.finest("Failed to convert \"" + rawType + "\" to a ProcedureType", sqle);
        }
        return null;
      }
    }
    return null;
  }

  /**
   * Only the empty string is changed, to null; other values, including blank ones such as " ",
   * pass through untrimmed.
   */
  static String getSearchStringFromRaw(String rawString)
  {
    if (rawString != null && rawString.length() == 0)
    {
      return null;
    }
    return rawString;
  }

  /**
   * Empty or the Any key become null, meaning no author filter; null stays null and any other
   * value, including the group values ORACLE_CORP_USER and NON_ORACLE_CORP_USERS, passes through
   * unchanged.
   */
  static String getSearchAuthorFromRaw(String rawCreatedBy)
  {
    if (rawCreatedBy != null
        && (rawCreatedBy.equals(AnyType.getAny().getKey().toString()) || rawCreatedBy.length() == 0))
    {
      return null;
    }
    return rawCreatedBy;
  }

  /**
   * Converts raw filter values and loads live, not deleted, procedure objects.
   */
  static Vector getProcedures(HttpServletRequest request, String rawType, String rawCreatedBy,
      String rawSearchString)
  {
    return getProcedures(request, getTypeFromRaw(rawType), getSearchAuthorFromRaw(rawCreatedBy),
        getSearchStringFromRaw(rawSearchString), false);
  }

  /**
   * Same conversion as getProcedures but loads deleted objects, whose rows carry no view links.
   */
  static Vector getDeletedProcedures(HttpServletRequest request, String rawType,
      String rawCreatedBy, String rawSearchString)
  {
    return getProcedures(request, getTypeFromRaw(rawType), getSearchAuthorFromRaw(rawCreatedBy),
        getSearchStringFromRaw(rawSearchString), true);
  }

  /**
   * Shared static field written by every successful getProcedures call; when the repository load
   * fails it keeps the list from the previous call.
   */
  static List<ProcedureObject> procObjects = null;

  /**
   * Loads objects of all kinds matching the filters, stores the list on the request as procObjects
   * and returns one row map per visible object; load errors are shown through the message box and
   * logged at finest level.
   */
  private static Vector getProcedures(HttpServletRequest request, ProcedureType type,
      String createdBy, String searchString, boolean isDeleted)
  {
    List<ProcedureObject> loaded = null;
    try
    {

      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      ProcedureMetadataManagerImpl mgr = ProcedureMetadataManagerImpl.instance(conn);

      loaded = mgr.getProcedureObjects(type, "",
          createdBy,
          searchString,
          ProcedureObject.ProcedureObjectType.ALL,
          Boolean.valueOf(isDeleted)
          );
      // Written only when the load succeeds.
      procObjects = loaded;

    }
    catch (SQLException e)
    {
      String errMsg = PAUtil.getPAResourceString(request, "PA_ERROR_LOAD_REPOS_DATA");
      if (s_log.isFinestEnabled())
        s_log.finest("Unable to load data from the repository.", e);
      showErrorMessageDirect(request, errMsg);
    }
    catch (PAFException e)
    {
      String errMsg = PAUtil.getPAResourceString(request, "PA_ERROR_LOAD_REPOS_DATA");
      if (s_log.isFinestEnabled())
        s_log.finest("Unable to load data from the repository.", e);
      showErrorMessageDirect(request, errMsg);
    }

    // Go to helper method to modify for table
    boolean showLinks = false;
    // View links are built only for live objects.
    if (!isDeleted)
      showLinks = true;

    // After a load failure nothing was loaded, so no rows are built.
    request.setAttribute("procObjects", loaded);
    return createProceduresTableData(request, loaded, showLinks);
  }

  /**
   * Returns an empty Vector for a null list; hidden objects are skipped, so the row count can be
   * lower than the list size.
   */
  private static Vector createProceduresTableData(HttpServletRequest request,
      List<ProcedureObject> objects, boolean showLinks)
  {
    Vector tableProcedures = new Vector();

    if (objects != null)
    {
      Locale locale = NLSUtil.getClientLocale(request);
      for (ProcedureObject obj : objects)
      {
        if (!obj.isHidden())
        {
          Map procedureData = new HashMap();
          // Only the name is trimmed, so name sorting ignores leading or trailing spaces while
          // description and other text keep them.
          procedureData.put("procedureName", obj.getDisplayName().getString(locale).trim());
          procedureData.put("broken", obj.isBroken());

          if (obj.getSourceProcedureInfo() != null)
          {
            procedureData.put("parentProcName", obj.getSourceProcedureInfo().getDisplayName()
                .getString(locale));
          }
          else
          {
            // Objects without a source procedure show the PA_NONE label as their parent name.
            procedureData.put("parentProcName", PAUtil.getPAResourceString(request, "PA_NONE"));
          }
          procedureData.put("procedureDescription", obj.getDescription().getString(locale));
          ProcedureType procTypeObj = obj.getProcedureType();
          // A missing procedure type gives an empty string rather than a translated description.
          String procType = procTypeObj == null ? "" : PAUtil.translate(request, procTypeObj
              .getResourceBundleClass(), procTypeObj.getDescription());
          procedureData.put("procedureType", procType);

          String objType = obj.isProcedureConfiguration() ? PAUtil.getPAResourceString(request,
              "PA_CONFIG_OBJECT_TYPE") : PAUtil.getPAResourceString(request, "PA_PROC_OBJECT_TYPE");
          procedureData.put("objectType", objType);
          // configurations show the version of their source procedure
          if (obj.isProcedureConfiguration())
          {
            // Configuration rows show their source procedure's version, so this branch relies on
            // every configuration having source procedure info.
            procedureData.put("version", obj.getSourceProcedureInfo().getVersion());
          }
          else
          {
            procedureData.put("version", obj.getVersion());
          }
          procedureData.put("guid", obj.getGuid());
          // last updated time is formatted in UTC
          procedureData.put("lastUpdated", PAUtil.formatDate(request, obj.getLastUpdatedTime(),
              TimeZone.getTimeZone("UTC")));
          String oracleUser = PAUtil.getPAResourceString(request, "PA_ORACLE_CORP_USER");
          // Provided objects show the PA_ORACLE_CORP_USER label as both creator and owner; all
          // others show the last updater and the object owner.
          if (obj.isOracleProvided())
          {
            procedureData.put("createdBy", oracleUser);
            procedureData.put("owner", oracleUser);
          }
          else
          {
            procedureData.put("createdBy", obj.getLastUpdatedBy());
            procedureData.put("owner", obj.getObjectOwner());
          }
          // add a property to indicate if a help page is available to
          // display or not
          procedureData.put("isHelpTopicAvailable", Boolean.FALSE);
          // parentDest is set only when a source exists and dest only for procedures, so a
          // configuration row links only to its parent procedure.
          if (showLinks)
          {
            if (obj.getSourceProcedureInfo() != null)
            {
              procedureData.put("parentDest", getProcedureViewPath(obj.getSourceProcedureInfo()
                  .getGUID()));
            }
            if (!obj.isProcedureConfiguration())
            {
              procedureData.put("dest", getProcedureViewPath(obj.getGuid()));
            }
          }
          // isProc and isConfig are always exact opposites.
          if (obj.isProcedureConfiguration() != true)
          {
            procedureData.put("isProc", true);
            procedureData.put("isConfig", false);
          }
          else
          {
            procedureData.put("isProc", false);
            procedureData.put("isConfig", true);
          }
          tableProcedures.add(procedureData);
        }
      }
    }
    return tableProcedures;
  }

  /**
   * Builds a console path by prefixing /em/console/ to the URL that URLUtil.getURL makes for
   * paf/procedureView with a single guid query parameter.
   */
  private static String getProcedureViewPath(String procGuid)
  {
    Hashtable urlTable = new Hashtable();
    urlTable.put("guid", procGuid);
    return "/em/console/" + URLUtil.getURL("paf/procedureView", urlTable);
  }

  static void initializeProcedureTypeChoices(HttpServletRequest request)
  {
    request.setAttribute("typeFilter", getTypeFilterList(request));
  }

  /**
   * Adds an entry that is not preselected.
   */
  static void addToFilterList(Vector filterList, String text, String value)
  {
    addToFilterList(filterList, text, value, Boolean.FALSE);
  }

  /**
   * Each entry is a map with text, value and selected keys, appended to the end of the list.
   */
  static void addToFilterList(Vector filterList, String text, String value, Boolean selected)
  {
    Map table = new HashMap();
    table.put("text", text);
    table.put("value", value);
    table.put("selected", selected);
    filterList.addElement(table);
  }

  /**
   * Starts with the Any entry, then adds one entry per procedure type with the translated
   * description as text and the type name as value; on an SQLException only the Any entry remains.
   */
  static Vector getTypeFilterList(HttpServletRequest request)
  {
    List types = null;
    try
    {
      types = PAFDataSource.instance().getAllProcedureTypes();
    }
    catch (SQLException e)
    {
      String errMsg = PAUtil.getPAResourceString(request, "PA_ERROR_LOAD_REPOS_DATA");
      if (s_log.isFinestEnabled())
        s_log.finest("Unable to load data from the repository.", e);
      showErrorMessageDirect(request, errMsg);
    }

    Vector typeFilterList = new Vector();

    addToFilterList(typeFilterList, AnyType.getAny().toString(NLSUtil.getClientLocale(request)),
        AnyType.getAny().getKey().toString());

    if (types != null)
    {
      for (int i = 0; i < types.size(); i++)
      {
        ProcedureType type = (ProcedureType) types.get(i);

        addToFilterList(typeFilterList, PAUtil.translate(request, type.getResourceBundleClass(),
            type.getDescription()), type.getName());
      }
    }
    // Compares display text with String.compareTo, which orders by character code rather than by
    // locale, so uppercase sorts before lowercase; entries with null text would throw.
    Comparator c = new Comparator()
    {
      public int compare(Object obj1, Object obj2)
      {
        Map m1 = (Map) obj1;
        Map m2 = (Map) obj2;
        String s1 = (String) m1.get("text");
        String s2 = (String) m2.get("text");
        return s1.compareTo(s2);
      }
    };

    // The Any entry is sorted along with the rest, so it stays first only if its text sorts first.
    Collections.sort(typeFilterList, c);

    return typeFilterList;
  }

  /**
   * Builds Any, the provided-objects group, the other-users group, then one entry per user in
   * data-source order; an SQLException leaves just the three fixed entries.
   */
  static Vector getCreatedByFilterList(HttpServletRequest request)
  {
    List list = null;
    try
    {
      list = PAFDataSource.instance().getCreatedByList(false);
    }
    catch (SQLException e)
    {
      String errMsg = PAUtil.getPAResourceString(request, "PA_ERROR_LOAD_REPOS_DATA");
      if (s_log.isFinestEnabled())
        s_log.finest("Unable to load data from the repository.", e);
      showErrorMessageDirect(request, errMsg);
    }

    Vector createdByFilterList = new Vector();

    addToFilterList(createdByFilterList, AnyType.getAny().toString(NLSUtil.getClientLocale(request)),
        AnyType.getAny().getKey().toString());

    String oracleUser = PAUtil.getPAResourceString(request, "PA_ORACLE_CORP_USER");
    addToFilterList(createdByFilterList, oracleUser, "ORACLE_CORP_USER");

    String nonOracleUsers = PAUtil.getPAResourceString(request, "PA_NON_ORACLE_CORP_USERS");
    addToFilterList(createdByFilterList, nonOracleUsers, "NON_ORACLE_CORP_USERS");

    if (list != null)
    {
      for (int i = 0; i < list.size(); i++)
      {
        String createdBy = (String) list.get(i);
        // Two non-breaking spaces indent user names in the display text, while the value stays the
        // plain name.
        addToFilterList(createdByFilterList, "\u00a0\u00a0" + createdBy, createdBy);
      }
    }

    return createdByFilterList;
  }

  /**
   * Marks the procedures tab selected and publishes the redirect paths for the three tabs.
   */
  private void setupTabs(HttpServletRequest request)
  {
    request.setAttribute("proceduresTabSelected", Boolean.TRUE);
    request.setAttribute("instancesTabSelected", Boolean.FALSE);
    request.setAttribute("recycleBinTabSelected", Boolean.FALSE);
    request.setAttribute("provisioningAdvisorPage",
        PAUtil.redirectPage(request, "paf/provisioningAdvisor").getPath());
    request.setAttribute("instancesPage", PAUtil.redirectPage(request, "paf/instances").getPath());
    request.setAttribute("recycleBinPage", PAUtil.redirectPage(request, "paf/recycleBin").getPath());

  }

  /**
   * Redirects to the application page configured on the procedure's type, with proc_guid added
   * both as a query parameter and as a forward property; a missing procedure, empty app URL or any
   * exception shows the same error and returns null.
   */
  static PageForward runProcedure(HttpServletRequest request, String guid)
  {

    PageForward pForward = null;

    String pageURL = "paf/instances";
    try
    {
      // initialize the procedure
      ProcedureImpl proc = PAFDataSource.instance().getProcedure(guid);
      if (proc != null)
      {
        ProcedureTypeImpl procType = (ProcedureTypeImpl) proc.getProcedureType();
        String appURL = procType.getAppURL();
        if (appURL != null && appURL.length() > 0)
        {
          /*
           * Don't make any assumptions about app URL, besides that it has elements delimited by
           * slashes.
           */
          StringTokenizer tokenizer;
          String parsedPageName = "";
          // Rejoins the slash-separated tokens with single slashes, which drops leading, trailing
          // and repeated slashes; for example "/a//b/" becomes "a/b".
          tokenizer = new StringTokenizer(appURL, "/");
          while (tokenizer.hasMoreTokens())
          {
            String token = tokenizer.nextToken();
            if (!parsedPageName.equals(""))
            {
              parsedPageName = parsedPageName + "/";
            }
            parsedPageName = parsedPageName + token;
          }

          pageURL = parsedPageName;
          Hashtable urlTable = new Hashtable();
          urlTable.put("proc_guid", guid);
          pageURL = URLUtil.appendQueryParams(pageURL, urlTable);
          pForward = PAUtil.redirectPage(request, pageURL);
          pForward.setForwardProperty("proc_guid", guid);
        }
        else
        {
          showErrorMessage(request, "PA_APP_PAGE_NOT_FOUND_ERR_MSG_HDR",
              "PA_APP_PAGE_NOT_FOUND_ERR_MSG");
        }
      }
      else
      {
        showErrorMessage(request, "PA_APP_PAGE_NOT_FOUND_ERR_MSG_HDR",
            "PA_APP_PAGE_NOT_FOUND_ERR_MSG");
      }
    }
    catch (Throwable t)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("failed to initialize procedure", t);
      }
      showErrorMessage(request, "PA_APP_PAGE_NOT_FOUND_ERR_MSG_HDR",
          "PA_APP_PAGE_NOT_FOUND_ERR_MSG");
    }
    return pForward;
  }

  @Override
  protected void initializeHelpTopicLink(HttpServletRequest request)
  {
    // Points this page's help link at the procedures topic.
    setHelpTopic(request, "paf_cs_pm_procedures");
  }
}
