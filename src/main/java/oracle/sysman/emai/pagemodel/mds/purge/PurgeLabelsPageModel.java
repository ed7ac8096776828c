/*
 * Page model that keeps parameters passed from a parent page in an untyped HashMap, registered
 * under BEAN_NAME.
 */
package oracle.sysman.emai.pagemodel.mds.purge;

import java.util.HashMap;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * Page model class which is used to store information from parent page.
 */

public class PurgeLabelsPageModel extends EMASObject {
    public static final String BEAN_NAME = "pageFlowScope.mds_purge_labels_pagemodel";

    /**
     * Returns null both for a missing key and for a key mapped to null.
     */
    public Object getParam(Object param) {
        if ((params != null) && (params.containsKey(param))) {
            return params.get(param);
        } else {
            return null;
        }
    }

    public void setParam(Object key, Object value) {
        params.put(key, value);
    }

    public HashMap getAllParams() {
        return params;
    }

    /**
     * Stores the caller's map itself, not a copy, so changes made through either side are shared.
     */
    public void setParams(HashMap map) {
        params = map;
    }

    public void removeParam(Object key) {
        params.remove(key);
    }

    private HashMap params = new HashMap();

}
