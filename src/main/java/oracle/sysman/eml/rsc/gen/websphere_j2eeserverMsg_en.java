package oracle.sysman.eml.rsc.gen;

/** websphere_j2eeserverMsg_en contains all translatable strings for websphere_j2eeserver in English
    @see websphere_j2eeserverMsg
 */
public class websphere_j2eeserverMsg_en extends websphere_j2eeserverMsg {
}
