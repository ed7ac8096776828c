/*
 * Holds an Oracle JDBC prepared statement and implements the same interface by forwarding each
 * interface method to it. Each method passes its arguments unchanged to the same-named method of
 * the held statement and returns that method's result, with no checks, conversion, caching or
 * logging in between. The single field set by the constructor is the wrapper's only state, so the
 * wrapper and the statement it holds share all parameter bindings, batches, result sets and closed
 * status. Exceptions thrown by the held statement, checked or unchecked, reach the caller as they
 * are. To add behaviour, change single methods; the rest keep delegating.
 */
package oracle.sysman.jdbc.wrapper;

/**
 * Wrapper class for oracle.jdbc.OraclePreparedStatement.
 *
 * @see oracle.jdbc.OraclePreparedStatement
 */
public class OraclePreparedStatementWrapper implements oracle.jdbc.OraclePreparedStatement
{
	/**
	 * Set once by the constructor, and no method here reassigns it. Every forwarded call reads it,
	 * so it decides each result. It is not final, so a change that reassigned it later would send
	 * all later calls to a different statement, while bindings made earlier would stay on the old
	 * one.
	 */
	private oracle.jdbc.OraclePreparedStatement	wrappedObject;	// the wrapped object

	/**
	 * Stores the given statement without a null check. With null, construction succeeds, but the
	 * first forwarded call throws NullPointerException. Nothing is copied or opened, so the caller
	 * may still use the same statement directly, and that use bypasses the wrapper.
	 */
	public OraclePreparedStatementWrapper(oracle.jdbc.OraclePreparedStatement obj) {
		wrappedObject = obj;
	}

	/**
	 * The AtName setters identify a bind by a String name instead of an int position and forward
	 * the name exactly as given. Any matching rules for the name, and any error for an unknown
	 * name, come from the held statement, not from this class.
	 */
	public void setLongAtName(String parameterName, long value) 
	throws java.sql.SQLException {
		wrappedObject.setLongAtName(parameterName, value);
	}

	public void setFloatAtName(String parameterName, float value) 
	throws java.sql.SQLException {
		wrappedObject.setFloatAtName(parameterName, value);
	}

	/**
	 * Declares no checked exception, so only unchecked exceptions from the held statement can
	 * escape. The call compiles without a try block, which shows the interface method declares
	 * none either, so adding "throws SQLException" here would not compile.
	 */
	public int getExecuteBatch() {
		return wrappedObject.getExecuteBatch();
	}

	/**
	 * Returns the held statement's count as it is. The wrapper keeps no batch of its own, so what
	 * is sent is whatever was queued on the held statement, through this wrapper or directly on
	 * that statement.
	 */
	public int sendBatch() 
	throws java.sql.SQLException {
		return wrappedObject.sendBatch();
	}

	/**
	 * Index-based setters pass the position through unchanged. JDBC numbers parameters from 1, and
	 * any position that is out of range is reported by the held statement; nothing checks the
	 * range here.
	 */
	public void setARRAY(int parameterIndex, oracle.sql.ARRAY value) 
	throws java.sql.SQLException {
		wrappedObject.setARRAY(parameterIndex, value);
	}

	public void setBinaryDoubleAtName(String parameterName, double value) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryDoubleAtName(parameterName, value);
	}

	/**
	 * Java chooses between this overload and the primitive double one at compile time, from the
	 * static type of the argument. Each forwards to its own matching overload on the held
	 * statement, so the two routes stay separate all the way down.
	 */
	public void setBinaryDoubleAtName(String parameterName, oracle.sql.BINARY_DOUBLE value) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryDoubleAtName(parameterName, value);
	}

	public void setDoubleAtName(String parameterName, double value) 
	throws java.sql.SQLException {
		wrappedObject.setDoubleAtName(parameterName, value);
	}

	public void setBinaryFloatAtName(String parameterName, oracle.sql.BINARY_FLOAT value) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryFloatAtName(parameterName, value);
	}

	/**
	 * Same split as the double pair. A float literal such as 1.5f binds here, an
	 * oracle.sql.BINARY_FLOAT object binds to the overload above, and each reaches a different
	 * method of the held statement.
	 */
	public void setBinaryFloatAtName(String parameterName, float value) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryFloatAtName(parameterName, value);
	}

	public void setStringAtName(String parameterName, String value) 
	throws java.sql.SQLException {
		wrappedObject.setStringAtName(parameterName, value);
	}

	/**
	 * The String is forwarded unchanged, so a null or empty string reaches the held statement, and
	 * its handling decides the result.
	 */
	public void setStringForClob(int parameterIndex, String value) 
	throws java.sql.SQLException {
		wrappedObject.setStringForClob(parameterIndex, value);
	}

	/**
	 * The three define methods take the same argument types and differ only in the target method's
	 * name. maxSize is forwarded without any range check, so zero or negative sizes are judged by
	 * the held statement.
	 */
	public void defineParameterTypeBytes(int parameterIndex, int type, int maxSize) 
	throws java.sql.SQLException {
		wrappedObject.defineParameterTypeBytes(parameterIndex, type, maxSize);
	}

	public void defineParameterTypeChars(int parameterIndex, int type, int maxSize) 
	throws java.sql.SQLException {
		wrappedObject.defineParameterTypeChars(parameterIndex, type, maxSize);
	}

	public void defineParameterType(int parameterIndex, int type, int maxSize) 
	throws java.sql.SQLException {
		wrappedObject.defineParameterType(parameterIndex, type, maxSize);
	}

	/**
	 * setBfile and setBFILE take identical arguments but forward to two distinct methods of the
	 * held statement. Replacing one call with the other here would change which driver method
	 * runs, even though both still compile.
	 */
	public void setBfile(int parameterIndex, oracle.sql.BFILE value) 
	throws java.sql.SQLException {
		wrappedObject.setBfile(parameterIndex, value);
	}

	public void setBFILE(int parameterIndex, oracle.sql.BFILE value) 
	throws java.sql.SQLException {
		wrappedObject.setBFILE(parameterIndex, value);
	}

	public void setBLOB(int parameterIndex, oracle.sql.BLOB value) 
	throws java.sql.SQLException {
		wrappedObject.setBLOB(parameterIndex, value);
	}

	public void setCHAR(int parameterIndex, oracle.sql.CHAR value) 
	throws java.sql.SQLException {
		wrappedObject.setCHAR(parameterIndex, value);
	}

	public void setCLOB(int parameterIndex, oracle.sql.CLOB value) 
	throws java.sql.SQLException {
		wrappedObject.setCLOB(parameterIndex, value);
	}

	/**
	 * The ResultSet argument is handed over as given. The wrapper does not track it or close it,
	 * so its lifetime stays with whoever created it and with the held statement.
	 */
	public void setCursor(int parameterIndex, java.sql.ResultSet value) 
	throws java.sql.SQLException {
		wrappedObject.setCursor(parameterIndex, value);
	}

	/**
	 * setCustomDatum and setORAData forward to separate target methods, so each keeps the held
	 * statement's own handling for its interface type.
	 */
	public void setCustomDatum(int parameterIndex, oracle.sql.CustomDatum value) 
	throws java.sql.SQLException {
		wrappedObject.setCustomDatum(parameterIndex, value);
	}

	public void setORAData(int parameterIndex, oracle.sql.ORAData value) 
	throws java.sql.SQLException {
		wrappedObject.setORAData(parameterIndex, value);
	}

	public void setDATE(int parameterIndex, oracle.sql.DATE value) 
	throws java.sql.SQLException {
		wrappedObject.setDATE(parameterIndex, value);
	}

	/**
	 * The batch value reaches the held statement unchanged, and the wrapper stores no copy.
	 * getExecuteBatch therefore reports whatever the held statement accepted, including any
	 * adjustment or rejection it applied.
	 */
	public void setExecuteBatch(int batchValue) 
	throws java.sql.SQLException {
		wrappedObject.setExecuteBatch(batchValue);
	}

	public void setFixedCHAR(int parameterIndex, String value) 
	throws java.sql.SQLException {
		wrappedObject.setFixedCHAR(parameterIndex, value);
	}

	public void setNUMBER(int parameterIndex, oracle.sql.NUMBER value) 
	throws java.sql.SQLException {
		wrappedObject.setNUMBER(parameterIndex, value);
	}

	public void setBinaryFloat(int parameterIndex, oracle.sql.BINARY_FLOAT value) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryFloat(parameterIndex, value);
	}

	public void setBinaryFloat(int parameterIndex, float value) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryFloat(parameterIndex, value);
	}

	public void setBinaryDouble(int parameterIndex, double value) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryDouble(parameterIndex, value);
	}

	public void setBinaryDouble(int parameterIndex, oracle.sql.BINARY_DOUBLE value) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryDouble(parameterIndex, value);
	}

	public void setOPAQUE(int parameterIndex, oracle.sql.OPAQUE value) 
	throws java.sql.SQLException {
		wrappedObject.setOPAQUE(parameterIndex, value);
	}

	/**
	 * Takes the general Datum type. Any narrower Oracle value passed here goes to this single
	 * target method rather than to the type-specific setter for its class, because Java chooses
	 * the overload from the static type at the call site.
	 */
	public void setOracleObject(int parameterIndex, oracle.sql.Datum value) 
	throws java.sql.SQLException {
		wrappedObject.setOracleObject(parameterIndex, value);
	}

	public void setStructDescriptor(int parameterIndex, oracle.sql.StructDescriptor value) 
	throws java.sql.SQLException {
		wrappedObject.setStructDescriptor(parameterIndex, value);
	}

	public void setRAW(int parameterIndex, oracle.sql.RAW value) 
	throws java.sql.SQLException {
		wrappedObject.setRAW(parameterIndex, value);
	}

	public void setREF(int parameterIndex, oracle.sql.REF value) 
	throws java.sql.SQLException {
		wrappedObject.setREF(parameterIndex, value);
	}

	public void setRefType(int parameterIndex, oracle.sql.REF value) 
	throws java.sql.SQLException {
		wrappedObject.setRefType(parameterIndex, value);
	}

	public void setROWID(int parameterIndex, oracle.sql.ROWID value) 
	throws java.sql.SQLException {
		wrappedObject.setROWID(parameterIndex, value);
	}

	public void setSTRUCT(int parameterIndex, oracle.sql.STRUCT value) 
	throws java.sql.SQLException {
		wrappedObject.setSTRUCT(parameterIndex, value);
	}

	public void setTIMESTAMP(int parameterIndex, oracle.sql.TIMESTAMP value) 
	throws java.sql.SQLException {
		wrappedObject.setTIMESTAMP(parameterIndex, value);
	}

	public void setTIMESTAMPTZ(int parameterIndex, oracle.sql.TIMESTAMPTZ value) 
	throws java.sql.SQLException {
		wrappedObject.setTIMESTAMPTZ(parameterIndex, value);
	}

	public void setTIMESTAMPLTZ(int parameterIndex, oracle.sql.TIMESTAMPLTZ value) 
	throws java.sql.SQLException {
		wrappedObject.setTIMESTAMPLTZ(parameterIndex, value);
	}

	public void setINTERVALYM(int parameterIndex, oracle.sql.INTERVALYM value) 
	throws java.sql.SQLException {
		wrappedObject.setINTERVALYM(parameterIndex, value);
	}

	public void setINTERVALDS(int parameterIndex, oracle.sql.INTERVALDS value) 
	throws java.sql.SQLException {
		wrappedObject.setINTERVALDS(parameterIndex, value);
	}

	/**
	 * The two-argument and three-argument forms forward to their own matching targets. typeName is
	 * passed as given, and may be null or empty, and the held statement decides what that means.
	 */
	public void setNullAtName(String parameterName, int sqlType) 
	throws java.sql.SQLException {
		wrappedObject.setNullAtName(parameterName, sqlType);
	}

	public void setNullAtName(String parameterName, int sqlType, String typeName) 
	throws java.sql.SQLException {
		wrappedObject.setNullAtName(parameterName, sqlType, typeName);
	}

	public void setBooleanAtName(String parameterName, boolean value) 
	throws java.sql.SQLException {
		wrappedObject.setBooleanAtName(parameterName, value);
	}

	public void setByteAtName(String parameterName, byte value) 
	throws java.sql.SQLException {
		wrappedObject.setByteAtName(parameterName, value);
	}

	public void setShortAtName(String parameterName, short value) 
	throws java.sql.SQLException {
		wrappedObject.setShortAtName(parameterName, value);
	}

	public void setIntAtName(String parameterName, int value) 
	throws java.sql.SQLException {
		wrappedObject.setIntAtName(parameterName, value);
	}

	public void setBigDecimalAtName(String parameterName, java.math.BigDecimal value) 
	throws java.sql.SQLException {
		wrappedObject.setBigDecimalAtName(parameterName, value);
	}

	public void setStringForClobAtName(String parameterName, String value) 
	throws java.sql.SQLException {
		wrappedObject.setStringForClobAtName(parameterName, value);
	}

	public void setFixedCHARAtName(String parameterName, String value) 
	throws java.sql.SQLException {
		wrappedObject.setFixedCHARAtName(parameterName, value);
	}

	public void setCursorAtName(String parameterName, java.sql.ResultSet value) 
	throws java.sql.SQLException {
		wrappedObject.setCursorAtName(parameterName, value);
	}

	public void setROWIDAtName(String parameterName, oracle.sql.ROWID value) 
	throws java.sql.SQLException {
		wrappedObject.setROWIDAtName(parameterName, value);
	}

	public void setArrayAtName(String parameterName, java.sql.Array value) 
	throws java.sql.SQLException {
		wrappedObject.setArrayAtName(parameterName, value);
	}

	public void setARRAYAtName(String parameterName, oracle.sql.ARRAY value) 
	throws java.sql.SQLException {
		wrappedObject.setARRAYAtName(parameterName, value);
	}

	public void setOPAQUEAtName(String parameterName, oracle.sql.OPAQUE value) 
	throws java.sql.SQLException {
		wrappedObject.setOPAQUEAtName(parameterName, value);
	}

	public void setStructDescriptorAtName(String parameterName, oracle.sql.StructDescriptor value) 
	throws java.sql.SQLException {
		wrappedObject.setStructDescriptorAtName(parameterName, value);
	}

	public void setSTRUCTAtName(String parameterName, oracle.sql.STRUCT value) 
	throws java.sql.SQLException {
		wrappedObject.setSTRUCTAtName(parameterName, value);
	}

	public void setRAWAtName(String parameterName, oracle.sql.RAW value) 
	throws java.sql.SQLException {
		wrappedObject.setRAWAtName(parameterName, value);
	}

	public void setCHARAtName(String parameterName, oracle.sql.CHAR value) 
	throws java.sql.SQLException {
		wrappedObject.setCHARAtName(parameterName, value);
	}

	public void setDATEAtName(String parameterName, oracle.sql.DATE value) 
	throws java.sql.SQLException {
		wrappedObject.setDATEAtName(parameterName, value);
	}

	public void setNUMBERAtName(String parameterName, oracle.sql.NUMBER value) 
	throws java.sql.SQLException {
		wrappedObject.setNUMBERAtName(parameterName, value);
	}

	public void setBLOBAtName(String parameterName, oracle.sql.BLOB value) 
	throws java.sql.SQLException {
		wrappedObject.setBLOBAtName(parameterName, value);
	}

	/**
	 * The setBlobAtName forms differ by argument: a stream with a long length, a stream with no
	 * length, or a java.sql.Blob. Each maps one-to-one to the same overload on the held statement,
	 * and the stream is neither read nor closed here.
	 */
	public void setBlobAtName(String parameterName, java.io.InputStream value, long length) 
	throws java.sql.SQLException {
		wrappedObject.setBlobAtName(parameterName, value, length);
	}

	public void setBlobAtName(String parameterName, java.io.InputStream value) 
	throws java.sql.SQLException {
		wrappedObject.setBlobAtName(parameterName, value);
	}

	public void setBlobAtName(String parameterName, java.sql.Blob value) 
	throws java.sql.SQLException {
		wrappedObject.setBlobAtName(parameterName, value);
	}

	public void setCLOBAtName(String parameterName, oracle.sql.CLOB value) 
	throws java.sql.SQLException {
		wrappedObject.setCLOBAtName(parameterName, value);
	}

	public void setClobAtName(String parameterName, java.io.Reader value, long length) 
	throws java.sql.SQLException {
		wrappedObject.setClobAtName(parameterName, value, length);
	}

	public void setClobAtName(String parameterName, java.io.Reader value) 
	throws java.sql.SQLException {
		wrappedObject.setClobAtName(parameterName, value);
	}

	public void setClobAtName(String parameterName, java.sql.Clob value) 
	throws java.sql.SQLException {
		wrappedObject.setClobAtName(parameterName, value);
	}

	public void setBFILEAtName(String parameterName, oracle.sql.BFILE value) 
	throws java.sql.SQLException {
		wrappedObject.setBFILEAtName(parameterName, value);
	}

	public void setBfileAtName(String parameterName, oracle.sql.BFILE value) 
	throws java.sql.SQLException {
		wrappedObject.setBfileAtName(parameterName, value);
	}

	/**
	 * The byte array is passed by reference and not copied here, so whether later changes to the
	 * caller's array affect the bound value depends on the held statement.
	 */
	public void setBytesAtName(String parameterName, byte[] value) 
	throws java.sql.SQLException {
		wrappedObject.setBytesAtName(parameterName, value);
	}

	public void setBytesForBlob(int parameterIndex, byte[] value) 
	throws java.sql.SQLException {
		wrappedObject.setBytesForBlob(parameterIndex, value);
	}

	public void setBytesForBlobAtName(String parameterName, byte[] value) 
	throws java.sql.SQLException {
		wrappedObject.setBytesForBlobAtName(parameterName, value);
	}

	public void setDateAtName(String parameterName, java.sql.Date value, java.util.Calendar cal) 
	throws java.sql.SQLException {
		wrappedObject.setDateAtName(parameterName, value, cal);
	}

	public void setDateAtName(String parameterName, java.sql.Date value) 
	throws java.sql.SQLException {
		wrappedObject.setDateAtName(parameterName, value);
	}

	public void setTimeAtName(String parameterName, java.sql.Time value, java.util.Calendar cal) 
	throws java.sql.SQLException {
		wrappedObject.setTimeAtName(parameterName, value, cal);
	}

	public void setTimeAtName(String parameterName, java.sql.Time value) 
	throws java.sql.SQLException {
		wrappedObject.setTimeAtName(parameterName, value);
	}

	public void setTimestampAtName(String parameterName, java.sql.Timestamp value, java.util.Calendar cal) 
	throws java.sql.SQLException {
		wrappedObject.setTimestampAtName(parameterName, value, cal);
	}

	public void setTimestampAtName(String parameterName, java.sql.Timestamp value) 
	throws java.sql.SQLException {
		wrappedObject.setTimestampAtName(parameterName, value);
	}

	public void setINTERVALYMAtName(String parameterName, oracle.sql.INTERVALYM value) 
	throws java.sql.SQLException {
		wrappedObject.setINTERVALYMAtName(parameterName, value);
	}

	public void setINTERVALDSAtName(String parameterName, oracle.sql.INTERVALDS value) 
	throws java.sql.SQLException {
		wrappedObject.setINTERVALDSAtName(parameterName, value);
	}

	public void setTIMESTAMPAtName(String parameterName, oracle.sql.TIMESTAMP value) 
	throws java.sql.SQLException {
		wrappedObject.setTIMESTAMPAtName(parameterName, value);
	}

	public void setTIMESTAMPTZAtName(String parameterName, oracle.sql.TIMESTAMPTZ value) 
	throws java.sql.SQLException {
		wrappedObject.setTIMESTAMPTZAtName(parameterName, value);
	}

	public void setTIMESTAMPLTZAtName(String parameterName, oracle.sql.TIMESTAMPLTZ value) 
	throws java.sql.SQLException {
		wrappedObject.setTIMESTAMPLTZAtName(parameterName, value);
	}

	/**
	 * The three setAsciiStreamAtName overloads differ only in the type of the length. A call with
	 * 10 binds to the int form and a call with 10L binds to the long form, and each reaches its
	 * own target. Changing a parameter type here would reroute existing callers to a different
	 * driver method.
	 */
	public void setAsciiStreamAtName(String parameterName, java.io.InputStream value, long length) 
	throws java.sql.SQLException {
		wrappedObject.setAsciiStreamAtName(parameterName, value, length);
	}

	public void setAsciiStreamAtName(String parameterName, java.io.InputStream value) 
	throws java.sql.SQLException {
		wrappedObject.setAsciiStreamAtName(parameterName, value);
	}

	/**
	 * This int-length form is kept apart from the long-length form above. Removing it would make
	 * int arguments widen to long and reach the other target method.
	 */
	public void setAsciiStreamAtName(String parameterName, java.io.InputStream value, int length) 
	throws java.sql.SQLException {
		wrappedObject.setAsciiStreamAtName(parameterName, value, length);
	}

	public void setBinaryStreamAtName(String parameterName, java.io.InputStream value) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryStreamAtName(parameterName, value);
	}

	public void setBinaryStreamAtName(String parameterName, java.io.InputStream value, long length) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryStreamAtName(parameterName, value, length);
	}

	public void setBinaryStreamAtName(String parameterName, java.io.InputStream value, int length) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryStreamAtName(parameterName, value, length);
	}

	public void setCharacterStreamAtName(String parameterName, java.io.Reader value) 
	throws java.sql.SQLException {
		wrappedObject.setCharacterStreamAtName(parameterName, value);
	}

	public void setCharacterStreamAtName(String parameterName, java.io.Reader value, long length) 
	throws java.sql.SQLException {
		wrappedObject.setCharacterStreamAtName(parameterName, value, length);
	}

	/**
	 * The length is forwarded as an int, like the stream forms above, and the stream itself is
	 * handed over unread.
	 */
	public void setUnicodeStreamAtName(String parameterName, java.io.InputStream value, int length) 
	throws java.sql.SQLException {
		wrappedObject.setUnicodeStreamAtName(parameterName, value, length);
	}

	public void setCustomDatumAtName(String parameterName, oracle.sql.CustomDatum value) 
	throws java.sql.SQLException {
		wrappedObject.setCustomDatumAtName(parameterName, value);
	}

	public void setORADataAtName(String parameterName, oracle.sql.ORAData value) 
	throws java.sql.SQLException {
		wrappedObject.setORADataAtName(parameterName, value);
	}

	/**
	 * The three setObjectAtName forms pass the value with no type hint, with an SQL type code, or
	 * with an SQL type code and a scale. All conversion of the Object happens in the held
	 * statement.
	 */
	public void setObjectAtName(String parameterName, Object value) 
	throws java.sql.SQLException {
		wrappedObject.setObjectAtName(parameterName, value);
	}

	public void setObjectAtName(String parameterName, Object value, int targetSqlType) 
	throws java.sql.SQLException {
		wrappedObject.setObjectAtName(parameterName, value, targetSqlType);
	}

	public void setObjectAtName(String parameterName, Object value, int targetSqlType, int scale) 
	throws java.sql.SQLException {
		wrappedObject.setObjectAtName(parameterName, value, targetSqlType, scale);
	}

	public void setRefTypeAtName(String parameterName, oracle.sql.REF value) 
	throws java.sql.SQLException {
		wrappedObject.setRefTypeAtName(parameterName, value);
	}

	public void setRefAtName(String parameterName, java.sql.Ref value) 
	throws java.sql.SQLException {
		wrappedObject.setRefAtName(parameterName, value);
	}

	public void setREFAtName(String parameterName, oracle.sql.REF value) 
	throws java.sql.SQLException {
		wrappedObject.setREFAtName(parameterName, value);
	}

	public void setOracleObjectAtName(String parameterName, oracle.sql.Datum value) 
	throws java.sql.SQLException {
		wrappedObject.setOracleObjectAtName(parameterName, value);
	}

	public void setURLAtName(String parameterName, java.net.URL value) 
	throws java.sql.SQLException {
		wrappedObject.setURLAtName(parameterName, value);
	}

	/**
	 * Has no throws clause, like getExecuteBatch. The boolean goes straight through, and the
	 * wrapper records no flag of its own.
	 */
	public void setCheckBindTypes(boolean checkBindTypes) {
		wrappedObject.setCheckBindTypes(checkBindTypes);
	}

	/**
	 * All six arguments are forwarded in their original order. arrayData is typed as Object, so
	 * its element type is not checked at compile time. Any check of maxLen, curLen, the element
	 * type code or elemMaxLen happens in the held statement.
	 */
	public void setPlsqlIndexTable(int parameterIndex, Object arrayData, int maxLen, int curLen, int elemSqlType, int elemMaxLen) 
	throws java.sql.SQLException {
		wrappedObject.setPlsqlIndexTable(parameterIndex, arrayData, maxLen, curLen, elemSqlType, elemMaxLen);
	}

	/**
	 * Declares no checked exception. The short form-of-use value is forwarded without validation.
	 */
	public void setFormOfUse(int parameterIndex, short formOfUse) {
		wrappedObject.setFormOfUse(parameterIndex, formOfUse);
	}

	/**
	 * Forwarded unchanged, with no throws clause. Caching state lives only in the held statement.
	 */
	public void setDisableStmtCaching(boolean disable) {
		wrappedObject.setDisableStmtCaching(disable);
	}

	/**
	 * The metadata object comes back as the held statement produced it, not wrapped in any class
	 * from this package.
	 */
	public oracle.jdbc.OracleParameterMetaData OracleGetParameterMetaData() 
	throws java.sql.SQLException {
		return wrappedObject.OracleGetParameterMetaData();
	}

	/**
	 * The three registerReturnParameter overloads differ by their third argument: a type name, a
	 * maximum size, or nothing. Each forwards to the matching overload, and the registration is
	 * stored only on the held statement.
	 */
	public void registerReturnParameter(int parameterIndex, int sqlType, String typeName) 
	throws java.sql.SQLException {
		wrappedObject.registerReturnParameter(parameterIndex, sqlType, typeName);
	}

	public void registerReturnParameter(int parameterIndex, int sqlType, int maxSize) 
	throws java.sql.SQLException {
		wrappedObject.registerReturnParameter(parameterIndex, sqlType, maxSize);
	}

	public void registerReturnParameter(int parameterIndex, int sqlType) 
	throws java.sql.SQLException {
		wrappedObject.registerReturnParameter(parameterIndex, sqlType);
	}

	/**
	 * The result set is returned unwrapped, so calls made on it go straight to the driver objects
	 * and do not pass through this class.
	 */
	public java.sql.ResultSet getReturnResultSet() 
	throws java.sql.SQLException {
		return wrappedObject.getReturnResultSet();
	}

	public void setNCharacterStreamAtName(String parameterName, java.io.Reader value) 
	throws java.sql.SQLException {
		wrappedObject.setNCharacterStreamAtName(parameterName, value);
	}

	public void setNCharacterStreamAtName(String parameterName, java.io.Reader value, long length) 
	throws java.sql.SQLException {
		wrappedObject.setNCharacterStreamAtName(parameterName, value, length);
	}

	public void setNClobAtName(String parameterName, java.io.Reader value) 
	throws java.sql.SQLException {
		wrappedObject.setNClobAtName(parameterName, value);
	}

	public void setNClobAtName(String parameterName, java.io.Reader value, long length) 
	throws java.sql.SQLException {
		wrappedObject.setNClobAtName(parameterName, value, length);
	}

	public void setNClobAtName(String parameterName, java.sql.NClob value) 
	throws java.sql.SQLException {
		wrappedObject.setNClobAtName(parameterName, value);
	}

	public void setNStringAtName(String parameterName, String value) 
	throws java.sql.SQLException {
		wrappedObject.setNStringAtName(parameterName, value);
	}

	public void setRowIdAtName(String parameterName, java.sql.RowId value) 
	throws java.sql.SQLException {
		wrappedObject.setRowIdAtName(parameterName, value);
	}

	public void setSQLXMLAtName(String parameterName, java.sql.SQLXML value) 
	throws java.sql.SQLException {
		wrappedObject.setSQLXMLAtName(parameterName, value);
	}

	public void setURL(int parameterIndex, java.net.URL x) 
	throws java.sql.SQLException {
		wrappedObject.setURL(parameterIndex, x);
	}

	/**
	 * Runs with the parameters bound through this wrapper or directly on the held statement, since
	 * both write to the same object.
	 */
	public boolean execute() 
	throws java.sql.SQLException {
		return wrappedObject.execute();
	}

	public void setBoolean(int parameterIndex, boolean x) 
	throws java.sql.SQLException {
		wrappedObject.setBoolean(parameterIndex, x);
	}

	public void setByte(int parameterIndex, byte x) 
	throws java.sql.SQLException {
		wrappedObject.setByte(parameterIndex, x);
	}

	public void setShort(int parameterIndex, short x) 
	throws java.sql.SQLException {
		wrappedObject.setShort(parameterIndex, x);
	}

	public void setInt(int parameterIndex, int x) 
	throws java.sql.SQLException {
		wrappedObject.setInt(parameterIndex, x);
	}

	public void setLong(int parameterIndex, long x) 
	throws java.sql.SQLException {
		wrappedObject.setLong(parameterIndex, x);
	}

	public void setFloat(int parameterIndex, float x) 
	throws java.sql.SQLException {
		wrappedObject.setFloat(parameterIndex, x);
	}

	public void setDouble(int parameterIndex, double x) 
	throws java.sql.SQLException {
		wrappedObject.setDouble(parameterIndex, x);
	}

	public void setTimestamp(int parameterIndex, java.sql.Timestamp x) 
	throws java.sql.SQLException {
		wrappedObject.setTimestamp(parameterIndex, x);
	}

	public void setTimestamp(int parameterIndex, java.sql.Timestamp x, java.util.Calendar cal) 
	throws java.sql.SQLException {
		wrappedObject.setTimestamp(parameterIndex, x, cal);
	}

	/**
	 * Returns the held statement's result set itself, so closing it, or re-executing through
	 * either reference, affects the same object.
	 */
	public java.sql.ResultSet executeQuery() 
	throws java.sql.SQLException {
		return wrappedObject.executeQuery();
	}

	public int executeUpdate() 
	throws java.sql.SQLException {
		return wrappedObject.executeUpdate();
	}

	/**
	 * A null binding needs an SQL type code, which is forwarded as given. The three-argument form
	 * also carries a type name.
	 */
	public void setNull(int parameterIndex, int sqlType) 
	throws java.sql.SQLException {
		wrappedObject.setNull(parameterIndex, sqlType);
	}

	public void setNull(int parameterIndex, int sqlType, String typeName) 
	throws java.sql.SQLException {
		wrappedObject.setNull(parameterIndex, sqlType, typeName);
	}

	public void setBigDecimal(int parameterIndex, java.math.BigDecimal x) 
	throws java.sql.SQLException {
		wrappedObject.setBigDecimal(parameterIndex, x);
	}

	public void setString(int parameterIndex, String x) 
	throws java.sql.SQLException {
		wrappedObject.setString(parameterIndex, x);
	}

	public void setBytes(int parameterIndex, byte[] x) 
	throws java.sql.SQLException {
		wrappedObject.setBytes(parameterIndex, x);
	}

	public void setDate(int parameterIndex, java.sql.Date x, java.util.Calendar cal) 
	throws java.sql.SQLException {
		wrappedObject.setDate(parameterIndex, x, cal);
	}

	public void setDate(int parameterIndex, java.sql.Date x) 
	throws java.sql.SQLException {
		wrappedObject.setDate(parameterIndex, x);
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream x) 
	throws java.sql.SQLException {
		wrappedObject.setAsciiStream(parameterIndex, x);
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream x, long length) 
	throws java.sql.SQLException {
		wrappedObject.setAsciiStream(parameterIndex, x, length);
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream x, int length) 
	throws java.sql.SQLException {
		wrappedObject.setAsciiStream(parameterIndex, x, length);
	}

	public void setUnicodeStream(int parameterIndex, java.io.InputStream x, int length) 
	throws java.sql.SQLException {
		wrappedObject.setUnicodeStream(parameterIndex, x, length);
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream x) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryStream(parameterIndex, x);
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream x, long length) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryStream(parameterIndex, x, length);
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream x, int length) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryStream(parameterIndex, x, length);
	}

	/**
	 * Clears the bindings on the held statement. Because the wrapper holds no bindings of its own,
	 * nothing here needs resetting alongside.
	 */
	public void clearParameters() 
	throws java.sql.SQLException {
		wrappedObject.clearParameters();
	}

	/**
	 * The forms that take java.sql.SQLType are overridden here and forwarded, so the held
	 * statement's handling applies rather than any default supplied by the interface.
	 */
	public void setObject(int parameterIndex, Object x, java.sql.SQLType targetSqlType, int scaleOrLength) 
	throws java.sql.SQLException {
		wrappedObject.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
	}

	public void setObject(int parameterIndex, Object x) 
	throws java.sql.SQLException {
		wrappedObject.setObject(parameterIndex, x);
	}

	public void setObject(int parameterIndex, Object x, int targetSqlType) 
	throws java.sql.SQLException {
		wrappedObject.setObject(parameterIndex, x, targetSqlType);
	}

	public void setObject(int parameterIndex, Object x, java.sql.SQLType targetSqlType) 
	throws java.sql.SQLException {
		wrappedObject.setObject(parameterIndex, x, targetSqlType);
	}

	public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) 
	throws java.sql.SQLException {
		wrappedObject.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
	}

	/**
	 * Queues the current bindings on the held statement. A later executeBatch or sendBatch through
	 * either reference sees the same queue.
	 */
	public void addBatch() 
	throws java.sql.SQLException {
		wrappedObject.addBatch();
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader, long length) 
	throws java.sql.SQLException {
		wrappedObject.setCharacterStream(parameterIndex, reader, length);
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader) 
	throws java.sql.SQLException {
		wrappedObject.setCharacterStream(parameterIndex, reader);
	}

	/**
	 * As with the stream setters above, the int, long and no-length forms each reach a different
	 * target, chosen at compile time from the static type of the length.
	 */
	public void setCharacterStream(int parameterIndex, java.io.Reader reader, int length) 
	throws java.sql.SQLException {
		wrappedObject.setCharacterStream(parameterIndex, reader, length);
	}

	public void setRef(int parameterIndex, java.sql.Ref x) 
	throws java.sql.SQLException {
		wrappedObject.setRef(parameterIndex, x);
	}

	public void setBlob(int parameterIndex, java.io.InputStream inputStream, long length) 
	throws java.sql.SQLException {
		wrappedObject.setBlob(parameterIndex, inputStream, length);
	}

	public void setBlob(int parameterIndex, java.io.InputStream inputStream) 
	throws java.sql.SQLException {
		wrappedObject.setBlob(parameterIndex, inputStream);
	}

	public void setBlob(int parameterIndex, java.sql.Blob x) 
	throws java.sql.SQLException {
		wrappedObject.setBlob(parameterIndex, x);
	}

	public void setClob(int parameterIndex, java.sql.Clob x) 
	throws java.sql.SQLException {
		wrappedObject.setClob(parameterIndex, x);
	}

	public void setClob(int parameterIndex, java.io.Reader reader, long length) 
	throws java.sql.SQLException {
		wrappedObject.setClob(parameterIndex, reader, length);
	}

	public void setClob(int parameterIndex, java.io.Reader reader) 
	throws java.sql.SQLException {
		wrappedObject.setClob(parameterIndex, reader);
	}

	public void setArray(int parameterIndex, java.sql.Array x) 
	throws java.sql.SQLException {
		wrappedObject.setArray(parameterIndex, x);
	}

	/**
	 * Both metadata getters return the driver's objects directly, without wrapping.
	 */
	public java.sql.ResultSetMetaData getMetaData() 
	throws java.sql.SQLException {
		return wrappedObject.getMetaData();
	}

	public java.sql.ParameterMetaData getParameterMetaData() 
	throws java.sql.SQLException {
		return wrappedObject.getParameterMetaData();
	}

	public void setRowId(int parameterIndex, java.sql.RowId x) 
	throws java.sql.SQLException {
		wrappedObject.setRowId(parameterIndex, x);
	}

	public void setNString(int parameterIndex, String value) 
	throws java.sql.SQLException {
		wrappedObject.setNString(parameterIndex, value);
	}

	public void setNCharacterStream(int parameterIndex, java.io.Reader value) 
	throws java.sql.SQLException {
		wrappedObject.setNCharacterStream(parameterIndex, value);
	}

	public void setNCharacterStream(int parameterIndex, java.io.Reader value, long length) 
	throws java.sql.SQLException {
		wrappedObject.setNCharacterStream(parameterIndex, value, length);
	}

	public void setNClob(int parameterIndex, java.io.Reader reader) 
	throws java.sql.SQLException {
		wrappedObject.setNClob(parameterIndex, reader);
	}

	public void setNClob(int parameterIndex, java.io.Reader reader, long length) 
	throws java.sql.SQLException {
		wrappedObject.setNClob(parameterIndex, reader, length);
	}

	public void setNClob(int parameterIndex, java.sql.NClob value) 
	throws java.sql.SQLException {
		wrappedObject.setNClob(parameterIndex, value);
	}

	public void setSQLXML(int parameterIndex, java.sql.SQLXML xmlObject) 
	throws java.sql.SQLException {
		wrappedObject.setSQLXML(parameterIndex, xmlObject);
	}

	/**
	 * Returns a long count from the held statement. The long type avoids the int range limit that
	 * executeUpdate has.
	 */
	public long executeLargeUpdate() 
	throws java.sql.SQLException {
		return wrappedObject.executeLargeUpdate();
	}

	public void setTime(int parameterIndex, java.sql.Time x, java.util.Calendar cal) 
	throws java.sql.SQLException {
		wrappedObject.setTime(parameterIndex, x, cal);
	}

	public void setTime(int parameterIndex, java.sql.Time x) 
	throws java.sql.SQLException {
		wrappedObject.setTime(parameterIndex, x);
	}

	/**
	 * The flag is set on the held statement, so automatic closing affects that statement. The
	 * wrapper is not told when it happens.
	 */
	public void closeOnCompletion() 
	throws java.sql.SQLException {
		wrappedObject.closeOnCompletion();
	}

	/**
	 * The forms that take SQL text are forwarded like all the others. The wrapper does not reject
	 * SQL text on a prepared statement, so whether these calls run or fail is up to the held
	 * statement.
	 */
	public boolean execute(String sql, int autoGeneratedKeys) 
	throws java.sql.SQLException {
		return wrappedObject.execute(sql, autoGeneratedKeys);
	}

	public boolean execute(String sql, String[] columnNames) 
	throws java.sql.SQLException {
		return wrappedObject.execute(sql, columnNames);
	}

	public boolean execute(String sql, int[] columnIndexes) 
	throws java.sql.SQLException {
		return wrappedObject.execute(sql, columnIndexes);
	}

	public boolean execute(String sql) 
	throws java.sql.SQLException {
		return wrappedObject.execute(sql);
	}

	/**
	 * Closing is delegated, and no closed flag is kept here. Later calls still reach the held
	 * statement, and isClosed reports that statement's state.
	 */
	public void close() 
	throws java.sql.SQLException {
		wrappedObject.close();
	}

	public java.sql.ResultSet executeQuery(String sql) 
	throws java.sql.SQLException {
		return wrappedObject.executeQuery(sql);
	}

	public int executeUpdate(String sql, String[] columnNames) 
	throws java.sql.SQLException {
		return wrappedObject.executeUpdate(sql, columnNames);
	}

	public int executeUpdate(String sql, int autoGeneratedKeys) 
	throws java.sql.SQLException {
		return wrappedObject.executeUpdate(sql, autoGeneratedKeys);
	}

	public int executeUpdate(String sql) 
	throws java.sql.SQLException {
		return wrappedObject.executeUpdate(sql);
	}

	public int executeUpdate(String sql, int[] columnIndexes) 
	throws java.sql.SQLException {
		return wrappedObject.executeUpdate(sql, columnIndexes);
	}

	/**
	 * The SQL text goes to the held statement's batch unchanged.
	 */
	public void addBatch(String sql) 
	throws java.sql.SQLException {
		wrappedObject.addBatch(sql);
	}

	public long executeLargeUpdate(String sql) 
	throws java.sql.SQLException {
		return wrappedObject.executeLargeUpdate(sql);
	}

	public long executeLargeUpdate(String sql, int autoGeneratedKeys) 
	throws java.sql.SQLException {
		return wrappedObject.executeLargeUpdate(sql, autoGeneratedKeys);
	}

	public long executeLargeUpdate(String sql, String[] columnNames) 
	throws java.sql.SQLException {
		return wrappedObject.executeLargeUpdate(sql, columnNames);
	}

	public long executeLargeUpdate(String sql, int[] columnIndexes) 
	throws java.sql.SQLException {
		return wrappedObject.executeLargeUpdate(sql, columnIndexes);
	}

	/**
	 * The size and row-limit accessors read and write the held statement's settings. A value set
	 * through one reference is seen through the other.
	 */
	public int getMaxFieldSize() 
	throws java.sql.SQLException {
		return wrappedObject.getMaxFieldSize();
	}

	public void setMaxFieldSize(int max) 
	throws java.sql.SQLException {
		wrappedObject.setMaxFieldSize(max);
	}

	public int getMaxRows() 
	throws java.sql.SQLException {
		return wrappedObject.getMaxRows();
	}

	public void setMaxRows(int max) 
	throws java.sql.SQLException {
		wrappedObject.setMaxRows(max);
	}

	public void setEscapeProcessing(boolean enable) 
	throws java.sql.SQLException {
		wrappedObject.setEscapeProcessing(enable);
	}

	public int getQueryTimeout() 
	throws java.sql.SQLException {
		return wrappedObject.getQueryTimeout();
	}

	/**
	 * The timeout in seconds is forwarded without a range check. Zero and negative values are
	 * interpreted, or rejected, by the held statement.
	 */
	public void setQueryTimeout(int seconds) 
	throws java.sql.SQLException {
		wrappedObject.setQueryTimeout(seconds);
	}

	/**
	 * The wrapper adds no locking. Any cross-thread behaviour, such as cancelling from another
	 * thread, is the held statement's.
	 */
	public void cancel() 
	throws java.sql.SQLException {
		wrappedObject.cancel();
	}

	public java.sql.SQLWarning getWarnings() 
	throws java.sql.SQLException {
		return wrappedObject.getWarnings();
	}

	public void clearWarnings() 
	throws java.sql.SQLException {
		wrappedObject.clearWarnings();
	}

	public void setCursorName(String name) 
	throws java.sql.SQLException {
		wrappedObject.setCursorName(name);
	}

	/**
	 * Returns the current result set, update count and more-results state of the held statement.
	 * These depend on the order of execute and getMoreResults calls made through either reference.
	 */
	public java.sql.ResultSet getResultSet() 
	throws java.sql.SQLException {
		return wrappedObject.getResultSet();
	}

	public int getUpdateCount() 
	throws java.sql.SQLException {
		return wrappedObject.getUpdateCount();
	}

	public boolean getMoreResults() 
	throws java.sql.SQLException {
		return wrappedObject.getMoreResults();
	}

	public boolean getMoreResults(int current) 
	throws java.sql.SQLException {
		return wrappedObject.getMoreResults(current);
	}

	public void setFetchDirection(int direction) 
	throws java.sql.SQLException {
		wrappedObject.setFetchDirection(direction);
	}

	public int getFetchDirection() 
	throws java.sql.SQLException {
		return wrappedObject.getFetchDirection();
	}

	public void setFetchSize(int rows) 
	throws java.sql.SQLException {
		wrappedObject.setFetchSize(rows);
	}

	public int getFetchSize() 
	throws java.sql.SQLException {
		return wrappedObject.getFetchSize();
	}

	public int getResultSetConcurrency() 
	throws java.sql.SQLException {
		return wrappedObject.getResultSetConcurrency();
	}

	public int getResultSetType() 
	throws java.sql.SQLException {
		return wrappedObject.getResultSetType();
	}

	public void clearBatch() 
	throws java.sql.SQLException {
		wrappedObject.clearBatch();
	}

	/**
	 * The array of counts comes straight from the held statement and is not copied or checked
	 * here.
	 */
	public int[] executeBatch() 
	throws java.sql.SQLException {
		return wrappedObject.executeBatch();
	}

	/**
	 * Returns the held statement's connection as it is, not wrapped, so code that gets the
	 * connection this way works with the driver object directly.
	 */
	public java.sql.Connection getConnection() 
	throws java.sql.SQLException {
		return wrappedObject.getConnection();
	}

	/**
	 * Generated keys come back in the held statement's own result set, unwrapped.
	 */
	public java.sql.ResultSet getGeneratedKeys() 
	throws java.sql.SQLException {
		return wrappedObject.getGeneratedKeys();
	}

	public int getResultSetHoldability() 
	throws java.sql.SQLException {
		return wrappedObject.getResultSetHoldability();
	}

	/**
	 * Reads the closed state from the held statement only. The wrapper has no state of its own
	 * that could disagree with it.
	 */
	public boolean isClosed() 
	throws java.sql.SQLException {
		return wrappedObject.isClosed();
	}

	public void setPoolable(boolean poolable) 
	throws java.sql.SQLException {
		wrappedObject.setPoolable(poolable);
	}

	public boolean isPoolable() 
	throws java.sql.SQLException {
		return wrappedObject.isPoolable();
	}

	public boolean isCloseOnCompletion() 
	throws java.sql.SQLException {
		return wrappedObject.isCloseOnCompletion();
	}

	public long getLargeUpdateCount() 
	throws java.sql.SQLException {
		return wrappedObject.getLargeUpdateCount();
	}

	public void setLargeMaxRows(long max) 
	throws java.sql.SQLException {
		wrappedObject.setLargeMaxRows(max);
	}

	public long getLargeMaxRows() 
	throws java.sql.SQLException {
		return wrappedObject.getLargeMaxRows();
	}

	public long[] executeLargeBatch() 
	throws java.sql.SQLException {
		return wrappedObject.executeLargeBatch();
	}

	/**
	 * The raw Class parameter and the Object return match the erasure of the generic unwrap in
	 * java.sql.Wrapper, which lets this method override it. The held statement alone answers, and
	 * nothing checks whether iface names this wrapper class itself.
	 */
	public Object unwrap(Class iface) 
	throws java.sql.SQLException {
		return wrappedObject.unwrap(iface);
	}

	/**
	 * Like unwrap, the question is decided by the held statement only, with no test against the
	 * wrapper's own type.
	 */
	public boolean isWrapperFor(Class iface) 
	throws java.sql.SQLException {
		return wrappedObject.isWrapperFor(iface);
	}

	/**
	 * clearDefines and the defineColumnType family act on the held statement's column definitions.
	 * Each overload reaches the target with the same argument list.
	 */
	public void clearDefines() 
	throws java.sql.SQLException {
		wrappedObject.clearDefines();
	}

	public void defineColumnType(int columnIndex, int type, String typeName) 
	throws java.sql.SQLException {
		wrappedObject.defineColumnType(columnIndex, type, typeName);
	}

	public void defineColumnType(int columnIndex, int type) 
	throws java.sql.SQLException {
		wrappedObject.defineColumnType(columnIndex, type);
	}

	/**
	 * The short formOfUse comes last in this four-argument form. It is forwarded in that position,
	 * so reordering the arguments here would pass values to the wrong parameters.
	 */
	public void defineColumnType(int columnIndex, int type, int maxSize, short formOfUse) 
	throws java.sql.SQLException {
		wrappedObject.defineColumnType(columnIndex, type, maxSize, formOfUse);
	}

	public void defineColumnType(int columnIndex, int type, int maxSize) 
	throws java.sql.SQLException {
		wrappedObject.defineColumnType(columnIndex, type, maxSize);
	}

	public void defineColumnTypeBytes(int columnIndex, int type, int maxSize) 
	throws java.sql.SQLException {
		wrappedObject.defineColumnTypeBytes(columnIndex, type, maxSize);
	}

	public void defineColumnTypeChars(int columnIndex, int type, int maxSize) 
	throws java.sql.SQLException {
		wrappedObject.defineColumnTypeChars(columnIndex, type, maxSize);
	}

	/**
	 * No throws clause, matching the interface method. The prefetch count is the one stored on the
	 * held statement.
	 */
	public int getRowPrefetch() {
		return wrappedObject.getRowPrefetch();
	}

	public void setRowPrefetch(int rowPrefetch) 
	throws java.sql.SQLException {
		wrappedObject.setRowPrefetch(rowPrefetch);
	}

	public int getLobPrefetchSize() 
	throws java.sql.SQLException {
		return wrappedObject.getLobPrefetchSize();
	}

	public void setLobPrefetchSize(int size) 
	throws java.sql.SQLException {
		wrappedObject.setLobPrefetchSize(size);
	}

	/**
	 * The key string is passed through unchanged, and what it means is up to the held statement.
	 * As with close, nothing in the wrapper records that a close happened.
	 */
	public void closeWithKey(String key) 
	throws java.sql.SQLException {
		wrappedObject.closeWithKey(key);
	}

	/**
	 * No checked exception is declared. The returned int is the held statement's value, unchanged.
	 */
	public int creationState() {
		return wrappedObject.creationState();
	}

	public boolean isNCHAR(int columnIndex) 
	throws java.sql.SQLException {
		return wrappedObject.isNCHAR(columnIndex);
	}

	/**
	 * The registration object is handed to the held statement. The table names and query id
	 * returned below are read back from that statement, not from the wrapper.
	 */
	public void setDatabaseChangeRegistration(oracle.jdbc.dcn.DatabaseChangeRegistration registration) 
	throws java.sql.SQLException {
		wrappedObject.setDatabaseChangeRegistration(registration);
	}

	public String[] getRegisteredTableNames() 
	throws java.sql.SQLException {
		return wrappedObject.getRegisteredTableNames();
	}

	public long getRegisteredQueryId() 
	throws java.sql.SQLException {
		return wrappedObject.getRegisteredQueryId();
	}

	/**
	 * The quoting helpers return the held statement's strings unchanged and add no quoting or
	 * validation of their own, so results match a direct call on that statement.
	 */
	public String enquoteLiteral(String val) 
	throws java.sql.SQLException {
		return wrappedObject.enquoteLiteral(val);
	}

	public String enquoteNCharLiteral(String val) 
	throws java.sql.SQLException {
		return wrappedObject.enquoteNCharLiteral(val);
	}

	public boolean isSimpleIdentifier(String identifier) 
	throws java.sql.SQLException {
		return wrappedObject.isSimpleIdentifier(identifier);
	}

	/**
	 * alwaysQuote is forwarded unchanged, together with the identifier. The decision on whether to
	 * quote a simple identifier rests with the held statement.
	 */
	public String enquoteIdentifier(String identifier, boolean alwaysQuote) 
	throws java.sql.SQLException {
		return wrappedObject.enquoteIdentifier(identifier, alwaysQuote);
	}

}
