/*
 * Describes one database wait link: the database and session it points at, how to reach it, and
 * the SQL statement, wait event, module and action recorded there. It travels through Java's
 * Externalizable mechanism rather than default field serialization. writeExternal emits
 * twenty-three values in a fixed order, and readExternal reads them back in that same order into
 * an instance made by the public no-argument constructor. The getters and setters enforce nothing,
 * and no setter checks its argument.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DBWaitLinkIdentifier implements Externalizable {
	private String dbName;
	private String dbType;
	private String dbInstId;
	private String dbSid;
	private String serialNum;
	private boolean emTarget;
	private String hostName;
	private String port;
	private String oracleSID;
	private String service;
	private String dbUrl;
	private String dbUser;
	private boolean drillableLink;
	/**
	 * sql_exec_start is a primitive long, so it always holds a number. sql_exec_start_exists
	 * travels beside it through the constructor and the stream, and nothing in this class reads
	 * either one to make a decision.
	 */
	private long sql_exec_start;
	private boolean sql_exec_start_exists;
	/**
	 * Held as a String, unlike sql_exec_start, and written as an object, so a null value survives
	 * a write and read.
	 */
	private String sql_exec_time_seconds;
	private String sqlId;
	private String sqlHash;
	private String dbSchema;
	private String dbWaitEvent;
	private String sqlText;
	private String module;
	private String action;

	public String getSqlText() {
		return sqlText;
	}

	public void setSqlText(String sqlText) {
		this.sqlText = sqlText;
	}

	public String getDbWaitEvent() {
		return dbWaitEvent;
	}

	public void setDbWaitEvent(String dbWaitEvent) {
		this.dbWaitEvent = dbWaitEvent;
	}

	public String getDbSchema() {
		return dbSchema;
	}

	public void setDbSchema(String dbSchema) {
		this.dbSchema = dbSchema;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getSql_exec_time_seconds() {
		return sql_exec_time_seconds;
	}

	public void setSql_exec_time_seconds(String sql_exec_time_seconds) {
		this.sql_exec_time_seconds = sql_exec_time_seconds;
	}

	public String getOracleSID() {
		return oracleSID;
	}

	public void setOracleSID(String oracleSID) {
		this.oracleSID = oracleSID;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public boolean isEmTarget() {
		return emTarget;
	}

	public void setEmTarget(boolean emTarget) {
		this.emTarget = emTarget;
	}

	/**
	 * Must stay public and take no arguments, because Externalizable reading creates the instance
	 * through this constructor before it calls readExternal.
	 */
	public DBWaitLinkIdentifier() {
		emTarget = false;
		sql_exec_start_exists = false;
	}

	/**
	 * Parameter order differs from both field order and stream order: dbType comes after
	 * drillableLink, and the JDBC URL parameter is stored as dbUrl. With twenty-three positional
	 * arguments, many of them adjacent Strings, swapping two of them still compiles.
	 */
	public DBWaitLinkIdentifier(String dbName, String dbInstId, String dbSid, String serialNum, boolean emTarget, String hostName, String port, String oracleSID, 
			String service, String jdbcUrl, String dbUser, boolean drillableLink, String dbType, long sql_exec_start, boolean sql_exec_start_exists, 
			String sql_exec_time_seconds,String sqlId, String sqlHash, String dbSchema, String dbWaitEvent, String sqlText, String module, String action ) 
	{
		this.dbName = dbName;
		this.dbInstId = dbInstId;
		this.dbSid = dbSid;
		this.serialNum = serialNum;
		this.emTarget = emTarget;
		this.hostName = hostName;
		this.port = port;
		this.oracleSID = oracleSID;
		this.service = service;
		this.dbUrl = jdbcUrl;
		this.dbUser = dbUser;
		this.drillableLink = drillableLink;
		this.dbType = dbType;
		this.sql_exec_start = sql_exec_start;
		this.sql_exec_start_exists = sql_exec_start_exists;
		this.sql_exec_time_seconds = sql_exec_time_seconds;

		this.sqlId = sqlId;
		this.sqlHash = sqlHash;
		this.dbSchema = dbSchema;
		this.dbWaitEvent = dbWaitEvent;
		this.sqlText = sqlText;
		this.module = module;
		this.action = action;
	}

	public boolean isSql_exec_start_exists() {
		return sql_exec_start_exists;
	}

	public void setSql_exec_start_exists(boolean sql_exec_start_exists) {
		this.sql_exec_start_exists = sql_exec_start_exists;
	}

	public long getSql_exec_start() {
		return sql_exec_start;
	}

	public void setSql_exec_start(long sql_exec_start) {
		this.sql_exec_start = sql_exec_start;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getDbInstId() {
		return dbInstId;
	}

	public void setDbInstId(String dbInstId) {
		this.dbInstId = dbInstId;
	}

	public String getDbSid() {
		return dbSid;
	}

	public void setDbSid(String dbSid) {
		this.dbSid = dbSid;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getDbUrl() {
		return dbUrl;
	}

	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}

	public String getDbUser() {
		return dbUser;
	}

	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}

	public boolean isDrillableLink() {
		return drillableLink;
	}

	public void setDrillableLink(boolean drillableLink) {
		this.drillableLink = drillableLink;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public void setSqlId(String sqlId) {
		this.sqlId = sqlId;
	}

	public String getSqlId() {
		return sqlId;
	}

	public void setSqlHash(String sqlHash) {
		this.sqlHash = sqlHash;
	}

	public String getSqlHash() {
		return sqlHash;
	}

	public void setModule(String module) {
		this.module = module;
	}
	
	public String getModule() {
		return module;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
		// Reads in exactly the order writeExternal writes. Any reorder, insert or removal must be
		// made in both methods; after such a change, streams written earlier will misread fields
		// or fail on a cast.
		this.dbName = (String)in.readObject();
		this.dbInstId = (String)in.readObject();
		this.dbSid = (String)in.readObject();
		this.serialNum = (String)in.readObject();
		// The three booleans and the long arrive boxed, because writeExternal passed them to
		// writeObject. The cast then unboxes them, which throws NullPointerException only if the
		// stream holds null at that position.
		this.emTarget = (Boolean)in.readObject();
		this.hostName = (String)in.readObject();
		this.port = (String)in.readObject();
		this.oracleSID = (String)in.readObject();
		this.service = (String)in.readObject();
		this.dbUrl = (String)in.readObject();
		this.dbUser = (String)in.readObject();
		this.drillableLink = (Boolean)in.readObject();
		this.dbType = (String)in.readObject();
		this.sql_exec_start = (Long)in.readObject();
		this.sql_exec_start_exists = (Boolean)in.readObject();
		this.sql_exec_time_seconds = (String)in.readObject();
		this.sqlId = (String)in.readObject();
		this.sqlHash = (String)in.readObject();
		this.dbSchema = (String)in.readObject();
		this.dbWaitEvent = (String)in.readObject();
		this.sqlText = (String)in.readObject();
		this.module = (String)in.readObject();
		this.action = (String)in.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// writeObject autoboxes each primitive field to Boolean or Long. readExternal depends on
		// stream position, not declaration order, so dbType goes out thirteenth even though it is
		// declared second.
		out.writeObject(this.dbName);
		out.writeObject(this.dbInstId);
		out.writeObject(this.dbSid);
		out.writeObject(this.serialNum);
		out.writeObject(this.emTarget);
		out.writeObject(this.hostName);
		out.writeObject(this.port);
		out.writeObject(this.oracleSID);
		out.writeObject(this.service);
		out.writeObject(this.dbUrl);
		out.writeObject(this.dbUser);
		out.writeObject(this.drillableLink);
		out.writeObject(this.dbType);
		out.writeObject(this.sql_exec_start);
		out.writeObject(this.sql_exec_start_exists);
		out.writeObject(this.sql_exec_time_seconds);
		out.writeObject(this.sqlId);
		out.writeObject(this.sqlHash);
		out.writeObject(this.dbSchema);
		out.writeObject(this.dbWaitEvent);
		out.writeObject(this.sqlText);
		out.writeObject(this.module);
		out.writeObject(this.action);
	}
}
