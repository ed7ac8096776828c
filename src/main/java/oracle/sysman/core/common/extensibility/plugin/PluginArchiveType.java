package oracle.sysman.core.common.extensibility.plugin;

/**
 * How a plug-in version's archives are packed for an agent: the 12.1 ones as zip files that are
 * unpacked into the plug-in's directory, the later ones as .farb files kept whole.
 */
public enum PluginArchiveType
{
  ZIP,
  FARB
}
