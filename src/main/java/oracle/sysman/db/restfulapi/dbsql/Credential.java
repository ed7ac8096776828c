/*
 * Jackson-bound holder for three credential setting strings, read and written under the
 * capitalised JSON keys DBCredsMonitoring, DBCredsPreferred and DBCredsPreferredRole, with
 * unrecognised incoming keys ignored.
 */
package oracle.sysman.db.restfulapi.dbsql;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Credential {

	private String dBCredsMonitoring;
	private String dBCredsPreferred;
	private String dBCredsPreferredRole;

	/**
	 * Each getter and setter pair names its key explicitly, since Jackson's default naming from
	 * these method names would not produce the capitalised key.
	 */
	@JsonProperty("DBCredsMonitoring")
	public String getDBCredsMonitoring() {
		return dBCredsMonitoring;
	}

	@JsonProperty("DBCredsMonitoring")
	public void setDBCredsMonitoring(String dBCredsMonitoring) {
		this.dBCredsMonitoring = dBCredsMonitoring;
	}

	@JsonProperty("DBCredsPreferred")
	public String getDBCredsPreferred() {
		return dBCredsPreferred;
	}

	@JsonProperty("DBCredsPreferred")
	public void setDBCredsPreferred(String dBCredsPreferred) {
		this.dBCredsPreferred = dBCredsPreferred;
	}

	@JsonProperty("DBCredsPreferredRole")
	public String getDBCredsPreferredRole() {
		return dBCredsPreferredRole;
	}

	@JsonProperty("DBCredsPreferredRole")
	public void setDBCredsPreferredRole(String dBCredsPreferredRole) {
		this.dBCredsPreferredRole = dBCredsPreferredRole;
	}
}
