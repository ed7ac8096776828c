package oracle.sysman.core.common.blackouts.rsc;

import java.util.ListResourceBundle;

/**
 * Messages of the blackout service.
 */
public class BlackoutMsg extends ListResourceBundle
{
  private static final Object[][] contents = {
    { "REASON_UNDELETEABLE_ERR", "The reason \"{0}\" cannot be deleted: the blackouts {1} use it." },
    { "BLACKOUT_NOT_FOUND_ERR", "There is no blackout {0} created by {1}." },
  };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
