/*
 * Declares the keys of the SWCompMsg bundle as string constants, each equal to its own name.
 */
package oracle.sysman.emas.rsc.soaprov;

public class SWCompMsgID
{
    /**
     * These are compile-time constants, so classes that use them get the values inlined when
     * compiled. Changing a value here means recompiling those classes, and SWCompMsg picks up the
     * new key through the same constant.
     */
    public static final String SW_COMP_POPUP_TITLE           = "SW_COMP_POPUP_TITLE";
    public static final String SW_COMP_POPUP_HELP_TEXT       = "SW_COMP_POPUP_HELP_TEXT";
    public static final String COMPONENT_NAME_LABEL          = "COMPONENT_NAME_LABEL";
    public static final String SEARCH_BUTTON_TEXT         = "SEARCH_BUTTON_TEXT";
    public static final String NO_ROWS_FOUND             = "NO_ROWS_FOUND";
    public static final String COMPONENT_NAME_COLUMN_HEADER  = "COMPONENT_NAME_COLUMN_HEADER";
    public static final String PATH_COLUMN_HEADER         = "PATH_COLUMN_HEADER";
    public static final String SELECT_BUTTON_TEXT         = "SELECT_BUTTON_TEXT";
    public static final String REVISION                   = "REVISION";
    public static final String COMPONENT_DETAILS_HEADER_LABEL     = "COMPONENT_DETAILS_HEADER_LABEL";
}
