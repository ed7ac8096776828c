package oracle.sysman.eml.rsc.gen;

/** weblogic_j2eeserverMsg_en contains all translatable strings for weblogic_j2eeserver in English
    @see weblogic_j2eeserverMsg
 */
public class weblogic_j2eeserverMsg_en extends weblogic_j2eeserverMsg {
}
