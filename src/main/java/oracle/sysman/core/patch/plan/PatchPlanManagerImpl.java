package oracle.sysman.core.patch.plan;

public class PatchPlanManagerImpl
{
}
