/*
 * Checks the target type named in each imported event-class attribute group. For every group, the
 * first value of its sys_target_type attribute is validated through ExpImpUtils.checkTargetType,
 * and a failure adds an error string to that group's message list. Unlike source-object filtering,
 * no group is removed: every input group comes back under its key, in input order, paired with its
 * own message list, which is empty when the group is valid or has no target type.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetAvailabilityEventClassSpecificAttributeHandler extends EventClassSpecificAttributeHandler
{
  private final static String SYS_TARGET_TYPE_ATTRIBUTE = "sys_target_type" ;
  private static final Logger s_log                                     = Logger.getLogger("oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.TargetAvailabilityEventClassSpecificAttributeHandler");

  @Override
  //Overriding this method to check for target types validity and returning an error string depicting the invalid target type
  public Map<Integer, EventClassSpecificExpressionGroupMessagePair> validateAndTransformWhileImport(Connection con,
      Map<Integer, List<EventClassSpecificAttribute>> attributeGroupsMap) throws ImportRulesetException,
      RulesetAttributeGenericException
  {
    Map<Integer, EventClassSpecificExpressionGroupMessagePair> resultMap = new LinkedHashMap<Integer, EventClassSpecificExpressionGroupMessagePair>() ;
    EventClassSpecificExpressionGroupMessagePair eventClassSpecificExpressionGroupMessagePair = null ;
    Set<Map.Entry<Integer, List<EventClassSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap.entrySet() ;
    String attrName ;
    List<String> attrValues ;
    List<String> errorMessages ;
    for (Map.Entry<Integer, List<EventClassSpecificAttribute>> entry : expressionGroupEntries)
    {
      // A fresh list is created for each group so messages from one group never appear on another.
      errorMessages = new ArrayList<String>() ;
      Integer key = entry.getKey() ;
      List<EventClassSpecificAttribute> attributeGroup = entry.getValue() ;
      String sysTargeType = null ;
      for (EventClassSpecificAttribute attribute : attributeGroup)
      {
        attrName = attribute.getAttrName() ;
        attrValues = attribute.getAttrValue() ;
        // Attribute names must be non-null; if the attribute repeats, the last occurrence wins,
        // and an empty value list would throw.
        if (attrName.equals(SYS_TARGET_TYPE_ATTRIBUTE))
        {
          sysTargeType = attrValues.get(0) ;
        }
      }
      // Groups without a target type are not checked and get an empty message list.
      if ((sysTargeType != null))
      {
        if(!ExpImpUtils.checkTargetType(sysTargeType))
        {
          // The message uses the format attribute:value, so an invalid value abc becomes
          // "sys_target_type:abc".
          errorMessages.add(SYS_TARGET_TYPE_ATTRIBUTE+":"+sysTargeType);
        }
      }
      eventClassSpecificExpressionGroupMessagePair = new EventClassSpecificExpressionGroupMessagePair(attributeGroup, errorMessages) ;
      resultMap.put(key, eventClassSpecificExpressionGroupMessagePair) ;
    }
    return resultMap ;
  }
}
