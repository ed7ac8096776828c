/*
 * Holds patch IDs as a list of strings; its setter and getter use the raw List type.
 */
package oracle.sysman.db.restfulapi.lcmhistory.pojo.response;

import java.util.List;

public class AdditionalProperties {
    List<String> patchIds;

    public void setPatchIds(List patchIds) {
        this.patchIds = patchIds;
    }

    public List getPatchIds() {
        return patchIds;
    }


}
