/*
 * Jackson binds a bulk-update request to this bean: the "columnUpdates" array becomes a list of
 * UpdateDetails, each naming a column by id with a new status and sensitive type. Nothing here
 * validates the values.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BulkUpdateSensitiveColumnDetails
{

	public static final String COLUMN_UPDATES_JSON_PROPERTY = "columnUpdates";

	@JsonProperty(COLUMN_UPDATES_JSON_PROPERTY)
	private List<UpdateDetails> columnUpdates;

	/**
	 * Returns the stored list itself, or null when the key is absent from the request.
	 */
	public List<UpdateDetails> getColumnUpdates()
	{
		return columnUpdates;
	}

	public void setColumnUpdates(List<UpdateDetails> columnUpdates)
	{
		this.columnUpdates = columnUpdates;
	}

	/**
	 * Each field is optional at this level, and an absent key leaves it null.
	 */
	public static class UpdateDetails
	{

		public static final String COLUMN_ID_JSON_PROPERTY = "columnId";

		public static final String SENSITIVE_STATUS_JSON_PROPERTY = "sensitiveStatus";

		public static final String SENSITIVE_TYPE_ID_JSON_PROPERTY = "sensitiveTypeId";

		@JsonProperty(COLUMN_ID_JSON_PROPERTY)
		private String columnId;

		/**
		 * Kept as raw text here, unlike the SensitiveStatus enum that SensitiveColumn uses.
		 */
		@JsonProperty(SENSITIVE_STATUS_JSON_PROPERTY)
		private String sensitiveStatus;

		@JsonProperty(SENSITIVE_TYPE_ID_JSON_PROPERTY)
		private String sensitiveTypeId;

		public String getColumnId()
		{
			return this.columnId;
		}

		public void setColumnId(String columnId)
		{
			this.columnId = columnId;
		}

		public String getSensitiveStatus()
		{
			return this.sensitiveStatus;
		}

		public void setSensitiveStatus(String sensitiveStatus)
		{
			this.sensitiveStatus = sensitiveStatus;
		}

		public String getSensitiveTypeId()
		{
			return this.sensitiveTypeId;
		}

		public void setSensitiveTypeId(String sensitiveTypeId)
		{
			this.sensitiveTypeId = sensitiveTypeId;
		}

	}

}
