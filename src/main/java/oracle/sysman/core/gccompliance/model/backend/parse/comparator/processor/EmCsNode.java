/*
 * Carries one node's GUIDs, node type, operation type and rule type, and packs them into an
 * EM_CS_NODE database object; the setters let the fields change between struct builds.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.RAW;
import oracle.sql.STRUCT;

public class EmCsNode extends EmObjWrapper
{
  private RAW nodeGuid;

  private RAW rqsGuid;

  private RAW rootCsGuid;

  private int nodeType;

  private int opType;

  public EmCsNode()
  {
  }
  
  /**
   * Defaults to 1; no constructor sets it, so only setRuleType changes it.
   */
  private int ruleType = 1;

  public EmCsNode(RAW nodeGuid, RAW rqsGuid, RAW rootCsGuid, int nodeType,
      int opType)
  {
    this.nodeGuid = nodeGuid;
    this.rqsGuid = rqsGuid;
    this.rootCsGuid = rootCsGuid;
    this.nodeType = nodeType;
    this.opType = opType;
  }

  /**
   * The attribute order differs from the constructor's: node GUID, node type, operation type, root
   * GUID, rqs GUID, rule type, with the ints boxed as Integer. A SQLException is rethrown as an
   * unchecked RuntimeException.
   */
  public STRUCT getStruct(Connection conn)
  {
    try
    {
      return getStruct(conn, "EM_CS_NODE", new Object[] { nodeGuid,
          Integer.valueOf(nodeType), Integer.valueOf(opType), rootCsGuid,
          rqsGuid, Integer.valueOf(ruleType) });
    } catch (SQLException sqle)
    {
      throw new RuntimeException(sqle);
    }
  }

  public void setNodeGuid(RAW nodeGuid)
  {
    this.nodeGuid = nodeGuid;
  }

  public RAW getNodeGuid()
  {
    return nodeGuid;
  }

  public void setRqsGuid(RAW rqsGuid)
  {
    this.rqsGuid = rqsGuid;
  }

  public RAW getRqsGuid()
  {
    return rqsGuid;
  }

  public void setRootCsGuid(RAW rootCsGuid)
  {
    this.rootCsGuid = rootCsGuid;
  }

  public RAW getRootCsGuid()
  {
    return rootCsGuid;
  }

  public void setNodeType(int nodeType)
  {
    this.nodeType = nodeType;
  }

  public int getNodeType()
  {
    return nodeType;
  }

  public void setOpType(int opType)
  {
    this.opType = opType;
  }

  public int getOpType()
  {
    return opType;
  }

  public void setRuleType(int ruleType)
  {
    this.ruleType = ruleType;
  }

  public int getRuleType()
  {
    return ruleType;
  }
  
}
