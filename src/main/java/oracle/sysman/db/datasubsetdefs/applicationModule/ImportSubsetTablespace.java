/*
 * Holds one mapping from a source tablespace name to a target tablespace name, with both names
 * starting as empty strings rather than null.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

public class ImportSubsetTablespace {

	private String m_sourceTablespace = "";

	private String m_targetTablespace = "";

	public void setSourceTablespace(String m_sourceTablespace) {
		this.m_sourceTablespace = m_sourceTablespace;
	}

	public String getSourceTablespace() {
		return m_sourceTablespace;
	}

	public void setTargetTablespace(String m_targetTablespace) {
		this.m_targetTablespace = m_targetTablespace;
	}

	public String getTargetTablespace() {
		return m_targetTablespace;
	}
}
