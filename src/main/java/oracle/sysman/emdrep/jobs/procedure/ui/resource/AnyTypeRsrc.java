/*
 * Keys built by this class return the shared LOCALIZER, so they all resolve against one bundle
 * loaded through this class's class loader.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.resource;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/*
 * Resource key for the "Any" option label, localized through PAResourceBundle.
 */
public class AnyTypeRsrc extends ResourceKey
{
    private static final Class            THIS_CLASS = AnyTypeRsrc.class;
    private static final String           RSRC_BUNDLE = PAResourceBundle.class.getName();

    /**
     * Must stay after THIS_CLASS and RSRC_BUNDLE: they are not compile-time constants, so if they
     * were declared later they would still be null here.
     */
    protected static final MessageLocalizer LOCALIZER =
        MessageLocalizer.createMessageLocalizer(RSRC_BUNDLE, THIS_CLASS.getClassLoader());
    private static final String LBL_PREFIX                 = "LBL_";
    /**
     * Evaluates to "LBL_Any", the key the bundle must contain for this label.
     */
    static final String LBL_ANY_OPTION_KEY             = LBL_PREFIX + "Any";

    static final ResourceKey LBL_ANY_OPTION             = new AnyTypeRsrc(LBL_ANY_OPTION_KEY);

    protected AnyTypeRsrc(String key){
        super(key);
    }

    protected MessageLocalizer getMessageLocalizer(){
        return LOCALIZER;
    }

}
