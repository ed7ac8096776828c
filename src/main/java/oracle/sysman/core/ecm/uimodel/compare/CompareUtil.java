/*
 * Builds the string keys that identify nodes of a left/right comparison tree, plus a sort key for
 * showing matched pairs. A node's path is its parent's path, a "/", and its cce id, and a pair key
 * joins a left path and a right path with "_". The id -1 stands in for a side that has no node.
 * Every member is a static helper over constants, so the methods hold no state and can be called
 * in any order.
 */
package oracle.sysman.core.ecm.uimodel.compare;

/**
 * This utility class will be used across the ECM UI implementation of the comparison flow.
 *
 */
public class CompareUtil {

  //the separator to use to separate different nodes when building node lookup key.
  private static final String NODES_SEP = "/";
  //the separator to use to separate the left node and right node part when building the node lookup key.
  private static final String L_R_MATCH_SEP = "_";
  
  //the placeholder or filler cce_id to use in node lookup keys in case one side of the comparison doesn't
  //have corresponding node.
  private static final String ONE_SIDE_ONLY_CCEID="-1";
  
  /**
   * Order prefixes used by getNodeUIOrder. Compared as strings, "0" < "1" < "2" < "3", so
   * system-defined pairs come before manual ones, then left-only pairs, then right-only pairs.
   */
  private static final String NODES_SYS_DEF_ID="0";
  private static final String NODES_MANUAL_DEF_ID="1";
  private static final String NODES_L_ONLY_ID="2";
  private static final String NODES_R_ONLY_ID="3";
  

  public CompareUtil() {
    super();
  }
  
  /**
   * A null cce id becomes -1, so ("/3", null) gives "/3/-1", the same key as a missing side.
   */
  public static String createNodeLookupKey(String nodePathToRoot, oracle.jbo.domain.Number cceId){
    return createNodeLookupKey(nodePathToRoot, ((cceId!=null)?cceId.intValue():-1));
  }
    
  public static String createNodeLookupKey(String nodePathToRoot, int cceId){
      return nodePathToRoot+NODES_SEP+cceId;
  }
  
  /**
   * Key for a top-level node is just "/" and the id, e.g. "/12", or "/-1" when the id is null.
   */
  public static String createRootLookupKey(oracle.jbo.domain.Number cceId){
    return NODES_SEP +((cceId!=null)?cceId.intValue():-1);
  }
  
  /**
   * Joins two full paths into one pair key, e.g. "/1/5" and "/2/6" give "/1/5_/2/6".
   */
  public static String createNodeLookupKey(String leftPath, String rightPath){
    return leftPath+L_R_MATCH_SEP+rightPath;
  }
    
  /**
   * Gives a regex matching any pair key whose left part is the given left path and whose right
   * part lies under the first segment of the right path, e.g. ("/1/5", "/2/6") gives "/1/5_/2/.*".
   * The right path needs a "/" at or after index 1; otherwise indexOf returns -1 and substring
   * throws.
   */
  public static String getRegexpForLeft(String leftNodeParentPath, String rightNodeParentPath) {
    return leftNodeParentPath+L_R_MATCH_SEP+rightNodeParentPath.substring(0, rightNodeParentPath.indexOf(NODES_SEP, 1))+NODES_SEP+".*";
  }

  /**
   * Mirror of getRegexpForLeft with the left path cut to its first segment, e.g. ("/1/5", "/2/6")
   * gives "/1/.*_/2/6". The same "/" rule holds for the left path.
   */
  public static String getRegexpForRight(String leftNodeParentPath, String rightNodeParentPath) {
    return leftNodeParentPath.substring(0, leftNodeParentPath.indexOf(NODES_SEP, 1))+NODES_SEP+".*"+L_R_MATCH_SEP+rightNodeParentPath;
  }

  public static String getNodePathKey(String nodePathToRoot,String cceId){
    return nodePathToRoot+NODES_SEP+ cceId;
  }
  
  
  public static String getNodeLeftPath(CompareManualMapTreeNode node){
    return node.getLeftPathToRoot()+NODES_SEP+ node.getLeftCceId();
  }

  public static String getNodeRightPath(CompareManualMapTreeNode node){
    return node.getRightPathToRoot()+NODES_SEP+node.getRightCceId();
  }


  /**
   * Key for a node present only on the left: its full left path paired with the right parent path
   * ending in -1, e.g. "/1/5_/2/-1".
   */
  public static String getNodesLeftOnlyKey(CompareManualMapTreeNode leftNode,
                                           CompareManualMapTreeNode rightNode) {
    return leftNode.getLeftPathToRoot() +NODES_SEP+ leftNode.getLeftCceId() + L_R_MATCH_SEP +
      rightNode.getRightPathToRoot() + (NODES_SEP+ ONE_SIDE_ONLY_CCEID);
  }

  /**
   * Right-only counterpart, e.g. "/1/-1_/2/6".
   */
  public static String getNodesRightOnlyKey(CompareManualMapTreeNode leftNode,
                                            CompareManualMapTreeNode rightNode) {
    return leftNode.getLeftPathToRoot() + (NODES_SEP+ONE_SIDE_ONLY_CCEID) + L_R_MATCH_SEP +
      rightNode.getRightPathToRoot()+NODES_SEP+ rightNode.getRightCceId();
  }
  
  /**
   * Returns copies of the path with trailing ids replaced by -1, one more per entry. For example,
   * "/5/7/9" splits to ["", "5", "7", "9"] and gives ["/5/7/-1", "/5/-1/-1"]. The first two split
   * entries are never replaced. A path that splits into two entries gives an empty array, and one
   * that splits into fewer makes the array size negative and throws.
   */
  public static String[] getAltOneSideOnlyPaths(String path){
      String[] lhsCceIds=getCceIdsInPath(path);
      String[] altPaths=new String[lhsCceIds.length-2];
      int idxForMinusOnes=lhsCceIds.length-2;
      for(int i=0;i<altPaths.length;i++){
          StringBuilder sb=new StringBuilder();
          int end=lhsCceIds.length;
          for(int j=0;j<end;j++){
              String cceid=lhsCceIds[j];
              if(cceid==null)
                  cceid="";
              if(j>idxForMinusOnes)
                  cceid=CompareUtil.ONE_SIDE_ONLY_CCEID;
              
              sb.append(cceid);
              if(j<end-1)
                  sb.append(CompareUtil.NODES_SEP);
          }
          altPaths[i]=sb.toString();
          idxForMinusOnes--;
      }
      
      return altPaths;
  }
  
  /**
   * String.split drops trailing empty strings but keeps a leading one, so "/5/7" gives ["", "5",
   * "7"].
   */
  public static String[] getCceIdsInPath(String path){
      return path.split(NODES_SEP);
  }

  /**
   * A null path becomes "" so the key never contains "null"; e.g. (null, "/2", 5, -1) gives
   * "/5_/2/-1".
   */
  public static String getNodeLookupKey(String leftPathToRoot, String rightPathToRoot, int leftCceId, int rightCceId){
    if(leftPathToRoot==null||leftPathToRoot.isEmpty())
      leftPathToRoot="";
    if(rightPathToRoot==null||rightPathToRoot.isEmpty())
      rightPathToRoot="";

    return leftPathToRoot+NODES_SEP+leftCceId+L_R_MATCH_SEP+rightPathToRoot+NODES_SEP+rightCceId;
  }

  /**
   * Takes the left half from left and the right half from right, so two one-sided nodes can form
   * one pair key.
   */
  public static String getCurrNodeKey(CompareManualMapTreeNode left, CompareManualMapTreeNode right){
    return getNodeLookupKey(left.getLeftPathToRoot(), right.getRightPathToRoot(), left.getLeftCceId(), right.getRightCceId());
  }

  /**
   * Pair key of the parents only, without either node's own cce id.
   */
  public static String getParentNodeKey(CompareManualMapTreeNode node){
    return node.getLeftPathToRoot()+L_R_MATCH_SEP+node.getRightPathToRoot();
  }

  /**
   * Builds a sort key from an order prefix, "_", and then the display values joined with no
   * separators. The right type is skipped when it equals the left one.
   */
  public static String getNodeUIOrder(String leftTargetTypeDisplay, String rightTargetTypeDisplay, 
                                      String leftTargetName, String rightTargetName,
                                      int leftCceId, int rightCceId, boolean systemDefined){
    StringBuilder sb=new StringBuilder();
    String orderPref=NODES_SYS_DEF_ID;
    if(!systemDefined)
      orderPref=NODES_MANUAL_DEF_ID;
    
    // Checked after systemDefined, so a missing side overrides it. The right-missing test runs
    // last, so when both ids are -1 the prefix is "2". Example: manual, left -1, types
    // "Host"/"Host", names "a"/"b" gives "3_Hostab".
    if(leftCceId==-1){
      orderPref=NODES_R_ONLY_ID;
    }

    if(rightCceId==-1){
      orderPref=NODES_L_ONLY_ID;
    }

    sb.append(orderPref).append(L_R_MATCH_SEP);
    {
      if(leftTargetTypeDisplay!=null)
        sb.append(leftTargetTypeDisplay);
      if(rightTargetTypeDisplay!=null&&!rightTargetTypeDisplay.equals(leftTargetTypeDisplay))
        sb.append(rightTargetTypeDisplay);
      if(leftTargetName!=null)
        sb.append(leftTargetName);
      if(rightTargetName!=null)
        sb.append(rightTargetName);
    }
    
    
    return sb.toString();
  }

}
