package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
ViewObject of a configuration, bound by target name, target type and config guid.
 */
public class ComparisonConfigEntityVOImpl extends EMViewObjectImpl {

  /**
   * This is the default constructor (do not remove)
   * 
   */
  public ComparisonConfigEntityVOImpl() {
  }

  /**
   * Gets the value of the variable targetName
   * @return the targetName
   */
  public String gettargetName() {
    // Target name and type are plain strings held in the variable manager, not named where-clause
    // parameters.
    return (String) ensureVariableManager().getVariableValue("targetName");
  }

  /**
   * sets <code>value</code> as the variable targetName
   * @param value value to set the targetName
   */
  public void settargetName(String value) {
    ensureVariableManager().setVariableValue("targetName", value);
  }

  /**
   * Gets the value of the variable targetType
   * @return the targetType
   */
  public String gettargetType() {
    return (String) ensureVariableManager().getVariableValue("targetType");
  }

  /**
   * sets <code>value</code> as the variable targetType
   * @param value value to set the targetType
   */
  public void settargetType(String value) {
    ensureVariableManager().setVariableValue("targetType", value);
  }

  /**
   * Gets the value of the variable configGuid
   * @return the configGuid
   */
  public Raw getconfigGuid() {
    // The config guid is a Raw, so the cast fails if a value of another type was stored under this
    // name.
    return (Raw) ensureVariableManager().getVariableValue("configGuid");
  }

  /**
   * sets <code>value</code> as the variable configGuid
   * @param value value to set the configGuid
   */
  public void setconfigGuid(Raw value) {
    ensureVariableManager().setVariableValue("configGuid", value);
  }
}
