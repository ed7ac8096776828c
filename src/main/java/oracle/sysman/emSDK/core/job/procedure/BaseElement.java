package oracle.sysman.emSDK.core.job.procedure;

/**
 * <p/>
 * All procedure elements must implement their own public name.
 */
public interface BaseElement
{

    /**
     * Returns The name of the element under this container
     */
    String getName();
}
