/*
 * Shared entity model that reads its DN from the wrapped application model. getDN casts that model
 * to IAppEntityModel, so it must be constructed with one.
 */
package oracle.sysman.emai.model.sca.share;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public abstract class SCASharedEntityModel extends SCASharedModel implements SCAEntity {

  protected SCAEntityDN _dn;

  public SCASharedEntityModel(IAppModel model) {
    super(model);
  }

  @Override
  public final SCAEntityDN getDN() {
    return (((IAppEntityModel)_model).getDN());
  }
}
