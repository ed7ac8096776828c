package oracle.sysman.emai.model.sca.share;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;

/**
 * A logical subset of IAppModel for SCAEntity pages.
 */
public interface IAppEntityModel extends IAppModel, SCAEntity{
}
