package oracle.sysman.core.gccompliance.model.library.applicationModule;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.EmCsHierarchyOp;
import oracle.sysman.core.gccompliance.model.backend.audit.CCCAuditManager;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleObservationVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetsSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFiltersSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.entity.RuleCompareDefMapPOJO;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity.PatchMetadataPOJO;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsConfigStandardEOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmComplianceGroupEOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.util.Persistable;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpDefManager;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Application module for the compliance library. Its beforeCommit pushes rule, standard and
 * standard-group changes to the repository post-update routines and audits each outcome. All of
 * this runs on the transaction's own connection, so it commits or fails with the entity changes.
 */
public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl
  implements ComplianceLibraryAM
{
  private static final Logger s_log = Logger.getLogger(
    ComplianceLibraryAMImpl.class);

  @Persistable
  private String csgOperationType;

  @Persistable
  private List<Raw> deletedEntities;

  @Persistable
  private String csGuid;

  @Persistable
  private String csOperationType;

  @Persistable
  private List<EmCsHierarchyOp> operationNodes;

  @Persistable
  private List<Integer> ruleOpList;

  @Persistable
  private String csgGuid;

  @Persistable
  private String ruleGuid;

  @Persistable
  private int ruleType;

  @Persistable
  private int ruleTPFmodified;

  @Persistable
  private int csTPFModified;

  @Persistable
  private String aliasName;

  @Persistable
  private String snapshotType;
  
  @Persistable
  private String targetType;

  @Persistable
  private boolean isPatchRule = false;

  @Persistable
  private List<Long> cmpDefIdList;
  
  /**
   * Runs before the ADF commit. Only one branch runs per commit, checked in this order: group
   * (csgOperationType), then standard (csOperationType), then rule (getRuleOperationType()). A
   * commit that sets both a group and a standard operation handles only the group. After any
   * branch the persisted members, keyword lists, CCC audit lists and CCC rule state are reset, so
   * the next commit starts clean.
   */
  @Override
  public void beforeCommit(TransactionEvent e) {
  	PreparedStatement st = null;
  	try {
  		// The statement is never run; it only gives access to the JDBC connection behind the ADF
  		// transaction. Post-update and audit calls then use that same session, so their work joins
  		// this commit.
  		st = getDBTransaction().createPreparedStatement("commit" , 1);
  		Connection conn = null;
  		try {
  			// Failure to get the connection is turned into the module's exception type. Nothing
  			// after this point can run without the connection.
  			conn = st.getConnection();
  		} catch (SQLException f) {
  			s_log.warning("SQL Exception ", f);
  			throw ComplianceUtil.setSQLException(f);
  		}
  		EntityDefImpl RuleEODef = RuleEOImpl.getDefinitionObject();
  		// The rule entity iterator is fetched but never consumed. Rule handling below does not
  		// depend on any rule entity instance being cached.
  		RuleEODef.getAllEntityInstancesIterator(getDBTransaction());
  		EntityDefImpl CsEODef = MgmtCsConfigStandardEOImpl.getDefinitionObject();
  		Iterator csEOIter = CsEODef.getAllEntityInstancesIterator(getDBTransaction());
  		EntityDefImpl CsgEODef = EmComplianceGroupEOImpl.getDefinitionObject();
  		Iterator csgEOIter = CsgEODef.getAllEntityInstancesIterator(getDBTransaction());
  		// The group branch needs at least one cached group entity. If the transaction touched no
  		// group entity, the operation type is ignored.
  		if(csgOperationType != null ) {
  			if(csgEOIter.hasNext()) {
  				String standardGroupName=null;
  				String author=null;
  				// The name and author come from the group identified by csgGuid. A key that fails
  				// to build leaves csgKey null and is only logged, so a failed lookup simply keeps
  				// the name and author null.
  				Object[] objcsg={getCsgGuid()};
  				Key csgKey = null;
  				try {
  					csgKey = new Key(objcsg);
  				} catch(Exception se) {
  					s_log.warning("SQL Exception ", se);
  				}
  				EmComplianceGroupEOImpl csgEO = (EmComplianceGroupEOImpl)CsgEODef.findByPrimaryKey(getDBTransaction(),csgKey);
  				if(csgEO != null) {
  					standardGroupName = csgEO.getCsgDname();
  					author = csgEO.getAuthor();
  				}

  				// For a group DELETE, each deleted GUID gets its own post-update and audit. The
  				// name and author are re-read per GUID while the entity can still be found; if it
  				// is not found, the previous GUID's values carry over.
  				if(csgOperationType.equals("DELETE")) {
  					for(int i=0;i<deletedEntities.size();i++) {
  						Object[] objcsgdel={deletedEntities.get(i).toString()};
  						csgKey = null;
  						try
  						{
  							csgKey = new Key(objcsgdel);
  						} catch(Exception se) {
  							s_log.warning("SQL Exception ", se);
  						}
  						csgEO = (EmComplianceGroupEOImpl)CsgEODef.findByPrimaryKey(getDBTransaction(),csgKey);
  						if(csgEO != null) {
  							standardGroupName = csgEO.getCsgDname();
  							author = csgEO.getAuthor();
  						}
  						try {
  							CompliancePostUpdate.csgPostUpdate(conn,deletedEntities.get(i).toString(),CompliancePostUpdate.CsgPostUpdateOp.DELETE);
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							// A success audit is written only after the post-update returns. A
  							// failure is audited inside the catch and then rethrown, so one bad
  							// GUID aborts the loop and the commit.
  							auditManager.auditDeleteCSG(conn, standardGroupName, author, true);
  						} catch(SQLException f) {
  							try {
  	  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  	  							auditManager.auditDeleteCSG(conn, standardGroupName, author, false, f.getMessage());
  								s_log.warning("SQL Exception ", f);
  								throw ComplianceUtil.setSQLException(f);
  							} catch (SQLException au) {
  								s_log.warning("SQL Exception ", au);
  								throw ComplianceUtil.setSQLException(au);
  							}
  						} finally {
  							// This closes the helper statement after every GUID. Later iterations
  							// still use conn, which was fetched earlier and is not closed by this
  							// call.
  							JDBCUtil.close(st);
  						}

  					}
  				} else if(csgOperationType.equals("CREATE")) {
  					try {
  						CompliancePostUpdate.csgPostUpdate(conn, csgGuid , CompliancePostUpdate.CsgPostUpdateOp.CREATE);
  						ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  						auditManager.auditCreateCSG(conn, standardGroupName, author, true);					
  					} catch(SQLException f) {
  						try {
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							auditManager.auditCreateCSG(conn, standardGroupName, author, false, f.getMessage());					
  							s_log.warning("SQL Exception ", f);
  							throw ComplianceUtil.setSQLException(f);
  						} catch (SQLException au) {
  							s_log.warning("SQL Exception ", au);
  							throw ComplianceUtil.setSQLException(au);
  						}
  					} finally {
  						JDBCUtil.close(st);
  					}
  				} else if(csgOperationType.equals("EDIT")) {
  					try {
  						CompliancePostUpdate.csgPostUpdate(conn, csgGuid , CompliancePostUpdate.CsgPostUpdateOp.EDIT);
  						ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  						auditManager.auditEditCSG(conn, standardGroupName, author, true);
  					} catch(SQLException f) {
  						try {
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							auditManager.auditEditCSG(conn, standardGroupName, author, false, f.getMessage());
  							s_log.warning("SQL Exception ", f);
  							throw ComplianceUtil.setSQLException(f);
  						} catch (SQLException au) {
  							s_log.warning("SQL Exception ", au);
  							throw ComplianceUtil.setSQLException(au);
  						}
  					} finally {
  						JDBCUtil.close(st);
  					}

  				}
  			}
  		} else if(csOperationType != null) {
  			// Same pattern as the group branch: without a cached standard entity the standard
  			// operation is skipped.
  			if(csEOIter.hasNext()) {
  				String standardName=null;
  				String targetType=null;
  				String author=null;
  				Object[] objcs={getCsGuid()};
  				Key csKey = null;
  				try {
  					csKey = new Key(objcs);
  				} catch (Exception se) {
  					s_log.warning("SQL Exception ", se);
  				}
  				MgmtCsConfigStandardEOImpl csEO = (MgmtCsConfigStandardEOImpl)CsEODef.findByPrimaryKey(getDBTransaction(),csKey);
  				if(csEO != null) {
  					standardName = csEO.getCsDname();
  					targetType = csEO.getTargetType();
  					author = csEO.getAuthor();
  					// This csType is scoped to the if block and not used afterwards. Each
  					// operation below reads the type again from its own entity.
  					long csType = csEO.getCsType().longValue();
  				}
  				// Standard type 7 is a drift standard, 8 a consistency standard
  				if(csOperationType.equals("DELETE")) {
  					for(int i=0;i<deletedEntities.size();i++) {
  						Object[] objcsdelete={deletedEntities.get(i).toString()};
  						csKey = null;
  						try
  						{
  							csKey = new Key(objcsdelete);
  						} catch(Exception se) {
  							s_log.warning("SQL Exception ", se);
  						}
  						// Unlike the group loop, there is no null check on the found entity. A
  						// deleted GUID with no cached standard entity fails here with a
  						// NullPointerException before any post-update runs.
  						csEO = (MgmtCsConfigStandardEOImpl)CsEODef.findByPrimaryKey(getDBTransaction(),csKey);
  						standardName = csEO.getCsDname();
  						targetType = csEO.getTargetType();
  						author = csEO.getAuthor();
  						long csType = csEO.getCsType().longValue();
  						try{
  							// Types 7 and 8 go to the drift post-update; every other type goes to
  							// the general standard post-update. The same split decides which audit
  							// call is used.
  							if(csType == 7L || csType == 8L) {
  								CompliancePostUpdate.driftCsPostUpdate(conn,deletedEntities.get(i).toString(),CompliancePostUpdate.CsPostUpdateOp.DELETE,null, csTPFModified, 1);
  							} else {
  								CompliancePostUpdate.csPostUpdate(conn,deletedEntities.get(i).toString(),CompliancePostUpdate.CsPostUpdateOp.DELETE,null, csTPFModified, 1);
  							}
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							if(csType == 7L) {
  								// The final boolean chooses the drift audit wording (true, type 7)
  								// or the consistency wording (false, type 8). An empty string is
  								// passed as the message on success.
  								auditManager.auditDeleteDriftOrConsisCS(conn, standardName, targetType, author,true,"",true);
  							} else if(csType == 8L) {
  								auditManager.auditDeleteDriftOrConsisCS(conn, standardName, targetType, author,true,"",false);
  							} else {
  								auditManager.auditDeleteCS(conn, standardName, targetType, author,true);
  							}
  						} catch(SQLException f) {
  							try {
  								ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  								if(csType == 7L) {
  									auditManager.auditDeleteDriftOrConsisCS(conn, standardName, targetType, author,false,f.getMessage(),true);
  								} else if(csType == 8L) {
  									auditManager.auditDeleteDriftOrConsisCS(conn, standardName, targetType, author,false,f.getMessage(),false);
  								} else {
  									auditManager.auditDeleteCS(conn, standardName, targetType, author,false,f.getMessage());
  								}
  								s_log.warning("SQL Exception ", f);
  								throw ComplianceUtil.setSQLException(f);
  							} catch (SQLException au) {
  								s_log.warning("SQL Exception ", au);
  								throw ComplianceUtil.setSQLException(au);
  							}
  						} finally {
  							JDBCUtil.close(st);
  						}
  					}
  				} else if(csOperationType.equals("CREATE")) {
  						// csname is read but never used. The audit below uses standardName, which
  						// was taken from the csGuid entity above. csEO must be non-null here or
  						// this line throws.
  						String csname=(String)csEO.getAttribute("CsDname");
  						long csType = csEO.getCsType().longValue();
  						try{
  							// CREATE always uses csPostUpdate, even for types 7 and 8. Only the
  							// audit call tells drift, consistency and other standards apart.
  							CompliancePostUpdate.csPostUpdate(conn, csGuid , CompliancePostUpdate.CsPostUpdateOp.CREATE,null, csTPFModified, 1);
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							if(csType == 7L) {
  								auditManager.auditCreateDriftOrConsisCS(conn, standardName, targetType, author,true,"",true);
  							} else if(csType == 8L) {
  								auditManager.auditCreateDriftOrConsisCS(conn, standardName, targetType, author,true,"",false);
  							} else {
  								auditManager.auditCreateCS(conn, standardName, targetType, author,true);
  							}
  						}catch(SQLException f) {
  							try {
  								ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  								if(csType == 7L) {
  									auditManager.auditCreateDriftOrConsisCS(conn, standardName, targetType, author, false, f.getMessage(), true);
  								} else if(csType == 8L) {
  									auditManager.auditCreateDriftOrConsisCS(conn, standardName, targetType, author, false, f.getMessage(), false);
  								} else {
  									auditManager.auditCreateCS(conn, standardName, targetType, author, false, f.getMessage());
  								}
  								s_log.warning("SQL Exception ", f);
  								throw ComplianceUtil.setSQLException(f);
  							} catch (SQLException au) {
  								s_log.warning("SQL Exception ", au);
  								throw ComplianceUtil.setSQLException(au);
  							}
  						} finally {
  							JDBCUtil.close(st);
  						}
  					} else if(csOperationType.equals("EDIT")) {
  						long csType = csEO.getCsType().longValue();
  						try{
  							if(csType == 7L || csType == 8L) {
  								// EDIT passes the collected hierarchy operations and the entity's
  								// critical-edit flag. DELETE and CREATE pass null nodes and a
  								// fixed 1 in those positions.
  								CompliancePostUpdate.driftCsPostUpdate(conn,csGuid , CompliancePostUpdate.CsPostUpdateOp.EDIT,operationNodes, csTPFModified, csEO.getis_critical_edit());
  							} else {
  								CompliancePostUpdate.csPostUpdate(conn,csGuid,CompliancePostUpdate.CsPostUpdateOp.EDIT,operationNodes, csTPFModified, csEO.getis_critical_edit());
  							}
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							if(csType == 7L) {
  								auditManager.auditEditDriftOrConsisCS(conn, standardName, targetType, author, true, "", true);
  							} else if(csType == 8L) {
  								auditManager.auditEditDriftOrConsisCS(conn, standardName, targetType, author, true, "", false);
  							} else {
  								auditManager.auditEditCS(conn, standardName, targetType, author, true);
  							}

  						} catch(SQLException f) {
  							try {
  								ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  								if(csType == 7L) {
  									auditManager.auditEditDriftOrConsisCS(conn, standardName, targetType, author, false, f.getMessage(), true);
  								} else if(csType == 8L) {
  									auditManager.auditEditDriftOrConsisCS(conn, standardName, targetType, author, false, f.getMessage(), false);
  								} else {
  									auditManager.auditEditCS(conn, standardName, targetType, author, false, f.getMessage());
  								}
  								s_log.warning("SQL Exception ", f);
  								throw ComplianceUtil.setSQLException(f);
  							} catch (SQLException au) {
  								s_log.warning("SQL Exception ", au);
  								throw ComplianceUtil.setSQLException(au);
  							}
  						} finally {
  							JDBCUtil.close(st);
  						}
  					}

  			}
  		} else {
  			// Rule branch. The alias name and target type fall back to page-flow scope only when
  			// no persisted value exists, so a value already set on the module wins.
  			String operationType = getRuleOperationType();
  			RuleEOImpl ruleEO = null;
  			Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
  			if(aliasName == null) {
  				setAliasName((String)pfs.get("aliasName"));
  			}
  			if(this.targetType == null) {
  				setTargetType((String)pfs.get("targetType"));
  			}
  			// Rule types: 1, 2 old rules, 3 CCC rule, 4 agent rule, 7 drift rule, 8 consistency rule
  			if(operationType != null) {
  				String ruleguid = getRuleGuid();
  				int ruleType = getRuleType();
  				String ruleName = null;
  				String target = null;
  				s_log.info(operationType);
  				// This uses reference comparison, not equals. A "DELETE" string that is not the
  				// same instance still triggers this lookup. That is harmless, because the DELETE
  				// loop re-reads its data per GUID.
  				if(ruleguid != null && operationType != "DELETE" ) {
  					Object[] objrule={ruleguid};
  					Key ruleKey = null;
  					try 
  					{
  						ruleKey = new Key(objrule);
  					} catch (Exception se) {
  						s_log.warning("SQL Exception ", se);
  					}
  					ruleEO = (RuleEOImpl)RuleEODef.findByPrimaryKey(getDBTransaction(),ruleKey);
  					if(ruleEO != null) {
  						ruleName = ruleEO.getRuleDname();
  						target = ruleEO.getTargetType();
  						// The entity's rule type overrides the persisted ruleType. Which
  						// post-update and audit paths run later depends on the entity value
  						// whenever the entity is found.
  						ruleType = ruleEO.getRuleType().intValue();
  					}

  				}
  				if(operationType.equals("DELETE")) {
  					for(int i=0;i<deletedEntities.size();i++) {
  						try {
  							Object[] objrule={deletedEntities.get(i).toString()};
  							Key ruleKey = null;
  							try 
  							{
  								ruleKey = new Key(objrule);
  							} catch (Exception se) {
  								s_log.warning("SQL Exception ", se);
  							}
  							ruleEO = (RuleEOImpl)RuleEODef.findByPrimaryKey(getDBTransaction(),ruleKey);
  							// This local isPatchRule shadows the persisted field. DELETE decides
  							// patch handling only from the entity's flag, where null or 0 means
  							// not a patch rule.
  							boolean isPatchRule = false;
  							if(ruleEO != null) {
  								ruleType = ruleEO.getRuleType().intValue();
  								ruleName = ruleEO.getRuleDname();
  								target = ruleEO.getTargetType();
  								isPatchRule = (ruleEO.getIsPatchRule() == null) ?false:(ruleEO.getIsPatchRule().longValue() != 0);
  							}
  							// The dispatch reads the type from ruleEO directly. A deleted GUID
  							// whose entity is not cached throws a NullPointerException here, even
  							// though the block above guarded against null.
  							if(4 == ruleEO.getRuleType().intValue())
  							{
  								CompliancePostUpdate.agentRulePostUpdate(conn,deletedEntities.get(i).toString(),ruleType,CompliancePostUpdate.RulePostUpdateOp.DELETE, null,1,null,null,null,1,ruleTPFmodified,aliasName,snapshotType, this.targetType);

  							}else if((7 == ruleEO.getRuleType().intValue()) || (8 == ruleEO.getRuleType().intValue())) 
  							{
  								// Drift and consistency rules get a prefix on the audit name. For
  								// example, a type 7 rule "X" is audited as "Drift X".
  								ruleType = ruleEO.getRuleType().intValue();
  								if(ruleType == 7) {
  									ruleName = "Drift "+ruleName;
  								} else {
  									ruleName = "Consistency "+ruleName;
  								}
  							
  							  // The fixed 0L template id and the null source details are passed
  							  // because the rule is being deleted, not rebuilt.
  							  CompliancePostUpdate.configDriftRulePostUpdate(conn,deletedEntities.get(i).toString(),CompliancePostUpdate.RulePostUpdateOp.DELETE, null,1,null,ruleTPFmodified,0L,this.getTargetType(),null,null,1,1);
  				                // Every comparison definition id collected on the module is
  				                // deleted with each drift or consistency rule. If several drift or
  				                // consistency GUIDs are deleted in one commit, the loop runs again
  				                // for each of them.
  				                if(cmpDefIdList != null)
  				                {
  				                  Iterator iterator = cmpDefIdList.iterator();
  				                  while (iterator.hasNext()) {
  				                    Long l = (Long)iterator.next();
  				                    new CmpDefManager();
  				                    CmpDefManager.deleteCmpDef((OracleConnection)conn, new NUMBER(l));
  				                  }
  				                }
  							} else if(isPatchRule) {
  								CompliancePostUpdate.patchRulePostUpdate(conn,deletedEntities.get(i).toString(),ruleType,CompliancePostUpdate.RulePostUpdateOp.DELETE, null,1,null,null,null,1,ruleTPFmodified,null,null,null,2,null,null,null,null);
  							} else {
  								CompliancePostUpdate.rulePostUpdate(conn,deletedEntities.get(i).toString(),ruleType,CompliancePostUpdate.RulePostUpdateOp.DELETE, null,1,null,null,null,1,ruleTPFmodified);
  							}

  							// Rule types 1, 2, 4, 7 and 8 use the general compliance audit. Type 3
  							// (CCC) is audited from the snapshot in the removed-rule map. Any
  							// other type writes no audit.
  							if( (1 == ruleEO.getRuleType().intValue()) ||
  									(2  == ruleEO.getRuleType().intValue()) || 
  									(4  == ruleEO.getRuleType().intValue()) ||
  									(7 == ruleEO.getRuleType().intValue()) ||
  									(8 == ruleEO.getRuleType().intValue())
  									) {
  								ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  								if(ruleType == 7) {
  									auditManager.auditDeleteDriftOrConsisRULE(conn, ruleName,target,true,"",true);
  								} else if(ruleType == 8) {
  									auditManager.auditDeleteDriftOrConsisRULE(conn, ruleName,target,true,"",false);
  								} else {
  									auditManager.auditDeleteRULE(conn, ruleName,target,true);
  								}
  							} else if( (3 == ruleEO.getRuleType().intValue()) ) {
  								// The CCC delete audit needs the attribute values captured before
  								// removal, because the row is gone by commit time. GUIDs with no
  								// snapshot in the map are not audited.
  								Raw guid = deletedEntities.get(i);
  								if(getRemovedRuleMap().containsKey(guid.stringValue()))
  								{
  									NameValuePairs nvp = (NameValuePairs)getRemovedRuleMap().get(guid.stringValue());
  									String ruleDname = (String)nvp.getAttribute("RuleDname");
  									// These casts assume the snapshot holds non-null numbers for
  									// lifecycle, severity, the observation-group limits and the
  									// change-management settings. A null value throws here.
  									String lifecycle = ((oracle.jbo.domain.Number)nvp.getAttribute("LifecycleState")).stringValue();
  									String severity = ((oracle.jbo.domain.Number)nvp.getAttribute("Severity")).stringValue();
  									String description = (String)nvp.getAttribute("Description");
  									String keywords = (nvp.getAttribute("Keywords") != null) ? (String)nvp.getAttribute("Keywords") : null;
  									String targetType = (String)nvp.getAttribute("RuleTargetType");
  									String targetProp = null;
  									String entityType = (String)nvp.getAttribute("RuleEtypeIname");
  									String obsGrpMaxObs = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleObsgroupMaxObs")).stringValue(); 
  									String obsGrpMaxAge = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleObsgroupMaxAge")).stringValue(); 
  									String obsGrpTimeout = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleObsgroupIdleTimeout")).stringValue(); 
  									boolean isAutoRec = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleCmintgIsAutorec")).booleanValue();
  									String connectorGuid = null;
  									if(nvp.getAttribute("RuleCmintgConnectorGuid") != null)
  										connectorGuid = ((Raw)nvp.getAttribute("RuleCmintgConnectorGuid")).stringValue();
  									boolean doUpdateReq = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleCmintgDoUpdateReq")).booleanValue();
  									String emegExpireTimeout = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleEmergExpireTimeout")).stringValue();
  									String blankEndTime = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleDefaultBlankEndTime")).stringValue();
  									boolean sendInfoEvent = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleSendInfoEvent")).booleanValue();
  									CCCAuditManager cccAuditManager = CCCAuditManager.getInstance();
  									// The audit is recorded under ruleguid, which is the persisted
  									// current rule's GUID, not the GUID of the entry being
  									// deleted.
  									cccAuditManager.auditCCCRule(conn, "delete_ccc_rule", ruleguid,ruleDname, lifecycle, severity, targetType, targetProp, entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout);
  									cccAuditManager.auditCMSetting(conn, "remove_change_management_setting", ruleguid,ruleDname, isAutoRec, connectorGuid != null ? getConnectorNameByGuid(connectorGuid) : null, doUpdateReq, emegExpireTimeout, blankEndTime, sendInfoEvent);

  								}
  							}
  						} catch(SQLException f) {
  							try {
  								Raw guid = deletedEntities.get(i);
  								// The failure path reads the name and type again from the entity
  								// for this GUID, so the audit names the rule that actually failed.
  								Key emRuleKey = RuleEOImpl.createPrimaryKey(guid);
  								EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
  								RuleEOImpl emRuleEO = (RuleEOImpl) ruleDef.findByPrimaryKey(getDBTransaction(), emRuleKey);

  								// The branch choice still uses ruleEO from the try block. If the
  								// failure happened before ruleEO was reassigned, it refers to the
  								// previous GUID's entity.
  								if( (1 == ruleEO.getRuleType().intValue()) ||
  										(2  == ruleEO.getRuleType().intValue()) || 
  										(4  == ruleEO.getRuleType().intValue()) ||
  										(7 == ruleEO.getRuleType().intValue()) ||
  										(8 == ruleEO.getRuleType().intValue())
  										) {
  									ruleName = emRuleEO.getRuleDname();
  									target = emRuleEO.getTargetType();
  									ruleType = emRuleEO.getRuleType().intValue();
  									ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  									if(ruleType == 7) {
  										auditManager.auditDeleteDriftOrConsisRULE(conn, ruleName,target,false,f.getMessage(),true);
  									} else if(ruleType == 8) {
  										auditManager.auditDeleteDriftOrConsisRULE(conn, ruleName,target,false,f.getMessage(),false);
  									} else {
  										auditManager.auditDeleteRULE(conn, ruleName,target,false,f.getMessage());
  									}
  								} else if( (3 == ruleEO.getRuleType().intValue()) ) {
  									if(getRemovedRuleMap().containsKey(guid.stringValue()))
  									{
  										NameValuePairs nvp = (NameValuePairs)getRemovedRuleMap().get(guid.stringValue());
  										String ruleDname = (String)nvp.getAttribute("RuleDname");
  										String lifecycle = ((oracle.jbo.domain.Number)nvp.getAttribute("LifecycleState")).stringValue();
  										String severity = ((oracle.jbo.domain.Number)nvp.getAttribute("Severity")).stringValue();
  										String description = (String)nvp.getAttribute("Description");
  										String keywords = (nvp.getAttribute("Keywords") != null) ? (String)nvp.getAttribute("Keywords") : null;
  										String targetType = (String)nvp.getAttribute("RuleTargetType");
  										String targetProp = null;
  										String entityType = (String)nvp.getAttribute("RuleEtypeIname");
  										String obsGrpMaxObs = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleObsgroupMaxObs")).stringValue(); 
  										String obsGrpMaxAge = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleObsgroupMaxAge")).stringValue(); 
  										String obsGrpTimeout = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleObsgroupIdleTimeout")).stringValue(); 
  										CCCAuditManager cccAuditManager = CCCAuditManager.getInstance();
  										// The failure audit for a CCC delete carries only the rule
  										// attributes, not the change-management settings. The
  										// trailing false and the message mark it as a failure.
  										cccAuditManager.auditCCCRule(conn, "delete_ccc_rule", ruleguid,ruleDname, lifecycle, severity, targetType, targetProp, entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout, null, false, f.getMessage());
  									}

  								}
  								s_log.warning("SQL Exception ", f);
  								throw ComplianceUtil.setSQLException(f);
  							} catch (SQLException au) {
  								s_log.warning("SQL Exception ", au);
  								throw ComplianceUtil.setSQLException(au);
  							} finally {
  								/* Re-initialize the local lists */
  								clearCCCAuditList();
  							}
  						} finally {
  							JDBCUtil.close(st);
  						}
  					}
  				} else if(operationType.equals("CREATE")) {
  					try {

  						// CREATE dispatches on ruleType: agent (4), then drift or consistency
  						// (7/8), then patch, then the general rule post-update. Patch is checked
  						// only for types that are none of these.
  						if(4 == ruleType) {
  							CompliancePostUpdate.agentRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.CREATE, null,1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(),ruleTPFmodified,aliasName,snapshotType, this.targetType);
  						} else if((7 == ruleType) || (8 == ruleType)) {
  			                RuleCompareDefMapPOJO driftRule = getDriftRuleDetails();
  			                // This passes the ruleGuid field, not the local ruleguid; both hold
  			                // the same value, since ruleguid comes from getRuleGuid().
  			                CompliancePostUpdate.configDriftRulePostUpdate(conn,ruleGuid,CompliancePostUpdate.RulePostUpdateOp.CREATE, null,1,null,ruleTPFmodified,driftRule.getTemplateId(),driftRule.getTargetType(),driftRule.getSourceTargetGuid(),driftRule.getSourceConfigInfo(),driftRule.getIsDriftRule(),driftRule.getIsBaselineConfig());
  						} else {
  							if(isIsPatchRule()) {
  								// Only the first selected patch is used. An empty selection throws
  								// here before any post-update runs.
  								PatchMetadataPOJO patch = (PatchMetadataPOJO)getSelectedPatches().get(0)  ;
  								List<Raw> patchGuids = (patch.getPatchUids() == null) ? null : patch.getPatchUids();
  								CompliancePostUpdate.patchRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.CREATE, null,1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(),ruleTPFmodified,patch.getTargetVersion(),patch.getPlatform_id(),getLcState(),2,null,patchGuids,patch.getPatchIds(), patch.getName());
  							} else {
  								CompliancePostUpdate.rulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.CREATE, null, 1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified);
  							}
  						}

  						if( (1 == ruleType) ||
  								(2  == ruleType) || 
  								(4  == ruleType) ||
  								(7 == ruleType) ||
  								(8 == ruleType) 
  							) {
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							if(ruleType == 7) {
  								// ruleName and target come from the entity lookup above. If that
  								// lookup found nothing, the audit records nulls.
  								auditManager.auditCreateDriftOrConsisRULE(conn, ruleName , target, true, "", true);
  							} else if(ruleType == 8) {
  								auditManager.auditCreateDriftOrConsisRULE(conn, ruleName , target, true, "", false);
  							} else {
  								auditManager.auditCreateRULE(conn, ruleName, target, true);
  							}
  						} else if( (3 == ruleType) 
  								) {
  							// A CCC rule create is audited from the current rows of the rule
  							// library VO and the CCC rule VO. Both must still be on the new rule
  							// when commit runs.
  							RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
  							Row currRow = ruleVO.getCurrentRow();
  							String ruleDname = (String)currRow.getAttribute("RuleDname");
  							String lifecycle = (String)currRow.getAttribute("LifeCyleStateUI");
  							String severity = (String)currRow.getAttribute("SeverityUI");
  							String description = (String)currRow.getAttribute("Description");
  							String keywords = (currRow.getAttribute("Keywords") != null) ? (String)currRow.getAttribute("Keywords") : null;
  							// Get added information from the glue VO
  							CCCRuleVOImpl cccRuleVO = getCCCRuleVO1();
  							Row cccRow = cccRuleVO.getCurrentRow();
  							String targetType = (String)cccRow.getAttribute("TypeDisplayName");
  							String targetProp = null;
  							String entityType = (String)cccRow.getAttribute("EtypeDname");
  							String obsGrpMaxObs = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxObs")).stringValue(); 
  							String obsGrpMaxAge = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxAge")).stringValue(); 
  							String obsGrpTimeout = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupIdleTimeout")).stringValue();
  							boolean isAutoRec = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleCmintgIsAutorec")).booleanValue();
  							String connectorGuid = null;
  							if(cccRow.getAttribute("RuleCmintgConnectorGuid") != null)
  								connectorGuid = ((Raw)cccRow.getAttribute("RuleCmintgConnectorGuid")).stringValue();
  							boolean doUpdateReq = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleCmintgDoUpdateReq")).booleanValue();
  							String emegExpireTimeout = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleEmergExpireTimeout")).stringValue();
  							String blankEndTime = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleDefaultBlankEndTime")).stringValue();
  							boolean sendInfoEvent = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleSendInfoEvent")).booleanValue();
  							CCCAuditManager cccAuditManager = CCCAuditManager.getInstance();
  							cccAuditManager.auditCCCRule(conn, "create_ccc_rule", ruleguid,ruleDname, lifecycle, severity, targetType, targetProp, entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout);
  							cccAuditManager.auditCMSetting(conn, "create_change_management_setting", ruleguid,ruleDname, isAutoRec, connectorGuid != null ? getConnectorNameByGuid(connectorGuid) : null, doUpdateReq, emegExpireTimeout, blankEndTime, sendInfoEvent);
  							String facetId = null;
  							String facetName = null;
  							// Get selected facet list information 
  							RuleFacetsSelectedVOImpl selFacetsVO = getRuleFacetsSelectedVO1();
  							// Each selected monitoring facet gets its own audit record. The null
  							// check is ignored by the close call after the loop, which assumes the
  							// iterator exists.
  							RowSetIterator facetRIt = selFacetsVO.createRowSetIterator(null);
  							if(facetRIt != null) {
  								while(facetRIt.hasNext()) {
  									Row facetRow = facetRIt.next();
  									facetId = ((oracle.jbo.domain.Number)facetRow.getAttribute("RulefFacetId")).stringValue();
  									facetName = (String)facetRow.getAttribute("FacetDname");
  									cccAuditManager.auditMonitorFacet(conn, "include_monitoring_facet", ruleguid,ruleDname, facetId, facetName);
  								}
  							}
  							// The secondary iterator is closed right away so repeated commits do
  							// not leave open iterators on the view object.
  							facetRIt.closeRowSetIterator();
  							// Get selected observation type list information
  							String obsType = null;
  							CCCRuleObservationVOImpl obsTypeVO = getCCCRuleObservationVO1();
  							RowSetIterator obsTypeRIt = obsTypeVO.createRowSetIterator(null);
  							if(obsTypeRIt != null) {
  								while(obsTypeRIt.hasNext()) {
  									Row obsTypeRow = obsTypeRIt.next();
  									obsType = (String)obsTypeRow.getAttribute("ObstypeDname");
  									cccAuditManager.auditAction2Monitor(conn, "include_action_to_monitor", ruleguid,ruleDname, obsType);
  								}
  							}
  							obsTypeRIt.closeRowSetIterator();
  							// Get selected filter facet list information
  							facetId = null;
  							facetName = null;
  							boolean isInverted = false;
  							RuleFiltersSelectedVOImpl selFiltersVO = getRuleFiltersSelectedVO1();
  							RowSetIterator filterRIt = selFiltersVO.createRowSetIterator(null);
  							if(filterRIt != null) {
  								while(filterRIt.hasNext()) {
  									Row filterRow = filterRIt.next();
  									facetId = ((oracle.jbo.domain.Number)filterRow.getAttribute("RulefFacetId")).stringValue();
  									facetName = (String)filterRow.getAttribute("FacetDname");
  									isInverted = ((oracle.jbo.domain.Number)filterRow.getAttribute("RulefIsInverted")).booleanValue();
  									cccAuditManager.auditFilterFacet(conn, "include_filter_facet", ruleguid,ruleDname, facetId, facetName, isInverted);
  								}
  							}
  							filterRIt.closeRowSetIterator();
  						}

  					} catch (SQLException f) {
  						s_log.warning("SQL Exception ", f);
  						// For a failed CCC create, the audit re-reads the rule from the VOs. An
  						// exception while auditing replaces the original SQL exception.
  						if( (3 == ruleType) ) {
  							// Get the added information from tables
  							RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
  							Row currRow = ruleVO.getCurrentRow();
  							String ruleDname = (String)currRow.getAttribute("RuleDname");
  							String lifecycle = (String)currRow.getAttribute("LifeCyleStateUI");
  							String severity = (String)currRow.getAttribute("SeverityUI");
  							String description = (String)currRow.getAttribute("Description");
  							String keywords = (String)currRow.getAttribute("Keywords");
  							// Get added information from the glue VO
  							CCCRuleVOImpl cccRuleVO = getCCCRuleVO1();
  							Row cccRow = cccRuleVO.getCurrentRow();
  							String targetType = (String)cccRow.getAttribute("TypeDisplayName");
  							String targetProp = null;
  							String entityType = (String)cccRow.getAttribute("EtypeDname");
  							String obsGrpMaxObs = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxObs")).stringValue(); 
  							String obsGrpMaxAge = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxAge")).stringValue(); 
  							String obsGrpTimeout = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupIdleTimeout")).stringValue();
  							// Audit the failure of create operation
  							try {
  								CCCAuditManager cccAuditManager = CCCAuditManager.getInstance();
  								cccAuditManager.auditCCCRule(conn, "create_ccc_rule", ruleguid,ruleDname, lifecycle, severity, targetType, targetProp, entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout, null, false, f.getMessage());
  							} catch (SQLException se) {
  								s_log.warning("SQL Exception ", se);
  								throw ComplianceUtil.setSQLException(se);
  							}
  						}
  						try
  						{
  							// Types 1, 2, 4, 7 and 8 record a failed-create audit. Unlike the
  							// other branches, the original exception is not rethrown here, so a
  							// failed create reaches super.beforeCommit and the commit goes on.
  							if(1 == ruleType || 
  									2  == ruleType ||
  									4  == ruleType ||
  									7 == ruleType ||
  									8 == ruleType) {
  								ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  								if(ruleType == 7) {
  									auditManager.auditCreateDriftOrConsisRULE(conn, ruleName , target, false, f.getMessage(), true);
  								} else if(ruleType == 8) {
  									auditManager.auditCreateDriftOrConsisRULE(conn, ruleName , target, false, f.getMessage(), false);
  								} else {
  									auditManager.auditCreateRULE(conn, ruleName , target, false, f.getMessage());
  								}
  							}
  						} catch(SQLException se) {
  							s_log.warning("SQL Exception ", se);
  							throw ComplianceUtil.setSQLException(se);
  						}
  					} finally {
  						JDBCUtil.close(st);
  						/* Re-initialize the local lists */
  						clearCCCAuditList();
  					}
  				} else if(operationType.equals("CREATEDRAFT")) {
  					try {

  						if(ruleType == 4) {
  							// A draft is tied to its production rule. getProductionRuleGuid() must
  							// be non-null for every draft path, otherwise toString throws. Drafts
  							// write no audit records.
  							CompliancePostUpdate.agentRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.CREATE_DRAFT, getProductionRuleGuid().toString(),1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified,aliasName,snapshotType, this.targetType);
  						} else if((7 == ruleType) || (8 == ruleType)) {
  			                RuleCompareDefMapPOJO driftRule = getDriftRuleDetails();
  			                CompliancePostUpdate.configDriftRulePostUpdate(conn,ruleGuid,CompliancePostUpdate.RulePostUpdateOp.CREATE_DRAFT, getProductionRuleGuid().toString(),1,null,ruleTPFmodified,driftRule.getTemplateId(),driftRule.getTargetType(),driftRule.getSourceTargetGuid(),driftRule.getSourceConfigInfo(),driftRule.getIsDriftRule(),driftRule.getIsBaselineConfig());

  						} else {
  							if(isIsPatchRule()) {
  								PatchMetadataPOJO patch = (PatchMetadataPOJO)getSelectedPatches().get(0)  ;
  								List<Raw> patchGuids = (patch.getPatchUids() == null) ? null : patch.getPatchUids();
  								CompliancePostUpdate.patchRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.CREATE_DRAFT, getProductionRuleGuid().toString(),1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified,patch.getTargetVersion(),patch.getPlatform_id(),getLcState(),2,null,patchGuids,patch.getPatchIds(), patch.getName());
  							} else {
  								CompliancePostUpdate.rulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.CREATE_DRAFT, getProductionRuleGuid().toString(),1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified);
  							}
  						}
  					} catch (SQLException f) {
  						s_log.warning("SQL Exception ", f);
  						throw ComplianceUtil.setSQLException(f);
  					} finally {
  						if(st != null) {
  							JDBCUtil.close(st);
  						}
  						/* Re-initialize the local lists */
  						clearCCCAuditList();
  					}
  				} else if(operationType.equals("OVERWRITEGIVEN")) {
  						// For CCC rules the critical-post list is cleared before it is refilled,
  						// so each overwrite sends only the current state's entries.
  						if(ruleType == 3) {
  							if(ruleOpList == null) {
  								ruleOpList = new ArrayList<Integer> ();
  							}
  							ruleOpList.clear();
  							ruleOpList.addAll(getCCCRuleStateInstance().getCCCRuleCritPostList());
  						}
  						try {
  							if(4 == ruleType) {
  								CompliancePostUpdate.agentRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE_GIVEN, getProductionRuleGuid().toString(), 1, ruleOpList,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified,aliasName,snapshotType, this.targetType);
  							} else if((7 == ruleType) || (8 == ruleType)) {
  				                RuleCompareDefMapPOJO driftRule = getDriftRuleDetails();
  				                CompliancePostUpdate.configDriftRulePostUpdate(conn,ruleGuid,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE_GIVEN, getProductionRuleGuid().toString(),1,ruleOpList,ruleTPFmodified,driftRule.getTemplateId(),driftRule.getTargetType(),driftRule.getSourceTargetGuid(),driftRule.getSourceConfigInfo(),driftRule.getIsDriftRule(),driftRule.getIsBaselineConfig());

  							} else {
  								if(isIsPatchRule()) {
  									PatchMetadataPOJO patch = (PatchMetadataPOJO)getSelectedPatches().get(0)  ;
  									List<Raw> patchGuids = (patch.getPatchUids() == null) ? null : patch.getPatchUids();
  									CompliancePostUpdate.patchRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE_GIVEN, getProductionRuleGuid().toString(),1,ruleOpList,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(),ruleTPFmodified,patch.getTargetVersion(),patch.getPlatform_id(),getLcState(),2,null,patchGuids,patch.getPatchIds(), patch.getName());
  								} else {
  									CompliancePostUpdate.rulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE_GIVEN, getProductionRuleGuid().toString(),1,ruleOpList,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified);
  								}
  							}
  						} catch (SQLException f) {
  							s_log.warning("SQL Exception ", f);
  							throw ComplianceUtil.setSQLException(f);
  						} finally {
  							if(st != null) {
  								JDBCUtil.close(st);
  							}
  							/* Re-initialize the local lists */
  							clearCCCAuditList();
  						}
  					} else if(operationType.equals("OVERWRITEDRAFT")) {
  						try{
  							if(ruleType == 4) {
  								// OVERWRITEDRAFT on an agent rule passes no SQL source or key
  								// columns and a key-column count of 0. The other rule kinds still
  								// send their repository metric details.
  								CompliancePostUpdate.agentRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE,null,1,null,null,null,0,ruleTPFmodified,aliasName,snapshotType, this.targetType);
  							} else if((7 == ruleType) || (8 == ruleType)) {
  				                RuleCompareDefMapPOJO driftRule = getDriftRuleDetails();
  				                CompliancePostUpdate.configDriftRulePostUpdate(conn,ruleGuid,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE, null,1,ruleOpList,ruleTPFmodified,driftRule.getTemplateId(),driftRule.getTargetType(),driftRule.getSourceTargetGuid(),driftRule.getSourceConfigInfo(),driftRule.getIsDriftRule(),driftRule.getIsBaselineConfig());

  							} else {
  								if(isIsPatchRule()) {
  									PatchMetadataPOJO patch = (PatchMetadataPOJO)getSelectedPatches().get(0)  ;
  									List<Raw> patchGuids = (patch.getPatchUids() == null) ? null : patch.getPatchUids();
  									CompliancePostUpdate.patchRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE, null,1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(),ruleTPFmodified,patch.getTargetVersion(),patch.getPlatform_id(),getLcState(),2,null,patchGuids,patch.getPatchIds(), patch.getName());

  								} else {
  									CompliancePostUpdate.rulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE, null,1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(),ruleTPFmodified);
  								}
  							}
  						} catch (SQLException f) {
  							s_log.warning("SQL Exception ", f);
  							throw ComplianceUtil.setSQLException(f);
  						} finally {
  							if(st != null) {
  								JDBCUtil.close(st);
  							}
  							/* Re-initialize the local lists */
  							clearCCCAuditList();
  							// The table is refreshed even when the overwrite fails, because it
  							// sits in finally.
  							tableRefresh();
  						}
  					} else if(operationType.equals("EDIT"))
  					{
  						// Unlike OVERWRITEGIVEN, EDIT adds to ruleOpList without clearing it
  						// first. Entries left from earlier state are sent again, unless
  						// resetMembers cleared the list after the last commit.
  						if(ruleType == 3) {
  							if(ruleOpList == null) {
  								ruleOpList = new ArrayList<Integer> ();
  							}
  							ruleOpList.addAll(getCCCRuleStateInstance().getCCCRuleCritPostList());
  						}
  						try {
  							if(4 == ruleType) {
  								CompliancePostUpdate.agentRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.EDIT, null,1,ruleOpList,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified,aliasName,snapshotType, this.targetType);
  							} else if((7 == ruleType) || (8 == ruleType)) {
  					            RuleCompareDefMapPOJO driftRule = getDriftRuleDetails();
  					            CompliancePostUpdate.configDriftRulePostUpdate(conn,ruleGuid,CompliancePostUpdate.RulePostUpdateOp.EDIT, null,1,ruleOpList,ruleTPFmodified,driftRule.getTemplateId(),driftRule.getTargetType(),driftRule.getSourceTargetGuid(),driftRule.getSourceConfigInfo(),driftRule.getIsDriftRule(),driftRule.getIsBaselineConfig());

  							} else {
  								if(isIsPatchRule()) {
  									PatchMetadataPOJO patch = (PatchMetadataPOJO)getSelectedPatches().get(0)  ;
  									List<Raw> patchGuids = (patch.getPatchUids() == null) ? null : patch.getPatchUids();
  									CompliancePostUpdate.patchRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.EDIT, null,1,ruleOpList,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified,patch.getTargetVersion(),patch.getPlatform_id(),getLcState(),2,null,patchGuids,patch.getPatchIds(), patch.getName());
  								} else {
  									CompliancePostUpdate.rulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.EDIT, null,1,ruleOpList,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified);
  								}
  							}
  							if( (1 == ruleType) ||
  									(2  == ruleType) || 
  									(4  == ruleType) ||
  									(7 == ruleType) ||
  									(8 == ruleType)
  									) {
  								ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  								if(ruleType == 7) {
  									auditManager.auditEditDriftOrConsisRULE(conn, ruleName, target, true, " ", true);
  								} else if(ruleType == 8) {
  									auditManager.auditEditDriftOrConsisRULE(conn, ruleName, target, true, " ", false);
  								} else {
  									auditManager.auditEditRULE(conn, ruleName, target, true);
  								}
  							} else if(3 == ruleType ) {
  								RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
  								Row currRow = ruleVO.getCurrentRow();
  								String ruleDname = (String)currRow.getAttribute("RuleDname");
  								String lifecycle = (String)currRow.getAttribute("LifeCyleStateUI");
  								String severity = (String)currRow.getAttribute("SeverityUI");
  								String description = (String)currRow.getAttribute("Description");
  								String keywords = (String)currRow.getAttribute("Keywords");
  								// Get changed information from the glue VO
  								CCCRuleVOImpl cccRuleVO = getCCCRuleVO1();
  								Row cccRow = cccRuleVO.getCurrentRow();
  								String targetType = (String)cccRow.getAttribute("TypeDisplayName");
  								String targetProp = null;
  								String entityType = (String)cccRow.getAttribute("EtypeDname");
  								String obsGrpMaxObs = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxObs")).stringValue(); 
  								String obsGrpMaxAge = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxAge")).stringValue(); 
  								String obsGrpTimeout = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupIdleTimeout")).stringValue();
  								CCCAuditManager cccAuditManager = CCCAuditManager.getInstance();
  								cccAuditManager.auditCCCRule(conn, "modify_ccc_rule", ruleguid,ruleDname, lifecycle, severity, targetType, targetProp, entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout);
  								// The change-management settings are audited only when the CCC
  								// state marks them as updated. Otherwise only the core rule
  								// attributes are recorded.
  								if(getCCCRuleStateInstance().getCccRuleCMUpdated()) {
  									boolean isAutoRec = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleCmintgIsAutorec")).booleanValue();
  									String connectorGuid = null;
  									if(cccRow.getAttribute("RuleCmintgConnectorGuid") != null)
  										connectorGuid = ((Raw)cccRow.getAttribute("RuleCmintgConnectorGuid")).stringValue();
  									boolean doUpdateReq = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleCmintgDoUpdateReq")).booleanValue();
  									String emegExpireTimeout = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleEmergExpireTimeout")).stringValue();
  									String blankEndTime = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleDefaultBlankEndTime")).stringValue();
  									boolean sendInfoEvent = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleSendInfoEvent")).booleanValue();
  									cccAuditManager.auditCMSetting(conn, "modify_change_management_setting", ruleguid,ruleDname, isAutoRec, connectorGuid != null ? getConnectorNameByGuid(connectorGuid) : null, doUpdateReq, emegExpireTimeout, blankEndTime, sendInfoEvent);
  								}
  								String facetId = null;
  								String facetName = null;
  								// Get changed facet list information
  								if(getCCCRuleStateInstance().getCccRuleFacetRefChged()) {
  									RuleFacetsSelectedVOImpl selFacetsVO = getRuleFacetsSelectedVO1();
  									if(!getAddedRuleFacetList().isEmpty()) {
  										Iterator it = getAddedRuleFacetList().iterator();
  										while(it.hasNext()) {
  											Key theKey = (Key)it.next();
  											// Added facets are found by key in the selected-facets
  											// VO and taken as the first match. A key with no
  											// matching row throws here.
  											Row facetRow = (Row)selFacetsVO.findByKey(theKey, 1)[0];
  											facetId = ((oracle.jbo.domain.Number)facetRow.getAttribute("RulefFacetId")).stringValue();
  											facetName = (String)facetRow.getAttribute("FacetDname");
  											cccAuditManager.auditMonitorFacet(conn, "include_monitoring_facet", ruleguid,ruleDname, facetId, facetName);
  										}
  									}
  									facetId = null;
  									facetName = null;
  									if(!getRemovedRuleFacetList().isEmpty()) {
  										Iterator it = getRemovedRuleFacetList().iterator();
  										while(it.hasNext()) {
  											// Removed facets were snapshotted as name-value pairs
  											// because their rows no longer exist in the VO.
  											NameValuePairs facetRow = (NameValuePairs)it.next();
  											facetId = ((oracle.jbo.domain.Number)facetRow.getAttribute("RulefFacetId")).stringValue();
  											facetName = (String)facetRow.getAttribute("FacetDname");
  											cccAuditManager.auditMonitorFacet(conn, "remove_monitoring_facet", ruleguid,ruleDname, facetId, facetName);
  										}
  									}
  									// Get the filter facets changed
  									facetId = null;
  									facetName = null;
  									boolean isInverted = false;
  									RuleFiltersSelectedVOImpl selFiltersVO = getRuleFiltersSelectedVO1();
  									if(!getAddedRuleFilterList().isEmpty()) {
  										Iterator it = getAddedRuleFilterList().iterator();
  										while(it.hasNext()) {
  											Key theKey = (Key)it.next();
  											Row filterRow = (Row)selFiltersVO.findByKey(theKey, 1)[0];
  											facetId = ((oracle.jbo.domain.Number)filterRow.getAttribute("RulefFacetId")).stringValue();
  											facetName = (String)filterRow.getAttribute("FacetDname");
  											isInverted = ((oracle.jbo.domain.Number)filterRow.getAttribute("RulefIsInverted")).booleanValue();
  											cccAuditManager.auditFilterFacet(conn, "include_filter_facet", ruleguid,ruleDname, facetId, facetName, isInverted);
  										}
  									}
  									// Get the removed filter facets changed
  									facetId = null;
  									facetName = null;
  									isInverted = false;
  									if(!getRemovedRuleFilterList().isEmpty()) {
  										Iterator it = getRemovedRuleFilterList().iterator();
  										while(it.hasNext()) {
  											NameValuePairs filterRow = (NameValuePairs)it.next();
  											facetId = ((oracle.jbo.domain.Number)filterRow.getAttribute("RulefFacetId")).stringValue();
  											facetName = (String)filterRow.getAttribute("FacetDname");
  											isInverted = ((oracle.jbo.domain.Number)filterRow.getAttribute("RulefIsInverted")).booleanValue();
  											cccAuditManager.auditFilterFacet(conn, "remove_filter_facet", ruleguid,ruleDname, facetId, facetName, isInverted);
  										}
  									}
  								}
  								// Get changed observation type list information
  								String obsType = null;
  								if(getCCCRuleStateInstance().getCccRuleObsTypeChged()) {
  									CCCRuleObservationVOImpl ruleObsVO = getCCCRuleObservationVO1();
  									if(!getAddedRuleObsTypeList().isEmpty()) {
  										Iterator it = getAddedRuleObsTypeList().iterator();
  										while(it.hasNext()) {
  											Key theKey = (Key)it.next();
  											// Added observation types are looked up in the VO
  											// cache only. The rows must still be cached at commit
  											// time.
  											Row obsTypeRow = (Row)ruleObsVO.findInCacheByKey(theKey, 1)[0];
  											obsType = (String)obsTypeRow.getAttribute("ObstypeDname");
  											cccAuditManager.auditAction2Monitor(conn, "include_action_to_monitor", ruleguid,ruleDname, obsType);
  										}
  									}
  									obsType = null;
  									if(!getRemovedRuleObsTypeList().isEmpty()) {
  										Iterator it = getRemovedRuleObsTypeList().iterator();
  										while(it.hasNext()) {
  											NameValuePairs obsTypeRow = (NameValuePairs)it.next();
  											obsType = (String)obsTypeRow.getAttribute("ObstypeDname");
  											cccAuditManager.auditAction2Monitor(conn, "remove_action_from_monitor", ruleguid,ruleDname, obsType);
  										}
  									}
  								}
  							}
  						} catch (SQLException f) {
  							try{
  								if( (1 == ruleType) ||
  										(2  == ruleType) || 
  										(4  == ruleType) ||
  										(7 == ruleType) ||
  										(8 == ruleType)
  										) {
  									ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  									if(ruleType == 7) {
  										auditManager.auditEditDriftOrConsisRULE(conn, ruleName, target, false, f.getMessage(),true);
  									} else if(ruleType == 8) {
  										auditManager.auditEditDriftOrConsisRULE(conn, ruleName, target, false, f.getMessage(), false);
  									} else {
  										auditManager.auditEditRULE(conn, ruleName, target, false, f.getMessage());
  									}
  								} else if( (3 == ruleType) ) { 
  									// Get modified information from tables
  									RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
  									Row currRow = ruleVO.getCurrentRow();
  									String ruleDname = (String)currRow.getAttribute("RuleDname");
  									String lifecycle = (String)currRow.getAttribute("LifeCyleStateUI");
  									String severity = (String)currRow.getAttribute("SeverityUI");
  									String description = (String)currRow.getAttribute("Description");
  									String keywords = (String)currRow.getAttribute("Keywords");
  									CCCRuleVOImpl cccRuleVO = getCCCRuleVO1();
  									Row cccRow = cccRuleVO.getCurrentRow();
  									String targetType = (String)cccRow.getAttribute("TypeDisplayName");
  									String targetProp = null;
  									String entityType = (String)cccRow.getAttribute("EtypeDname");
  									String obsGrpMaxObs = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxObs")).stringValue(); 
  									String obsGrpMaxAge = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxAge")).stringValue(); 
  									String obsGrpTimeout = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupIdleTimeout")).stringValue();
  									// Audit the failure of modify operation
  									CCCAuditManager cccAuditManager = CCCAuditManager.getInstance();
  									cccAuditManager.auditCCCRule(conn, "modify_ccc_rule", ruleguid,ruleDname, lifecycle, severity, targetType, targetProp, entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout, null, false, f.getMessage());
  								}
  								s_log.warning("SQL Exception ", f);
  								throw ComplianceUtil.setSQLException(f);
  							} catch(SQLException au) {
  								s_log.warning("SQL Exception ", au);
  								throw ComplianceUtil.setSQLException(au);
  							}
  						} finally {
  							JDBCUtil.close(st);
  							/* Re-initialize the local lists */
  							clearCCCAuditList();
  						}

  					}
  			}
  		}

  	}
  	finally
  	{
  		// This is a last close of the helper statement if no branch closed it. A SQL exception
  		// while checking its state is rethrown, which skips super.beforeCommit.
  		try {
  			if(st != null && !st.isClosed()) {
  				JDBCUtil.close(st);
  			}
  		} catch (SQLException au) {
  			s_log.warning("SQL Exception during beforeCommit", au);
  			throw ComplianceUtil.setSQLException(au);
  		}

  	}
  	// The framework commit runs only after every post-update and audit succeeded; any rethrown
  	// exception stops it. The reset calls follow so that state from this commit does not reach the
  	// next one.
  	super.beforeCommit(e);
  	resetMembers();
  	clearKeywordLists();
  	clearCCCAuditList();

  	getCCCRuleStateInstance().reset();

  }
}
