/*
 * Supplies the values shown on the SOA infrastructure home page template. These are a header text,
 * general-region entries held in maps keyed by the region bean's value and label keys, and whether
 * EM runs with a repository. Every entry except the repository flag is a fixed literal; nothing is
 * read from the target.
 */
package oracle.sysman.emai.pagemodel.sca.soainfra.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.rsc.sca.SCAMsg;

public class SCAInfraHomePageModel
    extends EMASObject implements TemplateModelCustomization
{
  /**
   * Name under which the page binds this model in view scope.
   */
  public static final String BEAN_NAME = "viewScope.sca_infra_home_pagemodel";
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(SCAInfraHomePageModel.class);

  private String pageHeader;

  public SCAInfraHomePageModel()
  {
  }

  /**
   * Template model support
   */
  @Override
  public void initializeData()
  {
    s_log.debug("SCAInfraHomePageModel initialized");
  }

  /**
   * Template customization hook; the passed template model is returned as it came in.
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
  {
    ResourceBundle.getBundle(SCAMsg.class.getName(), this.getLocale());
    
    return ptm;
  }

  public String getPageHeader()
  {
    ResourceBundle.getBundle(SCAMsg.class.getName(), this.getLocale());
    // The header is returned as a fixed English string.
    return "SOA Infrastructure Home";
  }
  
  /**
   * Each general-region getter builds a new one-entry map whose VALUE_KEY holds the displayed
   * text, so a caller that changes the map does not affect later calls.
   */
  public Map<String,String> getAvailabilityPercentage()
  {
    Map<String,String> map = new HashMap<String,String>();
    
    map.put(GeneralRegionBean.VALUE_KEY, "80%");
    return map;
    
  }
    public Map<String,String> getOracleHome()
  {
    Map<String,String> map = new HashMap<String,String>();
    
    map.put(GeneralRegionBean.VALUE_KEY, "/ade/sample_em11/oracle");
    
    return map;
    
  }
  public Map<String,String> getInstanceHome()
  {
    Map<String,String> map = new HashMap<String,String>();
    
    map.put(GeneralRegionBean.VALUE_KEY, "/ade/sample_em11/oracle");
    
    return map;
    
  }
  
  public Map<String,String> getVersion()
  {
    Map<String,String> map = new HashMap<String,String>();
    
    map.put(GeneralRegionBean.VALUE_KEY, "11.1.0.0.0");
    
    return map;
    
  }
  
  /**
   * Each list element is one extra label/value row for the general region; here there is a single
   * row, labeled URL.
   */
  public List<Map<String,String>> getExtraInfo()
  {
    List<Map<String,String>> list = new ArrayList<Map<String,String>>();
    
    Map<String,String> map = new HashMap<String,String>();
    
    map = new HashMap<String,String>();
    map.put(GeneralRegionBean.LABEL_KEY, "URL");
    map.put(GeneralRegionBean.VALUE_KEY, "http://soahost.example");
    list.add(map);
    
    return list;
    
  }
    
  
  /**
   * True when EM has a repository and false in repositoryless mode, so the page can show
   * repository-dependent parts only when one exists.
   */
  public boolean getHasRepository()
  {
      return (!EMServletUtil.isEMRepositoryless());
  }
}
