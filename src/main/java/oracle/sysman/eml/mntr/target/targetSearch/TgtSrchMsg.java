/*
 * Supplies the display text for the target-search message keys declared in TgtSrchMsgID. As a
 * ListResourceBundle subclass, ResourceBundle.getBundle loads it, and getString finds a key among
 * the rows of contents, where each row is a {key, text} pair.
 */
package oracle.sysman.eml.mntr.target.targetSearch;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the target search messages
 */
public class TgtSrchMsg extends ListResourceBundle {

    /**
     * Returns a mapping for keys to language
     * strings defined for this resource bundle
     *
     * @return list of constants for keys to
     * Language specific strings
     */
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. ListResourceBundle reads it once,
        // when it builds its lookup table, so rows changed after that first lookup are not seen.
        return contents;
    }


    /**
     * This field is package-private, so other classes in this package can read it directly.
     * ListResourceBundle rejects a row whose key or text is null with a NullPointerException. The
     * trailing comma after the last row is legal Java and adds no row.
     */
    static final Object[][] contents = {
        { TgtSrchMsgID.LBL_TGT_SRCH, "Search Targets" },
        { TgtSrchMsgID.LBL_TGT_NAME, "Name" },
        { TgtSrchMsgID.LBL_TGT_TYPE, "Type" },
        { TgtSrchMsgID.LBL_SRCH, "Search" },
        { TgtSrchMsgID.LBL_DEPLOYMENT, "Deployment Type" },
        { TgtSrchMsgID.LBL_LOCATION, "Location" },
        { TgtSrchMsgID.LBL_CONTACT, "Contact" },
        { TgtSrchMsgID.LBL_LINE_OF_BUS, "Line of Business" },
        { TgtSrchMsgID.LBL_COMMENT, "Comment" },
        { TgtSrchMsgID.PAGE_TITLE, "Sample Target Search Page" },
        { TgtSrchMsgID.SQL_STATEMENT, "SQL Statement" },
        { TgtSrchMsgID.BTN_SIMPLE, "Simple Search" },
        { TgtSrchMsgID.BTN_ADVANCED, "Advanced Search" },
        { TgtSrchMsgID.AGENT_NAME, "Agent" },
        { TgtSrchMsgID.ANY_NAME, "Any" },
        { TgtSrchMsgID.DATABASE_NAME, "Database Server" },
        { TgtSrchMsgID.LBL_BASEVERSION, "Base Version -from TgtSrchMsg" },
        { TgtSrchMsgID.LBL_COMPNAME, "Component name" },
        { TgtSrchMsgID.LBL_COMPNAME_NO_OPR, "Component name - no operator" },
        { TgtSrchMsgID.LBL_HOSTNAME, "Host Name -from TgtSrchMsg" },
        { TgtSrchMsgID.LBL_PRODUCTNAME, "Product Name -from TgtSrchMsg" },
        { TgtSrchMsgID.LBL_PRODUCTNAME_TOP_IS_NOT, "Product Name IS NOT on top" },
        { TgtSrchMsgID.LBL_TARGET_TYPE, "Target Type" },
        { TgtSrchMsgID.LBL_USERNAME, "User Name" },
        { TgtSrchMsgID.LBL_EMPTY_STRING, "" },

    };
}
