package oracle.sysman.emas.model.weblogicGroup;

import javax.annotation.PostConstruct;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * This is a model bean which contains data specific to the links of a weblogic console group.
 */
public class WLGroupLinksRegionModel extends EMASObject {

    public static final String BEAN_NAME = "pageFlowScope.emas_model_weblogicGroup_WLGroupLinksRegionModel";

    /**
     * Runs after construction, so the base class data is set up before the view uses this bean.
     */
    @Override
    @PostConstruct
    public void initializeData() {
        super.initializeData();
    }
}
