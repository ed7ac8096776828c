package oracle.sysman.emInternalSDK.cfw.core.request.handler;

public abstract class AbstractRequestHandler
{
}
