/*
 * Holds the Database Vault rulesets of one target for display, together with a flag for whether
 * static rulesets are supported and a set of referenced components that callers fill in.
 * initializeData loads the list and the flag from the target's connection, and hasDVSecAnalyst
 * queries the connection again on demand.
 */
package oracle.sysman.db.dv.model.rulesets;

import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

public class RulesetListModel extends DVListBaseModel {

    private List<RulesetModel> rulesetList;
    private static final Log4jLogger s_log = Log4jLogger.getInstance(RulesetListModel.class);
    /**
     * Stays false until initializeData sets it from the target's version check.
     */
    private boolean staticRulesetSupported = false;
    private List<DVBaseModel> componentsReferred = null;
    /**
     * Kept separately from componentsReferred; neither setter updates the other.
     */
    private int noOfComponentsReferred = 0;
    
    public void setRulesetList(List<RulesetModel> rulesetList) {
        this.rulesetList = rulesetList;
    }

    public List<RulesetModel> getRulesetList() {
        return rulesetList;
    }

    @Override
    public void initializeData() {
        // Runs outside the try, so exceptions from the parent are not wrapped.
        super.initializeData();
        try {
        	// If the version check throws, the ruleset list is not reloaded and keeps its previous
        	// value.
        	setStaticRulesetSupported((getEMConnection(getTargetName(), getTargetType())).isVersionEqualOrHigher("11.2"));
        	rulesetList = RulesetService.getAllRuleSets(getEMConnection(getTargetName(), getTargetType()));
            
        } catch (Exception ex) {
            s_log.debug("Exception in initializeData for RulesetList -" + ex);
            // The exception's own message is used for both message arguments.
            LocalizedMessage msg = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.INFO,  msg,  msg, ex);
        }
    }

	public void setStaticRulesetSupported(boolean staticRulesetSupported) {
		this.staticRulesetSupported = staticRulesetSupported;
	}
	
	public boolean isStaticRulesetSupported() {
		return staticRulesetSupported;
	}
	

	public void setComponentsReferred(List<DVBaseModel> componentsReferred) {
		this.componentsReferred = componentsReferred;
	}

	public List<DVBaseModel> getComponentsReferred() {
		return componentsReferred;
	}

	public void setNoOfComponentsReferred(int noOfComponentsReferred) {
		this.noOfComponentsReferred = noOfComponentsReferred;
	}

	public int getNoOfComponentsReferred() {
		return noOfComponentsReferred;
	}

	public boolean hasDVSecAnalyst() {
		// Calls getEMConnection each time; the result is not stored.
		return RulesetService.hasDVSecAnalyst(getEMConnection(getTargetName(), getTargetType()));
	}
}
