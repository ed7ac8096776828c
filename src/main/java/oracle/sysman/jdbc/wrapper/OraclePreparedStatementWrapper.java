package oracle.sysman.jdbc.wrapper;

/**
 * Wrapper class for oracle.jdbc.OraclePreparedStatement.
 *
 * @see oracle.jdbc.OraclePreparedStatement
 */
public class OraclePreparedStatementWrapper implements oracle.jdbc.OraclePreparedStatement
{
	/**
	 * Every method forwards to this one field and keeps no state of its own. Bound parameters,
	 * pending batches, defines, warnings and the closed flag all live in the wrapped statement, so
	 * no method here caches or alters them.
	 */
	private oracle.jdbc.OraclePreparedStatement	wrappedObject;	// the wrapped object

	/**
	 * The statement is stored as given, with no copy and no check. If it is null, every later
	 * method throws NullPointerException when first called, not here. One wrapped statement may
	 * sit behind several wrappers, and all of them then share its parameters, batch and open or
	 * closed state.
	 */
	public OraclePreparedStatementWrapper(oracle.jdbc.OraclePreparedStatement obj) {
		wrappedObject = obj;
	}

	/**
	 * Methods ending in AtName bind by parameter name, not by position. The name string goes to
	 * the driver unchanged, so name matching follows the driver's rules.
	 */
	public void setLongAtName(String arg0, long arg1) 
	throws java.sql.SQLException {
		wrappedObject.setLongAtName(arg0, arg1);
	}

	public void setFloatAtName(String arg0, float arg1) 
	throws java.sql.SQLException {
		wrappedObject.setFloatAtName(arg0, arg1);
	}

	/**
	 * The interface declares no SQLException here, so any failure in the wrapped call reaches the
	 * caller unchecked.
	 */
	public int getExecuteBatch() {
		return wrappedObject.getExecuteBatch();
	}

	/**
	 * sendBatch, setExecuteBatch and getExecuteBatch all act on the wrapped statement's batch.
	 * Rows queued through this wrapper are sent only when the wrapped statement sends them.
	 */
	public int sendBatch() 
	throws java.sql.SQLException {
		return wrappedObject.sendBatch();
	}

	/**
	 * Index arguments here and in the other positional setters follow JDBC numbering, which starts
	 * at 1. They are forwarded without a range check.
	 */
	public void setARRAY(int arg0, oracle.sql.ARRAY arg1) 
	throws java.sql.SQLException {
		wrappedObject.setARRAY(arg0, arg1);
	}

	public void setBinaryDoubleAtName(String arg0, double arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryDoubleAtName(arg0, arg1);
	}

	public void setBinaryDoubleAtName(String arg0, oracle.sql.BINARY_DOUBLE arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryDoubleAtName(arg0, arg1);
	}

	public void setDoubleAtName(String arg0, double arg1) 
	throws java.sql.SQLException {
		wrappedObject.setDoubleAtName(arg0, arg1);
	}

	public void setBinaryFloatAtName(String arg0, oracle.sql.BINARY_FLOAT arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryFloatAtName(arg0, arg1);
	}

	public void setBinaryFloatAtName(String arg0, float arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryFloatAtName(arg0, arg1);
	}

	public void setStringAtName(String arg0, String arg1) 
	throws java.sql.SQLException {
		wrappedObject.setStringAtName(arg0, arg1);
	}

	/**
	 * This is a separate call from setString. The driver may bind the value as a CLOB, so it is
	 * not merged into setString.
	 */
	public void setStringForClob(int arg0, String arg1) 
	throws java.sql.SQLException {
		wrappedObject.setStringForClob(arg0, arg1);
	}

	public void defineParameterTypeBytes(int arg0, int arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.defineParameterTypeBytes(arg0, arg1, arg2);
	}

	public void defineParameterTypeChars(int arg0, int arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.defineParameterTypeChars(arg0, arg1, arg2);
	}

	public void defineParameterType(int arg0, int arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.defineParameterType(arg0, arg1, arg2);
	}

	/**
	 * setBfile and setBFILE are distinct interface methods, and each forwards to its own
	 * counterpart.
	 */
	public void setBfile(int arg0, oracle.sql.BFILE arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBfile(arg0, arg1);
	}

	public void setBFILE(int arg0, oracle.sql.BFILE arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBFILE(arg0, arg1);
	}

	public void setBLOB(int arg0, oracle.sql.BLOB arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBLOB(arg0, arg1);
	}

	public void setCHAR(int arg0, oracle.sql.CHAR arg1) 
	throws java.sql.SQLException {
		wrappedObject.setCHAR(arg0, arg1);
	}

	public void setCLOB(int arg0, oracle.sql.CLOB arg1) 
	throws java.sql.SQLException {
		wrappedObject.setCLOB(arg0, arg1);
	}

	public void setCursor(int arg0, java.sql.ResultSet arg1) 
	throws java.sql.SQLException {
		wrappedObject.setCursor(arg0, arg1);
	}

	public void setCustomDatum(int arg0, oracle.sql.CustomDatum arg1) 
	throws java.sql.SQLException {
		wrappedObject.setCustomDatum(arg0, arg1);
	}

	public void setORAData(int arg0, oracle.sql.ORAData arg1) 
	throws java.sql.SQLException {
		wrappedObject.setORAData(arg0, arg1);
	}

	public void setDATE(int arg0, oracle.sql.DATE arg1) 
	throws java.sql.SQLException {
		wrappedObject.setDATE(arg0, arg1);
	}

	/**
	 * The batch value is forwarded unchecked. Range rules for it are the driver's.
	 */
	public void setExecuteBatch(int arg0) 
	throws java.sql.SQLException {
		wrappedObject.setExecuteBatch(arg0);
	}

	public void setFixedCHAR(int arg0, String arg1) 
	throws java.sql.SQLException {
		wrappedObject.setFixedCHAR(arg0, arg1);
	}

	public void setNUMBER(int arg0, oracle.sql.NUMBER arg1) 
	throws java.sql.SQLException {
		wrappedObject.setNUMBER(arg0, arg1);
	}

	/**
	 * The float and BINARY_FLOAT overloads forward separately, so each keeps its own conversion in
	 * the driver.
	 */
	public void setBinaryFloat(int arg0, oracle.sql.BINARY_FLOAT arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryFloat(arg0, arg1);
	}

	public void setBinaryFloat(int arg0, float arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryFloat(arg0, arg1);
	}

	/**
	 * The double and BINARY_DOUBLE overloads forward separately for the same reason.
	 */
	public void setBinaryDouble(int arg0, double arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryDouble(arg0, arg1);
	}

	public void setBinaryDouble(int arg0, oracle.sql.BINARY_DOUBLE arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryDouble(arg0, arg1);
	}

	public void setOPAQUE(int arg0, oracle.sql.OPAQUE arg1) 
	throws java.sql.SQLException {
		wrappedObject.setOPAQUE(arg0, arg1);
	}

	public void setOracleObject(int arg0, oracle.sql.Datum arg1) 
	throws java.sql.SQLException {
		wrappedObject.setOracleObject(arg0, arg1);
	}

	public void setStructDescriptor(int arg0, oracle.sql.StructDescriptor arg1) 
	throws java.sql.SQLException {
		wrappedObject.setStructDescriptor(arg0, arg1);
	}

	public void setRAW(int arg0, oracle.sql.RAW arg1) 
	throws java.sql.SQLException {
		wrappedObject.setRAW(arg0, arg1);
	}

	public void setREF(int arg0, oracle.sql.REF arg1) 
	throws java.sql.SQLException {
		wrappedObject.setREF(arg0, arg1);
	}

	/**
	 * setRefType and setREF are different interface methods. Both are kept so callers of either
	 * reach the matching driver call.
	 */
	public void setRefType(int arg0, oracle.sql.REF arg1) 
	throws java.sql.SQLException {
		wrappedObject.setRefType(arg0, arg1);
	}

	public void setROWID(int arg0, oracle.sql.ROWID arg1) 
	throws java.sql.SQLException {
		wrappedObject.setROWID(arg0, arg1);
	}

	public void setSTRUCT(int arg0, oracle.sql.STRUCT arg1) 
	throws java.sql.SQLException {
		wrappedObject.setSTRUCT(arg0, arg1);
	}

	public void setTIMESTAMP(int arg0, oracle.sql.TIMESTAMP arg1) 
	throws java.sql.SQLException {
		wrappedObject.setTIMESTAMP(arg0, arg1);
	}

	public void setTIMESTAMPTZ(int arg0, oracle.sql.TIMESTAMPTZ arg1) 
	throws java.sql.SQLException {
		wrappedObject.setTIMESTAMPTZ(arg0, arg1);
	}

	public void setTIMESTAMPLTZ(int arg0, oracle.sql.TIMESTAMPLTZ arg1) 
	throws java.sql.SQLException {
		wrappedObject.setTIMESTAMPLTZ(arg0, arg1);
	}

	public void setINTERVALYM(int arg0, oracle.sql.INTERVALYM arg1) 
	throws java.sql.SQLException {
		wrappedObject.setINTERVALYM(arg0, arg1);
	}

	public void setINTERVALDS(int arg0, oracle.sql.INTERVALDS arg1) 
	throws java.sql.SQLException {
		wrappedObject.setINTERVALDS(arg0, arg1);
	}

	public void setNullAtName(String arg0, int arg1) 
	throws java.sql.SQLException {
		wrappedObject.setNullAtName(arg0, arg1);
	}

	public void setNullAtName(String arg0, int arg1, String arg2) 
	throws java.sql.SQLException {
		wrappedObject.setNullAtName(arg0, arg1, arg2);
	}

	public void setBooleanAtName(String arg0, boolean arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBooleanAtName(arg0, arg1);
	}

	public void setByteAtName(String arg0, byte arg1) 
	throws java.sql.SQLException {
		wrappedObject.setByteAtName(arg0, arg1);
	}

	public void setShortAtName(String arg0, short arg1) 
	throws java.sql.SQLException {
		wrappedObject.setShortAtName(arg0, arg1);
	}

	public void setIntAtName(String arg0, int arg1) 
	throws java.sql.SQLException {
		wrappedObject.setIntAtName(arg0, arg1);
	}

	public void setBigDecimalAtName(String arg0, java.math.BigDecimal arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBigDecimalAtName(arg0, arg1);
	}

	public void setStringForClobAtName(String arg0, String arg1) 
	throws java.sql.SQLException {
		wrappedObject.setStringForClobAtName(arg0, arg1);
	}

	public void setFixedCHARAtName(String arg0, String arg1) 
	throws java.sql.SQLException {
		wrappedObject.setFixedCHARAtName(arg0, arg1);
	}

	public void setCursorAtName(String arg0, java.sql.ResultSet arg1) 
	throws java.sql.SQLException {
		wrappedObject.setCursorAtName(arg0, arg1);
	}

	public void setROWIDAtName(String arg0, oracle.sql.ROWID arg1) 
	throws java.sql.SQLException {
		wrappedObject.setROWIDAtName(arg0, arg1);
	}

	public void setArrayAtName(String arg0, java.sql.Array arg1) 
	throws java.sql.SQLException {
		wrappedObject.setArrayAtName(arg0, arg1);
	}

	public void setARRAYAtName(String arg0, oracle.sql.ARRAY arg1) 
	throws java.sql.SQLException {
		wrappedObject.setARRAYAtName(arg0, arg1);
	}

	public void setOPAQUEAtName(String arg0, oracle.sql.OPAQUE arg1) 
	throws java.sql.SQLException {
		wrappedObject.setOPAQUEAtName(arg0, arg1);
	}

	public void setStructDescriptorAtName(String arg0, oracle.sql.StructDescriptor arg1) 
	throws java.sql.SQLException {
		wrappedObject.setStructDescriptorAtName(arg0, arg1);
	}

	public void setSTRUCTAtName(String arg0, oracle.sql.STRUCT arg1) 
	throws java.sql.SQLException {
		wrappedObject.setSTRUCTAtName(arg0, arg1);
	}

	public void setRAWAtName(String arg0, oracle.sql.RAW arg1) 
	throws java.sql.SQLException {
		wrappedObject.setRAWAtName(arg0, arg1);
	}

	public void setCHARAtName(String arg0, oracle.sql.CHAR arg1) 
	throws java.sql.SQLException {
		wrappedObject.setCHARAtName(arg0, arg1);
	}

	public void setDATEAtName(String arg0, oracle.sql.DATE arg1) 
	throws java.sql.SQLException {
		wrappedObject.setDATEAtName(arg0, arg1);
	}

	public void setNUMBERAtName(String arg0, oracle.sql.NUMBER arg1) 
	throws java.sql.SQLException {
		wrappedObject.setNUMBERAtName(arg0, arg1);
	}

	public void setBLOBAtName(String arg0, oracle.sql.BLOB arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBLOBAtName(arg0, arg1);
	}

	public void setBlobAtName(String arg0, java.io.InputStream arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setBlobAtName(arg0, arg1, arg2);
	}

	public void setBlobAtName(String arg0, java.io.InputStream arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBlobAtName(arg0, arg1);
	}

	public void setBlobAtName(String arg0, java.sql.Blob arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBlobAtName(arg0, arg1);
	}

	public void setCLOBAtName(String arg0, oracle.sql.CLOB arg1) 
	throws java.sql.SQLException {
		wrappedObject.setCLOBAtName(arg0, arg1);
	}

	public void setClobAtName(String arg0, java.io.Reader arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setClobAtName(arg0, arg1, arg2);
	}

	public void setClobAtName(String arg0, java.io.Reader arg1) 
	throws java.sql.SQLException {
		wrappedObject.setClobAtName(arg0, arg1);
	}

	public void setClobAtName(String arg0, java.sql.Clob arg1) 
	throws java.sql.SQLException {
		wrappedObject.setClobAtName(arg0, arg1);
	}

	public void setBFILEAtName(String arg0, oracle.sql.BFILE arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBFILEAtName(arg0, arg1);
	}

	public void setBfileAtName(String arg0, oracle.sql.BFILE arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBfileAtName(arg0, arg1);
	}

	public void setBytesAtName(String arg0, byte[] arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBytesAtName(arg0, arg1);
	}

	/**
	 * A separate call from setBytes, so the driver can bind the bytes as a BLOB.
	 */
	public void setBytesForBlob(int arg0, byte[] arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBytesForBlob(arg0, arg1);
	}

	public void setBytesForBlobAtName(String arg0, byte[] arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBytesForBlobAtName(arg0, arg1);
	}

	public void setDateAtName(String arg0, java.sql.Date arg1, java.util.Calendar arg2) 
	throws java.sql.SQLException {
		wrappedObject.setDateAtName(arg0, arg1, arg2);
	}

	public void setDateAtName(String arg0, java.sql.Date arg1) 
	throws java.sql.SQLException {
		wrappedObject.setDateAtName(arg0, arg1);
	}

	public void setTimeAtName(String arg0, java.sql.Time arg1, java.util.Calendar arg2) 
	throws java.sql.SQLException {
		wrappedObject.setTimeAtName(arg0, arg1, arg2);
	}

	public void setTimeAtName(String arg0, java.sql.Time arg1) 
	throws java.sql.SQLException {
		wrappedObject.setTimeAtName(arg0, arg1);
	}

	public void setTimestampAtName(String arg0, java.sql.Timestamp arg1, java.util.Calendar arg2) 
	throws java.sql.SQLException {
		wrappedObject.setTimestampAtName(arg0, arg1, arg2);
	}

	public void setTimestampAtName(String arg0, java.sql.Timestamp arg1) 
	throws java.sql.SQLException {
		wrappedObject.setTimestampAtName(arg0, arg1);
	}

	public void setINTERVALYMAtName(String arg0, oracle.sql.INTERVALYM arg1) 
	throws java.sql.SQLException {
		wrappedObject.setINTERVALYMAtName(arg0, arg1);
	}

	public void setINTERVALDSAtName(String arg0, oracle.sql.INTERVALDS arg1) 
	throws java.sql.SQLException {
		wrappedObject.setINTERVALDSAtName(arg0, arg1);
	}

	public void setTIMESTAMPAtName(String arg0, oracle.sql.TIMESTAMP arg1) 
	throws java.sql.SQLException {
		wrappedObject.setTIMESTAMPAtName(arg0, arg1);
	}

	public void setTIMESTAMPTZAtName(String arg0, oracle.sql.TIMESTAMPTZ arg1) 
	throws java.sql.SQLException {
		wrappedObject.setTIMESTAMPTZAtName(arg0, arg1);
	}

	public void setTIMESTAMPLTZAtName(String arg0, oracle.sql.TIMESTAMPLTZ arg1) 
	throws java.sql.SQLException {
		wrappedObject.setTIMESTAMPLTZAtName(arg0, arg1);
	}

	/**
	 * Each stream overload with a long, an int or no length forwards to the overload with the same
	 * signature. Merging them would change which driver path handles the stream.
	 */
	public void setAsciiStreamAtName(String arg0, java.io.InputStream arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setAsciiStreamAtName(arg0, arg1, arg2);
	}

	public void setAsciiStreamAtName(String arg0, java.io.InputStream arg1) 
	throws java.sql.SQLException {
		wrappedObject.setAsciiStreamAtName(arg0, arg1);
	}

	/**
	 * This int-length form is kept apart from the long form so the wrapped statement gets the
	 * exact call the caller made.
	 */
	public void setAsciiStreamAtName(String arg0, java.io.InputStream arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.setAsciiStreamAtName(arg0, arg1, arg2);
	}

	public void setBinaryStreamAtName(String arg0, java.io.InputStream arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryStreamAtName(arg0, arg1);
	}

	public void setBinaryStreamAtName(String arg0, java.io.InputStream arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryStreamAtName(arg0, arg1, arg2);
	}

	public void setBinaryStreamAtName(String arg0, java.io.InputStream arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryStreamAtName(arg0, arg1, arg2);
	}

	public void setCharacterStreamAtName(String arg0, java.io.Reader arg1) 
	throws java.sql.SQLException {
		wrappedObject.setCharacterStreamAtName(arg0, arg1);
	}

	public void setCharacterStreamAtName(String arg0, java.io.Reader arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setCharacterStreamAtName(arg0, arg1, arg2);
	}

	public void setUnicodeStreamAtName(String arg0, java.io.InputStream arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.setUnicodeStreamAtName(arg0, arg1, arg2);
	}

	public void setCustomDatumAtName(String arg0, oracle.sql.CustomDatum arg1) 
	throws java.sql.SQLException {
		wrappedObject.setCustomDatumAtName(arg0, arg1);
	}

	public void setORADataAtName(String arg0, oracle.sql.ORAData arg1) 
	throws java.sql.SQLException {
		wrappedObject.setORADataAtName(arg0, arg1);
	}

	public void setObjectAtName(String arg0, Object arg1) 
	throws java.sql.SQLException {
		wrappedObject.setObjectAtName(arg0, arg1);
	}

	public void setObjectAtName(String arg0, Object arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.setObjectAtName(arg0, arg1, arg2);
	}

	public void setObjectAtName(String arg0, Object arg1, int arg2, int arg3) 
	throws java.sql.SQLException {
		wrappedObject.setObjectAtName(arg0, arg1, arg2, arg3);
	}

	public void setRefTypeAtName(String arg0, oracle.sql.REF arg1) 
	throws java.sql.SQLException {
		wrappedObject.setRefTypeAtName(arg0, arg1);
	}

	public void setRefAtName(String arg0, java.sql.Ref arg1) 
	throws java.sql.SQLException {
		wrappedObject.setRefAtName(arg0, arg1);
	}

	public void setREFAtName(String arg0, oracle.sql.REF arg1) 
	throws java.sql.SQLException {
		wrappedObject.setREFAtName(arg0, arg1);
	}

	public void setOracleObjectAtName(String arg0, oracle.sql.Datum arg1) 
	throws java.sql.SQLException {
		wrappedObject.setOracleObjectAtName(arg0, arg1);
	}

	public void setURLAtName(String arg0, java.net.URL arg1) 
	throws java.sql.SQLException {
		wrappedObject.setURLAtName(arg0, arg1);
	}

	/**
	 * The interface declares no checked exception for this setter, so the wrapper cannot declare
	 * one either.
	 */
	public void setCheckBindTypes(boolean arg0) {
		wrappedObject.setCheckBindTypes(arg0);
	}

	/**
	 * All six arguments pass through in their original order. Their meaning and limits are set by
	 * the driver.
	 */
	public void setPlsqlIndexTable(int arg0, Object arg1, int arg2, int arg3, int arg4, int arg5) 
	throws java.sql.SQLException {
		wrappedObject.setPlsqlIndexTable(arg0, arg1, arg2, arg3, arg4, arg5);
	}

	/**
	 * Declared without SQLException, like the interface method it implements.
	 */
	public void setFormOfUse(int arg0, short arg1) {
		wrappedObject.setFormOfUse(arg0, arg1);
	}

	/**
	 * Declared without SQLException, like the interface method it implements.
	 */
	public void setDisableStmtCaching(boolean arg0) {
		wrappedObject.setDisableStmtCaching(arg0);
	}

	public oracle.jdbc.OracleParameterMetaData OracleGetParameterMetaData() 
	throws java.sql.SQLException {
		return wrappedObject.OracleGetParameterMetaData();
	}

	/**
	 * Each registerReturnParameter overload goes to the same overload on the wrapped statement.
	 * This keeps the type, maximum size or type name the caller chose.
	 */
	public void registerReturnParameter(int arg0, int arg1, String arg2) 
	throws java.sql.SQLException {
		wrappedObject.registerReturnParameter(arg0, arg1, arg2);
	}

	public void registerReturnParameter(int arg0, int arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.registerReturnParameter(arg0, arg1, arg2);
	}

	public void registerReturnParameter(int arg0, int arg1) 
	throws java.sql.SQLException {
		wrappedObject.registerReturnParameter(arg0, arg1);
	}

	/**
	 * Read this only after registerReturnParameter and an execute call on the same statement. Both
	 * calls reach the same wrapped object, so their order across this wrapper matters just as it
	 * would on the driver.
	 */
	public java.sql.ResultSet getReturnResultSet() 
	throws java.sql.SQLException {
		return wrappedObject.getReturnResultSet();
	}

	public void setNCharacterStreamAtName(String arg0, java.io.Reader arg1) 
	throws java.sql.SQLException {
		wrappedObject.setNCharacterStreamAtName(arg0, arg1);
	}

	public void setNCharacterStreamAtName(String arg0, java.io.Reader arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setNCharacterStreamAtName(arg0, arg1, arg2);
	}

	public void setNClobAtName(String arg0, java.io.Reader arg1) 
	throws java.sql.SQLException {
		wrappedObject.setNClobAtName(arg0, arg1);
	}

	public void setNClobAtName(String arg0, java.io.Reader arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setNClobAtName(arg0, arg1, arg2);
	}

	public void setNClobAtName(String arg0, java.sql.NClob arg1) 
	throws java.sql.SQLException {
		wrappedObject.setNClobAtName(arg0, arg1);
	}

	public void setNStringAtName(String arg0, String arg1) 
	throws java.sql.SQLException {
		wrappedObject.setNStringAtName(arg0, arg1);
	}

	public void setRowIdAtName(String arg0, java.sql.RowId arg1) 
	throws java.sql.SQLException {
		wrappedObject.setRowIdAtName(arg0, arg1);
	}

	public void setSQLXMLAtName(String arg0, java.sql.SQLXML arg1) 
	throws java.sql.SQLException {
		wrappedObject.setSQLXMLAtName(arg0, arg1);
	}

	public void setURL(int arg0, java.net.URL arg1) 
	throws java.sql.SQLException {
		wrappedObject.setURL(arg0, arg1);
	}

	public boolean execute() 
	throws java.sql.SQLException {
		return wrappedObject.execute();
	}

	public void setBoolean(int arg0, boolean arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBoolean(arg0, arg1);
	}

	public void setByte(int arg0, byte arg1) 
	throws java.sql.SQLException {
		wrappedObject.setByte(arg0, arg1);
	}

	public void setShort(int arg0, short arg1) 
	throws java.sql.SQLException {
		wrappedObject.setShort(arg0, arg1);
	}

	public void setInt(int arg0, int arg1) 
	throws java.sql.SQLException {
		wrappedObject.setInt(arg0, arg1);
	}

	public void setLong(int arg0, long arg1) 
	throws java.sql.SQLException {
		wrappedObject.setLong(arg0, arg1);
	}

	public void setFloat(int arg0, float arg1) 
	throws java.sql.SQLException {
		wrappedObject.setFloat(arg0, arg1);
	}

	public void setDouble(int arg0, double arg1) 
	throws java.sql.SQLException {
		wrappedObject.setDouble(arg0, arg1);
	}

	public void setTimestamp(int arg0, java.sql.Timestamp arg1) 
	throws java.sql.SQLException {
		wrappedObject.setTimestamp(arg0, arg1);
	}

	public void setTimestamp(int arg0, java.sql.Timestamp arg1, java.util.Calendar arg2) 
	throws java.sql.SQLException {
		wrappedObject.setTimestamp(arg0, arg1, arg2);
	}

	/**
	 * The result set comes back as the driver made it, unwrapped. Its getStatement therefore leads
	 * back to the wrapped statement, not to this wrapper.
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
	 * The SQL type code is forwarded unchecked. Valid codes are those the driver accepts.
	 */
	public void setNull(int arg0, int arg1) 
	throws java.sql.SQLException {
		wrappedObject.setNull(arg0, arg1);
	}

	public void setNull(int arg0, int arg1, String arg2) 
	throws java.sql.SQLException {
		wrappedObject.setNull(arg0, arg1, arg2);
	}

	public void setBigDecimal(int arg0, java.math.BigDecimal arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBigDecimal(arg0, arg1);
	}

	public void setString(int arg0, String arg1) 
	throws java.sql.SQLException {
		wrappedObject.setString(arg0, arg1);
	}

	public void setBytes(int arg0, byte[] arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBytes(arg0, arg1);
	}

	public void setDate(int arg0, java.sql.Date arg1, java.util.Calendar arg2) 
	throws java.sql.SQLException {
		wrappedObject.setDate(arg0, arg1, arg2);
	}

	public void setDate(int arg0, java.sql.Date arg1) 
	throws java.sql.SQLException {
		wrappedObject.setDate(arg0, arg1);
	}

	/**
	 * The long, int and no-length stream overloads each stay separate, so length handling stays
	 * the driver's.
	 */
	public void setAsciiStream(int arg0, java.io.InputStream arg1) 
	throws java.sql.SQLException {
		wrappedObject.setAsciiStream(arg0, arg1);
	}

	public void setAsciiStream(int arg0, java.io.InputStream arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setAsciiStream(arg0, arg1, arg2);
	}

	public void setAsciiStream(int arg0, java.io.InputStream arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.setAsciiStream(arg0, arg1, arg2);
	}

	public void setUnicodeStream(int arg0, java.io.InputStream arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.setUnicodeStream(arg0, arg1, arg2);
	}

	public void setBinaryStream(int arg0, java.io.InputStream arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryStream(arg0, arg1);
	}

	public void setBinaryStream(int arg0, java.io.InputStream arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryStream(arg0, arg1, arg2);
	}

	/**
	 * This int length is passed as is; it is not widened to long.
	 */
	public void setBinaryStream(int arg0, java.io.InputStream arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.setBinaryStream(arg0, arg1, arg2);
	}

	public void clearParameters() 
	throws java.sql.SQLException {
		wrappedObject.clearParameters();
	}

	/**
	 * The SQLType overloads come from JDBC 4.2 and forward alongside the int type-code forms. Each
	 * keeps its own driver path.
	 */
	public void setObject(int arg0, Object arg1, java.sql.SQLType arg2, int arg3) 
	throws java.sql.SQLException {
		wrappedObject.setObject(arg0, arg1, arg2, arg3);
	}

	public void setObject(int arg0, Object arg1) 
	throws java.sql.SQLException {
		wrappedObject.setObject(arg0, arg1);
	}

	public void setObject(int arg0, Object arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.setObject(arg0, arg1, arg2);
	}

	public void setObject(int arg0, Object arg1, java.sql.SQLType arg2) 
	throws java.sql.SQLException {
		wrappedObject.setObject(arg0, arg1, arg2);
	}

	public void setObject(int arg0, Object arg1, int arg2, int arg3) 
	throws java.sql.SQLException {
		wrappedObject.setObject(arg0, arg1, arg2, arg3);
	}

	/**
	 * Queues the current parameter set on the wrapped statement. Parameters bound through any
	 * wrapper of that statement go into the same batch.
	 */
	public void addBatch() 
	throws java.sql.SQLException {
		wrappedObject.addBatch();
	}

	public void setCharacterStream(int arg0, java.io.Reader arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setCharacterStream(arg0, arg1, arg2);
	}

	public void setCharacterStream(int arg0, java.io.Reader arg1) 
	throws java.sql.SQLException {
		wrappedObject.setCharacterStream(arg0, arg1);
	}

	/**
	 * This int-length overload is kept apart from the long one; the driver decides how each reads
	 * the reader.
	 */
	public void setCharacterStream(int arg0, java.io.Reader arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.setCharacterStream(arg0, arg1, arg2);
	}

	public void setRef(int arg0, java.sql.Ref arg1) 
	throws java.sql.SQLException {
		wrappedObject.setRef(arg0, arg1);
	}

	public void setBlob(int arg0, java.io.InputStream arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setBlob(arg0, arg1, arg2);
	}

	public void setBlob(int arg0, java.io.InputStream arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBlob(arg0, arg1);
	}

	public void setBlob(int arg0, java.sql.Blob arg1) 
	throws java.sql.SQLException {
		wrappedObject.setBlob(arg0, arg1);
	}

	public void setClob(int arg0, java.sql.Clob arg1) 
	throws java.sql.SQLException {
		wrappedObject.setClob(arg0, arg1);
	}

	public void setClob(int arg0, java.io.Reader arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setClob(arg0, arg1, arg2);
	}

	public void setClob(int arg0, java.io.Reader arg1) 
	throws java.sql.SQLException {
		wrappedObject.setClob(arg0, arg1);
	}

	public void setArray(int arg0, java.sql.Array arg1) 
	throws java.sql.SQLException {
		wrappedObject.setArray(arg0, arg1);
	}

	public java.sql.ResultSetMetaData getMetaData() 
	throws java.sql.SQLException {
		return wrappedObject.getMetaData();
	}

	public java.sql.ParameterMetaData getParameterMetaData() 
	throws java.sql.SQLException {
		return wrappedObject.getParameterMetaData();
	}

	public void setRowId(int arg0, java.sql.RowId arg1) 
	throws java.sql.SQLException {
		wrappedObject.setRowId(arg0, arg1);
	}

	public void setNString(int arg0, String arg1) 
	throws java.sql.SQLException {
		wrappedObject.setNString(arg0, arg1);
	}

	public void setNCharacterStream(int arg0, java.io.Reader arg1) 
	throws java.sql.SQLException {
		wrappedObject.setNCharacterStream(arg0, arg1);
	}

	public void setNCharacterStream(int arg0, java.io.Reader arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setNCharacterStream(arg0, arg1, arg2);
	}

	public void setNClob(int arg0, java.io.Reader arg1) 
	throws java.sql.SQLException {
		wrappedObject.setNClob(arg0, arg1);
	}

	public void setNClob(int arg0, java.io.Reader arg1, long arg2) 
	throws java.sql.SQLException {
		wrappedObject.setNClob(arg0, arg1, arg2);
	}

	public void setNClob(int arg0, java.sql.NClob arg1) 
	throws java.sql.SQLException {
		wrappedObject.setNClob(arg0, arg1);
	}

	public void setSQLXML(int arg0, java.sql.SQLXML arg1) 
	throws java.sql.SQLException {
		wrappedObject.setSQLXML(arg0, arg1);
	}

	/**
	 * The long result allows counts above Integer.MAX_VALUE, which executeUpdate cannot return.
	 */
	public long executeLargeUpdate() 
	throws java.sql.SQLException {
		return wrappedObject.executeLargeUpdate();
	}

	public void setTime(int arg0, java.sql.Time arg1, java.util.Calendar arg2) 
	throws java.sql.SQLException {
		wrappedObject.setTime(arg0, arg1, arg2);
	}

	public void setTime(int arg0, java.sql.Time arg1) 
	throws java.sql.SQLException {
		wrappedObject.setTime(arg0, arg1);
	}

	public void closeOnCompletion() 
	throws java.sql.SQLException {
		wrappedObject.closeOnCompletion();
	}

	/**
	 * These SQL-text execute forms come from Statement. They forward to the wrapped prepared
	 * statement, whose own rules decide whether they run.
	 */
	public boolean execute(String arg0, int arg1) 
	throws java.sql.SQLException {
		return wrappedObject.execute(arg0, arg1);
	}

	public boolean execute(String arg0, String[] arg1) 
	throws java.sql.SQLException {
		return wrappedObject.execute(arg0, arg1);
	}

	public boolean execute(String arg0, int[] arg1) 
	throws java.sql.SQLException {
		return wrappedObject.execute(arg0, arg1);
	}

	public boolean execute(String arg0) 
	throws java.sql.SQLException {
		return wrappedObject.execute(arg0);
	}

	/**
	 * Closing goes straight to the wrapped statement. The wrapper keeps its reference afterwards,
	 * so later calls reach a closed statement, and what they do depends on the driver. isClosed
	 * reports the wrapped statement's state.
	 */
	public void close() 
	throws java.sql.SQLException {
		wrappedObject.close();
	}

	public java.sql.ResultSet executeQuery(String arg0) 
	throws java.sql.SQLException {
		return wrappedObject.executeQuery(arg0);
	}

	public int executeUpdate(String arg0, String[] arg1) 
	throws java.sql.SQLException {
		return wrappedObject.executeUpdate(arg0, arg1);
	}

	public int executeUpdate(String arg0, int arg1) 
	throws java.sql.SQLException {
		return wrappedObject.executeUpdate(arg0, arg1);
	}

	public int executeUpdate(String arg0) 
	throws java.sql.SQLException {
		return wrappedObject.executeUpdate(arg0);
	}

	public int executeUpdate(String arg0, int[] arg1) 
	throws java.sql.SQLException {
		return wrappedObject.executeUpdate(arg0, arg1);
	}

	public void addBatch(String arg0) 
	throws java.sql.SQLException {
		wrappedObject.addBatch(arg0);
	}

	public long executeLargeUpdate(String arg0) 
	throws java.sql.SQLException {
		return wrappedObject.executeLargeUpdate(arg0);
	}

	public long executeLargeUpdate(String arg0, int arg1) 
	throws java.sql.SQLException {
		return wrappedObject.executeLargeUpdate(arg0, arg1);
	}

	public long executeLargeUpdate(String arg0, String[] arg1) 
	throws java.sql.SQLException {
		return wrappedObject.executeLargeUpdate(arg0, arg1);
	}

	public long executeLargeUpdate(String arg0, int[] arg1) 
	throws java.sql.SQLException {
		return wrappedObject.executeLargeUpdate(arg0, arg1);
	}

	public int getMaxFieldSize() 
	throws java.sql.SQLException {
		return wrappedObject.getMaxFieldSize();
	}

	/**
	 * This limit and the other Statement settings below are stored by the wrapped statement. A new
	 * wrapper around the same statement sees them.
	 */
	public void setMaxFieldSize(int arg0) 
	throws java.sql.SQLException {
		wrappedObject.setMaxFieldSize(arg0);
	}

	public int getMaxRows() 
	throws java.sql.SQLException {
		return wrappedObject.getMaxRows();
	}

	public void setMaxRows(int arg0) 
	throws java.sql.SQLException {
		wrappedObject.setMaxRows(arg0);
	}

	public void setEscapeProcessing(boolean arg0) 
	throws java.sql.SQLException {
		wrappedObject.setEscapeProcessing(arg0);
	}

	public int getQueryTimeout() 
	throws java.sql.SQLException {
		return wrappedObject.getQueryTimeout();
	}

	/**
	 * The timeout is forwarded unchecked, and the wrapped statement enforces it.
	 */
	public void setQueryTimeout(int arg0) 
	throws java.sql.SQLException {
		wrappedObject.setQueryTimeout(arg0);
	}

	/**
	 * cancel reaches the wrapped statement directly, and it may be called from another thread, as
	 * JDBC allows for cancel.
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

	public void setCursorName(String arg0) 
	throws java.sql.SQLException {
		wrappedObject.setCursorName(arg0);
	}

	/**
	 * Like executeQuery, this hands back the driver's result set unwrapped.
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

	public boolean getMoreResults(int arg0) 
	throws java.sql.SQLException {
		return wrappedObject.getMoreResults(arg0);
	}

	public void setFetchDirection(int arg0) 
	throws java.sql.SQLException {
		wrappedObject.setFetchDirection(arg0);
	}

	public int getFetchDirection() 
	throws java.sql.SQLException {
		return wrappedObject.getFetchDirection();
	}

	public void setFetchSize(int arg0) 
	throws java.sql.SQLException {
		wrappedObject.setFetchSize(arg0);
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
	 * Update counts come back as the wrapped statement returns them, with one entry for each
	 * queued set.
	 */
	public int[] executeBatch() 
	throws java.sql.SQLException {
		return wrappedObject.executeBatch();
	}

	/**
	 * This returns the wrapped statement's own connection, not a wrapped one. Code that compares
	 * it with the connection this statement was made from may see a different object.
	 */
	public java.sql.Connection getConnection() 
	throws java.sql.SQLException {
		return wrappedObject.getConnection();
	}

	/**
	 * Generated keys come back unwrapped from the wrapped statement.
	 */
	public java.sql.ResultSet getGeneratedKeys() 
	throws java.sql.SQLException {
		return wrappedObject.getGeneratedKeys();
	}

	public int getResultSetHoldability() 
	throws java.sql.SQLException {
		return wrappedObject.getResultSetHoldability();
	}

	public boolean isClosed() 
	throws java.sql.SQLException {
		return wrappedObject.isClosed();
	}

	public void setPoolable(boolean arg0) 
	throws java.sql.SQLException {
		wrappedObject.setPoolable(arg0);
	}

	public boolean isPoolable() 
	throws java.sql.SQLException {
		return wrappedObject.isPoolable();
	}

	public boolean isCloseOnCompletion() 
	throws java.sql.SQLException {
		return wrappedObject.isCloseOnCompletion();
	}

	/**
	 * This is the long form of getUpdateCount for very large counts.
	 */
	public long getLargeUpdateCount() 
	throws java.sql.SQLException {
		return wrappedObject.getLargeUpdateCount();
	}

	/**
	 * The long form of setMaxRows. The limit is kept by the wrapped statement.
	 */
	public void setLargeMaxRows(long arg0) 
	throws java.sql.SQLException {
		wrappedObject.setLargeMaxRows(arg0);
	}

	public long getLargeMaxRows() 
	throws java.sql.SQLException {
		return wrappedObject.getLargeMaxRows();
	}

	/**
	 * Like executeBatch, but with long counts, for updates that may pass Integer.MAX_VALUE rows.
	 */
	public long[] executeLargeBatch() 
	throws java.sql.SQLException {
		return wrappedObject.executeLargeBatch();
	}

	/**
	 * The raw Class parameter matches the erased signature of Wrapper.unwrap, so this overrides
	 * it. The wrapped statement answers the call, so the unwrap target is tested against that
	 * statement and its wrappers, and this class plays no part in the answer.
	 */
	public Object unwrap(Class arg0) 
	throws java.sql.SQLException {
		return wrappedObject.unwrap(arg0);
	}

	/**
	 * Like unwrap, the wrapped statement answers this. A true result therefore means the wrapped
	 * statement can unwrap to the given type.
	 */
	public boolean isWrapperFor(Class arg0) 
	throws java.sql.SQLException {
		return wrappedObject.isWrapperFor(arg0);
	}

	/**
	 * This clears defines on the wrapped statement, so it also affects other wrappers of that
	 * statement.
	 */
	public void clearDefines() 
	throws java.sql.SQLException {
		wrappedObject.clearDefines();
	}

	/**
	 * Each defineColumnType overload keeps its arity when forwarded. Size and form-of-use
	 * arguments reach the driver unchanged.
	 */
	public void defineColumnType(int arg0, int arg1, String arg2) 
	throws java.sql.SQLException {
		wrappedObject.defineColumnType(arg0, arg1, arg2);
	}

	public void defineColumnType(int arg0, int arg1) 
	throws java.sql.SQLException {
		wrappedObject.defineColumnType(arg0, arg1);
	}

	public void defineColumnType(int arg0, int arg1, int arg2, short arg3) 
	throws java.sql.SQLException {
		wrappedObject.defineColumnType(arg0, arg1, arg2, arg3);
	}

	public void defineColumnType(int arg0, int arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.defineColumnType(arg0, arg1, arg2);
	}

	public void defineColumnTypeBytes(int arg0, int arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.defineColumnTypeBytes(arg0, arg1, arg2);
	}

	public void defineColumnTypeChars(int arg0, int arg1, int arg2) 
	throws java.sql.SQLException {
		wrappedObject.defineColumnTypeChars(arg0, arg1, arg2);
	}

	/**
	 * Declared without SQLException, unlike setRowPrefetch, to match the interface.
	 */
	public int getRowPrefetch() {
		return wrappedObject.getRowPrefetch();
	}

	public void setRowPrefetch(int arg0) 
	throws java.sql.SQLException {
		wrappedObject.setRowPrefetch(arg0);
	}

	public int getLobPrefetchSize() 
	throws java.sql.SQLException {
		return wrappedObject.getLobPrefetchSize();
	}

	public void setLobPrefetchSize(int arg0) 
	throws java.sql.SQLException {
		wrappedObject.setLobPrefetchSize(arg0);
	}

	/**
	 * Closing with a key acts on the wrapped statement, and the wrapper's reference stays in place
	 * afterwards.
	 */
	public void closeWithKey(String arg0) 
	throws java.sql.SQLException {
		wrappedObject.closeWithKey(arg0);
	}

	/**
	 * Declared without SQLException; the value is whatever the wrapped statement reports.
	 */
	public int creationState() {
		return wrappedObject.creationState();
	}

	public boolean isNCHAR(int arg0) 
	throws java.sql.SQLException {
		return wrappedObject.isNCHAR(arg0);
	}

	/**
	 * The registration is attached to the wrapped statement. The table names and query id read
	 * later come from that same statement.
	 */
	public void setDatabaseChangeRegistration(oracle.jdbc.dcn.DatabaseChangeRegistration arg0) 
	throws java.sql.SQLException {
		wrappedObject.setDatabaseChangeRegistration(arg0);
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
	 * These enquote and identifier methods are JDBC 4.3 defaults on Statement. Overriding them
	 * sends them to the wrapped statement instead of the interface default.
	 */
	public String enquoteLiteral(String arg0) 
	throws java.sql.SQLException {
		return wrappedObject.enquoteLiteral(arg0);
	}

	public String enquoteNCharLiteral(String arg0) 
	throws java.sql.SQLException {
		return wrappedObject.enquoteNCharLiteral(arg0);
	}

	public boolean isSimpleIdentifier(String arg0) 
	throws java.sql.SQLException {
		return wrappedObject.isSimpleIdentifier(arg0);
	}

	public String enquoteIdentifier(String arg0, boolean arg1) 
	throws java.sql.SQLException {
		return wrappedObject.enquoteIdentifier(arg0, arg1);
	}

}
