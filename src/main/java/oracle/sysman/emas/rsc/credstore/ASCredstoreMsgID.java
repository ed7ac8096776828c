/*
 * Holds the lookup keys for ASCredstoreMsg; each value is the exact key string that its table row
 * uses.
 */
package oracle.sysman.emas.rsc.credstore;

/** NOTE, MSGID's can be in any order
 */
public final class ASCredstoreMsgID
{
  public static  final String NO_USERNAME_OR_PWD  = "NO_USERNAME_OR_PWD";
  public static  final String EX_USERNAME_OR_PWD  = "EX_USERNAME_OR_PWD";
  public static  final String UNABLE_CHECK        = "UNABLE_CHECK";
  public static  final String UNABLE              = "UNABLE";
}
