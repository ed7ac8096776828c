/*
 * Carries the masking run options bound from JSON by Jackson, plus constants that pair each
 * option's JSON name with a SQL column name. Refresh statistics and drop temp tables are nullable
 * Booleans that read as true unless explicitly set to false. validate passes checking down to the
 * nested parallel execution options when they are present. The nested RandomNumberGenerator enum
 * is read case-insensitively and written back as its constant name.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

public class DataMaskingOptions {

  /*
   * The workload compatibility option has a new and an old SQL column name.
   */
  public static final String IS_WORKLOAD_COMPATIBILITY_ENSURED_JSON_PROPERTY = "isWorkloadCompatibilityEnsured";
  public static final String IS_WORKLOAD_COMPATIBILITY_ENSURED_SQL_COLUMN_NEW = "ENSURE_RAT_COMPATIBLE";
  public static final String IS_WORKLOAD_COMPATIBILITY_ENSURED_SQL_COLUMN_OLD = "RAT_COMPATIBLE";

  public static final String IS_REDO_LOG_GENERATION_ENABLED_JSON_PROPERTY = "isRedoLogGenerationEnabled";
  public static final String IS_REDO_LOG_GENERATION_DISABLED_SQL_COLUMN = "DISABLE_LOGS";

  public static final String IS_REFRESH_STATISTICS_ENABLED_JSON_PROPERTY = "isRefreshStatisticsEnabled";
  public static final String IS_REFRESH_STATISTICS_ENABLED_SQL_COLUMN = "REFRESH_STATS";

  public static final String IS_DROP_TEMP_TABLES_ENABLED_JSON_PROPERTY = "isDropTempTablesEnabled";
  public static final String IS_DROP_TEMP_TABLES_ENABLED_SQL_COLUMN = "DROP_TEMP_TABLES";

  public static final String IS_DECRYPT_COLUMNS_ENABLED_JSON_PROPERTY = "isDecryptColumnsEnabled";

  public static final String RANDOM_NUMBER_GENERATOR_JSON_PROPERTY = "randomNumberGenerator";
  /**
   * The annotations repeat the *_JSON_PROPERTY constant values as literals, so renaming a property
   * means changing both the constant and the annotation.
   */
  @JsonProperty("isWorkloadCompatibilityEnsured")
  private boolean workloadCompatibilityEnsured;
  @JsonProperty("isRedoLogGenerationEnabled")
  private boolean redoLogGenerationEnabled;
  /**
   * Boxed so that a value missing from the request stays null and can be told apart from an
   * explicit false.
   */
  @JsonProperty("isRefreshStatisticsEnabled")
  private Boolean refreshStatisticsEnabled;
  @JsonProperty("isDropTempTablesEnabled")
  private Boolean dropTempTablesEnabled;
  @JsonProperty("isDecryptColumnsEnabled")
  private boolean decryptColumnsEnabled;
  @JsonProperty("parallelExecutionOptions")
  private ParallelExecutionOptions parallelExecutionOptions;
  @JsonProperty("recompileInvalidObjectOptions")
  private RecompileInvalidObjectOptions recompileInvalidObjectOptions;
  @JsonProperty("randomNumberGenerator")
  private RandomNumberGenerator randomNumberGenerator;

  /**
   * Only the parallel execution options are checked; a request without them passes this step.
   */
  public void validate() {
    ParallelExecutionOptions parallelExecutionOptions = getParallelExecutionOptions();
    if (parallelExecutionOptions != null) {
      parallelExecutionOptions.validate();
    }

    getRecompileInvalidObjectOptions();
  }

  public boolean isWorkloadCompatibilityEnsured() {
    return workloadCompatibilityEnsured;
  }

  public void setWorkloadCompatibilityEnsured(boolean workloadCompatibilityEnsured) {
    this.workloadCompatibilityEnsured = workloadCompatibilityEnsured;
  }

  public boolean isRedoLogGenerationEnabled() {
    return redoLogGenerationEnabled;
  }

  public void setRedoLogGenerationEnabled(boolean redoLogGenerationEnabled) {
    this.redoLogGenerationEnabled = redoLogGenerationEnabled;
  }

  public boolean getRefreshStatisticsEnabled() {
    // Null or true both give true; only an explicit false returns false, so the option is on by
    // default.
    return refreshStatisticsEnabled == null || refreshStatisticsEnabled;
  }

  public void setRefreshStatisticsEnabled(Boolean refreshStatisticsEnabled) {
    // Null is stored as true, so after this setter runs the field is never null.
    this.refreshStatisticsEnabled = refreshStatisticsEnabled == null || refreshStatisticsEnabled;
  }

  public boolean getDropTempTablesEnabled() {
    return dropTempTablesEnabled == null || dropTempTablesEnabled;
  }

  public void setDropTempTablesEnabled(Boolean dropTempTablesEnabled) {
    // Same normalization as for refresh statistics: passing null stores true.
    this.dropTempTablesEnabled = dropTempTablesEnabled == null || dropTempTablesEnabled;
  }

  public boolean isDecryptColumnsEnabled() {
    return decryptColumnsEnabled;
  }

  public void setDecryptColumnsEnabled(boolean decryptColumnsEnabled) {
    this.decryptColumnsEnabled = decryptColumnsEnabled;
  }

  public ParallelExecutionOptions getParallelExecutionOptions() {
    return parallelExecutionOptions;
  }

  public void setParallelExecutionOptions(ParallelExecutionOptions parallelExecutionOptions) {
    this.parallelExecutionOptions = parallelExecutionOptions;
  }

  public RecompileInvalidObjectOptions getRecompileInvalidObjectOptions() {
    return recompileInvalidObjectOptions;
  }

  public void setRecompileInvalidObjectOptions(RecompileInvalidObjectOptions invalidObjectOptions) {
    this.recompileInvalidObjectOptions = invalidObjectOptions;
  }

  public RandomNumberGenerator getRandomNumberGenerator() {
    return randomNumberGenerator;
  }

  public void setRandomNumberGenerator(RandomNumberGenerator randomNumberGenerator) {
    this.randomNumberGenerator = randomNumberGenerator;
  }

  /**
   * The values to support specifying random number generator to use for random masking format.
   */
  public enum RandomNumberGenerator {
    DBMS_RANDOM, DBMS_CRYPTO;

    @JsonCreator
    public static RandomNumberGenerator fromString(String test) {
      for (RandomNumberGenerator randomNumberGenerator : RandomNumberGenerator.values()) {
        if (randomNumberGenerator.name().equalsIgnoreCase(test)) {
          return randomNumberGenerator;
        }
      }
      return null;
    }

    /**
     * Writes the exact constant name, which fromString reads back, so serializing and then parsing
     * gives the same constant.
     */
    @Override
    @JsonValue
    public String toString() {
      return this.name();
    }
  }
}
