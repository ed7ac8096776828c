/*
 * Carries one target id, null until set, for an Oracle home patch details query.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.internal;

public class GetOracleHomePatchDetails {
	private String targetId;

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getTargetId() {
		return targetId;
	}
}
