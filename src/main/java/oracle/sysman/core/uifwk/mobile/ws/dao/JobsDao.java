/*
 * Builds job status summaries for a batch of targets named in a GroupFilter. For each target the
 * name and type are resolved to a GUID through TargetsDao; known targets get their counts from a
 * JobStatusBean built by the name-and-type overload, and unknown ones get a GroupError. One
 * TargetResult is produced per filter entry, in input order, and the total is the number of
 * entries.
 */
package oracle.sysman.core.uifwk.mobile.ws.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.job.ui.JobStatusBean;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao.BaseDao;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupError;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupFilter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupResult;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.TargetFilter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.TargetResult;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.logging.Logger;

public class JobsDao extends BaseDao
{

    /** Class logger */
    private static final Logger log = Logger.getLogger(JobsDao.class);

    public JobsDao(final ServletContext ctx, final HttpServletRequest req)
    {
        super(ctx, req);
    }


    /**
     * @param   groupFilter
     */
    @SuppressWarnings("unchecked")
    public GroupResult getJobStatusSummary(final GroupFilter groupFilter) throws EMException
    {
        GroupResult result = new GroupResult();
        List<TargetResult> targetResults = new ArrayList<TargetResult>();
        
        List<TargetFilter> targetFilters = groupFilter.getTargets();
        TargetsDao tgtDao = new TargetsDao(ctx, req, null);
        
        for (TargetFilter targetFilter: targetFilters)
        {
            String targetName = targetFilter.getTargetName();
            String targetType = targetFilter.getTargetType();
            // The GUID serves only as an existence check; the status bean itself is built from
            // name and type.
            String targetGuid = tgtDao.getTargetGuid(targetName, targetType);
            
            TargetResult targetResult = new TargetResult(targetName, targetType);
            // Both null and "" count as an unknown target.
            if (targetGuid != null && !"".equals(targetGuid))
            {
                JobStatusBean jsb =getJobStatusSummary(targetName, targetType);
                
                // Maps the bean's five job counts to the keys the client reads.
                Map<String, String> ret = new HashMap<String, String>();
                ret.put("actionRequired", jsb.getJobActionRequired());
                ret.put("problems", jsb.getJobProblems());
                ret.put("running",  jsb.getJobRunning());
                ret.put("scheduled", jsb.getJobScheduled());
                ret.put("suspended", jsb.getJobSuspend());
                
                targetResult.setContents(ret);
            }
            else
            {
                // An unresolved target still gets an entry, so results line up one-to-one with the
                // filter's targets.
                GroupError grpErr = new GroupError();
                targetResult.setContents(grpErr);
            }
            targetResults.add(targetResult);
        }
        // Equals the number of target filters, since every filter adds exactly one result, found
        // or not.
        result.setTotal(targetResults.size());
        result.setResults(targetResults);
        return result;
    }
    
    
    /**
     * Builds the job status bean for the given target.
     * @param   targetName
     * @param   targetType
     */
    public JobStatusBean getJobStatusSummary(final String targetName, final String targetType)
    {
        // Populate the job status bean for the given target
        JobStatusBean jobBean = new JobStatusBean();
        // The bean loads its job counts for the target from the servlet context and request during
        // initialize; it is returned ready to read.
        jobBean.initialize(ctx, req, targetName, targetType);
        return jobBean;
    }
}
