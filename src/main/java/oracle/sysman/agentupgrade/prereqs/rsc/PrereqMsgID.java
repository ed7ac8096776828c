/*
 * Holds the string keys that name each message in PrereqMsg's table.
 */
package oracle.sysman.agentupgrade.prereqs.rsc;

public abstract interface PrereqMsgID
{
  public static final String ARGUMENT_ERR = "ARGUMENT_ERR";
  public static final String BASEDIR_EXIST = "BASEDIR_EXIST";
  public static final String BASEDIR_WRITABLE = "BASEDIR_WRITABLE";
  public static final String BASEDIR_NOT_WRITABLE = "BASEDIR_NOT_WRITABLE";
  public static final String DELETE_BASE_DIR = "DELETE_BASE_DIR";
}
