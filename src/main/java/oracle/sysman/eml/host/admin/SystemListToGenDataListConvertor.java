/*
 * Parses text in which each line holds name="value" pairs into per-row DictionaryData objects, and
 * turns such objects back into unquoted name=value text. getSystemRecordsHolder splits the text on
 * newlines and passes each line to getRowData. Each row that yields pairs is wrapped in a new
 * instance of the named AdminBean class and stored in a SystemRecordsHolder under keys counting up
 * from 1. A nonzero returncode pair on any line throws and abandons the whole parse. The two
 * static writers skip the key and objectstatus columns that getRowData adds.
 */
package oracle.sysman.eml.host.admin;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cabo.ui.data.DictionaryData;

import org.apache.log4j.Category;

public class SystemListToGenDataListConvertor
{
    private static final Category m_log = Category.getInstance(SystemListToGenDataListConvertor.class);
    /**
     * StringTokenizer drops empty tokens, so blank lines never reach getRowData. A trailing \r
     * stays on a token but falls outside every match of the row pattern.
     */
    private static final String NEWLINE_DELIMITER = "\n";
    /**
     * Used by getNVPairFromDictionaryData; getNVPairArrayFromDictionaryData writes its own literal
     * = instead.
     */
    public static final char NAME_VALUE_SEPARATOR =  '=';
    public static final String PAIR_DELIMITER = " ";

    public static final String RETURN_CODE = "returncode";
    public static final String RETURN_MSG = "Message";    

    public SystemListToGenDataListConvertor()
    {
        System.out.println("Test");
    }
    
    /* Takes an output that is in "list format" and converts it to an object
     * that contains 2 objects.  One being a GenDataObjectList of rows of information
     * and a second that contains the keys and objects that contain each row information.
     * It creates objects, using the className that it is passed, for each row.
     */    
    public SystemRecordsHolder getSystemRecordsHolder(String systemListOutput, String ClassName)
        throws ClassNotFoundException, InstantiationException, IllegalAccessException, Exception
    {
        // Advances only when a row yields data, so the stored keys run 1..n with no gaps even when
        // some lines are skipped.
        int key=1;
        SystemRecordsHolder theSystemRecordsHolder = new SystemRecordsHolder();
        StringTokenizer st = new StringTokenizer(systemListOutput, NEWLINE_DELIMITER);
        // Resolved before any parsing. The class must be an AdminBean with an accessible
        // no-argument constructor, or newInstance or the cast below throws.
        Class theClass = Class.forName(ClassName);

        // open up the output for each row
        if(m_log.isDebugEnabled())
        {
            m_log.debug("SystemListToGenDataListConvertor.getGenDataObjectList: IN");
            m_log.debug("systemListOutput: " + systemListOutput);
        }
             
        while(st.hasMoreTokens())
        {
            AdminBean theClassInstance = (AdminBean)theClass.newInstance();
            String token = st.nextToken();
            
            if(m_log.isDebugEnabled())
                m_log.debug("token: " + token);
            
            DictionaryData myRowData = getRowData(token, new Integer(key));
            
            /* Only add the row if data was found.
             * If it was not, then continue through tokens until there are no more.
             */ 
            if(myRowData != null)
            {
                theClassInstance.setData(myRowData);
                theSystemRecordsHolder.addObject(new Integer(key), (Object)theClassInstance);
                key++;
            }
        }
        
        return theSystemRecordsHolder;
    }
    
    /* Take a row of information and put it into a DictionaryData object
     * column1="foo1" column2="foo2" column3="foo3" will be changed into
     * DictionaryData where column1=foo1, column2=foo2, column3=foo3
     */
    public DictionaryData getRowData(String theRow, Integer key) throws RuntimeException
    {
        int i = -1;
        Integer returnCode=null;
        String returnMsg=null;
        DictionaryData theDictionaryData = new DictionaryData();
        if(m_log.isDebugEnabled())
            m_log.debug("SystemListToGenDataListConvertor.getRowData.: IN");
            
        // Parsing code that uses regular expressions
        String patternString = "(\\w+)\\s*=\\s*\"([^\"]*)\"";
        Pattern p = Pattern.compile(patternString);
        Matcher m = p.matcher(theRow);
        String name=null;
        String value=null;
        boolean dataFound = false;

        while(m.find())
        {
            dataFound = true;
            name = m.group(1).trim();
            // Trimming removes spaces just inside the quotes, so " x " is stored as x.
            value = m.group(2).trim();
            if(m_log.isDebugEnabled())
                m_log.debug("In getRowData():  name: " + name + " value: " + value); 
               
            // Both special names match case-insensitively. A returncode value that is not an
            // integer throws NumberFormatException.
            if (name.compareToIgnoreCase(RETURN_CODE) == 0)
                returnCode = new Integer(value);

            if (name.compareToIgnoreCase(RETURN_MSG) == 0)
                returnMsg = value;

            // This runs after every pair and before that pair is stored. The message reaches the
            // exception only if Message came earlier on the line, so returncode="2" Message="bad"
            // throws with a null message. A returncode of 0 is kept as an ordinary column.
            if (returnCode != null && returnCode.intValue() != 0)
              throw new RuntimeException(returnMsg);
              
            theDictionaryData.put(name,value);
        }

        if (dataFound)
        {
            // Put after the parsed pairs, so these replace any parsed column with the same name.
            theDictionaryData.put(HostAdminConstants.SYSTEM_LIST_ITEM_KEY_NAME, key);
            theDictionaryData.put(HostAdminConstants.SYSTEM_STATUS_COLUMN_NAME, HostAdminConstants.SYSTEM_STATUS_VALUE_ORIGINAL);
            return theDictionaryData;
        }
        else
            return null;
    }
    
    /**
     * Returns one name=value string per column, skipping key and objectstatus case-insensitively.
     * The order follows the dictionary's key enumeration, and an empty dictionary gives an empty
     * list. Every remaining value must be a String, or the cast throws.
     */
    public static ArrayList getNVPairArrayFromDictionaryData(DictionaryData theDictionaryData)
    {
        ArrayList theArrayList = new ArrayList(  );
        String key = null;
        
        Enumeration e = theDictionaryData.keys(null);

        while (e.hasMoreElements())
        {
            String NVPairAsStr = null;
            key = (String)e.nextElement();
            if (key.compareToIgnoreCase(HostAdminConstants.SYSTEM_LIST_ITEM_KEY_NAME) != 0 &&
                key.compareToIgnoreCase(HostAdminConstants.SYSTEM_STATUS_COLUMN_NAME) != 0)
            {
                NVPairAsStr = key + "=" + (String)theDictionaryData.selectValue(null,key);
                theArrayList.add(NVPairAsStr);
            }
        }
        if(m_log.isDebugEnabled())
            m_log.debug("SystemListToGenDataListConvertor.getNVPairArrayFromDictionaryData: returned" + theArrayList.toString());

        return theArrayList;
    }
    /**
     * Joins the same pairs into one string with a space after each pair, including the last. For
     * example, status=up dev=eth0 ends with a blank. Values are written without quotes, and an
     * empty dictionary yields an empty string.
     */
    public static String getNVPairFromDictionaryData(DictionaryData theDictionaryData)
    {
        StringBuffer outStr = new StringBuffer(  );
        String key = null;
        Enumeration e = theDictionaryData.keys(null);

        while (e.hasMoreElements())
        {
            key = (String)e.nextElement();
            if (key.compareToIgnoreCase(HostAdminConstants.SYSTEM_LIST_ITEM_KEY_NAME) != 0 &&
                key.compareToIgnoreCase(HostAdminConstants.SYSTEM_STATUS_COLUMN_NAME) != 0)
            {
                outStr.append(key + NAME_VALUE_SEPARATOR);
                outStr.append(((String)theDictionaryData.selectValue(null, key)) + PAIR_DELIMITER);
            }
        }
        if(m_log.isDebugEnabled())
            m_log.debug("SystemListToGenDataListConvertor.getNVPairFromDictionaryData: returned" + outStr.toString());

        return outStr.toString();
    }
}
