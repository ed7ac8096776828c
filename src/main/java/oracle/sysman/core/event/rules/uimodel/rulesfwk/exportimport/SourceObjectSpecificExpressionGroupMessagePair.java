/*
 * Pairs one exported attribute group with its dropped-group information. The given references are
 * stored as they are, without copying, and there are no setters.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.util.List;

import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute;

public class SourceObjectSpecificExpressionGroupMessagePair
{
  private List<SourceObjectSpecificAttribute>          attributeGroup ;
  private List<DroppedAttributeGroupInformation>       droppedAttributeGroupInformationList ;

  /**
   * The dropped list may be null, which is what the base export handler passes.
   */
  public SourceObjectSpecificExpressionGroupMessagePair(List<SourceObjectSpecificAttribute> attributeGroup,
      List<DroppedAttributeGroupInformation> droppedAttributeGroupInformationList)
  {
    this.attributeGroup = attributeGroup ;
    this.droppedAttributeGroupInformationList = droppedAttributeGroupInformationList ;
  }

  public List<SourceObjectSpecificAttribute> getAttributeGroup()
  {
    return attributeGroup ;
  }

  public List<DroppedAttributeGroupInformation> getDroppedAttributeGroupInformationList()
  {
    return droppedAttributeGroupInformationList ;
  }

}
