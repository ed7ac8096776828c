package oracle.sysman.core.common.proxy;

public class Proxy
{
}
