/*
 * Request body for queryTargetDetails, naming one target plus whether it is a CDB and its Data
 * Guard role, as plain unchecked properties.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request;

/**
 * Query Target Information details 
 *
 */
public class QueryTargetInformationDetails {
	private String targetId;
	/**
	 * As a primitive this is false when not set. The getIsCdb/setIsCdb pair makes the bean
	 * property name isCdb.
	 */
	private boolean isCdb;
	private String dataguardRole;

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setIsCdb(boolean isCdb) {
		this.isCdb = isCdb;
	}

	public boolean getIsCdb() {
		return isCdb;
	}

	public void setDataguardRole(String dataguardRole) {
		this.dataguardRole = dataguardRole;
	}

	public String getDataguardRole() {
		return dataguardRole;
	}

}
