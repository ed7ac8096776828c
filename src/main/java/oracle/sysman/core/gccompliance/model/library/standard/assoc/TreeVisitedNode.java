/*
 * Holds the identifiers and type codes of one tree node and gives nodes a total order so they can
 * be sorted or kept in sorted collections. Nodes are compared on five string identifiers, then
 * ruleType, then objectType. nodeType takes no part, so two nodes that differ only there compare
 * as equal. The fields are package-private, so classes in this package can read and write them
 * without the accessors.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc;

/**
 * This class is used to store extra property of each node in tree.
 */
public class TreeVisitedNode implements Comparable
{

  String rootCsGuid;
  String rqsGuid;
  String nodeGuid;
  String targetGuid;
  String rootTargetGuid;
  int nodeType;
  int ruleType;
  int objectType;

  /**
   * All String fields start null and the ints start at 0. compareTo throws NullPointerException
   * until every string field has been set.
   */
  public TreeVisitedNode() {
  }

  public TreeVisitedNode(String rootCsGuidIn, String rqsGuidIn, String nodeGuidIn,
                         String targetGuidIn, String rootTargetGuidIn,
                         int nodeTypeIn, int ruleTypeIn, int objectTypeIn) {
    rootCsGuid = rootCsGuidIn;
    rqsGuid = rqsGuidIn;
    nodeGuid = nodeGuidIn;
    targetGuid = targetGuidIn;
    rootTargetGuid = rootTargetGuidIn;
    nodeType = nodeTypeIn;
    ruleType = ruleTypeIn;
    objectType = objectTypeIn;
  }

  /**
   * Comparable is used raw, so the argument is an Object and a non-node gets an explicit
   * ClassCastException. The first differing key decides the result. For example, two nodes with
   * equal strings and ruleType 2 versus 3 give -1.
   */
  public int compareTo(Object otherNode) throws ClassCastException {
      if ( !(otherNode instanceof TreeVisitedNode))
        throw new ClassCastException("Nodes cannot be compared.");

      //compare the string fields first, then ruleType and objectType; nodeType is not compared
      if(rootCsGuid.compareTo(((TreeVisitedNode) otherNode).rootCsGuid) > 0)
         return 1;
      if(rootCsGuid.compareTo(((TreeVisitedNode) otherNode).rootCsGuid) < 0)
         return -1;
      if(rqsGuid.compareTo(((TreeVisitedNode) otherNode).rqsGuid) > 0)
         return 1;
      if(rqsGuid.compareTo(((TreeVisitedNode) otherNode).rqsGuid) < 0)
         return -1;
      if(nodeGuid.compareTo(((TreeVisitedNode) otherNode).nodeGuid) > 0)
         return 1;
      if(nodeGuid.compareTo(((TreeVisitedNode) otherNode).nodeGuid) < 0)
         return -1;
      if(targetGuid.compareTo(((TreeVisitedNode) otherNode).targetGuid) > 0)
         return 1;
      if(targetGuid.compareTo(((TreeVisitedNode) otherNode).targetGuid) < 0)
         return -1;
      if(rootTargetGuid.compareTo(((TreeVisitedNode) otherNode).rootTargetGuid) > 0)
         return 1;
      if(rootTargetGuid.compareTo(((TreeVisitedNode) otherNode).rootTargetGuid) < 0)
         return -1;

      // The ints are compared with > and < instead of subtraction, so extreme values such as
      // Integer.MIN_VALUE cannot overflow into the wrong sign.
      if(ruleType > ((TreeVisitedNode) otherNode).ruleType)
        return 1;
      if(ruleType < ((TreeVisitedNode) otherNode).ruleType)
        return -1;
      if(objectType > ((TreeVisitedNode) otherNode).objectType)
        return 1;
      if(objectType < ((TreeVisitedNode) otherNode).objectType)
        return -1;

      // The result is 0 even when nodeType differs, so a TreeSet keeps only the first of two such
      // nodes.
      return 0;
  }


  /**
   * Setters do no checks. Setting a string field to null makes later comparisons throw, and
   * changing a key field while the node sits in a sorted collection can break that collection's
   * order.
   */
  public void setRootCsGuid(String rootCsGuidIn)
  {
    rootCsGuid = rootCsGuidIn;
  }


  public String getRootCsGuid()
  {
    return rootCsGuid;
  }


  public void setRqsGuid(String rqsGuidIn)
  {
    rqsGuid = rqsGuidIn;
  }


  public String getRqsGuid()
  {
    return rqsGuid;
  }


  public void setNodeGuid(String nodeGuidIn)
  {
    nodeGuid = nodeGuidIn;
  }


  public String getNodeGuid()
  {
    return nodeGuid;
  }


  /**
   * nodeType is the only field compareTo ignores, so changing it does not affect a node's position
   * in a sorted collection.
   */
  public void setNodeType(int nodeTypeIn)
  {
    nodeType = nodeTypeIn;
  }


  public int getNodeType()
  {
    return nodeType;
  }


  public void setRuleType(int ruleTypeIn)
  {
    ruleType = ruleTypeIn;
  }


  public int getRuleType()
  {
    return ruleType;
  }


  public void setObjectType(int objectTypeIn)
  {
    objectType = objectTypeIn;
  }


  public int getObjectType()
  {
    return objectType;
  }


  public void setTargetGuid(String targetGuidIn)
  {
    targetGuid = targetGuidIn;
  }


  public String getTargetGuid()
  {
    return targetGuid;
  }


  public void setRootTargetGuid(String rootTargetGuidIn)
  {
    rootTargetGuid = rootTargetGuidIn;
  }


  public String getRootTargetGuid()
  {
    return rootTargetGuid;
  }
}
