/*
 * Supplies the logging texts for the two clone error IDs as a ListResourceBundle, which answers
 * key lookups from the array that getContents returns.
 */
package oracle.sysman.emInternalSDK.core.clonecomponents.logging.rb;

import java.util.ListResourceBundle;

public class cloneCompsLogRBMsg extends ListResourceBundle
{

       public Object[][] getContents()
       {
           return contents;
       }

       /**
        * Each row is a key followed by its text, and the message keys equal the IDs in
        * cloneCompsLogRBMsgID; the extra first row also appears in the _ATTR bundle.
        */
       static final Object[][] contents = {
            {
                "oracle.core.ojdl.logging.MessageIdKeyResourceBundle",
                "OJDL"
            },
            {
                "EM-03251",
                "SQL Exception is encountered while doing Oracle Home Cloning related operation."
            },

            {
                "EM-03252",
                "SQL Exception is encountered while loading Oracle Home Selector."
            },

        };
}
