/*
 * Checked exception that target lookups and setters throw for missing or empty arguments.
 */
package oracle.sysman.emSDK.aslm.chronos.admin;

public class InvalidArgumentException extends Exception  {

  public InvalidArgumentException(String str) {
       super(str);
  }

  public InvalidArgumentException() {
       super();
  }

}
