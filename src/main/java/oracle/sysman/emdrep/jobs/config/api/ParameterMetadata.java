package oracle.sysman.emdrep.jobs.config.api;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;

/**
 * Represents parameter metadata. Includes various metadata that could be useful to configure validation. Can have an optional list of possible values and/or
 * lower/upper range for values.
 */
public class ParameterMetadata {

  /** Limit for string data type length */
  private static final int MAX_STRING_SIZE = 1024;

  /**
   * Data type for the value.
   */
  public static enum DataType {
    /**
     * Encoded numbers are the stored form; fromEncoded throws for any other value.
     */
    STRING(0), BOOLEAN(1), NUMBER(2);

    /** encoded value */
    private final int encoded;

    private DataType(int encoded) {
      this.encoded = encoded;
    }

    public static DataType fromEncoded(int encoded) {
      for (DataType dataType : DataType.values()) {
        if (dataType.encoded == encoded) {
          return dataType;
        }
      }
      throw new IllegalArgumentException(
          "Unknwon data type encoding - expected one of: 0(STRING), 1(BOOLEAN), 2(NUMBER), actual: " + encoded);
    }
  }

  /**
   * Scope to control the values that the parameter can have.
   */
  public static enum Scope {
    /** Parameter can only be modified on global level. */
    GLOBAL(2),
    /** Parameter can be modified on global level and for local dispatchers, local value will override global one. */
    LOCAL_OVERRIDES_GLOBAL(1),
    /** Parameter can only be modified on local level. */
    LOCAL(0);

    /** encoded value */
    private final int encoded;

    private Scope(int encoded) {
      this.encoded = encoded;
    }

    /**
     * The encoding is the reverse of declaration order: GLOBAL is 2 and LOCAL is 0.
     */
    public static Scope fromEncoded(int encoded) {
      for (Scope scope : Scope.values()) {
        if (scope.encoded == encoded) {
          return scope;
        }
      }
      throw new IllegalArgumentException("Unknwon scope encoding - expected one of 2(GLOBAL), 1(LOCAL_OVERRIDES_GLOBAL), 0(LOCAL), actual: " + encoded);
    }
  }

  /** Name of the parameter in the back end (e.g. Init Param or OMS Backend Param). */
  private String name;
  /** Display name for the parameter. */
  private String displayName;
  /** Optional description. */
  private String description;
  /** Scope to control the values that the parameter can have. */
  private Scope scope;
  /** Type of data for this parameter. */
  private DataType type;
  /** Default value for this parameter. May be null. */
  private Object defaultValue;
  /** Valid lower range for this parameter (may be null). */
  private Object lowerRange;
  /** Valid upper range for this parameter (may be null). */
  private Object upperRange;
  /** List of valid values of this parameter. If empty/null then no validity test will be performed (may be null). */
  private Set<Object> possibleValues;
  /** Context types this parameter applies to. */
  private Set<ParameterContext.Type> contextTypes = EnumSet.noneOf(ParameterContext.Type.class);
  /** Backend parameter names this parameter maps to. */
  private Set<String> backendParameterNames = new HashSet<>();

  /**
   * Set backend name.
   * 
   * @param name backend name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Get backend name.
   * 
   * @return backend name
   */
  public String getName() {
    return name;
  }

  /**
   * Set short name.
   * 
   * @param displayName display name
   */
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /**
   * Get short name.
   * 
   * @return display name
   */
  public String getDisplayName() {
    return displayName;
  }

  /**
   * Set description.
   * 
   * @param description optional description for the parameter
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Get description.
   * 
   * @return optional description (may be null) for the parameter
   */
  public String getDescription() {
    return description;
  }

  /**
   * Set data type.
   * 
   * @param type type of value
   */
  public void setType(DataType type) {
    this.type = type;
  }

  /**
   * Get data type.
   * 
   * @return type of value
   */
  public DataType getType() {
    return type;
  }

  /**
   * Set scope.
   * 
   * @param scope scope to control the values that the parameter can have
   */
  public void setScope(Scope scope) {
    this.scope = scope;
  }

  /**
   * Get scope.
   * 
   * @return scope to control the values that the parameter can have
   */
  public Scope getScope() {
    return scope;
  }

  /**
   * set default value for the parameter.
   * 
   * @param defaultValue default value def
   *
   */
  public void setDefaultValue(Object defaultValue) {
    // Validated against this metadata's current type, possible values and ranges, so set those
    // first; a default set earlier is not rechecked later.
    this.defaultValue = convertAndValidate(defaultValue, this);
  }

  /**
   * set context types this parameter applies to.
   *
   */
  public void setContextTypes(Set<ParameterContext.Type> contextTypes) {
    this.contextTypes = contextTypes;
  }

  /**
   * get context types this parameter applies to.
   *
   * @return context types - set of ParameterContext.Type values
   */
  public Set<ParameterContext.Type> getContextTypes() {
    return contextTypes;
  }

  /**
   * set underlying parameter names from backend that this function works upon.
   *
   * 
   */
  public void setBackendParameterNames(Set<String> backendParameterNames) {
    this.backendParameterNames = backendParameterNames;
  }

  /**
   * get underlying parameter names from backend that this function works upon.
   *
   * @return backend parameter names - set of strings
   */
  public Set<String> getBackendParameterNames() {
    return backendParameterNames;
  }

  /**
   * Get default value for the parameter.
   *
   * @return default value for the parameter or null if doesn't exist
   */
  public Object getDefaultValue() {
    return defaultValue;
  }

  /**
   * set lower range for the parameter.
   *
   * @param val lower range def
   */
  public void setLowerRange(Object val) {
    // Converted with the current type, so call setType first; with a null type the value is stored
    // unconverted.
    this.lowerRange = checkAndConvert(val, this.type);
  }

  /**
   * get lower range for the parameter.
   *
   * @return lower range
   */
  public Object getLowerRange() {
    return lowerRange;
  }

  /**
   * set upper range for the parameter.
   *
   * @param val upper range def
   */
  public void setUpperRange(Object val) {
    this.upperRange = checkAndConvert(val, this.type);
  }

  /**
   * get upper range for the parameter.
   *
   * @return upper range
   */
  public Object getUpperRange() {
    return upperRange;
  }

  /**
   * get possible values list for the parameter.
   *
   * @return possible values set
   */
  public Set<Object> getPossibleValues() {
    return possibleValues;
  }

  /**
   * add possible value list item.
   *
   * @param val possible value
   */
  public void addPossibleValue(Object val) {
    // The set is created lazily; null and empty both mean that any value is allowed.
    if (possibleValues == null) {
      possibleValues = new HashSet<>();
    }
    // Values are stored converted, so the membership test in convertAndValidate compares like with
    // like. Example: the string "5" for NUMBER becomes Integer 5.
    possibleValues.add(checkAndConvert(val, this.type));
  }

  /**
   * Checks that the value conforms to type and validation constraints specified in metadata. Throws {@link JobsConfigException} if there is any problem.
   *
   * @param value value to check
   * @param metadata metadata of the parameter
   * @return correctly converted value if values test, unconverted if metadata is null
   */
  public static Object convertAndValidate(Object value, ParameterMetadata metadata) {
    if (value == null) {
      return null;
    }
    if (metadata == null) {
      return value;
    }
    // Conversion runs first, so the possible-value and range checks see the typed value.
    Object result = checkAndConvert(value, metadata.getType());

    final Set<Object> possibleValues = metadata.getPossibleValues();

    // Numbers are compared by value, so a NUMBER value parsed as Long 5 matches a stored Integer 5.
    if (possibleValues != null && !possibleValues.isEmpty() && !containsValue(possibleValues, result)) {
      throw new JobsConfigException(
          "Unable to parse number parameter value - not one of possible values for " + metadata + " - expecting: " + possibleValues + ", actual: " + value);
    }
    if (result instanceof Number) {
      final Number resultNumber = (Number) result;
      final Number lowerRangeNumber = (Number) metadata.getLowerRange();
      // Bounds are inclusive; for lower range 1, a value of 1 passes and 0 fails.
      if (lowerRangeNumber != null && compareNumbers(lowerRangeNumber, resultNumber) > 0) {
        throw new JobsConfigException("Invalid number parameter value - outside of lower range: " + value + " for " + metadata);
      }
      final Number upperRangeNumber = (Number) metadata.getUpperRange();
      if (upperRangeNumber != null && compareNumbers(upperRangeNumber, resultNumber) < 0) {
        throw new JobsConfigException("Invalid number parameter value - outside of upper range: " + value + " for " + metadata);
      }
    }
    return result;
  }

  /**
   * Checks that the value conforms to data type constraints specified in metadata. Throws {@link JobsConfigException} if there is any problem.
   *
   * @param value value to check
   * @param type type to check the value against
   * @return correctly converted value if values test, unconverted if type is null
   */
  public static Object checkAndConvert(Object value, DataType type) {
    if (value == null) {
      return null;
    }
    if (type == null) {
      return value;
    }
    switch (type) {
    case STRING:
      // Non-strings are stringified, so a Boolean true becomes "true". Length is limited to 1024
      // characters.
      String sValue = (value instanceof String) ? (String) value : value.toString();
      if (sValue.length() > MAX_STRING_SIZE) {
        throw new JobsConfigException("Maximum string length exceeded (" + MAX_STRING_SIZE + "): " + sValue);
      }
      return sValue;
    case NUMBER:
      if (value instanceof Number) {
        return value;
      }
      if (value instanceof String) {
        String strValue = (String) value;
        try {
          // Integer is tried first so small whole numbers come back as Integer. "3000000000"
          // overflows and falls through to NumberFormat, which returns a Long.
          return Integer.parseInt(strValue);
        } catch (NumberFormatException ex) {
          try {
            // NumberFormat with Locale.US accepts "1,000.5"; trailing text such as "12abc" is
            // rejected.
            ParsePosition pos = new ParsePosition(0);
            Number parsed = NumberFormat.getInstance(Locale.US).parse(strValue, pos);
            if (parsed == null || pos.getIndex() != strValue.length()) {
              throw new ParseException(strValue, pos.getIndex());
            }
            return parsed;
          } catch (ParseException ex2) {
            throw new JobsConfigException("Unable to parse number parameter value as number: " + strValue);
          }
        }
      }
      throw new JobsConfigException("Unable to parse number parameter value - incorrect type: " + value);
    case BOOLEAN:
      if (value instanceof Boolean) {
        return value;
      }
      if (value instanceof String) {
        // Any string other than a case-insensitive "true" becomes false; it never throws.
        return Boolean.valueOf((String) value);
      }
      throw new JobsConfigException("Unable to parse boolean parameter value - incorrect type: " + value);
    default:
      throw new JobsConfigException("Unknown data type: " + type);
    }
  }

  @Override
  public String toString() {
    return "ParameterMetadata[name=" + name + ",scope=" + scope + ",type=" + type + "]";
  }

  private static boolean containsValue(Set<Object> values, Object value) {
    if (values.contains(value)) {
      return true;
    }
    if (value instanceof Number) {
      for (Object v : values) {
        if (v instanceof Number && compareNumbers((Number) v, (Number) value) == 0) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Comparing via BigDecimal lets Integer, Long and Double values be compared by value.
   */
  private static int compareNumbers(Number n1, Number n2) {
    BigDecimal b1 = toBigDecimal(n1);
    BigDecimal b2 = toBigDecimal(n2);
    return b1.compareTo(b2);
  }

  private static BigDecimal toBigDecimal(Number number) {
    if (number instanceof BigDecimal)
      return (BigDecimal) number;
    if (number instanceof BigInteger)
      return new BigDecimal((BigInteger) number);
    if (number instanceof Byte || number instanceof Short || number instanceof Integer || number instanceof Long)
      return new BigDecimal(number.longValue());
    // Uses the exact binary value of the double, so 0.1 becomes
    // 0.1000000000000000055511151231257827.
    if (number instanceof Float || number instanceof Double)
      return new BigDecimal(number.doubleValue());

    try {
      return new BigDecimal(number.toString());
    } catch (final NumberFormatException e) {
      throw new RuntimeException("The given number (\"" + number + "\" of class " + number.getClass().getName() + ") does not have a parsable string representation", e);
    }
  }
}
