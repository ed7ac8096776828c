/*
 * Drives the target lists tab of the procedure editor. prepareData adds the template elements and
 * hides the debug button before delegating to the superclass. handleEvent lets the superclass act
 * first, then for any event in TargetListsBean's managed set runs the matching UIAction from the
 * session's TargetListsBean and uses its forward. Saving tab inputs is delegated to the same
 * bean's saveTableData.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.TargetListsBean;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.actions.UIAction;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

public class TargetListsEditorController extends AbstractProcedureEditorController
{
    private static final           Logger   LOGGER = Logger.getLogger(TargetListsEditorController.class);

    @Override
    protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException {
        prepareTemplateElements(pageInfo);
        pageInfo.getServletRequest().setAttribute("debugBtnRendered", Boolean.FALSE);
        return super.prepareData(pageInfo);
    }

    @Override
    protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException {
        HttpServletRequest request = pageInfo.getServletRequest();
        PageForward pForward = null;
        pForward = super.handleEvent(pageInfo);

        if (eventName != null && TargetListsBean.getManagedEvents().contains(eventName)){  // event managed by the target lists bean
            try {
                // Actions are looked up by event name in the bean's event map. On PAFException the
                // superclass forward is kept, and a generic resource message is shown while the
                // exception is logged only at finest level.
                pForward = getTargetListsBean(request).getTargetListsEvents().get(eventName).handleAction(pageInfo);
            } catch (PAFException e) {
                if (LOGGER.isFinestEnabled()) {
                    LOGGER.finest("Unable to perform the action.", e);
                }
                String errorMessage = PAUtil.getPAResourceString(request, "ERROR_HANDLING_VARIABLE_ACTION");
                showErrorMessageDirect(request, errorMessage);
            }
        }

        return pForward;
    }

    @Override
    protected SubtabLink initializeSelectedTab() {
        return targetListsSubtab;
    }

    @Override
    protected void initializeHelpTopicLink(HttpServletRequest request) {
        setHelpTopic(request, "paf_tk_add_target_list");
    }

    /**
     * Save the inputs from this targetlist page into the bean
     */
    @Override
    protected boolean _saveTabInputs(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The result of saveTableData is returned to the base class unchanged.
        return getTargetListsBean(request).saveTableData(request);
    }

    private TargetListsBean getTargetListsBean(HttpServletRequest request) {
        ProcedureBean procedureBean = PAUtil.getProcedureBean(request.getSession());

        return procedureBean.getTargetListsBean();
    }
}
