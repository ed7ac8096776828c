/*
 * Holds a named parameter with one string value and an optional list of string values. The list
 * can be read as an array or as the live List, replaced from an array, or copied from another
 * instance by update; clone returns an instance with its own copy of the list.
 */
package oracle.sysman.emInternalSDK.core.job.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

public class DisplayParameter implements Cloneable
{
	String	m_name;
	String	m_value;
	/**
	 * Null means no list; getVectorValues also returns null when the list is empty.
	 */
	private List	m_vectorValues	= null;
	
	public DisplayParameter()
	{
	}		

	/**
	 * Stores the list as given; clone passes it a fresh copy.
	 */
	private DisplayParameter(String name, String value, List vectorValues)
	{
		super();
		m_name = name;
		m_value = value;
		m_vectorValues = vectorValues;
	}

	public DisplayParameter(String name, String value)
	{
		super();
		m_name = name;
		m_value = value;
	}

	public String[] getVectorValues()
	{
		if((m_vectorValues != null) && (m_vectorValues.size() != 0))
		{
			String[] returnArray = new String[m_vectorValues.size()];
			for(int i = 0; i < m_vectorValues.size(); i++)
			{
				returnArray[i] = (String)m_vectorValues.get(i);
			}
			return (returnArray);
		}
		return (null);
	}

	public List getVectorValueList()
	{
		return (m_vectorValues);
	}

	/**
	 * Clears and refills the existing list, so a List got earlier from getVectorValueList sees the
	 * new values; null drops the list.
	 */
	public void setVectorValues(String[] values)
	{
		if((values == null))
		{
			m_vectorValues = null;
			return;
		}
		if(m_vectorValues == null)
		{
			m_vectorValues = new ArrayList();
		}
		m_vectorValues.clear();
		for(int i = 0; i < values.length; i++)
		{
			m_vectorValues.add(values[i]);
		}
	}

	public String getName()
	{
		return m_name;
	}

	public String getValue()
	{
		return m_value;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public void setValue(String value)
	{
		m_value = value;
	}

	/**
	 * Name and value are always overwritten, even with null, but the list is replaced only when
	 * the source has one, so a source without a list leaves this list unchanged.
	 */
	public void update(DisplayParameter displayParameter)
	{
		setName(displayParameter.getName());
		setValue(displayParameter.getValue());

		if(displayParameter.getVectorValueList() != null)
		{
			List values = displayParameter.getVectorValueList();
			if(values != null)
			{
				String[] str = (String[])values.toArray(new String[values.size()]);
				setVectorValues(str);
			}
		}
	}
	
	@Override
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public Object clone()
	{
		List clonedValues = null;
		if(m_vectorValues != null)
		{
			clonedValues = new ArrayList();
			clonedValues.addAll(m_vectorValues);
		}
		return (new DisplayParameter(m_name, m_value, clonedValues));
	}
}
