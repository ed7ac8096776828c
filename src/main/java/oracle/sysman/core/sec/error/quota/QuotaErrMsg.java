/*
 * Supplies the text for each quota error as a ListResourceBundle row. Each row's key is the
 * errorId() of an EMSEC_5xx constant, and placeholders such as {0} and {1} take the caller's
 * arguments in order.
 */
package oracle.sysman.core.sec.error.quota;

import java.util.ListResourceBundle;

public class QuotaErrMsg extends ListResourceBundle implements QuotaErrMsgID
{
  @Override
  protected Object[][] getContents()
  {
      // The shared static table is handed back as is, so a ResourceBundle lookup by an id's
      // errorId() key finds its pattern.
      return contents;
  }

  static final String[][] contents = {
  {EMSEC_501.errorId(), "Insufficient privilege : {0}  \n"},
  {EMSEC_502.errorId(), "User profile : {0} does not exist."},
  {EMSEC_503.errorId(), "User : {0} does not exist."},
  {EMSEC_504.errorId(), "Component : {0} is not registered. \n"},
  {EMSEC_505.errorId(), "Component/Entity : {0}/{1} is not registered.  \n"},
  {EMSEC_506.errorId(), "Can not revoke quota as user has resources allocated to it, use -force option to revoke it forcefully. \n"},
  {EMSEC_507.errorId(), "Internal error occurred in Quota Management System."},
};

}
