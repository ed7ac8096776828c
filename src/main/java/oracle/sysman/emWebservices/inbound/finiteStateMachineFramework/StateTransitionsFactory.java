/*
 * Loads the StateTransitions factory named by a configuration key. The transitions object it
 * yields gives Machine its initial state and computes each next state from the current input
 * event.
 */
package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

import oracle.sysman.emWebservices.inbound.constants.Constants;

import org.apache.log4j.Category;

/**
 * Class describing a Factory for StateTransitions objects. It is bounded to return an "instance" of StateTransitions everytime its
 * getStateTransitionsInstance() method is invoked.
 */
public abstract class StateTransitionsFactory
{

	private static Category category = Category.getInstance("oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.StateTransitionsFactory");

	public abstract StateTransitions getStateTransitionsInstance();

	/**
	 * Builds a fresh instance on every call; synchronized only serializes the loading. A missing
	 * or empty property fails before Class.forName is tried.
	 */
	public static synchronized StateTransitionsFactory newStateTransitionsFactoryFor(String factoryName) throws InstantiationException
	{
		StateTransitionsFactory retVal = null;
		String className = Constants.getProperty(factoryName);

		if ( ( className == null ) || ( className.equalsIgnoreCase("") ) )
		{
			String msg = "Unable to find factory class name for " + factoryName + ". No property set in WebServicesProviderProperties.txt specifying the class name.";
			category.fatal(msg);
			throw new InstantiationException(msg);
		}
		else
		{
			try
			{
				Class factoryClass = Class.forName(className);
				// newInstance needs an accessible no-argument constructor, and an
				// IllegalAccessException lands in the catch below. A class of the wrong type fails
				// the cast instead.
				StateTransitionsFactory factoryInstance = (StateTransitionsFactory) factoryClass.newInstance();
				retVal = factoryInstance;
			}

			catch (ClassNotFoundException e)
			{
				category.fatal(e.toString(), e);
				throw new InstantiationException(e.toString());
			}

			catch (IllegalAccessException e)
			{
				category.fatal(e.toString(), e);
				throw new InstantiationException(e.toString());
			}
		}

		return retVal;

	}

}
