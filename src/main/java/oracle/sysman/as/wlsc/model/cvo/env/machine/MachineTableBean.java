/*
 * Holds one row of a machine table: a type string and an edit URL, each stored and returned
 * unchanged, and both null until set.
 */
package oracle.sysman.as.wlsc.model.cvo.env.machine;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class MachineTableBean extends ConsoleValueObject {
    private String _type;
    private String _editUrl;

    public String getType() {
        return _type;
    }

    public void setType(String value) {
        _type = value;
    }
    
    public void setEditUrl(String _editUrl) {
        this._editUrl = _editUrl;
    }
    
    public String getEditUrl() {
        return _editUrl;
    }
}
