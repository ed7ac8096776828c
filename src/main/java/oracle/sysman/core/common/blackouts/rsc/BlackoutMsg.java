/*
 * Supplies the blackout service's English texts as a list resource bundle: error messages with {0}
 * and {1} placeholders, and display names for blackout states and blackout types, all looked up by
 * key.
 */
package oracle.sysman.core.common.blackouts.rsc;

import java.util.ListResourceBundle;

/**
 * Messages of the blackout service.
 */
public class BlackoutMsg extends ListResourceBundle
{
  /**
   * Each row pairs a key with its text; in the error texts {0} and {1} are placeholders for values
   * the caller formats in, such as the reason and the blackouts using it.
   */
  private static final Object[][] contents = {
    { "REASON_UNDELETEABLE_ERR", "The reason \"{0}\" cannot be deleted: the blackouts {1} use it." },
    { "BLACKOUT_NOT_FOUND_ERR", "There is no blackout {0} created by {1}." },
    { "BLACKOUT_GUID_NOT_FOUND_ERR", "There is no blackout {0}." },
    { "BLK_STATE_SCHEDULED", "Scheduled" },
    { "BLK_STATE_START_PROCESSING", "Start Processing" },
    { "BLK_STATE_START_PARTIAL", "Start Partial" },
    { "BLK_STATE_START_FAILED", "Start Failed" },
    { "BLK_STATE_STARTED", "Started" },
    { "BLK_STATE_STOP_PENDING", "Stop Pending" },
    { "BLK_STATE_STOP_FAILED", "Stop Failed" },
    { "BLK_STATE_STOP_PARTIAL", "Stop Partial" },
    { "BLK_STATE_EDIT_FAILED", "Edit Failed" },
    { "BLK_STATE_EDIT_PARTIAL", "Edit Partial" },
    { "BLK_STATE_STOPPED", "Stopped" },
    { "BLK_STATE_ENDED", "Ended" },
    { "BLK_STATE_END_PARTIAL", "End Partial" },
    { "BLK_STATE_MODIFY_PENDING", "Modify Pending" },
    { "BLK_TYPE_BLACKOUT", "Blackout" },
    { "BLK_TYPE_BROWNOUT", "Brownout" },
    { "BLK_TYPE_MAINTENANCE_BROWNOUT", "Maintenance Brownout" },
  };

  @Override
  public Object[][] getContents()
  {
    // The array itself is returned, not a copy, so callers must not change it.
    return contents;
  }
}
