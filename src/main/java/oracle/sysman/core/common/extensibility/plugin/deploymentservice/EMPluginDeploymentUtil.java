package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

public class EMPluginDeploymentUtil
{
}
