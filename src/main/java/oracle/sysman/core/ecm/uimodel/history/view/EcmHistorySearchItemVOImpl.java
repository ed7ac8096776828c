/*
 * Gives a view object get and set pairs for two Integer variables, searchItemId and searchId, each
 * reached by name through ensureVariableManager(). Both are typed Integer, while the row classes
 * in this package hold search ids as oracle.jbo.domain.Number.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EcmHistorySearchItemVOImpl extends EMViewObjectImpl {
    public EcmHistorySearchItemVOImpl() {
    }

    /**
     * Casts the stored value to Integer, so a value of another numeric type stored under this name
     * fails the cast.
     */
    public Integer getsearchItemId() {
        return (Integer) ensureVariableManager().getVariableValue("searchItemId");
    }

    public void setsearchItemId(Integer value) {
        ensureVariableManager().setVariableValue("searchItemId",
                                                 value);
    }

    public Integer getsearchId() {
        return (Integer) ensureVariableManager().getVariableValue("searchId");
    }

    public void setsearchId(Integer value) {
        ensureVariableManager().setVariableValue("searchId",
                                                 value);
    }

}
