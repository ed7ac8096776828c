package oracle.sysman.core.patch.proxy;

public class ProxyHelperImpl
{
}
