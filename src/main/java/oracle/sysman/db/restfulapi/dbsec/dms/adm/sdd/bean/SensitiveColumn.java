/*
 * Models one sensitive column as returned by the API, built from a single database row.
 * fromResultSet creates the object and populateFromResultSet copies each labelled SQL column into
 * its field. The same method lets subclasses fill the inherited state before reading their own
 * columns. Fields carry both a JSON name, where it differs, and a DmsSqlColumn label tying them to
 * the query. Status is turned into a SensitiveStatus and type details into a TypeMetadata from the
 * same row.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;

public class SensitiveColumn extends DmsResource
{

	public static final String SENSITIVE_TYPE_ID_JSON_PROPERTY = "sensitiveTypeId";

	public static final String SENSITIVE_STATUS_JSON_PROPERTY = "sensitiveStatus";

	public static final String SOURCE_JSON_PROPERTY = "source";

	/**
	 * Public, unlike most labels here, so other classes can use the same column label.
	 */
	public static final String COLUMN_ID_SQL_COLUMN = "COLUMN_ID";

	private static final String APPLICATION_SHORT_NAME_SQL_COLUMN = "AS_NAME";

	private static final String APPLICATION_NAME_SQL_COLUMN = "APPL_NAME";

	private static final String SCHEMA_NAME_SQL_COLUMN = "SCHEMA_NAME";

	private static final String OBJECT_NAME_SQL_COLUMN = "OBJECT_NAME";

	private static final String OBJECT_TYPE_SQL_COLUMN = "OBJECT_TYPE";

	private static final String COLUMN_NAME_SQL_COLUMN = "COLUMN_NAME";

	private static final String COMMENT_SQL_COLUMN = "CMNT";

	private static final String SENSITIVE_TYPE_ID_SQL_COLUMN = "TYPE_ID";

	private static final String SENSITIVE_TYPE_NAME_SQL_COLUMN = "SENSITIVE_TYPE_NAME";

	/**
	 * Also public; read with getInt and converted into the sensitiveStatus field.
	 */
	public static final String STATUS_SQL_COLUMN = "STATUS";

	/**
	 * The source text comes from the OPS_NAME column and is written as "source".
	 */
	private static final String SOURCE_SQL_COLUMN = "OPS_NAME";

	/**
	 * Exposed as "id" in JSON. The annotation records its SQL label and a NON_NEGATIVE_INTEGER
	 * specific type, while the value is kept as text.
	 */
	@JsonProperty("id")
	@DmsSqlColumn(value = COLUMN_ID_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
	private String columnId;

	@DmsSqlColumn(APPLICATION_SHORT_NAME_SQL_COLUMN)
	private String applicationShortName;

	@DmsSqlColumn(APPLICATION_NAME_SQL_COLUMN)
	private String applicationName;

	@DmsSqlColumn(SCHEMA_NAME_SQL_COLUMN)
	private String schemaName;

	@DmsSqlColumn(OBJECT_NAME_SQL_COLUMN)
	private String objectName;

	@DmsSqlColumn(OBJECT_TYPE_SQL_COLUMN)
	private String objectType;

	@DmsSqlColumn(COLUMN_NAME_SQL_COLUMN)
	private String columnName;

	/**
	 * Stored as text even though its SQL column is tagged as a non-negative integer.
	 */
	@JsonProperty(SENSITIVE_TYPE_ID_JSON_PROPERTY)
	@DmsSqlColumn(value = SENSITIVE_TYPE_ID_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
	private String sensitiveTypeId;

	@DmsSqlColumn(SENSITIVE_TYPE_NAME_SQL_COLUMN)
	private String sensitiveTypeName;

	/**
	 * Has no DmsSqlColumn label: populateFromResultSet derives it from the STATUS column.
	 */
	@JsonProperty(SENSITIVE_STATUS_JSON_PROPERTY)
	private SensitiveStatus sensitiveStatus;

	@JsonProperty(SOURCE_JSON_PROPERTY)
	@DmsSqlColumn(SOURCE_SQL_COLUMN)
	private String source;

	@DmsSqlColumn(COMMENT_SQL_COLUMN)
	private String comment;

	/**
	 * Has no annotation and is filled from the same row by TypeMetadata.fromResultSet.
	 */
	private TypeMetadata typeMetadata;

	/**
	 * Returns null for a null result set; otherwise returns a new object filled from the current
	 * row.
	 */
	public static SensitiveColumn fromResultSet(ResultSet resultSet) throws SQLException
	{
		if (resultSet == null)
		{
			return null;
		}

		SensitiveColumn sensitiveColumn = new SensitiveColumn();
		sensitiveColumn.populateFromResultSet(resultSet);
		return sensitiveColumn;
	}

	/**
	 * Public so that a subclass can fill the inherited fields. Every label below must exist in the
	 * query, or the JDBC getter throws SQLException. A null result set returns without touching
	 * any field.
	 */
	public void populateFromResultSet(ResultSet resultSet) throws SQLException
	{
		if (resultSet == null)
		{
			return;
		}

		// Ids are read with getString, so numeric database values arrive as text.
		this.setColumnId(resultSet.getString(COLUMN_ID_SQL_COLUMN));
		this.setApplicationShortName(resultSet.getString(APPLICATION_SHORT_NAME_SQL_COLUMN));
		this.setApplicationName(resultSet.getString(APPLICATION_NAME_SQL_COLUMN));
		this.setSchemaName(resultSet.getString(SCHEMA_NAME_SQL_COLUMN));
		this.setObjectName(resultSet.getString(OBJECT_NAME_SQL_COLUMN));
		this.setObjectType(resultSet.getString(OBJECT_TYPE_SQL_COLUMN));
		this.setColumnName(resultSet.getString(COLUMN_NAME_SQL_COLUMN));
		this.setSensitiveTypeId(resultSet.getString(SENSITIVE_TYPE_ID_SQL_COLUMN));
		this.setSensitiveTypeName(resultSet.getString(SENSITIVE_TYPE_NAME_SQL_COLUMN));
		// getInt turns SQL NULL into 0, and that 0 is passed to fromInternalStatus.
		this.setSensitiveStatus(SensitiveStatus.fromInternalStatus(resultSet.getInt(STATUS_SQL_COLUMN)));
		this.setSource(resultSet.getString(SOURCE_SQL_COLUMN));
		this.setComment(resultSet.getString(COMMENT_SQL_COLUMN));
		// Reads the same row, so it must run before the caller moves the cursor.
		this.setTypeMetadata(TypeMetadata.fromResultSet(resultSet));
	}

	/**
	 * The resource id reported to DmsResource is the column id.
	 */
	@Override
	protected String getResourceId()
	{
		return this.getColumnId();
	}

	public String getColumnId()
	{
		return this.columnId;
	}

	public void setColumnId(String columnId)
	{
		this.columnId = columnId;
	}

	public String getApplicationShortName()
	{
		return this.applicationShortName;
	}

	public void setApplicationShortName(String applicationShortName)
	{
		this.applicationShortName = applicationShortName;
	}

	public String getApplicationName()
	{
		return this.applicationName;
	}

	public void setApplicationName(String applicationName)
	{
		this.applicationName = applicationName;
	}

	public String getSchemaName()
	{
		return this.schemaName;
	}

	public void setSchemaName(String schemaName)
	{
		this.schemaName = schemaName;
	}

	public String getObjectName()
	{
		return this.objectName;
	}

	public void setObjectName(String objectName)
	{
		this.objectName = objectName;
	}

	public String getObjectType()
	{
		return this.objectType;
	}

	public void setObjectType(String objectType)
	{
		this.objectType = objectType;
	}

	public String getColumnName()
	{
		return this.columnName;
	}

	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}

	public String getComment()
	{
		return this.comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public String getSensitiveTypeId()
	{
		return this.sensitiveTypeId;
	}

	public void setSensitiveTypeId(String sensitiveTypeId)
	{
		this.sensitiveTypeId = sensitiveTypeId;
	}

	public String getSensitiveTypeName()
	{
		return this.sensitiveTypeName;
	}

	public void setSensitiveTypeName(String sensitiveTypeName)
	{
		this.sensitiveTypeName = sensitiveTypeName;
	}

	public SensitiveStatus getSensitiveStatus()
	{
		return sensitiveStatus;
	}

	public void setSensitiveStatus(SensitiveStatus sensitiveStatus)
	{
		this.sensitiveStatus = sensitiveStatus;
	}

	public String getSource()
	{
		return this.source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public TypeMetadata getTypeMetadata()
	{
		return this.typeMetadata;
	}

	public void setTypeMetadata(TypeMetadata typeMetadata)
	{
		this.typeMetadata = typeMetadata;
	}

}
