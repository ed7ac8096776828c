package oracle.sysman.emSDK.emCLI;

/**
 * This interface can be used to retrieve the resource with the
 * given name associated with the particular controller context.
 */
public interface VerbResourceProvider
{
    /**
     * Obtain the resource with the given name associated with the given controller context.
     * The returned object contains data associated with the identified resource, which can
     * subsequently be used by the Verb.
     *
     * @param  controllerContext  The controller context.
     * @param  resourceName       The name of the desired resource.
     * @return                    The object corresponding to the identified resource.
     */
    public Object getVerbResource(CLIControllerContext controllerContext, String resourceName);
}
