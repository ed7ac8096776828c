package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Class describing one field of the input event. Each field consists of a String describing the field name and an Object denoting the field value.
 */
public class EventField
{
	private String mName;
	private Object mValue;

	public EventField(String name, Object value)
	{
		setName(name);
		setValue(value);
	}

	public String getName()
	{
		return mName;
	}

	public Object getValue()
	{
		return mValue;
	}

	protected void setName(String name)
	{
		mName = name;
	}

	protected void setValue(Object value)
	{
		mValue = value;
	}

	public String toString()
	{
		// The value is shown as "null" if it is null.
		return "Name = " + getName() + " Value = " + String.valueOf(getValue());
	}
}
