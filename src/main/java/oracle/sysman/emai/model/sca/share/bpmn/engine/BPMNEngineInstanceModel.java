/*
 * Component-instance model for BPMN that reuses the base engine instance model and only supplies
 * "bpmn" as its engine type locator.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine;

import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.common.engine.instance.component.EngineCompInstanceModel;

public class BPMNEngineInstanceModel extends EngineCompInstanceModel {

  public BPMNEngineInstanceModel(IAppModel appModel) {
    super(appModel);
  }

  @Override
  protected String getEngineTypeLocator() {
    return "bpmn";
  }
}
