package oracle.sysman.emSDK.agent.client;

/**
 * Tells what to do with one application metadata file on the agent: its name there, and whether
 * it is a directory.
 */
public interface TMApplicationMetadataFileSpec
{
  public String getFileName();

  public boolean isDirectory();
}
