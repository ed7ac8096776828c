package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

import java.util.Collection;

/**
 * Class describing the result from executing the state machine. By making the result an "abstract" class, we do not restrict the type of results that
 * may be output. No specific structure is imposed on the result. Subclasses extending this one are expected to define the methods which would ultimately
 * result in the population of this object with the desired set of results that need to be returned to the client.
 * <br>
 * Each result is comprised of a key-value pair, the key being a String and the value an instance of java.lang.Object. The idea is to provide clients of
 * this state machine with some flexibility with regards to the results returned.
 */
public abstract class ExecutionResult
{
	public abstract void put(String key, Object value);

	public abstract Collection getAllResultObjects();

	public abstract Object get(String key);

}
