/*
 * Prepares the data for the policy attachment page. When a policy is loaded, its version history
 * is fetched from the shared policy manager model, and each version gets a display date formatted
 * for the client's locale. The same list is then stored on both the policy and the model, with no
 * version selected on either. A failure from the model is logged and rethrown as an application
 * error that carries localized summary and detail keys.
 */
package oracle.sysman.emas.pagemodel.policymgr;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;

public class AttachmentInfoPageModel extends PolicyPageModel implements TemplateModelCustomization
{	
	/** The log instance for this class */
	private static Logger s_log = Logger.getLogger(AttachmentInfoPageModel.class);
	
	/** The page model bean name */
	public final static String BEAN_NAME =
		"viewScope.emas_pagemodel_policymgr_AttachmentInfoPageModel";
	
	@Override
	public void initializeData()
	{
		// The parent initialization runs before the policy is read, so anything it prepares is
		// already in place.
		super.initializeData();
	
		// This locale is used only for the server log message; the date formatting below takes its
		// locale from AdfUtil.
		Locale locale =NLSUtil.getClientLocale();
		PolicyInfo pi = this.getPolicyInfo();
		
		// Without a policy nothing is fetched and no history is set.
		if(pi != null)
		{
			PolicyManagerModelBean model=getPolicyManagerModel();
			
			List<PolicyInfo> versionList = null;
			try 
			{
			 
			versionList = model.getVersionHistory(pi);
			DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG,
					DateFormat.MEDIUM, AdfUtil.getClientLocale());
			
			for(PolicyInfo lPolicyInfo: versionList)
			{
				// Overwrites each entry's display date in place; the raw date it is built from is
				// left as it was.
				lPolicyInfo.setVersionDate(formatter.format(lPolicyInfo.getVersionRawDate()));
			}
			// The same list goes to both the policy and the model, and both selections are
			// cleared, so no version chosen on an earlier visit stays selected.
			pi.setHistoryVersions(versionList);
			pi.setSelectedHistoryVersion(null);
			model.setVersions(versionList);
			model.setSelectedVersion(null);
			}
			 
			catch(PolicyMgrException exp) 
			{		
			   // log to the server
				s_log.severe(exp.getLocalizedMessage(locale));		
				// Keys, not texts, are passed; they are resolved against the PolicymgrErrorMsg
				// bundle with no arguments.
				LocalizedMessage summary = new LocalizedMessage(PolicymgrErrorMsg.class.getName(),
						exp.getMessageKey(), null);
				LocalizedMessage detail = new LocalizedMessage(PolicymgrErrorMsg.class.getName(),
						exp.getDetailMessageKey(), null);
				// The method declares no checked exceptions, so this error is unchecked and ends
				// initialization here.
				throw new EMApplicationException(MessageType.ERROR, summary,	detail);
			     
			}
			  
			
		}
		
	}

	@Override
	public PageTemplateModel customizePageTemplateModel(
			PageTemplateModel pageTempl) {
		
			// Fixed English title, not read from a resource bundle.
			pageTempl.setPageTitle("Policy Attachment and Back Tracing");
			
			 return pageTempl;
	}
		
	/**
	 * Navigation outcome for going back to the policy page
	 * 
	 * @return outcome
	 */
	public String goBackToPolicyPage()
	{
		return "gobackToPolicyPage";
			
	}

	
}
