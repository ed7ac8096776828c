/*
 * Contract for one attribute test: an attribute name, an Operator, and either a single value or a
 * list of values to compare against.
 */
package oracle.sysman.emInternalSDK.core.event.model.rules;

import java.util.List;

import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;

public interface AttrCriterion
{
  public void setAttrName(String name);

  public String getAttrName();

  public void setOperator(Operator op);

  public Operator getOperator();

  public void setValues(List<String> val);

  public List<String> getValues();

  public void setValue(String val);

  public String getValue();
}
