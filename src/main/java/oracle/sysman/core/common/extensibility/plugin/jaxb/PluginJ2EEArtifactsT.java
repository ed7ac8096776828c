package oracle.sysman.core.common.extensibility.plugin.jaxb;

public class PluginJ2EEArtifactsT
{
}
