/*
 * Passes the incident page's UI events to CreateSwbIncidentPageModel and re-renders the affected
 * components under emT:pc1. A table selection recomputes the admin-target state and refreshes both
 * credential buttons. The host and WebLogic credential popups are each prepared on fetch and
 * applied on OK, and failures are reported through ViewUtilBean.handleException.
 */
package oracle.sysman.emas.view.offlinediag;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.offlinediag.DiagnosticCollectionsModel;
import oracle.sysman.emas.pagemodel.offlinediag.CreateSwbIncidentPageModel;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class CreateSwbIncidentView {
	
	private CreateSwbIncidentPageModel m_pagemodel;
	private DiagnosticCollectionsModel m_model;
	
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.offlinediag",
			"oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");

	public CreateSwbIncidentView() {
		super();
		m_pagemodel = (CreateSwbIncidentPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_offlinediag_CreateSwbIncidentPageModel");
		m_model = (DiagnosticCollectionsModel)EMObjectUtil.getEMObject("viewScope.emas_model_offlinediag_DiagnosticCollectionsModel");
	}
	
	public void processTargetSelection(SelectionEvent selEvent)
	{
		
		try
		{
			m_pagemodel.updateAdminTargetSelectionUI();	
		}
		catch(EMApplicationException eae)
		{
			ViewUtilBean.handleException(eae);
			return;
		}
		finally
		{		
			RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:assignHostCredsButton"));

			RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:assignWlsCredsButton"));

		}
	}

	public void initializeHostCredsPopup(PopupFetchEvent pfe)
	{
		m_pagemodel.initializeHostCredsPopup();
		
		RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:r1"));
	}
	
	public void handleHostCredsDialog(DialogEvent de)
	{
		// Only OK applies the credentials. If applying them throws, the error is reported and
		// emT:pc1 is not re-rendered.
		if(de.getOutcome() == DialogEvent.Outcome.ok)
		{
			try
			{
				m_pagemodel.handleHostCredsPopup();
			}
			catch (Exception e) {
				ViewUtilBean.handleException(e);
				return;
			}
		}
		
	    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1"));
	}
	
	public void initializeWlsCredsPopup(PopupFetchEvent pfe)
	{
		m_pagemodel.initializeWlsCredsPopup();
		
		RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:r2"));
	}

	/**
	 * Follows the host-credentials handler: apply on OK only, and skip the refresh on failure.
	 */
	public void handleWlsCredsDialog(DialogEvent de)
	{
		if(de.getOutcome() == DialogEvent.Outcome.ok)
		{
			try
			{
				m_pagemodel.handleWlsCredsPopup();
			}
			catch (Exception e) {
				ViewUtilBean.handleException(e);
				return;
			}
		}
		
		RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1"));
	}

}
