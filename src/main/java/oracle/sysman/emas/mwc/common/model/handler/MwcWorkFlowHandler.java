/*
 * Tells the workflow framework to start the family at the WLAAS service type, and gives the image
 * path used as the family icon.
 */
package oracle.sysman.emas.mwc.common.model.handler;

import oracle.sysman.emInternalSDK.cfw.core.workflow.handler.AbstractWorkflowHandler;

public class MwcWorkFlowHandler extends AbstractWorkflowHandler {

    private static final String WLAAS_SVC_TYPE = "WLAAS";

    @Override
    public String getInitialService() {
        return WLAAS_SVC_TYPE;
    }

    @Override
    public String getFamilyIcon() {
        return "/mwc/ssa/images/middlewareServiceFamily24.png";
    }

}
