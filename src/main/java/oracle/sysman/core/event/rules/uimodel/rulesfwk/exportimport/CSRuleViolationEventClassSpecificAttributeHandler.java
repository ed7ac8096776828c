/*
 * Import-time validation of compliance standard rule violation attributes. For each expression
 * group it takes the rule internal name and the target type from the group's attributes, then
 * looks for a matching row in em_rule. It first searches with the name as given, and then again
 * with a fixed prefix added. A group with no match still passes through unchanged, but its entry
 * lists "name|targetType" as dropped. Export uses the inherited pass-through behavior.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

//This class implements export/import specific marshalling/unmarshalling 
// of Compliance Standard Rule Violation attribute. 
public class CSRuleViolationEventClassSpecificAttributeHandler extends EventClassSpecificAttributeHandler {
	
	/**
	 * Added in front of the internal name for the second lookup, when the plain name finds no row.
	 */
	private String OOB_RULE_NAME_PREFIX = "8182CC7B";
	
	/**
	 * Attribute names here take the form "attribute|event class", so they are compared as whole
	 * strings.
	 */
	private static final String COMPLIANCE_STANDARD_RULE_INAME_ATTRIBUTE = "rule_iname|cs_rule_violation";

	private static final String SYS_TARGET_TYPE = "sys_target_type";
	
	private static final Logger s_log = Logger.getLogger(CSRuleViolationEventClassSpecificAttributeHandler.class.getName());
	
	@Override
	public Map<Integer, EventClassSpecificExpressionGroupMessagePair> validateAndTransformWhileImport(Connection con, Map<Integer, List<EventClassSpecificAttribute>> attributeGroupsMap) throws ImportRulesetException, RulesetAttributeGenericException {
		
		// LinkedHashMap keeps results in the same order as the input map's iteration.
		Map<Integer, EventClassSpecificExpressionGroupMessagePair> resultMap = new LinkedHashMap<Integer, EventClassSpecificExpressionGroupMessagePair> ();					  
		EventClassSpecificExpressionGroupMessagePair eventClassSpecificExpressionGroupMessagePair = null;
		
		Set<Entry<Integer, List<EventClassSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap.entrySet(); 
		for(Entry<Integer, List<EventClassSpecificAttribute>> entry : expressionGroupEntries) {
			// A new list for each group keeps drops from one group out of another group's entry.
			List<String> droppedAttributeNames = new ArrayList<String> ();
			
			Integer key = entry.getKey(); //expGroupId
			
			//same as original
			List<EventClassSpecificAttribute> attributeGroup = entry.getValue();
			
			// Both values stay null if their attribute is missing; the lookup then still runs and
			// the dropped entry reads, for example, "null|host".
			String csRuleName = null;
			String targetType = null;
			
			for (EventClassSpecificAttribute attribute : attributeGroup) {
				String attrName = attribute.getAttrName();
				
				List<String> attrValues = attribute.getAttrValue();
				
				if (attrName.equals(COMPLIANCE_STANDARD_RULE_INAME_ATTRIBUTE)) {
					// Only the first value is used, and an empty value list throws
					// IndexOutOfBoundsException; a repeated attribute overwrites the earlier
					// value.
					csRuleName = attrValues.get(0);
				}
				else if (attrName.equals(SYS_TARGET_TYPE)) {
					 targetType = attrValues.get(0);
				}
			}
		
			 
			// Validate & Transform cs rule if exists
			boolean csRuleExisis = isComplianceStandardRuleNameExists(csRuleName, targetType, con);			
		 	
			if(!csRuleExisis){			
				// For example, a rule name "r1" on target type "host" with no em_rule match is
				// reported as "r1|host".
				droppedAttributeNames.add(csRuleName+"|"+targetType);
			}
			
			// The attribute group is kept as is even when dropped; callers decide what to do with
			// it using the drop list.
			eventClassSpecificExpressionGroupMessagePair = new EventClassSpecificExpressionGroupMessagePair(attributeGroup, droppedAttributeNames);
			resultMap.put(key, eventClassSpecificExpressionGroupMessagePair);					
		}

		return resultMap;
	}

	//validation and transformation	
	private boolean isComplianceStandardRuleNameExists(String iName, String targetType, Connection con ) throws RulesetAttributeGenericException {
		
		boolean isExists = false;
		
		String query = "SELECT rule_dname FROM em_rule "
				+ " WHERE rule_iname = ? AND target_type = ?";
		
		PreparedStatement s = null;
		ResultSet rs1 =  null;	
		ResultSet rs2 =  null;	
		
		try {
							
			s = con.prepareStatement(query);
			s.setString(1, iName);			
			s.setString(2, targetType);
			rs1 = s.executeQuery();
			
			// Any matching row counts; the selected display name is not read.
			if (rs1.next()) {
				isExists=true;
			}
			// not found: retry with the out-of-box rule name prefix
			else {
				
				iName = OOB_RULE_NAME_PREFIX+iName;
				// The first result set and statement are closed before the variable s is reused
				// for the retry.
				JDBCUtil.close(rs1);
				JDBCUtil.close(s);
				s = con.prepareStatement(query);
				s.setString(1, iName);			
				s.setString(2, targetType);
				rs2 = s.executeQuery();
				if(rs2.next()) {
					isExists=true;
				} 			
			}
		} catch (SQLException se) {
				s_log.severe("Failed to get cs rule name from repository.",se);	
				// A SQL failure is logged and rethrown as an import exception, which ends the
				// validation of every remaining group.
				throw new RulesetAttributeGenericException(							
						"Failed to Import.",
						"oracle.sysman.core.common.events.model.rsc.EventSysMsg",
						"IMPORT_FAILURE_RULE_ACTIONS_PROPERTIES_PARSING_ERROR",  
						null,se);
				
		}
		finally {
			JDBCUtil.close(rs2);
			JDBCUtil.close(rs1);
			JDBCUtil.close(s);
		}
		return isExists;
	}
}
