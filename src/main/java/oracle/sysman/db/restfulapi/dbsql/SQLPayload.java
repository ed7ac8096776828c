package oracle.sysman.db.restfulapi.dbsql;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The body of a call of the SQL executor: the database target (set to the repository's for a
 * repository call), the credential to log in with, the statement and its parameters, and the
 * row, column and time limits of the call (none given: the executor's defaults).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SQLPayload {

	private String targetName;
	private String targetType;
	private Credential credential;
	private String sqlStatement;
	private List<SqlParameter> sqlParameters;
	private Integer maxRowLimit;
	private Integer maxColumnLimit;
	private Integer queryTimeout;

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public Credential getCredential() {
		return credential;
	}

	public void setCredential(Credential credential) {
		this.credential = credential;
	}

	public String getSqlStatement() {
		return sqlStatement;
	}

	public void setSqlStatement(String sqlStatement) {
		this.sqlStatement = sqlStatement;
	}

	public List<SqlParameter> getSqlParameters() {
		return sqlParameters;
	}

	public void setSqlParameters(List<SqlParameter> sqlParameters) {
		this.sqlParameters = sqlParameters;
	}

	public Integer getMaxRowLimit() {
		return maxRowLimit;
	}

	public void setMaxRowLimit(Integer maxRowLimit) {
		this.maxRowLimit = maxRowLimit;
	}

	public Integer getMaxColumnLimit() {
		return maxColumnLimit;
	}

	public void setMaxColumnLimit(Integer maxColumnLimit) {
		this.maxColumnLimit = maxColumnLimit;
	}

	public Integer getQueryTimeout() {
		return queryTimeout;
	}

	public void setQueryTimeout(Integer queryTimeout) {
		this.queryTimeout = queryTimeout;
	}
}
