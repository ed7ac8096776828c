package oracle.sysman.emas.model.engineUpgrade;

/**
 * Container for EMAS agent upgrade enums.
 */
public class EngineEnum {
  /**
   * Enum class for operations to be performed on engines.
   */
  public enum EngineOperationsEnum {
    UPGRADE,
    DELETE,
    DEPLOY,
    REDEPLOY;

    /**
     * Exact-case lookup: "upgrade" or null returns null instead of throwing, so callers must check
     * for null.
     */
    public static EngineOperationsEnum getEngineOperationsEnum(String type) {
      try {
        return valueOf(type);
      } catch (Exception exp) {
        // Return null if input string is not genuine.
        return null;
      }
    }
  }

  /**
   * Enum class for type of engines.
   * NOTE: Any new engine type should be added here.
   */
  public enum EngineTypesEnum {
    JVMD,
    ADP;

    /**
     * Returns null for unknown or null input; a new engine type must be added as a constant, or
     * its name will come back as null.
     */
    public static EngineTypesEnum getEngineTypesEnum(String type) {
      try {
        return valueOf(type);
      } catch (Exception exp) {
        // Return null if input string is not genuine.
        return null;
      }
    }
  }

  /**
   * Enum class for JVMD migration status.
   */
  public enum JvmdMigrationStatusEnum {
    NOTRUN,
    FAILED,
    RUNNING,
    SUCCEEDED;

    /**
     * Returns null for unknown or null input rather than throwing.
     */
    public static JvmdMigrationStatusEnum getJvmdMigrationStatusEnum(String type) {
      try {
        return valueOf(type);
      } catch (Exception exp) {
        // Return null if input string is not genuine.
        return null;
      }
    }
  }

}
