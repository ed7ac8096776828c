package oracle.sysman.core.patch.check;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.check.CheckContext;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResultHandler;

/**
 * The context that the checks of one run share: the repository connection, the user, the result
 * handler and the named parameters that checks hand on to each other.
 */
public class CheckContextImpl implements CheckContext {
	private final Connection conn;
	private final String username;
	private final CheckResultHandler handler;
	private final Map<String, Object> params = new HashMap<String, Object>();

	public CheckContextImpl(Connection conn, String username, CheckResultHandler handler) {
		this.conn = conn;
		this.username = username;
		this.handler = handler;
	}

	public Connection getConnection() {
		return conn;
	}

	public String getUserName() {
		return username;
	}

	public CheckResultHandler getCheckResultHandler() {
		return handler;
	}

	public Map<String, Object> getParameters() {
		return params;
	}

	public void addParam(String name, Object val) {
		params.put(name, val);
	}

	public Object getParam(String name) {
		return params.get(name);
	}
}
