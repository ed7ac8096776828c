/*
 * Supplies the icon image path shown for this workflow family by overriding getFamilyIcon of the
 * base handler.
 */
package oracle.sysman.cfw.core.model.impl.workflow.handler;

import oracle.sysman.emInternalSDK.cfw.core.workflow.handler.AbstractWorkflowHandler;

public class CfwOPCFamilyWorkflowHandler extends AbstractWorkflowHandler {

  @Override
  public String getFamilyIcon() {
    return "/images/Oracle_virtual_resourcepool_16_ena.png";
  }
}
