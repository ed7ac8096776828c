package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;

/**
 * Represents an element which holds other elements.
 * A procedure, phase and group are all containers.
 */
public interface ContainerElement extends BaseElement
{

    /**
     * Returns all the valid children elements which are considered to belong to this container element.
     *
     * @return the child elements of this element
     */
    List<BaseElement> getElements();


    /**
     * Returns a child element member from the name reference of it
     *
     * @param name
     * @return
     */
    BaseElement getChild(String name);
}
