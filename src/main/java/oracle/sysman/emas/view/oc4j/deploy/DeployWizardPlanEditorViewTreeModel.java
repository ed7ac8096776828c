/*
 * Subclass of GeneralTreeModel for the plan editor tree; it passes its constructor argument
 * straight to the parent and adds no behaviour of its own.
 */
package oracle.sysman.emas.view.oc4j.deploy;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

public class DeployWizardPlanEditorViewTreeModel extends GeneralTreeModel
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployWizardPlanEditorViewTreeModel.class);

  public DeployWizardPlanEditorViewTreeModel(Object aInstance)
  {
    super(aInstance);
  }

}
