/*
 * Per-issue update outcomes, as held by EventUpdateStatus.
 */
package oracle.sysman.core.events;

public enum Status 
{
  UPDATE_SUCCESS,
  UPDATE_ERROR,
  UPDATE_SKIPPED,
  UPDATE_TO_BE_DONE,
  UNKNOWN
}
