package oracle.sysman.emas.emInternalSDK.apm.ruei.model.base;

import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *  the request info bean which hold page flow scope for  polling cases.
 */
public class RueiPollBaseModel {
    /**
     * Starts at 0 rather than null, so getInterval returns 0 until it is set.
     */
    private Integer interval = 0;
    private String navigationOutcome;
    private static final String PAGESCOPE_NAME  = "pageFlowScope";
    private static final String MODELBEAN_NAME = "sdk_apm_ruei_pollBaseModel";
    private static final Logger m_log = Logger.getLogger(RueiPollBaseModel.class);

    /**
     * Returns the instance held in page flow scope, creating and storing one if absent
     * @return RueiPollBaseModel
     */    
    public static RueiPollBaseModel getInstance() {
        RueiPollBaseModel instance = null;
        try {
            // Resolution failures are logged and treated like an absent bean, so a new instance is
            // created below.
            instance = (RueiPollBaseModel) AdfUtil.resolveVariable(PAGESCOPE_NAME+'.'+MODELBEAN_NAME);
        } catch (Exception e) {
            m_log.warning("Exception occurred while getting RueiPollBaseModel instance from "+ PAGESCOPE_NAME +'.'+MODELBEAN_NAME, e);
        }
        
        // One instance per page flow; storing it makes later calls in the same flow see the same
        // interval and outcome.
        if(instance == null) {
            instance = new RueiPollBaseModel();
            try {
                Map<String, Object> scopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
                // If storing fails, the fresh instance is still returned but is not shared, so
                // values set on it are lost on the next call.
                scopeMap.put(MODELBEAN_NAME, instance);
            } catch (Exception e) {
                m_log.warning("Exception occurred while getting map in page flow scope from "+ PAGESCOPE_NAME +'.'+MODELBEAN_NAME, e);
            }
        }
        return instance;
    }

    /**
     * Set view PollInterval in seconds.
     * @param interval view poll interval in seconds
     */
    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    /**
     * Get view poll interval in seconds
     * @return view poll interval in seconds
     */
    public Integer getInterval() {
        return interval;
    }

    /**
     * Set request type
     * @param navigationOutcome
     */
    public void setNavigationOutcome(String navigationOutcome) {
        this.navigationOutcome = navigationOutcome;
    }

    /**
     * Get request type
     * @return request type
     */
    public String getNavigationOutcome() {
        return navigationOutcome;
    }

}
