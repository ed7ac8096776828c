/*
 * Groups static helpers for the REST layer. They cover ISO 8601 date formatting and parsing with
 * several time-zone shifts, stack-trace and cause-chain text for error payloads, and splitting of
 * media types and query strings. They also read required headers and JSON bodies, apply a
 * reversible Base64 path encoding and run JDBC queries. Failures are reported as
 * RestCoreServletException with a status code: 400 for bad client input and 500 for server-side
 * problems. Several date helpers change the Date passed in rather than returning a new one, so a
 * caller that reuses that Date sees it shifted.
 */
package oracle.sysman.core.rest;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.DATE;
import oracle.sysman.core.json.JsonExceptionCore;
import oracle.sysman.core.json.JsonObjectCore;
import oracle.sysman.core.json.JsonParserCore;
import oracle.sysman.core.json.JsonSyntaxExceptionCore;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;
import oracle.sysman.core.rest.HttpCoreConstant.Code;
import oracle.sysman.core.rest.HttpCoreConstant.Header;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.Base64;

public class RestHelperCore {
  /**
   * Marker that getQueryParameters stores for a query part with no '=', so callers can tell a bare
   * key from one with an empty value.
   */
  public static final String NULL_OBJECT = "&&==NULL==&&";

  /**
   * The Z pattern letter writes and reads numeric offsets such as +0000 or +0530.
   */
  private static String iso8601Format = "yyyy-MM-dd'T'HH:mm:ssZ";
  private static String iso8601FormatWithoutTimezone = "yyyy-MM-dd'T'HH:mm:ss";
  private static String defaultPayload = "json";
  private static String deafultTimeZone = "UTC";
  private static String deafultRueiDailyRollupAvg = "avg_per_hour";
  private static String RueiDailyRollupAvg = "avg_per_day";
  /**
   * Null means the current time. The date is formatted in GMT, so the epoch yields
   * 1970-01-01T00:00:00+0000.
   */
  public static String formateISO8601Date(Date date) {
    if (date == null) {
      date = new Date();
    }
    SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601Format, Locale.US);
    iso8601.setTimeZone(TimeZone.getTimeZone("GMT"));
    return iso8601.format(date);
  }
  /**
   * A non-null date is first moved forward by the JVM default zone's offset, which changes the
   * caller's object, and is then printed as GMT. With a default zone of +05:30, the instant 00:00
   * UTC prints as 05:30:00+0000, which is the local wall clock labelled as UTC. A null date is
   * printed as the current time without that shift.
   */
  public static String formateISO8601UTCDate(Date date) {
    SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601Format, Locale.US);
    if (date == null) {
      date = new Date();
    } else {
      date.setTime(date.getTime() + TimeZone.getDefault().getOffset(date.getTime()));
    }
    iso8601.setTimeZone(TimeZone.getTimeZone("GMT"));
    return iso8601.format(date);
  }
  /**
   * No zone is set on the formatter, so it prints the wall-clock time of the JVM default zone and
   * appends +0000 as literal text, whatever the real offset is.
   */
  public static String formateUtcDateToUtcString(Date date) {
    if (date == null) {
      date = new Date();
    }
    SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601FormatWithoutTimezone, Locale.US);
    return iso8601.format(date.getTime()) + "+0000";
  }
  /**
   * Unlike formateUtcDateToUtcString, this sets the formatter to GMT, so the printed digits match
   * the appended +0000.
   */
  public static String formateISO8601DateToUtcString(Date date) {
    if (date == null) {
      date = new Date();
    }
    SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601FormatWithoutTimezone, Locale.US);
    iso8601.setTimeZone(TimeZone.getTimeZone("GMT"));
    return iso8601.format(date) + "+0000";
  }

  /**
   * The string is first read as wall-clock time in the JVM default zone and then moved forward by
   * that zone's offset, which amounts to reading the digits as UTC. With a default of +02:00,
   * 2020-01-01T10:00:00 parses to 08:00Z and ends as 10:00Z. Unparseable input becomes a 400 error
   * with the parse failure as its cause.
   */
  public static Date parseISO8601DateStringWithoutTimeZone(String dateString) throws RestCoreServletException {
    Calendar cal = new GregorianCalendar(Locale.US);
    Date d = null; 
    SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601FormatWithoutTimezone, Locale.US);
    try {
      d = iso8601.parse(dateString);
    }
    catch (ParseException exception)
    {
      throw new RestCoreServletException(Code.C400, "Exception while trying to parse Date String while fetching metric", exception);

    }
    long localTimeZoneOffset = cal.getTimeZone().getOffset(d.getTime());
    d.setTime(d.getTime() + localTimeZoneOffset);
    return d;
  }

  /**
   * The string must carry a numeric offset. After parsing, the instant is moved forward by the JVM
   * default zone's offset: with a default of +02:00, 2020-01-01T10:00:00+0000 returns 12:00Z.
   * convertDateFromSystemTimezoneToUtcTimezone subtracts the same offset.
   */
  public static Date parseISO8601DateString(String dateString) throws RestCoreServletException {
    Calendar cal = new GregorianCalendar(Locale.US);
    Date d = null; 
    SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601Format, Locale.US);
    try {
      d = iso8601.parse(dateString);
    } 
    catch (ParseException exception) {
      throw new RestCoreServletException(Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03664-1", new Object[] { dateString, iso8601Format }), exception);
    }
    long localTimeZoneOffset = cal.getTimeZone().getOffset(d.getTime());
    d.setTime(d.getTime() + localTimeZoneOffset);
    return d;
  }
  public static String getDefaultZoneID() {
    return deafultTimeZone;
  }
  /**
   * Changes and returns the same Date, moving it back by the default zone's offset at that
   * instant.
   */
  public static Date convertDateFromSystemTimezoneToUtcTimezone(Date d) {
    Calendar cal = new GregorianCalendar(Locale.US);
    long localTimeZoneOffset = cal.getTimeZone().getOffset(d.getTime());
    d.setTime(d.getTime() - localTimeZoneOffset);
    return d;
  }
  /**
   * Example: A with message x, caused by B with no message, caused by C with message z, gives [x,
   * z]. A null argument gives an empty list.
   */
  public static List<String> getStackMessages(Throwable thr) {
    List stackMessages = new ArrayList();
    List<Throwable> loggedException = new ArrayList();
    if (thr != null) {
      addMessage(thr, stackMessages, loggedException);
    }
    return stackMessages;
  }

  /**
   * The visited list stops the recursion if the cause chain loops back to an earlier throwable.
   * Null or empty messages are skipped while the walk continues to the next cause.
   */
  private static void addMessage(Throwable thr, List<String> messages, List<Throwable> exceptions)
  {
    if ((thr != null) && (!exceptions.contains(thr))) {
      String exceptionMessages = thr.getMessage();
      if ((exceptionMessages != null) && (exceptionMessages.length() > 0)) {
        messages.add(thr.getMessage());
      }
      exceptions.add(thr);

      addMessage(thr.getCause(), messages, exceptions);
    }
  }

  /**
   * Returns the first length characters of the printed trace. A negative length, or one beyond the
   * end of the text, returns the whole trace, and zero returns an empty string. A null thr fails
   * at printStackTrace.
   */
  public static String getStackTrace(Throwable thr, int length)
  {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    thr.printStackTrace(pw);
    pw.flush();
    StringBuffer sb = sw.getBuffer();

    if (length >= sb.length())
      length = sb.length();
    if (length < 0) {
      length = sb.length();
    }
    return sw.toString().substring(0, length);
  }

  /**
   * Keeps only the first media type, dropping parameters after ';' and any further types after
   * ','. It then splits at the last '+' into type and payload format. Example:
   * application/vnd.x+json; charset=utf-8 gives [application/vnd.x, json], and application/xml,
   * which has no '+', gives [application/xml, json] from defaultPayload.
   */
  public static String[] splitContentAcceptType(String type) {
    if (type == null)
      return null;
    int j = type.indexOf(";");
    if (j >= 0)
      type = type.substring(0, j).trim();
    int k = type.indexOf(",");
    if (k >= 0) {
      type = type.substring(0, k).trim();
    }
    int i = type.lastIndexOf('+');
    String[] splits = new String[2];
    if (i < 0) {
      splits[0] = type;
      splits[1] = defaultPayload;
    } else {
      splits[0] = type.substring(0, i).trim();
      splits[1] = type.substring(i + 1, type.length()).trim();
    }
    return splits;
  }
  /**
   * If the first part of the query, split on '&' or ';', contains no '=', it is read as a comma
   * list of attribute names. ?name,id&x=1 gives [name, id], while ?x=1&name gives null. An empty
   * query string yields a one-element array holding an empty string.
   */
  public static String[] getAttributesSubset(HttpServletRequest req) {
    String queryString = req.getQueryString();
    if (queryString != null) {
      String[] queryParts = queryString.split("[&;]");
      if (queryParts.length > 0) {
        String queryPart = queryParts[0];
        if (queryPart.indexOf("=") < 0) {
          String[] attributes = queryPart.split(",");
          if ((attributes != null) && (attributes.length > 0))
            return attributes;
        }
      }
    }
    return null;
  }

  /**
   * Each part is split at its first '=', and values are not URL-decoded; a later duplicate key
   * overwrites an earlier one. Example: a=1&b;c=2=3 maps a to 1, b to the NULL_OBJECT marker and c
   * to 2=3. With no query string the map is empty.
   */
  public static Map<String, String> getQueryParameters(HttpServletRequest req) {
    Map parameters = new HashMap();
    String queryString = req.getQueryString();
    if (queryString != null) {
      String[] queryParts = queryString.split("[&;]");
      for (int i = 0; i < queryParts.length; i++) {
        int j = queryParts[i].indexOf("=");
        if (j >= 0) {
          String key = queryParts[i].substring(0, j);
          String value = queryParts[i].substring(j + 1, queryParts[i].length());

          parameters.put(key, value);
        } else {
          parameters.put(queryParts[i], "&&==NULL==&&");
        }
      }
    }
    return parameters;
  }
  
  /**
   * Applies the same forward shift by the JVM default offset as formateISO8601UTCDate, changing
   * the caller's Date, then prints the result in the requested zone with that zone's offset.
   * Unlike that method, a null date is replaced by the current time and still shifted. The zone ID
   * goes through TimeZone.getTimeZone, which falls back to GMT for unknown IDs.
   */
  public static String formatUTCDateToRequestTimezone(Date date, String zone)
  {
    if (date == null) {
      date = new Date();
    }
    date.setTime(date.getTime() + TimeZone.getDefault().getOffset(date.getTime()));
  
    Calendar cals = new GregorianCalendar(TimeZone.getTimeZone(zone), Locale.US);
    SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601Format, Locale.US);
    iso8601.setCalendar(cals);
    cals.setTime(date);
    
    return iso8601.format(date);
  }
  /**
   * After a successful parse, returns the ID of the formatter's time zone, not the parsed date.
   * Input that does not match the offset pattern becomes a 400 error.
   */
  public static String parseISO8601RequestTimeZone(String dateString) throws RestCoreServletException {
    String zoneID = null;
    Date d = null;
    SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601Format, Locale.US);
    try {
      d = iso8601.parse(dateString);
      zoneID = iso8601.getTimeZone().getID();
    } catch (ParseException exception) {
      throw new RestCoreServletException(Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03664-1", new Object[] { dateString, iso8601Format }), exception);
    }
    return zoneID;
    
  }
  public static String getDeafultRueiDailyRollupAvg() {
    return deafultRueiDailyRollupAvg;
  }
  public static String getRueiDailyRollupAvg() {
    return RueiDailyRollupAvg;
  }
  /**
   * Returns the instant given by the string's own offset, with none of the default-zone shift that
   * parseISO8601DateString applies.
   */
  public static Date parseISO8601DateStringwithTimeZone(String dateString) throws RestCoreServletException {
    Date d = null;
    SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601Format, Locale.US);
    try {
      d = iso8601.parse(dateString);
    } 
    catch (ParseException exception) {
      throw new RestCoreServletException(Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03664-1", new Object[] { dateString, iso8601Format }), exception);
    }
    d.setTime(d.getTime());
    return d;
  }

  /**
   * Returns the trimmed text before the first ';'. A header made only of ';' characters splits
   * into an empty array and is returned unchanged.
   */
  public static String getMediaType(String header) {
    if (header == null)
      return null;
    String[] splits = header.split(";");
    if (splits.length >= 1) {
      return splits[0].trim();
    }

    return header;
  }

  /**
   * When required is true, a missing or empty header becomes a 400 error naming the header.
   * Otherwise a null or empty value is passed back.
   */
  public static String getHeader(HttpServletRequest req, Header headerKey, boolean required) throws RestCoreServletException {
    String header = req.getHeader(headerKey.toString());
    if ((required) && ((header == null) || (header.length() == 0))) {
      throw new RestCoreServletException(Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03664-2", new Object[] { headerKey.toString() }));
    }

    return header;
  }

  /**
   * Failures reading the body are reported as 500, while malformed or otherwise invalid JSON is
   * reported as 400, each with its own message key.
   */
  public static JsonObjectCore getJsonObjectFromRequest(HttpServletRequest request) throws RestCoreServletException {
    JsonObjectCore object = null;
    try {
      object = JsonParserCore.parseContent(request.getInputStream());
    }
    catch (IOException exception) {
      throw new RestCoreServletException(Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03664-3", new Object[0]), exception);
    }
    catch (JsonSyntaxExceptionCore exception) {
      throw new RestCoreServletException(Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03664-4", new Object[0]), exception);
    }
    catch (JsonExceptionCore exception) {
      throw new RestCoreServletException(Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03664-5", new Object[0]), exception);
    }

    return object;
  }

  /**
   * Reverses urlEncode by URL-decoding, Base64-decoding, URL-decoding the joined string, splitting
   * on '/' and then URL-decoding each part. Continuing urlEncode's example, the joined text
   * a%2Fb/c splits into a%2Fb and c, which become a/b and c. Any failure becomes a 500 error
   * quoting the encoded input.
   */
  public static String[] urlDecode(String encoded) throws RestCoreServletException {
    String part = null;
    String delimiter = "/";
    try {
      String base64 = new Base64().decodeAsString(URLDecoder.decode(encoded, "UTF-8"));
      part = base64;

      String whole = URLDecoder.decode(base64, "UTF-8");
      String[] splits = whole.split(delimiter);
      for (int i = 0; i < splits.length; i++) {
        part = splits[i];
        splits[i] = URLDecoder.decode(splits[i], "UTF-8");
      }

      return splits;
    } catch (Throwable exception) {
      throw new RestCoreServletException(Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03664-6", new Object[] { encoded }), exception);
    }
  }

  /**
   * Each part is URL-encoded before the parts are joined with '/', so a slash inside a part
   * survives as %2F and is not taken as a separator. The joined text is then URL-encoded,
   * Base64-encoded and URL-encoded again. Example: parts a/b and c join as a%2Fb/c, and its
   * encoded form a%252Fb%2Fc is what gets Base64-encoded. A null array gives an empty string.
   */
  public static String urlEncode(String... parts) throws RestCoreServletException {
    if (parts == null) {
      return "";
    }
    String delimiter = "/";
    String part = null;
    try {
      StringBuffer sb = new StringBuffer();
      String sep = "";
      for (String p : parts) {
        part = p;
        sb.append(sep);
        sb.append(URLEncoder.encode(part, "UTF-8"));
        sep = delimiter;
      }
      return URLEncoder.encode(new Base64().encode(URLEncoder.encode(sb.toString(), "UTF-8")), "UTF-8");
    } catch (Throwable exception) {
      throw new RestCoreServletException(Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03664-6", new Object[] { part }), exception);
    }
  }
  
  /**
   * Prints the current time in the JVM default zone, with that zone's offset.
   */
  public static String formateISO8601DateToString()
  {
    SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601Format, Locale.US);
    iso8601.setTimeZone(TimeZone.getDefault());
    return iso8601.format(Calendar.getInstance(Locale.US).getTime());
  }
  /**
   * Runs query on the execution context's connection and returns each row as an Object array with
   * one slot per column. A missing connection becomes a 500 error before anything is prepared.
   */
  public static List<Object[]> ExecuteQuery(String query, Object[] params) throws RestCoreServletException {
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
    Connection conn = null;
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    try {
      conn = executionContext.getConnection();
      if (conn == null) {
        throw new RestCoreServletException(Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03652-1", null));
      }
      ps = (OraclePreparedStatement)conn.prepareStatement(query);
      if (params == null) {
        params = new Object[0];
      }
      // Parameters bind by position starting at 1. An Integer uses setInt, a Date becomes an
      // Oracle DATE, and anything else is bound through toString; null entries are replaced by an
      // empty string in the caller's own array.
      for (int i = 0; i < params.length; i++) {
        if ((params[i] instanceof Integer))
          ps.setInt(i + 1, ((Integer)params[i]).intValue());
        else if ((params[i] instanceof Date)) {
          ps.setDATE(i + 1, new DATE(new Timestamp(((Date)params[i]).getTime())));
        } else {
          if (params[i] == null) {
            params[i] = "";
          }
          ps.setString(i + 1, params[i].toString());
        }
      }
      rs = ps.executeQuery();
      ResultSetMetaData rsmd = rs.getMetaData();
      int columns = rsmd.getColumnCount();
      List results = new ArrayList();
      // Date, time and timestamp columns keep their JDBC objects, and every other column type is
      // read as a string.
      while (rs.next()) {
        Object[] values = new Object[columns];
        for (int i = 0; i < columns; i++) {
          switch (rsmd.getColumnType(i + 1)) {
            case 91://Types.DATE:
            case 92://Types.TIME:
            case 93://Types.TIMESTAMP:
              values[i] = rs.getObject(i + 1);
              break;
            default:
              values[i] = rs.getString(i + 1);
            }
        }
        results.add(values);
      }
      // Any SQLException becomes a 500 error with the SQL failure as its cause.
      return results; } catch (SQLException e) {
      throw new RestCoreServletException(Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03652-2", null), e);
    } finally {
      // Closes only the statement and result set; the connection comes from the execution context
      // and is not closed here.
      JDBCUtil.close(ps, rs);
    }
    
  }
}
