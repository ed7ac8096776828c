/*
 * Holds a typed element whose type name, stored as an attribute, selects the Java class used for
 * its variable, and converts it to and from JAXB. unmarshall reads the type name, defaulting to
 * "scalar" when the XML omits it, and marshall writes it back only when set. postUnmarshall
 * records the owning procedure that getProcedure later returns.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;

import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.ITypedElement;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.TypedElementTypeImpl;

public class TypedElementImpl extends ProcBasedDisplayableImpl implements ITypedElement
{

	private static final String TYPENAME = "typeName";

	protected ProcedureImpl m_proc;

	public TypedElementImpl()
	{
		
	}
	
	public String getTypeName()
	{
		return (String) getAttributeValue(TYPENAME);
	}

	public TypedElementImpl(TypedElementImpl base)
	{
		super(base);
	}
	
	public void setTypeName(String typeName)
	{
		setAttributeValue(TYPENAME, typeName);
	}
	
	public Class getVariableType()
	{
		// The type name must be set, or equals throws NullPointerException; "map" maps to
		// SimpleMapImpl, "list" to ArrayList, and anything else, including "scalar", to String.
		String type = getTypeName();
		String clazz = String.class.getName();
		if(type.equals("map")) {
			clazz = SimpleMapImpl.class.getName();
		}
		else if(type.equals("list")) {
			clazz = ArrayList.class.getName();
		}
		
		try {
			return Class.forName(clazz);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}		
	}
	
	public void unmarshall(Object jaxb)
	{
		super.unmarshall(jaxb);
		if (jaxb instanceof TypedElementTypeImpl) {
			TypedElementTypeImpl impl = (TypedElementTypeImpl) jaxb;
			if(impl.getTypeName() != null) {
				setTypeName(impl.getTypeName());
			}
			else {
				// Defaulting here means an unmarshalled element always has a type name for
				// getVariableType.
				setTypeName("scalar");
			}
			unmarshallDescription(impl.getDescription());
			unmarshallDisplayName(impl.getDisplayName());
		}
	}

	@Override
	public Object marshall(Object doc, Object jaxb)
	{
		TypedElementTypeImpl impl;
		if (jaxb == null) {
			impl = (TypedElementTypeImpl) createJaxbObject(TypedElementTypeImpl.class, doc);
		}
		else {
			impl = (TypedElementTypeImpl) jaxb;
		}
		// Set the attributes
		if (getAttributeValue(TYPENAME) != null) {
			impl.setTypeName(String.valueOf(getAttributeValue(TYPENAME)));
		}
		// Set the NLS elements
		NLSedElementType nlsDisplayName;
		nlsDisplayName = (NLSedElementTypeImpl) createJaxbObject(NLSedElementTypeImpl.class, doc);
		NLSedElementType nlsDesc = (NLSedElementTypeImpl) createJaxbObject(NLSedElementTypeImpl.class, doc);
		marshallDisplayName(nlsDisplayName);
		marshallDescription(nlsDesc);
		impl.setDisplayName(nlsDisplayName);
		impl.setDescription(nlsDesc);
		
		return super.marshall(doc, impl);
	}
	
	 protected ProcedureImpl getProcedure()
	{
		return m_proc;
	}
	 
	 public void postUnmarshall (ProcedureImpl proc)
	 {
		 m_proc = proc;
	 }

}
