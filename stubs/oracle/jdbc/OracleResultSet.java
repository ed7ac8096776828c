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

public interface OracleResultSet extends ResultSet
{
  /** Whether the session may see a column's value. */
  enum AuthorizationIndicator { }

  Object getObject(int arg0, OracleDataFactory arg1) throws SQLException;
  Object getObject(String arg0, OracleDataFactory arg1) throws SQLException;
  BFILE getBfile(String arg0) throws SQLException;
  BFILE getBfile(int arg0) throws SQLException;
  BFILE getBFILE(String arg0) throws SQLException;
  BFILE getBFILE(int arg0) throws SQLException;
  BLOB getBLOB(String arg0) throws SQLException;
  BLOB getBLOB(int arg0) throws SQLException;
  CHAR getCHAR(String arg0) throws SQLException;
  CHAR getCHAR(int arg0) throws SQLException;
  CLOB getCLOB(String arg0) throws SQLException;
  CLOB getCLOB(int arg0) throws SQLException;
  ARRAY getARRAY(int arg0) throws SQLException;
  ARRAY getARRAY(String arg0) throws SQLException;
  OPAQUE getOPAQUE(int arg0) throws SQLException;
  OPAQUE getOPAQUE(String arg0) throws SQLException;
  INTERVALYM getINTERVALYM(String arg0) throws SQLException;
  INTERVALYM getINTERVALYM(int arg0) throws SQLException;
  INTERVALDS getINTERVALDS(String arg0) throws SQLException;
  INTERVALDS getINTERVALDS(int arg0) throws SQLException;
  TIMESTAMP getTIMESTAMP(int arg0) throws SQLException;
  TIMESTAMP getTIMESTAMP(String arg0) throws SQLException;
  TIMESTAMPTZ getTIMESTAMPTZ(int arg0) throws SQLException;
  TIMESTAMPTZ getTIMESTAMPTZ(String arg0) throws SQLException;
  TIMESTAMPLTZ getTIMESTAMPLTZ(int arg0) throws SQLException;
  TIMESTAMPLTZ getTIMESTAMPLTZ(String arg0) throws SQLException;
  ResultSet getCursor(int arg0) throws SQLException;
  ResultSet getCursor(String arg0) throws SQLException;
  CustomDatum getCustomDatum(String arg0, CustomDatumFactory arg1) throws SQLException;
  CustomDatum getCustomDatum(int arg0, CustomDatumFactory arg1) throws SQLException;
  ORAData getORAData(String arg0, ORADataFactory arg1) throws SQLException;
  ORAData getORAData(int arg0, ORADataFactory arg1) throws SQLException;
  DATE getDATE(String arg0) throws SQLException;
  DATE getDATE(int arg0) throws SQLException;
  NUMBER getNUMBER(String arg0) throws SQLException;
  NUMBER getNUMBER(int arg0) throws SQLException;
  Datum getOracleObject(String arg0) throws SQLException;
  Datum getOracleObject(int arg0) throws SQLException;
  RAW getRAW(String arg0) throws SQLException;
  RAW getRAW(int arg0) throws SQLException;
  REF getREF(String arg0) throws SQLException;
  REF getREF(int arg0) throws SQLException;
  ROWID getROWID(String arg0) throws SQLException;
  ROWID getROWID(int arg0) throws SQLException;
  STRUCT getSTRUCT(String arg0) throws SQLException;
  STRUCT getSTRUCT(int arg0) throws SQLException;
  void updateARRAY(String arg0, ARRAY arg1) throws SQLException;
  void updateARRAY(int arg0, ARRAY arg1) throws SQLException;
  void updateBfile(String arg0, BFILE arg1) throws SQLException;
  void updateBfile(int arg0, BFILE arg1) throws SQLException;
  void updateBFILE(String arg0, BFILE arg1) throws SQLException;
  void updateBFILE(int arg0, BFILE arg1) throws SQLException;
  void updateBLOB(String arg0, BLOB arg1) throws SQLException;
  void updateBLOB(int arg0, BLOB arg1) throws SQLException;
  void updateCHAR(String arg0, CHAR arg1) throws SQLException;
  void updateCHAR(int arg0, CHAR arg1) throws SQLException;
  void updateCLOB(String arg0, CLOB arg1) throws SQLException;
  void updateCLOB(int arg0, CLOB arg1) throws SQLException;
  void updateCustomDatum(String arg0, CustomDatum arg1) throws SQLException;
  void updateCustomDatum(int arg0, CustomDatum arg1) throws SQLException;
  void updateORAData(String arg0, ORAData arg1) throws SQLException;
  void updateORAData(int arg0, ORAData arg1) throws SQLException;
  void updateDATE(String arg0, DATE arg1) throws SQLException;
  void updateDATE(int arg0, DATE arg1) throws SQLException;
  void updateINTERVALYM(String arg0, INTERVALYM arg1) throws SQLException;
  void updateINTERVALYM(int arg0, INTERVALYM arg1) throws SQLException;
  void updateINTERVALDS(String arg0, INTERVALDS arg1) throws SQLException;
  void updateINTERVALDS(int arg0, INTERVALDS arg1) throws SQLException;
  void updateTIMESTAMP(String arg0, TIMESTAMP arg1) throws SQLException;
  void updateTIMESTAMP(int arg0, TIMESTAMP arg1) throws SQLException;
  void updateTIMESTAMPTZ(String arg0, TIMESTAMPTZ arg1) throws SQLException;
  void updateTIMESTAMPTZ(int arg0, TIMESTAMPTZ arg1) throws SQLException;
  void updateTIMESTAMPLTZ(String arg0, TIMESTAMPLTZ arg1) throws SQLException;
  void updateTIMESTAMPLTZ(int arg0, TIMESTAMPLTZ arg1) throws SQLException;
  void updateNUMBER(String arg0, NUMBER arg1) throws SQLException;
  void updateNUMBER(int arg0, NUMBER arg1) throws SQLException;
  void updateOracleObject(String arg0, Datum arg1) throws SQLException;
  void updateOracleObject(int arg0, Datum arg1) throws SQLException;
  void updateRAW(String arg0, RAW arg1) throws SQLException;
  void updateRAW(int arg0, RAW arg1) throws SQLException;
  void updateREF(String arg0, REF arg1) throws SQLException;
  void updateREF(int arg0, REF arg1) throws SQLException;
  void updateROWID(String arg0, ROWID arg1) throws SQLException;
  void updateROWID(int arg0, ROWID arg1) throws SQLException;
  void updateSTRUCT(String arg0, STRUCT arg1) throws SQLException;
  void updateSTRUCT(int arg0, STRUCT arg1) throws SQLException;
  boolean isFromResultSetCache() throws SQLException;
  byte[] getCompileKey() throws SQLException;
  byte[] getRuntimeKey() throws SQLException;
  AuthorizationIndicator getAuthorizationIndicator(String arg0) throws SQLException;
  AuthorizationIndicator getAuthorizationIndicator(int arg0) throws SQLException;
}
