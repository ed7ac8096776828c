/*
 * Declares the view of a variable definition: four flag-like string attributes, three repeated
 * child kinds returned as raw Lists, and two single children read and replaced as typed objects.
 * The dependsOn child refers to other variables through VariableRefGroupType, and valueOptions
 * describes allowed values through ValueOptionsType.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

public abstract interface BaseVariableType extends TypedElementType
{
  public abstract void setVisibility(String paramString);

  public abstract String getVisibility();

  public abstract void setCustom(String paramString);

  public abstract String getCustom();

  public abstract void setSecret(String paramString);

  public abstract String getSecret();

  public abstract void setRequired(String paramString);

  public abstract String getRequired();

  public abstract List getCustomAttribute();

  public abstract List getValidator();

  public abstract List getProperty();

  public abstract void setDependsOn(VariableRefGroupType paramVariableRefGroupType);

  public abstract VariableRefGroupType getDependsOn();

  public abstract void setValueOptions(ValueOptionsType paramValueOptionsType);

  public abstract ValueOptionsType getValueOptions();
}
