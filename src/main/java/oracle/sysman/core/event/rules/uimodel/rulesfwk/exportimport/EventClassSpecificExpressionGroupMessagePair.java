/*
 * Pairs one expression group's attributes with the names dropped from it during validation. Both
 * values are fixed at construction and stored by reference.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.util.List;

import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute;

public class EventClassSpecificExpressionGroupMessagePair {

	private List<EventClassSpecificAttribute> attributeGroup;
	
	private List<String> droppedAttributeNames;	
	

	/**
	 * The messages argument becomes the dropped-names list. The base handler passes null, while
	 * the compliance handlers pass a list that may be empty.
	 */
	public EventClassSpecificExpressionGroupMessagePair(List<EventClassSpecificAttribute> attributeGroup, List<String> messages) {
		
		this.attributeGroup = attributeGroup;	
		this.droppedAttributeNames = messages;
	}

	public List<EventClassSpecificAttribute> getAttributeGroup() {
		return attributeGroup;
	}


	/**
	 * May be null, so check for null before iterating.
	 */
	public List<String> getDroppedAttributeNames() {
		return droppedAttributeNames;
	}
	
}
