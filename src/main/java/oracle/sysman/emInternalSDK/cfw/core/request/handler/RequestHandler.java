package oracle.sysman.emInternalSDK.cfw.core.request.handler;

public enum RequestHandler
{
}
