/*
 * Carries the settings for a CA page: target, event, owner, job, template, cache, context and
 * return details, plus a page type and action that select how the page is shown. Each constructor
 * sets a page type and action; the no-argument one defaults to an ADF dialog region in SELECT
 * mode. Callers fill the other fields through setters, and nothing is checked, so unset fields
 * stay null. The isADF2Dialog, isADF2Page and isUIX2Page methods compare the stored page type, and
 * each returns false when it is null.
 */
package oracle.sysman.emInternalSDK.core.job.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.job.model.CAData;

public class CAMessageBean 
{
  private String targetName;
  private String targetType;
  /**
   * Starts as an empty list, so getEventType gives a non-null list until setEventType stores
   * something else.
   */
  private List<String> eventType = new ArrayList<String>( 0 );
  private String eventId;
  private CAMessageTypes.PageType pageType;
  private CAMessageTypes.Action action;
  private String owner;
  private String jobId;
  /**
   * Credential selection stays allowed unless a caller sets it to false.
   */
  private boolean allowCredSelection = true;
  private String returnURL;
  private String cacheName;
  private String ctxType;
  private String templateName;
  private String templateTargetType;
  private String entityGuid;
  
  /**
   * Null until setSelectedCA is called; the caller's list is stored as given, so later changes to
   * it show here.
   */
  private List<CAData> selectedCA;
  
  /**
   * Empty target type rather than null, so the default bean reports "" for getTargetType.
   */
  public CAMessageBean()
  {
    pageType = CAMessageTypes.PageType.ADF_2_DIALOG_REGION;
    action = CAMessageTypes.Action.SELECT;
    targetType = "";
  }
  
  /**
   * Page type and action are stored as given, so either may be null; target type still starts as
   * "".
   */
  public CAMessageBean(CAMessageTypes.PageType pageType, CAMessageTypes.Action action)
  {
    this.pageType = pageType;
    this.action = action;
    targetType = "";
  }
  
  public CAMessageBean(CAMessageTypes.PageType pageType, CAMessageTypes.Action action, String targetType)
  {
    this.pageType = pageType;
    this.action = action;
    this.targetType = targetType;
  }
  
  /**
   * Event types are appended to this bean's own list, so later changes to the caller's list don't
   * show here; a null eventType throws NullPointerException.
   */
  public CAMessageBean(CAMessageTypes.PageType pageType, CAMessageTypes.Action action, String targetType, List<String> eventType, String eventId)
  {
    this.pageType = pageType;
    this.action = action;
    this.targetType = targetType;
    this.eventId = eventId;
    this.eventType.addAll(eventType);
  }
  
  public List<CAData> getSelectedCA()
  {
    return selectedCA;
  }
  
  public void setSelectedCA(List<CAData> selectedCA)
  {
    this.selectedCA = selectedCA;
  }
  
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  /**
   * Unlike the five-argument constructor, this keeps the caller's list itself, so both share
   * changes; passing null makes getEventType return null.
   */
  public void setEventType(List<String> eventType)
  {
    this.eventType = eventType;
  }

  public List<String> getEventType()
  {
    return eventType;
  }

  public void setEventId(String eventId)
  {
    this.eventId = eventId;
  }

  public String getEventId()
  {
    return eventId;
  }

  public void setPageType(CAMessageTypes.PageType pageType)
  {
    this.pageType = pageType;
  }

  public CAMessageTypes.PageType getPageType()
  {
    return pageType;
  }

  /**
   * False when pageType is null, which setPageType or the two- and three-argument constructors
   * allow.
   */
  public boolean isADF2Dialog()
  {
    return pageType == CAMessageTypes.PageType.ADF_2_DIALOG_REGION;
  }

  public boolean isADF2Page()
  {
    return pageType == CAMessageTypes.PageType.ADF_2_PAGE_REGION;
  }

  public boolean isUIX2Page()
  {
    return pageType == CAMessageTypes.PageType.UIX_2_PAGE_REGION;
  }

  public void setAction(CAMessageTypes.Action action)
  {
    this.action = action;
  }

  public CAMessageTypes.Action getAction()
  {
    return action;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setJobId(String jobId)
  {
    this.jobId = jobId;
  }

  public String getJobId()
  {
    return jobId;
  }

  public void setAllowCredSelection(boolean allowCredSelection)
  {
    this.allowCredSelection = allowCredSelection;
  }

  public boolean isAllowCredSelection()
  {
    return allowCredSelection;
  }

  public void setReturnURL(String returnURL)
  {
    this.returnURL = returnURL;
  }

  public String getReturnURL()
  {
    return returnURL;
  }

  public void setCacheName(String cacheName)
  {
    this.cacheName = cacheName;
  }

  public String getCacheName()
  {
    return cacheName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setCtxType(String ctxType)
  {
    this.ctxType = ctxType;
  }

  public String getCtxType()
  {
    return ctxType;
  }

  public void setEntityGuid(String entityGuid)
  {
    this.entityGuid = entityGuid;
  }

  public String getEntityGuid()
  {
    return entityGuid;
  }

  public void setTemplateName(String templateName)
  {
    this.templateName = templateName;
  }
  
  public String getTemplateName()
  {
    return templateName;
  }
  
  public void setTemplateTargetType(String templateTargetType)
  {
    this.templateTargetType = templateTargetType;
  }
  
  public String getTemplateTargetType()
  {
    return templateTargetType;
  }

}
