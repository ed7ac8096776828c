package oracle.sysman.core.gccompliance.model.util;

import oracle.jbo.domain.Raw;

/**
 * represents a key in an m_NodeLevelViolation
 * 
 *
 */
public class NodeViolation {
  private Raw rootCsGuid, nodeGuid, nodeRqsGuid;
  private int nodeType;
  
  /**
   * Two keys are equal only when all three GUIDs and the node type match. Null GUID fields throw
   * NullPointerException here and in hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if(o == null) {
      return false;
    }
    if(this == o) {
      return true;
    }
    if(!(o instanceof NodeViolation)) {
      return false;
    }
    NodeViolation n = (NodeViolation)o;
    return this.rootCsGuid.equals(n.getRootCsGuid()) &&
           this.nodeGuid.equals(n.getNodeGuid()) &&
           this.nodeRqsGuid.equals(n.getNodeRqsGuid()) &&
           this.nodeType == n.getNodeType();
  }
  
  @Override
  public int hashCode() {
    // Hashes the concatenated string forms, which stays consistent with equals as long as Raw
    // equality matches equal stringValue.
    return (this.rootCsGuid.stringValue()+
           this.nodeGuid.stringValue() +
           this.nodeRqsGuid.stringValue() +
           this.nodeType).hashCode();
  }
  /**
   * create a new instance
   * @param rootCsGuid
   * @param nodeGuid
   * @param nodeRqsGuid
   * @param nodeType
   */
  public NodeViolation(Raw rootCsGuid,
                       Raw nodeGuid,
                       Raw nodeRqsGuid,
                       int nodeType ) {
    this.rootCsGuid = rootCsGuid;
    this.nodeGuid = nodeGuid;
    this.nodeRqsGuid = nodeRqsGuid;
    this.nodeType = nodeType;
  }
  /**
   * root CS Guid
   * @return
   */
  public Raw getRootCsGuid() {
    return rootCsGuid;
  }
  /**
   * node CS Guid
   * @return
   */
  public Raw getNodeGuid() {
    return nodeGuid;
  }
  /**
   * the node's rqs Guid
   * @return
   */
  public Raw getNodeRqsGuid() {
    return nodeRqsGuid;
  }
  /**
   * node type
   * @return
   */
  public int getNodeType() {
    return nodeType;
  }
 
}
