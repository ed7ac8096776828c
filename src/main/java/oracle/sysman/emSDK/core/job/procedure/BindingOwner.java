package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;

/**
 * Implemented by procedure elements that own a list of bindings.
 */
public interface BindingOwner
{

    /**
     * Returns the step bindings of this element.
     */
    List<Binding> getStepBindings();
}
