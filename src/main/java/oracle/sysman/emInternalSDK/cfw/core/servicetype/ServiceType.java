package oracle.sysman.emInternalSDK.cfw.core.servicetype;

public interface ServiceType
{
}
