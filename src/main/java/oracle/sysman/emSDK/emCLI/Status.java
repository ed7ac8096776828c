/*
 * Severity levels; CLIResponse treats SUCCESS, INFO and WARN as success.
 */
package oracle.sysman.emSDK.emCLI;

public enum Status {
  SUCCESS,
  INFO,
  WARN,
  ERROR,
  FATAL
}
