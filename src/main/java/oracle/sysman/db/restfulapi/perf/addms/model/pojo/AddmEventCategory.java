/*
 * Defines the event annotation categories. Each has a wire value, a message key for its localized
 * label, and two flags: whether the category is on by default and whether change events with null
 * values are shown. Only MAINTENANCE_WINDOW is off by default, and only CONFIG_CHANGE shows null
 * change values. Incoming names are resolved case-insensitively through fromInternalValue.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.pojo;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The AddmEventCategory enumeration contains values
 * for categories of event annotations
 * exported by the ADDM APIs.
 */

public enum AddmEventCategory {
  STATE_CHANGE("STATE_CHANGE", "STATE_CHANGE_EVENT", Boolean.TRUE, Boolean.FALSE),
  CONFIG_CHANGE("CONFIG_CHANGE", "CONFIG_CHANGE_EVENT", Boolean.TRUE, Boolean.TRUE),
  MAINTENANCE_WINDOW("MAINTENANCE_WINDOW", "MAINTENANCE_WINDOW_EVENT", Boolean.FALSE, Boolean.FALSE);

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmEventCategory.class);
  private final String value;
  private final String nlsId;
  /**
   * Boxed flags, but every constant passes a non-null value for both, so the getters never return
   * null.
   */
  private final Boolean isDefault;
  private final Boolean showNullChangeValues;

  AddmEventCategory(String value, String nlsId, Boolean isDefault, Boolean showNullChangeValues) {
    this.value = value;
    this.nlsId = nlsId;
    this.isDefault = isDefault;
    this.showNullChangeValues = showNullChangeValues;
  }

  public String getValue() {
    return value;
  }

  /**
   * Looks up the bundle on each call with the current execution context's locale, so one constant
   * can give different labels in different requests. ResourceBundle throws
   * MissingResourceException if the bundle or the nlsId key cannot be found.
   */
  public String getDisplayName() {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(AwrMsg.class.getName(), locale);
    return rb.getString(nlsId);
  }

  public Boolean getIsDefault() {
    return isDefault;
  }

  public Boolean getShowNullChangeValues() {
    return showNullChangeValues;
  }

  /**
   * Matches ignoring case, so "config_change" yields CONFIG_CHANGE. A null or unknown value is
   * logged and raises the package's IllegalArgumentException, whose message is built from the
   * INVALID_FINDING_CATEGORY key.
   */
  public static AddmEventCategory fromInternalValue(String v) throws IllegalArgumentException {
    for (AddmEventCategory s : AddmEventCategory.values()) {
      if (s.value.equalsIgnoreCase(v)) {
        return s;
      }
    }
    s_log.error(MessageFormat.format("[ADDMS]: Invalid event annotation category {0}", v));
    throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(
      AwrMsg.class.getName(), "INVALID_FINDING_CATEGORY", v));
  }
}
