/*
 * Abstract application model that creates one shared model at construction, initializes it from
 * initializeSCAData and returns it through getSharedModel.
 */
package oracle.sysman.emai.model.sca;

import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;

public abstract class EMModel
  extends SCAObject implements IAppModel
{
  protected SCASharedModel _model = _createSharedModel();   
  
  @Override
  public SCASharedModel getSharedModel()
  {
    return _model;
  }
  
  @Override
  protected void initializeSCAData()
  {
    _model.initialize();
  }
  
  protected abstract SCASharedModel _createSharedModel();
}
