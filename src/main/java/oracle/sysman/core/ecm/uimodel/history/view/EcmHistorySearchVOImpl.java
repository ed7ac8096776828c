/*
 * Gives a view object one Integer variable, historySearchId, read and written by name through the
 * variable manager that ensureVariableManager() creates when first needed.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EcmHistorySearchVOImpl extends EMViewObjectImpl {
    public EcmHistorySearchVOImpl() {
    }

    public Integer gethistorySearchId() {
           return (Integer) ensureVariableManager().getVariableValue("historySearchId");
       }

       /**
        * Takes an Integer, matching the getter's cast.
        */
       public void sethistorySearchId(Integer value) {
           ensureVariableManager().setVariableValue("historySearchId",
                                                    value);
       }
}
