package oracle.sysman.core.common.blackouts.rsc;

import java.util.ListResourceBundle;

/**
 * The default (English) messages of the blackout service.
 */
public class BlackoutMsg extends ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"REASON_UNDELETEABLE_ERR", "The blackout reason \"{0}\" cannot be deleted: it is used by the blackouts {1}."},
  };
}
