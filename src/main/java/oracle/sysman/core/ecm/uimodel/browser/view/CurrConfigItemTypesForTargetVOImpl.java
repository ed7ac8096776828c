package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object listing configuration item types for one target, filtered by the target_guid and
 * target_type bind variables.
 */
public class CurrConfigItemTypesForTargetVOImpl extends EMViewObjectImpl {
    public CurrConfigItemTypesForTargetVOImpl() {
    }


    /**
     * Gets the named bind variable value target_guid, associated with this view object.
     * @return the named bind variable value corresponding to the bind variable name
     * See getNamedWhereClauseParam()
     */
  public Raw gettarget_guid() {
    // Bind variable names are matched as plain strings, including case and underscore, against the
    // view's declaration; a rename there must be repeated here.
    return (Raw)getNamedWhereClauseParam("target_guid");
  }

    /**
     * Sets <code>value</code> as the named bind variable target_guid, associated with this view object.
     * @param value value of the named bind variable
     * See setNamedWhereClauseParam()
     */
  public void settarget_guid(Raw value) {
    // Set this together with target_type before executing the query, so the two filters refer to
    // the same target.
    setNamedWhereClauseParam("target_guid", value);
  }

    /**
     * Gets the named bind variable value target_type, associated with this view object.
     * @return the named bind variable value corresponding to the bind variable name
     * See getNamedWhereClauseParam()
     */
  public String gettarget_type() {
    return (String)getNamedWhereClauseParam("target_type");
  }

    /**
     * Sets <code>value</code> as the named bind variable target_type, associated with this view object.
     * @param value value of the named bind variable
     * See setNamedWhereClauseParam()
     */
  public void settarget_type(String value) {
    // The new value applies only when the query is next executed.
    setNamedWhereClauseParam("target_type", value);
  }
}
