/*
 * Row view over one OKV node's property map together with its selection bean; each getter reads a
 * fixed key and returns null when that key is absent.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.LinkedHashMap;

import oracle.sysman.db.discovery.beans.manualadd.RowSelectorBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;

public class OKVNodeTableUIRow
{
  /**
   * Holds the caller's map itself, not a copy, so changes to the returned properties show in that
   * map.
   */
  LinkedHashMap<String, TargetEntityProperty> nodeData = null;

  private RowSelectorBean rowSelected = null;

  public OKVNodeTableUIRow(LinkedHashMap<String, TargetEntityProperty> nodeData, RowSelectorBean nodeSelStatus)
  {
    this.nodeData = nodeData;
    rowSelected = nodeSelStatus;
  }

  public LinkedHashMap<String, TargetEntityProperty> getNodeData()
  {
    return nodeData;
  }

  public TargetEntityProperty getTargetName()
  {
    return nodeData.get("targetName");
  }

  public TargetEntityProperty getNodeName()
  {
    return nodeData.get("nodeName");
  }

  public TargetEntityProperty getNodeIpAddress()
  {
    return nodeData.get("nodeIpAddress");
  }

  /**
   * The SNMP getters read the "authUser", "authPwd", "AgentPort" and "Timeout" keys.
   */
  public TargetEntityProperty getSnmpUserName()
  {
    return nodeData.get("authUser");
  }

  public TargetEntityProperty getSnmpPassword()
  {
    return nodeData.get("authPwd");
  }

  public TargetEntityProperty getSnmpAgentPort()
  {
    return nodeData.get("AgentPort");
  }

  public TargetEntityProperty getSnmpTimeout()
  {
    return nodeData.get("Timeout");
  }

  public RowSelectorBean getRowSelected()
  {
    return rowSelected;
  }

}
