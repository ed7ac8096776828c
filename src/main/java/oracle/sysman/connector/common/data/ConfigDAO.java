/*
 * Stores and reads connector configuration values and credentials by calling MGMT_CNTR stored
 * procedures over JDBC. Most public operations either run on the transaction the DAO base already
 * holds (mXact, when xactIsSet() is true), leaving commit and rollback to whoever owns it, or open
 * their own Transaction from mConnFactory. That own transaction is begun, committed on success,
 * rolled back on any exception, and ended in finally. The transaction-level private helpers get
 * the connection, bind parameters, execute one procedure call and close the statement. Values
 * travel as text plus an integer type code (0 integer, 1 string): integers are written with
 * Integer.toString and parsed on read.
 */
package oracle.sysman.connector.common.data;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.util.jdbc.JDBCUtil;

// This class has methods that use/manipulate 
// values and passwords (credentials) in the
// config repository. They are all basically the
// same so both the credentials and the values
// routines are kept in this one class.

public final class ConfigDAO extends DAO {
	/**
	 * Seed for the one-element out arrays before a lookup. The codes 0 and 1 below are the type
	 * codes stored with each value and read back from the procedures.
	 */
	private static final int VALUE_TYPE_NONE = -1;
	private static final int VALUE_TYPE_INTEGER = 0;
	private static final int VALUE_TYPE_STRING = 1;
	
	/**
	 * The class is final, so this protected constructor can only be reached from code in the same
	 * package.
	 */
	protected ConfigDAO()
	{
		super();
	}
	
	// value routines for getting, setting, creating, and 
	// deleting values 

	/**
	 * Method createStringValue.
	 * @param configName
	 * @param connectorId
	 * @param connectorTypeId
	 * @param propName
	 * @param value
	 * @throws Exception
	 */
	public void createStringValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName,
		String value)
		throws Exception {
		// Stores the text with type code 1, so getStringValue accepts it later and getIntegerValue
		// rejects it.
		createSmallValue (
			configName,
			connectorId,
			connectorTypeId,
			propName,
			VALUE_TYPE_STRING,
			value);
	}

	/**
	 * Method createIntegerValue.
	 * @param configName
	 * @param connectorId
	 * @param connectorTypeId
	 * @param propName
	 * @param value
	 * @throws Exception
	 */
	public void createIntegerValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName,
		int value)
		throws Exception {
		// The integer is stored as decimal text with type code 0. For example, -42 becomes "-42"
		// and is parsed back with Integer.parseInt on read.
		String intValue = Integer.toString(value);
		createSmallValue (
			configName,
			connectorId,
			connectorTypeId,
			propName,
			VALUE_TYPE_INTEGER,
			intValue);
	}

	/**
	 * Method updateStringValue.
	 * @param configName
	 * @param connectorId
	 * @param connectorTypeId
	 * @param propName
	 * @param value
	 * @throws Exception
	 */
	public void updateStringValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName,
		String value)
		throws Exception {
		// No type code goes to UPDATE_S_VALUE on this path, only the new text for the property.
		updateStringValueBase (
			configName,
			connectorId,
			connectorTypeId,
			propName,
			value);
	}

	/**
	 * Method updateIntegerValue.
	 * @param configName
	 * @param connectorId
	 * @param connectorTypeId
	 * @param propName
	 * @param value
	 * @throws Exception
	 */
	public void updateIntegerValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName,
		int value)
		throws Exception {
		// Written as decimal text, for example 7 becomes "7". Only the text is sent;
		// VALUE_TYPE_INTEGER is not passed on an update.
		String intValue = Integer.toString(value);
		updateStringValueBase (
			configName,
			connectorId,
			connectorTypeId,
			propName,
			intValue);
	}

	/**
	 * Method getSmallValue.
	 * @param configName
	 * @param connectorId
	 * @param connectorTypeId
	 * @param propName
	 * @return Object
	 * @throws Exception
	 */
	public Object getSmallValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName)
		throws Exception {
		Object retValue = null;
		// One-element arrays act as out parameters: the private lookup fills index 0 with the
		// stored value id and type code.
		int outValueId[] = new int[1];
		outValueId[0] = VALUE_TYPE_NONE;
		int outValueType[] = new int[1];
		outValueType[0] = VALUE_TYPE_NONE;
		String value =
			getSmallValue (
				configName,
				connectorId,
				connectorTypeId,
				propName,
				outValueId,
				outValueType);

		// A missing value returns null before the type is looked at, so absence is never an error
		// here.
		if (null == value)
			return null;

		// The type code picks the Java type. Code 1 returns the text itself, code 0 returns an
		// Integer (stored "15" with code 0 gives Integer 15), and any other code throws.
		switch (outValueType[0]) {
			case VALUE_TYPE_STRING :
				retValue = value;
				break;
			case VALUE_TYPE_INTEGER :
				// Text that is not a decimal int makes parseInt throw NumberFormatException, which
				// reaches the caller unchanged.
				int intValue = Integer.parseInt(value);
				retValue = new java.lang.Integer(intValue);
				break;
			default :
				throw new Exception(
					"unknown value type: "
						+ Integer.toString(outValueType[0]));
		}
		return retValue;
	}

	/**
	 * Method getStringValue.
	 * @param configName
	 * @param connectorId
	 * @param connectorTypeId
	 * @param propName
	 * @return String
	 * @throws Exception
	 */
	public String getStringValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName)
		throws Exception {
		int outValueId[] = new int[1];
		outValueId[0] = VALUE_TYPE_NONE;
		int outValueType[] = new int[1];
		outValueType[0] = VALUE_TYPE_NONE;

		String outValue = null;
		// Runs on the shared transaction if one is set, otherwise in a transaction opened just for
		// this read.
		outValue =
			getSmallValue (
				configName,
				connectorId,
				connectorTypeId,
				propName,
				outValueId,
				outValueType);

		// if no value found then return null; the calling function
		// is responsible for deciding if that's an error
		if (null == outValue)
			return null;

		// A value stored with code 0 is refused here even though its text could be returned, so
		// callers must ask with the type they wrote.
		if (VALUE_TYPE_STRING != outValueType[0]) {
			throw new Exception("Value retrieved isn't a string");
		}
		return outValue;
	}

	/**
	 * Method getIntegerValue.
	 * @param configName
	 * @param connectorId
	 * @param connectorTypeId
	 * @param propName
	 * @return Integer
	 * @throws Exception
	 */
	public Integer getIntegerValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName)
		throws Exception {
		int outValueId[] = new int[1];
		outValueId[0] = VALUE_TYPE_NONE;
		int outValueType[] = new int[1];
		outValueType[0] = VALUE_TYPE_NONE;

		String value = null;
		value =
			getSmallValue (
				configName,
				connectorId,
				connectorTypeId,
				propName,
				outValueId,
				outValueType);

		// if no value found then return null; the calling function
		// is responsible for deciding if that's an error
		if (null == value)
			return null;

		// The reverse check: a string-typed value throws even when its text is numeric, for
		// example "12" stored with code 1.
		if (VALUE_TYPE_INTEGER != outValueType[0]) {
			throw new Exception("Value retrieved isn't a integer");
		}

		int intValue = Integer.parseInt(value);
		return new java.lang.Integer(intValue);
	}
	
	/**
	 * Method getValues.
	 * @param configName
	 * @param connectorId
	 * @param connectorTypeId
	 * @return HashMap
	 * @throws Exception
	 */
	public HashMap getValues (
		String configName,
		String connectorId,
		String connectorTypeId)
		throws Exception {
		// Map from property name to either a String or an Integer, filled in place by
		// getSmallValues. Properties whose stored text is null are left out.
		HashMap values = new HashMap();
		Transaction xact = null;

		try {
			// On the shared path the return happens inside try. Because xact is still null, the
			// finally block skips end() and leaves committing to the owner of mXact.
			if (xactIsSet()) {
				getSmallValues (
					configName,
					connectorId,
					connectorTypeId,
					mXact,
					values);
				return values;
			}

			if (mConnFactory == null) {
				throw new Exception ("ConnectionFactory is not set");
			}

			// A private transaction exists only after the factory check passes, which is why
			// rollback and end are guarded by null tests.
			xact = new Transaction(mConnFactory);
			xact.begin();
			getSmallValues (
				configName,
				connectorId,
				connectorTypeId,
				xact,
				values);
			xact.commit();
		} catch (Exception e) {
			values = null;
			try {
				if (xact != null)
					xact.rollback();
			} catch (SQLException se) {
				se.printStackTrace();
			}
			// The first exception is rethrown after rollback. A failing rollback is only printed,
			// so it cannot replace the original error.
			throw e;
		} finally {
			// end() runs on success and failure alike. Its own SQLException is printed, not
			// thrown, so it never hides the result or an exception already in flight.
			try {
				if (xact != null) {
					xact.end();
				}
				} catch (SQLException e) {
					e.printStackTrace();
					}
		}
		return values;
	}
	
	/**
	 * Method getValues.
	 * @param configName
	 * @param connectorId
	 * @param connectorTypeId
	 * @param outputFilePath
	 * @return HashMap
	 * @throws Exception
	 */
	public HashMap getValues (
		String configName,
		String connectorId,
		String connectorTypeId,
		String outputFilePath)
		throws Exception {
		// Builds the same property map the same way as the three-argument overload, using the same
		// shared-or-own transaction choice.
		HashMap values = new HashMap();

		if (xactIsSet()) {
			getSmallValues (
				configName,
				connectorId,
				connectorTypeId,
				mXact,
				values);
			return values;
		}

		if (mConnFactory == null) {
			throw new Exception ("ConnectionFactory is not set");
		}

		// Created outside try because the shared path has already returned. From here on, xact is
		// never null in the handlers below.
		Transaction xact = new Transaction(mConnFactory);

		try {
			xact.begin();
			getSmallValues (
				configName,
				connectorId,
				connectorTypeId,
				xact,
				values);
			xact.commit();
		} catch (Exception e) {
			try {
				xact.rollback();
			} catch (SQLException se) {
				se.printStackTrace();
			}
			throw e;
		} finally {
			try {
				xact.end();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return values;
	}

	/**
	 * Method deleteValue.
	 * @param configName
	 * @param connectorId
	 * @param connectorTypeId
	 * @param propName
	 * @throws Exception
	 */
	public void deleteValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName)
		throws Exception {
		deleteValueBase (
			configName,
			connectorId,
			connectorTypeId,
			propName);
	}

	/**
	 * Method deleteValues.
	 * @param configName
	 * @param connectorId
	 * @param connectorTypeId
	 * @throws Exception
	 */
	public void deleteValues (
		String configName,
		String connectorId,
		String connectorTypeId)
		throws Exception {
		deleteValuesBase (
			configName,
			connectorId,
			connectorTypeId);
	}

	/**
	 * Method deleteValues.
	 * @param connectorId
	 * @param connectorTypeId
	 * @throws Exception
	 */
	public void deleteValues (String connectorId, String connectorTypeId)
		throws Exception {
		// Removes values by connector id and connector type id alone, with no configuration name,
		// through the two-argument DELETE_VALUES helper.
		if (xactIsSet()) {
			deleteValues (connectorId, connectorTypeId, mXact);
			return;
		}

		if (mConnFactory == null) {
			throw new Exception ("Connector factory not set");
		}

		Transaction xact = new Transaction(mConnFactory);

		try {
			xact.begin();
			deleteValues (connectorId, connectorTypeId, xact);
			xact.commit();
		} catch (Exception e) {
			try {
				xact.rollback();
			} catch (SQLException se) {
				se.printStackTrace();
			}
			throw e;
		} finally {
			try {
				xact.end();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}	

	// helper functions for all of the value-based routines
	
	private String getSmallValue(String configName,
		String connectorId,
		String connectorTypeId,
		String propName,
		int outValueId[],
		int outValueType[]) throws Exception {
		// The shared transaction is used as-is; it is neither committed nor rolled back here.
		if (xactIsSet()) {
			return getSmallValue (configName, 
				connectorId, 
				connectorTypeId, 
				propName, 
				mXact, 
				outValueId, 
				outValueType);
		}
		
		String value = null;
		
		if (mConnFactory == null) {
			throw new Exception ("Connector factory not set");
		}
		
		// Otherwise a transaction is opened just for this single read, then committed and ended.
		Transaction xact = new Transaction(mConnFactory);
		try {
			xact.begin();
			value = getSmallValue(configName, 
				connectorId, 
				connectorTypeId,
				propName,
				xact,
				outValueId,
				outValueType); 
			xact.commit();
		} catch (Exception e) {
			try
			{
				xact.rollback();
			} catch (SQLException se) {
				se.printStackTrace();
			}
			throw e;
		} finally {
			try {
				xact.end();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	/**
	 * Reads every stored value for one configuration, connector and connector type from the cursor
	 * returned by GET_S_VALUES. Each value is put into outMap keyed by property name.
	 */
	private void getSmallValues (
		String configName,
		String connectorId,
		String connectorTypeId,
		Transaction xact,
		HashMap outMap)
		throws Exception {
		Connection conn = null;
		CallableStatement cs = null;
		String sql = null;

		ResultSet rs = null;
		try {
			conn = xact.getConnection();
			if (null==conn) {
				throw new Exception ("Couldn't get connection from Transaction object");
			}
			// Function-call escape: index 1 is the returned cursor, so the three inputs bind at
			// indexes 2 to 4.
			sql = "{? = call MGMT_CNTR.GET_S_VALUES(?,?,?)}";
			cs = conn.prepareCall(sql);
			cs.registerOutParameter(1, OracleTypes.CURSOR);
			cs.setString(2,configName);
			cs.setString(3,connectorId);
			cs.setString(4,connectorTypeId);
			cs.execute();

			// getCursor is an Oracle extension for reading a cursor out parameter, hence the cast
			// to OracleCallableStatement.
			rs = (ResultSet) ((OracleCallableStatement)cs).getCursor(1);
			String propName = null;
			if (null==outMap) {
				outMap = new HashMap();
			}
			// Columns are name, type code and value text. Rows with null text are skipped, and
			// rows whose code is neither 0 nor 1 fall through the switch and are not added.
			while (rs.next()) {
				propName = rs.getString(1);
				int type = rs.getInt(2);
				String value = rs.getString(3);
				if (value != null) {
					switch(type) {
						case VALUE_TYPE_INTEGER:
							// new Integer(String) throws NumberFormatException for non-decimal
							// text, which ends the whole read with that exception.
							outMap.put(propName,new java.lang.Integer(value));
							break;
						case VALUE_TYPE_STRING:
							outMap.put(propName,value);
							break;
					}				
				}
			}
		} finally {
			// Statement and result set are both released here whether the read succeeds or throws;
			// a close failure is only printed.
			try {
				if (cs != null) {
					cs.close();
				}
				if (rs != null) {
					rs.close();
				}
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}			
	}

	/**
	 * Calls GET_S_VALUE with every parameter bound by name, so the binds do not have to follow the
	 * procedure's parameter order.
	 */
	private String getSmallValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName,
		Transaction xact,
		int outValueId[],
		int outValueType[])
		throws Exception {
		Connection conn = null;
		OracleCallableStatement cs = null;
		String sql = null;

		String value = null;
		try {
			conn = xact.getConnection();
			if (conn == null) {
				throw new Exception ("Couldn't get connection from Transaction object");
			}

			sql = "{call MGMT_CNTR.GET_S_VALUE(?,?,?,?,?,?,?)}";
			cs = (OracleCallableStatement) conn.prepareCall(sql);
			cs.setString("p_config_name", configName);
			cs.setString("p_connector_guid", connectorId);
			cs.setString("p_connector_type_guid", connectorTypeId);
			cs.setString("p_prop_name", propName);
			// Three outputs are registered: value id, type code and text. The public getters shown
			// read only the type and the text.
			cs.registerOutParameter("p_value_id", OracleTypes.INTEGER);
			cs.registerOutParameter("p_value_type", OracleTypes.INTEGER);
			cs.registerOutParameter("p_value", OracleTypes.VARCHAR);

			cs.execute();
			outValueId[0] = cs.getInt("p_value_id");
			// getInt returns 0 when the database value is NULL, so a NULL type reads as
			// VALUE_TYPE_INTEGER rather than keeping the -1 seed.
			outValueType[0] = cs.getInt("p_value_type");
			// A NULL value comes back as null, which every caller treats as "property not found".
			value = cs.getString("p_value");
		} finally {
			try {
				if (cs != null) {
					cs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Takes valueType before value, while the transaction-level overload takes value before
	 * valueType and adds xact. Keep the argument order intact when editing calls, since the order
	 * selects the overload.
	 */
	private void createSmallValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName,
		int valueType,
		String value)
		throws Exception {

		// On the shared transaction the insert joins the caller's unit of work, and nothing is
		// committed here.
		if (xactIsSet()) {
			createSmallValue (
				configName,
				connectorId,
				connectorTypeId,
				propName,
				value,
				valueType,
				mXact);
			return;
		}

		if (mConnFactory == null) {
			throw new Exception ("connection factory not set");
		}

		Transaction xact = new Transaction(mConnFactory);

		try {
			xact.begin();
			createSmallValue (
				configName,
				connectorId,
				connectorTypeId,
				propName,
				value,
				valueType,
				xact);
			xact.commit();
		} catch (Exception e) {
			try {
				xact.rollback();
			} catch (SQLException se) {
				se.printStackTrace();
			}
			throw e;
		} finally {
			try {
				xact.end();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Binds by position, in order: configuration name, connector id, connector type id, property
	 * name, type code, value text, for CREATE_S_VALUE.
	 */
	private void createSmallValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName,
		String value,
		int valueType,
		Transaction xact)
		throws Exception {
		Connection conn = null;
		OracleCallableStatement cs = null;
		String sql = null;

		try {
			conn = xact.getConnection();
			if (conn == null) {
				throw new Exception ("couldn't obtain connetion from Transaction object");
			}

			sql = "{call MGMT_CNTR.CREATE_S_VALUE(?,?,?,?,?,?)}";

			cs = (OracleCallableStatement) conn.prepareCall(sql);
			cs.setString(1, configName);
			cs.setString(2, connectorId);
			cs.setString(3, connectorTypeId);
			cs.setString(4, propName);
			cs.setInt(5, valueType);
			cs.setString(6, value);
			cs.execute();
		} finally {
			try {
				if (cs != null) {
					cs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}	

	/**
	 * Sends only the property key and the new text to UPDATE_S_VALUE, bound by position; the type
	 * code is not part of this call.
	 */
	private void updateSmallValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName,
		String value,
		Transaction xact)
		throws Exception {
		Connection conn = null;
		OracleCallableStatement cs = null;
		String sql = null;
		try {
			conn = xact.getConnection();
			if (conn == null) {
				throw new Exception ("couldn't obtain connection from Transaction object");
			}

			sql = "{call MGMT_CNTR.UPDATE_S_VALUE(?,?,?,?,?)}";
			cs = (OracleCallableStatement) conn.prepareCall(sql);
			cs.setString(1, configName);
			cs.setString(2, connectorId);
			cs.setString(3, connectorTypeId);
			cs.setString(4, propName);
			cs.setString(5, value);
			cs.execute();
		} finally {
			try {
				if (cs != null) {
					cs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Method writeIntoTempCLOB.
	 * This routine creates a temporary CLOB and writes the data
	 * from the given stream into it.
	 * The calling routine is responsible for freeing the CLOB when its
	 * finished with it.
	 *  
	 * @param clobData
	 * @param conn
	 * @return CLOB
	 * @throws Exception
	 */
	public static CLOB writeIntoTempCLOB(
		InputStream clobData,
		Connection conn)
		throws Exception {
		// copy the InputStream into a temporary CLOB, one chunk at a time
		CLOB tempClob = null;
		
		OutputStream clobOut = null;
		try {
			// Session-duration temporary CLOB with caching on. It lasts until freed or the session
			// ends, so on success the caller must free it.
			tempClob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
			tempClob.open(CLOB.MODE_READWRITE);
			// The ASCII stream starts at position 1 because LOB positions are 1-based. Bytes from
			// the input are written as they are.
			clobOut = tempClob.setAsciiStream(1);

			// The buffer is sized to the LOB chunk size. For example, with chunk size 4, a 10-byte
			// stream is written as 4, 4 and 2 bytes before read returns -1.
			int chunkSize = tempClob.getChunkSize();
			byte buf[] = new byte[chunkSize];
			long totalBytesRead = 0;
			int bytesRead = 0;
					
			while ((bytesRead = clobData.read(buf)) != -1) {
				clobOut.write(buf,0,bytesRead);
				totalBytesRead += (long) bytesRead;
			}
			// Flushed so buffered bytes reach the CLOB before the stream is closed and the CLOB is
			// handed back.
			clobOut.flush();
		} catch (Exception e) {
			// the caller won't get the clob back, so free the
			// temporary clob here
			if (tempClob != null)
				tempClob.freeTemporary();
			throw e;
		} finally {
			// Closed on both the success and failure paths; an exception from close itself
			// propagates to the caller.
			if (clobOut != null)
				clobOut.close();
		}
		return tempClob;
	}

	/**
	 * Shared-or-own transaction wrapper around updateSmallValue. Both public update methods route
	 * through it.
	 */
	private void updateStringValueBase (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName,
		String value)
		throws Exception {
		if (xactIsSet()) {
			updateSmallValue (
				configName,
				connectorId,
				connectorTypeId,
				propName,
				value,
				mXact);
			return;
		}

		if (mConnFactory == null) {
			throw new Exception ("Connection factory not set");
		}

		Transaction xact = new Transaction(mConnFactory);

		try {
			xact.begin();
			updateSmallValue (
				configName,
				connectorId,
				connectorTypeId,
				propName,
				value,
				xact);
			xact.commit();
		} catch (Exception e) {
			try {
				xact.rollback();
			} catch (SQLException se) {
				se.printStackTrace();
			}
			throw e;
		} finally {
			try {
				xact.end();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The same wrapper around the three-argument DELETE_VALUES call, which also filters by
	 * configuration name.
	 */
	private void deleteValuesBase (
		String configName,
		String connectorId,
		String connectorTypeId)
		throws Exception {
		if (xactIsSet()) {
			deleteValues (
				configName,
				connectorId,
				connectorTypeId,
				mXact);
			return;
		}

		if (mConnFactory == null) {
			throw new Exception ("Connection factory not set");
		}

		Transaction xact = new Transaction(mConnFactory);

		try {
			xact.begin();
			deleteValues (
				configName,
				connectorId,
				connectorTypeId,
				xact);
			xact.commit();
		} catch (Exception e) {
			try {
				xact.rollback();
			} catch (SQLException se) {
				se.printStackTrace();
			}
			throw e;
		} finally {
			try {
				xact.end();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The same wrapper for removing a single property through deleteValue.
	 */
	private void deleteValueBase (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName)
		throws Exception {
		if (xactIsSet()) {
			deleteValue (
				configName,
				connectorId,
				connectorTypeId,
				propName,
				mXact);
			return;
		}
		
		if (mConnFactory == null) {
			throw new Exception ("connection factory not set");
		}
		
		Transaction xact = new Transaction(mConnFactory);
		
		try {
			xact.begin();
			deleteValue (
				configName,
				connectorId,
				connectorTypeId,
				propName,
				xact);
			xact.commit();
		} catch (Exception e) {
			try {
				xact.rollback();
			} catch (SQLException se) {
				se.printStackTrace();
			}
			throw e;
		} finally {
			try {
				xact.end();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Removes one property; all four inputs are bound by parameter name.
	 */
	private void deleteValue (
		String configName,
		String connectorId,
		String connectorTypeId,
		String propName,
		Transaction xact)
		throws Exception {
		Connection conn = null;
		CallableStatement cs = null;
		String sql = null;
		
		try {
			conn = xact.getConnection();
			if (conn == null) {
				throw new Exception ("couldn't obtain connection from transaction object");
			}
			sql = "{call MGMT_CNTR.DELETE_VALUE(?,?,?,?)}";
			cs = conn.prepareCall(sql);
			cs.setString("p_config_name", configName);
			cs.setString("p_connector_guid", connectorId);
			cs.setString("p_connector_type_guid", connectorTypeId);
			cs.setString("p_prop_name", propName);
			cs.execute();
		} finally {
			try {
				if (cs != null) {
					cs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends configuration name, connector id and connector type id. The overload below calls the
	 * same procedure name with only the two ids, so the two calls differ only in how many
	 * arguments are sent.
	 */
	private void deleteValues (
		String configName,
		String connectorId,
		String connectorTypeId,
		Transaction xact)
		throws Exception {
		Connection conn = null;
		CallableStatement cs = null;
		String sql = null;

		try {
			conn = xact.getConnection();
			if (conn == null) {
				throw new Exception ("couldn't obtain connection from transaction object");
			}
			sql = "{call MGMT_CNTR.DELETE_VALUES(?,?,?)}";
			cs = conn.prepareCall(sql);
			cs.setString("p_config_name", configName);
			cs.setString("p_connector_guid", connectorId);
			cs.setString("p_connector_type_guid", connectorTypeId);
			cs.execute();
		} finally {
			try {
				if (cs != null) {
					cs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void deleteValues (
		String connectorId,
		String connectorTypeId,
		Transaction xact)
		throws Exception {
		Connection conn = null;
		CallableStatement cs = null;
		String sql = null;
	
		try {
			conn = xact.getConnection();
			if (conn == null) {
				throw new Exception ("couldn't obtain connection from transaction object");
			}
			// Two-argument form: only connector id and connector type id are bound, so no
			// configuration name narrows the delete.
			sql = "{call MGMT_CNTR.DELETE_VALUES(?,?)}";
			cs = conn.prepareCall(sql);
			cs.setString("p_connector_guid", connectorId);
			cs.setString("p_connector_type_guid", connectorTypeId);
			cs.execute();
		} finally {
			try {
				if (cs != null) {
					cs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	


	// credential routines for getting, setting, creating, and 
	// deleting usernames and passwords
	// ---------------------------------------------------------------	
	
	/**
	 * this fucntion is used to retrieve a credential either a password or a username
	 * @param connectorId
	 * @param connectorTypeId
	 * @param name
	 * @return String
	 * @throws Exception	 */
	public String getCredential (
		String connectorId,
		String connectorTypeId,
		String name)
		throws Exception {
	
		// Declared before try so the catch and finally blocks can test it for null. It stays null
		// on the shared path, which skips rollback and end.
		Transaction xact = null;

		String creds = null;
	
		try {
			if (xactIsSet()) {
				creds = getCred (
					connectorId,
					connectorTypeId,
					name,
					mXact);
				return creds;
			}
		
			if (mConnFactory == null) {
				throw new Exception (
					"ConnectionFactory is not set");
			}
		
			xact = new Transaction(mConnFactory);

			xact.begin();
			creds = getCred (
				connectorId,
				connectorTypeId,
				name,
				xact);
			xact.commit();
		} catch (Exception e) {
			try {
				if (xact != null) {
					xact.rollback();
				}
			} catch (SQLException se) {
				se.printStackTrace();
			}
			throw e;
		} finally {
			try {
				if (xact != null) {
					xact.end();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Returns whatever GET_CRED produced, null included; null is passed back unchanged.
		return creds;
	}
	
	/**
	 * this function is used to update a credential either a password or a username
	 * @param connectorId
	 * @param connectorTypeId
	 * @param name
	 * @param value
	 * @throws Exception	 */
	public void updateCredential (
		String connectorId,
		String connectorTypeId,
		String name,
		String value)
		throws Exception {
	
		// Updates one named credential through MODIFY_CRED, using the same shared-or-own
		// transaction handling as getCredential.
		Transaction xact = null;

		try {
			if (xactIsSet()) {
				updateCred (
					connectorId,
					connectorTypeId,
					name, value,
					mXact);
				return;
			}
		
			if (mConnFactory == null) {
				throw new Exception (
					"ConnectionFactory is not set");
			}
		
			xact = new Transaction(mConnFactory);

			xact.begin();
			updateCred (
				connectorId,
				connectorTypeId,
				name,
				value,
				xact);
			xact.commit();
		} catch (Exception e) {
			try {
				if (xact != null) {
					xact.rollback();
				}
			} catch (SQLException se) {
				se.printStackTrace();
			}
			throw e;
		} finally {
			try {
				if (xact != null) {
					xact.end();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * this method is used to create a credential either a password or a username
	 * @param connectorId
	 * @param connectorTypeId
	 * @param name
	 * @param value
	 * @throws Exception	 */
	public void createCredential (
		String connectorId,
		String connectorTypeId,
		String name,
		String value)
		throws Exception {
	
		// Inserts one named credential through CREATE_CRED, using the same transaction handling.
		Transaction xact = null;

		try {
			if (xactIsSet()) {
				createCred (
					connectorId,
					connectorTypeId,
					name,
					value,
					mXact);
				return;
			}
		
			if (mConnFactory == null) {
				throw new Exception (
					"ConnectionFactory is not set");
			}
		
			xact = new Transaction(mConnFactory);

			xact.begin();
			createCred (
				connectorId,
				connectorTypeId,
				name,
				value,
				xact);
			xact.commit();
		} catch (Exception e) {
			try {
				if (xact != null) {
					xact.rollback();
				}
			} catch (SQLException se) {
				se.printStackTrace();
			}
			throw e;
		} finally {
			try {
				if (xact != null) {
					xact.end();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * this method is used to delete a single credential either a password or a username.
	 * @param connectorId
	 * @param connectorTypeId
	 * @param name
	 * @throws Exception	 */
	public void deleteCredential (
		String connectorId,
		String connectorTypeId,
		String name)
		throws Exception {
	
		// Removes one named credential through DELETE_CRED, using the same transaction handling.
		Transaction xact = null;

		try {
			if (xactIsSet()) {
				deleteCred (
					connectorId,
					connectorTypeId,
					name,
					mXact);
				return;
			}
		
			if (mConnFactory == null) {
				throw new Exception (
					"ConnectionFactory is not set");
			}
		
			xact = new Transaction(mConnFactory);

			xact.begin();
			deleteCred (
				connectorId,
				connectorTypeId,
				name,
				xact);
			xact.commit();
		} catch (Exception e) {
			try {
				if (xact != null) {
					xact.rollback();
				}
			} catch (SQLException se) {
				se.printStackTrace();
			}
			throw e;
		} finally {
			try {
				if (xact != null) {
					xact.end();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @param connectorId
	 * @param connectorTypeId
	 * @throws Exception	 */
	public void deleteCredentials (
		String connectorId,
		String connectorTypeId)
		throws Exception {
	
		// Removes all credentials for a connector id and connector type id through DELETE_CREDS,
		// using the same transaction handling.
		Transaction xact = null;

		try {
			if (xactIsSet()) {
				deleteCreds (
					connectorId,
					connectorTypeId, mXact);
				return;
			}
		
			if (mConnFactory == null) {
				throw new Exception (
					"ConnectionFactory is not set");
			}
		
			xact = new Transaction(mConnFactory);

			xact.begin();
			deleteCreds (
				connectorId,
				connectorTypeId, xact);
			xact.commit();
		} catch (Exception e) {
			try {
				if (xact != null) {
					xact.rollback();
				}
			} catch (SQLException se) {
				se.printStackTrace();
			}
			throw e;
		} finally {
			try {
				if (xact != null) {
					xact.end();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}	
	
	private String getCred (
		String connectorId,
		String connectorTypeId,
		String name,
		Transaction xact)
		throws Exception {
		Connection conn = null;
		CallableStatement cs = null;
		String sql = null;
		String creds = null;
		
		try {
			conn = xact.getConnection();
			if (conn == null) {
				throw new Exception ("couldn't obtain connection from transaction object");
			}
			// Function-call escape: index 1 holds the VARCHAR result, so connector id, connector
			// type id and credential name bind at indexes 2 to 4.
			sql = "{? = call MGMT_CNTR.GET_CRED(?,?,?)}";
			cs = conn.prepareCall(sql);
			cs.registerOutParameter(1,OracleTypes.VARCHAR);
			cs.setString(2, connectorId);
			cs.setString(3, connectorTypeId);
			cs.setString(4, name);
			cs.execute();
			creds = cs.getString(1);
		} finally {
			try {
				if (cs != null) {
					cs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return creds;
	}
		
	private void updateCred (
		String connectorId,
		String connectorTypeId,
		String name,
		String value,
		Transaction xact)
		throws Exception {
		Connection conn = null;
		CallableStatement cs = null;
		String sql = null;
		try {
			conn = xact.getConnection();
			if (conn == null) {
				throw new Exception ("couldn't obtain connection from transaction object");
			}
			// Binds by position, in order: connector id, connector type id, credential name, new
			// value.
			sql = "{call MGMT_CNTR.MODIFY_CRED(?,?,?,?)}";
			cs = conn.prepareCall(sql);
			cs.setString(1, connectorId);
			cs.setString(2, connectorTypeId);
			cs.setString(3, name);
			cs.setString(4, value);
			cs.execute();
		} finally {
			try {
				if (cs != null) {
					cs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}	
	
	private void createCred (
		String connectorId,
		String connectorTypeId,
		String name,
		String value,
		Transaction xact)
		throws Exception {
		Connection conn = null;
		CallableStatement cs = null;
		String sql = null;
		try {
			conn = xact.getConnection();
			if (conn == null) {
				throw new Exception ("couldn't obtain connection from transaction object");
			}
			// Binds by position in the same order as MODIFY_CRED: connector id, connector type id,
			// credential name, value.
			sql = "{call MGMT_CNTR.CREATE_CRED(?,?,?,?)}";
			cs = conn.prepareCall(sql);
			cs.setString(1, connectorId);
			cs.setString(2, connectorTypeId);
			cs.setString(3, name);
			cs.setString(4, value);
			cs.execute();
		} finally {
			try {
				if (cs != null) {
					cs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}	
	
	private void deleteCred (
		String connectorId,
		String connectorTypeId,
		String name,
		Transaction xact)
		throws Exception {
		Connection conn = null;
		CallableStatement cs = null;
		String sql = null;
		try {
			conn = xact.getConnection();
			if (conn == null) {
				throw new Exception ("couldn't obtain connection from transaction object");
			}
			// Binds by position: connector id, connector type id, credential name.
			sql = "{call MGMT_CNTR.DELETE_CRED(?,?,?)}";
			cs = conn.prepareCall(sql);
			cs.setString(1, connectorId);
			cs.setString(2, connectorTypeId);
			cs.setString(3, name);
			cs.execute();
		} finally {
			try {
				if (cs != null) {
					cs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}	
	private void deleteCreds (
		String connectorId,
		String connectorTypeId,
		Transaction xact)
		throws Exception {
		Connection conn = null;
		CallableStatement cs = null;
		String sql = null;

		try {
			conn = xact.getConnection();
			if (conn == null) {
				throw new Exception ("couldn't obtain connection from transaction object");
			}
			// Binds by position: connector id, connector type id; no name, so every credential
			// under that pair is targeted.
			sql = "{call MGMT_CNTR.DELETE_CREDS(?,?)}";
			cs = conn.prepareCall(sql);
			cs.setString(1, connectorId);
			cs.setString(2, connectorTypeId);
			cs.execute();
		} finally {
			try {
				if (cs != null) {
					cs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Method deleteValues.
	 */
	public void deleteValues (String connectorId, String connectorTypeId, Connection conn)
		throws Exception {
		
		// Works on the caller's connection. Nothing is committed or rolled back here, so the
		// outcome follows the caller's transaction handling.
		CallableStatement cs = null;
		String sql = null;

		try {
			if (conn == null) {
				throw new Exception ("couldn't obtain connection from transaction object");
			}
			sql = "{call MGMT_CNTR.DELETE_VALUES(?,?)}";
			cs = conn.prepareCall(sql);
			cs.setString("p_connector_guid", connectorId);
			cs.setString("p_connector_type_guid", connectorTypeId);
			cs.execute();
		} finally {
			// Only the statement is released; the connection stays open and remains owned by the
			// caller.
			JDBCUtil.close(cs);
		}
	}
	
	/**
	 * @param connectorId
	 * @param connectorTypeId
	 * @param conn
	 * @throws Exception	 */
	public void deleteCredentials (
		String connectorId,
		String connectorTypeId, Connection conn)
		throws Exception {
	
		// Uses the caller's connection in the same way as the deleteValues overload above, with no
		// commit or rollback of its own.
		CallableStatement cs = null;
		String sql = null;

		try {
			if (conn == null) {
				throw new Exception ("couldn't obtain connection from transaction object");
			}
			sql = "{call MGMT_CNTR.DELETE_CREDS(?,?)}";
			cs = conn.prepareCall(sql);
			cs.setString(1, connectorId);
			cs.setString(2, connectorTypeId);
			cs.execute();
		} finally {
			// Only the statement is released; the caller keeps the connection and decides when to
			// commit.
			JDBCUtil.close(cs);
		}
	}	

}
