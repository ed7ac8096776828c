/*
 * Supplies the texts for a Software Library component selector popup as a resource bundle. It is
 * keyed by the constants in SWCompMsgID, so lookups and this table share one spelling of each key.
 */
package oracle.sysman.emas.rsc.soaprov;

import java.util.ListResourceBundle;

public class SWCompMsg extends ListResourceBundle
{
    @Override
    public Object[][] getContents() {
                // Returns the static table itself. ListResourceBundle reads it once per bundle
                // instance and throws NullPointerException if any key constant or text in it is
                // null.
                return contents;    }
    /**
     * COMPONENT_NAME_LABEL and COMPONENT_NAME_COLUMN_HEADER both map to "Component Name" but are
     * separate keys, so changing one text leaves the other as it is.
     */
    static final Object[][] contents = {
            {
                    SWCompMsgID.SW_COMP_POPUP_TITLE,                "Software Library Component Selector"
            },
            {
                    SWCompMsgID.SW_COMP_POPUP_HELP_TEXT,            "Search for component"
            },
            {
                    SWCompMsgID.COMPONENT_NAME_LABEL,               "Component Name"
            },
            {
                    SWCompMsgID.SEARCH_BUTTON_TEXT,                 "Go"
            },
            {
                    SWCompMsgID.NO_ROWS_FOUND,                     "No components are listed"
            },
            {
                    SWCompMsgID.COMPONENT_NAME_COLUMN_HEADER,       "Component Name"
            },
            {
                    SWCompMsgID.PATH_COLUMN_HEADER,                 "Path"
            },
            {
                    SWCompMsgID.SELECT_BUTTON_TEXT,                 "Select"
            },
            {
                    SWCompMsgID.REVISION,                            "Revision"
            },
            {
                    SWCompMsgID.COMPONENT_DETAILS_HEADER_LABEL,         "Component Details"
            }
    };
}
