/*
 * Two fixed version strings: a default verb version and a protocol version.
 */
package oracle.sysman.emCLI;

public interface CLIVersionConstants
{
  public static final String DEFAULT_CLI_VERB_VERSION = "11.2.0.1.0.0";
  public static final String CLI_PROTOCOL_VERSION = "10.2.0.5.0";
}
