/*
 * Backing bean that keeps seven search input fields of a page reachable and tells the page which
 * UI variant to show. Each setter wraps the bound RichInputText in a Trinidad ComponentReference
 * instead of storing the component object itself, and the matching getter unwraps it. getNewUiSet
 * does not touch these fields and reads a configuration property on each call.
 */
package oracle.sysman.core.gccompliance.view.observations.test;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.conf.ConfigManager;

import org.apache.myfaces.trinidad.util.ComponentReference;

public class CCCReportingHomeBean 
{
  /**
   * All seven fields follow the same pattern: null until the matching setter runs, after which the
   * getter resolves the component through the reference.
   */
  private ComponentReference<RichInputText> systemTargetName4SearchReference;
  private ComponentReference<RichInputText> systemTargetType4SearchReference;
  private ComponentReference<RichInputText> targetType4SearchReference;
  private ComponentReference<RichInputText> targetName4SearchReference;
  private ComponentReference<RichInputText> entityType4SearchReference;
  private ComponentReference<RichInputText> interval4SearchReference;
  private ComponentReference<RichInputText> datetime4SearchReference;
  
  public void setSystemTargetName4Search(RichInputText systemTargetName4Search) {
    this.systemTargetName4SearchReference = ComponentReference.newUIComponentReference(systemTargetName4Search);
  }

  public RichInputText getSystemTargetName4Search() {
    // The null check covers a getter called before any binding has set the field, which then
    // yields null instead of failing.
    return systemTargetName4SearchReference == null ? null : systemTargetName4SearchReference.getComponent();
  }

  public void setSystemTargetType4Search(RichInputText systemTargetType4Search) {
    this.systemTargetType4SearchReference = ComponentReference.newUIComponentReference(systemTargetType4Search);
  }

  public RichInputText getSystemTargetType4Search() {
    return systemTargetType4SearchReference == null ? null : systemTargetType4SearchReference.getComponent();
  }

  public void setTargetType4Search(RichInputText targetType4Search) {
    this.targetType4SearchReference = ComponentReference.newUIComponentReference(targetType4Search);
  }

  public RichInputText getTargetType4Search() {
    return targetType4SearchReference == null ? null : targetType4SearchReference.getComponent();
  }

  public void setTargetName4Search(RichInputText targetName4Search) {
    this.targetName4SearchReference = ComponentReference.newUIComponentReference(targetName4Search);
  }

  public RichInputText getTargetName4Search() {
    return targetName4SearchReference == null ? null : targetName4SearchReference.getComponent();
  }

  public void setEntityType4Search(RichInputText entityType4Search) {
    this.entityType4SearchReference = ComponentReference.newUIComponentReference(entityType4Search);
  }

  public RichInputText getEntityType4Search() {
    return entityType4SearchReference == null ? null : entityType4SearchReference.getComponent();
  }

  public void setInterval4Search(RichInputText interval4Search) {
    this.interval4SearchReference = ComponentReference.newUIComponentReference(interval4Search);
  }

  public RichInputText getInterval4Search() {
    return interval4SearchReference == null ? null : interval4SearchReference.getComponent();
  }

  public void setDatetime4Search(RichInputText datetime4Search) {
    this.datetime4SearchReference = ComponentReference.newUIComponentReference(datetime4Search);
  }

  public RichInputText getDatetime4Search() {
    return datetime4SearchReference == null ? null : datetime4SearchReference.getComponent();
  }

  /**
   * The property is read through ConfigManager on every call, with no caching. A missing property
   * means the new UI. Otherwise the result is the inverse of parseBoolean, so only a
   * case-insensitive "true" selects the old UI, and any other text, misspellings included, keeps
   * the new one.
   */
  public Boolean getNewUiSet() {
    ConfigManager cm = ConfigManager.getInstance();
    String propval = cm.getProperty("oracle.sysman.core.compliance.oldUi");
    Boolean newUi = Boolean.TRUE;
    if (propval != null)
    {
      newUi = !Boolean.parseBoolean(propval);
    }
    return newUi;
  }

}
