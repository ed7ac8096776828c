/*
 * Wraps the text returned by an ADR command, split into lines, and walks it as a cursor over CSV
 * rows. Callers move to a row with next and then read columns with getString or the typed getters,
 * which convert the column text. getString advances once by itself if next has not yet been
 * called. When a row begins with ERROR, next runs the whole result text through a small state
 * machine that yields facility, code, message, error stack and trace stack, and throws an
 * exception instead of returning the row. reset rewinds the shared row index to before the first
 * row.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.swb.AdrException;
import oracle.sysman.emSDK.swb.AdrResultException;
import oracle.sysman.emSDK.swb.AdrViewerException;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagErrCode;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;
import oracle.sysman.eml.swb.framework.util.CSVUtil;
import oracle.sysman.eml.swb.framework.util.DateUtil;

/**
 * ADRResult container class to hold results from Fault Diagnostic
 * Infrastructure
 * 
 * This class is not thread-safe. The ADRResult implements 
 * IADRResult and adds its own methods for parsing the result
 * from the ADR.
 * 
 */
public class ADRResult implements IADRResult
{   
	private static Logger s_logger = Logger.getLogger(ADRResult.class.getName());

	/**
	 * Type codes held in the second column of an array row; getArray uses this code to choose the
	 * parser for every later value.
	 */
	private final static int LONG = 0;
	private final static int INT = 1;
	private final static int STRING = 2;
	private final static int TIMESTAMP = 3;

    // After a getRSCString call, you should use getRowResult to print out the full string.
    // DO NOT call getString() as it will invoke next() as well.
    private final static String ERROR_RELATION_NAME="ERROR";
	
	/**
	 * getArray compares this name ignoring case.
	 */
	private static final String ARRAY_RELATION_NAME="array";
	
	/**
	 * States of the parser in parseErrorMsg; each zero-suffixed state inspects the first character
	 * of a part before the main state for that part takes over.
	 */
	private static final int ERRSTATE_BEGIN = 0;
	private static final int ERRSTATE_FACILITY0 = 1;
	private static final int ERRSTATE_FACILITY = 2;
	private static final int ERRSTATE_ERRCODE = 3;
	private static final int ERRSTATE_ERRMSG = 4;
	private static final int ERRSTATE_ERRMSGBODY = 5;
	private static final int ERRSTATE_ERRSTACK0 = 6;
	private static final int ERRSTATE_ERRSTACK = 7;
	private static final int ERRSTATE_TRACESTACK0 = 8;
	private static final int ERRSTATE_TRACESTACK = 9;

	private DiagDriverContext m_driverContext;
	private Locale m_locale;

	private int m_rowIndex;		// current zero-based row index

	private List<String> m_row;          // current row
	/**
	 * Every line of the result text; getRowResult joins them back together, and the error parser
	 * scans that joined text.
	 */
	private String[] m_rows;

	@Deprecated
	public ADRResult(String result)
	{
	    // Without a driver context, error messages fall back to the US locale.
	    m_rows = CSVUtil.split(result, '\n');
		m_locale = Locale.US;
		reset();
	}

    public ADRResult(DiagDriverContext driverContext, String result)
    {
        m_driverContext = driverContext;
        m_locale = driverContext.getLocale();
        m_rows = CSVUtil.split(result, '\n');
        reset();
    }

	@Override
	public void reset()
	{
		// -1 means before the first row, so the first next lands on row 0 and getString can tell
		// that it still has to advance.
		m_rowIndex = -1;
	}

	public int getLength()
	{
		return m_rows.length;
	}

	@Override
	public boolean next() throws DiagException
	{
		// The index keeps growing past the end, so once next has returned false, later calls keep
		// returning false until reset.
		m_rowIndex++;
		boolean r = false;
	  
		if (m_rows != null && m_rowIndex < m_rows.length)
		{
		   String val = m_rows[m_rowIndex];
		   // parseErrorMsg always throws, so an ERROR row is never parsed into m_row and next
		   // never returns true for it.
		   if (val.startsWith(ERROR_RELATION_NAME))
		   {
		     parseErrorMsg();
		   }

		   this.m_row = CSVUtil.parseStr( val );
		   r = true;
		}
		else
		{
			// Clearing the row makes getString and getArray fail instead of reading the previous
			// row.
			m_row = null;
		}
		return r;
	}
	
	@Override
	public String getRowResult()
	{
		StringBuilder stringBuilder = new StringBuilder();
		// Rebuilds the whole result, not just the current row, with a newline after each line;
		// error exceptions carry this text.
		for (String line : m_rows) {
		    stringBuilder.append(line).append("\n");
		}
		return stringBuilder.toString();
	}
	
	@Override
	public int columnSize()
	{
		return m_row.size();
	}

	@Override
	public String getString(int column) throws DiagException
	{
		// Lets a caller read columns of the first row without calling next; a second getString
		// does not advance again.
		if (m_rowIndex < 0)
		{
			next();
		}

		if (m_row != null && m_row.size() > column)
		{
			return m_row.get(column);
		}
		else
		{
		    // No current row, or a column index at or beyond the row size, raises an exception
		    // carrying the full result text.
		    throw new AdrResultException(m_locale, getRowResult());
		}
	}

	@Override
	public int getInt(int column) throws DiagException
	{
		String val = getString(column);
		// Empty text reads as 0; non-numeric text raises NumberFormatException.
		return toInteger(val);
	}

	@Override
	public long getLong(int column) throws DiagException
	{
		String val = getString(column);
		return toLong(val);
	}

	@Override
	public boolean getBoolean(int column) throws DiagException
	{
		String val = getString(column);
		// Any nonzero integer is true and an empty column is false.
		return toBoolean(val);
	}

	@Override
	public Date getDate(int column) throws DiagException
	{
		String val = getString(column);
		// An empty column gives null rather than an error.
		return toDate(val);
	}

	@Override
	public List<Object> getArray() throws DiagException
	{
		if (this.m_row == null)
		{
			String message = SwbUtil.getRscString(m_locale, "ERRMSG_NO_MORE_DATA");
			throw new AdrViewerException(m_locale, message, getRowResult(), null);
		}
		Iterator<String> rowIterator = this.m_row.iterator();
		// An array row has the layout array,typeCode,value1,value2,...; for example array,1,4,7
		// yields the Integers 4 and 7.
		String relationName = rowIterator.next();
		if (! ARRAY_RELATION_NAME.equalsIgnoreCase(relationName))
		{
			throw new DiagException(DiagErrCode.DATA_FORMAT);
		}

		// get value type
		int valueType = Integer.parseInt(rowIterator.next());

		List<Object> values = new ArrayList<Object>();
		while (rowIterator.hasNext())
		{
			String value = rowIterator.next();
			// A type code other than the four known ones adds nothing, so the list comes back
			// empty.
			switch (valueType)
			{
			case LONG:
				values.add(Long.parseLong(value));	
				break;

			case INT:
				values.add(Integer.parseInt(value)); 
				break;

			case STRING:
				values.add(value); 
				break;

			case TIMESTAMP:
				values.add(toDate(value));
				break;
			}

		}
		return values;
	}

	private int toInteger(String val)
	{
		if (val == null || val.length() == 0)
		{
			return 0;
		}
		return Integer.parseInt(val);
	}

	private long toLong(String val)
	{
		if (val == null ||val.length() == 0)
		{
			return 0;
		}
		return Long.parseLong(val);	
	}

	private boolean toBoolean(String val)
	{
		return toInteger(val) != 0;
	}

	private Date toDate(String val) throws DiagException
	{
		if (val == null || val.length() == 0)
		{
			return null;
		}

		try {
			return DateUtil.fromString(val);
		}
		catch (ParseException e) {
			// Reports an unparseable date as a data-format error that names the rejected text.
			throw new DiagException(DiagErrCode.DATA_FORMAT, " expected Date but got '" + val + "'");
		}
	}
	
	private void parseErrorMsg() throws DiagException
	{
		String errorFacility = "";
		int errorCode = 0;
		String errorMsg = "";
		String errorStack = null;
		String traceStack = null;

		// The scan covers the whole result, not only the current row, so stack lines further down
		// are included.
		char[] charArray = this.getRowResult().toCharArray();
		StringBuilder buf = new StringBuilder();
		int state = ERRSTATE_BEGIN;
		int i;
		char ch;
		for (i=0; i<charArray.length; i++)
		{
			ch = charArray[i];
			switch (state)
			{
			case ERRSTATE_BEGIN:
				if (ch != ',')
					buf.append(ch);
				else
				{
					String s = buf.toString(); 
					// The text before the first comma is the relation name; parsing begins only
					// when that name ends with ERROR.
					if (s.endsWith("ERROR") )
					{
						// An ERROR line may precede output that carries no facility code.
						// Only parse a facility and error code when the first row
						// contains a prefix like "XXX-123:".
						String FAC_PATTERN = "(?s).*[A-Z]{3}-[0-9]+:.*";
						// Whether the first line holds a prefix of three capitals, a dash, digits
						// and a colon decides between reading a facility and code first and
						// starting directly at the message.
						String firstRow = m_rows[0];
						if (firstRow.matches( FAC_PATTERN ) )
						{
							state = ERRSTATE_FACILITY0;
						}
						else
						{
							state = ERRSTATE_ERRMSG;
						}
						buf = new StringBuilder();
					}
				}
				break;

			// Consumes exactly one character, dropping it if it is the opening quote, before the
			// facility text begins.
			case ERRSTATE_FACILITY0:
				// Skip Double Quote
				if (ch != '\"')
					buf.append(ch);
				state = ERRSTATE_FACILITY;
				break;

			case ERRSTATE_FACILITY:
				// The facility ends at the dash: for "ABC-123: text" the facility is ABC, and the
				// code digits follow.
				if (ch == '-')
				{
					errorFacility = buf.toString();
					state = ERRSTATE_ERRCODE;
					buf = new StringBuilder();
				}
				else
				{
					buf.append(ch);
				}
				break;

			case ERRSTATE_ERRCODE:
				if (ch != ':')
					buf.append(ch);
				else
				{
					// a "::" separator is consumed as a single one
					if (i < charArray.length -1 && charArray[i+1] == ':')
					{
						// skip next ':'
						i++;
					}
					try {
						// A code that is not a number leaves errorCode at 0 instead of stopping
						// the parse.
						errorCode = Integer.parseInt(buf.toString());
					}
					catch (NumberFormatException e) {}
					
					state = ERRSTATE_ERRMSG;
					buf = new StringBuilder();
				}
				break;

			case ERRSTATE_ERRMSG:
				// skip spaces
				if (ch == ' ')
					break;
				
				// the first character is handled by the message body state
				state = ERRSTATE_ERRMSGBODY;
				// fall through

			case ERRSTATE_ERRMSGBODY:
				// error message is enclosed in double quote
				if (ch != '\"')
				{
					// Quotes are dropped and the message ends at the first newline; the lines
					// after it are read as the error stack.
					if (ch != '\n')
						buf.append(ch);
					else		// find EOL
					{
						errorMsg = buf.toString();
						state = ERRSTATE_ERRSTACK0;
						buf = new StringBuilder();
					}
				}
				break;

			case ERRSTATE_ERRSTACK0:
				// skip '"'
				if (ch == '\"')
					break;
				// ERROR STACK: 
				// TRACE,"0:00:00.002","adrmvt",1878,"ADR","ADR global data addr from library 7fb5d1684770"
				// skip TRACE,
				if (i <= charArray.length-6 &&
						charArray[i] == 'T' && charArray[i+1] == 'R' && charArray[i+2] == 'A' && charArray[i+3] == 'C' && charArray[i+4] == 'E' && charArray[i+5] == ',')
				{
					// A TRACE, line ends the error stack: the collected text becomes errorStack
					// and the rest is read as trace output. Adding 5 here plus the loop increment
					// skips the six characters of TRACE,.
					i+=5;
					errorStack = buf.toString();
					buf = new StringBuilder();
					state = ERRSTATE_TRACESTACK0;
					break;
				}
				// still include data like: ERROR,D:20130703134727.311,prvtcctx.c:2072:ERR-43226:(null)
				// skip ERROR,
				if (i <= charArray.length-6 &&
						charArray[i] == 'E' && charArray[i+1] == 'R' && charArray[i+2] == 'R' && charArray[i+3] == 'O' && charArray[i+4] == 'R' && charArray[i+5] == ',')
				{
					// Later ERROR, lines stay in the error stack with only their prefix skipped.
					i+=5;
					break;
				}
				state = ERRSTATE_ERRSTACK;
				// fall through

			case ERRSTATE_ERRSTACK:
				if (ch == '\"')
					break;
				buf.append(ch);
				// A newline returns to the line-start state, so each new line is checked again for
				// the TRACE, or ERROR, prefix.
				if (ch == '\n')
					state = ERRSTATE_ERRSTACK0;
				break;

			case ERRSTATE_TRACESTACK0:
				if (ch == '\"')
					break;
				// skip TRACE,
				if (i <= charArray.length-6 &&
				charArray[i] == 'T' && charArray[i+1] == 'R' && charArray[i+2] == 'A' && charArray[i+3] == 'C' && charArray[i+4] == 'E' && charArray[i+5] == ',')
				{
					i+=5;
					break;
				}
				state = ERRSTATE_TRACESTACK;
				// fall through

			case ERRSTATE_TRACESTACK:
				if (ch == '\"')
					break;
				buf.append(ch);
				if (ch == '\n')
					state = ERRSTATE_TRACESTACK0;
				break;
			}
		}
		
		// When the loop ends, any text left in the buffer is assigned to whichever part was being
		// read.
		if (state == ERRSTATE_ERRMSG || state == ERRSTATE_ERRMSGBODY)
		{
			errorMsg = buf.toString();
		}
		else if (state == ERRSTATE_ERRSTACK0 || state == ERRSTATE_ERRSTACK)
		{
			// An error stack made only of newlines and spaces is dropped, which leaves errorStack
			// null.
			boolean empty = true;
		    for (i=0; i<buf.length(); i++)
		    {
		    	ch = buf.charAt(i);
		    	if (ch != '\n' && ch != ' ')
		    	{
		    	    empty = false;
		    	    break;
		    	}
		    }
		    if (!empty) 
		    	errorStack = buf.toString();
		}
		else if (state == ERRSTATE_TRACESTACK0 || state == ERRSTATE_TRACESTACK)
		{
			traceStack = buf.toString();
		}

		// Only the DIA facility produces an AdrException with facility and code; every other case,
		// including output without a facility, becomes an AdrViewerException.
		if (errorFacility.equals("DIA"))
		   throw new AdrException(m_locale, errorFacility, errorCode, errorMsg, errorStack, traceStack);
		else 
           throw new AdrViewerException(m_locale, errorMsg, errorStack, traceStack);
	}

}
