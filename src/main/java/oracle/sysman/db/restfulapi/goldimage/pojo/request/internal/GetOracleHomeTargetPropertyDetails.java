/*
 * Holds one target id, null until set, for an Oracle home target property query.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.internal;

public class GetOracleHomeTargetPropertyDetails {
	private String targetId;

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getTargetId() {
		return targetId;
	}
}
