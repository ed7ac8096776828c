/*
 * Import-time validation of compliance score attributes. For each expression group it collects the
 * root compliance standard's internal name, author and version. When all three are present, it
 * checks mgmt_cs_config_standard for an exact match. Groups pass through unchanged; a group whose
 * standard is not found lists "iname|author|version" as dropped. Export uses the inherited
 * pass-through behavior.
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
// of compliance score attributes.
public class CSScoreEventClassSpecificAttributeHandler extends EventClassSpecificAttributeHandler {	
	/**
	 * The three attribute names whose first values identify a compliance standard.
	 */
	private static final String COMPLIANCE_SCORE_INAME_ATTRIBUTE = "root_cs_iname|cs_score";
	private static final String COMPLIANCE_SCORE_AUTHOR_ATTRIBUTE = "root_cs_author|cs_score";
	private static final String COMPLIANCE_SCORE_VERSION_ATTRIBUTE = "root_cs_version|cs_score";
	private static final Logger s_log = Logger.getLogger(CSScoreEventClassSpecificAttributeHandler.class.getName());
	
	
	@Override
	public Map<Integer, EventClassSpecificExpressionGroupMessagePair> validateAndTransformWhileImport(Connection con, Map<Integer, List<EventClassSpecificAttribute>> attributeGroupsMap) throws ImportRulesetException, RulesetAttributeGenericException {							
		
		// LinkedHashMap keeps results in the same order as the input map's iteration.
		Map<Integer, EventClassSpecificExpressionGroupMessagePair> resultMap = new LinkedHashMap<Integer, EventClassSpecificExpressionGroupMessagePair> ();					  
		EventClassSpecificExpressionGroupMessagePair eventClassSpecificExpressionGroupMessagePair = null;
		
		
		Set<Entry<Integer, List<EventClassSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap.entrySet(); 
		for(Entry<Integer, List<EventClassSpecificAttribute>> entry : expressionGroupEntries) {
			// A new list for each group, so drops are reported only for the group that caused
			// them.
			List<String> droppedAttributeNames = new ArrayList<String> ();
			
			Integer key = entry.getKey(); //expGroupId
			
			//same as original
			List<EventClassSpecificAttribute> attributeGroup = entry.getValue();
			
			// These stay null when their attribute is absent from the group.
			String iName = null;
			String author = null;
			String version = null;
			
			for (EventClassSpecificAttribute attribute : attributeGroup) {
				String attrName = attribute.getAttrName();
				
				List<String> attrValues = attribute.getAttrValue();
				
				if (attrName.equals(COMPLIANCE_SCORE_INAME_ATTRIBUTE)) {
					// Only the first value of each attribute is used, and an empty value list
					// throws IndexOutOfBoundsException.
					iName = attrValues.get(0);
				}
				else if (attrName.equals(COMPLIANCE_SCORE_AUTHOR_ATTRIBUTE)) {
					 author = attrValues.get(0);
				}
				else if (attrName.equals(COMPLIANCE_SCORE_VERSION_ATTRIBUTE)) {
					version = attrValues.get(0);
				}		
			}
		
			// Validate & Transform cs score if exists			
			
			if (iName != null && version != null && author != null) {
				boolean csExists = isComplianceScoreExists(iName, author, version, con);
				if(!csExists) {
					// For example, name "cs1", author "admin" and version "2" with no matching row
					// is reported as "cs1|admin|2".
					droppedAttributeNames.add(iName+"|"+author+"|"+version);
				}
			}
			
			eventClassSpecificExpressionGroupMessagePair = new EventClassSpecificExpressionGroupMessagePair(attributeGroup, droppedAttributeNames);
			resultMap.put(key, eventClassSpecificExpressionGroupMessagePair);					
		}

		return resultMap;
	}
	
	/**
	 * Returns true if at least one standard matches all three values exactly.
	 */
	private boolean isComplianceScoreExists(String iName, String author, String version, Connection con) throws RulesetAttributeGenericException {
		
		boolean isExists = false;
		
		String query = "SELECT * "
				+ " FROM  mgmt_cs_config_standard "
				+ " WHERE cs_iname = ? AND author = ? AND version = ?";
		
		PreparedStatement s = null;
		ResultSet rs =  null;
		
		try {
							
			s = con.prepareStatement(query);
			s.setString(1, iName);	
			s.setString(2, author);
			s.setString(3, version);
			rs = s.executeQuery();
			
			if (rs.next()) {
				isExists=true;
			}  
			
		} catch (SQLException se) {
				s_log.severe("Failed to cs name  from repository.",se);					
				// A SQL failure is logged and rethrown, which stops validation of the remaining
				// groups.
				throw new RulesetAttributeGenericException(							
						"Failed to Import.",
						"oracle.sysman.core.common.events.model.rsc.EventSysMsg",
						"IMPORT_FAILURE_RULE_ACTIONS_PROPERTIES_PARSING_ERROR",  
						null,se);
				
		}
		finally {		
			JDBCUtil.close(s, rs);
						
		}
		return isExists;
	}
}
