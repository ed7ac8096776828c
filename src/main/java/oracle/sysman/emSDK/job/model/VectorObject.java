/*
 * Holds a fixed list of strings as a LIST-typed structured value, copying the array on the way in
 * and on the way out so callers cannot change its contents. Elements are handed out as scalar
 * objects that carry the same safe flag; getElement builds a new one on each call, while
 * getElements builds them once and caches the list. The atomic accessors all return null, because
 * the value is only a list.
 */
package oracle.sysman.emSDK.job.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VectorObject implements StructuredObject 
{
	private final String[] m_elements;
	private final boolean  m_safe; 
	private List<ScalarObject>   m_list; 
	
	public VectorObject(String[] values)
	{
		this(values, false);		
	}
	
	public VectorObject(String[] values, boolean safe)
	{
		// Cloning keeps later changes to the caller's array out of this object; a null array fails
		// here.
		m_elements = values.clone();
		m_safe     = safe;
		m_list     = null;
	}
	public boolean isPrimitive()
	{
		return false;
	}
	public JobEngineConstants.ValueType getType()
	{
		return JobEngineConstants.ValueType.LIST; 
	}
	
	public String getClassName()
	{
		return JobEngineConstants.ValueType.LIST.toString();
	}
	
	public boolean isInstanceOf(String className)
	{
		return getClassName().equals(className);
	}
	
	public StructuredObject getElement(int index)
	{
		// A null slot yields null here, while getElements wraps the same slot in a scalar object
		// instead.
		return m_elements[index] == null ? null : new ScalarObject(m_elements[index], m_safe);
	}
	
	public int getElementCount()
	{
		return m_elements.length;
	}
	
	public List getElements()
	{
		// The list is built on the first call and kept, so later calls return the same
		// unmodifiable list.
		if (m_list == null)
		{
			m_list = new ArrayList<ScalarObject>();
			for (int i = 0; i < m_elements.length; ++i)
				m_list.add(new ScalarObject(m_elements[i], m_safe));
			
			m_list = Collections.unmodifiableList(m_list);
		}
		
		return m_list;
	}
	
	public String[] getStringArray()
	{
		return m_elements.clone();
	}
	
	public Object   getValue() 
	{ 
		return null; 
	}
	
	public String   getString() 
	{ 
		return null; 
	}
	
	public Number   getNumber() 
	{ 
		return null; 
	}
	
	public Boolean  getBoolean() 
	{ 
		return null; 
	}
	
	public boolean isValid()
	{
		return true;
	}
	
	public boolean isSafe()
	{
		return m_safe;
	}
	
	public int hashCode()
	{
		// Summing makes the hash ignore order and the safe flag, so ["a","b"] and ["b","a"] share
		// a hash yet are not equal; equal objects still hash alike.
		int hash = 0;
		
		for (int i = 0; i < m_elements.length; ++i)
			hash += m_elements[i] == null ? 0 : m_elements[i].hashCode();
		
		return hash;
	}
	
	public boolean equals(Object o)
	{
		if (o instanceof VectorObject)
		{
			VectorObject other = (VectorObject) o;
			return (m_safe == other.m_safe) && Arrays.equals(m_elements, other.m_elements);
		}
		else
			return false;
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer("[");
		
		for (int i = 0; i < m_elements.length; ++i)
		{
			if (i != 0) buf.append(", ");
			
			buf.append(m_elements[i]);
		}
		
		buf.append("]");
		
		return buf.toString();
	}
}
