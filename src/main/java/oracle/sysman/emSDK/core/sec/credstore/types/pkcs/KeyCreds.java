package oracle.sysman.emSDK.core.sec.credstore.types.pkcs;

public class KeyCreds
{
}
