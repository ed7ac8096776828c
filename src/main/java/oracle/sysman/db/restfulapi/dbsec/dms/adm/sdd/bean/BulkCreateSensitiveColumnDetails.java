/*
 * Jackson binds a bulk-create request body to this bean: the "sensitiveColumns" array becomes a
 * list of CreateDetails, and each element's keys fill that entry's string fields. The public
 * JSON-name constants are the same values the annotations use, so other code can refer to the
 * exact keys. Nothing here validates or trims input.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BulkCreateSensitiveColumnDetails
{

	/**
	 * Public so other code can name the key that the annotation below binds.
	 */
	public static final String SENSITIVE_COLUMNS_JSON_PROPERTY = "sensitiveColumns";

	@JsonProperty(SENSITIVE_COLUMNS_JSON_PROPERTY)
	private List<CreateDetails> sensitiveColumns;

	/**
	 * Returns the stored list itself; it stays null when the request has no "sensitiveColumns"
	 * key.
	 */
	public List<CreateDetails> getSensitiveColumns()
	{
		return this.sensitiveColumns;
	}

	public void setSensitiveColumns(List<CreateDetails> sensitiveColumns)
	{
		this.sensitiveColumns = sensitiveColumns;
	}

	/**
	 * One column to register. Every field is a plain string and stays null when its key is absent.
	 */
	public static class CreateDetails
	{
		/**
		 * Exposed limits only: the setters below store values of any length.
		 */
		public static final int COLUMN_NAME_MAX_LENGTH = 512;

		public static final int COMMENT_MAX_LENGTH = 4000;

		public static final String APPLICATION_SHORT_NAME_JSON_PROPERTY = "applicationShortName";

		public static final String OBJECT_NAME_JSON_PROPERTY = "objectName";

		public static final String COLUMN_NAME_JSON_PROPERTY = "columnName";

		public static final String SENSITIVE_TYPE_ID_JSON_PROPERTY = "sensitiveTypeId";

		public static final String COMMENT_JSON_PROPERTY = "comment";

		@JsonProperty(APPLICATION_SHORT_NAME_JSON_PROPERTY)
		private String applicationShortName;

		@JsonProperty(OBJECT_NAME_JSON_PROPERTY)
		private String objectName;

		@JsonProperty(COLUMN_NAME_JSON_PROPERTY)
		private String columnName;

		@JsonProperty(SENSITIVE_TYPE_ID_JSON_PROPERTY)
		private String sensitiveTypeId;

		@JsonProperty(COMMENT_JSON_PROPERTY)
		private String comment;

		public String getApplicationShortName()
		{
			return this.applicationShortName;
		}

		public void setApplicationShortName(String applicationShortName)
		{
			this.applicationShortName = applicationShortName;
		}

		public String getObjectName()
		{
			return this.objectName;
		}

		public void setObjectName(String objectName)
		{
			this.objectName = objectName;
		}

		public String getColumnName()
		{
			return this.columnName;
		}

		public void setColumnName(String columnName)
		{
			this.columnName = columnName;
		}

		public String getSensitiveTypeId()
		{
			return this.sensitiveTypeId;
		}

		public void setSensitiveTypeId(String sensitiveTypeId)
		{
			this.sensitiveTypeId = sensitiveTypeId;
		}

		public String getComment()
		{
			return this.comment;
		}

		public void setComment(String comment)
		{
			this.comment = comment;
		}

	}

}
