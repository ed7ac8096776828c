/*
 * Shared strings: action codes pick which dialog to hide and mark edited rows, and outcome strings
 * are compared with model results.
 */
package oracle.sysman.emai.view.irm;

public class IRMConstants 
{
  public static final String ACTION_NEW = "NEW";
  public static final String ACTION_UPDATE = "UPDATE";
  public static final String ACTION_DELETE = "DELETE";
  public static final String ACTION_EDIT = "EDIT";
  
  public static final String OUTCOME_SUCCESS = "success";
  public static final String OUTCOME_FAILED = "failed";
                                               
  
}
