/*
 * Declares nothing of its own, so every English lookup resolves through CatETLMsg.
 */
package oracle.sysman.cat.rsc;

public class CatETLMsg_en extends CatETLMsg
{

}
