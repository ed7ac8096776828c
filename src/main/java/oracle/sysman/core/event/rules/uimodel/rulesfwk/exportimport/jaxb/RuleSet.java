package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * RuleSet is the root of the export/import document, written and read as a RuleSet element. Access
 * is by field, so JAXB reads and writes the fields directly and never calls these getters or
 * setters. The propOrder on the type sets the order of child elements on output. It must list
 * exactly the element-bound fields, or the JAXB context will fail to build. Renaming a field
 * therefore means updating propOrder as well.
 */
@XmlRootElement(name = "RuleSet")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"rulesetName", "rulesetDescription", "targetSelectionType", "sourceSelectionType", "rule", "attributeForRuleset", "sourceObjectSpecificAttributeGroup"})
public class RuleSet {

	// A required flag on an element shapes a generated schema and the output. JAXB does not reject
	// a document with a missing element on unmarshal unless a schema is set, so this field can
	// still come back null.
	@XmlElement(name = "RulesetName", required = true)
	protected String rulesetName;

	@XmlElement(name = "RulesetDescription", required = true)
	protected String rulesetDescription;

	@XmlElement(name = "TargetSelectionType", required = true)
	protected String targetSelectionType;

	@XmlElement(name = "SourceSelectionType", required = true)
	protected String sourceSelectionType;

	// propOrder puts AttributeForRuleset after Rule, even though this field is declared before it.
	// Output order follows propOrder, not the order of declaration.
	@XmlElement(name = "AttributeForRuleset", required = true)
	protected List<AttributeForRuleset> attributeForRuleset;

	@XmlElement(name = "SourceObjectSpecificAttributeGroup", required = true)
	protected List<SourceObjectSpecificAttributeGroup> sourceObjectSpecificAttributeGroup;

	@XmlElement(name = "Rule", required = true)
	protected List<Rule> rule;

	// With no name given, each attribute takes its Java field name, for example isEnabled.
	// Renaming the field renames the attribute and breaks reading of files already exported.
	@XmlAttribute
	protected String isEnabled;

	@XmlAttribute
	protected String isGlobalCompressionEnabled;

	// The flags are kept as raw text, so the value from the file is stored without any check or
	// conversion to boolean.
	@XmlAttribute
	protected String isOOB;

	// The explicit name keeps the attribute as EMVersion, independent of the field name emVersion.
	@XmlAttribute(name = "EMVersion")
	protected String emVersion;

	// The scalar accessors below simply pass values through. A missing element or attribute reads
	// as null.
	public String getRulesetName() {
		return this.rulesetName;
	}

	public void setRulesetName(final String value) {
		this.rulesetName = value;
	}

	public String getRulesetDescription() {
		return this.rulesetDescription;
	}

	public void setRulesetDescription(final String value) {
		this.rulesetDescription = value;
	}

	public String getTargetSelectionType() {
		return this.targetSelectionType;
	}

	public void setTargetSelectionType(final String value) {
		this.targetSelectionType = value;
	}

	public String getSourceSelectionType() {
		return this.sourceSelectionType;
	}

	public void setSourceSelectionType(final String value) {
		this.sourceSelectionType = value;
	}

	// The list getters return the live backing list rather than a copy. Callers add rules with
	// getRule().add(...). No setter exists, and none is needed, because JAXB fills the field
	// directly during unmarshalling.
	public List<Rule> getRule() {
		// An element that is absent from the input leaves the field null. Creating the list lazily
		// here means callers get an empty list, never null, for a ruleset with no Rule elements.
		if (this.rule == null) {
			this.rule = new ArrayList<RuleSet.Rule>();
		}
		return this.rule;
	}

	// Returns the live list of ruleset-level attribute filters. It never returns null.
	public List<AttributeForRuleset> getAttributeForRuleset() {
		if (this.attributeForRuleset == null) {
			this.attributeForRuleset = new ArrayList<RuleSet.AttributeForRuleset>();
		}

		return this.attributeForRuleset;
	}

	// Returns the live list of source-object attribute groups. It never returns null.
	public List<SourceObjectSpecificAttributeGroup> getSourceObjectSpecificAttributeGroup() {
		if (this.sourceObjectSpecificAttributeGroup == null) {
			this.sourceObjectSpecificAttributeGroup = new ArrayList<RuleSet.SourceObjectSpecificAttributeGroup>();
		}
		return this.sourceObjectSpecificAttributeGroup;
	}

	/**
	 * Gets the value of the isEnabled property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getIsEnabled() {
		return this.isEnabled;
	}

	/**
	 * Gets the value of the isGlobalCompressionEnabled property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getIsGlobalCompressionEnabled() {
		return this.isGlobalCompressionEnabled;
	}

	/**
	 * Sets the value of the isEnabled property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setIsEnabled(final String value) {
		this.isEnabled = value;
	}

	/**
	 * Gets the value of the isOOB property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getIsOOB() {
		return this.isOOB;
	}

	/**
	 * Sets the value of the isOOB property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setIsOOB(final String value) {
		this.isOOB = value;
	}

	/**
	 * Gets the value of the emVersion property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getEMVersion() {
		return this.emVersion;
	}

	/**
	 * Sets the value of the emVersion property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setEMVersion(final String value) {
		this.emVersion = value;
	}

	/**
	 * Sets the value of the isGlobalCompressionEnabled property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setIsGlobalCompressionEnabled(final String value) {
		this.isGlobalCompressionEnabled = value;
	}

	/**
	 * <p>Java class for anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"operatorCode", "type", "attrValue", "attrName"})
	public static class AttributeForRuleset {

		// AttributeForRuleset is an anonymous nested type. Its elements are written in the order
		// OperatorCode, Type, AttrValue, AttrName. This differs from the order used for
		// AttributeForRule and AttributeForCondAction, so the classes cannot share one propOrder.
		@XmlElement(name = "OperatorCode", required = true)
		protected String operatorCode;

		@XmlElement(name = "Type", required = true)
		protected String type;

		// AttrValue repeats, giving one element per list entry. An empty list writes no AttrValue
		// element at all.
		@XmlElement(name = "AttrValue", required = true)
		protected List<String> attrValue;

		@XmlElement(name = "AttrName", required = true)
		protected String attrName;

		/**
		 * Gets the value of the operatorCode property.
		 *
		 * @return possible object is
		 *         {@link String }
		 *
		 */
		public String getOperatorCode() {
			return this.operatorCode;
		}

		/**
		 * Sets the value of the operatorCode property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link String }
		 *
		 */
		public void setOperatorCode(final String value) {
			this.operatorCode = value;
		}

		/**
		 * Gets the value of the type property.
		 *
		 * @return possible object is
		 *         {@link String }
		 *
		 */
		public String getType() {
			return this.type;
		}

		/**
		 * Sets the value of the type property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link String }
		 *
		 */
		public void setType(final String value) {
			this.type = value;
		}

		/**
		 * Gets the value of the attrValue property.
		 *
		 *
		 */
		public List<String> getAttrValue() {
			// The list is created on first access so that callers can add values directly. It
			// never returns null.
			if (this.attrValue == null) {
				this.attrValue = new ArrayList<String>();
			}
			return this.attrValue;
		}

		/**
		 * Gets the value of the attrName property.
		 *
		 * @return possible object is
		 *         {@link String }
		 *
		 */
		public String getAttrName() {
			return this.attrName;
		}

		/**
		 * Sets the value of the attrName property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link String }
		 *
		 */
		public void setAttrName(final String value) {
			this.attrName = value;
		}

	}

	/**
	 * <p>Java class for anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"sourceObjectSpecificAttribute"})
	public static class SourceObjectSpecificAttributeGroup {

		// Since SourceObjectSpecificAttribute is of 1..n occurrences
		@XmlElement(name = "SourceObjectSpecificAttribute", required = true)
		protected List<SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute> sourceObjectSpecificAttribute;

		// Each group holds one or more SourceObjectSpecificAttribute entries. The returned list is
		// live and never null.
		public List<SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute> getSourceObjectSpecificAttribute() {
			if (this.sourceObjectSpecificAttribute == null) {
				this.sourceObjectSpecificAttribute = new ArrayList<RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute>();
			}
			return this.sourceObjectSpecificAttribute;
		}

		/**
		 * <p>Java class for anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"attrName", "operatorCode", "attrValue"})
		public static class SourceObjectSpecificAttribute {

			// Elements are written in the order AttrName, OperatorCode, AttrValue.
			@XmlElement(name = "AttrName", required = true)
			protected String attrName;

			@XmlElement(name = "OperatorCode", required = true)
			protected String operatorCode;

			// Since AttrValue is of 1..n occurrences
			@XmlElement(name = "AttrValue", required = true)
			protected List<String> attrValue;

			/**
			 * Gets the value of the attrName property.
			 *
			 * @return possible object is
			 *         {@link String }
			 *
			 */
			public String getAttrName() {
				return this.attrName;
			}

			/**
			 * Sets the value of the attrName property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link String }
			 *
			 */
			public void setAttrName(final String value) {
				this.attrName = value;
			}

			/**
			 * Gets the value of the operatorCode property.
			 *
			 * @return possible object is
			 *         {@link String }
			 *
			 */
			public String getOperatorCode() {
				return this.operatorCode;
			}

			/**
			 * Sets the value of the operatorCode property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link String }
			 *
			 */
			public void setOperatorCode(final String value) {
				this.operatorCode = value;
			}

			/**
			 * Gets the value of the attrValue property.
			 *
			 *
			 */
			public List<String> getAttrValue() {
				// The list is created lazily. Each entry becomes its own AttrValue element.
				if (this.attrValue == null) {
					this.attrValue = new ArrayList<String>();
				}
				return this.attrValue;
			}
		}

	}

	/**
	 * <p>Java class for anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"ruleName", "ruleDescription", "eventClass", "attributeForRule", "eventClassSpecificAttributeGroup", "ruleCondAction"})
	public static class Rule {

		// A Rule belongs to a RuleSet and is written as a Rule element. Its children follow the
		// Rule propOrder: name, description, event class, attribute filters, event-class groups,
		// then condition-actions.
		@XmlElement(name = "RuleName", required = true)
		protected String ruleName;

		@XmlElement(name = "RuleDescription", required = true)
		protected String ruleDescription;

		@XmlElement(name = "EventClass", required = true)
		protected String eventClass;

		@XmlElement(name = "AttributeForRule", required = true)
		protected List<Rule.AttributeForRule> attributeForRule;

		@XmlElement(name = "EventClassSpecificAttributeGroup", required = true)
		protected List<Rule.EventClassSpecificAttributeGroup> eventClassSpecificAttributeGroup;

		// Since RuleCondAction is of 1..n occurrences
		@XmlElement(name = "RuleCondAction", required = true)
		protected List<Rule.RuleCondAction> ruleCondAction;

		// The isEnabled and isGlobalCompressionEnabled attributes on a Rule are separate from the
		// same-named attributes on RuleSet. Setting one does not change the other.
		@XmlAttribute
		protected String isEnabled;

		@XmlAttribute
		protected String isGlobalCompressionEnabled;

		// With no explicit name, this is written as the attribute ruleType.
		@XmlAttribute
		protected String ruleType;

		/**
		 * Gets the value of the ruleName property.
		 *
		 * @return possible object is
		 *         {@link String }
		 *
		 */
		public String getRuleName() {
			return this.ruleName;
		}

		/**
		 * Sets the value of the ruleName property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link String }
		 *
		 */
		public void setRuleName(final String value) {
			this.ruleName = value;
		}

		/**
		 * Gets the value of the ruleDescription property.
		 *
		 * @return possible object is
		 *         {@link String }
		 *
		 */
		public String getRuleDescription() {
			return this.ruleDescription;
		}

		/**
		 * Sets the value of the ruleDescription property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link String }
		 *
		 */
		public void setRuleDescription(final String value) {
			this.ruleDescription = value;
		}

		/**
		 * Gets the value of the eventClass property.
		 *
		 * @return possible object is
		 *         {@link String }
		 *
		 */
		public String getEventClass() {
			return this.eventClass;
		}

		/**
		 * Sets the value of the eventClass property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link String }
		 *
		 */
		public void setEventClass(final String value) {
			this.eventClass = value;
		}

		/**
		 * Gets the value of the attributeForRule property.
		 *
		 */
		public List<Rule.AttributeForRule> getAttributeForRule() {
			// Returns the live list of rule-level attribute filters. It never returns null.
			if (this.attributeForRule == null) {
				this.attributeForRule = new ArrayList<RuleSet.Rule.AttributeForRule>();
			}
			return this.attributeForRule;
		}

		/**
		 * Gets the value of the eventClassSpecificAttributeGroup property.
		 *
		 */
		public List<Rule.EventClassSpecificAttributeGroup> getEventClassSpecificAttributeGroup() {
			// Returns the live list of event-class attribute groups. It never returns null.
			if (this.eventClassSpecificAttributeGroup == null) {
				this.eventClassSpecificAttributeGroup = new ArrayList<RuleSet.Rule.EventClassSpecificAttributeGroup>();
			}
			return this.eventClassSpecificAttributeGroup;
		}

		/**
		 * Gets the value of the ruleCondAction property.
		 *
		 */
		public List<Rule.RuleCondAction> getRuleCondAction() {
			// Returns the live list of condition-action blocks. It never returns null.
			if (this.ruleCondAction == null) {
				this.ruleCondAction = new ArrayList<RuleSet.Rule.RuleCondAction>();
			}
			return this.ruleCondAction;
		}

		/**
		 * Gets the value of the isEnabled property.
		 *
		 * @return possible object is
		 *         {@link String }
		 *
		 */
		public String getIsEnabled() {
			return this.isEnabled;
		}

		/**
		 * Gets the value of the isGlobalCompressionEnabled property.
		 *
		 * @return possible object is
		 *         {@link String }
		 *
		 */
		public String getIsGlobalCompressionEnabled() {
			return this.isGlobalCompressionEnabled;
		}

		/**
		 * Sets the value of the isEnabled property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link String }
		 *
		 */
		public void setIsEnabled(final String value) {
			this.isEnabled = value;
		}

		/**
		 * Sets the value of the isGlobalCompressionEnabled property.
		 *
		 * @param value
		 *            allowed object is
		 *            {@link String }
		 *
		 */
		public void setIsGlobalCompressionEnabled(final String value) {
			this.isGlobalCompressionEnabled = value;
		}

		// The value is passed through as stored, and is null when the attribute is absent.
		public String getRuleType() {
			return this.ruleType;
		}

		public void setRuleType(final String value) {
			this.ruleType = value;
		}

		/**
		 * <p>Java class for anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"attrValue", "operatorCode", "type", "attrName"})
		public static class AttributeForRule {

			// Since AttrValue is of 1..n occurrences
			@XmlElement(name = "AttrValue", required = true)
			protected List<String> attrValue;

			// The propOrder for AttributeForRule puts AttrValue first, then OperatorCode, Type and
			// AttrName. Declaration order does not drive the output.
			@XmlElement(name = "OperatorCode", required = true)
			protected String operatorCode;

			@XmlElement(name = "Type", required = true)
			protected String type;

			@XmlElement(name = "AttrName", required = true)
			protected String attrName;

			/**
			 * Gets the value of the attrValue property.
			 *
			 *
			 */
			public List<String> getAttrValue() {
				// The list is created lazily. Values are appended in document order.
				if (this.attrValue == null) {
					this.attrValue = new ArrayList<String>();
				}
				return this.attrValue;
			}

			/**
			 * Gets the value of the operatorCode property.
			 *
			 * @return possible object is
			 *         {@link String }
			 *
			 */
			public String getOperatorCode() {
				return this.operatorCode;
			}

			/**
			 * Sets the value of the operatorCode property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link String }
			 *
			 */
			public void setOperatorCode(final String value) {
				this.operatorCode = value;
			}

			/**
			 * Gets the value of the type property.
			 *
			 * @return possible object is
			 *         {@link String }
			 *
			 */
			public String getType() {
				return this.type;
			}

			/**
			 * Sets the value of the type property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link String }
			 *
			 */
			public void setType(final String value) {
				this.type = value;
			}

			/**
			 * Gets the value of the attrName property.
			 *
			 * @return possible object is
			 *         {@link String }
			 *
			 */
			public String getAttrName() {
				return this.attrName;
			}

			/**
			 * Sets the value of the attrName property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link String }
			 *
			 */
			public void setAttrName(final String value) {
				this.attrName = value;
			}

		}

		/**
		 * <p>Java class for anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"eventClassSpecificAttribute"})
		public static class EventClassSpecificAttributeGroup {

			// Since EventClassSpecificAttribute is of 1..n occurrences
			@XmlElement(name = "EventClassSpecificAttribute", required = true)
			protected List<EventClassSpecificAttributeGroup.EventClassSpecificAttribute> eventClassSpecificAttribute;

			// Returns the live list of event-class-specific attributes. It never returns null.
			public List<EventClassSpecificAttributeGroup.EventClassSpecificAttribute> getEventClassSpecificAttribute() {
				if (this.eventClassSpecificAttribute == null) {
					this.eventClassSpecificAttribute = new ArrayList<RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute>();
				}
				return this.eventClassSpecificAttribute;
			}

			/**
			 * <p>Java class for anonymous complex type.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"attrName", "operatorCode", "attrValue"})
			public static class EventClassSpecificAttribute {

				// Elements are written in the order AttrName, OperatorCode, AttrValue. The
				// isExcluded attribute sits on this element itself.
				@XmlElement(name = "AttrName", required = true)
				protected String attrName;

				@XmlElement(name = "OperatorCode", required = true)
				protected String operatorCode;

				// Since AttrValue is of 1..n occurrences
				@XmlElement(name = "AttrValue", required = true)
				protected List<String> attrValue;

				// With no name given, this is written as the attribute isExcluded and kept as raw
				// text.
				@XmlAttribute
				protected String isExcluded;

				/**
				 * Gets the value of the attrName property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getAttrName() {
					return this.attrName;
				}

				/**
				 * Sets the value of the attrName property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setAttrName(final String value) {
					this.attrName = value;
				}

				/**
				 * Gets the value of the operatorCode property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getOperatorCode() {
					return this.operatorCode;
				}

				/**
				 * Sets the value of the operatorCode property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setOperatorCode(final String value) {
					this.operatorCode = value;
				}

				// The list is created lazily. Each entry becomes one AttrValue element.
				public List<String> getAttrValue() {
					if (this.attrValue == null) {
						this.attrValue = new ArrayList<String>();
					}
					return this.attrValue;
				}

				/**
				 * Gets the value of the isExcluded property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getIsExcluded() {
					return this.isExcluded;
				}

				/**
				 * Sets the value of the isExcluded property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setIsExcluded(final String value) {
					this.isExcluded = value;
				}

			}

		}

		/**
		 * <p>Java class for anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"actionTypes", "isRepeat", "repeatFreq", "repeatCount", "isDuration", "duration", "durationUnit", "ruleAction", "incidentGroupingAttribute", "incidentGroupingMessage", "correctiveActionDetails", "ruleBasicNotification", "ruleAdvNotification", "attributeForCondAction"})
		public static class RuleCondAction {

			// RuleCondAction elements are written strictly in propOrder: action types, the repeat
			// and duration settings, then the nested lists and optional blocks.
			@XmlElement(name = "ActionTypes", required = true)
			protected String actionTypes;

			// The repeat and duration settings are XML integers bound to BigInteger. Any size is
			// accepted, and no range or unit is checked here.
			@XmlElement(name = "IsRepeat", required = true)
			protected BigInteger isRepeat;

			@XmlElement(name = "RepeatFreq", required = true)
			protected BigInteger repeatFreq;

			@XmlElement(name = "RepeatCount", required = true)
			protected BigInteger repeatCount;

			@XmlElement(name = "IsDuration", required = true)
			protected BigInteger isDuration;

			@XmlElement(name = "Duration", required = true)
			protected BigInteger duration;

			@XmlElement(name = "DurationUnit", required = true)
			protected BigInteger durationUnit;

			// Since RuleAction is of 1..n occurrences
			@XmlElement(name = "RuleAction", required = true)
			protected List<RuleCondAction.RuleAction> ruleAction;

			// Since IncidentGroupingAttribute is of 1..n occurrences
			@XmlElement(name = "IncidentGroupingAttribute", required = true)
			protected List<RuleCondAction.IncidentGroupingAttribute> incidentGroupingAttribute;

			// This element is not marked required. When the field is null, the element is left out
			// on output, and it reads back as null when absent.
			@XmlElement(name = "IncidentGroupingMessage")
			protected RuleCondAction.IncidentGroupingMessage incidentGroupingMessage;

			// This element is optional in the same way. A null field leaves the element out of the
			// output.
			@XmlElement(name = "CorrectiveActionDetails")
			protected RuleCondAction.CorrectiveActionDetails correctiveActionDetails;

			// Both notification lists may be empty. An empty list writes no elements of that kind.
			@XmlElement(name = "RuleBasicNotification", required = true)
			protected List<RuleCondAction.RuleBasicNotification> ruleBasicNotification;

			@XmlElement(name = "RuleAdvNotification", required = true)
			protected List<RuleCondAction.RuleAdvNotification> ruleAdvNotification;

			@XmlElement(name = "AttributeForCondAction", required = true)
			protected List<RuleCondAction.AttributeForCondAction> attributeForCondAction;

			/**
			 * Gets the value of the actionTypes property.
			 *
			 * @return possible object is
			 *         {@link String }
			 *
			 */
			public String getActionTypes() {
				return this.actionTypes;
			}

			/**
			 * Sets the value of the actionTypes property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link String }
			 *
			 */
			public void setActionTypes(final String value) {
				this.actionTypes = value;
			}

			/**
			 * Gets the value of the isRepeat property.
			 *
			 * @return possible object is
			 *         {@link BigInteger }
			 *
			 */
			public BigInteger getIsRepeat() {
				return this.isRepeat;
			}

			/**
			 * Sets the value of the isRepeat property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link BigInteger }
			 *
			 */
			public void setIsRepeat(final BigInteger value) {
				this.isRepeat = value;
			}

			/**
			 * Gets the value of the repeatFreq property.
			 *
			 * @return possible object is
			 *         {@link BigInteger }
			 *
			 */
			public BigInteger getRepeatFreq() {
				return this.repeatFreq;
			}

			/**
			 * Sets the value of the repeatFreq property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link BigInteger }
			 *
			 */
			public void setRepeatFreq(final BigInteger value) {
				this.repeatFreq = value;
			}

			/**
			 * Gets the value of the repeatCount property.
			 *
			 * @return possible object is
			 *         {@link BigInteger }
			 *
			 */
			public BigInteger getRepeatCount() {
				return this.repeatCount;
			}

			/**
			 * Sets the value of the repeatCount property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link BigInteger }
			 *
			 */
			public void setRepeatCount(final BigInteger value) {
				this.repeatCount = value;
			}

			/**
			 * Gets the value of the isDuration property.
			 *
			 * @return possible object is
			 *         {@link BigInteger }
			 *
			 */
			public BigInteger getIsDuration() {
				return this.isDuration;
			}

			/**
			 * Sets the value of the isDuration property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link BigInteger }
			 *
			 */
			public void setIsDuration(final BigInteger value) {
				this.isDuration = value;
			}

			/**
			 * Gets the value of the duration property.
			 *
			 * @return possible object is
			 *         {@link BigInteger }
			 *
			 */
			public BigInteger getDuration() {
				return this.duration;
			}

			/**
			 * Sets the value of the duration property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link BigInteger }
			 *
			 */
			public void setDuration(final BigInteger value) {
				this.duration = value;
			}

			/**
			 * Gets the value of the durationUnit property.
			 *
			 * @return possible object is
			 *         {@link BigInteger }
			 *
			 */
			public BigInteger getDurationUnit() {
				return this.durationUnit;
			}

			/**
			 * Sets the value of the durationUnit property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link BigInteger }
			 *
			 */
			public void setDurationUnit(final BigInteger value) {
				this.durationUnit = value;
			}

			/**
			 * Gets the value of the ruleAction property.
			 *
			 */
			public List<RuleCondAction.RuleAction> getRuleAction() {
				// Returns the live list of rule actions, created on first access. It never returns
				// null.
				if (this.ruleAction == null) {
					this.ruleAction = new ArrayList<RuleSet.Rule.RuleCondAction.RuleAction>();
				}
				return this.ruleAction;
			}

			/**
			 * Gets the value of the incidentGroupingAttribute property.
			 *
			 */
			public List<RuleCondAction.IncidentGroupingAttribute> getIncidentGroupingAttribute() {
				// Returns the live list of incident grouping attributes, created on first access.
				// It never returns null.
				if (this.incidentGroupingAttribute == null) {
					this.incidentGroupingAttribute = new ArrayList<RuleSet.Rule.RuleCondAction.IncidentGroupingAttribute>();
				}
				return this.incidentGroupingAttribute;
			}

			/**
			 * Gets the value of the incidentGroupingMessage property.
			 *
			 * @return possible object is
			 *         {@link IncidentGroupingMessage }
			 *
			 */
			public RuleCondAction.IncidentGroupingMessage getIncidentGroupingMessage() {
				// May return null, because the element is optional.
				return this.incidentGroupingMessage;
			}

			/**
			 * Sets the value of the incidentGroupingMessage property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link IncidentGroupingMessage }
			 *
			 */
			public void setIncidentGroupingMessage(final RuleCondAction.IncidentGroupingMessage value) {
				this.incidentGroupingMessage = value;
			}

			/**
			 * Gets the value of the correctiveActionDetails property.
			 *
			 * @return possible object is
			 *         {@link CorrectiveActionDetails }
			 *
			 */
			public RuleCondAction.CorrectiveActionDetails getCorrectiveActionDetails() {
				// May return null, because the element is optional.
				return this.correctiveActionDetails;
			}

			/**
			 * Sets the value of the correctiveActionDetails property.
			 *
			 * @param value
			 *            allowed object is
			 *            {@link CorrectiveActionDetails }
			 *
			 */
			public void setCorrectiveActionDetails(final RuleCondAction.CorrectiveActionDetails value) {
				this.correctiveActionDetails = value;
			}

			/**
			 * Gets the value of the ruleBasicNotification property.
			 *
			 */
			public List<RuleCondAction.RuleBasicNotification> getRuleBasicNotification() {
				// Returns the live list of basic notifications. It never returns null.
				if (this.ruleBasicNotification == null) {
					this.ruleBasicNotification = new ArrayList<RuleSet.Rule.RuleCondAction.RuleBasicNotification>();
				}
				return this.ruleBasicNotification;
			}

			/**
			 * Gets the value of the ruleAdvNotification property.
			 *
			 */
			public List<RuleCondAction.RuleAdvNotification> getRuleAdvNotification() {
				// Returns the live list of advanced notifications. It never returns null.
				if (this.ruleAdvNotification == null) {
					this.ruleAdvNotification = new ArrayList<RuleSet.Rule.RuleCondAction.RuleAdvNotification>();
				}
				return this.ruleAdvNotification;
			}

			/**
			 * Gets the value of the attributeForCondAction property.
			 *
			 */
			public List<RuleCondAction.AttributeForCondAction> getAttributeForCondAction() {
				// Returns the live list of condition-action attribute filters. It never returns
				// null.
				if (this.attributeForCondAction == null) {
					this.attributeForCondAction = new ArrayList<RuleSet.Rule.RuleCondAction.AttributeForCondAction>();
				}
				return this.attributeForCondAction;
			}

			/**
			 * <p>Java class for anonymous complex type.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"attrValue", "operatorCode", "type", "attrName"})
			public static class AttributeForCondAction {

				// Since AttrValue is of 1..n occurrences
				@XmlElement(name = "AttrValue", required = true)
				protected List<String> attrValue;

				// As in AttributeForRule, the propOrder here writes AttrValue before OperatorCode,
				// Type and AttrName.
				@XmlElement(name = "OperatorCode", required = true)
				protected String operatorCode;

				@XmlElement(name = "Type", required = true)
				protected String type;

				@XmlElement(name = "AttrName", required = true)
				protected String attrName;

				// The list is created lazily, so callers can add values directly. It never returns
				// null.
				public List<String> getAttrValue() {
					if (this.attrValue == null) {
						this.attrValue = new ArrayList<String>();
					}
					return this.attrValue;
				}

				/**
				 * Gets the value of the operatorCode property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getOperatorCode() {
					return this.operatorCode;
				}

				/**
				 * Sets the value of the operatorCode property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setOperatorCode(final String value) {
					this.operatorCode = value;
				}

				/**
				 * Gets the value of the type property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getType() {
					return this.type;
				}

				/**
				 * Sets the value of the type property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setType(final String value) {
					this.type = value;
				}

				/**
				 * Gets the value of the attrName property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getAttrName() {
					return this.attrName;
				}

				/**
				 * Sets the value of the attrName property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setAttrName(final String value) {
					this.attrName = value;
				}

			}

			/**
			 * <p>Java class for anonymous complex type.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"caName", "jobTypeName", "targetType", "eventClasses", "caVersion"})
			public static class CorrectiveActionDetails {

				// Elements are written in the order CAName, JobTypeName, TargetType, EventClasses,
				// CAVersion.
				@XmlElement(name = "CAName", required = true)
				protected String caName;

				// Despite the field name, JobTypeName is bound to BigInteger. Input text that is
				// not an integer cannot be read into this field.
				@XmlElement(name = "JobTypeName", required = true)
				protected BigInteger jobTypeName;

				@XmlElement(name = "TargetType", required = true)
				protected String targetType;

				// EventClasses is a single text element, not a repeated list. Any multiple values
				// are carried inside one string.
				@XmlElement(name = "EventClasses", required = true)
				protected String eventClasses;

				@XmlElement(name = "CAVersion", required = true)
				protected String caVersion;

				/**
				 * Gets the value of the caName property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getCAName() {
					return this.caName;
				}

				/**
				 * Sets the value of the caName property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setCAName(final String value) {
					this.caName = value;
				}

				/**
				 * Gets the value of the jobTypeName property.
				 *
				 * @return possible object is
				 *         {@link BigInteger }
				 *
				 */
				public BigInteger getJobTypeName() {
					return this.jobTypeName;
				}

				/**
				 * Sets the value of the jobTypeName property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link BigInteger }
				 *
				 */
				public void setJobTypeName(final BigInteger value) {
					this.jobTypeName = value;
				}

				/**
				 * Gets the value of the targetType property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getTargetType() {
					return this.targetType;
				}

				/**
				 * Sets the value of the targetType property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setTargetType(final String value) {
					this.targetType = value;
				}

				/**
				 * Gets the value of the eventClasses property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getEventClasses() {
					return this.eventClasses;
				}

				/**
				 * Sets the value of the eventClasses property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setEventClasses(final String value) {
					this.eventClasses = value;
				}

				/**
				 * Gets the value of the caVersion property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getCAVersion() {
					return this.caVersion;
				}

				/**
				 * Sets the value of the caVersion property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setCAVersion(final String value) {
					this.caVersion = value;
				}

			}

			/**
			 * <p>Java class for anonymous complex type.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"dataType", "attrName", "attrValue"})
			public static class IncidentGroupingAttribute {

				// Unlike the filter types, IncidentGroupingAttribute holds a single AttrValue
				// string rather than a list.
				@XmlElement(name = "DataType", required = true)
				protected String dataType;

				@XmlElement(name = "AttrName", required = true)
				protected String attrName;

				// Only one AttrValue element maps here. The value is kept as text, whatever
				// DataType says.
				@XmlElement(name = "AttrValue", required = true)
				protected String attrValue;

				/**
				 * Gets the value of the dataType property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getDataType() {
					return this.dataType;
				}

				/**
				 * Sets the value of the dataType property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setDataType(final String value) {
					this.dataType = value;
				}

				/**
				 * Gets the value of the attrName property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getAttrName() {
					return this.attrName;
				}

				/**
				 * Sets the value of the attrName property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setAttrName(final String value) {
					this.attrName = value;
				}

				/**
				 * Gets the value of the attrValue property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getAttrValue() {
					return this.attrValue;
				}

				/**
				 * Sets the value of the attrValue property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setAttrValue(final String value) {
					this.attrValue = value;
				}

			}

			/**
			 * <p>Java class for anonymous complex type.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"clearEventMsg", "clearEventMsgParams", "exceptionalEventMsg", "exceptionalEventMsgParams"})
			public static class IncidentGroupingMessage {

				// The four message fields are plain text, written in the order ClearEventMsg,
				// ClearEventMsgParams, ExceptionalEventMsg, ExceptionalEventMsgParams.
				@XmlElement(name = "ClearEventMsg", required = true)
				protected String clearEventMsg;

				@XmlElement(name = "ClearEventMsgParams", required = true)
				protected String clearEventMsgParams;

				@XmlElement(name = "ExceptionalEventMsg", required = true)
				protected String exceptionalEventMsg;

				@XmlElement(name = "ExceptionalEventMsgParams", required = true)
				protected String exceptionalEventMsgParams;

				/**
				 * Gets the value of the clearEventMsg property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getClearEventMsg() {
					return this.clearEventMsg;
				}

				/**
				 * Sets the value of the clearEventMsg property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setClearEventMsg(final String value) {
					this.clearEventMsg = value;
				}

				/**
				 * Gets the value of the clearEventMsgParams property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getClearEventMsgParams() {
					return this.clearEventMsgParams;
				}

				/**
				 * Sets the value of the clearEventMsgParams property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setClearEventMsgParams(final String value) {
					this.clearEventMsgParams = value;
				}

				/**
				 * Gets the value of the exceptionalEventMsg property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getExceptionalEventMsg() {
					return this.exceptionalEventMsg;
				}

				/**
				 * Sets the value of the exceptionalEventMsg property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setExceptionalEventMsg(final String value) {
					this.exceptionalEventMsg = value;
				}

				/**
				 * Gets the value of the exceptionalEventMsgParams property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getExceptionalEventMsgParams() {
					return this.exceptionalEventMsgParams;
				}

				/**
				 * Sets the value of the exceptionalEventMsgParams property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setExceptionalEventMsgParams(final String value) {
					this.exceptionalEventMsgParams = value;
				}

			}

			/**
			 * <p>Java class for anonymous complex type.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"appliedTo", "attrName", "attrValue", "processingStatus"})
			public static class RuleAction {

				// RuleAction holds a single AttrValue string. Its elements are written in the
				// order AppliedTo, AttrName, AttrValue, ProcessingStatus.
				@XmlElement(name = "AppliedTo", required = true)
				protected String appliedTo;

				@XmlElement(name = "AttrName", required = true)
				protected String attrName;

				@XmlElement(name = "AttrValue", required = true)
				protected String attrValue;

				// ProcessingStatus is an XML integer bound to BigInteger, with no range check
				// here.
				@XmlElement(name = "ProcessingStatus", required = true)
				protected BigInteger processingStatus;

				/**
				 * Gets the value of the appliedTo property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getAppliedTo() {
					return this.appliedTo;
				}

				/**
				 * Sets the value of the appliedTo property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setAppliedTo(final String value) {
					this.appliedTo = value;
				}

				/**
				 * Gets the value of the attrName property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getAttrName() {
					return this.attrName;
				}

				/**
				 * Sets the value of the attrName property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setAttrName(final String value) {
					this.attrName = value;
				}

				/**
				 * Gets the value of the attrValue property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getAttrValue() {
					return this.attrValue;
				}

				/**
				 * Sets the value of the attrValue property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setAttrValue(final String value) {
					this.attrValue = value;
				}

				/**
				 * Gets the value of the processingStatus property.
				 *
				 * @return possible object is
				 *         {@link BigInteger }
				 *
				 */
				public BigInteger getProcessingStatus() {
					return this.processingStatus;
				}

				/**
				 * Sets the value of the processingStatus property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link BigInteger }
				 *
				 */
				public void setProcessingStatus(final BigInteger value) {
					this.processingStatus = value;
				}

			}

			/**
			 * <p>Java class for anonymous complex type.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"appliedTo", "deviceName"})
			public static class RuleAdvNotification {

				// Elements are written in the order AppliedTo, DeviceName.
				@XmlElement(name = "AppliedTo", required = true)
				protected String appliedTo;

				@XmlElement(name = "DeviceName", required = true)
				protected String deviceName;

				/**
				 * Gets the value of the appliedTo property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getAppliedTo() {
					return this.appliedTo;
				}

				/**
				 * Sets the value of the appliedTo property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setAppliedTo(final String value) {
					this.appliedTo = value;
				}

				/**
				 * Gets the value of the deviceName property.
				 *
				 * @return possible object is
				 *         {@link String }
				 *
				 */
				public String getDeviceName() {
					return this.deviceName;
				}

				/**
				 * Sets the value of the deviceName property.
				 *
				 * @param value
				 *            allowed object is
				 *            {@link String }
				 *
				 */
				public void setDeviceName(final String value) {
					this.deviceName = value;
				}

			}

			/**
			 * <p>Java class for anonymous complex type.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"notificationType", "recipientCc", "recipientType", "recipient"})
			public static class RuleBasicNotification {

				// Elements are written in the order NotificationType, RecipientCc, RecipientType,
				// Recipient. All four are stored as raw text.
				@XmlElement(name = "NotificationType", required = true)
				protected String notificationType;

				@XmlElement(name = "RecipientCc", required = true)
				protected String recipientCc;

				@XmlElement(name = "RecipientType", required = true)
				protected String recipientType;

				@XmlElement(name = "Recipient", required = true)
				protected String recipient;

				// These accessors pass values through. Each reads as null when its element is
				// absent.
				public String getNotificationType() {
					return this.notificationType;
				}

				public void setNotificationType(final String value) {
					this.notificationType = value;
				}

				public String getRecipientCc() {
					return this.recipientCc;
				}

				public void setRecipientCc(final String value) {
					this.recipientCc = value;
				}

				public String getRecipientType() {
					return this.recipientType;
				}

				public void setRecipientType(final String value) {
					this.recipientType = value;
				}

				public String getRecipient() {
					return this.recipient;
				}

				public void setRecipient(final String value) {
					this.recipient = value;
				}

			}

		}

	}

}
