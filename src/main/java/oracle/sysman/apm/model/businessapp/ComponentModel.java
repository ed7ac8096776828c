/*
 * Holds one component of a business application: its name, its target type and whether it is a key
 * component, a flag that BusinessAppSetup counts in numSelectedKeyComponents. getTypeReadable
 * turns the stored type into a localized label for display.
 */
package oracle.sysman.apm.model.businessapp;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class ComponentModel {

  private String name;
  private String type;
  private boolean keyComponent;


  public ComponentModel(String name, String type, boolean keyComponent) {
    this.name = name;
    this.type = type;
    this.keyComponent = keyComponent;
  }


  public void setName(String name) {
    this.name = name;
  }


  public String getName() {
    return name;
  }


  public void setType(String type) {
    this.type = type;
  }


  public String getType() {
    return type;
  }


  /**
   * Works only inside an active JSF request, because it takes the servlet request from the current
   * FacesContext to localize the label.
   */
  public String getTypeReadable() {
    //lookup readable target type name using ttype
    HttpServletRequest req =
      (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();

    String localizedType = TargetMetricUtil.getLocalizedTargetTypeLabel(req, getType());
    return localizedType;
  }


  public void setKeyComponent(boolean keyComponent) {
    this.keyComponent = keyComponent;
  }


  public boolean isKeyComponent() {
    return keyComponent;
  }


}
