/*
 * Maps metadata keywords to the numeric code strings stored for them. Each nested enum pairs a
 * lowercase constant name with a code. Its static getValue finds a keyword by exact,
 * case-sensitive name match and returns null for null or unknown input. The outer static methods
 * delegate to these lookups.
 */
package oracle.sysman.cat.cba.mds;

public class ChargebackMetadataEnum {

  public enum YesNo {

    yes("1"), no("0");

    private String value;

    private YesNo(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    /**
     * For example "yes" gives "1", while "Yes" or "true" gives null.
     */
    public static String getValue(String value) {
      if (value == null) {
        return null;
      }
      for (YesNo o : values()) {
        if (value.equals(o.name())) {
          return o.getValue();
        }
      }
      return null;
    }
  };

  public enum UsageModeType {

    dedicated("1"), shared("2");

    private String value;

    private UsageModeType(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    public static String getValue(String value) {
      if (value == null) {
        return null;
      }
      for (UsageModeType u : values()) {
        if (value.equals(u.name())) {
          return u.getValue();
        }
      }
      return null;
    }
  };

  public enum CallbackType {

    /**
     * Codes run from "1" for addEmEntity to "6" for postRegistration.
     */
    addEmEntity("1"), addMembers("2"), deletedEmEntity("3"), disableEntity("4"), preRegistration("5"), postRegistration(
                                                                                                                        "6");

    private String value;

    private CallbackType(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    public static String getValue(String value) {
      if (value == null) {
        return null;
      }
      for (CallbackType cbk : values()) {
        if (value.equals(cbk.name())) {
          return cbk.getValue();
        }
      }
      return null;
    }
  };

  public enum ExpressionType {

    /**
     * "list" normally gives "5", except in the value-query case handled by getExpressionType.
     */
    internal("1"), sql("2"), callback("3"), push("4"), list("5");

    private String value;

    private ExpressionType(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    public static String getValue(String value) {
      if (value == null) {
        return null;
      }
      for (ExpressionType exp : values()) {
        if (value.equals(exp.name())) {
          return exp.getValue();
        }
      }
      return null;
    }
  };

  public static String getBoolValue(String str) {
    return YesNo.getValue(str);
  }

  /**
   * A value query with a list expression maps to "-1", which is not among ExpressionType's codes;
   * otherwise only exprType is looked up. qryType must be non-null, and so must exprType when
   * qryType is "value", or a NullPointerException is thrown.
   */
  public static String getExpressionType(String qryType, String exprType) {
    // Value-Based props with a list of values
    if (qryType.equals("value") && exprType.equals("list")) {
      return "-1";
    } else {
      return ExpressionType.getValue(exprType);
    }
  }

  public static String getUsageModeType(String usageModeType) {
    return UsageModeType.getValue(usageModeType);
  }

  public static String getCallbackType(String cbkType) {
    return CallbackType.getValue(cbkType);
  }
}
