/*
 * Holds, in view scope, which task flow a dynamic region shows, its parameter map and a refresh
 * flag, along with the target name and type captured when init runs. isRepo asks GpaUtil whether
 * versioning is supported on the bean's connection.
 */
package oracle.sysman.emas.model.policymgr;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.wsm.GpaUtil;

/**
 * Bean for PolicyManagerDynamicRegion
 * 
 */
public class PolicyManagerDynamicRegionBean extends EMASObject implements Serializable
{

    /**
     * Constructor
     */
    public PolicyManagerDynamicRegionBean() {
        super();
    }

	private static final long serialVersionUID = 1L;

	public static final String BEAN_NAME = "viewScope." + "emas_model_policymgr_PolicyManagerDynamicRegionBean";

	private String taskFlowId;
	private String needsRefresh = "false";
	private Map<String, Object> paramMap = new HashMap<String, Object>();
    private String targetName;
    private String targetType;

    /**
     * Resets the region state and copies the target name and type from the superclass. The
     * overridden getters return these copies, so they are null until init has run; the method
     * returns an empty string.
     */
    public String init() {
        this.taskFlowId = "";
        this.needsRefresh = "false";
        this.paramMap = new HashMap<String, Object>();
        this.targetName = super.getTargetName();
        this.targetType = super.getTargetType();
        return "";
    }

	public String getTaskFlowId() {
		return taskFlowId;
	}

	public void setTaskFlowId(String taskFlowId) {
		this.taskFlowId = taskFlowId;
	}

	public void setParamMap(Map<String, Object> paramMap) {
		this.paramMap = paramMap;
	}

	public Map<String, Object> getParamMap() {
		return paramMap;
	}

	public void setNeedsRefresh(String strValue) { 
		// Null is stored as "false", so getNeedsRefresh never returns null.
		if (strValue == null) needsRefresh = "false";
		else needsRefresh = strValue; 
	}
	public String getNeedsRefresh() { return needsRefresh; }
	
    @Override
    public String getTargetName() {
        return this.targetName;
    }
    
    @Override
    public String getTargetType() {
        return this.targetType;
    }

    /**
     * Check if versioning is supported for the current connection
     * @return boolean value
     */
    public boolean isRepo() throws PolicyMgrException{
        return GpaUtil.getIsVersioningSupported(this.getMasConn());
    }
	
}
