package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.PostUpdateUtil2;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.NodeInfo;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.ComplianceStandardDAO;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class analyse each RuleCompareResult and identifies the list of affected
 * EM CS. Also this class responsible for identifying operation to be performed
 * on the list of affected EM CS.
 * Basically it fetches the list of EM CS referring the rule and then identifies
 * if operation for these referred CS is rule update or delete.
 */
public class ExternalStandardProcessor
{
  private static Logger log = Logger.getLogger(ExternalStandardProcessor.class);

  // Map of rule key (name and target type) to the corresponding rule compare result
  private Map<String, RuleCompareResult> ruleCompareResultMap;

  /**
   * Guids, as stringValue(), of standards already handled elsewhere; entries here are skipped when
   * queuing nodes and, without diff analysis, get no process details. Must be set before any
   * process method runs, or lookups throw a NullPointerException.
   */
  private Set<String>                    csProcessed;

  /**
   * When true, every queued standard gets process details with its own node list; when false, only
   * a per-standard marker chosen by standard type is written.
   */
  private boolean                        useDiffAnalysis     = true;
  
  //This map contains key as CS Guid and values as the list Of EM CS Nodes which
  //needs to be added as part of the post update processing.
  private Map<String, StandardProcessNode>          standardList        = new LinkedHashMap<String, StandardProcessNode>();
  

  /**
   * Walks every rule compare result, queues per-standard nodes for UPDATE and DELETE results, then
   * writes them all in one pass through processStandardList. Results of any other operation type
   * are ignored. The map and csProcessed must both be set first.
   */
  public void processNonComplianceContentStandards(final Connection conn) throws SQLException, ParseException
  {
    if (log.isFineEnabled())
    {
      log.info("ExternalStandardProcessor.processNonComplianceContentStandards(...), csProcessed size :" + this.csProcessed.size());
      log.info("ExternalStandardProcessor.processNonComplianceContentStandards(...), ruleCompareResultMap size :" + this.ruleCompareResultMap.size());
    }
    for (Map.Entry<String, RuleCompareResult> entry : ruleCompareResultMap.entrySet())
    {
      final RuleCompareResult rcr = entry.getValue();
      final NodeInfo nodeInfo = rcr.getInputNodeInfo();
      if (log.isFineEnabled())
      {
        log.info("ExternalStandardProcessor.processNonComplianceContentStandards(...), ruleCompareResultMap operation Type enum :" + rcr.getOperationTypeEnum());
      }
      if (rcr.getOperationTypeEnum().equals(OperationTypeEnum.UPDATE))
      {
        final String key = entry.getKey();
        String[] keyvalues = null;
        // The key is split on ";" and needs at least two parts, otherwise the index below throws.
        // split never yields null elements, so the nodeInfo fallback is reached only if that holds
        // for the key.
        keyvalues = key.split(";");
        //Rule Name and Target Type are taken from the map key, falling back to nodeInfo
        String ruleName = keyvalues[0];
        String targetType = keyvalues[1];
        if (ruleName == null)
        {
          ruleName = nodeInfo.getName();
          targetType = nodeInfo.getTargetType();
        }

        final RuleDAO r = new RuleDAO(conn);
        // For updates the key is read as name first, target type second, and getRuleGuid receives
        // target type then name; the delete branch reads and passes them in the opposite order, so
        // the key layout and argument order must be kept in step per branch.
        final RAW ruleGuid = r.getRuleGuid(targetType, ruleName);

        // Only root standards directly referring the rule are returned; duplicates collapse in the
        // set, keeping query order.
        final Set<RAW> referredCS = getStandardList(conn, ruleGuid);
        final Set<RuleOperationEnum> operationEnums = rcr.getOperationEnums();
        processUpdRule(conn, referredCS, ruleGuid, operationEnums);

      }
      else if (rcr.getOperationTypeEnum().equals(OperationTypeEnum.DELETE))
      {
        final String key = entry.getKey();
        String[] keyvalues = null;
        keyvalues = key.split(";");
        //Rule Name and Target Type are taken from the map key, falling back to nodeInfo
        String ruleName = keyvalues[1];
        String targetType = keyvalues[0];
        if (ruleName == null)
        {
          ruleName = nodeInfo.getName();
          targetType = nodeInfo.getTargetType();
        }

        final RuleDAO r = new RuleDAO(conn);
        final RAW ruleGuid = r.getRuleGuid(ruleName, targetType);

        final Set<RAW> referredCS = getStandardList(conn, ruleGuid);
        processDeleteRule(conn, referredCS, ruleGuid, nodeInfo);
      }
    }
    // Runs once after all results are queued, so a standard touched by several rules gets one call
    // carrying all its nodes.
    processStandardList(conn);
  }

  /**
   * This method fetches the guids of the root EM CS directly referring
   * the given rule.
   * 
   * @param conn
   * @param ruleGuid
   * @return Set<RAW> 
   * @throws ParseException 
   */
  public Set getStandardList(final Connection conn, final RAW ruleGuid) throws ParseException
  {
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    final Set<RAW> csGuids = new LinkedHashSet<RAW>(); // List of CS Guids for the given Rule Guid
    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.GET_ROOT_STANDARD_DIRECT_REFERENCE_RULE);
      stmt.setRAW(1, ruleGuid);
      rs = (OracleResultSet) stmt.executeQuery();
      while (rs.next())
      {
        csGuids.add(rs.getRAW(1));
      }
    }
    catch (SQLException e)
    {
      log.severe("ExternalStandardProcessor.getStandardList(...), SQLException : ", e);
      // Every SQL failure becomes a ParseException carrying the rule guid; ruleGuid must be
      // non-null for this message to be built.
      throw new ParseException(ErrorConstants.CS_DIRECT_RR_FETCH_FAIL, ruleGuid.stringValue());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return csGuids;
  }

  /**
   * For each referred EM CS not yet processed, updates the standard definition
   * for the deleted rule and records a rule delete node for it.
   * 
   * @param conn
   * @param referredCS
   * @param ruleGuid
   * @param nodeInfo
   * @throws SQLException
   * @throws ParseException 
   */
  public void processDeleteRule(final Connection conn, final Set<RAW> referredCS, final RAW ruleGuid, final NodeInfo nodeInfo) throws SQLException, ParseException
  {
    if (referredCS != null && referredCS.size() > 0)
    {
      final Iterator it = referredCS.iterator();
      while (it.hasNext())
      {
        final RAW guid = (RAW) it.next();
        final String mapKey = guid.stringValue();
        // Skipping here means no definition update and no node for that standard.
        if (csProcessed.contains(guid.stringValue()))
        {
          continue;
        }
        // standardList is keyed by the standard guid string, so a standard referring several
        // deleted rules keeps one StandardProcessNode with a node per rule.
        if (standardList.size() > 0 && getStandardList().containsKey(mapKey))
        {
          final StandardProcessNode spn = getStandardList().get(mapKey);
          // The definition update runs immediately against the database, while the node is only
          // recorded for later processing.
          processRuleDeleteInStandardHierarchy(conn, guid, ruleGuid);
          final EmCsNode detailNode = new EmCsNode(ruleGuid, guid, guid, 3, 6);
          spn.getCsRuleNodeDelList().add(detailNode);
        }
        else
        {
          // adding the first node
          final StandardProcessNode spn = new StandardProcessNode();
          spn.setCsGuid(guid);
          processRuleDeleteInStandardHierarchy(conn, guid, ruleGuid);
          final EmCsNode detailNode = new EmCsNode(ruleGuid, guid, guid, 3, 6);
          spn.getCsRuleNodeDelList().add(detailNode);
          getStandardList().put(mapKey, spn);
        }
      }
    }
  }

  /**
   * Updates the definition of the given standard for the deleted rule.
   * 
   * @param conn
   * @param csGuid
   * @param childGuid
   * @throws SQLException
   * @throws ParseException 
   */
  public void processRuleDeleteInStandardHierarchy(final Connection conn, final RAW csGuid, final RAW childGuid) throws SQLException, ParseException
  {
    OracleCallableStatement call = null;
    // The rule guid binds first, then the standard guid twice, once as the standard and once as
    // its root; this method only ever works on root standards.
    final String ruleDeleteCall = " BEGIN em_compliance_standard_op.standard_def_upd_rule_del(?, ?, ?); end; ";
    try
    {
      call = (OracleCallableStatement) conn.prepareCall(ruleDeleteCall);
      call.setRAW(1, childGuid);
      call.setRAW(2, csGuid);
      call.setRAW(3, csGuid);
      call.execute();
    }
    catch (SQLException e)
    {
      log.severe("ExternalStandardProcessor.processRuleDeleteInStandardHierarchy(...), SQLException : ", e);
      throw new ParseException(ErrorConstants.RULE_DEL_STD_DEF_UPD_FAIL);
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }

  /**
   * For each referred EM CS not yet processed, records a rule update node
   * matching the kind of rule change.
   * 
   * @param conn
   * @param referredCS
   * @param ruleGuid
   * @param operationEnums
   */
  public void processUpdRule(final Connection conn, final Set<RAW> referredCS, final RAW ruleGuid, final Set<RuleOperationEnum> operationEnums)
  {
    if (referredCS != null && referredCS.size() > 0)
    {
      final Iterator it = referredCS.iterator();
      while (it.hasNext())
      {
        final RAW guid = (RAW) it.next();
        final String mapKey = guid.stringValue();
        if (csProcessed.contains(guid.stringValue()))
        {
          // if the cs is already processed we need not
          // add it again.
          continue;
        }
        EmCsNode detailNode = null;
        if (standardList.size() > 0 && getStandardList().containsKey(mapKey))
        {
          final StandardProcessNode spn = getStandardList().get(mapKey);
          // The combined node needs the target property filter flag plus any of the query, severity
          // or warning-condition changes. If the filter flag is present without any of those three, the
          // filter-only node is used; anything else, including an empty set, becomes an
          // attribute-change node.
          if (operationEnums.contains(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER) && (operationEnums.contains(RuleOperationEnum.CRITICAL_QUERY)
                                                                                      || operationEnums.contains(RuleOperationEnum.CRITICAL_SEV) || operationEnums.contains(RuleOperationEnum.CRITICAL_WC)))
          {
            //Rule Attribute Change && Rule Target Property Filter
            detailNode = new EmCsNode(ruleGuid, guid, guid, 3, 21);
          }
          else if (operationEnums.contains(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER))
          {
            //Rule Target Property Filter
            detailNode = new EmCsNode(ruleGuid, guid, guid, 3, 19);
          }
          else
          {
            //Rule Attribute Change
            detailNode = new EmCsNode(ruleGuid, guid, guid, 3, 17);
          }
          spn.getCsRuleNodeUpdList().add(detailNode);

        }
        else
        {
          // adding the first node
          final StandardProcessNode spn = new StandardProcessNode();
          spn.setCsGuid(guid);
          if (operationEnums.contains(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER) && (operationEnums.contains(RuleOperationEnum.CRITICAL_QUERY)
                                                                                      || operationEnums.contains(RuleOperationEnum.CRITICAL_SEV) || operationEnums.contains(RuleOperationEnum.CRITICAL_WC)))
          {
            //Rule Attribute Change && Rule Target Property Filter
            detailNode = new EmCsNode(ruleGuid, guid, guid, 3, 21);
          }
          else if (operationEnums.contains(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER))
          {
            //Rule Target Property Filter
            detailNode = new EmCsNode(ruleGuid, guid, guid, 3, 19);
          }
          else
          {
            //Rule Attribute Change
            detailNode = new EmCsNode(ruleGuid, guid, guid, 3, 17);
          }
          spn.getCsRuleNodeUpdList().add(detailNode);
          getStandardList().put(mapKey, spn);
        }
      }
    }
  }

  public void setRuleCompareResultMap(final Map<String, RuleCompareResult> ruleCompareResultMap)
  {
    this.ruleCompareResultMap = ruleCompareResultMap;
  }

  public Map<String, RuleCompareResult> getRuleCompareResultMap()
  {
    return ruleCompareResultMap;
  }

  public void setStandardList(final Map<String, StandardProcessNode> standardList)
  {
    this.standardList = standardList;
  }

  public Map<String, StandardProcessNode> getStandardList()
  {
    return standardList;
  }

  public void processStandardList(final Connection conn) throws SQLException, ParseException
  {
    // Delete nodes precede update nodes in each standard's list, so downstream handling sees
    // deletions first.
    for (Map.Entry<String, StandardProcessNode> entry : standardList.entrySet())
    {
      final List<EmCsNode> csNodeList = new LinkedList<EmCsNode>();
      final StandardProcessNode spn = entry.getValue();
      csNodeList.addAll(spn.getCsRuleNodeDelList());
      csNodeList.addAll(spn.getCsRuleNodeUpdList());
      if (log.isFineEnabled())
      {
        int count = 0;
        for (EmCsNode csNode : csNodeList)
        {
          count++;
          log.info("Inside ExternalStandardProcessor.processStandardList , List Element : " + count + "");
          log.info("csNode.getNodeGuid().stringValue()==>" + (csNode.getNodeGuid() != null ? csNode.getNodeGuid().stringValue() : null));
          log.info("csNode.getNodeType().stringValue()==>" + csNode.getNodeType());
          log.info("csNode.getRootCsGuid().stringValue()==>" + (csNode.getRootCsGuid() != null ? csNode.getRootCsGuid().stringValue() : null));
          log.info("csNode.getOpType().stringValue()==>" + csNode.getOpType());
          log.info("csNode.getRqsGuid().stringValue()==>" + (csNode.getRqsGuid() != null ? csNode.getRqsGuid().stringValue() : null));
          log.info("csNode.getRuleType().stringValue()==>" + csNode.getRuleType());
        }
        log.info("ExternalStandardProcessor.processStandardList(...), spn.getCsGuid()====>" + spn.getCsGuid().stringValue());
      }

      if (useDiffAnalysis)
      {
        // Standards in csProcessed are still sent here with their nodes; only the path without
        // diff analysis filters on csProcessed.
        PostUpdateUtil2.populateCsProcessDetails(conn, spn.getCsGuid(), 12, 0, csNodeList);
      }
      else
      {
        final ComplianceStandardDAO csDao = new ComplianceStandardDAO(conn);
        // Type 3 standards not yet processed get the 14 marker; other unprocessed standards get
        // 13; processed ones get nothing.
        final int csType = csDao.getCsType(spn.getCsGuid());
        if (!csProcessed.contains(spn.getCsGuid().stringValue()) && csType == 3)
        {
          PostUpdateUtil2.populateCsProcessDetails(conn, spn.getCsGuid(), 14, 0, null);
        }
        else if (csProcessed.contains(spn.getCsGuid().stringValue()))
        { // do nothing
        }
        else
        {
          PostUpdateUtil2.populateCsProcessDetails(conn, spn.getCsGuid(), 13, 0, null);
        }
      }
    }
  }

  public void setCsProcessed(final Set<String> csProcessed)
  {
    this.csProcessed = csProcessed;
  }

  public Set<String> getCsProcessed()
  {
    return csProcessed;
  }

  public void setUseDiffAnalysis(boolean useDiffAnalysis)
  {
    this.useDiffAnalysis = useDiffAnalysis;
  }

  public boolean isUseDiffAnalysis()
  {
    return this.useDiffAnalysis;
  }

}
