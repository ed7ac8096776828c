/*
 * Abstract entity model that builds its shared entity model once per instance and initializes it
 * whenever entity data is initialized; getSharedModel hands out that same object.
 */
package oracle.sysman.emai.model.sca;

import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.share.IAppEntityModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;

public abstract class EMEntityModel
  extends SCAEntityObject implements IAppEntityModel
{   
  private SCASharedEntityModel _model = _createSharedEntityModel();  
  
  @Override
  public SCASharedEntityModel getSharedModel()
  {
    return _model;
  }
   
  @Override  
  protected void _initializeEntityData()
  { 
    _model.initialize();
  } 
  
  protected abstract SCASharedEntityModel _createSharedEntityModel();
}
