package oracle.sysman.core.patch.recom;

public class PatchRecomHelperImpl
{
}
