/*
 * Stores a data item's concrete type as a type name string in the typeName attribute and carries
 * it through JAXB conversion. Building an instance with a type name also records its runtime class
 * under that name in a static registry shared by all instances. getActualType later turns the
 * stored name back into that class. When marshall gets no target, it picks the JAXB element class
 * from the kind of JAXB parent set on this object, so the parent has to be set first.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.AbstractTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl;

public class AbstractDataImpl extends SimpleMapImpl
{
    public AbstractDataImpl()
    {
        super();
    }

    public AbstractDataImpl(AbstractDataImpl base)
    {
        super(base);
    }

    public AbstractDataImpl(String typeName)
    {
        super();
        if (s_log.isFineEnabled())
            s_log.fine("Registering type " + typeName + ".");
        // Registers getClass() rather than AbstractDataImpl.class, so a subclass constructor
        // registers the subclass; registering the same name again replaces the earlier class.
        setAttributeValue(TYPE, typeName);
        registerType(typeName, getClass());
    }
    
    protected static void registerType(String typeName, Class typeClass)
    {
        s_map.put(typeName, typeClass);
    }

    public void unmarshall(Object jaxb, String name)
    {
        // Superclass state is restored first, and the type name is added only when the input is an
        // AbstractTypeImpl.
        super.unmarshall(jaxb, name);
        if (jaxb instanceof AbstractTypeImpl)
        {
            AbstractTypeImpl impl = (AbstractTypeImpl)jaxb;
            setAttributeValue(TYPE, impl.getTypeName());
        }
    }

    public Object marshall(Object doc, Object jaxb, String name)
    {
        AbstractTypeImpl impl = null;

        if (jaxb == null)
        {
            if (getJaxbParent() instanceof SimpleMapTypeImpl)
                impl = (AbstractTypeImpl)createJaxbObject(oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl.ElementsTypeImpl.AbstractDataImpl.class, doc);
            else if (getJaxbParent() instanceof ListTypeImpl)
                impl = (AbstractTypeImpl)createJaxbObject(oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl.ElementsTypeImpl.AbstractDataImpl.class, doc);
        }
        else
            impl = (AbstractTypeImpl)jaxb;

        // The type name is written last, on whichever JAXB object was chosen or supplied, before
        // the superclass writes the rest.
        impl.setTypeName((String)getAttributeValue(TYPE));
        return super.marshall(doc, impl, name);
    }
    
    public Class getActualType()
    {
        // Returns null when the stored name was never registered, for example when no constructor
        // with that type name has run.
        return s_map.get(getAttributeValue(TYPE));
    }

    public ValueObject getValue(ExecutionContext ctx)
    {
        return null;
    }

    private static Logger s_log = Logger.getLogger(AbstractDataImpl.class);
    private static Map<String, Class> s_map = new HashMap<String, Class>();
    private static final String TYPE = "typeName";
}
