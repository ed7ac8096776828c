/*
 * Maps one row of discovery results to a SensitiveColumn that also carries sample data, a
 * data-quality figure and three flags. The flags say whether the name, comment or data pattern
 * matched. fromResultSet fills the inherited fields first and then reads the extra columns from
 * the same row. Jackson writes the flags under "has..." names and leaves out the inherited
 * "source" property.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Hides the inherited "source" property from this subclass's JSON in both directions.
 */
@JsonIgnoreProperties("source")
public class DiscoveredSensitiveColumn extends SensitiveColumn
{

	private static final String SAMPLE_MATCHING_DATA_SQL_COLUMN = "SAMPLE_DATA";

	private static final String SAMPLE_NOT_MATCHING_DATA_SQL_COLUMN = "NOT_MATCHING_DATA";

	private static final String DATA_QUALITY_SQL_COLUMN = "DATA_QUALITY";

	private static final String RANK_SQL_COLUMN = "RANK";

	private static final String HAS_MATCHED_COLUMN_NAME_PATTERN_JSON_PROPERTY = "hasMatchedColumnNamePattern";

	private static final String HAS_MATCHED_COLUMN_COMMENT_PATTERN_JSON_PROPERTY = "hasMatchedColumnCommentPattern";

	private static final String HAS_MATCHED_COLUMN_DATA_PATTERN_JSON_PROPERTY = "hasMatchedColumnDataPattern";

	/**
	 * These two strings have no annotation, so Jackson names them after their getters.
	 */
	private String sampleMatchingData;

	private String sampleNotMatchingData;

	/**
	 * Read with getInt, so an SQL NULL quality arrives as 0.
	 */
	private int dataQualityPercent;

	/**
	 * The annotations rename the is... getters' properties, so the JSON shows
	 * "hasMatchedColumnNamePattern" and similar keys.
	 */
	@JsonProperty(HAS_MATCHED_COLUMN_NAME_PATTERN_JSON_PROPERTY)
	private boolean matchedColumnNamePattern;

	@JsonProperty(HAS_MATCHED_COLUMN_COMMENT_PATTERN_JSON_PROPERTY)
	private boolean matchedColumnCommentPattern;

	@JsonProperty(HAS_MATCHED_COLUMN_DATA_PATTERN_JSON_PROPERTY)
	private boolean matchedColumnDataPattern;

	/**
	 * Reads the row at the cursor's current position and does not advance it. A null result set
	 * gives null.
	 */
	public static DiscoveredSensitiveColumn fromResultSet(ResultSet resultSet) throws SQLException
	{
		if (resultSet == null)
		{
			return null;
		}
		DiscoveredSensitiveColumn discoveredSensitiveColumn = new DiscoveredSensitiveColumn();
		// Fills the base fields and type metadata before this class's own columns.
		discoveredSensitiveColumn.populateFromResultSet(resultSet);
		discoveredSensitiveColumn.setSampleMatchingData(resultSet.getString(SAMPLE_MATCHING_DATA_SQL_COLUMN));
		discoveredSensitiveColumn.setSampleNotMatchingData(resultSet.getString(SAMPLE_NOT_MATCHING_DATA_SQL_COLUMN));
		discoveredSensitiveColumn.setDataQualityPercent(resultSet.getInt(DATA_QUALITY_SQL_COLUMN));
		// The rank encodes which combination of name, comment and data patterns matched.
		String rank = resultSet.getString(RANK_SQL_COLUMN);
		// Rank 1 sets all three flags, 2 to 4 set two each, and 5 to 7 set one each. Any other
		// value, including null, leaves all three false. For example, rank "4" gives name and
		// comment but not data.
		discoveredSensitiveColumn.setMatchedColumnNamePattern(("1".equals(rank) || "2".equals(rank) || "4".equals(rank) || "6".equals(rank)));
		discoveredSensitiveColumn.setMatchedColumnCommentPattern(("1".equals(rank) || "3".equals(rank) || "4".equals(rank) || "7".equals(rank)));
		// The data pattern matched for ranks 1, 2, 3 and 5; rank "6" gives false here.
		discoveredSensitiveColumn.setMatchedColumnDataPattern(("1".equals(rank) || "2".equals(rank) || "3".equals(rank) || "5".equals(rank)));
		return discoveredSensitiveColumn;
	}

	public String getSampleMatchingData()
	{
		return this.sampleMatchingData;
	}

	public void setSampleMatchingData(String sampleMatchingData)
	{
		this.sampleMatchingData = sampleMatchingData;
	}

	public String getSampleNotMatchingData()
	{
		return this.sampleNotMatchingData;
	}

	public void setSampleNotMatchingData(String sampleNotMatchingData)
	{
		this.sampleNotMatchingData = sampleNotMatchingData;
	}

	public int getDataQualityPercent()
	{
		return this.dataQualityPercent;
	}

	public void setDataQualityPercent(int dataQualityPercent)
	{
		this.dataQualityPercent = dataQualityPercent;
	}

	public boolean isMatchedColumnNamePattern()
	{
		return matchedColumnNamePattern;
	}

	public void setMatchedColumnNamePattern(boolean matchedColumnNamePattern)
	{
		this.matchedColumnNamePattern = matchedColumnNamePattern;
	}

	public boolean isMatchedColumnCommentPattern()
	{
		return matchedColumnCommentPattern;
	}

	public void setMatchedColumnCommentPattern(boolean matchedColumnCommentPattern)
	{
		this.matchedColumnCommentPattern = matchedColumnCommentPattern;
	}

	public boolean isMatchedColumnDataPattern()
	{
		return matchedColumnDataPattern;
	}

	public void setMatchedColumnDataPattern(boolean matchedColumnDataPattern)
	{
		this.matchedColumnDataPattern = matchedColumnDataPattern;
	}

}
