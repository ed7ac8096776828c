/*
 * Holds the full input of a masking definition: the overview fields from MaskingDfnOverview, data
 * masking options, pre- and post-mask scripts, and column rules, all bound to JSON. The ResultSet
 * constructor lets the base class read its columns, then turns the stored Y/N flags, parallel
 * degree text, CLOB scripts and a numeric DM_FLAGS bitmask into the nested options objects. Column
 * rules are not read from the row; they arrive only through JSON or setColumnRules. addLinks
 * relies on those rules and on the self link from the base class, and derives each rule's links
 * from this definition's path.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Reader;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Link;

public class MaskingDfnInputs extends MaskingDfnOverview {

    /**
     * Stored parallel degree texts: "-1" turns parallel execution off, and "DEFAULT" turns it on
     * with default degrees.
     */
    public static final String DISABLED_DEGREE = "-1";

    public static final String DEFAULT_DEGREE = "DEFAULT";

    public static final String DATA_MASKING_OPTIONS_JSON_PROPERTY = "dataMaskingOptions";

    public static final String PRE_MASK_SCRIPT_SQL_COLUMN = "PRE_MASK_SCRIPT";

    public static final String PRE_MASK_SCRIPT_JSON_PROPERTY = "preMaskScript";

    public static final String POST_MASK_SCRIPT_SQL_COLUMN = "POST_MASK_SCRIPT";

    public static final String POST_MASK_SCRIPT_JSON_PROPERTY = "postMaskScript";

    public static final String COLUMN_RULES_JSON_PROPERTY = "columnRules";

    public static final String PARALLEL_EXECUTION_DEGREES_SQL_COLUMN = "PARALLEL_DEGREE";

    public static final String DM_FLAGS_SQL_COLUMN = "DM_FLAGS";

    @JsonProperty(DATA_MASKING_OPTIONS_JSON_PROPERTY)
    private DataMaskingOptions dataMaskingOptions;

    @JsonProperty(PRE_MASK_SCRIPT_JSON_PROPERTY)
    private String preMaskScript;

    @JsonProperty(POST_MASK_SCRIPT_JSON_PROPERTY)
    private String postMaskScript;

    @JsonProperty(COLUMN_RULES_JSON_PROPERTY)
    private List<MaskingColumnRule> columnRules;

    public MaskingDfnInputs() {
    }

    /**
     * A null ResultSet is not checked here; the first getString call after super fails on it.
     */
    public MaskingDfnInputs(ResultSet resultSet) throws SQLException {
        super(resultSet);
        DataMaskingOptions dataMaskingOptions = new DataMaskingOptions();
        setDataMaskingOptions(dataMaskingOptions);
        // The model uses the positive form of the property, while the stored column records the disabled state
        dataMaskingOptions.setRedoLogGenerationEnabled
                (!"Y".equalsIgnoreCase(resultSet.getString("DISABLE_LOGS")));
        // Each of these options is on only for a stored "Y" in any case; NULL or any other value
        // turns it off.
        dataMaskingOptions.setRefreshStatisticsEnabled
                ("Y".equalsIgnoreCase(resultSet.getString("REFRESH_STATS")));
        dataMaskingOptions.setDropTempTablesEnabled
                ("Y".equalsIgnoreCase(resultSet.getString("DROP_TEMP_TABLES")));
        ParallelExecutionOptions pe = new ParallelExecutionOptions();
        dataMaskingOptions.setParallelExecutionOptions(pe);
        // For example, NULL or "default" gives enabled with default degrees, "8" gives enabled
        // with a count of 8, and "-3" gives disabled; text that is not a number throws
        // NumberFormatException.
        String pv = resultSet.getString(PARALLEL_EXECUTION_DEGREES_SQL_COLUMN);
        if (pv != null && pv.equalsIgnoreCase(DISABLED_DEGREE)) {
            pe.setEnabled(false);
        } else {
            DegreeOptions degreeOptions = new DegreeOptions();
            if (pv == null || DEFAULT_DEGREE.equalsIgnoreCase(pv)) {
                pe.setEnabled(true);
                degreeOptions.setDefaultDegreesUsed(true);
                pe.setDegreeOptions(degreeOptions);
            } else {
                int degrees = Integer.parseInt(pv);
                if (degrees < 0) {
                    pe.setEnabled(false);
                } else {
                    pe.setEnabled(true);
                    degreeOptions.setDefaultDegreesUsed(false);
                    degreeOptions.setDegreesCount(degrees);
                    pe.setDegreeOptions(degreeOptions);
                }
            }
        }
        // Scripts that are NULL or empty leave the field null rather than setting an empty string.
        Clob preMaskScriptClob = resultSet.getClob(PRE_MASK_SCRIPT_SQL_COLUMN);
        StringBuffer preMaskScriptBuffer = readFromClob(preMaskScriptClob);
        if (preMaskScriptBuffer != null) {
            setPreMaskScript(preMaskScriptBuffer.toString());
        }
        Clob postMaskScriptClob = resultSet.getClob(POST_MASK_SCRIPT_SQL_COLUMN);
        StringBuffer postMaskScriptBuffer = readFromClob(postMaskScriptClob);
        if (postMaskScriptBuffer != null) {
            setPostMaskScript(postMaskScriptBuffer.toString());
        }
        // When DM_FLAGS is NULL, the random generator, recompile options and decrypt setting are
        // never set on the options object.
        String flags = resultSet.getString(DM_FLAGS_SQL_COLUMN);
        if (flags != null) {
            long flag = Long.parseLong(flags);
            // Bit 0x10 selects DBMS_CRYPTO; when it is clear, DBMS_RANDOM is used.
            if ((flag & 0x10L) != 0L) {
                dataMaskingOptions.setRandomNumberGenerator(DataMaskingOptions.RandomNumberGenerator.DBMS_CRYPTO);
            } else {
                dataMaskingOptions.setRandomNumberGenerator(DataMaskingOptions.RandomNumberGenerator.DBMS_RANDOM);
            }
            RecompileInvalidObjectOptions recompileInvalidObjectOptions = new RecompileInvalidObjectOptions();
            dataMaskingOptions.setRecompileInvalidObjectOptions(recompileInvalidObjectOptions);
            // 0x20 means serial recompilation and is checked first, so it wins when 0x40 is also
            // set.
            if ((flag & 0x20L) != 0L) {
                recompileInvalidObjectOptions.setEnabled(true);
                recompileInvalidObjectOptions.setParallelRecompilationEnabled(false);
            } else if ((flag & 0x40L) != 0L) {
                recompileInvalidObjectOptions.setEnabled(true);
                recompileInvalidObjectOptions.setParallelRecompilationEnabled(true);
                // The degree sits in bits 7 to 13; for example, flag 576 (0x40 plus 4 shifted left
                // by 7) gives 576 >> 7 = 4, so parallel recompilation uses 4 degrees, while 0
                // there means default degrees.
                long degree = flag >> 7 & 127L;
                DegreeOptions deg = new DegreeOptions();
                recompileInvalidObjectOptions.setDegreeOptions(deg);
                if (degree == 0L) {
                    deg.setDefaultDegreesUsed(true);
                } else {
                    deg.setDefaultDegreesUsed(false);
                    deg.setDegreesCount((int) degree);
                }
            } else {
                recompileInvalidObjectOptions.setEnabled(false);
            }
            // Bit 0x80000 alone decides whether columns are decrypted.
            dataMaskingOptions.setDecryptColumnsEnabled
                ((flag & 0x80000L) != 0L);
        }
    }

    /**
     * Returns null for a null or empty CLOB, or else the whole text; any read error becomes an
     * IllegalStateException.
     */
    private static StringBuffer readFromClob(Clob clob) {
        Reader clobStream = null;
        StringBuffer temp = new StringBuffer();
        try {
            if (clob == null || clob.length() == 0L) {
                return null;
            }
            long clobLen = clob.length();
            int len = 0;
            // Only the chunk size is capped at 102400 characters; the loop below keeps reading
            // until end of stream, so longer content is still read in full.
            if (clobLen > 102400L) {
                len = 102400;
            } else {
                len = (int) clobLen;
            }
            //read clob string as stream
            int nchars = 0;
            clobStream = clob.getCharacterStream();
            char[] buffer = new char[len];
            while ((nchars = clobStream.read(buffer, 0, len)) != -1) {
                temp.append(buffer, 0, nchars);
            }
        } catch (Exception excp) {
            throw new IllegalStateException("Unable to read CLOB content", excp);
        } finally {
            // A failure while closing is printed and then dropped, so it never replaces the result
            // or an earlier exception.
            try {
                //close stream after use
                if (clobStream != null) {
                    clobStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * setColumnRules must have been called before this, and super.addLinks must have added a self
     * link, since both are used here without a null check.
     */
    @Override
    public void addLinks(UriInfo uriInfo) {
        super.addLinks(uriInfo);
        for (MaskingColumnRule columnRule : getColumnRules()) {
            columnRule.addLinksFromMaskingDefinitionPath(getLinks().get("self").getHref());
        }
    }

    public DataMaskingOptions getDataMaskingOptions() {
        return this.dataMaskingOptions;
    }

    public void setDataMaskingOptions(DataMaskingOptions dataMaskingOptions) {
        this.dataMaskingOptions = dataMaskingOptions;
    }

    public String getPreMaskScript() {
        return this.preMaskScript;
    }

    public void setPreMaskScript(String preMaskScript) {
        this.preMaskScript = preMaskScript;
    }

    public String getPostMaskScript() {
        return this.postMaskScript;
    }

    public void setPostMaskScript(String postMaskScript) {
        this.postMaskScript = postMaskScript;
    }

    public List<MaskingColumnRule> getColumnRules() {
        return this.columnRules;
    }

    public void setColumnRules(List<MaskingColumnRule> columnRules) {
        this.columnRules = columnRules;
    }
}
