package oracle.sysman.core.patch.plan.resource;

public class CorePatchPlanMsg
{
}
