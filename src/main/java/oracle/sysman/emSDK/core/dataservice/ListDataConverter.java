package oracle.sysman.emSDK.core.dataservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * You can use this class to attach this object to a metadata if you want to 
 * manipulate data or manipulate the metadata
 * There are four methods that you can implement to achieve your goal
 * <ol>
 * <li> preProcessInputParams: pre-process the input params for query
 * <li> manipulateRow: you can manipulate the row (including adding/deleting column)
 * <li> manipulateHelp: you can manipulate the columnHelp result (including adding its according entries) after it is queried out 
 * <li> manipulateResults: you can manipulate the results after the table query result is done
 * </ol>
 */
public class ListDataConverter
{
    
    /**
     * Default constructor
     */
    public ListDataConverter() {
    }
    
    /**
     * Converts a data value retrieved from OMS to a user readable format.
     * This enables thr UI to show a specific format to the user for a specific date. 
     * By default the object value will be converted to a string representation
     * 
     * @param groupname
     *          The name of the group in which the resource to be queried belongs to
     * @param colname
     *          The column who's data is formatted
     * @param colval
     *          The object that contains the data value retreieved from OMS
     * @return
     *          The String which is a converted user readable format of the object
     * @throws ListResourceException
     */
	public String toUserFormat(String groupname, String colname, Object colval)
    throws ListResourceException
    {
	    // A null value stays null rather than becoming the text "null", so callers can tell a
	    // missing value from a real one.
	    if (colval != null)
        {
            return colval.toString();
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Converts a string formatted data to a OMS suitable object.
     * User is displayed with a particular preference of data formatting. 
     * This has to be converted to OMS accepted data objects. By default no 
     * conversion takes places
     * 
     * @param groupname
     *          The name of the group in which the resource to be queried belongs to
     * @param colname
     *          The column for which data needs to be converted
     * @param colval
     *          The formatted value to be converted from
     * @return
     *          The OMS object to be converted to
     * @throws ListResourceException
     */    
	public Object toEMFormat(String groupname, String colname, String colval)
		throws ListResourceException
	{
	    // By default the user-entered string is passed through unchanged as the value sent to the
	    // OMS.
	    return colval;
	}
	
    /**
     * This method enables manipulation of value of each column .
     * Note that this is data only and not the help/metadata
     * You could use this to manipulate the row. This could include arithmetic 
     * manipulation, or concatenation of value, or splitting of columns etc.
     * The default behavior of the row is unchanged.
     * Note that he row itself can be manipulated to add, delete or modify a column 
     * 
     * @param groupname
     *          The name of the group
     * @param onerow
     *          A HashMap containing column names and values
     * @throws ListResourceException
     */
    public void manipulateRow(String groupname, HashMap onerow)
        throws ListResourceException
    {
    }

    /**
     * This method enables manipulation of help .
     * You could use this to manipulate the help. Note that this does not nmanipulate the data 
     * 
     * @param groupname
     *          The name of the group
     * @param columnHelp       help for columns  (optional) 
     */
    public void manipulateHelp(String groupname, ArrayList<ListResourceColumnMetadata> columnHelp)
    {
    }

    /**
     * show any extra entry in Column Help Msg popup
     * 
     */
    public String writeExtraColumnHelpMsg(String groupname, Locale locale)
     {
        // Returning null means no extra entry is shown in the column help popup. Subclasses
        // override this to add text for the given locale.
        return null;
    }

    /**
     * You can use this to manipulate results after they are fetched. 
     * Note that the data in each row in the results can be manipulated in 
     * manipulateRow also
     * 
     * @param groupname
     *          The name of the group
     * @param results       The results that are received from the OMS
     * @throws ListResourceException
     */
    public void manipulateResults(String groupname, ListResourceResult results)
        throws ListResourceException
    {
    }

    /**
     * This method enables preprocessing input params.
     * The input param binds are used to bind bind parameters entered by user.
     * You can use bindlist to convert user input to objects.
     * 
     * @param groupname
     *          The metadata of the resource
     * @param cols          column names requested 
     * @param params        search params
     * @param binds         bind parameters (object are already of proper type)
     * @throws ListResourceException
     */

    public void preProcessInputParams(ListResourceMetadata groupname, ArrayList<String> cols,
                                      ArrayList<ListSearchParam> params, ArrayList<ListSearchParam> binds) throws ListResourceException {
    }
}
