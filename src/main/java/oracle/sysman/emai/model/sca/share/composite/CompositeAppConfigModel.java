/*
 * Joins the composite application model and the entity config model into one type.
 */
package oracle.sysman.emai.model.sca.share.composite;

import oracle.sysman.emai.model.sca.share.IAppEntityConfigModel;

public interface CompositeAppConfigModel extends CompositeAppModel, IAppEntityConfigModel
{
}
