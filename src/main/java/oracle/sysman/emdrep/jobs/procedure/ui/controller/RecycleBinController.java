/*
 * Drives the recycle bin page of the provisioning console. prepareData fills request attributes
 * and the table content for display, and handleEvent carries out user actions. Both methods share
 * two things: the filter values (view, procedure type, created-by, status, search text), which the
 * static search manager keeps in the session, and the table bean, stored in the session under
 * "recycleBinTableBean". The view value decides whether rows are deleted procedures, keyed by
 * "guid", or deleted procedure runs, keyed by "executionGUID". Purge and delete take two requests:
 * the first returns a confirmation page, and the YES or NO answer comes back later as the request
 * "event" parameter. Restore acts at once on the selected rows.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureExecutionManager;
import oracle.sysman.emdrep.jobs.procedure.ui.BreadCrumbBean;
import oracle.sysman.emdrep.jobs.procedure.ui.PATableBean;
import oracle.sysman.emdrep.jobs.procedure.ui.SearchManager;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.AnyType;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

/**
 * <p>
 * Handle all UI events of the Provisioning Advisor-Recycle Bin page.
 * </p>
 * 
 * <p>
 * By default, a list of deleted procedures is shown in recycle bin table. If
 * any other view is chosen from view choice, a list of deleted Procedure Runs
 * is shown in recycle bin table.
 * 
 * <p>
 * Event handling for this page is delegated to recycle bin table bean and
 * search manager bean. In this class, all events are first passed to search
 * manager to determine user search input. Then, the table bean handles its own
 * events. Remaining events are handled by the page handler.
 * 
 */
public class RecycleBinController extends ProvisioningAdvisorBasePageHandler 
{
  /** Logger */
  private static final Logger      LOGGER                           = Logger.getLogger(RecycleBinController.class);

  /** Search manager name */
  final static String              RECYCLE_BIN_SEARCH_MANAGER_NAME  = "paRecycleBinPage_";

  /** Search manager name and related field configuration */
  final static SearchManager       RECYCLE_BIN_SEARCH_MANAGER       = new SearchManager(RECYCLE_BIN_SEARCH_MANAGER_NAME,
                                                                                        new String[] { "deletedViewChoice", "searchInput" },
                                                                                        new String[] { "createdByChoice", "procedureTypeChoice", "statusChoice" });
  /**
   * Page data initialization.
   * 
   * 
   * <p>
   * &nbsp;&nbsp;Initialize search panel (search manager and related controls)
   * </p>
   * 
   * <p>
   * &nbsp;&nbsp;Prepare table bean, to provide sort, stateful selection and
   * pagination
   * </p>
   * 
   * <p>
   * &nbsp;&nbsp;Set table bean data and sort comparator
   * </p>
   * 
   * @param pageInfo
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected PageForward prepareData(PageInfo pageInfo) throws ServletException,
                                                      IOException
  {
    // The entering log is guarded by the level check, so the argument array is only built when
    // finer logging is on.
    if (LOGGER.isFinerEnabled()) 
    {
      LOGGER.entering(this.getClass().getName(), "prepareData",
                      new Object[] { "pageInfo" });
    }

    // get servlet context
    pageInfo.getServletContext();

    // The session holds the state that lasts across requests: the locked procedure type and the
    // table bean with its sort, selection and paging state.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    // Disable Delete, Purge All, Restore buttons if
    // the current user has no privileges
    boolean hasPriv= hasPrivileges(request);
    // These attributes only disable the buttons. handleEvent checks privileges again and ignores
    // the matching events, so a posted event cannot get past the disabled buttons.
    if (!hasPriv) 
    {
      request.setAttribute("restoreBtnDisabled", Boolean.TRUE);
      request.setAttribute("deleteBtnDisabled", Boolean.TRUE);
      request.setAttribute("purgeAllBtnDisabled", Boolean.TRUE);
    }

    // disable Procedure Type dropdown if a specific procedure type was chosen
    String procType = (String) session.getAttribute("procType");
    // default is "any procedure type"
    procType = (procType == null) ? "default" : procType;
    // A missing session "procType" counts as "default", and the dropdown stays enabled with
    // whatever value the user chose. Any other value, say "X", is written into
    // "procedureTypeChoice" and the dropdown is disabled, so the query below filters on "X". These
    // two flags are stored as the strings "true"/"false", while the button flags are Boolean
    // objects.
    if ("default".equals(procType)) 
    {
      request.setAttribute("disableProcType", Boolean.FALSE.toString());
    } 
    else 
    {
      // This write happens before the search manager prepares its controls and before
      // "procedureTypeChoice" is read for the query, so both see the locked type.
      RECYCLE_BIN_SEARCH_MANAGER.setValue(session, "procedureTypeChoice",
                                          procType);
      request.setAttribute("disableProcType", Boolean.TRUE.toString());
    }

    // initialize search panel (search manager and related controls)
    RECYCLE_BIN_SEARCH_MANAGER.prepareData(pageInfo);
    // "search" is the same event name that handleEvent passes to the search manager, which ties
    // the client action to its handling.
    ProvisioningAdvisorController.initializeSearchClientAction(request,
                                                              "search");

    // Each of these three calls publishes the option list for one filter dropdown as a request
    // attribute.
    ProvisioningAdvisorController.initializeProcedureTypeChoices(request);
    initializeCreatedByChoices(request);
    initializeStatusChoices(request);

    // Marks the recycle bin tab as the selected one and publishes the paths of all three tab
    // pages.
    setupTabs(request);
    String view = RECYCLE_BIN_SEARCH_MANAGER.getValue(session,
                                                      "deletedViewChoice");

    // show view choice option; for procedure runs show the status
    // search instead of createdBy
    request.setAttribute("showViewChoice", Boolean.TRUE);

    // A null view counts as the procedures view, here and in every other view check in this class.
    // Any other value means procedure runs, which are filtered by status instead of by creator.
    if (view != null && !view.equals("procedures")) 
    {
      request.setAttribute("showSearchCreatedBy", Boolean.FALSE);
      request.setAttribute("showSearchStatus", Boolean.TRUE);
    } 
    else 
    {
      request.setAttribute("showSearchCreatedBy", Boolean.TRUE);
      request.setAttribute("showSearchStatus", Boolean.FALSE);
    }

    // The bean is created only once per session, so sorting, selection and paging survive across
    // requests. Comparators are set up only for a new bean, and only after it is stored, because
    // setupTableComparators reads it back from the session.
    PATableBean table = (PATableBean) session.getAttribute("recycleBinTableBean");
    if (table == null) 
    {
      table = new PATableBean("recycleBinTable", null);

      // save to session
      session.setAttribute("recycleBinTableBean", table);

      // setup comparators of this table
      setupTableComparators(request);
    }
    // Also exposed on the request so the page can render it.
    request.setAttribute("recycleBinTableBean", table);

    // retrieve the deleted procedures or instances
    Vector tableData;
    // All four filters are read from the session, so they keep the last values the user searched
    // with, even on requests that carried no search.
    String type = RECYCLE_BIN_SEARCH_MANAGER.getValue(session,
                                                      "procedureTypeChoice");
    String createdBy = RECYCLE_BIN_SEARCH_MANAGER.getValue(session,
                                                          "createdByChoice");
    String status = RECYCLE_BIN_SEARCH_MANAGER.getValue(session,
                                                        "statusChoice");
    String searchString = RECYCLE_BIN_SEARCH_MANAGER.getValue(session,
                                                              "searchInput");

    // The procedures query uses createdBy and ignores status. The runs query uses status instead
    // of createdBy. Both use type and searchString.
    if (view == null || view.equals("procedures")) 
    {
      // get deleted procedures
      tableData = ProvisioningAdvisorController.getDeletedProcedures(request, type, createdBy,
                                                                     searchString);
    } 
    else 
    {
      // get deleted procedure runs
      tableData = InstancesController.getDeletedInstances(request, type,
                                                          status,
                                                          searchString);
    }

    // The table data is replaced on every page preparation, so it follows the current filters and
    // repository contents. The purge handler later reads this same list as the set of rows to
    // purge.
    table.setTableData(tableData);

    // display bread crumbs
    request.setAttribute("breadCrumbsRendered", Boolean.FALSE);
    // The trail is cleared and then given one recycle bin entry, so this page always starts its
    // own breadcrumb trail.
    BreadCrumbBean bcBean = getBreadCrumbBean(request, true);
    bcBean.clear();

    // add to bread crumb bean
    setBreadCrumb(request,
                  PAUtil.getPAResourceString(request, "PA_RECYCLE_BIN_LINK"),
                  "recycleBin");

    // The base class preparation runs after every attribute of this page is set.
    return super.prepareData(pageInfo);
  }

  /**
   * Handle all events related to this page.
   * 
   * 
   * <p>
   * &nbsp;&nbsp;Handle procedure type change
   * </p>
   * 
   * <p>
   * &nbsp;&nbsp;Handle events associated with search manager: change search
   * choices and parameters
   * </p>
   * 
   * <p>
   * &nbsp;&nbsp;Handle events of the table bean, such as sorting.
   * </p>
   * 
   * <p>
   * &nbsp;&nbsp;Handle button events: purgeAll, restore, delete
   * </p>
   * 
   * <p>
   * &nbsp;&nbsp;Go to confirmation page and handle confirmation messages:
   * purge, delete.
   * </p>
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws IOException,
                                                      ServletException
  {
    if (LOGGER.isFinerEnabled()) 
    {
      LOGGER.entering(this.getClass().getName(), "handleEvent",
                      new Object[] { "pageInfo" });
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getPath();
    HttpSession session = request.getSession();
    // Apart from the two confirmation-page returns, every exit of this method returns null, either
    // through this variable or as a literal.
    PageForward pForward = null;

    // get the procedure type name, if sent.
    String procType = request.getParameter("procType");
    // A posted procType is kept in the session for prepareData, which uses it to lock the type
    // dropdown. Without the parameter, the earlier session value stays in force.
    if (procType != null) 
    {
      session.setAttribute("procType", procType);
    }

    // determine event name for handling
    // confirmation dialog events are taken directly from the request parameter
    String eventName;
    // The eight YES/NO answers of the confirmation dialogs are taken straight from the "event"
    // parameter. A missing parameter, or any other value, is resolved through
    // PAUtil.getEventToHandle instead.
    if (request.getParameter("event") != null
        && (request.getParameter("event").equals("CONFIRM_PURGE_PROCEDURES_YES")
            || request.getParameter("event").equals("CONFIRM_PURGE_PROCEDURES_NO")
            || request.getParameter("event").equals("CONFIRM_PURGE_INSTANCES_YES")
            || request.getParameter("event").equals("CONFIRM_PURGE_INSTANCES_NO")
            || request.getParameter("event").equals("CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_NO")
            || request.getParameter("event").equals("CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_YES")
            || request.getParameter("event").equals("CONFIRM_DELETE_INSTANCE_RECYCLE_BIN_YES") 
            || request.getParameter("event").equals("CONFIRM_DELETE_INSTANCE_RECYCLE_BIN_NO"))) 
    {
      eventName = request.getParameter("event");
    }
    else 
    {
      eventName = PAUtil.getEventToHandle(pageInfo, this.getClass());
    }

    // A null event name skips all handling, and the method returns null.
    if (eventName != null) 
    {
      if (LOGGER.isFinerEnabled()) 
      {
        LOGGER.finer("handleEvent: eventName = " + eventName);
      }

      // handle event related to the search control manager
      RECYCLE_BIN_SEARCH_MANAGER.handleEvent(pageInfo, eventName, "search");

      // The search manager always sees the event first. The table bean then gets it, and if the
      // bean reports the event as handled, the method returns before any button or confirmation
      // logic runs.
      PATableBean table = (PATableBean) session.getAttribute("recycleBinTableBean");
      if (table != null && table.handleEvent(pageInfo)) 
      {
        // table fired an event and handled
        return pForward;
      }

      // From here on, the view picks which id column is read and which repository operations run.
      // A null view means procedures.
      String view = RECYCLE_BIN_SEARCH_MANAGER.getValue(session,"deletedViewChoice");

      // ignore purge, restore and delete actions if the current user has no privileges
      if ((eventName.equals("purgeAll") || eventName.equals("restore")
           || eventName.equals("delete")
           || eventName.equals("CONFIRM_PURGE_PROCEDURES_YES")
           || eventName.equals("CONFIRM_PURGE_INSTANCES_YES")
           || eventName.equals("CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_YES")
           || eventName.equals("CONFIRM_DELETE_INSTANCE_RECYCLE_BIN_YES"))
          && !hasPrivileges(request))
      {
        // An unprivileged user triggering a purge, restore, delete or a YES answer gets no
        // message; the event is simply ignored. NO answers are not blocked.
        return pForward;
      }

      // handle purge all button
      if (eventName.equals("purgeAll")) 
      {
        // prepare confirmation message and return to confirmation page
        String questionText = null, postQuestionText = null;
        // The question text and the YES/NO event names follow the view, so the answer comes back
        // as a procedure- or run-specific event that the branches below recognise.
        String yesEventName = null, noEventName = null;

        // check current view, procedure view or procedure run view
        if (view == null || view.equals("procedures")) 
        {
          questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_PURGE_PROCEDURES");
          postQuestionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_PURGE_PROCEDURES_SUBTEXT");
          yesEventName = "CONFIRM_PURGE_PROCEDURES_YES";
          noEventName = "CONFIRM_PURGE_PROCEDURES_NO";
        } 
        else 
        { // procedure instances
          questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_PURGE_INSTANCES");
          postQuestionText = "";
          yesEventName = "CONFIRM_PURGE_INSTANCES_YES";
          noEventName = "CONFIRM_PURGE_INSTANCES_NO";
        }

        String selectedGlobalTabOrButton = "functions";
        String selectedGlobalHeader = "Provisioning Advisor";
        String helpTopic = "paf_cs_confirmation_page";
        // The return address is built from the current page path. The confirmation page uses the
        // "functions" global tab and the "paf_cs_confirmation_page" help topic.
        String returnURL = "/em/console/" + pageName;

        // Unlike delete, purge passes no id list, because on YES it acts on whatever the table
        // lists at that moment.
        return getConfirmationPage(questionText, postQuestionText, returnURL,
                                   yesEventName, noEventName,
                                   selectedGlobalTabOrButton,
                                   selectedGlobalHeader, helpTopic,
                                   request);
      } 
      else if (eventName.equals("CONFIRM_PURGE_PROCEDURES_YES")
               || eventName.equals("CONFIRM_PURGE_INSTANCES_YES")) 
      {
        // allocate array for holding ids of procedures to be purged
        String[] GUIDs = null;

        // obtain ids of procedures/procedure runs to be purged
        if (table != null && table.getTableData() != null) 
        {
          // get table data to purge
          List data = table.getTableData();
          // Purge ids come from the full data list of the session table bean, not from the
          // selection, so every listed row under the last applied filters is purged. For example,
          // three rows in the runs view give an array of their three "executionGUID" values.
          GUIDs = new String[data.size()];
          for (int i = 0; i < GUIDs.length; i++) 
          {
            Map row = (Map) data.get(i);
            String guid;
            if (view == null || view.equals("procedures")) 
            {
              guid = (String) row.get("guid");
            } 
            else 
            {
              guid = (String) row.get("executionGUID");
            }
            GUIDs[i] = guid;
          }
        }
        // GUIDs is null only when there is no table bean or it has no data. An empty list gives an
        // empty array, and the purge calls still run with it.
        if (GUIDs == null)
        {
          return pForward;
        }

        // purge all listed procedures/procedure instances
        try 
        {
          String infoMsg = null;
          // Procedures are purged in one data source call. Runs are deleted one by one through the
          // execution manager.
          if (view == null || view.equals("procedures")) 
          {
            // purge all listed procedures
            PAFDataSource.instance().deleteProceduresPerm(GUIDs, false);
            infoMsg = "PA_PROCEDURES_PURGED";

            if (LOGGER.isFinerEnabled()) 
            {
              LOGGER.finer("Purge Procedures");
            }
          } 
          else 
          {
            // purge all listed instances
            if (LOGGER.isFinerEnabled()) 
            {
              LOGGER.finer("Purge Procedure Runs");
            }
            // The execution manager is obtained from the factory with a connection for this page
            // request.
            ProcedureExecutionManager procExecMgr = ProcedureManagerFactory.instance(
                                                                                     getConnection(pageInfo)).getExecutionManager();
            boolean errorOccured = false;
            // One failing run does not stop the loop, so the remaining runs are still deleted. For
            // example, if the second of five runs fails, four are deleted, and the error message
            // replaces the success message.
            for (String selGuid : GUIDs) 
            {
              try 
              {
                procExecMgr.deleteExecution(selGuid, true);
              } 
              catch (PAFException pe) 
              {
                errorOccured = true;
                if (LOGGER.isFinestEnabled()) 
                {
                  LOGGER.finest("Error while deleting procedure run by executionID: "
                                + selGuid, pe);
                }
              }
            }
            if (errorOccured) 
            {
              showErrorMessage(request,
                               "PA_RECYCLE_BIN_DELETE_ERROR_HDR",
                               "PA_RECYCLE_BIN_DELETE_ERROR_MSG");
            } 
            else 
            {
              infoMsg = "PA_INSTANCES_PURGED";
            }
          }
          // infoMsg stays null only when a run failed, so a success message and an error message
          // are never both shown for one purge.
          if (infoMsg != null) 
          {
            showInfoMessage(request,
                            new LocalizableString.Resource(infoMsg));
          }
        } 
        catch (SQLException sqle) 
        {
          // A repository SQLException in the try block shows the purging error to the user. Its
          // details are logged only at finest level.
          showErrorMessage(request, "PA_RECYCLE_BIN_PURGING_ERROR_HDR",
                           "PA_RECYCLE_BIN_PURGING_ERROR_MSG");
          if (LOGGER.isFinestEnabled()) 
          {
            LOGGER.finest("Error while purging: " + sqle);
          }
        }
      }

      // cancel from purge procedures confirmation page
      // and purge instances confirmation page
      if (eventName.equals("CONFIRM_PURGE_PROCEDURES_NO")
          || eventName.equals("CONFIRM_PURGE_INSTANCES_NO")) 
      {
      } 
      else 
      {
        // collect GUIDs of the selected procedures or instances
        ServletRequestDataSet dataSet = new ServletRequestDataSet(
                                                                  request,
                                                                  "recycleBinTable");
        // Every event that is not a purge NO, including a purge YES, reaches this block and
        // collects the selection. Purge events match none of the branches that follow, so only
        // restore, delete and the delete answers use these ids. The indices refer to rows of the
        // posted "recycleBinTable" data. For example, indices {0, 2} give a two-element array
        // holding the id column of rows 0 and 2.
        int[] indices = SelectionUtils.getSelectedIndices(dataSet);
        String[] GUIDs = null;
        // With no selection, GUIDs stays null, and both restore and delete report that as a
        // selection error.
        if (indices != null && indices.length > 0) 
        {
          GUIDs = new String[indices.length];
          for (int i = 0; i < indices.length; i++) 
          {
            DataObject selectedRow = dataSet.getItem(indices[i]);
            String guid;
            if (view == null || view.equals("procedures")) 
            {
              guid = (String) selectedRow.selectValue(null, "guid");
            } 
            else 
            {
              guid = (String) selectedRow.selectValue(null,
                                                      "executionGUID");
            }
            GUIDs[i] = guid;
          }
        }

        // handle button: restore
        if (eventName.equals("restore")) 
        {
          // Restore needs no confirmation; it runs at once on the selected ids.
          if (GUIDs != null) 
          {
            try 
            {
              String infoMsg = null;
              // Procedures are restored in one data source call. Runs are restored one at a time,
              // and failures are collected the same way as for purge.
              if (view == null || view.equals("procedures")) 
              {
                // restore selected procedures
                PAFDataSource.instance().undeleteProcedures(GUIDs);
                infoMsg = "PA_PROCEDURES_RESTORED";

                if (LOGGER.isFinerEnabled()) 
                {
                  LOGGER.finer("Restore Procedures");
                }
              } 
              else 
              {
                // restore selected procedure runs
                if (LOGGER.isFinerEnabled()) 
                {
                  LOGGER.finer("Restoring the procedure runs by ExecutionIDs");
                }
                // The manager is used through the IProcedureExecutionManager type to call
                // unDeleteExecution; the cast fails at runtime if the factory returns another
                // type.
                IProcedureExecutionManager iProcExecMgr = (IProcedureExecutionManager) ProcedureManagerFactory.instance(
                                                                                         getConnection(pageInfo)).getExecutionManager();
                boolean errorOccured = false;
                for (String selGuid : GUIDs) 
                {
                  try 
                  {
                    iProcExecMgr.unDeleteExecution(selGuid);
                  } 
                  catch (PAFException pe) 
                  {
                    errorOccured = true;
                    if (LOGGER.isFinestEnabled()) 
                    {
                      LOGGER.finest("Error while restoring executionID: "
                                    + selGuid, pe);
                    }
                  }
                }
                // Any failed run shows the restore error instead of the success message. The runs
                // that did succeed stay restored.
                if (errorOccured) 
                {
                  showErrorMessage(request,
                                   "PA_RECYCLE_BIN_RESTORE_ERROR_HDR",
                                   "PA_RECYCLE_BIN_RESTORE_ERROR_MSG");
                } 
                else 
                {
                  infoMsg = "PA_INSTANCES_RESTORED";
                }
              }
              if (infoMsg != null) 
              {
                showInfoMessage(request,
                                new LocalizableString.Resource(infoMsg));
              }
            } 
            catch (SQLException sqle) 
            {
              showErrorMessage(request,
                               "PA_RECYCLE_BIN_RESTORE_ERROR_HDR",
                               "PA_RECYCLE_BIN_RESTORE_ERROR_MSG");
              if (LOGGER.isFinestEnabled()) 
              {
                LOGGER.finest("Error while restoring: " + sqle);
              }
            }
          } 
          else 
          {
            String errMsg;
            // The no-selection error text depends on the view, while the header key is the same
            // for both.
            if (view == null || view.equals("procedures")) 
            {
              errMsg = "PA_NO_SELECTION_RESTORE_PROCEDURE_ERR_MSG";
            } 
            else 
            {
              errMsg = "PA_NO_SELECTION_RESTORE_INSTANCE_ERR_MSG";
            }
            showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR", errMsg);

            if (LOGGER.isFinerEnabled()) 
            {
              LOGGER.finer("No selected procedures or instances to restore");
            }
          }
        } 
        else if (eventName.equals("delete")) 
        {
          // handle Delete button
          // Prepare confirmation message and return to confirmation page
          String questionText = null, postQuestionText = null;
          String yesEventName = null, noEventName = null;

          // check, whether anything is selected
          if (view == null || view.equals("procedures")) 
          {
            // procedures view

            if (GUIDs == null) 
            {
              // Returns null without a confirmation page, so the user sees the selection error
              // instead of a question.
              showErrorMessage(request,
                               "PA_SELECTION_ERR_MSG_HDR",
                               "PA_NO_SELECTION_DELETE_PROCEDURE_ERR_MSG");
              return null;
            } 
            else 
            {
              // display question
              questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN");
              // Only the procedures question has subtext; the runs question uses an empty string.
              postQuestionText = PAUtil.getPAResourceString(request,
                                                            "PA_CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_SUBTEXT");
              yesEventName = "CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_YES";
              noEventName = "CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_NO";
            }
          } 
          else 
          {
            // instances view
            if (GUIDs == null) 
            {
              showErrorMessage(request,
                               "PA_SELECTION_ERR_MSG_HDR",
                               "PA_NO_SELECTION_DELETE_INSTANCE_ERR_MSG");
              return null;
            } 
            else 
            {
              // display question
              questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_DELETE_INSTANCE_RECYCLE_BIN");
              postQuestionText = "";
              yesEventName = "CONFIRM_DELETE_INSTANCE_RECYCLE_BIN_YES";
              noEventName = "CONFIRM_DELETE_INSTANCE_RECYCLE_BIN_NO";
            }
          }

          // The same global tab, header and help topic are used as for the purge confirmation. The
          // selected ids go with the confirmation page, so the YES branch deletes exactly the rows
          // chosen here, not the selection of the later request.
          String selectedGlobalTabOrButton = "functions";
          String selectedGlobalHeader = "Provisioning Advisor";
          String helpTopic = "paf_cs_confirmation_page";
          String returnURL = "/em/console/" + pageName;

          // save GUIDs to delete into confirmation page
          return getConfirmationPage(questionText, postQuestionText,
                                     returnURL, yesEventName, noEventName,
                                     selectedGlobalTabOrButton,
                                     selectedGlobalHeader, helpTopic,
                                     request, GUIDs);
        } 
        else if (eventName.equals("CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_NO")
                 || eventName.equals("CONFIRM_DELETE_INSTANCE_RECYCLE_BIN_NO")) 
        {
          // A NO answer to delete deletes nothing; it only clears the pending page message through
          // MessageManager.
          MessageManager.consumeMessage(request);
        } 
        else 
        {
          // Handle delete event in YES branch of confirmation dialog
          if (eventName.equals("CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_YES")
              || eventName.equals("CONFIRM_DELETE_INSTANCE_RECYCLE_BIN_YES")) 
          {
            // retrieve GUIDs from confirmation page
            String[] guidsToDelete = getSavedDataFromCP(request);

            // omit the procedures that cannot be deleted
            List<String> procNotDeletable = new ArrayList<String>();
            // The non-deletable list is fetched before anything is deleted. If that lookup fails,
            // the method returns with an error and no id is deleted.
            try 
            {
              procNotDeletable = PAFDataSource.instance().getNonDeletableProcedures();
            } 
            catch (SQLException sqle) 
            {
              showErrorMessage(request,
                               "PA_RECYCLE_BIN_DELETE_ERROR_HDR",
                               "PA_RECYCLE_BIN_DELETE_ERROR_MSG");
              if (LOGGER.isFinestEnabled()) 
              {
                LOGGER.finest("Error while deleting: " + sqle);
              }
              return pForward;
            }

            // Arrays.asList is wrapped in an ArrayList because the fixed-size view it returns
            // throws UnsupportedOperationException on removeAll. removeAll drops every saved id
            // that appears in the non-deletable list. For example, saved {A, B, C} with
            // non-deletable {B} leaves {A, C}. The same filter also runs in the runs view.
            List<String> arrayGUIDsToDelete = new ArrayList<String>(Arrays.asList(guidsToDelete));
            arrayGUIDsToDelete.removeAll(procNotDeletable);
            guidsToDelete = arrayGUIDsToDelete.toArray(new String[0]);

            // toArray never returns null here. The array is empty when every saved id was filtered
            // out, and that case is reported as no selection.
            if (guidsToDelete == null || guidsToDelete.length == 0) 
            {
              String errMsg;
              if (view == null || view.equals("procedures")) 
              {
                errMsg = "PA_NO_SELECTION_DELETE_PROCEDURE_ERR_MSG";
              } 
              else 
              {
                errMsg = "PA_NO_SELECTION_DELETE_INSTANCE_ERR_MSG";
              }
              showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR",errMsg);
              if (LOGGER.isFinerEnabled())
              {
                LOGGER.finer("No selected procedures or instances to delete");
              }
            } 
            else 
            {
              try 
              {
                // A single procedure is deleted with deleteProcedurePerm, whose boolean result
                // chooses between success and error. Several procedures go through
                // deleteProceduresPerm, which reports success unless an SQLException is thrown.
                if (view == null || view.equals("procedures")) 
                {
                  // get selected procedures to delete
                  if (guidsToDelete.length == 1) 
                  {
                    // delete the selected procedure
                    if (PAFDataSource.instance().deleteProcedurePerm(guidsToDelete[0],
                                                                     false)) 
                    {
                      showInfoMessage(request,
                                      new LocalizableString.Resource(
                                                                     "PA_PROCEDURES_DELETED"));
                      if (LOGGER.isFinerEnabled()) 
                      {
                        LOGGER.finer("Delete a procedure permanently");
                      }
                    } 
                    else 
                    {
                      showErrorMessage(
                                       request,
                                       "PA_NO_SELECTION_PERMANENT_DELETE_PROCEDURE_ERR_MSG_HDR",
                                       "PA_NO_SELECTION_PERMANENT_DELETE_PROCEDURE_ERR_MSG");
                      if (LOGGER.isFinerEnabled()) 
                      {
                        LOGGER.finer("Delete failed");
                      }
                    }
                  } 
                  else 
                  {
                    // delete the selected procedures
                    PAFDataSource.instance().deleteProceduresPerm(guidsToDelete,
                                                                  false);
                    showInfoMessage(request, 
                                    new LocalizableString.Resource("PA_PROCEDURES_DELETED"));
                    if (LOGGER.isFinerEnabled())
                    {
                      LOGGER.finer("Delete Procedures");
                    }
                  }
                } 
                else 
                {
                  // delete the selected procedure runs
                  if (LOGGER.isFinerEnabled()) 
                  {
                    LOGGER.finer("Deleting Procedue runs by executionIds");
                  }
                  ProcedureExecutionManager procExecMgr = ProcedureManagerFactory.instance(
                                                                                           getConnection(pageInfo)).getExecutionManager();
                  boolean errorOccured = false;
                  // Runs are deleted one by one. A failure is logged and the loop continues, so
                  // any error leaves the other runs deleted and shows only the error message.
                  for (String selGuid : guidsToDelete) 
                  {
                    try 
                    {
                      procExecMgr.deleteExecution(selGuid, true);
                    } 
                    catch (PAFException pe) 
                    {
                      errorOccured = true;
                      if (LOGGER.isFinestEnabled()) 
                      {
                        LOGGER.finest("Error while deleting procedure run by executionID: "+selGuid, pe);
                      }
                    }
                  }
                  if (errorOccured) 
                  {
                    showErrorMessage(request,
                                     "PA_RECYCLE_BIN_DELETE_ERROR_HDR",
                                     "PA_RECYCLE_BIN_DELETE_ERROR_MSG");
                  } 
                  else 
                  {
                    showInfoMessage(request,
                                    new LocalizableString.Resource(
                                                                   "PA_INSTANCES_DELETED"));
                  }
                }
              } 
              catch (SQLException sqle) 
              {
                // A repository SQLException during the deletes shows the delete error and is
                // logged only at finest level. Ids deleted before the exception are not restored.
                showErrorMessage(request,
                                 "PA_RECYCLE_BIN_DELETE_ERROR_HDR",
                                 "PA_RECYCLE_BIN_DELETE_ERROR_MSG");
                if (LOGGER.isFinestEnabled()) 
                {
                  LOGGER.finest("Error while deleting: " + sqle);
                }
              }
            }
          }
        }
      }
    }

    // Reached by every path that did not return earlier, including unrecognised events and the
    // purge NO answers, and it returns null.
    return pForward;
  }

  /**
   * Initialize createdBy filter choices
   * 
   * @param request
   */
  private void initializeCreatedByChoices(HttpServletRequest request)
  {
    // initialize Created By drop down

    Vector options = new Vector();
    // Each option is a map with a "text" for display and a "value" that is submitted. The first
    // option is 'any', with text localised for the client and value set to the key of
    // AnyType.getAny().
    Map option = new HashMap(); // name/value map

    // create 'any' choice
    option.put("text", AnyType.getAny().toString(NLSUtil.getClientLocale(request)));
    option.put("value", AnyType.getAny().getKey().toString());
    options.addElement(option);

    // The 'any' choice is added before loading from repository,
    // so it is available even if loading fails.
    try 
    {
      // load list from repository
      List list = PAFDataSource.instance().getCreatedByList(false);
      // Each creator name is used as both text and value. A null list leaves 'any' as the only
      // option.
      if (list != null) 
      {
        for (int i = 0; i < list.size(); i++) 
        {
          String createdBy = (String) list.get(i);
          option = new HashMap();
          option.put("text", createdBy);
          option.put("value", createdBy);
          options.addElement(option);
        }
      }

    } 
    catch (SQLException e) 
    {
      // The loading error is only written to the finest log and is not shown to the user. The
      // dropdown still holds 'any'.
      String errMsg = PAUtil.getPAResourceString(request,
                                                 "PA_ERROR_LOAD_REPOS_DATA");
      if (LOGGER.isFinestEnabled()) 
      {
        LOGGER.finest(errMsg, e);
      }
    }

    // Set on both paths, so the page always gets a list with at least the 'any' option.
    request.setAttribute("createdByFilter", options);
  }

  /**
   * Initialize status choices
   * 
   * @param request
   */
  private void initializeStatusChoices(HttpServletRequest request)
  {
    // Builds exactly three status options: 'any', then aborted, then completed. Each status value
    // is its numeric code as a string, and this is the form that reaches the run query as the
    // status filter. Each text comes from the status code's resource id.
    Vector options = new Vector();
    Map option = new HashMap(); // name/value map

    // first choice is always 'any'
    option.put("text", AnyType.getAny().toString(NLSUtil.getClientLocale(request)));
    option.put("value", AnyType.getAny().getKey().toString());
    options.addElement(option);

    option = new HashMap(); // name/value map
    option.put("text",PAUtil.getPAResourceString(request,StatusCode.ABORTED.getResourceID()));
    option.put("value", Integer.toString(StatusCode.ABORTED.getCode()));
    options.addElement(option);

    option = new HashMap(); // name/value map
    option.put("text",PAUtil.getPAResourceString(request,StatusCode.COMPLETED.getResourceID()));
    option.put("value", Integer.toString(StatusCode.COMPLETED.getCode()));
    options.addElement(option);

    // set data
    request.setAttribute("statusChoices", options);
  }

  /**
   * Set up comparators for columns in the table.
   * 
   * @param request
   */
  private void setupTableComparators(HttpServletRequest request)
  {
    HttpSession session = request.getSession();

    // Requires the bean to be in the session already; prepareData stores it just before the call,
    // and a missing bean would throw NullPointerException here. Comparators for both views are
    // registered on this one bean, because the same table shows either procedure columns or run
    // columns.
    PATableBean table = (PATableBean) session.getAttribute("recycleBinTableBean");
    Locale locale = NLSUtil.getClientLocale(request);

    // deleted procedures
    table.setStringComparator("procedureName", locale);
    table.setStringComparator("procedureType", locale);
    table.setStringComparator("procedureDescription", locale);
    table.setStringComparator("createdBy", locale);
    table.setProcedureVersionComparator("version");
    table.setDateComparator("lastUpdated");
    // deleted runs
    table.setStringComparator("instanceName", locale);
    // The status column comparator is given the displayed "status" key together with the
    // "statusCode" and "reasonCode" row keys.
    table.setStatusComparator("status", "statusCode", "reasonCode");
    table.setStringComparator("owner", locale);
  }

  /**
   * Prepare provisioning advisor tabs.
   * 
   * @param request
   */
  private void setupTabs(HttpServletRequest request)
  {
    // prepare tabs
    request.setAttribute("proceduresTabSelected", Boolean.FALSE);
    // Only the recycle bin tab is marked selected. The three page paths are resolved with
    // PAUtil.redirectPage, so the tab links point at the resolved page paths.
    request.setAttribute("instancesTabSelected", Boolean.FALSE);
    request.setAttribute("recycleBinTabSelected", Boolean.TRUE);
    request.setAttribute("provisioningAdvisorPage",
                         PAUtil.redirectPage(request,
                                             "paf/provisioningAdvisor").getPath());
    request.setAttribute("instancesPage",
                         PAUtil.redirectPage(request, "paf/instances").getPath());
    request.setAttribute("recycleBinPage",
                         PAUtil.redirectPage(request, "paf/recycleBin").getPath());
  }

  /**
   * Initialize help topic
   * 
   * @param request
   */
  @Override
  protected void initializeHelpTopicLink(HttpServletRequest request)
  {
    // This page topic differs from the "paf_cs_confirmation_page" topic that handleEvent passes to
    // its confirmation pages.
    setHelpTopic(request, "paf_cs_pm_recyclebin");
  }
}
