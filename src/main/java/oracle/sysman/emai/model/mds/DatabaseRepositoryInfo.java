/*
 * Describes a database-backed repository: it reports TYPE.DATABASE and carries the database name,
 * description and schema as plain settable properties.
 */
package oracle.sysman.emai.model.mds;

public class DatabaseRepositoryInfo extends RepositoryInfo {

	@Override
	public TYPE getType() {
		return TYPE.DATABASE;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String newName) {
		this.dbName = newName;
	}

	public String getDescription() {
		return dbDescription;
	}

	public void setDescription(String newdesc) {
		this.dbDescription = newdesc;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String newSchema) {
		this.schema = newSchema;
	}
	
	/**
	 * dbName is protected, so subclasses can set it directly without going through setDbName.
	 */
	protected String dbName;
	private String dbDescription;
	private String schema;
}
