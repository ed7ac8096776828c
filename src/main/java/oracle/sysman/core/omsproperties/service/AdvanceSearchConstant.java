package oracle.sysman.core.omsproperties.service;

/**
 * Selector for predefined advanced searches; an unrecognised value is reported with the
 * INVALID_ADVANCE_SEARCH_CONSTANT message.
 */
public enum AdvanceSearchConstant
{
  /* represents non default omsid properties */
  NON_DEFAULT,
  
  /* represents non default omsproperties  */
  NON_DEFAULT_OMS,
  
  /* represents the omsids whose properties have been modified in 
   * last 7 days */
  MODIFIED_IN_LAST_7DAYS
}
