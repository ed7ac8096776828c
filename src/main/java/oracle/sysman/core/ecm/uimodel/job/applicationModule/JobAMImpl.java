/*
 * Application module behind the configuration job pages: it picks the history or comparison job
 * view, sets its filter parameters, and runs the query. For comparison jobs, searchForJob then
 * builds a comparison-id to secondary-target map and attaches it to the view, so rows can show
 * their extra targets. Job submission and deletion go through a repository connection via
 * EcmModelUtil and JobManager.
 */
package oracle.sysman.core.ecm.uimodel.job.applicationModule;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.core.ecm.uimodel.job.view.CompareJobVOImpl;
import oracle.sysman.core.ecm.uimodel.job.view.JobVOImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;

import org.apache.log4j.Category;

public class JobAMImpl extends EMApplicationModuleImpl {
    
    /**
     * Job type strings that getECMJobVO uses to choose between the history and comparison views.
     */
    public static final String JOB_TYPE_HISTORY = "ECMConfigurationHistory";
    public static final String JOB_TYPE_COMPARE = "ECMComparison";
    
    /**
     * Filter value meaning no restriction on a text field or on the status.
     */
    public static final String DEFAULT_VALUE            = "ANY";
    /**
     * Day-window values searchForJob accepts; any other number falls back to 0, the unrestricted
     * value.
     */
    public static final int    LAST_DEFAULT_VALUE       = 0;
    public static final int    LAST_1_DAY               = 1;
    public static final int    LAST_7_DAYS              = 7;
    public static final int    LAST_31_DAYS             = 31;
    
    public static final String STAT_DEFAULT_VALUE   = "ANY";
    public static final String STAT_SCHEDULED_VALUE = "SCHEDULED";
    public static final String STAT_RUNNING_VALUE   = "RUNNING";    
    public static final String STAT_SUSPENDED_VALUE = "SUSPENDED";
    public static final String STAT_SKIPPED_VALUE   = "SKIPPED";
    public static final String STAT_SUCCEEDED_VALUE = "SUCCEEDED";
    public static final String STAT_FAILED_VALUE    = "FAILED";    

    /**
     * Shared logger for SQL failures in delete and submit.
     */
    private static final Category s_log = Category.getInstance(JobAMImpl.class.getName());

    public JobAMImpl() {
    }

    public EMViewObjectImpl getJobVO() {
      return (EMViewObjectImpl)findViewObject("JobVO");
    }

    public JobVOImpl getHistoryJobVO() {
        return (JobVOImpl) findViewObject("HistoryJobVO");
    }

    public JobVOImpl getCompareJobVO() {
        return (JobVOImpl) findViewObject("CompareJobVO");
    }
    /**
     * Returns null for any job type other than the two constants, so callers of searchForJob must
     * pass one of them.
     */
    public JobVOImpl getECMJobVO(String jobType) {
        JobVOImpl jobVO = null;
        if (JOB_TYPE_COMPARE.equals(jobType)) {
            jobVO = getCompareJobVO();
        }
        else if (JOB_TYPE_HISTORY.equals(jobType)) {
            jobVO = getHistoryJobVO();
        }
        return jobVO;
    }

    public void searchForJob(String jobType, String jobName, String owner,  String customStatus, int numDays, String targetName, String targetType) {
        JobVOImpl jobVO = getECMJobVO(jobType);
        
        // Null or empty text filters become "ANY", so the view always gets a value for the name,
        // owner, target name and target type parameters.
        jobName = (jobName == null || jobName.isEmpty()) ? DEFAULT_VALUE : jobName;
        jobVO.setjobName(jobName);
        
        owner = (owner == null || owner.isEmpty()) ? DEFAULT_VALUE : owner;
        jobVO.setjobOwner(owner);
        
        // Only the listed status names pass through unchanged; anything else, including null or
        // lowercase "failed", becomes "ANY".
        customStatus = (DEFAULT_VALUE.equals(customStatus) ||
                STAT_SCHEDULED_VALUE.equals(customStatus) ||
                STAT_FAILED_VALUE.equals(customStatus) ||
                STAT_SUCCEEDED_VALUE.equals(customStatus) ||
                STAT_SUSPENDED_VALUE.equals(customStatus) ||
                STAT_SKIPPED_VALUE.equals(customStatus) ||
                STAT_RUNNING_VALUE.equals(customStatus)) ? customStatus : DEFAULT_VALUE; // if an invalid value was supplied set to default
        jobVO.setcustomStatus(customStatus);
        
        // Only 1, 7 or 31 days pass through; for example, 5 or -1 becomes 0.
        numDays = (numDays == LAST_1_DAY || numDays == LAST_7_DAYS || numDays == LAST_31_DAYS) ? numDays : LAST_DEFAULT_VALUE;
        jobVO.setscheduledLastNDays(numDays);
        
        targetName = (targetName == null || targetName.isEmpty()) ? DEFAULT_VALUE : targetName;
        jobVO.settargetName(targetName);
        
        targetType = (targetType == null || targetType.isEmpty()) ? DEFAULT_VALUE : targetType;
        jobVO.settargetType(targetType);
        // The query runs before the map is attached. CompareJobVORowImpl reads the map lazily on
        // row access, not during execution.
        jobVO.executeQuery();
        
        // Only the comparison view receives secondary targets. The history view skips this extra
        // query.
        if (jobVO instanceof CompareJobVOImpl) {
            CompareJobVOImpl compareJobVO = (CompareJobVOImpl)jobVO;
            compareJobVO.setSecondaryTargetMap(retrieveCompareSecondaryTargets());
        }
    }
    
    /**
     * Reads every row of the secondary target view, without filters, and groups them into lists
     * keyed by comparison id, keeping row order within each list. Returns an empty map if there
     * are no rows.
     */
    public Map<Number, List<CompareTarget>> retrieveCompareSecondaryTargets() {     
        // Secondary targets are grouped in a hash map where the key is the comparison id
        // and the value is the list of CompareTarget objects for that comparison.
        Map<Number, List<CompareTarget>> secTrgs = new HashMap<>();
        EMViewObjectImpl secTrgsVO = getComparisonSecondaryTargetVO();
        secTrgsVO.executeQuery();
        RowSetIterator rows = secTrgsVO.createRowSetIterator(null);
        while(rows.hasNext()) {
            Row row = rows.next();
            CompareTarget ct = new CompareTarget();
            ct.setComparisonId((Number)row.getAttribute(CompareJobVOImpl.COMPARISON_ID));
            ct.setComparisonConfigId((Number)row.getAttribute("ComparisonConfigId"));
            ct.setConfigEntityId((Number)row.getAttribute("SecondConfigEntityId"));
            ct.setTargetName((String)row.getAttribute("SecondTargetName"));
            ct.setTargetType((String)row.getAttribute("SecondTargetType"));
            
            // The first row for a comparison id creates its list, and later rows append to it. Two
            // rows for id 42 give one entry with two targets.
            List<CompareTarget> compareSecTrgs = secTrgs.get(ct.getComparisonId());
            if (compareSecTrgs == null) {
                compareSecTrgs = new ArrayList<CompareTarget>();
                secTrgs.put(ct.getComparisonId(), compareSecTrgs);
            }
            compareSecTrgs.add(ct);
        }
        // Closes the iterator created here after the loop, since it was opened just for this scan.
        rows.closeRowSetIterator();
        return secTrgs;
    }

    /**
     * Delegates the deletion. A SQLException is logged and rethrown unchecked, so callers see
     * either a result object or a RuntimeException.
     */
    public JobDeleteResult deleteJobExecutions(List<JobExecution> jobExecutions) {
        JobDeleteResult result = new JobDeleteResult();
        try {
            result = EcmModelUtil.deleteJobExecutions(jobExecutions);
        }
        catch (SQLException e) {
            s_log.error(e);
            throw new RuntimeException("Unable to get repository connection", e);
        }
        return result;
    }

    /**
     * Submits the job on the module's connection and commits. On SQLException it rolls back and
     * returns false; a failed rollback is only logged.
     */
    public boolean submitJob(Job job) {
        boolean isAOkay = true;
        Connection connection = EcmModelUtil.getAMConnection(this);
        try {
            JobManager.instance().submitJob(connection, job);
            connection.commit();
        }
        catch (SQLException e) {
            isAOkay = false;
            try {
                connection.rollback();
            }
            catch (SQLException inner) {
                s_log.error(inner);
            }
        }
        return isAOkay;
    }
    
    
    /**
     * True only for the terminal states SUCCEEDED, FAILED and SKIPPED. SCHEDULED, RUNNING,
     * SUSPENDED and null give false.
     */
    public static final boolean isCompleteStatus(String status) {
        return STAT_SUCCEEDED_VALUE.equals(status) || STAT_FAILED_VALUE.equals(status) || STAT_SKIPPED_VALUE.equals(status);
    }

    public EMViewObjectImpl getComparisonSecondaryTargetVO() {
        return (EMViewObjectImpl)findViewObject("ComparisonSecondaryTargetVO");
    }


}
