package oracle.sysman.emSDK.core.sec.credstore.types.generic;

public class GenericUsernamePassword
{
}
