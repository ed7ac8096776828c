/*
 * Signals connection details for the OMS that cannot be used.
 */
package oracle.sysman.emCLI.omsbrowser;

public class BadOMSConnectionInfoException extends Exception {
 public BadOMSConnectionInfoException(String message) {
   super(message);
 }
}
