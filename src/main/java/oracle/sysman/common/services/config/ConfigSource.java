package oracle.sysman.common.services.config;

/**
 * Where the server's configuration properties are read from.
 */
public interface ConfigSource
{
  String getProperty(String name);
}
