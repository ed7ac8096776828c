/*
 * Describes one rule attribute for the UI: its name, its system id, the operators allowed for it,
 * and whether its values come from a single- or multi-select list of values.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;

public class CriterionMetadata
{
  public CriterionMetadata(String attName)
  {
    name = attName;
  }
  
  String                name;
  long                  id;
  /**
   * Stays null until setOperators is called, so callers cannot assume a list is present.
   */
  List<Operator>        operators   = null;
  List<ComparableChoiceItem> values      = Collections.emptyList();
  boolean               isLOV       = false;
  boolean               isMultiSelect = false;

  public void setOperators(List<Operator> operators)
  {
    this.operators = operators;
  }

  public List<Operator> getOperators()
  {
    return operators;
  }

  public void setValues(List<ComparableChoiceItem> values)
  {
    this.values = values;
  }

  public List<ComparableChoiceItem> getValues()
  {
    // Each call fetches the choices for this attribute's name from RulesMetadataUtil.
    return RulesMetadataUtil.getValuesForAttrName(getName());
  }

  public void setIsLOV(boolean isLOV)
  {
    this.isLOV = isLOV;
  }

  public boolean isIsLOV()
  {
    return isLOV;
  }

  public String getName()
  {
    return name;
  }
  
  /**
   * Protected, so ids are set within this package; the criteria metadata classes set them while
   * building their static tables.
   */
  protected void setId(long id)
  {
    this.id = id;
  }
  
  public long getId()
  {
    return id;
  }

  public void setIsMultiSelect(boolean isMultiSelect)
  {
    this.isMultiSelect = isMultiSelect;
  }

  public boolean isIsMultiSelect()
  {
    return isMultiSelect;
  }

}
