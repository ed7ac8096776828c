/*
 * Represents one selectable value option, with an optional display name and description, stored as
 * a "value" attribute and converted to and from its JAXB form. cloneForGroup copies an option
 * through a private copy constructor, and postUnmarshall records the owning procedure.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emSDK.core.job.procedure.ValueOptionDef;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ValueOptionTypeImpl;

public class ValueOptionDefImpl extends ProcBasedDisplayableImpl implements ValueOptionDef, Cloneable
{
	public final static String VALUE = "value";
	
	protected ProcedureImpl m_proc;

	public ValueOptionDefImpl()
	{

	}
	
	/**
	 * Reachable only through cloneForGroup; copies the superclass state first and then the value
	 * attribute.
	 */
	private ValueOptionDefImpl(ValueOptionDefImpl base)
	{
		super(base);
		setValue(base.getValue());
	}
	
	public void setValue(String p_value)
	{
		setAttributeValue(VALUE, p_value);
	}
	
	public String getValue()
	{
		// A stored value must be a String, or the cast throws ClassCastException; a missing value
		// returns null.
		Object p_value = getAttributeValue(VALUE);
		return p_value != null ? (String) p_value : null;
	}
	
	protected ProcedureImpl getProcedure()
	{
		return m_proc;
	}
	
	 public void postUnmarshall (ProcedureImpl proc)
	 {
		 m_proc = proc;
	 }
	 

	public void unmarshall(Object jaxb)
	{
		super.unmarshall(jaxb);
		if (jaxb instanceof ValueOptionTypeImpl) {
			ValueOptionTypeImpl impl = (ValueOptionTypeImpl) jaxb;
			// Set from the XML even when that gives null, replacing any earlier value.
			setValue(impl.getValue());
			unmarshallDescription(impl.getDescription());
			unmarshallDisplayName(impl.getDisplayName());
		}
	}

	@Override
	public Object marshall(Object doc, Object jaxb)
	{
		ValueOptionTypeImpl impl;
		if (jaxb == null) {
			impl = (ValueOptionTypeImpl) createJaxbObject(ValueOptionTypeImpl.class, doc);
		}
		else {
			impl = (ValueOptionTypeImpl) jaxb;
		}
		// Set the attributes
		if (getAttributeValue(VALUE) != null) {
			// Omitted from the XML when unset, so an absent value stays absent after a round trip.
			impl.setValue(String.valueOf(getAttributeValue(VALUE)));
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

	public Object cloneForGroup()
	{
		return new ValueOptionDefImpl(this);
	}
	
	public Object clone() {
		// If cloning is refused, null is returned rather than an exception.
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			return null;
		}
	}	
}
