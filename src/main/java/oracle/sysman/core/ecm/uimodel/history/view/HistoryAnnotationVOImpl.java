/*
 * Exposes three named bind variables of this view object as typed getters and setters; each call
 * reads or writes its variable through ensureVariableManager by its string name and casts the
 * result to Raw, Date or String.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

// ---------------------------------------------------------------------
// ---    View Object Implementation Class
// ---------------------------------------------------------------------
public class HistoryAnnotationVOImpl extends EMViewObjectImpl {

	/**
	 * This is the default constructor (do not remove).
	 */
	public HistoryAnnotationVOImpl() {
	}

	public Raw getdeltaEntryGuid(){
		// The cast throws ClassCastException if the variable holds a value of another type; the
		// same holds for the other two getters.
		return (Raw)ensureVariableManager().getVariableValue("deltaEntryGuid");
	}

	public void setdeltaEntryGuid(Raw value){
		ensureVariableManager().setVariableValue("deltaEntryGuid", value);
	}

	public Date getcreationTime(){
		return (Date)ensureVariableManager().getVariableValue("creationTime");
	}

	public void setcreationTime(Date value){
		ensureVariableManager().setVariableValue("creationTime", value);
	}

	public String getp_name(){
		return (String)ensureVariableManager().getVariableValue("p_name");
	}

	public void setp_name(String value){
		ensureVariableManager().setVariableValue("p_name", value);
	}

}
