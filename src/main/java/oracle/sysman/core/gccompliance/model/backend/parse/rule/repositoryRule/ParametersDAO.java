/*
 * Writes, replaces and reads the parameter declarations and per-severity threshold values of a
 * repository rule, converting between the JAXB RepositoryCheckDefinitionT and two tables. insert
 * batches one declaration insert per RuleParameter, then one value insert per ParamValue, checking
 * each value against the type declared in the same definition; update runs delete then insert;
 * select rebuilds a definition from a policy's rows. Every SQLException is logged and rethrown as
 * a ParseException carrying an operation-specific error code, and each statement is closed in a
 * finally block.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.repositoryRule;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.NumberOrStringType;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.Severity;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString64Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.NumberOrString;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ParamValueT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RepositoryCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleParameterDefaultSettingsT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleParameterListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleParameterT;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * EM_CSR_POLICY_PARAMETERS is parameter table that stores parameters per rule and dependent metric is EM_CSR_POLICY_ASSOC_PARAM.<br><br>
 *
 * <table border="1">
 * <tr><th scope="col">Attribute      <th scope="col"> Column    <th scope="col"> Column</tr>
 * <tr><th scope="col">               <th scope="col"> Nullable  <th scope="col"> DataType</tr>
 * <tr><td scope="col"> policy_guid   <td scope="col"> No        <td scope="col"> RAW</tr>
 * <tr><td scope="col"> param_name    <td scope="col"> No        <td scope="col"> VARCHAR</tr>
 * <tr><td scope="col"> param_name_nlsid  <td scope="col"> Yes       <td scope="col"> VARCHAR</tr>
 * <tr><td scope="col"> param_type    <td scope="col"> No        <td scope="col"> Number</tr>
 * </table>
**/
public class ParametersDAO extends BaseDAO
{
  private static Logger  log = Logger.getLogger(ParametersDAO.class);

  /**
   * Named bind placeholders passed to the setXxxAtName calls; each string must match a placeholder
   * name in the SQL it is bound to.
   */
  private static final String P_POLICY_GUID = "P_POLICY_GUID";

  private static final String P_RULE_GUID = "P_RULE_GUID";

  private static final String P_PARAM_NAME = "P_PARAM_NAME";

  private static final String P_VALUE = "P_VALUE";

  public ParametersDAO(final Connection connection)
  {
    super(connection);
  }

  /**
   * Stores the definition's parameters against policyGuid and their thresholds against policyGuid
   * and ruleGuid, taking from each ParamValue only the threshold that matches severity. A
   * definition without a parameter list or without RuleParameter entries writes nothing, not even
   * threshold rows.
   */
  public void insert(final RAW policyGuid, final RAW ruleGuid, final RepositoryCheckDefinitionT xml, final Severity severity) throws SQLException, ParseException
  {
    if ((xml.getParameterList() != null) && (xml.getParameterList().getRuleParameter() != null))
    {
      final List<RuleParameterT> ruleParameterList = xml.getParameterList().getRuleParameter();
      // Param name and its type, used later to verify the type of each threshold value
      Map<String, Integer> paramTypeMap = new HashMap<String, Integer>();
      OraclePreparedStatement stmt = null;
      try
      {
        stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.PARAMETERS_INSERT);
        NumberOrString paramType = null;
        NumberOrStringType pt = null;
        for (RuleParameterT rp : ruleParameterList)
        {
          // One prepared statement is reused for all rows: every placeholder is rebound before
          // addBatch so each batched row carries its own values.
          stmt.setRAWAtName(P_POLICY_GUID, policyGuid);
          stmt.setStringAtName(P_PARAM_NAME, rp.getParamName().getValue());
          stmt.setStringAtName("P_PARAM_NAME_NLSID", rp.getParamName().getNlsid());
          paramType = rp.getParamType();
          // The XML parameter type is converted to its database code, which is both stored and
          // kept in paramTypeMap; a later declaration with the same name overwrites the earlier
          // map entry.
          pt = NumberOrStringType.fromXmlValue(paramType);
          stmt.setIntAtName("P_PARAM_TYPE", pt.getDBConstantValue());
          // Storing param name & its type to be used while processing ParamValue elements underneath Parameters
          paramTypeMap.put(rp.getParamName().getValue(), pt.getDBConstantValue());

          stmt.addBatch();
        }
        // Declarations are executed as one batch before the value loop starts, and the first
        // statement is closed here because the variable is then reused for the second statement,
        // which the finally block closes.
        stmt.executeBatch();
        JDBCUtil.close(stmt);

        // ParamValue - <Parameter Name="..." MinorWarnThreshold="..." WarnThreshold="..." CritThreshold="..." />
        final List<ParamValueT> paramValueList = xml.getParameterDefaultSettings().getParamValue();
        stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.ASSOC_PARAM_INSERT);
        String threshold = null;
        for (ParamValueT pv : paramValueList)
        {
          stmt.setRAWAtName(P_POLICY_GUID, policyGuid);
          stmt.setRAWAtName(P_RULE_GUID, ruleGuid);
          stmt.setStringAtName(P_PARAM_NAME, pv.getParamName());
          // A ParamValue whose name was never declared is rejected as an invalid threshold parameter.
          final Integer declaredType = paramTypeMap.get(pv.getParamName());
          if (null == declaredType) { throw new ParseException(ErrorConstants.INVALID_THR_PARAM); }
          int parameterType = declaredType;
          // Only the threshold for the requested severity is read; a missing one throws a
          // severity-specific ParseException, by which point the declaration batch has already
          // been executed.
          switch (severity)
          {
          case MinorWarning:
            threshold = pv.getMinorWarnThreshold();
            if (null == threshold) { throw new ParseException(ErrorConstants.MINOR_WARN_THR_NOT_FOUND); }
            break;
          case Warning:
            threshold = pv.getWarnThreshold();
            if (null == threshold) { throw new ParseException(ErrorConstants.WARN_THR_NOT_FOUND); }
            break;
          case Critical:
            threshold = pv.getCritThreshold();
            if (null == threshold) { throw new ParseException(ErrorConstants.CRIT_THR_NOT_FOUND); }
            break;
          default:
            break;
          }

          // Only type 0 values are checked, by parsing as a float: "12.5" passes while "abc"
          // throws INVALID_THR_PARAM; for other types any string is accepted as is.
          try
          {
            // type 0 holds numeric thresholds
            if (parameterType == 0)
            {
              Float.parseFloat(threshold);
            }
          }
          catch (final NumberFormatException nfe)
          {
            log.severe("ParametersDAO.insert(...), NumberFormatException : Invalid value against Parameter Type.", nfe);
            throw new ParseException(ErrorConstants.INVALID_THR_PARAM);
          }

          stmt.setStringAtName(P_VALUE, threshold);
          stmt.addBatch();
        }
        stmt.executeBatch();

      }
      catch (final SQLException e)
      {
        log.severe("ParametersDAO.insert(...), SQLException : Error while inserting parameters.", e);
        throw new ParseException(ErrorConstants.PARAM_INSERTION_FAILURE);
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
  }

  /**
   * Removes the policy's declaration rows and then the rule's value rows. Both statements run in
   * one try, so a failure in the first skips the second and surfaces as PARAM_DELETION_FAILURE.
   */
  public void delete(final RAW policyGuid, final RAW ruleGuid) throws SQLException, ParseException
  {
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.PARAMETERS_DELETE);
      stmt.setRAWAtName(P_POLICY_GUID, policyGuid);
      stmt.execute();
      JDBCUtil.close(stmt);

      // The anonymous PL/SQL block limits the delete to this policy and rule plus the fixed
      // ROOT_CS_GUID, RQS_GUID and OBJECT_TYPE values written into the SQL, so value rows holding
      // other values in those columns stay.
      stmt = (OraclePreparedStatement) conn.prepareStatement(" BEGIN delete from EM_CSR_POLICY_ASSOC_PARAM where POLICY_GUID = :P_POLICY_GUID and ROOT_CS_GUID = hextoraw('00000000000000000000000000000000') and RQS_GUID = hextoraw('00000000000000000000000000000000') and RULE_GUID = :P_RULE_GUID and OBJECT_TYPE = 0  ; end;  ");
      stmt.setRAWAtName(P_POLICY_GUID, policyGuid);
      stmt.setRAWAtName(P_RULE_GUID, ruleGuid);
      stmt.execute();
    }
    catch (final SQLException e)
    {
      log.severe("ParametersDAO.delete(...), SQLException : Error deleting Parameters agaisnt policyGuid=" + policyGuid + " & ruleGuid=" + ruleGuid, e);
      throw new ParseException(ErrorConstants.PARAM_DELETION_FAILURE);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Replaces a rule's parameters: the old rows must go first so that the insert leaves only the
   * new definition's entries. If the new definition has no parameter list, insert writes nothing
   * and the rule ends up with no parameters.
   */
  public void update(final RAW policyGuid, final RAW ruleGuid, final RepositoryCheckDefinitionT xml, final Severity severity) throws SQLException, ParseException
  {
    delete(policyGuid, ruleGuid); // delete existing records
    insert(policyGuid, ruleGuid, xml, severity); // insert new records
  }

  /**
   * Rebuilds a definition from the rows of one policy; the query is keyed by policyGuid alone.
   * Each row yields one RuleParameter and one ParamValue of the same name, and the row's VALUE
   * goes into the threshold field that matches severity, leaving the other two unset.
   */
  public RepositoryCheckDefinitionT select(final RAW policyGuid, final Severity severity) throws SQLException, ParseException
  {
    final RepositoryCheckDefinitionT xml = FACTORY.createRepositoryCheckDefinitionT();
    final RuleParameterListT rpl = FACTORY.createRuleParameterListT();
    final RuleParameterDefaultSettingsT rpd = FACTORY.createRuleParameterDefaultSettingsT();

    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.PARAMETERS_SELECT);
      stmt.setRAWAtName(P_POLICY_GUID, policyGuid);
      rs = (OracleResultSet) stmt.executeQuery();

      final List<RuleParameterT> ruleParameterList = rpl.getRuleParameter();
      final List<ParamValueT> paramValueList = rpd.getParamValue();

      RuleParameterT rp = null;
      ParamValueT pv = null;
      String pname = null;
      DisplayString64Def ds = null;
      int paramType = 1;
      NumberOrString ns = NumberOrString.STRING;
      NumberOrStringType pt = null;
      String val = null;
      while (rs.next())
      {
        rp = FACTORY.createRuleParameterT();
        pv = FACTORY.createParamValueT();

        pname = rs.getString("PARAM_NAME");
        ds = FACTORY.createDisplayString64Def();
        ds.setValue(pname);
        ds.setNlsid(rs.getString("PARAM_NAME_NLSID"));
        rp.setParamName(ds);
        pv.setParamName(pname);
        paramType = rs.getInt("PARAM_TYPE");
        // The stored code is turned back into the XML NumberOrString type, reversing the
        // conversion done in insert.
        pt = NumberOrStringType.fromDbConstantValue(paramType);
        ns = pt.getXmlValue();
        rp.setParamType(ns);

        val = rs.getString("VALUE");
        switch (severity)
        {
        case MinorWarning:
          pv.setMinorWarnThreshold(val);
          break;
        case Warning:
          pv.setWarnThreshold(val);
          break;
        case Critical:
          pv.setCritThreshold(val);
          break;

        default:
          break;
        }

        ruleParameterList.add(rp);
        paramValueList.add(pv);
      }

      // The list and the default settings are attached only when at least one row was read, so a
      // policy with no rows returns a definition with neither element set.
      if ((rpl != null) && (rpl.getRuleParameter().size() > 0))
      {
        xml.setParameterList(rpl);
      }

      if ((rpd != null) && (rpd.getParamValue().size() > 0))
      {
        xml.setParameterDefaultSettings(rpd);
      }
    }
    catch (final SQLException e)
    {
      log.severe("ParametersDAO.select(...), SQLException : Param fetch failure.", e);
      throw new ParseException(ErrorConstants.PARAM_FETCH_FAILURE);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return xml;
  }

}
