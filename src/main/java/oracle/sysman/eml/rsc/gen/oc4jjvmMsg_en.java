/*
 * Declares nothing, so it behaves exactly like its superclass oc4jjvmMsg.
 */
package oracle.sysman.eml.rsc.gen;


public class oc4jjvmMsg_en extends oc4jjvmMsg
{

}
