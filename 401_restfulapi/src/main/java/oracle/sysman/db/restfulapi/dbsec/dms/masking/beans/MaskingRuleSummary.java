/*
 * Represents one masking rule as a REST resource, built from a run of result-set rows that share a
 * rule GUID. Its name, format entries and post-processing function come from a Format read from
 * each row. fromResultSet consumes the rows for one rule and then steps the cursor back when the
 * next rule starts, so a caller can walk the rules in order. getMaskingEntriesUiBean converts the
 * format entries to UI beans once and caches the list.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Link;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.Format;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.utils.FormatEntryToMaskingEntryConverter;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRuleEntry;

public class MaskingRuleSummary extends DmsResource {
	public static final String NAME_JSON_PROPERTY = "name";
	public static final String NAME_SQL_COLUMN = "DESCRIPTION";
	/**
	 * A SQL condition that is true for every row.
	 */
	public static final String DEFAULT_CONDITION = "1=1";
	public static final String ID_SQL_COLUMN = "RULE_GUID";
	public static final String ORDER_JSON_PROPERTY = "order";
	private static final String ORDER_SQL_COLUMN = "RULE_ORDER";
	public static final String CONDITION_JSON_PROPERTY = "condition";
	private static final String CONDITION_SQL_COLUMN = "RULE_CONDITION";
	public static final String FORMAT_ENTRIES_JSON_PROPERTY = "formatEntries";
	public static final String POST_PROCESSING_FUNCTION_JSON_PROPERTY = "postProcessingFunction";

	private static final char ATTRIBUTES_STRING_DELIMITER = '|';

	@JsonProperty(NAME_JSON_PROPERTY)
	@DmsSqlColumn(NAME_SQL_COLUMN)
	private String name;

	@JsonProperty(value = "id", access = JsonProperty.Access.READ_ONLY)
	@DmsSqlColumn(value = ID_SQL_COLUMN, specificType = SpecificType.HEX)
	private String id;

	/**
	 * Read-only in JSON, and its setter carries JsonIgnore, so a request body cannot change the
	 * order.
	 */
	@JsonProperty(value = ORDER_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
	@DmsSqlColumn(ORDER_SQL_COLUMN)
	private int order;

	@JsonProperty(CONDITION_JSON_PROPERTY)
	@DmsSqlColumn(CONDITION_SQL_COLUMN)
	private String condition;

	/**
	 * Each map is one format entry as produced by Format; getMaskingEntriesUiBean derives
	 * MaskingEntry objects from these through the converter.
	 */
	@JsonProperty(FORMAT_ENTRIES_JSON_PROPERTY)
	private List<Map<String, Object>> formatEntries;

	@JsonProperty(POST_PROCESSING_FUNCTION_JSON_PROPERTY)
	private String postProcessingFunction;

	/**
	 * Cache for getMaskingEntriesUiBean, null until its first call.
	 */
	private List<MaskingRuleEntry> maskingRuleEntries;

	/**
	 * Starts at the current row, so the caller must already have moved the cursor onto one; the
	 * do-while reads that row before any next(). Returns null for a null resultSet.
	 */
	public static MaskingRuleSummary fromResultSet(Connection conn, ResultSet resultSet) throws SQLException {
		if (resultSet == null) {
			return null;
		}
		MaskingRuleSummary maskingRule = null;

		do {
			String currId = resultSet.getString(ID_SQL_COLUMN);

			// Id, order and condition come only from the first row of the group.
			if (maskingRule == null) {
				maskingRule = new MaskingRuleSummary();
				maskingRule.setId(currId);
				maskingRule.setOrder(resultSet.getInt(ORDER_SQL_COLUMN));
				maskingRule.setCondition(resultSet.getString(CONDITION_SQL_COLUMN));
			} else if (!maskingRule.getId().equals(currId)) {
				// un-read previous row
				try {
					// After this, the cursor sits on the last row of this rule, so a caller that
					// advances with next() before the next call lands on the new rule's first row.
					// If previous() throws, the rule is still returned and the cursor stays on
					// that first row instead.
					resultSet.previous();
					return maskingRule;
				} catch (Exception e) {
					return maskingRule;
				}
			}

			// Every row in the group is parsed, and each one overwrites the name, format entries
			// and post-processing function, so the last row of the group decides them.
			Format format = Format.fromResultSet(conn, resultSet);

			// A format name made of exactly 32 hex digits is replaced by the format's description;
			// any other name is used as it is.
			if (format.getName().matches("^[0-9A-Fa-f]{32}$")) {
				maskingRule.setName(format.getDescription());
			} else {
				maskingRule.setName(format.getName());
			}

			maskingRule.setFormatEntries(format.getFormatEntries());
			maskingRule.setPostProcessingFunction(format.getPostProcessingFunction());

		} while (resultSet.next());

		return maskingRule;
	}

	/**
	 * Sets the self link to columnRulePath/maskingRules/id, e.g. /a/columnRules/7 and id AB give
	 * /a/columnRules/7/maskingRules/AB. getRawPath keeps any percent-encoding applied by
	 * UriBuilder, and put replaces an existing self link.
	 */
	public void addLinksFromColumnRulePath(String columnRulePath) {
		UriBuilder uriBuilder = UriBuilder.fromPath(columnRulePath).path("maskingRules").path(getId());
		getLinks().put("self", new Link(uriBuilder.build().getRawPath()));
	}

	@Override
	public void addLinks(UriInfo uriInfo) {
		super.addLinks(uriInfo);
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getOrder() {
		return order;
	}

	@JsonIgnore
	public void setOrder(int order) {
		this.order = order;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Map<String, Object>> getFormatEntries() {
		return formatEntries;
	}

	public void setFormatEntries(List<Map<String, Object>> formatEntries) {
		this.formatEntries = formatEntries;
	}

	public String getPostProcessingFunction() {
		return postProcessingFunction;
	}

	public void setPostProcessingFunction(String postProcessingFunction) {
		this.postProcessingFunction = postProcessingFunction;
	}

	@Override
	public String getResourceId() {
		return getId();
	}

	@JsonIgnore
	public List<MaskingRuleEntry> getMaskingRuleEntries() {
		return maskingRuleEntries;
	}

	/**
	 * Once built, the cached list is returned even if a later call passes a different locale; the
	 * first call converts each MaskingEntry from the converter to its UI bean for the given
	 * locale.
	 */
	@JsonIgnore
	public List<MaskingRuleEntry> getMaskingEntriesUiBean(Locale locale) {
		if (this.getMaskingRuleEntries() != null) {
			return this.getMaskingRuleEntries();
		}
		maskingRuleEntries = new ArrayList<MaskingRuleEntry>();
		for (MaskingEntry entry : FormatEntryToMaskingEntryConverter
				.convertFormatEntriesToMaskingEntries(this)) {
			maskingRuleEntries.add(entry.getUiBean(locale));
		}
		return maskingRuleEntries;
	}
}
