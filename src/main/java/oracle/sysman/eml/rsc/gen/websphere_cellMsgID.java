package oracle.sysman.eml.rsc.gen;

/** websphere_cellMsgID contains message IDs
    @see websphere_cellMsg
 */
public class websphere_cellMsgID {
   /**
    * The value equals the name and is the bundle lookup key.
    */
   public static final String websphere_cell_name = "websphere_cell_name";
}
