package oracle.sysman.emai.model.irm.pojo;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * This class should contain data that should be common to most of the POJOs
 */

public class IRMBase extends EMASObject {

    private int index;
    private String actionType;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionType() {
        return actionType;
    }
}
