/*
 * Static helpers for storing metric extensions in a repository database and for reaching agents.
 * Most methods wrap em_mext PL/SQL calls. checkVersionRules compares an imported metric's columns
 * and category properties with the latest stored version and collects readable errors.
 * callCreateMetric registers a metric by packing its columns, categories and validIf choices into
 * Oracle object arrays. getMetricCategoryProps feeds both of these and builds the same
 * property-combination strings for each. Around them sit stream copying with MD5 checksums,
 * localized message lookup, time-unit code mapping, agent client creation, collection schedule
 * structs and an order-insensitive XML comparison of two metric definitions.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.CategoryProp;
import oracle.sysman.emSDK.emd.dtd.CategoryValue;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.MonthSchedule;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Scheduleable;
import oracle.sysman.emSDK.emd.dtd.TableDescriptor;
import oracle.sysman.emSDK.emd.dtd.ValidIf;
import oracle.sysman.emSDK.emd.dtd.WeekSchedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MextUtil
{
  /**
   * Numeric codes for collection time units; mapTimeUnitToNum and mapNumToTimeUnit translate
   * between these and the strings Sec, Min, Hr and Day.
   */
  public static final int TUM_SECS  = 0;
  public static final int TUM_MINS  = 1;
  public static final int TUM_HRS   = 2;
  public static final int TUM_DAYS  = 3;
  
  /**
   * mapNumToTimeUnit maps the unit value 1 to Min, so this default pair reads as an interval of 15
   * minutes.
   */
  public static final NUMBER DEFAULT_COLLECTION_INTERVAL = new NUMBER(15);
  public static final NUMBER DEFAULT_COLLECTION_TIMEUNIT = new NUMBER(1);
  
  /**
   * Passed as the minimum target type version when callCreateMetric registers a metric.
   */
  public static final String TARGET_TYPE_MIN_VER = "1.0";
  public static final String SCH_DELIMETER = ",";
  public static final String TIME_LAST = "LAST";
    
  /**
   * These unit codes continue after TUM_DAYS; mapNumToTimeUnit has no string for them and returns
   * null.
   */
  public static final NUMBER TIMEUNIT_WEEK = new NUMBER(4);
  public static final NUMBER TIMEUNIT_MONTH = new NUMBER(5);
  
  public static final String CATEGORY_CLASS_DEFAULT = "Default";
  /**
   * Frequency codes written into the first attribute of the struct built by getScheduleObject,
   * which uses the interval, weekly and monthly codes.
   */
  public static final int FREQUENCY_INTERVAL = 2;
  public static final int FREQUENCY_DAILY = 3;
  public static final int FREQUENCY_WEEKLY = 4;
  public static final int FREQUENCY_MONTHLY = 5;
  /**
   * Marker added to the checkVersionRules error set when MetricExtension.hasSameMetric reports the
   * imported metric equal to the stored one.
   */
  public static final String MEXT_IS_DUPLICATE = "MEXT_IS_DUPLICATE";
  /** logger */
  private static Logger m_log = Logger.getLogger(MextUtil.class);
  
  private static final int    TRY_LOCK_TIMEOUT_SECS = 300; // 5mins
  private static final int    RESOURCE_BUSY = -20500;
  


/**
 * Maps time unit string to NUMBER representation
 * @param timeUnit
 * @return NUMBER - Null if time unit not recognized (not a valid time unit)
 */
public static final NUMBER mapTimeUnitToNum(String timeUnit) {
	// Matching is exact and case-sensitive, so "min" or " Min" match nothing; a recognized unit
	// such as Hr gives NUMBER(2).
	int ret = -1;
	
	if (timeUnit == null)
		return null;
	
	if (timeUnit.equals("Sec")) {
		ret = TUM_SECS;
	} else if (timeUnit.equals("Min")) {
		ret = TUM_MINS;
	} else if (timeUnit.equals("Hr")) {
		ret = TUM_HRS;
	} else if (timeUnit.equals("Day")) {
		ret = TUM_DAYS;
	}
	
	return new NUMBER(ret);
}

/**
 * Keeps the configured version up to and including its last dot, dropping the final component:
 * a.b.c becomes "a.b.". A value with no dot gives lastIndex 0 and so an empty string. Any failure
 * while reading, including a null from ConfigManager, also yields an empty string.
 */
public static String getOMSversion() {
	 String omsVersion = "";
	 try {
		 omsVersion= ConfigManager.getOMSVersion();
		 int lastIndex = omsVersion.lastIndexOf(".") + 1;		  
		 omsVersion = omsVersion.substring(0, lastIndex);
	 } catch (Exception ex) {
		omsVersion = "";
	 }
	 	
	 
	 return omsVersion;
}

/**
 * Maps NUMBER representation of time unit to String
 * @param timeUnitNum
 * @return String - Null if time unit not recognized (not a valid time unit)
 */
public static final String mapNumToTimeUnit(NUMBER timeUnitNum) {
	String ret = null;

	if (timeUnitNum == null)
		return null;

	try {
		// Any exception from converting the NUMBER is treated like an unknown unit and gives null.
		switch (timeUnitNum.intValue()) {
		case TUM_SECS:
			ret = "Sec";
			break;
		case TUM_MINS:
			ret = "Min";
			break;
		case TUM_HRS:
			ret = "Hr";
			break;
		case TUM_DAYS:
			ret = "Day";
			break;
		default:
			break;
		}
	} catch (Exception ex) {
		ret = null;
	}

	return ret;
}

/*
 * Cast input to String
 */
public static String castString(final Object o)
{
  if (o != null)
  {
    return (o.toString());
  }
  
  return null;
}

/**
 * Copy InputStream to OutputStream
 * @param input
 * @param output
 * @return RAW checksum
 * @throws IOException
 */
public static RAW copyInputToOutputStream(
  final InputStream input,
  final OutputStream output
  ) throws IOException
{
  // Streams the input to the output while feeding every chunk to an MD5 digest, so the returned
  // RAW is the checksum of exactly the bytes written. Neither stream is closed or flushed here;
  // the caller owns both.
  byte[] buffer = new byte[8192];
  int bytesRead = 0;
  int totalRead = 0;
  MessageDigest md = null;
  RAW digest = null;
  
  try
  {
    // If the platform lacks MD5, md stays null: the copy still runs, and the method returns null
    // instead of a checksum.
    md = MessageDigest.getInstance("MD5");        
  }
  catch (NoSuchAlgorithmException nsae)
  {      
    // ignore
  }   
    
  try
  {
    if (buffer != null)
    {
      // Loops until read returns -1 at end of stream; a read of 0 bytes writes nothing and loops
      // again.
      while ((bytesRead = input.read(buffer, 0, 1024)) != -1)
      {
        totalRead += bytesRead;
        output.write(buffer, 0, bytesRead);
        
        if (md != null)
          md.update(buffer, 0, bytesRead); 
      }
    }      
  }
  catch (final Throwable t)
  {
    // Any failure, from reading or from writing, is printed to stdout and rethrown as an
    // IOException carrying the original as its cause, so callers see a single checked type.
    System.out.println("Exception raised" + getStackTrace(t));
    throw new IOException(t);
  }
  
  if (md != null)
    digest = new RAW(md.digest());
  
  return (digest);
}

/**
 * Copy Reader to OutputStream as UTF-8
 * @param input
 * @param output
 * @return number of characters read
 * @throws IOException
 */
public static int copyInputToOutputStream(
  final Reader input,
  final OutputStream output
  ) throws IOException
{
  char[] buffer = new char[8192];
  // Encodes the characters as UTF-8 through a writer wrapped around the caller's stream; the
  // writer is flushed but not closed, so the output stays open for the caller.
  OutputStreamWriter outputStream = new OutputStreamWriter (output, "UTF-8");
  
  int bytesRead = 0;
  int totalRead = 0;
  
  try
  {
    if (buffer != null)
    {
      while ((bytesRead = input.read(buffer, 0, 1024)) != -1)
      {
        // Counts characters, not encoded bytes: "é" adds 1 here but takes 2 bytes once written as
        // UTF-8.
        totalRead += bytesRead;
        outputStream.write(buffer, 0, bytesRead);                
      }
    }      
  }
  catch (final Throwable t)
  {
    System.out.println("Exception raised" + getStackTrace(t));
    // Unlike the InputStream variant, the rethrown IOException carries no cause; only the printed
    // stack trace keeps the detail.
    throw new IOException();
  }
  
  // Without this flush, characters still buffered inside the OutputStreamWriter's encoder would
  // never reach the output, since the writer is never closed.
  outputStream.flush();
   
  return (totalRead);
}

/**
 * Get stack trace string given a Throwable
 * @param t
 * @return String
 */
public static String getStackTrace(
  final Throwable t
  )
{
  if (t == null) {
    return (null);
  }
  
  // Captures into a string the same text printStackTrace would send to standard error, causes
  // included.
  Writer writer = new StringWriter();
  PrintWriter printWriter = new PrintWriter(writer);    
  t.printStackTrace(printWriter);
  
  return (writer.toString());
}

public static String getDateString() {
  // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being shared.
  // The pattern gives a 19-character string in the JVM's default time zone, with a 24-hour clock.
  DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
  Date date = new Date();
  
  return dateFormat.format(date);
}

/**
 * Repository encoding of boolean flags as 1 and 0.
 */
public static NUMBER NUMBER_TRUE = new NUMBER(1);
public static NUMBER NUMBER_FALSE = new NUMBER(0);

/**
 * Keeps ASCII letters, digits, '_', '-' and '.' and replaces every other character with its
 * lower-case hex code between '#' marks: "a b" becomes "a#20#b" and "/" becomes "#2f#". A null
 * input throws on d.length().
 */
public static String washString(String d) {
	StringBuffer buf = new StringBuffer(d.length());
	
	for (char ch: d.toCharArray() ) {
		if (ch >= 0 && ch <= 127 && (Character.isLetterOrDigit(ch) || ch == '_' || ch == '-' || ch == '.') ) {
			buf.append(ch);
		}
		else {
			buf.append("#" + Integer.toHexString(ch) + "#");
		}
	}
	return buf.toString();
	
}

public static TMClient getTMClient(String emdUrl) throws Exception
{
	try
	{	 
	  // Loads the remote client implementation only when no default factory exists yet, so an
	  // implementation chosen earlier is kept. Any failure, whether from loading or from creating
	  // the client, is rethrown with the agent URL in the message and the original as cause.
	  if(TMClientFactory.getDefaultTMClientFactory() == null)
	  {  
	    TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
	  }
		
		  
		
		TMClient client = TMClientFactory.getDefaultTMClientFactory().createTMClient(emdUrl);
		return client;
	}
	catch(Exception e)
	{
		String msg = "Could not connect to agent at: " + emdUrl;
		throw new Exception(msg,e);
	}
}

public static MextTargetID getAgentID(TMClient client) throws Exception
//gets agent id from TMClient
{
	try
	{
		// Constructing the URL only validates it and the result is discarded; a malformed agent
		// URL aborts before the target name is read.
		new URL(client.getAgentURL()); //this will get the id only if URL valid
		String agentName = client.getAgentTarget().getName();
		// The agent is identified by the fixed target type oracle_emd and the name of the agent's
		// own target.
		MextTargetID agentID = new MextTargetID("oracle_emd", agentName);
		return agentID;
	}
	catch (MalformedURLException me)
	{
		// The caught exceptions are not attached as causes; only the agent URL is carried in the
		// new messages.
		throw new Exception("Could not parse agentID from: " + client.getAgentURL());
	}
	catch (TMCommException tce)
	{
		throw new Exception("Encountered comm. err when getting agentName from TMClient: " + client.getAgentURL());
	}
	catch (TMExchangeException tee)
	{
		throw new Exception("Could not get agentName from TMClient: " + client.getAgentURL());
	}
}

/**
 * Never returns null. A null item gives an empty list, and null entries in the enumeration are
 * skipped.
 */
public static List<MetricColl> getCollectionMetricColls (CollectionItem collectionItem)
{
	List<MetricColl> metricCollList = new ArrayList<MetricColl> ();
	
	if (collectionItem == null)
	{
		return metricCollList;
	}
	
	Enumeration<MetricColl> e = collectionItem.getMetricCollsEn ();
	while (e != null && e.hasMoreElements ())
	{
		MetricColl metricColl = e.nextElement ();
		if (metricColl == null)
		{
			continue;
		}
		
		metricCollList.add (metricColl);
	}
	
	// The default metric collection is used only when the enumeration yielded nothing, so explicit
	// collections take precedence over it.
	if (metricCollList.isEmpty ())
	{
		MetricColl metricColl = collectionItem.getDefaultMetricColl ();
		if (metricColl != null)
		{
			metricCollList.add (metricColl);
		}
	}
	
	return metricCollList;
}

/**
 * Removes any coldesc, that is flagged to be not inserted into repository.
 * Also, removes any metriccol condition that is based on non-inserted columns.
 * @param metric
 * @param coll
 */
public static void  removeTransientColumns (Metric metric, CollectionItem coll) throws Exception
{

	// Builds a replacement table descriptor that holds only the non-transient columns, in their
	// original order, and collects the names of the dropped columns so that conditions on them can
	// be filtered below.
	TableDescriptor td = new TableDescriptor();
	List<ColumnDescriptor> columns = metric.getColDescsVector();
	if(columns == null || columns.isEmpty()){
		return;
	}
	
	List<String> transientCols = new ArrayList<String>();
	try{
		for(ColumnDescriptor coldesc:columns )
		{
			String colName = coldesc.getName();
			if(coldesc.isTransient()){
				transientCols.add(colName);
				continue;
			}
			td.addColDesc(coldesc);
		}
	} catch (SAXException e) {
		throw new Exception("Error while removing transient columns "+e.getMessage());
	}
	
	
	// With no transient columns, the metric and the collection are left untouched, including the
	// metric's original table descriptor.
	if(transientCols.isEmpty()){
		return;
	}

	// The metric's descriptor is replaced before the collection is examined, so the columns are
	// removed even when coll is null.
	metric.setTblDesc(td);
	if(coll==null)
	{
		return;
	}
	String collName = coll.getCollName();
	String targetType = coll.getTargetType();
	MetricColl currMc = coll.getMetricColl(collName);
	List<Condition> conditions = currMc.getConditions();
	
	if(conditions==null || conditions.isEmpty())
	{
		return;
	}
	// Surviving conditions are copied, in their original order, into a new MetricColl built with
	// the collection name in both name arguments. It then replaces the old entry under the same
	// name.
	MetricColl newMc = new MetricColl(targetType, collName, collName);
	try{
		for(Condition cond:conditions)
		{
			String condName = cond.getColumnName();
			if(!transientCols.contains(condName)){
				newMc.addCondition(cond);
			}
		}
	} catch (SAXException e) {
	    throw new Exception("Error while removing transient columns "+e.getMessage());
	}
	
	coll.removeMetricColl(collName);
	coll.addMetricColl(newMc);
	
	return;
}

/**
 * get Localized messages.
 * @param key
 * @return localized string
 */
public static String getLocalizedMsg(String key) {
  // Looks the key up in the metric extension message bundle.
  return getLocalizedMsg(key, "oracle.sysman.core.mext.mrs.MextResourceMsg");
}

/**
 * get Localized messages.
 * @param key
 * @param rsc resource bundle name
 * @return localized string
 */
public static String getLocalizedMsg(String key, String rsc) {
  String msg = null;
  ResourceBundle rb = null;
  
  try {
    // The bundle is resolved for the locale of the current execution context, so the same key can
    // give different text per request. A missing bundle or key, or any other failure here, yields
    // null instead of an exception.
    rb = ResourceBundle.getBundle(rsc, EMExecutionContext.getExecutionContext().getLocale());
    msg = rb.getString(key);
  } catch (MissingResourceException mex) {
    //ignore, return null
  } catch (Exception ex) {
    //ignore, return null
  }
  
  return msg;
}

/**
 * get Localized messages.
 * @param key
 * @return localized string
 */
public static String getLocalizedMsg(String key, Object[] params) {
  return getLocalizedMsg(key, "oracle.sysman.core.mext.mrs.MextResourceMsg", params);
}

/**
 * get Localized messages.
 * @param key
 * @return localized string
 */
public static String getLocalizedMsg(String key, String rsc, Object[] params) {
  // Formatting runs only for a non-empty message and non-empty params. For example, "Version {1}
  // of {0}" with {"m", 2} gives "Version 2 of m". Numbers go through MessageFormat's locale number
  // format, so 1000 becomes "1,000" in an English locale. A malformed pattern returns the message
  // unformatted, and a missing key returns null.
  String ret = getLocalizedMsg(key, rsc);
  String sub = ret;
  
  if (params != null && params.length > 0 && ret != null && ret.length() > 0) {
    try {
      sub = MessageFormat.format(ret, params);
    } catch (IllegalArgumentException iae) {
      //ignore, just return unformatted string
    }
  }

  ret = sub;
  
  return ret;
}

/**
 * When bundleKey is false, str itself is the pattern; when true, str is a key, and a missing key
 * makes the result null. A null or empty str is returned unchanged, without lookup or formatting.
 */
public static String resolveString(boolean bundleKey, String str, Object[] params)
{
  if(str == null || str.isEmpty())
  {
    return str;
  }

  String ret = str;

  //if key is specified, resolve the key into localized string
  if(bundleKey)
  {
    ret =  MextUtil.getLocalizedMsg(str);
  }

  String sub = ret;
  if (ret != null && params != null && params.length > 0)
  {
    try
    {
      sub = MessageFormat.format(ret, params);
    }
    catch (IllegalArgumentException iae)
    {
      // ignore, just return original string
    }
  }

  ret = sub;
  return ret;
}

/**
 * Writes the object's XML into the clob, then returns the MD5 of a second serialization of the
 * same object. A failed clob write is thrown as an unchecked exception and no digest is returned.
 */
public static RAW writeObjectToClob(Clob clob,
                                    XmlPrintable obj) {
  RAW digest = null;

  try {
    // Clob positions are 1-based, so the XML is written from the first character.
    clob.setString(1, XmlPrintWriter.getXmlStr(obj));
  } catch (Exception e) {
    throw new RuntimeException("Could not write XML to clob", e);
  }

  
  ByteArrayOutputStream baos = new ByteArrayOutputStream();
  XmlPrintWriter pw2 = new XmlPrintWriter(baos, true);
  obj.printXml(pw2);
  pw2.close();
  byte[] objBytes = baos.toByteArray();

  try {
    // If MD5 is unavailable, the clob is still written and null is returned.
    MessageDigest md = MessageDigest.getInstance("MD5");
    md.update(objBytes);
    byte[] dbytes = md.digest();
    digest = new RAW(dbytes);
  } catch (NoSuchAlgorithmException nsae) {
    //ignore
  }
  
  return digest;
}

public static String checkVersionRules(Metric metricToImport, String mextName, 
    String targetType, NUMBER versionToImport, Connection conn) {
  // Treats the import as not Oracle-provided.
  return checkVersionRules(metricToImport, mextName, targetType, versionToImport,
      conn, false);
}

public static String checkVersionRules(Metric metricToImport, String mextName, 
    String targetType, NUMBER versionToImport, Connection conn, boolean isOracleProvided) {
  // Sets importNextVer to true, so an existing copy of the same version does not by itself raise
  // MEXT_ALREADY_PRESENT.
  return checkVersionRules(metricToImport, mextName, targetType, versionToImport,
      conn, isOracleProvided, true);
}

/**
 * Checks version rules when importing metric extensions.
 * @param metricToImport The metric we are attempting to import
 * @param mextName The name of the extension we are attempting to import
 * @param targetType The target type for the extension
 * @param versionToImport The version number of the extension we are attempting to import
 * @param conn The connection to the database, pointing at the ME repository DB
 */
public static String checkVersionRules(Metric metricToImport, 
    String mextName, String targetType, 
    NUMBER versionToImport, Connection conn, 
    boolean isOracleProvided, boolean importNextVer) {
  // Passes no MetricExtension, so MEXT_IS_DUPLICATE can never be reported through this overload.
  return checkVersionRules(null, metricToImport, mextName, targetType, 
      versionToImport, conn, isOracleProvided, importNextVer);
}
  
/**
 * Returns null when the import passes, else a newline-prefixed list of distinct messages, sorted
 * by the TreeSet. MEXT_IS_DUPLICATE is added raw, not localized, so callers can detect it as an
 * exact entry. Any exception is logged and reported as an error, together with the errors
 * gathered before it.
 */
public static String checkVersionRules(MetricExtension mext, Metric metricToImport, 
    String mextName, String targetType, 
    NUMBER versionToImport, Connection conn, 
    boolean isOracleProvided, boolean importNextVer) {
  OracleCallableStatement stmt = null;
  ResultSet latestMextColumnCursor = null;
  NUMBER lastVersion = null;
  // A TreeSet both sorts the messages and drops repeats, so the same message raised twice appears
  // only once.
  SortedSet<String> versionErrors = new TreeSet<String>();
  
  // Key columns and data columns of the latest version in the repository
  HashSet<String> keyCols = new HashSet<String>();
  // Column names of one side. Matched names are removed during the comparison, so whatever remains
  // afterwards is unmatched.
  HashSet<String> dataCols = new HashSet<String>();
  // Keeps the first type seen for each column name; it is compared against the other side's type
  // to detect changes.
  HashMap<String, Integer> colTypes = new HashMap<String, Integer>();
  
  try {
    // The procedure takes the name, target type and version to import. It returns the latest
    // version's columns as a cursor plus four integer outputs, read just below.
    stmt = (OracleCallableStatement) conn.prepareCall("begin em_mext.get_latest_me_group_details" +
    		"(?,?,?,?,?,?,?,?); end;");
    stmt.clearParameters();
    stmt.setString(1, mextName);
    stmt.setString(2, targetType);
    stmt.setInt(3, versionToImport.intValue());
    stmt.registerOutParameter(4, OracleTypes.CURSOR);
    stmt.registerOutParameter(5, Types.INTEGER);
    stmt.registerOutParameter(6, Types.INTEGER);
    stmt.registerOutParameter(7, Types.INTEGER);
    stmt.registerOutParameter(8, Types.INTEGER);
    stmt.execute();
    latestMextColumnCursor = stmt.getCursor(4);
    
    int latestVersion = stmt.getInt(5);
    int editableMextPresent = stmt.getInt(6);
    int meAlreadyExists = stmt.getInt(7);
    int existingMEOracleProv = stmt.getInt(8);
    
    // A latest version of -1 ends the check with no errors. The finally block still closes the
    // statement and cursor on this early return.
    if (latestVersion == -1)  
    {
      return null;
    }
    
    // A positive eighth output blocks any import that is not itself flagged Oracle-provided.
    if (existingMEOracleProv > 0 && !isOracleProvided) {
      versionErrors.add(MextUtil.getLocalizedMsg("MEXT_IMPORT_ERROR_ORACLE_PROV_EXISTS", 
          new Object[] {mextName, versionToImport.intValue()}));      
    }
		
		if (editableMextPresent > 0)
     {
       versionErrors.add(MextUtil.getLocalizedMsg("MEXT_EDITABLE_ME_PRESENT", 
              new Object[] {mextName, versionToImport.intValue()}));
     }
		
		// With a MetricExtension given and an identical metric, only the raw duplicate marker is
		// added. Otherwise the already-present error appears only when importNextVer is false.
		if (meAlreadyExists > 0) {
      // In the case of importing next version we dont need to throw 
      // already exists error, instead we import metric only if it is different from
      // latest version.
      if (mext != null && mext.hasSameMetric(metricToImport, conn)) {
        versionErrors.add(MEXT_IS_DUPLICATE);
      } else if (!importNextVer) {
	      versionErrors.add(MextUtil.getLocalizedMsg("MEXT_ALREADY_PRESENT", 
	            new Object[] {mextName, versionToImport.intValue()}));
      }
	   }
    
    NUMBER numLatestVersion = new NUMBER(latestVersion);
    lastVersion = numLatestVersion;
    
    // Version at or above the latest: the stored columns are the baseline. Stored key and data
    // names fill the sets, each imported column removes its match, and the leftovers are stored
    // columns the import lacks. Example: stored keys {a,b} and data {x}, imported keys {a,c} and
    // data {x}, give a new-key error for c and a missing-key error for b.
    if (versionToImport.compareTo(numLatestVersion) >= 0) {
      // check latest against import
      while (latestMextColumnCursor.next()) {
        String colName = latestMextColumnCursor.getString("column_name");
        int type = latestMextColumnCursor.getInt("value_type");
        
        // Keeps the first type per name in case the cursor returns a column more than once.
        if (colTypes.get(colName) == null) {
          colTypes.put(colName, type);
        }
        
        if (latestMextColumnCursor.getInt("is_key") == 1) {
          keyCols.add(colName);
        } else {
          dataCols.add(colName);
        }
      }
        
      TableDescriptor td = metricToImport.getTblDesc();
      Vector<ColumnDescriptor> columns = td.getColDescs();
      
      // check import against latest
      for (ColumnDescriptor cd : columns) {
        int colType = cd.getTypeId();
        boolean isKey = cd.isKey();
        String columnName = cd.getName();
        
        // Check for new key columns.  We can't track added data columns.
        if (isKey) {
          if (!keyCols.contains(columnName)) {
            versionErrors.add(MextUtil.getLocalizedMsg("MEXT_VCHECK_NEW_KEY_COLUMN", new Object[]{columnName}));  
          } else {
            // Remove from set if this is not a new key
            keyCols.remove(columnName);
          }
        } else {
          // Remove from set if this is not a new column
          if (dataCols.contains(columnName)) {
            dataCols.remove(columnName);
          }
        }
        
        // Check for changes in column type
        Integer type = colTypes.get(columnName);
        
        // Covers every imported column whose name is stored, key or not. The message gives the
        // stored type first and the imported type second, both looked up by id in Metric.TYPES.
        if (type != null && type.intValue() != colType) {
          
          versionErrors.add(MextUtil.getLocalizedMsg(
              "MEXT_VCHECK_COLUMN_TYPE_CHANGED", 
              new Object[]{Metric.TYPES[type.intValue()], Metric.TYPES[colType], columnName}));
        }
      }
      
      // check changes in key columns
      if (! keyCols.isEmpty()) {
        // Stored keys left unmatched are absent from the import.
        for (String missingKey : keyCols) {
          versionErrors.add(MextUtil.getLocalizedMsg(
              "MEXT_VCHECK_MISSING_KEY_COLUMN", new Object[]{missingKey}));
        }
      }
      
      if (! dataCols.isEmpty()) {
        // Stored data columns left unmatched are reported too. On this side, only imported data
        // columns go unreported.
        for (String missingKey : dataCols) {
          versionErrors.add(MextUtil.getLocalizedMsg(
              "MEXT_VCHECK_MISSING_DATA_COLUMN", new Object[]{missingKey}));
        }
      }
    } else {
      // check import against latest
      TableDescriptor td = metricToImport.getTblDesc();
      // Older version than the latest: the roles swap. Imported columns fill the sets and the
      // stored cursor removes its matches, so the leftovers are columns of the import that the
      // latest stored version lacks. These are reported as added key or data columns.
      Vector<ColumnDescriptor> columns = td.getColDescs();
      
      for (ColumnDescriptor cd : columns) {
        String colName = cd.getName();
        Integer type = cd.getTypeId();
        
        if (colTypes.get(colName) == null) {
          colTypes.put(colName, type);
        }
        
        if (cd.isKey()) {
          keyCols.add(colName);
        } else {
          dataCols.add(colName);
        }
      }
      
      // check latest against import
      while (latestMextColumnCursor.next()) {
        int colType = latestMextColumnCursor.getInt("value_type");
        boolean isKey = latestMextColumnCursor.getInt("is_key") == 1;
        String columnName = latestMextColumnCursor.getString("column_name");
    
        // Check for missing key columns.  We can't track removed 
        // data columns.
        if (isKey) {
          if (! keyCols.contains(columnName)) {
            versionErrors.add(MextUtil.getLocalizedMsg(
                "MEXT_VCHECK_MISSING_KEY_COLUMN", new Object[]{columnName}));  
          } else {
            // Remove from set if this is not a new key
            keyCols.remove(columnName);
          }
        } else {
          // Remove from set if this is not a new column
          if (dataCols.contains(columnName)) {
            dataCols.remove(columnName);
          }
        }
        
        // Check for changes in column type
        Integer type = colTypes.get(columnName);
        
        // As in the other branch, the stored type comes first; here colType is the stored one and
        // type is the imported one.
        if (type != null && colType != type.intValue()) {
          versionErrors.add(MextUtil.getLocalizedMsg(
              "MEXT_VCHECK_COLUMN_TYPE_CHANGED", 
              new Object[]{Metric.TYPES[colType], Metric.TYPES[type.intValue()],columnName}));
        }
      }
      
      // Check for changes in key columns
      if (! keyCols.isEmpty()) {
        // Imported keys never matched by a stored key exist only in this older import.
        for (String missingKey : keyCols) {
          versionErrors.add(MextUtil.getLocalizedMsg(
              "MEXT_VCHECK_ADDED_KEY_COLUMN", new Object[]{missingKey}));
        }
      }
      
      if (! dataCols.isEmpty()) {
        for (String missingKey : dataCols) {
          versionErrors.add(MextUtil.getLocalizedMsg(
              "MEXT_VCHECK_ADDED_DATA_COLUMN", new Object[]{missingKey}));
        }
      }
    }
    
    
    // Category properties are compared only when the sixth output is zero. Both sets hold
    // five-value combination strings. Added means combinations from the import's validIfs that are
    // missing from the repository; removed means repository combinations the import lacks.
    // Example: stored {"a; ; ; ; "} and imported {"a; ; ; ; ", "b; ; ; ; "} give one added entry
    // and none removed. Any difference also adds a message listing the five property names joined
    // by ';'.
    if (editableMextPresent == 0)
    {  // BEGIN check category properties definitions and values
      // onlyMetadata 0 makes the stored value combinations part of the result.
      Map metricCategoryProps = getMetricCategoryProps(conn, mextName, 
                                                       targetType, 0, 
                                                       metricToImport.getValidIfs());
      
      Set <String>  catPropsFromRepos    = (Set <String>)   metricCategoryProps.get("catPropsFromRepos");
      Set <String>  catPropsFromValidIfs = (Set <String>)   metricCategoryProps.get("catPropsFromValidIfs");
      String catProp1Def = (String) metricCategoryProps.get("catProp1Def");
      String catProp2Def = (String) metricCategoryProps.get("catProp2Def");
      String catProp3Def = (String) metricCategoryProps.get("catProp3Def");
      String catProp4Def = (String) metricCategoryProps.get("catProp4Def");
      String catProp5Def = (String) metricCategoryProps.get("catProp5Def");
      
      Set <String>  unionCatProps = new HashSet<String>();
      unionCatProps.addAll(catPropsFromRepos);
      unionCatProps.addAll(catPropsFromValidIfs);
      
      Set <String>  catPropsAdded = new HashSet<String>();
      catPropsAdded.addAll(unionCatProps);
      catPropsAdded.removeAll(catPropsFromRepos);
      
      Set <String>  catPropsRemoved = new HashSet<String>();
      catPropsRemoved.addAll(unionCatProps);
      catPropsRemoved.removeAll(catPropsFromValidIfs);

      if (catPropsAdded.size() > 0 || catPropsRemoved.size() > 0)
      {  
        String aggregateCatPropsDef = catProp1Def + ";" + catProp2Def + ";" 
                                    + catProp3Def + ";" + catProp4Def + ";" 
                                    + catProp5Def;
        
        versionErrors.add(MextUtil.getLocalizedMsg("MEXT_CAT_PROP_NAMES", new Object[] { aggregateCatPropsDef } ));
        
        for (String addedProps : catPropsAdded)
        { 
          versionErrors.add(MextUtil.getLocalizedMsg("MEXT_CAT_PROP_VALUE_ADDED", new Object[] { addedProps } ));
        }
        
        for (String removedProps : catPropsRemoved)
        { 
          versionErrors.add(MextUtil.getLocalizedMsg("MEXT_CAT_PROP_VALUE_REMOVED", new Object[] { removedProps }));
        }
      }
    } // END check category properties definitions and values   
  } catch (Exception ex) {
    m_log.severe("Error during checkVersionRules", ex);
    // The exception text joins any errors gathered before the failure, so even a partial check
    // returns a non-null error string.
    versionErrors.add(ex.toString());
  } finally {
    JDBCUtil.close(stmt, latestMextColumnCursor);
  }
  
  // Each message is preceded by a newline, so a non-empty result always starts with one; null is
  // returned only when nothing was collected.
  if (! versionErrors.isEmpty()) {
      StringBuffer errorBuf = new StringBuffer();
      
      for (String errString : versionErrors) {
        errorBuf.append("\n");
        errorBuf.append(errString);
      }
      
      return errorBuf.toString();
    }
  
    return null;
}

/**
 * Return an array of columnDescriptor objects given a Vector of ColumnDescriptor objects.
 * 
 * @param conn
 * @param colDescs
 * @return ARRAY
 * @throws SQLException
 */
 
private static ARRAY getColumnsArray(Connection conn, Vector colDescs) throws SQLException
{
  // Converts each non-transient ColumnDescriptor into a MGMT_METRIC_COLUMN_OBJ struct. The
  // attribute array is positional and must match the database type's attribute order, with
  // booleans encoded as 1 or 0. Returns null when no column survives, including for a null or
  // empty vector.
  List<STRUCT> columnStructDescList = new ArrayList<STRUCT>();
  StructDescriptor columnStructDesc = StructDescriptor.createDescriptor("MGMT_METRIC_COLUMN_OBJ", conn);
  for (int i = 0; colDescs != null && i < colDescs.size(); i++)
  {
    ColumnDescriptor col = (ColumnDescriptor) colDescs.get(i);
    if(col.isTransient())
    {
      continue;
    }
    // The stateless-alerts attribute is inverted: 1 means the column has no stateless alerts.
    // Several attributes are fixed 0 or null, and the chart display order is passed as its decimal
    // string.
    STRUCT coldesc = new STRUCT(columnStructDesc, conn,
                                new Object[] {col.getName(),
                                              new Integer(col.getTypeId()),
                                              new Integer(col.isKey() ? 1 : 0),
                                              col.getDisplayLabel(),
                                              col.getLabelNLSID(),
                                              col.getDescriptionLabel(),
                                              col.getDescriptionNLSID(),
                                              col.getUnitName(),
                                              (col.getUnitCategoryName() == null ?
                                               null :
                                               col.getUnitCategoryName()),
                                              col.getUnitNlsId(),
                                              col.getShortName(),
                                              col.getShortNameNLSID(),
                                              new Integer(col.isForSummaryUI() ? 1 : 0),
                                              new Integer(!col.hasStatelessAlerts() ? 1 : 0),
                                              new Integer(0),
                                              null,
                                              new Integer(col.isNonThresholdedAlerts() ?
                                                            1 :
                                                            0),
                                              new Integer(0),
                                              new Integer(col.isRenderable() ? 1 : 0),
                                              getCategoryObjectArray(conn,
                                                                     col.getCategoryValues()),
                                              col.getDBColumnName(),
                                              new Integer(col.isLongText() ?
                                                            1 :
                                                            0), /** long text */
                                              new Integer(col.isDate() ? 1 : 0), /** is date */
                                              col.getChartType(),
                                              Integer.toString(col.getChartDisplayOrder()),
                                              null, null});
    columnStructDescList.add(coldesc);
  }

  ArrayDescriptor columnStructArrayDesc =
    ArrayDescriptor.createDescriptor("MGMT_METRIC_COLUMN_ARRAY", conn);
  if (columnStructDescList.isEmpty()){
    return null;
  }
  return new ARRAY(columnStructArrayDesc, conn, columnStructDescList.toArray());
}

/**
 * Return a ARRAY of categoryObject given a list of categoryValue objects.
 * 
 * @param Connection
 * @param List<CategoryValue>
 * @return ARRAY(categoryArray)
 * @throws SQLException
 */
private static ARRAY getCategoryObjectArray(Connection connection,
                           List<CategoryValue> categoryList) throws SQLException {
  // Turns each non-null category value into a struct of class name and category name. Null entries
  // are skipped, and an empty or all-null list gives null rather than an empty array.
  List<STRUCT> categoryStructList = new ArrayList<STRUCT>();
  StructDescriptor categoryStructListDesc =
    StructDescriptor.createDescriptor("MGMT_CATEGORY_OBJ", connection);
  for (CategoryValue cv : categoryList)
  {
    if (cv != null)
    {
      STRUCT s = new STRUCT(categoryStructListDesc, connection,
                                                new Object[] {cv.getClassName(),
                                                              cv.getCatname()});
      categoryStructList.add(s);
    }
  }
  if(categoryStructList.isEmpty()){
    return null;
  }
  ArrayDescriptor categoryArrayDesc =
    ArrayDescriptor.createDescriptor("MGMT_CATEGORY_ARRAY", connection);
  ARRAY categoryArray =
    new ARRAY(categoryArrayDesc, connection, categoryStructList.toArray());

  return categoryArray;
}

/**
 * Register metric in the repository DB.
 * 
 * @param conn The connection to the repository DB
 * @param metric The metric definition
 * 
 */
public static void callCreateMetric(Connection conn, Metric metric, String targetType, int version,
               String lastEditedBy) throws SQLException
{
  // The 27 placeholders are bound strictly by position, so the setter calls below must mirror the
  // procedure's parameter order.
  String createMetricSql = "BEGIN em_mext.register_metric(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " 
                              + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";
  OracleCallableStatement st = null;
  try {
    st = (OracleCallableStatement) conn.prepareCall(createMetricSql);
    st.clearParameters();
    st.setString(1, targetType);
    st.setString(2, metric.getMetricId());
    st.setString(3, TARGET_TYPE_MIN_VER);
    // The validIf category choices are packed by getValidIfObjectArray, which reads only property
    // metadata from the repository.
    st.setARRAY(4, getValidIfObjectArray(conn, metric.getMetricId(), targetType, metric.getValidIfs()));
    st.setInt(5, metric.getTypeId());
    st.setInt(6, metric.getUsageTypeId());
    st.setString(7, metric.getDisplayLabel());
    st.setString(8, metric.getLabelNLSID());
    st.setString(9, metric.getDescriptionLabel());
    st.setString(10, metric.getDescriptionNLSID());
    st.setString(11, metric.getUnitLabel());
    st.setString(12, metric.getUnitNLSID());
    st.setString(13, metric.getShortNameLabel());
    st.setString(14, metric.getShortNameNLSID());
    st.setInt(15, metric.isRepositoryMetric() ? 1 : 0);
    st.setString(16, lastEditedBy);
    st.setInt(17, metric.isKeyMultColl() ? 1 : 0);
    // May be null when every column is transient or there are none.
    st.setARRAY(18, getColumnsArray(conn, metric.getColDescsVector()));
    st.setInt(19, metric.isTransposed() ? 1 : 0);
    st.setInt(20, metric.isTestMetric() ? 1 : 0);
    st.setInt(21, metric.hasPushDescriptor() ? 1 : 0);
    // 1 when the metric has a query or an exec descriptor; 0 only when it has neither.
    st.setInt(22, !metric.hasQueryDescriptor() && !metric.hasExecDescriptor() ? 0 : 1);
    st.setInt(23, metric.supportsRemote() ? 1 : 0);
    st.setInt(24, 1);
    st.setInt(25, version);
    st.setString(26, metric.getTableName());
    st.setInt(27, metric.isConfig()? 1: 0);
    st.executeUpdate();
  }
  finally {
    // Errors from close are swallowed, so they cannot replace an exception thrown by the call
    // itself.
    if (st != null) {
      try {
        st.close();
      } catch (SQLException sqle) {}
    }
  }
}


/**
 * Reads up to five category property names for the metric and, when onlyMetadata is 0, the stored
 * value combinations. It then expands the given validIfs into combination strings of the same
 * form. The result map holds catProp1Def to catProp5Def, validIfList with one entry of five choice
 * arrays per validIf, and the two string sets. A single space marks an unset name or value
 * throughout.
 */
public static Map getMetricCategoryProps(Connection conn, String metricName,String targetType,
                                         int onlyMetadata, Vector validIfs) throws SQLException
{
  Map finalResult = new HashMap();
  String metricCategoryPropsSql = "BEGIN em_mext.get_metric_category_props(?, ?, ?, ?, ?); END;";
  OracleCallableStatement st = null;
  ResultSet categoryPropsMetadata = null; 
  
  ResultSet categoryPropsData = null;
  
  String catProp1Def = " ";
  String catProp2Def = " ";
  String catProp3Def = " ";
  String catProp4Def = " ";
  String catProp5Def = " ";
  
  // Combinations take the form v1;v2;v3;v4;v5 with " " in unset slots. Stored strings are compared
  // verbatim with generated ones, so both must follow this form.
  String aggregateProps = " ; ; ; ; ";
  
  List<String> catPropChoices = null;
  
  String[] catProp1Choices = null;
  String[] catProp2Choices = null;
  String[] catProp3Choices = null;
  String[] catProp4Choices = null;
  String[] catProp5Choices = null;
  
  List <Object[]> validIfList = new ArrayList<Object[] >();
  
  Set <String> catPropsFromRepos = new HashSet<String>();
  Set <String> catPropsFromValidIfs = new HashSet<String>();
  
  try { 
    st = (OracleCallableStatement) conn.prepareCall(metricCategoryPropsSql);
    st.clearParameters();    
    st.setString(1 ,targetType);
    st.setString(2 ,metricName);
    st.setInt(3, onlyMetadata);
    st.registerOutParameter(4, OracleTypes.CURSOR);
    st.registerOutParameter(5, OracleTypes.CURSOR);
    st.execute();
    categoryPropsMetadata = st.getCursor(4);
    
    categoryPropsData     = st.getCursor(5);    
    // If the metadata cursor returns several rows, the last row's names win; with no rows, every
    // name stays " ".
    while (categoryPropsMetadata.next())
    {
      catProp1Def = categoryPropsMetadata.getString("category_prop_1_def");
      catProp2Def = categoryPropsMetadata.getString("category_prop_2_def");
      catProp3Def = categoryPropsMetadata.getString("category_prop_3_def");
      catProp4Def = categoryPropsMetadata.getString("category_prop_4_def");
      catProp5Def = categoryPropsMetadata.getString("category_prop_5_def");
    }
    
    // With onlyMetadata non-zero, the data cursor is left unread and catPropsFromRepos stays
    // empty.
    if (onlyMetadata == 0)
    {
      while (categoryPropsData.next())
      {
        aggregateProps = categoryPropsData.getString("aggregate_props");
        catPropsFromRepos.add(aggregateProps);
      }
    }
   
    if (validIfs != null && validIfs.size() != 0)
    {
      for (int i = 0; i < validIfs.size(); i++)
      {
        ValidIf validIf = (ValidIf)validIfs.get(i);
        // Each validIf starts with one blank choice per slot, so a slot without values still
        // contributes " " to every combination.
        catProp1Choices = new String [] {" "};
        catProp2Choices = new String [] {" "};
        catProp3Choices = new String [] {" "};
        catProp4Choices = new String [] {" "};
        catProp5Choices = new String [] {" "};
        
        for (int j = 0; j < validIf.getCategoryProps().size(); j++)
        {
          CategoryProp cp = (CategoryProp)validIf.getCategoryProps().get(j);
          if (cp.getPropValues() == null || cp.getPropValues().size() == 0)
          {
            // no choices here
            continue;
          }
          catPropChoices = new ArrayList<String>();
          catPropChoices.addAll(cp.getPropValues());
         
          // A prop fills a slot only when its name equals that slot's defined name. A later prop
          // with the same name overwrites an earlier one, and props matching no slot are ignored.
          if (!" ".equals(catProp1Def) && catProp1Def.equals(cp.getName()))
          {
            catProp1Choices = catPropChoices.toArray(new String[0]);
          }
          if (!" ".equals(catProp2Def) && catProp2Def.equals(cp.getName()))
          {
            catProp2Choices = catPropChoices.toArray(new String[0]);
          }
          if (!" ".equals(catProp3Def) && catProp3Def.equals(cp.getName()))
          {
            catProp3Choices = catPropChoices.toArray(new String[0]);
          }
          if  (!" ".equals(catProp4Def) && catProp4Def.equals(cp.getName()))
          {
            catProp4Choices = catPropChoices.toArray(new String[0]);
          }
          if (!" ".equals(catProp5Def) && catProp5Def.equals(cp.getName()))
          {
            catProp5Choices = catPropChoices.toArray(new String[0]);
          }
        }
        // The raw choice arrays are kept for getValidIfObjectArray, one entry per validIf in
        // order.
        validIfList.add(new Object [] {catProp1Choices, catProp2Choices, 
                                       catProp3Choices, catProp4Choices, catProp5Choices});  
 
        // for loop the contents of above arrays and fill catPropsFromValidIfs
        for (int c1Index = 0 ; c1Index < catProp1Choices.length; c1Index++)
        {
          for (int c2Index = 0; c2Index < catProp2Choices.length; c2Index++)
          {
            for (int c3Index = 0; c3Index < catProp3Choices.length; c3Index++)
            {
              for (int c4Index = 0; c4Index < catProp4Choices.length; c4Index++)
              {
                for (int c5Index = 0; c5Index < catProp5Choices.length; c5Index++)
                {
                  // Every cross-product combination is added: choices {a,b} in slot 1 and {c} in
                  // slot 2 give 2×1×1×1×1 = 2 strings, "a;c; ; ; " and "b;c; ; ; ". The set merges
                  // combinations repeated across validIfs.
                  aggregateProps = catProp1Choices[c1Index] + ";" + catProp2Choices[c2Index] + ";" 
                                 + catProp3Choices[c3Index] + ";" + catProp4Choices[c4Index] + ";" 
                                 + catProp5Choices[c5Index];
                  
                  catPropsFromValidIfs.add(aggregateProps);
                }
              }
            }        
          }
        }
      }
    }
    else
    {
      // Without validIfs, the import counts as the single all-blank combination.
      catPropsFromValidIfs.add(" ; ; ; ; ");
    }    
  }
  finally
  {
    // Cursors are opened only after the statement exists, so closing them under the st check
    // covers every resource that could be open.
    if (st != null)
    {
      JDBCUtil.close(categoryPropsData); 
      JDBCUtil.close(st, categoryPropsMetadata);
    }
  }
  // The map is built after the finally block, so it is returned only when the repository calls
  // succeeded; SQLExceptions propagate to the caller.
  finalResult.put("catProp1Def", catProp1Def);
  finalResult.put("catProp2Def", catProp2Def);
  finalResult.put("catProp3Def", catProp3Def);
  finalResult.put("catProp4Def", catProp4Def);
  finalResult.put("catProp5Def", catProp5Def);
  finalResult.put("validIfList", validIfList);
  finalResult.put("catPropsFromRepos", catPropsFromRepos);
  finalResult.put("catPropsFromValidIfs", catPropsFromValidIfs);
  return finalResult;
}

/**
 * Asks the repository whether the named target's category properties match the metric's. Any
 * failure, including a SQL error, is reported as no match rather than thrown.
 */
public static Boolean matchTargetMetricCategoryProps(Connection conn, String metricName, String targetType,String targetName)
{
  boolean categoryPropsMatched = false;
  String matchTargetMetricCategoryPropsSql = "BEGIN em_mext.match_target_mext_cat_props(?, ?, ?, ?); END;";
  OracleCallableStatement st = null;
  try {
    st = (OracleCallableStatement) conn.prepareCall(matchTargetMetricCategoryPropsSql);
    st.clearParameters();
    st.setString(1 ,targetName);
    st.setString(2, targetType);
    st.setString(3 ,metricName);
    st.registerOutParameter(4, OracleTypes.INTEGER);
    st.execute();
    categoryPropsMatched = (st.getInt(4) != 0 )? true: false;
  } catch (Exception ex) {
    categoryPropsMatched = false;
    // ignore
  } finally {
    if (st != null)
    {
      JDBCUtil.close(st);
    }
  }
   return categoryPropsMatched;
}

/**
 * Splits a group's targets into those the procedure reports as matching the metric's category
 * properties and those it does not, under the keys matchedTargets and unMatchedTargets. On any
 * failure the error is logged and both lists are empty, so callers cannot tell a failure from an
 * empty group.
 */
public static Map getGroupTargetsWithMetricCategoryProps(Connection conn, String metricName, String targetType, String groupTargetName, String groupTargetType){
  Map finalResult = new HashMap();
  String groupTargetsWithMetricCategoryPropsSql = "BEGIN em_mext.get_grp_tgts_with_me_cat_props(?, ?, ?, ?, ?, ?); END;";
  OracleCallableStatement st = null; 
  String[] matchedTargetsArr = null;
  String[] unMatchedTargetsArr = null;
  List<String> matchedTargets = new ArrayList<String>();
  List<String> unMatchedTargets = new ArrayList<String>(); 
  
  try { 
    st = (OracleCallableStatement) conn.prepareCall(groupTargetsWithMetricCategoryPropsSql);
    st.clearParameters();    
    st.setString(1 ,groupTargetName);
    st.setString(2 ,groupTargetType);
    st.setString(3 ,targetType);
    st.setString(4, metricName);
    // Both outputs are MGMT_MEDIUM_STRING_TABLE collections, read back as String arrays.
    st.registerOutParameter(5, OracleTypes.ARRAY,"MGMT_MEDIUM_STRING_TABLE");
    st.registerOutParameter(6, OracleTypes.ARRAY,"MGMT_MEDIUM_STRING_TABLE");
    st.execute();
    matchedTargetsArr = ((String[])st.getARRAY(5).getArray()); 
    unMatchedTargetsArr = ((String[])st.getARRAY(6).getArray());
    
    for (int i = 0 ; i < matchedTargetsArr.length; i++)
    {
      matchedTargets.add(matchedTargetsArr[i]);
    }
    for (int i = 0 ; i < unMatchedTargetsArr.length; i++)
    {
      unMatchedTargets.add(unMatchedTargetsArr[i]);
    }
  } catch (Exception ex)
  {
    matchedTargets = new ArrayList<String>();
    unMatchedTargets = new ArrayList<String>();
    m_log.severe("Error during getGroupTargetsWithMetricCategoryProps", ex);
  } finally {
    if (st != null)
    {
      JDBCUtil.close(st);
    }
  }
  finalResult.put("matchedTargets", matchedTargets);    
  finalResult.put("unMatchedTargets", unMatchedTargets);
  return finalResult;
}
private static ARRAY getValidIfObjectArray(Connection conn, String metricName,String targetType, Vector validIfs) throws SQLException {
  // Starts from an empty MGMT_VALIDIF_ARRAY, which is returned when there are no validIfs or no
  // property names are defined, so the register call always gets an array. Otherwise each
  // validIfList entry, five String arrays of choices, becomes one element. Passing 1 as
  // onlyMetadata skips the stored value combinations, which are not needed here.
  ARRAY finalResult = JDBCUtil.getArray(conn, "MGMT_VALIDIF_ARRAY" , (new ArrayList()).toArray());
  if ((validIfs == null) || (validIfs.size() == 0)) {
    // no validIfs, return empty array
    return finalResult;
  }
  Map metricCategoryProps = getMetricCategoryProps(conn, metricName, 
                                                   targetType, 1, validIfs);
  String catProp1Def = (String) metricCategoryProps.get("catProp1Def");
  String catProp2Def = (String) metricCategoryProps.get("catProp2Def");
  String catProp3Def = (String) metricCategoryProps.get("catProp3Def");
  String catProp4Def = (String) metricCategoryProps.get("catProp4Def");
  String catProp5Def = (String) metricCategoryProps.get("catProp5Def");
  
  
      if ( " ".equals(catProp1Def) && " ".equals(catProp2Def) &&  " ".equals(catProp3Def) && 
           " ".equals(catProp4Def) && " ".equals(catProp5Def))
      { // no category properties defined, return empty array
        return finalResult;
      }
    List<Object[]> validIfList = (List<Object[]>) metricCategoryProps.get("validIfList");
    if (validIfList != null && validIfList.size() > 0)
    {
      finalResult = JDBCUtil.getArray(conn, "MGMT_VALIDIF_ARRAY", validIfList.toArray());
    }
    return finalResult;
}

public static void saveMetricGroupId(Connection conn, String mextName, String targetType) throws SQLException
{
  String saveMetricGroupIdSql = "BEGIN em_mext.save_mext_group_id(?, ?); END;";
  OracleCallableStatement st = null;
  try {
    st = (OracleCallableStatement) conn.prepareCall(saveMetricGroupIdSql);
    st.clearParameters();
    st.setString(1 ,mextName);
    st.setString(2 ,targetType);
    // Errors from close are swallowed, as in callCreateMetric, so a failure of the call itself is
    // the one that propagates.
    st.executeUpdate();
  } finally {
    if (st != null) {
      try {
        st.close();
      } catch (SQLException sqle) {
        
      }
    }
  }
}
/**
 * Builds a MGMT_COLL_SCHEDULE_OBJ struct from the item's schedule, holding the frequency code,
 * start hour and minute, interval in minutes and a day list. Interval schedules leave the day list
 * null, and weekly and monthly ones leave the interval at -1. A null item gives null.
 */
public static Object getScheduleObject(Connection connection, CollectionItem collectionItem) throws SQLException
{ 
  if (collectionItem == null)
  {
    return null;
  }
  StructDescriptor collPropStructDesc;
  ArrayDescriptor integerArrayDesc;
  Object[] scheduleObj = null;
  ARRAY dayArray = null;
  
  collPropStructDesc=
      StructDescriptor.createDescriptor("MGMT_COLL_SCHEDULE_OBJ", connection);
  integerArrayDesc =
      ArrayDescriptor.createDescriptor("MGMT_INTEGER_ARRAY", connection);
  Schedule schedule = collectionItem.getSchedule ();
  Scheduleable scheduleable = schedule.getScheduleable ();
  int scheduleType = schedule.getScheduleType ();
  String startTimeStr = schedule.getStartTimeStr ();
  
  Integer hrs = 0;
  Integer mins = 0;
  // The start time is expected as H:M, with both parts parsed by Integer.parseInt, so "6:30" gives
  // hrs 6 and mins 30; a blank or missing string leaves both at 0.
  if (startTimeStr != null && !startTimeStr.trim ().equals (""))
  {
    final String TIME_DELIMETER = ":";
    String[] times = startTimeStr.split (TIME_DELIMETER);
    hrs = Integer.parseInt (times[0]);
    mins = Integer.parseInt (times[1]);
  }
  int freq_code = -1;
  int interval = -1;
  ArrayList<Integer> daysArray = null;
  if (scheduleType == 0) // interval schedule
  {
    freq_code = FREQUENCY_INTERVAL;
    IntervalSchedule intervalSchedule = (IntervalSchedule)scheduleable;
    String timeUnit = intervalSchedule.getTimeUnit ();
    int timeLength = intervalSchedule.getTimeLength ();
    // Intervals are converted to minutes: 5 Min stays 5, 2 Hr becomes 120 and 1 Day becomes 1440.
    // Only day intervals keep the start hour and minute; minute and hour intervals send null for
    // both. Any other unit leaves the interval at -1.
    if (timeUnit.equals ("Min"))
    {
      interval = timeLength;
      hrs = null;
      mins = null;
    }
    else if (timeUnit.equals ("Hr"))
    {
      interval = timeLength * 60;
      hrs = null;
      mins = null;
    }
    else if (timeUnit.equals ("Day"))
    {
      interval = timeLength * 60 * 24;
    }
  }
  else if (scheduleType == 1) // weekly schedule
  {
    freq_code = FREQUENCY_WEEKLY;
    WeekSchedule weekSchedule = (WeekSchedule)(Object)scheduleable;
    boolean[] weekSch =  weekSchedule.getSchedule ();
    daysArray = new ArrayList<Integer> ();
    int daysCount = 0;
    // Days are the 1-based positions of true flags: a week array true only at indexes 1 and 3
    // gives days 2 and 4.
    for (int i = 0; i < 7; i++)
    {
      if (weekSch[i])
      {
        daysArray.add (i + 1);
      }
    }
    dayArray = new ARRAY(integerArrayDesc,
                                        connection,
                                        daysArray.toArray());
  }
  else if (scheduleType == 2) // monthly schedule
  {
    freq_code = FREQUENCY_MONTHLY;
    MonthSchedule monthSchedule = (MonthSchedule)(Object)scheduleable;
    boolean[] monthSch =  monthSchedule.getSchedule ();
    daysArray = new ArrayList<Integer> ();
    // The last-day option is encoded as -1 and placed ahead of the numbered days 1 to 31.
    if (monthSchedule.isScheduleOnLastDay())
    {
      daysArray.add (-1);
    }
    for (int i = 0; i < 31; i++)
    {
      if (monthSch[i])
      {
        daysArray.add (i + 1);
      }
    }
    dayArray = new ARRAY(integerArrayDesc,
                                        connection,
                                        daysArray.toArray());
  }
  
  // Attributes are positional and must follow the database type's order; the three nulls are
  // fixed.
  STRUCT schObj = new STRUCT(collPropStructDesc, connection,
                             new Object[] {freq_code,
                                           null,
                                           null, 
                                           hrs,
                                           mins,
                                           interval,                
                                           null,                   
                                           dayArray
                                          });
  return schObj;
}

/**
 * Serializes both metrics to XML and parses them with comments dropped and CDATA merged into text.
 * It first tries the DOM's ordered isEqualNode, and only when that fails does it fall back to
 * sameXmlNodes, which accepts children in any order.
 */
public static boolean sameMetrics(Metric existingMetric, Metric newMetric) 
  throws ParserConfigurationException, SAXException, IOException {

  
  String existingDefXml = XmlPrintWriter.getXmlStr(existingMetric);
  String newDefXml = XmlPrintWriter.getXmlStr(newMetric);
  
  DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
  dbf.setNamespaceAware(true);
  dbf.setCoalescing(true);
  dbf.setIgnoringElementContentWhitespace(true);
  dbf.setIgnoringComments(true);
  DocumentBuilder db = dbf.newDocumentBuilder();

  Document existingDoc = db.parse(new ByteArrayInputStream(existingDefXml.getBytes("UTF-8")));
  // normalizeDocument merges adjacent text nodes, so equal content that was split differently
  // still compares equal.
  existingDoc.normalizeDocument();

  Document newDoc = db.parse(new ByteArrayInputStream(newDefXml.getBytes("UTF-8")));
  newDoc.normalizeDocument();
  boolean sameMe = existingDoc.isEqualNode(newDoc);
  
  if (!sameMe)
  {
    Element eRoot = existingDoc.getDocumentElement();
    Element nRoot = newDoc.getDocumentElement();
    
    sameMe = sameXmlNodes(eRoot, nRoot);
  }
  
  return sameMe;
}

/**
 * Two nodes are equal when type, name and value match, their attributes match by name, and their
 * children can be paired one to one with equal nodes regardless of order. Example: children [A,B]
 * against [B,A] pair A with index 1 and B with index 0, giving true. In the worst case each level
 * compares every pair of children, so cost grows with the square of the child count.
 */
private static boolean sameXmlNodes(Node n1, Node n2)
{
  if (n1 == null && n2 == null)
  {
    return true;
  }
  
  if (n1 == null && n2 != null)
  {
    return false;
  }
  
  if (n1 != null && n2 == null)
  {
    return false;
  }
  
  // check basic properties
  if (n1.getNodeType() != n2.getNodeType())
  {
    return false;
  }
  
  if (n1.getNodeName() == null ? n2.getNodeName() != null 
      : ! n1.getNodeName().equals(n2.getNodeName()))
  {
    return false;
  }
  
  if (n1.getNodeValue() == null ? n2.getNodeValue() != null 
      : ! n1.getNodeValue().equals(n2.getNodeValue()))
  {
    return false;
  }
  
  // check attributes
  NamedNodeMap atts1 = n1.getAttributes();
  NamedNodeMap atts2 = n2.getAttributes();
  
  // Attributes are looked up by name, so their order does not matter; equal counts plus every n1
  // attribute found equal in n2 means the sets match.
  if (atts1 == null ? atts2 != null 
      : atts1.getLength() != atts2.getLength())
  {
    return false;
  }
  
  if (atts1 != null)
  {
    // check atts exists and equal
    for (int i = 0; i < atts1.getLength(); i++)
    {
      Node a1 = atts1.item(i);
      Node a2 = atts2.getNamedItem(a1.getNodeName());
      
      if (! a1.isEqualNode(a2))
      {
        return false;
      }
    }
  }
    
  // check children exists and have same structure, in any order
  NodeList children1 = n1.getChildNodes();
  NodeList children2 = n2.getChildNodes();
  
  if (children1 == null ? children2 != null
      : children1.getLength() != children2.getLength())
  {
    return false;
  }
  
  if (children1 != null)
  {
    // found2 marks children of n2 that are already paired, so one child of n2 cannot satisfy two
    // equal children of n1: [A,A] against [A,B] fails at the second A.
    boolean[] found2 = new boolean[children2.getLength()];
    
    for (int i = 0; i < children1.getLength(); i++)
    {
      Node c1 = children1.item(i);
      boolean found = false;
      
      for (int j = 0; j < children2.getLength(); j++)
      {
        Node c2 = children2.item(j);
        
        if (! found2[j])
        {
          if (sameXmlNodes(c1, c2))
          {
            // if same, mark and break
            found = true;
            found2[j] = true;
            break;
          }
        }
      }
      
      if (! found)
      {
        return false;
      }
    }
    
    // Confirms that every child of n2 was paired with some child of n1.
    for (int i = 0; i < found2.length; i++)
    {
      if (! found2[i])
      {
        return false;
      }
    }
  }
  
  return true;
}
}
