/*
 * Holds one source-to-target schema name pair, with both names starting as empty strings rather
 * than null.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

public class ImportSubsetSchema {

	private String m_sourceSchema = "";

	private String m_targetSchema = "";

	public void setSourceSchema(String m_sourceSchema) {
		this.m_sourceSchema = m_sourceSchema;
	}

	public String getSourceSchema() {
		return m_sourceSchema;
	}

	public void setTargetSchema(String m_targetSchema) {
		this.m_targetSchema = m_targetSchema;
	}

	public String getTargetSchema() {
		return m_targetSchema;
	}
}
