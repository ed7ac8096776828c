/*
 * Holds one database row for the VRA views: its name plus the Enterprise Manager target name and
 * type, which the facade fills in when a matching target is found.
 */
package oracle.sysman.am.br.facade.vra;

import java.util.Locale;

public class VraDbRowBean
  {
	private String m_dbName;
	private String m_dbTargetName;
	private String m_dbTargetType;
	public void setDbName(String m_dbName) {
		this.m_dbName = m_dbName;
	}
	public String getDbName() {
		// Returns the name upper-cased with Locale.US, so the result does not depend on the
		// default locale; null stays null.
		if (m_dbName != null) {
			return m_dbName.toUpperCase(Locale.US);
		}
		return m_dbName;
	}
	public void setDbTargetName(String m_dbTargetName) {
		this.m_dbTargetName = m_dbTargetName;
	}
	public String getDbTargetName() {
		return m_dbTargetName;
	}
	public void setDbTargetType(String m_dbTargetType) {
		this.m_dbTargetType = m_dbTargetType;
	}
	public String getDbTargetType() {
		return m_dbTargetType;
	}
  }
