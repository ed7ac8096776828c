/*
 * Mutable definition of one view, identified by an id that is fixed when it is built. It collects
 * settings added or set one at a time by its callers, and it returns its two collections directly
 * rather than copies. Changes a caller makes to them through the getters therefore alter this
 * definition.
 */
package oracle.sysman.emSDK.app.conf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ViewDef {
  private final String id;
  private boolean dialog=false;
  /**
   * A list, so registered bean expressions keep the order they were added in and duplicates are
   * kept.
   */
  private List<String> registeredBeanExprs = new ArrayList();
  private String targetAuthentication;
  private String templateModelCustomization;
  private String templateRef;
  /**
   * A set, so adding the same tag twice stores it once and tags come back in no set order.
   */
  private Collection<String> resourceCatalogTags = new HashSet(1);
    private boolean instanceLevelCustomization = false;
  public ViewDef(String id) {
    super();
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public boolean isDialog() {
    return dialog;
  }
  
  public void addResourceCatalogTag(String tag){
    resourceCatalogTags.add(tag);
  }
  
  /**
   * Returns the live set; adding to it has the same effect as addResourceCatalogTag.
   */
  public Collection<String> getResourceCatalogTags(){
    return resourceCatalogTags;
  }
  
  public void addRegisteredBeanExpr(String expr) {
    registeredBeanExprs.add(expr);
  }

  /**
   * Returns the live list itself, not a copy.
   */
  public List<String> getRegisteredBeanExprs() {
    return registeredBeanExprs;
  }

  public void setDialog(boolean dialog) {
    this.dialog = dialog;
  }

  public String getTargetAuthentication() {
    return targetAuthentication;
  }

  public void setTargetAuthentication(String targetAuthentication) {
    this.targetAuthentication = targetAuthentication;
  }

  public void setTemplateModelCustomization(String templateModelCustomization) {
    this.templateModelCustomization = templateModelCustomization;
  }

  public String getTemplateModelCustomization() {
    return templateModelCustomization;
  }

  public String getTemplateRef() {
    return templateRef;
  }

  public void setTemplateRef(String templateRef) {
    this.templateRef = templateRef;
  }

  public void setInstanceLevelCustomization(boolean instanceLevelCustomization) {
    this.instanceLevelCustomization = instanceLevelCustomization;
  }

  public boolean isInstanceLevelCustomization() {
    return instanceLevelCustomization;
  }
}
