/*
 * Implements the Oracle result-set interface as a pure pass-through: the constructor stores one
 * OracleResultSet, and each method hands its arguments unchanged to the same-named method on that
 * object, then returns its result or lets its SQLException propagate. No argument is checked,
 * converted or cached here. Row position, warnings, pending updates and closed state therefore all
 * live in the wrapped object. Objects it returns, such as nested cursors, the statement, metadata
 * and LOB handles, come straight from the wrapped object and are not wrapped again.
 */
package oracle.sysman.jdbc.wrapper;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLType;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

import oracle.jdbc.OracleDataFactory;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.BFILE;
import oracle.sql.BLOB;
import oracle.sql.CHAR;
import oracle.sql.CLOB;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.DATE;
import oracle.sql.Datum;
import oracle.sql.INTERVALDS;
import oracle.sql.INTERVALYM;
import oracle.sql.NUMBER;
import oracle.sql.OPAQUE;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.RAW;
import oracle.sql.REF;
import oracle.sql.ROWID;
import oracle.sql.STRUCT;
import oracle.sql.TIMESTAMP;
import oracle.sql.TIMESTAMPLTZ;
import oracle.sql.TIMESTAMPTZ;

/**
 * Because the class implements OracleResultSet directly, it can be passed to any code typed
 * against that interface or against ResultSet, and that code sees exactly the wrapped object's
 * answers. An abstract method added to the interface needs a matching forwarding method here, or
 * the class stops compiling.
 */
public class OracleResultSetWrapper implements OracleResultSet
{
  /**
   * The wrapper's only state: the result set every call is forwarded to. Only the constructor
   * assigns it, so a wrapper stays bound to one result set. Whoever passed that result set in may
   * keep using it directly, and both paths then move the same cursor and share the same pending
   * row updates.
   */
  private OracleResultSet wrappedObject;

  /**
   * Takes the result set to forward to. Nothing is copied, opened or validated here, so the
   * wrapper is usable exactly when the passed object is.
   */
  public OracleResultSetWrapper(OracleResultSet objectToBeWrapped)
  {
    // No null check is made: with null, construction succeeds and the first forwarded call throws
    // NullPointerException instead of SQLException.
    wrappedObject = objectToBeWrapped;
  }

  /**
   * Reads column columnIndex of the current row and lets the wrapped object build the value
   * through the supplied factory. Factory and index reach the wrapped call untouched, so the
   * factory's results and exceptions are the same as when it is used on the wrapped result set
   * directly.
   */
  public Object getObject(int columnIndex, OracleDataFactory factory)
    throws SQLException
  {
    return wrappedObject.getObject(columnIndex, factory);
  }

  /**
   * Same as the index form, but the wrapped object finds the column by name; the wrapper does no
   * lookup of its own, so name matching follows the wrapped result set's rules.
   */
  public Object getObject(String columnName, OracleDataFactory factory)
    throws SQLException
  {
    return wrappedObject.getObject(columnName, factory);
  }

  /**
   * The getBfile and getBFILE spellings are both kept, and each forwards to its own same-spelled
   * method; neither calls the other, so any difference between them is decided by the wrapped
   * object alone.
   */
  public BFILE getBfile(String columnName)
    throws SQLException
  {
    return wrappedObject.getBfile(columnName);
  }

  public BFILE getBfile(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getBfile(columnIndex);
  }

  public BFILE getBFILE(String columnName)
    throws SQLException
  {
    return wrappedObject.getBFILE(columnName);
  }

  public BFILE getBFILE(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getBFILE(columnIndex);
  }

  public BLOB getBLOB(String columnName)
    throws SQLException
  {
    return wrappedObject.getBLOB(columnName);
  }

  public BLOB getBLOB(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getBLOB(columnIndex);
  }

  public CHAR getCHAR(String columnName)
    throws SQLException
  {
    return wrappedObject.getCHAR(columnName);
  }

  public CHAR getCHAR(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getCHAR(columnIndex);
  }

  public CLOB getCLOB(String columnName)
    throws SQLException
  {
    return wrappedObject.getCLOB(columnName);
  }

  public CLOB getCLOB(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getCLOB(columnIndex);
  }

  /**
   * The ARRAY is returned exactly as the wrapped object gave it, so calls made later on that array
   * do not pass through this wrapper.
   */
  public ARRAY getARRAY(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getARRAY(columnIndex);
  }

  public ARRAY getARRAY(String columnName)
    throws SQLException
  {
    return wrappedObject.getARRAY(columnName);
  }

  public OPAQUE getOPAQUE(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getOPAQUE(columnIndex);
  }

  public OPAQUE getOPAQUE(String columnName)
    throws SQLException
  {
    return wrappedObject.getOPAQUE(columnName);
  }

  public INTERVALYM getINTERVALYM(String columnName)
    throws SQLException
  {
    return wrappedObject.getINTERVALYM(columnName);
  }

  public INTERVALYM getINTERVALYM(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getINTERVALYM(columnIndex);
  }

  public INTERVALDS getINTERVALDS(String columnName)
    throws SQLException
  {
    return wrappedObject.getINTERVALDS(columnName);
  }

  public INTERVALDS getINTERVALDS(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getINTERVALDS(columnIndex);
  }

  /**
   * The TIMESTAMP, TIMESTAMPTZ and TIMESTAMPLTZ getters are separate forwards. The wrapper applies
   * no time-zone handling of its own, so each value is exactly what the wrapped object produced
   * for that type.
   */
  public TIMESTAMP getTIMESTAMP(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getTIMESTAMP(columnIndex);
  }

  public TIMESTAMP getTIMESTAMP(String columnName)
    throws SQLException
  {
    return wrappedObject.getTIMESTAMP(columnName);
  }

  public TIMESTAMPTZ getTIMESTAMPTZ(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getTIMESTAMPTZ(columnIndex);
  }

  public TIMESTAMPTZ getTIMESTAMPTZ(String columnName)
    throws SQLException
  {
    return wrappedObject.getTIMESTAMPTZ(columnName);
  }

  public TIMESTAMPLTZ getTIMESTAMPLTZ(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getTIMESTAMPLTZ(columnIndex);
  }

  public TIMESTAMPLTZ getTIMESTAMPLTZ(String columnName)
    throws SQLException
  {
    return wrappedObject.getTIMESTAMPLTZ(columnName);
  }

  /**
   * A nested cursor comes back as the wrapped object's own ResultSet, not as a new
   * OracleResultSetWrapper. Code that expects every result set it touches to be wrapped must wrap
   * the returned one itself.
   */
  public ResultSet getCursor(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getCursor(columnIndex);
  }

  public ResultSet getCursor(String columnName)
    throws SQLException
  {
    return wrappedObject.getCursor(columnName);
  }

  /**
   * Two factory styles exist side by side: CustomDatum here and ORAData below. The wrapper treats
   * both the same way and passes the factory straight through, so the conversion happens in the
   * wrapped object.
   */
  public CustomDatum getCustomDatum(String columnName, CustomDatumFactory factory)
    throws SQLException
  {
    return wrappedObject.getCustomDatum(columnName, factory);
  }

  public CustomDatum getCustomDatum(int columnIndex, CustomDatumFactory factory)
    throws SQLException
  {
    return wrappedObject.getCustomDatum(columnIndex, factory);
  }

  public ORAData getORAData(String columnName, ORADataFactory factory)
    throws SQLException
  {
    return wrappedObject.getORAData(columnName, factory);
  }

  public ORAData getORAData(int columnIndex, ORADataFactory factory)
    throws SQLException
  {
    return wrappedObject.getORAData(columnIndex, factory);
  }

  public DATE getDATE(String columnName)
    throws SQLException
  {
    return wrappedObject.getDATE(columnName);
  }

  public DATE getDATE(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getDATE(columnIndex);
  }

  public NUMBER getNUMBER(String columnName)
    throws SQLException
  {
    return wrappedObject.getNUMBER(columnName);
  }

  public NUMBER getNUMBER(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getNUMBER(columnIndex);
  }

  /**
   * Returns the column as a generic Datum whose concrete subtype is chosen by the wrapped object.
   * No cast or conversion happens here.
   */
  public Datum getOracleObject(String columnName)
    throws SQLException
  {
    return wrappedObject.getOracleObject(columnName);
  }

  public Datum getOracleObject(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getOracleObject(columnIndex);
  }

  public RAW getRAW(String columnName)
    throws SQLException
  {
    return wrappedObject.getRAW(columnName);
  }

  public RAW getRAW(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getRAW(columnIndex);
  }

  public REF getREF(String columnName)
    throws SQLException
  {
    return wrappedObject.getREF(columnName);
  }

  public REF getREF(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getREF(columnIndex);
  }

  public ROWID getROWID(String columnName)
    throws SQLException
  {
    return wrappedObject.getROWID(columnName);
  }

  public ROWID getROWID(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getROWID(columnIndex);
  }

  public STRUCT getSTRUCT(String columnName)
    throws SQLException
  {
    return wrappedObject.getSTRUCT(columnName);
  }

  public STRUCT getSTRUCT(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getSTRUCT(columnIndex);
  }

  /**
   * Like every updater here, this writes into the wrapped object's current or insert row. The
   * cursor must already be positioned, or moveToInsertRow called, and updateRow or insertRow must
   * follow. Under JDBC, moving the cursor before that discards the pending change.
   */
  public void updateARRAY(String columnName, ARRAY x)
    throws SQLException
  {
    wrappedObject.updateARRAY(columnName, x);
  }

  /**
   * The column index is 1-based under JDBC, so 0 or a value past the column count makes the
   * wrapped object throw SQLException.
   */
  public void updateARRAY(int columnIndex, ARRAY x)
    throws SQLException
  {
    wrappedObject.updateARRAY(columnIndex,x);
  }

  /**
   * Both Bfile spellings also exist for updates, and each is forwarded under its own name.
   */
  public void updateBfile(String columnName, BFILE x)
    throws SQLException
  {
    wrappedObject.updateBfile(columnName, x);
  }

  public void updateBfile(int columnIndex, BFILE x)
    throws SQLException
  {
    wrappedObject.updateBfile(columnIndex, x);
  }

  public void updateBFILE(String columnName, BFILE x)
    throws SQLException
  {
    wrappedObject.updateBFILE(columnName, x);
  }

  public void updateBFILE(int columnIndex, BFILE x)
    throws SQLException
  {
    wrappedObject.updateBFILE(columnIndex, x);
  }

  public void updateBLOB(String columnName, BLOB x)
    throws SQLException
  {
    wrappedObject.updateBLOB(columnName, x);
  }

  public void updateBLOB(int columnIndex, BLOB x)
    throws SQLException
  {
    wrappedObject.updateBLOB(columnIndex, x);
  }

  public void updateCHAR(String columnName, CHAR x)
    throws SQLException
  {
    wrappedObject.updateCHAR(columnName, x);
  }

  public void updateCHAR(int columnIndex, CHAR x)
    throws SQLException
  {
    wrappedObject.updateCHAR(columnIndex, x);
  }

  public void updateCLOB(String columnName, CLOB x)
    throws SQLException
  {
    wrappedObject.updateCLOB(columnName, x);
  }

  public void updateCLOB(int columnIndex, CLOB x)
    throws SQLException
  {
    wrappedObject.updateCLOB(columnIndex, x);
  }

  /**
   * The name and index overloads differ only in how the wrapped object locates the column.
   */
  public void updateCustomDatum(String columnName, CustomDatum x)
    throws SQLException
  {
    wrappedObject.updateCustomDatum(columnName, x);
  }

  /**
   * colIndex plays the same role as columnIndex in the other index overloads; only the parameter
   * name differs.
   */
  public void updateCustomDatum(int colIndex, CustomDatum x)
    throws SQLException
  {
    wrappedObject.updateCustomDatum(colIndex, x);
  }

  public void updateORAData(String columnName, ORAData x)
    throws SQLException
  {
    wrappedObject.updateORAData(columnName, x);
  }

  public void updateORAData(int columnIndex, ORAData x)
    throws SQLException
  {
    wrappedObject.updateORAData(columnIndex, x);
  }

  public void updateDATE(String columnName, DATE x)
    throws SQLException
  {
    wrappedObject.updateDATE(columnName, x);
  }

  public void updateDATE(int columnIndex, DATE x)
    throws SQLException
  {
    wrappedObject.updateDATE(columnIndex, x);
  }

  public void updateINTERVALYM(String columnName, INTERVALYM x)
    throws SQLException
  {
    wrappedObject.updateINTERVALYM(columnName, x);
  }

  public void updateINTERVALYM(int columnIndex, INTERVALYM x)
    throws SQLException
  {
    wrappedObject.updateINTERVALYM(columnIndex, x);
  }

  public void updateINTERVALDS(String columnName, INTERVALDS x)
    throws SQLException
  {
    wrappedObject.updateINTERVALDS(columnName, x);
  }

  public void updateINTERVALDS(int columnIndex, INTERVALDS x)
    throws SQLException
  {
    wrappedObject.updateINTERVALDS(columnIndex, x);
  }

  public void updateTIMESTAMP(String columnName, TIMESTAMP x)
    throws SQLException
  {
    wrappedObject.updateTIMESTAMP(columnName, x);
  }

  public void updateTIMESTAMP(int columnIndex, TIMESTAMP x)
    throws SQLException
  {
    wrappedObject.updateTIMESTAMP(columnIndex, x);
  }

  public void updateTIMESTAMPTZ(String columnName, TIMESTAMPTZ x)
    throws SQLException
  {
    wrappedObject.updateTIMESTAMPTZ(columnName, x);
  }

  public void updateTIMESTAMPTZ(int columnIndex, TIMESTAMPTZ x)
    throws SQLException
  {
    wrappedObject.updateTIMESTAMPTZ(columnIndex, x);
  }

  public void updateTIMESTAMPLTZ(String columnName, TIMESTAMPLTZ x)
    throws SQLException
  {
    wrappedObject.updateTIMESTAMPLTZ(columnName, x);
  }

  public void updateTIMESTAMPLTZ(int columnIndex, TIMESTAMPLTZ x)
    throws SQLException
  {
    wrappedObject.updateTIMESTAMPLTZ(columnIndex, x);
  }

  public void updateNUMBER(String columnName, NUMBER x)
    throws SQLException
  {
    wrappedObject.updateNUMBER(columnName, x);
  }

  public void updateNUMBER(int columnIndex, NUMBER x)
    throws SQLException
  {
    wrappedObject.updateNUMBER(columnIndex, x);
  }

  /**
   * Accepts any Datum subtype. How it is stored in the target column is left entirely to the
   * wrapped object.
   */
  public void updateOracleObject(String columnName, Datum x)
    throws SQLException
  {
    wrappedObject.updateOracleObject(columnName, x);
  }

  public void updateOracleObject(int columnIndex, Datum x)
    throws SQLException
  {
    wrappedObject.updateOracleObject(columnIndex, x);
  }

  public void updateRAW(String columnName, RAW x)
    throws SQLException
  {
    wrappedObject.updateRAW(columnName, x);
  }

  public void updateRAW(int columnIndex, RAW x)
    throws SQLException
  {
    wrappedObject.updateRAW(columnIndex, x);
  }

  public void updateREF(String columnName, REF x)
    throws SQLException
  {
    wrappedObject.updateREF(columnName, x);
  }

  public void updateREF(int columnIndex, REF x)
    throws SQLException
  {
    wrappedObject.updateREF(columnIndex, x);
  }

  public void updateROWID(String columnName, ROWID x)
    throws SQLException
  {
    wrappedObject.updateROWID(columnName, x);
  }

  public void updateROWID(int columnIndex, ROWID x)
    throws SQLException
  {
    wrappedObject.updateROWID(columnIndex, x);
  }

  public void updateSTRUCT(String columnName, STRUCT x)
    throws SQLException
  {
    wrappedObject.updateSTRUCT(columnName, x);
  }

  public void updateSTRUCT(int columnIndex, STRUCT x)
    throws SQLException
  {
    wrappedObject.updateSTRUCT(columnIndex, x);
  }

  /**
   * The wrapper keeps no cache of its own, so this reports only what the wrapped object knows
   * about where its rows came from.
   */
  public boolean isFromResultSetCache()
    throws SQLException
  {
    return wrappedObject.isFromResultSetCache();
  }

  /**
   * Get the compile time key value that indicates that the metadata of a result set
   * should not have been modified since the previous execute of the associated statement.
   * @return byte[] The compile time key value
   * @exception SQLException on failure
   */
  public byte[] getCompileKey()
    throws SQLException
  {
    // Returns whatever array object the wrapped result set hands out; this method adds no copy of
    // its own.
    return (wrappedObject.getCompileKey());
  }

  /**
   * Get the runtime key value that indicates that the data of a result set
   * should not have been modified since the previous execute of the associated statement.
   * @return byte[] The runtime key value
   * @exception SQLException on failure
   */
  public byte[] getRuntimeKey()
    throws SQLException
  {
    // The runtime key passes through the same way as the compile key. Any comparison against a key
    // saved from an earlier execute must happen in the caller, because this class keeps no earlier
    // key.
    return (wrappedObject.getRuntimeKey());
  }

  /**
   * The returned indicator comes unchanged from the wrapped object for the named column. The
   * wrapper makes no access decision and keeps no record of the answer.
   */
  public AuthorizationIndicator getAuthorizationIndicator(String columnName)
    throws SQLException
  {
    return wrappedObject.getAuthorizationIndicator(columnName);
  }

  public AuthorizationIndicator getAuthorizationIndicator(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getAuthorizationIndicator(columnIndex);
  }

  /**
   * Here x is the column name and y the new bytes. The index overload below uses i and x instead,
   * so the same letter means different things in the two methods.
   */
  public void updateBytes(String x, byte[] y)
    throws SQLException
  {
    wrappedObject.updateBytes(x, y);
  }

  public void updateBytes(int i, byte[] x)
    throws SQLException
  {
    wrappedObject.updateBytes(i, x);
  }

  /**
   * The map is passed untyped, exactly as received. Under JDBC, the wrapped object uses its
   * entries to map SQL user-defined types to Java classes for this one call.
   */
  public Object getObject(int i, Map map)
    throws SQLException
  {
    return wrappedObject.getObject(i, map);
  }

  public Object getObject(String colName)
    throws SQLException
  {
    return wrappedObject.getObject(colName);
  }

  /**
   * With no map or class argument, the Java type of the result is chosen entirely by the wrapped
   * object.
   */
  public Object getObject(int i)
    throws SQLException
  {
    return wrappedObject.getObject(i);
  }

  public Object getObject(String x, Map y)
    throws SQLException
  {
    return wrappedObject.getObject(x, y);
  }

  /**
   * The class parameter is untyped, so the return is declared as Object and callers must cast.
   * Under JDBC, the wrapped object either converts to the requested class or throws SQLException.
   */
  public Object getObject(int x, Class y)
    throws SQLException
  {
    return wrappedObject.getObject(x, y);
  }

  public Object getObject(String x, Class y)
    throws SQLException
  {
    return wrappedObject.getObject(x, y);
  }

  /**
   * Under JDBC, primitive getters like this return a default (false, 0 or 0.0) for SQL NULL. A
   * caller that must tell NULL apart calls wasNull straight after the read; both calls reach the
   * same wrapped object, so this pairing works through the wrapper.
   */
  public boolean getBoolean(int i)
    throws SQLException
  {
    return wrappedObject.getBoolean(i);
  }

  public boolean getBoolean(String colName)
    throws SQLException
  {
    return wrappedObject.getBoolean(colName);
  }

  public byte getByte(String colName)
    throws SQLException
  {
    return wrappedObject.getByte(colName);
  }

  public byte getByte(int i)
    throws SQLException
  {
    return wrappedObject.getByte(i);
  }

  public short getShort(int i)
    throws SQLException
  {
    return wrappedObject.getShort(i);
  }

  public short getShort(String colName)
    throws SQLException
  {
    return wrappedObject.getShort(colName);
  }

  /**
   * Example: if column 3 holds NULL, getInt(3) yields 0 and a following wasNull() yields true; if
   * it holds 0, the results are 0 and false.
   */
  public int getInt(int i)
    throws SQLException
  {
    return wrappedObject.getInt(i);
  }

  public int getInt(String colName)
    throws SQLException
  {
    return wrappedObject.getInt(colName);
  }

  public long getLong(String colName)
    throws SQLException
  {
    return wrappedObject.getLong(colName);
  }

  public long getLong(int i)
    throws SQLException
  {
    return wrappedObject.getLong(i);
  }

  public float getFloat(String colName)
    throws SQLException
  {
    return wrappedObject.getFloat(colName);
  }

  public float getFloat(int i)
    throws SQLException
  {
    return wrappedObject.getFloat(i);
  }

  public double getDouble(String colName)
    throws SQLException
  {
    return wrappedObject.getDouble(colName);
  }

  public double getDouble(int i)
    throws SQLException
  {
    return wrappedObject.getDouble(i);
  }

  /**
   * Unlike the primitive getters, this returns null for SQL NULL under JDBC. The array comes from
   * the wrapped object with no copy made here.
   */
  public byte[] getBytes(int i)
    throws SQLException
  {
    return wrappedObject.getBytes(i);
  }

  public byte[] getBytes(String colName)
    throws SQLException
  {
    return wrappedObject.getBytes(colName);
  }

  /**
   * Advances the wrapped object's cursor. The first call moves from before the first row to row 1.
   * Once it returns false, the cursor is after the last row and column reads fail in the wrapped
   * object.
   */
  public boolean next()
    throws SQLException
  {
    return wrappedObject.next();
  }

  public java.sql.Array getArray(String x)
    throws SQLException
  {
    return wrappedObject.getArray(x);
  }

  public java.sql.Array getArray(int i)
    throws SQLException
  {
    return wrappedObject.getArray(i);
  }

  public URL getURL(String colName)
    throws SQLException
  {
    return wrappedObject.getURL(colName);
  }

  /**
   * In this overload, colName holds a column index despite its name.
   */
  public URL getURL(int colName)
    throws SQLException
  {
    return wrappedObject.getURL(colName);
  }

  /**
   * Under JDBC, positioning methods like this need a scrollable result set. On a forward-only one,
   * the wrapped object throws SQLException and the wrapper passes it on.
   */
  public boolean first()
    throws SQLException
  {
    return wrappedObject.first();
  }

  /**
   * Closes the wrapped result set itself, not just this view of it, so any other holder of that
   * object sees it closed too. The wrapper has nothing else to release.
   */
  public void close()
    throws SQLException
  {
    wrappedObject.close();
  }

  /**
   * The type constant, such as forward-only or scroll-insensitive, comes from the wrapped object
   * and decides which cursor moves below are allowed.
   */
  public int getType()
    throws SQLException
  {
    return wrappedObject.getType();
  }

  public java.sql.Ref getRef(int x)
    throws SQLException
  {
    return wrappedObject.getRef(x);
  }

  public java.sql.Ref getRef(String x)
    throws SQLException
  {
    return wrappedObject.getRef(x);
  }

  /**
   * Moves back one row in the wrapped object; under JDBC it returns false once that leaves the
   * cursor before the first row.
   */
  public boolean previous()
    throws SQLException
  {
    return wrappedObject.previous();
  }

  public java.sql.Date getDate(String x)
    throws SQLException
  {
    return wrappedObject.getDate(x);
  }

  /**
   * When the stored value carries no time zone, the Calendar supplies the zone used to build the
   * Date. It goes to the wrapped object unchanged, and the wrapper does not keep it.
   */
  public java.sql.Date getDate(String x, Calendar cal)
    throws SQLException
  {
    return wrappedObject.getDate(x, cal);
  }

  public java.sql.Date getDate(int i)
    throws SQLException
  {
    return wrappedObject.getDate(i);
  }

  public java.sql.Date getDate(int x, Calendar cal)
    throws SQLException
  {
    return wrappedObject.getDate(x, cal);
  }

  public Time getTime(String x)
    throws SQLException
  {
    return wrappedObject.getTime(x);
  }

  public Time getTime(int x)
    throws SQLException
  {
    return wrappedObject.getTime(x);
  }

  public Time getTime(String x, Calendar cal)
    throws SQLException
  {
    return wrappedObject.getTime(x, cal);
  }

  public Time getTime(int x, Calendar cal)
    throws SQLException
  {
    return wrappedObject.getTime(x, cal);
  }

  /**
   * The same Calendar rule as for the date getters, applied to full timestamps.
   */
  public Timestamp getTimestamp(int x, Calendar cal)
    throws SQLException
  {
    return wrappedObject.getTimestamp(x, cal);
  }

  public Timestamp getTimestamp(String x, Calendar cal)
    throws SQLException
  {
    return wrappedObject.getTimestamp(x, cal);
  }

  public Timestamp getTimestamp(String colName)
    throws SQLException
  {
    return wrappedObject.getTimestamp(colName);
  }

  public Timestamp getTimestamp(int i)
    throws SQLException
  {
    return wrappedObject.getTimestamp(i);
  }

  /**
   * Answers for the last column read on the wrapped object, whichever path made that read. Reading
   * another column in between, through the wrapper or the wrapped object, changes the answer.
   */
  public boolean wasNull()
    throws SQLException
  {
    return wrappedObject.wasNull();
  }

  /**
   * Returns null for SQL NULL, unlike the primitive getters.
   */
  public BigDecimal getBigDecimal(int x)
    throws SQLException
  {
    return wrappedObject.getBigDecimal(x);
  }

  public BigDecimal getBigDecimal(String colName, int scale)
    throws SQLException
  {
    return wrappedObject.getBigDecimal(colName, scale);
  }

  /**
   * The scale is passed straight on; any rounding to that many decimal places happens in the
   * wrapped object.
   */
  public BigDecimal getBigDecimal(int colIdx, int scale)
    throws SQLException
  {
    return wrappedObject.getBigDecimal(colIdx, scale);
  }

  public BigDecimal getBigDecimal(String colName)
    throws SQLException
  {
    return wrappedObject.getBigDecimal(colName);
  }

  /**
   * Streams from this and the other stream getters belong to the wrapped object. Under JDBC, read
   * a stream fully before fetching another column, because the next getter call can close it.
   */
  public InputStream getAsciiStream(String x)
    throws SQLException
  {
    return wrappedObject.getAsciiStream(x);
  }

  public InputStream getAsciiStream(int i)
    throws SQLException
  {
    return wrappedObject.getAsciiStream(i);
  }

  public InputStream getUnicodeStream(int columnIndex)
    throws SQLException
  {
    return wrappedObject.getUnicodeStream(columnIndex);
  }

  public InputStream getUnicodeStream(String columnName)
    throws SQLException
  {
    return wrappedObject.getUnicodeStream(columnName);
  }

  public InputStream getBinaryStream(String x)
    throws SQLException
  {
    return wrappedObject.getBinaryStream(x);
  }

  public InputStream getBinaryStream(int i)
    throws SQLException
  {
    return wrappedObject.getBinaryStream(i);
  }

  /**
   * Warnings accumulate in the wrapped object. clearWarnings below empties that same chain, after
   * which this returns null until a new warning is reported.
   */
  public SQLWarning getWarnings()
    throws SQLException
  {
    return wrappedObject.getWarnings();
  }

  public void clearWarnings()
    throws SQLException
  {
    wrappedObject.clearWarnings();
  }

  public String getCursorName()
    throws SQLException
  {
    return wrappedObject.getCursorName();
  }

  /**
   * Metadata comes from the wrapped object unwrapped, and its column numbers match the 1-based
   * indexes the getters here accept.
   */
  public ResultSetMetaData getMetaData()
    throws SQLException
  {
    return wrappedObject.getMetaData();
  }

  /**
   * Turns a column name into the 1-based index the index overloads take. For example, if
   * findColumn("ID") returns 2, then getInt(2) and getInt("ID") read the same value. An unknown
   * name makes the wrapped object throw SQLException.
   */
  public int findColumn(String colName)
    throws SQLException
  {
    return wrappedObject.findColumn(colName);
  }

  public Reader getCharacterStream(String x)
    throws SQLException
  {
    return wrappedObject.getCharacterStream(x);
  }

  public Reader getCharacterStream(int i)
    throws SQLException
  {
    return wrappedObject.getCharacterStream(i);
  }

  public boolean isBeforeFirst()
    throws SQLException
  {
    return wrappedObject.isBeforeFirst();
  }

  public boolean isAfterLast()
    throws SQLException
  {
    return wrappedObject.isAfterLast();
  }

  public boolean isFirst()
    throws SQLException
  {
    return wrappedObject.isFirst();
  }

  public boolean isLast()
    throws SQLException
  {
    return wrappedObject.isLast();
  }

  public void beforeFirst()
    throws SQLException
  {
    wrappedObject.beforeFirst();
  }

  public void afterLast()
    throws SQLException
  {
    wrappedObject.afterLast();
  }

  /**
   * Under JDBC, gives the current row number (1 for the first row), or 0 when there is no current
   * row, such as before the first or after the last.
   */
  public int getRow()
    throws SQLException
  {
    return wrappedObject.getRow();
  }

  /**
   * Negative values count from the end: with 10 rows, absolute(-1) lands on row 10 and
   * absolute(-3) on row 8. absolute(0) leaves the cursor before the first row and returns false.
   */
  public boolean absolute(int row)
    throws SQLException
  {
    return wrappedObject.absolute(row);
  }

  /**
   * Moves from the current row: on row 4, relative(2) reaches row 6, while relative(-5) passes the
   * start, leaving the cursor before the first row and returning false.
   */
  public boolean relative(int rows)
    throws SQLException
  {
    return wrappedObject.relative(rows);
  }

  /**
   * Fetch direction and size are hints for the wrapped object. The wrapper does no fetching, so
   * they only affect how the wrapped object loads rows.
   */
  public void setFetchDirection(int direction)
    throws SQLException
  {
    wrappedObject.setFetchDirection(direction);
  }

  public int getFetchDirection()
    throws SQLException
  {
    return wrappedObject.getFetchDirection();
  }

  public void setFetchSize(int rows)
    throws SQLException
  {
    wrappedObject.setFetchSize(rows);
  }

  public int getFetchSize()
    throws SQLException
  {
    return wrappedObject.getFetchSize();
  }

  public int getConcurrency()
    throws SQLException
  {
    return wrappedObject.getConcurrency();
  }

  /**
   * rowUpdated, rowInserted and rowDeleted report on the wrapped object's current row. Whether a
   * change is detected at all depends on that result set's type and concurrency.
   */
  public boolean rowUpdated()
    throws SQLException
  {
    return wrappedObject.rowUpdated();
  }

  public boolean rowInserted()
    throws SQLException
  {
    return wrappedObject.rowInserted();
  }

  public boolean rowDeleted()
    throws SQLException
  {
    return wrappedObject.rowDeleted();
  }

  /**
   * The only updater without a value argument: the pending column becomes SQL NULL in the wrapped
   * object's current or insert row.
   */
  public void updateNull(String columnName)
    throws SQLException
  {
    wrappedObject.updateNull(columnName);
  }

  public void updateNull(int columnIndex)
    throws SQLException
  {
    wrappedObject.updateNull(columnIndex);
  }

  /**
   * In the updater overloads from here on, x is the column (name or index) and y the new value.
   */
  public void updateBoolean(String x, boolean y)
    throws SQLException
  {
    wrappedObject.updateBoolean(x, y);
  }

  public void updateBoolean(int x, boolean y)
    throws SQLException
  {
    wrappedObject.updateBoolean(x, y);
  }

  public void updateByte(String x, byte y)
    throws SQLException
  {
    wrappedObject.updateByte(x, y);
  }

  public void updateByte(int x, byte y)
    throws SQLException
  {
    wrappedObject.updateByte(x, y);
  }

  public void updateShort(String x, short y)
    throws SQLException
  {
    wrappedObject.updateShort(x, y);
  }

  public void updateShort(int x, short y)
     throws SQLException
  {
    wrappedObject.updateShort(x, y);
  }

  public void updateInt(int x, int y)
    throws SQLException
  {
    wrappedObject.updateInt(x, y);
  }

  public void updateInt(String x, int y)
    throws SQLException
  {
    wrappedObject.updateInt(x, y);
  }

  public void updateLong(int x, long y)
    throws SQLException
  {
    wrappedObject.updateLong(x, y);
  }

  public void updateLong(String x, long y)
    throws SQLException
  {
    wrappedObject.updateLong(x, y);
  }

  public void updateFloat(int x, float y)
    throws SQLException
  {
    wrappedObject.updateFloat(x, y);
  }

  public void updateFloat(String x, float y)
    throws SQLException
  {
    wrappedObject.updateFloat(x, y);
  }

  public void updateDouble(String x, double y)
    throws SQLException
  {
    wrappedObject.updateDouble(x, y);
  }

  public void updateDouble(int x, double y)
    throws SQLException
  {
    wrappedObject.updateDouble(x, y);
  }

  public void updateBigDecimal(int x, BigDecimal y)
    throws SQLException
  {
    wrappedObject.updateBigDecimal(x, y);
  }

  public void updateBigDecimal(String x, BigDecimal y)
    throws SQLException
  {
    wrappedObject.updateBigDecimal(x, y);
  }

  public void updateString(int x, String y)
    throws SQLException
  {
    wrappedObject.updateString(x, y);
  }

  public void updateString(String x, String y)
    throws SQLException
  {
    wrappedObject.updateString(x, y);
  }

  public void updateDate(int x, Date y)
    throws SQLException
  {
    wrappedObject.updateDate(x, y);
  }

  public void updateDate(String x, Date y)
    throws SQLException
  {
    wrappedObject.updateDate(x, y);
  }

  public void updateTime(int x, Time y)
    throws SQLException
  {
    wrappedObject.updateTime(x, y);
  }

  public void updateTime(String x, Time y)
    throws SQLException
  {
    wrappedObject.updateTime(x, y);
  }

  public void updateTimestamp(int x, Timestamp y)
    throws SQLException
  {
    wrappedObject.updateTimestamp(x, y);
  }

  public void updateTimestamp(String x, Timestamp y)
    throws SQLException
  {
    wrappedObject.updateTimestamp(x, y);
  }

  /**
   * The no-length, int-length and long-length stream forms each reach the wrapped method with the
   * same parameter list. Argument types fix the choice at compile time: a length of 100 picks the
   * int form, and 100L picks the long form.
   */
  public void updateAsciiStream(int x, InputStream y)
    throws SQLException
  {
    wrappedObject.updateAsciiStream(x, y);
  }

  public void updateAsciiStream(String x, InputStream y, long length)
    throws SQLException
  {
    wrappedObject.updateAsciiStream(x, y, length);
  }

  public void updateAsciiStream(String x, InputStream y)
    throws SQLException
  {
    wrappedObject.updateAsciiStream(x, y);
  }

  public void updateAsciiStream(String x, InputStream y, int length)
    throws SQLException
  {
    wrappedObject.updateAsciiStream(x, y, length);
  }

  public void updateAsciiStream(int x, InputStream y, long length)
    throws SQLException
  {
    wrappedObject.updateAsciiStream(x, y, length);
  }

  public void updateAsciiStream(int x, InputStream y, int length)
    throws SQLException
  {
    wrappedObject.updateAsciiStream(x, y, length);
  }

  public void updateBinaryStream(String x, InputStream y)
    throws SQLException
  {
    wrappedObject.updateBinaryStream(x, y);
  }

  public void updateBinaryStream(int x, InputStream y)
    throws SQLException
  {
    wrappedObject.updateBinaryStream(x, y);
  }

  public void updateBinaryStream(String x, InputStream y, long length)
    throws SQLException
  {
    wrappedObject.updateBinaryStream(x, y, length);
  }

  public void updateBinaryStream(String x, InputStream y, int length)
    throws SQLException
  {
    wrappedObject.updateBinaryStream(x, y, length);
  }

  public void updateBinaryStream(int x, InputStream y, long length)
    throws SQLException
  {
    wrappedObject.updateBinaryStream(x, y, length);
  }

  public void updateBinaryStream(int x, InputStream y, int length)
    throws SQLException
  {
    wrappedObject.updateBinaryStream(x, y, length);
  }

  public void updateCharacterStream(String x, Reader y, int length)
    throws SQLException
  {
    wrappedObject.updateCharacterStream(x, y, length);
  }

  public void updateCharacterStream(int x, Reader y, int length)
    throws SQLException
  {
    wrappedObject.updateCharacterStream(x, y, length);
  }

  public void updateCharacterStream(int x, Reader y, long length)
    throws SQLException
  {
    wrappedObject.updateCharacterStream(x, y, length);
  }

  public void updateCharacterStream(String columnLabel, Reader reader, long length)
    throws SQLException
  {
    wrappedObject.updateCharacterStream(columnLabel, reader, length);
  }

  public void updateCharacterStream(int columnIndex, Reader x)
    throws SQLException
  {
    wrappedObject.updateCharacterStream(columnIndex, x);
  }

  public void updateCharacterStream(String columnLabel, Reader reader)
    throws SQLException
  {
    wrappedObject.updateCharacterStream(columnLabel, reader);
  }

  /**
   * The SQLType tells the wrapped object which SQL type to convert the value to. The scaleOrLength
   * variants below add a decimal scale for numeric values, or a length for streams and readers,
   * all passed on unchanged.
   */
  public void updateObject(String columnLabel, Object x, SQLType targetSqlType) 
	  throws SQLException
  {
	wrappedObject.updateObject(columnLabel, x, targetSqlType);
  }

  public void updateObject(int columnIndex, Object x, SQLType targetSqlType) 
	  throws SQLException
  {
	wrappedObject.updateObject(columnIndex, x, targetSqlType);
  }

  public void updateObject(String columnLabel, Object x, SQLType targetSqlType,
          int scaleOrLength) throws SQLException
  {
	wrappedObject.updateObject(columnLabel, x, targetSqlType, scaleOrLength);
  }

  public void updateObject(String columnLabel, Object x) throws SQLException
  {
	wrappedObject.updateObject(columnLabel, x);
  }

  public void updateObject(String columnLabel, Object x, int scaleOrLength)
          throws SQLException
  {
	wrappedObject.updateObject(columnLabel, x, scaleOrLength);
  }

  public void updateObject(int columnIndex, Object x, int scaleOrLength)
          throws SQLException
  {
	wrappedObject.updateObject(columnIndex, x, scaleOrLength);
  }

  public void updateObject(int columnIndex, Object x) throws SQLException
  {
	wrappedObject.updateObject(columnIndex, x);
  }

  public void updateObject(int columnIndex, Object x, SQLType targetSqlType, int scaleOrLength)
          throws SQLException
  {
	wrappedObject.updateObject(columnIndex, x, targetSqlType, scaleOrLength);
  }
	
  /**
   * Under JDBC, the cursor must be on the insert row or the wrapped object throws SQLException.
   * The usual order is moveToInsertRow, then the update calls, then insertRow, then
   * moveToCurrentRow to go back.
   */
  public void insertRow()
    throws SQLException
  {
    wrappedObject.insertRow();
  }

  /**
   * Sends the current row's pending changes to the database through the wrapped object. Under
   * JDBC, calling it while on the insert row throws SQLException.
   */
  public void updateRow()
    throws SQLException
  {
    wrappedObject.updateRow();
  }

  public void deleteRow()
    throws SQLException
  {
    wrappedObject.deleteRow();
  }

  /**
   * Reloads the current row in the wrapped object, so updates not yet sent by updateRow are lost.
   */
  public void refreshRow()
    throws SQLException
  {
    wrappedObject.refreshRow();
  }

  public void cancelRowUpdates()
    throws SQLException
  {
    wrappedObject.cancelRowUpdates();
  }

  /**
   * The wrapped object remembers the current position, and moveToCurrentRow later returns to it;
   * the wrapper itself stores no position.
   */
  public void moveToInsertRow()
    throws SQLException
  {
    wrappedObject.moveToInsertRow();
  }

  public void moveToCurrentRow()
    throws SQLException
  {
    wrappedObject.moveToCurrentRow();
  }

  /**
   * Returns the wrapped object's own Statement, not a wrapper. Under JDBC this may be null for a
   * result set that no statement produced.
   */
  public Statement getStatement()
    throws SQLException
  {
    return wrappedObject.getStatement();
  }

  /**
   * LOB getters return the wrapped object's handles unchanged, so reads and writes through a
   * handle bypass this class.
   */
  public java.sql.Blob getBlob(String x)
    throws SQLException
  {
    return wrappedObject.getBlob(x);
  }

  public java.sql.Blob getBlob(int x)
    throws SQLException
  {
    return wrappedObject.getBlob(x);
  }

  public java.sql.Clob getClob(String x)
    throws SQLException
  {
    return wrappedObject.getClob(x);
  }

  public java.sql.Clob getClob(int x)
    throws SQLException
  {
    return wrappedObject.getClob(x);
  }

  public void updateRef(int columnIndex, Ref x)
    throws SQLException
  {
    wrappedObject.updateRef(columnIndex, x);
  }

  public void updateRef(String columnName, Ref x)
    throws SQLException
  {
    wrappedObject.updateRef(columnName, x);
  }

  public void updateBlob(String columnName, java.sql.Blob x)
    throws SQLException
  {
    wrappedObject.updateBlob(columnName, x);
  }

  /**
   * The length tells the wrapped object how many bytes to take from the stream; the length-free
   * forms pass only the stream.
   */
  public void updateBlob(String columnLabel, InputStream inputStream, long length)
    throws SQLException
  {
    wrappedObject.updateBlob(columnLabel, inputStream, length);
  }

  public void updateBlob(int columnIndex, InputStream inputStream, long length)
    throws SQLException
  {
    wrappedObject.updateBlob(columnIndex, inputStream, length);
  }

  public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException
  {
	wrappedObject.updateBlob(columnLabel, inputStream);
  }

  public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException
  {
	wrappedObject.updateBlob(columnIndex, inputStream);
  }

  public void updateBlob(int columnIndex, java.sql.Blob x)
    throws SQLException
  {
    wrappedObject.updateBlob(columnIndex, x);
  }

  public void updateClob(String columnName, Reader reader)
    throws SQLException
  {
    wrappedObject.updateClob(columnName, reader);
  }

  public void updateClob(int columnIndex, java.sql.Clob x)
    throws SQLException
  {
    wrappedObject.updateClob(columnIndex, x);
  }

  public void updateClob(String columnName, java.sql.Clob x)
    throws SQLException
  {
    wrappedObject.updateClob(columnName, x);
  }

  public void updateClob(String columnLabel, Reader reader, long length)
    throws SQLException
  {
    wrappedObject.updateClob(columnLabel, reader, length);
  }

  public void updateClob(int columnIndex, Reader reader) throws SQLException
  {
	wrappedObject.updateClob(columnIndex, reader);
  }

  public void updateClob(int columnIndex, Reader reader, long length) throws SQLException
  {
    wrappedObject.updateClob(columnIndex, reader, length);
  }

  public void updateArray(int columnIndex, java.sql.Array x)
    throws SQLException
  {
    wrappedObject.updateArray(columnIndex, x);
  }

  public void updateArray(String columnName, java.sql.Array x)
    throws SQLException
  {
    wrappedObject.updateArray(columnName, x);
  }

  /**
    * Returns the column value as a <code>RowId</code>
    * @param  columnName
    *         The name of the column to fetch
    * @exception SQLException on failure
    * @return the column's <code>RowId</code> value
    */
  public RowId getRowId(String columnName) throws SQLException
  {
	  // Returns the java.sql RowId type. The Oracle-specific getROWID earlier gives the driver's
	  // own ROWID type instead.
	  return wrappedObject.getRowId(columnName);
  }

  /**
    * Returns the column value as a <code>RowId</code>
    * @param  columnIndex
    *         The index of the column to fetch
    * @exception SQLException on failure
    * @return the column's <code>RowId</code> value
    */
  public RowId getRowId(int columnIndex) throws SQLException
  {	  
    return wrappedObject.getRowId(columnIndex);
  }

  /**
   * Updates the designated column with a <code>RowId</code> value.
   * The updater methods are used to update column values in the current row
   * or the insert row.  The updater methods do not update the underlying
   * database; instead the updateRow or insertRow methods are called to
   * update the database.
   *
   * @param columnIndex the first column is 1, the second is 2
   *  @param x the new column value
   * @exception SQLException on failure
   */
  public void updateRowId(int columnIndex, RowId x) throws SQLException
  {
	  wrappedObject.updateRowId(columnIndex, x);
  }

  /**
   * Updates the designated column with a <code>RowId</code> value.
   * The updater methods are used to update column values in the current row
   * or the insert row.  The updater methods do not update the underlying
   * database; instead the updateRow or insertRow methods are called to
   * update the database.
   *
   * @param columnName column Name
   *  @param x the new column value
   * @exception SQLException on failure
   */
  public void updateRowId(String columnName, RowId x) throws SQLException
  {
	  wrappedObject.updateRowId(columnName, x);
  }
  
  /**
   * Under JDBC, holdability says whether the cursor stays open across a commit; the value is
   * reported from the wrapped object.
   */
  public int getHoldability() throws SQLException
  {
	return wrappedObject.getHoldability();
  }

  /**
   * True after close on either the wrapper or the wrapped object, since both reach the same result
   * set.
   */
  public boolean isClosed() throws SQLException
  {
	return wrappedObject.isClosed();
  }

  /**
   * The N-prefixed methods carry national character set values. They forward the same way as the
   * plain string, clob and character-stream forms.
   */
  public void updateNString(int columnIndex, String string) throws SQLException
  {
	wrappedObject.updateNString(columnIndex, string);
  }

  public void updateNString(String columnLabel, String string) throws SQLException
  {
	wrappedObject.updateNString(columnLabel, string);
  }

  public void updateNClob(int columnIndex, Reader reader) throws SQLException
  {
	wrappedObject.updateNClob(columnIndex, reader);
  }

  public void updateNClob(int columnIndex, NClob nClob) throws SQLException
  {
	wrappedObject.updateNClob(columnIndex, nClob);
  }

  public void updateNClob(String columnLabel, Reader reader) throws SQLException
  {
	wrappedObject.updateNClob(columnLabel, reader);
  }

  public void updateNClob(String columnLabel, NClob nClob) throws SQLException
  {
	wrappedObject.updateNClob(columnLabel, nClob);
  }

  public void updateNClob(String columnLabel, Reader reader, long length)
          throws SQLException
  {
	wrappedObject.updateNClob(columnLabel, reader, length);
  }

  public void updateNClob(int columnIndex, Reader reader, long length)
          throws SQLException
  {
	wrappedObject.updateNClob(columnIndex, reader, length);
  }

  public NClob getNClob(int columnIndex) throws SQLException
  {
	return wrappedObject.getNClob(columnIndex);
  }

  public NClob getNClob(String columnLabel) throws SQLException
  {
	return wrappedObject.getNClob(columnLabel);
  }

  /**
   * The SQLXML object is returned as the wrapped object gave it, not wrapped.
   */
  public SQLXML getSQLXML(int columnIndex) throws SQLException
  {
	return wrappedObject.getSQLXML(columnIndex);
  }

  public SQLXML getSQLXML(String columnLabel) throws SQLException
  {
	return wrappedObject.getSQLXML(columnLabel);
  }

  public void updateSQLXML(String columnLabel, SQLXML sqlXml) throws SQLException
  {
	wrappedObject.updateSQLXML(columnLabel, sqlXml);
  }

  public void updateSQLXML(int columnIndex, SQLXML sqlXml) throws SQLException
  {
	wrappedObject.updateSQLXML(columnIndex, sqlXml);
  }

  public String getNString(int columnIndex) throws SQLException
  {
	return wrappedObject.getNString(columnIndex);
  }

  public String getNString(String columnLabel) throws SQLException
  {
	return wrappedObject.getNString(columnLabel);
  }

  public Reader getNCharacterStream(String columnLabel) throws SQLException
  {
	return wrappedObject.getNCharacterStream(columnLabel);
  }

  public Reader getNCharacterStream(int columnIndex) throws SQLException
  {
	return wrappedObject.getNCharacterStream(columnIndex);
  }

  public void updateNCharacterStream(int columnIndex, Reader x, long length)
          throws SQLException
  {
	wrappedObject.updateNCharacterStream(columnIndex, x, length);	
  }

  public void updateNCharacterStream(String columnLabel, Reader reader)
          throws SQLException
  {
	wrappedObject.updateNCharacterStream(columnLabel, reader);
  }

  public void updateNCharacterStream(String columnLabel, Reader reader,
          long length) throws SQLException
  {
	wrappedObject.updateNCharacterStream(columnLabel, reader, length);
  }

  public void updateNCharacterStream(int columnIndex, Reader x)
          throws SQLException
  {
	wrappedObject.updateNCharacterStream(columnIndex, x);
  }

  /**
   * Returns null for SQL NULL, so callers reading strings can test the result directly instead of
   * calling wasNull.
   */
  public String getString(String columnLabel) throws SQLException
  {
	return wrappedObject.getString(columnLabel);
  }

  public String getString(int columnIndex) throws SQLException
  {
	return wrappedObject.getString(columnIndex);
  }

  /**
   * Moves the wrapped cursor to the last row and, under JDBC, returns false only when there are no
   * rows. Like first, it needs a scrollable result set.
   */
  public boolean last() throws SQLException
  {
	return wrappedObject.last();
  }

  /**
   * Unwrapping is answered entirely by the wrapped object, so the wrapper never returns itself
   * here.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException
  {
	return wrappedObject.unwrap(iface);
  }

  /**
   * Answers only for the wrapped object, so the result says nothing about this wrapper class.
   */
  public boolean isWrapperFor(Class<?> iface) throws SQLException
  {
	return wrappedObject.isWrapperFor(iface);
  }
}
