package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

/**
 * Interface describing the methods which must be defined by classes wrapping the input event. An input event is basically a set of key-value pairs where
 * each key is a string denoting the name of the field and each value is an instance of java.lang.Object.
 */
public interface InputEvent
{
	public EventField[] getAllFields();

	public void addField(EventField field);

	public String toString();

	public EventField getFieldWithName(String name);
}
