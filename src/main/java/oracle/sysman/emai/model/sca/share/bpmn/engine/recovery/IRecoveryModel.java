/*
 * Contract for a recovery model: it holds a recovery type and search criteria, exposes results as
 * an SCADataModel, and recovers or cancels a given list of items.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

import java.util.List;

import oracle.sysman.emai.model.sca.share.common.SCADataModel;

public interface IRecoveryModel {
    void setRecoveryType(RecoveryType recoveryType);
    RecoveryType getRecoveryType();
    RecoverySearchModel getRecoverySearchModel();
    
    void setRecoverySearchModel(RecoverySearchModel recoverySearchModel);
    
    SCADataModel getRecoveryItemDataModel();
    void resetSCADataModel();
    void performRecovery(List<RecoveryItem> recoveryItemList);
    void performRecoveryCancellation(List<RecoveryItem> recoveryItemList);
}
