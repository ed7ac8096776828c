package oracle.sysman.eml.rsc.gen;

/** weblogic_domain_partitionMsg_en contains all translatable strings for weblogic_domain_partition in English
    @see weblogic_domain_partitionMsg
 */
public class weblogic_domain_partitionMsg_en extends weblogic_domain_partitionMsg {
}
