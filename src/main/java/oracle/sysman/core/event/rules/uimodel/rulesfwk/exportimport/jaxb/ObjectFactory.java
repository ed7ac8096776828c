/*
 * Supplies new instances of RuleSet and each of its nested classes, for JAXB to use when binding
 * rule set XML. Every method just calls a no-argument constructor, so calls share no state and may
 * be made in any order.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Marks the class so JAXB picks up these factory methods when a context is built from this
 * package.
 */
@XmlRegistry
public class ObjectFactory
{
    /**
     * JAXB needs a public no-argument constructor to create the registry itself.
     */
    public ObjectFactory()
    {
    }

    /**
     * Each call returns a distinct new object, never a cached one.
     */
    public RuleSet createRuleSet()
    {
        return new RuleSet();
    }

    public RuleSet.SourceObjectSpecificAttributeGroup createRuleSetSourceObjectSpecificAttributeGroup()
    {
        return new RuleSet.SourceObjectSpecificAttributeGroup();
    }

    public RuleSet.Rule createRuleSetRule()
    {
        return new RuleSet.Rule();
    }

    public RuleSet.Rule.RuleCondAction createRuleSetRuleRuleCondAction()
    {
        return new RuleSet.Rule.RuleCondAction();
    }

    public RuleSet.Rule.EventClassSpecificAttributeGroup createRuleSetRuleEventClassSpecificAttributeGroup()
    {
        return new RuleSet.Rule.EventClassSpecificAttributeGroup();
    }

    public RuleSet.AttributeForRuleset createRuleSetAttributeForRuleset()
    {
        return new RuleSet.AttributeForRuleset();
    }

    /**
     * Method names chain every enclosing class name, which keeps names unique even for deeply
     * nested types.
     */
    public RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute createRuleSetSourceObjectSpecificAttributeGroupSourceObjectSpecificAttribute()
    {
        return new RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute();
    }

    public RuleSet.Rule.AttributeForRule createRuleSetRuleAttributeForRule()
    {
        return new RuleSet.Rule.AttributeForRule();
    }

    public RuleSet.Rule.RuleCondAction.RuleAction createRuleSetRuleRuleCondActionRuleAction()
    {
        return new RuleSet.Rule.RuleCondAction.RuleAction();
    }

    public RuleSet.Rule.RuleCondAction.RuleBasicNotification createRuleSetRuleRuleCondActionRuleBasicNotification()
    {
        return new RuleSet.Rule.RuleCondAction.RuleBasicNotification();
    }

    public RuleSet.Rule.RuleCondAction.RuleAdvNotification createRuleSetRuleRuleCondActionRuleAdvNotification()
    {
        return new RuleSet.Rule.RuleCondAction.RuleAdvNotification();
    }

    public RuleSet.Rule.RuleCondAction.AttributeForCondAction createRuleSetRuleRuleCondActionAttributeForCondAction()
    {
        return new RuleSet.Rule.RuleCondAction.AttributeForCondAction();
    }

    /**
     * The object is created on its own; this factory does not add it to any enclosing group, so
     * callers must attach it.
     */
    public RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute createRuleSetRuleEventClassSpecificAttributeGroupEventClassSpecificAttribute()
    {
        return new RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute();
    }
}
