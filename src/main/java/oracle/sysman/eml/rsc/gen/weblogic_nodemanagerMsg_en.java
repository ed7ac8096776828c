package oracle.sysman.eml.rsc.gen;

/** weblogic_nodemanagerMsg_en contains all translatable strings for weblogic_nodemanager in English
    @see weblogic_nodemanagerMsg
 */
public class weblogic_nodemanagerMsg_en extends weblogic_nodemanagerMsg {
}
