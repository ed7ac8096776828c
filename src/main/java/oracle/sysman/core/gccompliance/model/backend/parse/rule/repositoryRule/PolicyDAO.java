package oracle.sysman.core.gccompliance.model.backend.parse.rule.repositoryRule;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ConditionOperatorDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ParamValueT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RepositoryCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleParameterDefaultSettingsT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleParameterListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleParameterT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleSqlWhereClauseCriteriaT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleThresholdCriteriaT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.TestConditionT;

/**
 * This DAO class handles the SQL operations for policy rows
 */
public class PolicyDAO extends BaseDAO
{
  private static Logger log = Logger.getLogger(PolicyDAO.class);
  private RuleParameterListT ruleParameterList;
  private RuleParameterDefaultSettingsT ruleParameterDefaultSettings;

  public PolicyDAO(Connection conn)
  {
    super(conn);
  }

  /**
   * It deletes the policy row identified by the input <code>pk</code>.
   * @param pk The row identifier to be deleted
   * @throws SQLException If SQL errors occur in deleting the policy.
   * @throws ParseException If the deletion fails
   */
  public void delete(RAW pk) throws SQLException, ParseException
  {
    // A failed delete is logged and rethrown as POLICY_DELETION_FAILURE. The statement is closed
    // whether or not the delete succeeds.
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.POLICY_DELETE);
      stmt.setRAWAtName("P_POLICY_GUID", pk);
      stmt.execute();
    }
    catch(SQLException e)
    {
      log.severe("PolicyDAO.delete(...), SQLException : unable to delte policy against guid=" + pk.toString(), new Object[0]);
      throw new ParseException(ErrorConstants.POLICY_DELETION_FAILURE);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * It inserts a new policy row.
   * @param pk The new primary key of the row to be inserted
   * @param xml The jaxb object with data to be inserted
   * @param xmlR The jaxb object with data to be inserted
   * @throws SQLException If SQL errors occur in inserting the policy.
   * @throws ParseException If validation of the condition or the insertion fails.
   */
  public void insert(RAW pk, RepositoryCheckDefinitionT xml, RuleT xmlR) throws SQLException, ParseException
  { 
    OraclePreparedStatement stmt = null;
    try
    {
      // These defaults are what get written for where-clause conditions. Operator 0 and type 2 are
      // used whenever the threshold branch does not override them.
      int conditionOperator = 0, conditionType = 2;
      stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.POLICY_INSERT);
      stmt.setRAWAtName("P_POLICY_GUID", pk);
      stmt.setStringAtName("P_POLICY_NAME", xmlR.getName());         
      stmt.setStringAtName("P_TARGET_TYPE", xmlR.getTargetType());
      
      // Validation happens after the statement is prepared and partly bound. The finally block
      // still closes it when a ParseException is thrown.
      if(xml.getTestCondition() == null)
      {
        log.severe("PolicyDAO.insert(...), Invalid condition against Rule_iname=" + xmlR.getName(), new Object[0]);
        throw new ParseException(ErrorConstants.INVALID_CONDITION);
      }
      // Threshold criteria take precedence. If both kinds of criteria are present, the where
      // clause is ignored.
      if(xml.getTestCondition().getThresholdCriteria() != null)
      {
        stmt.setStringAtName("P_CONDITION", xml.getTestCondition().getThresholdCriteria().getColumnName());
        ConditionOperatorDef def = xml.getTestCondition().getThresholdCriteria().getTestOperator(); 
        if(null == def ||  null == def.value())
        {
          log.severe("PolicyDAO.insert(...), Invalid condition operator against Rule_iname=" + xmlR.getName(), new Object[0]);
          throw new ParseException(ErrorConstants.INVALID_CONDITION_OPERATOR);
        }
        if(null == xml.getTestCondition().getThresholdCriteria().getThresholdType())
        {
          throw new ParseException(ErrorConstants.POLICY_MISSING_THRESHOLD_TYPE, xmlR.getName());
        }
        if(null == xml.getTestCondition().getThresholdCriteria().getThresholdValue())
        {
          throw new ParseException(ErrorConstants.POLICY_MISSING_THRESHOLD_VALUE, xmlR.getName());
        }
        // A threshold type object whose value is null is stored as type 2, the same code used for
        // where clauses.
        if(xml.getTestCondition().getThresholdCriteria().getThresholdType().value() != null)
        {
          conditionType = 1;
        }
        else
        {
          conditionType = 2;
        }                 
        // Operator codes are stored as plain ints. CONTAINS maps to 5, MATCH to 7, LT to 2, GT to
        // 0, LE to 3, GE to 4, EQ to 1 and NE to 6. This table must stay identical to the one in
        // update. Any value matching none of them keeps the initial 0, the same code as GT.
        if(def.value().equals(ConditionOperatorDef.CONTAINS.value()))
        {
           conditionOperator = 5;
        }
        else if(def.value().equals(ConditionOperatorDef.MATCH.value()))
        {
           conditionOperator = 7;
        }
        else if(def.value().equals(ConditionOperatorDef.LT.value()))
        {
           conditionOperator = 2;
        }
        else if(def.value().equals(ConditionOperatorDef.GT.value()))
        {
           conditionOperator = 0;
        }
        else if(def.value().equals(ConditionOperatorDef.LE.value()))
        {
           conditionOperator = 3;
        }
        else if(def.value().equals(ConditionOperatorDef.GE.value()))
        {
           conditionOperator = 4;
        }
        else if(def.value().equals(ConditionOperatorDef.EQ.value()))
        {
           conditionOperator = 1;
        }
        else if(def.value().equals(ConditionOperatorDef.NE.value()))
        {
           conditionOperator = 6;
        }
      } 
      else if(xml.getTestCondition().getSqlWhereClauseCriteria() != null)
      {
        RuleSqlWhereClauseCriteriaT sqlClause =  xml.getTestCondition().getSqlWhereClauseCriteria();
        stmt.setStringAtName("P_CONDITION",  sqlClause.getWhereClause());
      } 
      else
      {
        // Only the last two error paths differ in which exception they throw. Reaching this branch
        // means neither threshold nor where-clause criteria were supplied.
        if(xml.getTestCondition().getSqlWhereClauseCriteria() == null )
        {
          log.severe("PolicyDAO.insert(...), Invalid sql where condition against Rule_iname=" + xmlR.getName(), new Object[0]);
          throw new ParseException(ErrorConstants.INVALID_SQL_WHERE_CONDITION);
        }
        log.severe("PolicyDAO.insert(...), Invalid sql condition against Rule_iname=" + xmlR.getName(), new Object[0]);
          throw new ParseException(ErrorConstants.INVALID_SQL_CONDITION);
      }
      // These are bound after the branches because the threshold branch may have changed both
      // values.
      stmt.setIntAtName("P_CONDITION_OPERATOR", conditionOperator);
      stmt.setIntAtName("P_CONDITION_TYPE", conditionType);
     
      stmt.execute();
    }
    catch(SQLException e)
    {
      // The ParseException carries only the error constant. The SQL cause is kept in this log
      // entry alone.
      log.severe("PolicyDAO.insert(...), SQLException : Error while inserting Policy against POLICY_GUID=" + pk + " & POLICY_NAME="+ xmlR.getName(), e);
      throw new ParseException(ErrorConstants.POLICY_INSERTION_FAILURE);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * It inserts a new policy row with an always-true condition.
   * @param pk The new primary key of the row to be inserted
   * @param xml The jaxb object with data to be inserted
   * @param xmlR The jaxb object with data to be inserted
   * @throws SQLException If SQL errors occur in inserting the policy.
   * @throws ParseException If the insertion fails.
   */
  public void insert(RAW pk, PatchCheckDefinitionT xml, RuleT xmlR) throws SQLException, ParseException
  {    
    OraclePreparedStatement stmt = null;
    try
    {    
      // Patch checks carry no condition of their own, so the row gets the fixed condition "1=1"
      // with operator 0 and type 2.
      int conditionOperator = 0, conditionType = 2;
      stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.POLICY_INSERT);
      stmt.setRAWAtName("P_POLICY_GUID", pk);
      stmt.setStringAtName("P_POLICY_NAME", xmlR.getName());         
      stmt.setStringAtName("P_TARGET_TYPE", xmlR.getTargetType());
      
      // This literal is stored as the condition text. With type 2 it is read back as a where
      // clause.
      stmt.setStringAtName("P_CONDITION", "1=1");
      
      stmt.setIntAtName("P_CONDITION_OPERATOR", conditionOperator);
      stmt.setIntAtName("P_CONDITION_TYPE", conditionType);
      stmt.execute();
    }
    catch(SQLException e)
    {
      log.severe("PolicyDAO.insert(...), SQLException : Error while inserting Policy against POLICY_GUID=" + pk + " & POLICY_NAME="+ xmlR.getName(), e);
      throw new ParseException(ErrorConstants.POLICY_INSERTION_FAILURE);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * It updates the policy row with an always-true condition.
   * @param pk The primary key of the row to be updated
   * @param xml The jaxb object with data to be updated
   * @param xmlR The jaxb object with data to be updated
   * @throws SQLException If SQL errors occur in preparing the update.
   * @throws ParseException If preparing the update fails
   */
  public void update(RAW pk, PatchCheckDefinitionT xml, RuleT xmlR) throws SQLException, ParseException
  {
     // A null rule leaves the database untouched and reports no error.
     if(xmlR == null)
    {
      // Nothing to do
      return;
    }
   
    // These are the same fixed values the patch-check insert writes.
    int conditionOperator = 0, conditionType = 2;
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.POLICY_UPDATE);
      stmt.setRAWAtName("P_POLICY_GUID", pk); 
      
      stmt.setStringAtName("P_CONDITION", "1=1");
      stmt.setIntAtName("P_CONDITION_OPERATOR", conditionOperator);
      stmt.setIntAtName("P_CONDITION_TYPE", conditionType); 
      stmt.execute();
    }
    catch(SQLException e)
    {
      log.severe("PolicyDAO.update(...), SQLException : Error while inserting Policy against POLICY_GUID=" + pk + " & POLICY_NAME="+ xmlR.getName(), e);
      throw new ParseException(ErrorConstants.POLICY_INSERTION_FAILURE);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * It updates the policy row with the values in the input jaxb object
   * @param pk The primary key of the row to be updated
   * @param xml The jaxb object with data to be updated
   * @param xmlR The jaxb object with data to be updated
   * @throws SQLException If SQL errors occur in updating the policy.
   * @throws ParseException If validation of the condition or the update fails
   */
  public void update(RAW pk, RepositoryCheckDefinitionT xml, RuleT xmlR) throws SQLException, ParseException
  {
    // This path uses the same defaults and operator table as the repository-check insert. Keep the
    // two in step so that an updated row reads back like a freshly inserted one.
    int conditionOperator = 0, conditionType = 2;
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.POLICY_UPDATE);
      stmt.setRAWAtName("P_POLICY_GUID", pk);      

      if(xml.getTestCondition() == null)
      {
        log.severe("PolicyDAO.update(...), Invalid condition against Rule_iname=" + xmlR.getName(), new Object[0]);
        throw new ParseException(ErrorConstants.INVALID_CONDITION);
      }
      if(xml.getTestCondition().getThresholdCriteria() != null)
      {
        stmt.setStringAtName("P_CONDITION", xml.getTestCondition().getThresholdCriteria().getColumnName());
        ConditionOperatorDef def = xml.getTestCondition().getThresholdCriteria().getTestOperator(); 
        if(null == def ||  null == def.value())
        {
          log.severe("PolicyDAO.update(...), Invalid condition operator against Rule_iname=" + xmlR.getName(), new Object[0]);
          throw new ParseException(ErrorConstants.INVALID_CONDITION_OPERATOR);
        }
        // Unlike insert, a missing threshold value is not rejected here. The stored row only keeps
        // the column name, operator and type in any case.
        if(null == xml.getTestCondition().getThresholdCriteria().getThresholdType())
        {
          throw new ParseException(ErrorConstants.POLICY_MISSING_THRESHOLD_TYPE, xmlR.getName());
        }
        if(xml.getTestCondition().getThresholdCriteria().getThresholdType().value() != null)
        {
          conditionType = 1;
        }
        else
        {
          conditionType = 2;
        }                 
        // This is the same int mapping as in insert. CONTAINS maps to 5, MATCH to 7, LT to 2, GT
        // to 0, LE to 3, GE to 4, EQ to 1 and NE to 6.
        if(def.value().equals(ConditionOperatorDef.CONTAINS.value()))
        {
           conditionOperator = 5;
        }
        else if(def.value().equals(ConditionOperatorDef.MATCH.value()))
        {
           conditionOperator = 7;
        }
        else if(def.value().equals(ConditionOperatorDef.LT.value()))
        {
           conditionOperator = 2;
        }
        else if(def.value().equals(ConditionOperatorDef.GT.value()))
        {
           conditionOperator = 0;
        }
        else if(def.value().equals(ConditionOperatorDef.LE.value()))
        {
           conditionOperator = 3;
        }
        else if(def.value().equals(ConditionOperatorDef.GE.value()))
        {
           conditionOperator = 4;
        }
        else if(def.value().equals(ConditionOperatorDef.EQ.value()))
        {
           conditionOperator = 1;
        }
        else if(def.value().equals(ConditionOperatorDef.NE.value()))
        {
           conditionOperator = 6;
        }
      } 
      else if(xml.getTestCondition().getSqlWhereClauseCriteria() != null)
      {
        RuleSqlWhereClauseCriteriaT sqlClause =  xml.getTestCondition().getSqlWhereClauseCriteria();
        stmt.setStringAtName("P_CONDITION",  sqlClause.getWhereClause());
      } 
      else
      {
        if(xml.getTestCondition().getSqlWhereClauseCriteria() == null )
        {
          log.severe("PolicyDAO.update(...), Invalid sql where condition against Rule_iname=" + xmlR.getName(), new Object[0]);
          throw new ParseException(ErrorConstants.INVALID_SQL_WHERE_CONDITION);
        }
        log.severe("PolicyDAO.update(...), Invalid sql condition against Rule_iname=" + xmlR.getName(), new Object[0]);
          throw new ParseException(ErrorConstants.INVALID_SQL_CONDITION);
      }
      stmt.setIntAtName("P_CONDITION_OPERATOR", conditionOperator);
      stmt.setIntAtName("P_CONDITION_TYPE", conditionType);
    
      stmt.execute();
    }
    catch(SQLException e)
    {
      // The rule author is logged here instead of the name. It is the only context kept beside the
      // key.
      log.severe("PolicyDAO.update(...), SQLException : error while updating Policy against POLICY_GUID=" + pk +" & Author ="+ xmlR.getAuthor(), e);
      throw new ParseException(ErrorConstants.POLICY_UPDATE_FAILURE);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  
  /**
   * It retrieves the policy row identified by the input <code>pk</code>
   * and returns the result converted to a jaxb object
   * @param pk the row identifier to fetch
   * @throws SQLException If SQL errors occur in fetching the policy.
   * @throws ParseException If no single row is found or the fetch fails.
   */
  public TestConditionT select(RAW pk) throws SQLException, ParseException
  {
    // The result starts empty and receives either threshold criteria or a where clause, depending
    // on the stored condition type. If the type matches neither case, the returned object carries
    // no criteria.
    TestConditionT xml = FACTORY.createTestConditionT();
    
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.POLICY_SELECT);
      stmt.setRAWAtName("P_POLICY_GUID", pk);      
      rs = (OracleResultSet)stmt.executeQuery();
      // The parse exceptions thrown inside this try are not SQLExceptions, so they pass through
      // unchanged. Only JDBC failures are rewrapped as POLICY_FETCH_FAILURE.
      if(!rs.next())
      {
        throw new ParseException(ErrorConstants.NOT_FOUND);
      }
      // For threshold criteria the CONDITION column holds the column name. For where-clause
      // criteria it holds the clause text itself.
      String condition = rs.getString("CONDITION");
      int conditionType = rs.getInt("CONDITION_TYPE");
      ConditionType  ct = ConditionType.fromDbValue(conditionType); 

      switch(ct)
      {
        case SimpleCondition:
          RuleThresholdCriteriaT sc = FACTORY.createRuleThresholdCriteriaT();
          sc.setColumnName(condition);
          
          int conditionOperator = rs.getInt("CONDITION_OPERATOR");
          ConditionOperator co = ConditionOperator.fromDbValue(conditionOperator);          
          sc.setTestOperator(co.getConditionOperatorDef());
          
          // This branch relies on setRuleParameterList and setRuleParameterDefaultSettings having
          // been called first. A null list here fails with a NullPointerException rather than a
          // ParseException.
          boolean rpFound = false;
          for(RuleParameterT rp : ruleParameterList.getRuleParameter())
          {
            // Lookup is by exact name and the first match wins. Duplicate parameter names after
            // the first are never consulted.
            if(rp.getParamName().getValue().equals(condition))
            {
              rpFound = true;
              sc.setThresholdType(rp.getParamType());
              break;
            }
          }
          if(!rpFound)
          {
            log.severe("PolicyDAO.select(...), Policy is missing threshold type against guid=" + pk, new Object[0]);
            throw new ParseException(ErrorConstants.POLICY_MISSING_THRESHOLD_TYPE);
          }
          
          boolean pvFound = false;
          for(ParamValueT pv : ruleParameterDefaultSettings.getParamValue())
          {
        	  // The first default-settings entry with the same name supplies the threshold value.
        	  if(pv.getParamName().equals(condition))
            {
            	pvFound = true;
            	String s = null;

            	// The order of precedence is critical, then minor warning, then warning. If the
            	// entry has none of them set, the value becomes null, but the entry still counts
            	// as found.
            	if(pv.isSetCritThreshold())
            		s = pv.getCritThreshold();
            	else if(pv.isSetMinorWarnThreshold())
            		s = pv.getMinorWarnThreshold();
            	else if(pv.isSetWarnThreshold())
            		s = pv.getWarnThreshold();
            	
            	sc.setThresholdValue(s);
            	break;
            }
          }
          if(!pvFound)
          {
        	  log.severe("PolicyDAO.select(...), Policy is missing threshold value against guid=" + pk, new Object[0]);
        	  throw new ParseException(ErrorConstants.POLICY_MISSING_THRESHOLD_VALUE);
          }
          
          xml.setThresholdCriteria(sc);
        break;
        case SQLExpressionCondition:
          RuleSqlWhereClauseCriteriaT sec = FACTORY.createRuleSqlWhereClauseCriteriaT();
          sec.setWhereClause(condition);
          xml.setSqlWhereClauseCriteria(sec);
        break;
        default:
          break;
      }
      
      // The row is fully converted before this check. A second matching row still fails the whole
      // call, so callers never get a result when the key is not unique.
      if(rs.next())
      {
        throw new ParseException(ErrorConstants.EXPECTING_ONE_BUT_FOUND_MORE); 
      }
    }
    catch(SQLException e)
    {
      log.severe("PolicyDAO.select(...), SQLException : unable to fetch policy against  pk=" + pk, new Object[0]);
      throw new ParseException(ErrorConstants.POLICY_FETCH_FAILURE);
    }
    finally
    {
      // Both the result set and the statement are closed on every path, including the parse
      // exceptions thrown above.
      JDBCUtil.close(stmt, rs);
    }
     
    return xml;
  }
  
  /**
   * This must be set before select reads a threshold condition. It supplies the threshold type for
   * the stored column name.
   */
  public void setRuleParameterList(RuleParameterListT rpl)
  {
    this.ruleParameterList = rpl;
  }
  
  /**
   * This must be set before select reads a threshold condition. It supplies the threshold value
   * for the stored column name.
   */
  public void setRuleParameterDefaultSettings(RuleParameterDefaultSettingsT rpd)
  {
    this.ruleParameterDefaultSettings = rpd;
  }
}
