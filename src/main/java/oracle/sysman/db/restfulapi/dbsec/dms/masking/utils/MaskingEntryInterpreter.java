package oracle.sysman.db.restfulapi.dbsec.dms.masking.utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingEntry;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Helper class for masking rules
 *
 */
public class MaskingEntryInterpreter 
{
    /** Masking Array list type */
    public static final String MGMT_DM_ARRAY_LIST = "MGMT_DM_ARRAY_LIST"; 

    /** delimiter for an array list */
    public static final String ARRAY_LIST_DELIMITER = ",";

    /** DATE type */
    public static final String DATE = "DATE";

    /** NUMBER type */
    public static final String NUMBER = "NUMBER";

    /** FLOAT type */
    public static final String FLOAT = "FLOAT";

    /** RAW type */
    public static final String RAW = "RAW";

    /** BINARY_FLOAT type */
    public static final String BINARY_FLOAT = "BINARY_FLOAT";

    /** BINARY_DOUBLE type */
    public static final String BINARY_DOUBLE = "BINARY_DOUBLE";

    /** CHAR type */
    public static final String CHAR = "CHAR";

    /** NCHAR type */
    public static final String NCHAR = "NCHAR";

    /** VARCHAR2 type */
    public static final String VARCHAR2 = "VARCHAR2";

    /** NVARCHAR2 type */
    public static final String NVARCHAR2 = "NVARCHAR2";

    /** CLOB type */
    public static final String CLOB = "CLOB";

    /** NCLOB type */
    public static final String NCLOB = "NCLOB";

    /** BLOB type */
    public static final String BLOB = "BLOB";

    /** BFILE type */
    public static final String BFILE = "BFILE";

    /** TIMESTAMP datatype */
    public static final String TIMESTAMP = "TIMESTAMP";

    /** Java date input format */
    public static final String JAVA_DATE_INPUT_FORMAT = "MMM dd, yyyy";

    /**
     * The format to parse the user input of a timestamp string
     */
    public static final String JAVA_TS_INPUT_FORMAT = "MMM dd, yyyy HH:mm:ss";

    /**
     * Convert the ruleType string from UI to the internal ruleType code
     * @param ruleType the masking rule string shows in UI
     * @return the internal ruleType string, or null if the rule type is unknown
     */       
    public final static String getMaskingRuleType (String ruleType)
    {
        // Labels are compared case-sensitively and null matches nothing, so null falls through to
        // the final null return.
        if ("ARRAY_LIST".equals(ruleType))
        {
            return "AL";
        }
        
        if ("TABLE_COLUMN".equals(ruleType))
        {
            return "CC";
        }

        if ("SUBSTITUTE".equals(ruleType))
        {
            return "SU";
        }

        if ("FIXED_NUMBER".equals(ruleType))
        {
            return "FN";
        }
           
        if ("FIXED_STRING".equals(ruleType))
        {
            return "FS";
        }
        
        if ("RANDOM_DIGITS".equals(ruleType))
        {
            return "RD";
        }

        if ("RANDOM_NUMBERS".equals(ruleType))
        {
            return "RN";
        }
           
        if ("RANDOM_DECIMAL_NUMBERS".equals(ruleType))
        {
            return "DN";
        }           
        
        if ("SQL_EXPRESSION".equals(ruleType))
        {
            return "SQ";
        }
           
        if ("DETERMINISTIC_MASK".equals(ruleType))
        {
            return "DM";
        }

        if ("RANDOM_STRINGS".equals(ruleType))
        {
            return "RS";
        }
        
        if ("RANDOM_DATES".equals(ruleType))
        {
            // RANDOM_DATES maps to "DT"; getUseDT also treats date-column deterministic masks as
            // date rules.
            return "DT";
        }

        if ("USER_DEFINED_FUNCTION".equals(ruleType))
        {
            return "UF";
        }
        
        if ("POST_UDF".equals(ruleType))
        {
            // POST_UDF maps to "UT", distinct from "UF" used for USER_DEFINED_FUNCTION.
            return "UT";
        }
           
        if ("SHUFFLE".equals(ruleType))
        {
            return "SH";
        }
           
        if ("PRESERVE_ORIG_DATA".equals(ruleType))
        {
            return "PR";
        }
           
        if ("DROP_DATA_ROWS".equals(ruleType))
        {
            return "DR";
        }
        
        if ("SUBSTRING".equals(ruleType))
        {
            return "SS";
        }
        
        if ("NULL_VALUE".equals(ruleType))
        {
            return "NV";
        }
        
        if ("TRUNCATE_DATA".equals(ruleType))
        {
            return "TR";
        }
        
        if ("REGULAR_EXPRESSION".equals(ruleType))
        {
            // REGULAR_EXPRESSION maps to "CM", not a code spelled from its own initials.
            return "CM";
        }        
        
        // Any label not listed above yields null, so callers must treat null as an unknown rule
        // type rather than a code.
        return null;
    }       
    
    /**
     * Helper method to check whether this entry is a TABLE_COLUMN masking rule
     *
     * @return true if this entry is a TABLE_COLUMN masking rule
     *
     */
    public static boolean getIsCC (MaskingEntry ruleEntry)
    {
        return "TABLE_COLUMN".equals(ruleEntry.getRuleType());
    }

    /**
     * Helper method to check whether this entry is a SUBSTITUTE masking rule
     *
     * @return true if this entry is a SUBSTITUTE masking rule
     *
     */
    public static boolean getIsSU(MaskingEntry ruleEntry)
    {
        return "SUBSTITUTE".equals(ruleEntry.getRuleType());
    }

    /**
     * Helper method to check whether this entry is a RANDOM_DATES rule
     * or a deterministic mask on a date column
     *
     * @return true if this entry masks with dates
     *
     */
    public static boolean getUseDT (MaskingEntry ruleEntry)
    {
        return getIsDT(ruleEntry) || getIsDMDate(ruleEntry);
    }
    
    /**
     * Helper method to check whether this entry is a RANDOM_DATES masking rule
     *
     * @return true if this entry is a RANDOM_DATES masking rule
     *
     */
    public static boolean getIsDT (MaskingEntry ruleEntry)
    {
        return "RANDOM_DATES".equals(ruleEntry.getRuleType());
    }
    
    /**
     * Helper method to check whether this entry is a FIXED_NUMBER masking rule
     *
     * @return true if this entry is a FIXED_NUMBER masking rule
     *
     */
    public static boolean getIsFN (MaskingEntry ruleEntry)
    {
        return "FIXED_NUMBER".equals(ruleEntry.getRuleType());
    }
    
    /**
     * Helper method to check whether this entry is a FIXED_STRING masking rule
     *
     * @return true if this entry is a FIXED_STRING masking rule
     *
     */
    public static boolean getIsFS (MaskingEntry ruleEntry)
    {
        return "FIXED_STRING".equals(ruleEntry.getRuleType());
    }
    
    /**
     * Helper method to check whether this entry is a RANDOM_DIGITS masking rule
     *
     * @return true if this entry is a RANDOM_DIGITS masking rule
     *
     */
    public static boolean getIsRD (MaskingEntry ruleEntry)
    {
        return "RANDOM_DIGITS".equals(ruleEntry.getRuleType());
    }

    /**
     * Helper method to check whether this entry is a RANDOM_NUMBERS masking rule
     *
     * @return true if this entry is a RANDOM_NUMBERS masking rule
     *
     */
    public static boolean getIsRN (MaskingEntry ruleEntry)
    {
        return "RANDOM_NUMBERS".equals(ruleEntry.getRuleType());
    }

    /**
     * Helper method to check whether this entry is a RANDOM_DECIMAL_NUMBERS masking rule
     *
     * @return true if this entry is a RANDOM_DECIMAL_NUMBERS masking rule
     *
     */
    public static boolean getIsDN (MaskingEntry ruleEntry)
    {
        return "RANDOM_DECIMAL_NUMBERS".equals(ruleEntry.getRuleType());
    }

    /**
     * Helper method to check whether this entry is a SQL_EXPRESSION masking rule
     *
     * @return true if this entry is a SQL_EXPRESSION masking rule
     *
     */
    public static boolean getIsSQ (MaskingEntry ruleEntry)
    {
        return "SQL_EXPRESSION".equals(ruleEntry.getRuleType());
    }
    
    /**
     * Helper method to check whether this entry is a deterministic
     * masking rule - same as DM rule
     *
     * @return true if this entry is a DETERMINISTIC_MASK masking rule
     *
     */
    public static boolean getIsXM (MaskingEntry ruleEntry)
    {
        // Delegates to getIsDM, so the two checks always agree.
        return getIsDM(ruleEntry);
    }
    
    /**
     * Helper method to check whether this entry is a DETERMINISTIC_MASK masking rule
     *
     * @return true if this entry is a DETERMINISTIC_MASK masking rule
     *
     */
    public static boolean getIsDM (MaskingEntry ruleEntry)
    {
        return "DETERMINISTIC_MASK".equals(ruleEntry.getRuleType());
    }

    /**
     * Helper method to check whether this entry is a RANDOM_STRINGS masking rule
     *
     * @return true if this entry is a RANDOM_STRINGS masking rule
     *
     */
    public static boolean getIsRS (MaskingEntry ruleEntry)
    {
        return "RANDOM_STRINGS".equals(ruleEntry.getRuleType());
    }

    /**
     * Helper method to check whether this entry is a USER_DEFINED_FUNCTION masking rule
     *
     * @return true if this entry is a USER_DEFINED_FUNCTION masking rule
     *
     */
    public static boolean getIsUDF (MaskingEntry ruleEntry)
    {
        return "USER_DEFINED_FUNCTION".equals(ruleEntry.getRuleType());
    }

    /**
     * Helper method to check whether this entry is a POST_UDF masking rule
     *
     * @return true if this entry is a POST_UDF masking rule
     *
     */
    public static boolean getIsPostUDF (MaskingEntry ruleEntry)
    {
        return "POST_UDF".equals(ruleEntry.getRuleType());
    } 
    
    /**
     * Helper method to check whether this entry is a SHUFFLE masking rule
     *
     * @return true if this entry is a SHUFFLE masking rule
     *
     */
    public static boolean getIsSH (MaskingEntry ruleEntry)
    {
        return "SHUFFLE".equals(ruleEntry.getRuleType());
    }
    
    /**
     * Helper method to check whether this entry is a PRESERVE_ORIG_DATA masking rule
     *
     * @return true if this entry is a PRESERVE_ORIG_DATA masking rule
     *
     */
    public static boolean getIsPR (MaskingEntry ruleEntry)
    {
        return "PRESERVE_ORIG_DATA".equals(ruleEntry.getRuleType());
    }
    
    /**
     * Helper method to check whether this entry is a DROP_DATA_ROWS masking rule
     *
     * @return true if this entry is a DROP_DATA_ROWS masking rule
     *
     */
    public static boolean getIsDR (MaskingEntry ruleEntry)
    {
        return "DROP_DATA_ROWS".equals(ruleEntry.getRuleType());
    }    

    /**
     * Helper method to check whether this entry is a SUBSTRING masking rule
     *
     * @return true if this entry is a SUBSTRING masking rule
     *
     */
    public static boolean getIsSS (MaskingEntry ruleEntry)
    {
        return "SUBSTRING".equals(ruleEntry.getRuleType());
    }

    /**
     * Helper method to check whether this entry is a NULL_VALUE masking rule
     *
     * @return true if this entry is a NULL_VALUE masking rule
     *
     */
    public static boolean getIsNV (MaskingEntry ruleEntry)
    {
        return "NULL_VALUE".equals(ruleEntry.getRuleType());
    }

    /**
     * Helper method to check whether this entry is a TRUNCATE_DATA masking rule
     *
     * @return true if this entry is a TRUNCATE_DATA masking rule
     *
     */
    public static boolean getIsTR (MaskingEntry ruleEntry)
    {
        return "TRUNCATE_DATA".equals(ruleEntry.getRuleType());
    } 
    
    public static boolean getIsAL (MaskingEntry ruleEntry)
    {
        return "ARRAY_LIST".equals(ruleEntry.getRuleType());
    }    

    public static boolean getIsCM (MaskingEntry ruleEntry)
    {
        return "REGULAR_EXPRESSION".equals(ruleEntry.getRuleType());
    }

    public static String getUdf (MaskingEntry ruleEntry)
    {
        // A null or blank first input yields the second input alone; otherwise both are joined
        // with a dot, e.g. "PKG" and "FN" give "PKG.FN".
        if (ruleEntry.getFirstInput() == null ||
            "".equals(ruleEntry.getFirstInput().trim()))
        {
            return ruleEntry.getSecondInput();
        }
        else
        {
            return ruleEntry.getFirstInput() + "." + ruleEntry.getSecondInput();
        }
    }       
    
    /**
     * Helper method to check whether this entry is a deterministic mask
     * applied to date values
     *
     * @return true if this entry is a deterministic mask on dates
     *
     */
    public static boolean getIsDMDate(MaskingEntry ruleEntry)
    {
        if (!getIsXM(ruleEntry))
        {
            return false;
        }

        // When type metadata is present the column's own date flag decides; the use-date setting
        // is consulted only when metadata is null or empty.
        if (ruleEntry.getTypeMetadata() != null && ruleEntry.getTypeMetadata().length() > 0)
        {
            return ruleEntry.isDateCol();
        }
        else if (ruleEntry.getUseDate().equals("DM_USE_DATE"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Helper method to get the owner without the trailing '.' char
     * @param fullString the original string, in the forms of
     *  <ol>
     *  <li>"owner.table"</li>
     *  <li>"owner"</li>
     *  <li>"table"</li>
     *  <li>"" - an empty string</li>
     *  <li>null</li>
     *  </ol>
     * @return the owner without the trailing '.' char
     * Cases 2-5 will return their original string, as 'owner'
     */
    public static String getOwnerString(String fullString)
    {        
        // Splits at the first dot only, e.g. "A.B.C" gives owner "A".
        if (fullString != null && fullString.indexOf(".") >= 0)
        {
            return fullString.substring(0, fullString.indexOf("."));
        }
        else
        {
            return fullString;
        }        
    }
            
    /**
     * Helper method to get the table without the leading '.' char
     * @param fullString the original string, in the forms of
     *  <ol>
     *  <li>"owner.table"</li>
     *  <li>"owner"</li>
     *  <li>"table"</li>
     *  <li>"" - an empty string</li>
     *  <li>null</li>
     *  </ol>
     * @return the table without the leading '.' char
     * Cases 2-5 will return their original string, as 'table'
     */    
    
    public static String getTableString(String fullString)
    {        
        // Splits at the first dot only, e.g. "A.B.C" gives table "B.C".
        if (fullString != null && fullString.indexOf(".") >= 0)
        {
            return fullString.substring(fullString.indexOf(".") + 1);
        }
        else
        {
            return fullString;
        } 
    }
        
    /**
     * Helper code to construct an oracle.sql.ARRAY for an array list masking rule.
     *
     * @param ruleEntry oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingEntry referencing an array list masking rule.
     * @param reposConn the input connection
     * @param locale the locale used to parse date values
     *
     * @throws java.sql.SQLException
     *
     * @return  an oracle.sql.ARRAY for an array list masking rule. 
     */ 
    public static ARRAY constructARRAY(MaskingEntry ruleEntry, 
                                       Connection reposConn,
                                       Locale locale)
        throws SQLException
    {
        // The descriptor is looked up by the SQL collection type name on this connection, so the
        // type must exist in the schema it resolves against.
        return  new ARRAY (ArrayDescriptor.createDescriptor( MGMT_DM_ARRAY_LIST, reposConn),
                           reposConn, 
                           getALArray(ruleEntry, locale));
    }

    /**
     * Helper method which returns a Java array to present an array list, 
     * trimed (no leading and trailing spaces).
     *
     * @param ruleEntry oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingEntry maskingentry 
     * @param locale the locale used to parse date values
     *
     * @return  a Java array presenting an array list, 
     * in which each item are trimed.
     */
    public static String[] getALArray(MaskingEntry ruleEntry, Locale locale)
    {
        String delimiter = ",";
        String[] alarray = null;

        // A null entry or a non-ARRAY_LIST entry returns null, not an empty array.
        if (ruleEntry != null && getIsAL(ruleEntry))
        {
            String inputString = ruleEntry.getFirstInput();

            // Date columns go through strict date parsing first, so each item is normalised to the
            // input format and duplicates are rejected.
            if (isDateType(ruleEntry.getTypeMetadata()))
            {
                LinkedHashSet<String> hs = new LinkedHashSet<String>();
                // getFirstInput() must be non-null here; it is trimmed before parsing.
                String trimmedInputString = inputString.trim();
                // The LinkedHashSet keeps the items in the order they were entered.
                if (isValidDateArrayList(hs, trimmedInputString, locale))
                {
                    // the masking rule is valid
                    alarray = hs.toArray(new String[0]);
                    return alarray;
                }
                
                // intentionally do not return here.
                // let's try to use the tokenizer to see whether we can recover it any valid tokens
            }
            // Fallback path for non-date columns and for date lists that failed validation; items
            // are split on commas and trimmed but not checked for duplicates or format.
            StringTokenizer tk = new StringTokenizer( inputString, delimiter ); 
            String item = null;
            int count=0; 
            // With no tokens the array stays null and null is returned.
            if ( (count=tk.countTokens()) > 0 )
            {
                alarray = new String[tk.countTokens()];
            }

            for (int i=0; i<count; i++)
            {
                item = (String)tk.nextElement();
                if (item != null )
                {
                    alarray[i] = item.trim();
                }
            }     
        }

        return alarray;
    }
    
    /**
     * Helper method which checks whether the data type is 
     * a "date" type (DATE or TIMESTAMP(x)).
     *
     * @param realType a String showing the data type 
     * @return true if the data type is a "date" type
     */
    public static boolean isDateType(String realType)
    {
        // True for any type name containing DATE or TIMESTAMP, unless it also contains CHAR or a
        // numeric keyword checked earlier.
        return DATE.equals(getMappedDataType(realType));        
    }
    
    /**
     * Helper method which returns the Data pump data type which corresponds to 
     * a repository internal data type.
     * 
     * @param realType a String showing the data type 
     * @return  the Data pump data type. One of "VARCHAR2", "NUMBER" or "DATE".
     * If the realType is not matching any of these, NULL is returned
     */
    public static String getMappedDataType(String realType)
    {        
        if (realType == null)
        {
            return null;
        }
        
        // Matching is by substring and the order of checks matters: "NCHAR", "VARCHAR2" and
        // "CLOB"-free names with CHAR map to VARCHAR2 before the numeric check is tried.
        if (realType.indexOf(CHAR)>=0)
        {
            return VARCHAR2;
        }
        else if (realType.indexOf(FLOAT)>=0 ||
                 realType.indexOf(NUMBER)>=0 ||
                 realType.indexOf(BINARY_DOUBLE)>=0 ||
                 realType.indexOf(BINARY_FLOAT)>=0 ||
                 realType.indexOf(RAW)>=0)
        {
            return NUMBER;
        }
        else if (realType.indexOf(DATE)>=0 || 
                 realType.indexOf(TIMESTAMP)>=0)
        {
            return DATE;
        }
        else
        {
            // Types such as CLOB, BLOB or BFILE fall through to null.
            return null;
        }
    }
    
    /**
     * Validates and computes the array list (in a hashset) of dates/timestamps of a date type column
     * @param hs - hashset to fill in the validation.
     * @param dateString - dateString to be validated. 
     * @param locale - the locale used to parse the dates
     * @return true if the string is a valid, duplicate-free list of dates/timestamps
     */
    public static boolean isValidDateArrayList(HashSet<String> hs, 
                                               String dateString,
                                               Locale locale)
    {
        String token = null;

        // An empty string skips the loop and returns true with nothing added to the set.
        int length = dateString.length();
        ParsePosition datePos = new ParsePosition(0);
        ParsePosition timeStampPos = new ParsePosition(0);
        SimpleDateFormat timeStampFmt = new SimpleDateFormat(JAVA_TS_INPUT_FORMAT, locale); 
        SimpleDateFormat dateFmt = new SimpleDateFormat(JAVA_DATE_INPUT_FORMAT, locale);
        int posIndex = 0;
        Date tokenDate;
        Date tokenTimeStamp;

        while (posIndex < length)
        {
            // Both formats are tried at the same position; the timestamp result is preferred when
            // both succeed, since a bare date would otherwise stop before the time part.
            tokenDate = dateFmt.parse(dateString, datePos);
            tokenTimeStamp = timeStampFmt.parse(dateString, timeStampPos);

            if (datePos.getErrorIndex() != -1 && timeStampPos.getErrorIndex() != -1)
            {
                //both fail => user entered an invalid date/timestamp string
                return false;
            }
            else if (timeStampPos.getErrorIndex() == -1) //time stamp string is successfully extracted
            {
                // Tokens are re-formatted before the duplicate check, so "Jan 1, 2020" and "Jan
                // 01, 2020" count as the same date.
                token = timeStampFmt.format(tokenTimeStamp);
                posIndex = timeStampPos.getIndex();
            }
            else //  (datePos.getErrorIndex() == -1) date is successfully extracted
            {
                token = dateFmt.format(tokenDate);
                posIndex = datePos.getIndex();
            }

            //check duplicates
            if (hs.contains(token))
            {
                return false;
            }
            else
            {
                hs.add(token);
            }
                    
            //the whole string has been consumed
            if (posIndex == length)
            {
                return true;
            }
            else if (posIndex == length-1)
            {
                //posIndex is on the last char staring from 0
                //(avoid index range exception) 
                return false;
            }
            
            if (dateString.charAt(posIndex) != ',')
            {
                //advance past the trailing spaces 
                while (dateString.charAt(posIndex) == ' ')
                {
                    posIndex++;
                }
                
                //exception, again (avoid index range exception)
                if (posIndex == length-1
                ||  dateString.charAt(posIndex) != ',')
                {
                    return false;
                }                
            }
            
            //advance the current pointer, past the delimiter.
            posIndex++;
            
            //advance past the heading spaces 
            while (dateString.charAt(posIndex) == ' ')
            {
                posIndex++;
            }
            
            //empty the errorIndices, for next parsing
            timeStampPos.setIndex(posIndex);
            datePos.setIndex(posIndex);
            timeStampPos.setErrorIndex(-1);
            datePos.setErrorIndex(-1);
        }    

        //if everything goes well, then there are no duplicates
        //and this has been a valid date list
        return true;
    }
    
    /** Debug helper method to dump a masking rule into log
     *
     * @param logger the logger to be used
     * @param me the masking entry to be dumped
     *
     */
    public static void dumpMaskingRuleEntry(LoggerWrapper logger, MaskingEntry me)
    {
        // Logs every field of the entry at debug level; the entry must be non-null.
        logger.debug(" ********** Begin MaskingRuleEntry ***********");
        logger.debug("  tableName=" + me.getTableName());
        logger.debug(" columnName=" + me.getColumnName());
        logger.debug("   ruleType=" + me.getRuleType());
        logger.debug(" ruleOption=" + me.getRuleOption());
        logger.debug("    ruleLow=" + me.getRuleLow());
        logger.debug("   ruleHigh=" + me.getRuleHigh());
        logger.debug("  startDate=" + me.getStartDate());
        logger.debug("    endDate=" + me.getEndDate());
        logger.debug("fixedString=" + me.getFixedString());
        logger.debug("fixedNumber=" + me.getFixedNumber()); 
        logger.debug("        udf=" + me.getUdf());       
        logger.debug("ruleDescription=" + me.getRuleDescription());
        logger.debug("     firstInput=" + me.getFirstInput());
        logger.debug("    secondInput=" + me.getSecondInput());
        logger.debug(" ********** End MaskingRuleEntry ***********");
    }    
}
