/*
 * Checks the masking formats defined for one database column against the target database before
 * masking or script generation. The constructor captures the column's identity, its data type and
 * a list of subsets, each holding a condition and its format entries. validateRule is the entry
 * point: for every subset it runs validateSubset (condition, entries, uniqueness and type-specific
 * checks) and validatePostUDF. Most failures throw InvalidParameterException with a
 * resource-bundle message rather than returning false. Three pieces of state are shared: the
 * pre-mask script is parsed lazily, group column names are cached, and sampleMap is filled by
 * deterministic-mask validation and read later by the character length check, so the order of
 * checks matters.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.format.manager;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.DmsException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingRuleSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.manager.MaskingMgr;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRuleEntry;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.dbTarget.db.masking.uibean.SQLExpression;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.eng.TREngColumnRule;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;
import oracle.sysman.emo.trb.eng.TREngRegexpParser;
import oracle.sysman.emo.trb.eng.TREngRuleEntry;
import oracle.sysman.emo.trb.eng.TREngSSColumn;

/**
 * Each instance is bound to the one column, subset list and pre-mask script given to its
 * constructor. Its caches (parsed script tables, group columns, samples) are never reset, so a
 * different column needs a new instance.
 */
public class MaskingValidation{
	
	/**
	 * A subset whose condition is exactly this text is the default subset. At most one may exist,
	 * its condition is not run against the database, and only this subset gets the uniqueness
	 * check.
	 */
	private static final String DEFAULT_CONDITION = "1=1"; 
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(MaskingMgr.class);
	
	/**
	 * When true, "object missing" errors (code 942) are accepted only if the pre-mask script
	 * creates an object the expression or entry refers to. When false, those errors are accepted
	 * outright.
	 */
	private final boolean isGenScript;
	
	private final Locale locale;
	
	private final String schemaName;
	private final String objectName;
	private final String columnName;
	private final String columnGroup;
	private final String dataType;
	
	private final List<MaskingRuleSummary> maskingRules;
	
	private final String preMaskScript;
	/**
	 * Set once parsePreMaskScript has scanned a non-empty script. preMaskScriptTables stays null
	 * when the script is null or empty, and callers read that as "no tables created".
	 */
	private boolean m_preMaskScriptParsed = false; 
	private ArrayList<String> preMaskScriptTables = null;	
	/**
	 * Null until getGroupColumnNames first runs; from then on the same set is returned.
	 */
	private Set<String> groupColumnNames;
	
	/**
	 * Keyed by subset index. validateDMType stores the sample masked value here, and
	 * validateCharacterFormatType reads it to size XM entries.
	 */
	private final Map<Integer,String> sampleMap = new HashMap<Integer,String>();
	
	
	public MaskingValidation(
		String schemaName,
		String objectName,
		String columnName,
		String columnGroup,
		String dataType, 
		List<MaskingRuleSummary> maskingRules,
		boolean isGenScript,
		String preMaskScript,
		Locale locale){
		this.locale = locale;
		this.isGenScript = isGenScript;
		this.preMaskScript = preMaskScript;
		
		this.schemaName = schemaName;
		this.objectName = objectName;
		this.columnName = columnName;
		this.columnGroup = columnGroup;
		this.dataType = dataType;
		
		this.maskingRules = maskingRules;
	}
	
	/**
	 * True only when the list's last element is a post-UDF entry. Post-UDF entries are expected at
	 * the end of a subset's entry list.
	 */
	static boolean hasUTEntry(List<MaskingRuleEntry> list)
	{
		if (list != null && !list.isEmpty()) {
			MaskingRuleEntry re = list.get(list.size()-1);
			return (re!=null && re.getIsPostUDF());
		}			
		return false;
	}	
	
	/**
	 * Converts UI entries into numbered engine entries (1-based) for sample SQL generation and
	 * returns null for an empty list. If any post-UDF entry names a non-blank function, a dummy
	 * "UT" entry is appended. Example: three entries, the last a post-UDF "pkg.f", give four
	 * engine entries, the fourth being the dummy numbered 4.
	 */
	static TREngRuleEntry[] createTREngRuleEntries(List<MaskingRuleEntry> list)
	{
		MaskingRuleEntry[] entries = list.toArray(new MaskingRuleEntry[0]);
		if (entries.length == 0) {
			return null;
		}
		
		boolean usePostUDF = false;
		List<TREngRuleEntry> formatEntries = new ArrayList<TREngRuleEntry>();
		for(int i = 0; i < entries.length; i++) {
			TREngRuleEntry formatEntry = new TREngRuleEntry();
			MaskingRuleEntry re = entries[i];

			// A post-UDF entry with a blank function name does not trigger the trailing dummy
			// entry.
			if (re.getIsPostUDF()) {
				String udf = re.getUdf();
				if (udf != null && !udf.trim().isEmpty()) {
					usePostUDF = true;
				}
			}
			
			formatEntry.initialize(i+1,
									MaskingRuleEntry.getMaskingRuleType(re.getRuleType()),
									re.getRuleOption(),
									re.getRuleLow(),
									re.getRuleHigh(),
									re.getFixedString(),
									re.getFixedNumber(),
									re.getOwner(),
									re.getTableName(),
									re.getColumnName(),
									re.getUdf(),
									(re.getStartDate()!=null)? new Timestamp(re.getStartDate().getTime()):null,
									(re.getEndDate()!=null)? new  Timestamp(re.getEndDate().getTime()):null,
									MaskingUtils.getALArray(re),
									re.getRegularExpression());
			formatEntry.dumpTREngRuleEntry();
			formatEntries.add(formatEntry);
		}
		
		if (usePostUDF) {
			TREngRuleEntry formatEntry = new TREngRuleEntry();
			// Every numeric field of the dummy entry is set to -1, and its string fields and dates
			// are null.
			BigDecimal bd = new BigDecimal(-1); 
			//Initialize a dummy entry

			formatEntry.initialize(formatEntries.size() + 1, "UT", null, bd, bd,
					null, bd, null, null, null, null, null, null, null);			
			
			formatEntries.add(formatEntry);
		}
		
		return formatEntries.toArray(new TREngRuleEntry[0]);
	}	
	
	public String getOwnerString() {
		return MaskingUtils.getOwnerString(schemaName);
	}	
	
	public String getTableString() {
		return MaskingUtils.getTableString(objectName);
	}	
	
	public String getQuotedTableName() {
		return "\"" + getOwnerString() + "\".\"" + getTableString() + "\"";
	}	
	
	public boolean getScalarType() {
		return MaskingUtils.isCharacterType(dataType);
	}	
	
	/**
	 * True only for a single-entry list whose entry is flagged blank. Lists of two or more entries
	 * never count as blank here.
	 */
	private boolean hasBlankEntry(List<MaskingRuleEntry> entries) 
	{
		boolean hasBlank = false;
		if (entries != null && entries.size() == 1) {
			hasBlank = entries.get(0).getIsBlank();
		}
		return hasBlank;
	}
	
	/**
	 * Copies the subset's entries (as built by getMaskingEntriesUiBean for this locale) into an
	 * array. A negative index yields an empty array.
	 */
	MaskingRuleEntry[] getMaskingRuleEntriesForSubset(int subset) {
		MaskingRuleEntry[] entries = new MaskingRuleEntry[0];
		
		int subsetCount = maskingRules.size();
		if (subset < 0 || subset > subsetCount) {
			return entries;
		}		
		
		MaskingRuleSummary maskingRule = maskingRules.get(subset);
		List<MaskingRuleEntry> maskingRuleEntryList = maskingRule.getMaskingEntriesUiBean(locale);
		entries = new MaskingRuleEntry[maskingRuleEntryList.size()];
		for (int i = 0; i < maskingRuleEntryList.size(); i++)
		{
			entries[i] = maskingRuleEntryList.get(i);
		}
		
		return entries;
	}		

	/**
	 * Validates every subset in list order. A duplicate default condition throws at once; other
	 * per-subset failures either throw from the helpers or set the overall result to false.
	 */
	public boolean validateRule(EMConnection tgtConn) 
	{
		boolean hasDefault = false;
		boolean isValid = true;
		
		int size = this.maskingRules.size();
		for (int i = 0; i < size; i++) {
			String conditionClause = this.maskingRules.get(i).getCondition();
			if (DEFAULT_CONDITION.equals(conditionClause))
			{
				if (hasDefault)
				{
					throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("DEFAULT_CONDITION_ERR"));
				}
				hasDefault = true;
			}

			// Both checks run for every subset even after an earlier one failed, unless a helper
			// throws and ends the loop.
			boolean subsetValid = this.validateSubset(i, tgtConn);
			if (!subsetValid || !this.validatePostUDF(i, tgtConn)) {
				isValid = false;
			}
		}
	
		return isValid;
	}
	
	/**
	 * Checks one subset in a fixed order: condition, entry presence, each entry, uniqueness
	 * (single-entry subsets only), then type-specific format rules. Entry validation must come
	 * before validateFormatForSubset because XM entries store their sample length in sampleMap
	 * there.
	 */
	private boolean validateSubset(int index, EMConnection tgtConn) 
	{
		boolean isvalid = true;
		
		int size = maskingRules.size();
		if (index < 0 || index >= size) {
			return false;
		}

		MaskingRuleSummary maskingRule = maskingRules.get(index);
		if (maskingRule == null) {
			return false;
		}
		String conditionClause = maskingRule.getCondition();
		
		boolean isDefault = DEFAULT_CONDITION.equals(conditionClause);
		// The default condition is skipped because it needs no database check. Any other condition
		// must run as a WHERE clause on the column's table.
		if (!isDefault) {
			if(!this.validateCClause(conditionClause, tgtConn)) {
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("INVALID_CONDITION_ERR", conditionClause));
			}
		}
		
		MaskingRuleEntry[] entries = getMaskingRuleEntriesForSubset(index);
		List<MaskingRuleEntry> maskingRuleEntries = maskingRule.getMaskingEntriesUiBean(locale);
		// Rejects subsets with no entries, and subsets whose only entry is the post-UDF marker or
		// a blank entry, because neither masks anything by itself.
		if (entries == null || entries.length == 0 || (entries.length == 1 && (hasUTEntry(maskingRuleEntries) || 
			hasBlankEntry(maskingRuleEntries)))) {
				throw new InvalidParameterException(
				DMSUtils.getStringFromMaskingResourceBundle("ERR_EMPTY_FORMAT_ENTRIES", conditionClause));
		}

		// Once one entry fails, later entries are not validated, though a throw from
		// validateRuleEntry ends the method anyway.
		for (MaskingRuleEntry entry: entries) {
			if (isvalid && !this.validateRuleEntry(index, entry, tgtConn, false)) {
				isvalid = false;
			}
		}
		
		//check uniqueness
		if (isvalid && entries.length == 1 && !validateUniqueness(entries[0], tgtConn, isDefault)) {
			isvalid = false;
		}
			
		//check data type, lob data, character type, numeric type and null format
		if (isvalid && !validateFormatForSubset(index, tgtConn)) {
			isvalid = false;
		}

		return isvalid;
	}

	/**
	 * Resolves the base table and column through editioning views, then checks only the default
	 * subset on a unique or primary-key column. SU entries are rejected outright. For other types
	 * the count of values the format can produce must cover the column's distinct values,
	 * otherwise it throws UNIQUENESS_NOT_GUARANTEED.
	 */
	private boolean validateUniqueness(MaskingRuleEntry entry, EMConnection tgtConn, boolean isDefaultSubset) {
		boolean valid = true;
		
		String owner = this.getOwnerString();
		String table = this.getTableString();
		//for view get the base table
		String baseTable;
		String baseColumn;
		
    	//for nested view, get the base column
		ArrayList<String[]>list = null;
		// For an editioning view, the query returns the underlying table and column, and later
		// checks use those.
		try {
			list = CommandQueryHandler.instance().executeQuery(tgtConn, "select table_name, table_column_name from dba_editioning_views ev, "+ 
						" dba_editioning_view_cols evc where ev.owner=? and ev.view_name=? " + 
						" and ev.owner = evc.owner " + 
						" and ev.view_name = evc.view_name" + 
						" and evc.view_column_name = ? ", new String[] {this.getOwnerString(), this.getTableString(), columnName}, 2);
		} catch (SQLException e) {
			if(s_log.isDebugEnabled())
				s_log.debug("not able to get the base column information");
		} finally{
			// Runs in finally, so a failed lookup still falls back to the table and column as
			// given.
			if(list != null && list.size() !=0){
				String[] columnDicInfo = list.get(0) ;
				baseTable = columnDicInfo[0];
				baseColumn = columnDicInfo[1];
			}
			else{
				baseTable = table;
				baseColumn = columnName;
			}
		};
		
		if (!isDefaultSubset) {
			return true;
		}
		
		// Columns without a unique or primary-key constraint need no uniqueness guarantee.
		boolean isUnique = CommandQueryHandler.instance().isUniqueOrPrimaryKeyColumn(tgtConn, owner, baseTable, baseColumn);
		if (!isUnique) {
			return true;
		}
		
		if( entry.getIsSU()) {
			throw new InvalidParameterException(
				DMSUtils.getStringFromMaskingResourceBundle("ERR_SUBSTITUTE_UNIQUE"));		
		}

		// The number of distinct values already in the column; every branch below compares the
		// format's capacity to it.
		int ndistinct = MaskingBean.getDistinctValue(tgtConn, owner, baseTable, baseColumn);
		
		if (entry.getIsAL()) {
			String[] arrayItems = MaskingUtils.getALArray(entry);
			valid = arrayItems != null && arrayItems.length >= ndistinct;
		} else if (entry.getIsFN() || entry.getIsFS()) {
			valid = ndistinct == 1;
		} else if (entry.getIsRN()) {
			// RN capacity is the inclusive integer range. For example, low 1 and high 100 give 100
			// values, which is valid when the column has at most 100 distinct values.
			long high = entry.getRuleHigh().longValue();
			long low = entry.getRuleLow().longValue();
			long nunique = high - low + 1;
			valid = nunique >= ndistinct;			
		} else if (entry.getIsRD() || entry.getIsRS()) {
			// RD and RS need enough characters to number the existing values. With 1000 distinct
			// values, String.valueOf(999) has 3 characters, so the high bound must be at least 3.
			int size = String.valueOf(ndistinct-1).length();
			long high = entry.getRuleHigh().longValue();
			valid = high >= size;		
		} else if (entry.getIsDN()) {			
			// DN is scaled by the larger decimal scale of the two bounds before counting. For
			// example, 1.5 to 2.25 gives scale 2, so 150 to 225, which is 76 values.
			int scale = entry.getRuleLow().scale();
			if ( entry.getRuleHigh().scale()>scale ) {   
				scale = entry.getRuleHigh().scale();
			}
			double low = entry.getRuleLow().doubleValue() * Math.pow(10, scale);
			double high = entry.getRuleHigh().doubleValue() * Math.pow(10, scale);
			valid = (high-low + 1) >= ndistinct;
		} else if (entry.getIsCC()) {
			// CC capacity is the distinct-value count of the source column named by the entry.
			String ccowner = MaskingUtils.getDBObjectName(entry.getOwner());
			String cctable = MaskingUtils.getDBObjectName(entry.getTableName());
			String cccolumn = MaskingUtils.getDBObjectName(entry.getColumnName());
			int nrows = MaskingBean.getDistinctValue(tgtConn, ccowner, cctable, cccolumn);
			valid = nrows >= ndistinct;	
		}
		
		// Entry types not listed above keep valid as true and pass.
		if (!valid) {
			throw new InvalidParameterException(
				DMSUtils.getStringFromMaskingResourceBundle("UNIQUENESS_NOT_GUARANTEED", entry.getRuleType()));
		}
		
		return true;
	}
	
	/**
	 * Applies the rules for this column's data type. A date failure skips the LOB check. Character
	 * types with a size get the length check, and numeric types get the range check. The null and
	 * TR/SQ checks run in every case.
	 */
	private boolean validateFormatForSubset(int index, EMConnection tgtConn) 
	{
		boolean isvalid = true;
		
		MaskingRuleEntry[] entries = getMaskingRuleEntriesForSubset(index);
		
		boolean validateDateFormat = MaskingUtils.isDateType(dataType);
		if (validateDateFormat) {
			if (!validateDateFormatType(tgtConn, entries)){
				isvalid = false;
			}
		} 

		if (isvalid && MaskingUtils.isLOBType(dataType)) {
			if (!validateLOBFormatType(entries)){
				isvalid = false;
			}
		}

		boolean validateNumericType = MaskingUtils.isNumericType(dataType);
		boolean validateNumericTypeWZSize = MaskingUtils.isNumericTypeWZSize(dataType);
		boolean validateCharacterTypeWZSize = MaskingUtils.isCharacterTypeWZSize(dataType);
		// Stays -1 unless the data type carries a size.
		int size = -1;
		if (validateNumericTypeWZSize || validateCharacterTypeWZSize) {
			size = MaskingUtils.getColumnSize(dataType);
		}
		if(s_log.isDebugEnabled())
			s_log.debug(" validate format for data size: " + size);
		// Character types without a size skip the length check entirely.
		if (validateCharacterTypeWZSize) {
			if (!validateCharacterFormatType(index, tgtConn, entries, size)) {
				isvalid = false;
			}
		} else if (validateNumericType || validateNumericTypeWZSize) {
			if (!validateNumericFormatType(tgtConn, entries, size, validateNumericTypeWZSize)){
				isvalid = false;
			}
		}
		
		if (!validateNullFormat(tgtConn, entries)) {
			isvalid = false;
		}
		
		if (!validateTRSQFormats(entries)) {
			isvalid = false;
		}
		
		return isvalid;
	}

	/**
	 * Runs "select 1 from owner.table where <condition>" and only needs the statement to execute;
	 * the rows are not read. Any SQL error makes the condition invalid, except error 942, which
	 * isGenScript decides.
	 */
	private boolean validateCClause(String cclause, EMConnection tgtConn)
	{
		boolean valid = true;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String sql = "select 1 from \"" + this.getOwnerString() + "\".\"" + this.getTableString() +  "\"" + " where " + cclause;
		if(s_log.isDebugEnabled()) s_log.debug("validate condition sql: " + sql);
		
		try {
			stmt = tgtConn.prepareStatement(sql);
			rs = stmt.executeQuery();
		} catch (SQLException e) {
			s_log.debug(e.getMessage(), e);
			valid = false;
			if (e.getErrorCode() == 942) {
				if (!isGenScript) {
					valid = true;
				} else {
					// In script mode the condition passes only if it mentions an object the
					// pre-mask script creates.
					valid = hasPreMaskTables(cclause);
				}
			} 
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		
		return valid;
	}

	 
	/**
	 * Collects the object names of every CREATE TABLE or CREATE VIEW in the pre-mask script, once
	 * per instance. A null or empty script leaves the flag unset and preMaskScriptTables null.
	 */
	private void parsePreMaskScript()
	{
		if (m_preMaskScriptParsed || preMaskScript == null || preMaskScript.isEmpty()) {
			return;
		}
		
		preMaskScriptTables = new ArrayList<String>();
		// For example, "CREATE TABLE app.tmp_x (...)" matches and captures "app.tmp_x". Quotes
		// around the owner and name are kept in the captured text.
		final String regex = "\\s*create\\s+(table|view)\\s+(\"?[\\w$#]+\"?\\.?\"?[\\w$#]+\"?)";
		final Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		final Matcher m = p.matcher(preMaskScript);
	 
	    while(m.find()) {
	    	// groupCount is 2 for this pattern, so the last group is the object name rather than
	    	// the TABLE or VIEW keyword.
	    	int cnt = m.groupCount();
	        preMaskScriptTables.add(m.group(cnt));
	        s_log.debug("[" + m.group() + "] -> (" + m.group(cnt) + ")");
	    }
	    
	    m_preMaskScriptParsed = true;
	}

	/**
	 * Case-sensitive substring test. An expression such as "id in (select id from app.tmp_x)"
	 * matches the captured "app.tmp_x", but "APP.TMP_X" does not.
	 */
	private boolean hasPreMaskTables(String expr)
	{
		boolean exists = false;
		parsePreMaskScript();
		
		if (preMaskScriptTables == null) {
			return false;
		}

	    for (String m_pmTable : preMaskScriptTables) {
	    	if (expr != null && expr.contains(m_pmTable)) {
	    		exists = true;
	    		break;
	    	}
	    }
	    
	    s_log.debug("hasPreMaskTables: " + exists);
	    return exists;
	}
	
    /**
     * Returns the names of all columns that share this column's sensitive-column entry and column
     * group, including this column itself, since the self-join also matches its own row. The set
     * is computed on the first call and reused.
     */
    private Set<String> getGroupColumnNames(EMConnection tgtConn) throws SQLException {

    	if (groupColumnNames == null) {
			groupColumnNames = new HashSet<String>();

	    	String currentGroup = columnGroup;
	    	// With no group, an empty set is cached and returned without querying.
	    	if (currentGroup == null || currentGroup.isEmpty()) {
	    		return groupColumnNames;
	    	}
	    	
	        PreparedStatement preparedStatement = null;
	        ResultSet resultSet = null;
	        try {
	            // Prepare and PreparedStatement
	            String query =
	                    "select col.column_name from sysman.mgmt_dm_ss_columns base_col" +
	                    " JOIN sysman.mgmt_dm_ss_columns col" +
	                    " ON base_col.ss_guid = col.ss_guid" +
	                    " and base_col.column_group = col.column_group" +
	                    " WHERE base_col.object_schema = ?" +
	                    " and base_col.object_name = ?" +
	                    " and base_col.column_name = ?";

	            // The query runs on the target connection and reads the sysman masking tables
	            // through it.
	            preparedStatement = tgtConn.prepareStatement(query);
	            preparedStatement.setString(1, schemaName);
	            preparedStatement.setString(2, objectName);
	            preparedStatement.setString(3, columnName);
	            // Execute the PreparedStatement
	            resultSet = preparedStatement.executeQuery();

	            while (resultSet.next()) {
	            	groupColumnNames.add(resultSet.getString("column_name"));
	            }
	        } finally {
	            JDBCUtil.close(preparedStatement, resultSet);
	        }
    	}
        return groupColumnNames;
    }	
	
	/**
	 * Exact, case-sensitive match against the captured names. Unlike hasPreMaskTables, a name that
	 * only contains a created table does not count.
	 */
	private boolean createdInPreMask(String table)
	{
		if (table == null) {
			return false;
		}		
		
		parsePreMaskScript();
		if (preMaskScriptTables == null) {
			return false;
		}
		
		boolean created = false;
		for (String m_pmTable : preMaskScriptTables) {
			if (table.equals(m_pmTable)) {
				created = true;
				break;
			}
		}
		
		s_log.debug("createdInPreMask: " + created);
		return created;
	}	
	
	/**
	 * Checks one entry's inputs according to its type and throws InvalidParameterException on any
	 * problem. The checks cover parse formats, numeric ranges, object existence, SQL expressions,
	 * group-shuffle columns and deterministic masking. When isFmtLib is true the checks that need
	 * the target table (CC/SU/UDF existence, SQ, SH, XM) are skipped.
	 */
	protected boolean validateRuleEntry(int subset, MaskingRuleEntry m_currRuleEntry, EMConnection tgtConn, boolean isFmtLib){
		boolean isvalid = true;
		
		if (m_currRuleEntry == null) {
			s_log.debug("Invalid Masking Format Entry: Validation Failed.");
			return false;
		}
		
		// Entry types that take no parameters need no input checks.
		if (MaskingRuleEntry.isNonParameterEntryType(m_currRuleEntry.getRuleType())) {
			return true;
		}

		String input1 = m_currRuleEntry.getFirstInput();
		String input2 = m_currRuleEntry.getSecondInput();
		
		
		// The localized type name, used only inside error messages.
		String ruleType = DMSUtils.getStringFromMaskingResourceBundle(m_currRuleEntry.getRuleType());

		if (m_currRuleEntry.getSecondInputNeeded() && (input2 == null || input2.trim().isEmpty()) ) {
			throw new InvalidParameterException(
				DMSUtils.getStringFromMaskingResourceBundle("ERR_EMPTY_INPUT", ruleType));
		}	
		// Empty-input rule for types other than UDF, post-UDF and PR. SH allows a missing first
		// input. FS rejects only a null or empty string, so a whitespace-only fixed string is
		// allowed. Every other type rejects null or blank text.
		if(!m_currRuleEntry.getIsUDF() && !m_currRuleEntry.getIsPostUDF() && !m_currRuleEntry.getIsPR() && ( input1 == null && !m_currRuleEntry.getIsSH() || (!m_currRuleEntry.getIsFS() && !m_currRuleEntry.getIsSH() && (input1 == null || input1.trim().equals("")))
						|| (m_currRuleEntry.getIsFS() && (input1 == null || input1.isEmpty()))))
		{
			throw new InvalidParameterException(
				DMSUtils.getStringFromMaskingResourceBundle("ERR_EMPTY_INPUT", ruleType));
		}	
		
	   	// FN and RN inputs must parse as numbers. RN also needs both bounds non-negative with low
	   	// ≤ high, so 10..5 or -1..5 throw ERR_RANGE_FORMAT.
	   	if( m_currRuleEntry.getIsFN() || m_currRuleEntry.getIsRN() ) {
			double lbound = -1;
			double ubound = -1;
			try{
				lbound = Double.parseDouble(input1);
				if( m_currRuleEntry.getIsRN() )
					ubound = Double.parseDouble(input2);
				// The length and decimal-point checks throw NumberFormatException so that they end
				// in the same ERR_NUMBER_FORMAT message as a parse failure.
				if ( (input1.length() > 38)
						|| (input1.indexOf(".") > 0)
						|| (m_currRuleEntry.getIsRN() && ((input2.length() > 38) || (input2.indexOf(".") > 0))) ) {
					throw new NumberFormatException("Random/Fixed Numbers cannot have decimal point or > 38 digits");
				}				
			}
			catch(NumberFormatException e)
			{
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("ERR_NUMBER_FORMAT", ruleType));
			}
			//Valid range is (0.xxx, +inf)
			if( m_currRuleEntry.getIsRN() && ((lbound < 0) || (ubound < 0) || (lbound > ubound)) ) {
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("ERR_RANGE_FORMAT", ruleType));
			}
		}
		else if( m_currRuleEntry.getIsRD() || m_currRuleEntry.getIsRS()) {
			// Both RD and RS bounds must be integers. Equal bounds such as 3..3 are accepted.
			long lbound = -1;
			long ubound = -1;
			try{
				lbound = Long.parseLong(input1);
				ubound = Long.parseLong(input2);
			}
			catch(NumberFormatException e)
			{
				throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("ERR_INTEGER_FORMAT", ruleType));
			}
			//bounds must be non-negative and in order
			if( (lbound < 0) || (ubound < 0) || (lbound > ubound) ) {
				throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("ERR_INTEGER_FORMAT", ruleType));			
			}
			
		}
		else if(m_currRuleEntry.getIsDN())	{
			//Valid range is (0.xxx, +inf)
			double lbound = -1;
			// DN needs a strictly increasing range: 2.5..2.5 is rejected, and 0..0.01 is accepted.
			double ubound = -1;
			try{
				lbound = Double.parseDouble(input1);
				ubound = Double.parseDouble(input2);
			}
			catch(NumberFormatException e)
			{
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("ERR_NUMBER_FORMAT", ruleType));
			}			
			if( (lbound < 0) || (ubound < 0) || (lbound >= ubound) ) {
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("ERR_NUMBER_FORMAT", ruleType));			
			}
		}
		else if(m_currRuleEntry.getIsSS()){
			//input1: start (non-zero)
			//input2: length (>0)
			long start = 0;
			long length = 0;
			boolean invalidFmt = false;
			try{
				// Only zero is rejected as a start, so negative starts pass. A bad start throws
				// before the length is parsed.
				start = Long.parseLong(input1);
				if (start == 0) {
					invalidFmt = true;
				}
			}catch(NumberFormatException e){
				invalidFmt = true;
			}
			if (invalidFmt) {
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("SUBSTRING_START_ERR"));
			}
			
			// invalidFmt is still false here, because a bad start has already thrown.
			try{
				length = Long.parseLong(input2);
				if (length <= 0) {
					invalidFmt = true;
				}
			}catch(NumberFormatException e){
				invalidFmt = true;
			}
			if (invalidFmt) {
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("SUBSTRING_LENGTH_ERR"));
			}
		}
		else if(m_currRuleEntry.getIsDT()) {
			try {
				DateFormat fmt = DateFormat.getDateInstance(DateFormat.DEFAULT, this.locale);
				//reject years with fewer than four digits or leading zeros
				String startYear = input1.substring(input1.lastIndexOf(",")+1);
				String endingYear = input2.substring(input2.lastIndexOf(",")+1);
				if (startYear.length() < 4||(startYear.charAt(0)=='0')||(startYear.charAt(1)=='0')||
						endingYear.length()<4||endingYear.charAt(0)=='0'||endingYear.charAt(1)=='0') {
					throw new InvalidParameterException(
							DMSUtils.getStringFromMaskingResourceBundle("ERR_DATE_FORMAT"));
				}
				// The year part (text after the last comma) is checked before parsing. Both inputs
				// must then parse with the locale's DEFAULT date style. DateFormat.parse may stop
				// before the end of the text.
				fmt.parse(input1);
				fmt.parse(input2);
			}
			catch(ParseException e)
			{
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("ERR_DATE_FORMAT"));
			}
		} else if (
			!isFmtLib && (m_currRuleEntry.getIsCC() || m_currRuleEntry.getIsSU() || m_currRuleEntry.getIsUDF())) {
			
			// Checks that the referenced source column or function exists, but only when the
			// database version is 11.0 or higher.
			String sql = null;
			String[] bindings = null;
			boolean doQuery = tgtConn.isVersionEqualOrHigher("11.0");
			try {
				// CC/SU look up the column in dba_tab_columns. input1 holds the owner and table,
				// and input2 the column.
				if (m_currRuleEntry.getIsCC() || m_currRuleEntry.getIsSU()) {
					sql = "select c.column_name from sys.dba_tab_columns c where c.owner = ? and c.table_name = ? and c.column_name = ?";
					bindings = new String[3];
					bindings[0] = MaskingUtils.getDBObjectName(MaskingUtils.getOwnerString(input1));
					bindings[1] = MaskingUtils.getDBObjectName(MaskingUtils.getTableString(input1));
					bindings[2] = MaskingUtils.getDBObjectName(input2);
				} else {
					// A UDF name with other than two or three dot-separated parts gives null SQL,
					// and the lookup is skipped.
					if(doQuery) {
						bindings = getBindingsFromObjectName(m_currRuleEntry.getUdf());
						sql = getSqlFromBindingsLength(bindings);
					}
				}
				
				if(doQuery) {
					ArrayList<String[]> rows = null;
		
					if (sql != null) {
						rows = CommandQueryHandler.instance().executeQuery(tgtConn, sql, bindings, 1);
					}
			
					// A missing CC/SU source raises an error only in script mode, and only when
					// the pre-mask script does not create it. An empty result for a UDF is not an
					// error here.
					if ((rows == null || rows.size() == 0) &&
						(m_currRuleEntry.getIsCC() || m_currRuleEntry.getIsSU()) &&
						isGenScript && !createdInPreMask(input1)) {
						throw new InvalidParameterException(
								DMSUtils.getStringFromMaskingResourceBundle("ERR_OBJECT_NOT_EXIST"));							
					}
				}
			}catch (Exception exception) {
				// Validation errors pass through unchanged. Any other exception becomes
				// SQL_EXCEPTION_VALIDATION_FAILED.
				if (exception instanceof DmsException) {
					throw (DmsException)exception;
				}
				else
				{
					s_log.debug(" Exception when validating CC or UDF format entry."+exception.getMessage());
					throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("SQL_EXCEPTION_VALIDATION_FAILED", exception.toString()));
				}
			}


		} else if(m_currRuleEntry.getIsAL() && !(MaskingUtils.isValidArrayList(input1, dataType, locale))) {
			// The array list text must be valid for the column's data type and locale.
			throw new InvalidParameterException(
				DMSUtils.getStringFromMaskingResourceBundle("ERR_INVALID_ARRAY_LIST"));
		} 
		else if (!isFmtLib && m_currRuleEntry.getIsSQ()) {
			// Builds "select <expr> from T s, T t where rownum=1" with the expression parsed for
			// alias "s". Joining the table to itself gives both aliases a table to resolve
			// against.
			StringBuilder sb = new StringBuilder("select ");
			SQLExpression se = new SQLExpression(input1);

			boolean valid = se.parse("s");
			if (valid) {
				sb.append(se.getParsedExpr());
				//add on the table name
				String quotedTableName = this.getQuotedTableName();
				sb.append(" from ");
				sb.append(quotedTableName);
				sb.append(" s,");
				sb.append(quotedTableName);
				sb.append(" t where rownum=1");

				try {
					CommandQueryHandler.instance().executeQuery(tgtConn, sb.toString(), null, 1);
				} catch (SQLException ex) {
					valid = false;
					if(s_log.isDebugEnabled()){s_log.debug(ex.getMessage(), ex);}//print the stack

					// Error 942 gets the same tolerance as conditions: it passes outside script
					// mode, and in script mode it passes when the parsed expression mentions a
					// pre-mask table.
					if (ex.getErrorCode() == 942) {	
						if (!isGenScript) {
							valid = true;
						} else {
							valid = hasPreMaskTables(se.getParsedExpr());
						}
					}
				}			
			}

			if (!valid) {
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("ERR_INVALID_SQL_EXPR"));
			}
		} 
		else if (!isFmtLib && m_currRuleEntry.getIsSH() && input1 != null && !input1.trim().isEmpty()) {
			// Group shuffle columns are checked three ways: the database must resolve them, none
			// may repeat, and none may belong to this column's own column group.
			String grpColumns = input1.trim();
			s_log.debug("GroupColumns is " + grpColumns);
			StringBuilder sb = new StringBuilder("select 1 from ");
			sb.append(this.getQuotedTableName()); 
			sb.append(" tab where rownum=1 ");


			try
			{
				// Splits on commas and any following whitespace, so "a, b,c" gives a, b, c.
				String[] grpColumnsList = grpColumns.split(",\\s*");
				Set<String> grpColumnsSet = new HashSet<String>(grpColumnsList.length);
				for(int i = 0; i < grpColumnsList.length; i++) {
					sb.append(" and tab.");
					sb.append(grpColumnsList[i]);
					sb.append(" like '%' ");
				}
				// The query adds "tab.<col> like '%'" for each column, so an unknown column fails
				// here (error 904) before the duplicate checks run.
				CommandQueryHandler.instance().executeQuery(tgtConn, sb.toString(), null, 1);
				
				for(int i = 0; i < grpColumnsList.length; i++) {
					String columnName = grpColumnsList[i];
					int len = columnName.length();
					String columnNameSub = null;
					// A quoted name keeps its case without the quotes; an unquoted name is
					// upper-cased. So "a, A" is a duplicate, while "a, \"a\"" is not.
					if(columnName.charAt(0) == '"' && columnName.charAt(len-1)=='"'){
						columnNameSub = columnName.substring(1, len -1);							
					} else {
						columnNameSub = columnName.trim().toUpperCase();
					}
										
					if(grpColumnsSet.contains(columnNameSub)) {
						throw new InvalidParameterException(
								DMSUtils.getStringFromMaskingResourceBundle("DUPLICATE_COLUMNS_IN_GROUPING"));
					}
					grpColumnsSet.add(columnNameSub);
				}
				if (columnGroup != null) {
					
					Set<String> groupColumnNames = getGroupColumnNames(tgtConn);
					
					Set<String> smallerSet;
					Set<String> largerSet;
					
					// Iterates the smaller set and probes the larger, so the loop runs min(size)
					// times.
					if(groupColumnNames.size() < grpColumnsSet.size()) {
						smallerSet = groupColumnNames;
						largerSet = grpColumnsSet;
					} else {
						smallerSet = grpColumnsSet;
						largerSet = groupColumnNames;
					}
					
					for(String columnName: smallerSet) {
						if(largerSet.contains(columnName)) {
							throw new InvalidParameterException(
								DMSUtils.getStringFromMaskingResourceBundle("SAME_COLUMN_AS_GROUP_SHUFFLE"));
						}
					}
				}
			}catch (SQLException ex) {
                if(s_log.isDebugEnabled()){
                	s_log.debug("Exception caught during group shuffle validation " + ex);
                }
				// Error 904 reports invalid group columns; any other SQL failure reports a generic
				// group-shuffle error.
				if (ex.getErrorCode() == 904 || ex.toString().indexOf("ORA-00904") > 0) {
					throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("ERR_INVALID_GROUP_SH_COLS"));		
				} else {
					throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("ERR_INVALID_GROUP_SHUFFLE"));		
				}
			}
		} 
		else if (!isFmtLib && m_currRuleEntry.getIsXM()) {
			// XM entries also generate and run sample SQL, and the sample is stored in sampleMap
			// for later length checks.
			isvalid = validateDMType(tgtConn, this.dataType, input1, input2, subset);
		} 
		
		return isvalid;
	}
	
	/**
	 * For non-date columns, the regular expression must parse and its format length must fit the
	 * column size. For dates, both inputs must parse and end must not precede start. A sample
	 * masked value is then generated on the target database and must be non-null and, for
	 * non-dates, no longer than the column.
	 */
	private boolean validateDMType(EMConnection tgtConn, String datatype, String input1, String input2, int subset) {
		int formatLength = 0;
		MaskingRuleEntry[] entries = this.getMaskingRuleEntriesForSubset(subset);
		int size = MaskingUtils.getColumnSize(datatype);
		boolean isDate  = MaskingUtils.isDateType(datatype);
		
		// Outside dates, XM must be the only entry except for a trailing post-UDF.
		if (entries != null && entries.length > 1 && !entries[1].getIsPostUDF() && !isDate) {
			throw new InvalidParameterException(
				DMSUtils.getStringFromMaskingResourceBundle("MORE_THAN_ONE_FORMAT_ENTRY_ERR"));
		}
		
		if (!isDate) {
			//regexp input
			TREngRegexpParser rp = new TREngRegexpParser(input1);
			
			if (rp.isError()) {
				//Validation failed
				String error = rp.getError();
				s_log.debug("Deterministic Masking regexp " + input1 + " encountered error: " + error);
				if(error.contains("DETERMINISTIC_MASK_REGEXP_MAX")) {
					throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("DETERMINISTIC_MASK_REGEXP_MAX"));
				} else {
					throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("DETERMINISTIC_MASK_INVALID_REGEXP", input1, error));
				}
			} else {
				// One format position per output character; a column of size 5 rejects a map of 6.
				String[] formats = rp.getFormatMap();
				if( formats != null) {
					formatLength = formats.length;
					if(size < formatLength) {
						throw new InvalidParameterException(
							DMSUtils.getStringFromMaskingResourceBundle("DATA_OVERFLOW_ERR"));	
					}
				}	
			}
		} else {
			//dates
			try{
				DateFormat fmt = DateFormat.getDateInstance(DateFormat.DEFAULT, this.locale);
				Date startDate = fmt.parse(input1);
				Date endDate = fmt.parse(input2);				
			
				if (endDate.before(startDate)) {
					throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("DETERMINISTIC_MASK_INVALID_DATE", input1, input2));
				}
			}
			catch(ParseException e)
			{
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("ERR_DATE_FORMAT"));
			}		
		}
		
		// With no connection, the sample check is skipped and the method still returns true.
		if (tgtConn == null) {
			s_log.debug("Exception: Deterministic Masking target connection was null!");
		} else {
	        PreparedStatement stmt = null;
	        ResultSet rs = null;
	        try {
	        	// The masking packages must be installed on the target before the sample SQL can
	        	// run.
	        	setMaskingSeed(tgtConn);
	        	
	        	// A null or empty result means the generator failed, since getShowSampleMaskSQL
	        	// swallows its exceptions.
	        	String sql = this.getShowSampleMaskSQL(this.locale, subset, tgtConn);
	        	if (sql == null || sql.isEmpty()) {
					throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("DETERMINISTIC_MASK_INVALID_REGEXP", input1, "0"));
	        	}
	        	
	            stmt = tgtConn.prepareStatement(sql);
	            rs = stmt.executeQuery();
				String sample = null;
				// The masked value is in the second column of the first row.
				if (rs.next()) {
					sample = rs.getString(2);
				}
				
				if (sample == null) {
					if (isDate) {
						throw new InvalidParameterException(
							DMSUtils.getStringFromMaskingResourceBundle("DETERMINISTIC_MASK_INVALID_DATE", input1, input2));
					} else {
						throw new InvalidParameterException(
							DMSUtils.getStringFromMaskingResourceBundle("DETERMINISTIC_MASK_INVALID_REGEXP", input1, "0"));
					}
				}
				
				// Stored before the overflow check, so an over-long sample is still cached for
				// this subset.
				sampleMap.put(subset, sample);
				
				if (!isDate && sample.length() > size) {
					throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("DETERMINISTIC_MASK_DATA_OVERFLOW", sample));
				}	        	
				
			} catch(SQLException ex) {
				s_log.error("Exception: Deterministic Masking SQLException:", ex);
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("SQL_EXCEPTION_VALIDATION_FAILED", ex.toString()));
			} finally {
	            JDBCUtil.close(stmt, rs);
	        }
		}
		
		return true;
	}

	/**
	 * Installs the masking packages through MaskingUtils. A SQL failure becomes
	 * InternalServerException rather than a validation error.
	 */
	public void setMaskingSeed(Connection conn) {
		try {
			MaskingUtils.addMaskingPackages(conn,true);
			s_log.debug("setMaskingSeed - masking seed set");
		}
		catch (SQLException e) {
			s_log.error("Exception in setMaskingSeed",e);
			
			throw new InternalServerException(
				DMSUtils.getStringFromMaskingResourceBundle("MASKING_PACKAGE_SETUP_ERROR"));		
		}
	}	
	
	/**
	 * Returns null for an out-of-range index instead of throwing.
	 */
	public String getConditionForSubset(int subset) {
		int subsetCount = maskingRules.size();
		if (subset < 0 || subset >= subsetCount) {
			return null;
		}
		
		return maskingRules.get(subset).getCondition();
	}
	
	/**
	 * Builds a script generator on the target connection with its user, password and role, then
	 * delegates to the generator-based overload.
	 */
	public String getShowSampleMaskSQL(Locale locale, int subset, EMConnection targetConn){
		
		TREngMaskScriptGenerator gen = new TREngMaskScriptGenerator(new TRDBAccess(targetConn), 
				locale,
				"", 
				targetConn.getUsername(), 
				targetConn.getPassword(),
				targetConn.getConnectingRole(),
				null);
		
		return this.getShowSampleMaskSQL(locale, subset, gen);
	}

	/**
	 * Wraps this subset's condition and engine entries in one column rule. The generator then
	 * produces a show-sample query that selects from DUAL. Errors are logged only when debug
	 * logging is on and yield null.
	 */
	public String getShowSampleMaskSQL(Locale locale, int subset, TREngMaskScriptGenerator gen){
		String datatype = (null==this.dataType)?"":this.dataType;
		
		// Switches the shared generator into sample mode before any script is produced.
		gen.setIsShowSample(true);

		String sql = null;
			
		TREngColumnRule columnRule = 
			new TREngColumnRule(subset, 
								this.getConditionForSubset(subset), 
								null, 
								createTREngRuleEntries(this.maskingRules.get(subset).getMaskingEntriesUiBean(this.locale)));
		
		TREngSSColumn sscolumn = new TREngSSColumn(this.schemaName,
										this.objectName,
										this.columnName,
										"",//data src filter
										5,//masking subst type
										new TREngColumnRule[]{columnRule});
		
		// Failure to compute substring start positions is ignored, and script generation still
		// proceeds.
		try {
			sscolumn.genDMSubstrBeginPos(locale, datatype);
		}catch (Exception e) {
			if(s_log.isDebugEnabled()) s_log.error(" Exception initializing rule entries in sscolumn", e); 
		}
		
		Vector ssCols = new Vector();
		ssCols.add(sscolumn);
			
		try{
			Vector dtype = new Vector();
			dtype.add(datatype);
			sql = gen.getMaskScript(ssCols, "DUAL", dtype, false, false, null);
		}catch (Exception e){
			if(s_log.isDebugEnabled()) s_log.error(" Exception executing sample sql", e);
		}
		if(s_log.isDebugEnabled()) s_log.debug(" <<< (DM-GUI) Show Sample SQL for ["+this.schemaName+ "." + this.objectName + "." + this.columnName + "] >>> "+sql);
		return sql;
	}
	
	/**
	 * Sums the longest output each entry can produce and throws DATA_OVERFLOW_ERR when the total
	 * exceeds the column size or when an array-list or fixed-string value fails MaskingUtils' size
	 * check. For example, FS "ABC" (3) followed by RN with high 9999 (4 digits) totals 7, which
	 * overflows a size-6 column.
	 */
	private boolean validateCharacterFormatType(int subset, Connection targetConn,
						MaskingRuleEntry[] entries, int size) {
		long totallen = 0;		
		boolean columnSizeExceeds = false;

		for (MaskingRuleEntry re: entries) {
			
			// SH, PR and DR cannot be combined with other entries; a trailing post-UDF is the one
			// exception.
			if (entries.length > 1 && !entries[1].getIsPostUDF() && 
				(re.getIsSH() || re.getIsPR() || re.getIsDR())) {	
				throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("CANNOT_MIX_SHUFFLE_PRESERVE_DROP_WITH_OTHERS_ERR"));
			}
			
			long maxlen = 0;
			// The longest list item sets this entry's contribution.
			if (re.getIsAL()) {
				String[] arrayItems  = MaskingUtils.getALArray(re);
				if (arrayItems != null && arrayItems.length > 0) {
					for(String item: arrayItems) {
						long currlen = item.length();
						maxlen = Math.max(currlen, maxlen);
					}
					
					// Accumulated with OR, so one failing entry is enough to fail the whole subset
					// even if the length total fits.
					columnSizeExceeds |= MaskingUtils.validateInputSize(this.getOwnerString(), this.getTableString(), 
							this.columnName, targetConn, arrayItems);
				}
			} else if (re.getIsFN()) {
				maxlen = String.valueOf(re.getFixedNumber()).length();
			} else if (re.getIsFS()) {
				maxlen = re.getFixedString().length();
				// A whitespace-only fixed string still counts toward the length but skips the
				// database size check.
				if (!re.getFixedString().trim().isEmpty()) {
					String []arrayItems = new String[1];
					arrayItems[0] = re.getFixedString();
					columnSizeExceeds |= MaskingUtils.validateInputSize(this.getOwnerString(), this.getTableString(), 
							this.columnName, targetConn, arrayItems);
				}
			} else if (re.getIsRS()) {
				maxlen = re.getRuleHigh().longValue();
			} else if (re.getIsRD()) {
				maxlen = re.getRuleHigh().longValue();
				// RD lengths of 127 or more are rejected outright.
				if(maxlen >= 127) {
					throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("RD_LIMIT_ERR", re.getRuleType()));
				}
			} else if (re.getIsRN()) {
				// RN contributes the digit count of its high bound, e.g. 9999 gives 4.
				maxlen = String.valueOf(re.getRuleHigh().longValue()).length();
			} else if (re.getIsSS()) {
				maxlen = re.getRuleHigh().longValue();
			} else if (re.getIsCC() || re.getIsSU()) {
				try {
					// Uses the longest existing value in the source column. The owner and table
					// are joined unquoted.
					long [] retval = getBoundryCCSUDataSize(targetConn,
							re.getOwner()+"."+re.getTableName(), re.getColumnName(), false);

					// A character lookup returns one value; any other length leaves maxlen at 0.
					if (retval.length == 1) {
						maxlen = retval[0];
					}
				} catch (SQLException e) {
					boolean isvalid = false;
					if(s_log.isDebugEnabled()) {s_log.debug(e,e);}
					String exceptionMessage = e.getMessage();
					// A type-conversion error (932) becomes DATA_TYPE_MISMATCH_ERR. Error 942 is
					// tolerated the same way as elsewhere, here using an exact name match against
					// the pre-mask script. Other errors use the raw driver message.
					if (e.getErrorCode()== 932 || 
						(exceptionMessage != null && exceptionMessage.contains("ORA-00932"))) {
						exceptionMessage = DMSUtils.getStringFromMaskingResourceBundle("DATA_TYPE_MISMATCH_ERR", re.getRuleType());
					} else if(e.getErrorCode() == 942) {
						if (!isGenScript) {
							isvalid = true;
						} else {
							isvalid = createdInPreMask(re.getFirstInput());
						} 
					}
					if (!isvalid) {
						throw new InvalidParameterException(exceptionMessage);
					}
				} 
			} else if (re.getIsXM()) {
				// Relies on validateDMType having run first for this subset. Without a stored
				// sample the entry contributes 0.
				String sample = sampleMap.get(subset);
				if (sample != null) {
					maxlen = sample.length();
				}
			}
			
			s_log.debug(" current rule entry max length contribution is: " + maxlen);
			totallen += maxlen;
		} 

		s_log.debug(" total max length for all rule entries: " + totallen);
		
		if (totallen <= size && !columnSizeExceeds) {
			return true;
		} else {
			throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("DATA_OVERFLOW_ERR"));	
		}
	}

	/**
	 * An NV entry must be the only entry, and the base column (resolved through editioning views)
	 * must be nullable. The result is true whenever nothing throws.
	 */
	private boolean validateNullFormat(Connection targetConn,
			MaskingRuleEntry[] entries) {
		boolean isvalid = true;
		boolean isNullable = true;
		for (MaskingRuleEntry entry: entries) {
			if (entry.getIsNV() && entries.length > 1) { 
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("CANNOT_MIX_SHUFFLE_PRESERVE_DROP_WITH_OTHERS_ERR"));	
			}

			if (entry.getIsNV()) {
				try {
					//for nested view, get the base column
					ArrayList<String[]> list = CommandQueryHandler.instance().executeQuery(targetConn, "select table_name, table_column_name from dba_editioning_views ev, "+ 
							" dba_editioning_view_cols evc where ev.owner=? and ev.view_name=? " + 
							" and ev.owner = evc.owner " + 
							" and ev.view_name = evc.view_name" + 
							" and evc.view_column_name = ? ", new String[] {this.getOwnerString(), this.getTableString(), columnName}, 2);
					if (list != null && list.size() !=0) {
						String[] columnDicInfo = list.get(0); 
						isNullable = CommandQueryHandler.instance().isColumnNullable(targetConn,
								this.getOwnerString(), columnDicInfo[0], columnDicInfo[1]);
					} else {
						isNullable = CommandQueryHandler.instance().isColumnNullable(targetConn,
								this.getOwnerString(), this.getTableString(), columnName);
					}
				} catch (SQLException e) {
					// If the nullability lookup fails, isNullable keeps its earlier value, and the
					// check passes.
					if(s_log.isDebugEnabled()) {
						s_log.debug("not able to get base column information");
					}
				};	
			}
		}
		
		if (!isNullable) {
			throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("ERR_NULL_VALUE_NOT_ALLOWED"));	
		}
		
		return isvalid;
	}

	/**
	 * TR and SQ entries must be the only entry in their subset, and the column may have only one
	 * subset. The error message differs for SQ and TR.
	 */
	private boolean validateTRSQFormats(MaskingRuleEntry[] entries) {
		boolean isValid = true;
		for (MaskingRuleEntry entry: entries) {
			if (entry.getIsTR() || entry.getIsSQ()) { 
				if (entries.length > 1) {
					throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("CANNOT_MIX_SHUFFLE_PRESERVE_DROP_WITH_OTHERS_ERR"));	
				}
				
				if (getCurrSubsetCount() > 1) {
					throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle(
							entry.getIsSQ()? "ERR_SQL_EXPR_FORMAT" :"ERR_TRUNCATE_FORMAT_AND_MULTIPLE_SUBSETS"));
				}				
			}
		}
		return isValid;
	}

	private boolean validateDateFormatType(Connection targetConn,
			MaskingRuleEntry[] entries) {
		if (entries == null) {
			return true;
		}
		
		if (entries.length > 1 && !entries[1].getIsPostUDF()) { //more than 1 entry and no user defined post entry
			throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("MORE_THAN_ONE_FORMAT_ENTRY_ERR"));
		}
		
		MaskingRuleEntry re = entries[0];
		// These types need no type comparison on a date column. CC/SU must match the column's
		// type, and any other type is a mismatch.
		if (!(re.getIsAL() || re.getIsDT() || re.getIsSH() || re.getIsPR() || re.getIsDR() || 
				re.getIsUDF() || re.getIsNV() || re.getIsTR() || re.getIsSQ()
				|| re.getIsXM())) {
			if (re.getIsCC() || re.getIsSU()) {
	            try {
	            	// Any SQL error other than the type-mismatch case is also reported as
	            	// DATA_TYPE_MISMATCH_ERR, with the driver message.
	            	if(!isCCSUSameDataType(targetConn, re)) {
						throw new InvalidParameterException(
								DMSUtils.getStringFromMaskingResourceBundle("DATA_TYPE_MISMATCH_ERR", re.getRuleType()));
					}
				}catch (SQLException e) {
					s_log.debug(" fail to validate source column type"+e.getMessage());
					throw new InvalidParameterException(
							DMSUtils.getStringFromMaskingResourceBundle("DATA_TYPE_MISMATCH_ERR", e.getMessage()));
				}
			}else {
				throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("DATA_TYPE_MISMATCH_ERR", re.getRuleType()));
			}
		}
		
		return true;
	}

	/**
	 * True when every entry is CM, including for an empty array.
	 */
	private boolean allCMCheck(MaskingRuleEntry[] entries) {
		for (MaskingRuleEntry entry: entries) {
			if (!entry.getIsCM()) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * LOB columns accept only FN, FS, NV, SQ or CM as the first entry. Several entries are allowed
	 * only with a trailing post-UDF or when all entries are CM, and the column may have a single
	 * subset only.
	 */
	private boolean validateLOBFormatType(MaskingRuleEntry[] entries) {
		if (entries == null) {
			return true;
		}
		
		if (entries.length > 1 && !entries[1].getIsPostUDF() && !allCMCheck(entries)) {
			throw new InvalidParameterException(
				DMSUtils.getStringFromMaskingResourceBundle("MORE_THAN_ONE_FORMAT_ENTRY_ERR"));
		}
		
		MaskingRuleEntry re = entries[0];
		if (!(re.getIsFN() || re.getIsFS() || re.getIsNV() || re.getIsSQ() || re.getIsCM())) {
				throw new InvalidParameterException(
						DMSUtils.getStringFromMaskingResourceBundle("ERR_LOB_FORMAT_NOT_ALLOWED"));
		}
		
		if (getCurrSubsetCount() > 1) {
			throw new InvalidParameterException(
				DMSUtils.getStringFromMaskingResourceBundle("ERR_LOB_MULTIPLE_SUBSETS"));
		}				
		
		return true;
	}

	/**
	 * Finds the smallest and largest value the single format can produce and, for sized numeric
	 * types, checks that they fit in size digits. Types with no range pass, and unlisted types
	 * throw DATA_TYPE_MISMATCH_ERR.
	 */
	private boolean validateNumericFormatType(Connection targetConn,
							MaskingRuleEntry[] entries, int size, boolean wzSize) {
		if (entries == null) {
			return true;
		}
		
		if (entries.length > 1 && !entries[1].getIsPostUDF()) {
			throw new InvalidParameterException(
				DMSUtils.getStringFromMaskingResourceBundle("MORE_THAN_ONE_FORMAT_ENTRY_ERR"));
		}
		
		MaskingRuleEntry re = entries[0];
		// min and max start at 0, so the range checked always includes zero. An all-positive list
		// still gets min 0.
		double min = 0;
		double max = 0;
		double curr = 0;
		boolean isvalid = true;
		if (re.getIsAL()){
			String[] arrayItems  = MaskingUtils.getALArray(re);
			if( arrayItems != null ) {
				for( String anitem: arrayItems) {
					// Non-numeric list items are skipped instead of rejected.
					try{
						curr = Double.parseDouble(anitem);
						min = Math.min(curr, min);
						max = Math.max(curr, max);
					}catch(NumberFormatException e) {}
				}
			}					
		} else if(re.getIsFN()){
			min = Math.min(re.getFixedNumber().doubleValue(), min);
			max = Math.max(re.getFixedNumber().doubleValue(), max);
		} else if(re.getIsRN()){
			min = Math.min(re.getRuleLow().doubleValue(), min);
			max = Math.max(re.getRuleHigh().doubleValue(), max);
		} else if (re.getIsCC() || re.getIsSU()) {
			try {
				long[] retval = getBoundryCCSUDataSize(targetConn, re.getOwner()+"."+re.getTableName(), re.getColumnName(), true);

				// The numeric lookup returns {max, min}.
				if (retval.length == 2) {
					max = Math.max(retval[0], max);
					min = Math.min(retval[1], min);
				}
			} catch (SQLException e) {
				isvalid = false;
				if(s_log.isDebugEnabled()) {
					s_log.error("Exception in validateNumericFormatType", e);
				}
				String errorMessage = e.getMessage();
				// Conversion failures (17059, 17004, 932, or matching message text) become
				// DATA_TYPE_MISMATCH_ERR. Error 942 is tolerated as in the character check, and
				// anything else throws the raw message.
				if ((e.getErrorCode() == 17059 || e.getErrorCode() == 17004 || e.getErrorCode() == 932) ||
					(errorMessage != null && (errorMessage.contains("Fail to convert to internal representation") ||
						errorMessage.contains("getLong not implemented") || errorMessage.contains("ORA-17059") ||
						errorMessage.contains("ORA-00932")))) {
					errorMessage = DMSUtils.getStringFromMaskingResourceBundle("DATA_TYPE_MISMATCH_ERR", re.getRuleType());
				}  else if (e.getErrorCode() == 942 || (errorMessage != null && errorMessage.contains("ORA-00942"))) {
					if (!isGenScript) {
						isvalid = true;
					} else {
						isvalid = createdInPreMask(re.getFirstInput());
					} 
				} 

				if (!isvalid) {
					throw new InvalidParameterException(errorMessage);
				} 
			}
		} else if(re.getIsSH() || re.getIsPR() || re.getIsDR() || re.getIsUDF() || re.getIsNV() || re.getIsTR() || re.getIsSQ()
				   || re.getIsXM() ) {
			// these formats have no numeric range to check
		} else if (re.getIsDN()){
			min = Math.min(re.getRuleLow().doubleValue(), min);
			max = Math.max(re.getRuleHigh().doubleValue(), max);
		} else if(re.getIsRD()){
			// For RD, max is the high bound; it is capped at 127 and below compared to size as a
			// digit count.
			max = re.getRuleHigh().longValue();
			if(max >= 127) {
				throw new InvalidParameterException(
					DMSUtils.getStringFromMaskingResourceBundle("RD_LIMIT_ERR"));
			}
		}else {
           throw new InvalidParameterException(
        		   DMSUtils.getStringFromMaskingResourceBundle("DATA_TYPE_MISMATCH_ERR", re.getRuleType()));			
		}	
		
		s_log.debug(" min: " + min+", max: " + max);
		// With size 5, values must lie strictly between -100000 and 100000. RN 1..100000 therefore
		// overflows, and RD also needs its high bound ≤ 5.
		if (wzSize && (max >= Math.pow(10,size) || min <= (Math.pow(10,size)* (-1)) || (re.getIsRD() && (max > size)))) {
			throw new InvalidParameterException(
				DMSUtils.getStringFromMaskingResourceBundle("DATA_OVERFLOW_ERR"));
		} 

		return true;
	}
	
	/**
	 * Numeric mode returns {max, min} of the non-null values. Character mode returns {longest
	 * length}. The table and column text are concatenated into the SQL as given.
	 */
	private long[] getBoundryCCSUDataSize(Connection connection, String table, String column, boolean isNumericType) throws SQLException {
		if(s_log.isDebugEnabled()) {s_log.debug(" input params: isNumericType="+isNumericType+", table="+table+", column="+column); }
    	long [] retval = null;
		if (isNumericType) {
	    	retval = new long[2];
		} else {
	    	retval = new long[1];
		}
    	
    	String maxsql = null; 
    	String minsql = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	
    	if (isNumericType) {
        	// Two separate queries, with the statement closed between them.
        	maxsql = "select max("+column+") from " + table + " where " + column + " is not null";
        	minsql = "select min("+column+") from " + table + " where " + column + " is not null";
    	} else {
    		maxsql = "select max(length("+column+")) from " +table+ " where " + column + " is not null";
    	}
    	
    	try {
    		stmt = connection.prepareStatement(maxsql);
    		rs = stmt.executeQuery();
    		// An empty table gives SQL NULL, which getLong returns as 0.
    		if(rs.next()) {
    			retval[0] = rs.getLong(1);
    		}
    		
    		if (isNumericType) {
    			JDBCUtil.close(stmt, rs);
    			stmt = connection.prepareStatement(minsql);
    			rs = stmt.executeQuery();
    			if (rs.next()) {
    				retval[1] = rs.getLong(1);
    			}
    		}
    		if(s_log.isDebugEnabled()) {
    	    	if(retval != null) {
    	    		for(int i=0; i<retval.length; i++) {
    	    			s_log.debug(" retval "+i+": "+retval[i]);
    	    		}
    	    	} else {
    	    		s_log.debug(" no retval, empty table ");
    	    	}
    		}
    	}catch (SQLException e) {//e.g., ORA-17059 (non-number access data returned by dbms_sql.column_value)
    		if(s_log.isDebugEnabled()) { s_log.error("Exception in getBoundryCCSUDataSize", e); }
            throw e;
        }finally {
            JDBCUtil.close(stmt, rs);
        }
    	return retval;
    }
	
	/**
	 * Runs "select col from this table minus select srccol from src table". Only success matters:
	 * error 1790 means the types are incompatible and gives false, while other errors are
	 * rethrown.
	 */
	private boolean isCCSUSameDataType(Connection targetConn, MaskingRuleEntry re)
		throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "select " + columnName + " from "+ this.getQuotedTableName() + " minus select " +  re.getColumnName() + " from " + re.getOwner() + "." + re.getTableName();
        try {
            stmt = targetConn.prepareStatement(sql);
            rs = stmt.executeQuery();
        }catch (SQLException e) {
            if(s_log.isDebugEnabled()){
				s_log.debug(" sql exception checking source column type:"+e.getMessage());
            }
			if(e.getErrorCode()== 1790 || (e.getMessage()!=null && e.getMessage().indexOf("ORA-01790")>0)){
				return false;
            }else{
            	throw e;
            }
        }finally{
        	JDBCUtil.close(stmt, rs);
        }
        
        return true;
    }
	
	/**
	 * Checks that a subset's trailing post-UDF function exists. The lookup runs only on an
	 * EMConnection to a database of version 11.0 or later, and every failure becomes
	 * InvalidParameterException with the underlying message.
	 */
	boolean validatePostUDF(int index, Connection targetConn) {
		String postUdf = getPostUDFForSubset(index);
		
		if (postUdf != null && !postUdf.trim().isEmpty()) {
			try {
				String sql = null;
				String[] bindings = null;
				boolean doQuery = true;
				
				// Any other Connection type skips the existence lookup and passes.
				if (targetConn instanceof EMConnection) {
					if (((EMConnection)targetConn).isVersionEqualOrHigher("11.0")) {

	                    bindings = getBindingsFromObjectName(postUdf);

						sql = getSqlFromBindingsLength(bindings);
					}else {
						doQuery = false;
					}
				} else {
					doQuery = false;
				}
				
				if(doQuery) {

					ArrayList<String[]> rows = null;
		
					if (sql != null) {
						rows = CommandQueryHandler.instance().executeQuery(targetConn, sql, bindings, 1);
					}
			
					// A name that is not two or three dot-separated parts leaves sql null, so rows
					// stays null and this throws as well.
					if (rows == null || rows.size() == 0) {
						throw new InvalidParameterException(
								DMSUtils.getStringFromMaskingResourceBundle("ERR_OBJECT_NOT_EXIST"));							
					}
				}

			}catch (Exception e) {
				s_log.debug(" Exception when validating CC or UDF format entry.  Validation Failed.");
				// This also catches the ERR_OBJECT_NOT_EXIST thrown above and rethrows its message
				// as a new exception.
				throw new InvalidParameterException(e.getMessage());
			}	
		}	
		
		return true;
	}
	
	/**
	 * Each dot-separated part is normalized with getDBObjectName before it is bound. For example,
	 * "hr.f" gives two bindings.
	 */
	private String[]  getBindingsFromObjectName(String name) {
        // bind owner, name if length 2, 
        // owner, pkg, func if length 3
        String[] bindings = name.split("\\.");
        
        for (int i=0; i<bindings.length; i++) {
            bindings[i] = MaskingUtils.getDBObjectName(bindings[i]);
        }
		
		return bindings;
	}
	
	/**
	 * Two parts look up a standalone FUNCTION by owner and name. Three parts look up a PACKAGE's
	 * procedure. Any other count returns null.
	 */
	private String getSqlFromBindingsLength(String[] bindings) {
		
		if (bindings.length == 2) {
			return "select object_name from dba_procedures where object_type = 'FUNCTION' "+
					"and owner = ? and object_name = ?";
		} else if (bindings.length == 3) {
			return "select object_name from dba_procedures where object_type = 'PACKAGE' "+
					"and owner = ? and object_name = ? and procedure_name = ?";
		}
		return null;
	}
	
	/**
	 * The number of subsets, or 0 when no subset list was given.
	 */
	public int getSubsetsMaxValue() {
		return maskingRules == null ? 0 : maskingRules.size();
	}
	
	public int getCurrSubsetCount() {
		return getSubsetsMaxValue();
	}
	
	/**
	 * Returns the trimmed function name of the subset's last entry when it is a post-UDF, and null
	 * for a blank name or no post-UDF.
	 */
	public String getPostUDFForSubset(int subset) {
		if (getCurrSubsetCount() < subset) {
			return null;
		}
		
		MaskingRuleSummary subsetRow = maskingRules.get(subset);
		String udf = null;
		
		
		List<MaskingRuleEntry> entries = subsetRow.getMaskingEntriesUiBean(this.locale);
		if (entries != null) {
			MaskingRuleEntry entry = entries.get(entries.size()-1);
			if (entry != null && entry.getIsPostUDF()) {
				udf = entry.getUdf();
			}
		}

		// For example, "  pkg.f " comes back as "pkg.f", and "   " becomes null.
		return (udf != null && !udf.trim().equals(""))?udf.trim():null; 
	}
}
