package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes the named bind variables targetName and targetType.
 */
public class PopupWarnTargetEvalVOImpl extends EMViewObjectImpl {

    /**
       * Gets the named bind variable value for the targetName named bind variable.
       */
      public String gettargetName() {
          // Returns null until the variable is set; the cast expects a String.
          return (String) getNamedWhereClauseParam("targetName");
      }
  
      /**
       * Gets the named bind variable value for the targetType named bind variable.
       */
      public String gettargetType() {
          return (String) getNamedWhereClauseParam("targetType");
      }

      /**
       * Sets <code>value</code> to the named bind variable targetName.
       */
      public void settargetName(String value) {
          // The new value is used by the next query run; rows already fetched keep their values.
          setNamedWhereClauseParam("targetName", value);
      }
      
      /**
       * Sets <code>value</code> to the named bind variable targetType.
       */
      public void settargetType(String value) {
          setNamedWhereClauseParam("targetType", value);
      }
  
    /**
     * This is the default constructor (do not remove).
     */
    public PopupWarnTargetEvalVOImpl() {
    }
}
