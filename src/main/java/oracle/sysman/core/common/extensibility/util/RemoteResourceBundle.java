package oracle.sysman.core.common.extensibility.util;

public class RemoteResourceBundle
{
}
