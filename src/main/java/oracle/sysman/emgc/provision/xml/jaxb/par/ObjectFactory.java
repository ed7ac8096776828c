/*
 * JAXB uses this registry to build the par descriptor's objects, and each method returns a new,
 * empty instance of one bound class.
 */
package oracle.sysman.emgc.provision.xml.jaxb.par;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Creates the content objects of a provisioning archive's descriptor.
 */
@XmlRegistry
public class ObjectFactory
{
    public ObjectFactory()
    {
    }

    public ParImpl createPar()
    {
        return new ParImpl();
    }

    /**
     * ModulesTypeImpl is a static nested class, so no ParImpl instance is needed to create it.
     */
    public ParImpl.ModulesTypeImpl createParTypeModulesType()
    {
        return new ParImpl.ModulesTypeImpl();
    }

    /**
     * The xml module's class is XmlTypeImpl.
     */
    public XmlTypeImpl createParTypeModulesTypeXmlCode()
    {
        return new XmlTypeImpl();
    }

    public SwlibTypeImpl createParTypeModulesTypeSwlib()
    {
        return new SwlibTypeImpl();
    }

    public FileTypeImpl createFileType()
    {
        return new FileTypeImpl();
    }
}
