package oracle.sysman.sdkImpl.cfw.core.serviceinstance;

public class ServiceInstanceStatusCode
{
}
