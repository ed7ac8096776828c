/*
 * Gives a view object one variable, historySearchIdVar, read and written as an
 * oracle.jbo.domain.Number through the variable manager that ensureVariableManager() creates on
 * first use.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EcmHistoryMetaSearchVOImpl extends EMViewObjectImpl {
    public EcmHistoryMetaSearchVOImpl() {
    }

    /**
     * The cast fails if anything stores a value of another type under this name.
     */
    public oracle.jbo.domain.Number gethistorySearchIdVar() {
           return (oracle.jbo.domain.Number) ensureVariableManager().getVariableValue("historySearchIdVar");
       }

       public void sethistorySearchIdVar(oracle.jbo.domain.Number value) {
           ensureVariableManager().setVariableValue("historySearchIdVar",
                                                    value);
       }

}
