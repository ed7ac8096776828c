package oracle.sysman.core.uifwk.model.targetSearch.data;

/*
 * This class is designed to hold the user property data (id, column, display)
 */
public class UserPropertyData
{
    private String property_id;
    private String column_id;
    private String display_name;
    private String sort_id;

    public UserPropertyData()
    { // UserPropertyData
    } // UserPropertyData

    /*
     * create column data
     */
    public UserPropertyData(String id, String value)
    { // UserPropertyData
        property_id = id;
        // A null id gives the column id "tp_null".
        column_id = "tp_" + property_id;
        display_name = value;
        
        sort_id = "sortMap." + column_id;
    } // UserPropertyData

    public String getPropertyId()
    {
        return (property_id);
    } // getPropertyId

    public String getDisplayName()
    {
        return (display_name);
    } // getDisplayName

    public String getSortId()
    {
        return (sort_id);
    } // getSortId

    public String getColumnId()
    {
        return (column_id);
    } // getColumnId
} // UserPropertyData
