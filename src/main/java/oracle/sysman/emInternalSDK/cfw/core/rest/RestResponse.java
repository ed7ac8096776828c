package oracle.sysman.emInternalSDK.cfw.core.rest;

public interface RestResponse
{
}
