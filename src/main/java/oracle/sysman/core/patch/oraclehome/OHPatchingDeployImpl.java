package oracle.sysman.core.patch.oraclehome;

public class OHPatchingDeployImpl
{
}
