/*
 * Gives JAXB a creator for each binding class, each returning a new empty instance. It also
 * declares PropDefList as the global root element, which createPropDefList wraps around a
 * PropDefListType so the list can be written as a document.
 */
package oracle.sysman.core.common.omsproperties.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory of the property definition bindings; its root element is PropDefList.
 */
@XmlRegistry
public class ObjectFactory
{

    /**
     * Has no namespace, so the root element is matched by its local name alone.
     */
    private final static QName _PropDefList_QNAME = new QName("", "PropDefList");

    public PropDefListType createPropDefListType()
    {
        return new PropDefListType();
    }

    public PropDefType createPropDefType()
    {
        return new PropDefType();
    }

    public PossibleValuesType createPossibleValuesType()
    {
        return new PossibleValuesType();
    }

    public PropertyChangeCallbacksType createPropertyChangeCallbacksType()
    {
        return new PropertyChangeCallbacksType();
    }

    public PropertyChangeCallbackType createPropertyChangeCallbackType()
    {
        return new PropertyChangeCallbackType();
    }

    @XmlElementDecl(namespace = "", name = "PropDefList")
    public JAXBElement<PropDefListType> createPropDefList(PropDefListType value)
    {
        // The null scope makes PropDefList a global element declaration rather than one local to
        // another type.
        return new JAXBElement<PropDefListType>(_PropDefList_QNAME, PropDefListType.class, null, value);
    }

}
