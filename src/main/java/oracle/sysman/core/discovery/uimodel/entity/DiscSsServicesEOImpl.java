package oracle.sysman.core.discovery.uimodel.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class DiscSsServicesEOImpl extends EMEntityImpl {
    /**
     * Cached after the first successful lookup; a null result leaves it null and the lookup
     * repeats next call.
     */
    private static EMEntityDefImpl mDefinitionObject;

    public DiscSsServicesEOImpl() {
    }

    /**This method is a factory method for Key objects corresponding to the
     * primary key.
     *@param templateId key constituent
     *@param serviceName key constituent
     *@return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Number templateId, String serviceName) {
        // Key order must match the entity's primary key attribute order: templateId first, then
        // serviceName.
        return new Key(new Object[] {templateId, serviceName
                                     });
    }


    /**@return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // Synchronized lazy init, so concurrent callers share one cached definition.
        if (mDefinitionObject == null) {
            mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.discovery.uimodel.entity.DiscSsServicesEO");
        }
        return mDefinitionObject;
    }

}
