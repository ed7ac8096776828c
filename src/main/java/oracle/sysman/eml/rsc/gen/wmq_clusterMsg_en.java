/*
 * Empty subclass of wmq_clusterMsg that declares no members, so its behaviour comes entirely from
 * the parent.
 */
package oracle.sysman.eml.rsc.gen;

public class wmq_clusterMsg_en extends wmq_clusterMsg {

}
