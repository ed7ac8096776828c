/*
 * Supplies a page region with a target's current status as a localized label, an image path and a
 * formatted date, loading them lazily the first time a status getter finds its field unset. The
 * getters call initStatusData, which builds a DbServiceTargetContext from the target name and type
 * set beforehand. For SSA targets the load runs through EMSecurityContext.doWorkAsUser as SYSMAN,
 * which calls back into doWork; otherwise it runs directly. intializeStatus reads the current row
 * of the DbSvcStatus1Iterator binding and fills all four status fields in one pass.
 */
package oracle.sysman.db.svc.ui.region.general;

import java.text.DateFormat;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.BindingContainer;
import oracle.jbo.domain.Date;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.svc.model.DbServiceTargetContext;
import oracle.sysman.db.svc.model.view.DbSvcStatusVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

public class GenRgnBackingBean implements EMWork
{

    /**
     * Name and type must be set before any status getter runs, because the status load builds its
     * target context from them.
     */
    private String targetName ;
    private String targetType ;
    /**
     * getStatus treats -1 as not loaded, so calling setStatus(-1) makes the next getStatus call
     * reload.
     */
    private int    status        = -1; /* Can't have 0 since some status could be 0*/
    private String statusTime;
    private String statusStr = null ;
    private String statusImage;
    private static Logger s_log = Logger.getLogger(GenRgnBackingBean.class);

    
    public GenRgnBackingBean()
    {
         this.statusTime = null ;
         this.statusImage = null ;
         
    }

    public String initGenRegionBeanData()
    {
        return "success";
    }
    
    /**
     * If the SSA load throws, the exception is logged and the fields keep their previous values,
     * so a getter that still sees null will try the load again.
     */
    public void initStatusData()
    {
        // For SSA targets, load the status as SYSMAN
    	DbServiceTargetContext ctxt = new DbServiceTargetContext(targetName, targetType);
        if (ctxt.isSsa()) {
            try {
                // Passing this bean as the work item makes doWork, and so intializeStatus, run
                // under the SYSMAN identity.
                EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", this);
            } catch (
                    Exception e) { 
                s_log.severe("Exception occured while fetching status details. " + e.getMessage(), e);
            }
        }
        else {
            // otherwise load the status directly
            intializeStatus();
        }
    }

    /**
     * Assumes the current binding container holds this iterator with a current row whose status
     * and time are set, since the casts and unboxing depend on them. All four fields are written
     * together, so after one load every lazy getter returns cached values.
     */
    private void intializeStatus() {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        JUIteratorBinding it = (JUIteratorBinding)((DCBindingContainer)bindings).findIteratorBinding("DbSvcStatus1Iterator");
        DbSvcStatusVORowImpl row = (DbSvcStatusVORowImpl) it.getCurrentRow();
        this.status = row.getCurStatus().intValue();
        Date d = row.getStatTime();
        // The FULL style of a date instance in the session locale gives a long-form date only,
        // with no time of day.
        DateFormat df = DateFormat.getDateInstance( DateFormat.FULL, 	EMExecutionContext.getExecutionContext().getLocale());
		this.statusTime = df.format(d.getValue());

        this.statusStr = getStatusString(this.status);
        this.statusImage = getStatusImage(this.status);
    }
    
    /**
     * As with the other status getters, a null field triggers a full load of all status fields,
     * not just this one.
     */
    public String getStatusStr()
    {
        if (statusStr == null)
        {
             initStatusData();
        }
        
        return statusStr;
    }
    
    public String getStatusTime()
    {
        if (statusTime == null)
        {
            initStatusData();
        }
        
        return statusTime;
    }
    
    
    
    public String getStatusImage()
    {
        if (statusImage == null)
        {
            initStatusData();
        }
        
        return statusImage;
    }
    

    /**
     * Returns an empty string when the locale label lookup rejects the status with
     * IllegalArgumentException, so the page shows a blank label instead of failing.
     */
    private String getStatusString(int status) {
        String answer = "";
    
        try
        {
            answer = MetricUtil.getAvailabilityLabel(EMExecutionContext.getExecutionContext().getLocale(), status);
        }
        catch (IllegalArgumentException ex)
        {
             s_log.severe("Caught Exception : ", ex);
        }
        return answer;
    }

    
    private String getStatusImage(int status)
    {
        
       
        // Maps each listed status code to an image path; 6 and any unlisted code, for example 7,
        // fall through to unknown.gif.
        switch (status) {
        case 1:
            return ("/images/up.gif");

        case 0:
            return ("/images/down.gif");

        case 2:
            return ("/images/error_status.png");

        case 5:
            return ("/images/blackout.gif");

        case 3:
            return ("/images/agentdown_status.png");
        case -9:
        	return ("/images/unavailableind_status.gif");
        case 4:
            return ("/images/agentunreachable_active.gif");

        case 6:
        default:
            return ("/images/unknown.gif");

        }

      
    }



    public String getTargetName()
    {
        return targetName;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTargetName(String TargetName)
    {
        this.targetName = TargetName;
    }

    public void setTargetType(String TargetType)
    {
        this.targetType = TargetType;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getStatus()
    {
        // Only -1 triggers a load; a loaded status such as 0 or -9 is returned as it is.
        if (status == -1)
        {
            initStatusData();
        }
        return status;
    }

    
    /**
     * Callback run by doWorkAsUser; it performs only the status load.
     */
    public void doWork()
    {
        intializeStatus();
    }

}
