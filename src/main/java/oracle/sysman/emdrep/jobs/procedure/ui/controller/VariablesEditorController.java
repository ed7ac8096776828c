/*
 * Runs the variables tab of the procedure editor. prepareData sets the request attribute
 * "debugBtnRendered" to false before the superclass builds the page. handleEvent lets the
 * superclass handle each event first, then passes any event listed by
 * VariablesBean.getManagedEvents() to the UIAction that the VariablesBean maps to that name.
 * Saving the tab hands the request to the same bean's saveTableData. The bean is fetched from the
 * session's ProcedureBean on every call, so all of these paths share one session-held state.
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
import oracle.sysman.emdrep.jobs.procedure.ui.VariablesBean;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.actions.UIAction;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

public class VariablesEditorController extends AbstractProcedureEditorController
{

	private static final Logger LOGGER = Logger
			.getLogger(VariablesEditorController.class);

	@Override
	protected PageForward prepareData(PageInfo pageInfo)
			throws ServletException, IOException
	{
		prepareTemplateElements(pageInfo);
		pageInfo.getServletRequest().setAttribute("debugBtnRendered", Boolean.FALSE);
		return super.prepareData(pageInfo);
	}

	@Override
	protected PageForward handleEvent(PageInfo pageInfo) throws IOException,
			ServletException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		PageForward pForward = null;
		// The superclass forward is kept unless the event is one this tab manages; in that case
		// the mapped action's forward replaces it.
		pForward = super.handleEvent(pageInfo);
		if (eventName != null
				&& VariablesBean.getManagedEvents().contains(eventName))
		{
			try
			{
				UIAction eventHandlingAction = getVariablesBean(request)
						.getVariablesEvents().get(eventName);
				pForward = eventHandlingAction.handleAction(pageInfo);
			}
			catch (PAFException e)
			{
				if (LOGGER.isFinestEnabled())
				{
					LOGGER.finest("Unable to perform the action.", e);
				}
				// On PAFException, pForward still holds the superclass result and is returned,
				// with a localized error shown on the same request.
				String errorMessage = PAUtil.getPAResourceString(request,
						"ERROR_HANDLING_VARIABLE_ACTION");
				showErrorMessageDirect(request, errorMessage);
			}
		}
		return pForward;
	}

	@Override
	protected SubtabLink initializeSelectedTab()
	{
		return variablesSubtab;
	}

	@Override
	protected void initializeHelpTopicLink(HttpServletRequest request)
	{
		setHelpTopic(request, "paf_tk_add_procedure_variable");
	}

	@Override
	protected boolean _saveTabInputs(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
    	VariablesBean bean = getVariablesBean(request);
    	// The boolean from saveTableData is passed back unchanged as the save result.
    	return bean.saveTableData(request);
	}

    private VariablesBean getVariablesBean(HttpServletRequest request)	{
    	ProcedureBean procedureBean = PAUtil.getProcedureBean(request.getSession());
    	return procedureBean.getVariablesBean();
    }
}
