/*
 * Static helpers for the REST layer: date conversion between the JVM default zone and UTC in an
 * ISO 8601 layout, parsing of media-type headers and raw query strings, reading a JSON request
 * body, and a reversible key encoding for URLs. Bad client input becomes a RestServletException
 * with a 400 status and internal failures a 500, mostly with text from the SSACloudapiRBMsg
 * bundle. Several date methods shift a Date by the default zone's offset in place, so the caller's
 * Date object changes. No state changes between calls, and each date method builds its own
 * SimpleDateFormat.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.rest;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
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

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonException;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonObject;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonParser;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonSyntaxException;
import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

public class RestHelper
{
	/**
	 * Stored by getQueryParameters for a query element that has no '='. A flag such as ?expand
	 * then maps to this marker, while an absent parameter gives null from the map.
	 */
	public static final String NULL_OBJECT = "&&==NULL==&&";

	/**
	 * Pattern with a numeric zone offset. Z renders it as, for example, +0000, and the pattern is
	 * also quoted in parse error messages.
	 */
	private static String iso8601Format = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Same layout without the offset; the UTC formatters append a literal +0000 to it.
     */
    private static String iso8601FormatWithoutTimezone = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Payload suffix that splitContentAcceptType returns when the type has no '+'.
     */
    private static String defaultPayload = "json";
	private static String deafultTimeZone = "UTC";

    private static String deafultRueiDailyRollupAvg = "avg_per_hour";
    private static String RueiDailyRollupAvg = "avg_per_day";
	private static int defaultRueiBulkProcessing = 50;


	/**
	 * Renders the instant of d in GMT, so the suffix is +0000; null means the current time, and d
	 * is not modified.
	 */
	public static String formateISO8601Date(Date d)
	{
		// obtain ISO8601 archieve date format
		if (d == null) {
			d = new Date(); // assign current date and time.
		}

		SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601Format, Locale.US);
		TimeZone tz = TimeZone.getTimeZone("GMT");
		iso8601.setTimeZone(tz);
		return iso8601.format(d);
	}

	/**
	 * Shifts d forward by the default zone's offset at that instant, changing the caller's Date,
	 * then formats it in GMT. The output therefore shows the default-zone wall clock labelled
	 * +0000. Example: a default zone at +02:00 and an instant of 08:00 UTC give T10:00:00+0000. A
	 * null d becomes the current time and is not shifted.
	 */
	public static String formateISO8601UTCDate(Date d){ 
		SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601Format, Locale.US);

		if (d == null) {
			d = new Date(); // assign current date and time.
		} else {
			// get the local time as current timezone
			long localTimeZoneOffset = (long)TimeZone.getDefault().getOffset(d.getTime());
			d.setTime(d.getTime()+localTimeZoneOffset);
		}
		// return UTC date need to set GMT as Zone
		TimeZone tz = TimeZone.getTimeZone("GMT");
		iso8601.setTimeZone(tz);
		return iso8601.format(d);
	}

    /**
     * Renders d's fields in the JVM default zone, unlike formateISO8601DateToUtcString which uses
     * GMT. The +0000 suffix is appended literally, whatever zone was used for the fields.
     */
    public static String formateUtcDateToUtcString(Date d){
        if (d == null) {
            d = new Date(); // assign current date and time.
        }

        SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601FormatWithoutTimezone, Locale.US);
        String dateTime = iso8601.format(d.getTime());

        StringBuilder sb = new StringBuilder(50);
        sb.append(dateTime);
        sb.append("+0000");

        return sb.toString();
    }

    /**
     * Formats in GMT without an offset and appends a literal +0000. For the same instant the
     * result matches formateISO8601Date.
     */
    public static String formateISO8601DateToUtcString(Date d)
    {
        // obtain ISO8601 archieve date format
        if (d == null) {
            d = new Date(); // assign current date and time.
        }

        SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601FormatWithoutTimezone, Locale.US);
        TimeZone tz = TimeZone.getTimeZone("GMT");
        iso8601.setTimeZone(tz);
        String dateTime = iso8601.format(d);

        StringBuilder sb = new StringBuilder(50);
        sb.append(dateTime);
        sb.append("+0000");

        return sb.toString();
    }

    /**
     * Reads text without an offset in the default zone, then adds that zone's offset at the parsed
     * instant, so the result's UTC fields equal the text's fields. Example: at +02:00, T10:00:00
     * parses to 08:00 UTC and is shifted to 10:00 UTC. Unparseable text gives a 400.
     */
    public static Date parseISO8601DateStringWithoutTimeZone(String datestring)throws RestServletException {
        Calendar cal = new GregorianCalendar(Locale.US);
        Date d = null;
        SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601FormatWithoutTimezone, Locale.US);
        try {
            d = iso8601.parse(datestring);
        }
        catch (ParseException exception)
        {
            throw new RestServletException(HttpConstant.Code.C400, "Exception while trying to parse Date String while fetching metric", exception);
        }

        long localTimeZoneOffset = (long)cal.getTimeZone().getOffset(d.getTime());
        //reset time to current time zone.
        d.setTime(d.getTime()+localTimeZoneOffset);
        return d;
    }

	/**
	 * Parses text with its own offset to the true instant, then adds the default zone's offset, so
	 * the returned Date's UTC fields hold the default-zone wall clock.
	 * convertDateFromSystemTimezoneToUtcTimezone subtracts that offset again. Example: with a
	 * default zone of +05:00, T10:00:00+0200 is 08:00 UTC and comes back as 13:00 UTC. Unparseable
	 * text gives a 400 naming the text and the pattern.
	 */
	public static Date parseISO8601DateString(String datestring)throws RestServletException {

		Calendar cal = new GregorianCalendar(Locale.US);

		Date d = null;
		SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601Format,Locale.US);
		try {
			d = iso8601.parse(datestring);
		}
		catch (ParseException exception)
		{
			throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03664-1", new Object[]{datestring, iso8601Format}), exception);
		}

		long localTimeZoneOffset = (long)cal.getTimeZone().getOffset(d.getTime());
		//reset time to current time zone.
		d.setTime(d.getTime()+localTimeZoneOffset);

		return d;
	}

	public static String getDefaultZoneID(){
		return deafultTimeZone;
	}

	/**
	 * Subtracts the default zone's offset in place and returns the same Date object, reversing the
	 * shift made by parseISO8601DateString. The offset is read at the already shifted instant, and
	 * a null date throws NullPointerException.
	 */
	public static Date convertDateFromSystemTimezoneToUtcTimezone(Date date){

		Calendar cal = new GregorianCalendar(Locale.US);

		long localTimeZoneOffset = (long)cal.getTimeZone().getOffset(date.getTime());
		//reset time to current time zone.
		date.setTime(date.getTime()-localTimeZoneOffset);
		return date;
	}
	
    /**
     * Collects the non-empty messages down the cause chain, outermost first; a null throwable
     * gives an empty list.
     */
    public static List<String> getStackMessages(Throwable t)
    {
        List<String> messages = new ArrayList<String>();
        List<Throwable> loggedException = new ArrayList<Throwable>();
    
        if (t != null)
            addMessage(t, messages, loggedException);
    
        return messages;
    }

    private static void addMessage(Throwable t, List<String> messages, List<Throwable> loggedException)
    {
        // Just in case there is a loop
        if (t == null || loggedException.contains(t)) return;
        
        String msg = t.getMessage();
        if (msg != null && msg.length() > 0) messages.add( t.getMessage());
        // Visited throwables are recorded so that a cause chain pointing back to an earlier entry
        // ends the recursion instead of looping.
        loggedException.add(t);
        addMessage(t.getCause(), messages, loggedException);
    }

    /**
     * Prints the full stack trace to a buffer and keeps its first length characters. A negative
     * length, or one at least the trace's size, returns the whole trace. Example: length 1000 on a
     * 3000-character trace gives the first 1000 characters.
     */
    public static String getStackTrace(Throwable aThrowable, int length)
    {
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        aThrowable.printStackTrace(printWriter);
        printWriter.flush();
        StringBuffer str = result.getBuffer();
        if (length >= str.length()) { length = str.length(); }
        if (length < 0) { length = str.length(); }
        return result.toString().substring(0,length);
    }

    /*
    * Helper to split accept type into accept value and payload
    * Acceptable types: application/vnd.abc+xml
    * otherwise uses default payload
    */
    public static String[] splitContentAcceptType(String header)
    {
    	String headerVal = header;
    	
    	// A null header returns null rather than an array.
    	if(headerVal == null)
    	{
    		return null;
    	}
    	
    	int index;
        
    	// Parameters after ';' are dropped first, so 'application/vnd.abc+xml; q=0.9, text/plain'
    	// becomes 'application/vnd.abc+xml' before the comma check runs.
    	index = headerVal.indexOf(";");
    	if(index >= 0)
    	{
    		headerVal = headerVal.substring(0, index).trim();
    	}
    	
    	// only the first of several comma separated types is used
    	index = headerVal.indexOf(",");
    	if(index >= 0)
    	{
    		headerVal = headerVal.substring(0, index).trim();
    	}
    	
    	// The last '+' separates type from payload: 'application/vnd.abc+xml' gives
    	// [application/vnd.abc, xml], and 'text/html' gives [text/html, json].
    	index = headerVal.lastIndexOf("+");
        String[] results = new String[2];
        if (index < 0) 
        {
        	results[0] = headerVal;
        	results[1] = defaultPayload;
        } 
        else 
        {
        	results[0] = headerVal.substring(0, index).trim();
        	results[1] = headerVal.substring(index + 1, headerVal.length()).trim();
        }
        return results;
    }

    /*
    * Helper to parse the attributes
    * Expected attributes in comma separated values and returns summary list
    */
    public static String[] getAttributesSubset(HttpServletRequest req)
    {
        // parse the query string
        String queryString = req.getQueryString();

        // Only the first element of the raw query string is checked, and only when it has no '='.
        // For example, '?name,status&limit=5' gives [name, status], while '?limit=5&name' gives
        // null. Elements are split on both '&' and ';' and are not URL-decoded.
        if (queryString != null)
        {
            String[] elements = queryString.split("[&;]");
            if (elements.length > 0) {
                int i = elements[0].indexOf("=");
                if(i < 0) {
                    // inspect and pick out attributes
                    String[] attributeString = elements[0].split(",");
                    if(attributeString != null && attributeString.length > 0) {
                        return attributeString;
                    }
                }
            }
        } 
        
        return null;
    }

    public static Map<String,String> getQueryParameters(HttpServletRequest req)
    {
        // Values are kept as raw, undecoded text and split at the first '=' only, so 'a=1&b&c=x=y'
        // yields a=1, b=NULL_OBJECT and c=x=y. A repeated key keeps its last value, and an empty
        // element, as in 'a=1&&b', is stored under an empty key.
        Map<String,String> parameters = new HashMap<String, String>();

        // parse the query string
        String queryString = req.getQueryString();

        if (queryString != null) {
            String[] elements = queryString.split("[&;]");
            for(int j=0; j< elements.length; j++)
            {
            	int i = elements[j].indexOf("=");
                if (i >= 0) {
                    String key = elements[j].substring(0, i);
                    String value = elements[j].substring(i + 1, elements[j].length());
                    parameters.put(key, value);
                } else {
                    parameters.put(elements[j], NULL_OBJECT);
                }
            }
        }
        return parameters;
    }

	/**
	 * Adds the default zone's offset to d in place, then renders it in zoneID with that zone's
	 * offset as suffix. Example: a default zone at +00:00 leaves d unchanged, and zoneID GMT+05:30
	 * prints the instant 5.5 hours ahead with +0530. An unknown zoneID falls back to GMT, as
	 * TimeZone.getTimeZone does.
	 */
	public static String formatUTCDateToRequestTimezone(Date d,String zoneID){
		// obtain ISO8601 archieve date format
		if (d == null) {
			d = new Date(); // assign current date and time.
		}
		//first get the date in utc timezone by offsetting current timezone time
		// get the local time as current timezone
		long localTimeZoneOffset = (long)TimeZone.getDefault().getOffset(d.getTime());
		//get utc date need to set GMT as Zone
		d.setTime(d.getTime()+localTimeZoneOffset);
		//now format it to specific timezone
		Calendar cals = new GregorianCalendar(TimeZone.getTimeZone(zoneID),Locale.US);
		SimpleDateFormat iso8601Locale = new SimpleDateFormat(iso8601Format, Locale.US);
		// Setting the calendar also sets the formatter's zone to zoneID.
		iso8601Locale.setCalendar(cals);
		cals.setTime(d);

		return iso8601Locale.format(d);
	}

	/**
	 * Returns the ID of the formatter's time zone after the text is parsed. Text that does not
	 * match the pattern gives a 400 instead.
	 */
	public static String parseISO8601RequestTimeZone(String dateStringWithTimeZone)throws RestServletException {

		String zoneID = null;
		Date d = null;
		SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601Format,Locale.US);
		try {
			d = iso8601.parse(dateStringWithTimeZone);
			zoneID = iso8601.getTimeZone().getID();
		}
		catch (ParseException exception)
		{
			throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03664-1", new Object[]{dateStringWithTimeZone, iso8601Format}), exception);
		}

		return zoneID;
	}

	/**
	 * Returns the instant the text denotes with its offset applied and no default-zone shift,
	 * unlike parseISO8601DateString.
	 */
	public static Date parseISO8601DateStringwithTimeZone(String datestring)throws RestServletException {

		Date d = null;
		SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601Format,Locale.US);
		try {
			d = iso8601.parse(datestring);
		}
		catch (ParseException exception)
		{
			throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03664-1", new Object[]{datestring, iso8601Format}), exception);
		}
        d.setTime(d.getTime());

		return d;
	}

    /*
    Input: application/json; charset=UTF-8
    Output: application/json
     */
    public static String getMediaType(String value)
    {
        // A value made only of semicolons splits into no parts and is returned unchanged.
        if (value == null) return null;
        String[] values = value.split(";");
        if (values.length >= 1) return values[0].trim();
        return value;
    }

    /**
     * The header is looked up by the enum's toString name. When required, a missing or empty value
     * is a 400 naming the header; otherwise null or empty values are returned as they are.
     */
    public static String getHeader(HttpServletRequest req, HttpConstant.Header headerKey, boolean required) throws RestServletException{
        String headValue = req.getHeader(headerKey.toString());
        if(required && (headValue == null || headValue.length() == 0))
        {
            throw new RestServletException(HttpConstant.Code.C400,
                                           SSACloudapiRBMsg.GETRBMSG("EM-03664-2", new Object[]{headerKey.toString()}));
        }
        return headValue;
    }
    
    /**
     * Consumes the request body stream, so this can read the body only once per request. Read
     * failures map to 500, and JSON syntax or other JSON errors map to 400.
     */
    public static JsonObject getJsonObjectFromRequest(HttpServletRequest req)throws RestServletException{
        
        JsonObject jsObject = null;
    	
        try 
        {
            jsObject = JsonParser.parseContent(req.getInputStream());
        } catch (IOException ex) 
        {
            throw new RestServletException(HttpConstant.Code.C500,SSACloudapiRBMsg.GETRBMSG("EM-03664-3", new Object[0]), ex);
        }
        catch (JsonSyntaxException ex)
        {
            throw new RestServletException(HttpConstant.Code.C400,SSACloudapiRBMsg.GETRBMSG("EM-03664-4", new Object[0]), ex);
        }
        catch (JsonException ex)
        {
            throw new RestServletException(HttpConstant.Code.C400,SSACloudapiRBMsg.GETRBMSG("EM-03664-5", new Object[0]), ex);
        }
        
        return jsObject;
        
    }

    /**
     * Reverses urlEncode: URL-decode, Base64-decode, URL-decode, split on '/', then URL-decode
     * each part. Because each element was encoded before joining, a '/' inside a key arrives as
     * %2F and does not split it. For example, 'a%2Fb/c' splits to [a%2Fb, c] and decodes to [a/b,
     * c]. Any failure becomes a 500 naming the input.
     */
    public static String[] urlDecode(String uri) throws RestServletException
    {
        // The keys are url encoded, joined by /, url encoded, base64 encoded and url encoded again

        Base64 base64 = new Base64();
        String delimiter = "/";
        try
        {
            // Step one: Url decode
            String decodedKey = URLDecoder.decode(uri, "UTF-8");
            // Step two: Base64 decode
            String keysString = base64.decodeAsString(decodedKey);
            // Step three: Url decode
            keysString = URLDecoder.decode(keysString, "UTF-8");
            // Step four: split by values
            String[] keys = keysString.split(delimiter);
            // Step five: url decode each value
            for(int i = 0; i < keys.length; ++i)
            {
                String k = keys[i];
                keys[i] = URLDecoder.decode(keys[i], "UTF-8");
            }
            return keys;
        }
        catch(Throwable t)
        {
            throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03664-6", new Object[]{uri}), t);
        }
    }

    /**
     * Each element is URL-encoded before joining, so a '/' in it becomes %2F and the '/' delimiter
     * stays unambiguous. The joined string is then URL-encoded, Base64-encoded and URL-encoded
     * again. Example: (a/b, c) joins to a%2Fb/c, which becomes a%252Fb%2Fc before Base64. A null
     * array gives an empty string, and a null element or any other failure gives a 500 naming the
     * element being processed.
     */
    public static String urlEncode(String...elements) throws RestServletException
    {
        if(elements == null) return "";

        String delimiter = "/";
        String part = null;
        Base64 base64 = new Base64();
        try
        {
            // Url encode each value and join them in single string
            StringBuffer sb = new StringBuffer();
            String sep =  "";
            for(String element : elements)
            {
                part = element;
                sb.append(sep);
                sb.append(URLEncoder.encode(part, "UTF-8"));
                sep = delimiter;
            }
            // URL encode the joined string
            String encodedKey = URLEncoder.encode(sb.toString(), "UTF-8");
            // Base64 Encode
            String keysString = base64.encode(encodedKey);
            // URL encode
            keysString = URLEncoder.encode(keysString, "UTF-8");
            // Return key
            return keysString;
        }
        catch(Throwable t)
        {
            throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03664-6", new Object[]{part}), t);
        }
    }

    /**
     * Rollup name constants: avg_per_hour here as the default, avg_per_day below.
     */
    public static String getDeafultRueiDailyRollupAvg(){
    	return deafultRueiDailyRollupAvg;
    }

    public static String getRueiDailyRollupAvg(){
    	return RueiDailyRollupAvg;
    }

	/**
	 * Current time in the JVM default zone, with that zone's offset as suffix.
	 */
	public static String formateISO8601DateToString(){
		// obtain ISO8601 archieve date format
		SimpleDateFormat iso8601Local = new SimpleDateFormat(iso8601Format, Locale.US);
		iso8601Local.setTimeZone(TimeZone.getDefault());
		return iso8601Local.format(Calendar.getInstance(Locale.US).getTime());
	}

	/**
	 * Returns the constant 50.
	 */
	public static int isDefaultRueiBulkProcessing() {
		return defaultRueiBulkProcessing;
	}

    // Rounds the value to the given scale with the given rounding mode
    public static double formatMetricsAverage(double average, int roundSize, int roundMode)
    {
    // new BigDecimal(double) keeps the exact binary value before rounding. Example: 0.125 at scale
    // 2 gives 0.13 with ROUND_HALF_UP and 0.12 with ROUND_HALF_EVEN. NaN or infinity throws
    // NumberFormatException, and an unknown mode throws IllegalArgumentException.
    BigDecimal bigAverage = new BigDecimal(average);
    bigAverage = bigAverage.setScale(roundSize,roundMode);
    return bigAverage.doubleValue();
    }
}
