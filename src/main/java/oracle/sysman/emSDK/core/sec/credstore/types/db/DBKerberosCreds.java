package oracle.sysman.emSDK.core.sec.credstore.types.db;

public class DBKerberosCreds
{
}
