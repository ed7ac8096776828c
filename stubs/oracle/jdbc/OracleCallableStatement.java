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

public interface OracleCallableStatement extends OraclePreparedStatement, java.sql.CallableStatement
{
  InputStream getAsciiStream(int arg0) throws SQLException;
  BFILE getBFILE(int arg0) throws SQLException;
  BFILE getBfile(int arg0) throws SQLException;
  InputStream getBinaryStream(String arg0) throws SQLException;
  InputStream getBinaryStream(int arg0) throws SQLException;
  ARRAY getARRAY(int arg0) throws SQLException;
  BLOB getBLOB(int arg0) throws SQLException;
  CHAR getCHAR(int arg0) throws SQLException;
  CLOB getCLOB(int arg0) throws SQLException;
  ResultSet getCursor(int arg0) throws SQLException;
  Object getCustomDatum(int arg0, CustomDatumFactory arg1) throws SQLException;
  Object getORAData(int arg0, ORADataFactory arg1) throws SQLException;
  Object getAnyDataEmbeddedObject(int arg0) throws SQLException;
  DATE getDATE(int arg0) throws SQLException;
  NUMBER getNUMBER(int arg0) throws SQLException;
  OPAQUE getOPAQUE(int arg0) throws SQLException;
  Datum getOracleObject(int arg0) throws SQLException;
  RAW getRAW(int arg0) throws SQLException;
  REF getREF(int arg0) throws SQLException;
  ROWID getROWID(int arg0) throws SQLException;
  STRUCT getSTRUCT(int arg0) throws SQLException;
  INTERVALYM getINTERVALYM(int arg0) throws SQLException;
  INTERVALDS getINTERVALDS(int arg0) throws SQLException;
  TIMESTAMP getTIMESTAMP(int arg0) throws SQLException;
  TIMESTAMPTZ getTIMESTAMPTZ(int arg0) throws SQLException;
  TIMESTAMPLTZ getTIMESTAMPLTZ(int arg0) throws SQLException;
  InputStream getUnicodeStream(int arg0) throws SQLException;
  InputStream getUnicodeStream(String arg0) throws SQLException;
  void registerOutParameter(String arg0, int arg1, int arg2, int arg3) throws SQLException;
  void registerOutParameter(int arg0, int arg1, int arg2, int arg3) throws SQLException;
  void registerOutParameterBytes(int arg0, int arg1, int arg2, int arg3) throws SQLException;
  void registerOutParameterChars(int arg0, int arg1, int arg2, int arg3) throws SQLException;
  Object getPlsqlIndexTable(int arg0, Class arg1) throws SQLException;
  Object getPlsqlIndexTable(int arg0) throws SQLException;
  Datum[] getOraclePlsqlIndexTable(int arg0) throws SQLException;
  void registerIndexTableOutParameter(int arg0, int arg1, int arg2, int arg3) throws SQLException;
  void setBinaryFloat(String arg0, float arg1) throws SQLException;
  void setBinaryFloat(String arg0, BINARY_FLOAT arg1) throws SQLException;
  void setBinaryDouble(String arg0, double arg1) throws SQLException;
  void setBinaryDouble(String arg0, BINARY_DOUBLE arg1) throws SQLException;
  void setStringForClob(String arg0, String arg1) throws SQLException;
  void setBytesForBlob(String arg0, byte[] arg1) throws SQLException;
  void setFixedCHAR(String arg0, String arg1) throws SQLException;
  void setCursor(String arg0, ResultSet arg1) throws SQLException;
  void setROWID(String arg0, ROWID arg1) throws SQLException;
  void setRAW(String arg0, RAW arg1) throws SQLException;
  void setCHAR(String arg0, CHAR arg1) throws SQLException;
  void setDATE(String arg0, DATE arg1) throws SQLException;
  void setNUMBER(String arg0, NUMBER arg1) throws SQLException;
  void setBLOB(String arg0, BLOB arg1) throws SQLException;
  void setCLOB(String arg0, CLOB arg1) throws SQLException;
  void setBFILE(String arg0, BFILE arg1) throws SQLException;
  void setBfile(String arg0, BFILE arg1) throws SQLException;
  void setINTERVALYM(String arg0, INTERVALYM arg1) throws SQLException;
  void setINTERVALDS(String arg0, INTERVALDS arg1) throws SQLException;
  void setTIMESTAMP(String arg0, TIMESTAMP arg1) throws SQLException;
  void setTIMESTAMPTZ(String arg0, TIMESTAMPTZ arg1) throws SQLException;
  void setTIMESTAMPLTZ(String arg0, TIMESTAMPLTZ arg1) throws SQLException;
  void setUnicodeStream(String arg0, InputStream arg1, int arg2) throws SQLException;
  void setArray(String arg0, Array arg1) throws SQLException;
  void setARRAY(String arg0, ARRAY arg1) throws SQLException;
  void setOPAQUE(String arg0, OPAQUE arg1) throws SQLException;
  void setStructDescriptor(String arg0, StructDescriptor arg1) throws SQLException;
  void setSTRUCT(String arg0, STRUCT arg1) throws SQLException;
  void setCustomDatum(String arg0, CustomDatum arg1) throws SQLException;
  void setORAData(String arg0, ORAData arg1) throws SQLException;
  void setRefType(String arg0, REF arg1) throws SQLException;
  void setRef(String arg0, Ref arg1) throws SQLException;
  void setREF(String arg0, REF arg1) throws SQLException;
  void setOracleObject(String arg0, Datum arg1) throws SQLException;
  void registerOutParameterAtName(String arg0, int arg1) throws SQLException;
  void registerOutParameterAtName(String arg0, int arg1, int arg2) throws SQLException;
  void registerOutParameterAtName(String arg0, int arg1, String arg2) throws SQLException;
  Object getObject(int arg0, OracleDataFactory arg1) throws SQLException;
}
