package oracle.sysman.emas.rsc.offlinediag;

/**
 * This class provides the English version of the messages used by Java VM diagnostic type.
 */
public class JVMDDiagMsg_en extends JVMDDiagMsg
{

}
