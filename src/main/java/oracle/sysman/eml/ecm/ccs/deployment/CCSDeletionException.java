/*
 * Checked exception for deletion failures, created from a message, a cause, or both.
 */
package oracle.sysman.eml.ecm.ccs.deployment;

public class CCSDeletionException extends Exception
{
 public CCSDeletionException(String message)
 {
  super(message);
 }

 public CCSDeletionException(Throwable cause)
 {
  super(cause);
 }

 public CCSDeletionException(String message, Throwable cause)
 {
  super(message, cause);
 }
}
