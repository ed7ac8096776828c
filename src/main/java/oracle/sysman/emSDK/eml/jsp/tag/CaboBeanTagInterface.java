package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;

/**
 * A JSP tag of the console's UIX tag library that stands for one UI node (bean): it makes the
 * bean at its start tag, sets the bean's properties from its attributes at its end tag, and drops
 * the bean when it is released.
 */
public interface CaboBeanTagInterface
{
    /** Makes the tag's bean. */
    public UINode createBean();

    /** Sets the bean's properties from the tag's attributes. */
    public void initializeProperties();

    /** Drops the bean and the tag's attributes. */
    public void releaseBean();

    /** The tag's bean. */
    public UINode getBean();
}
