/*
 * Keeps the list of audit purge jobs for one target and runs create, edit, delete and
 * status-change operations through PurgeJobService. Each change calls the service and then reloads
 * the full list, so after a success the cached purgeJobs matches the target. If the change or the
 * reload throws, the exception propagates and the cache stays as it was. The cached list also
 * drives UI choices: getPurgeTypes offers only the trail types no job uses yet, and
 * getCreateDisable turns creation off once five jobs exist.
 */
package oracle.sysman.db.audit.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.audit.bean.PurgeJob;
import oracle.sysman.db.audit.service.PurgeJobService;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Category;

/**
 * This class provides the methods to manage purge job information in the UI.
 */
public class PurgeJobModel extends EMObject
{
    private static final Category s_log = Category.getInstance("db.auditSettings");

    /**
     * Null until initializeData or a change succeeds; a failed initializeData leaves the old
     * value.
     */
    private List<PurgeJob> purgeJobs = null;

    public PurgeJobModel()
    {
        s_log.info("PurgeJobModel.PurgeJobModel(): Starting");
        s_log.info("PurgeJobModel.PurgeJobModel(): Finished");
    }

    public void initializeData()
    {
        s_log.info("PurgeJobModel.initializeData: Starting");
        PurgeJobService pjs = PurgeJobService.getInstance(getTargetName(), getTargetType());
        try
        {
            purgeJobs = pjs.getPurgeJobs();
            s_log.debug("PurgeJobModel.initializeData: purgeJobs.size() - "+purgeJobs.size());
        }
        catch (SQLException sqle)
        {
            s_log.error(sqle.getMessage(), sqle);
        }
        s_log.info("PurgeJobModel.initializeData: Finished");
    }

    public List<PurgeJob> getPurgeJobs()
    {
        return purgeJobs;
    }
    
    public void createPurgeJob(PurgeJob purgeJob) throws SQLException
    {
        PurgeJobService pjs = PurgeJobService.getInstance(getTargetName(), getTargetType());
        pjs.createPurgeJob(purgeJob);
        // Reload after the change so the new job appears; if createPurgeJob throws, this line is
        // not reached.
        purgeJobs = pjs.getPurgeJobs();
    }

    public void editPurgeJob(PurgeJob purgeJob) throws SQLException
    {
        PurgeJobService pjs = PurgeJobService.getInstance(getTargetName(), getTargetType());
        pjs.editPurgeJob(purgeJob);
        purgeJobs = pjs.getPurgeJobs();
    }

    public void deletePurgeJob(PurgeJob purgeJob) throws SQLException
    {
        PurgeJobService pjs = PurgeJobService.getInstance(getTargetName(), getTargetType());
        pjs.deletePurgeJob(purgeJob);
        purgeJobs = pjs.getPurgeJobs();
    }

    public void changePurgeJobStatus(PurgeJob purgeJob) throws SQLException
    {
        PurgeJobService pjs = PurgeJobService.getInstance(getTargetName(), getTargetType());
        pjs.changePurgeJobStatus(purgeJob);
        purgeJobs = pjs.getPurgeJobs();
    }

    @Override
    public String toString()
    {
        try
        {
            // BeanUtils.describe calls every readable getter by reflection, so this also runs
            // getPurgeTypes and getCreateDisable; any failure falls back to Object's toString.
            return BeanUtils.describe(this).toString();
        }
        catch (Throwable t)
        {
            s_log.warn("Exception while converting bean values to string in toString() using BeanUtils", t);
            return super.toString();
        }
    }

    public List<SelectItem> getPurgeTypes()
    {
        // Built fresh on each call, so removals below never carry over between calls.
        List<String> purgeTypes = new ArrayList<String>();
        purgeTypes.add("OS AUDIT TRAIL");
        purgeTypes.add("XML AUDIT TRAIL");
        purgeTypes.add("UNIFIED AUDIT TRAIL");
        purgeTypes.add("STANDARD AUDIT TRAIL");
        purgeTypes.add("FGA AUDIT TRAIL");
        
        if(purgeJobs!=null && purgeJobs.size()>0)
        {
            for (PurgeJob pj : purgeJobs) {
                // Drops the type equal to each job's purges value. For example, one job with "XML
                // AUDIT TRAIL" leaves the other four, and a value matching no type removes
                // nothing.
                purgeTypes.remove(pj.getPurges());
            }
        }

        return convertListToSelectItem(purgeTypes);
    }
    
    private List<SelectItem> convertListToSelectItem(List<String> orgList)
    {
        // Stays null when orgList is null, so that case yields null rather than an empty list.
        ArrayList<SelectItem> selItemsList = null;
        
        if(orgList!=null)
        {
            selItemsList = new ArrayList<SelectItem>(orgList.size());
                    
            for (String str : orgList) {
                // The single-argument SelectItem uses the string as both value and displayed
                // label.
                SelectItem item = new SelectItem(str);
                selItemsList.add(item);
            }
        }
        
        return selItemsList;        
    }


    public boolean getCreateDisable()
    {
        // With no loaded list, creation stays enabled.
        if (purgeJobs == null)
        {
            return false;
        }
        // The limit equals the five trail types in getPurgeTypes; for example 4 jobs gives false
        // and 5 gives true.
        if(purgeJobs.size()>=5)
        {
            return true;
        }
        return false;
    }
}
