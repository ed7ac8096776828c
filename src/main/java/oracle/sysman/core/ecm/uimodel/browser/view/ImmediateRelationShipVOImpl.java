package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ImmediateRelationShipVOImpl extends EMViewObjectImpl {

  public ImmediateRelationShipVOImpl() {
  }

  /**
   * Returns the bind variable value for target_guid.
   * @return bind variable value for target_guid
   */
  public oracle.jbo.domain.Raw gettarget_guid() {
    // The name must exactly match the bind variable declared for this view object's query.
    // Renaming either side breaks the lookup.
    return (oracle.jbo.domain.Raw)getNamedWhereClauseParam("target_guid");
  }

  /**
   * Sets <code>value</code> for bind variable target_guid.
   * @param value value to bind as target_guid
   */
  public void settarget_guid(oracle.jbo.domain.Raw value) {
    // The new value applies only to queries run after this call; rows already fetched keep their
    // old values.
    setNamedWhereClauseParam("target_guid", value);
  }
}
