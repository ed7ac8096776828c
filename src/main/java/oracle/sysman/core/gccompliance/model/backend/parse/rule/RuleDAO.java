/*
 * Stores, reads and deletes compliance rules in an Oracle repository. Rule attributes from JAXB
 * RuleT objects are bound to the named parameters of SQL held in DBConstants, and query rows are
 * turned back into RuleT objects. Most methods use the inherited conn field given to the
 * constructor; updateWhereClause, updateRuleSeverity and updateRuleAttr use a Connection passed to
 * them instead. select(RAW, boolean) also fills three instance fields (rule type, patch flag and
 * check GUID), which getRuleType, isPatchRule and getCheckGuid later read, so one DAO carries
 * state from its last selected rule. Most SQL failures are logged and rethrown as ParseException
 * with an ErrorConstants code, but four helper calls only log at info level and return.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ConditionOperatorDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString256Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString4000Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString800Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleSqlWhereClauseCriteriaT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.TestConditionT;

/**
 * Each public method opens one statement and closes it before returning. The statement is closed
 * through JDBCUtil.close in a finally block, or through try-with-resources in
 * deleteSoftDeletedRule.
 */
public class RuleDAO extends BaseDAO {

	private static Logger log=Logger.getLogger(RuleDAO.class);
	/**
	 * Named bind for the rule's primary key, shared by insert, update, select, updateRuleSeverity
	 * and updateRuleAttr, so it must match the parameter name in each of those SQL strings.
	 */
	private static final String P_RULE_GUID="P_RULE_GUID";
	
	/**
	 * Set from the CHECK_GUID column by select and filled by getCheckGuid(String,String) while
	 * still null. Once it is non-null, that lookup no longer reaches the database.
	 */
	private RAW checkGuid;
	
	/**
	 * Written only by select. insert declares a local variable of the same name, so inserting a
	 * rule leaves this field unchanged.
	 */
	private RuleType ruleType;
	
	/**
	 * Set through setPatchRule from the IS_PATCH_RULE column each time select reads a row.
	 */
	private boolean 	patchRule;
	
	/**
	 * Every method without its own Connection parameter runs on this connection through the
	 * inherited conn field.
	 */
	public RuleDAO(Connection connection) {
		super(connection);
	}
	
	/**
	 * Inserts rule as part of import.
	 * @param pk
	 * @param checkGuid
	 * @param xml
	 * @throws SQLException
	 * @throws ParseException
	 */
	public void insert(RAW pk,RAW checkGuid,RuleT xml)throws SQLException,ParseException{
		// The flags and converted values are worked out inside the try. This way a SQLException
		// from getEmUser or from preparing the statement is logged and wrapped as
		// RULE_INSERTION_FAILURE, the same as a failing bind or execute.
		boolean isSystem 	   = false;
		boolean evalAlways 	   = false;	
		int     isPatchRule	   = 0;
		Lifecycle lc 		   = null;
		RuleType ruleType 	   = null;
		Severity sev		   = null;
		String   owner		   = null;
		OraclePreparedStatement stmt = null;
		
		try{
			stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.RULE_INSERT);
			
			isSystem    = isSystem(xml);
			evalAlways  = isEvalAlways(xml);
			// Lifecycle.valueOf matches the XML status string to an enum constant name exactly,
			// including case. An unknown status throws IllegalArgumentException, which the
			// SQLException handler below does not catch.
			lc          = Lifecycle.valueOf(xml.getLifeCycleStatus());
			ruleType    = RuleImporter.getRuleType(xml);
			// isPatchRule stays 0 for every rule type other than Repository. For a Repository
			// rule, any nonzero result from CSRUtil.isPatchRule is stored as 1, so a result of 5
			// binds 1.
			if(ruleType == RuleType.Repository){
				isPatchRule = CSRUtil.isPatchRule(xml)!=0?1:0;
			}
			sev			= Severity.fromXmlValue(xml.getSeverity());
			// System rules get the fixed owner "<SYSTEM>". Every other rule costs one extra
			// database call through getEmUser to fetch the current EM user.
			owner 		= isSystem?"<SYSTEM>":getEmUser();
			
			// All binds are by name, so their order does not matter. Each optional text below is
			// bound to null in its else branch rather than skipped, so no named parameter is left
			// unset when the element is absent.
			stmt.setRAWAtName(P_RULE_GUID, pk);
			stmt.setStringAtName("P_AUTHOR", xml.getAuthor());
			stmt.setRAWAtName("P_CHECK_GUID", checkGuid);
			if(xml.getClearViolationMessage()!=null){
				stmt.setStringAtName("P_CLEAR_MESSAGE", xml.getClearViolationMessage().getValue());
				stmt.setStringAtName("P_CLEAR_MESSAGE_NLSID", xml.getClearViolationMessage().getNlsid());
			}else{
				stmt.setStringAtName("P_CLEAR_MESSAGE", null);
				stmt.setStringAtName("P_CLEAR_MESSAGE_NLSID", null);
			}
			if(xml.getDescription()!=null){
				// Description, fix text and rationale go through setStringParamterTruncateIfNeeded
				// with a 4000 limit. The violation and clear messages above are bound as given,
				// with no truncation.
				DBConstants.setStringParamterTruncateIfNeeded(stmt,log, "P_DESCRIPTION", xml.getDescription().getValue(),4000);
				stmt.setStringAtName("P_DESCRIPTION_NLSID", xml.getDescription().getNlsid());
			}else{
				stmt.setStringAtName("P_DESCRIPTION", null);
				stmt.setStringAtName("P_DESCRIPTION_NLSID", null);
			}
			if(xml.getRecommendation()!=null){
				DBConstants.setStringParamterTruncateIfNeeded(stmt,log, "P_FIXTEXT", xml.getRecommendation().getValue(),4000);
				stmt.setStringAtName("P_FIXTEXT_NLSID", xml.getRecommendation().getNlsid());
			}else{
				stmt.setStringAtName("P_FIXTEXT", null);
				stmt.setStringAtName("P_FIXTEXT_NLSID", null);
			}

			stmt.setIntAtName("P_IS_SYSTEM", isSystem?1:0);
			stmt.setIntAtName("P_LIFECYCLE_STATE", lc.getDBConstantValue());
			if(xml.getViolationMessage()!=null){
				stmt.setStringAtName("P_MESSAGE", xml.getViolationMessage().getValue());
				stmt.setStringAtName("P_MESSAGE_NLSID", xml.getViolationMessage().getNlsid());
			}else{
				stmt.setStringAtName("P_MESSAGE",null);
				stmt.setStringAtName("P_MESSAGE_NLSID",null);
			}
			stmt.setStringAtName("P_OWNER", owner);
			
			if(xml.getImpact()!=null){
				DBConstants.setStringParamterTruncateIfNeeded(stmt,log, "P_RATIONALE", xml.getImpact().getValue(),4000);
				stmt.setStringAtName("P_RATIONALE_NLSID", xml.getImpact().getNlsid());
			}else{
				stmt.setStringAtName("P_RATIONALE", null);
				stmt.setStringAtName("P_RATIONALE_NLSID", null);
			}
			
			// Only the exact string "true" marks the rule hidden. "TRUE", "yes" and a missing
			// value all bind 0, which is stricter than isSystem, where Boolean.parseBoolean
			// accepts any case.
			if(xml.getIsHidden()!=null){
				if(xml.getIsHidden().equals("true")){
					stmt.setIntAtName("P_ISHIDDEN",1);
				}
				else{
					stmt.setIntAtName("P_ISHIDDEN",0);
				}
			}else{
				stmt.setIntAtName("P_ISHIDDEN",0);
			}
			
			stmt.setIntAtName("P_IS_PATCHRULE", isPatchRule);
			String urlLink = xml.getUrlLink();
			// The value bound is whatever CSRUtil.validateWebURL returns, not the raw URL from the
			// XML.
			urlLink = CSRUtil.validateWebURL(urlLink);
			stmt.setStringAtName("P_REFERENCE_URL",urlLink);
			// insert expects a display name. It is dereferenced here and again in the error
			// handler with no null check, unlike updateRuleAttr.
			stmt.setStringAtName("P_RULE_DNAME", xml.getDisplayName().getValue());
			stmt.setStringAtName("P_RULE_DNAME_NLSID", xml.getDisplayName().getNlsid());
			stmt.setStringAtName("P_RULE_INAME", xml.getName());
			// RuleImporter.getRuleType must return a rule type here, since its DB constant is
			// bound with no null check.
			stmt.setIntAtName("P_RULE_TYPE", ruleType.getDBConstantValue());
			
			stmt.setIntAtName("P_SEVERITY",    sev.getDBConstantValue());
			stmt.setStringAtName("P_LAST_UPDATED_BY", xml.getLastUpdatedBy());
			stmt.setStringAtName("P_TARGET_TYPE", xml.getTargetType());
			stmt.execute();
						
		}catch(SQLException e){
			// The log line carries the rule GUID and display name. The ParseException keeps the
			// SQLException as its cause, and the finally block closes the statement on both the
			// success and the failure path.
			log.severe("RuleDAO.insert(...), SQLException : Error Inserting rule against RULE_GUID="+pk.stringValue()+" & RuleName="+xml.getDisplayName().getValue(),e);
			throw new ParseException(ErrorConstants.RULE_INSERTION_FAILURE, xml.getDisplayName().getValue(),e);
		}finally{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Updates the DB rule from XML rule
	 * @param pk
	 * @param checkGuid
	 * @param xml
	 * @throws SQLException
	 */
	public void update(RAW pk,RAW checkGuid,RuleT xml)throws SQLException,ParseException{
		// Unlike insert, update binds no owner, system flag, hidden flag, patch flag, rule type,
		// internal name, target type or last-updated-by value. Only the descriptive texts,
		// lifecycle, URL, display name and severity change, keyed by P_RULE_GUID.
		Lifecycle lc 				= null;
		RuleType ruleType 			= null;
		Severity sev				= null;;
		OraclePreparedStatement stmt= null;
		
		try{
			stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.RULE_UPDATE);
			// These are the same conversions as in insert and run before any bind. A bad lifecycle
			// or severity value therefore fails before the statement executes.
			lc = Lifecycle.valueOf(xml.getLifeCycleStatus());
			ruleType = RuleImporter.getRuleType(xml);
			sev = Severity.fromXmlValue(xml.getSeverity());
			stmt.setRAWAtName(P_RULE_GUID, pk);
			stmt.setStringAtName("P_AUTHOR", xml.getAuthor());
			if(xml.getClearViolationMessage()!=null){
				stmt.setStringAtName("P_CLEAR_MESSAGE", xml.getClearViolationMessage().getValue());
				stmt.setStringAtName("P_CLEAR_MESSAGE_NLSID", xml.getClearViolationMessage().getNlsid());
			}else{
				stmt.setStringAtName("P_CLEAR_MESSAGE", null);
				stmt.setStringAtName("P_CLEAR_MESSAGE_NLSID", null);
			}
			if(xml.getDescription()!=null){
				// As in insert and updateRuleAttr, these long texts are truncated to 4000
				// characters before binding.
				DBConstants.setStringParamterTruncateIfNeeded(stmt,log, "P_DESCRIPTION", xml.getDescription().getValue(),4000);
				stmt.setStringAtName("P_DESCRIPTION_NLSID", xml.getDescription().getNlsid());
			}else{
				stmt.setStringAtName("P_DESCRIPTION", null);
				stmt.setStringAtName("P_DESCRIPTION_NLSID", null);
			}
			if(xml.getRecommendation()!=null){
				DBConstants.setStringParamterTruncateIfNeeded(stmt,log, "P_FIXTEXT", xml.getRecommendation().getValue(),4000);
				stmt.setStringAtName("P_FIXTEXT_NLSID", xml.getRecommendation().getNlsid());
			}else{
				stmt.setStringAtName("P_FIXTEXT", null);
				stmt.setStringAtName("P_FIXTEXT_NLSID", null);
			}
			stmt.setIntAtName("P_LIFECYCLE_STATE", lc.getDBConstantValue());
			if(xml.getViolationMessage()!=null){
				stmt.setStringAtName("P_MESSAGE", xml.getViolationMessage().getValue());
				stmt.setStringAtName("P_MESSAGE_NLSID", xml.getViolationMessage().getNlsid());
			}else{
				stmt.setStringAtName("P_MESSAGE",null);
				stmt.setStringAtName("P_MESSAGE_NLSID",null);
			}
			if(xml.getImpact()!=null){
				DBConstants.setStringParamterTruncateIfNeeded(stmt,log, "P_RATIONALE", xml.getImpact().getValue(),4000);
				stmt.setStringAtName("P_RATIONALE_NLSID", xml.getImpact().getNlsid());
			}else{
				stmt.setStringAtName("P_RATIONALE", null);
				stmt.setStringAtName("P_RATIONALE_NLSID", null);
			}
			
			// As in insert, the URL is replaced by the result of CSRUtil.validateWebURL before
			// binding.
			String urlLink = xml.getUrlLink();
			urlLink = CSRUtil.validateWebURL(urlLink);
			stmt.setStringAtName("P_REFERENCE_URL",urlLink);
			stmt.setStringAtName("P_RULE_DNAME", xml.getDisplayName().getValue());
			stmt.setStringAtName("P_RULE_DNAME_NLSID", xml.getDisplayName().getNlsid());
			stmt.setIntAtName("P_SEVERITY",    sev.getDBConstantValue());
			stmt.execute();
		}catch(SQLException e){
			// The failure is reported by display name through RULE_UPDATION_FAILURE. The
			// SQLException goes only to the log, not into the ParseException.
			log.severe("RuleDAO.update(...), SQLException : Error updating Rule against RULE_DNAME="+xml.getDisplayName().getValue(),e);
			throw new ParseException(ErrorConstants.RULE_UPDATION_FAILURE,  xml.getDisplayName().getValue());
		}finally{
			JDBCUtil.close(stmt);
		}
		
	}
	
	/**
	 * @param pk
	 * @throws ParseException 
	 * @throws SQLException 
	 * @returns {@link RuleT} Rule object from db
	 */
	public RuleT select(RAW pk)throws SQLException,ParseException{
		// Delegates with isExport true, so every descriptive column is copied into the returned
		// RuleT whatever the rule type.
		return select(pk,true);
	}
	
	/**
	 * @param pk
	 * @param isExport
	 * @throws ParseException 
	 * @throws SQLException 
	 */
	public RuleT select(RAW pk,boolean isExport)throws SQLException,ParseException{
		RuleT xml = FACTORY.createRuleT();
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		
		try{
			
			stmt = (OracleCallableStatement)conn.prepareCall(DBConstants.RULE_SELECT);
			// The rule GUID and the inherited locale's language and country codes are the three
			// named inputs to RULE_SELECT.
			stmt.setRAWAtName(P_RULE_GUID, pk);
			stmt.setStringAtName("P_LANG", locale.getLanguage());
			stmt.setStringAtName("P_COUNTRY", locale.getCountry());
			rs = (OracleResultSet)stmt.executeQuery();
			
			int ruleTypeInt 					                         = 0;
			DisplayString800Def clearMessage 		        = null;
			DisplayString4000Def description 				        = null;
			DisplayString4000Def recommendation 			    = null;
			int isSystem 										                 = 0;
			int lifecycleInt 									               = 0;
			Lifecycle lifecycle 					                       = null;
			DisplayString800Def msg 						                 = null;
			DisplayString4000Def impact 						             = null;
			DisplayString256Def dname 							             = null;
			Severity   s										                     = null;
			
			// Zero rows means no rule has this GUID and ends in RULE_NOT_FOUND. A second row is
			// rejected after mapping, so exactly one row must match.
			if(!rs.next()){
				throw new ParseException(ErrorConstants.RULE_NOT_FOUND);
			}
			
			// These three instance fields are set before the isExport branch. getRuleType,
			// isPatchRule and getCheckGuid therefore describe this rule even when the returned
			// RuleT is trimmed.
			ruleTypeInt 		    = rs.getInt("RULE_TYPE");
			ruleType 				= RuleType.fromXmlValue(ruleTypeInt);
			// Any nonzero IS_PATCH_RULE value counts as a patch rule. For example, 0 gives false
			// and 1 or 2 give true.
			this.setPatchRule(rs.getInt("IS_PATCH_RULE")==0?false:true);
			checkGuid= rs.getRAW("CHECK_GUID");
			
			// Worked case: isExport false with RULE_TYPE 3 skips author, messages, long texts,
			// system flag, lifecycle, URL and display name, so the RuleT holds only name, severity
			// and target type. isExport true, or any other rule type, fills everything.
			if(isExport || 3 != ruleTypeInt){
				xml.setAuthor(rs.getString("AUTHOR"));
				
				// A text column becomes a display-string element only when it is non-null and not
				// blank after trimming, so a value of "   " yields no element. The stored value
				// itself is copied untrimmed, with its NLS id.
				if( null != rs.getString("CLEAR_MESSAGE") && !"".equals(rs.getString("CLEAR_MESSAGE").trim()) ){
					clearMessage = FACTORY.createDisplayString800Def();
					clearMessage.setValue(rs.getString("CLEAR_MESSAGE"));
					clearMessage.setNlsid(rs.getString("CLEAR_MESSAGE_NLSID"));
					xml.setClearViolationMessage(clearMessage);
				}
				
				if( null != rs.getString("DESCRIPTION") && !"".equals(rs.getString("DESCRIPTION").trim())){
					description = FACTORY.createDisplayString4000Def();
					description.setValue(rs.getString("DESCRIPTION"));
					description.setNlsid(rs.getString("DESCRIPTION_NLSID"));
					xml.setDescription(description);
				}
				if( null != rs.getString("FIXTEXT") && !"".equals(rs.getString("FIXTEXT").trim()) ){
					recommendation = FACTORY.createDisplayString4000Def();
					recommendation.setValue(rs.getString("FIXTEXT"));
					recommendation.setNlsid(rs.getString("FIXTEXT_NLSID"));
					xml.setRecommendation(recommendation);
				}	
				isSystem = rs.getInt("IS_SYSTEM");
				// An IS_SYSTEM of 0 maps to "false" and any other number to "true". These are the
				// strings isSystem parses on the next import.
				xml.setIsSystem(isSystem==0?"false":"true");
				xml.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
				lifecycleInt = rs.getInt("LIFECYCLE_STATE");
				// Lifecycle.fromXmlValue takes the database integer, and the constant's name
				// becomes the XML status. This is the reverse of the Lifecycle.valueOf call in
				// insert and update.
				lifecycle = Lifecycle.fromXmlValue(lifecycleInt);
				xml.setLifeCycleStatus(lifecycle.name());
				
				if( null != rs.getString("MESSAGE") && !"".equals(rs.getString("MESSAGE").trim())){
					msg = FACTORY.createDisplayString800Def();
					msg.setValue(rs.getString("MESSAGE"));
					msg.setNlsid(rs.getString("MESSAGE_NLSID"));
					xml.setViolationMessage(msg);
				}
				
				if( null != rs.getString("RATIONALE") && !"".equals(rs.getString("RATIONALE").trim())){
					impact = FACTORY.createDisplayString4000Def();
					impact.setValue(rs.getString("RATIONALE"));
					impact.setNlsid(rs.getString("RATIONALE_NLSID"));
					xml.setImpact(impact);
				}
				
				if( null != rs.getString("REFERENCE_URL") && !"".equals(rs.getString("REFERENCE_URL").trim())){
					xml.setUrlLink(rs.getString("REFERENCE_URL"));
				}
				
				// The display name element is always created, even if RULE_DNAME is null, so the
				// exported RuleT has a display name whenever this branch runs.
				dname = FACTORY.createDisplayString256Def();
				dname.setValue(rs.getString("RULE_DNAME"));
				dname.setNlsid(rs.getString("RULE_DNAME_NLSID"));
				xml.setDisplayName(dname);
			}
			xml.setName(rs.getString("RULE_INAME"));
			// Severity is converted from its database constant back to the XML value. This
			// reverses the fromXmlValue and getDBConstantValue pair used when binding.
			s= Severity.fromDbConstantValue(rs.getInt("SEVERITY"));
			xml.setSeverity(s.getXmlConstantValue());
			xml.setTargetType(rs.getString("TARGET_TYPE"));
			
			// Checked only after mapping, so by this point the instance fields already hold the
			// first row's values.
			if(rs.next()){
				throw new ParseException(ErrorConstants.EXPECTING_ONE_BUT_FOUND_MORE);
			}
			
		}catch(SQLException e){
			// Only a SQLException becomes RULE_FETCH_FAILURE. A ParseException thrown inside the
			// try passes through unchanged, and the finally closes both the statement and the
			// result set.
			log.severe("RuleDAO.select(...), SQLException : Error fetching rule against pk="+pk.stringValue(),e);
			throw new ParseException(ErrorConstants.RULE_FETCH_FAILURE);
		}finally{
			JDBCUtil.close(stmt, rs);
		}
		return xml;
	}

	/**
	 * Gets the value of checkGuid
	 * @return {@link RAW}
	 */
	public RAW getCheckGuid() {
		// Returns the GUID last stored by select or getCheckGuid(String,String). It is null until
		// one of them has run, or if the stored CHECK_GUID was null.
		return checkGuid;
	}

	/**
	 * @param targetType
	 * @param ruleName
	 * @return {@link RAW}
	 * @throws SQLException
	 * @throws ParseException 
	 */
	public RAW getCheckGuid(String targetType,String ruleName) throws SQLException, ParseException{
		// Cached lookup. Once checkGuid is non-null, targetType and ruleName are ignored and the
		// cached value is returned, so reusing this DAO for another rule returns the earlier GUID
		// unless select has replaced it.
		if(checkGuid==null){
			OracleCallableStatement stmt = null;
			try{
				stmt = (OracleCallableStatement)conn.prepareCall(" { ? = call em_compliance_rule_op.getCheckDefGuid(?, ?) } ");
				// The function's RAW result is registered as Types.BINARY and read back with
				// getRAW. A failure becomes RULE_CHECK_GUID_FETCH_FAILURE, naming the rule.
				stmt.registerOutParameter(1, Types.BINARY);
				stmt.setString(2, targetType);
				stmt.setString(3, ruleName);
				stmt.execute();
				checkGuid = stmt.getRAW(1);
			}catch(SQLException e){
				log.severe("RuleDAO.getCheckGuid(...), SQLException : Unable to fetch checkGuid against ruleName="+ruleName+" & targetType="+targetType,new Object[0]);
				throw new ParseException(ErrorConstants.RULE_CHECK_GUID_FETCH_FAILURE, ruleName);
			}finally{
				JDBCUtil.close(stmt);
			}
		}
		return checkGuid;
	}
	
	/**
	 * Null until select has run on this instance. insert does not set it.
	 */
	public RuleType getRuleType(){
		return ruleType;
	}

	/**
	 * @param targetType
	 * @param ruleName
	 * @throws SQLException
	 * @throws ParseException
	 */
	public RAW getRuleGuid(String targetType,String ruleName) throws SQLException, ParseException{
		// Nothing is cached here, so each call runs get_rule_guid again. Any SQLException is
		// logged with its cause and becomes RULE_GUID_FETCH_FAILURE, naming the rule.
		RAW guid 						= null;
		OracleCallableStatement stmt 	= null;
		try{
			stmt = (OracleCallableStatement)conn.prepareCall(" { ? = call em_compliance_rule_op.get_rule_guid(?, ?) } ");
			stmt.registerOutParameter(1,Types.BINARY);
			stmt.setString(2, targetType);
			stmt.setString(3, ruleName);
			stmt.execute();
			guid = stmt.getRAW(1);
		}catch(SQLException e){
			log.severe("RuleDAO.getRuleGuid(...), SQLException : Unable to fetch Rule guid against ruleName="+ruleName,e);
			throw new ParseException(ErrorConstants.RULE_GUID_FETCH_FAILURE,ruleName);
		}finally{
			JDBCUtil.close(stmt);
		}
		
		return guid;
	}
	
	
	
	/**
	 * @param guid
	 */
	public void deleteRule(RAW guid) throws SQLException{
		OracleCallableStatement stmt 	= null;
		// Anonymous PL/SQL block handed to the inherited removeMap together with the rule GUID.
		String sql 						= "BEGIN EM_COMPLIANCE_RULE_OP.delete_rule_map( ? ); END;";
		try{
			
			//remove rule & standard assoc
			removeMap(sql, guid);
			
			// The rule itself is deleted only after removeMap returns. If removeMap throws,
			// delete_rule is never called and the exception reaches the catch below.
			stmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_COMPLIANCE_RULE_ASYNC.delete_rule(?, TRUE); END;");
			
			stmt.setRAW(1, guid);
			stmt.execute();
		}catch(SQLException e){
			// Unlike most methods here, the original SQLException is rethrown as is, after
			// logging, instead of being wrapped in a ParseException.
			log.severe("RuleDAO.deleteRule(...), SQLException : Unable to delete Rule with GUID="+guid.stringValue(),e);
			throw e;
		}finally{
			JDBCUtil.close(stmt);
		}
		
	}
	
	/**
	 * @param targetType
	 * @param ruleName
	 * @throws SQLException
	 */
	public boolean ruleExists(String targetType,String ruleName) throws SQLException{
		OracleCallableStatement stmt 		= null;
		ResultSet rs				 		= null;
		try{
			// get_non_delete_rule_guid is called as a function, and the answer is read from its
			// OUT parameter, not from the result set.
			stmt  								= (OracleCallableStatement)conn.prepareCall(" { ? = call em_compliance_rule_op.get_non_delete_rule_guid(?, ?) } ");
			stmt.registerOutParameter(1, Types.BINARY);
			stmt.setString(2, targetType);
			stmt.setString(3,ruleName);
			rs                     = stmt.executeQuery();
			RAW guid = stmt.getRAW(1);
			
			log.info("RuleDAO.ruleExists(...): found Rule with Rulename="+ruleName+", targetType="+targetType+" with guid "+guid.stringValue(), new Object[0]);
			// A non-null GUID from the OUT parameter means the rule exists.
			return guid!=null?true:false;
		}catch(SQLException e){
			// A SQLException whose message contains "rule not found" is read as "no such rule" and
			// returns false. Every other SQLException is rethrown unchanged.
			if(e.getMessage().contains("rule not found")){
				return false;
			}
			throw e;
		}finally{
			JDBCUtil.close(stmt, rs);
		}
		
	}

	/**
	 * @throws SQLException
	 * @throws ParseException 
	 */
	public RAW generateGuid() throws SQLException, ParseException {
		OracleCallableStatement stmt = null;
		RAW guid 					 = null;
		try{
			// Each call asks the database for a fresh sys_guid value, converted with hextoraw and
			// read back as RAW. Nothing is cached, and a failure becomes GEN_GUID_FAILURE.
			stmt = (OracleCallableStatement)conn.prepareCall("begin ? := hextoraw(sys_guid()); end;");
			stmt.registerOutParameter(1, Types.BINARY);
			stmt.execute();
			guid = stmt.getRAW(1);
		}catch(SQLException e){
			log.severe("RuleDAO.generateGuid(...), SQLException : Error in generating Guid",e);
			throw new ParseException(ErrorConstants.GEN_GUID_FAILURE);
		}finally{
			JDBCUtil.close(stmt);
		}
		
		return guid;
	}

	/**
	 * @param name
	 * @param ruleIname
	 * @param targetType
	 */
	public void insertEmCsCcRuleMap(String name, String ruleIname,
			String targetType) {
		OraclePreparedStatement stmt 	= null;
		try{	
			// The three values are positional and must follow the table's column order: name, rule
			// internal name, target type. Any SQLException is only logged at info level, so the
			// caller cannot tell whether the row was written.
			stmt  						= (OraclePreparedStatement)conn.prepareStatement("INSERT INTO EM_CS_CC_RULE_MAP VALUES(?,?,?)");
			stmt.setString(1,name);
			stmt.setString(2,ruleIname);
			stmt.setString(3,targetType);
			stmt.execute();
		}catch(SQLException e){
			log.info("RuleDAO.insertEmCsCcRuleMap(...), SQLException : Unable to insert data in EM_CS_CC_RULE_MAP for RuleIName="+ruleIname+" & targetType="+targetType,new Object[0]);
		}finally{
			JDBCUtil.close(stmt);
		}
		
	}

	/**
	 * @param targetType
	 * @param name
	 * @throws SQLException
	 * @throws ParseException 
	 */
	public RAW generatePolicyGuid(String targetType,String name) throws SQLException, ParseException {
		OracleCallableStatement stmt 	= null;
		RAW guid 						= null;
		try{
			// The policy GUID is produced by MGMT_POLICY.generate_policy_guid from the target type
			// and name. A failure is logged with both values and becomes GEN_POLICY_GUID_FAILURE.
			stmt 						= (OracleCallableStatement)conn.prepareCall("begin ? := MGMT_POLICY.generate_policy_guid(?, ?);  end;");
			stmt.registerOutParameter(1,Types.BINARY);
			stmt.setString(2, targetType);
			stmt.setString(3, name);
			stmt.execute();
			guid							= stmt.getRAW(1);
		}catch(SQLException e){
			log.severe("RuleDAO.generatePolicyGuid(...), SQLException : Error generating Policy Guid for targetType="+targetType+"& name="+name,e);
			throw new ParseException(ErrorConstants.GEN_POLICY_GUID_FAILURE);
		}finally{
			JDBCUtil.close(stmt);
		}
		
		
		return guid;
	}

	/**
	 * @param xml
	 */
	public boolean isSystem(RuleT xml) {
		String s = xml.getIsSystem();
		// Boolean.parseBoolean ignores case, so "true" and "TRUE" give true, while null, "yes" and
		// "1" give false.
		return (s!=null && Boolean.parseBoolean(s))?true:false;
	}
	
	/**
	 * @param xml
	 */
	public boolean isEvalAlways(RuleT xml) {
		String s = xml.getIsSystem();
		return (s!=null && Boolean.parseBoolean(s))?true:false;
	}

	/**
	 * @param ruleIname
	 * @param targetType
	 */
	public void insertEmRuleToBeProcessed(String ruleIname, String targetType) {
		OracleCallableStatement stmt = null;
		try{
			// A plain INSERT run through prepareCall. Any failure, including a row that already
			// exists, is logged at info level and swallowed.
			stmt = (OracleCallableStatement)conn.prepareCall("INSERT INTO EM_RULE_TO_BE_PROCESSED(RULE_INAME, TARGET_TYPE) VALUES(?,?)");
			stmt.setString(1, ruleIname);
			stmt.setString(2, targetType);
			stmt.execute();
		}catch(SQLException e){
			log.info("RuleDAO.insertEmRuleToBeProcessed(...), SQLException : Unable to insert or it already exist in EM_RULE_TO_BE_PROCESSED for ruleIname="+ruleIname,new Object[0]);
		}
		finally{
			JDBCUtil.close(stmt);
		}
		
	}

	/**
	 * @param targetType
	 * @throws ParseException 
	 */
	public void validateTargetType(String targetType) throws ParseException {
		OracleCallableStatement stmt 	= null;
		ResultSet rs				 	= null;
		try{	
			// The target type is valid only if exactly one MGMT_TARGET_TYPES row matches. A count
			// of 0, or for example 2, throws INVALID_TARGET_TYPE.
			stmt  						= (OracleCallableStatement)conn.prepareCall("SELECT COUNT(*) FROM MGMT_TARGET_TYPES WHERE TARGET_TYPE = ?");
			stmt.setString(1,targetType);
			rs 							= stmt.executeQuery();
			if(!rs.next() || 1 != rs.getInt(1)){
				throw new ParseException(ErrorConstants.INVALID_TARGET_TYPE,targetType);
			}
						
		}catch(SQLException e){
			log.severe("RuleDAO.validateTargetType(...), SQLException : Unable to validate targetType for targetType="+targetType,e);
			// A database error is reported with the same INVALID_TARGET_TYPE code as an unknown
			// type, so the caller sees no difference between the two.
			throw new ParseException(ErrorConstants.INVALID_TARGET_TYPE,targetType);
		}finally{
			// The result set is closed before the statement that produced it.
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	
	}

	/**
	 * @param pk
	 * @param testCondition
	 * @param conn
	 * @throws ParseException 
	 */
	public void updateWhereClause(RAW pk, TestConditionT testCondition, Connection conn) throws ParseException {
		OracleCallableStatement stmt 	= null;
		try{
			// Uses the conn parameter, which shadows the inherited field, so the update runs on
			// the caller's connection.
			stmt 	= (OracleCallableStatement)conn.prepareCall(DBConstants.POLICY_WHERE_CLAUSE_UPDATE);
			stmt.setRAWAtName("P_POLICY_GUID", pk);
			// The defaults are operator 0 and condition type 2, which is what a SQL where-clause
			// condition keeps. Worked case: a threshold on some column with operator LT and a
			// threshold type binds that column name, operator 2 and type 1.
			int conditionOperator		= 0;
			int conditionType			= 2;
			if(null != testCondition){
				if(null !=testCondition.getThresholdCriteria()){
							// On the threshold path the column name is bound as the condition
							// text. A missing operator, or one with no value, ends in
							// INVALID_CONDITION_OPERATOR before execute.
							stmt.setStringAtName("P_CONDITION", testCondition.getThresholdCriteria().getColumnName());
							ConditionOperatorDef def=testCondition.getThresholdCriteria().getTestOperator();
							if(null==def || null == def.value() ){
								log.severe("RuleDAO.updateWhereClause(...), Invalid condition operator against Rule_Guid="+pk.stringValue(),new Object[0]);
								throw new ParseException(ErrorConstants.INVALID_CONDITION_OPERATOR);
							}
							
							if(null != testCondition.getThresholdCriteria().getThresholdType().value()){
								//a threshold type gives condition type 1, otherwise the default 2 stays
								conditionType			= 1;
							}
							
							// The operator mapping is GT 0, EQ 1, LT 2, LE 3, GE 4, CONTAINS 5, NE
							// 6 and MATCH 7. A value matching none of these keeps 0, the same as
							// GT.
							if(def.value().equals(ConditionOperatorDef.GT.value())){
								conditionOperator = 0;
							}else if(def.value().equals(ConditionOperatorDef.EQ.value())){
								conditionOperator = 1;
							}else if(def.value().equals(ConditionOperatorDef.LT.value())){
								conditionOperator = 2;
							}else if(def.value().equals(ConditionOperatorDef.LE.value())){
								conditionOperator = 3;
							}else if(def.value().equals(ConditionOperatorDef.GE.value())){
								conditionOperator = 4;
							}else if(def.value().equals(ConditionOperatorDef.CONTAINS.value())){
								conditionOperator = 5;
							}else if(def.value().equals(ConditionOperatorDef.NE.value())){
								conditionOperator = 6;
							}else if(def.value().equals(ConditionOperatorDef.MATCH.value())){
								conditionOperator = 7;
							}

				}else if(null != testCondition.getSqlWhereClauseCriteria()){
					// Threshold criteria are checked first, so this where-clause text is bound
					// only when no threshold criteria are present.
					RuleSqlWhereClauseCriteriaT sqlClause = testCondition.getSqlWhereClauseCriteria();
					stmt.setStringAtName("P_CONDITION", sqlClause.getWhereClause());
				}else{
					// With neither criterion set, the call fails with INVALID_SQL_WHERE_CONDITION
					// before anything is executed.
					if(testCondition.getSqlWhereClauseCriteria()==null){
						log.severe("RuleDAO.updateWhereClause(...), Invalid sql where condition against Rule_Guid="+pk.stringValue(),new Object[0]);
						throw new ParseException(ErrorConstants.INVALID_SQL_WHERE_CONDITION);
					}else{
						log.severe("RuleDAO.updateWhereClause(...), Invalid sql condition against Rule_Guid="+pk.stringValue(),new Object[0]);
						throw new ParseException(ErrorConstants.INVALID_SQL_CONDITION);
					}
				}
				
				// Operator and type are bound, and the statement executed, only after one of the
				// two condition paths has bound P_CONDITION.
				stmt.setIntAtName("P_CONDITION_OPERATOR", conditionOperator);
				stmt.setIntAtName("P_CONDITION_TYPE", conditionType);
				stmt.execute();
				
			}else{
				// A null test condition is rejected with INVALID_CONDITION, and no statement is
				// executed.
				log.severe("RuleDAO.updateWhereClause(...), Invalid condition against Rule_Guid="+pk.stringValue(),new Object[0]);
				throw new ParseException(ErrorConstants.INVALID_CONDITION);
			}
		}catch(SQLException e){
			// Any SQLException on this path, whichever criterion was used, is reported as
			// INVALID_SQL_WHERE_CONDITION.
			log.severe("RuleDAO.updateWhereClause(...), SQLException : Unable to update SQL Where Clause against Rule_Guid="+pk.stringValue(),e);
			throw new ParseException(ErrorConstants.INVALID_SQL_WHERE_CONDITION);
		}finally{
			JDBCUtil.close(stmt);
		}
		
	}

	/**
	 * @param conn
	 * @param pk
	 * @param severity
	 * @throws ParseException 
	 */
	public void updateRuleSeverity(Connection conn, RAW pk, String severity) throws ParseException {
		OraclePreparedStatement stmt= null;
		Severity sev				= null;
		try{
			// The XML severity is converted before the statement is prepared. The update runs on
			// the conn parameter, and a failure is reported by the GUID's string value.
			sev = Severity.fromXmlValue(severity);
			stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.RULE_SEVERITY_UPDATE);
			stmt.setRAWAtName(P_RULE_GUID, pk);
			stmt.setIntAtName("P_SEVERITY",    sev.getDBConstantValue());
			stmt.execute();
		}catch(SQLException e){
			log.severe("RuleDAO.update(...), SQLException : Error updating Rule severity against RULE_GUID="+pk.stringValue(),e);
			throw new ParseException(ErrorConstants.RULE_UPDATION_FAILURE,  pk.stringValue());
		}finally{
			JDBCUtil.close(stmt);
		}
	
	}
	
	/**
	 * Updates a rule's descriptive attributes by GUID through RULE_ATTR_UPDATE on the given
	 * connection. It binds the long texts, the messages, author, last-updated-by, lifecycle, URL
	 * and display name, but not severity, owner or the flags.
	 */
	public void updateRuleAttr(RAW pk,RuleT xml, Connection conn)throws SQLException, ParseException{
		Lifecycle lc               = null;
		OraclePreparedStatement stmt = null;
		
		try{
			
			stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.RULE_ATTR_UPDATE);
			// The lifecycle status is required. Lifecycle.valueOf runs before any bind, and an
			// unknown or missing value throws before execute.
			lc = Lifecycle.valueOf(xml.getLifeCycleStatus());		
			stmt.setRAWAtName(P_RULE_GUID, pk);
			
			if(xml.getDescription()!=null){
				// The same 4000-character truncation as in insert and update applies to
				// description, rationale and fix text.
				DBConstants.setStringParamterTruncateIfNeeded(stmt,log, "P_DESCRIPTION", xml.getDescription().getValue(),4000);
				stmt.setStringAtName("P_DESCRIPTION_NLSID", xml.getDescription().getNlsid());
			}else{
				stmt.setStringAtName("P_DESCRIPTION", null);
				stmt.setStringAtName("P_DESCRIPTION_NLSID", null);
			}

			if(xml.getImpact()!=null){
				DBConstants.setStringParamterTruncateIfNeeded(stmt,log, "P_RATIONALE", xml.getImpact().getValue(),4000);
				stmt.setStringAtName("P_RATIONALE_NLSID", xml.getImpact().getNlsid());
			}else{
				stmt.setStringAtName("P_RATIONALE", null);
				stmt.setStringAtName("P_RATIONALE_NLSID", null);
			}

			if(xml.getRecommendation()!=null){
				DBConstants.setStringParamterTruncateIfNeeded(stmt,log, "P_FIXTEXT", xml.getRecommendation().getValue(),4000);
				stmt.setStringAtName("P_FIXTEXT_NLSID", xml.getRecommendation().getNlsid());
			}else{
				stmt.setStringAtName("P_FIXTEXT", null);
				stmt.setStringAtName("P_FIXTEXT_NLSID", null);
			}

			if(xml.getViolationMessage()!=null){	
				stmt.setStringAtName("P_MESSAGE", xml.getViolationMessage().getValue());
				stmt.setStringAtName("P_MESSAGE_NLSID", xml.getViolationMessage().getNlsid());
			}else{
				stmt.setStringAtName("P_MESSAGE", null);
				stmt.setStringAtName("P_MESSAGE_NLSID", null);
			}

			if(xml.getClearViolationMessage()!=null){
				stmt.setStringAtName("P_CLEAR_MESSAGE", xml.getClearViolationMessage().getValue());
				stmt.setStringAtName("P_CLEAR_MESSAGE_NLSID", xml.getClearViolationMessage().getNlsid());
			}else{
				stmt.setStringAtName("P_CLEAR_MESSAGE", null);
				stmt.setStringAtName("P_CLEAR_MESSAGE_NLSID", null);
			}

			stmt.setStringAtName("P_AUTHOR", xml.getAuthor());
			stmt.setStringAtName("P_LAST_UPDATED_BY", xml.getLastUpdatedBy());
			stmt.setIntAtName("P_LIFECYCLE_STATE", lc.getDBConstantValue());
			String urlLink = xml.getUrlLink();
			urlLink = CSRUtil.validateWebURL(urlLink);
			stmt.setStringAtName("P_REFERENCE_URL",urlLink);			
			
			// The display name is bound when present; otherwise null is bound to both
			// parameters, so neither is left unbound.
			if(null != xml.getDisplayName()){
				stmt.setStringAtName("P_RULE_DNAME",      xml.getDisplayName().getValue());
				stmt.setStringAtName("P_RULE_DNAME_NLSID", xml.getDisplayName().getNlsid());
			}else{
				stmt.setStringAtName("P_RULE_DNAME", null);
				stmt.setStringAtName("P_RULE_DNAME_NLSID", null);
			}
			
			stmt.execute();
		}catch(SQLException e){
			// The display name may be null here, as the binding step above allows.
			String dname = xml.getDisplayName()!=null?xml.getDisplayName().getValue():null;
			log.severe("RuleDAO.updateRuleAttr(...), SQLException : Error updating Rule against RULE_DNAME="+dname,e);
			throw new ParseException(ErrorConstants.RULE_UPDATION_FAILURE,  dname);
		}finally{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * @throws SQLException
	 */
	private String getEmUser() throws SQLException{
		String emUser 							= null;
		OracleCallableStatement stmt 			= null;
		try{
			// Calls GC$USER.get_current_em_user. There is no catch here, so a SQLException reaches
			// insert, which logs it and wraps it as RULE_INSERTION_FAILURE.
			stmt 								= (OracleCallableStatement) conn.prepareCall("{ ? = call GC$USER.get_current_em_user }");
			stmt.registerOutParameter(1, Types.VARCHAR);
			stmt.execute();				
			emUser 								= stmt.getString(1);
		}finally{
			JDBCUtil.close(stmt);
		}
		return emUser;
	}

	/**
	 * @param ruleGuid
	 * @param alias
	 * @param snapshotType
	 * @param targetType
	 */
	public void updateAgentSideRule(RAW ruleGuid,
			String alias, String snapshotType, String targetType) {
		OraclePreparedStatement stmt 			= null;
		try{
			// The rule GUID, alias, snapshot type and target type are passed in that order to
			// update_rule_alias_import. Any failure is logged at info level and swallowed.
			stmt 								= (OraclePreparedStatement)conn.prepareStatement("BEGIN EM_COMPLIANCE_AGENT_RULE_UTIL.update_rule_alias_import(?, ?, ?, ?); END;");
			stmt.setRAW(1, ruleGuid);
			stmt.setString(2,alias);
			stmt.setString(3, snapshotType);
			stmt.setString(4, targetType);
			stmt.execute();
		}catch(SQLException e){
			log.info("RuleDAO.updateAgentSideRule(...), SQLException : Unable to update ALIAS CCS data  for RuleGuid="+ruleGuid.stringValue()+" & targetType="+targetType,new Object[0]);
		}finally{
			JDBCUtil.close(stmt);
		}
		
	}

	/**
	 * @param ccName
	 * @param snapshotType
	 * @param targetType
	 */
	public void insertIntoEmCsCcCcsMap(String ccName, String snapshotType,
			String targetType) {
		OraclePreparedStatement stmt 			= null;
		try{
			// Passes the name, snapshot type and target type to insert_cs_cc_ccs_map. As in
			// updateAgentSideRule, a SQLException is only logged at info level, never thrown.
			stmt 								= (OraclePreparedStatement)conn.prepareStatement("BEGIN EM_COMPLIANCE_AGENT_RULE_UTIL.insert_cs_cc_ccs_map(?, ?, ?); END;");
			stmt.setString(1, ccName);
			stmt.setString(2,snapshotType);
			stmt.setString(3, targetType);
			stmt.execute();
		}catch(SQLException e){
			log.info("RuleDAO.updateAgentSideRule(...), SQLException : Unable to insert CC CCS data",new Object[0]);
		}finally{
			JDBCUtil.close(stmt);
		}
		
	}

	/**
	 * Called by select for each row it reads. An explicit call here is overwritten by the next
	 * select.
	 */
	public void setPatchRule(boolean patchRule) {
		this.patchRule = patchRule;
	}

	/**
	 * Reflects the last select or setPatchRule call on this instance, and false if neither has
	 * run.
	 */
	public boolean isPatchRule() {
		return patchRule;
	}

	/**
	 * Hard-deletes a soft-deleted rule matched by the XML rule's internal name and target type.
	 * Child tables go first, in this order: keyword, violation context, rqs rule, target
	 * association, then the rule map, and em_rule last. A SQLException from any step stops the
	 * rest and propagates, and no rollback is issued here.
	 */
	public void deleteSoftDeletedRule(RuleT ruleFromXml) throws SQLException {
	  // The format arguments are name, target type, table and row count. For example: "Number of
	  // rows deleted for soft deleted rule r1 ( t1 ) from em_rule : 1".
	  final String messageTemplate = "Number of rows deleted for soft deleted rule %s ( %s ) from %s : %d";
	  // The "=" subquery expects at most one em_rule row with is_deleted = 1 for this name and
	  // target type. If none matches, the delete removes nothing and logs a count of 0.
	  final String SQL_EM_RULE_KEYWORD = "DELETE "
	      + " FROM em_rule_keyword "
	      + "WHERE rule_guid = (SELECT rule_guid "
	                         + "FROM em_rule "  
	                         + "WHERE is_deleted = 1 "
	                         + "AND rule_iname = ? AND target_type = ? "
               	         +" )";
	  // try-with-resources closes each statement before the next one is prepared. A failure still
	  // closes the statement before propagating.
	  try (OraclePreparedStatement keywordStatement = (OraclePreparedStatement) conn.prepareStatement(SQL_EM_RULE_KEYWORD)) {
	    keywordStatement.setString(1, ruleFromXml.getName());
	    keywordStatement.setString(2, ruleFromXml.getTargetType());
	    final int deletedRowCount = keywordStatement.executeUpdate();
	    log.info(String.format(messageTemplate, ruleFromXml.getName(), ruleFromXml.getTargetType(), "em_rule_keyword",deletedRowCount), new Object[0]);
	  }
	  
	  final String SQL_EM_RULE_VIOL_CTXT_DEF = "DELETE " 
	                                        + " FROM em_rule_viol_ctxt_def "
	                                        + " WHERE rule_guid = (SELECT rule_guid "
	                                                           + "FROM em_rule "
	                                                           + "WHERE is_deleted = 1 "
	                                                           + "AND rule_iname = ? AND target_type = ? "
	                                                      + " )";
    try (OraclePreparedStatement violCtxtStatement = (OraclePreparedStatement) conn.prepareStatement(SQL_EM_RULE_VIOL_CTXT_DEF)) {
      violCtxtStatement.setString(1, ruleFromXml.getName());
      violCtxtStatement.setString(2, ruleFromXml.getTargetType());
      final int deletedRowCount = violCtxtStatement.executeUpdate();
      log.info(String.format(messageTemplate, ruleFromXml.getName(), ruleFromXml.getTargetType(), "em_rule_viol_ctxt_def", deletedRowCount), new Object[0]);
    }

    final String SQL_EM_CS_RQS_RULE  = "DELETE " 
                        + " FROM em_cs_rqs_rule "
                        + "WHERE rule_guid = (SELECT rule_guid "
                                            + "FROM em_rule "
                                            + "WHERE is_deleted = 1 "
                                            + "AND rule_iname = ? AND target_type = ? "
                                            + " )";
  
    try (OraclePreparedStatement rqsRuleStatement = (OraclePreparedStatement) conn.prepareStatement(SQL_EM_CS_RQS_RULE)) {
      rqsRuleStatement.setString(1, ruleFromXml.getName());
      rqsRuleStatement.setString(2, ruleFromXml.getTargetType());
      final int deletedRowCount = rqsRuleStatement.executeUpdate();
      log.info(String.format(messageTemplate, ruleFromXml.getName(), ruleFromXml.getTargetType(), "em_cs_rqs_rule", deletedRowCount), new Object[0]);
    }

    final String SQL_EM_CSR_TARGET_ASSOC  = "DELETE "
                                          + " FROM em_csr_target_assoc "
                                          + "WHERE rule_guid = (SELECT rule_guid "
                                                              + "FROM em_rule "
                                                              + "WHERE is_deleted = 1 "
                                                              + "AND rule_iname = ? AND target_type = ? "
                                                              + " )";
    try (OraclePreparedStatement csrTargetStatement = (OraclePreparedStatement) conn.prepareStatement(SQL_EM_CSR_TARGET_ASSOC)) {
      csrTargetStatement.setString(1, ruleFromXml.getName());
      csrTargetStatement.setString(2, ruleFromXml.getTargetType());
      final int deletedRowCount = csrTargetStatement.executeUpdate();
      log.info(String.format(messageTemplate, ruleFromXml.getName(), ruleFromXml.getTargetType(), "em_csr_target_assoc", deletedRowCount), new Object[0]);
    }
        
    // This table is cleared by name and target type alone, with no is_deleted check. Its map rows
    // are therefore removed even when no soft-deleted em_rule row exists.
    final String SQL_EM_CS_CC_RULE_MAP =  "DELETE "
                                      + " FROM em_cs_cc_rule_map "
                                      + "WHERE rule_iname = ? AND target_type = ?  ";
    try (OraclePreparedStatement ccRuleMapStatement = (OraclePreparedStatement) conn.prepareStatement(SQL_EM_CS_CC_RULE_MAP)) {
      ccRuleMapStatement.setString(1, ruleFromXml.getName());
      ccRuleMapStatement.setString(2, ruleFromXml.getTargetType());
      final int deletedRowCount = ccRuleMapStatement.executeUpdate();
      log.info(String.format(messageTemplate, ruleFromXml.getName(), ruleFromXml.getTargetType(), "em_cs_cc_rule_map", deletedRowCount), new Object[0]);
    }
    
    // em_rule must go last, because every earlier subquery looks up rule_guid in em_rule. Deleting
    // it first would make those deletes match nothing.
    final String SQL_EM_RULE = "DELETE "
                             + "FROM em_rule "
                             + "WHERE rule_guid = ( SELECT rule_guid "
                                                  + "FROM em_rule "
                                                  + "WHERE is_deleted = 1 "
                                                  + "AND rule_iname = ? AND target_type = ? "
                                                  + " )";
    try (OraclePreparedStatement ruleStatement = (OraclePreparedStatement) conn.prepareStatement(SQL_EM_RULE)) {
      ruleStatement.setString(1, ruleFromXml.getName());
      ruleStatement.setString(2, ruleFromXml.getTargetType());
      final int deletedRowCount = ruleStatement.executeUpdate();
      log.info(String.format(messageTemplate, ruleFromXml.getName(), ruleFromXml.getTargetType(), "em_rule", deletedRowCount), new Object[0]);
    }
  }
}
