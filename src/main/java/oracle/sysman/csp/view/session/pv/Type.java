/*
 * Holds the single string constant "IS", the same text as Filter's IS_OP_STR.
 */
package oracle.sysman.csp.view.session.pv;

public class Type {
  public static final String IS = "IS";
  public Type() {
  }
}
