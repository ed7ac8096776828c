package oracle.sysman.core.patch.emclimodel;

/**
 * A factory class for creating a patching service object to interact with PatchingCentralService API.
 * An EMMOSPatchingCentralServiceImpl object is returned.
 *
 */
public class PatchingCentralServiceFactory {
    /**
     * Returns a new instance on every call; nothing is shared or cached here.
     */
    public static PatchingCentralService getPatchingCentralService() {
        return new EMMOSPatchingCentralServiceImpl();
    }
}
