/*
 * Default handling of source-object attribute groups during export and import. Both methods copy
 * every group into a new insertion-ordered map with no checking, and the connection argument is
 * unused here. Export wraps each group in a pair with no messages, and import returns all groups
 * with a null dropped list. Subclasses such as the MEXT handler override import to filter groups.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.common.events.rulefwk.model.RuleFwkException;
import oracle.sysman.core.event.rules.uimodel.applicationModule.RulesAMImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;

public class SourceObjectSpecificAttributeHandler
{
  /**
   * Application module set by the caller through the setter; nothing in this class reads it.
   */
  RulesAMImpl rulesAMImpl ;

  public void setRulesAMImpl(RulesAMImpl rulesAMImpl)
  {
    this.rulesAMImpl = rulesAMImpl ;
  }

  public RulesAMImpl getRulesAMImpl()
  {
    return rulesAMImpl ;
  }

  /**
   * Keeps every group under its original key, in input order, with an empty message side.
   */
  public Map<Integer, SourceObjectSpecificExpressionGroupMessagePair> transformAttributeWhileExport(Connection con,
      Map<Integer, List<SourceObjectSpecificAttribute>> attributeGroupsMap) throws ExportRulesetException,
      RulesetAttributeGenericException
  {
    Map<Integer, SourceObjectSpecificExpressionGroupMessagePair> resultMap = new LinkedHashMap<Integer, SourceObjectSpecificExpressionGroupMessagePair>() ;
    SourceObjectSpecificExpressionGroupMessagePair sourceObjectSpecificExpressionGroupMessagePair = null ;
    Set<Map.Entry<Integer, List<SourceObjectSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap.entrySet() ;
    for (Map.Entry<Integer, List<SourceObjectSpecificAttribute>> entry : expressionGroupEntries)
    {
      Integer key = entry.getKey() ;
      List<SourceObjectSpecificAttribute> attributeGroup = entry.getValue() ;
      // Passing null means callers reading the dropped list of an exported pair must expect null.
      sourceObjectSpecificExpressionGroupMessagePair = new SourceObjectSpecificExpressionGroupMessagePair(attributeGroup, null) ;
      resultMap.put(key, sourceObjectSpecificExpressionGroupMessagePair) ;
    }
    return resultMap ;
  }

  /**
   * Passes every group through unchanged; no group is ever dropped by this default.
   */
  public SourceObjectTypeValidationResults validateAndTransformWhileImport(Connection con,
      Map<Integer, List<SourceObjectSpecificAttribute>> attributeGroupsMap) throws ImportRulesetException,
      RulesetAttributeGenericException, RuleFwkException
  {
    Map<Integer, List<SourceObjectSpecificAttribute>> resultMap = new LinkedHashMap<Integer, List<SourceObjectSpecificAttribute>>() ;
    Set<Map.Entry<Integer, List<SourceObjectSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap.entrySet() ;
    for (Map.Entry<Integer, List<SourceObjectSpecificAttribute>> entry : expressionGroupEntries)
    {
      Integer key = entry.getKey() ;
      List<SourceObjectSpecificAttribute> attributeGroup = entry.getValue() ;
      resultMap.put(key, attributeGroup) ;
    }
    // Null dropped list here, whereas the MEXT override always returns a list, possibly empty, so
    // consumers must handle both cases.
    return new SourceObjectTypeValidationResults(resultMap, null) ;
  }
}
