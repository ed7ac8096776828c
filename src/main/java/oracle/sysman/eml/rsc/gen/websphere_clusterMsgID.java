package oracle.sysman.eml.rsc.gen;

/** websphere_clusterMsgID contains message IDs
    @see websphere_clusterMsg
 */
public class websphere_clusterMsgID {
   /**
    * The value equals the name and is the bundle lookup key.
    */
   public static final String websphere_cluster_name = "websphere_cluster_name";
}
