/*
 * Backs the MBean filter settings dialog. It supplies choice lists for visibility levels and for
 * built-in MBean name patterns, and keeps the config map the dialog edits in view scope.
 * getConfigData loads that map from getConfig() on first use and reuses it until initializePopup
 * removes it, so each popup fetch starts from a freshly loaded map. doApplyFilter checks the
 * "mbeanPattern" entry by parsing it into object names. On failure it attaches an error to the
 * pattern input and returns; otherwise it asks the main browser view bean to refresh its tree.
 */
package oracle.sysman.emas.view.browser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.browser.JMXUtil;
import oracle.sysman.emas.model.browser.MBeanBrowserAdminModel;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;

public class MBeanBrowserOptionSettingsViewBean extends MBeanBrowserViewBeanBase
{ 
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MBeanBrowserOptionSettingsViewBean.class);
  
  public static final String BEAN_NAME = "emas_view_browser_MBeanBrowserOptionSettingsViewBean";
  /**
   * View-scope keys for the cached visibility choice list and for the config map the dialog edits.
   */
  public static final String PAGEFLOW_MAP_KEY_VIEW_BY_VISI_TAGS   = "MBeanBrowserViewByVisibilityTags";
  public static final String PAGEFLOW_MAP_KEY_CONFIG_SETTING_PAGE_DATA = "MBeanBrowserConfigPageData";
  
  /**
   * Each row pairs a message key for the label with a JMX object name pattern. A value can hold
   * more than one pattern, joined by a newline; the server-and-children row, for example, holds
   * two. Row order becomes the order of the choice list.
   */
  private String[][] _oobMBeanPatterns = 
    new String[][] {
      {"PATTERN_LABEL_CONFIG_DOMAIN",   "com.bea:Type=Domain,*"},  //Config domain
      {"PATTERN_LABEL_CONFIG_SERVER",   "com.bea:Type=Server,*"}, //Config server
      {"PATTERN_LABEL_CONFIG_SERVER_AND_CHILDREN",   "com.bea:Type=Server,*\ncom.bea:Server=*,*"}, //Config server and its children
      {"PATTERN_LABEL_CONFIG_CLUSTER",  "com.bea:Type=Cluster,*"}, //Config cluster
      {"PATTERN_LABEL_CONFIG_CLUSTER_AND_SERVER",  "com.bea:Type=Cluster,*\ncom.bea:Type=Server,*"}, //Config cluster and server
      {"PATTERN_LABEL_CONFIG_APPDEPLOYMENT",   "com.bea:Type=AppDeployment,*"}, //Config appdeployment
      {"PATTERN_LABEL_CONFIG_JDBC","com.bea:Type=JDBCSystemResource,*\ncom.bea:Type=weblogic.j2ee.descriptor.wl.JDBC*,*"}, //Config JDBC
      {"PATTERN_LABEL_CONFIG_JMSMODULE_AND_RESOURCES","com.bea:Type=JMSSystemResource,*\ncom.bea:Type=weblogic.j2ee.descriptor.wl*,Parent=*JMSSystemResources*,*"}, //Config JMS module and resources
      {"PATTERN_LABEL_CONFIG_COHERENCE","com.bea:Type=CoherenceClusterSystemResource,*\ncom.bea:Type=weblogic.coherence.*,*"}, //Config coherence
      {"PATTERN_LABEL_CONFIG_SEURITY",   "Security:*"}, //Config security
      {"PATTERN_LABEL_RUNTIME_DOMAIN",   "com.bea:Type=DomainRuntime,*"},//Runtime domain
      {"PATTERN_LABEL_RUNTIME_SERVER",   "com.bea:Type=ServerRuntime,*"}, //Runtime server
      {"PATTERN_LABEL_RUNTIME_SERVER_AND_CHILDREN","com.bea:Type=ServerRuntime,*\ncom.bea:ServerRuntime=*,*"}, //Runtime server and children
      {"PATTERN_LABEL_RUNTIME_APPLICATION",   "com.bea:Type=ApplicationRuntime,*"}, //Runtime application
      {"PATTERN_LABEL_RUNTIME_APPLICATION_AND_CHILDREN","com.bea:Type=ApplicationRuntime,*\ncom.bea:ApplicationRuntime=*,*"},//Runtime application and its children
      {"PATTERN_LABEL_RUNTIME_JDBC",  "com.bea:Type=JDBC*Runtime,*"},//Runtime JDBC
      {"PATTERN_LABEL_RUNTIME_JMS",   "com.bea:Type=JMS*Runtime,*"}, //Runtime JMS
      
      {"PATTERN_LABEL_ORACLE",   "oracle*:*"},//Oracle
      {"PATTERN_LABEL_ADF_AND_MDS",   "oracle.adf*:*\noracle.mds*:*"},//ADF and MDS
      {"PATTERN_LABEL_COHERENCE", "Coherence:*"},//Coherence
      {"PATTERN_LABEL_DMS",      "oracle.dms*:*"},//DMS
      {"PATTERN_LABEL_JRF",    "oracle.jrf*:*"},//JRF
      {"PATTERN_LABEL_JVM",     "java.*:*"},//JVM
      {"PATTERN_LABEL_WSM",      "oracle.wsm*:*"}//WSM
    };
  
  /**
   * Built once per bean from the table above; unlike the visibility list, it lives in a field
   * rather than in view scope.
   */
  private List<SelectItem> _oobMBeanPatternSelects;
    
  public MBeanBrowserOptionSettingsViewBean()
  {
  }

  /**
   * Removes both cached entries, so the next reads rebuild the visibility list and reload the
   * config map.
   */
  public static void clearSession(MBeanBrowserAdminModel model)
  {
    PageUtil.removeViewScopeParam(PAGEFLOW_MAP_KEY_VIEW_BY_VISI_TAGS, model);
    PageUtil.removeViewScopeParam(PAGEFLOW_MAP_KEY_CONFIG_SETTING_PAGE_DATA, model);
  }
  
  /**
   * Builds the list only when none is cached in view scope.
   */
  public List<SelectItem> getViewByVisTags()
  {
    List<SelectItem> viewByVisiTags  = (List<SelectItem>)getViewScopeParam(PAGEFLOW_MAP_KEY_VIEW_BY_VISI_TAGS);

    if (viewByVisiTags == null)
    {
      String[] viewByVisiTexts = new String[]{
          getLocalizedMessage("VISIBILITY_ALL"), 
          getLocalizedMessage("VISIBILITY_BASIC"), 
          getLocalizedMessage("VISIBILITY_INFREQUENT"), 
          getLocalizedMessage("VISIBILITY_ADVANCED")};  
          
        // Values are the strings "0" to "3" in the same order as the labels, so choosing the third
        // label submits "2" as a string, not an int.
        String[] viewByVisiVals = new String[]{
          Integer.toString(0), 
          Integer.toString(1), 
          Integer.toString(2), 
          Integer.toString(3)};
      
        viewByVisiTags  = PageUtil.getSelectChoiceUIData(viewByVisiTexts, viewByVisiVals);
        setViewScopeParam(PAGEFLOW_MAP_KEY_VIEW_BY_VISI_TAGS, viewByVisiTags);
    } 

    return viewByVisiTags;
  }
  
  /**
   * Labels are looked up only on the first call; later calls return the cached list unchanged.
   */
  public List<SelectItem> getOobMBeanPatternSelects()
  {
    if (_oobMBeanPatternSelects == null)
    {
      List<String> labels = new ArrayList<String>();
      List<Object> values = new ArrayList<Object>();
    
      // Labels and values are filled at matching indexes, so item i shows row i's label and
      // submits row i's pattern.
      for (int i = 0; i < _oobMBeanPatterns.length; i++)
      {
        String label   = getLocalizedMessage(_oobMBeanPatterns[i][0]);
        String pattern = _oobMBeanPatterns[i][1];
      
        labels.add(label);
        values.add(pattern);
      }
      
      _oobMBeanPatternSelects = GeneralUtil.constuctSelectChoiceUIData(labels, values);
    }
    
    return _oobMBeanPatternSelects;
  }

  /**
   * The first read in a view takes the map from getConfig() and caches it. Later reads, and any
   * edits bound to them, work on that cached map until _clearConfigData removes it.
   */
  public Map<String, Object>  getConfigData()
  {
    Map<String, Object> configData = (Map)getViewScopeParam(PAGEFLOW_MAP_KEY_CONFIG_SETTING_PAGE_DATA);
    
    if (configData == null)
    {
      configData = getConfig().getConfigData();
      
      setViewScopeParam(PAGEFLOW_MAP_KEY_CONFIG_SETTING_PAGE_DATA, configData);      
    }
    
    return configData;
  }
  
  private void _clearConfigData()
  {
    removeViewScopeParam(PAGEFLOW_MAP_KEY_CONFIG_SETTING_PAGE_DATA);
  }
  
  /**
   * Enabled only while the cached map holds an "mbeanPattern" entry that GeneralUtil.isEmpty
   * reports as non-empty.
   */
  public boolean isClearFiltersEnabled()
  {
    Map<String, Object> configData = getConfigData();
    
    if (configData != null)
    {
      Object mbeanPattern = configData.get("mbeanPattern");
      return !GeneralUtil.isEmpty(mbeanPattern);
    }
   
    return false;
  }
  
  /**
   * Sets the pattern to null in the cached map rather than removing the key; no refresh happens
   * until doApplyFilter runs.
   */
  public void clearFilters(ActionEvent event)
  { 
    Map<String, Object> configData = getConfigData();
    
    if (configData != null)
    {
      configData.put("mbeanPattern", null);
    }
  }
  
  /**
   * Dropping the cached map on each popup fetch makes the next getConfigData reload from
   * getConfig(), discarding edits held in the earlier map.
   */
  public void initializePopup(PopupFetchEvent pfe)
  {
    _clearConfigData();
  }

  /**
   * A null or empty pattern skips parsing, so a cleared filter always reaches the refresh step.
   */
  public void doApplyFilter(DialogEvent event)
  {
    String filterPattern = null;
    
    Map<String, Object>  configData = getConfigData();
    
    if (configData != null)
    {  
      Object data = configData.get("mbeanPattern");
      // Any non-null value is checked in its string form.
      filterPattern = (data == null ? null : data.toString());
    }

    if (!GeneralUtil.isEmpty(filterPattern))
    {
      try
      {
        // Called only to see whether the string parses; the resulting names are not kept here.
        JMXUtil.createObjectNamesFromString(filterPattern);
      }
      catch (Exception e)
      {
        // The error is attached to the pattern input found by its client id, with the localized
        // invalid-object-name text as summary and the parser's message as detail.
        UIComponent patternInput = AdfUtil.findComponent("emT:idMBeanBrowserFilterSettingsPattern");
        
        String details = e.getLocalizedMessage();
        String summary = getLocalizedMessage("MSG_INVALID_OBJECTNAME");
        
        EmasViewUtil.addFaceMessage(patternInput, summary, details, FacesMessage.SEVERITY_ERROR);
        
        return; //continue to display the dialog.
      }
    }
    
    //pattern checking is fine, then do other things.
    MBeanBrowserViewBean viewBean = MBeanBrowserViewBean.getViewBean();
    
    // When no main view bean is found, the pattern is accepted but no refresh happens.
    if (viewBean != null)     
      viewBean.treeRefresh(event);    
  }
}
