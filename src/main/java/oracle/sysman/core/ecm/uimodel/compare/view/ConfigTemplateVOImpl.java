/*
 * Gives typed getter and setter pairs over named variables of a view object: four hold String
 * values and three hold oracle.jbo.domain.Number values. Each pair reads or writes one entry in
 * the variable manager returned by ensureVariableManager. The entry is looked up by the literal
 * name passed in, so a misspelled name in either method of a pair targets a different variable.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ConfigTemplateVOImpl extends EMViewObjectImpl
{

  public String gettargetType()
  {
    // The cast fixes the expected type: a value of another type stored under this name throws
    // ClassCastException here, while null passes through.
    return (String) ensureVariableManager().getVariableValue("targetType");
  }

  public void settargetType(String value)
  {
    ensureVariableManager().setVariableValue("targetType", value);
  }

  public String gettemplateOwner()
  {
    return (String) ensureVariableManager().getVariableValue("templateOwner");
  }

  public void settemplateOwner(String value)
  {
    ensureVariableManager().setVariableValue("templateOwner", value);
  }

  /**
   * @return value of the templateName variable.
   */
  public String gettemplateName()
  {
    return (String) ensureVariableManager().getVariableValue("templateName");
  }


  /**
   * @param value value for the templateName variable.
   */
  public void settemplateName(String value)
  {
    ensureVariableManager().setVariableValue("templateName", value);
  }

  /**
   * @return value of the templateDescription variable.
   */
  public String gettemplateDescription()
  {
    return (String) ensureVariableManager().getVariableValue("templateDescription");
  }

  /**
   * @param value value for the templateDescription variable.
   */
  public void settemplateDescription(String value)
  {
    ensureVariableManager().setVariableValue("templateDescription", value);
  }

  public oracle.jbo.domain.Number getisDefault()
  {
    return (oracle.jbo.domain.Number) ensureVariableManager().getVariableValue("isDefault");
  }

  public void setisDefault(oracle.jbo.domain.Number value)
  {
    ensureVariableManager().setVariableValue("isDefault", value);
  }

  public oracle.jbo.domain.Number gettemplateId()
  {
    // This value comes from the variable manager, unlike rootTemplateId in
    // CompositeTemplateVOImpl, which is a named where-clause parameter.
    return (oracle.jbo.domain.Number) ensureVariableManager().getVariableValue("templateId");
  }

  public void settemplateId(oracle.jbo.domain.Number value)
  {
    ensureVariableManager().setVariableValue("templateId", value);
  }

  public oracle.jbo.domain.Number getisOracleProvided()
  {
    // Like isDefault, this variable is held as a Number and is cast on every read.
    return (oracle.jbo.domain.Number) ensureVariableManager().getVariableValue("isOracleProvided");
  }

  public void setisOracleProvided(oracle.jbo.domain.Number value)
  {
    ensureVariableManager().setVariableValue("isOracleProvided", value);
  }
}
