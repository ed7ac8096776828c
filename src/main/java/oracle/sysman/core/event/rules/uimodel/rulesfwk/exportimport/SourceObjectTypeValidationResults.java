/*
 * Carries the outcome of import validation: the attribute groups kept, keyed by group index, and
 * the information about groups removed. The references are stored without copying.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute;

public class SourceObjectTypeValidationResults
{
  /**
   * Holds only the groups that survived validation, in the order the handler built them.
   */
  private Map<Integer, List<SourceObjectSpecificAttribute>>       validaAttributeGroups ;
  /**
   * Null when produced by the base handler and a list, possibly empty, when produced by the MEXT
   * handler.
   */
  private List<DroppedAttributeGroupInformation>                  droppedAttributeGroupInformationList ;

  public SourceObjectTypeValidationResults(Map<Integer, List<SourceObjectSpecificAttribute>> validaAttributeGroups,
      List<DroppedAttributeGroupInformation> droppedAttributeGroupInformationList)
  {
    this.validaAttributeGroups = validaAttributeGroups ;
    this.droppedAttributeGroupInformationList = droppedAttributeGroupInformationList ;
  }

  public Map<Integer, List<SourceObjectSpecificAttribute>> getValidaAttributeGroups()
  {
    return validaAttributeGroups ;
  }

  public List<DroppedAttributeGroupInformation> getDroppedAttributeGroupInformationList()
  {
    return droppedAttributeGroupInformationList ;
  }
}
