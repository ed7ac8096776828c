package oracle.sysman.core.patch;

public class PlanDeployerImpl
{
}
