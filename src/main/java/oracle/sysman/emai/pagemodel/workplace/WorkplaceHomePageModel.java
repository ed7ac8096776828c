/*
 * Supplies the workplace home page with its localized title and header, and with fixed values for
 * the general region. Title and header text come from the WorkplaceMsg bundle for the current
 * locale. Each general-region getter builds a new map keyed by GeneralRegionBean constants on
 * every call.
 */
package oracle.sysman.emai.pagemodel.workplace;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * This is the Page bean for the Workplace Home Page
 * 
 */
public class WorkplaceHomePageModel extends EMASObject implements TemplateModelCustomization {
  /**
   * Standard static logging reference
   * 
   */
  private static final Logger s_log =
      Logger.getLogger(WorkplaceHomePageModel.class, WorkplaceMsg.class.getName());
  
  /**
   * Bean name by which adfbc methods can locate this page model
   */
  public static final String BEAN_NAME = "viewScope.workplace_homepage_pagemodel";

  /**
   * Header for the page, contains some instructional string
   */
  private String pageHeader;

  /**
   * Defines the page title
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) {
    ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());
    // The bundle's WORKPLACE_HOMEPAGE_TITLE text is passed through PageUtil before being set, and
    // the same template model is returned after this change.
    ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(rb
        .getString("WORKPLACE_HOMEPAGE_TITLE")));
    return ptm;
  }

  /**
   * @return String the header text for Workplace Home Page
   */
  public String getPageHeader() {
    ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());
    // MessageFormat fills argument 0 with the target name and argument 1 with the localized target
    // label; the field is overwritten on each call, so it holds only the latest result.
    pageHeader =
        MessageFormat
            .format(rb.getString("WORKPLACE_HOMEPAGE_HEADER"), getTargetName(), rb
                .getString("WORKPLACE_TARGET_NAME"));
    return pageHeader;
  }
  
  /**
   * Returns a fresh single-entry map under VALUE_KEY on each call, so callers never share or alter
   * one another's map.
   */
  public Map<String, String> getAvailabilityPercentage() {
    Map<String, String> map = new HashMap<String,String>();
    map.put(GeneralRegionBean.VALUE_KEY, "100%");
    return map;
  }
  
  public Map<String, String> getOracleHome() {
    Map<String, String> map = new HashMap<String,String>();
    map.put(GeneralRegionBean.VALUE_KEY, "/ade/sampleuser_em11g/oracle");
    return map;
  }
  
  public Map<String, String> getInstanceHome() {
    Map<String, String> map = new HashMap<String,String>();
    map.put(GeneralRegionBean.VALUE_KEY, "/ade/sampleuser_em11g/instance");
    return map;
  }
  
  public Map<String, String> getVersion() {
    Map<String, String> map = new HashMap<String,String>();
    map.put(GeneralRegionBean.VALUE_KEY, "11.1.0.0.0");
    return map;
  }
  
  /**
   * Builds two rows in a fixed order, each a separate map carrying both a label and a value.
   */
  public List<Map<String, String>> getExtraInfo() {
    List<Map<String,String>> list = new ArrayList<Map<String,String>>();
    
    Map<String, String> map = new HashMap<String,String>();
    map.put(GeneralRegionBean.LABEL_KEY, "Installation Type");
    map.put(GeneralRegionBean.VALUE_KEY, "SOA and WebCenter");
    list.add(map);
    
    // A new map is required here, because the list keeps a reference to the first map and further
    // puts would overwrite that row.
    map = new HashMap<String,String>();
    map.put(GeneralRegionBean.LABEL_KEY, "URL");
    map.put(GeneralRegionBean.VALUE_KEY, "http://webcenter-host.example/webcenter");
    list.add(map);
    
    return list;
  }
}
