package oracle.sysman.core.common.extensibility.plugin;

public class PluginErrorFacilitiesInitService
{
}
