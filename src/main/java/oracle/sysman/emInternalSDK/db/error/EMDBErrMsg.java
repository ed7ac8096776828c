/*
 * Supplies message text for the EMDB error IDs as a ListResourceBundle. Each row of the static
 * table pairs an EMDBErrMsgID constant's errorId() key with an English message. Placeholders such
 * as {0} and {1} are left in the text for whoever formats the message to fill in, for example with
 * instance names.
 */
package oracle.sysman.emInternalSDK.db.error;

import java.util.ListResourceBundle;

public class EMDBErrMsg extends ListResourceBundle
{
  /**
   * Returns the shared static array itself rather than a copy; ListResourceBundle builds its key
   * lookup from whatever this returns.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys come from EMDBErrMsgID, so every constant there needs a row here. Looking up a key with
   * no row makes ResourceBundle.getString throw MissingResourceException.
   */
  private final static Object[][] contents =
    {
      {EMDBErrMsgID.EMDB1.errorId(),"To be specified"},
      {EMDBErrMsgID.EMDB2.errorId(),"To be specified"},
      {EMDBErrMsgID.EMDB3.errorId(), "Target Name must be specified."},
      {EMDBErrMsgID.EMDB4.errorId(), "Target Name must not contain spaces."},
      {EMDBErrMsgID.EMDB5.errorId(), "Oracle High Availability Service Name must be specified."},
      {EMDBErrMsgID.EMDB6.errorId(), "Oracle High Availability Service Name must not contain spaces."},
      {EMDBErrMsgID.EMDB7.errorId(), "Oracle High Availability Service {0} already exists."},
      {EMDBErrMsgID.EMDB8.errorId(), "Select host for cluster discovery."},
      {EMDBErrMsgID.EMDB9.errorId(), "Cannot remove the host from the cluster: the following cluster database instances ( {0} ) are managed by the selected host. Please remove them first."},
      {EMDBErrMsgID.EMDB10.errorId(), "Cannot remove the host from the cluster: cluster database instances ( {0} ), and cluster ASM instances ( {1} ) are managed by the selected host. Remove them first."},
      {EMDBErrMsgID.EMDB11.errorId(), "Select host to remove from the cluster"},
      {EMDBErrMsgID.EMDB12.errorId(), "Cannot remove the host from the cluster: cluster ASM instances ( {0} ) are managed by the selected host. Please remove them first."},
      {EMDBErrMsgID.EMDB13.errorId(), "Cluster Name must be specified"},
      {EMDBErrMsgID.EMDB14.errorId(), "Cluster Name must not contain spaces."},
      {EMDBErrMsgID.EMDB15.errorId(), "SCAN Name must be specified."},
      {EMDBErrMsgID.EMDB16.errorId(), "SCAN Name must not contain spaces."},

    };

}
