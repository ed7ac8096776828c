package oracle.sysman.eml.ecm.search.util;

import java.util.ListResourceBundle;

/**
 * English strings for the configuration search pages, looked up by key through the standard
 * ResourceBundle mechanism. Localized bundles supply the same keys.
 */
public class SearchResourceBundle extends ListResourceBundle {

    /**
     * The standard ResourceBundle lookup calls this to obtain the key/value pairs.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is {key, text}. Keys must be unique, because ListResourceBundle builds a map from
     * this array. Entries whose value is "obsolete" keep retired keys resolvable, so a lookup of
     * those keys does not throw MissingResourceException. Texts containing {0} are MessageFormat
     * patterns and need an argument when formatted. "LBL_NOLBL" maps to a single space rather than
     * an empty string, which keeps the label non-empty. Some keys intentionally share a text, such
     * as the two "Member Of" headers and the date operators that reuse the arithmetic wording.
     * Changing one does not change the other. Keys such as "LBL_HOSTNAME$LBL_TARGETTYPE" are
     * looked up by the whole literal string, including the "$".
     */
    static final Object[][] contents = {

    { "TITLE_OEM", "Oracle Enterprise Manager - " },

    { "TITLE_SEARCHCONFIGURATIONS",  "Search Configurations" },

    { "LBL_INSTALLED_DATE",  "Installed Date" },

    { "LBL_NOLBL",  " " },

    { "TITLE_ORACLEPRODUCTS",  "Products Installed in Homes" },
    { "TITLE_ORACLECOMPONENTHISTORY",  "Component Changes in Homes" },
    { "TITLE_ONEOFFPATCHES",  "Oracle Patches Applied to Homes" },
    { "TITLE_INITORASETTINGS",  "Init.ora Settings on Databases" },
    { "TITLE_OSCOMPONENTS",  "Operating System Components Installed on Hosts" },
    { "TITLE_OSPATCHES",  "Operating System Patches Installed on Hosts" },
    { "TITLE_KERNELPARAMSETTINGS",  "Operating System Property Settings on Hosts" },
    { "TITLE_KERNELPARAMCHANGES",  "Operating System Property Changes on Hosts" },
    { "TITLE_OTHERSWONHOSTS",  "OS-Registered Software Installed on Hosts" },
    { "TITLE_PATCHSETSINHOMES",  "Patchsets Installed in Homes" },
    { "TITLE_PATCHESINHOMES",  "Patches Installed in Homes" },
    { "TITLE_INTPATCHSETSINHOMES",  "Patches Installed in Homes" },
    { "TITLE_PATCHSETSINSTALLED",  "Patchsets Installed in Homes" },
    { "TITLE_OSHWSUMMARIES",  "Host Operating System and Hardware Summaries" },
    { "TITLE_CONFIGONHOSTS",  "NIC Configurations on Hosts" },
    { "TITLE_FILESYSONHOSTS",  "File Systems on Hosts" },

    { "TITLE_SEARCHORACLEPRODUCTS",  "Search Oracle Products in Installed Locations" },
    { "TITLE_SEARCHORACLECOMPONENTHISTORY",  "Search Oracle Component Changes in Homes" },
    { "TITLE_SEARCHONEOFFPATCHES",  "Search Patches Applied to Homes" },
    { "TITLE_SEARCHINITORASETTINGS",  "Search Init.ora Settings on Databases" },
    { "TITLE_SEARCHOSCOMPONENTS",  "Search Operating System Components Installed on Hosts" },
    { "TITLE_SEARCHOSPATCHES",  "Search Operating System Patches Installed on Hosts" },
    { "TITLE_SEARCHKERNELPARAMSETTINGS",  "Search Operating System Property Settings on Hosts" },
    { "TITLE_SEARCHKERNELPARAMCHANGES",  "Search Operating System Property Changes on Hosts" },
    { "TITLE_SEARCHOTHERSWONHOSTS",  "Search OS-Registered Software Installed on Hosts" },
    { "TITLE_SEARCHPATCHSETSINHOMES",  "Search Patchsets in Installed Locations" },
    { "TITLE_SEARCHINTPATCHSETSINHOMES",  "Search Oracle Interim Patches Installed in Homes" },
    { "TITLE_SEARCHPATCHESINHOMES",  "Search Oracle Patches in Installed Locations" },
    { "TITLE_SEARCHOSHWSUMMARIES",  "Search Host Operating System and Hardware Summaries" },
    { "TITLE_SEARCHCONFIGONHOSTS",  "Search NIC Configurations on Hosts" },
    { "TITLE_SEARCHFILESYSONHOSTS",  "Search File Systems on Hosts" },
    { "OVM_CONFIG_SEARCH_HDR","Search Oracle VM Server Configuration Data" },
    { "OVM_HDROS_SUMM_CONFIG_SEARCH","Search Operating System and Hardware Summaries" },
    { "OVM_NIC_CONFIG_SEARCH","Search NIC Configurations" },

    { "TITLE_SEARCHPOLICYONDATABASES", "obsolete" },
    { "TITLE_POLICYONDATABASES", "obsolete"  },
    { "TITLE_SEARCHPOLICYDETAILSONDATABASES", "obsolete" },
    { "TITLE_POLICYDETAILSONDATABASES", "obsolete" },
    { "TITLE_SEARCHPOLICYONHOSTS", "obsolete" },
    { "TITLE_POLICYONHOSTS", "obsolete" },
    { "TITLE_SEARCHPOLICYDETAILSONHOSTS",  "obsolete" },
    { "TITLE_POLICYDETAILSONHOSTS",  "obsolete" },
    { "TITLE_SEARCHPOLICYRULES",  "obsolete" },
    { "TITLE_POLICYRULES",  "obsolete" },

    /* TITLE_CSACONFIG is the title of the page */

    { "TITLE_CSACONFIG", "Client Configurations" },


    /* TITLE_SQLSEARCH is the title of the page */

    { "TITLE_SQLSEARCH", "Oracle Enterprise Manager - Search Using SQL" },


    /* HDR_ORACLESOFTWARE is the first tab caption */

    { "HDR_ORACLESOFTWARE", "Search Software Installations" },


    /* HDR_ORACLEPRODUCTCONFIG is the second tab caption */

    { "HDR_ORACLEPRODUCTCONFIG", "Search Oracle Product Configuration Data" },

    { "HDR_ORACLEOSCONFIG", "Search Host Operating System Configuration Data" },


    /* HDR_POLICYDATA is the third tab caption */

    { "HDR_POLICYDATA", "obsolete" },


    /* HDR_ADVANCEDSEARCH is the text label in the tabs 
    for the advanced search facility  */

    { "HDR_ADVANCEDSEARCH", "Advanced Search" },


    /* HDR_SQLSEARCH is the text label in the advanced search 
    tab button and the header on the SQL search page. */

    { "HDR_SQLSEARCH", "Search Using SQL" },


    /* HDR_SEARCHCRITERIA is the text label for the table header 
    for the search criteria */

    { "HDR_SEARCHCRITERIA", "Search" },


    /* HDR_SQLQUERY is the text label for the table header for 
    the SQL query */

    { "HDR_SQLQUERY", "SQL Query" },


    /* HDR_RESULTS is the text label for the results table header */

    { "HDR_RESULTS", "Results" },


    /* OPT_EXACT is an operator in a drop-down selection list */

    { "OPT_EXACT", "exactly matches" },


    /* OPT_NOTEXACT is an operator in a drop-down selection list */

    { "OPT_NOTEXACT", "does not match" },


    /* OPT_CONTAINS is a string containment operators in a drop-down 
    selection list */

    { "OPT_CONTAINS", "contains" },


    /* OPT_NOTCONTAINS is a string containment operators in a 
    drop-down selection list */

    { "OPT_NOTCONTAINS", "does not contain" },


    /* OPT_LT is an arithmetic comparison operator in a drop-down 
    selection list */

    { "OPT_LT", "less than" },


    /* OPT_GT is an arithmetic comparison operator in a drop-down 
    selection list */

    { "OPT_GT", "greater than" },


    /* OPT_LTE is an arithmetic comparison operator in a drop-down 
    selection list */

    { "OPT_LTE", "less than or equal to" },


    /* OPT_GTE is an arithmetic comparison operator in a drop-down 
    selection list */

    { "OPT_GTE", "greater than or equal to" },



    /* OPT_EQ is an arithmetic comparison operator in a drop-down 
    selection list */

    { "OPT_EQ", "equal to" },


    /* OPT_NE is an arithmetic comparison operator in a drop-down 
    selection list */

    { "OPT_NE", "not equal to" },


    /* OPT_LT_TEXT_NUM is a operator in a drop-down 
    selection list for numbers that are expressed in words*/

    { "OPT_LT_TEXT_NUM", "less than" },


    /* OPT_GT_TEXT_NUM is a operator in a drop-down 
    selection list for numbers that are expressed in words*/

    { "OPT_GT_TEXT_NUM", "greater than" },


    /* OPT_LTE_TEXT_NUM is a operator in a drop-down 
    selection list for numbers that are expressed in words*/

    { "OPT_LTE_TEXT_NUM", "less than or equal to" },


    /* OPT_GTE_TEXT_NUM is a operator in a drop-down 
    selection list for numbers that are expressed in words*/

    { "OPT_GTE_TEXT_NUM", "greater than or equal to" },


    /* OPT_BEFORE_INCLUDING is a date comparison operator in a drop-down 
    selection list */

    { "OPT_BEFORE_INCLUDING", "less than or equal to" },


    /* OPT_AFTER_INCLUDING is a date comparison operator in a drop-down 
    selection list */

    { "OPT_AFTER_INCLUDING", "greater than or equal to" },


    /* OPT_BETWEEN is a date comparison operator in a drop-down 
    selection list */

    { "OPT_BETWEEN", "between" },


    /* OPT_ENUMERATION is an enumeration operator in a drop-down 
    selection list */

    { "OPT_ENUMERATION", "enumeration" },


    /* OPT_ALL is an enumeration operator in a drop-down 
    selection list */

    { "OPT_ALL", "all" },


    /* OPT_CRITICAL is a policy violation severity */

    { "OPT_CRITICAL", "Critical" },


    /* OPT_WARNING is a policy violation severity */

    { "OPT_WARNING", "Warning" },


    /* OPT_HIGH is a priority level*/

    { "OPT_HIGH", "High" },


    /* OPT_MEDIUM is a priority level*/

    { "OPT_MEDIUM", "Medium" },


    /* OPT_LOW is a priority level */

    { "OPT_LOW", "Low" },


    /* OPT_INFORMATIONAL is a priority level */

    { "OPT_INFORMATIONAL", "Informational" },


    /* OPT_DATABASE is a Target type*/

    { "OPT_DATABASE", "Database" },


    /* OPT_HOST is a Target type*/

    { "OPT_HOST", "Host" },


    /* OPT_NOT_IGNORED is for a SelectTextList indicated flags
       in ta able.  Presentation is "Only not Ignored" */

    { "OPT_NOT_IGNORED", "Only not ignored" },


    /* OPT_IGNORED is for a SelectTextList indicated flags
       in ta able.  Presentation is "Only ignored" */

    { "OPT_IGNORED", "Only ignored" },


    /* OPT_VIOLATIONS is for a SelectTextList indicated search domain 
       in ta able.  Presentation is "Violations" */

    { "OPT_VIOLATIONS", "Violations" },


    /* OPT_VIOLATIONS_ALL is for a SelectTextList indicated search domain 
       in ta able.  Presentation is "Violations, Including Ignored" */

    { "OPT_VIOLATIONS_ALL", "Violations, Including Ignored" },


    /* LBL_PATCHNAME is the text label for text field to select 
    the patch name*/

    { "LBL_PATCHNAME", "Patch Number" },


    /* LBL_PATCH_ID is the text label for the patch ID*/

    { "LBL_PATCH_ID", "Patch ID" },


    /* LBL_NUMPATCHES is the text label for text field to select 
    the number of patches */

    { "LBL_NUMPATCHES", "Number of Patches" },


    /* LBL_OSNAME is the text label column header in results tables*/

    { "LBL_OSNAME", "OS Name" },


    /* LBL_NAME is the text label column header in results tables*/

    { "LBL_NAME", "Name" },


    /* LBL_NICNAME is the text label column header in results tables*/

    { "LBL_NICNAME", "NIC Name" },


    /* LBL_HOST is the text label column header in results tables*/

    { "LBL_HOST", "Host" },


    /* LBL_PATCHES is the text label column header in results tables*/

    { "LBL_PATCHES", "Patches" },


    /* LBL_PRODUCT is the autogenerated label column in results tables,
    generated by 'saveAs' methods in column or table spec */

    { "LBL_PRODUCT", "Product" },


    /* LBL_PRODUCTNAME is the text label for a table column header*/
    
    { "LBL_PRODUCTNAME", "Product Name" },


    /* LBL_PRODUCTVERSION is the text label for a table column header*/
    
    { "LBL_PRODUCTVERSION", "Product Version" },


    /* LBL_HOSTNAME is the text label for a table column header*/
    
    { "LBL_HOSTNAME", "Host Name" },


    /* LBL_HOMENAME is the text label for a table column header*/
    
    { "LBL_HOMENAME", "Home Name" },


    /* LBL_VERSION is the text label for a table column header*/
    
    { "LBL_VERSION", "Version" },


    /* LBL_DESCRIPTION is the text label for a table column header*/
    
    { "LBL_DESCRIPTION", "Description" },


    /* LBL_HOMELOCATION is the text label for a table column header*/
    
    { "LBL_HOMELOCATION", "Home Location" },


    /* LBL_BASEVERSION is the text label for a table column header*/
    
    { "LBL_BASEVERSION", "Base Version" },


    /* LBL_DATABASENAME is the text label for the text field to select 
    the database name */

    { "LBL_DATABASENAME", "Database Name" },


    /* LBL_SOURCENAME is the text label for the text field to select 
    the parameter Source */

    { "LBL_SOURCENAME", "Source Name" },


    /* LBL_PARAMETERNAME is the text label for text field to select 
    the parameter name */

    { "LBL_PARAMETERNAME", "Property Name" },


    /* LBL_VALUE is the text label for text field to select 
    the parameter value */

    { "LBL_VALUE", "Property Value" },


    /* LBL_ISDEFAULT  is the text label for a table column header*/
    
    { "LBL_ISDEFAULT", "Is Default" },


    /* LBL_COMPONENTNAME is the text label for text field to select 
    the component name */

    { "LBL_COMPONENTNAME", "Component" },


    /* LBL_COMPONENTTYPE is a table column header*/
    
    { "LBL_COMPONENTTYPE", "Component Type" },


    /* LBL_OPERATINGSYSTEM is the text label for text field to select 
    the operating system name */

    { "LBL_OPERATINGSYSTEM", "Operating System" },


    /* LBL_GROUPNAME is the text label for select list of target 
    group names */

    { "LBL_GROUPNAME", "Group Name" },


    /* LBL_HOSTGROUPHINT contains the "hint" string for a formInput 
    used for selecting groups containing hosts */

    { "LBL_HOSTGROUPHINT", "Specify groups that contain hosts" },


    /* LBL_DATABASEGROUPHINT contains the "hint" string for a formInput 
    used for selecting groups containing databases */

    { "LBL_DATABASEGROUPHINT", "Specify groups that contain databases" },


    /* LBL_BEGINDATE is the text label for a date field*/
    
    { "LBL_BEGINDATE", "Start Date" },


    /* TIP_BEGINDATE is the tip text for a date field*/
    
    { "TIP_BEGINDATE", "Find parameter value changes after start date" },


    /* LBL_ENDDATE is the text label for a date field*/
    
    { "LBL_ENDDATE", "End Date" },


    /* TIP_ENDDATE is the tip text for a date field*/
    
    { "TIP_ENDDATE", "Find parameter value changes before end date" },


    /* LBL_OPERATION is the text label for a table column header*/
    
    { "LBL_OPERATION", "Operation" },


    /* LBL_OLDVALUE is the text label for a table column header*/
    
    { "LBL_OLDVALUE", "Old Value" },


    /* LBL_NEWVALUE is the text label for a table column header*/
    
    { "LBL_NEWVALUE", "New Value" },


    /* LBL_TIME is the text label for a table column header*/
    
    { "LBL_TIME", "Time" },


    /* RESULT is label for first row data field*/
    
    { "RESULT", "Result" },


    /* LBL_SWNAME is the text label for a table column header*/
    
    { "LBL_SWNAME", "Software Name" },


    /* LBL_VENDOR is the text label for a table column header*/
    
    { "LBL_VENDOR", "Vendor" },


    /* LBL_SWVERSION is the text label for a table column header*/
    
    { "LBL_SWVERSION", "Software Version" },


    /* LBL_PATCHSETNAME is the text label for a table column header*/
    
    { "LBL_PATCHSETNAME", "Patch Set Name" },


    /* LBL_BUGSFIXED is the text label for a table column header*/
    
    { "LBL_BUGSFIXED", "Bugs Fixed" },


    /* LBL_DOMAIN is the text label for a table column header*/
    
    { "LBL_DOMAIN", "Domain" },


    /* LBL_OSNAMEVERSION is the text label for a table column header*/
    
    { "LBL_OSNAMEVERSION", "Operating System" },


    /* LBL_OSVENDOR is the text label for a table column header*/
    
    { "LBL_OSVENDOR", "Operating System Vendor" },


    /* LBL_OSDISTVERSION is the text label for a table column header in linux*/
    
    { "LBL_OSDISTVERSION", "OS Distributor Version (Linux Only)" },


    { "LBL_HWCONFIG", "Hardware" },


    { "LBL_INETADDR", "INET Address" },


    { "LBL_MAXTRANSFERUNIT", "Maximum Transfer Units" },


    { "LBL_BROADCASTADDR", "Broadcast Address" },


    { "LBL_MASK", "Mask" },


    { "LBL_FLAGS", "Flags" },


    { "LBL_MACADDR", "MAC Address" },


    { "LBL_RESNAME", "Resource Name" },


    { "LBL_TYPE", "Type" },


    { "LBL_MNTLOC", "Mount Location" },


    { "LBL_MNTOPT", "Mount Options" },


    /* LBL_REFRESHTIME is the text label for a table column header*/

    { "LBL_REFRESHTIME", "Refresh Time" },


    /* LBL_DELTATIME is the text label for a table column header*/

    { "LBL_DELTATIME", "Change Discovered" },


    /* LBL_DELTAGUID is the text label for a table column header*/

    { "LBL_DELTAGUID", "Entry GUID" },

    /* LBL_TIMEZONE is the text label for a table column header*/

    { "LBL_TIMEZONE", "Time Zone" },

    /* LBL_TARGETNAME is the text label for a table column header*/

    { "LBL_TARGETNAME", "Target Name" },

    /* LBL_TARGETTYPE is the text label for a table column header*/

    { "LBL_TARGETTYPE", "Target Type" },

    /* LBL_CATEGORY is the text label for a table column header*/

    { "LBL_CATEGORY", "Category" },

    /* LBL_TYPEOFCHANGE is the text label for a table column header*/

    { "LBL_TYPEOFCHANGE", "Type of Change" },

    /* LBL_DESCRIPTOR is the text label for a table column header*/

    { "LBL_DESCRIPTOR", "Descriptor" },

    /* LBL_ATTRIBUTE is the text label for a table column header*/

    { "LBL_ATTRIBUTE", "Attribute" },


    /* LBL_KEY1 is the text label for a table column header*/

    { "LBL_KEY1", "Key 1" },


    /* LBL_KEY2 is the text label for a table column header*/

    { "LBL_KEY2", "Key 2" },


    /* LBL_KEY3 is the text label for a table column header*/

    { "LBL_KEY3", "Key 3" },


    /* LBL_KEY4 is the text label for a table column header*/

    { "LBL_KEY4", "Key 4" },


    /* LBL_KEY5 is the text label for a table column header*/

    { "LBL_KEY5", "Key 5" },


    /* LBL_KEY6 is the text label for a table column header*/

    { "LBL_KEY6", "Key 6" },


    /* LBL_CHANGES is the text label for a table column header*/

    { "LBL_CHANGES", "History Records" },


    /* LBL_ENTRIES is the text label for a table column header*/

    { "LBL_ENTRIES", "History Entries" },


    /* LBL_POLICYGROUP is the text label for a table column header*/

    { "LBL_POLICYGROUP","obsolete" },


    /* LBL_POLICYRULE is the text label for a table column header*/

    { "LBL_POLICYRULE","obsolete" },


    /* LBL_POLICYPRIORITY is the text label for a table column header*/

    { "LBL_POLICYPRIORITY", "obsolete" },


    /* LBL_POLICYCATEGORY is the text label for a table column header*/

    { "LBL_POLICYCATEGORY", "obsolete" },


    /* LBL_POLICYTARGETTYPE is the text label for a table column header*/

    { "LBL_POLICYTARGETTYPE", "obsolete" },


    /* LBL_POLICYDESC is the text label for a table column header*/

    { "LBL_POLICYDESC", "obsolete" },


    /* LBL_POLICYRECOMM is the text label for a table column header*/

    { "LBL_POLICYRECOMM", "obsolete" },


    /* LBL_POLICYVIOLATIONCT is the text label for a table column header*/

    { "LBL_POLICYVIOLATIONCT", "obsolete" },


    /* LBL_POLICYVIOLATIONS is the text label for a table column header*/

    { "LBL_POLICYVIOLATIONS", "obsolete" },


    /* LBL_POLICYVIOLATION is the text label for a table column header*/

    { "LBL_POLICYVIOLATION", "obsolete" },


    /* LBL_POLICYIGNOREFLAGQUEST is the text label for a table column header*/

    { "LBL_POLICYIGNOREFLAGQUEST", "obsolete" },


    /* LBL_POLICYIGNOREDFLAG is the text label for a table column header*/

    { "LBL_POLICYIGNOREDFLAG", "obsolete" },


    /* LBL_POLICYIGNOREDBY is the text label for a table column header*/

    { "LBL_POLICYIGNOREDBY", "obsolete" },


    /* LBL_POLICYSINCEDATE is the text label for a table column header*/

    { "LBL_POLICYSINCEDATE", "obsolete" },


    /* LBL_LASTDATE is the text label for a table column header*/

    { "LBL_LASTDATE", "obsolete" },


    /* LBL_SINCEDATE is the text label for a table column header*/

    { "LBL_SINCEDATE", "obsolete" },


    /* BTN_SEARCHSQL is the text label for the click button used to switch
    to the "Search Using SQL" tab, used both to switch from the Simple
    Search tab and from the Advanced Search tab. */

    { "BTN_SEARCHSQL", "Search Using SQL" },


    /* BTN_CLEAR is the text label for the click button used in the
    simple search interface */

    { "BTN_CLEAR", "Clear" },


    /* BTN_SEARCH is the text label for the click button used to start 
    a search for both Advanced Search (Search Criteria) and SQL Search */

    { "BTN_SEARCH", "Search" },


    /* BTN_SAVETOFILE is the text label for the click button used to save 
    a search result*/

    { "BTN_SAVETOFILE", "Save to File" },


    /* ALT_NODATA appears in place of the icon indicating a value 
    of null in a cell of a results table */

    { "ALT_NODATA", "(No Data Found)" },


    /* INFO_NORESULTS is the text that appears if no result rows are 
    returned for the current query.  It appears in place of the results 
    table and in lieu of the table summary. */

    { "INFO_NORESULTS", 
      "No Search Results found matching the criteria specified." },


    /* MSG_EMPTYSEARCH is the text that appears in place of the status 
    message of the first-ever SQL search since the page was loaded. */

    { "MSG_EMPTYSEARCH", "Search Status" },


    /* ERR_SEARCH  is the error text shown when a search fails */
   
    { "ERR_SEARCH",  "Error occurred during Search." },


    /* MSG_PRESSSEARCH is the message text for a form input prior 
    to searching */
    { "MSG_PRESSSEARCH", "(No Search conducted)"},


    /* ERRHDR_INVNUMBER  is the error header text for a form input 
    that doesn't accept normal digits */
   
    { "ERRHDR_INVNUMBER",  "Invalid Number" },


    /* ERR_INVNUMBER  is the error message text for a form input 
    that doesn't accept normal digits */
   
    { "ERR_INVNUMBER",  
      "Comparison value for {0} must be a valid number." },


    /* SHORTDESC_SQLQUERY contains the short descriptive text for 
    the on-page text box containing the SQL query to execute */

    { "SHORTDESC_SQLQUERY",  
      "The following text block contains the SQL query "
      + "to execute." 
      + " You can enter a new query, or modify the existing query "
      + "and click search for new results."},


    /* MSG_NORESULTS appears when the user tries to save to file
    with an empty results table. */

    { "MSG_NORESULTS",  
      "No results to save. "
      + "Click Search to populate results table, then click Save to File." },


    /* MSG_EXPFAILED is the title text for an alert dialog that pops up 
    if an error occurs during export*/

    { "MSG_EXPFAILED", "Export Search Failed" },


    /* TBLSUM_RESULTSTABLE contains the table summary for the final table */

    { "TBLSUM_RESULTSTABLE", "Table of search results." },


    /* XLBL_BEGINDATE is a prefix string to the text label in cell of 
    the MaxAgeSelect returned in getLabelCell() as a minor kludge to get 
    the CSV file content to read as 
    * Begin Date: ?
    * End Date: ?*/

    { "XLBL_BEGINDATE", "Start Date" },


    /* XLBL_ENDDATE is a prefix string to the text label in cell of 
    the MaxAgeSelect returned in getLabelCell() as a minor kludge to get 
    the CSV file content to read as 
    * Begin Date: ?
    * End Date: ?*/

    { "XLBL_ENDDATE", "End Date" },


    /* ERRMSG_SEARCHHOMETIP is the popup help text in 
    ErrorMessage.SEARCHHOME*/

    { "ERRMSG_SEARCHHOMETIP", 
      "The base version is the version number of the product when it was installed." },


    /* LBL_SOURCE is the text label column header in results tables*/

    { "LBL_SOURCE", "Source" },


    /* LBL_PATCHSETS is the text label column header in results tables*/

    { "LBL_PATCHSETS", "Patch Sets" },


    /* LBL_INTERIMPATCHES is the text label column header in results tables*/

    { "LBL_INTERIMPATCHES", "Patches" },


    /* LBL_BUGSFIXEDBYINT is the text label column header in results tables*/

    { "LBL_BUGSFIXEDBYINT", "Bugs Fixed by Patches" },


    /* LBL_ORACLEHOME is the text label column header in results tables*/

    { "LBL_ORACLEHOME", "Installed Location" },


    /* ERR_INVALIDFILENAME is the error message for a invalid filename*/

    { "ERR_INVALIDFILENAME", "Invalid Filename" },


    /* OPT_DAYS is a text label for a drop-down which determines
    time units in a field of a style called MaxAgeSelect */

    { "OPT_DAYS", "Days" },


    /* OPT_HOURS is a text label for a drop-down which determines
    time units in a field of a style called MaxAgeSelect */

    { "OPT_HOURS", "Hours" },


    /* OPT_MINS is a text label for a drop-down which determines
    time units in a field of a style called MaxAgeSelect */

    { "OPT_MINS", "Minutes" },


    /* Simple Search Titles */

    { "HDR_NETWORK", "Network" },


    { "HDR_BROWSER", "Browser" },


    { "HDR_HARDWARE", "Hardware" },


    /* BTN_SIMPLE is the text label for the click button used to switch 
    to the Simple Search tab from the Advanced Search tab. */

    { "BTN_SIMPLE", "Simple Search" },


    /* BTN_ADVANCED is the text label for the click button used to switch 
    to the Advanced Search tab from the Simple Search tab. */

    { "BTN_ADVANCED", "Advanced Search" },


    /* BTN_DELETE is the text label for the click button used to delete a row 
    from a table. */

    { "BTN_DELETE", "Delete" },


    { "LBL_TOTALCLIENTS", "Total Number of Clients" },


    { "INSTR_CSACLIENT",
      "This search shows the results of client configurations collected "
      + "by the Oracle Client Configuration Collector.  The criteria can be "
      + "modified in the Simple Search or Advanced Search section to filter "
      + "the results." },


    { "OPT_BEGINSWITH", "starts with" },
    { "OPT_ENDSWITH", "ends with" },
    { "OPT_NOTBEGINSWITH", "does not start with" },
    { "OPT_NOTENDSWITH", "does not end with" },


    { "ERRHDR_REMOVECLIENT", "Error during delete" },
    { "ERRMSG_REMOVECLIENT", "Failed to delete the client." },


    /*ERRHDR_NOCLIENTSSELECTED*/

    { "ERRHDR_NOCLIENTSSELECTED",  "No clients selected" },
    { "ERRMSG_NOCLIENTSSELECTED",
      "You must select at least one client to delete." },

    /*MSG_CONFIRMDELCLIENTS is the text for confirming client deletion*/
    { "MSG_CONFIRMDELCLIENTS",  "Confirm delete clients" },
    /* User response buttons */
    { "BTN_NO", "No" }, 
    { "BTN_YES", "Yes" }, 
    /* MSG_DELCLIENTS is the text constructor for a window.confirm message*/
    { "MSG_DELCLIENTS",  "Delete the following clients : {0} ?" },

    /* LBL_AVAILABLE_SEARCHES is the title of the search configs table */

    { "LBL_AVAILABLE_SEARCHES", "Configuration Searches" },


    /* BTN_GO is the text for the "go" button corresponding to the configs
       table*/

    { "BTN_GO", "Go" },


    /* MSG_NO_AVAILABLE_SRCH is the default text when no configs show up
       in the config search page */

    { "MSG_NO_AVAILABLE_SRCH", "No Configuration Searches available." },


    /* SHORTDESC_HELPICON is the alt text for the hyperlinked help icon,
       and tooltip for the config search page when the mouse is moved over
       it.*/

    { "SHORTDESC_HELPICON", "Additional Help" },


    { "ANY", "Any" },


    /* BREADCRUMB_STRING is the page title of the search page readable by a 
       browser*/
    { "BREADCRUMB_STRING", "Search Configurations" },


    /* LBL_HOSTNAME$LBL_TARGETTYPE is the column header for a column
    that should have the target name concatentated with type, 
    e.g. "<name> [Host]".  LBL_HOSTNAME$LBL_TARGETTYPE
    is to be used only for host targets.*/

    { "LBL_HOSTNAME$LBL_TARGETTYPE", "Member Of" },


    /* LBL_MEMBEROF is the column header for a column
    that should have the target name concatentated with type, 
    e.g. "<name> [Host]", for all target types*/

    { "LBL_MEMBEROF", "Member Of" },


    /* Hardware Column Header labels */

    { "LBL_HWCONFIGMA", "Machine Architecture" },


    { "LBL_MEMSIZE", "Memory Size (MB)" },


    { "LBL_DISKCAPACITY", "Local Disk Capacity (GB)" },


    { "LBL_CLOCKFREQ", "Clock Frequency (MHz)" },


    { "LBL_CPUNUM", "Number of CPUs" },


    /* Host Search Title labels */

    { "LBL_MA_ARCHI", "Machine Architecture" },

    { "LBL_HW_PROVIDER", "Hardware Provider" },


    { "LBL_OS_DIST_VERSION", "OS Distributor Version (Linux only)" },


    { "LBL_SYSCONFIG", "System Configuration" },


    /* Host Search Motif page and drill down labels */

    { "LBL_TARGET_PROP_HOST", "Host Property" },


    /* Other host search labels */

    { "LBL_INSTALLED_LOCATION", "Installed Location" },


    /* Labels for progress panel */

    { "LBL_PROG_STEP",  "Executing Search" },


    { "LBL_PROG_HEADER",  "Search in Progress" },


    { "LBL_PROG_PRIM_MSG",  "Search in Progress" },


    /* The following should be the same message as Configuration Collector
     * if it changes in CC, it should change here too. */

    { "LBL_PROG_SEC_MSG", "Please wait while your search is being performed."
      + " You can use the cancel button to cancel this search operation."},


    /* LBL_CANCEL_FINISH_MSG should be the same as Configuration Collector */

    { "LBL_CANCEL_FINISH_MSG",
      "Processing has already been finished or cancelled" },


    /* Région de comprise et Hôte de comprise chaînes */
    { "HEADER_GROUP_SEL", "Select Targets : Groups"},

    { "HEADER_HOST_SEL", "Select Targets : Hosts"},


    /* New Labels and searches */

    { "TITLE_SEARCHHOSTSFOROSCOMPONENTS",
      "Search Hosts for Operating System Components" },


    { "TITLE_SEARCHHOSTSFOROSPATCHES",
      "Search Hosts for Operating System Patches" },


    { "OPT_EXISTS", "exists" },


    { "OPT_NOTEXISTS", "does not exist" },


    /*We have patch id, patch name, patcj number...
     * Generic label for Patch */

    { "LBL_PATCH", "Patch "},


    { "LBL_COMPONENT", "Component"}

    };



}
