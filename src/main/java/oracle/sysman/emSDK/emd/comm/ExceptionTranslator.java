package oracle.sysman.emSDK.emd.comm;

public class ExceptionTranslator
{
}
