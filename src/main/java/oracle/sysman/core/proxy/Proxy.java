package oracle.sysman.core.proxy;

import oracle.sysman.emInternalSDK.core.proxy.AgentProxy;

/**
 * Represents a proxy in Enterprise Manager.
 */
public class Proxy extends AgentProxy 
{


}
