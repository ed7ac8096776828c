/*
 * Adds per-target maps to the inherited OSGi framework settings. This list is kept apart from the
 * inherited string target list, and the setter stores the given list reference.
 */
package oracle.sysman.as.wlsc.model.cvo.osgifrmwrks;

import java.util.List;
import java.util.Map;

public class OsgiFrameworkTableBean extends OsgiFrameworkConfigBean  {

    // targetAsList - this is a list of map<string, object> objects
    private List<Map<String,Object>> targetAsList;

    
    public List<Map<String,Object>> getTargetAsList() {
        return targetAsList;
    }
    public void setTargetAsList(List<Map<String,Object>> targetList) {
        this.targetAsList = targetList;
    }
    
}
