/*
 * A checked exception that carries only a message.
 */
package oracle.sysman.eml.ecm.snap;

public class InvalidStateException extends Exception
{
  public InvalidStateException(String s) {
	  super(s);
  }
}
