package oracle.sysman.emInternalSDK.core.provcommon.targetsel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.bean.SearchTargetBean;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.bean.TargetSelPageSegBean;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.rb.TargetSelRB;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.util.TargetSelUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;

public class TargetUIWrapper
{

	private TargetSelPageSegBean objTargetSelPageSegBean=null;
	private SearchTargetBean objSearchTargetBean=null;
	

	/**
	 * Constructors which takes all the parameters required to create the pagesegmentbean
	 * @param blockSize
	 * @param certifiedPlatforms(Accepted agent platforms)
	 * @param certifiedVendorVersions
	 * @param AgentVersion
	 */
	public TargetUIWrapper(HttpServletRequest request, Connection conn, int blockSize, String certifiedPlatforms, String certifiedVendorVersions, String AgentVersion) throws SQLException
	{
		// delegate it to another constructor
		this(request, conn,  blockSize,  certifiedPlatforms, "",  certifiedVendorVersions, "", AgentVersion);
	}


	/**
	 * Constructors which takes all the parameters required to create the pagesegmentbean
	 * @param blockSize
	 * @param certifiedPlatforms(Accepted agent platforms)
	 * @param unsupportedPlatforms(Unsupported agent platforms)
	 * @param certifiedVendorVersions
	 * @param AgentVersion
	 */
	public TargetUIWrapper(HttpServletRequest request, Connection conn, int blockSize, String certifiedPlatforms, String unsupportedPlatforms, String certifiedVendorVersions, String unsupportedVendorsVersions, String AgentVersion) throws SQLException
	{
		// The page segment bean owns the search bean; this wrapper only keeps a reference to it,
		// so both fields describe the same underlying state.
		objTargetSelPageSegBean= new TargetSelPageSegBean(request, conn, blockSize, certifiedPlatforms, unsupportedPlatforms, certifiedVendorVersions, unsupportedVendorsVersions, AgentVersion);
		// Must run before any setter below, since every search-field method writes through this
		// reference and would fail on null otherwise.
		objSearchTargetBean=objTargetSelPageSegBean.getSrchTgtBean();

		// Defaults for the search page: run a search on first display, start in simple search and
		// keep the user from switching search type. Callers may override these after construction.
		objTargetSelPageSegBean.setSrchPageDoInitialSrch(true);
		objTargetSelPageSegBean.setSrchPageShowSubTrain(true);
		objTargetSelPageSegBean.setSrchPageAllowSelOfInstForCompTgts(true);
		objTargetSelPageSegBean.setSrchPageVersionRender(false);
		objTargetSelPageSegBean.setSrchPageStartWithSimpleSearch(true);
		objTargetSelPageSegBean.setSrchPageAllowSwitchSrchType(false);
		// Field defaults are applied after the beans exist. Calling these in the other order, or
		// skipping them, leaves the search fields and table columns without render flags.
		intializeUISearchConstants();
		initializeUITableConstants();

	}
	
	/**
	 * constructor to create a TargetUIWrapper on an existing PageSegmentBean
	 * @param pageSegBean
	 */
	public TargetUIWrapper(TargetSelPageSegBean pageSegBean)
	{
		// This constructor reuses the given bean as is and applies none of the search or table
		// defaults, so a caller gets exactly the state the bean already holds.
		objTargetSelPageSegBean=pageSegBean;
		// If the given bean is null, this line throws a NullPointerException.
		objSearchTargetBean=objTargetSelPageSegBean.getSrchTgtBean();
	}

	/**
	 *  Constructors which takes all the parameters required to create the pagesegmentbean
	 * @param request
	 * @param blockSize
	 * @param certifiedPlatforms
	 * @param certifiedVendorVersions
	 * @param AgentVersion
	 */
	public TargetUIWrapper(HttpServletRequest request, int blockSize, String certifiedPlatforms, String certifiedVendorVersions, String AgentVersion) throws SQLException
	{
		// delegate it to another constructor
		this(request, blockSize,  certifiedPlatforms, "",  certifiedVendorVersions, "", AgentVersion);
	}



	/**
	 *  Constructors which takes all the parameters required to create the pagesegmentbean
	 * @param request
	 * @param blockSize
	 * @param certifiedPlatforms
	 * @param certifiedVendorVersions
	 * @param AgentVersion
	 */
	public TargetUIWrapper(HttpServletRequest request, int blockSize, String certifiedPlatforms, String unsupportedPlatforms, String certifiedVendorVersions, String unsupportedVendorsVersions, String AgentVersion) throws SQLException
	{
		// The connection is looked up from the request here rather than passed in; the remaining
		// setup matches the connection-taking constructor step for step.
		Connection conn=TargetSelUtil.getConnection(request);
		
		objTargetSelPageSegBean= new TargetSelPageSegBean(request, conn, blockSize, certifiedPlatforms, unsupportedPlatforms, certifiedVendorVersions, unsupportedVendorsVersions, AgentVersion);
		objSearchTargetBean=objTargetSelPageSegBean.getSrchTgtBean();

		objTargetSelPageSegBean.setSrchPageDoInitialSrch(true);
		objTargetSelPageSegBean.setSrchPageShowSubTrain(true);
		objTargetSelPageSegBean.setSrchPageAllowSelOfInstForCompTgts(true);
		objTargetSelPageSegBean.setSrchPageVersionRender(false);
		objTargetSelPageSegBean.setSrchPageStartWithSimpleSearch(true);
		objTargetSelPageSegBean.setSrchPageAllowSwitchSrchType(false);
		intializeUISearchConstants();
		initializeUITableConstants();

	}
	
	/**
	 * By default intializes the search destination with the required values
	 */
	public  void intializeUISearchConstants()
	{
		// Target type and on-host are shown but locked by default; vendor, version, platform and
		// target name are shown and editable.
		objSearchTargetBean.setUIData("targetType", "disable", new Boolean(true));
		objSearchTargetBean.setUIData("targetType", "render", new Boolean(true));
		
		objSearchTargetBean.setUIData("osvendor", "disable", new Boolean(false));
		objSearchTargetBean.setUIData("osvendor", "render", new Boolean(true));
		
		objSearchTargetBean.setUIData("osversion", "disable", new Boolean(false));
		objSearchTargetBean.setUIData("osversion", "render", new Boolean(true));
		
		objSearchTargetBean.setUIData("platform", "disable", new Boolean(false));
		objSearchTargetBean.setUIData("platform", "render", new Boolean(true));
	
		objSearchTargetBean.setUIData("onHost", "disable", new Boolean(true));
		objSearchTargetBean.setUIData("onHost", "render", new Boolean(true));
		
		objSearchTargetBean.setUIData("targetName", "disable", new Boolean(false));
		objSearchTargetBean.setUIData("targetName", "render", new Boolean(true));
		
		objSearchTargetBean.setUIData("showAllTargets", "render", new Boolean(true));
	}
	

	/**
	 * Initializes all the table columns with their default render values
	 */
	 public void initializeUITableConstants()
	{
		// Only host name, platform, current status and version columns are visible by default.
		// Each call also pushes the whole map into the search bean, so both beans end up with the
		// same column flags.
		addUITableParameter("HOST_NAME",true);
		addUITableParameter("TARGET_NAME", false);
		addUITableParameter("ORACLE_HOME", false);
		addUITableParameter("AGENT_VERSION", false);
		addUITableParameter("PLATFORM", true);
		addUITableParameter("CURRENT_STATUS", true);
		addUITableParameter("TARGET_TYPE_DISPLAY_NAME", false);
		addUITableParameter("TARGET_DISPLAY_NAME", false);
		addUITableParameter("VERSION", true);
		addUITableParameter("EMD_URL", false);
		addUITableParameter("TIMEZONE_REGION", false);
		
	}

/**
 * set the targetlabel; falls back to the host name resource string when labelName is null or empty
 * @param request
 * @param labelName
 */
 public void setTargetNameLabel(HttpServletRequest request, String labelName)
{
	// The host name resource string is the default prompt, so a null or empty label leaves the
	// target name field labelled as host name.
	String displayName = ProvCommonUtil.getResourceString(request, TargetSelRB.class, "HOST_NAME");
	if(!(ProvCommonUtil.isNullOrEmpty(labelName)) )
		displayName = labelName;
	
	objSearchTargetBean.setUIData("targetName","prompt",displayName);
}
 
 /**
  * Enable/disable the targetname textfield
  * @param isRendered
  * @param isEnabled
  */
	public  void setTargetNameBasedSearch(boolean isRendered, boolean isEnabled)
	{
		// The bean stores a "disable" flag, so the enabled argument is negated before it is
		// stored.
		objSearchTargetBean.setUIData("targetName", "disable", new Boolean(!isEnabled));
		objSearchTargetBean.setUIData("targetName", "render", new Boolean(isRendered));
	}
	
	 /**
	  * Enable/disable the onhost textfield
	  * @param isRendered
	  * @param isEnabled
	  */
	public  void setOnHostNameBasedSearch(boolean isRendered, boolean isEnabled)
	{
		objSearchTargetBean.setUIData("onHost", "disable", new Boolean(!isEnabled));
		objSearchTargetBean.setUIData("onHost", "render", new Boolean(isRendered));
	}


	/**
	 * Render and enable/disable the osvendor search field
	 * @param isRendered
	 * @param isEnabled
	 */
	public  void setOSVendorBasedSearch(boolean isRendered, boolean isEnabled)
	{
		objSearchTargetBean.setUIData("osvendor", "render", new Boolean(isRendered));
		objSearchTargetBean.setUIData("osvendor", "disable", new Boolean(!isEnabled));
	}
	public  void setOSVersionBasedSearch(boolean isRendered, boolean isEnabled)
	{
		objSearchTargetBean.setUIData("osversion", "render", new Boolean(isRendered));
		objSearchTargetBean.setUIData("osversion", "disable", new Boolean(!isEnabled));
	}
	public  void setPlatformBasedSearch(boolean isRendered, boolean isEnabled) 
	{
		objSearchTargetBean.setUIData("platform", "render", new Boolean(isRendered));
		objSearchTargetBean.setUIData("platform", "disable", new Boolean(!isEnabled));
	}
	public  void setTypeBasedSearch(boolean isRendered, boolean isEnabled) 
	{
		objSearchTargetBean.setUIData("targetType", "render", new Boolean(isRendered)); 
	
		objSearchTargetBean.setUIData("targetType", "disable", new Boolean(!isEnabled));
	}



	/**
	 * Sets the Selected value in targettype drop down menu during render time. 
	 * @param strVal
	 */
	public void setTypeSelVal(String strVal)
	{
		objTargetSelPageSegBean.setSrchPageTypeSelVal(strVal);
	}
	
	/**
	 * 
	 * @param platformId
	 */
	public void setPlatformSelectedValue(String platformId) 
	{
		objTargetSelPageSegBean.setSrchPagePlatformSelVal(platformId);
	}
	
	/**
	 * Picks the first entry of the platform drop-down as the selected platform. Returns false and
	 * leaves the selection unchanged when the list is missing or empty, the first item is not a
	 * DictionaryData, or its "optionVal" is null or empty.
	 */
	public boolean setPlatformSelectedValueWithFirstOfPlatformDropDownList()
	{
		ListDataObjectList platformList=(ListDataObjectList)objSearchTargetBean.getUIData("platform", "list");
		if(platformList==null||platformList.getLength()==0)
		{
			return false;
		}
	
		Object info=platformList.getItem(0);
		if(!(info instanceof DictionaryData))
			return false;
	
		DictionaryData platformInfo=(DictionaryData)info;
		
		// A non-String "optionVal" makes this cast throw ClassCastException instead of returning
		// false.
		String platformId=(String)platformInfo.selectValue(null,"optionVal");
		if( (platformId == null) || (platformId.length() == 0))
			return false;
	
		objTargetSelPageSegBean.setSrchPagePlatformSelVal(platformId);
		return true;
		
	}

	/**
	 * 
	 * @param value
	 */
	public void setOSVendorSelectedValue(String value) 
	{
		objTargetSelPageSegBean.setSrchPageOSVendorSelVal(value);
	}

	
	/**
	 * 
	 * @param value
	 */
	public void setOSVersionSelectedValue(String value) 
	{
		objTargetSelPageSegBean.setSrchPageOSVersionSelVal(value);
	}
	
	

	/**
	 * renders the hostname col
	 * @param isVisible
	 */
	public void setColHostname(boolean isVisible)
	{
		addUITableParameter("HOST_NAME",isVisible);
	}
	
	/**
	 * renders the agentversion col
	 * @param isVisible
	 */
	public void setColAgentversion(boolean isVisible)
	{
		addUITableParameter("AGENT_VERSION", isVisible);
	}
	
	/**
	 * renders the current status col
	 * @param isVisible
	 */
	public void setColCurrentstatus(boolean isVisible)
	{
		addUITableParameter("CURRENT_STATUS", isVisible);
	}
	
	/**
	 * renders the targetplatform col
	 * @param isVisible
	 */
	public void setColTargetplatform(boolean isVisible)
	{
		addUITableParameter("PLATFORM", isVisible);
	}
	
	/**
	 * renders the rargetversion col
	 * @param isVisible
	 */
	public void setColTargetversion(boolean isVisible)
	{
		addUITableParameter("VERSION",isVisible);
	}
	
	/**
	 * renders the timezoneregion col
	 * @param isVisible
	 */
	public void setColTimezoneregion(boolean isVisible)
	{
		addUITableParameter("TIMEZONE_REGION",isVisible);
	}
	
	/**
	 * renders the emd url col
	 * @param isVisible
	 */
	public void setColEmdurl(boolean isVisible)
	{
		addUITableParameter("EMD_URL",isVisible);
	}
	
	/**
	 * renders the target display  name col
	 * @param isVisible
	 */
	public void setColTargetdisplayname(boolean isVisible)
	{
		addUITableParameter("TARGET_DISPLAY_NAME",isVisible);
	}
	
	/**
	 * Renders the target type display name col
	 * @param isVisible
	 */
	public void setColTargettypedisplayname(boolean isVisible)
	{
		addUITableParameter("TARGET_TYPE_DISPLAY_NAME",isVisible);
	}
	
	/**
	 * renders the oracle home col
	 * @param isVisible
	 */
	public void setColOracleHome(boolean isVisible){
		addUITableParameter("ORACLE_HOME",isVisible);
	}
	/**
	 * Despite the method name, this toggles the TARGET_NAME column.
	 */
	public void setColOracleHomeName(boolean isVisible){
		addUITableParameter("TARGET_NAME",isVisible);
	}
	
	/**
	 * renders the warning message
	 * @param isVisible
	 */
	public void setShowWarningMessage(boolean isVisible)
	{
		// The flag is written to the page segment bean's map and then copied to the search bean;
		// setShowOSVendorWarning writes the same key directly on the search bean only.
		addUITableParameter("warningMessage",isVisible);
	}
	
	
	/**
	 * renders the show all targets option
	 * @param isVisible
	 */
	public void setShowAllTargets(boolean isVisible) 
	{
		objSearchTargetBean.setUIData("showAllTargets", "render", new Boolean(isVisible));
	}


	/**
	 *  to enable or disable the warning message on osvendor type drop down menu
	 * @param isVisible
	 */
	public void setShowOSVendorWarning(boolean isVisible) 
	{
		// Writes only to the search bean. A later addUITableParameter call replaces the search
		// bean's map with the page segment bean's map, which may discard this flag.
		objSearchTargetBean.setUIData("warningMessage", "render", new Boolean(isVisible));
	}

	/**
	* Determines whether all RAC targets with at least one instance up should be rendered.
	* @param value true if all rac targets with at least one instance up should be rendered, false otherwise.
	*/
	public void setTargetWithDbUp(boolean value) 
	{
		objSearchTargetBean.setBolTgtWithDbUp(value);
	}


	public void setTargetWithOracleHomeQuery(boolean value){
		objSearchTargetBean.setAddOracleHomeQuery(value);
	}
	
	/**
	* Determines whether all cluster targets with CRS up should be rendered.
	* @param value true if all cluster targets with CRS up should be rendered, false otherwise.
	*/
	public void setTargetWithCRSUp(boolean value) 
	{
		objSearchTargetBean.setBolTgtWithCRS(value);
	}
	
	public void setTargetWithOMSUp(boolean value) 
	{
		objSearchTargetBean.setBolTgtWithOMS(value);
	}
	
	public void setRAMSize(String strRamSize) 
	{
		objSearchTargetBean.setStrRAMSize(strRamSize);
	}

	/**
	 * toggles the interface query used when searching RAC targets
	 * @param value
	 */
	public void setRACInterfaceQuery(boolean value)
	{
		objSearchTargetBean.setTgtWithIntfQuery(value);
	}
	
	/**
	 * add or replace entry in the UIDataMap of objTargetSelPageSegBean and objSearchTargetBean
	 * @param UIElement: ui element in its code form for which to add the entry
	 * @param isVisible: set the "render" param=isVisible
	 */
	public void addUITableParameter(String UIElement, boolean isVisible)
	{
		// Adds or replaces the "render" entry for this element in the page segment bean. The
		// search bean is then given that bean's whole map, so any entries set only on the search
		// bean may be lost.
		objTargetSelPageSegBean.setUIData(UIElement, "render", new Boolean(isVisible));
		objSearchTargetBean.setUIDataMap(objTargetSelPageSegBean.getUIData());

	}

	/**
	 * set the return url for the page now
	 * @param request
	 * @param strURL
	 */
	public void setSrchPageReturnURL(HttpServletRequest request, String strURL)
	{
		objTargetSelPageSegBean.setSrchPageReturnURL(request, strURL);
	}

	/**
	 * Set the table id and name to the objTargetSelPageSegBean and objSearchTargetBean
	 * @param instanceName
	 */
	public  void setTableNameAndID(String instanceName)
	{
		// Both beans get the same instance name so the table and the search bean point to the same
		// source table.
		objTargetSelPageSegBean.setTableNameAndID(instanceName);
		objSearchTargetBean.setSourceTableName(instanceName);
	}

	/**
	 * if mode=true, the selected targets list becomes a read only list
	 * @param mode  
	 */
	public void setViewOnlyModeOfPageBean(boolean mode)
	{
		objTargetSelPageSegBean.setViewOnlyMode(mode);
	}

	/**
	 * Get the page segment Bean
	 * @return the pageSegBean object
	 */
	public TargetSelPageSegBean getPageSegmentBean()
	{
		return objTargetSelPageSegBean;
	}

	/**
	 *@return the searchbean object
	 */
	public SearchTargetBean getSearchTargetBean()
	{
		return objSearchTargetBean;
	}

	/**
	 * get the selected targets from objTargetSelPageSegBean
	 * @return list of the selected targets
	 */
	public ArrayList getSelectedTargets()
	{
		return objTargetSelPageSegBean.getSelectedTargets();
	}
	
	/**
	 * set the add button onclick behaviour
	 */
	public void setAddBtnOnClickStr(HttpServletRequest request, String source)
	{
		objTargetSelPageSegBean.setAddBtnOnClickStr(request, source);
	}
	
	/**
	 * get the table name of the wrapper object
	 * @return table name property from objTargetSelPageSegBean
	 */
	public String getTableName()
	{
		return objTargetSelPageSegBean.getTableName();
	}

	/**
	 *
	 @param type Selection type of table.
	*/
	public void setTableSelType(String type) 
	{
		objTargetSelPageSegBean.setTableSelType(type);
	}

	/**
	 * Toggles the cluster target query.
	 * 
	 * @param val to toggle the cluster target query.
	 * 
	 */
	public void setTargetWithClusterQuery(boolean val)
	{
		objSearchTargetBean.setTgtWithClusterQuery(val);
	}
	
	public void setTargetClusterQuery(String query)
	{
		objSearchTargetBean.setClusterTargetQuery(query);
	}
	
	public void setTargetHeader(String header)
	{
		objSearchTargetBean.setTargetSelHeader(header);
	}
	
	public void setCompleteHeader(boolean value)
	{
		objSearchTargetBean.setCompleteHeader(value);
	}

	/**
	 *  set visibility of trash icon
	 * @param visible
	 */
	public void setTrashIconVisible(boolean visible)
	{
		objTargetSelPageSegBean.setTrashIconVisible(visible);
	}
	
	/**
	 * set the visibility of the table's selection column
	 * @param visible: true or false
	 */
	public void setSelectCheckBoxVisible(boolean visible) 
	{
		objTargetSelPageSegBean.renderTableSel(visible);
	}
	//--------------------------------------------
	//render of remove button on tableheader
	//--------------------------------------------
	/**
	 * set the visibility of remove button
	 * @param rendered
	 */
	public void renderRemBtn(boolean rendered)
	{
		objTargetSelPageSegBean.renderRemBtn(rendered);
	}
	
	//--------------------------------------------
	// method to set table columns
	//--------------------------------------------
	/***
	 * set the columns of the table
	 * @param cols
	 */
	public void setTableCols(String[] cols)
	{
		objTargetSelPageSegBean.setTableCols(cols);
	}

	// --------------------------------------
	// method to set "Select-All-Targets"
	// --------------------------------------
	//flag to set or unset "Select-All-Targets" option on targetselectpageseg
	public void setAllowSelAllTgtStatus(boolean flag){ 
		objTargetSelPageSegBean.setAllowSelAllTgtStatus(flag);
	}
	
	//flag to see if "Select-All-Targets" is enabled
	public boolean getAllowSelAllTgtStatus(){
		return objTargetSelPageSegBean.getAllowSelAllTgtStatus(); 
	}
	
	// --------------------------------------
	// method to set product version
	// --------------------------------------
	//sets the product version text of the search page in targetselpageseg
	public void setProductVersion(String productVersion){
		objTargetSelPageSegBean.setSrchPageVersionText(productVersion);
	}
	
	//flag when set to "true", version comparison uses the "<" optr instead of the default
	public void useLessThanOptrForVerComp(boolean flag){
		objTargetSelPageSegBean.setSrchPageUseLessThanOptrForVerComp(flag);
	}

	//-----------------------------------
	//sets the call back event name
	//-----------------------------------
	public void setCallBackEvent(String eventName){
	
		objSearchTargetBean.setCallBackEvent(eventName);
	}
	
	//render binding for the target selection options; ignored when null
	public void setRenderBindingForTgtSelOpt(Boolean render) 
	{
		// A null argument leaves the current setting unchanged. Otherwise the value is stored as
		// the string "true" or "false".
		if(render!=null)
			objSearchTargetBean.setRenderTgtSelOpt(render.toString());
	}
	
}
