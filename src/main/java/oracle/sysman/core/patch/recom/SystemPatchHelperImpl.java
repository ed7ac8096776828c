package oracle.sysman.core.patch.recom;

public class SystemPatchHelperImpl
{
}
