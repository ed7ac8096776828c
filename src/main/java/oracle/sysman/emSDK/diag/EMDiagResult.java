package oracle.sysman.emSDK.diag;

public class EMDiagResult
{
}
