package oracle.sysman.emSDK.testMetadata;

/**
 * A beacon that runs a test: its target id, name and type, and the version of its agent's
 * beacon, which decides the metrics and columns it can collect.
 */
public interface TestBeacon
{
  public String getId();

  public String getName();

  public String getType();

  public String getVersion();
}
