/*
 * Backing state for a target search page. The constructor loads localized labels, reads the
 * distinct non-group target types from mgmt_targets, sorts them by the client locale's collation,
 * and builds the platform list from a PlatformManager. All of this goes into m_uiData, which maps
 * a UI element name to a map of attributes such as list, selVal, render, text and onChange. As the
 * user picks a platform and vendor, callers refresh the dependent lists with setOSVendorList and
 * then setOSVersionList, and setIsPlatformVendorVersionCertified reads the three selections back.
 * The remaining fields are plain flags and strings held for callers.
 */
package oracle.sysman.emInternalSDK.core.provcommon.targetsel.bean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.action.FireAction;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.rb.TargetSelRB;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.util.Platform;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.util.PlatformManager;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.util.TargetSelUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

public class SearchTargetBean {
  /**
   * Used only by the OS vendor and version list builders, to debug-log their inputs and the lists
   * they read.
   */
  private static final Category LOGGER = Category.getInstance(SearchTargetBean.class);

  private String m_simpleSearchNLS;
  private String m_advancedSearchNLS;
  private String m_switchToSimpleSearchNLS;
  private String m_switchToAdvancedSearchNLS;
  private String m_selectTargetNLS;
  private String m_selectInstanceNLS;
  private String m_selInstPageTxtNLS;
  private String m_selAllInstancesTxtNLS;

  private String m_formName = "pageForm";
  private String m_currPage = "selTargetPage";

  /**
   * Keyed by UI element name; each value is a map of attribute to value. The two-argument lookups
   * cast each entry to HashMap, so any map stored whole through setUIData(String, Map) must be a
   * HashMap for getUIData(name, attr) to work on it.
   */
  private Map m_uiData;
  /**
   * 0 means simple search. getSubHdrTxt treats every other value as advanced, but
   * getDisplayAdvSrchOptn returns true only for exactly 1.
   */
  private int m_searchType = 0;

  private String m_retURL;
  private Vector m_breadCrumbs;

  private String m_sourceTableName;

  private boolean m_doInitialSrch = false;
  private boolean m_showSubTrain = false;
  private boolean m_showSelInstancePage = false;
  private boolean m_saveLastSrchCriteria = false;
  private boolean m_useLessThanOptrForVerComp = false;
  private boolean m_showInstancesAsPreSelected = false;
  /**
   * Comma-separated platform ids, read by position in setAgentVersion alongside
   * strAgentVersionList.
   */
  private String m_platforms = null;
  private PlatformManager platformManager = null;
  /**
   * Comma-separated agent versions whose positions match m_platforms; an entry of "-" selects the
   * fallback version.
   */
  private String strAgentVersionList = "";
  private String strAgentVersion = "";
  ResourceBundle targetSelRBcurr = null;
  Map UIDataMap= null;
  private boolean bolTgtWithDbUp=false;
  private boolean bolTgtWithCRS=false;
  private boolean bolTgtWithOMS=false;
  private boolean TgtWithIntfQuery=false;
  private boolean TgtWithClusterQuery = false;
  private String  ClusterTargetQuery="";
  private String strRAMSize="";
  private String TargetSelHeader="";
  private boolean addOracleHomeQuery=false;
  private boolean showALLTgts=false;
  private boolean completeHeader=false;
  private ListDataObjectList srchOptList=null;
  private String srchOptSelValue = null;
  /**
   * Kept as a string and parsed with new Boolean(String) in updateDisableBinding, which yields
   * true only for "true" in any letter case.
   */
  private String disableSrchFields="false";
  private String callBackEvent="retFrmSrchTgtPage";
  private String renderTgtSelOpt=Boolean.TRUE.toString();

  /**
   * Static, so all instances share it; each constructor call puts the same three entries again,
   * which leaves the contents unchanged.
   */
  private static final Map BASE_VERSION= new HashMap();

  public SearchTargetBean(HttpServletRequest request, Connection conn) throws SQLException {
    // With every platform argument null, strAgentVersionList stays empty, so setAgentVersion
    // always falls back to its default version.
    this( request, conn, null,null,null,null,null); //putting default certifiedPlatforms=null and unsupportedPlatforms=null
  }

  private void initializeBaseVersionMap()
  {
      BASE_VERSION.put("XP", "5.1");
      BASE_VERSION.put("2000", "5.0");
      BASE_VERSION.put("Server 2003", "5.2");
  }
  
  /* 
   * Constructor  
   * @param certifiedPlatforms Certified Platforms
   * @param certifiedVendorVersions Certified OS vendors and versions. 
   * */ 
 
  public SearchTargetBean(HttpServletRequest request, Connection conn, String certifiedPlatforms, String unsupportedPlatforms, String certifiedVendorVersions, String unsupportedVendorsVersions,String strAgentVersion) throws SQLException {
	  // Runs first so getBaseVersion can find the entries; the bundle is also kept in
	  // targetSelRBcurr because setAgentToolTip needs it after construction.
	  initializeBaseVersionMap();
      ResourceBundle targetSelRB = TargetSelUtil.getResourceBundle(request);
      this.targetSelRBcurr = TargetSelUtil.getResourceBundle(request);
  
      this.m_simpleSearchNLS = targetSelRB.getString("SIMPLE_SEARCH");
      this.m_advancedSearchNLS = targetSelRB.getString("ADVANCED_SEARCH");
      this.m_switchToSimpleSearchNLS = targetSelRB.getString("SWITCH_TO_SINPLE_SEARCH");
      this.m_switchToAdvancedSearchNLS = targetSelRB.getString("SWITCH_TO_ADVANCED_SEARCH");
      this.m_selectTargetNLS = targetSelRB.getString("SELECT_TARGET");
      this.m_selectInstanceNLS = targetSelRB.getString("SELECT_INSTANCE");
      this.m_selAllInstancesTxtNLS = targetSelRB.getString("SEL_ALL_INSTANCES_TXT");
      // Must be created before setTypeList, setPlatformList and setDefaultOptns below, because all
      // three write into it.
      this.m_uiData = new HashMap();
      
      m_platforms=certifiedPlatforms;
      // Must exist before setPlatformList runs, since that method reads its platform map.
      platformManager = new PlatformManager(certifiedPlatforms, unsupportedPlatforms, certifiedVendorVersions, unsupportedVendorsVersions, conn);
      
      // The agent version list is kept only when a platform list exists, because setAgentVersion
      // indexes both lists with the same position.
      if(certifiedPlatforms!=null)
    	  this.strAgentVersionList=strAgentVersion;
      
      setTypeList(request,conn);
      setPlatformList();
      setDefaultOptns();
      
      completeHeader=false;	                                     
      srchOptList = new ListDataObjectList() ;  	      
      srchOptSelValue = "SHOW_RELATED_TGTS";
      // Sets the prompt of the target name field to the localized HOST_NAME string.
      setUIData("targetName","prompt",ProvCommonUtil.getResourceString(request, TargetSelRB.class,"HOST_NAME"));
  }

  public void setShowAllTargets(boolean flag){
		  this.showALLTgts=flag;
  }
  public boolean getShowAllTargets(){
		  return this.showALLTgts;
  }
  /**
   * Maps a few fixed OS version names to their stored base versions. For example, "XP" returns
   * "5.1", while a name not in the map, such as "abc", is returned as is, and null also comes back
   * as null.
   */
  public String getBaseVersion(String osVersion){
	  String baseVersion = (String) BASE_VERSION.get(osVersion);
	  if(baseVersion == null)
		  baseVersion = osVersion;

	  return baseVersion;
  }

  /**
   * Builds one option row per distinct target type, with the localized display name as text and
   * the raw type as value. It sorts the rows by collation and stores the same list object under
   * both "targetType" and "memberType".
   */
  private void setTypeList(HttpServletRequest request, Connection conn) throws SQLException {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String query = "SELECT distinct target_type, type_display_name FROM mgmt_targets WHERE is_group != 1";

    // Prepared outside the try block, so a failure here leaves nothing to close. Once the
    // statement exists, the finally block closes it and the result set even if the query or the
    // sort throws.
    pStmt = conn.prepareStatement(query);

    DictionaryData aRow = null;
    Vector tgtTypeVec = new Vector();
    ListDataObjectList tgtTypeList = new ListDataObjectList();


    try {
      rs = pStmt.executeQuery();

      while(rs.next()) {
        String tgtType = rs.getString(1);
        String typeDispName = rs.getString(2);

        // TargetSelUtil derives the shown name from both the type key and the database display
        // name.
        String tgtTypeDisplayName =
          TargetSelUtil.getTgtTypeDispName(request, tgtType, typeDispName);

        aRow = new DictionaryData();
        aRow.put("optionTxt", tgtTypeDisplayName);
        aRow.put("optionVal", tgtType);

        tgtTypeVec.addElement(aRow);
      }

      // sort the vector based on collation key of target type
      Locale locale = NLSUtil.getClientLocale(request);
      Collator collator = Collator.getInstance(locale);
      // keys[i] is built from the text of tgtTypeArray[i], so the two arrays are passed to the
      // sort helper in matching order.
      CollationKey[] keys = new CollationKey[tgtTypeVec.size()];
      DictionaryData[] tgtTypeArray = new DictionaryData[tgtTypeVec.size()];

      tgtTypeVec.toArray(tgtTypeArray);

      int noOfTgtTypes = tgtTypeArray.length;

      for(int i = 0; i < noOfTgtTypes; i++) {
        String text = (String)tgtTypeArray[i].selectValue(null, "optionTxt");
        keys[i] = collator.getCollationKey(text);
      }

      SortVector.quickSortItemsByCollKey(keys, tgtTypeArray);

      for(int i = 0; i < noOfTgtTypes; i++) {
        tgtTypeList.addItem(tgtTypeArray[i]);
      }
    }

    finally {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }

    // Built from m_formName at construction time. With the default form this yields submitForm(
    // 'pageForm', 1, {'event':'onChangeTargetType'}), and a later setFormName does not change the
    // stored script.
    String onChange = "submitForm( '" + m_formName + "', 1, {'event':'" +
                      "onChangeTargetType" + "'})";

    HashMap targetType = new HashMap();
    targetType.put("list", tgtTypeList);
    targetType.put("onChange", onChange);

    this.setUIData("targetType", targetType);
    this.setUIData("memberType", "list", tgtTypeList);
  }

  /**
   * Adds rows in the key iteration order of the PlatformManager's map, with no sorting, and stores
   * them as the "platform" list.
   */
  private void setPlatformList() {
    ListDataObjectList platformList = new ListDataObjectList();

    DictionaryData aRow = new DictionaryData();
    Map platforms = platformManager.getPlatforms();
	  Iterator itr = platforms.keySet().iterator();
	  while (itr.hasNext()) {
		  String platformID = (String) itr.next();
		  String platformName = ((Platform) platforms.get(platformID)).getName();

		  aRow = new DictionaryData();
		  aRow.put("optionTxt", platformName);
		  aRow.put("optionVal", platformID);

		  platformList.addItem(aRow);
	  }
	
    setUIData("platform", "list", platformList);
  }
  
  /**
   * Finds the position of strPlatfromId in m_platforms and takes the agent version at the same
   * position, using "10.2.0.4.0" when the entry is "-", the id is absent, or no version list
   * exists. For example, with platforms "a,b" and versions "-,v2", id "b" gives "v2" and id "a"
   * gives the fallback. m_platforms must be non-null and have at least as many entries as the
   * version list.
   */
  public void setAgentVersion(String strPlatfromId)
  {
	  String strArrPlatforms[] = (m_platforms == null) ? null : m_platforms.split( "," );
	  String strArragentVersionList[]=null;
	  boolean found = false;
	  if(strAgentVersionList!=null && !strAgentVersionList.trim().equals("")){
		  strArragentVersionList=strAgentVersionList.split(",");
		  for(int i=0;i<strArragentVersionList.length && !found ;i++)
		  {
		    	if(strArrPlatforms[i].equals(strPlatfromId)){
		    		if(strArragentVersionList[i].equals("-")){
		    			this.strAgentVersion="10.2.0.4.0";
		    		}
		    		else{
		    			this.strAgentVersion=strArragentVersionList[i];
		    		}
		    			found = true; 
		    	}
		  }
		  if(!found){
			 strAgentVersion = "10.2.0.4.0";
		  }
	  }
	  else
		  strAgentVersion = "10.2.0.4.0";
  }
 
  /**
   * Builds the vendor options for one platform, with a blank first row, and resets the vendor
   * selection to blank. For an unknown platform id, the list is stored empty and the previous
   * selVal is kept.
   */
  public void setOSVendorList(String platformId) {
    ListDataObjectList osVendorList = new ListDataObjectList();
    LOGGER.debug("SearchTargetBean.setOSVendorList() - platformId: " + platformId);
    // Get vendor list for selected platform
  	Platform platform=(Platform)platformManager.getPlatforms().get( platformId );
  	if(platform != null)
  	{
  	    // Add empty row
  	    DictionaryData row = new DictionaryData();
  	    row.put("optionTxt", "");
  	    row.put("optionVal", "");
  	    osVendorList.addItem(row);
  		List vendorList = platform.getVendorList();
  		LOGGER.debug("SearchTargetBean.setOSVendorList() - vendorList: " + vendorList);
  		for(int j=0; j < vendorList.size(); j++)
  		{
  		  DictionaryData aRow = new DictionaryData();
        String vendor = (String)vendorList.get(j);
  		   aRow.put("optionTxt", vendor);
  		   aRow.put("optionVal", vendor);
  		   osVendorList.addItem(aRow);
  	   }
  	   // Update OS vendor selection
    	 setUIData("osvendor", "selVal", "");
     }
     setUIData("osvendor", "list", osVendorList);
  }

  /**
   * Builds the version options for a platform and vendor, with a blank first row, and preselects
   * the first real version rather than the blank row. If the platform has no versions for that
   * vendor, the list is empty and selVal becomes null; for an unknown platform id, selVal is left
   * unchanged.
   */
  public void setOSVersionList(String platformId, String vendor_p) {
    ListDataObjectList osVersionList = new ListDataObjectList();
    LOGGER.debug("SearchTargetBean.setOSVersionList() - platformId: " + platformId + "; vendor_p: " + vendor_p);
    // Get OS version list for selected platform and vendor
  	Platform platform=(Platform)platformManager.getPlatforms().get( platformId );
  	if(platform != null)
  	{
  		if(vendor_p == null)
  			vendor_p = (String)platform.getVendorList().get(0);
  		List versionList=platform.getVersionList(vendor_p);
      LOGGER.debug("SearchTargetBean.setOSVersionList() - versionList: " + versionList);
  		if(versionList != null && versionList.size() > 0)
  		{
  		  // Add empty row
      	DictionaryData row = new DictionaryData();
      	row.put("optionTxt", "");
      	row.put("optionVal", "");
      	osVersionList.addItem(row);
  			for(int k=0; k<versionList.size(); k++)
  			{
  		   	DictionaryData aRow = new DictionaryData();
          String version = (String)versionList.get(k);
  	    	aRow.put("optionTxt",version);
  	    	aRow.put("optionVal",version);
  	    	osVersionList.addItem(aRow);
  			}
  			// Update OS version selection
      	setUIData("osversion", "selVal",versionList.get(0));
  		}
  		else
    	  setUIData("osversion", "selVal",null);
  	}
    setUIData("osversion", "list", osVersionList);
  }
  
  /**
   * Only reads state: it passes the current platform, vendor and version selections to
   * PlatformManager and returns its certification verdict.
   */
  public boolean  setIsPlatformVendorVersionCertified(){
	  	String platformID = (String) getUIData("platform", "selVal");
	  	String osVendor = (String) getUIData("osvendor", "selVal");
	  	String osVersion = (String) getUIData("osversion", "selVal");
	  	return platformManager.isVersionCertifiedByDP(platformID, osVendor, osVersion);
  }

  /**
   * Initial state: the switch button offers advanced search, and the two-step train ("select
   * target", "select instance") and the navigation bar, with range 1 to 2, are both hidden at step
   * 1.
   */
  private void setDefaultOptns() {
    HashMap switchSrchTypeBtn = new HashMap();
    switchSrchTypeBtn.put("render", Boolean.TRUE);
    switchSrchTypeBtn.put("text", m_switchToAdvancedSearchNLS);
    switchSrchTypeBtn.put("eventVal", "switchToAdvancedSearchEvent");
    setUIData("switchSearchTypeBtn", switchSrchTypeBtn);

    setUIData("selectBtn", "render", Boolean.TRUE);

    HashMap trainData = new HashMap();
    ListDataObjectList stepNameList = new ListDataObjectList();
    DictionaryData aDict = new DictionaryData();
    aDict.put("text", m_selectTargetNLS);
    stepNameList.addItem(aDict);
    aDict = new DictionaryData();
    aDict.put("text", m_selectInstanceNLS);
    stepNameList.addItem(aDict);
    trainData.put("render", Boolean.FALSE);
    trainData.put("list", stepNameList);
    trainData.put("currVal", new Integer(1));
    this.setUIData("subTrain", trainData);

    HashMap navBarData = new HashMap();
    navBarData.put("maxVal", new Integer(2));
    navBarData.put("minVal", new Integer(1));
    navBarData.put("currVal", new Integer(1));
    navBarData.put("render", Boolean.FALSE);
    setUIData("navBar", navBarData);
  }

  /**
   * Replaces the whole switchSearchTypeBtn map, so the "render" key set in setDefaultOptns is not
   * carried over. For example, passing 1 gives the "switch to simple" text and event, while 0
   * gives the advanced ones.
   */
  public void setSearchType(int searchType) {
    this.m_searchType = searchType;
    // set text and event of switchSearchTypeBtn based on its latest value
    String text = m_switchToSimpleSearchNLS;
    String eventVal = "switchToSimpleSearchEvent";

    if(searchType == 0) {
      eventVal = "switchToAdvancedSearchEvent";
      text = m_switchToAdvancedSearchNLS;
    }

    HashMap switchSearchTypeBtn = new HashMap();
    switchSearchTypeBtn.put("eventVal", eventVal);
    switchSearchTypeBtn.put("text", text);
    this.setUIData("switchSearchTypeBtn", switchSearchTypeBtn);
  }

  public void useLessThanOptrForVerComp(boolean useLessThanOperator) {
    this.m_useLessThanOptrForVerComp = useLessThanOperator;
  }

  public boolean isLessThanOptrUsedForVerComp() {
    return this.m_useLessThanOptrForVerComp;
  }

  public String getSubHdrTxt() {
    if(this.m_searchType == 0)
      return this.m_simpleSearchNLS;

    return this.m_advancedSearchNLS;
  }

  public boolean getDisplayAdvSrchOptn() {
    if(m_searchType == 1)
      return true;

    return false;
  }

  public void setFormName(String formName) {
    this.m_formName = formName;
  }

  public String getFormName() {
    return this.m_formName;
  }

  public void setCurrPage(String page) {
    this.m_currPage = page;
  }

  public String getCurrPage() {
    return this.m_currPage;
  }

  public void setReturnURL(String retURL) {
    m_retURL = retURL;
  }

  public String getReturnURL() {
    return m_retURL;
  }

  public void doInitialSrch(boolean doInitialSrch) {
    m_doInitialSrch = doInitialSrch;
  }

  public boolean isInitialSrchSet() {
    return m_doInitialSrch;
  }

  public void saveLastSrchCriteria(boolean saveLastSrchCriteria) {
    m_saveLastSrchCriteria = saveLastSrchCriteria;
  }

  public boolean getSaveSrchCriteriaOptn() {
    return m_saveLastSrchCriteria;
  }

  public void showSubTrain(boolean showSubTrain) {
    m_showSubTrain = showSubTrain;
  }

  public boolean isSubTrainToBeShown() {
    return m_showSubTrain;
  }

  public void showSelInstancePage(boolean showSelInstPage) {
    m_showSelInstancePage = showSelInstPage;
  }

  public boolean isSelInstPageToBeShown() {
    return m_showSelInstancePage;
  }

  /**
   * Each row is {text, destination}; the text is used as both the name and the label of the link.
   * Every row needs at least two entries.
   */
  public void setBreadCrumbs(String[][] textAndLink) {
    int noOfBreadCrumbs = textAndLink.length;
    Link aLink;
    String bcName;
    String bcLink;
    m_breadCrumbs = new Vector(noOfBreadCrumbs);

    for(int bcIdx = 0; bcIdx < noOfBreadCrumbs; bcIdx++) {
      aLink = new Link();
      bcName = textAndLink[bcIdx][0];
      bcLink = textAndLink[bcIdx][1];
      aLink.setName(bcName);
      aLink.setText(bcName);
      aLink.setDestination(bcLink);
      m_breadCrumbs.add(aLink);
    }
  }

  public Vector getBreadCrumbs() {
    return m_breadCrumbs;
  }

  public void setSourceTableName(String sourceTableName) {
    this.m_sourceTableName = sourceTableName;
  }

  public String getSourceTableName() {
    return this.m_sourceTableName;
  }

  /**
   * Puts tgtName into placeholder {0} of the localized SEL_INST_PAGE_TXT pattern.
   */
  public void setSelInstPageTxt(HttpServletRequest request, String tgtName) {
    Object[] args = {tgtName};
    ResourceBundle tsRB = TargetSelUtil.getResourceBundle(request);

    this.m_selInstPageTxtNLS = MessageFormat.format(tsRB.getString("SEL_INST_PAGE_TXT"), args);
  }

  public String getSelInstPageTxt() {
    return this.m_selInstPageTxtNLS;
  }

  public void showInstancesAsPreSelected(boolean preSelOfInst) {
    this.m_showInstancesAsPreSelected = preSelOfInst;
  }

  public boolean areInstancesToBeShownAsPreSelected() {
    return this.m_showInstancesAsPreSelected;
  }

  /**
   * Returns null unless instances are shown preselected, so callers can treat null as "no
   * select-all text".
   */
  public String getSelAllInstancesText() {
    if(m_showInstancesAsPreSelected)
      return this.m_selAllInstancesTxtNLS;

    return null;
  }

  /**
   * Compares names with the client locale's collator, so a name that collates as equal counts as a
   * match. The first match sets the platform selection; if none matches, the selection is
   * unchanged. The platform list built in the constructor must be present.
   */
  public void setPlatformSelValUsingPlatformName(HttpServletRequest request, String platformName) {
    Locale locale = NLSUtil.getClientLocale(request);
    Collator collator = Collator.getInstance(locale);
    ListDataObjectList platformList = (ListDataObjectList)getUIData("platform", "list");
    int noOfPlatforms = platformList.getLength();

    for(int i = 0; i < noOfPlatforms;i++) {
      DictionaryData aRow = (DictionaryData)platformList.getItem(i);
      String name = (String)aRow.selectValue(null, "optionTxt");
      boolean match = collator.equals(platformName, name);

      if(match) {
        String id = (String)aRow.selectValue(null, "optionVal");
        setUIData("platform", "selVal", id);
        break;
      }
    }
  }

  /**
   * Merges one attribute into the element's existing map, or into a new map if there is none, and
   * then refreshes the derived "compDisable" flag.
   */
  public void setUIData(String uiElementName, String attribute, Object value) {
    HashMap uiElem = null;

    if(m_uiData.containsKey(uiElementName))
      uiElem = (HashMap)m_uiData.get(uiElementName);
    else
      uiElem = new HashMap();

    uiElem.put(attribute,value);
    updateDisableBinding(uiElem,attribute,value);
    m_uiData.put(uiElementName, uiElem);
  }
  

  /**
   * Only for the "disable" attribute, it sets compDisable to the OR of disableSrchFields and the
   * given value; the value must be a Boolean. For example, with "false" and TRUE the result is
   * true, and with "true" and FALSE it is also true. It uses disableSrchFields as it stands at
   * this call, so changing that field later does not update flags already stored.
   */
  private void updateDisableBinding(HashMap uiElem, String attribute,
		Object value) {
	  if(attribute.equals("disable"))
	  {
		 Boolean val=new Boolean(disableSrchFields);
		 boolean resultval=val.booleanValue() || ((Boolean)value).booleanValue();
		 val= new Boolean(resultval);
		 uiElem.put("compDisable",val);
	  }
  }

  /**
   * Replaces every attribute of the element at once rather than merging them.
   */
  public void setUIData(String uiElementName, Map uiElementData) {
    m_uiData.put(uiElementName, uiElementData);
  }

  public Map getUIData() {
    // Returns the bean's own map rather than a copy, so changes made by callers affect the bean.
    return m_uiData;
  }

  /**
   * Returns null when the element has never been set, as well as when the attribute is missing.
   */
  public Object getUIData(String uiElementName, String attribute) {
    HashMap uiElem = (HashMap)m_uiData.get(uiElementName);

    if(uiElem != null)
      return uiElem.get(attribute);

    return null;
  }
  
  /**
   * Builds a new action on each call that fires the "onChangePlatform" event.
   */
  public FireAction getOnChangePlatform(){
	  return new FireAction("onChangePlatform",true);
  }
  public FireAction getOnChangeOsVendor(){
	  return new FireAction("onChangeOsVendor",true);
  }
  public String getAgentVersion(){
	  return this.strAgentVersion;
  }
  /**
   * Formats the localized AGT_VER_TIP_TEXT with the version as {0} and stores it as the "text" of
   * "hmpAgentVersion", replacing any earlier attributes of that element.
   */
  public void setAgentToolTip(String strAgentVersion){
	  HashMap hmpAgentVersion= new HashMap();
	  String strToolText= targetSelRBcurr.getString("AGT_VER_TIP_TEXT");
	  String[] AgentVer=new String[]{strAgentVersion};
	  hmpAgentVersion.put("text", MessageFormat.format(strToolText,(Object[])AgentVer));
	  this.setUIData("hmpAgentVersion", hmpAgentVersion);
  }
/**
 * Held separately from m_uiData; neither getUIData accessor reads it.
 */
public Map getUIDataMap() {
	return UIDataMap;
}
public void setUIDataMap(Map dataMap) {
	UIDataMap = dataMap;
}
public boolean isTgtWithCRS() {
	return bolTgtWithCRS;
}
public void setBolTgtWithCRS(boolean bolTgtWithCRS) {
	this.bolTgtWithCRS = bolTgtWithCRS;
}
public boolean isTgtWithDbUp() {
	return bolTgtWithDbUp;
}
public void setBolTgtWithDbUp(boolean bolTgtWithDbUp) {
	this.bolTgtWithDbUp = bolTgtWithDbUp;
}
public boolean isTgtWithOMS() {
	return bolTgtWithOMS;
}
public void setBolTgtWithOMS(boolean bolTgtWithOMS) {
	this.bolTgtWithOMS = bolTgtWithOMS;
}
public String getStrRAMSize() {
	return strRAMSize;
}
public void setStrRAMSize(String strRAMSize) {
	this.strRAMSize = strRAMSize;
}
public boolean isTgtWithIntfQuery() {
	return TgtWithIntfQuery;
}
public void setTgtWithIntfQuery(boolean tgtWithIntfQuery) {
	this.TgtWithIntfQuery = tgtWithIntfQuery;
}
public String getClusterTargetQuery() {
	return ClusterTargetQuery;
}
public void setClusterTargetQuery(String clusterTargetQuery) {
	this.ClusterTargetQuery = clusterTargetQuery;
}
public boolean isTgtWithClusterQuery() {
	return TgtWithClusterQuery;
}
public void setTgtWithClusterQuery(boolean tgtWithClusterQuery) {
	this.TgtWithClusterQuery = tgtWithClusterQuery;
}
public String getTargetSelHeader() {
	return TargetSelHeader;
}
public void setTargetSelHeader(String targetSelHeader) {
	TargetSelHeader = targetSelHeader;
}
public boolean isAddOracleHomeQuery() {
	return addOracleHomeQuery;
}
public void setAddOracleHomeQuery(boolean addOracleHomeQuery) {
	this.addOracleHomeQuery = addOracleHomeQuery;
}
/**
 * The constructor sets this to false.
 */
public boolean isCompleteHeader() {
	return completeHeader;
}
public void setCompleteHeader(boolean completeHeader) {
	this.completeHeader = completeHeader;
}
public ListDataObjectList getSrchOptList() {
	return srchOptList;
}
public void setSrchOptList(ListDataObjectList srchOptList) {
	this.srchOptList = srchOptList;
}
public String getSrchOptSelValue() {
	return srchOptSelValue;
}
public void setSrchOptSelValue(String srchOptSelValue) {
	this.srchOptSelValue = srchOptSelValue;
}
/**
 * Only affects compDisable values computed after it is set.
 */
public String getDisableSrchFields() {
	return disableSrchFields;
}
public void setDisableSrchFields(String disableSrchFields) {
	this.disableSrchFields = disableSrchFields;
}
/**
 * A partial-page action for the "onChangeSrchOpt" event that refreshes only the "srchContents"
 * region.
 */
public FirePartialAction getSrchPartialAction() {
	return new FirePartialAction("onChangeSrchOpt",true, new String[]{"srchContents"});
}
/**
 * Puts the target selection header into {0} of SHOW_RELATED_TGTS_TIP, using "" if the header is
 * null, and publishes the result as the request attribute "tgtSuitableTgtTip".
 */
public void setTargetOptionTip(HttpServletRequest request) {
	String tip=null;
	tip= TargetSelUtil.getResourceString(request, TargetSelRB.class,"SHOW_RELATED_TGTS_TIP");
	 String fmtText = (getTargetSelHeader()==null)?"":getTargetSelHeader();
	 tip=MessageFormat.format(tip, (Object[])new String[]{fmtText});
	 request.setAttribute("tgtSuitableTgtTip",tip);
}
public String getCallBackEvent() {
	return callBackEvent;
}
public void setCallBackEvent(String callBackEvent) {
	this.callBackEvent = callBackEvent;
}
/**
 * A "true"/"false" string, "true" by default.
 */
public String getRenderTgtSelOpt() {
	return renderTgtSelOpt;
}
public void setRenderTgtSelOpt(String renderTgtSelOpt) {
	this.renderTgtSelOpt = renderTgtSelOpt;
}

}
