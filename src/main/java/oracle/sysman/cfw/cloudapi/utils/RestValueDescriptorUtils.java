package oracle.sysman.cfw.cloudapi.utils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * Utilities to transform RestValueDescriptors to ValueDescriptors & other utilities
 */
public class RestValueDescriptorUtils {
	static final Logger logger = Logger.getLogger(RestValueDescriptorUtils.class);
	
	/**
	 * Transforms a user-provided RestValueDescriptor into a ValueHolder
	 * @param vd The desired ValueDescriptor of the corresponding ValueHolder 
	 * @param rvdUserInput user provided rest valuedescriptor
	 * @return
	 */
	public static ValueHolder getValueHolder(ValueDescriptor vd, RestValueDescriptor rvdUserInput)
	{
		// A value type without a case here, or a null one, returns null instead of a holder.
		switch(vd.getValueType())
		{
		case INTEGER:
			return new ValueHolder(vd, getIntegerValue(rvdUserInput.getValue()));
		case BOOLEAN:
			return new ValueHolder(vd, getBooleanValue(rvdUserInput.getValue()));
		case FLOAT:
			return new ValueHolder(vd, getFloatValue(rvdUserInput.getValue()));
		case STRING:
			return new ValueHolder(vd, getStringValue(rvdUserInput.getValue()));
		case CREDENTIAL:
			return new ValueHolder(vd,getStringValue(rvdUserInput.getValue()));
		case DATE:
			return new ValueHolder(vd, getStringValue(rvdUserInput.getValue()));
		case LARGEDATA:
			return new ValueHolder(vd, getStringValue(rvdUserInput.getValue()));
		case SWLIB:
			return new ValueHolder(vd, getStringValue(rvdUserInput.getValue()));
		case VECTOR:
			// The temporary holder passes vd to resolveVectorValues; its null value means
			// getVectorChildVD finds no named children, so nested RestValueDescriptor entries go
			// through contextfreeConversion.
			return new ValueHolder(vd, resolveVectorValues(new ValueHolder(vd, null),
					ValueType.VECTOR.equals(vd.getElementType()) ? rvdUserInput.getSubvalues() : rvdUserInput.getValues()));
		default:
			break;		
		}
		// A null value type throws NullPointerException at the switch before this line is reached.
		return null;			
	}
	/**
	 * Creates a resource value descriptor from an Essentials ValueDescriptor
	 * <p>
	 * The function assumes Service Target context. 
	 * @param vd
	 * @param transformMetadata If true, the transformation is done to the Service Target context
	 * @return
	 */
	public static RestValueDescriptor getRestValueDescriptor(ValueDescriptor vd, boolean transformMetadata)
	{
		RestValueDescriptor rvd = new RestValueDescriptor();
		
		// Only the default-locale text of the description and display name is carried over.
		rvd.setDescription(vd.getDescription() == null ? null : vd.getDescription().getDefault());
		rvd.setName(vd.getName() == null ? null : vd.getName());
		rvd.setDisplayName(vd.getDisplayName() == null ? null : vd.getDisplayName().getDefault());
		
		// Without transformMetadata only name, description and display name are copied; type,
		// flags and defaults stay unset.
		if(transformMetadata){
			rvd.setType(vd.getValueType() == null  ? null : vd.getValueType().toString());
			rvd.setRequired(vd.isRequired());
			rvd.setSecret(vd.isSecret());
			
			if(vd.getDefaultValue() != null)
			{
				switch(vd.getValueType())
				{
				case CREDENTIAL:
				case DATE:
				case FLOAT:
				case INTEGER:
				case LARGEDATA:
				case STRING:
				case BOOLEAN:
					rvd.setDefaultValue(getStringValue(vd.getDefaultValue()));
					break;
				case VECTOR:
				{
					ValueHolder vh = new ValueHolder(vd, vd.getDefaultValue());
					// A vector of vectors stores its default under subvalues; other vectors store
					// it under values and leave defaultValue unset.
					if(ValueType.VECTOR.equals(vd.getElementType()))
					{					
						rvd.setSubvalues(resolveVectorValues(vh, vd.getDefaultValue()));
					}
					else
					{
						rvd.setValues(resolveVectorValues(vh, vd.getDefaultValue()));
					}
					break;
				}
				case SWLIB:
					rvd.setDefaultValue(getStringValue(vd.getDefaultValue()));
					break;
				default:
					break;
				}
			}			
		}
		
		return rvd;
	}
	/**
	 * Returns an Essentials value descriptor from a REST representation.
	 * 
	 * @param rvd					ResVd
	 * @return
	 */
	public static ValueDescriptor getValueDescriptor(RestValueDescriptor rvd)
	{
		String name = rvd.getName();
		String description = rvd.getDescription();
		// A missing flag defaults to false, otherwise the client's value is used; the same holds
		// for secret below.
		boolean required = rvd.isRequired()==null ? false : rvd.isRequired();
		boolean secret = rvd.isSecret()==null ? false : rvd.isSecret();
		Object defaultValue = rvd.getDefaultValue();
		String valueType = rvd.getType();
		// ValueType.valueOf throws when the type is null or not an exact enum constant name, e.g.
		// "string" rather than "STRING".
		return new ValueDescriptor(name, description, required, secret, defaultValue, ValueType.valueOf(valueType));
	}
	/**
	 * Creates a resourceValueDescriptor for an Essentials ValueDescriptor
	 * using default behavior (metadata is transformed) 
	 * @param vd
	 * @return
	 */
	public static RestValueDescriptor getRestValueDescriptor(ValueDescriptor vd)
	{
		return getRestValueDescriptor(vd, true);
	}
	/**
	 * Returns the ValueHolder for a Primitive restvaluedescriptor.
	 * This does not make any decisions on the equivalent ValueDescriptor for the ValueHolder.
	 * @param rvd
	 * @return valueholder
	 */
	private static ValueHolder contextfreeConversionPrimitive(RestValueDescriptor rvd)
	{		
		ValueDescriptor vd = new ValueDescriptor(rvd.getName(), rvd.getDescription(), false, false, rvd.getDefaultValue(), ValueType.STRING);
		return new ValueHolder(vd, rvd.getValue());
	}
	/**
	 * Returns the ValueHolder for a restvaluedescriptor holding a vector of string values.
	 * This does not make any decisions on the equivalent ValueDescriptor for the ValueHolder.
	 * @param rvd
	 * @return valueholder
	 */
	private static ValueHolder contextfreeConversionVector(RestValueDescriptor rvd)
	{
		LinkedList<String> vds = new LinkedList<>();
		for(Object s : rvd.getValues())
		{
			// Each element is converted to its string representation.
			vds.add(getStringValue(s));
		}
		ValueDescriptor vd = new ValueDescriptor(rvd.getName(), rvd.getDescription(), false, false, null, ValueType.VECTOR, ValueType.STRING);
		return new ValueHolder(vd, vds);
	}
	/**
	 * Returns the ValueHolder for a restvaluedescriptor holding nested subvalues.
	 * This does not make any decisions on the equivalent ValueDescriptor for the ValueHolder.
	 * @param rvd
	 * @return valueholder
	 */
	private static ValueHolder contextfreeConversionSubvalues(RestValueDescriptor rvd)
	{
		LinkedList<ValueHolder> vds = new LinkedList<>();
		for(RestValueDescriptor srvd : rvd.getSubvalues())
		{
			vds.add(contextfreeConversion(srvd));
		}
		ValueDescriptor vd = new ValueDescriptor(rvd.getName(), rvd.getDescription(), false, false, null, ValueType.VECTOR, ValueType.VECTOR);
		return new ValueHolder(vd, vds);		
	}
	/**
	 * Attempts to return a valueholder equivalent of the
	 * restvaluedescriptor without any context.
	 * All attributes are deemed string-based primitives
	 * @param rvd
	 * @return null unexpected usage
	 */
	private static ValueHolder contextfreeConversion(RestValueDescriptor rvd){
		ValueHolder vh = null;
		if(rvd != null)
		{
			// The first populated field wins in the order value, values, subvalues; a descriptor
			// with none of them converts to null.
			if(rvd.getValue() != null){
				vh = contextfreeConversionPrimitive(rvd);
			}
			else if(rvd.getValues() != null){
				vh = contextfreeConversionVector(rvd);
			}			
			else if(rvd.getSubvalues() != null){
				vh = contextfreeConversionSubvalues(rvd);
			}
		}
		return vh;
	}
	/**
	 * Returns a resource value descriptor, including its value, from the essentials' equivalent 
	 * @param vh	valueholder
	 * @return
	 */
	public static RestValueDescriptor getRestValueDescriptor(ValueHolder vh)
	{
		ValueDescriptor vd = vh.getValueDescriptor();
		// The single-argument overload always transforms metadata, so the descriptor carries type,
		// flags and default before the value is added.
		RestValueDescriptor rvd = getRestValueDescriptor(vd);
		if(vh.getValue() != null)
		{
			// A null value type throws here when the value is non-null; a type without a case
			// leaves the value unset.
			switch(vd.getValueType())
			{
			case CREDENTIAL:
			case DATE:
			case FLOAT:
			case INTEGER:
			case LARGEDATA:
			case STRING:
			case BOOLEAN:
				rvd.setValue(getStringValue(vh.getValue()));
				break;
			case VECTOR:
			{
				if(ValueType.VECTOR.equals(vd.getElementType()))
				{					
					rvd.setSubvalues(resolveVectorValues(vh, vh.getValue()));
				}
				else
				{
					rvd.setValues(resolveVectorValues(vh, vh.getValue()));
				}
				break;
			}
			case SWLIB:
				rvd.setValue(getStringValue(vh.getValue()));
				break;
			}
		}
		return rvd;
	}

	/**
	 * Sets the value of an existing value holder from the provided user entries.
	 * Note: Routine assumes validation has happened already on data entry.
	 * <p>
	 * This function is to be used as part of a broader organizing framework.
	 * As an example, if a bunch of values are to be created for a Service Binding 
	 * (and underlying resource propagate and compliance), the routine
	 * will be called on all of those values.
	 * @param vh
	 * @param rvd
	 */
	public static void setValueHolderValue(ValueHolder vh, RestValueDescriptor rvd)
	{
		
		ValueDescriptor vd = vh.getValueDescriptor();

		// A value type without a case leaves the holder's value unchanged.
		switch(vd.getValueType())
		{
		case CREDENTIAL:
			vh.setValue(getStringValue(rvd.getValue()));
			break;
		case DATE:
			vh.setValue(getStringValue(rvd.getValue()));
			break;
		case FLOAT:
			vh.setValue(getFloatValue(rvd.getValue()));
			break;
		case INTEGER:
			vh.setValue(getIntegerValue(rvd.getValue()));
			break;
		case LARGEDATA:
			vh.setValue(getStringValue(rvd.getValue()));
			break;
		case STRING:
			vh.setValue(getStringValue(rvd.getValue()));
			break;
		case BOOLEAN:
			vh.setValue(getBooleanValue(rvd.getValue()));
			break;
		case VECTOR:
		{
			// Nested vectors read the input's subvalues and flat vectors its values, mirroring
			// getRestValueDescriptor(ValueHolder).
			if(ValueType.VECTOR.equals(vd.getElementType()))
			{					
				vh.setValue(resolveVectorValues(vh, rvd.getSubvalues()));
			}
			else
			{
				vh.setValue(resolveVectorValues(vh, rvd.getValues()));
			}
			break;
		}
		case SWLIB:
			vh.setValue(getStringValue(rvd.getValue()));
			break;
		}	
	}
	
	/**
	 * Transforms an element to a string representation.
	 * @param o	jerseyAPIStringRep
	 * @return
	 */
	public static String getStringValue(Object o)
	{
		// A DOM Element yields the text of its first child only, e.g. <v>42</v> gives "42"; an
		// empty element gives null.
		if(o instanceof Element)
		{
			Element jerseyBaseObject = (Element)o;
			if(jerseyBaseObject.getFirstChild() != null &&
					jerseyBaseObject.getFirstChild().getNodeValue() != null)
			{
				return jerseyBaseObject.getFirstChild().getNodeValue().toString();
			}
			return null;
		}
		return o == null ? null : o.toString();
	}
	/**
	 * Transforms an element to an integer
	 * @param o	jerseyAPIStringRep
	 * @return
	 */
	public static Integer getIntegerValue(Object o)
	{
		if(o==null) return null;
		String s = getStringValue(o);
		Integer i = null;
		try {
			// Unparseable input, e.g. "4.2" or "abc", is swallowed and returns null instead of
			// throwing.
			i = Integer.parseInt(s);
		}
		catch(Exception e)
		{}
		return i;
	}
	/**
	 * Transforms an element to a boolean
	 * @param o	jerseyAPIStringRep
	 * @return
	 */
	public static Boolean getBooleanValue(Object o)
	{
		if(o==null) return null;
		String s = getStringValue(o);
		Boolean i = null;
		try {
			// Boolean.parseBoolean never throws: any text other than "true", ignoring case,
			// becomes false, and null text becomes false too.
			i = Boolean.parseBoolean(s);
		}
		catch(Exception e)
		{}
		return i;
	}
	/**
	 * Transforms an element to a float
	 * @param o	jerseyAPIStringRep
	 * @return
	 */
	public static Float getFloatValue(Object o)
	{
		if(o==null) return null;
		String s = getStringValue(o);
		Float i = null;
		try {
			// Float.parseFloat accepts forms such as "1e3" or "NaN"; unparseable or null text
			// returns null.
			i = Float.parseFloat(s);
		}
		catch(Exception e)
		{}
		return i;	
	}

	/**
	 * Converts each element of a list to the given primitive element type.
	 * @param o
	 * @param elementType defaults to STRING when null
	 * @return null if the input is null, or not a list
	 */
	public static List getVectorValues(Object o, ValueType elementType)
	{
		List values = null;
		if(o == null) return null;
		
		// A null element type falls back to STRING; VECTOR and other types without a case skip the
		// element, so the result can be shorter than the input.
		if(elementType==null) elementType = ValueType.STRING;
		if(o instanceof List)
		{				
			values = new LinkedList();
			@SuppressWarnings("rawtypes")
			List olist = (List)o;
			for(Object co : olist)
			{
				switch(elementType)
				{
				case CREDENTIAL:
				case DATE:
				case LARGEDATA:
				case STRING:
				case SWLIB:
					values.add(getStringValue(co));
					break;
				case INTEGER:
					values.add(getIntegerValue(co));
					break;
				case BOOLEAN:
					values.add(getBooleanValue(co));
					break;
				case FLOAT:
					values.add(getFloatValue(co));
					break;
				default:
					break;
				}				

			}
		}
		return values;
	}
	/**
	 * Returns a value holder corresponding to the child value descriptor 
	 * belonging to the vector valueholder for the name
	 * @param vh			VH
	 * @param childvdname	childvdname
	 * @return null returned for invalid inputs.
	 */
	private static ValueHolder getVectorChildVD(ValueHolder vh, String childvdname)
	{
		ValueDescriptor vd = vh.getValueDescriptor();
		// Children are matched by descriptor name and the first match wins; a non-vector holder or
		// null name gives null.
		if(vd != null && ValueType.VECTOR.equals(vd.getValueType()) && childvdname!=null)
		{
			@SuppressWarnings("unchecked")
			List<ValueHolder> vhs = (List<ValueHolder>)vh.getValue();
			if(vhs != null)
			{
				for(ValueHolder vhc : vhs){
					if(vhc.getValueDescriptor() != null && childvdname.equals(vhc.getValueDescriptor().getName()))
					{
						return vhc;
					}
				}
			}
		}
		return null;
	}
	/**
	 * The list contains objects of the corresponding essentials valuedescriptor. Where any complex/underdetermined objects exist,
	 * appropriate contextfreeConversion is done.
	 * 
	 * @param vh Parent vector valueholder
	 * @param elemlist
	 * @return
	 */
	public static List resolveVectorValues(ValueHolder vh, Object elemlist)
	{
		ValueDescriptor vd = vh.getValueDescriptor();
		List values = null;
		if(elemlist == null) return values;

		ValueType elementType = vd.getElementType();
		if(elementType==null) elementType = ValueType.STRING;
		
		if(!(elemlist instanceof Element) && elemlist instanceof List)
		{			
			@SuppressWarnings("rawtypes")
			List olist = (List)elemlist;
			values = new LinkedList();
			for(Object veo : olist)
			{
				switch(elementType)
				{
				case VECTOR:
					if(veo instanceof RestValueDescriptor)	
					{
						ValueHolder svh = RestValueDescriptorUtils.getVectorChildVD(vh, ((RestValueDescriptor)veo).getName());
						if(svh != null)
						{
							ValueDescriptor svd = svh.getValueDescriptor();
							Object v = null;
							// A nested vector child is read from subvalues when its own elements
							// are vectors and from values otherwise, then resolved recursively
							// against that child holder.
							if(ValueType.VECTOR.equals(svd.getValueType()))
							{
								if(ValueType.VECTOR.equals(svd.getElementType()))
								{
									v = ((RestValueDescriptor)veo).getSubvalues();
								}
								else
								{
									v = ((RestValueDescriptor)veo).getValues();
								}
								values.add(new ValueHolder(svd, RestValueDescriptorUtils.resolveVectorValues(svh, v)));
						    }
							else
							{
								v = ((RestValueDescriptor)veo).getValue();
								switch(svd.getValueType())				
								{
								case CREDENTIAL:
									values.add(new ValueHolder(svd, getStringValue(v)));
									break;
								case DATE:
									values.add(new ValueHolder(svd, getStringValue(v)));
									break;
								case FLOAT:
									values.add(new ValueHolder(svd, getFloatValue(v)));
									break;
								case INTEGER:
									values.add(new ValueHolder(svd, getIntegerValue(v)));
									break;
								case LARGEDATA:
									values.add(new ValueHolder(svd, getStringValue(v)));
									break;
								case STRING:
									values.add(new ValueHolder(svd, getStringValue(v)));
									break;
								case BOOLEAN:
									values.add(new ValueHolder(svd, getBooleanValue(v)));
									break;
								case SWLIB:
									values.add(new ValueHolder(svd, getStringValue(v)));
									break;
								default:
									break;
								}									
							}							
						}
						else{
							values.add(RestValueDescriptorUtils.contextfreeConversion((RestValueDescriptor)veo));
						}
					}
					else if(veo instanceof ValueHolder)
					{
						values.add(RestValueDescriptorUtils.getRestValueDescriptor((ValueHolder)veo));											
					}				
					break;
				case CREDENTIAL:
				case DATE:
				case LARGEDATA:
				case STRING:
				case SWLIB:	
					values.add(getStringValue(veo));
					break;
				case INTEGER:
					values.add(getIntegerValue(veo));
					break;
				case BOOLEAN:
					values.add(getBooleanValue(veo));
					break;
				case FLOAT:
					values.add(getFloatValue(veo));
					break;
				default:
					break;
				}				
			}
		}
		return values;
	}
	/**
	 * Rejects blank or duplicate names; a null or empty list passes. A null entry throws
	 * NullPointerException.
	 */
	public static void validateRestValueDescriptors(List<RestValueDescriptor> uservalues) throws CfwException
	{ 
		Set<String> valueNames = new HashSet<String>();
		
		if(uservalues == null || uservalues.isEmpty())
		{
			return;
		}		
		for(RestValueDescriptor uservalue : uservalues)
		{
			// Blank means empty after trimming, so "  " is rejected.
			if (uservalue.getName() == null || uservalue.getName().trim().isEmpty())
			{
				throw new CfwException(
						CfwAPIUtils.getLocalizableString("SERVICES_ERROR_VALUE_DESCRIPTOR_EMPTY_NAME"));
			}
			else if(valueNames.contains(uservalue.getName()))
			{
				throw new CfwException(
						CfwAPIUtils.getLocalizableStringWithParams("SERVICES_ERROR_VALUE_DESCRIPTOR_DUPLICATE", new String[]{uservalue.getName()}));
			}
			else
			{
				valueNames.add(uservalue.getName());
			}			
		}		
	}
	
}
