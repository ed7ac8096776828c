/*
 * Range-change listener that also gives access to an SCADataModel.
 */
package oracle.sysman.emai.model.sca.share.composite;

import oracle.sysman.emai.model.sca.share.common.SCADataModel;

public interface DefaultCompositeFetchHandler
    extends SCADataModel.RangeChangeListener
{
   public SCADataModel getDataModel();
}
