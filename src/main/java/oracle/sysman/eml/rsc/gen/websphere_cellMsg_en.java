package oracle.sysman.eml.rsc.gen;

/** websphere_cellMsg_en contains all translatable strings for websphere_cell in English
    @see websphere_cellMsg
 */
public class websphere_cellMsg_en extends websphere_cellMsg {
}
