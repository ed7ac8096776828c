/*
 * Stand-in for the database driver's oracle.jdbc.OracleResultSet: a result set with reads and updates of the
 * oracle.sql types.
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
 * Declares the driver's result-set extensions as abstract methods only. They cover reads and
 * updates of columns as oracle.sql types by index and by label, cursors read from a column, and
 * the result-set cache and key queries. The stub has no bodies, so any behaviour comes from the
 * class that implements it. Members of the driver's interface that are not declared here are
 * unavailable to code compiled against this stub.
 */
public interface OracleResultSet extends ResultSet
{
  /** Whether the session may see a column's value. */
  enum AuthorizationIndicator { }

  Object getObject(int columnIndex, OracleDataFactory factory) throws SQLException;
  Object getObject(String columnLabel, OracleDataFactory factory) throws SQLException;
  BFILE getBfile(String columnLabel) throws SQLException;
  BFILE getBfile(int columnIndex) throws SQLException;
  BFILE getBFILE(String columnLabel) throws SQLException;
  BFILE getBFILE(int columnIndex) throws SQLException;
  BLOB getBLOB(String columnLabel) throws SQLException;
  BLOB getBLOB(int columnIndex) throws SQLException;
  CHAR getCHAR(String columnLabel) throws SQLException;
  CHAR getCHAR(int columnIndex) throws SQLException;
  CLOB getCLOB(String columnLabel) throws SQLException;
  CLOB getCLOB(int columnIndex) throws SQLException;
  ARRAY getARRAY(int columnIndex) throws SQLException;
  ARRAY getARRAY(String columnLabel) throws SQLException;
  OPAQUE getOPAQUE(int columnIndex) throws SQLException;
  OPAQUE getOPAQUE(String columnLabel) throws SQLException;
  INTERVALYM getINTERVALYM(String columnLabel) throws SQLException;
  INTERVALYM getINTERVALYM(int columnIndex) throws SQLException;
  INTERVALDS getINTERVALDS(String columnLabel) throws SQLException;
  INTERVALDS getINTERVALDS(int columnIndex) throws SQLException;
  TIMESTAMP getTIMESTAMP(int columnIndex) throws SQLException;
  TIMESTAMP getTIMESTAMP(String columnLabel) throws SQLException;
  TIMESTAMPTZ getTIMESTAMPTZ(int columnIndex) throws SQLException;
  TIMESTAMPTZ getTIMESTAMPTZ(String columnLabel) throws SQLException;
  TIMESTAMPLTZ getTIMESTAMPLTZ(int columnIndex) throws SQLException;
  TIMESTAMPLTZ getTIMESTAMPLTZ(String columnLabel) throws SQLException;
  ResultSet getCursor(int columnIndex) throws SQLException;
  ResultSet getCursor(String columnLabel) throws SQLException;
  CustomDatum getCustomDatum(String columnLabel, CustomDatumFactory factory) throws SQLException;
  CustomDatum getCustomDatum(int columnIndex, CustomDatumFactory factory) throws SQLException;
  ORAData getORAData(String columnLabel, ORADataFactory factory) throws SQLException;
  ORAData getORAData(int columnIndex, ORADataFactory factory) throws SQLException;
  DATE getDATE(String columnLabel) throws SQLException;
  DATE getDATE(int columnIndex) throws SQLException;
  NUMBER getNUMBER(String columnLabel) throws SQLException;
  NUMBER getNUMBER(int columnIndex) throws SQLException;
  Datum getOracleObject(String columnLabel) throws SQLException;
  Datum getOracleObject(int columnIndex) throws SQLException;
  RAW getRAW(String columnLabel) throws SQLException;
  RAW getRAW(int columnIndex) throws SQLException;
  REF getREF(String columnLabel) throws SQLException;
  REF getREF(int columnIndex) throws SQLException;
  ROWID getROWID(String columnLabel) throws SQLException;
  ROWID getROWID(int columnIndex) throws SQLException;
  STRUCT getSTRUCT(String columnLabel) throws SQLException;
  STRUCT getSTRUCT(int columnIndex) throws SQLException;
  void updateARRAY(String columnLabel, ARRAY value) throws SQLException;
  void updateARRAY(int columnIndex, ARRAY value) throws SQLException;
  void updateBfile(String columnLabel, BFILE value) throws SQLException;
  void updateBfile(int columnIndex, BFILE value) throws SQLException;
  void updateBFILE(String columnLabel, BFILE value) throws SQLException;
  void updateBFILE(int columnIndex, BFILE value) throws SQLException;
  void updateBLOB(String columnLabel, BLOB value) throws SQLException;
  void updateBLOB(int columnIndex, BLOB value) throws SQLException;
  void updateCHAR(String columnLabel, CHAR value) throws SQLException;
  void updateCHAR(int columnIndex, CHAR value) throws SQLException;
  void updateCLOB(String columnLabel, CLOB value) throws SQLException;
  void updateCLOB(int columnIndex, CLOB value) throws SQLException;
  void updateCustomDatum(String columnLabel, CustomDatum value) throws SQLException;
  void updateCustomDatum(int columnIndex, CustomDatum value) throws SQLException;
  void updateORAData(String columnLabel, ORAData value) throws SQLException;
  void updateORAData(int columnIndex, ORAData value) throws SQLException;
  void updateDATE(String columnLabel, DATE value) throws SQLException;
  void updateDATE(int columnIndex, DATE value) throws SQLException;
  void updateINTERVALYM(String columnLabel, INTERVALYM value) throws SQLException;
  void updateINTERVALYM(int columnIndex, INTERVALYM value) throws SQLException;
  void updateINTERVALDS(String columnLabel, INTERVALDS value) throws SQLException;
  void updateINTERVALDS(int columnIndex, INTERVALDS value) throws SQLException;
  void updateTIMESTAMP(String columnLabel, TIMESTAMP value) throws SQLException;
  void updateTIMESTAMP(int columnIndex, TIMESTAMP value) throws SQLException;
  void updateTIMESTAMPTZ(String columnLabel, TIMESTAMPTZ value) throws SQLException;
  void updateTIMESTAMPTZ(int columnIndex, TIMESTAMPTZ value) throws SQLException;
  void updateTIMESTAMPLTZ(String columnLabel, TIMESTAMPLTZ value) throws SQLException;
  void updateTIMESTAMPLTZ(int columnIndex, TIMESTAMPLTZ value) throws SQLException;
  void updateNUMBER(String columnLabel, NUMBER value) throws SQLException;
  void updateNUMBER(int columnIndex, NUMBER value) throws SQLException;
  void updateOracleObject(String columnLabel, Datum value) throws SQLException;
  void updateOracleObject(int columnIndex, Datum value) throws SQLException;
  void updateRAW(String columnLabel, RAW value) throws SQLException;
  void updateRAW(int columnIndex, RAW value) throws SQLException;
  void updateREF(String columnLabel, REF value) throws SQLException;
  void updateREF(int columnIndex, REF value) throws SQLException;
  void updateROWID(String columnLabel, ROWID value) throws SQLException;
  void updateROWID(int columnIndex, ROWID value) throws SQLException;
  void updateSTRUCT(String columnLabel, STRUCT value) throws SQLException;
  void updateSTRUCT(int columnIndex, STRUCT value) throws SQLException;
  boolean isFromResultSetCache() throws SQLException;
  byte[] getCompileKey() throws SQLException;
  byte[] getRuntimeKey() throws SQLException;
  /**
   * AuthorizationIndicator has no constants in this stub, unlike the driver's enum, which defines
   * its values. Because of that, an implementation of these two methods can return only null, and
   * callers cannot compare the result against any named indicator.
   */
  AuthorizationIndicator getAuthorizationIndicator(String columnLabel) throws SQLException;
  AuthorizationIndicator getAuthorizationIndicator(int columnIndex) throws SQLException;
}
