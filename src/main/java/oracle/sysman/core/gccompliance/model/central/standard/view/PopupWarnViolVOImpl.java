package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object bound by targetName and targetType, in the same way as PopupWarnTargetEvalVOImpl.
 */
public class PopupWarnViolVOImpl extends EMViewObjectImpl {

  
    /**
       * Gets the named bind variable value for the targetName named bind variable.
       */
      public String gettargetName() {
          return (String) getNamedWhereClauseParam("targetName");
      }

      /**
       * Sets <code>value</code> to the named bind variable targetName.
       */
      public void settargetName(String value) {
          // The new value takes effect on the next execution of the query.
          setNamedWhereClauseParam("targetName", value);
      }

      /**
         * Gets the named bind variable value for the targetType named bind variable.
         */
        public String gettargetType() {
            return (String) getNamedWhereClauseParam("targetType");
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
    public PopupWarnViolVOImpl() {
    }
    
}
