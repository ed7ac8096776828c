/*
 * Converts target-related rule set attributes between their source-independent export form and the
 * destination's target GUIDs. On export, each sys_target_guid value is replaced with the name/type
 * string from ExpImpUtils, in the caller's own attribute lists. On import, each "name|type" value
 * is resolved back to a GUID, and each sys_target_type value is checked to see whether the type
 * exists. Unresolved values become DroppedAttributeGroupInformation records. These records carry
 * broken, warning and all-values-dropped flags, and are returned with the groups in
 * SourceObjectTypeValidationResults.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.sysman.core.common.events.rulefwk.model.RuleFwkException;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetSourceObjectSpecificAttributeHandler extends SourceObjectSpecificAttributeHandler {
  /**
   * Import-log attribute type for dropped targets when the operator is not NOT_IN.
   */
  private static final String TARGET_NAME = "TARGET";

  private static final String TARGET_TYPE = "TARGET_TYPE";

  private static final String IN = "IN";

  private static final String NOT_IN = "NOT_IN";  

  /**
   * Only attributes with this name have their values converted; other attributes pass through
   * unchanged.
   */
  private static final String TARGET_GUID_ATTRIBUTE = "sys_target_guid";

  private static final String TARGET_TYPE_ATTRIBUTE = "sys_target_type";
  
  private static final Logger s_log =
      Logger.getLogger(TargetSourceObjectSpecificAttributeHandler.class
          .getName());

  /**
   * Import-log attribute type for dropped targets under NOT_IN, so excluded targets are reported
   * apart from included ones.
   */
  private static final String EXCLUDED_TARGET_NAME = "EXCLUDED_TARGET_NAME";

/*
 * Every attribute group can have one or more attributes and every attribute 
 * can have one or more values. For export we will transform the targetGUIDs
 * to target name/type pairs which are source independent.
 */
  @Override
  public Map<Integer, SourceObjectSpecificExpressionGroupMessagePair> transformAttributeWhileExport(
      Connection con,
      Map<Integer, List<SourceObjectSpecificAttribute>> attributeGroupsMap)
      throws ExportRulesetException, RulesetAttributeGenericException {
    // LinkedHashMap keeps the groups in the input map's iteration order.
    Map<Integer,SourceObjectSpecificExpressionGroupMessagePair> resultMap = new LinkedHashMap<Integer,SourceObjectSpecificExpressionGroupMessagePair>();

//GET ALL ATTRIBUTE MAPS FOR THE RULESET AND LOOP THROUGH ALL THE ATTRIBUTE GROUPS
    SourceObjectSpecificExpressionGroupMessagePair sourceObjectSpecificExpressionGroupMessagePair = null;

    Set<Entry<Integer, List<SourceObjectSpecificAttribute>>> expressionGroupEntries =
      attributeGroupsMap.entrySet();
    for (Entry<Integer, List<SourceObjectSpecificAttribute>> entry : expressionGroupEntries) {
      List<String> droppedTargetNames = new ArrayList<String>();

      Integer key = entry.getKey();
      List<SourceObjectSpecificAttribute> attributeGroup = entry.getValue();
      for (SourceObjectSpecificAttribute attribute : attributeGroup) {
        String attrName = attribute.getAttrName();
        List<String> attrValues = attribute.getAttrValue();
        
        List<String> transformedAttributeValues = new ArrayList<String>();
        if (attrName.equals(TARGET_GUID_ATTRIBUTE)) {
          for (String targetGUID : attrValues) {
            // A null result means the GUID could not be turned into a name/type string, and the
            // value is left out without any message.
            String targetDetails = ExpImpUtils.getTargetNameType(targetGUID);
            if (targetDetails != null) {
              transformedAttributeValues.add(targetDetails);
            }
          }

          // Clearing and refilling mutates the attribute object itself, so the returned groups and
          // the caller's input share the converted values.
          attrValues.clear();
          attrValues.addAll(transformedAttributeValues);
        }
      }
      // The message part is always null on export, since dropped GUIDs are not reported.
      sourceObjectSpecificExpressionGroupMessagePair = new SourceObjectSpecificExpressionGroupMessagePair(attributeGroup, null);
      resultMap.put(key, sourceObjectSpecificExpressionGroupMessagePair);
    }

      return resultMap;
    }

  @Override
  public SourceObjectTypeValidationResults validateAndTransformWhileImport(
      Connection con,
      Map<Integer, List<SourceObjectSpecificAttribute>> attributeGroupsMap)
      throws ImportRulesetException, RulesetAttributeGenericException {
    Map<Integer, List<SourceObjectSpecificAttribute>> resultMap = new LinkedHashMap<Integer, List<SourceObjectSpecificAttribute>>();

    Set<Entry<Integer, List<SourceObjectSpecificAttribute>>> expressionGroupEntries =
      attributeGroupsMap.entrySet();
    List<DroppedAttributeGroupInformation> droppedAttributeGroupInformationList = new ArrayList<DroppedAttributeGroupInformation>();
    for (Entry<Integer, List<SourceObjectSpecificAttribute>> entry : expressionGroupEntries) {
      Integer key = entry.getKey();
      List<SourceObjectSpecificAttribute> attributeGroup = entry.getValue();
      for (SourceObjectSpecificAttribute attribute : attributeGroup) {
        // These lists are created per attribute, so each attribute yields at most one
        // dropped-information record.
        List<String> droppedTargetNames = new ArrayList<String>();
        List<String> droppedTargetTypes = new ArrayList<String>();        
        List<String> transformedAttributeValues = new ArrayList<String>();
        
        String attrName = attribute.getAttrName();
        String operator = attribute.getOperatorCode();
        List<String> attrValues = attribute.getAttrValue();
        if (attrName.equals(TARGET_GUID_ATTRIBUTE)) {
          for (String targetNameType : attrValues) {
            // The value is expected in "name|type" form; the split is on a literal pipe.
            String[] values = targetNameType.split("\\|");
            String guidAtDestEM = null;
            try {
              guidAtDestEM = ExpImpUtils.getTargetGUID(values[0], values[1], rulesAMImpl);
            } catch (RuleFwkException e) {
                s_log.severe(" Unable to find target with name: " + values[0]
                       + " type: " + values[1], e);
            }
            if(guidAtDestEM == null) {
              droppedTargetNames.add(targetNameType);
              continue;
            }
            transformedAttributeValues.add(guidAtDestEM);
          }
          boolean warning = false;
          boolean broken = false;
          boolean allValuesDropped = false;
         
          // Example: IN with values [a|x, b|y], both unresolved, gives broken=true and
          // warning=false; if only one is unresolved, warning=true. An empty value list never
          // counts as broken.
          if (operator.equals(IN) && attrValues.size() > 0
              && attrValues.size() == droppedTargetNames.size()) {
            broken = true;
        
          } else if (droppedTargetNames.size() > 0) {
            warning = true;
          
          }
          
          if (operator.equals(NOT_IN)
              && attrValues.size() > 0 && droppedTargetNames.size()>0) {
            warning = true;
           
          }

          // Example: NOT_IN with two values, both unresolved, gives warning=true and
          // allValuesDropped=true.
          if (operator.equals(NOT_IN)
              && attrValues.size() > 0 && droppedTargetNames.size()==attrValues.size()) {
            allValuesDropped = true;
           
          }

          // Unresolved targets are removed from the attribute, which keeps only the GUIDs found at
          // the destination.
          attrValues.clear();
          attrValues.addAll(transformedAttributeValues);
          if (droppedTargetNames != null && droppedTargetNames.size() > 0) {
            String importLogAttributeType = TARGET_NAME;
            
            if (operator.equals(NOT_IN)) {
              importLogAttributeType = EXCLUDED_TARGET_NAME;
            }
            
            DroppedAttributeGroupInformation droppedAttributeGroupInformation =
              new DroppedAttributeGroupInformation(
                  droppedTargetNames,
                  importLogAttributeType,
                  broken, warning, allValuesDropped);
            droppedAttributeGroupInformationList.add(droppedAttributeGroupInformation);             
          }
        }
        // Unknown target types are recorded but, unlike targets, left in the attribute's value
        // list.
        if (attrName.equals(TARGET_TYPE_ATTRIBUTE)){
          for (String targetType : attrValues)
          {
            if (!ExpImpUtils.checkTargetType(targetType))
            {
              droppedTargetTypes.add(targetType);
            }
          }
          boolean warning=false;
          boolean broken = false;
          if (operator.equals(IN) && attrValues.size() > 0
              && attrValues.size() == droppedTargetTypes.size()) {
            broken = true;
       
          } else if (droppedTargetTypes.size() > 0) {
            warning = true;
            
          }

          if (droppedTargetTypes != null && droppedTargetTypes.size() > 0) {
            DroppedAttributeGroupInformation droppedAttributeGroupInformation =
              new DroppedAttributeGroupInformation(
                  droppedTargetTypes, TARGET_TYPE, broken, warning, broken);
            droppedAttributeGroupInformationList.add(droppedAttributeGroupInformation);             
          }          
        }
      }
      // Every group is returned, including ones marked broken; callers decide from the
      // dropped-information list.
      resultMap.put(key, attributeGroup);
    }
    return new SourceObjectTypeValidationResults(resultMap,
        droppedAttributeGroupInformationList);
  }

}
