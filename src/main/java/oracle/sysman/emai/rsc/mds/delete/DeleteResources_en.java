/*
 * Empty English-locale bundle; when it is loaded via ResourceBundle.getBundle, lookups fall
 * through to the parent DeleteResources.
 */
package oracle.sysman.emai.rsc.mds.delete;

import java.util.ListResourceBundle;

public class DeleteResources_en extends ListResourceBundle {

    static final Object[][] contents = { };

    protected Object[][] getContents() {
        return this.contents;
    }
}
