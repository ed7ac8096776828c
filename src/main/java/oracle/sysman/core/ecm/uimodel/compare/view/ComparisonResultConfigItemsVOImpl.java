/*
 * Exposes the "compConfigResId" variable as a typed Number property, reading and writing it
 * through the view object's variable manager rather than the where-clause parameter calls.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ComparisonResultConfigItemsVOImpl extends EMViewObjectImpl {
    public oracle.jbo.domain.Number getcompConfigResId() {
        return (oracle.jbo.domain.Number) ensureVariableManager().getVariableValue("compConfigResId");
    }

    public void setcompConfigResId(oracle.jbo.domain.Number value) {
        ensureVariableManager().setVariableValue("compConfigResId", value);
    }

}
