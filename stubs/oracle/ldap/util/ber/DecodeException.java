/*
 * Stand-in for the directory SDK's oracle.ldap.util.ber.DecodeException, thrown when a BER
 * encoded value can't be read. Not served by any registry: written from this project's callers.
 */
package oracle.ldap.util.ber;

public class DecodeException extends Exception
{
  public DecodeException(String message)
  {
    super(message);
  }
}
