package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.mismatch;

public class EMPluginMismatcher
{
}
