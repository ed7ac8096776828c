/*
 * English bundle for ResourceBundle lookup; inherits every message from RelocateTargetMsg.
 */
package oracle.sysman.emdrep.target.relocate;

public class  RelocateTargetMsg_en extends RelocateTargetMsg
{
}
