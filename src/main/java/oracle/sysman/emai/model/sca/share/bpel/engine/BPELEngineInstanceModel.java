/*
 * Specializes the shared engine component instance model for BPEL by reporting "bpel" as its
 * engine type locator; all other behavior comes from EngineCompInstanceModel.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine;

import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.common.engine.instance.component.EngineCompInstanceModel;

/**
 * Class BPELEngineInstanceModel.java
 */
public class BPELEngineInstanceModel extends EngineCompInstanceModel
{

  public BPELEngineInstanceModel(IAppModel appModel) 
  {
    super(appModel);
  }
  
  @Override
  protected String getEngineTypeLocator()
  {
    return "bpel";
  }


}
