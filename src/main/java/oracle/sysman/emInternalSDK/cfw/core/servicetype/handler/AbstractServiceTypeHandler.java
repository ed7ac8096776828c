package oracle.sysman.emInternalSDK.cfw.core.servicetype.handler;

public interface AbstractServiceTypeHandler
{
}
