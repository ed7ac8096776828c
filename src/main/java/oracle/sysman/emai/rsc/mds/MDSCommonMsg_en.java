package oracle.sysman.emai.rsc.mds;

import java.util.ListResourceBundle;

/**
 *  MDS Common REsources
 *
 */
public class MDSCommonMsg_en extends ListResourceBundle {

    /**
     *  @return contents of the Common resource bundle
     */
    protected Object[][] getContents() {
        // The English bundle is empty, so every English lookup falls through to the MDSCommonMsg
        // base bundle.
        return contents;
    }

    /**
     *  Message bundle
     */
    static final Object[][] contents = {};
   
}
