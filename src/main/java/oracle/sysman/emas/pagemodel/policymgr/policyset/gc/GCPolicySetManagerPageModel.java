/*
 * Holds the view state of the GC policy set manager page: the selected GCPolicySetInfo and its
 * name, the applies-to text, a multi-selection list, the page mode, the view option, a content
 * stream and two lists of GCPolicySetInfo. initializeData clears both lists and runs the
 * superclass set-up. It then looks up GCPolicySetManagerModelBean by its bean name and reruns that
 * bean's policy set search. A PolicyMgrException from the search is logged and shown in an error
 * popup, not thrown. The other members are getters and setters over fields, and getViewOption
 * supplies a default.
 */
package oracle.sysman.emas.pagemodel.policymgr.policyset.gc;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCPolicySetInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCPolicySetManagerModelBean;

public class GCPolicySetManagerPageModel extends EMASObject implements
		TemplateModelCustomization, PolicyMgrConstants {
	
	private static Logger s_log = Logger.getLogger(GCPolicySetManagerPageModel.class);

	public static final String BEAN_NAME = "viewScope.emas_pagemodel_policymgr_policyset_gc_GCPolicySetManagerPageModel";
	/**
	 * Resource bundle in which initializeData finds the title key for its error popup.
	 */
	static String PME_BUNDLE = "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg";
	  
	public GCPolicySetManagerPageModel()
	{
		super();
	}
	
	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.pagemodel.TemplateModelCustomization#customizePageTemplateModel(oracle.sysman.emSDK.pagemodel.PageTemplateModel)
	 */
	@Override
	public PageTemplateModel customizePageTemplateModel(
			PageTemplateModel pageTemplateModel) {
		// Returns null for any template model passed in.
		return null;
	}
	
	public void initializeData()
	{
		// Both lists are cleared first so results of an earlier load do not survive; within this
		// class they are set again only through their setters.
		m_policySetList = null;
		m_filteredPolicySetList = null;
		
		super.initializeData();
		GCPolicySetManagerModelBean model = (GCPolicySetManagerModelBean) EMObjectUtil.getEMObject(GCPolicySetManagerModelBean.BEAN_NAME);
		try {
			String applyToExpString = model.getApplyToExpString();
			String policysetSearchString = model.getPolicysetSearchString();
			// The search reuses the apply-to expression and search string already held by the GC
			// model bean, with null for the second argument.
			model.searchPolicySets(applyToExpString, null, policysetSearchString);
		} catch (PolicyMgrException pme) {
			// The failure is logged at severe level and shown as a popup, and the method returns
			// normally with both lists left null.
			s_log.severe(pme.getLocalizedMessage());
			ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_POLICYSET_LIST_FETCH_ERROR_TITLE", null, null,
					pme, NLSUtil.getClientLocale());
			ErrorPopupUtil.showErrorPopup(error);
		}	
	}
			
	public String getSelectedPolicySetName()
	{
		return(m_selectedPolicySetName);
	}
	
	/**
	 * Starts as an empty string rather than null.
	 */
	private String m_selectedPolicySetName = "";
	
	private GCPolicySetInfo m_selectedPolicySet = null;
	
	public void setSelectedPolicySetName(String strVal)
	{
		this.m_selectedPolicySetName = strVal;
	}	

	public boolean isQueryServiceUp()
	{
		// The result is fixed at false and depends on no field.
		boolean ret = false;
		return(ret);
	}
	
	public void setAppliesTo(String strValue)
	{
		this.m_appliesTo = strValue;
	}	
	
	private String m_appliesTo = null;

	public String getAppliesTo()
	{
		return(this.m_appliesTo);
	}

	public void setSelectedPolicySets(List list)
	{
		this.m_selectedPolicySets = list;
	}
	
	/**
	 * Raw list that starts empty; setSelectedPolicySets swaps in the caller's list reference
	 * rather than copying entries.
	 */
	private List m_selectedPolicySets = new ArrayList();
	
	public List getSelectedPolicySets()
	{
		return(this.m_selectedPolicySets);
	}

	public void setSelectedPolicySet(GCPolicySetInfo psi)
	{
		m_selectedPolicySet = psi;
	}
	
	public GCPolicySetInfo getSelectedPolicySet()
	{
		return(m_selectedPolicySet);
	}
	
	public void setPageMode(String mode)
	{
		m_pageMode = mode;
	}
	
	/**
	 * Defaults to "CREATE" until setPageMode is called.
	 */
	private String m_pageMode = "CREATE";
	
	public String getPageMode()
	{
		return(m_pageMode);
	}

	private InputStream m_contentStream = null;

	public InputStream getContentStream() {
		return m_contentStream;
	}

	public void setContentStream(InputStream inStream) {
		m_contentStream = inStream;
	}
	
	public String getViewOption()
	{
		// A null value, including one set through setViewOption(null), is replaced and stored as
		// "enterprise", so the getter never returns null.
		if(m_viewOption == null)
			m_viewOption = "enterprise";
		
		return m_viewOption;
	}	
	
	public void setViewOption( String strValue ) {
	    m_viewOption = strValue;
	}
	
	public boolean getShowDomain()
	{
		// This reads through getViewOption, so a null view option counts as its "enterprise"
		// default.
		if (getViewOption().equals("enterprise"))
			return true;
		// The comparison is exact and case-sensitive: "enterprise" gives true, while "Enterprise"
		// or any other value gives false.
		return false;
	}

	private String  m_viewOption = null;
	
	/**
	 * Null after initializeData until a caller supplies a list through the setter, and the
	 * filtered list below follows the same rule.
	 */
	private List<GCPolicySetInfo> m_policySetList = null;
	
	private List<GCPolicySetInfo> m_filteredPolicySetList = null;

	public List<GCPolicySetInfo> getFilteredPolicySetList() {
		return m_filteredPolicySetList;
	}

	public void setFilteredPolicySetList(List<GCPolicySetInfo> policySetList) {
		this.m_filteredPolicySetList = policySetList;
	}

	public List<GCPolicySetInfo> getPolicySetList() {
		return m_policySetList;
	}

	public void setPolicySetList(List<GCPolicySetInfo> policySetList) {
		this.m_policySetList = policySetList;
	}
}
