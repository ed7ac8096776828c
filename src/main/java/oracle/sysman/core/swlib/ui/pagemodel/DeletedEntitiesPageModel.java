package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.core.swlib.ui.common.UIConstants;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobRun;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.SearchFilter;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.component.ComponentManagerImpl;
import oracle.sysman.swlib.impl.component.SoftwareLibraryImpl;

/**
 * The purpose of this page model is to provide the clients of this UI element with the data necessary to render
 * the "Deleted Entities" tab in the Cleanup page.
 * 
 */
public class DeletedEntitiesPageModel extends EMObject {

    private static final Logger s_log = Logger.getLogger(UIConstants.SWLIB_UI_LOGGER);

    /**
     * Every purge job name starts with this prefix, so a change to it hides jobs submitted under
     * the old prefix from the running-job search.
     */
    private static String PURGE_JOB_NAME = "PurgeDeletedEntityFiles_";

    List<DeletedEntitiesTableNode> m_entities = new ArrayList<DeletedEntitiesTableNode> ();

    Job m_lastSubmittedJob = null;

    /**
     * Initializes data for the UI page
     */
    public void initializeData()
    {
        try {
            UIUtil.setSwlibContext();
            ComponentManager cm = ComponentManagerFactory.getInstance()
                    .getComponentManager();
            // Null arguments pass no filter to the deleted-entity lookup.
            ComponentSummary[] deletedEntities = ((ComponentManagerImpl)cm).getDeletedEntities(null, null);
            setDeletedEntities(deletedEntities);
        } catch (Exception e) {
            SWLibUtil.throwEMException(e, null);
        }
        // Runs even when the load above throws nothing, so a running purge is reported each time
        // the page loads.
        checkRunningJob();
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
      * Method which checks for purge job in progress 
      */
    public void checkRunningJob()
    {
        String jobName = getRunningJob();
        if (jobName != null) {
            Object[] args = { jobName };
            // The message names the first running or scheduled purge job found.
            String detailMsg = UIUtil.getFormattedString(
                    UIUtil.CORE_SWLIB_UI_BUNDLE,
                    "PURGE_JOB_IN_PROGRESS_MSG", args,
                    NLSUtil.getClientLocale());
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING,
                    null, detailMsg, true, "emT:inlineMsgParentLayout");
        }
    }

    /**
     * Checks if the purgeJob button should be disabled or not
     */
   public boolean isDisablePurge(){
        //if m_entities size is 0 disable the job
	if (m_entities != null && m_entities.size() > 0)
            return false;
	// No entities, or no list, means nothing to purge, so the button is disabled.
	return true;
    } 

    ///////////////////////////////////////////////////////////////////////////

    /**
     * Populates the underlying CRM SWLIB model object for this page model.
     * 
     * @param comps the component summaries matching all deleted entities
     */

    private void setDeletedEntities(ComponentSummary[] comps)
    {

         try {
            // A null array leaves the current list untouched; an empty array clears it.
            if (comps != null) {
                List<DeletedEntitiesTableNode> nodes = new ArrayList<DeletedEntitiesTableNode> ();
                for (ComponentSummary cs : comps) {
                    DeletedEntitiesTableNode tn = null;
                    String notApplicable = UIUtil.getLocalizedString("oracle.sysman.sdkImpl.core.swlib.ui.SdkcoreSwlibPublicUiMsg", 
                        "NOT_AVAIL_LBL", NLSUtil.getClientLocale());

                    // The cast requires the Software Library implementation of the summary; any
                    // other type goes to the catch block below.
                    FileSet fs =((SoftwareLibraryImpl.ComponentSummaryImpl)cs).getFileSetWithDeletedEntities();

                    if (fs != null) {
                        String storageType = fs.getStoragePluginType().toString(NLSUtil.getClientLocale());
                        // Stays "not available" when the file set has no entries.
                        String storageLocationName = notApplicable;
                        
                        Iterable<? extends FileEntry> feItbl = fs.getFileEntries();
                        if (feItbl != null) {
                            Iterator<? extends FileEntry> feItr = feItbl.iterator();
                            FileEntry fe = null;
                            // Each non-null entry overwrites the name, so the location of the last
                            // entry is the one shown.
                            while (feItr.hasNext()) {
                                fe = feItr.next();
                                if (fe != null)
                                    storageLocationName = fe.getStorageLocation().getName();
                            }
                        }
                        // The node takes its space from the summary itself, so the size passed
                        // here and the -1 below are not what it stores.
                        tn = new DeletedEntitiesTableNode(cs, storageType, storageLocationName, cs.getTotalSize());
                    } else {
                        tn = new DeletedEntitiesTableNode(cs, notApplicable, notApplicable, -1);
                    }
                    nodes.add(tn);
                }
                // The list is replaced only after every node is built, so a failure part way keeps
                // the previous rows.
                m_entities.clear();
                m_entities.addAll(nodes);
            }
        } catch (Exception e) {
            s_log.severe("Error was encountered while selecting entities for purging.", e);
			String errorMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

            SWLibUtil.throwEMException(e, errorMsg);
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Returns the collection of deleted entities
     * 
     * @return collection of deleted entities  or an empty collection, if no such entities exist
     */
    public List<DeletedEntitiesTableNode> getDeletedEntities()
    {
        return m_entities;
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
     * This method is used to check if another purge job is running or not and  returns its name
     * @return name of the purge job
     */
    public String getRunningJob()
    {
            SearchFilter filter = new SearchFilter();
            // The trailing "*" matches every job whose name starts with the prefix, for example
            // "PurgeDeletedEntityFiles__1700000000000".
            filter.setJobNameFilter(PURGE_JOB_NAME + "*"); // retrieve all jobs starting with PURGE_JOB_NAME
            try {
                List<JobRun> runs = JobManager.instance().getUserJobRuns(getConnection(), filter);
                for (JobRun run : runs) {
                    // Scheduled runs count as well as running ones, since either will purge the
                    // same entities.
                    if (run.getStatus().equals(Status.BUCKET_RUNNING) || run.getStatus().equals(Status.BUCKET_SCHEDULED)) {
                        return run.getName();
                    }
                }
            } catch (SQLException sqe) {
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Internal Error: Unable to search for job. Reason - " + 
                        sqe.getMessage()), new LocalizedMessage("Check the log for details."), sqe);
            }
            return null;

    }

    ///////////////////////////////////////////////////////////////////////////

    /**
     * Submits a job to purge entities from the filesystem and database. This method performs validation on the OMS
     * host before submitting.
     * @return the Job that was submitted
     */
    public Job submitPurgeJob()
    {
        // Millisecond time makes names unique between submissions a millisecond apart; it also
        // adds a second underscore after the prefix.
        String jobName = PURGE_JOB_NAME + "_" + System.currentTimeMillis();
        Job job = null;
        String hostName = null;
        try {
            SWLibUtil.setSwlibContext();
            job = Job.createForNew(jobName, "SwlibPurge", "Purges soft-deleted Software Library entities from the repository and their associated files");
            hostName = AdminUtil.getCurrentOMSHostName(getConnection());
            // Throws an AdminException when the host is not a valid target, which turns into the
            // localized submission error below.
            AdminUtil.isValidTarget(hostName, "host");
            JobTarget omsHost = new JobTarget(hostName, "host");

            job.addTarget(omsHost);

            // setup a defaultschedule (immediate schedule)
            Schedule schedule = new Schedule();
            // Frequency code 0 gives an immediate, one-time schedule.
            schedule.setFrequencyCode(0); 
            job.setSchedule(schedule);

            // submit job
            JobManager.instance().submitJob(getConnection(), job);

        } catch (AdminException ae) {
            Object[] args = { hostName, ae.getLocalizedMessage() };
            String errorMessage = UIUtil.getFormattedString(
                    UIUtil.CORE_SWLIB_UI_BUNDLE,
                    "PURGE_JOB_SUBMISSION_ERRMSG", args,
                    NLSUtil.getClientLocale());
            throw new EMApplicationException(MessageType.ERROR,
                    new LocalizedMessage(errorMessage),
                    new LocalizedMessage(errorMessage));
        } catch (SQLException sqe) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Internal Error: Unable to submit the purge job. Reason - " + 
                    sqe.getMessage()), new LocalizedMessage("Check the log for details."), sqe);    
        }
        // The caller stores the returned job through setLastSubmittedJob for the job ID and name
        // getters.
        return job;
    }

    
    /**
     * Method to set the last submitted job 
     */
    public void setLastSubmittedJob(Job job){
		m_lastSubmittedJob = job;
	}

   /**
    * Returns the job execution id for last submitted job
    */
    public String getJobExecutionId()
    {
        // Requires setLastSubmittedJob to have been called first; otherwise the null job throws
        // here.
        return m_lastSubmittedJob.getExecutionId();
    }

    /**
     * Returns the job name 
     * @return name of the last submitted job
     */
    public String getJobName()
    {
        return m_lastSubmittedJob.getJobName();
    }

   /**
    * Generate confirmation message for last submitted job
    * @return confirmation message
    */
    public String getConfMsgWithJob()
    {
        try{
        String jobName = getJobName();
        Object[] args = {  jobName };                    
        String confMsg = UIUtil.getFormattedString(
                    UIUtil.CORE_SWLIB_UI_BUNDLE,
                    "PURGE_JOB_SUBMIT_GEN_MSG", args,
                    NLSUtil.getClientLocale());
        return confMsg;
        }catch(Throwable ex){
            // Any failure, including no job having been submitted, becomes a plain message, so the
            // confirmation view never throws.
            return "ERROR WITH JOB:" + ex.getMessage();
        }
    }

    ///////////////////////////////////////////////////////////////////////////

}
