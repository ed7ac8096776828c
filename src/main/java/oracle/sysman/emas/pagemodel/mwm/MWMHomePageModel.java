/*
 * Backs the Exalogic home page. initializeData fetches the view-scoped MWMHomeModel and copies its
 * Exalogic property map, SI flag, rack name, fabric target, schematic tree and hardware-discovery
 * flag into fields. It also builds the status and target-type drop-downs from the locale bundle.
 * The boolean getters classify the system from three map keys, DiscoveryCategory, DiscoveryType
 * and DeploymentType; where DiscoveryCategory is checked it takes precedence, and DiscoveryType is
 * consulted only when it is absent. The resulting flags choose which warnings and which schematic
 * the page shows, and customizePageTemplateModel sets a page title that depends on the target
 * type.
 */
package oracle.sysman.emas.pagemodel.mwm;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.uifwk.view.util.AccessibilityUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.audit.LabelValue;
import oracle.sysman.emas.model.mwm.MWMHomeModel;
import oracle.sysman.emas.model.mwm.MWMSearchData;
import oracle.sysman.emas.model.mwm.MWMUtil;

import org.apache.myfaces.trinidad.model.TreeModel;

public class MWMHomePageModel extends EMASObject implements TemplateModelCustomization
{
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_mwm_MWMHomePageModel";
	private LoggerWrapper s_log = LoggerWrapper.getLogger(MWMHomePageModel.class);
	private MWMHomeModel m_mwmHomeModel;
	private String m_selectedTab;
	private String m_fabricTarget;
	private String m_discoveryType;
	private String m_deploymentType;
	private String m_discoveryCategory;

	private Map<String,String> m_exaPropsMap;
	public static final boolean SHOW_FLEX = false;
	public static final boolean SHOW_TABLE = true;
	private boolean m_schematicView;
	private MWMSearchData	m_pgSearch			= new MWMSearchData();
	private List<LabelValue> m_statusValues;
	private List<LabelValue> m_tgtTypeValues;
	private Boolean m_hwTargetsDisc;
	private Boolean m_siExalogic;
	private String m_siRackName;
	private TreeModel m_schemaTreeModel;

	private Boolean isFoxtrot;
	private Boolean isIdBased;
	
	private ResourceBundle m_bundle;

	/**
	 * Resolves the model bean by its view-scope name on first use and keeps it, so later calls
	 * reuse the same instance.
	 */
	private MWMHomeModel getMWMHomeModel()
	{
		if (m_mwmHomeModel == null)
			m_mwmHomeModel = (MWMHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_mwm_MWMHomeModel");
		return m_mwmHomeModel;
	}

	/**
	 * This method must be called. It initialize the model layer and pull the data from the model and into the page-model object.
	 */
	@Override
	public void initializeData()
	{
		s_log.debug("Entering MWMHomePageModel.initializeData()");

		super.initializeData();
		m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());
		// Exalogic props decide the discovery/deployment type and thus which options/tabs are shown
		m_exaPropsMap = getMWMHomeModel().getExalogicProps();

		//Distinguish between managed and SI exalogic.
		m_siExalogic = getMWMHomeModel().isSiSystem();
		// m_siExalogic must be set before isIdFileExalogic and isShowOldSchematic run, since both
		// read it through getSiExalogic and return false for SI systems without checking the
		// property map.
		if(m_siExalogic)
			m_siRackName = getMWMHomeModel().getSiRackName();

		// The property map is already loaded at this point; these checks read it, so moving them
		// above that assignment would dereference a null map.
		if (isIdFileExalogic())
			m_fabricTarget = getMWMHomeModel().getFabricTarget();

		if (isShowOldSchematic())
			m_schemaTreeModel = getMWMHomeModel().getSchemaTreeModel();
		// The page starts in table view when a screen reader is enabled and in the flex view
		// otherwise.
		m_schematicView = AccessibilityUtil.getScreenReaderEnabled();
		m_statusValues = MWMUtil.getStatusDropDown(m_bundle);
		m_tgtTypeValues = MWMUtil.getTargetTypeDropDown(m_bundle);
		// Whether the hardware targets have been discovered
		m_hwTargetsDisc = getMWMHomeModel().getHWTargetsDisc();
		
		// Both flags depend only on the property map read above; isFoxtrot is what isIsFoxtrot
		// returns later.
		isFoxtrot = getIsFoxtrot();
		isIdBased = getIsIdBased();
		
		s_log.debug("Exiting MWMHomePageModel.initializeData()");
	}
	
	public boolean isIsFoxtrot()
	{
		return isFoxtrot;
	}

	public boolean isPhysical()
	{
		boolean retVal = false;
		String deploymentType = this.getDeploymentType();
		
		// Example: DeploymentType "physical" gives true; with no DeploymentType, DiscoveryType
		// "direct" gives true; DeploymentType "virtual" gives false whatever DiscoveryType holds.
		if ((null != deploymentType) && deploymentType.equals("physical"))
			retVal = true;
		
		if (null == deploymentType)
		{
			String discoveryType = this.getDiscoveryType();
			if ((null != discoveryType) && discoveryType.equals("direct"))
				retVal = true;
		}
		
		return retVal;
	}
	
	public boolean isHybrid()
	{
		boolean retVal = false;
		String deploymentType = this.getDeploymentType();
		
		if ((null != deploymentType) && deploymentType.equals("hybrid"))
			retVal = true;
		
		return retVal;
	}

	public boolean getIsFoxtrot()
	{
		Boolean retVal = false;
		
		// Java groups this as (not OC-virtual and not physical) or hybrid. Example: category "id"
		// with DeploymentType "virtual" is neither OC-virtual nor physical, so it gives true;
		// category "opscenter" with DeploymentType "hybrid" also gives true through the hybrid
		// test.
		if (!this.isOCVirtual() && !this.isPhysical() || this.isHybrid())
			retVal = true;
		
		return retVal;
	}
	
	public boolean getIsIdBased()
	{
		Boolean retVal = false;

		// Only an exact "id" category counts; a missing category gives false here even when
		// DiscoveryType is "direct".
		if (	(this.getDiscoveryCategory() != null)
			&& 	("id".equals(this.getDiscoveryCategory())))
			return true;

		return retVal;
	}
	
	@Override
	public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
	{
		pageTemplateModel.setPageTitle(getPageTitle());
		return pageTemplateModel;

	}
	
	public String getPageTitle()
	{
		String title;
		
		// The resource key is chosen by target type, then MessageFormat fills the pattern's
		// argument with the target name.
		if ( "exalogic_system".equals(getTargetType()) )
		{
			title = m_bundle.getString("MWMHOME_PAGEMODEL_TITLE");
		}
		else
		{
			title = m_bundle.getString("OPCMHOME_PAGEMODEL_TITLE");
		}
		title = MessageFormat.format(title, getTargetName());
		return title;
	}

	// Whether the infra plugin warning should be shown
	public boolean isInfraWarn()
	{
		// m_fabricTarget is assigned only for ID-file systems in initializeData, so for other
		// systems this test sees the field's unassigned value.
		return MWMUtil.isEmptyString(m_fabricTarget);
	}

	public String getInfraWarnMsg()
	{
		String htmlStartTag = "<html><body>";
		String htmlEndTag = "</body></html>";

		// The message pattern receives the plugin deployment link as its argument and is wrapped
		// in html and body tags for rendering.
		return htmlStartTag + MessageFormat.format(m_bundle.getString("INFRA_PLUGIN_MISSING_TEXT"), MWMUtil.getPluginDeploymentURL(m_bundle))
				+ htmlEndTag;
	}

	public String getInfraWarnDescMsg()
	{
		// Fills the same pattern as getInfraWarnMsg, but with a plain-text label instead of a link
		// and with no markup.
		return MessageFormat.format(m_bundle.getString("INFRA_PLUGIN_MISSING_TEXT"), m_bundle.getString("PLUGIN_SELF_UPDATE"));
	}

	public boolean isShowFlex()
	{
		return !m_schematicView;
	}

	public boolean isShowTable()
	{
		return m_schematicView;
	}

	/**
	 * Toggles between the two views; isShowFlex and isShowTable always return opposite values.
	 */
	public void switchSchematicView()
	{
		m_schematicView = !m_schematicView;
	}

	public void setSelectedTab(String m_selectedTab)
	{
		this.m_selectedTab = m_selectedTab;
	}

	public String getSelectedTab()
	{
		return m_selectedTab;
	}

	public String getFabricTargetType()
	{
		return "oracle_eci";
	}

	public String getFabricTargetName()
	{
		return m_fabricTarget;
	}

	public boolean isOCVirtual()
	{
		// Example: category "opscenter" gives true; no category with DiscoveryType "opscenter"
		// gives true; category "id" gives false whatever DiscoveryType holds.
		if (	(getDiscoveryCategory() != null
			&&  "opscenter".equals(getDiscoveryCategory())))
			return true;
		else if (getDiscoveryCategory() == null)
			return "opscenter".equals(getDiscoveryType());
		else
			return false;
	}

	public String getDiscoveryType()
	{
		// Reads the current map on each call, so a map supplied through setExaPropsMap takes
		// effect immediately.
		return getExaPropsMap().get("DiscoveryType");
	}

	public String getDeploymentType()
	{
		return getExaPropsMap().get("DeploymentType");
	}

	public void setStatusValues(List<LabelValue> m_statusValues)
	{
		this.m_statusValues = m_statusValues;
	}

	public List<LabelValue> getStatusValues()
	{
		return m_statusValues;
	}

	public void setTgtTypeValues(List<LabelValue> m_tgtTypeValues)
	{
		this.m_tgtTypeValues = m_tgtTypeValues;
	}

	public List<LabelValue> getTgtTypeValues()
	{
		return m_tgtTypeValues;
	}

	public void setPgSearch(String searchTargetType, String searchTargetName, String searchTargetStatus)
	{
		// Replaces the search object with a new one instead of updating the existing one.
		m_pgSearch = new MWMSearchData(searchTargetType, searchTargetName, searchTargetStatus);
	}

	public MWMSearchData getPgSearch()
	{
		return m_pgSearch;
	}

	public boolean isHwTgtsDisc()
	{
		return m_hwTargetsDisc;
	}

	public Boolean getHwTargetsDisc()
	{
		return m_hwTargetsDisc;
	}

	public String getHwTgtsNotDiscMsg()
	{
		String htmlStartTag = "<html><body>";
		String htmlEndTag = "</body></html>";

		// The pattern is filled with a refresh link built from this target's name and type;
		// getHwTgtNotDiscDesc fills the same pattern with a plain label instead.
		return htmlStartTag + MessageFormat.format(m_bundle.getString("HW_TGTS_NOT_DISC"), MWMUtil.getRefreshExalogicSystemURL(m_bundle, getTargetName(), getTargetType())) + htmlEndTag;
	}

	public String getHwTgtNotDiscDesc()
	{
		return MessageFormat.format(m_bundle.getString("HW_TGTS_NOT_DISC"), m_bundle.getString("REFRESH_EXALOGIC"));
	}

	public Boolean getSiExalogic() {
		return m_siExalogic;
	}

	public void setSiRackName(String m_siRackName) {
		this.m_siRackName = m_siRackName;
	}

	public String getSiRackName() {
		return m_siRackName;
	}

	public void setSchemaTreeModel(TreeModel m_schemaTreeModel) {
		this.m_schemaTreeModel = m_schemaTreeModel;
	}

	public TreeModel getSchemaTreeModel() {
		return m_schemaTreeModel;
	}

	public void setDiscoveryCategory(String m_discoveryCategory) {
		this.m_discoveryCategory = m_discoveryCategory;
	}

	public String getDiscoveryCategory() {
		return getExaPropsMap().get("DiscoveryCategory");
	}

	public void setExaPropsMap(Map<String, String> exaPropsMap) {
		this.m_exaPropsMap = exaPropsMap;
	}

	public Map<String, String> getExaPropsMap() {
		return m_exaPropsMap;
	}
	
	public boolean isIdFileExalogic()
	{
		// SI systems never count as ID-file. Otherwise category "id" counts, or, when there is no
		// category, DiscoveryType "direct".
		if(!getSiExalogic()){
			if (	(getDiscoveryCategory() != null
				&&  "id".equals(getDiscoveryCategory())) )
				return true;
			else if (getDiscoveryCategory() == null)
				return "direct".equals(getDiscoveryType());
			else
				return false;
		}
		return false;	
	}

	public boolean isShowOldSchematic()
	{
		if(!getSiExalogic()){
			// Example: category "exaware" or "opscenter" gives true; no category with
			// DiscoveryType "opscenter" gives true; any SI system gives false.
			if (	(getDiscoveryCategory() != null
				&&  ("exaware".equals(getDiscoveryCategory())
					|| "opscenter".equals(getDiscoveryCategory())) ) )
				return true;
			else if (getDiscoveryCategory() == null)
				return "opscenter".equals(getDiscoveryType());
			else
				return false;
		}
		return false;
	}

	public boolean isShowPluginUpgradeMsg()
	{
		// For non-SI systems the model decides whether the upgrade message is shown.
		if (!getSiExalogic())
			return getMWMHomeModel().showPluginUpgradeMsg();

		return false;
	}

	public String getSchematicDisplayName()
	{
		// Uses the same target-type test as getPageTitle, so the title and the schematic label
		// always agree.
		if ( "exalogic_system".equals(getTargetType()) )
		{
			return m_bundle.getString("MWM_SCHEMATIC");
		}
		else
		{
			return m_bundle.getString("OPCM_SCHEMATIC");
		}
	}
}
