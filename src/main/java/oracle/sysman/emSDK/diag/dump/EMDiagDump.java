package oracle.sysman.emSDK.diag.dump;

public class EMDiagDump
{
}
