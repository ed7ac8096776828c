/*
 * Prepares the version history page for the loaded policy. It fetches that policy's versions from
 * the shared policy manager model and gives each one a display date in the client's locale. The
 * list is then stored on both the policy and the model, and the selected version is cleared on
 * both. It also holds the page's table selection and selected policy name. A model failure is
 * logged and rethrown as an application error built from localized message keys.
 */
package oracle.sysman.emas.pagemodel.policymgr;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;

public class VersionHistoryPageModel extends PolicyPageModel
{

	/** The log instance for this class */
	private static Logger s_log = Logger
			.getLogger(VersionHistoryPageModel.class);

	/** The page model bean name */
	public final static String BEAN_NAME = "viewScope.emas_pagemodel_policymgr_VersionHistoryPageModel";

	private List<PolicyInfo> selectedObjects;
	
	/**
	 * Kept separately from selectedObjects and not read by getSelectedVersion.
	 */
	private List m_selectedVersions = new ArrayList();
	
	private String selectedPolicyName = null;
	
	@Override
	public void initializeData()
	{
		super.initializeData();
	
		// Used only to localize the server log message; the formatter below takes its locale from
		// AdfUtil.
		Locale locale =NLSUtil.getClientLocale();
		PolicyInfo pi = this.getPolicyInfo();
		
		if(pi != null)
		{
			PolicyManagerModelBean model=getPolicyManagerModel();		
			List<PolicyInfo> versionList = null;
			try 
			{
			 
			versionList = model.getVersionHistory(pi);
			// Long date with medium time in the client locale; a new formatter is built on every
			// initialization.
			DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG,
					DateFormat.MEDIUM, AdfUtil.getClientLocale());
			
			for(PolicyInfo lPolicyInfo: versionList)
			{
				// The display string replaces any earlier one on the same entry; the raw date is
				// kept.
				lPolicyInfo.setVersionDate(formatter.format(lPolicyInfo.getVersionRawDate()));
			}
			// The history and the selection are reset together on the policy and the model, so no
			// version selected on an earlier visit stays chosen.
			pi.setHistoryVersions(versionList);
			pi.setSelectedHistoryVersion(null);
			
			model.setVersions(versionList);
			model.setSelectedVersion(null);
			}
			 
			catch(PolicyMgrException exp) 
			{		
			   // log to the server
				s_log.severe(exp.getLocalizedMessage(locale));		
				// The summary and detail are looked up by key in the PolicymgrErrorMsg bundle,
				// with no message arguments.
				LocalizedMessage summary = new LocalizedMessage(PolicymgrErrorMsg.class.getName(),
						exp.getMessageKey(), null);
				LocalizedMessage detail = new LocalizedMessage(PolicymgrErrorMsg.class.getName(),
						exp.getDetailMessageKey(), null);
				// This error is unchecked, because the method declares none, so initialization
				// stops here.
				throw new EMApplicationException(MessageType.ERROR, summary,	detail);
			     
			}
			  
			
		}
		
	}

	@Override
	public PageTemplateModel customizePageTemplateModel(
			PageTemplateModel pageTempl)
	{
		
			pageTempl.setPageTitle("Version History");
			
			return pageTempl;
	}
	
	public void setSelectedObjects(List<PolicyInfo> selectedObjects) {
		this.selectedObjects = selectedObjects;
	}

	public List<PolicyInfo> getSelectedObjects() {
		return this.selectedObjects;
	}
	
	/**
	 * Get selected row
	 * 
	 * @return
	 */
	public PolicyInfo getSelectedVersion()
	{
		// Returns the first selected version, or null when nothing is selected.
		PolicyInfo p;
		// For a selection of two versions, the first is returned; a null or empty selection
		// returns null.
		if (this.selectedObjects != null && !this.selectedObjects.isEmpty()) {
			p = selectedObjects.get(0);
			return p;
		} else {

			if (s_log.isFineEnabled())
				s_log.fine("selectedObjects is null!");

			return null;
		}
	}
	
	public void setSelectedVersions(List list)
	{
		m_selectedVersions=list;
	}

	public List getSelectedVersions()
	{
		return m_selectedVersions;
	}

	/**
	 * Set selected policy name
	 * 
	 * @param selectedPolicyName
	 */
	public void setSelectedPolicyName(String selectedPolicyName) {
		this.selectedPolicyName = selectedPolicyName;
	}

	/**
	 * Get selected policy name
	 * 
	 * @return
	 */
	public String getSelectedPolicyName() {
		// A null name is returned as an empty string for display.
		if (this.selectedPolicyName == null)
			return "";
		else
			return this.selectedPolicyName;
	}
}
