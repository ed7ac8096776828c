package oracle.sysman.emInternalSDK.cfw.core.servicefamily;

public interface ServiceFamily
{
}
