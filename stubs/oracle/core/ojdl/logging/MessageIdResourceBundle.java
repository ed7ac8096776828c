/*
 * Stand-in for the diagnostic logging library's MessageIdResourceBundle
 * (oracle.core.ojdl.logging): a bundle that names a message id for each key.
 */
package oracle.core.ojdl.logging;

import java.util.ListResourceBundle;

public abstract class MessageIdResourceBundle extends ListResourceBundle
{
  public abstract String getMessageId(String key);
}
