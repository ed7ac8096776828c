/*
 * Adapts SCADataModel's range-change callback to RecoveryModel, fetching one page of recovery
 * items from the start index and page size on each change.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

import java.util.List;

import oracle.sysman.emai.model.sca.share.common.SCADataModel;

public class RecoveryItemFetchHandler implements SCADataModel.RangeChangeListener
{
  RecoveryModel _recoveryModel;

  public RecoveryItemFetchHandler(RecoveryModel recoveryModel)
  {
    _recoveryModel = recoveryModel;
  }

  @Override
  public List<RecoveryItem> rangeChanged(int startIndex, int endIndex, int pageSize)
  {
    return _recoveryModel.fetchRecoveryItems(startIndex, pageSize);
  }
}
