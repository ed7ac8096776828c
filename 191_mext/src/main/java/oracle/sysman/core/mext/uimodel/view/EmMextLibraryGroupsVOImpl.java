/*
 * Looks up a library group row by target type and name, returning the first matching row, or null
 * when there is none.
 */
package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmMextLibraryGroupsVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor.
     */
    public EmMextLibraryGroupsVOImpl() {
    }

    public EmMextLibraryGroupsVORowImpl findByPrimaryKey(String targetType, String meName) {
        // Key values go in the order target type, then name.
        Key libraryKey = new Key(new Object[] { targetType, meName });
        Row[] mexts = findByKey(libraryKey, -1, false);
        if (mexts == null || mexts.length == 0) {
            return null;
        } else {
            Row mext = mexts[0];
            // The cast requires the view object's rows to be of this row class.
            return (EmMextLibraryGroupsVORowImpl) mext;
        }
    }

}
