/*
 * Exposes the view object's three named where-clause parameters, bindTargetType, bindSubStatus and
 * bindStatus, as typed getters and setters. TargetStatusBean sets all three before it calls
 * executeQuery.
 */
package oracle.sysman.core.postupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

// ---------------------------------------------------------------------
/**
 * Represents the View Object corresponding to Table TARGETSTATUSVO
 */
public class TargetStatusVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove)
     */
    public TargetStatusVOImpl() {
    	super();
    }
    
    public String getbindTargetType() {
    	return (String)getNamedWhereClauseParam("bindTargetType");
    }
    
    public void setbindTargetType(String value) {
    	setNamedWhereClauseParam("bindTargetType",value);
    }
    
    public Integer getbindSubStatus() {
    	return (Integer)getNamedWhereClauseParam("bindSubStatus");
    }
    
    /**
     * The bean passes int values here, which Java autoboxes to Integer; the getters cast the
     * stored parameter back to Integer.
     */
    public void setbindSubStatus(Integer value) {
    	setNamedWhereClauseParam("bindSubStatus",value);
    }
    
    public Integer getbindStatus() {
    	return (Integer)getNamedWhereClauseParam("bindStatus");
    }
    
    public void setbindStatus(Integer value) {
    	setNamedWhereClauseParam("bindStatus",value);
    }
}
