/*
 * Writes a parsed compliance standard (the StandardT object tree) into the repository tables and
 * keeps its containment hierarchy in step. A new import goes through insertStandard. It gets a
 * GUID from the database, writes the header row, keywords and target property filters, then walks
 * the body through processBody, insertRuleFolder, processRuleFolderBody, processRuleReference and
 * processStandardReference. Each of those ends in insertHierarchyRow. A root row, a post-update
 * hook and an audit entry follow. Updates go through updateStandard, updateExistingStandardDef or
 * updateStandardExisting, and many small methods wrap EM_COMPLIANCE_STANDARD_OP procedures for
 * single edits. The only instance state is useDiffAnalysis, which updateStandard reads.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.standard;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.KeywordsDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.PostUpdateUtil2;
import oracle.sysman.core.gccompliance.model.backend.parse.TargetPropertyFilterDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor.StandardProcessor;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.Lifecycle;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.BodyT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString800Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.IncludeT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleFolderT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardT;

public class StandardsMapper 
{
	private static Logger log = Logger.getLogger(StandardsMapper.class);
	/**
	 * Defaults to true. When false, updateStandard reads the standards that include this one
	 * before rebuilding its hierarchy, then removes and re-adds those include links and
	 * regenerates their rollup plans.
	 */
	private boolean useDiffAnalysis = true;
	/**
	 * Lets the caller choose whether updateStandard skips (true) or performs (false) the
	 * re-linking of referring standards.
	 */
	public StandardsMapper(boolean useDiffAnalysis)
	{
		this.useDiffAnalysis = useDiffAnalysis;
	}
	
	/**
	 * Keeps the field default of true, so updateStandard does not re-link referring standards.
	 */
	public StandardsMapper()
	{
	}

	/**
	 * @throws SQLException 
	 * @throws ParseException 
	 * 
	 *         Function is called to insert the standard data in the
	 *         Mgmt_Cs_Config_Standard Table
	 */
	public void insertStandard(StandardT standard, Connection con, boolean isSystem) throws ParseException,SQLException 
	{
		// Declared outside the try so the finally block can close it; it stays null if a
		// ParseException or getCsGuid failure happens before prepareStatement runs.
		OraclePreparedStatement ps = null;
		try 
		{
			// The flag becomes 1 only when the isSystem text lower-cases to "true" ("TRUE"
			// counts). An absent attribute or any other text gives 0.
			int isSystemFlag=0;
			if(standard.getIsSystem()!=null)
			{  if (standard.getIsSystem()!=null && standard.getIsSystem().toLowerCase().equals("true"))
				   isSystemFlag = 1;
			  else
				   isSystemFlag = 0;
			}
			// A system import (isSystem true) of a standard whose XML does not mark it as system
			// is rejected before any row is written. For example, isSystem=true with attribute
			// "false" gives flag 0 and throws SYSTEM_DEFINED_ENTITY.
			if(isSystem && isSystemFlag==0)
			{
				throw new ParseException(ErrorConstants.SYSTEM_DEFINED_ENTITY,
                        standard.getName());
			}
			// Nineteen columns. Each positional parameter below matches the column at the same
			// place in this list, so columns and setter indexes must be changed together.
			ps = (OraclePreparedStatement)con.prepareStatement("INSERT INTO MGMT_CS_CONFIG_STANDARD "
					+ " (CS_GUID, AUTHOR, DESCRIPTION, DESCRIPTION_NLSID, CS_DNAME, CS_DNAME_NLSID,"
					+ " FRONT_MATTER, FRONT_MATTER_NLSID, REAR_MATTER, REAR_MATTER_NLSID, IS_HIDDEN, IS_SYSTEM,"
					+" LIFECYCLE_STATUS, CS_INAME, NOTICE, NOTICE_NLSID, REFERENCE_URL, TARGET_TYPE, VERSION)"
					+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			
			// The GUID comes from the database function, fed with author, name and the version's
			// string form. getVersion() is dereferenced here, so the standard must carry a version
			// before the later version handling is reached.
			RAW csGuid = getCsGuid(con,standard.getName(),standard.getAuthor(),standard.getVersion().toString() );
			log.info("from  getCsGuid " + "   csGuid=" + csGuid.stringValue(), new Object[] {});
			
			ps.setRAW(1, csGuid);
            ps.setString(2, standard.getAuthor());
            // Each optional localized text is written as a pair: value and NLS id together, or
            // both NULL when the element is absent.
            if(standard.getDescription()!=null)
            {
              ps.setString(3,     standard.getDescription().getValue());
              ps.setString(4, standard.getDescription().getNlsid());
            }else{
                ps.setNull(3, Types.VARCHAR); //description
                ps.setNull(4, Types.VARCHAR);
            }
            if (standard.getDisplayName() != null) 
            {
				ps.setString(5, standard.getDisplayName().getValue());
				ps.setString(6, standard.getDisplayName().getNlsid());
            } 
            else {
				ps.setNull(5, Types.VARCHAR);
				ps.setNull(6, Types.VARCHAR);
            }
            if (standard.getFrontMatter() != null) {
				ps.setString(7, standard.getFrontMatter().getValue());
				ps.setString(8, standard.getFrontMatter().getNlsid());
            } else {
				ps.setNull(7, Types.VARCHAR);
				ps.setNull(8, Types.VARCHAR);
            }
            if (standard.getRearMatter() != null) {
				ps.setString(9, standard.getRearMatter().getValue());
				ps.setString(10, standard.getRearMatter().getNlsid());
            } else {
				ps.setNull(9, Types.VARCHAR);
				ps.setNull(10, Types.VARCHAR);
            }
            // IS_HIDDEN is 1 only for "true" in any letter case; a missing attribute or any other
            // text stores 0.
            if (standard.getIsHidden() != null) 
            {
				if (standard.getIsHidden().equalsIgnoreCase("true")) {
				
					ps.setInt(11, 1);
				} else {
					ps.setInt(11, 0);

				}
            } else {
				ps.setInt(11, 0);
            }
            // Stores the flag worked out at the top of the method, not the isSystem argument. A
            // non-system import of a standard marked system therefore still stores 1.
            ps.setInt(12, isSystemFlag);
            // The lifecycle status text is turned into a Lifecycle value through valueOf, and its
            // database constant goes into LIFECYCLE_STATUS; whatever valueOf throws for unknown
            // text propagates uncaught.
            Lifecycle lc = Lifecycle.valueOf(standard.getLifeCycleStatus());
            ps.setInt(13, lc.getDBConstantValue());
            ps.setString(14, standard.getName());
            if (standard.getNotice() != null) {
				ps.setString(15, standard.getNotice().getValue());
				ps.setString(16, standard.getNotice().getNlsid());
            } else {
				ps.setNull(15, Types.VARCHAR);
				ps.setNull(16, Types.VARCHAR);
            }
			// The stored reference URL is whatever CSRUtil.validateWebURL returns for the XML
			// value, not the raw attribute.
			String UrlLink = standard.getReferenceURL();
			UrlLink = CSRUtil.validateWebURL(UrlLink);
			ps.setString(17, UrlLink);
			ps.setString(18, standard.getTargetType());
            // The version is narrowed to int for the VERSION column. A NumberFormatException is
            // logged and turned into INVALID_CS_VERSION carrying the standard name.
            if (standard.getVersion()!=null) {
                        try
                        {
                                int version = standard.getVersion().intValue();
                                ps.setInt(19,version);                                        
                        }catch (NumberFormatException e){
                                log.severe("StandardsMapper.insertStandard(...), NumberFormatException :" +" Invalid CS Version.",e);
                              throw new ParseException(ErrorConstants.INVALID_CS_VERSION, standard.getName()+"");                                                                                          
                        }    
            }
            // The header row is written first because every following insert (keywords, filters,
            // folders, hierarchy rows) is keyed by this csGuid.
            ps.execute();
            log.info("post insert cs " + " csGuid=" + csGuid.stringValue(), new Object[] {});
            // Runs only when fine logging is enabled, but logs at info level; it dereferences the
            // display name, so it needs one.
            if(log.isFineEnabled())
            {
              log.info("StandardsMapper.insertStandard(...), Inserted data for CS aginst CS_DNAME="+standard.getDisplayName().getValue(), new Object[]{standard.getName(), standard.getAuthor(), standard.getVersion().toString()});
            }
            // Keywords and then target property filters go through their DAOs, typed as CS so they
            // are stored against this standard's GUID.
            KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.CS , con);
			k.insert(csGuid, standard.getKeywordList()); 
		    log.info("post insert keywords " + " csGuid=" + csGuid.stringValue(), new Object[] {});
            if(log.isFineEnabled())
		    {
            		  log.info("StandardsMapper.insertStandard(...), Inserted Keyword against CS_NAME="+standard.getDisplayName().getValue(), new Object[]{csGuid});
		    }
			
			TargetPropertyFilterDAO t = new TargetPropertyFilterDAO(CSRUtil.TpfType.CS , con);
			t.insert(csGuid, standard.getTargetPropertyFilter());
			 log.info("post insert target property filter " + " csGuid=" + csGuid.stringValue(), new Object[] {});
		    
			// Writes the body. Top-level folders, rule references and includes become hierarchy
			// rows whose parent is csGuid with parent type 1, and folders recurse further.
			processBody(standard, csGuid, con, isSystem );
			 log.info("post processbody " + " csGuid=" + csGuid.stringValue(), new Object[] {});
			
			//Generate Hierarchy Row with parent_guid as '00000000000000000000000000000000'
			//and child_guid as CS_GUID,child_type as 1','position as 1, Importance as 0
			insertHierarchyRow(getZeroGuid(), csGuid, 0, 1, 0, 1, con);

            if(log.isFineEnabled())
            {
            	          log.info("StandardsMapper.insertStandard(...), Inserted the data for target property filter against CS_NAME="+standard.getDisplayName().getValue(), new Object[]{csGuid});
            }
            
            // Post-update runs with the CREATE operation only after the header, keywords, filters
            // and the full hierarchy exist.
            PostUpdateUtil2.importCSPostUpdate(con, csGuid, PostUpdateUtil2.CsPostUpdateOp.CREATE);
            
            // The success audit is reached only when every step above completed. A ParseException
            // from any step skips both this and the failure audit, because the catch below handles
            // only SQLException.
            ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
			auditManager.auditImportCS(con,standard.getDisplayName().getValue(),
					standard.getTargetType(),standard.getAuthor(),true);
            if(log.isFineEnabled())
            {
            	          log.info("StandardsMapper.insertStandard(...), Inserted the data for post update call against CS_NAME="+standard.getDisplayName().getValue(), new Object[]{csGuid, standard.getTargetType(),standard.getAuthor()});
            }
			
		} catch (SQLException e) {
			// On a SQL failure the error is logged, a failed import is audited with the exception
			// message, and the original exception is rethrown. If the audit call itself throws a
			// SQLException, that one propagates instead of e.
			log.severe("StandardsMapper.insertStandard(...), SQLException :"+" Insertion failed for CS against name="+standard.getName()+ " & Author="+ standard.getAuthor(), e);
			try
			{
			  ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
			  auditManager.auditImportCS(con,standard.getDisplayName().getValue(),
					standard.getTargetType(),standard.getAuthor(),false,e.getMessage());
			  throw e;
			}
			catch(SQLException au)
			{
				throw au;
			}
		} finally {
			// Only this method's own statement is closed here; each helper called above closes the
			// statements it opens.
			JDBCUtil.close(ps);
		}

	}

	/**
	 * @throws ParseException 
	 * @throws SQLException 
	 */
	public void processBody(StandardT standard, RAW csGuid, Connection con , boolean isSystem)
			throws SQLException, ParseException {
		
		// Used twice: to reject top-level rule references of another target type, and to resolve
		// included standards against compatible target types.
		String standardTargetType = standard.getTargetType();
		BodyT bodyT = standard.getBody();
		// The list is untyped. Only folders, rule references and includes are handled; any other
		// element is skipped but still takes up a position number.
		List bodyElement = bodyT.getBodyElement();
		// Rule reference and folder keys are passed into nested folder processing, so a duplicate
		// is caught anywhere in the tree, not just among siblings. Include keys are checked only
		// at this top level.
		HashSet<String> ruleReferenceSet = new HashSet<String>();
		HashSet<String> ruleFolderSet = new HashSet<String>();
		HashSet<String> icsRefSet = new HashSet<String>();
		
		// Position is 1-based and advances once per body element. A body of folder, rule, include
		// yields child positions 1, 2 and 3 under the standard.
		int position = 1;

		for (Object o : bodyElement) {

			if (o instanceof RuleFolderT) {
				RuleFolderT rf = (RuleFolderT) o;
				new RuleFolderMapper();
				// The standard's GUID is passed both as the owning standard and as the parent.
				// Parent type 1 marks the parent as a standard, the same code the root row uses
				// for a standard as child.
				insertRuleFolder(rf,csGuid, con, isSystem , position, csGuid, 1,ruleFolderSet,ruleReferenceSet);
				
				if(log.isFineEnabled())
	             {
	            	          log.info("StandardsMapper.processBody(...), Inserted RuleFolder details againt RF_NAME="+rf.getDisplayName().getValue(), new Object[]{csGuid});
	             }
			} else if (o instanceof RuleReferenceT) {
				RuleReferenceT rr = (RuleReferenceT) o;
			    // A top-level rule reference must name exactly the standard's target type
			    // (case-sensitive String.equals); a mismatch aborts the whole body with
			    // INVALID_TARGET_TYPE.
			    if(!standardTargetType.equals(rr.getTargetType()))
			    {
			    	log.severe("StandardsMapper.processBody(...), Rule Reference Target Type Type Error=" + rr.getName()+" & target type ="+rr.getTargetType());
			    	throw new ParseException(ErrorConstants.INVALID_TARGET_TYPE,rr.getName());
			    }
				// Resolves the rule by name and target type and adds a hierarchy row under the
				// standard at this position with parent type 1.
				processRuleReference(rr, con, csGuid, position, 1 , ruleReferenceSet );
				
				if(log.isFineEnabled())
	            {
	            	          log.info("StandardsMapper.processBody(...), processRuleReference(...) completed againt NAME="+rr.getName(), new Object[]{csGuid, rr.getTargetType()});
	            }

			} else if (o instanceof IncludeT) {
				IncludeT csReference = (IncludeT) o;
				// Includes are deduplicated on name, author and version joined with semicolons.
				// For example, two includes of the same standard with author A and version 1 give
				// the same key "X;A;1", and the check rejects the second.
				String check=csReference.getName()+";"+csReference.getAuthor()+";"+csReference.getVersion();
				StandardProcessor.checkExistingRefEntryAddToSet(icsRefSet,check,1);							
				// Looks up the included standard among compatible target types, checks for a
				// cycle, then writes the hierarchy edge.
				processStandardReference(csReference, con,csGuid, position, 1,standardTargetType);
				
				if(log.isFineEnabled())
	            {
	            	          log.info("StandardsMapper.processBody(...), processStandardReference(...) completed againt NAME="+csReference.getName(), new Object[]{csGuid,csReference.getAuthor()});
	                }
				
			}

			// Incremented after every element, whether or not its type was recognised.
			position = position + 1;
		}

	}

	/**
	 * @param parentType
	 * @throws SQLException 
	 * @throws ParseException 
	 */
	public void processRuleReference(RuleReferenceT rr,Connection con, RAW parentGuid,
			int position, int parentType , HashSet<String> ruleReferenceSet) throws SQLException, ParseException 
	{
		String name = rr.getName();
		String target = rr.getTargetType();
		// The duplicate key is rule name and target type joined by a semicolon. The same rule
		// listed twice anywhere in the standard, including inside different folders, fails the
		// check.
		String check=name+";"+target;			//FOR Adding in set
		StandardProcessor.checkExistingRefEntryAddToSet(ruleReferenceSet,check,3);

		// The importance text maps High to 3, Normal to 2 and Low to 1. Any other value leaves 0,
		// which is stored as the edge's importance. getImportance must not return null.
		ImportanceEnumDef def = rr.getImportance();
		int importance = 0;
		if (def.value().equals("High")) {
			importance = 3;
		} else if (def.value().equals("Normal")) {
			importance = 2;
		} else if (def.value().equals("Low")) {
			importance = 1;
		}

		RAW childGuid  = null;

		try {
			 // The GUID parsed from the XML is only provisional. A failed parse is ignored, and
			 // whenever the hierarchy insert is reached this value has been replaced by the
			 // database lookup below.
			 childGuid = new RAW(rr.getRuleGuid());
		} catch (SQLException e)
		{
		}

		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		try 
		{

			// The rule is located by internal name and target type; only the first returned row is
			// used.
			ps = (OraclePreparedStatement)con.prepareStatement("select rule_guid  from em_rule"
					+ " where rule_iname = ? and target_type = ?");
			ps.setString(1, name);
			ps.setString(2, target);
			rs = (OracleResultSet) ps.executeQuery();

			// No matching rule means the reference cannot be stored, so RULE_REF_NOT_FOUND is
			// thrown. Being a ParseException, it passes through the SQLException catch unchanged.
			if (rs.next()) 
			{
			} else 
			{
            	log.info("StandardsMapper.processRuleReference(...), Rule reference not found against name="+name+" & target="+target);
				throw new ParseException(ErrorConstants.RULE_REF_NOT_FOUND, name);			
			}

			childGuid = rs.getRAW("rule_guid");

		} catch (SQLException e) {
            // Any SQL error during the lookup is reported to callers as RULE_REF_NOT_FOUND, the
            // same code as a missing rule; the detail is only in the log.
            log.severe("StandardsMapper.processRuleReference(...), SQLException :"+" Error fetching rule reference against name="+name+" & target="+target, e);
			throw new ParseException(ErrorConstants.RULE_REF_NOT_FOUND, name);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}

		// Child type 3 marks the child as a rule. Note the argument order: importance comes before
		// position here.
		insertHierarchyRow(parentGuid, childGuid, parentType, 3, importance,
				position, con);

	}

	/**
	 * @param parentType
	 * @throws SQLException 
	 * @throws ParseException 
	 */
	public void processStandardReference(IncludeT csReference, Connection con,
			RAW parentGuid, int position, int parentType, String standardTargetType)
			throws SQLException, ParseException{

		String name = csReference.getName();
		String author = csReference.getAuthor();
		String targetType = null;
		
		// Same importance mapping as for rule references: High 3, Normal 2, Low 1, anything else
		// 0.
		ImportanceEnumDef def = csReference.getImportance();
		int importance = 0;
		if (def.value().equals("High")) {
			importance = 3;
		} else if (def.value().equals("Normal")) {
			importance = 2;
		} else if (def.value().equals("Low")) {
			importance = 1;
		}

		RAW childGuid = null;

		if (childGuid == null) {
			OraclePreparedStatement ps = null;
			OracleResultSet rs = null;
			try
				{
				// The inline view lists allowed target types: the including standard's own type,
				// plus each DEST_ME_TYPE of a system rule whose source is that type through an
				// association extending 'contains'. For example, with parent type T and a
				// containing rule T to U, an included standard of type U is accepted and one of
				// type V is not.
				String sql="select cs_guid from mgmt_cs_config_standard cs, ( select distinct target_type "+
						  "from mgmt_target_types where target_type = ? " +
						   "union select DISTINCT rules.DEST_ME_TYPE as target_type "+
						   "from em_system_rules rules, MGMT_ASSOC_TYPE_EXTENDS extends where rules.SOURCE_ME_TYPE = ? and"+
							"  rules.assoc_type = extends.assoc_type and extends.extended_assoc_type='contains' ) st where"+
							" cs.cs_iname = ? and cs.author = ? and cs.version = ? and cs.target_type = st.target_type ";

				ps = (OraclePreparedStatement) con.prepareStatement( sql );

				// Parameters are bound by index, not in text order. Indexes 1 and 2 both take the
				// parent's target type for the two halves of the union, 3 is name, 4 author and 5
				// version.
				ps.setInt(5, csReference.getVersion().intValue() );
				ps.setString(4, author);
				ps.setString(3, name);
				ps.setString( 2 , standardTargetType );
				ps.setString( 1 , standardTargetType );
				
				rs = (OracleResultSet) ps.executeQuery();

				// No standard matching name, author, version and an allowed target type leads to
				// ICS_REF_NOT_FOUND.
				if (rs.next()) {
				} else {
					log.info("StandardsMapper.processStandardReference(...), ICS reference not found against CS_REF_NAME="+name+" & Author="+author);
					throw new ParseException(ErrorConstants.ICS_REF_NOT_FOUND,name);
				}
				childGuid = rs.getRAW("cs_guid");		
				// The cycle check runs before the edge is inserted, so an include that would make
				// a standard contain itself is refused before any hierarchy row is written.
				csReferenceCycleDetectionCheck(con, parentGuid, childGuid);						
			} 
			catch (SQLException e) {
			// SQL errors from the lookup are logged and reported as ICS_REF_NOT_FOUND, the same
			// code as a standard that does not exist.
			log.severe("StandardsMapper.processStandardReference(...), SQLException :"+" Error fetching data for standard reference against CS_REF_NAME="+name+" & Author="+author, e);
			throw new ParseException(ErrorConstants.ICS_REF_NOT_FOUND,name);
			} finally {
				JDBCUtil.close(rs);
				JDBCUtil.close(ps);
			}


		}
		// Child type 1 marks an included standard, the same code used for the standard itself in
		// its root row.
		insertHierarchyRow(parentGuid, childGuid, parentType, 1, importance,
				position, con);

	}

	/**
	 * @throws SQLException 
	 * @throws ParseException 
	 */
	public RAW getCsGuid(Connection con, String name, String author, String version)
			throws SQLException, ParseException {
		RAW rguid = null;

		// Parameter 1 receives the function result; 2, 3 and 4 are author, name and version, which
		// is not the order of this method's own parameters (name, author, version).
		String sql = "begin ? := EM_COMPLIANCE_STANDARD_OP.generate_cs_guid(?,?,?); end;";
		OracleCallableStatement st = null;
		try {

			st = (OracleCallableStatement) con.prepareCall(sql);
			st.setString(2, author);
			st.setString(3, name);
			st.setString(4, version);
			st.registerOutParameter(1, OracleTypes.RAW);
			st.execute();
			// The out value is read as a plain object and wrapped in a new RAW for the caller.
			Object guidObject = st.getObject(1);
			rguid = new RAW(guidObject);

		} catch (SQLException e) {
			log.severe("StandardsMapper.getCsGuid(...), SQLException :"+" Error fetching data for CS against author="+author+", name="+name+" & version="+version, e);
			// Failure to call the function becomes CS_GUID_FETCH_FAILURE carrying the standard
			// name, so insertStandard stops before writing anything.
			throw new ParseException(ErrorConstants.CS_GUID_FETCH_FAILURE,
					name);
		} finally {
			JDBCUtil.close(st);
		}

		return rguid;
	}

	/**
	 * Builds the fixed hex RAW used as the parent GUID of each standard's root hierarchy row;
	 * returns null if RAW construction throws.
	 */
	public RAW getZeroGuid() {
		RAW rguid = null;
		try {
			rguid = new RAW("00000000000000000000000000000000");
		} catch (SQLException e) {
			
		}
		return rguid;
	}

	/**
	 * @throws ParseException 
	 * @throws SQLException 
	 * 
	 */
	public void insertHierarchyRow(RAW parentGuid, RAW childGuid,
			int parentType, int childType, int importance, int position,
			Connection con) throws SQLException, ParseException {
		OraclePreparedStatement ps = null;
		try {

			// One row per parent-child edge. The child's place among its siblings and its
			// importance live on the edge, not on the child record.
			ps = (OraclePreparedStatement)con.prepareStatement("INSERT INTO MGMT_CS_HIERARCHY"
					+ " (PARENT_GUID, PARENT_TYPE, CHILD_GUID, CHILD_TYPE, CHILD_POSITION, IMPORTANCE_LEVEL) "
					+ "VALUES(?,?,?,?,?,?)");
			// Bind order follows the column list, not the method signature: parent type is 2,
			// child type 4, position 5 and importance 6. For example, the root call (zero, cs, 0,
			// 1, 0, 1) stores parent type 0, child type 1, importance 0 and position 1.
			ps.setRAW(1, parentGuid);
			ps.setInt(2, parentType);
			ps.setRAW(3, childGuid);
			ps.setInt(4, childType);
			ps.setInt(5, position);
			ps.setInt(6, importance);
			ps.execute();

		} catch (SQLException e) {
			log.severe("StandardsMapper.insertHierarchyRow(...), SQLException :"+" Error inserting CS hierarchy row agaisnt parentGuid="+parentGuid+" & childGuid="+childGuid, e);
			// The SQL error is logged with both GUIDs, but the thrown ParseException carries only
			// CSH_INSERTION_FAILURE.
			throw new ParseException(ErrorConstants.CSH_INSERTION_FAILURE);
		} finally {
			JDBCUtil.close(ps);
		}
	}
	
	
	
	/**
	 * @throws ParseException 
	 * @throws SQLException 
	 * 
	 */
	public void updateHierarchyRow(RAW parentGuid, RAW childGuid,
			int parentType, int childType, int importance, int position,
			Connection con) throws SQLException, ParseException {
		OraclePreparedStatement ps = null;
		try {

			// Only IMPORTANCE_LEVEL changes. Every row matching parent GUID, parent type, child
			// GUID and child type is updated, and matching none is not an error.
			ps = (OraclePreparedStatement)con.prepareStatement("UPDATE MGMT_CS_HIERARCHY " +
					"SET IMPORTANCE_LEVEL = ? " +
					" WHERE PARENT_GUID = ?" + 
					" AND PARENT_TYPE = ? AND CHILD_GUID = ? " + 
					" AND CHILD_TYPE = ? ");
			ps.setInt(1, importance);
			ps.setRAW(2, parentGuid);
			ps.setInt(3, parentType);			
			ps.setRAW(4, childGuid);
			ps.setInt(5, childType);			
			ps.execute();

		} catch (SQLException e) {
			log.severe("StandardsMapper.updateHierarchyRow(...), SQLException :"+" Error Updating Importance CS hierarchy row agaisnt parentGuid="+parentGuid+" & childGuid="+childGuid, e);
			throw new ParseException(ErrorConstants.CSH_UPDATION_FAILURE);
		} finally {
			JDBCUtil.close(ps);
		}
	}
	
	

	
	/**
	 * @throws ParseException 
	 * @throws SQLException 
	 * 
	 */
	public void deleteHierarchyRow(RAW childGuid, int childType,
			Connection con) throws SQLException, ParseException {
		OraclePreparedStatement ps = null;
		try {

			// Removes every edge that has this child, whatever its parent. A rule referenced under
			// several folders loses all those links.
			ps = (OraclePreparedStatement)con.prepareStatement("DELETE FROM MGMT_CS_HIERARCHY " +
					" WHERE CHILD_GUID = ? " + 
					" AND CHILD_TYPE = ? ");	
			ps.setRAW(1, childGuid);
			ps.setInt(2, childType);			
			ps.execute();

		} catch (SQLException e) {
			log.severe("StandardsMapper.deleteHierarchyRow(...), SQLException :"+" Error Deleting rule rows in CS hierarchy row agaisnt rule_guid ="+childGuid, e);
			throw new ParseException(ErrorConstants.CSH_DELETION_FAILURE);
		} finally {
			JDBCUtil.close(ps);
		}
	}
	
	/**
	 * @throws ParseException 
	 * @throws SQLException 
	 * 
	 */
	public void deleteRQSHierarchyRow(RAW rootCsGuid, RAW childRqsGuid, RAW childGuid, int childType,
			Connection con) throws SQLException, ParseException {
		OraclePreparedStatement ps = null;
		try {

			// All four keys must match, so only the one RQS edge for this root standard, RQS
			// parent and child is removed.
			ps = (OraclePreparedStatement)con.prepareStatement("DELETE FROM MGMT_CS_RQS_HIERARCHY " +
					" WHERE ROOT_CS_GUID = ? AND CHILD_RQS_GUID = ?" +
					" AND CHILD_GUID = ? " + 
					" AND CHILD_TYPE = ? ");		
			ps.setRAW(1, rootCsGuid);
			ps.setRAW(2, childRqsGuid);
			ps.setRAW(3, childGuid);
			ps.setInt(4, childType);			
			ps.execute();

		} catch (SQLException e) {
			log.severe("StandardsMapper.deleteRQSHierarchyRow(...), SQLException :"+" Error Deleting rule rows in CS RQS  hierarchy row agaisnt rule_guid ="+childGuid+" root_cs_guid = "+rootCsGuid, e);
			throw new ParseException(ErrorConstants.RQS_HIER_DEL_FAILURE);
		} finally {
			JDBCUtil.close(ps);
		}
	}
	
	/**
	 * @throws ParseException 
	 * @throws SQLException 
	 * 
	 */
	public void deleteCSRTargetTypeAssoc(RAW rootCsGuid, RAW childRqsGuid, RAW childGuid,
			Connection con) throws SQLException, ParseException {
		OraclePreparedStatement ps = null;
		try {

			// OBJECT_TYPE is fixed at 1 in the statement, so only rows of that kind for the given
			// root, RQS and rule are deleted.
			ps = (OraclePreparedStatement)con.prepareStatement("DELETE FROM EM_CSR_TARGET_ASSOC " +
					" WHERE ROOT_CS_GUID = ? AND RQS_GUID = ?" +
					" AND RULE_GUID = ? " + 
					" AND OBJECT_TYPE = 1 ");		
			ps.setRAW(1, rootCsGuid);
			ps.setRAW(2, childRqsGuid);
			ps.setRAW(3, childGuid);		
			ps.execute();

		} catch (SQLException e) {
			log.severe("StandardsMapper.deleteCSRTargetTypeAssoc(...), SQLException :"+" Error Deleting rule rows in CS RQS  hierarchy row agaisnt rule_guid ="+childGuid+" root_cs_guid = "+rootCsGuid, e);
			throw new ParseException(ErrorConstants.CSR_TT_ASSOC_DEL_FAILURE);
		} finally {
			JDBCUtil.close(ps);
		}
	}
	

	/**
	 * @throws ParseException 
	 * @throws SQLException 
	 * 
	 */
	public void updateEmCsrTargetAssoc(RAW rootCsGuid, RAW rqsGuid, RAW ruleGuid, int importance,
			Connection con) throws SQLException, ParseException {
		OraclePreparedStatement ps = null;
		try {

			// Sets the importance on the OBJECT_TYPE 1 row for this root standard, RQS and rule;
			// zero matching rows is not treated as an error.
			ps = (OraclePreparedStatement)con.prepareStatement("UPDATE EM_CSR_TARGET_ASSOC " +
					"SET IMPORTANCE = ? " +
					" WHERE OBJECT_TYPE = 1 AND ROOT_CS_GUID = ?" + 
					" AND RQS_GUID = ?  AND RULE_GUID = ? " );
			ps.setInt(1, importance);
			ps.setRAW(2, rootCsGuid);
			ps.setRAW(3, rqsGuid);			
			ps.setRAW(4, ruleGuid);
			ps.execute();

		} catch (SQLException e) {
			log.severe("StandardsMapper.updateEmCsrTargetAssoc(...), SQLException :"+" Error Updating Importance EM_CSR_TARGET_ASSOC OBJECT_TYPE = 1 row agaisnt parentGuid="+rootCsGuid+" & childGuid="+ruleGuid, e);
			throw new ParseException(ErrorConstants.CSR_TT_ASSOC_UPD_FAILURE);
		} finally {
			JDBCUtil.close(ps);
		}
	}
	
	
	/**
	 * @throws ParseException 
	 * @throws SQLException 
	 * 
	 */
	public void insertRqsHierarchyRow(RAW rootCsGuid,RAW parentGuid, RAW childGuid,
			RAW parentRqsGuid, RAW childRqsGuid, int parentType, int childType,
			int position, Connection con) throws SQLException, ParseException {
		OraclePreparedStatement ps = null;
		try {

			// Bind order follows the column list: root, parent RQS, parent, parent type, child
			// RQS, child, child type, position. This differs from the method's argument order.
			ps = (OraclePreparedStatement)con.prepareStatement("INSERT INTO MGMT_CS_RQS_HIERARCHY"
					+ " (ROOT_CS_GUID, PARENT_RQS_GUID, PARENT_GUID, PARENT_TYPE, CHILD_RQS_GUID," +
					" CHILD_GUID, CHILD_TYPE, CHILD_POSITION) " +
					"VALUES(?,?,?,?,?,?,?,?)");
			ps.setRAW(1, rootCsGuid);
			ps.setRAW(2, parentRqsGuid);
			ps.setRAW(3, parentGuid);
			ps.setInt(4, parentType);
			ps.setRAW(5, childRqsGuid);
			ps.setRAW(6, childGuid);
			ps.setInt(7, childType);
			ps.setInt(8, position);
			ps.execute();

		} catch (SQLException e) {
			log.severe("StandardsMapper.insertRqsHierarchyRow(...), SQLException :"+" Error inserting CS hierarchy row agaisnt parentGuid="+parentGuid+" & childGuid="+childGuid, e);
			throw new ParseException(ErrorConstants.RQS_HIER_INSERTION_FAILURE);
		} finally {
			JDBCUtil.close(ps);
		}
	}
	
	/**
	 * @throws ParseException 
	 * 
	 */

	public void addRuleInCsDefUpdateHierarchy(RAW csGuid, RAW parentGuid, RAW ruleGuid, int parentType, 
			int importance, Connection con) throws ParseException {
		OracleCallableStatement ps = null;
		
		try {
			// Delegates the whole edit, including hierarchy maintenance, to the PL/SQL procedure.
			// Any SQL error becomes ADD_RULE_IN_CS_FAIL, so callers only see ParseException.
			ps =  (OracleCallableStatement )con.prepareCall(" BEGIN em_compliance_standard_op.add_rule_within_cs(?, ?, ?, ?, ?); END; ");
			ps.setRAW(1, csGuid);
			ps.setRAW(2, parentGuid);
			ps.setRAW(3, ruleGuid);
			ps.setInt(4, parentType);
			ps.setInt(5, importance);
			ps.execute();
			
		} catch (SQLException e) {
			log.severe("StandardsMapper.addRuleInCsDefUpdateHierarchy(...), SQLException :"+" Error Adding rule within CS.", e);
			throw new ParseException(ErrorConstants.ADD_RULE_IN_CS_FAIL);
		} finally {
			JDBCUtil.close(ps);
		}
	}
	
	/**
	 * @throws ParseException 
	 * 
	 */

	public void addRuleFolderInCsDefUpdateHierarchy(RAW csGuid, RAW parentGuid, RAW childGuid,
			int parentType, int importance, Connection con) throws ParseException 
	{
		OracleCallableStatement ps = null; 
		
		try {
			// Same pattern for a rule folder: the procedure receives standard, parent, folder
			// GUID, parent type and importance, and failures become ADD_RF_IN_CS_FAIL.
			ps =  (OracleCallableStatement )con.prepareCall(" BEGIN em_compliance_standard_op.add_rf_within_cs(?, ?, ?, ?, ?); END; ");
			ps.setRAW(1, csGuid);
			ps.setRAW(2, parentGuid);
			ps.setRAW(3, childGuid);
			ps.setInt(4, parentType);
			ps.setInt(5, importance);
			ps.execute();
			
		} catch (SQLException e) {
			log.severe("StandardsMapper.addRuleFolderInCsDefUpdateHierarchy(...), SQLException :", e);
			throw new ParseException(ErrorConstants.ADD_RF_IN_CS_FAIL);
		}
		finally
		{
			JDBCUtil.close(ps);
		}
	}

	public RAW getRuleFolderGuid(RAW csGuid, String rfIname , Connection conn) throws SQLException, ParseException
	{
		RAW guid = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		
		try
		{
			// Folder internal names are looked up within one standard. The first match is
			// returned, and null is returned when the standard has no folder of that name.
			stmt = (OraclePreparedStatement) conn.prepareStatement("SELECT RULEFOLDER_GUID FROM MGMT_CS_RULEFOLDER WHERE CS_GUID=? AND RULEFOLDER_INAME=?");
			stmt.setRAW(1,csGuid);
			stmt.setString(2, rfIname);
			
			rs = (OracleResultSet) stmt.executeQuery();
			
			if(rs.next())
			{
				guid = rs.getRAW(1);
			}
			
		}catch(SQLException e)
    	{
			log.severe("StandardsMapper.getRuleFolderGuid(...), SQLException :"+" Unable to fetch RuleFolder guid against rfIname="+rfIname, e);
			throw new ParseException(ErrorConstants.RF_GUID_FETCH_FAILURE, rfIname);
    	}
		finally
		{
			// Closes both the statement and the result set in one call, also when the query
			// failed.
			JDBCUtil.close(stmt,rs);
		}
		
        return guid;
	}
			
	/**
	 * @throws ParseException 
	 * 
	 */
	public void removeRuleFolderInCsDefUpdateHierarchy(RAW rfGuid,
			RAW csGuid,Connection con) throws ParseException {
		OracleCallableStatement ps = null;
		
		try {
			// The procedure takes the folder GUID first and the standard GUID second.
			ps =  (OracleCallableStatement )con.prepareCall(" BEGIN em_compliance_standard_op.remove_rf_from_cs(?, ?); END; ");
			ps.setRAW(1, rfGuid);
			ps.setRAW(2, csGuid);
			ps.execute();
			
		} catch (SQLException e) {
			log.severe("StandardsMapper.removeRuleFolderInCsDefUpdateHierarchy(...), SQLException :"+" Failure while removing Rulefolder within CS.", e);
			throw new ParseException(ErrorConstants.DEL_RF_IN_CS_FAIL);
		} finally {
			JDBCUtil.close(ps);
		}
		
	}
	
	/**
	 * @throws ParseException 
	 * 
	 */
	public void removeRuleInCsDefUpdateHierarchy(RAW csGuid, RAW ruleGuid,
			RAW parentGuid, Connection con) throws ParseException {
		OracleCallableStatement ps = null;
		
		try {
			// The procedure's argument order is rule, standard, parent, which differs from this
			// method's parameter order (standard, rule, parent).
			ps =  (OracleCallableStatement )con.prepareCall(" BEGIN em_compliance_standard_op.del_rule_within_cs(?, ?, ?); END; ");
			ps.setRAW(1, ruleGuid);
			ps.setRAW(2, csGuid);
			ps.setRAW(3, parentGuid);			
			ps.execute();
			
		} catch (SQLException e) {
			log.severe("StandardsMapper.removeRuleInCsDefUpdateHierarchy(...), SQLException :"+" Failure While removing rule within CS.", e);
			throw new ParseException(ErrorConstants.DEL_RULE_IN_CS_FAIL);
		} finally {
			JDBCUtil.close(ps);
		}
				
	}
	
	/**
	 * @throws ParseException 
	 * 
	 */
	public void insertIcsRqsHierarchy(RAW csGuid, RAW icsGuid, int importance, Connection con) throws ParseException 
	{
		OracleCallableStatement ps = null;
		
		try {
			// Adds an included standard under csGuid with the given importance. Target type
			// compatibility and cycle checks are done by the procedure, which reports them through
			// its error text.
			ps =  (OracleCallableStatement )con.prepareCall(" BEGIN em_compliance_standard_op.add_ics_within_cs(?, ?, ?); END; ");
			ps.setRAW(1, csGuid);
			ps.setRAW(2, icsGuid);
			ps.setInt(3, importance);			
			ps.execute();
			
		} catch (SQLException e) {
			log.severe("StandardsMapper.insertIcsRqsHierarchy(...), SQLException :"+" Error while adding ICS within CS.", e);
			// The database message is matched by substring. Text containing "INVALID TARGET TYPE"
			// maps to INVALID_ICS_TARGET_TYPE, text containing "CYCLE DETECTED" maps to
			// INVALID_ICS_REF_CYCLE_EXIST, and anything else maps to ADD_ICS_IN_CS_FAIL.
			if (e.getMessage().contains("INVALID TARGET TYPE")) 
			{
	             //ICS Target Type does not match with the Parent CS Target Type
				throw new ParseException(ErrorConstants.INVALID_ICS_TARGET_TYPE);
			}
			else if(e.getMessage().contains("CYCLE DETECTED"))
			{
				throw new ParseException(ErrorConstants.INVALID_ICS_REF_CYCLE_EXIST);
			}
			else
			{
			throw new ParseException(ErrorConstants.ADD_ICS_IN_CS_FAIL);
			}
		} finally {
			JDBCUtil.close(ps);
		}
				
	}
	
	/**
	 * @throws ParseException 
	 * 
	 */
	public void deleteIcsRqsHierarchy(RAW csGuid, RAW icsGuid , Connection con) throws ParseException 
	{
		OracleCallableStatement ps = null;
		
		try {
			// Removes the include of icsGuid from csGuid through the procedure; failures become
			// DEL_ICS_IN_CS_FAIL.
			ps =  (OracleCallableStatement )con.prepareCall(" BEGIN em_compliance_standard_op.remove_ics_from_cs(?, ?); END; ");
			ps.setRAW(1, csGuid);
			ps.setRAW(2, icsGuid);
			ps.execute();
			
		} catch (SQLException e) {
			log.severe("StandardsMapper.deleteIcsRqsHierarchy(...), SQLException :"+" Error while deleting ICS within CS.", e);
			throw new ParseException(ErrorConstants.DEL_ICS_IN_CS_FAIL);
		}
		finally
		{
			JDBCUtil.close(ps);
		}
	}
	

	/**
	 * @throws ParseException 
	 * 
	 */
	public void updateICSWithinCS(RAW csGuid, RAW parentGuid, RAW childGuid, int importance, Connection con)
			throws ParseException 
	{
		OracleCallableStatement ps = null;
		
		try {
			// Changes the importance of an included standard under the given parent through the
			// procedure.
			ps =  (OracleCallableStatement )con.prepareCall(" BEGIN em_compliance_standard_op.upd_ics_within_cs(?, ?, ?, ?); END; ");
			ps.setRAW(1, csGuid);
			ps.setRAW(2, parentGuid);
			ps.setRAW(3, childGuid);
			ps.setInt(4, importance);			
			ps.execute();
			
		} catch (SQLException e) {
			log.severe("StandardsMapper.updateICSWithinCS(...), SQLException :"+" Error while updating ICS within CS.", e);
			
			throw new ParseException(ErrorConstants.UPD_ICS_WITHIN_CS_FAIL);
		}
		finally
		{
			JDBCUtil.close(ps);
		}
	}
	


	/**
	 * @throws ParseException 
	 * 
	 */
	public void updateRFWithinCS(RAW csGuid, RAW parentGuid, RAW childGuid, int importance
			, int parentType, DisplayString800Def desc, String refUrl, Connection con)
			throws ParseException 
	{
		OracleCallableStatement ps = null;
		
		try {
			// The procedure receives eight values: standard, parent, folder, importance, parent
			// type, description text, description NLS id and reference URL.
			ps =  (OracleCallableStatement )con.prepareCall(" BEGIN em_compliance_standard_op.upd_rf_within_cs(?, ?, ?, ?, ?, ?, ?, ?); END; ");
			ps.setRAW(1, csGuid);
			ps.setRAW(2, parentGuid);
			ps.setRAW(3, childGuid);
			ps.setInt(4, importance);			
			ps.setInt(5,parentType);
			// A missing description sends NULL for both the text and its NLS id rather than
			// failing.
			ps.setString(6, (null!=desc?desc.getValue():null));
			ps.setString(7, (null!=desc?desc.getNlsid():null));
			ps.setString(8, refUrl);
			ps.execute();
			
		} catch (SQLException e) {
			log.severe("StandardsMapper.updateRFWithinCS(...), SQLException :"+" Error while updating RF within CS.", e);
			
			throw new ParseException(ErrorConstants.UPD_RF_WITHIN_CS_FAIL);
		}
		finally
		{
			JDBCUtil.close(ps);
		}
	}

	/**
	 * @throws ParseException 
	 * 
	 */
	public void updateRuleWithinCS(RAW csGuid, RAW parentGuid, RAW childGuid,
			int importance, int parentType,Connection con)
			throws ParseException 
	{
		OracleCallableStatement ps = null;
		
		try {
			// Updates a rule reference's importance under the given parent and parent type through
			// the procedure; failures become UPD_RULE_REF_WITHIN_CS_FAIL.
			ps =  (OracleCallableStatement )con.prepareCall(" BEGIN em_compliance_standard_op.upd_rule_within_cs(?, ?, ?, ?, ?); END; ");
			ps.setRAW(1, csGuid);
			ps.setRAW(2, parentGuid);
			ps.setRAW(3, childGuid);
			ps.setInt(4, importance);			
			ps.setInt(5, parentType);			
			ps.execute();
			
		} catch (SQLException e) {
			log.severe("StandardsMapper.updateRuleWithinCS(...), SQLException :"+" Error while updating Rule Ref  within CS.", e);
			
			throw new ParseException(ErrorConstants.UPD_RULE_REF_WITHIN_CS_FAIL);
		}
		finally
		{
			JDBCUtil.close(ps);
		}
		
	}
	
	/**
	 * @throws ParseException 
	 * 
	 */
	public RAW insertRuleFolderDef(RuleFolderT rf, RAW csGuid, Connection con,
			 int position, RAW parentGuid, int parentType) throws ParseException {
		
		RAW childGuid = null;
		OraclePreparedStatement ps = null;
			try
			{
				// Inserts only the folder record under a fresh database-generated GUID and returns
				// that GUID. No hierarchy row is written here, and the display name and
				// description must both be present.
				childGuid = generateGuid(con);
				
				ps = (OraclePreparedStatement)con.prepareStatement("INSERT INTO MGMT_CS_RULEFOLDER"
						+ " (CS_GUID, RULEFOLDER_GUID, RULEFOLDER_INAME,"
						+ " RULEFOLDER_DNAME, RULEFOLDER_DNAME_NLSID, DESCRIPTION, " +
								"DESCRIPTION_NLSID, REFERENCE_URL)"
								+" VALUES"
								+ "(?,?,?,?,?,?,?,?)");
				ps.setRAW(1, csGuid);
				ps.setRAW(2, childGuid);
				ps.setString(3, rf.getName());
				ps.setString(4, rf.getDisplayName().getValue());
				ps.setString(5, rf.getDisplayName().getNlsid());
				ps.setString(6, rf.getDescription().getValue());
				ps.setString(7, rf.getDescription().getNlsid());
				ps.setString(8, rf.getReferenceURL());
				
				ps.execute();	
			}
			 catch (SQLException e) {
				 log.severe("StandardsMapper.insertRuleFolder(...), SQLException :"+" error inserting RF data for RF_NAME= "+ rf.getDisplayName().getValue(), e);
				throw new ParseException(ErrorConstants.RF_INSERTION_FAILURE, rf.getDisplayName().getValue());
			}
		finally
		{
			JDBCUtil.close(ps);
		}
		return childGuid;
	}
	
	/**
	 * @throws SQLException 
	 * 
	 */
	public void insertRuleFolder(RuleFolderT rf, RAW csGuid, Connection con,  boolean isSystem ,int position, RAW parentGuid, int parentType
			,HashSet<String>ruleFolderSet ,HashSet<String> ruleReferenceSet) throws SQLException, ParseException 
	{
		RAW childGuid = null;
		// Folder names must be unique across the whole standard, nested levels included, because
		// the same set travels through every recursion.
		String check=rf.getName();
		StandardProcessor.checkExistingRefEntryAddToSet(ruleFolderSet,check,2);	
		// Importance is set only when a new folder row is written; when the folder already exists,
		// its edge keeps importance 0.
		int importance=0;
		// The folder record is inserted only when no folder of this internal name is already
		// stored for this standard.
		if(!isRuleFolderExist(rf.getName(), csGuid, con))
		{
			OraclePreparedStatement ps  = null;
			
			try
			{
				// Each new folder gets its GUID from the database's sys_guid before the insert, so
				// the GUID can be used for the edge and the children below.
				childGuid = generateGuid(con);
				
				ps = (OraclePreparedStatement)con.prepareStatement("INSERT INTO MGMT_CS_RULEFOLDER"
						+ " (CS_GUID, RULEFOLDER_GUID, RULEFOLDER_INAME,"
						+ " RULEFOLDER_DNAME, RULEFOLDER_DNAME_NLSID, DESCRIPTION, " +
								"DESCRIPTION_NLSID, REFERENCE_URL)"
								+" VALUES"
								+ "(?,?,?,?,?,?,?,?)");
				ps.setRAW(1, csGuid);
				ps.setRAW(2, childGuid);
				ps.setString(3, rf.getName());
				ps.setString(4, rf.getDisplayName().getValue());
				ps.setString(5, rf.getDisplayName().getNlsid());
				ps.setString(6, rf.getDescription().getValue());
				ps.setString(7, rf.getDescription().getNlsid());
				ps.setString(8, rf.getReferenceURL());
				// Same mapping as elsewhere: High 3, Normal 2, Low 1, otherwise 0.
				ImportanceEnumDef def = rf.getImportance();
			
				if (def.value().equals("High")) 
				{
				     importance= 3;
				} 
				else if (def.value().equals("Normal"))
				{
					importance = 2;
				} 
				else if (def.value().equals("Low"))
				{
					importance = 1;
				}
	
				ps.execute();
				
			} catch (SQLException e) {
				log.severe("StandardsMapper.insertRuleFolder(...), SQLException :"+" error inserting RF data for RF_NAME= "+ rf.getDisplayName().getValue(), e);
				throw new ParseException(ErrorConstants.RF_INSERTION_FAILURE, rf.getDisplayName().getValue());
			}
			finally
			{
				JDBCUtil.close(ps);
			}
		}
		// The edge to the parent is written before the folder's children, with child type 2
		// marking a folder. The children are then processed with this folder's GUID as their
		// parent.
		insertHierarchyRow(parentGuid, childGuid, parentType, 2, importance, position, con);
        processRuleFolderBody(rf,csGuid,con,isSystem,childGuid,ruleFolderSet,ruleReferenceSet);        
	}
	
	public void processRuleFolderBody(RuleFolderT rfBody, RAW csGuid, Connection con, boolean isSystem, RAW parentGuid
			,HashSet<String> ruleFolderSet,HashSet<String> ruleReferenceSet)throws SQLException, ParseException {
		List bodyElement = rfBody.getBodyElement();				 
       // Positions restart at 1 inside every folder, so positions are relative to the immediate
       // parent, not to the whole standard.
       int position = 1;
		for (Object o : bodyElement) 
		{	
			if (o instanceof RuleFolderT) 
			{
				RuleFolderT rf = (RuleFolderT) o;
				// Nested folders are attached with parent type 2, marking the parent as a folder.
				// They share the same duplicate sets and owning standard GUID.
				insertRuleFolder(rf,csGuid, con, isSystem , position, parentGuid, 2,ruleFolderSet,ruleReferenceSet);
			} 
			else if (o instanceof RuleReferenceT)
			{
				RuleReferenceT rr = (RuleReferenceT) o;
				// Rule references inside a folder also use parent type 2. Unlike top-level
				// references, no target type comparison with the standard is made here.
				processRuleReference(rr, con, parentGuid, position, 2,ruleReferenceSet);

			} 
			else if(o instanceof IncludeT)
			{				
				// Included standards may only sit directly in the standard's body; finding one
				// inside a folder aborts with ICS_REFERRED_FROM_RULE_FOLDER_BODY.
				log.info("StandardsMapper.processRuleFolderBody(...), ICS cannot be referred from inside a rule folder.");
				throw new ParseException(ErrorConstants.ICS_REFERRED_FROM_RULE_FOLDER_BODY);
			}
			
			position = position + 1;
		}
		
	}
	
	/**
	 * @throws ParseException 
	 * @throws SQLException 
	 * 
	 */
	private boolean isRuleFolderExist(String name, RAW csGuid, Connection con) throws SQLException, ParseException {
		boolean isRuleFolderExist = false;
		OraclePreparedStatement ps =null;
		ResultSet rs = null;
		try
		{
			// Existence is checked by internal name within one standard; any returned row means
			// true.
			ps = (OraclePreparedStatement)con.prepareStatement("SELECT RULEFOLDER_INAME FROM MGMT_CS_RULEFOLDER " +
					" WHERE CS_GUID=? AND RULEFOLDER_INAME=?");
			ps.setRAW(1, csGuid);
			ps.setString(2, name);
			rs = ps.executeQuery();
			
			if(rs.next())
			{
				isRuleFolderExist=true;
			}
		}
		catch(SQLException e)
		{
			log.severe("StandardsMapper.isRuleFolderExist(...), SQLException :"+" Error checking the existence of Rule Folder against name="+name+" & csGuid="+csGuid, e);
			throw new ParseException(ErrorConstants.RF_ISEXIST_CHECK_FAILED,name);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}
		return isRuleFolderExist;
	}

	public RAW generateGuid(Connection conn) throws SQLException
	{
		OracleCallableStatement stmt = null;
		RAW guid = null;
		
		try
		{
			// One database round trip per call; the RAW comes from sys_guid converted with
			// hextoraw.
			stmt = (OracleCallableStatement) conn.prepareCall("begin ? := hextoraw(sys_guid()); end;");
			stmt.registerOutParameter(1, OracleTypes.RAW);
			stmt.execute();

			guid = stmt.getRAW(1);
		}
		catch(SQLException ex)
		{
			log.severe("StandardsMapper.isRuleFolderExist(...), SQLException :", ex);
			// The SQLException is logged and rethrown unchanged, so callers such as
			// insertRuleFolder turn it into their own ParseException.
			throw ex;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		
		return guid;
		
	}
	
	public void getAffectedRootStandards(Connection conn , HashMap csGuid, RAW standardGuid) throws SQLException
	{
		
		// A standard is added to the map only when isCSEvalauted finds a row for it; otherwise the
		// map is left as it was.
		if(isCSEvalauted(conn,standardGuid))	
			appendToStandardList(conn,csGuid,standardGuid);
		
		return ;
	}
	
	
	public boolean isCSEvalauted(Connection conn,RAW standardGuid)
	{
		
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			// True when the DBConstants.IS_CS_EVALUATED query returns at least one row for this
			// GUID. A SQL error is read as false rather than thrown.
			stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.IS_CS_EVALUATED);
		    stmt.setRAW(1,standardGuid);
		    rs = stmt.executeQuery();
		    if(rs.next())
		    	return true;
		    else
		    	return false;
		   
		}
		catch(SQLException ex)
		{
			return false;
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		
	}
	
	public void appendToStandardList(Connection conn , HashMap csGuid, RAW standardGuid) throws SQLException
	{
		Set set = null;
		OraclePreparedStatement stmt = null;
	    OracleResultSet rs = null;
	    String key;
	    
		try
		{
			
			// Each row of DBConstants.GET_ROOT_STANDARD_LIST is one root standard reached from
			// standardGuid.
			stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.GET_ROOT_STANDARD_LIST);
			stmt.setRAW(1,standardGuid);
			
			rs = (OracleResultSet) stmt.executeQuery();
			while(rs.next())
			{
				
				// Keys are the root GUID's string form and values are sets of RAW GUIDs. For
				// example, roots A and B for standard S give {A:{S}, B:{S}}, and a later standard
				// T with root A gives {A:{S,T}}.
				key = rs.getRAW(1).stringValue();
				// A fresh set is made for every row but used only when the key is new; an existing
				// key keeps its own set, which is extended and put back.
				set = new HashSet();
				if(csGuid.containsKey(key))
				{
					
					set = (HashSet) csGuid.get(key);
					set.add(standardGuid);
					csGuid.put(key,set);
				}
				else
				{
					set.add(standardGuid);
					csGuid.put(key,set);
				}
			}
		}
		catch(SQLException ex)
		{
			log.severe("StandardsMapper.appendToStandardList(...), SQLException :" ,ex);
			throw ex;
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		
		return ;
	}
	
	/**
	 * @param csGuid
	 * @param cr 
	 * @param con
	 * @throws ParseException 
	 * @throws SQLException 
	 */
	public void updateExistingStandardDef(RAW csGuid,StandardCompareResult cr , StandardT standard, Connection con , boolean isSystem ) throws ParseException, SQLException
	{
		try
		{
			// Only the parts the comparison flagged are touched: attributes, keywords, or target
			// property filters. The hierarchy is never rebuilt on this path.
			Set<StandardOperationEnum> operationEnums = cr.getOperationEnums();
		    if(operationEnums.contains(StandardOperationEnum.ATTR))	
		    {
		    	if(log.isFineEnabled())
                {
                  log.info("StandardsMapper.updateExistingStandardDef(...), Updating the Attr against the StandardName = "+ standard.getName(),new Object[]{});                  	
                }
		    	updatingStandardAttributes(csGuid, standard, con, isSystem);	    
		    }
		    
		    if(operationEnums.contains(StandardOperationEnum.KEYWORD))	
		    {
		    	if(log.isFineEnabled())
                {
                  log.info("StandardsMapper.updateExistingStandardDef(...), Updating the Keywords against the StandardName = "+ standard.getName(),new Object[]{});                  	
                }
		    	KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.CS , con);
			    k.update(csGuid, standard.getKeywordList());  
		    }
		    
		    if(operationEnums.contains(StandardOperationEnum.CRITICAL_TGT_PROP_FILTER))	
		    {
		    	if(log.isFineEnabled())
                {
                  log.info("StandardsMapper.updateExistingStandardDef(...), Updating the targetPropertyFilter against the StandardName = "+ standard.getName(),new Object[]{});                  	
                }
		    	TargetPropertyFilterDAO t = new TargetPropertyFilterDAO(CSRUtil.TpfType.CS , con);
		    	// Filters are replaced wholesale: all stored filters for the standard are deleted,
		    	// then the XML list is inserted.
		    	t.delete(csGuid);
			    t.insert(csGuid, standard.getTargetPropertyFilter());
		    }
		    // The last-update stamp is refreshed even when no flag matched and nothing else
		    // changed.
		    PostUpdateUtil2.updateCsLastUpt(con,csGuid);
		}
		catch(SQLException ex)
		{
			log.severe("SQLException : Error Updating Rule details against StandardName = "+ standard.getName(),ex);
			// SQL errors from any step are logged with the standard name and rethrown as
			// SQLEXCEPTION_UPDATE; ParseExceptions pass through unwrapped.
			throw new ParseException(ErrorConstants.SQLEXCEPTION_UPDATE);
		}
	}
	/**
	 * @param csGuid
	 * @param standard
	 * @param con 
	 * @param isSystem
	 * @throws ParseException
	 * @throws SQLException
	 */
	public void updatingStandardAttributes(RAW csGuid, StandardT standard,  Connection con, boolean isSystem) throws ParseException, SQLException
	{
		OraclePreparedStatement ps = null;
		try
		{
			// Same system-flag rule as on insert: 1 only for "true" in any case, and a system
			// update of a standard not marked system is refused before the UPDATE.
			int isSystemFlag=0;
			if(standard.getIsSystem()!=null)
			{
				if (standard.getIsSystem().toLowerCase().equals("true"))
				   isSystemFlag=1;
				else
				   isSystemFlag=0;
			}
			if(isSystem && isSystemFlag==0)
			{
				throw new ParseException(ErrorConstants.SYSTEM_DEFINED_ENTITY,
                        standard.getName());
			}

			// Fifteen SET columns plus the key. Internal name, author and version are not updated,
			// since they identify the standard.
			ps = (OraclePreparedStatement)con.prepareStatement(" UPDATE MGMT_CS_CONFIG_STANDARD " +
					" SET DESCRIPTION = ?, DESCRIPTION_NLSID = ?,"+
					" CS_DNAME = ?, CS_DNAME_NLSID = ?,"+
					" FRONT_MATTER = ?, FRONT_MATTER_NLSID = ?, " +
					" REAR_MATTER = ?, REAR_MATTER_NLSID = ?,"+
					" IS_HIDDEN = ?, IS_SYSTEM = ?, LIFECYCLE_STATUS = ?, "+
					" NOTICE = ?, NOTICE_NLSID = ?, REFERENCE_URL = ?,"+
					" TARGET_TYPE = ? "+
					" WHERE CS_GUID = ? ");
			
			// The WHERE key is parameter 16, bound first; parameters 1 to 15 follow the SET order.
			ps.setRAW(16, csGuid);	
			if(standard.getDescription()!=null)
		    {
				  ps.setString(1,     standard.getDescription().getValue());
                  ps.setString(2, standard.getDescription().getNlsid());
		    }
		    else
		    {
		    	ps.setNull(1, Types.VARCHAR); //description
                ps.setNull(2, Types.VARCHAR);
		    }

		    if(standard.getDisplayName()!=null)
		    {
		    	ps.setString(3, standard.getDisplayName().getValue());
		    	ps.setString(4, standard.getDisplayName().getNlsid());
		    }
		    else
		    {
		        ps.setNull(3, Types.VARCHAR);
		        ps.setNull(4, Types.VARCHAR);
		    }
		    if(standard.getFrontMatter()!=null)
		    {
		       ps.setString(5, standard.getFrontMatter().getValue());
		       ps.setString(6, standard.getFrontMatter().getNlsid());
		    }
		    else
		    {
		    	ps.setNull(5, Types.VARCHAR);
		    	ps.setNull(6, Types.VARCHAR);
		    }
		    if(standard.getRearMatter()!=null)
		    {
		    	ps.setString(7, standard.getRearMatter().getValue());
		    	ps.setString(8, standard.getRearMatter().getNlsid());
		    }
		    else
		    {
		    	ps.setNull(7, Types.VARCHAR);
		    	ps.setNull(8, Types.VARCHAR);
		    }
		    if (standard.getIsHidden() != null) 
		    {
		    	if (standard.getIsHidden().equalsIgnoreCase("true")) 
		    	{
					ps.setInt(9, 1);
				} 
		    	else 
		    	{
					ps.setInt(9, 0);
				}
		    }
		    else 
		    {
		    	ps.setInt(9, 0);
		    }
		    
		    ps.setInt(10, isSystemFlag);
            Lifecycle lc = Lifecycle.valueOf(standard.getLifeCycleStatus());
            ps.setInt(11, lc.getDBConstantValue());
            
            if(standard.getNotice()!=null)
            {
               ps.setString(12, standard.getNotice().getValue());
               ps.setString(13, standard.getNotice().getNlsid());
            }
            else
            {
            	ps.setNull(12, Types.VARCHAR);
            	ps.setNull(13, Types.VARCHAR);
            }
            
			String UrlLink = standard.getReferenceURL();
			UrlLink = CSRUtil.validateWebURL(UrlLink);
			ps.setString(14, UrlLink);
            ps.setString(15, standard.getTargetType());
            ps.execute();
            
            if(log.isFineEnabled())
            {
            	log.info("StandardsMapper.updatingStandardAttributes(...),  Updated Attr for CS aginst CS_DNAME="+standard.getDisplayName().getValue()+" & CS_INAME="+standard.getName(), new Object[] {});
            }
		}
		catch (SQLException e) 
		{
			// Logs and rethrows the raw SQLException; updateExistingStandardDef, when it is the
			// caller, wraps it as SQLEXCEPTION_UPDATE.
			log.severe("StandardsMapper.updateStandard(...),  SQLException : Unable to update the CS against CS_DNAME="+standard.getDisplayName().getValue()+" , Name="+standard.getName()+" & author="+standard.getAuthor(),e);
	        throw e;
		}
		finally
		{
			JDBCUtil.close(ps);
		}
	}
	

	
	/**
	 * @param csGuid
	 * @param standard
	 * @throws ParseException
	 * @throws SQLException
	 */
	public void updateStandard(RAW csGuid, StandardT standard, Connection con, boolean isSystem) throws ParseException, SQLException 
	{

		OraclePreparedStatement ps = null;
		try 
		{
			// The same system-flag rule as insertStandard, so the UPDATE is never prepared for a
			// rejected standard.
			int isSystemFlag=0;
			if(standard.getIsSystem()!=null)
			{
				 if (standard.getIsSystem().toLowerCase().equals("true"))
					  isSystemFlag = 1;
				  else
					  isSystemFlag = 0;
			}
			if(isSystem && isSystemFlag==0)
			{
				throw new ParseException(ErrorConstants.SYSTEM_DEFINED_ENTITY,
                        standard.getName());
			}
			ps = (OraclePreparedStatement)con.prepareStatement(" UPDATE MGMT_CS_CONFIG_STANDARD " +
					" SET DESCRIPTION = ?, DESCRIPTION_NLSID = ?,"+
					" CS_DNAME = ?, CS_DNAME_NLSID = ?,"+
					" FRONT_MATTER = ?, FRONT_MATTER_NLSID = ?, " +
					" REAR_MATTER = ?, REAR_MATTER_NLSID = ?,"+
					" IS_HIDDEN = ?, IS_SYSTEM = ?, LIFECYCLE_STATUS = ?, "+
					" NOTICE = ?, NOTICE_NLSID = ?, REFERENCE_URL = ?,"+
					" TARGET_TYPE = ? "+
					" WHERE CS_GUID = ? ");
			
			// As in updatingStandardAttributes, the key is parameter 16 and the SET values take 1
			// to 15 in column order.
			ps.setRAW(16, csGuid);	
			
			if(standard.getDescription()!=null)
		    {
				  ps.setString(1,     standard.getDescription().getValue());
                  ps.setString(2, standard.getDescription().getNlsid());
		    }
		    else
		    {
		    	ps.setNull(1, Types.VARCHAR); //description
                ps.setNull(2, Types.VARCHAR);
		    }

		    if(standard.getDisplayName()!=null)
		    {
		    	ps.setString(3, standard.getDisplayName().getValue());
		    	ps.setString(4, standard.getDisplayName().getNlsid());
		    }
		    else
		    {
		        ps.setNull(3, Types.VARCHAR);
		        ps.setNull(4, Types.VARCHAR);
		    }
		    if(standard.getFrontMatter()!=null)
		    {
		       ps.setString(5, standard.getFrontMatter().getValue());
		       ps.setString(6, standard.getFrontMatter().getNlsid());
		    }
		    else
		    {
		    	ps.setNull(5, Types.VARCHAR);
		    	ps.setNull(6, Types.VARCHAR);
		    }
		    if(standard.getRearMatter()!=null)
		    {
		    	ps.setString(7, standard.getRearMatter().getValue());
		    	ps.setString(8, standard.getRearMatter().getNlsid());
		    }
		    else
		    {
		    	ps.setNull(7, Types.VARCHAR);
		    	ps.setNull(8, Types.VARCHAR);
		    }
		    if (standard.getIsHidden() != null) 
		    {
		    	if (standard.getIsHidden().equalsIgnoreCase("true")) 
		    	{
					ps.setInt(9, 1);
				} 
		    	else 
		    	{
					ps.setInt(9, 0);
				}
		    }
		    else 
		    {
		    	ps.setInt(9, 0);
		    }
		    
		    ps.setInt(10, isSystemFlag);
            Lifecycle lc = Lifecycle.valueOf(standard.getLifeCycleStatus());
            ps.setInt(11, lc.getDBConstantValue());
            
            if(standard.getNotice()!=null)
            {
               ps.setString(12, standard.getNotice().getValue());
               ps.setString(13, standard.getNotice().getNlsid());
            }
            else
            {
            	ps.setNull(12, Types.VARCHAR);
            	ps.setNull(13, Types.VARCHAR);
            }
			String UrlLink = standard.getReferenceURL();
			UrlLink = CSRUtil.validateWebURL(UrlLink);
			ps.setString(14, UrlLink);
            ps.setString(15, standard.getTargetType());
            ps.execute();
            
            if(log.isFineEnabled())
            {
            	log.info("StandardsMapper.updateStandard(...),  data for CS aginst CS_DNAME="+standard.getDisplayName().getValue()+" & CS_INAME="+standard.getName(), new Object[] {standard.getAuthor(), standard.getVersion().toString()});
            }
            // Keywords are updated through the DAO, while filters below are deleted and reinserted
            // in full.
            KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.CS , con);
			k.update(csGuid, standard.getKeywordList()); 
			
			if(log.isFineEnabled())
            {
			   log.info("StandardsMapper.updateStandard(...),  Updated Keywords against CS_NAME="+standard.getDisplayName().getValue(), new Object[] { csGuid});
            }

			TargetPropertyFilterDAO t = new TargetPropertyFilterDAO(CSRUtil.TpfType.CS , con);
			t.delete(csGuid);
			t.insert(csGuid, standard.getTargetPropertyFilter());
			
			if(log.isFineEnabled())
            {
			   log.info("StandardsMapper.updateStandard(...),  inserted target property filter details against CS_NAME="+standard.getDisplayName().getValue(), new Object[] { csGuid});
            }
			
			ArrayList<RAW> immediateCsRefList = null;
		    // With diff analysis off, the standards that directly include this one are read before
		    // the hierarchy is deleted, so the list reflects the links as they stood before the
		    // rewrite.
		    if(!this.isUseDiffAnalysis())
		    {
	            immediateCsRefList = findImmediateReferringCS(csGuid,con);
	            if(log.isFineEnabled() && null!=immediateCsRefList)
	            {
	            	int count=1;
	            	for(RAW guid : immediateCsRefList)
	            	{
	            		log.info("Referring CS no "+count+" = "+guid.stringValue(), new Object[]{});
	            		count++;
	            	}
	            }
		    }
		    // The whole stored hierarchy is dropped and rebuilt from the XML body, then the root
		    // row is written again, mirroring insertStandard.
		    deleteCSHierarchy(csGuid, con);
			processBody(standard, csGuid, con, isSystem );
		    //Generate Hierarchy Row with parent_guid as '00000000000000000000000000000000'
			//and child_guid as CS_GUID,child_type as 1','position as 1, Importance as 0     
			insertHierarchyRow(getZeroGuid(), csGuid, 0, 1, 0, 1, con);
			PostUpdateUtil2.updateCsLastUpt(con,csGuid);
			// Post-update runs with IMPORT_OW, unlike the CREATE operation used for a first
			// import.
			PostUpdateUtil2.importCSPostUpdate(con, csGuid, PostUpdateUtil2.CsPostUpdateOp.IMPORT_OW);
			if(log.isFineEnabled())
            {
			   log.info("StandardsMapper.updateStandard(...),  inserted CS hierarchy row against CS_NAME="+standard.getDisplayName().getValue(), new Object[] { csGuid});
            }
			
			// Only when diff analysis is off: process details are recorded, and each referring
			// standard's include of this one is removed and re-added at importance 2.
			if(!this.isUseDiffAnalysis())
			{
				PostUpdateUtil2.populateCsProcessDetails(con, csGuid, 13, 0, null);
			    updateReferringCs(immediateCsRefList, csGuid, 2, con);//importance is taken as default 2
			}
			
			ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
			auditManager.auditImportCS(con,standard.getDisplayName().getValue(),
					standard.getTargetType(),standard.getAuthor(),true);
			
			if(log.isFineEnabled())
            {
            	log.info("StandardsMapper.updateStandard(...),  importCSPostUpdate(...) completed against CS_NAME="+standard.getDisplayName().getValue(), new Object[] { csGuid});
            }
		} catch (SQLException e) {
			 // SQL failures are audited as failed imports with the exception message and then
			 // rethrown. If auditing itself throws a SQLException, that one propagates instead.
			 log.severe("StandardsMapper.updateStandard(...),  SQLException : Unable to update the CS against CS_DNAME="+standard.getDisplayName().getValue()+" , Name="+standard.getName()+" & author="+standard.getAuthor(),e);
			
			 try
				{
				  ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
				  auditManager.auditImportCS(con,standard.getDisplayName().getValue(),
						standard.getTargetType(),standard.getAuthor(),false,e.getMessage());
				  throw e;
				}
				catch(SQLException au)
				{
					throw au;
				}
		}
		catch (ParseException pe) {
			// ParseExceptions are rethrown unchanged and not audited, whether they come from
			// validation or from helpers.
			throw pe;
		}
		finally
		{
			JDBCUtil.close(ps);
		}

	}

	
	public void deleteCSHierarchy(RAW pk, Connection conn) throws SQLException, ParseException
	{
		OracleCallableStatement call = null;
		
		try
		{
			// Runs DBConstants.DELETE_CS_HIERARCHY with the standard GUID as its only bind; any
			// failure becomes CSH_DELETION_FAILURE.
			call = (OracleCallableStatement) conn.prepareCall(DBConstants.DELETE_CS_HIERARCHY);
			call.setRAW(1, pk);
			call.execute();
		}
		catch(SQLException e)
    	{
			log.severe("StandardsMapper.deleteCSHierarchy(...),  SQLException : Unable to delete CS Hierarchy against csGuid="+pk, e);
			throw new ParseException(ErrorConstants.CSH_DELETION_FAILURE);
    	}
		finally
		{
			JDBCUtil.close(call);
		}
	}


	/**
	 * @param con
	 * @param parentGuid
	 * @param childGuid
	 * @throws ParseException 
	 * @throws SQLException 
	 */
	public void csReferenceCycleDetectionCheck(Connection con,
			RAW parentGuid, RAW childGuid) throws SQLException, ParseException {
		
		
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		try
		{
		  // Counts membership rows whose root is the child and whose member is the parent.
		  // Example: if B already contains A and A now tries to include B, the parent A is found
		  // under root B and the include is refused.
		  stmt = (OracleCallableStatement) con.prepareCall("SELECT COUNT(*) FROM EM_CS_TARGET_ASSOC WHERE OBJECT_TYPE = 1 AND "+
					 " ROOT_CS_GUID = ? AND CS_GUID = ?");
		  stmt.setRAW(1, childGuid);
		  stmt.setRAW(2, parentGuid);
		  rs = stmt.executeQuery();
		  if (rs.next()) 
		  {
			  // Any positive count throws INVALID_ICS_REF. As a ParseException it is not caught
			  // below, so it reaches the caller.
			  if(rs.getInt(1)>0)
			  {
				   throw new ParseException(ErrorConstants.INVALID_ICS_REF);
			  }
		  } 		
		}
		catch (SQLException e) {
			// A SQLException here is logged and not rethrown, so the method returns normally and
			// the include continues.
			log.severe("StandardsMapper.csReferenceCycleDetectionCheck(...),  SQLException : Unable to verify cycle" ,e);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		
	}
	
	/**
	 * @param csGuid
	 * @param standard
	 * @param con
	 * @param isSystem
	 * @throws ParseException
	 * @throws SQLException
	 */
	public void updateStandardExisting(RAW csGuid, StandardT standard,
			Connection con, boolean isSystem) throws ParseException, SQLException {
	   
		OraclePreparedStatement ps = null;
		try 
		{
			// Same system-flag validation as the other write paths, done before the UPDATE is
			// prepared.
			int isSystemFlag=0;
			if(standard.getIsSystem()!=null)
			{
				 if (standard.getIsSystem().toLowerCase().equals("true"))
					  isSystemFlag = 1;
				  else
					  isSystemFlag = 0;
			}
			if(isSystem && isSystemFlag==0)
			{
				throw new ParseException(ErrorConstants.SYSTEM_DEFINED_ENTITY,
                        standard.getName());
			}
			// Rewrites header columns with the same sixteen-parameter layout as updateStandard.
			// This variant then updates only keywords: filters, hierarchy and post-update hooks
			// are not touched.
			ps = (OraclePreparedStatement)con.prepareStatement(" UPDATE MGMT_CS_CONFIG_STANDARD " +
					" SET DESCRIPTION = ?, DESCRIPTION_NLSID = ?,"+
					" CS_DNAME = ?, CS_DNAME_NLSID = ?,"+
					" FRONT_MATTER = ?, FRONT_MATTER_NLSID = ?, " +
					" REAR_MATTER = ?, REAR_MATTER_NLSID = ?,"+
					" IS_HIDDEN = ?, IS_SYSTEM = ?, LIFECYCLE_STATUS = ?, "+
					" NOTICE = ?, NOTICE_NLSID = ?, REFERENCE_URL = ?,"+
					" TARGET_TYPE = ? "+
					" WHERE CS_GUID = ? ");
			
			ps.setRAW(16, csGuid);	
			
			if(standard.getDescription()!=null)
		    {
				  ps.setString(1,     standard.getDescription().getValue());
                  ps.setString(2, standard.getDescription().getNlsid());
		    }
		    else
		    {
		    	ps.setNull(1, Types.VARCHAR); //description
                ps.setNull(2, Types.VARCHAR);
		    }

		    if(standard.getDisplayName()!=null)
		    {
		    	ps.setString(3, standard.getDisplayName().getValue());
		    	ps.setString(4, standard.getDisplayName().getNlsid());
		    }
		    else
		    {
		        ps.setNull(3, Types.VARCHAR);
		        ps.setNull(4, Types.VARCHAR);
		    }
		    if(standard.getFrontMatter()!=null)
		    {
		       ps.setString(5, standard.getFrontMatter().getValue());
		       ps.setString(6, standard.getFrontMatter().getNlsid());
		    }
		    else
		    {
		    	ps.setNull(5, Types.VARCHAR);
		    	ps.setNull(6, Types.VARCHAR);
		    }
		    if(standard.getRearMatter()!=null)
		    {
		    	ps.setString(7, standard.getRearMatter().getValue());
		    	ps.setString(8, standard.getRearMatter().getNlsid());
		    }
		    else
		    {
		    	ps.setNull(7, Types.VARCHAR);
		    	ps.setNull(8, Types.VARCHAR);
		    }
		    if (standard.getIsHidden() != null) 
		    {
		    	if (standard.getIsHidden().equalsIgnoreCase("true")) 
		    	{
					ps.setInt(9, 1);
				} 
		    	else 
		    	{
					ps.setInt(9, 0);
				}
		    }
		    else 
		    {
		    	ps.setInt(9, 0);
		    }
		    
		    ps.setInt(10, isSystemFlag);
            Lifecycle lc = Lifecycle.valueOf(standard.getLifeCycleStatus());
            ps.setInt(11, lc.getDBConstantValue());
            
            if(standard.getNotice()!=null)
            {
               ps.setString(12, standard.getNotice().getValue());
               ps.setString(13, standard.getNotice().getNlsid());
            }
            else
            {
            	ps.setNull(12, Types.VARCHAR);
            	ps.setNull(13, Types.VARCHAR);
            }
			String UrlLink = standard.getReferenceURL();
			UrlLink = CSRUtil.validateWebURL(UrlLink);
			ps.setString(14, UrlLink);
            ps.setString(15, standard.getTargetType());
            ps.execute();
            
            if(log.isFineEnabled())
            {
            	log.info("Updated data for CS aginst CS_DNAME="+standard.getDisplayName().getValue()+" & CS_INAME="+standard.getName(), new Object[] {standard.getAuthor(), standard.getVersion().toString()});
            }
            KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.CS , con);
			k.update(csGuid, standard.getKeywordList()); 
			
			if(log.isFineEnabled())
            {
		      log.info("Updated Keywords against CS_NAME="+standard.getDisplayName().getValue(), new Object[] { csGuid});
            }

			
			if(log.isFineEnabled())
            {
			   log.info("inserted target property filter details against CS_NAME="+standard.getDisplayName().getValue(), new Object[] { csGuid});
            }
			
			if(log.isFineEnabled())
            {
			   log.info("inserted CS hierarchy row against CS_NAME="+standard.getDisplayName().getValue(), new Object[] { csGuid});
            }
			
			// A success audit is recorded after the header and keyword updates; SQL failures are
			// audited as failures and rethrown as in updateStandard.
			ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
			auditManager.auditImportCS(con,standard.getDisplayName().getValue(),
					standard.getTargetType(),standard.getAuthor(),true);
			
			if(log.isFineEnabled())
            {
			   log.info("importCSPostUpdate(...) completed against CS_NAME="+standard.getDisplayName().getValue(), new Object[] { csGuid});
            }
			
			
		} catch (SQLException e) {
			 log.severe("SQLException : Unable to update the CS against CS_DNAME="+standard.getDisplayName().getValue()+" , Name="+standard.getName()+" & author="+standard.getAuthor(),e);
			
			 try
				{
				  ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
				  auditManager.auditImportCS(con,standard.getDisplayName().getValue(),
						standard.getTargetType(),standard.getAuthor(),false,e.getMessage());
				  throw e;
				}
				catch(SQLException au)
				{
					throw au;
				}
		}
		catch (ParseException pe) {
			throw pe;
		}
		finally
		{
			JDBCUtil.close(ps);
		}
		
	}
	
	  private ArrayList<RAW> findImmediateReferringCS(RAW cs_guid, Connection conn) throws ParseException 	  
	  {
		  ArrayList<RAW> immediateCsRefList = new ArrayList<RAW>();
			OraclePreparedStatement ps = null;
			OracleResultSet rs = null;
			// Parent type 1 limits the search to parents that are standards, bound as parameter 2
			// while the child GUID is parameter 1.
			int parentType=1; //CS only
			
			try
			{
				ps = (OraclePreparedStatement) conn.prepareStatement(DBConstants.FIND_IMMEDIATE_CS_REF);
				ps.setInt(2, parentType);
				ps.setRAW(1, cs_guid);
				rs = (OracleResultSet) ps.executeQuery();
				while (rs.next()) 
				{
					immediateCsRefList.add(rs.getRAW(1));
				}	
			}catch(SQLException sqle)
			{
				log.severe("StandardsMapper.findImmediateReferringCS(...), Unable to find the immediate referring CS's.",sqle);
				throw new ParseException(ErrorConstants.IMMEDIATE_CS_REF_FETCH_FAIL, cs_guid.stringValue());
			}
			finally
			{
				JDBCUtil.close(ps,rs);
			}
			
			// An empty result is returned as null, not as an empty list; updateReferringCs treats
			// null as nothing to do.
			if(0==immediateCsRefList.size())
			{
				return null;
			}
			
			return immediateCsRefList;
	  }
	  
	  private void updateReferringCs(ArrayList<RAW> immediateCsRefList, RAW childGuid, int importance, Connection conn) throws SQLException, ParseException 
	  {
		  // A null list, meaning no referring standards, leaves the database unchanged.
		  if(null!=immediateCsRefList)			
		   {
				
			   
			   for(RAW csGuid : immediateCsRefList)
			   {
				   //delete data against childCSGuid/icsRef in parent(refCSguid) and re-add it, which performs cycle detection.
				    deleteIcsRqsHierarchy(csGuid,childGuid,conn);
					// The re-add goes through insertIcsRqsHierarchy, so a target type mismatch or
					// a cycle now raises the matching ParseException and stops the loop at that
					// standard.
					insertIcsRqsHierarchy(csGuid,childGuid,importance,conn);
			        // After each re-link, rollup plans are regenerated for the referring standard
			        // and the standards above it, as the helper's name suggests.
			        PostUpdateUtil2.generateRollupPlanAllSuperCs(conn,csGuid);
				   
			   }
 		   }
	  }

	/**
	 * Changes how later updateStandard calls treat referring standards on this instance.
	 */
	public void setUseDiffAnalysis(boolean useDiffAnalysis) {
		this.useDiffAnalysis = useDiffAnalysis;
	}

	public boolean isUseDiffAnalysis() {
		return useDiffAnalysis;
	}


	public void deleteSoftDeletedStandard(StandardT standardFromXml,
			Connection conn) throws SQLException {
	    // Format arguments in order: standard name, author, version, table name and deleted row
	    // count.
	    String messageTemplate =
	      "Number of rows deleted for soft deleted standard %s ( %s, %s ) from %s : %d";
		    // Every statement finds the standard by name, author and version among rows flagged
		    // is_deleted = 1. No such row means nothing is deleted, and more than one makes the
		    // scalar subquery fail with a SQLException.
		    try (OraclePreparedStatement keywordStatement = (OraclePreparedStatement) conn.prepareStatement("DELETE " + 
		        " FROM em_cs_keyword " + 
		        " WHERE cs_guid = (SELECT cs_guid" + 
		        " FROM mgmt_cs_config_standard" + 
		        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
		        " )");){
		    	
		    	keywordStatement.setString(1, standardFromXml.getName());
	    	    keywordStatement.setString(2, standardFromXml.getAuthor());
	    	    // getVersion must be non-null; its int value is compared with the VERSION column.
	    	    keywordStatement.setInt(3, standardFromXml.getVersion().intValue());
	    	    int deletedRowCount = keywordStatement.executeUpdate();
	    		log.info(String.format(messageTemplate, standardFromXml.getName(), standardFromXml.getAuthor(),
	    				standardFromXml.getVersion(), "em_cs_keyword", deletedRowCount));
	    		
			}
		    
		    try (OraclePreparedStatement tpfStatement = (OraclePreparedStatement) conn.prepareStatement("DELETE " + 
				        " FROM em_cs_target_prop_filter" + 
				        " WHERE cs_guid = (SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " )");){
				    	
		    	tpfStatement.setString(1, standardFromXml.getName());
		    	tpfStatement.setString(2, standardFromXml.getAuthor());
		    	tpfStatement.setInt(3, standardFromXml.getVersion().intValue());
		    	int deletedRowCount = tpfStatement.executeUpdate();
				log.info(String.format(messageTemplate, standardFromXml.getName(), standardFromXml.getAuthor(),
						standardFromXml.getVersion(), "em_cs_target_prop_filter", deletedRowCount));
	    		
		    }
    		
		    // RQS rule rows are matched only by root standard GUID.
		    try (OraclePreparedStatement rqsRuleStatement = (OraclePreparedStatement) conn.prepareStatement("DELETE  "+ 
				        "FROM em_cs_rqs_rule WHERE root_cs_guid = (SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " )");){
		    	rqsRuleStatement.setString(1, standardFromXml.getName());
		    	rqsRuleStatement.setString(2, standardFromXml.getAuthor());
		    	rqsRuleStatement.setInt(3, standardFromXml.getVersion().intValue());
		    	int deletedRowCount = rqsRuleStatement.executeUpdate();
				log.info(String.format(messageTemplate, standardFromXml.getName(), standardFromXml.getAuthor(),
						standardFromXml.getVersion(), "em_cs_rqs_rule", deletedRowCount));
	    		
		    }

		    
		    try (OraclePreparedStatement rulefolderStatement = (OraclePreparedStatement) conn.prepareStatement("DELETE  " + 
				        "FROM mgmt_cs_rulefolder   WHERE cs_guid = (SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " )");){
		    	
		    	rulefolderStatement.setString(1, standardFromXml.getName());
		    	rulefolderStatement.setString(2, standardFromXml.getAuthor());
		    	rulefolderStatement.setInt(3, standardFromXml.getVersion().intValue());
		    	int deletedRowCount = rulefolderStatement.executeUpdate();
				log.info(String.format(messageTemplate, standardFromXml.getName(), standardFromXml.getAuthor(),
						standardFromXml.getVersion(), "mgmt_cs_rulefolder", deletedRowCount));
		    }

		    
		    // Association rows go whether the soft-deleted standard is their root or their RQS, so
		    // both bind triples repeat the same lookup.
		    try (OraclePreparedStatement csrAssocStatement = (OraclePreparedStatement) conn.prepareStatement("DELETE " + 
				        " FROM em_csr_target_assoc" + 
				        " WHERE root_cs_guid = (SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " ) OR rqs_guid  = (SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " ) ");){
		        csrAssocStatement.setString(1, standardFromXml.getName());
		        csrAssocStatement.setString(2, standardFromXml.getAuthor());
		        csrAssocStatement.setInt(3, standardFromXml.getVersion().intValue());
		        csrAssocStatement.setString(4, standardFromXml.getName());
		        csrAssocStatement.setString(5, standardFromXml.getAuthor());
		        csrAssocStatement.setInt(6, standardFromXml.getVersion().intValue());
		        int deletedRowCount = csrAssocStatement.executeUpdate();
				log.info(String.format(messageTemplate, standardFromXml.getName(), standardFromXml.getAuthor(),
						standardFromXml.getVersion(), "em_csr_target_assoc", deletedRowCount));
		    }
		    
		    // Hierarchy edges are removed on both sides: where the standard is the parent and
		    // where it is the child, which covers its root row.
		    try (OraclePreparedStatement hierarchyStatement = (OraclePreparedStatement) conn.prepareStatement("DELETE " + 
				        " FROM mgmt_cs_hierarchy " + 
				        " WHERE parent_guid = (SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " ) OR child_guid  = (SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " ) ");)
		    {
		    	hierarchyStatement.setString(1, standardFromXml.getName());
		    	hierarchyStatement.setString(2, standardFromXml.getAuthor());
		    	hierarchyStatement.setInt(3, standardFromXml.getVersion().intValue());
		    	hierarchyStatement.setString(4, standardFromXml.getName());
		    	hierarchyStatement.setString(5, standardFromXml.getAuthor());
		    	hierarchyStatement.setInt(6, standardFromXml.getVersion().intValue());
		    	int deletedRowCount = hierarchyStatement.executeUpdate();
				log.info(String.format(messageTemplate, standardFromXml.getName(), standardFromXml.getAuthor(),
						standardFromXml.getVersion(), "mgmt_cs_hierarchy", deletedRowCount));
		    }
		  
		    
		    // Five columns can refer to the standard, so the lookup triple is bound five times, at
		    // parameters 1 to 15.
		    try (OraclePreparedStatement rqsHierarchyStatement = (OraclePreparedStatement) conn.prepareStatement("DELETE " + 
				        " FROM mgmt_cs_rqs_hierarchy   WHERE root_cs_guid  = " + 
				        "(SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " ) OR parent_rqs_guid  = (SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " ) OR parent_guid  = (SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " ) OR child_rqs_guid   = (SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " ) OR child_guid  = (SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " ) ");){
		    	
		    	rqsHierarchyStatement.setString(1, standardFromXml.getName());
		    	rqsHierarchyStatement.setString(2, standardFromXml.getAuthor());
		    	rqsHierarchyStatement.setInt(3, standardFromXml.getVersion().intValue());
		    	rqsHierarchyStatement.setString(4, standardFromXml.getName());
		    	rqsHierarchyStatement.setString(5, standardFromXml.getAuthor());
		    	rqsHierarchyStatement.setInt(6, standardFromXml.getVersion().intValue());
		    	rqsHierarchyStatement.setString(7, standardFromXml.getName());
		    	rqsHierarchyStatement.setString(8, standardFromXml.getAuthor());
		    	rqsHierarchyStatement.setInt(9, standardFromXml.getVersion().intValue());
		    	rqsHierarchyStatement.setString(10, standardFromXml.getName());
		    	rqsHierarchyStatement.setString(11, standardFromXml.getAuthor());
		    	rqsHierarchyStatement.setInt(12, standardFromXml.getVersion().intValue());
		    	rqsHierarchyStatement.setString(13, standardFromXml.getName());
		    	rqsHierarchyStatement.setString(14, standardFromXml.getAuthor());
		    	rqsHierarchyStatement.setInt(15, standardFromXml.getVersion().intValue());
		    	int deletedRowCount = rqsHierarchyStatement.executeUpdate();
				log.info(String.format(messageTemplate, standardFromXml.getName(), standardFromXml.getAuthor(),
						standardFromXml.getVersion(), "mgmt_cs_rqs_hierarchy", deletedRowCount));
		    	
		    }
		   

		    
		    
		    // Membership rows go whether the standard is the root or a member of another root.
		    try (OraclePreparedStatement targetAssocStatement = (OraclePreparedStatement) conn.prepareStatement("DELETE " + 
				        " FROM em_cs_target_assoc  WHERE root_cs_guid = " + 
				        "(SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " ) OR cs_guid  = (SELECT cs_guid" + 
				        " FROM mgmt_cs_config_standard" + 
				        " WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				        " ) ");){
		    	targetAssocStatement.setString(1, standardFromXml.getName());
		    	targetAssocStatement.setString(2, standardFromXml.getAuthor());
		    	targetAssocStatement.setInt(3, standardFromXml.getVersion().intValue());
		    	targetAssocStatement.setString(4, standardFromXml.getName());
		    	targetAssocStatement.setString(5, standardFromXml.getAuthor());
		    	targetAssocStatement.setInt(6, standardFromXml.getVersion().intValue());
		    	int deletedRowCount = targetAssocStatement.executeUpdate();
				log.info(String.format(messageTemplate, standardFromXml.getName(), standardFromXml.getAuthor(),
						standardFromXml.getVersion(), "em_cs_target_assoc", deletedRowCount));
		    }

		    
		    // The header row is deleted last because every earlier statement resolves the GUID
		    // through it; removing it first would leave the dependent deletes matching nothing.
		    // Each statement is closed by try-with-resources, and a SQLException propagates
		    // without undoing earlier deletes here.
		    try (OraclePreparedStatement configStatement = (OraclePreparedStatement) conn.prepareStatement("DELETE " + 
		        "FROM mgmt_cs_config_standard " + 			 
		        "WHERE cs_guid = ( " +
				"SELECT cs_guid" + 
				" FROM mgmt_cs_config_standard" + 
				" WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? " + 
				" )");){
		    	configStatement.setString(1, standardFromXml.getName());
		    	configStatement.setString(2, standardFromXml.getAuthor());
		    	configStatement.setInt(3, standardFromXml.getVersion().intValue());
		    	int deletedRowCount = configStatement.executeUpdate();
				log.info(String.format(messageTemplate, standardFromXml.getName(), standardFromXml.getAuthor(),
						standardFromXml.getVersion(), "mgmt_cs_config_standard", deletedRowCount));
		    }

			return ;
	}



}
