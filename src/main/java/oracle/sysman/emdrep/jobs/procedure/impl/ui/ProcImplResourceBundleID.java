/*
 * Holds a resource-bundle key constant; the private constructor blocks instantiation.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

public class ProcImplResourceBundleID
{

    public static final String CONFIG_NAME_PREFIX = "CONFIG_NAME_PREFIX";

    private ProcImplResourceBundleID()
    {
    }
}
