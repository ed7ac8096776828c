/*
 * Carries the options for a data masking job as a JSON bean that Jackson fills through the
 * annotated fields. It holds four flags, two nested option objects and the choice of random number
 * generator. The two statistics and temp-table flags are boxed and read as enabled when unset,
 * while the redo log and decrypt flags are primitives that start out false. validate() checks only
 * the nested parallel execution options, and only when they are present.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Class representing set of options related to Data Masking Jobs
 */
public class DataMaskingOptions {

    //Constants
    public static final String IS_REDO_LOG_GENERATION_ENABLED_JSON_PROPERTY = "isRedoLogGenerationEnabled";
    /**
     * The JSON property for this flag is phrased as enabled, while this column name is phrased as
     * disabled; the decrypt and random number generator settings have no column constant at all.
     */
    public static final String IS_REDO_LOG_GENERATION_DISABLED_SQL_COLUMN  = "DISABLE_LOGS";
    public static final String IS_REFRESH_STATISTICS_ENABLED_JSON_PROPERTY = "isRefreshStatisticsEnabled";
    public static final String IS_REFRESH_STATISTICS_ENABLED_SQL_COLUMN = "REFRESH_STATS";
    public static final String IS_DROP_TEMP_TABLES_ENABLED_JSON_PROPERTY = "isDropTempTablesEnabled";
    public static final String IS_DROP_TEMP_TABLES_ENABLED_SQL_COLUMN = "DROP_TEMP_TABLES";
    public static final String IS_DECRYPT_COLUMNS_ENABLED_JSON_PROPERTY = "isDecryptColumnsEnabled";
    /**
     * This constant is also used on the field annotation, so renaming it changes the JSON key that
     * clients must send.
     */
    public static final String RANDOM_NUMBER_GENERATOR_JSON_PROPERTY = "randomNumberGenerator";

    /**
     * Whether database should generate Redo Logs while masking data
     */
    @JsonProperty(IS_REDO_LOG_GENERATION_ENABLED_JSON_PROPERTY)
    private boolean redoLogGenerationEnabled;

    /**
     * Whether table statistics should be refreshed after masking
     */
    @JsonProperty(IS_REFRESH_STATISTICS_ENABLED_JSON_PROPERTY)
    private Boolean refreshStatisticsEnabled;

    /**
     * Whether to drop the temporary tables created during masking
     */
    @JsonProperty(IS_DROP_TEMP_TABLES_ENABLED_JSON_PROPERTY)
    private Boolean dropTempTablesEnabled;

    /**
     * Whether to decrypt the contents of the columns before data preservation
     */
    @JsonProperty(IS_DECRYPT_COLUMNS_ENABLED_JSON_PROPERTY)
    private boolean decryptColumnsEnabled;

    /**
     * Container object for parallel execution details
     */
    @JsonProperty("parallelExecutionOptions")
    private ParallelExecutionOptions parallelExecutionOptions;

    /**
     * Container object for invalid object recompilation operations
     */
    @JsonProperty("recompileInvalidObjectOptions")
    private RecompileInvalidObjectOptions recompileInvalidObjectOptions;

    /**
     * The method used for generating random numbers
     */
    @JsonProperty(RANDOM_NUMBER_GENERATOR_JSON_PROPERTY)
    private RandomNumberGenerator randomNumberGenerator;

    /**
     * Validate fields
     */
    public void validate() {
        // A missing parallelExecutionOptions object is accepted, so a null there is not a
        // validation error; only a supplied object is checked by its own validate().
        final ParallelExecutionOptions parallelExecutionOptions = getParallelExecutionOptions();
        if (parallelExecutionOptions != null) {
            parallelExecutionOptions.validate();
        }
        final RecompileInvalidObjectOptions recompileInvalidObjectOptions = getRecompileInvalidObjectOptions();
    }

    /**
     * Being a primitive, this flag is false whenever the JSON omits it or the object is freshly
     * constructed.
     */
    public boolean isRedoLogGenerationEnabled() {
        return redoLogGenerationEnabled;
    }

    public void setRedoLogGenerationEnabled(final boolean redoLogGenerationEnabled) {
        this.redoLogGenerationEnabled = redoLogGenerationEnabled;
    }

    /**
     * A null field can only come from an object that was never given a value, since the setter
     * below never stores null; both that state and TRUE report enabled.
     */
    public boolean isRefreshStatisticsEnabled() {
        // Unset means enabled, as in the setter
        return refreshStatisticsEnabled == null || refreshStatisticsEnabled;
    }

    /**
     * A null argument is stored as TRUE rather than kept as null, so passing null turns the option
     * on; for example setRefreshStatisticsEnabled(null) then isRefreshStatisticsEnabled() returns
     * true.
     */
    public void setRefreshStatisticsEnabled(final Boolean refreshStatisticsEnabled) {
        this.refreshStatisticsEnabled = refreshStatisticsEnabled == null || refreshStatisticsEnabled;
    }

    public boolean isDropTempTablesEnabled() {
        // Unset means enabled, as in the setter
        return dropTempTablesEnabled == null || dropTempTablesEnabled;
    }

    /**
     * This uses the same null-to-TRUE rule as the statistics setter, so only an explicit FALSE
     * turns dropping of temporary tables off.
     */
    public void setDropTempTablesEnabled(final Boolean dropTempTablesEnabled) {
        this.dropTempTablesEnabled = dropTempTablesEnabled == null || dropTempTablesEnabled;
    }

    public boolean isDecryptColumnsEnabled() {
        return decryptColumnsEnabled;
    }

    public void setDecryptColumnsEnabled(final boolean decryptColumnsEnabled) {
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

    public void setRecompileInvalidObjectOptions(
            RecompileInvalidObjectOptions recompileInvalidObjectOptions) {
        this.recompileInvalidObjectOptions = recompileInvalidObjectOptions;
    }

    public RandomNumberGenerator getRandomNumberGenerator() {
        return randomNumberGenerator;
    }

    public void setRandomNumberGenerator(final RandomNumberGenerator randomNumberGenerator) {
        this.randomNumberGenerator = randomNumberGenerator;
    }

    /**
     * The method used for generating random numbers
     */
    public enum RandomNumberGenerator {

        DBMS_RANDOM,
        DBMS_CRYPTO;

        /**
         * Jackson calls this to turn the JSON text into a constant, comparing it with each
         * constant name while ignoring case, so "dbms_crypto" yields DBMS_CRYPTO. Unknown text and
         * null both fall through the loop and return null instead of throwing.
         */
        @JsonCreator
        public static RandomNumberGenerator fromString(final String test) {
            for(RandomNumberGenerator generator : RandomNumberGenerator.values()) {
                if(generator.name().equalsIgnoreCase(test)) {
                    return generator;
                }
            }
            return null;
        }

        /**
         * The JSON output is the exact constant name, such as "DBMS_RANDOM", which fromString
         * accepts again, so a value survives a write and a later read.
         */
        @Override
        @JsonValue
        public String toString() {
            return this.name();
        }
    }
}
