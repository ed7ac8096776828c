/*
 * Gives the virtual adapter workflow family its icon by returning a fixed image path from
 * getFamilyIcon.
 */
package oracle.sysman.cfw.core.model.impl.workflow.handler;

import oracle.sysman.emInternalSDK.cfw.core.workflow.handler.AbstractWorkflowHandler;

public class CfwVirtualAdapterFamilyWorkflowHandler extends AbstractWorkflowHandler {

  @Override
  public String getFamilyIcon() {
    return "/images/altaIcons/virtual_adapter_family/virtual_adapter_family_24_full.png";
  }
}
