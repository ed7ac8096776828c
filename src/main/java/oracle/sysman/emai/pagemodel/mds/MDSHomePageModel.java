package oracle.sysman.emai.pagemodel.mds;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * Page model of the metadata repository's home page, registered for the page's view under
 * BEAN_NAME.
 */
public class MDSHomePageModel extends EMASObject {

    public static final String BEAN_NAME = "viewScope.mds_home_pagemodel";
}
