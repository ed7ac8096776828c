/*
 * English-locale bundle with no rows, so through ResourceBundle.getBundle every key resolves in
 * its parent, DeleteMsg.
 */
package oracle.sysman.emai.rsc.mds.delete;

import java.util.ListResourceBundle;

public class DeleteMsg_en extends ListResourceBundle {

    static final Object[][] contents = { };

    protected Object[][] getContents() {
        return this.contents;
    }
}
