package oracle.sysman.core.patch.swlib.resource;

public class CorePatchSwlibMsg
{
}
