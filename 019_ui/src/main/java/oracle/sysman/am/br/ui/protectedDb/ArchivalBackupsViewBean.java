/*
 * Holds the target, database unique name and recovery appliance credential names that the page
 * sets, and turns them into a link to the archival backups page that carries those values as query
 * parameters. A parameter is added only when its value is not null.
 */
package oracle.sysman.am.br.ui.protectedDb;

public class ArchivalBackupsViewBean {
	
	private String m_target;
	
	private String m_dbUniqueName;
	
	private String m_raCredName;
	
	private String m_raCredSetName;
		
	public void setTarget(String tgtName) {
		m_target = tgtName;
	}
	
	public String getTarget() {
		return m_target;
	}
	
	public void setDbUniqueName(String dbName) {
		m_dbUniqueName = dbName;
	}
	
	public String getDbUniqueName() {
		return m_dbUniqueName;
	}
	
	public void setRaCredName(String credName) {
		m_raCredName = credName;
	}
	
	public String getRaCredName() {
		return m_raCredName;
	}
	
	public void setRaCredSetName(String name) {
		m_raCredSetName = name;
	}
	
	public String getRaCredSetName() {
		return m_raCredSetName;
	}
	
	/**
	 * Builds the URL used to launch the archival backups page
	 */
	 public String getArchivalBackupsUrl() {
		 // Pass in target info when invoking archivalBackups page
		 StringBuffer url = new StringBuffer("//em/am/br/am/app/protectedDb/html/archivalBackups.html");
			 // Target is always the first parameter when present, so it is the only one that
			 // starts the query with "?" without a check.
			 if (m_target != null) {
				 url.append("?target=" + m_target);
			 }
			 if (m_dbUniqueName != null) {
				 // The base path contains no "?", so a "?" means an earlier parameter was
				 // appended, and it can never sit at index 0. For example, a target of t1 and a
				 // dbUniqueName of db1 give "...archivalBackups.html?target=t1&dbUniqueName=db1".
				 if (url.indexOf ("?") > 0) {
					 url.append ("&dbUniqueName=" + m_dbUniqueName);
				 } else {
					 url.append ("?dbUniqueName=" + m_dbUniqueName);
				 }
			 }
			 // When a credential set name is given, the single credential name is left out of the
			 // URL entirely.
			 if (m_raCredSetName != null) {
				 if (url.indexOf ("?") > 0) {
					 url.append ("&raCredSetName=" + m_raCredSetName);
				 } else {
					 url.append ("?raCredSetName=" + m_raCredSetName);
				 }
			 }
			 else if (m_raCredName != null) {
				 if (url.indexOf ("?") > 0) {
					 url.append ("&raCredName=" + m_raCredName);
				 } else {
					 url.append ("?raCredName=" + m_raCredName);
				 }
			 }
		 return url.toString();
	 }

}
