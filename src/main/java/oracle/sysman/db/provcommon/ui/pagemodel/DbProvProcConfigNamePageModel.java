/*
 * Page model for naming a procedure configuration: it holds the configuration, whether the name
 * field is disabled, a return outcome and the chosen save action.
 */
package oracle.sysman.db.provcommon.ui.pagemodel;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonUIConstants;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.model.EMObject;

public class DbProvProcConfigNamePageModel extends EMObject {


    /**
     * Starts true; initializeData only ever sets it to false, so a configuration that already has
     * a name, or no configuration at all, leaves the field disabled.
     */
    private boolean disableInstanceName = true;
	private String returnOutcome = "return_from_configName";
	/**
	 * Defaults to CANCEL, so unless setRetVal is called the result reads as a cancel.
	 */
	private DbProvCommonUIConstants.SAVE_ACTIONS retVal = DbProvCommonUIConstants.SAVE_ACTIONS.CANCEL;
	ProcedureConfiguration procedureConfiguration = null;
    
	public DbProvProcConfigNamePageModel() {
        super();
    }
	
	/**
	 * Enables the name field when the configuration has no name yet.
	 */
	public void initializeData() {
		
		// Must run after setProcedureConfiguration; with a null configuration nothing changes.
		if (procedureConfiguration != null) {
			String name=  procedureConfiguration.getName();
			
			if (DbProvCommonUtil.isNullOrEmpty(name)) {
				disableInstanceName = false;
				
			}
			
		}
		
	}
	
	public void setProcedureConfiguration(ProcedureConfiguration procConfig) {
		this.procedureConfiguration = procConfig;
	}
	
	public ProcedureConfiguration getProcedureConfiguration() {
		return procedureConfiguration;
	}


	public void setDisableInstanceName(boolean disableInstanceName) {
		this.disableInstanceName = disableInstanceName;
	}


	public boolean isDisableInstanceName() {
		return disableInstanceName;
	}


	public void setReturnOutcome(String returnOutcome) {
		this.returnOutcome = returnOutcome;
	}


	public String getReturnOutcome() {
		return returnOutcome;
	}


	public DbProvCommonUIConstants.SAVE_ACTIONS getRetVal() {
		return retVal;
	}


	public void setRetVal(DbProvCommonUIConstants.SAVE_ACTIONS retVal) {
		this.retVal = retVal;
	}

}
