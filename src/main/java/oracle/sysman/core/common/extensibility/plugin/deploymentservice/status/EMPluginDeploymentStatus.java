package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

public class EMPluginDeploymentStatus
{
}
