package oracle.sysman.eml.gensvc.test.util;

import java.util.ArrayList;

/**
 * Utility class for splitting up and joining together a delimited list of values.  Also has methods for translating back and 
 * forth between unencoded values and encoded values.  The following characters are encoded when found within a value:  <i>',', '%', 
 * ';'</i>.
 */
public class MultipleValuesUtil
{
	//--------------------------------------------------------------------------------
	// PUBLIC STATIC MEMBERS
	//--------------------------------------------------------------------------------
	
	public static final String	MULTIPLE_VALUES_DELIM	= ",";				// Delimiter used for multivalue parameters (i.e. lists
																			// of values for a particular parameter of an input
																			// field)
	//--------------------------------------------------------------------------------
	// PRIVATE STATIC MEMBERS
	//--------------------------------------------------------------------------------
	
	private static final String COMMA_ENCODE_STRING	        = "%2C";		// URL encoding for a comma
	/**
	 * '%' must be encoded as well, or a literal "%2C" in a value would decode to a comma.
	 */
	private static final String PERCENTAGE_ENCODE_STRING	= "%25";		// URL encoding for a percentage
	private static final String SEMICOLON_ENCODE_STRING	    = "%3B";		// URL encoding for a semicolon
	private static final char   COMMA                       = ',';			
	private static final char   PERCENTAGE                  = '%';      
	private static final char   SEMICOLON                  	= ';';       
	
	//--------------------------------------------------------------------------------
	// PRIVATE CONSTRUCTOR
	//--------------------------------------------------------------------------------
	private MultipleValuesUtil()
	{
		
	}
	
	//--------------------------------------------------------------------------------
	// PUBLIC METHODS
	//--------------------------------------------------------------------------------
	
	/**
	 * Encodes the given values into URL style encoded values.  The following characters are encoded: ',', '%', ';'.
	 * @param inData the values to encode
	 * @return an ArrayList containing the encoded values
	 */
	public static ArrayList encode
		(
		ArrayList	inData	                  // the values to encode
		)
	{
		if  (inData == null)
		{
			return( new ArrayList() );
		}
		else
		{
			ArrayList  encodedValues   = new ArrayList();
			
			for ( int i = 0; i < inData.size(); i++ )
			{
				// Elements must be Strings, or the cast throws ClassCastException. null elements
				// stay null.
				encodedValues.add( encode( (String)inData.get(i) ) );
			}
		
			return( encodedValues );
		}
	}
	
	
	/**
	 * Encodes the comma, percentage and semicolon characters in the given string
	 * into '%2C', '%25' and '%3B'
	 * @param inData the value to encode
	 * @return the encoded value if the string contained a comma, percentage character or semicolon, otherwise the original value
     */
	public static String encode
		(
		String		inData
		)
	{
		// null and "" are returned unchanged.
		if  ( (inData == null) || (inData.length() == 0) )
		{
			return( inData );
		}
		else
		{
			StringBuffer    encodedValue           = new StringBuffer();
			String          encodedStr             = "";
            
			for ( int i = 0; i < inData.length(); i++ )
			{
                char    c    = inData.charAt(i);

                // Example: "a,b%c;" becomes "a%2Cb%25c%3B".
                switch (c)
                {
                    case COMMA:
                        encodedStr      = COMMA_ENCODE_STRING;
                        break;

                    case PERCENTAGE:
                        encodedStr      = PERCENTAGE_ENCODE_STRING;
                        break;
                       
                    case SEMICOLON:
                        encodedStr      = SEMICOLON_ENCODE_STRING;
                        break;
                            
                    default:
                        encodedStr    = String.valueOf( c );
                        break;
                }

                encodedValue.append( encodedStr );
			}

			return( encodedValue.toString() );
		}
	}
	
	
	/**
	 * Decodes the encoded values into a list of values
	 * @param encodedValues an ArrayList of encoded values
	 * @return an ArrayList containing the decoded values
	 */
	public static ArrayList decode
		(
		ArrayList	encodedValues	                 
		)
	{
		if  ( encodedValues == null )
		{
			return( new ArrayList() );
		}
		else
		{
			ArrayList   decodedValues  = new ArrayList();
			
			for ( int i = 0; i < encodedValues.size(); i++ )
			{
				decodedValues.add( decode( (String)encodedValues.get(i) ) );
			}
		
			return( decodedValues );
		}
	}
	
	
	/**
	 * Decodes a single encoded value
	 * @param encodedValue the value to decode
	 * @return the decoded value
	 */
	public static String decode
		(
		String		encodedValue
		)
	{
		if  ((encodedValue == null) || (encodedValue.length() == 0))
		{
			return( encodedValue );
		}
		else
		{
			StringBuffer    decodedValue       = new StringBuffer();
			String          decodedStr         = "";
			String			toCompareStr       = "";
			int             len                = encodedValue.length();
           
			for ( int i = 0; i < len; i++ )
			{
                char    c   = encodedValue.charAt( i );

                if  ( c == PERCENTAGE )
                {
                    // Needs three characters from i; a trailing "%" or "%2" is copied as is.
                    if  ( (i + 3) <= len )
                    {
                    	toCompareStr    = encodedValue.substring( i, (i + 3) );
                        
                        // Matching ignores case, so "%2c" also decodes to a comma.
                        if  ( toCompareStr.equalsIgnoreCase( COMMA_ENCODE_STRING ) )
                        {
                        	decodedStr    = String.valueOf(COMMA);
                            // Skips the two hex digits; the loop increment moves past the last
                            // one.
                            i += 2;
                        }
                        else if  ( toCompareStr.equalsIgnoreCase( PERCENTAGE_ENCODE_STRING ) )
                        {
                            decodedStr    = String.valueOf(PERCENTAGE);
                            i += 2;
                        }
                        else if  ( toCompareStr.equalsIgnoreCase( SEMICOLON_ENCODE_STRING ) )
                        {
                        	decodedStr    = String.valueOf(SEMICOLON);
                            i += 2;
                        }
                        else
                        {
                            // Any other escape, such as "%20", is kept literally. Only these three
                            // are decoded.
                            decodedStr    = String.valueOf( c );
                        }
                    }
                    else
                    {
                        decodedStr    = String.valueOf( c );
                    }
                }
                else
                {
                    decodedStr    = String.valueOf( c );
                }
                
                decodedValue.append( decodedStr );
			}
			
		    return ( decodedValue.toString() );
		}   
	}
	
	
	/**
	 * Breaks the given multivalue string into it's component values within an ArrayList.<br><br>
	 * The delimiter used by this method to break apart the component values is "," (MULTIPLE_VALUES_DELIM).
	 * <p>
	 * @param str the multivalue string to be broken apart
	 * @return an ArrayList of the component values
	 */
	public static ArrayList split
		(
		String		str
		)
	{
		// null or "" gives an empty list, not one empty value. So a list holding only "" joins to
		// "" and splits back to an empty list.
		if ( (str == null) || (str.length() == 0) )
		{
			return(new ArrayList());
		}
		else
		{	
			StringBuffer	valuesStr	= new StringBuffer(str);

			ArrayList  values          = new ArrayList();
			int             from            = 0;
			int             at              = 0;
			int             dl              = MULTIPLE_VALUES_DELIM.length();
            
			// Splits on raw commas, so values must be encoded first. Example: "a,,b," gives ["a",
			// "", "b", ""].
			while ( (at = valuesStr.indexOf(MULTIPLE_VALUES_DELIM, from)) >= 0 )
			{
				String value = valuesStr.substring(from, at);
				values.add(value);
                
				from = at + dl;	// to lose this delim also
			}
            
			// cover the end by taking on the rest to the end of the string
            
			String value = valuesStr.substring(from, valuesStr.length());
			// The text after the last comma is always added, even when it is empty.
			values.add(value);
            
			return( values );
		}
	}
	
	
	/**
	 * Joins the given values together using "," delimiter.  If the string value ends with the comma
	 * delimiter, the last comma is removed.
	 * <p>
	 * The delimiter used by this method to join the component values is "," 
	 * as specified in MULTIPLE_VALUES_DELIM.
	 * @param values an ArrayList of values to be joined together
	 * @return the String containing the joined values found in the given ArrayList
	 */
	public static String join
		(
		ArrayList	values
		)
	{
		if  ( values == null )
		{
			return( "" );
		}
		else
		{
			StringBuffer    multiValuesStr     = new StringBuffer();
            
			for ( int i = 0; i < values.size(); i++ )
			{
				String value = (String)values.get(i);
                
				// A null value joins as an empty field.
				if  ( value != null )
				{
					multiValuesStr.append(value);
				}
				else
				{
					multiValuesStr.append( "" );
				}
                
				// A delimiter follows every value, and the trailing one is removed below. Example:
				// ["a", "b"] builds "a,b," and returns "a,b".
				multiValuesStr.append( MULTIPLE_VALUES_DELIM );
			}
        
			// Remove the trailing comma if it exists
			int strLength = multiValuesStr.length();
			int lastDelim = multiValuesStr.lastIndexOf(MULTIPLE_VALUES_DELIM);
            
			// Only the final comma is removed, so ["a", ""] gives "a,", which splits back to ["a",
			// ""]. An empty list gives "".
			if  ( (lastDelim >= 0) && ( (lastDelim + MULTIPLE_VALUES_DELIM.length()) ==  strLength) )
			{
				multiValuesStr.delete( lastDelim, strLength );	// end the string before the last delim
			}
            
			return ( multiValuesStr.toString() );
		}
	}
}
