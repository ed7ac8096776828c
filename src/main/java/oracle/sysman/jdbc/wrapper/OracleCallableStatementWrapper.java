/*
 * Forwards each OracleCallableStatement call to the single statement passed in at construction.
 * Results come back and exceptions propagate without change. The wrapper holds no state besides
 * that one reference. Bound values, registered OUT parameters, batches, warnings and the closed
 * flag all live in the delegate, so a setter and the later execute or getter that depends on it
 * meet there. No argument is checked, converted or reordered here, and no result is copied or
 * wrapped, so ResultSets, connections and LOB objects handed back are the delegate's own. The
 * usual JDBC order still applies: bind values, register OUT parameters, execute, then read the
 * results.
 */
package oracle.sysman.jdbc.wrapper;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLType;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleDataFactory;
import oracle.jdbc.OracleParameterMetaData;
import oracle.jdbc.dcn.DatabaseChangeRegistration;
import oracle.sql.ARRAY;
import oracle.sql.BFILE;
import oracle.sql.BINARY_DOUBLE;
import oracle.sql.BINARY_FLOAT;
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
import oracle.sql.StructDescriptor;
import oracle.sql.TIMESTAMP;
import oracle.sql.TIMESTAMPLTZ;
import oracle.sql.TIMESTAMPTZ;

/**
 * Implements the Oracle interface directly instead of extending a driver class, so the compiler
 * requires a body here for every abstract method of that interface. A method added to the
 * interface needs a matching forwarder before this class compiles again.
 */
public class OracleCallableStatementWrapper implements OracleCallableStatement {
    
/**
 * The only state in the class. It is set once in the constructor and never reassigned here, so
 * every call for the wrapper's lifetime reaches the same delegate. Code that also holds the
 * delegate directly shares all of that statement's state with this wrapper.
 */
private OracleCallableStatement wrappedObject;
/**
 * There is no null check. A null argument is stored as is, and the first method called afterwards
 * throws NullPointerException; construction itself does not fail.
 */
public OracleCallableStatementWrapper(OracleCallableStatement wrappedObject) {
this.wrappedObject = wrappedObject;
}
/**
 * Binds by parameter name. The String-named setters pair with the int-indexed ones further down,
 * and both kinds reach the same delegate, which alone decides how a name maps to a placeholder.
 */
public void setURL(String parameterName, URL url) throws SQLException {
            this.wrappedObject.setURL(parameterName, url);
            }
/**
 * Reads an OUT parameter as a byte stream. JDBC indexes start at 1, so index 0 is not a valid
 * parameter. Nothing here inspects the index, so any range check happens in the delegate.
 */
public InputStream getAsciiStream(int parameterIndex) throws SQLException {
            java.io.InputStream returnValue;
            returnValue = this.wrappedObject.getAsciiStream(parameterIndex);
            return returnValue;
            }
/**
 * getBFILE and getBfile exist side by side. Each reaches its own delegate method with the same
 * index, and no code here makes one call the other.
 */
public BFILE getBFILE(int parameterIndex) throws SQLException {
            oracle.sql.BFILE returnValue;
            returnValue = this.wrappedObject.getBFILE(parameterIndex);
            return returnValue;
            }
public BFILE getBfile(int parameterIndex) throws SQLException {
            oracle.sql.BFILE returnValue;
            returnValue = this.wrappedObject.getBfile(parameterIndex);
            return returnValue;
            }
/**
 * The stream comes straight from the delegate and the wrapper keeps no reference to it, so reading
 * and closing it are entirely the caller's job.
 */
public InputStream getBinaryStream(String parameterName) throws SQLException {
            java.io.InputStream returnValue;
            returnValue = this.wrappedObject.getBinaryStream(parameterName);
            return returnValue;
            }
/**
 * Index form of the method above. JDBC counts placeholders from 1, so for a call text like {call
 * p(?, ?)} the second placeholder is index 2.
 */
public InputStream getBinaryStream(int parameterIndex) throws SQLException {
            java.io.InputStream returnValue;
            returnValue = this.wrappedObject.getBinaryStream(parameterIndex);
            return returnValue;
            }
/**
 * Returns the Oracle-specific array type. getArray further down returns java.sql.Array for the
 * same kind of value; the two are separate delegate calls.
 */
public ARRAY getARRAY(int parameterIndex) throws SQLException {
            oracle.sql.ARRAY returnValue;
            returnValue = this.wrappedObject.getARRAY(parameterIndex);
            return returnValue;
            }
/**
 * A BigDecimal carries its own scale; for example new BigDecimal("12.50") has scale 2. The object
 * is passed on as is, with no rounding or rescaling here.
 */
public void setBigDecimal(String parameterName, BigDecimal value) throws SQLException {
            this.wrappedObject.setBigDecimal(parameterName, value);
            }
/**
 * Oracle-typed LOB read. getBlob(int) further down returns the standard java.sql.Blob instead. In
 * both cases only the object the delegate produces is returned; no LOB content is read here.
 */
public BLOB getBLOB(int parameterIndex) throws SQLException {
            oracle.sql.BLOB returnValue;
            returnValue = this.wrappedObject.getBLOB(parameterIndex);
            return returnValue;
            }
/**
 * Returns the Oracle character type rather than a String. getString(int) further down is the
 * separate delegate call that yields a java.lang.String.
 */
public CHAR getCHAR(int parameterIndex) throws SQLException {
            oracle.sql.CHAR returnValue;
            returnValue = this.wrappedObject.getCHAR(parameterIndex);
            return returnValue;
            }
/**
 * The Reader is the delegate's and is not tracked here, so a caller that abandons it unread leaves
 * any cleanup to the delegate.
 */
public Reader getCharacterStream(int parameterIndex) throws SQLException {
            java.io.Reader returnValue;
            returnValue = this.wrappedObject.getCharacterStream(parameterIndex);
            return returnValue;
            }
/**
 * Oracle CLOB form. getClob(int) further down returns the java.sql.Clob interface through a
 * different delegate method.
 */
public CLOB getCLOB(int parameterIndex) throws SQLException {
            oracle.sql.CLOB returnValue;
            returnValue = this.wrappedObject.getCLOB(parameterIndex);
            return returnValue;
            }
/**
 * The ResultSet is built by the delegate and is not wrapped by this class, so every call made on
 * it bypasses the wrapper.
 */
public ResultSet getCursor(int parameterIndex) throws SQLException {
            java.sql.ResultSet returnValue;
            returnValue = this.wrappedObject.getCursor(parameterIndex);
            return returnValue;
            }
/**
 * The factory decides which Java object is built from the OUT value. The wrapper neither checks
 * nor caches it, so a null factory is accepted or refused by the delegate.
 */
public Object getCustomDatum(int parameterIndex, CustomDatumFactory factory) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.getCustomDatum(parameterIndex, factory);
            return returnValue;
            }
/**
 * Same pattern as getCustomDatum with the ORAData factory type. The result is typed Object, so
 * callers cast it to the class their factory creates.
 */
public Object getORAData(int parameterIndex, ORADataFactory factory) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.getORAData(parameterIndex, factory);
            return returnValue;
            }
/**
 * Typed Object because nothing here knows the embedded type; callers test and cast the result
 * themselves.
 */
public Object getAnyDataEmbeddedObject(int parameterIndex) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.getAnyDataEmbeddedObject(parameterIndex);
            return returnValue;
            }
/**
 * From here through getTIMESTAMPLTZ, each getter returns an oracle.sql value for one OUT parameter
 * index. Each call is independent, so reading the same index twice makes two delegate calls.
 */
public DATE getDATE(int parameterIndex) throws SQLException {
            oracle.sql.DATE returnValue;
            returnValue = this.wrappedObject.getDATE(parameterIndex);
            return returnValue;
            }
public NUMBER getNUMBER(int parameterIndex) throws SQLException {
            oracle.sql.NUMBER returnValue;
            returnValue = this.wrappedObject.getNUMBER(parameterIndex);
            return returnValue;
            }
public OPAQUE getOPAQUE(int parameterIndex) throws SQLException {
            oracle.sql.OPAQUE returnValue;
            returnValue = this.wrappedObject.getOPAQUE(parameterIndex);
            return returnValue;
            }
/**
 * Declared as the Datum supertype. The concrete subclass depends on the delegate, so an instanceof
 * check belongs before any cast.
 */
public Datum getOracleObject(int parameterIndex) throws SQLException {
            oracle.sql.Datum returnValue;
            returnValue = this.wrappedObject.getOracleObject(parameterIndex);
            return returnValue;
            }
public RAW getRAW(int parameterIndex) throws SQLException {
            oracle.sql.RAW returnValue;
            returnValue = this.wrappedObject.getRAW(parameterIndex);
            return returnValue;
            }
public REF getREF(int parameterIndex) throws SQLException {
            oracle.sql.REF returnValue;
            returnValue = this.wrappedObject.getREF(parameterIndex);
            return returnValue;
            }
public ROWID getROWID(int parameterIndex) throws SQLException {
            oracle.sql.ROWID returnValue;
            returnValue = this.wrappedObject.getROWID(parameterIndex);
            return returnValue;
            }
/**
 * The STRUCT comes from the delegate unchanged. Reading its attributes happens on that object and
 * does not pass through this wrapper.
 */
public STRUCT getSTRUCT(int parameterIndex) throws SQLException {
            oracle.sql.STRUCT returnValue;
            returnValue = this.wrappedObject.getSTRUCT(parameterIndex);
            return returnValue;
            }
public INTERVALYM getINTERVALYM(int parameterIndex) throws SQLException {
            oracle.sql.INTERVALYM returnValue;
            returnValue = this.wrappedObject.getINTERVALYM(parameterIndex);
            return returnValue;
            }
public INTERVALDS getINTERVALDS(int parameterIndex) throws SQLException {
            oracle.sql.INTERVALDS returnValue;
            returnValue = this.wrappedObject.getINTERVALDS(parameterIndex);
            return returnValue;
            }
public TIMESTAMP getTIMESTAMP(int parameterIndex) throws SQLException {
            oracle.sql.TIMESTAMP returnValue;
            returnValue = this.wrappedObject.getTIMESTAMP(parameterIndex);
            return returnValue;
            }
public TIMESTAMPTZ getTIMESTAMPTZ(int parameterIndex) throws SQLException {
            oracle.sql.TIMESTAMPTZ returnValue;
            returnValue = this.wrappedObject.getTIMESTAMPTZ(parameterIndex);
            return returnValue;
            }
public TIMESTAMPLTZ getTIMESTAMPLTZ(int parameterIndex) throws SQLException {
            oracle.sql.TIMESTAMPLTZ returnValue;
            returnValue = this.wrappedObject.getTIMESTAMPLTZ(parameterIndex);
            return returnValue;
            }
/**
 * Index form. The name form below reaches a different delegate overload, so the two can be given
 * different behaviour only in the delegate.
 */
public InputStream getUnicodeStream(int parameterIndex) throws SQLException {
            java.io.InputStream returnValue;
            returnValue = this.wrappedObject.getUnicodeStream(parameterIndex);
            return returnValue;
            }
public InputStream getUnicodeStream(String parameterName) throws SQLException {
            java.io.InputStream returnValue;
            returnValue = this.wrappedObject.getUnicodeStream(parameterName);
            return returnValue;
            }
/**
 * In this four-int form, sqlType is a java.sql.Types code, then come scale and maxSize. The
 * arguments pass on in that order, so swapping scale and maxSize at a call site is not detected
 * here.
 */
public void registerOutParameter(String parameterName, int sqlType, int scale, int maxSize) throws SQLException {
            this.wrappedObject.registerOutParameter(parameterName, sqlType, scale, maxSize);
            }
/**
 * Same four arguments keyed by index. As with every OUT registration, it must reach the delegate
 * before execute for that parameter to be readable afterwards.
 */
public void registerOutParameter(int parameterIndex, int sqlType, int scale, int maxSize) throws SQLException {
            this.wrappedObject.registerOutParameter(parameterIndex, sqlType, scale, maxSize);
            }
/**
 * The Bytes and Chars variants differ only in which delegate method they call. maxLength is
 * forwarded unchanged, with no unit conversion between bytes and characters here.
 */
public void registerOutParameterBytes(int parameterIndex, int type, int scale, int maxLength) throws SQLException {
            this.wrappedObject.registerOutParameterBytes(parameterIndex, type, scale, maxLength);
            }
/**
 * Character-length counterpart of the method above. The delegate interprets maxLength as it
 * chooses for this variant.
 */
public void registerOutParameterChars(int parameterIndex, int type, int scale, int maxLength) throws SQLException {
            this.wrappedObject.registerOutParameterChars(parameterIndex, type, scale, maxLength);
            }
/**
 * The count returned is the delegate's. The wrapper holds no pending rows of its own, so
 * discarding the wrapper object flushes and loses nothing here.
 */
public int sendBatch() throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.sendBatch();
            return returnValue;
            }
/**
 * Pairs with getExecuteBatch further down. Both go to the same delegate, so the value read back is
 * whatever the delegate stored; no copy is kept in this wrapper.
 */
public void setExecuteBatch(int numberRows) throws SQLException {
            this.wrappedObject.setExecuteBatch(numberRows);
            }
/**
 * Raw Class parameter with an Object return. The element class chosen by the caller steers what
 * the delegate builds, and the caller casts the result.
 */
public Object getPlsqlIndexTable(int parameterIndex, Class ciClass) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.getPlsqlIndexTable(parameterIndex, ciClass);
            return returnValue;
            }
/**
 * Without a class argument, the delegate alone chooses the Java element type of the returned
 * object.
 */
public Object getPlsqlIndexTable(int parameterIndex) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.getPlsqlIndexTable(parameterIndex);
            return returnValue;
            }
/**
 * Returns the elements as an array of Datum values. The array is the delegate's and is handed over
 * without copying.
 */
public Datum[] getOraclePlsqlIndexTable(int parameterIndex) throws SQLException {
            oracle.sql.Datum[] returnValue;
            returnValue = this.wrappedObject.getOraclePlsqlIndexTable(parameterIndex);
            return returnValue;
            }
/**
 * Arguments are index, maximum row count, element SQL type and element maximum length. All four
 * pass through as given; for example, a table capped at 10 rows with 30-character elements is
 * registered as (i, 10, Types.VARCHAR, 30).
 */
public void registerIndexTableOutParameter(int paramIndex, int maxNumOfRows, int elemSqlType, int elemMaxLen) throws SQLException {
            this.wrappedObject.registerIndexTableOutParameter(paramIndex, maxNumOfRows, elemSqlType, elemMaxLen);
            }
/**
 * The float and BINARY_FLOAT overloads are chosen at compile time by argument type: 1.5f selects
 * this one, and a BINARY_FLOAT object selects the next.
 */
public void setBinaryFloat(String parameterName, float binaryFloat) throws SQLException {
            this.wrappedObject.setBinaryFloat(parameterName, binaryFloat);
            }
public void setBinaryFloat(String parameterName, BINARY_FLOAT binaryFloat) throws SQLException {
            this.wrappedObject.setBinaryFloat(parameterName, binaryFloat);
            }
/**
 * A double argument such as 2.0 selects this overload, and a BINARY_DOUBLE object selects the
 * next. Both go to the delegate under the same parameter name.
 */
public void setBinaryDouble(String parameterName, double binaryDouble) throws SQLException {
            this.wrappedObject.setBinaryDouble(parameterName, binaryDouble);
            }
public void setBinaryDouble(String parameterName, BINARY_DOUBLE binaryDouble) throws SQLException {
            this.wrappedObject.setBinaryDouble(parameterName, binaryDouble);
            }
/**
 * Like setString but routed to the delegate's CLOB-oriented binding. The string is forwarded
 * whole, with no length check here.
 */
public void setStringForClob(String parameterName, String x) throws SQLException {
            this.wrappedObject.setStringForClob(parameterName, x);
            }
/**
 * Byte array counterpart of setStringForClob. The array reference is passed on, so changing it
 * before execute may or may not matter depending on the delegate.
 */
public void setBytesForBlob(String parameterName, byte[] x) throws SQLException {
            this.wrappedObject.setBytesForBlob(parameterName, x);
            }
/**
 * sqlType is a java.sql.Types code such as Types.INTEGER. The delegate needs it because a NULL
 * carries no Java type from which to infer one.
 */
public void setNull(String parameterName, int sqlType) throws SQLException {
            this.wrappedObject.setNull(parameterName, sqlType);
            }
/**
 * The typeName form serves user-defined and REF types, where a code like Types.STRUCT alone does
 * not say which SQL type is meant.
 */
public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
            this.wrappedObject.setNull(parameterName, sqlType, typeName);
            }
/**
 * A null String is forwarded as null rather than turned into setNull here; JDBC treats it as SQL
 * NULL.
 */
public void setString(String parameterName, String x) throws SQLException {
            this.wrappedObject.setString(parameterName, x);
            }
/**
 * A separate delegate method from setString with the same arguments. Which comparison semantics
 * apply is decided by the delegate, not here.
 */
public void setFixedCHAR(String parameterName, String x) throws SQLException {
            this.wrappedObject.setFixedCHAR(parameterName, x);
            }
/**
 * Hands a ResultSet to the delegate as an input value. The wrapper does not check whether that
 * ResultSet is open.
 */
public void setCursor(String parameterName, ResultSet cursor) throws SQLException {
            this.wrappedObject.setCursor(parameterName, cursor);
            }
/**
 * The oracle.sql setters by name from here on hand the given object to the delegate as is. A null
 * value is passed on, not converted into a setNull call, so its handling is the delegate's.
 */
public void setROWID(String parameterName, ROWID rowid) throws SQLException {
            this.wrappedObject.setROWID(parameterName, rowid);
            }
public void setRAW(String parameterName, RAW raw) throws SQLException {
            this.wrappedObject.setRAW(parameterName, raw);
            }
public void setCHAR(String parameterName, CHAR c) throws SQLException {
            this.wrappedObject.setCHAR(parameterName, c);
            }
public void setDATE(String parameterName, DATE d) throws SQLException {
            this.wrappedObject.setDATE(parameterName, d);
            }
public void setNUMBER(String parameterName, NUMBER num) throws SQLException {
            this.wrappedObject.setNUMBER(parameterName, num);
            }
/**
 * setBLOB and setBlob are distinct methods, not overloads. Each reaches the delegate method of the
 * same name, so the name the caller picks decides which delegate path runs.
 */
public void setBLOB(String parameterName, BLOB blob) throws SQLException {
            this.wrappedObject.setBLOB(parameterName, blob);
            }
public void setBlob(String parameterName, Blob x) throws SQLException {
            this.wrappedObject.setBlob(parameterName, x);
            }
/**
 * The CLOB/Clob pair follows the same rule as BLOB/Blob above: two method names, two separate
 * delegate paths.
 */
public void setCLOB(String parameterName, CLOB clob) throws SQLException {
            this.wrappedObject.setCLOB(parameterName, clob);
            }
public void setClob(String parameterName, Clob x) throws SQLException {
            this.wrappedObject.setClob(parameterName, x);
            }
/**
 * setBFILE and setBfile both take the Oracle BFILE type yet stay separate, each calling its own
 * delegate counterpart.
 */
public void setBFILE(String parameterName, BFILE bfile) throws SQLException {
            this.wrappedObject.setBFILE(parameterName, bfile);
            }
public void setBfile(String parameterName, BFILE x) throws SQLException {
            this.wrappedObject.setBfile(parameterName, x);
            }
/**
 * The array is forwarded without copying. Per JDBC, a null array binds SQL NULL.
 */
public void setBytes(String parameterName, byte[] x) throws SQLException {
            this.wrappedObject.setBytes(parameterName, x);
            }
/**
 * The Calendar supplies the time zone used to turn the Date into a database value. Without it, as
 * in the next method, JDBC uses the JVM default time zone.
 */
public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
            this.wrappedObject.setDate(parameterName, x, cal);
            }
public void setDate(String parameterName, Date x) throws SQLException {
            this.wrappedObject.setDate(parameterName, x);
            }
/**
 * Interval values are Oracle objects passed through untouched. INTERVALDS follows with the same
 * pattern.
 */
public void setINTERVALYM(String parameterName, INTERVALYM intervalYM) throws SQLException {
            this.wrappedObject.setINTERVALYM(parameterName, intervalYM);
            }
public void setINTERVALDS(String parameterName, INTERVALDS intervalDS) throws SQLException {
            this.wrappedObject.setINTERVALDS(parameterName, intervalDS);
            }
/**
 * TIMESTAMP, TIMESTAMPTZ and TIMESTAMPLTZ each have their own setter and delegate method. Picking
 * the wrong one is not caught here.
 */
public void setTIMESTAMP(String parameterName, TIMESTAMP ts) throws SQLException {
            this.wrappedObject.setTIMESTAMP(parameterName, ts);
            }
public void setTIMESTAMPTZ(String parameterName, TIMESTAMPTZ tsTZ) throws SQLException {
            this.wrappedObject.setTIMESTAMPTZ(parameterName, tsTZ);
            }
public void setTIMESTAMPLTZ(String parameterName, TIMESTAMPLTZ tsLTZ) throws SQLException {
            this.wrappedObject.setTIMESTAMPLTZ(parameterName, tsLTZ);
            }
/**
 * length is an int byte count. The long-length and no-length overloads further down reach
 * different delegate methods, and the compile-time type decides which one runs: 100 picks this
 * form, 100L the long form.
 */
public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
            this.wrappedObject.setAsciiStream(parameterName, x, length);
            }
public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
            this.wrappedObject.setBinaryStream(parameterName, x, length);
            }
/**
 * The unicode stream form keeps an int length only. There is no long or no-length overload of it
 * by name in this class.
 */
public void setUnicodeStream(String parameterName, InputStream x, int length) throws SQLException {
            this.wrappedObject.setUnicodeStream(parameterName, x, length);
            }
/**
 * For a Reader, length counts characters rather than bytes. It is passed on as an int.
 */
public void setCharacterStream(String parameterName, Reader x, int length) throws SQLException {
            this.wrappedObject.setCharacterStream(parameterName, x, length);
            }
/**
 * setArray takes the java.sql interface and setARRAY the Oracle class. Both are forwarded under
 * their own names.
 */
public void setArray(String parameterName, Array ary) throws SQLException {
            this.wrappedObject.setArray(parameterName, ary);
            }
public void setARRAY(String parameterName, ARRAY ary) throws SQLException {
            this.wrappedObject.setARRAY(parameterName, ary);
            }
public void setOPAQUE(String parameterName, OPAQUE opq) throws SQLException {
            this.wrappedObject.setOPAQUE(parameterName, opq);
            }
/**
 * Binds a type descriptor rather than a value, by name. The descriptor object is handed over
 * without inspection.
 */
public void setStructDescriptor(String parameterName, StructDescriptor x) throws SQLException {
            this.wrappedObject.setStructDescriptor(parameterName, x);
            }
public void setSTRUCT(String parameterName, STRUCT struct) throws SQLException {
            this.wrappedObject.setSTRUCT(parameterName, struct);
            }
/**
 * The CustomDatum and ORAData setters are separate paths. The wrapper does not convert one kind
 * into the other.
 */
public void setCustomDatum(String parameterName, CustomDatum cd) throws SQLException {
            this.wrappedObject.setCustomDatum(parameterName, cd);
            }
public void setORAData(String parameterName, ORAData od) throws SQLException {
            this.wrappedObject.setORAData(parameterName, od);
            }
/**
 * targetSqlType is a java.sql.Types int. The SQLType overloads further down take a value such as
 * JDBCType.VARCHAR, so Types.VARCHAR and JDBCType.VARCHAR reach different delegate methods.
 */
public void setObject(String parameterName, Object attributeData, int targetSqlType) throws SQLException {
            this.wrappedObject.setObject(parameterName, attributeData, targetSqlType);
            }
/**
 * Without a target type, the delegate infers the SQL type from the value's Java class; under the
 * JDBC default mapping, an Integer becomes INTEGER.
 */
public void setObject(String parameterName, Object attributeData) throws SQLException {
            this.wrappedObject.setObject(parameterName, attributeData);
            }
/**
 * Under JDBC, scale counts digits after the decimal point for DECIMAL and NUMERIC targets and is
 * ignored for other types. It is forwarded unchanged.
 */
public void setObject(String parameterName, Object attributeData, int targetSqlType, int scale) throws SQLException {
            this.wrappedObject.setObject(parameterName, attributeData, targetSqlType, scale);
            }
/**
 * setRefType, setRef and setREF are three ref setters with different names and argument types. The
 * wrapper keeps all three apart.
 */
public void setRefType(String parameterName, REF ref) throws SQLException {
            this.wrappedObject.setRefType(parameterName, ref);
            }
public void setRef(String parameterName, Ref x) throws SQLException {
            this.wrappedObject.setRef(parameterName, x);
            }
public void setREF(String parameterName, REF ref) throws SQLException {
            this.wrappedObject.setREF(parameterName, ref);
            }
/**
 * Accepts any Datum subtype. The delegate picks the binding from the runtime class of the value.
 */
public void setOracleObject(String parameterName, Datum d) throws SQLException {
            this.wrappedObject.setOracleObject(parameterName, d);
            }
/**
 * The AtName registrations go to separately named delegate methods from the
 * registerOutParameter(String, ...) overloads. This wrapper links neither to the other.
 */
public void registerOutParameterAtName(String parameterName, int sqlType) throws SQLException {
            this.wrappedObject.registerOutParameterAtName(parameterName, sqlType);
            }
public void registerOutParameterAtName(String parameterName, int sqlType, int scale) throws SQLException {
            this.wrappedObject.registerOutParameterAtName(parameterName, sqlType, scale);
            }
/**
 * The typeName variant carries the SQL type name for object, array and REF OUT parameters
 * registered by name.
 */
public void registerOutParameterAtName(String parameterName, int sqlType, String typeName) throws SQLException {
            this.wrappedObject.registerOutParameterAtName(parameterName, sqlType, typeName);
            }
/**
 * Overload choice depends on the second argument: a factory selects this method, a Map the Map
 * form below, a Class the typed form. A literal null matches all three and fails to compile
 * without a cast.
 */
public Object getObject(int paramIndex, OracleDataFactory oraFactory) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.getObject(paramIndex, oraFactory);
            return returnValue;
            }
/**
 * The primitive setters by name below take their values by copy, so later changes to the caller's
 * variable cannot reach the bound parameter. Widening happens before the call; for example,
 * setLong with the int 5 binds 5L.
 */
public void setBoolean(String parameterName, boolean x) throws SQLException {
            this.wrappedObject.setBoolean(parameterName, x);
            }
public void setByte(String parameterName, byte x) throws SQLException {
            this.wrappedObject.setByte(parameterName, x);
            }
public void setShort(String parameterName, short x) throws SQLException {
            this.wrappedObject.setShort(parameterName, x);
            }
public void setInt(String parameterName, int x) throws SQLException {
            this.wrappedObject.setInt(parameterName, x);
            }
public void setLong(String parameterName, long x) throws SQLException {
            this.wrappedObject.setLong(parameterName, x);
            }
public void setFloat(String parameterName, float x) throws SQLException {
            this.wrappedObject.setFloat(parameterName, x);
            }
public void setDouble(String parameterName, double x) throws SQLException {
            this.wrappedObject.setDouble(parameterName, x);
            }
/**
 * Timestamp binding by name with no Calendar. JDBC then converts using the JVM default time zone.
 */
public void setTimestamp(String parameterName, Timestamp ts) throws SQLException {
            this.wrappedObject.setTimestamp(parameterName, ts);
            }
/**
 * With a Calendar, that calendar's time zone is used for the conversion instead of the JVM
 * default.
 */
public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
            this.wrappedObject.setTimestamp(parameterName, x, cal);
            }
/**
 * Time value by name. The Calendar overload below follows the same time zone rule as the Date and
 * Timestamp setters.
 */
public void setTime(String parameterName, Time x) throws SQLException {
            this.wrappedObject.setTime(parameterName, x);
            }
public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
            this.wrappedObject.setTime(parameterName, x, cal);
            }
/**
 * Named counterpart of getCharacterStream(int). The Reader returned is the delegate's own.
 */
public Reader getCharacterStream(String parameterName) throws SQLException {
            java.io.Reader returnValue;
            returnValue = this.wrappedObject.getCharacterStream(parameterName);
            return returnValue;
            }
/**
 * typeName names the user-defined or REF type for STRUCT, ARRAY or REF OUT parameters. The
 * delegate resolves the name; the wrapper only forwards it.
 */
public void registerOutParameter(int paramIndex, int jdbcType, String typeName) throws SQLException {
            this.wrappedObject.registerOutParameter(paramIndex, jdbcType, typeName);
            }
/**
 * Named OUT registration with a scale. The scale matters for DECIMAL and NUMERIC, as with the
 * indexed form.
 */
public void registerOutParameter(String paramName, int jdbcType, int scale) throws SQLException {
            this.wrappedObject.registerOutParameter(paramName, jdbcType, scale);
            }
/**
 * Minimal named OUT registration with only a java.sql.Types code. The delegate applies its
 * defaults for size and scale.
 */
public void registerOutParameter(String paramName, int jdbcType) throws SQLException {
            this.wrappedObject.registerOutParameter(paramName, jdbcType);
            }
public void registerOutParameter(String paramName, int jdbcType, String typeName) throws SQLException {
            this.wrappedObject.registerOutParameter(paramName, jdbcType, typeName);
            }
/**
 * The SQLType overloads accept values such as JDBCType.NUMERIC. They sit beside the int-code forms
 * and reach distinct delegate methods, so a delegate that supports only one form affects only
 * calls of that form.
 */
public void registerOutParameter(String parameterName, SQLType sqlType, int scale) throws SQLException {
            this.wrappedObject.registerOutParameter(parameterName, sqlType, scale);
            }
public void registerOutParameter(String parameterName, SQLType sqlType) throws SQLException {
            this.wrappedObject.registerOutParameter(parameterName, sqlType);
            }
public void registerOutParameter(int parameterIndex, SQLType sqlType, String typeName) throws SQLException {
            this.wrappedObject.registerOutParameter(parameterIndex, sqlType, typeName);
            }
public void registerOutParameter(int parameterIndex, SQLType sqlType, int scale) throws SQLException {
            this.wrappedObject.registerOutParameter(parameterIndex, sqlType, scale);
            }
public void registerOutParameter(int parameterIndex, SQLType sqlType) throws SQLException {
            this.wrappedObject.registerOutParameter(parameterIndex, sqlType);
            }
public void registerOutParameter(String parameterName, SQLType sqlType, String typeName) throws SQLException {
            this.wrappedObject.registerOutParameter(parameterName, sqlType, typeName);
            }
/**
 * Indexed OUT registration with a scale. For example, (2, Types.NUMERIC, 2) asks for two digits
 * after the decimal point on the second placeholder.
 */
public void registerOutParameter(int paramIndex, int jdbcType, int scale) throws SQLException {
            this.wrappedObject.registerOutParameter(paramIndex, jdbcType, scale);
            }
/**
 * Simplest indexed OUT registration. Any later getX on the same index reads the value the delegate
 * fetched for it.
 */
public void registerOutParameter(int paramIndex, int jdbcType) throws SQLException {
            this.wrappedObject.registerOutParameter(paramIndex, jdbcType);
            }
/**
 * Per JDBC, length is the exact number of bytes to send, and a stream holding a different number
 * of bytes makes the call or the execution fail.
 */
public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
            this.wrappedObject.setBlob(parameterName, inputStream, length);
            }
/**
 * Without a length, JDBC reads the stream as needed until end of file.
 */
public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
            this.wrappedObject.setBlob(parameterName, inputStream);
            }
/**
 * Character count variant for Reader input. The no-length form below reads until the Reader ends.
 */
public void setClob(String parameterName, Reader reader, long length) throws SQLException {
            this.wrappedObject.setClob(parameterName, reader, length);
            }
public void setClob(String parameterName, Reader reader) throws SQLException {
            this.wrappedObject.setClob(parameterName, reader);
            }
/**
 * Long-length ASCII stream by name. The int-length overload above and this one are separate
 * delegate calls.
 */
public void setAsciiStream(String parameterName, InputStream inputStream, long length) throws SQLException {
            this.wrappedObject.setAsciiStream(parameterName, inputStream, length);
            }
public void setAsciiStream(String parameterName, InputStream inputStream) throws SQLException {
            this.wrappedObject.setAsciiStream(parameterName, inputStream);
            }
/**
 * No-length binary stream by name. The long-length form follows; passing a length picks it.
 */
public void setBinaryStream(String parameterName, InputStream inputStream) throws SQLException {
            this.wrappedObject.setBinaryStream(parameterName, inputStream);
            }
public void setBinaryStream(String parameterName, InputStream inputStream, long length) throws SQLException {
            this.wrappedObject.setBinaryStream(parameterName, inputStream, length);
            }
/**
 * The Reader is read until its end. The following overload instead takes a long character count.
 */
public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
            this.wrappedObject.setCharacterStream(parameterName, reader);
            }
public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
            this.wrappedObject.setCharacterStream(parameterName, reader, length);
            }
/**
 * Under JDBC, scaleOrLength is the digit count after the decimal point for DECIMAL and NUMERIC,
 * and the data length for stream or reader values; it is ignored for other types.
 */
public void setObject(String parameterName, Object x, SQLType targetSqlType, int scaleOrLength) throws SQLException {
            this.wrappedObject.setObject(parameterName, x, targetSqlType, scaleOrLength);
            }
/**
 * SQLType target without a scale. JDBCType values fit here directly.
 */
public void setObject(String parameterName, Object x, SQLType targetSqlType) throws SQLException {
            this.wrappedObject.setObject(parameterName, x, targetSqlType);
            }
/**
 * Declared with a raw Class and an Object return, so getObject(name, Integer.class) still needs a
 * cast at the call site. Any conversion is done by the delegate.
 */
public Object getObject(String parameterName, Class type) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.getObject(parameterName, type);
            return returnValue;
            }
/**
 * Returns the delegate's default Java object for the OUT value. The concrete class depends on the
 * registered SQL type.
 */
public Object getObject(int parameterIndex) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.getObject(parameterIndex);
            return returnValue;
            }
/**
 * The map pairs SQL type names with Java classes for custom mapping. The same map reference is
 * handed to the delegate.
 */
public Object getObject(int i, Map map) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.getObject(i, map);
            return returnValue;
            }
/**
 * Indexed typed read with a raw Class. The result needs a cast, as with the named form above.
 */
public Object getObject(int parameterIndex, Class type) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.getObject(parameterIndex, type);
            return returnValue;
            }
public Object getObject(String parameterName) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.getObject(parameterName);
            return returnValue;
            }
/**
 * Named read using a custom type map. The same rules apply as for the indexed Map form.
 */
public Object getObject(String parameterName, Map map) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.getObject(parameterName, map);
            return returnValue;
            }
/**
 * JDBC returns false for SQL NULL, so telling a real false from NULL needs wasNull right after
 * this call.
 */
public boolean getBoolean(int parameterIndex) throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.getBoolean(parameterIndex);
            return returnValue;
            }
public boolean getBoolean(String parameterName) throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.getBoolean(parameterName);
            return returnValue;
            }
/**
 * JDBC returns 0 for SQL NULL here, as in each primitive getter below. The primitive comes back
 * unchanged, so wasNull stays the only NULL signal.
 */
public byte getByte(String parameterName) throws SQLException {
            byte returnValue;
            returnValue = this.wrappedObject.getByte(parameterName);
            return returnValue;
            }
public byte getByte(int parameterIndex) throws SQLException {
            byte returnValue;
            returnValue = this.wrappedObject.getByte(parameterIndex);
            return returnValue;
            }
public short getShort(int parameterIndex) throws SQLException {
            short returnValue;
            returnValue = this.wrappedObject.getShort(parameterIndex);
            return returnValue;
            }
public short getShort(String parameterName) throws SQLException {
            short returnValue;
            returnValue = this.wrappedObject.getShort(parameterName);
            return returnValue;
            }
public int getInt(String parameterName) throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.getInt(parameterName);
            return returnValue;
            }
/**
 * The indexed int read returns 0 for NULL as well. A value out of int range is the delegate's
 * concern.
 */
public int getInt(int parameterIndex) throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.getInt(parameterIndex);
            return returnValue;
            }
public long getLong(String parameterName) throws SQLException {
            long returnValue;
            returnValue = this.wrappedObject.getLong(parameterName);
            return returnValue;
            }
/**
 * A long read returns 0L for NULL. No narrowing or widening happens in this method.
 */
public long getLong(int parameterIndex) throws SQLException {
            long returnValue;
            returnValue = this.wrappedObject.getLong(parameterIndex);
            return returnValue;
            }
public float getFloat(String parameterName) throws SQLException {
            float returnValue;
            returnValue = this.wrappedObject.getFloat(parameterName);
            return returnValue;
            }
public float getFloat(int parameterIndex) throws SQLException {
            float returnValue;
            returnValue = this.wrappedObject.getFloat(parameterIndex);
            return returnValue;
            }
/**
 * A double read returns 0.0 for NULL under JDBC. The float forms above follow the same rule with
 * 0.0f.
 */
public double getDouble(String parameterName) throws SQLException {
            double returnValue;
            returnValue = this.wrappedObject.getDouble(parameterName);
            return returnValue;
            }
public double getDouble(int parameterIndex) throws SQLException {
            double returnValue;
            returnValue = this.wrappedObject.getDouble(parameterIndex);
            return returnValue;
            }
/**
 * The byte array comes from the delegate and is not copied here. Per JDBC it is null for SQL NULL.
 */
public byte[] getBytes(int parameterIndex) throws SQLException {
            byte[] returnValue;
            returnValue = this.wrappedObject.getBytes(parameterIndex);
            return returnValue;
            }
public byte[] getBytes(String parameterName) throws SQLException {
            byte[] returnValue;
            returnValue = this.wrappedObject.getBytes(parameterName);
            return returnValue;
            }
/**
 * Returns java.sql.Array. The Oracle-typed getARRAY near the top is the other path to array OUT
 * values.
 */
public Array getArray(int parameterIndex) throws SQLException {
            java.sql.Array returnValue;
            returnValue = this.wrappedObject.getArray(parameterIndex);
            return returnValue;
            }
public Array getArray(String parameterName) throws SQLException {
            java.sql.Array returnValue;
            returnValue = this.wrappedObject.getArray(parameterName);
            return returnValue;
            }
/**
 * URL read by index. The value is whatever object the delegate builds, or null.
 */
public URL getURL(int parameterIndex) throws SQLException {
            java.net.URL returnValue;
            returnValue = this.wrappedObject.getURL(parameterIndex);
            return returnValue;
            }
public URL getURL(String parameterName) throws SQLException {
            java.net.URL returnValue;
            returnValue = this.wrappedObject.getURL(parameterName);
            return returnValue;
            }
/**
 * Standard Ref read. getREF near the top returns the Oracle REF class instead.
 */
public Ref getRef(int i) throws SQLException {
            java.sql.Ref returnValue;
            returnValue = this.wrappedObject.getRef(i);
            return returnValue;
            }
public Ref getRef(String parameterName) throws SQLException {
            java.sql.Ref returnValue;
            returnValue = this.wrappedObject.getRef(parameterName);
            return returnValue;
            }
/**
 * Refers to the last OUT parameter read on the delegate, so it must come straight after the getter
 * in question. Any getter call in between, on this wrapper or on the delegate directly, changes
 * the answer.
 */
public boolean wasNull() throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.wasNull();
            return returnValue;
            }
/**
 * The scale form exists beside the one-argument form. No rounding happens here, so any rescaling
 * comes from the delegate.
 */
public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
            java.math.BigDecimal returnValue;
            returnValue = this.wrappedObject.getBigDecimal(parameterIndex, scale);
            return returnValue;
            }
/**
 * SQL NULL comes back as null, so for BigDecimal the result itself shows NULL without wasNull.
 */
public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
            java.math.BigDecimal returnValue;
            returnValue = this.wrappedObject.getBigDecimal(parameterIndex);
            return returnValue;
            }
public BigDecimal getBigDecimal(String parameterName) throws SQLException {
            java.math.BigDecimal returnValue;
            returnValue = this.wrappedObject.getBigDecimal(parameterName);
            return returnValue;
            }
/**
 * Standard Blob read by index. The object is the delegate's and is not copied.
 */
public Blob getBlob(int i) throws SQLException {
            java.sql.Blob returnValue;
            returnValue = this.wrappedObject.getBlob(i);
            return returnValue;
            }
public Blob getBlob(String parameterName) throws SQLException {
            java.sql.Blob returnValue;
            returnValue = this.wrappedObject.getBlob(parameterName);
            return returnValue;
            }
public Clob getClob(int i) throws SQLException {
            java.sql.Clob returnValue;
            returnValue = this.wrappedObject.getClob(i);
            return returnValue;
            }
public Clob getClob(String parameterName) throws SQLException {
            java.sql.Clob returnValue;
            returnValue = this.wrappedObject.getClob(parameterName);
            return returnValue;
            }
/**
 * RowId read. getROWID near the top returns the Oracle ROWID type through a separate path.
 */
public RowId getRowId(int parameterIndex) throws SQLException {
            java.sql.RowId returnValue;
            returnValue = this.wrappedObject.getRowId(parameterIndex);
            return returnValue;
            }
public RowId getRowId(String parameterName) throws SQLException {
            java.sql.RowId returnValue;
            returnValue = this.wrappedObject.getRowId(parameterName);
            return returnValue;
            }
/**
 * The RowId object is forwarded as is. There is no conversion to or from ROWID here.
 */
public void setRowId(String parameterName, RowId x) throws SQLException {
            this.wrappedObject.setRowId(parameterName, x);
            }
/**
 * National-character binding. The String is forwarded unchanged, with no character set conversion
 * here.
 */
public void setNString(String parameterName, String value) throws SQLException {
            this.wrappedObject.setNString(parameterName, value);
            }
/**
 * Streamed national-character input with a long character count. The no-length form below reads to
 * the Reader's end.
 */
public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
            this.wrappedObject.setNCharacterStream(parameterName, value, length);
            }
public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
            this.wrappedObject.setNCharacterStream(parameterName, value);
            }
/**
 * Three setNClob overloads by name: Reader, NClob, and Reader with length. Argument type decides
 * which delegate method runs.
 */
public void setNClob(String parameterName, Reader reader) throws SQLException {
            this.wrappedObject.setNClob(parameterName, reader);
            }
public void setNClob(String parameterName, NClob value) throws SQLException {
            this.wrappedObject.setNClob(parameterName, value);
            }
public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
            this.wrappedObject.setNClob(parameterName, reader, length);
            }
/**
 * Named NClob read. The object is the delegate's own.
 */
public NClob getNClob(String parameterName) throws SQLException {
            java.sql.NClob returnValue;
            returnValue = this.wrappedObject.getNClob(parameterName);
            return returnValue;
            }
public NClob getNClob(int i) throws SQLException {
            java.sql.NClob returnValue;
            returnValue = this.wrappedObject.getNClob(i);
            return returnValue;
            }
/**
 * The SQLXML object is handed over as is. Whether it must be filled before this call is up to the
 * delegate.
 */
public void setSQLXML(String parameterName, SQLXML xml) throws SQLException {
            this.wrappedObject.setSQLXML(parameterName, xml);
            }
/**
 * Named SQLXML read. The indexed form follows.
 */
public SQLXML getSQLXML(String parameterName) throws SQLException {
            java.sql.SQLXML returnValue;
            returnValue = this.wrappedObject.getSQLXML(parameterName);
            return returnValue;
            }
public SQLXML getSQLXML(int i) throws SQLException {
            java.sql.SQLXML returnValue;
            returnValue = this.wrappedObject.getSQLXML(i);
            return returnValue;
            }
/**
 * National string read by name. For strings, NULL comes back as null.
 */
public String getNString(String parameterName) throws SQLException {
            java.lang.String returnValue;
            returnValue = this.wrappedObject.getNString(parameterName);
            return returnValue;
            }
public String getNString(int parameterIndex) throws SQLException {
            java.lang.String returnValue;
            returnValue = this.wrappedObject.getNString(parameterIndex);
            return returnValue;
            }
/**
 * The Reader over a national-character OUT value comes straight from the delegate.
 */
public Reader getNCharacterStream(int parameterIndex) throws SQLException {
            java.io.Reader returnValue;
            returnValue = this.wrappedObject.getNCharacterStream(parameterIndex);
            return returnValue;
            }
public Reader getNCharacterStream(String parameterName) throws SQLException {
            java.io.Reader returnValue;
            returnValue = this.wrappedObject.getNCharacterStream(parameterName);
            return returnValue;
            }
/**
 * For strings, SQL NULL comes back as null, so the result alone shows NULL without wasNull.
 */
public String getString(int parameterIndex) throws SQLException {
            java.lang.String returnValue;
            returnValue = this.wrappedObject.getString(parameterIndex);
            return returnValue;
            }
public String getString(String parameterName) throws SQLException {
            java.lang.String returnValue;
            returnValue = this.wrappedObject.getString(parameterName);
            return returnValue;
            }
/**
 * Without a Calendar, JDBC builds the Date in the JVM default time zone.
 */
public Date getDate(String parameterName) throws SQLException {
            java.sql.Date returnValue;
            returnValue = this.wrappedObject.getDate(parameterName);
            return returnValue;
            }
public Date getDate(int parameterIndex) throws SQLException {
            java.sql.Date returnValue;
            returnValue = this.wrappedObject.getDate(parameterIndex);
            return returnValue;
            }
/**
 * The Calendar supplies the time zone used to build the Date when the stored value carries none.
 * The calendar object itself goes to the delegate.
 */
public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
            java.sql.Date returnValue;
            returnValue = this.wrappedObject.getDate(parameterIndex, cal);
            return returnValue;
            }
public Date getDate(String parameterName, Calendar cal) throws SQLException {
            java.sql.Date returnValue;
            returnValue = this.wrappedObject.getDate(parameterName, cal);
            return returnValue;
            }
/**
 * Time read with a Calendar, following the same time zone rule as getDate.
 */
public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
            java.sql.Time returnValue;
            returnValue = this.wrappedObject.getTime(parameterIndex, cal);
            return returnValue;
            }
public Time getTime(int parameterIndex) throws SQLException {
            java.sql.Time returnValue;
            returnValue = this.wrappedObject.getTime(parameterIndex);
            return returnValue;
            }
public Time getTime(String parameterName, Calendar cal) throws SQLException {
            java.sql.Time returnValue;
            returnValue = this.wrappedObject.getTime(parameterName, cal);
            return returnValue;
            }
public Time getTime(String parameterName) throws SQLException {
            java.sql.Time returnValue;
            returnValue = this.wrappedObject.getTime(parameterName);
            return returnValue;
            }
/**
 * Named Timestamp read. The Calendar overloads below follow the same zone rule as getDate.
 */
public Timestamp getTimestamp(String parameterName) throws SQLException {
            java.sql.Timestamp returnValue;
            returnValue = this.wrappedObject.getTimestamp(parameterName);
            return returnValue;
            }
public Timestamp getTimestamp(int parameterIndex) throws SQLException {
            java.sql.Timestamp returnValue;
            returnValue = this.wrappedObject.getTimestamp(parameterIndex);
            return returnValue;
            }
public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
            java.sql.Timestamp returnValue;
            returnValue = this.wrappedObject.getTimestamp(parameterIndex, cal);
            return returnValue;
            }
public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
            java.sql.Timestamp returnValue;
            returnValue = this.wrappedObject.getTimestamp(parameterName, cal);
            return returnValue;
            }
/**
 * Indexed URL binding, counterpart of the named setURL at the top of the class.
 */
public void setURL(int parameterIndex, URL x) throws SQLException {
            this.wrappedObject.setURL(parameterIndex, x);
            }
/**
 * Indexed BigDecimal binding. Its scale travels with the value, unchanged here.
 */
public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
            this.wrappedObject.setBigDecimal(parameterIndex, x);
            }
/**
 * Indexed NULL with a type name for user-defined or REF types. jdbcType is a java.sql.Types code.
 */
public void setNull(int paramIndex, int jdbcType, String typeName) throws SQLException {
            this.wrappedObject.setNull(paramIndex, jdbcType, typeName);
            }
public void setNull(int paramIndex, int jdbcType) throws SQLException {
            this.wrappedObject.setNull(paramIndex, jdbcType);
            }
/**
 * Indexed binding: for {call p(?, ?)}, index 1 is the first placeholder. An index beyond the
 * placeholder count is left for the delegate to reject.
 */
public void setString(int parameterIndex, String x) throws SQLException {
            this.wrappedObject.setString(parameterIndex, x);
            }
/**
 * Three indexed setBlob overloads: Blob, InputStream, and InputStream with a long length. As by
 * name, the argument type selects the delegate path.
 */
public void setBlob(int parameterIndex, Blob x) throws SQLException {
            this.wrappedObject.setBlob(parameterIndex, x);
            }
public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
            this.wrappedObject.setBlob(parameterIndex, inputStream);
            }
public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
            this.wrappedObject.setBlob(parameterIndex, inputStream, length);
            }
/**
 * Indexed setClob overloads mirror setBlob: Reader with length, Reader alone, and a Clob object.
 */
public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
            this.wrappedObject.setClob(parameterIndex, reader, length);
            }
public void setClob(int parameterIndex, Reader reader) throws SQLException {
            this.wrappedObject.setClob(parameterIndex, reader);
            }
public void setClob(int parameterIndex, Clob x) throws SQLException {
            this.wrappedObject.setClob(parameterIndex, x);
            }
/**
 * Indexed byte binding. The array reference is forwarded without copying.
 */
public void setBytes(int parameterIndex, byte[] x) throws SQLException {
            this.wrappedObject.setBytes(parameterIndex, x);
            }
/**
 * The Calendar decides the time zone for the conversion. Without one, JDBC uses the JVM default.
 */
public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
            this.wrappedObject.setDate(parameterIndex, x, cal);
            }
public void setDate(int parameterIndex, Date x) throws SQLException {
            this.wrappedObject.setDate(parameterIndex, x);
            }
/**
 * The three indexed setAsciiStream overloads take no length, an int length or a long length. Java
 * picks by argument type, so a length held in a long variable reaches the long form even when it
 * is small, such as 512L.
 */
public void setAsciiStream(int parameterIndex, InputStream inputStream) throws SQLException {
            this.wrappedObject.setAsciiStream(parameterIndex, inputStream);
            }
public void setAsciiStream(int parameterIndex, InputStream inputStream, int length) throws SQLException {
            this.wrappedObject.setAsciiStream(parameterIndex, inputStream, length);
            }
public void setAsciiStream(int parameterIndex, InputStream inputStream, long length) throws SQLException {
            this.wrappedObject.setAsciiStream(parameterIndex, inputStream, length);
            }
/**
 * Binary stream overloads by index follow the same int, long and no-length pattern as the ASCII
 * ones above.
 */
public void setBinaryStream(int parameterIndex, InputStream inputStream, long length) throws SQLException {
            this.wrappedObject.setBinaryStream(parameterIndex, inputStream, length);
            }
public void setBinaryStream(int parameterIndex, InputStream inputStream) throws SQLException {
            this.wrappedObject.setBinaryStream(parameterIndex, inputStream);
            }
public void setBinaryStream(int parameterIndex, InputStream inputStream, int length) throws SQLException {
            this.wrappedObject.setBinaryStream(parameterIndex, inputStream, length);
            }
/**
 * Indexed unicode stream with an int byte length only.
 */
public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
            this.wrappedObject.setUnicodeStream(parameterIndex, x, length);
            }
/**
 * Indexed Reader binding, where length counts characters. The long and no-length forms follow.
 */
public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
            this.wrappedObject.setCharacterStream(parameterIndex, reader, length);
            }
public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
            this.wrappedObject.setCharacterStream(parameterIndex, reader, length);
            }
public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
            this.wrappedObject.setCharacterStream(parameterIndex, reader);
            }
/**
 * Indexed java.sql.Array binding. setARRAY further down is the Oracle-typed path.
 */
public void setArray(int parameterIndex, Array x) throws SQLException {
            this.wrappedObject.setArray(parameterIndex, x);
            }
/**
 * Indexed SQLType form with scaleOrLength, matching the named version above.
 */
public void setObject(int parameterIndex, Object x, SQLType targetSqlType, int scaleOrLength) throws SQLException {
            this.wrappedObject.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
            }
public void setObject(int parameterIndex, Object x, SQLType targetSqlType) throws SQLException {
            this.wrappedObject.setObject(parameterIndex, x, targetSqlType);
            }
/**
 * targetSqlType here is a java.sql.Types int, not a SQLType.
 */
public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
            this.wrappedObject.setObject(parameterIndex, x, targetSqlType);
            }
/**
 * The SQL type is inferred from the value's Java class by the delegate.
 */
public void setObject(int parameterIndex, Object x) throws SQLException {
            this.wrappedObject.setObject(parameterIndex, x);
            }
public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
            this.wrappedObject.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
            }
/**
 * Indexed java.sql.Ref binding. setREF and setRefType further down take the Oracle REF.
 */
public void setRef(int i, Ref x) throws SQLException {
            this.wrappedObject.setRef(i, x);
            }
/**
 * Returns true when the first result is a ResultSet, and false for an update count or no result.
 * getResultSet or getUpdateCount, also forwarded, then read that result from the same delegate.
 */
public boolean execute() throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.execute();
            return returnValue;
            }
/**
 * The indexed primitive setters below copy their values, and no type check happens here. For
 * example, setShort with a short of 7 binds 7.
 */
public void setBoolean(int parameterIndex, boolean x) throws SQLException {
            this.wrappedObject.setBoolean(parameterIndex, x);
            }
public void setByte(int parameterIndex, byte x) throws SQLException {
            this.wrappedObject.setByte(parameterIndex, x);
            }
public void setShort(int parameterIndex, short x) throws SQLException {
            this.wrappedObject.setShort(parameterIndex, x);
            }
public void setInt(int parameterIndex, int x) throws SQLException {
            this.wrappedObject.setInt(parameterIndex, x);
            }
public void setLong(int parameterIndex, long x) throws SQLException {
            this.wrappedObject.setLong(parameterIndex, x);
            }
public void setFloat(int parameterIndex, float x) throws SQLException {
            this.wrappedObject.setFloat(parameterIndex, x);
            }
public void setDouble(int parameterIndex, double x) throws SQLException {
            this.wrappedObject.setDouble(parameterIndex, x);
            }
/**
 * Indexed Timestamp without a Calendar, so JDBC uses the JVM default zone.
 */
public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
            this.wrappedObject.setTimestamp(parameterIndex, x);
            }
public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
            this.wrappedObject.setTimestamp(parameterIndex, x, cal);
            }
/**
 * Indexed RowId binding, passed through unchanged.
 */
public void setRowId(int parameterIndex, RowId x) throws SQLException {
            this.wrappedObject.setRowId(parameterIndex, x);
            }
/**
 * Indexed national string binding, forwarded unchanged.
 */
public void setNString(int parameterIndex, String value) throws SQLException {
            this.wrappedObject.setNString(parameterIndex, value);
            }
public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
            this.wrappedObject.setNCharacterStream(parameterIndex, value, length);
            }
public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
            this.wrappedObject.setNCharacterStream(parameterIndex, value);
            }
/**
 * Indexed setNClob overloads: NClob, Reader, and Reader with length, matching the named ones.
 */
public void setNClob(int parameterIndex, NClob value) throws SQLException {
            this.wrappedObject.setNClob(parameterIndex, value);
            }
public void setNClob(int parameterIndex, Reader reader) throws SQLException {
            this.wrappedObject.setNClob(parameterIndex, reader);
            }
public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
            this.wrappedObject.setNClob(parameterIndex, reader, length);
            }
/**
 * Indexed SQLXML binding. The object is handed over without any check here.
 */
public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
            this.wrappedObject.setSQLXML(parameterIndex, xmlObject);
            }
/**
 * The ResultSet returned is the delegate's own and is not wrapped, so code using it talks to the
 * delegate directly.
 */
public ResultSet executeQuery() throws SQLException {
            java.sql.ResultSet returnValue;
            returnValue = this.wrappedObject.executeQuery();
            return returnValue;
            }
/**
 * Returns an int count. Where a count may exceed 2147483647 rows, executeLargeUpdate returns a
 * long instead.
 */
public int executeUpdate() throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.executeUpdate();
            return returnValue;
            }
/**
 * Clears bound values on the delegate. This wrapper keeps no copy of them, so nothing else needs
 * resetting.
 */
public void clearParameters() throws SQLException {
            this.wrappedObject.clearParameters();
            }
/**
 * Adds the currently bound parameter set to the delegate's batch. executeBatch or
 * executeLargeBatch runs the batch and clearBatch drops it.
 */
public void addBatch() throws SQLException {
            this.wrappedObject.addBatch();
            }
/**
 * Result column metadata from the delegate. Per JDBC it may be null when the driver cannot supply
 * it.
 */
public ResultSetMetaData getMetaData() throws SQLException {
            java.sql.ResultSetMetaData returnValue;
            returnValue = this.wrappedObject.getMetaData();
            return returnValue;
            }
/**
 * Standard parameter metadata. OracleGetParameterMetaData further down returns the Oracle type
 * through a separate delegate call.
 */
public ParameterMetaData getParameterMetaData() throws SQLException {
            java.sql.ParameterMetaData returnValue;
            returnValue = this.wrappedObject.getParameterMetaData();
            return returnValue;
            }
/**
 * Long form of executeUpdate. A count of 3000000000 rows fits here but not in an int.
 */
public long executeLargeUpdate() throws SQLException {
            long returnValue;
            returnValue = this.wrappedObject.executeLargeUpdate();
            return returnValue;
            }
public void setTime(int parameterIndex, Time x) throws SQLException {
            this.wrappedObject.setTime(parameterIndex, x);
            }
public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
            this.wrappedObject.setTime(parameterIndex, x, cal);
            }
/**
 * Once set, JDBC closes the statement when all its dependent result sets are closed. This wrapper
 * has no closed flag, so isClosed always reports the delegate's state.
 */
public void closeOnCompletion() throws SQLException {
            this.wrappedObject.closeOnCompletion();
            }
public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.execute(sql, autoGeneratedKeys);
            return returnValue;
            }
/**
 * columnNames lists the columns whose generated values getGeneratedKeys should return afterwards.
 */
public boolean execute(String sql, String[] columnNames) throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.execute(sql, columnNames);
            return returnValue;
            }
/**
 * columnIndexes count from 1, so {1, 3} asks for the first and third columns as generated keys.
 */
public boolean execute(String sql, int[] columnIndexes) throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.execute(sql, columnIndexes);
            return returnValue;
            }
public boolean execute(String sql) throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.execute(sql);
            return returnValue;
            }
/**
 * Closes the delegate and, per JDBC, its current ResultSet. The field still refers to the closed
 * delegate, so later calls reach it and it decides the outcome; per JDBC, closing an already
 * closed statement has no effect.
 */
public void close() throws SQLException {
            this.wrappedObject.close();
            }
/**
 * Statement form taking SQL text, under the same JDBC restriction as the execute(String) forms
 * above.
 */
public ResultSet executeQuery(String sql) throws SQLException {
            java.sql.ResultSet returnValue;
            returnValue = this.wrappedObject.executeQuery(sql);
            return returnValue;
            }
/**
 * The generated key columns are named in columnNames, under the same statement-type restriction as
 * the execute(String, ...) forms.
 */
public int executeUpdate(String sql, String[] columnNames) throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.executeUpdate(sql, columnNames);
            return returnValue;
            }
public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.executeUpdate(sql, autoGeneratedKeys);
            return returnValue;
            }
public int executeUpdate(String sql) throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.executeUpdate(sql);
            return returnValue;
            }
public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.executeUpdate(sql, columnIndexes);
            return returnValue;
            }
/**
 * JDBC does not allow the SQL-string batch form on prepared or callable statements. The
 * parameterless addBatch above is the form for bound parameter sets.
 */
public void addBatch(String sql) throws SQLException {
            this.wrappedObject.addBatch(sql);
            }
/**
 * The long-count variants of the SQL-string forms. They carry the same restriction and the same
 * key arguments as their int counterparts.
 */
public long executeLargeUpdate(String sql) throws SQLException {
            long returnValue;
            returnValue = this.wrappedObject.executeLargeUpdate(sql);
            return returnValue;
            }
public long executeLargeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
            long returnValue;
            returnValue = this.wrappedObject.executeLargeUpdate(sql, autoGeneratedKeys);
            return returnValue;
            }
public long executeLargeUpdate(String sql, String[] columnNames) throws SQLException {
            long returnValue;
            returnValue = this.wrappedObject.executeLargeUpdate(sql, columnNames);
            return returnValue;
            }
public long executeLargeUpdate(String sql, int[] columnIndexes) throws SQLException {
            long returnValue;
            returnValue = this.wrappedObject.executeLargeUpdate(sql, columnIndexes);
            return returnValue;
            }
/**
 * A value of 0 means no limit under JDBC. The limit applies to character and binary column values.
 */
public int getMaxFieldSize() throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.getMaxFieldSize();
            return returnValue;
            }
public void setMaxFieldSize(int max) throws SQLException {
            this.wrappedObject.setMaxFieldSize(max);
            }
/**
 * A value of 0 means no limit. With a limit of 100, JDBC drops any rows beyond the hundredth
 * silently.
 */
public int getMaxRows() throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.getMaxRows();
            return returnValue;
            }
public void setMaxRows(int max) throws SQLException {
            this.wrappedObject.setMaxRows(max);
            }
/**
 * Toggles JDBC escape syntax handling, such as {fn ...}, in the delegate before the SQL is sent.
 */
public void setEscapeProcessing(boolean enable) throws SQLException {
            this.wrappedObject.setEscapeProcessing(enable);
            }
/**
 * In seconds, where 0 means no limit. The value is stored and enforced only by the delegate.
 */
public int getQueryTimeout() throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.getQueryTimeout();
            return returnValue;
            }
public void setQueryTimeout(int seconds) throws SQLException {
            this.wrappedObject.setQueryTimeout(seconds);
            }
/**
 * JDBC allows another thread to call this while the statement runs. The wrapper adds no locking,
 * so such a call reaches the delegate at once.
 */
public void cancel() throws SQLException {
            this.wrappedObject.cancel();
            }
/**
 * Returns the head of the delegate's warning chain, or null when there are none; later warnings
 * are reached through getNextWarning.
 */
public SQLWarning getWarnings() throws SQLException {
            java.sql.SQLWarning returnValue;
            returnValue = this.wrappedObject.getWarnings();
            return returnValue;
            }
public void clearWarnings() throws SQLException {
            this.wrappedObject.clearWarnings();
            }
/**
 * Sets a cursor name on the delegate for positioned updates. The name is not recorded here.
 */
public void setCursorName(String name) throws SQLException {
            this.wrappedObject.setCursorName(name);
            }
/**
 * Returns null when the current result is an update count or there are no more results. Per JDBC,
 * it should be called once per result.
 */
public ResultSet getResultSet() throws SQLException {
            java.sql.ResultSet returnValue;
            returnValue = this.wrappedObject.getResultSet();
            return returnValue;
            }
/**
 * Returns -1 when the current result is a ResultSet or there are no more results. A result loop
 * ends when getMoreResults is false and this is -1.
 */
public int getUpdateCount() throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.getUpdateCount();
            return returnValue;
            }
/**
 * Moves to the next result and, per JDBC, closes any ResultSet still open from the current one.
 */
public boolean getMoreResults() throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.getMoreResults();
            return returnValue;
            }
/**
 * current is Statement.CLOSE_CURRENT_RESULT, KEEP_CURRENT_RESULT or CLOSE_ALL_RESULTS. It decides
 * which earlier result sets stay open.
 */
public boolean getMoreResults(int current) throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.getMoreResults(current);
            return returnValue;
            }
/**
 * Takes ResultSet.FETCH_FORWARD, FETCH_REVERSE or FETCH_UNKNOWN. It is a hint the delegate may
 * ignore.
 */
public void setFetchDirection(int direction) throws SQLException {
            this.wrappedObject.setFetchDirection(direction);
            }
public int getFetchDirection() throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.getFetchDirection();
            return returnValue;
            }
/**
 * A row count hint for fetching. Per JDBC, a value of 0 means the hint is ignored and the driver
 * chooses.
 */
public void setFetchSize(int rows) throws SQLException {
            this.wrappedObject.setFetchSize(rows);
            }
public int getFetchSize() throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.getFetchSize();
            return returnValue;
            }
/**
 * Concurrency mode of the result sets this statement produces, as fixed when the delegate was
 * created.
 */
public int getResultSetConcurrency() throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.getResultSetConcurrency();
            return returnValue;
            }
public int getResultSetType() throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.getResultSetType();
            return returnValue;
            }
/**
 * Drops all parameter sets and SQL added to the delegate's batch without running them.
 */
public void clearBatch() throws SQLException {
            this.wrappedObject.clearBatch();
            }
/**
 * Returns one entry per batched command, in order. An entry may be a count,
 * Statement.SUCCESS_NO_INFO (-2) or Statement.EXECUTE_FAILED (-3). A failure surfaces as
 * BatchUpdateException, which passes through here unchanged.
 */
public int[] executeBatch() throws SQLException {
            int[] returnValue;
            returnValue = this.wrappedObject.executeBatch();
            return returnValue;
            }
/**
 * Returns the delegate's connection as is. Nothing is wrapped here, so statements created from
 * that connection do not pass through this class.
 */
public Connection getConnection() throws SQLException {
            java.sql.Connection returnValue;
            returnValue = this.wrappedObject.getConnection();
            return returnValue;
            }
/**
 * Only filled when the execution asked for generated keys. The ResultSet is the delegate's, not
 * wrapped.
 */
public ResultSet getGeneratedKeys() throws SQLException {
            java.sql.ResultSet returnValue;
            returnValue = this.wrappedObject.getGeneratedKeys();
            return returnValue;
            }
/**
 * Returns ResultSet.HOLD_CURSORS_OVER_COMMIT or CLOSE_CURSORS_AT_COMMIT, as fixed for the
 * delegate.
 */
public int getResultSetHoldability() throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.getResultSetHoldability();
            return returnValue;
            }
/**
 * Asks the delegate, so closing it through another reference also makes this return true.
 */
public boolean isClosed() throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.isClosed();
            return returnValue;
            }
/**
 * A pooling hint passed to the delegate. It has no effect inside this class.
 */
public void setPoolable(boolean poolable) throws SQLException {
            this.wrappedObject.setPoolable(poolable);
            }
public boolean isPoolable() throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.isPoolable();
            return returnValue;
            }
public boolean isCloseOnCompletion() throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.isCloseOnCompletion();
            return returnValue;
            }
/**
 * Long form of getUpdateCount, with the same -1 rule when there is no count.
 */
public long getLargeUpdateCount() throws SQLException {
            long returnValue;
            returnValue = this.wrappedObject.getLargeUpdateCount();
            return returnValue;
            }
/**
 * Long form of setMaxRows. A value of 0 still means no limit.
 */
public void setLargeMaxRows(long max) throws SQLException {
            this.wrappedObject.setLargeMaxRows(max);
            }
public long getLargeMaxRows() throws SQLException {
            long returnValue;
            returnValue = this.wrappedObject.getLargeMaxRows();
            return returnValue;
            }
/**
 * Same entries as executeBatch, widened to long for counts above the int range.
 */
public long[] executeLargeBatch() throws SQLException {
            long[] returnValue;
            returnValue = this.wrappedObject.executeLargeBatch();
            return returnValue;
            }
/**
 * Asks only the delegate, so the answer concerns the delegate and what it wraps, never this
 * wrapper. With a raw Class, the result is typed Object and must be cast.
 */
public Object unwrap(Class iface) throws SQLException {
            java.lang.Object returnValue;
            returnValue = this.wrappedObject.unwrap(iface);
            return returnValue;
            }
/**
 * Follows the same rule as unwrap: a query for OracleCallableStatementWrapper.class is answered by
 * the delegate alone.
 */
public boolean isWrapperFor(Class iface) throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.isWrapperFor(iface);
            return returnValue;
            }
/**
 * Character-length define for a parameter. The Bytes form follows; neither changes maxLength here.
 */
public void defineParameterTypeChars(int paramIndex, int type, int maxLength) throws SQLException {
            this.wrappedObject.defineParameterTypeChars(paramIndex, type, maxLength);
            }
/**
 * Declared without throws SQLException, as are setCheckBindTypes, setFormOfUse,
 * setDisableStmtCaching, getRowPrefetch and creationState further down. Any failure from the
 * delegate in these methods can only be an unchecked exception.
 */
public int getExecuteBatch() {
            int returnValue;
            returnValue = this.wrappedObject.getExecuteBatch();
            return returnValue;
            }
public void defineParameterTypeBytes(int paramIndex, int type, int maxLength) throws SQLException {
            this.wrappedObject.defineParameterTypeBytes(paramIndex, type, maxLength);
            }
/**
 * The indexed float and BINARY_FLOAT overloads are chosen at compile time by argument type, the
 * same as the named ones.
 */
public void setBinaryFloat(int parameterIndex, float binaryFloat) throws SQLException {
            this.wrappedObject.setBinaryFloat(parameterIndex, binaryFloat);
            }
public void setBinaryFloat(int parameterIndex, BINARY_FLOAT binaryFloat) throws SQLException {
            this.wrappedObject.setBinaryFloat(parameterIndex, binaryFloat);
            }
/**
 * Indexed BINARY_DOUBLE binding. The primitive double overload follows.
 */
public void setBinaryDouble(int parameterIndex, BINARY_DOUBLE binaryDouble) throws SQLException {
            this.wrappedObject.setBinaryDouble(parameterIndex, binaryDouble);
            }
public void setBinaryDouble(int parameterIndex, double binaryDouble) throws SQLException {
            this.wrappedObject.setBinaryDouble(parameterIndex, binaryDouble);
            }
/**
 * Indexed CLOB-oriented string binding. The string goes on whole.
 */
public void setStringForClob(int parameterIndex, String x) throws SQLException {
            this.wrappedObject.setStringForClob(parameterIndex, x);
            }
public void setBytesForBlob(int parameterIndex, byte[] x) throws SQLException {
            this.wrappedObject.setBytesForBlob(parameterIndex, x);
            }
/**
 * Indexed counterpart of setFixedCHAR by name. It is a separate delegate method from setString.
 */
public void setFixedCHAR(int parameterIndex, String x) throws SQLException {
            this.wrappedObject.setFixedCHAR(parameterIndex, x);
            }
/**
 * The ResultSet given is passed on without any check that it is open.
 */
public void setCursor(int parameterIndex, ResultSet x) throws SQLException {
            this.wrappedObject.setCursor(parameterIndex, x);
            }
/**
 * The oracle.sql setters by index from here to setREF forward the object unchanged. A null
 * argument reaches the delegate as null rather than as setNull.
 */
public void setROWID(int parameterIndex, ROWID x) throws SQLException {
            this.wrappedObject.setROWID(parameterIndex, x);
            }
public void setRAW(int parameterIndex, RAW x) throws SQLException {
            this.wrappedObject.setRAW(parameterIndex, x);
            }
public void setCHAR(int parameterIndex, CHAR x) throws SQLException {
            this.wrappedObject.setCHAR(parameterIndex, x);
            }
public void setDATE(int parameterIndex, DATE x) throws SQLException {
            this.wrappedObject.setDATE(parameterIndex, x);
            }
public void setNUMBER(int parameterIndex, NUMBER x) throws SQLException {
            this.wrappedObject.setNUMBER(parameterIndex, x);
            }
public void setBLOB(int parameterIndex, BLOB x) throws SQLException {
            this.wrappedObject.setBLOB(parameterIndex, x);
            }
public void setCLOB(int parameterIndex, CLOB x) throws SQLException {
            this.wrappedObject.setCLOB(parameterIndex, x);
            }
public void setBFILE(int parameterIndex, BFILE x) throws SQLException {
            this.wrappedObject.setBFILE(parameterIndex, x);
            }
/**
 * As by name, setBFILE and setBfile are distinct methods, each with its own delegate call.
 */
public void setBfile(int parameterIndex, BFILE x) throws SQLException {
            this.wrappedObject.setBfile(parameterIndex, x);
            }
public void setINTERVALYM(int parameterIndex, INTERVALYM x) throws SQLException {
            this.wrappedObject.setINTERVALYM(parameterIndex, x);
            }
public void setINTERVALDS(int parameterIndex, INTERVALDS x) throws SQLException {
            this.wrappedObject.setINTERVALDS(parameterIndex, x);
            }
public void setTIMESTAMP(int parameterIndex, TIMESTAMP x) throws SQLException {
            this.wrappedObject.setTIMESTAMP(parameterIndex, x);
            }
public void setTIMESTAMPTZ(int parameterIndex, TIMESTAMPTZ x) throws SQLException {
            this.wrappedObject.setTIMESTAMPTZ(parameterIndex, x);
            }
public void setTIMESTAMPLTZ(int parameterIndex, TIMESTAMPLTZ x) throws SQLException {
            this.wrappedObject.setTIMESTAMPLTZ(parameterIndex, x);
            }
public void setARRAY(int parameterIndex, ARRAY x) throws SQLException {
            this.wrappedObject.setARRAY(parameterIndex, x);
            }
public void setOPAQUE(int parameterIndex, OPAQUE x) throws SQLException {
            this.wrappedObject.setOPAQUE(parameterIndex, x);
            }
/**
 * Binds a descriptor by index. The descriptor is handed over as is.
 */
public void setStructDescriptor(int parameterIndex, StructDescriptor x) throws SQLException {
            this.wrappedObject.setStructDescriptor(parameterIndex, x);
            }
public void setSTRUCT(int parameterIndex, STRUCT x) throws SQLException {
            this.wrappedObject.setSTRUCT(parameterIndex, x);
            }
public void setCustomDatum(int parameterIndex, CustomDatum x) throws SQLException {
            this.wrappedObject.setCustomDatum(parameterIndex, x);
            }
public void setORAData(int parameterIndex, ORAData x) throws SQLException {
            this.wrappedObject.setORAData(parameterIndex, x);
            }
public void setRefType(int parameterIndex, REF x) throws SQLException {
            this.wrappedObject.setRefType(parameterIndex, x);
            }
public void setREF(int parameterIndex, REF x) throws SQLException {
            this.wrappedObject.setREF(parameterIndex, x);
            }
/**
 * bindIndex counts placeholders from 1. The runtime Datum subclass steers the delegate's binding.
 */
public void setOracleObject(int bindIndex, Datum value) throws SQLException {
            this.wrappedObject.setOracleObject(bindIndex, value);
            }
/**
 * Plain define, without the Bytes or Chars qualifier. The delegate decides how maxLength is
 * counted.
 */
public void defineParameterType(int paramIndex, int type, int maxLength) throws SQLException {
            this.wrappedObject.defineParameterType(paramIndex, type, maxLength);
            }
/**
 * Named NULL with a java.sql.Types code. The three-argument form adds a type name for object
 * types.
 */
public void setNullAtName(String parameterName, int type) throws SQLException {
            this.wrappedObject.setNullAtName(parameterName, type);
            }
public void setNullAtName(String parameterName, int type, String name) throws SQLException {
            this.wrappedObject.setNullAtName(parameterName, type, name);
            }
/**
 * From here, the AtName setters bind by the name given, each reaching the delegate method of the
 * same name. They are separate from the plain setX(String, ...) forms above, and the wrapper does
 * not route one to the other.
 */
public void setBooleanAtName(String parameterName, boolean x) throws SQLException {
            this.wrappedObject.setBooleanAtName(parameterName, x);
            }
public void setByteAtName(String parameterName, byte x) throws SQLException {
            this.wrappedObject.setByteAtName(parameterName, x);
            }
public void setShortAtName(String parameterName, short x) throws SQLException {
            this.wrappedObject.setShortAtName(parameterName, x);
            }
public void setIntAtName(String parameterName, int x) throws SQLException {
            this.wrappedObject.setIntAtName(parameterName, x);
            }
public void setLongAtName(String parameterName, long x) throws SQLException {
            this.wrappedObject.setLongAtName(parameterName, x);
            }
public void setFloatAtName(String parameterName, float x) throws SQLException {
            this.wrappedObject.setFloatAtName(parameterName, x);
            }
public void setDoubleAtName(String parameterName, double x) throws SQLException {
            this.wrappedObject.setDoubleAtName(parameterName, x);
            }
/**
 * float selects this AtName overload and BINARY_FLOAT the next, chosen at compile time.
 */
public void setBinaryFloatAtName(String parameterName, float x) throws SQLException {
            this.wrappedObject.setBinaryFloatAtName(parameterName, x);
            }
public void setBinaryFloatAtName(String parameterName, BINARY_FLOAT x) throws SQLException {
            this.wrappedObject.setBinaryFloatAtName(parameterName, x);
            }
/**
 * The double and BINARY_DOUBLE AtName overloads follow the same compile-time choice.
 */
public void setBinaryDoubleAtName(String parameterName, double x) throws SQLException {
            this.wrappedObject.setBinaryDoubleAtName(parameterName, x);
            }
public void setBinaryDoubleAtName(String parameterName, BINARY_DOUBLE x) throws SQLException {
            this.wrappedObject.setBinaryDoubleAtName(parameterName, x);
            }
/**
 * The BigDecimal keeps its own scale. For example, 3.140 is passed with scale 3.
 */
public void setBigDecimalAtName(String parameterName, BigDecimal x) throws SQLException {
            this.wrappedObject.setBigDecimalAtName(parameterName, x);
            }
public void setStringAtName(String parameterName, String x) throws SQLException {
            this.wrappedObject.setStringAtName(parameterName, x);
            }
/**
 * The CLOB-oriented string AtName binding forwards the whole string.
 */
public void setStringForClobAtName(String parameterName, String x) throws SQLException {
            this.wrappedObject.setStringForClobAtName(parameterName, x);
            }
public void setFixedCHARAtName(String parameterName, String x) throws SQLException {
            this.wrappedObject.setFixedCHARAtName(parameterName, x);
            }
/**
 * Passes a ResultSet by name without checking its state.
 */
public void setCursorAtName(String parameterName, ResultSet rs) throws SQLException {
            this.wrappedObject.setCursorAtName(parameterName, rs);
            }
public void setROWIDAtName(String parameterName, ROWID rowid) throws SQLException {
            this.wrappedObject.setROWIDAtName(parameterName, rowid);
            }
/**
 * setArrayAtName takes java.sql.Array and setARRAYAtName the Oracle class. Each has its own
 * delegate method.
 */
public void setArrayAtName(String parameterName, Array x) throws SQLException {
            this.wrappedObject.setArrayAtName(parameterName, x);
            }
public void setARRAYAtName(String parameterName, ARRAY x) throws SQLException {
            this.wrappedObject.setARRAYAtName(parameterName, x);
            }
public void setOPAQUEAtName(String parameterName, OPAQUE x) throws SQLException {
            this.wrappedObject.setOPAQUEAtName(parameterName, x);
            }
public void setStructDescriptorAtName(String parameterName, StructDescriptor x) throws SQLException {
            this.wrappedObject.setStructDescriptorAtName(parameterName, x);
            }
public void setSTRUCTAtName(String parameterName, STRUCT x) throws SQLException {
            this.wrappedObject.setSTRUCTAtName(parameterName, x);
            }
/**
 * The Oracle-typed AtName setters from here forward their objects unchanged, with nulls passed on
 * as they are.
 */
public void setRAWAtName(String parameterName, RAW raw) throws SQLException {
            this.wrappedObject.setRAWAtName(parameterName, raw);
            }
public void setCHARAtName(String parameterName, CHAR c) throws SQLException {
            this.wrappedObject.setCHARAtName(parameterName, c);
            }
public void setDATEAtName(String parameterName, DATE d) throws SQLException {
            this.wrappedObject.setDATEAtName(parameterName, d);
            }
public void setNUMBERAtName(String parameterName, NUMBER num) throws SQLException {
            this.wrappedObject.setNUMBERAtName(parameterName, num);
            }
public void setBLOBAtName(String parameterName, BLOB blob) throws SQLException {
            this.wrappedObject.setBLOBAtName(parameterName, blob);
            }
/**
 * There are three setBlobAtName overloads: InputStream, Blob, and InputStream with a long length.
 * A stream argument picks a stream form, while a Blob object picks the Blob form.
 */
public void setBlobAtName(String parameterName, InputStream stream) throws SQLException {
            this.wrappedObject.setBlobAtName(parameterName, stream);
            }
public void setBlobAtName(String parameterName, Blob blob) throws SQLException {
            this.wrappedObject.setBlobAtName(parameterName, blob);
            }
/**
 * Per JDBC, the stream must supply exactly length bytes.
 */
public void setBlobAtName(String parameterName, InputStream stream, long length) throws SQLException {
            this.wrappedObject.setBlobAtName(parameterName, stream, length);
            }
public void setCLOBAtName(String parameterName, CLOB clob) throws SQLException {
            this.wrappedObject.setCLOBAtName(parameterName, clob);
            }
/**
 * The setClobAtName overloads mirror setBlobAtName, with a Reader in place of the stream.
 */
public void setClobAtName(String parameterName, Reader reader) throws SQLException {
            this.wrappedObject.setClobAtName(parameterName, reader);
            }
public void setClobAtName(String parameterName, Clob clob) throws SQLException {
            this.wrappedObject.setClobAtName(parameterName, clob);
            }
public void setClobAtName(String parameterName, Reader reader, long length) throws SQLException {
            this.wrappedObject.setClobAtName(parameterName, reader, length);
            }
/**
 * Again two spellings, setBFILEAtName and setBfileAtName, reaching separate delegate methods.
 */
public void setBFILEAtName(String parameterName, BFILE bfile) throws SQLException {
            this.wrappedObject.setBFILEAtName(parameterName, bfile);
            }
public void setBfileAtName(String parameterName, BFILE bfile) throws SQLException {
            this.wrappedObject.setBfileAtName(parameterName, bfile);
            }
/**
 * Plain bytes by name. The next method routes the same array type to the BLOB-oriented delegate
 * call.
 */
public void setBytesAtName(String parameterName, byte[] x) throws SQLException {
            this.wrappedObject.setBytesAtName(parameterName, x);
            }
public void setBytesForBlobAtName(String parameterName, byte[] x) throws SQLException {
            this.wrappedObject.setBytesForBlobAtName(parameterName, x);
            }
/**
 * The Calendar gives the conversion time zone. The overload without one uses the JVM default.
 */
public void setDateAtName(String parameterName, Date d, Calendar cal) throws SQLException {
            this.wrappedObject.setDateAtName(parameterName, d, cal);
            }
public void setDateAtName(String parameterName, Date d) throws SQLException {
            this.wrappedObject.setDateAtName(parameterName, d);
            }
/**
 * Time by name with a Calendar. The overload without one uses the JVM default zone.
 */
public void setTimeAtName(String parameterName, Time t, Calendar cal) throws SQLException {
            this.wrappedObject.setTimeAtName(parameterName, t, cal);
            }
public void setTimeAtName(String parameterName, Time t) throws SQLException {
            this.wrappedObject.setTimeAtName(parameterName, t);
            }
/**
 * The Timestamp AtName pair follows the same Calendar rule.
 */
public void setTimestampAtName(String parameterName, Timestamp ts, Calendar cal) throws SQLException {
            this.wrappedObject.setTimestampAtName(parameterName, ts, cal);
            }
public void setTimestampAtName(String parameterName, Timestamp ts) throws SQLException {
            this.wrappedObject.setTimestampAtName(parameterName, ts);
            }
/**
 * Interval and Oracle timestamp AtName setters, each forwarded under its own name.
 */
public void setINTERVALYMAtName(String parameterName, INTERVALYM x) throws SQLException {
            this.wrappedObject.setINTERVALYMAtName(parameterName, x);
            }
public void setINTERVALDSAtName(String parameterName, INTERVALDS x) throws SQLException {
            this.wrappedObject.setINTERVALDSAtName(parameterName, x);
            }
public void setTIMESTAMPAtName(String parameterName, TIMESTAMP x) throws SQLException {
            this.wrappedObject.setTIMESTAMPAtName(parameterName, x);
            }
public void setTIMESTAMPTZAtName(String parameterName, TIMESTAMPTZ x) throws SQLException {
            this.wrappedObject.setTIMESTAMPTZAtName(parameterName, x);
            }
public void setTIMESTAMPLTZAtName(String parameterName, TIMESTAMPLTZ x) throws SQLException {
            this.wrappedObject.setTIMESTAMPLTZAtName(parameterName, x);
            }
/**
 * setAsciiStreamAtName has long, no-length and int overloads. A length of 200 picks the int form
 * and 200L the long form.
 */
public void setAsciiStreamAtName(String parameterName, InputStream stream, long length) throws SQLException {
            this.wrappedObject.setAsciiStreamAtName(parameterName, stream, length);
            }
public void setAsciiStreamAtName(String parameterName, InputStream stream) throws SQLException {
            this.wrappedObject.setAsciiStreamAtName(parameterName, stream);
            }
public void setAsciiStreamAtName(String parameterName, InputStream stream, int length) throws SQLException {
            this.wrappedObject.setAsciiStreamAtName(parameterName, stream, length);
            }
/**
 * The binary stream AtName overloads follow the same length rule as the ASCII ones.
 */
public void setBinaryStreamAtName(String parameterName, InputStream stream) throws SQLException {
            this.wrappedObject.setBinaryStreamAtName(parameterName, stream);
            }
public void setBinaryStreamAtName(String parameterName, InputStream stream, long length) throws SQLException {
            this.wrappedObject.setBinaryStreamAtName(parameterName, stream, length);
            }
public void setBinaryStreamAtName(String parameterName, InputStream stream, int length) throws SQLException {
            this.wrappedObject.setBinaryStreamAtName(parameterName, stream, length);
            }
/**
 * The Reader AtName forms, where the long length counts characters.
 */
public void setCharacterStreamAtName(String parameterName, Reader reader) throws SQLException {
            this.wrappedObject.setCharacterStreamAtName(parameterName, reader);
            }
public void setCharacterStreamAtName(String parameterName, Reader reader, long length) throws SQLException {
            this.wrappedObject.setCharacterStreamAtName(parameterName, reader, length);
            }
/**
 * The unicode stream AtName form has an int byte length only.
 */
public void setUnicodeStreamAtName(String parameterName, InputStream stream, int length) throws SQLException {
            this.wrappedObject.setUnicodeStreamAtName(parameterName, stream, length);
            }
/**
 * The CustomDatum and ORAData AtName setters are kept separate, as by index.
 */
public void setCustomDatumAtName(String parameterName, CustomDatum x) throws SQLException {
            this.wrappedObject.setCustomDatumAtName(parameterName, x);
            }
public void setORADataAtName(String parameterName, ORAData x) throws SQLException {
            this.wrappedObject.setORADataAtName(parameterName, x);
            }
/**
 * The SQL type is inferred by the delegate from the value's class.
 */
public void setObjectAtName(String parameterName, Object x) throws SQLException {
            this.wrappedObject.setObjectAtName(parameterName, x);
            }
public void setObjectAtName(String parameterName, Object x, int targetSqlType) throws SQLException {
            this.wrappedObject.setObjectAtName(parameterName, x, targetSqlType);
            }
/**
 * scale only matters for DECIMAL and NUMERIC targets under JDBC.
 */
public void setObjectAtName(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
            this.wrappedObject.setObjectAtName(parameterName, x, targetSqlType, scale);
            }
/**
 * setRefTypeAtName, setRefAtName and setREFAtName are three distinct ref paths.
 */
public void setRefTypeAtName(String parameterName, REF x) throws SQLException {
            this.wrappedObject.setRefTypeAtName(parameterName, x);
            }
public void setRefAtName(String parameterName, Ref x) throws SQLException {
            this.wrappedObject.setRefAtName(parameterName, x);
            }
public void setREFAtName(String parameterName, REF x) throws SQLException {
            this.wrappedObject.setREFAtName(parameterName, x);
            }
/**
 * bindName is forwarded unchanged. The runtime Datum subclass guides the delegate.
 */
public void setOracleObjectAtName(String bindName, Datum value) throws SQLException {
            this.wrappedObject.setOracleObjectAtName(bindName, value);
            }
/**
 * URL by name through the AtName family, separate from setURL(String, URL) at the top.
 */
public void setURLAtName(String parameterName, URL x) throws SQLException {
            this.wrappedObject.setURLAtName(parameterName, x);
            }
/**
 * A flag forwarded to the delegate. This class has no binding checks of its own that it could
 * switch.
 */
public void setCheckBindTypes(boolean value) {
            this.wrappedObject.setCheckBindTypes(value);
            }
/**
 * Arguments go in the order index, element array, arrayLen, curLen, element SQL type and element
 * maximum length. The wrapper does not check curLen against arrayLen or against the array's real
 * length.
 */
public void setPlsqlIndexTable(int paramIndex, Object elmArray, int arrayLen, int curLen, int elemSqlType, int elemMaxLen) throws SQLException {
            this.wrappedObject.setPlsqlIndexTable(paramIndex, elmArray, arrayLen, curLen, elemSqlType, elemMaxLen);
            }
/**
 * formOfUse is a short, so an int literal needs a cast such as (short) 2 to match.
 */
public void setFormOfUse(int paramIndex, short formOfUse) {
            this.wrappedObject.setFormOfUse(paramIndex, formOfUse);
            }
/**
 * Forwards a caching flag. Whether the flag still matters after the statement has run depends on
 * the delegate.
 */
public void setDisableStmtCaching(boolean flag) {
            this.wrappedObject.setDisableStmtCaching(flag);
            }
/**
 * Oracle-typed parameter metadata, fetched by a separate delegate call from getParameterMetaData.
 */
public OracleParameterMetaData OracleGetParameterMetaData() throws SQLException {
            oracle.jdbc.OracleParameterMetaData returnValue;
            returnValue = this.wrappedObject.OracleGetParameterMetaData();
            return returnValue;
            }
/**
 * Pairs with getReturnResultSet below. Both reach the same delegate, which holds the registration
 * between the two calls and the execute in between.
 */
public void registerReturnParameter(int paramIndex, int jdbcType, String typeName) throws SQLException {
            this.wrappedObject.registerReturnParameter(paramIndex, jdbcType, typeName);
            }
/**
 * Return-parameter registration with a scale, forwarded as given.
 */
public void registerReturnParameter(int paramIndex, int jdbcType, int scale) throws SQLException {
            this.wrappedObject.registerReturnParameter(paramIndex, jdbcType, scale);
            }
public void registerReturnParameter(int paramIndex, int jdbcType) throws SQLException {
            this.wrappedObject.registerReturnParameter(paramIndex, jdbcType);
            }
/**
 * The ResultSet returned is the delegate's and is not wrapped here.
 */
public ResultSet getReturnResultSet() throws SQLException {
            java.sql.ResultSet returnValue;
            returnValue = this.wrappedObject.getReturnResultSet();
            return returnValue;
            }
/**
 * National-character AtName setters. The Reader, NClob and String values are forwarded unchanged.
 */
public void setNCharacterStreamAtName(String parameterName, Reader readStream) throws SQLException {
            this.wrappedObject.setNCharacterStreamAtName(parameterName, readStream);
            }
public void setNCharacterStreamAtName(String parameterName, Reader readStream, long length) throws SQLException {
            this.wrappedObject.setNCharacterStreamAtName(parameterName, readStream, length);
            }
public void setNClobAtName(String parameterName, Reader readStream) throws SQLException {
            this.wrappedObject.setNClobAtName(parameterName, readStream);
            }
public void setNClobAtName(String parameterName, Reader readStream, long length) throws SQLException {
            this.wrappedObject.setNClobAtName(parameterName, readStream, length);
            }
public void setNClobAtName(String parameterName, NClob nclob) throws SQLException {
            this.wrappedObject.setNClobAtName(parameterName, nclob);
            }
public void setNStringAtName(String parameterName, String x) throws SQLException {
            this.wrappedObject.setNStringAtName(parameterName, x);
            }
/**
 * RowId and SQLXML by name through the AtName family.
 */
public void setRowIdAtName(String parameterName, RowId x) throws SQLException {
            this.wrappedObject.setRowIdAtName(parameterName, x);
            }
public void setSQLXMLAtName(String parameterName, SQLXML xmlObject) throws SQLException {
            this.wrappedObject.setSQLXMLAtName(parameterName, xmlObject);
            }
/**
 * Undoes defineColumnType calls on the delegate. No define state is kept in this wrapper.
 */
public void clearDefines() throws SQLException {
            this.wrappedObject.clearDefines();
            }
/**
 * There are four defineColumnType overloads. columnIndex counts from 1. The form with
 * columnFormOfUse needs an explicit short such as (short) 2, because an int there matches no
 * overload and will not compile.
 */
public void defineColumnType(int columnIndex, int type, String typeName) throws SQLException {
            this.wrappedObject.defineColumnType(columnIndex, type, typeName);
            }
public void defineColumnType(int columnIndex, int type) throws SQLException {
            this.wrappedObject.defineColumnType(columnIndex, type);
            }
public void defineColumnType(int columnIndex, int type, int maxLength, short columnFormOfUse) throws SQLException {
            this.wrappedObject.defineColumnType(columnIndex, type, maxLength, columnFormOfUse);
            }
public void defineColumnType(int columnIndex, int type, int maxLength) throws SQLException {
            this.wrappedObject.defineColumnType(columnIndex, type, maxLength);
            }
/**
 * The Bytes and Chars column defines reach separate delegate methods, with maxLength passed
 * unchanged.
 */
public void defineColumnTypeBytes(int columnIndex, int type, int maxLength) throws SQLException {
            this.wrappedObject.defineColumnTypeBytes(columnIndex, type, maxLength);
            }
public void defineColumnTypeChars(int columnIndex, int type, int maxLength) throws SQLException {
            this.wrappedObject.defineColumnTypeChars(columnIndex, type, maxLength);
            }
/**
 * Row prefetch count held by the delegate. setRowPrefetch below changes that same value.
 */
public int getRowPrefetch() {
            int returnValue;
            returnValue = this.wrappedObject.getRowPrefetch();
            return returnValue;
            }
/**
 * Rows fetched per round trip. The delegate decides which values are valid.
 */
public void setRowPrefetch(int rowPrefetch) throws SQLException {
            this.wrappedObject.setRowPrefetch(rowPrefetch);
            }
/**
 * LOB prefetch size as held by the delegate. The setter follows.
 */
public int getLobPrefetchSize() throws SQLException {
            int returnValue;
            returnValue = this.wrappedObject.getLobPrefetchSize();
            return returnValue;
            }
public void setLobPrefetchSize(int sz) throws SQLException {
            this.wrappedObject.setLobPrefetchSize(sz);
            }
/**
 * Another way to close the delegate, taking a key string. close() above does not call it and it
 * does not call close(), so the two paths stay separate here.
 */
public void closeWithKey(String cacheKey) throws SQLException {
            this.wrappedObject.closeWithKey(cacheKey);
            }
/**
 * An int state code from the delegate, returned without interpretation.
 */
public int creationState() {
            int returnValue;
            returnValue = this.wrappedObject.creationState();
            return returnValue;
            }
/**
 * Asks the delegate whether the parameter at this index is national-character. The index counts
 * from 1.
 */
public boolean isNCHAR(int paramIndex) throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.isNCHAR(paramIndex);
            return returnValue;
            }
/**
 * Attaches the registration to the delegate. Reading back what was registered goes through the two
 * methods below.
 */
public void setDatabaseChangeRegistration(DatabaseChangeRegistration dcr) throws SQLException {
            this.wrappedObject.setDatabaseChangeRegistration(dcr);
            }
/**
 * The array comes from the delegate and is not copied.
 */
public String[] getRegisteredTableNames() throws SQLException {
            String[] returnValue;
            returnValue = this.wrappedObject.getRegisteredTableNames();
            return returnValue;
            }
/**
 * A long identifier held by the delegate, returned unchanged.
 */
public long getRegisteredQueryId() throws SQLException {
            long returnValue;
            returnValue = this.wrappedObject.getRegisteredQueryId();
            return returnValue;
            }
/**
 * Under the default JDBC rule, the value is put in single quotes with each embedded quote doubled,
 * so O'Neil becomes 'O''Neil'. The delegate's own version decides the actual result.
 */
public String enquoteLiteral(String val) throws SQLException {
            java.lang.String returnValue;
            returnValue = this.wrappedObject.enquoteLiteral(val);
            return returnValue;
            }
/**
 * Under the default JDBC rule, this works like enquoteLiteral with an N prefix, so O'Neil becomes
 * N'O''Neil'.
 */
public String enquoteNCharLiteral(String val) throws SQLException {
            java.lang.String returnValue;
            returnValue = this.wrappedObject.enquoteNCharLiteral(val);
            return returnValue;
            }
/**
 * Under the default JDBC rule, a simple identifier starts with a letter, uses only letters, digits
 * and underscores, and is 1 to 128 characters long. Hello qualifies; Hello World does not.
 */
public boolean isSimpleIdentifier(String identifier) throws SQLException {
            boolean returnValue;
            returnValue = this.wrappedObject.isSimpleIdentifier(identifier);
            return returnValue;
            }
/**
 * Under the default JDBC rule, a simple identifier comes back unchanged unless alwaysQuote is
 * true, and other identifiers are wrapped in double quotes. So (Hello, false) gives Hello, while
 * (Hello, true) gives "Hello".
 */
public String enquoteIdentifier(String identifier, boolean alwaysQuote) throws SQLException {
            java.lang.String returnValue;
            returnValue = this.wrappedObject.enquoteIdentifier(identifier, alwaysQuote);
            return returnValue;
            }
}
