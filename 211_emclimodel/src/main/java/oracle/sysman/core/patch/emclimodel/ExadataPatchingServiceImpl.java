/*
 * Adds only a class-scoped logger and hands the given patch context unchanged to the superclass
 * constructor.
 */
package oracle.sysman.core.patch.emclimodel;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExadataPatchingServiceImpl extends EngrSysPatchingServiceCommonImpl
{
    protected static Logger LOGGER = Logger.getLogger(ExadataPatchingServiceImpl.class);

    // Constructor
    public ExadataPatchingServiceImpl(PatchContext patchContext) {
        super(patchContext);
    }
}
