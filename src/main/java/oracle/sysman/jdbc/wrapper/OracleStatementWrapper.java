package oracle.sysman.jdbc.wrapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * Wrapper class for oracle.jdbc.OracleStatement. Every method forwards to the wrapped statement
 * and keeps no state of its own; subclasses override the calls they watch.
 *
 * @see oracle.jdbc.OracleStatement
 */
public class OracleStatementWrapper implements oracle.jdbc.OracleStatement
{
	private oracle.jdbc.OracleStatement	wrappedObject;	// the wrapped object

	public OracleStatementWrapper(oracle.jdbc.OracleStatement obj) {
		wrappedObject = obj;
	}

	public ResultSet executeQuery(String arg0) throws SQLException {
		return wrappedObject.executeQuery(arg0);
	}

	public int executeUpdate(String arg0) throws SQLException {
		return wrappedObject.executeUpdate(arg0);
	}

	public void close() throws SQLException {
		wrappedObject.close();
	}

	public int getMaxFieldSize() throws SQLException {
		return wrappedObject.getMaxFieldSize();
	}

	public void setMaxFieldSize(int arg0) throws SQLException {
		wrappedObject.setMaxFieldSize(arg0);
	}

	public int getMaxRows() throws SQLException {
		return wrappedObject.getMaxRows();
	}

	public void setMaxRows(int arg0) throws SQLException {
		wrappedObject.setMaxRows(arg0);
	}

	public void setEscapeProcessing(boolean arg0) throws SQLException {
		wrappedObject.setEscapeProcessing(arg0);
	}

	public int getQueryTimeout() throws SQLException {
		return wrappedObject.getQueryTimeout();
	}

	public void setQueryTimeout(int arg0) throws SQLException {
		wrappedObject.setQueryTimeout(arg0);
	}

	public void cancel() throws SQLException {
		wrappedObject.cancel();
	}

	public SQLWarning getWarnings() throws SQLException {
		return wrappedObject.getWarnings();
	}

	public void clearWarnings() throws SQLException {
		wrappedObject.clearWarnings();
	}

	public void setCursorName(String arg0) throws SQLException {
		wrappedObject.setCursorName(arg0);
	}

	public boolean execute(String arg0) throws SQLException {
		return wrappedObject.execute(arg0);
	}

	public ResultSet getResultSet() throws SQLException {
		return wrappedObject.getResultSet();
	}

	public int getUpdateCount() throws SQLException {
		return wrappedObject.getUpdateCount();
	}

	public boolean getMoreResults() throws SQLException {
		return wrappedObject.getMoreResults();
	}

	public void setFetchDirection(int arg0) throws SQLException {
		wrappedObject.setFetchDirection(arg0);
	}

	public int getFetchDirection() throws SQLException {
		return wrappedObject.getFetchDirection();
	}

	public void setFetchSize(int arg0) throws SQLException {
		wrappedObject.setFetchSize(arg0);
	}

	public int getFetchSize() throws SQLException {
		return wrappedObject.getFetchSize();
	}

	public int getResultSetConcurrency() throws SQLException {
		return wrappedObject.getResultSetConcurrency();
	}

	public int getResultSetType() throws SQLException {
		return wrappedObject.getResultSetType();
	}

	public void addBatch(String arg0) throws SQLException {
		wrappedObject.addBatch(arg0);
	}

	public void clearBatch() throws SQLException {
		wrappedObject.clearBatch();
	}

	public int[] executeBatch() throws SQLException {
		return wrappedObject.executeBatch();
	}

	public Connection getConnection() throws SQLException {
		return wrappedObject.getConnection();
	}

	public boolean getMoreResults(int arg0) throws SQLException {
		return wrappedObject.getMoreResults(arg0);
	}

	public ResultSet getGeneratedKeys() throws SQLException {
		return wrappedObject.getGeneratedKeys();
	}

	public int executeUpdate(String arg0, int arg1) throws SQLException {
		return wrappedObject.executeUpdate(arg0, arg1);
	}

	public int executeUpdate(String arg0, int[] arg1) throws SQLException {
		return wrappedObject.executeUpdate(arg0, arg1);
	}

	public int executeUpdate(String arg0, String[] arg1) throws SQLException {
		return wrappedObject.executeUpdate(arg0, arg1);
	}

	public boolean execute(String arg0, int arg1) throws SQLException {
		return wrappedObject.execute(arg0, arg1);
	}

	public boolean execute(String arg0, int[] arg1) throws SQLException {
		return wrappedObject.execute(arg0, arg1);
	}

	public boolean execute(String arg0, String[] arg1) throws SQLException {
		return wrappedObject.execute(arg0, arg1);
	}

	public int getResultSetHoldability() throws SQLException {
		return wrappedObject.getResultSetHoldability();
	}

	public boolean isClosed() throws SQLException {
		return wrappedObject.isClosed();
	}

	public void setPoolable(boolean arg0) throws SQLException {
		wrappedObject.setPoolable(arg0);
	}

	public boolean isPoolable() throws SQLException {
		return wrappedObject.isPoolable();
	}

	public void closeOnCompletion() throws SQLException {
		wrappedObject.closeOnCompletion();
	}

	public boolean isCloseOnCompletion() throws SQLException {
		return wrappedObject.isCloseOnCompletion();
	}

	public <T> T unwrap(Class<T> arg0) throws SQLException {
		return wrappedObject.unwrap(arg0);
	}

	public boolean isWrapperFor(Class<?> arg0) throws SQLException {
		return wrappedObject.isWrapperFor(arg0);
	}
}
