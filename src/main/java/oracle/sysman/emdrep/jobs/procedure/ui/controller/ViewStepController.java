/*
 * Shows a read-only view of one step of a procedure. prepareData reads procedureGUID and stepGUID
 * from the page info and loads the StepBean for the client locale. It then stores the bean as the
 * request attribute "currentStep", sets up privilege choices and adds a breadcrumb. If the step is
 * not available, it shows the exception's message and forwards to the provisioning advisor page.
 * handleEvent acts only on "done", which returns to the breadcrumb's previous page or to the
 * procedure view.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.ui.BreadCrumbBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.exception.PAFDataNotAvailableException;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

/**
 * Controller that displays the details of an existing step.
 */
public class ViewStepController extends ProvisioningAdvisorBasePageHandler
{
    private static final Logger LOGGER = Logger.getLogger(ViewStepController.class);
    
	@Override
	protected PageForward prepareData(PageInfo pageInfo)
			throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		// The returned session is discarded; under the servlet API this call only creates a
		// session when the request has none.
		request.getSession();

		// get procedureGUID and stepGUID from pageInfo object
		String procedureGUID = PAUtil.getProperty(pageInfo, "procedureGUID");
		String stepGUID = PAUtil.getProperty(pageInfo, "stepGUID");

		// get the stepBean from procedureGUID and stepGUID
		try
		{
			StepBean stepBean = ProcedureLibraryUtil.getStepBean(procedureGUID,
					stepGUID, NLSUtil.getClientLocale(request));
			stepBean.setRequestObject(request);
			stepBean.translateJobTypeData(request);
			request.setAttribute("currentStep", stepBean);

			CreateMapPropertiesController.initializePrivilegesChoice(request, stepBean);

			String breadCrumbName = PAUtil.getPAResourceString(request,
					"PA_VIEW_STEP_HDR");
			// If the header resolves to "View Step" and the translated name is "Deploy", the
			// breadcrumb reads "View Step: Deploy".
			breadCrumbName += ": " + stepBean.getTranslatedName(request);
			setBreadCrumb(request, breadCrumbName, "viewStep", pageInfo.getQueryParams());
		}
		catch (PAFDataNotAvailableException e)
		{
			if (LOGGER.isFinestEnabled())
			{
				LOGGER.finest("Unable to get step for viewing", e);
			}
			showErrorMessage(request, e.getLocalizableString());
			// Returning here skips super.prepareData, so the base page preparation does not run
			// when the step cannot be loaded.
			return PAUtil.forwardPage(request, "paf/provisioningAdvisor");
		}

		return super.prepareData(pageInfo);
	}

	@Override
	protected PageForward handleEvent(PageInfo pageInfo) throws IOException,
			ServletException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		pageInfo.getPath();
		request.getSession();

		String eventName = PAUtil.getEventName(pageInfo);
		if (eventName != null && eventName.equals("done"))
		{
			BreadCrumbBean bcBean = getBreadCrumbBean(request, false);
			String previousPageURL = bcBean.getPreviousPageURL();
			// The prefix "paf/" is added to the stored URL, so "procedureView" becomes
			// "paf/procedureView"; a null URL stays null.
			String prevPage = (previousPageURL == null) ? null : "paf/" + previousPageURL;

			if (prevPage == null)
			{
				// With no previous page it forwards to the procedure view; otherwise it redirects,
				// so the browser makes a new request to the earlier page.
				return PAUtil.forwardPage(request, "paf/procedureView");
			}
			else
			{
				return PAUtil.redirectPage(request, prevPage);
			}
		}
		// Events other than "done" go to the superclass.
		return super.handleEvent(pageInfo);
	}
	
	@Override
	protected void initializeHelpTopicLink(HttpServletRequest request) {
		setHelpTopic(request, "paf_cs_view_step");
	}
}
