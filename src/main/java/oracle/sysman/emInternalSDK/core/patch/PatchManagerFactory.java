package oracle.sysman.emInternalSDK.core.patch;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.sysman.emInternalSDK.core.patch.oms.OMSPatchManager;
import oracle.sysman.emInternalSDK.core.patch.plan.PatchPlanManager;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Instantiates PatchManager based on the implementation class.
 *         
 */

public final class PatchManagerFactory
{

    /**
     * Failures while creating managers are logged only at fine level.
     */
    private static Logger s_log = Logger.getLogger(PatchManagerFactory.class);

    /**
     * Instantiate PatchStoreManager based on this class name
     */
    private static final String PATCHSTOREMGRCLASS = "oracle.sysman.core.patch.swlib.PatchStoreManagerImpl";

    /**
     * Instantiate OMSPatchManager based on this class name
     */
    private static final String OMSPATCHMGRCLASS = "oracle.sysman.core.patch.oms.updatemgr.OMSPatchManagerImpl";

    /**
     * Instantiate PatchPlanManager based on this class name
     */
    private static final String PATCHPLANMGRCLASS = "oracle.sysman.core.patch.plan.PatchPlanManagerImpl";

    /**
     * To be initialized in constructor.
     */
    private PatchContext context = null;

    /**
     * Lazily instantiated PatchStoreManager.
     */
    private PatchStoreManager patchStoreManager = null;

    /**
     * Lazily instantiated OMSPatchManager.
     */
    private OMSPatchManager omsPatchManager = null;

    /**
     * Lazily instantiated PatchPlanManager.
     */
    private PatchPlanManager patchPlanManager = null;

    /**
     * Private constructor for factory.
     * 
     * @param context the patch context.
     */
    private PatchManagerFactory(PatchContext context)
    {
        // Each factory keeps its own context and its own cached managers, so managers are never
        // shared between factories.
        this.context = context;
    }

    /**
     * Helper method to log exception
     * @param throwable Error/Exception
     */
    private static void logException(Throwable throwable)
    {
        // Reflection failures are only written when fine logging is on, so by default a missing
        // implementation just shows up as a null manager.
        if (s_log.isFineEnabled()) {
            s_log.fine(throwable.getMessage(), throwable);
        }
    }

    /**
     * Helper method to instantiate Manager class
     * 
     * @param <T> Manager Object
     * @param manager Manager
     * @param className Implementation Class Name of the Manager
     * @return the given manager if already set, otherwise a new instance, or null if instantiation failed
     */
    @SuppressWarnings("unchecked")
    private <T> T instantiate(T manager, String className)
    {

        try {
            if (manager == null) {
                // The implementation class must have a public static instance(PatchContext)
                // method, which is called with this factory's context.
                Class c = Class.forName(className);
                Method instance = c.getMethod("instance", PatchContext.class);
                manager = (T) instance.invoke(null, context);
            }
        } catch (ClassNotFoundException cnfe) {
            logException(cnfe);
        } catch (IllegalAccessException iae) {
            logException(iae);
        } catch (NoSuchMethodException nsme) {
            logException(nsme);
        } catch (InvocationTargetException ite) {
            logException(ite);
        }
        // Returning the argument lets the getters cache the result in their field: once it is set,
        // later calls skip reflection.
        return manager;
    }

    /**
     * The accessor to PatchManagerFactory. This method just returns the factory.
     * 
     * @param context the patch context wrapping relevant stuff that a patch manager might need.
     * @return the patch manager factory.
     */
    public static PatchManagerFactory instance(PatchContext context)
    {
        return new PatchManagerFactory(context);
    }

    /**
     * The accessor to PatchManagerFactory. This method just returns the factory.
     * Creates a default patch context
     * 
     * @return the patch manager factory.
     */
    public static PatchManagerFactory instance()
    {
        // Throws a RuntimeException when no execution context is available.
        return new PatchManagerFactory(PatchContext.getPatchContext());
    }

    /**
     * Get the PatchStoreManager instance from Configured Implementation Class PATCHSTOREMGRCLASS
     * @return PatchStoreManager
     */
    public PatchStoreManager getPatchStoreManager()
    {
        // Reflection is tried again on each call until an instance is created, because a failed
        // attempt leaves the field null.
        this.patchStoreManager = instantiate(this.patchStoreManager, PATCHSTOREMGRCLASS);
        return this.patchStoreManager;
    }

    /**
     * Get the OMSPatchManager instance from Configured Implementation Class OMSPATCHMGRCLASS
     * 
     * @return OMSPatchManager
     */
    public OMSPatchManager getOMSPatchManager()
    {
        this.omsPatchManager = instantiate(this.omsPatchManager, OMSPATCHMGRCLASS);
        return this.omsPatchManager;
    }

    /**
     * Get the PatchPlanManager instance from Configured Implementation Class PATCHPLANMGRCLASS
     * 
     * @return PatchPlanManager
     */
    public PatchPlanManager getPatchPlanManager()
    {
        this.patchPlanManager = instantiate(this.patchPlanManager, PATCHPLANMGRCLASS);
        return this.patchPlanManager;
    }

}
