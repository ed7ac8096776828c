/*
 * Holds the view-scoped state of an OSB service page: the selected tab and the target and entity
 * the page describes. The page reads and writes this state through getters and setters. Tab
 * disclosure events go to tabSelected, which records the chosen tab and opens or closes the
 * component. Setting the entity type also sets the page help topic through EMHelpUtil, so the
 * topic stays in step with the type.
 */
package oracle.sysman.emai.view.gc.osb.service;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public final class OSBServiceView
{
  public static final String BEAN_NAME = "viewScope.emai_view_gc_osb_service_OSBServiceView";
  private static Logger s_log = Logger.getLogger(OSBServiceView.class);
  /**
   * Starts on "home" and never becomes null: setSelectedTab ignores null, and tabSelected always
   * stores a non-null substring.
   */
  private String _currentTab = "home";
  private String targetName = null;
  private String targetType = null;
  private String entityName = null;
  private String entityType = null;
  
  public OSBServiceView()
  {
    s_log.info("Inside OSBServiceView class", new Object[0]);
  }
  
  public String getSelectedTab()
  {
    return _currentTab;
  }
  
  public void setSelectedTab(String currentTab)
  {
    // A null argument keeps the current tab rather than clearing it.
    if (currentTab != null) {
      _currentTab = currentTab;
    }
  }
  
  public void tabSelected(DisclosureEvent event)
  {
    UIXShowDetail comp = (UIXShowDetail)event.getComponent();
    UIComponent src = event.getComponent();
    // The component's own id attribute, which becomes the final tab name below when it is
    // non-null.
    String srcId = (String)src.getAttributes().get("id");
    if (event.isExpanded())
    {
      String currId = comp.getClientId(FacesContext.getCurrentInstance());
      // Keeps the text after the last colon of the client id, e.g. "r1:0:graphicalView" gives
      // "graphicalView"; an id with no colon gives lastIndexOf -1, so the whole id is kept.
      this._currentTab = currId.substring(currId.lastIndexOf(":") + 1);
      if (this._currentTab.equals("graphicalView"))
      {
       s_log.info("OSB:  if tabSelected = graphicalView", new Object[0]);
      }
      else
      {
       s_log.info("OSB: if tabSelected = home", new Object[0]);
      }
      comp.setDisclosed(true);
      // Replaces the client-id suffix with the id attribute when that is non-null, so the suffix
      // is kept only when the id attribute is null.
      setSelectedTab(srcId);
    }
    
      else
      {
      // A collapse event only closes the component; the selected tab stays as it was.
      comp.setDisclosed(false);
    }
  }
  
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }
  
  public String getTargetName()
  {
    return targetName;
  }
  
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }
  
  public String getTargetType()
  {
    return targetType;
  }
  
  public void setEntityName(String entityName)
  {
    this.entityName = entityName;
  }
  
  public String getEntityName()
  {
    return entityName;
  }
  
  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
    // Every entity type change refreshes the help topic.
    setHelpTopic();
  }
  
  public String getEntityType()
  {
    return entityType;
  }
  
  private void setHelpTopic()
  {
    if ("osb_proxy_service".equals(this.getEntityType())){
      EMHelpUtil.setHelpTopic("osb_cs_about_proxy_service");     
    }
    else if ("osb_pipeline".equals(this.getEntityType())){   
      EMHelpUtil.setHelpTopic("osb_cs_about_pipeline_service");
    }
    else if ("osb_business_service".equals(this.getEntityType())){
      EMHelpUtil.setHelpTopic("osb_cs_about_business_service");
    }
    else if ("osb_splitjoin".equals(this.getEntityType())){
      EMHelpUtil.setHelpTopic("osb_cs_about_split_join_service");
    }
    else{
       // Any other entity type, null included, clears the topic.
       EMHelpUtil.setHelpTopic("");
      }
  }
}
