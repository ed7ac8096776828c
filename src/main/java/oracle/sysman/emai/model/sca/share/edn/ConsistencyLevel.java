/*
 * Lists the event delivery consistency levels. Each level carries a resource key that is looked up
 * in the application bundle for the client locale whenever the level is shown.
 */
package oracle.sysman.emai.model.sca.share.edn;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public enum ConsistencyLevel {

	Immediate("EDN_CONSISTENCY_IMMEDIATE"),

	OneAndOnlyOne("EDN_CONSISTENCY_ONEANDONLYONE"),

	Guranteed("EDN_CONSISTENCY_GURANTEED");

	private final String _resourceKey;

	ConsistencyLevel(String aResourceID) {
		_resourceKey = aResourceID;
	}

	/**
	 * getPlural and toString resolve the same key in the same way. A key absent from the bundle
	 * makes ResourceBundle.getString throw MissingResourceException.
	 */
	public String getPlural() {
		ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
				NLSUtil.getClientLocale());
		return rb.getString(_resourceKey);
	}

    @Override
    public String toString() {
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                NLSUtil.getClientLocale());
        return rb.getString(_resourceKey);
    }

	/**
	 * Returns the localized labels of only two levels, Immediate then Guranteed; OneAndOnlyOne is
	 * not included.
	 */
	public static List<String> getList() {
		List<String> consistencyLevelList = new ArrayList<String>();
		consistencyLevelList.add(Immediate.getPlural());
		consistencyLevelList.add(Guranteed.getPlural());
		return consistencyLevelList;
	}
}
