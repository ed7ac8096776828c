/*
 * Backs the page where a user picks how to add a corrective action. On construction it takes the
 * incoming CAMessageBean from an inter-page message consumed from the current request. It then
 * builds a CASelectorModel for that bean and the logged-in user, and fills a two-entry radio list
 * with localized labels, preselecting the first entry. AddCAViewBean later reads the selected
 * value, the selector model and the message bean from this object.
 */
package oracle.sysman.core.jobs.ui.ca;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.job.ui.CAMessageBean;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.sdkImpl.core.jobs.uimodel.correctiveActions.CASelectorModel;

public class AddCABean 
{
	/**
	 * messageBeanIn carries the caller's parameters, such as return URL, cache name and target
	 * details, that AddCAViewBean reads; messageBeanOut is only stored and returned.
	 */
	CAMessageBean messageBeanIn = null, messageBeanOut = null;
	CASelectorModel selectorModel = null;
	SelectItem optionList[] = null;
	String selectedValue = null;

	public AddCABean() throws SQLException,CredentialException
	{
		initialize();
	}
	
	private void initialize() throws SQLException,CredentialException
	{
		HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
		// The message is consumed from the request; if there is none or its body is not a
		// CAMessageBean, messageBeanIn stays null and the model below is initialized with null.
		InterPageMessage ipm = MessageManager.consumeMessage(request);
		if(ipm != null)
		{
			Object messageBody = ipm.getBody();
			if(messageBody instanceof CAMessageBean)
			{
				messageBeanIn = (CAMessageBean)messageBody;
			}
		}
		// On the constructor path the field is still null, so a new model is always built here.
		if (selectorModel == null) {
			selectorModel = new CASelectorModel();
			selectorModel.initialize(messageBeanIn,getUserName());
		}
		// Options are set last, so the selected value starts as the first option after every
		// construction.
		setOptions();
	}
	
	/**
	 * Re-initializes the existing model from the current messageBeanIn and user; the option list
	 * and selected value are left as they are.
	 */
	public void reset() throws SQLException,CredentialException {
		selectorModel.initialize(this.getMessageBeanIn(),getUserName());

	}

	public void setMessageBeanIn(CAMessageBean messageBeanIn)
	{
	    this.messageBeanIn = messageBeanIn;
	}

	public CAMessageBean getMessageBeanIn() {
	    return messageBeanIn;
	}
	
	public void setMessageBeanOut(CAMessageBean messageBeanOut)
	{
	    this.messageBeanOut = messageBeanOut;
	}

	public CAMessageBean getMessageBeanOut() {
	    return messageBeanOut;
	}
	
	public void setOptionList(SelectItem optionList[]) {
	    this.optionList = optionList;
	}

	public SelectItem[] getOptionList() {
	    return this.optionList;
	}

	/**
	 * Option values are the fixed keys FROM_LIBRARY and AGENT_RESPONSE_ACTION that AddCAViewBean
	 * compares against, while labels come from the monitoring resource bundle for the request's
	 * locale; each call resets the selection to FROM_LIBRARY.
	 */
	public void setOptions ()
	{
		NLSUtil.getBundle(JobsResource.class.getName()
			, (HttpServletRequest)AdfUtil.servletRequest());
		ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName()
			, (HttpServletRequest)AdfUtil.servletRequest());

		List<SelectItem> options = new ArrayList<SelectItem>();
		SelectItem item = new SelectItem("FROM_LIBRARY", mntrRB.getString("FROM_LIBRARY"));
		options.add(item);
		item = new SelectItem("AGENT_RESPONSE_ACTION", mntrRB.getString("AGENT_RESPONSE_ACTION"));
		options.add(item);

		// The array is sized exactly to the list, so toArray fills and returns this same array.
		SelectItem radioOptions[] = new SelectItem[options.size()];
	    setOptionList(options.toArray(radioOptions));
	    setSelectedValue(options.get(0).getValue().toString());
	}

	public void setSelectorModel(CASelectorModel selectorModel) {
	    this.selectorModel = selectorModel;
	}

	public CASelectorModel getSelectorModel() {
	    return selectorModel;
	}

	/**
	 * Reads the request through the JSF FacesContext and returns the login name for it.
	 */
	public String getUserName() {
	    HttpServletRequest request = (HttpServletRequest)FacesContext.
	            getCurrentInstance().getExternalContext().getRequest();
	    return LoginUtil.getUserName( request );
	}

	public void setSelectedValue (String selectedValue) {
	    this.selectedValue = selectedValue;
	}

	public String getSelectedValue() {
	    return selectedValue;
	}
}
