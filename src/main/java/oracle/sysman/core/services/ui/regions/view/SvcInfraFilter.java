package oracle.sysman.core.services.ui.regions.view;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.sdkImpl.core.aslm.ui.util.ServiceUtil;

/**
 * SvcInfra Filter
 */
enum SvcInfraFilter {

    /**
     * The description is resolved once when the enum class is initialized, so it is fixed to the
     * locale in effect at that time.
     */
    test_type(ServiceUtil.getSdkcoreAslmPublicUiMsg("TEST_TYPE", null));

    private String description;
    private static volatile List<String> descriptionList;

    SvcInfraFilter(String description) {
        this.description = description;
    }

    /**
     * Get filter description to show to users
     * 
     * @return Filter description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Get filter description as list
     * 
     * @return Filter description as list
     */
    public static List<String> filterDescriptionList() {
        // Built on first call and cached; the unsynchronized check can let concurrent first
        // callers each build the list, and callers share and can modify the returned list.
        List<String> list = SvcInfraFilter.descriptionList;
        if (null == list) {
            list = new ArrayList<String>();
            for (SvcInfraFilter obj : SvcInfraFilter.values()) {
                list.add(obj.getDescription());
            }
            SvcInfraFilter.descriptionList = list;
        }
        return list;
    }

}
