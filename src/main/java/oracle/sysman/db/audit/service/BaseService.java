/*
 * Holds the target name and type shared by the audit services, and builds a repository query that
 * looks up that target's emd_url. Subclasses set the target through the protected setters before
 * running any query, and getEmdUrl runs the cached query either through DbUtil or on a given
 * connection.
 */
package oracle.sysman.db.audit.service;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.Sql;

import org.apache.commons.beanutils.DynaBean;

public class BaseService {
	public final static Integer FIRST_ROW = 0;
	public final static String VALUE = "value";

	private String targetName = null;

	private String targetType = null;

	private Sql emdUrlSql = null;
	
	protected BaseService(){}

	public String getEmdUrl() throws SQLException {
		List<DynaBean> dynaBeans = DbUtil.executeSql(null, null, getEmdUrlSql());
		
		return String.valueOf(DbUtil.getFirstValueOrNull(dynaBeans));
	}

	public String getEmdUrl(Connection conn) throws SQLException {
		List<DynaBean> dynaBeans = DbUtil.executeSql(conn, getEmdUrlSql());
		
		return String.valueOf(DbUtil.getFirstValueOrNull(dynaBeans));
	}

	public Sql getEmdUrlSql() {
		// The query is built once, on the first call, with the current target name and type bound
		// as parameters. Both must be set before that call, because later setter calls do not
		// change the cached parameters.
		if (null == emdUrlSql) {
			String temp_emdUrlSql = "select emd_url AS value from mgmt_targets where target_name = ? and target_type = ? ";
			
			emdUrlSql = new Sql(temp_emdUrlSql, Sql.RunsAgainst.Repository, Sql.SqlType.SQL);
			emdUrlSql.addParameter(Sql.InputDataType.STRING, getTargetName());
			emdUrlSql.addParameter(Sql.InputDataType.STRING, getTargetType());
		}
		return emdUrlSql;
	}

	protected String getTargetName() {
		return targetName;
	}

	protected void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	protected String getTargetType() {
		return targetType;
	}

	protected void setTargetType(String targetType) {
		this.targetType = targetType;
	}
	
	/**
	 * Builds a comma-separated list of placeholders. For example, size 3 gives "?,?,?", and a size
	 * of 0 or less gives an empty string.
	 */
	public String getStatementParameters(int size){
		String returnString = "";
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				returnString = "?";
			}else{
				returnString += ","+"?";
			}
		}
		return returnString;
	}
	
}
