/*
 * Binds the component instance view to a ComponentInstanceModel, created with a reference to this
 * EM model, as its shared model.
 */
package oracle.sysman.emai.model.sca.instance.component;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceModel;

public final class EMComponentInstanceModel extends EMModel
{
   protected SCASharedModel _createSharedModel()
   {
      return new ComponentInstanceModel(this);
   }
}
