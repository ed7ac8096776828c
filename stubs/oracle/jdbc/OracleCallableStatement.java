/*
 * Stand-in for the database driver's oracle.jdbc.OracleCallableStatement: a callable statement with the driver's
 * extensions: reads of the oracle.sql types and of cursors.
 * The members are those that the callers use, read from the project's statement and
 * result-set wrappers, which hand every call on. Written from the callers.
 */
package oracle.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Array;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.*;

/**
 * Declares the driver's callable-statement extensions as abstract methods only. They cover reads
 * of OUT parameters as oracle.sql types and as cursors, setters by parameter name, and
 * registration of OUT and index-table parameters. The stub has no bodies, so every behaviour comes
 * from whatever class implements it, and no default or check of the driver's interface is
 * imitated. Code that calls a member of the driver's interface that is not declared here will not
 * compile against this stub, even though it would against the driver.
 */
public interface OracleCallableStatement extends OraclePreparedStatement, java.sql.CallableStatement
{
  InputStream getAsciiStream(int parameterIndex) throws SQLException;
  BFILE getBFILE(int parameterIndex) throws SQLException;
  BFILE getBfile(int parameterIndex) throws SQLException;
  InputStream getBinaryStream(String parameterName) throws SQLException;
  InputStream getBinaryStream(int parameterIndex) throws SQLException;
  ARRAY getARRAY(int parameterIndex) throws SQLException;
  BLOB getBLOB(int parameterIndex) throws SQLException;
  CHAR getCHAR(int parameterIndex) throws SQLException;
  CLOB getCLOB(int parameterIndex) throws SQLException;
  ResultSet getCursor(int parameterIndex) throws SQLException;
  Object getCustomDatum(int parameterIndex, CustomDatumFactory factory) throws SQLException;
  Object getORAData(int parameterIndex, ORADataFactory factory) throws SQLException;
  Object getAnyDataEmbeddedObject(int parameterIndex) throws SQLException;
  DATE getDATE(int parameterIndex) throws SQLException;
  NUMBER getNUMBER(int parameterIndex) throws SQLException;
  OPAQUE getOPAQUE(int parameterIndex) throws SQLException;
  Datum getOracleObject(int parameterIndex) throws SQLException;
  RAW getRAW(int parameterIndex) throws SQLException;
  REF getREF(int parameterIndex) throws SQLException;
  ROWID getROWID(int parameterIndex) throws SQLException;
  STRUCT getSTRUCT(int parameterIndex) throws SQLException;
  INTERVALYM getINTERVALYM(int parameterIndex) throws SQLException;
  INTERVALDS getINTERVALDS(int parameterIndex) throws SQLException;
  TIMESTAMP getTIMESTAMP(int parameterIndex) throws SQLException;
  TIMESTAMPTZ getTIMESTAMPTZ(int parameterIndex) throws SQLException;
  TIMESTAMPLTZ getTIMESTAMPLTZ(int parameterIndex) throws SQLException;
  InputStream getUnicodeStream(int parameterIndex) throws SQLException;
  InputStream getUnicodeStream(String parameterName) throws SQLException;
  void registerOutParameter(String parameterName, int sqlType, int scale, int maxLength) throws SQLException;
  void registerOutParameter(int parameterIndex, int sqlType, int scale, int maxLength) throws SQLException;
  void registerOutParameterBytes(int parameterIndex, int sqlType, int scale, int maxLength) throws SQLException;
  void registerOutParameterChars(int parameterIndex, int sqlType, int scale, int maxLength) throws SQLException;
  Object getPlsqlIndexTable(int parameterIndex, Class primitiveType) throws SQLException;
  Object getPlsqlIndexTable(int parameterIndex) throws SQLException;
  Datum[] getOraclePlsqlIndexTable(int parameterIndex) throws SQLException;
  void registerIndexTableOutParameter(int parameterIndex, int maxLen, int elemSqlType, int elemMaxLen) throws SQLException;
  void setBinaryFloat(String parameterName, float value) throws SQLException;
  void setBinaryFloat(String parameterName, BINARY_FLOAT value) throws SQLException;
  void setBinaryDouble(String parameterName, double value) throws SQLException;
  void setBinaryDouble(String parameterName, BINARY_DOUBLE value) throws SQLException;
  void setStringForClob(String parameterName, String value) throws SQLException;
  void setBytesForBlob(String parameterName, byte[] value) throws SQLException;
  void setFixedCHAR(String parameterName, String value) throws SQLException;
  void setCursor(String parameterName, ResultSet value) throws SQLException;
  void setROWID(String parameterName, ROWID value) throws SQLException;
  void setRAW(String parameterName, RAW value) throws SQLException;
  void setCHAR(String parameterName, CHAR value) throws SQLException;
  void setDATE(String parameterName, DATE value) throws SQLException;
  void setNUMBER(String parameterName, NUMBER value) throws SQLException;
  void setBLOB(String parameterName, BLOB value) throws SQLException;
  void setCLOB(String parameterName, CLOB value) throws SQLException;
  void setBFILE(String parameterName, BFILE value) throws SQLException;
  void setBfile(String parameterName, BFILE value) throws SQLException;
  void setINTERVALYM(String parameterName, INTERVALYM value) throws SQLException;
  void setINTERVALDS(String parameterName, INTERVALDS value) throws SQLException;
  void setTIMESTAMP(String parameterName, TIMESTAMP value) throws SQLException;
  void setTIMESTAMPTZ(String parameterName, TIMESTAMPTZ value) throws SQLException;
  void setTIMESTAMPLTZ(String parameterName, TIMESTAMPLTZ value) throws SQLException;
  void setUnicodeStream(String parameterName, InputStream value, int length) throws SQLException;
  void setArray(String parameterName, Array value) throws SQLException;
  void setARRAY(String parameterName, ARRAY value) throws SQLException;
  void setOPAQUE(String parameterName, OPAQUE value) throws SQLException;
  void setStructDescriptor(String parameterName, StructDescriptor value) throws SQLException;
  void setSTRUCT(String parameterName, STRUCT value) throws SQLException;
  void setCustomDatum(String parameterName, CustomDatum value) throws SQLException;
  void setORAData(String parameterName, ORAData value) throws SQLException;
  void setRefType(String parameterName, REF value) throws SQLException;
  void setRef(String parameterName, Ref value) throws SQLException;
  void setREF(String parameterName, REF value) throws SQLException;
  void setOracleObject(String parameterName, Datum value) throws SQLException;
  void registerOutParameterAtName(String parameterName, int sqlType) throws SQLException;
  void registerOutParameterAtName(String parameterName, int sqlType, int scale) throws SQLException;
  void registerOutParameterAtName(String parameterName, int sqlType, String typeName) throws SQLException;
  Object getObject(int parameterIndex, OracleDataFactory factory) throws SQLException;
}
