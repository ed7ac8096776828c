/*
 * Holds the integer-coded enums and string constants for the OMS properties UI: DataType and Scope
 * map numeric codes to constants through a static lookup table, while NodeType and
 * PropertyValueState are plain enums.
 */
package oracle.sysman.core.omsproperties.ui.util;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class OmsPropertiesConstants
{
  public static enum DataType
  {
    STRING(0), BOOLEAN(1), NUMBER(2), LIST_OF_VALUES(10);

    private final int type;
    private static final Map<Integer, DataType> lookup = new HashMap<Integer, DataType>();

    static {
      for (DataType type : EnumSet.allOf(DataType.class)) {
        lookup.put(type.getType(), type);
      }
    }

    private DataType(int type) {
      this.type = type;
    }

    public int getType() {
      return this.type;
    }

    /**
     * Returns null for a code with no constant, e.g. getDataType(5), since only 0, 1, 2 and 10 are
     * mapped.
     */
    public static DataType getDataType(int type) {
      return lookup.get(Integer.valueOf(type));
    }
  }

  public static enum NodeType {

    PROP_INSTANCE, 
    PROP_GLOBAL, 
    PROP_DEFINITION;
  }

  public static enum Scope {
    /**
     * Descriptions are fetched from resources when the enum class initializes, not on each
     * getDescription call.
     */
    LOCAL(0, OmsPropertiesUtils.getResourceString("SCOPE_LOCAL")), 
    GLOBAL(2, OmsPropertiesUtils.getResourceString("SCOPE_GLOBAL")), 
    /**
     * Its code is 1 although it is declared last, so ordinal order differs from code order;
     * getScope(1) finds this constant through the map.
     */
    LOCAL_OVR_GLOBAL(1, OmsPropertiesUtils.getResourceString("SCOPE_LOG"));

    private final int scope;
    private final String description;
    private static final Map<Integer, Scope> lookup = new HashMap<Integer, Scope>();

    static {
      for (Scope type : EnumSet.allOf(Scope.class))
        lookup.put(Integer.valueOf(type.getScope()), type);
    }

    private Scope(int scope, String desc) {
      this.scope = scope;
      this.description = desc;
    }

    public int getScope() {
      return this.scope;
    }

    public String getDescription() {
      return this.description;
    }

    public static Scope getScope(int scope) {
      return lookup.get(Integer.valueOf(scope));
    }

  }

  public static enum PropertyValueState
  {
    USER_SET, 
    GLOBAL, 
    DEFAULT;
  }

  public static final int ALL_OMS_ID = -9999;
  public static final String FILTER_DISPLAY_ALL = "ALL";

  public static final String FILTER_DISPLAY_INST = "USER_SET";

  public static final String FILTER_DISPLAY_DIFF_VALUE = "DIFF_VALUE";
}
