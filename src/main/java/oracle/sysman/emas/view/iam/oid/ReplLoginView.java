/*
 * Backs the replication login subform and its host and port fields. okAction asks the view-scoped
 * login model to create a context. If the replication model already holds setup entries, it
 * enables queue statistics on the page model, then re-renders the replication page. If
 * OidReplException is thrown, the error text is kept in loginErrorMsg for the page to read.
 * hostAction and portAction push the new field value into the login model and then try
 * getReplBindDN. The result sets the page model's anonymous-bind flag, and on failure the dn field
 * gets an error message.
 */
package oracle.sysman.emas.view.iam.oid;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oid.ReplLoginModel;
import oracle.sysman.emas.model.iam.oid.ReplicationModel;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ReplLoginView
{
	
	/**
	 * Set only when okAction fails and read by the page through getLoginErrorMsg; a later
	 * successful OK does not clear it.
	 */
	private String loginErrorMsg;

	public ReplLoginView()
	{
	
	}

	/**
	 * @category Action Listener<BR>
	 * Returns the navigation outcome of the Cancel button.
	 **/
	public String cancelAction()
	{
		return "null";
	}


	/**
	 * @category Action Listener<BR>
	 * Creates the login context and refreshes the replication page.
	 **/
	public void okAction(ActionEvent event)
	{
		try
		{
			ReplLoginModel login = (ReplLoginModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oid_replLoginModel");
			// Context creation comes first, so a failure skips the queue-statistics and page
			// refresh steps and goes straight to the error branch.
			login.createContext();
			ReplicationModel model = (ReplicationModel) EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
			
			ReplPageModel pgModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
			
			// A null or empty setup list leaves the flag as it was; it is never set to false here.
			if (model.getReplSetupModelList() !=null && model.getReplSetupModelList().size()> 0)
			{
 			  pgModel.setIsQueueStatEnabled(true);
			}					
			
			// Partial refresh of emT:replPage so the new login state and queue-statistics flag
			// show without a full page reload.
			RequestContext adfContext = RequestContext.getCurrentInstance();
			adfContext.addPartialTarget(
			    FacesContext.getCurrentInstance().getViewRoot().findComponent(
			        "emT:replPage"));
		}
		catch (OidReplException ex)
		{
			String errorMsg;
			// The exception message wins; otherwise the LOGIN_ERROR resource is filled with
			// host:port, e.g. host h1 and port 389 give "h1:389".
			if (ex.getMessage() != null)
			{
				errorMsg = ex.getMessage();
			}
			else
			{
				//Default message, if there is no error message from OID
				ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
				String hostPort = replModel.getHost() + ":" + replModel.getPort();
				errorMsg = ReplUtils.getResourceString("LOGIN_ERROR", hostPort);
			}
			setLoginErrorMsg(errorMsg);

			// Only the message component inside the login subform is re-rendered so the stored
			// error appears.
			RequestContext.getCurrentInstance().addPartialTarget(
			    FacesContext.getCurrentInstance().getViewRoot().findComponent(
			        "emT:loginSubFormId:msgId"));
			
		}
	}

	public void hostAction(ValueChangeEvent event)
	{
		ReplPageModel pgModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
		ReplLoginModel login = (ReplLoginModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oid_replLoginModel");
		
		RequestContext adfContext = RequestContext.getCurrentInstance();
		FacesContext context = FacesContext.getCurrentInstance();
		// The dn field is found before the try so both outcomes can refresh it and attach the
		// error to its client id.
		UIComponent comp = context.getViewRoot().findComponent("emT:loginSubFormId:dn");
		try
		{
			String newValue = (String) event.getNewValue();
			login.setHost(newValue);

			// The returned DN is ignored; the call acts as a probe, and throwing OidReplException
			// is what switches anonymous bind off.
			login.getReplBindDN();
						
			pgModel.setIsAnonymousBindEnabled(true);			
		}
		catch (OidReplException ex)
		{
			 pgModel.setIsAnonymousBindEnabled(false);
			 
			 // Clearing the DN keeps a value from an earlier host from staying in the field.
			 login.setReplDN(null);
			 String clientId = comp.getClientId(context);
			 ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
				context.addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, 
						replModel.getResBundle().getString("ANONYMOUS_BIND_ERROR"), ex.getMessage()));			 
		}
		// The dn field is re-rendered after success or failure, but only when the lookup found it.
		if (comp != null)
			adfContext.addPartialTarget(comp);
	}

	public void portAction(ValueChangeEvent event)
	{
		ReplPageModel pgModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
		ReplLoginModel login = (ReplLoginModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oid_replLoginModel");
		
		RequestContext adfContext = RequestContext.getCurrentInstance();
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent comp = context.getViewRoot().findComponent("emT:loginSubFormId:dn");
		try
		{
			// The field delivers an Integer; a null value is passed to setPort unchanged.
			Integer newValue = (Integer) event.getNewValue();
			
			login.setPort(newValue);
			login.getReplBindDN();
						
			pgModel.setIsAnonymousBindEnabled(true);			
		}
		catch (OidReplException ex)
		{
			 pgModel.setIsAnonymousBindEnabled(false);
			 
			 login.setReplDN(null);
			 String clientId = comp.getClientId(context);
			 ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
				context.addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, 
						replModel.getResBundle().getString("ANONYMOUS_BIND_ERROR"), ex.getMessage()));			 
		}
		if (comp != null)
			adfContext.addPartialTarget(comp);
	}
	
	public String getLoginErrorMsg()
	{
		return loginErrorMsg;
	}

	public void setLoginErrorMsg(String loginErrorMsg)
	{
		this.loginErrorMsg = loginErrorMsg;
	}
	
}
