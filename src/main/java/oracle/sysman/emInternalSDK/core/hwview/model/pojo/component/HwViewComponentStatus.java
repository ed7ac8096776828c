/*
 * Availability states of a component, mapped from numeric codes by getByCode.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.component;

public enum HwViewComponentStatus {

  AVAIL_STATUS_DEFAULT_DOWN,

  AVAIL_STATUS_DEFAULT_UP,

  AVAIL_STATUS_DEFAULT_TGTERROR,

  AVAIL_STATUS_DEFAULT_AGTDOWN,

  AVAIL_STATUS_DEFAULT_AGTUNREACH,

  AVAIL_STATUS_DEFAULT_BLACKOUT,

  AVAIL_STATUS_DEFAULT_UNKNOWN, // unknown status

  NOT_SUPPORTED;

  public static HwViewComponentStatus getByCode(final Integer statusCode) {
    // Codes 0 to 6 map by ordinal, e.g. 3 gives AVAIL_STATUS_DEFAULT_AGTDOWN; null, negative or
    // larger codes give NOT_SUPPORTED, so it must stay last.
    if (statusCode == null || statusCode < 0 || statusCode >= values().length - 1) {
      return NOT_SUPPORTED;
    }
    return HwViewComponentStatus.values()[statusCode];
  }

}
