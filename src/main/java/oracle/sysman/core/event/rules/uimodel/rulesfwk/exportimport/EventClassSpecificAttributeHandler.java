/*
 * Default handler for event-class-specific attributes during ruleset export and import. Both
 * methods wrap each expression group unchanged in a pair with a null drop list, keyed by the group
 * id. Results keep the input map's iteration order. Subclasses override the import method to look
 * attributes up in the repository and report dropped values; they use empty lists rather than
 * null.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;

public class EventClassSpecificAttributeHandler {

	// Base class which handles no export/import specific marshalling/unmarshalling 
	// by default

	public Map<Integer, EventClassSpecificExpressionGroupMessagePair> transformAttributeWhileExport(Connection con, Map<Integer, List<EventClassSpecificAttribute>> attributeGroupsMap) throws ExportRulesetException, RulesetAttributeGenericException {		

		// LinkedHashMap preserves the input's group order; an empty input map yields an empty
		// result.
		Map<Integer, EventClassSpecificExpressionGroupMessagePair> resultMap = new LinkedHashMap<Integer, EventClassSpecificExpressionGroupMessagePair> ();

		EventClassSpecificExpressionGroupMessagePair eventClassSpecificExpressionGroupMessagePair = null;
		//No transformation

		Set<Entry<Integer, List<EventClassSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap.entrySet();

		for(Entry<Integer, List<EventClassSpecificAttribute>> entry : expressionGroupEntries) {
			//key is the expressionGroupId
			Integer key = entry.getKey();

			//same as original
			List<EventClassSpecificAttribute> attributeGroup = entry.getValue();

			//no dropped attribute names
			eventClassSpecificExpressionGroupMessagePair = new EventClassSpecificExpressionGroupMessagePair(attributeGroup, null);

			// A null drop list marks "nothing dropped" here, while the subclasses shown pass an
			// empty list, so callers must accept both.
			resultMap.put(key, eventClassSpecificExpressionGroupMessagePair);
		}

		return resultMap;

	}

	// Validate & Transform where needed; the base class passes
	// every attribute group through unchanged
	public Map<Integer, EventClassSpecificExpressionGroupMessagePair> validateAndTransformWhileImport(Connection con, Map<Integer, List<EventClassSpecificAttribute>> attributeGroupsMap) throws ImportRulesetException, RulesetAttributeGenericException {		

		// Same pass-through as export: each group is kept under its own id, and nothing is checked
		// against the repository.
		Map<Integer, EventClassSpecificExpressionGroupMessagePair> resultMap = new LinkedHashMap<Integer, EventClassSpecificExpressionGroupMessagePair> ();

		EventClassSpecificExpressionGroupMessagePair eventClassSpecificExpressionGroupMessagePair = null;

		Set<Entry<Integer, List<EventClassSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap.entrySet();

		for (Entry<Integer, List<EventClassSpecificAttribute>> entry : expressionGroupEntries) {
			//key is the expressionGroupId
			Integer key = entry.getKey();

			//same as original
			List<EventClassSpecificAttribute> attributeGroup = entry.getValue();

			//no dropped attribute names
			eventClassSpecificExpressionGroupMessagePair = new EventClassSpecificExpressionGroupMessagePair(attributeGroup, null);

			// A null drop list here, unlike the empty lists from the compliance handlers, signals
			// that no validation was done.
			resultMap.put(key, eventClassSpecificExpressionGroupMessagePair);					
		}

		return resultMap;

	}

}
