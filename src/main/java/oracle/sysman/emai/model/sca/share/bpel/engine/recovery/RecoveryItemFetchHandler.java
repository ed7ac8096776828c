/*
 * Bridges SCADataModel range changes to RecoveryModel page fetches.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

import java.util.List;

import oracle.sysman.emai.model.sca.share.common.SCADataModel;

/**
 * This class is responsible for fetching recovery items when range changes.
 *
 */
public class RecoveryItemFetchHandler implements SCADataModel.RangeChangeListener {
    
    RecoveryModel _recoveryModel;

    public RecoveryItemFetchHandler(RecoveryModel recoveryModel) {
        _recoveryModel = recoveryModel;
    }

    @Override
    public List<RecoveryItem> rangeChanged(int startIndex, int endIndex, int pageSize) {
        // Only startIndex and pageSize are used; for a range of 50 to 99 with page size 50, this
        // fetches fetchRecoveryItems(50, 50).
        return _recoveryModel.fetchRecoveryItems(startIndex, pageSize);
    }
}
