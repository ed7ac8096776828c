package oracle.sysman.emai.pagemodel.mds;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * Page model of the metadata repository's home page, registered for the page's view under
 * BEAN_NAME.
 */
public class MDSHomePageModel extends EMASObject {

    public static final String BEAN_NAME = "viewScope.mds_home_pagemodel";

    private final Map<String, Object> params = new HashMap<String, Object>();

    /** The values that the page's views share, by name. */
    public Map<String, Object> getParams() {
        return params;
    }
}
