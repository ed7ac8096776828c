/*
 * Converts trace dump settings to and from a single "tracedump?key=value&..." string. The parsing
 * constructor splits the header from the parameters, keeps each non-empty value it recognizes and
 * falls back to defaults for the rest. pollInterval and pollDuration are then forced to positive
 * integers. toString writes every field back in a fixed order, URL-encoding only the description,
 * so objectFromString and objectToString form a matching pair.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Contains the trace dump parameters in the string representation
 * "tracedump?key=value&amp;key=value...".
 */
public class TraceDumpParams {
	
	/**
	 * Matched case-insensitively when parsing and written exactly as given when formatting.
	 */
	public static String HEADER = "tracedump";
	public static String ON = "on";
	public static String OFF = "";
	
	public static String DEFAULT_POLLINTERVAL = "50";
	public static String DEFAULT_POLLDURATION = "10";
	
	/**
	 * Every field has a non-null default, so toString never writes "null" for an object built by
	 * either constructor.
	 */
	private String pollInterval = TraceDumpParams.DEFAULT_POLLINTERVAL;
	private String pollDuration = TraceDumpParams.DEFAULT_POLLDURATION;
	private String details = "";
	private String tryChange = "";
	private String tracenetwork = "";
	private String traceAll = "";
	private String allowTraceInterrupt = "";
	private String description = "";
	
	public TraceDumpParams () {
		
	}
	
	public TraceDumpParams (String action) {
		
		// StringTokenizer drops empty tokens, so "tracedump??a=b" still yields exactly two tokens,
		// while an input with no "?" or an extra "?" in a value yields a count other than two and
		// the object keeps all its defaults.
		StringTokenizer st = new StringTokenizer(action, "?");

		if (st.countTokens() == 2) {
			
			String header = st.nextToken();
			if ( (header != null) && (header.length() > 0) && (header.equalsIgnoreCase(HEADER)) ) {
				
				String paramsString = st.nextToken();
				if ( (paramsString != null) && (paramsString.length() > 0) ) {
	
					// Splits on "&"; empty pieces such as those from "&&" are skipped.
					StringTokenizer st1 = new StringTokenizer(paramsString, "&");
					
					Map map = new HashMap();
					while (st1.hasMoreTokens()) {
						
						String param = st1.nextToken();
	
						// A piece without "=" is ignored; a piece like "a=b=c" gives key "a" and
						// value "b=c", because only the first "=" splits.
						int indexOfEqual = param.indexOf("=");
						if (indexOfEqual == -1) continue;
						
						String key = param.substring(0, indexOfEqual);
						String value = param.substring(indexOfEqual+1, param.length());
						
						// A repeated key keeps its last value, since each put replaces the
						// previous one.
						map.put(key, value);
					}
					
					String temp = null;
					// Null and empty values both leave the current default, so "pollInterval="
					// keeps "50"; unknown keys in the map are simply never read.
					pollInterval = ( ((temp = (String)map.get("pollInterval")) != null) & (!"".equals(temp)) ) ? temp : pollInterval;
					pollDuration = ( ((temp = (String)map.get("pollDuration")) != null) & (!"".equals(temp)) ) ? temp : pollDuration;
					traceAll = ( ((temp = (String)map.get("traceAll")) != null) & (!"".equals(temp)) ) ? temp : traceAll;
					tracenetwork = ( ((temp = (String)map.get("tracenetwork")) != null) & (!"".equals(temp)) ) ? temp : tracenetwork;
					tryChange = ( ((temp = (String)map.get("tryChange")) != null) & (!"".equals(temp)) ) ? temp : tryChange;
					details = ( ((temp = (String)map.get("details")) != null) & (!"".equals(temp)) ) ? temp : details;
					allowTraceInterrupt = ( ((temp = (String)map.get("allowTraceInterrupt")) != null) & (!"".equals(temp)) ) ? temp : allowTraceInterrupt;
					try{
					// Only the description is URL-decoded; if the UTF-8 charset is refused, the
					// description becomes empty instead of keeping a raw value.
					description = ( ((temp = (String)map.get("description")) != null) & (!"".equals(temp)) ) ? URLDecoder.decode(temp, "UTF-8") : description;
					}catch(UnsupportedEncodingException e){
						description = "";
					}
										
					// Runs after the map lookups, so "pollInterval=0" or "pollInterval=abc" ends
					// as "50", and a bad pollDuration ends as "10".
					if (!isPositiveInt(pollInterval)) pollInterval = DEFAULT_POLLINTERVAL;
					if (!isPositiveInt(pollDuration)) pollDuration = DEFAULT_POLLDURATION;
				}
			}
		}
	}

	public static TraceDumpParams objectFromString (String action) {
		
		return new TraceDumpParams(action);
		
	}
	
	/**
	 * Same output as toString.
	 */
	public String objectToString () {
		return this.toString();
	}
	
	/**
	 * The default object formats as
	 * "tracedump?pollInterval=50&pollDuration=10&details=&tryChange=&tracenetwork=&traceAll=&allowTraceInterrupt=&description=",
	 * which parses back to equal values.
	 */
	public String toString() {

		String desc = ""; 
		try{
		 // If encoding fails, desc stays empty and the description is written as nothing.
		 desc =   URLEncoder.encode(description, "UTF-8");
		}catch(UnsupportedEncodingException e){
		   //ignore exception
		}
		// Values other than description are written unencoded, so the output parses back the same
		// only while they contain no "&", "?" or "=" of their own.
		return  HEADER + "?"
			+ "pollInterval=" + pollInterval + "&"
			+ "pollDuration=" + pollDuration + "&"
			+ "details=" + details + "&"
			+ "tryChange=" + tryChange + "&"
			+ "tracenetwork=" + tracenetwork + "&"
			+ "traceAll=" + traceAll + "&"
			+ "allowTraceInterrupt=" + allowTraceInterrupt + "&"
			+ "description=" + desc;
	}
	
	
	/**
	 * Returns true only for strings that Integer.parseInt accepts and that are above zero: "7"
	 * gives true, while "0", "-5", " 7", null and values beyond int range give false.
	 */
	public static boolean isPositiveInt(String val) {


		boolean incorrectValue = false;

		int intVal = 0;
		try
		{
			intVal = Integer.parseInt(val);
		}
		catch (NumberFormatException e)
		{
			incorrectValue = true;
		}
		if (!incorrectValue && intVal <= 0)
		{
			incorrectValue = true;
		}
		return !incorrectValue;
	}
	
	/**
	 * Unlike parsing, the setters do no checks, so a non-numeric poll value set here is written
	 * out unchanged by toString.
	 */
	public void setPollInterval(String pollInterval) {
		this.pollInterval = pollInterval;
	}

	public String getPollInterval() {
		return pollInterval;
	}
	
	/**
	 * @param pollDuration The poll duration.
	 */
	public void setPollDuration(String pollDuration) {
		this.pollDuration = pollDuration;
	}

	/**
	 * @return The poll duration.
	 */
	public String getPollDuration() {
		return pollDuration;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}


	public String getDescription() {
		return description;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getDetails() {
		return details;
	}

	public void setTryChange(String tryChange) {
		this.tryChange = tryChange;
	}

	public String getTryChange() {
		return tryChange;
	}

	public void setTracenetwork(String tracenetwork) {
		this.tracenetwork = tracenetwork;
	}

	public String getTracenetwork() {
		return tracenetwork;
	}

	public void setTraceAll(String traceAll) {
		this.traceAll = traceAll;
	}

	public String getTraceAll() {
		return traceAll;
	}
	
	public void setAllowTraceInterrupt(String allowTraceInterrupt) {
		this.allowTraceInterrupt = allowTraceInterrupt;
	}

	public String getAllowTraceInterrupt() {
		return allowTraceInterrupt;
	}

}
