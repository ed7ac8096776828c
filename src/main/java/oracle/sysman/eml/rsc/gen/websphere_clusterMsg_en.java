package oracle.sysman.eml.rsc.gen;

/** websphere_clusterMsg_en contains all translatable strings for websphere_cluster in English
    @see websphere_clusterMsg
 */
public class websphere_clusterMsg_en extends websphere_clusterMsg {
}
