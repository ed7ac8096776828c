/*
 * Loads the operation log entries for the current target and builds the list the page shows.
 * Healthcheck and Precheck entries are hidden unless the checks filter is on. Users who are not
 * super users see only their own submissions, and the list is sorted by start time, newest first.
 * origLogEntries keeps the unfiltered load, so setShowChecksFilter can rebuild the visible list
 * without querying again. Two helpers look up a procedure's execution GUID and control-flow id
 * through ProcedureEngine and return null on any failure.
 */
package oracle.sysman.ai.siteguard.ui.pagemodel;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureEngine;
import oracle.sysman.ai.siteguard.model.rsc.SiteGuardViewMsg;
import oracle.sysman.ai.siteguard.model.service.SiteGuardOperationActivity;
import oracle.sysman.ai.siteguard.model.service.impl.SiteGuardOperationActivityImpl;
import oracle.sysman.ai.siteguard.pojo.plan.OperationActivity;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page model for the Site Guard operation activity page.
 */
public class OperationActivityPageModel extends EMObject
{
    public static final String BEAN_NAME = "viewScope.ai_siteguard_opactivity_pagemodel";

    private static Logger logger = Logger.getLogger(OperationActivityPageModel.class);

    /**
     * The visible list. Each filter pass replaces it, and the per-user filter then shrinks it in
     * place.
     */
    private List<OperationActivity> logEntries;
    /**
     * The full result of the last load, which the filters never change.
     */
    private List<OperationActivity> origLogEntries;
    /**
     * False hides entries whose names contain Healthcheck or Precheck.
     */
    private boolean showChecksFilter = false;

    /**
     * Loads the operation log entries of the current target, if it is configured,
     * and sorts them by start time, newest first.
     */
    public void initializeData()
    {
        try
        {
            if (logger.isFinerEnabled())
            {
                logger.entering("OperationActivityPageModel", "initializeData()", new Object []
                {});
            }

            try
            {
                ConfigurationManager configManager = new ConfigurationManager(getConnection());
                boolean isSystemConfigured = configManager.isSystemConfigured(getTargetName());
                // When the target is not configured nothing is loaded, and logEntries keeps its
                // previous value, which is null on the first load.
                if (isSystemConfigured)
                {
                    Connection dbConnection = getConnection();
                    // The bundle is loaded for the page locale and handed to the activity service
                    // along with the connection.
                    ResourceBundle viewrb = ResourceBundle.getBundle(SiteGuardViewMsg.class
                            .getName(), getLocale());
                    SiteGuardOperationActivity sgOperationActivity = new SiteGuardOperationActivityImpl(
                            dbConnection, viewrb);

                    origLogEntries = sgOperationActivity.getOperationLogs(getTargetName());

                    // Filtering builds a new list, so the in-place user filter that follows leaves
                    // origLogEntries intact.
                    logEntries = filterLogEntries(origLogEntries, showChecksFilter);

                    // Filter results for Ops users
                    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

                    if (!sc.isSuperUser())
                    {
                        String currentUser = sc.getEMUser();
                        filterSiteGuardLogEntriesByUser(currentUser);
                    }

                    // Sorting happens after both filters, on the visible list only.
                    Collections.sort(logEntries, new Comparator<OperationActivity>()
                    {
                        // Equal only to this same comparator instance.
                        public boolean equals(Object obj)
                        {
                            if (obj == null)
                            {
                                return false;
                            }
                            if (obj == this)
                            {
                                return true;
                            }
                            return false;
                        }

                        public int compare(OperationActivity o1, OperationActivity o2)
                        {
                            // Null entries and entries with null dates sort after all dated entries.
                            if (o1 == null || o2 == null)
                            {
                                // Example: o1 null and o2 set gives 1 - 0 = 1, so o1 sorts later.
                                // Two nulls give 0.
                                return (o1 == null ? 1 : 0) - (o2 == null ? 1 : 0);
                            }
                            else
                            {
                                Date startedOn1 = o1.getStartedOn();
                                Date startedOn2 = o2.getStartedOn();
                                if (startedOn1 == null || startedOn2 == null)
                                {
                                    return (startedOn1 == null ? 1 : 0) - (startedOn2 == null ? 1 : 0);
                                }
                                // Reversed arguments sort in descending order. Example: o1 started
                                // on the 2nd and o2 on the 1st gives a negative result, so o1
                                // comes first.
                                return startedOn2.compareTo(startedOn1);
                            }
                        }
                    });
                }
            }
            catch (Exception e)
            {
                // The error is swallowed, so logEntries may be left filtered but unsorted, or not
                // set at all.
                e.printStackTrace();
                logger.severe(e.getMessage(), e);
            }
            finally
            {
                DatabaseTransactionHandler.releaseApplicationModule();
            }

            if (logger.isFinerEnabled())
            {
                logger.exiting("OperationActivityPageModel", "initializeData()");
            }
        }
        finally
        {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    /**
     * Always returns a new list, which is empty for null or empty input. Entries with a null name
     * are always dropped. The name match is case-sensitive. Example: names ["Switchover",
     * "Switchover Precheck", null] with showAll false give ["Switchover"].
     */
    private List<OperationActivity> filterLogEntries(List<OperationActivity> allLogEntries,
            boolean showAll)
    {
        List<OperationActivity> activities = new ArrayList<OperationActivity>();

        // sanity check
        if (allLogEntries == null || allLogEntries.isEmpty())
        {
            return activities;
        }

        for (OperationActivity activity : allLogEntries)
        {
            String name = activity.getActivityName();
            if (name == null)
            {
                continue;
            }

            // only add if precheck, healthcheck are also required
            if (!showAll)
            {
                if (name.contains("Healthcheck") || name.contains("Precheck"))
                {
                    continue;
                }
            }

            activities.add(activity);
        }

        return activities;
    }

    /**
     * Set the log entries
     * 
     * @param logEntries
     *            list of log entries
     */
    public void setLogEntries(List<OperationActivity> logEntries)
    {
        if (logger.isFinerEnabled())
        {
            logger.entering("OperationActivityPageModel", "setLogEntries", new Object []
                    { logEntries });
        }

        // Replaces only the visible list. The next setShowChecksFilter call rebuilds from
        // origLogEntries and discards this value.
        this.logEntries = logEntries;

        if (logger.isFinerEnabled())
        {
            logger.exiting("OperationActivityPageModel", "setLogEntries");
        }
    }

    /**
     * Get the log entries list
     * 
     * @return the list of log entries
     */
    public List<OperationActivity> getLogEntries()
    {
        if (logger.isFinerEnabled())
        {
            logger.entering("OperationActivityPageModel", "getLogEntries", new Object []
                    {});
        }

        return logEntries;
    }

    /**
     * Find the exec_guid for the given submission
     * 
     * @param submissionGuid
     *            guid of the submission
     * @return the execution GUID, as a String
     */

    public String getExecGuid(String submissionGuid)
    {
        // Any exception, including a missing execution for the submission, is turned into a null
        // result.
        try
        {
            ProcedureEngine procEng = new ProcedureEngine(getConnection());
            ProcedureManager procMan = procEng.getProcedureManager();
            return procMan.getExecutionBySubmissionID(submissionGuid).getGUID();
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }
    
    /**
     * Find the control flow ID for the given execution
     * 
     * @param execGuid
     *            guid of the execution
     * @return string containing the given controlflow ID
     */

    public String execControlFlowId(String execGuid) throws PAFException{
    	// Although PAFException is declared, every exception is caught here and turned into null.
    	try
        {
            ProcedureEngine procEng = new ProcedureEngine(getConnection());
            ProcedureManager procMan = procEng.getProcedureManager();
            String controlFlowId = procMan.getExecutionTrackingControlFlowId(execGuid);
            return controlFlowId;
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            DatabaseTransactionHandler.releaseApplicationModule();
        }     
    }

    /**
     * Filter the results for Site Guard so that only the operations that the current logged in user
     * has submitted are listed
     * 
     * @param userName
     *            The Enterprise Manager user id for the currently logged in user
     */
    private void filterSiteGuardLogEntriesByUser(String userName)
    {
        if (logger.isFinerEnabled())
        {
            logger.entering("OperationActivityPageModel", "filterSiteGuardLogEntriesByUser()",
                new Object []
                {});
        }

        // Requires a non-null, modifiable logEntries, and removes entries in place through the
        // iterator. An entry with a null submitter throws. Example: for user U, entries submitted
        // by U and V leave only U's.
        Iterator<OperationActivity> iter = logEntries.iterator();
        while (iter.hasNext())
        {
            OperationActivity logEntry = iter.next();
            if (!logEntry.getSubmittedBy().equals(userName))
            {
                iter.remove();
            }
        }

        if (logger.isFinerEnabled())
        {
            logger.exiting("OperationActivityPageModel", "filterSiteGuardLogEntriesByUser");
        }
    }

    /**
     * Allowed to show all activities if true
     */
    public void setShowChecksFilter(boolean showAll)
    {
        showChecksFilter = showAll;
        logEntries = filterLogEntries(origLogEntries, showAll);

        // Filter results for Ops users
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        if (!sc.isSuperUser())
        {
            filterSiteGuardLogEntriesByUser(sc.getEMUser());
        }
    }

    public boolean isShowChecksFilter()
    {
        return showChecksFilter;
    }
}
