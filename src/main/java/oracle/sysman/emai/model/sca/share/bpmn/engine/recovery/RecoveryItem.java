/*
 * Holds one row of recovery search results: the item's domain, composite, version and process,
 * when it happened, its ID, its selection state and whether the engine marks it recoverable.
 * RecoveryHelper fills these fields from engine messages or activities through the subclasses
 * MsgRecoveryItem and ActRecoveryItem. getDateStr formats the date with the stored locale, and
 * getComponentInfo derives a BPMN ComponentInfo from compositeDN and processName the first time it
 * is called.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class RecoveryItem
{
  String domainName;
  String compostieName;
  String processName;
  String compositeVersion;
  Date date;
  boolean selected = false;
  private Locale locale;
  private CompositeDN compositeDN = null;
  private ComponentInfo componentInfo = null;
  private String id;
  private String targetName;
  private String targetType;
  /**
   * Defaults to false and stays false unless setRecoverable is called; RecoveryHelper calls it
   * only when the engine reports a non-null value.
   */
  private boolean recoverable;

  public RecoveryItem()
  {
  }

  public void setDomainName(String domainName)
  {
    this.domainName = domainName;
  }

  public String getDomainName()
  {
    return domainName;
  }

  public void setCompositeName(String compostieName)
  {
    this.compostieName = compostieName;
  }

  public String getCompositeName()
  {
    return compostieName;
  }

  public void setCompositeVersion(String compositeVersion)
  {
    this.compositeVersion = compositeVersion;
  }

  public String getCompositeVersion()
  {
    return compositeVersion;
  }

  public void setProcessName(String processName)
  {
    this.processName = processName;
  }

  public String getProcessName()
  {
    return processName;
  }

  public void setDate(Date date)
  {
    this.date = date;
  }

  public Date getDate()
  {
    return date;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public boolean isSelected()
  {
    return selected;
  }

  /**
   * @param locale the locale to set
   */
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  /**
   * @return the locale
   */
  public Locale getLocale()
  {
    return locale;
  }

  public String getDateStr()
  {
    // With no date set this returns null instead of formatting.
    if (date != null)
      return ResourceUtils.getLocalizedTimeStamp(date, getLocale());
    else
      return null;
  }

  /**
   * @param compositeDN the compositeDN to set
   */
  public void setCompositeDN(CompositeDN compositeDN)
  {
    this.compositeDN = compositeDN;
  }

  /**
   * @return the compositeDN
   */
  public CompositeDN getCompositeDN()
  {
    return compositeDN;
  }

  /**
   * @param componentInfo the componentInfo to set
   */
  public void setComponentInfo(ComponentInfo componentInfo)
  {
    this.componentInfo = componentInfo;
  }

  /**
   * Built lazily and cached: the first call combines compositeDN and processName as they are at
   * that moment. Later changes to either field are not reflected unless setComponentInfo replaces
   * the cached value. If compositeDN was never set, the ComponentDN is built with null.
   */
  public ComponentInfo getComponentInfo()
  {
    // If ComponentInfo is not set, then construct it.
    if (componentInfo == null)
    {
      componentInfo = new ComponentInfo(
        new ComponentDN(compositeDN, processName), processName, ComponentType.BPMN);
    }

    return componentInfo;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
  {
    return id;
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

  public void setRecoverable(boolean recoverable)
  {
    this.recoverable = recoverable;
  }

  public boolean isRecoverable()
  {
    return recoverable;
  }
}
