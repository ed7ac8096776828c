package oracle.sysman.emInternalSDK.cfw.core.servicefamily.handler;

public abstract class AbstractServiceFamilyHandler
{
}
