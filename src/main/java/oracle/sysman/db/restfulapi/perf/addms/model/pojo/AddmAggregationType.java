/*
 * Holds the three time-aggregation types, each paired with a string that matches its constant
 * name, and turns an incoming name back into a constant. Lookup ignores case.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Time aggregation types for ADDM metrics
 * exported by the ADDM APIs
 */

public enum AddmAggregationType {
  NONE("NONE"),
  SIX_HOURLY("SIX_HOURLY"),
  DAILY("DAILY");

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmAggregationType.class);
  private final String value;
  AddmAggregationType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  /**
   * Compares every constant case-insensitively, so "daily" or "Daily" yields DAILY. A null or
   * unknown value matches nothing: it is logged and raises the package's own
   * IllegalArgumentException, with a localized INVALID_AGGREGATION_TYPE message built for that
   * value.
   */
  public static AddmAggregationType fromInternalValue(String v) throws IllegalArgumentException {
    for (AddmAggregationType s : AddmAggregationType.values()) {
      if (s.value.equalsIgnoreCase(v)) {
        return s;
      }
    }
    s_log.error(MessageFormat.format("[ADDMS]: Invalid aggregation type {0}", v));
    throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(
      AwrMsg.class.getName(), "INVALID_AGGREGATION_TYPE", v));
  }
}
