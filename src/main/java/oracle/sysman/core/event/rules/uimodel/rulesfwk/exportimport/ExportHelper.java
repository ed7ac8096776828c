/*
 * Turns the rule set at the current row of the EmRuleSets view object into an XML document held in
 * memory. It reads that row and walks its child row iterators: ruleset expressions, rules, rule
 * expressions, condition-actions with their notifications, actions, corrective actions and
 * incident grouping. Each row is copied into the matching nested JAXB RuleSet object, and the
 * finished tree is then marshalled. Numeric codes become enum constant names, and attribute ids
 * become names through a map loaded once in the constructor. Expression group id -1 marks a plain
 * attribute and larger ids mark grouped ones; handlers chosen by event class or source selection
 * type may rework the groups over a private database connection.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
import oracle.sysman.core.common.events.rulefwk.model.ActionType;
import oracle.sysman.core.common.events.rulefwk.model.NotificationType;
import oracle.sysman.core.common.events.rulefwk.model.RecipientType;
import oracle.sysman.core.common.events.rulefwk.model.RuleType;
import oracle.sysman.core.common.events.rulefwk.model.TargetSelectionType;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.event.rules.uimodel.applicationModule.RulesAMImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesConstants;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.core.event.rules.uimodel.view.EmExpressionsForCondActsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmExpressionsForRulesVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmExpressionsForRulesetsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleActionsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleAdvNotificationsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleBasicNotificationsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleCondActionsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleGroupEventCondsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleGroupEventMsgsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleReferenceCaVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleSetsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ExportHelper implements RulesetImportExportConstants {
		private static final Logger s_log = Logger.getLogger(ExportHelper.class.getName());
		
		/**
		 * Resource bundle class name passed with a message key to every ExportRulesetException
		 * thrown here, so the error text is resolved from that bundle.
		 */
		private static final String RS_BUNDLE_CLASS = "oracle.sysman.core.common.events.model.rsc.EventSysMsg";	
		/**
		 * Name of the view object looked up on the application module; only its current row is
		 * exported.
		 */
		private static final String EM_RULE_SETS = "EmRuleSets";
		/**
		 * Maps numeric attribute id to attribute name. It is filled once by the constructor and
		 * read by every method that builds attributes; an id missing from the map yields a null
		 * attribute name rather than an error.
		 */
		Map<Integer, String> attributeIDNames = null;
		/**
		 * Application module that supplies the EmRuleSets view object and is also handed to the
		 * source object handler lookup.
		 */
		private RulesAMImpl rulesAMImpl = null;
		
		/**
		 * Loads the attribute id-to-name map eagerly, so a failure in ExpImpUtils surfaces here as
		 * RulesetAttributeGenericException before any export starts.
		 */
		public ExportHelper(RulesAMImpl rulesAMImpl) throws RulesetAttributeGenericException {
			this.rulesAMImpl = rulesAMImpl;
			attributeIDNames = ExpImpUtils.getAttributeIDNames();
		}
		
		/**
		 * Exports whichever row is current in EmRuleSets, so the caller must position the view
		 * object on the wanted rule set before calling exportRuleset.
		 */
		private RuleSet transformRulesetVOToJaxbObject() throws ExportRulesetException, RulesetAttributeGenericException {
			List<RuleSet> rulesetList = new ArrayList<RuleSet>();
			ViewObject view = rulesAMImpl.findViewObject(EM_RULE_SETS);
			Row currentRow = view.getCurrentRow();
			RuleSet ruleSet = createRulesetFormVO(currentRow);
			return ruleSet;
		}

		/**
		 * Public entry point: build the JAXB tree from the current row, then marshal it.
		 * Validation failures and JAXB failures both reach the caller as ExportRulesetException.
		 */
		public ByteArrayOutputStream exportRuleset() throws ExportRulesetException, RulesetAttributeGenericException {
			RuleSet ruleSet = transformRulesetVOToJaxbObject();
			return marshallRuleset(ruleSet); 
		}
		
		/**
		 * A new JAXBContext is created on every call, and formatted output is turned on before
		 * marshalling. Any JAXBException is logged and rethrown wrapped, with the key
		 * EXPORT_FAILURE_ERROR.
		 */
		private ByteArrayOutputStream marshallRuleset(RuleSet ruleSet) throws ExportRulesetException {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			try {
				JAXBContext context = JAXBContext.newInstance(RuleSet.class);
				Marshaller m = context.createMarshaller();
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				m.marshal(ruleSet, outputStream);
				m.setProperty(Marshaller.JAXB_ENCODING, "Unicode");
			}

			catch (JAXBException e) {
				s_log.severe("Error exporting Ruleset", e);  
				throw new ExportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, "EXPORT_FAILURE_ERROR", null, e);
			}
			return outputStream;
		}
		
		/**
		 * Validates first and then fills the tree in a fixed sequence: ruleset fields, then plain
		 * ruleset attributes (A), then source-object groups (B), then rules (C). Nothing is built
		 * for an out-of-box or private rule set, because the checks throw before any field is set.
		 */
		private RuleSet createRulesetFormVO(Row vo) throws ExportRulesetException, RulesetAttributeGenericException {
			RuleSet ruleSet = new RuleSet();
			EmRuleSetsVORowImpl rsVO = (EmRuleSetsVORowImpl) vo;
			// Out-of-box rule sets are refused outright with the key EXPORT_OOB_RULESET_ERROR and
			// an empty message.
			if (rsVO.isOOB()) {
				ExportRulesetException e = new ExportRulesetException("", RS_BUNDLE_CLASS, "EXPORT_OOB_RULESET_ERROR", null, null);
				throw e;
			}

			// An IsBusiness value of 0 is rejected with the key EXPORT_PRIVATE_RULESET_ERROR; any
			// other value passes this check.
			if (rsVO.getIsBusiness().intValue() == 0)
				throw new ExportRulesetException("Failed to Export.", RS_BUNDLE_CLASS, "EXPORT_PRIVATE_RULESET_ERROR", null, new Exception());
			
			//RuleSet level attributes
			ruleSet.setEMVersion(AboutApplicationUtil.getProductReleaseVersion());
			ruleSet.setRulesetName(rsVO.getRulesetName());
			ruleSet.setRulesetDescription(rsVO.getDescription());
			// Only a stored value of exactly 1 exports as "true"; 0 or any other number exports as
			// "false".
			ruleSet.setIsEnabled(rsVO.getIsEnabled().intValue() == 1 ? Boolean.toString(true) : Boolean.toString(false));
			// Kept in a local because it is also the key used later to choose the source object
			// attribute handler.
			String sourceSelectionType = rsVO.getSourceSelectionType();
			ruleSet.setSourceSelectionType(sourceSelectionType);
			// The stored numeric code is mapped through TargetSelectionType and exported as the
			// constant's name, not the number.
			ruleSet.setTargetSelectionType(TargetSelectionType.getTargetSelectionType(rsVO.getTargetSelectionType().intValue()).name());
			ruleSet.setIsOOB(rsVO.getIsBusiness() == new Number(0) ? Boolean.toString(true) : Boolean.toString(false));
			// A null compression flag exports as "false"; otherwise only 1 gives "true".
			if(rsVO.getIsGlobalCompressionEnabled() != null)
				ruleSet.setIsGlobalCompressionEnabled(rsVO.getIsGlobalCompressionEnabled().intValue() == 1 ? Boolean.toString(true) : Boolean.toString(false));
			else {//Default value is false
				ruleSet.setIsGlobalCompressionEnabled(Boolean.toString(false));
			}
			
			//A. AttributesForRuleset
			//iterate over the EmExpressionsForRulesets and fill in the AttributesForRulesets
			RowIterator curExpsVO = rsVO.getEmExpressionsForRulesets1();
			List<RuleSet.AttributeForRuleset> attrsForRuleSet = ruleSet.getAttributeForRuleset();
			// Collects the rows whose expression group id is -1, which are the ungrouped ruleset
			// attributes.
			createAttrsForRuleSetFromVO(curExpsVO, attrsForRuleSet);
			
			//B. SourceObjectSpecificAttributeGroups
			List<RuleSet.SourceObjectSpecificAttributeGroup> sourceObjectSpecificAttributeGroups = ruleSet.getSourceObjectSpecificAttributeGroup();
			// Collects the rows whose expression group id is above -1 into groups, passing the
			// source selection type so the matching handler can transform them.
			createSourceObjectSpecicAttrGroupsForRulesetFromVO(sourceSelectionType, curExpsVO, sourceObjectSpecificAttributeGroups);
			
			//C. Rules
			RowIterator curRulesVO = rsVO.getEmRules();
			List<RuleSet.Rule> rulesList = ruleSet.getRule();
			createRulesFromVO(curRulesVO, rulesList);
			return ruleSet;
		}

		//A. AttributesForRuleset
		private void createAttrsForRuleSetFromVO(RowIterator vo, List<RuleSet.AttributeForRuleset> attrsForRuleSet) throws RulesetAttributeGenericException {
			// A null or empty iterator leaves the list untouched, so the export has no
			// AttributeForRuleset elements.
			if (vo == null || vo.getRowCount() == 0)
				return;
			// Resets the iterator so iteration starts at the first row whatever position earlier
			// code left it in.
			vo.reset();
			RuleSet.AttributeForRuleset attributeForRuleset = null;
			List<String> attributeValuesForRuleset = null;
			Number attrID = null;
			String attrName = null;
			while(vo.hasNext()) {
				Row r = vo.next();
				attributeForRuleset = new RuleSet.AttributeForRuleset();
				attributeValuesForRuleset = attributeForRuleset.getAttrValue();				
				EmExpressionsForRulesetsVORowImpl rRowImpl = (EmExpressionsForRulesetsVORowImpl) r;
				Number n = rRowImpl.getExpressionGroupId();
				// Only rows with group id exactly -1 are taken here; rows with a null id or an id
				// of 0 or more are skipped and left to the grouping method.
				if(n!=null && n.intValue() == -1) {
					 attrID = rRowImpl.getAttrId();
					 // The id goes through toString and Integer.valueOf to build the map key; an
					 // unknown id gives a null name that is still set on the element.
					 attrName = attributeIDNames.get(Integer.valueOf(attrID.toString()));
					 attributeForRuleset.setAttrName(attrName);
					 attributeForRuleset.setType(RulesConstants.AttributeType.SYSTEM_ATTRIBUTE.name());
					 String attributeValue = rRowImpl.getAttrValue();
					 // The row's inline AttrValue is added unconditionally, and the child value
					 // rows are appended after it, so the inline value always comes first in the
					 // list.
					 attributeValuesForRuleset.add(attributeValue);					 
					 // The numeric operator code is exported as the Operator enum constant's name.
					 attributeForRuleset.setOperatorCode(Operator.getOperator(rRowImpl.getOperatorCode().intValue()).name());
					 //iterate over the values table and fill the attribute values
					 RowIterator valuesIter = rRowImpl.getEmRuleExpressionValues();
					 createAttributeValuesFromVO(valuesIter, attrName, attributeValuesForRuleset);					 
					 attrsForRuleSet.add(attributeForRuleset);
				}
			}
		}
		
		//Common code
		private void createAttributeValuesFromVO(RowIterator valuesIter, String attributeName, List<String> attributeValues) throws RulesetAttributeGenericException {
			// No null check is made here, so every caller must pass a non-null iterator. The reset
			// makes repeated calls on the same iterator start from the first row.
			valuesIter.reset();
			while(valuesIter.hasNext()) {
				Row r = valuesIter.next();
				// Each value row's AttrValue is converted with toString and appended in iterator
				// order, so the list order matches the row order.
				String attributeValue = r.getAttribute("AttrValue").toString();
				// Values of the sys_creation_rule_guid attribute are stored as identifiers but
				// exported as whatever ExpImpUtils.getRuleName returns for them.
				if(attributeName.equals("sys_creation_rule_guid")) {//Special handling of Rule atribute
					attributeValue = ExpImpUtils.getRuleName(attributeValue);
				}
				attributeValues.add(attributeValue);				
			}
		}
		
		//C. Rules
		private void createRulesFromVO(RowIterator rulesIter, List<RuleSet.Rule> rules) throws ExportRulesetException, RulesetAttributeGenericException {
			// A null iterator means the rule set has no rules to export, and the list stays empty.
			if(rulesIter == null || rulesIter == null)
				return;
			RuleSet.Rule rule = null;
			rulesIter.reset();
			while(rulesIter.hasNext()) {
				// A fresh Rule object is created for each row, so no state from one rule carries
				// over to the next.
				rule = new RuleSet.Rule();
				Row r = rulesIter.next();
				EmRulesVORowImpl rr = (EmRulesVORowImpl)r;
				rule.setRuleName(rr.getRuleName());
				rule.setRuleDescription(rr.getDescription());
				// The rule type code is exported as the RuleType constant's name.
				rule.setRuleType(RuleType.getRuleType(rr.getRuleType().intValue()).name());				
				// The enabled and compression flags follow the same rule: exactly 1 gives "true",
				// anything else gives "false".
				rule.setIsEnabled( (rr.getIsEnabled().intValue() == 1? Boolean.TRUE : Boolean.FALSE).toString());
				rule.setIsGlobalCompressionEnabled( (rr.getIsGlobalCompressionEnabled().intValue() == 1? Boolean.TRUE : Boolean.FALSE).toString());
				String eventClass = rr.getEventClass();
				rule.setEventClass(eventClass);				
				// The rule is added to the output before its children are filled; the child lists
				// are taken from the rule object itself, so they still end up in the export.
				rules.add(rule);

				//iterate over the table of EmExpressionsForRules and prepare a list of the AttributeForRule
				RowIterator expsIter = ((EmRulesVORowImpl)r).getEmExpressionsForRules();
				List<RuleSet.Rule.AttributeForRule> attrsForRule = rule.getAttributeForRule();
				createAttrsForRulesFromVO(expsIter, attrsForRule);
				
				//create event class specific attribute groups
				List<RuleSet.Rule.EventClassSpecificAttributeGroup> eventSpecificAttrsGroupsForRule = rule.getEventClassSpecificAttributeGroup();
				// Event-class groups are built only when the rule names a non-empty event class,
				// because the handler lookup is keyed by it.
				if(eventClass != null && eventClass.length() > 0)
					createEventClassAttrGroupsForRulesFromVO(eventClass, expsIter, eventSpecificAttrsGroupsForRule);
				
				//iterate over the table of EmRuleCondActions and prepare a list of the RuleCondAction
				List<RuleSet.Rule.RuleCondAction> condActionForRule = rule.getRuleCondAction();
				// Condition-action rows hold the actions, notifications and action-specific
				// expressions of this rule.
				RowIterator actsIter = ((EmRulesVORowImpl)r).getEmRuleCondActions();
				createCondActsForRuleFromVO(actsIter, condActionForRule);	
			}
		}

		/**
		 * Groups rule expression rows with group id above -1 by that id. Rows with an exclusion
		 * group id above 0 are marked excluded and held back, then appended to their group in
		 * sorted key order once all rows are read. Finally, one output group is made per map
		 * entry, and the event class handler, if one is registered, is called with the map.
		 */
		private void createEventClassAttrGroupsForRulesFromVO(String eventClass, RowIterator expsIter, List<RuleSet.Rule.EventClassSpecificAttributeGroup> eventSpecificAttrsGroupsForRule) throws ExportRulesetException, RulesetAttributeGenericException {
			Map<Integer,List<RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute>> attributeGroupsMap = new HashMap<Integer, List<RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute>>();
			Number n = null;
			Number exclusionGroupID = null;
			// Holds excluded attributes until every row has been read, keyed by
			// "exclusionGroupId|attrName|UID", with each paired with its expression group id.
			Map<String, AttributeNValuePair> expressionToExclusionGroupMapping = new HashMap<String, AttributeNValuePair>();
			
			// Counter appended to each exclusion key, so rows sharing an exclusion group and
			// attribute name still get distinct entries.
			int UID = 0;
			List<RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute> attributeGroupList = null;
			RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute attribute = null;
			// Reset is needed because createAttrsForRulesFromVO has just run this same iterator to
			// the end.
			expsIter.reset();
			while(expsIter.hasNext()) {
				Row r = expsIter.next();
				EmExpressionsForRulesVORowImpl rRowImpl = (EmExpressionsForRulesVORowImpl) r;
				attribute = new RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute();					
				n = rRowImpl.getExpressionGroupId();
				exclusionGroupID = rRowImpl.getExclusionGroupId();
				String excElemKey = null;				
				// A null id, or -1 (plain rule attributes handled elsewhere), is skipped.
				if(n!=null && n.intValue() > -1) {
					String attrName = attributeIDNames.get(new Integer(rRowImpl.getAttrId().intValue()));

					if(exclusionGroupID!=null && exclusionGroupID.intValue() > 0) {
						// For example, exclusion group 3, attribute "severity" and UID 0 give the
						// key "3|severity|0". UID then becomes 1, so the next excluded row gets a
						// different key.
						excElemKey = new String(exclusionGroupID.intValue() + "|" + attrName + "|" + UID);
						UID++;
						//check if we have an entry for the exclusionGroupID. If we do, we don't do anything
						if(expressionToExclusionGroupMapping.containsKey(excElemKey))
							continue;
						else {
							// The pair stores the attribute object before its fields are filled;
							// the fields set below still reach the same object.
							expressionToExclusionGroupMapping.put(excElemKey, new AttributeNValuePair(attribute, n.intValue()));
						}
					}
					else {
						// Non-excluded rows go straight into the list for their expression group,
						// which is created on first use.
						attributeGroupList = attributeGroupsMap.get(n.intValue());
						if(attributeGroupList == null) {
							attributeGroupList = new ArrayList<RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute>();						
							attributeGroupsMap.put(n.intValue(), attributeGroupList);
						}	
					}
					attribute.setAttrName(attrName);
					List<String> attrValues = attribute.getAttrValue();
					// A non-null inline value is the only value exported; otherwise the child
					// value rows supply the list.
					if(rRowImpl.getAttrValue()!=null) {
						attrValues.add(rRowImpl.getAttrValue());
					}
					else {
						RowIterator valuesIter = rRowImpl.getEmRuleExpressionValues();
						createAttributeValuesFromVO(valuesIter, attrName, attrValues);
					}
					// Operator codes are exported as Operator enum names.
					attribute.setOperatorCode(Operator.getOperator(rRowImpl.getOperatorCode().intValue()).name());
					// Excluded attributes are flagged and deliberately not added to a group here;
					// the sorted pass below adds them.
					if(exclusionGroupID!=null && exclusionGroupID.intValue() > 0) {//Excluded attributes are added to their groups later
						attribute.setIsExcluded(Boolean.TRUE.toString());					
					}
					else {
						attributeGroupList.add(attribute);
					}
				}
			}

			//process the expressionToExclusionGroupMapping Map to add the entries to the list 
			//Implementation note: We need to ensure sorted order of the insertion into the list we need to return. So sort the keys first
			//This ensures ordered output which reduces possible run to run variations.
			List<String> attNameList = new ArrayList<String>();
			// Keys are copied into a list so they can be sorted as strings.
			for(String key : expressionToExclusionGroupMapping.keySet()) {
				attNameList.add(key);
			}
			// String order, not numeric: "10|severity|1" sorts before "2|severity|0" because the
			// character '1' comes before '2'.
			Collections.sort(attNameList);
			for(String attKey : attNameList) {
				AttributeNValuePair aNVPair = expressionToExclusionGroupMapping.get(attKey);				
				// This looks up the list by the stored expression group id. If no row in the same
				// expression group created that list, it is created here.
				attributeGroupList = attributeGroupsMap.get(aNVPair.getNValue());
				// An exclusion-only group with no ordinary rows has no list yet, so one is created
				// for it here.
				if(attributeGroupList == null) {
					attributeGroupList = new ArrayList<RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute>();
					attributeGroupsMap.put(aNVPair.getNValue(), attributeGroupList);
				}
				attributeGroupList.add(aNVPair.getAttribute());
			}	
	
			// When there are no groups at all, nothing is emitted and no database connection is
			// opened.
			if(attributeGroupsMap.size() > 0) {
				Set<Map.Entry<Integer, List<RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute>>> expressionGroupsMapEntries = attributeGroupsMap.entrySet();
				// HashMap iteration order decides the order of the output groups, not the numeric
				// group id.
				for (Map.Entry<Integer, List<RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute>> expressionGroupsMapEntry : expressionGroupsMapEntries) {
					List<RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute> expressionGroupList = expressionGroupsMapEntry.getValue();
					RuleSet.Rule.EventClassSpecificAttributeGroup eventSpecificAttrsGroupForRule = new RuleSet.Rule.EventClassSpecificAttributeGroup();
					eventSpecificAttrsGroupsForRule.add(eventSpecificAttrsGroupForRule);
					// Each output group is filled with the attributes of one expression group:
					// ordinary rows first, then excluded rows in sorted key order.
					eventSpecificAttrsGroupForRule.getEventClassSpecificAttribute().addAll(expressionGroupList);
				}
				Connection conn = null;
				try {
					// A private connection is taken only to pass to the handler. It is closed in
					// finally whether or not a handler exists or the call fails.
					conn = ConnectionService.getInstance().getPrivateConnection();
					// The handler is chosen by event class; when none is registered, the groups
					// are exported as built.
					EventClassSpecificAttributeHandler eventClassSpecificAttributeHandler = ExpImpUtils.getEventClassAttributeHandler(eventClass);
					if(eventClassSpecificAttributeHandler!=null) {
						//Call the registered handlers to transform attribute while export
						eventClassSpecificAttributeHandler.transformAttributeWhileExport(conn, attributeGroupsMap);
					}			
				}
				catch (SQLException e) {
					// SQL failures from the connection or handler are wrapped with the key
					// EXPORT_RULE_ATTRIBUTE_GROUPING_FAILURE_ERROR.
					throw new ExportRulesetException("Failed to Export.", RS_BUNDLE_CLASS, "EXPORT_RULE_ATTRIBUTE_GROUPING_FAILURE_ERROR", null, e);
				}
				finally {
					JDBCUtil.close(conn);
				}
			}			
		}

		/**
		 * Groups ruleset expression rows with group id above -1 by that id, then hands the groups
		 * to the handler for the source selection type. Output groups are built only from the map
		 * that handler returns. With no handler, or a null or empty result, no
		 * SourceObjectSpecificAttributeGroup is exported even when grouped rows exist.
		 */
		private void createSourceObjectSpecicAttrGroupsForRulesetFromVO(String sourceObjectType, RowIterator expsIter, List<RuleSet.SourceObjectSpecificAttributeGroup> sourceObjectSpecificAttributeGroups) throws ExportRulesetException, RulesetAttributeGenericException {
			Map<Integer,List<RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute>> attributeGroupsMap = new HashMap<Integer, List<RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute>>();
			Number n = null;
			List<RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute> attributeGroupList = null;
			RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute attribute = null;
			// Reset is needed because createAttrsForRuleSetFromVO ran this same iterator to the
			// end just before.
			expsIter.reset();
			while(expsIter.hasNext()) {
				Row r = expsIter.next();
				EmExpressionsForRulesetsVORowImpl rRowImpl = (EmExpressionsForRulesetsVORowImpl) r;
				attribute = new RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute();					
				n = rRowImpl.getExpressionGroupId();
				// Rows with a null id or -1 belong to the plain ruleset attributes and are
				// skipped.
				if(n!=null && n.intValue() > -1) {
					attributeGroupList = attributeGroupsMap.get(n.intValue());
					if(attributeGroupList == null) {
						attributeGroupList = new ArrayList<RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute>();						
						attributeGroupsMap.put(n.intValue(), attributeGroupList);
					}					
					String attrName = attributeIDNames.get(new Integer(rRowImpl.getAttrId().intValue()));
					attribute.setAttrName(attrName);
					List<String> attrValues = attribute.getAttrValue();
					// An inline value wins; only when it is null are the child value rows read.
					if(rRowImpl.getAttrValue()!=null) {
						attrValues.add(rRowImpl.getAttrValue());
					}
					else {
						RowIterator valuesIter = rRowImpl.getEmRuleExpressionValues();
						createAttributeValuesFromVO(valuesIter, attrName, attrValues);
					}
					attribute.setOperatorCode(Operator.getOperator(rRowImpl.getOperatorCode().intValue()).name());
					attributeGroupList.add(attribute);
				}
			}
			Connection conn = null;
			Map<Integer,SourceObjectSpecificExpressionGroupMessagePair> resultMap = null;
			try {
				// Unlike the event class path, the connection is opened even when no grouped rows
				// were found, and it is closed in finally.
				conn = ConnectionService.getInstance().getPrivateConnection();
				// The lookup takes the application module as well as the source selection type.
				SourceObjectSpecificAttributeHandler sourceObjectSpecificAttributeHandler = ExpImpUtils.getSourceObjectSpecificAttributeHandler(sourceObjectType, rulesAMImpl);
				if(sourceObjectSpecificAttributeHandler!=null) {
					//Call the registered handlers to transform attribute while export
					resultMap = sourceObjectSpecificAttributeHandler.transformAttributeWhileExport(conn, attributeGroupsMap);
				}			
			}
			catch (SQLException e) {
				// SQL failures are wrapped with the key
				// EXPORT_RULESET_ATTRIBUTE_GROUPING_FAILURE_ERROR.
				throw new ExportRulesetException("Failed to Export.", RS_BUNDLE_CLASS, "EXPORT_RULESET_ATTRIBUTE_GROUPING_FAILURE_ERROR", null, e);
			}
			finally {
				JDBCUtil.close(conn);
			}

			if(resultMap!=null && resultMap.size() > 0) {
				Set<Map.Entry<Integer, SourceObjectSpecificExpressionGroupMessagePair>> expressionGroupsMapEntries = resultMap.entrySet();
				for (Map.Entry<Integer, SourceObjectSpecificExpressionGroupMessagePair> expressionGroupsMapEntry : expressionGroupsMapEntries) {
					// Each result entry supplies its attribute list through getAttributeGroup, and
					// that list becomes one output group.
					List<RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute> expressionGroupList = expressionGroupsMapEntry.getValue().getAttributeGroup();
					RuleSet.SourceObjectSpecificAttributeGroup sourceObjectSpecificAttributeGroup = new RuleSet.SourceObjectSpecificAttributeGroup();
					sourceObjectSpecificAttributeGroups.add(sourceObjectSpecificAttributeGroup);
					sourceObjectSpecificAttributeGroup.getSourceObjectSpecificAttribute().addAll(expressionGroupList);
				}
			}			
		}
		
		/**
		 * Builds the plain rule attributes from rows with group id exactly -1, each tagged
		 * SYSTEM_ATTRIBUTE. An inline value, when present, is the only value; otherwise the child
		 * value rows are used.
		 */
		private void createAttrsForRulesFromVO(RowIterator expsIter, List<RuleSet.Rule.AttributeForRule> attrsForRule) throws RulesetAttributeGenericException {
			if(expsIter == null || expsIter.getRowCount() == 0)
				return;
			RuleSet.Rule.AttributeForRule attributeForRule = null;
			List<String> attributeValuesForRule = null;
			Number attrID = null;
			String attrName = null;
			// Resets so this pass starts at the first row; the event-class grouping pass resets
			// again afterwards.
			expsIter.reset();
			while(expsIter.hasNext()) {
				Row r = expsIter.next();
				EmExpressionsForRulesVORowImpl rRowImpl = (EmExpressionsForRulesVORowImpl) r;
				Number n = rRowImpl.getExpressionGroupId();
				if(n!=null && n.intValue() == -1) {
					attributeForRule = new RuleSet.Rule.AttributeForRule();
					attributeValuesForRule = attributeForRule.getAttrValue();
					attrID = rRowImpl.getAttrId();
					// The id is turned into the Integer map key through its string form; an
					// unknown id gives a null name.
					attrName = attributeIDNames.get(Integer.valueOf(attrID.toString()));
					attributeForRule.setAttrName(attrName);
					
					if(rRowImpl.getAttrValue() != null) {
						String attrValue = rRowImpl.getAttrValue();
						attributeValuesForRule.add(attrValue);
					}
					else {
						//iterate over the table of EmRuleExpressionValues and put the values in attributeValues
						RowIterator valuesIter = rRowImpl.getEmRuleExpressionValues();
						createAttributeValuesFromVO(valuesIter, attrName, attributeValuesForRule);					 					
					}
					// The operator code is exported as the Operator constant's name.
					attributeForRule.setOperatorCode(Operator.getOperator(rRowImpl.getOperatorCode().intValue()).name());
					attributeForRule.setType(RulesConstants.AttributeType.SYSTEM_ATTRIBUTE.name());
					attrsForRule.add(attributeForRule);
				}
			}
		}
		
		/**
		 * Exports each condition-action row whose action type code is above 0, together with its
		 * repeat and duration settings. What follows depends on the RulesModelUtil predicates:
		 * incident grouping and corrective action details are filled only when their predicates
		 * hold. Expressions, basic and advanced notifications and actions are then copied from
		 * child iterators.
		 */
		private void createCondActsForRuleFromVO(RowIterator condActsIter, List<RuleSet.Rule.RuleCondAction> ruleCondActsForRule) throws RulesetAttributeGenericException, ExportRulesetException {
			if(condActsIter == null || condActsIter.getRowCount() == 0)
				return;
			RuleSet.Rule.RuleCondAction ruleCondAction = null;
			condActsIter.reset();
			while(condActsIter.hasNext()) {
				Row r = condActsIter.next();
				EmRuleCondActionsVORowImpl rr = (EmRuleCondActionsVORowImpl)r;
                ruleCondAction = new RuleSet.Rule.RuleCondAction();
				//we need to find out the actually set values
				int actionCode = rr.getActionType().intValue();
				// Rows with a code of 0 or less are skipped entirely, including all their child
				// rows.
				if(actionCode > 0) {//Filter out actions with no markers set
	                // The code becomes a comma-separated list of ActionType names.
	                String actionTypes = getActionTypes(actionCode);
	                ruleCondAction.setActionTypes(actionTypes);
					// IsRepeat and IsDuration are read without null checks and converted through
					// toString and Long to BigInteger, while frequency, count, duration and unit
					// are set only when present.
					ruleCondAction.setIsRepeat(BigInteger.valueOf(Long.valueOf(rr.getIsRepeat().toString())));
	                Number freq = rr.getRepeatFreq();
	                if(freq!=null)
	                	ruleCondAction.setRepeatFreq(BigInteger.valueOf(Long.valueOf(freq.toString())));
	                Number count = rr.getRepeatCount();
	                if(count!=null)
	                	ruleCondAction.setRepeatCount(BigInteger.valueOf(Long.valueOf(count.toString())));
	                
	                ruleCondAction.setIsDuration(BigInteger.valueOf(Long.valueOf(rr.getIsDuration().toString())));
	                Number duration = rr.getDuration();
	                if(duration!=null)
	                	ruleCondAction.setDuration(BigInteger.valueOf(Long.valueOf(duration.toString())));
	                if(rr.getDurationUnit() !=null)
	                	ruleCondAction.setDurationUnit(BigInteger.valueOf(Long.valueOf(rr.getDurationUnit().toString())));
	                // Added before its details are filled; the child lists belong to this object,
	                // so the later fills still appear in the export.
	                ruleCondActsForRule.add(ruleCondAction);
	                
	                //Fill in details for the incident groups
	                if(RulesModelUtil.hasGroupIncident(actionCode)) {
	                	createIncidentGroupingFromVO(ruleCondAction, rr);
	                }
	                
	                //Fill in details for CA assocition
	                if(RulesModelUtil.hasCAAttached(actionCode)) {
	                	createCAFromVO(ruleCondAction, rr);
	                }
	                
	                //iterate over the table of EmEXpressionsForCondActs and prepare a list of the AttributeForCondAction
					RowIterator expIter = rr.getEmExpressionsForCondActs();
					List<RuleSet.Rule.RuleCondAction.AttributeForCondAction>  attributeForCondActionList = ruleCondAction.getAttributeForCondAction();
					// Every expression row of the condition-action is exported, with no filtering
					// by group id.
					createExpsForCondActFromVO(expIter, attributeForCondActionList);				
	                
					//iterate over the table of ExRuleBasicNotifications and prepare a list of the RuleBasicNotification
					List<RuleSet.Rule.RuleCondAction.RuleBasicNotification> ruleBasicNotificationsList = ruleCondAction.getRuleBasicNotification();				
					RowIterator basicNotifIter = rr.getEmRuleBasicNotifications();
					createBasicNotifsFromVO(basicNotifIter, ruleBasicNotificationsList);
					
					//iterate over the table of RuleAdvNotifications and prepare a list of the RuleAdvNotification
					RowIterator advNotifIter = rr.getEmRuleAdvNotifications();
					List<RuleSet.Rule.RuleCondAction.RuleAdvNotification> ruleAdvNotificationsList = ruleCondAction.getRuleAdvNotification();
					createAdvNotifsFromVO(advNotifIter, ruleAdvNotificationsList);

					//iterate over the table of EmRuleActions and prepare a list of the RuleAction
					RowIterator actsIter = rr.getEmRuleActions();
					List<RuleSet.Rule.RuleCondAction.RuleAction> ruleActionsList = ruleCondAction.getRuleAction();
					createActionsFromVO(actsIter, ruleActionsList);
				}
			}	
		}
		
		/**
		 * Opens one private connection for all reference rows and closes it in finally. For each
		 * row, the corrective action data is loaded with JobUtil.createCADataObj, in the locale of
		 * the current execution context. An SQLException is rethrown wrapped as
		 * ExportRulesetException.
		 */
		private void createCAFromVO(RuleSet.Rule.RuleCondAction ruleCondAction, EmRuleCondActionsVORowImpl rr) throws ExportRulesetException {
			RowIterator caIter = rr.getEmRuleReferenceCa();
			// No null check is made, so the row must supply a non-null reference iterator whenever
			// a corrective action is flagged.
			caIter.reset();			
			Connection conn = null;
			try {
				conn = ConnectionService.getInstance().getPrivateConnection();
				while(caIter.hasNext()){
					EmRuleReferenceCaVORowImpl caRow = (EmRuleReferenceCaVORowImpl)caIter.next();
					String referenceID = caRow.getCaReferenceId().toString();
					RuleSet.Rule.RuleCondAction.CorrectiveActionDetails correctiveActionDetails = new RuleSet.Rule.RuleCondAction.CorrectiveActionDetails();
					CAData caData = JobUtil.createCADataObj(conn, referenceID, EMExecutionContext.getExecutionContext().getLocale());
					correctiveActionDetails.setCAName(caData.getCAName());
					correctiveActionDetails.setCAVersion(String.valueOf(caData.getVersion()));
					//Generate comma separated list of event classes
					String[] eventClasses = caData.getEventClasses();
					// A null or empty array leaves the event classes unset.
					if(eventClasses != null && eventClasses.length > 0) {
						if(eventClasses.length == 1) {
							correctiveActionDetails.setEventClasses(eventClasses[0]);	
						}
						else if(eventClasses.length > 1) {
							// Several classes are joined with commas and the trailing comma is cut
							// off: ["a","b"] becomes "a,b," and then "a,b".
							StringBuffer evtClassesStr = new StringBuffer();
							for(String evtClass : eventClasses) {
								evtClassesStr.append(evtClass + ",");
							}
							correctiveActionDetails.setEventClasses(evtClassesStr.toString().substring(0, evtClassesStr.toString().length() - 1));
						}
					}
					// The job type category is exported as a BigInteger under the element named
					// JobTypeName.
					correctiveActionDetails.setJobTypeName(BigInteger.valueOf(caData.getJobTypeCategory()));
					correctiveActionDetails.setTargetType(caData.getTargetType());
					ruleCondAction.setCorrectiveActionDetails(correctiveActionDetails);
				}
			}
			catch (SQLException e) {
				throw new ExportRulesetException("Failed to Export.", RS_BUNDLE_CLASS, "EXPORT_RULESET_ATTRIBUTE_GROUPING_FAILURE_ERROR", null, e);
			}
			finally {
				JDBCUtil.close(conn);
			}			
		}
		
		/**
		 * Copies the grouping conditions into IncidentGroupingAttribute elements. It then reads
		 * the single group message row, if present, into an IncidentGroupingMessage.
		 */
		private void createIncidentGroupingFromVO (RuleSet.Rule.RuleCondAction ruleCondAction, EmRuleCondActionsVORowImpl rr) throws RulesetAttributeGenericException {
            RowIterator grpExpIter = rr.getEmRuleGroupEventConds();
			List<RuleSet.Rule.RuleCondAction.IncidentGroupingAttribute>  incidentGroupAttributesList = ruleCondAction.getIncidentGroupingAttribute();
			createExpsForIncidentGroupFromVO(grpExpIter, incidentGroupAttributesList);
		    
            //fill out the IncidentGroupingMessage
            EmRuleGroupEventMsgsVORowImpl grpMsgRow = (EmRuleGroupEventMsgsVORowImpl)rr.getEmRuleGroupEventMsgs();
            if(grpMsgRow != null) {
                RuleSet.Rule.RuleCondAction.IncidentGroupingMessage incidentGroupingMessage = new RuleSet.Rule.RuleCondAction.IncidentGroupingMessage();
                incidentGroupingMessage.setClearEventMsg(grpMsgRow.getClearMsg());
                incidentGroupingMessage.setClearEventMsgParams(grpMsgRow.getClearEventParams());
                incidentGroupingMessage.setExceptionalEventMsg(grpMsgRow.getExceptionalMsg());
                incidentGroupingMessage.setExceptionalEventMsgParams(grpMsgRow.getExceptionalEventParams());
                ruleCondAction.setIncidentGroupingMessage(incidentGroupingMessage);
            }
		}
		
		/**
		 * Joins the names of every action the RulesModelUtil predicates report for the code,
		 * always in the listed order. For example, a code with basic notification and create
		 * incident gives "BASIC_NOTIFICATION,CREATE_INCIDENT". A code of 0 or less, or one
		 * matching no predicate, returns null.
		 */
		private String getActionTypes(int actionCode) {
			String actionTypes = null;
			if(actionCode > 0) {
				List<String> actionTypeStrings = new ArrayList<String>();
				if(RulesModelUtil.hasBasicNotif(actionCode))
					actionTypeStrings.add(ActionType.BASIC_NOTIFICATION.name());
				if(RulesModelUtil.hasAdvNotif(actionCode))
					actionTypeStrings.add(ActionType.ADVANCED_NOTIFICATION.name());
				if(RulesModelUtil.hasCreateIncident(actionCode))
					actionTypeStrings.add(ActionType.CREATE_INCIDENT.name());
				if(RulesModelUtil.hasUpdateIncident(actionCode))
					actionTypeStrings.add(ActionType.UPDATE_INCIDENT.name());
				if(RulesModelUtil.hasClearPermanently(actionCode))
					actionTypeStrings.add(ActionType.CLEAR_EVENT.name());
				if(RulesModelUtil.hasUpdateProblem(actionCode))
					actionTypeStrings.add(ActionType.UPDATE_PROBLEM.name());
				if(RulesModelUtil.hasGroupIncident(actionCode))
					actionTypeStrings.add(ActionType.GROUP_INCIDENT.name());
				if(RulesModelUtil.hasCAAttached(actionCode))
					actionTypeStrings.add(ActionType.CA_REQUEST_ACTION.name());
				
				StringBuffer sb = new StringBuffer();
				for(String actionType : actionTypeStrings) {
					sb.append(actionType+",");
				}
				// Drops the trailing comma that the loop adds after the last name.
				if(actionTypeStrings.size() > 0 && sb.lastIndexOf(",")!=-1) {
					actionTypes = sb.substring(0, sb.length()-1);
				}
			}
			return actionTypes;
		}

		/**
		 * Exports every condition-action expression row as a SYSTEM_ATTRIBUTE. The operator is
		 * written as the raw numeric code string, whereas the other attribute lists use Operator
		 * enum names.
		 */
		private void createExpsForCondActFromVO(RowIterator expIter, List<RuleSet.Rule.RuleCondAction.AttributeForCondAction> attributeForCondActionList) throws RulesetAttributeGenericException {
			if(expIter == null || expIter.getRowCount() == 0)
				return;
			RuleSet.Rule.RuleCondAction.AttributeForCondAction attributeForCondAction = null;
			Number attrID = null;
			String attrName = null;
			expIter.reset();
			while(expIter.hasNext()) {
				Row r = expIter.next();
				EmExpressionsForCondActsVORowImpl rRowImpl = (EmExpressionsForCondActsVORowImpl) r;
				attributeForCondAction = new RuleSet.Rule.RuleCondAction.AttributeForCondAction();
				
				attrID = rRowImpl.getAttrId();
				// Attribute names come from the shared id map; an unknown id gives a null name.
				attrName = attributeIDNames.get(Integer.valueOf(attrID.toString()));
				attributeForCondAction.setAttrName(attrName);				
				List<String> attrValues = attributeForCondAction.getAttrValue();
				attributeForCondAction.setType(RulesConstants.AttributeType.SYSTEM_ATTRIBUTE.name());
				if(rRowImpl.getAttrValue()!=null) {
					attrValues.add(rRowImpl.getAttrValue());
				}
				else {
					//iterate over the table of EmRuleExpressionValues and put the values in attributeValues
					RowIterator valuesIter = rRowImpl.getEmRuleExpressionValues();
					createAttributeValuesFromVO(valuesIter, attrName, attrValues);					 					
				}
				attributeForCondAction.setOperatorCode(rRowImpl.getOperatorCode().toString());
				attributeForCondActionList.add(attributeForCondAction);
			}
		}
		
		/**
		 * Copies name, value and data type of each grouping condition row unchanged; no id lookup
		 * or enum mapping is done.
		 */
		private void createExpsForIncidentGroupFromVO(RowIterator expIter, List<RuleSet.Rule.RuleCondAction.IncidentGroupingAttribute> groupingAttributeForList) throws RulesetAttributeGenericException {
			if(expIter == null || expIter.getRowCount() == 0)
				return;
			RuleSet.Rule.RuleCondAction.IncidentGroupingAttribute groupingAttribute = null;
			expIter.reset();
			while(expIter.hasNext()) {
				Row r = expIter.next();
				EmRuleGroupEventCondsVORowImpl rRowImpl = (EmRuleGroupEventCondsVORowImpl) r;
				groupingAttribute = new RuleSet.Rule.RuleCondAction.IncidentGroupingAttribute();				
				groupingAttribute.setAttrName(rRowImpl.getAttrName());				
				groupingAttribute.setAttrValue(rRowImpl.getAttrValue());
				groupingAttribute.setDataType(rRowImpl.getDatatype());
				groupingAttributeForList.add(groupingAttribute);
			}
		}
		
		/**
		 * Maps each basic notification row's notification type, CC flag and recipient type codes
		 * to enum names, and copies the recipient as stored.
		 */
		private void createBasicNotifsFromVO(RowIterator basicNotifIter, List<RuleSet.Rule.RuleCondAction.RuleBasicNotification> basicNotificationList) {
			if(basicNotifIter == null || basicNotifIter.getRowCount() == 0)
				return;
			RuleSet.Rule.RuleCondAction.RuleBasicNotification ruleBasicNotification = null;
			basicNotifIter.reset();
			while(basicNotifIter.hasNext()) {
				Row r = basicNotifIter.next();
				ruleBasicNotification = new RuleSet.Rule.RuleCondAction.RuleBasicNotification();
				EmRuleBasicNotificationsVORowImpl rr = (EmRuleBasicNotificationsVORowImpl)r;
				ruleBasicNotification.setNotificationType(NotificationType.getNotificationDeviceType(rr.getNotificationType().intValue()).name());
				ruleBasicNotification.setRecipientCc(RulesConstants.RecipientCc.getRecipientCc(rr.getRecipientCc().intValue()).name());
				ruleBasicNotification.setRecipientType(RecipientType.getRecipientType(rr.getRecipientType().intValue()).name());
				ruleBasicNotification.setRecipient(rr.getRecipient());
				basicNotificationList.add(ruleBasicNotification);
		   }				
		}
		
		@SuppressWarnings("unchecked")
		private void createAdvNotifsFromVO(RowIterator advNotifIter, List<RuleSet.Rule.RuleCondAction.RuleAdvNotification> advNotifcationList) {
			if(advNotifIter == null || advNotifIter.getRowCount() == 0)
				return;
			List<HashMap> reposDevices = RulesModelUtil.getNotifMethods(0, 0);
			RuleSet.Rule.RuleCondAction.RuleAdvNotification ruleAdvNotification = null;
			advNotifIter.reset();
			while(advNotifIter.hasNext()) {
				Row r = advNotifIter.next();
				EmRuleAdvNotificationsVORowImpl rr = (EmRuleAdvNotificationsVORowImpl)r;
				ruleAdvNotification = new RuleSet.Rule.RuleCondAction.RuleAdvNotification();
				// The applied-to code is mapped through RuleType, the same enum used for the rule
				// type.
				ruleAdvNotification.setAppliedTo(RuleType.getRuleType(rr.getAppliedTo().intValue()).name());
				//Map DeviceID from Repository to rs file
				ruleAdvNotification.setDeviceName(getDeviceNameType(reposDevices,rr.getDeviceId().intValue()));
				advNotifcationList.add(ruleAdvNotification);			
			}
		}
		
		@SuppressWarnings("unchecked")
		private String getDeviceNameType(List<HashMap> allDevices, int deviceId) {
			String deviceName = null;
			String deviceType = null;
			int deviceTypeInt = 0;
			for(HashMap h : allDevices) {
				if(((Integer)h.get("deviceId")).intValue() == deviceId) {
					deviceName = (String)h.get("deviceName");
					deviceTypeInt = ((Integer)h.get("deviceType")).intValue();
					deviceType = RulesConstants.NotificationDeviceType.getNotificationType(deviceTypeInt).name();
					break;
				}
			}
			if(deviceName == null || deviceType == null)
				return null;
			return deviceName + ":" +  deviceType;
		}
		
		/**
		 * Copies each action row, mapping applied-to through RuleType; attribute name and value
		 * are copied as stored, and processing status becomes a BigInteger.
		 */
		private void createActionsFromVO(RowIterator actsIter, List<RuleSet.Rule.RuleCondAction.RuleAction> actionList) {
			if(actsIter == null || actsIter.getRowCount() == 0)
				return;			
			RuleSet.Rule.RuleCondAction.RuleAction ruleAction = null;
			actsIter.reset();
			while(actsIter.hasNext()) {
				Row r = actsIter.next();
				ruleAction = new RuleSet.Rule.RuleCondAction.RuleAction();
				EmRuleActionsVORowImpl rr = (EmRuleActionsVORowImpl)r;
				ruleAction.setAppliedTo(RuleType.getRuleType(rr.getAppliedTo().intValue()).name());
				ruleAction.setAttrName(rr.getAttrName());
				ruleAction.setAttrValue(rr.getAttrValue());
				ruleAction.setProcessingStatus(BigInteger.valueOf(rr.getProcessingStatus().longValue()));
				actionList.add(ruleAction);
			}	
		}
		
		/**
		 * Keeps an excluded event-class attribute together with its expression group id, so that
		 * after the keys are sorted it can be appended to the right group.
		 */
		private class AttributeNValuePair {
			RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute attribute;
			int nValue;
			public AttributeNValuePair(RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute attribute, int nValue) {
				this.attribute = attribute;
				this.nValue = nValue;
			}
			public int getNValue() {
				return nValue;
			}
			public RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute getAttribute() {
				return attribute;
			}	
		}
}
