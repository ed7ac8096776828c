/*
 * Turns a configuration key into a concrete ExecutionContextFactory. The key is passed to
 * Constants.getProperty, and the class name it returns is loaded by reflection and built with its
 * no-argument constructor. The new factory then supplies ExecutionContext objects through
 * getExecutionContextInstance.
 */
package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

import oracle.sysman.emWebservices.inbound.constants.Constants;

import org.apache.log4j.Category;

/**
 * Class describing a Factory for ExecutionContext objects. It is bounded to return an "instance" of ExecutionContext everytime its
 * getExecutionContextInstance method is invoked.
 */
public abstract class ExecutionContextFactory
{

	private static Category category = Category.getInstance("oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.ExecutionContextFactory");

	/**
	 * Method returning an instance of the ExecutionContext class/
	 * 
	 * @return ExecutionContext the execution context instance
	 */
	public abstract ExecutionContext getExecutionContextInstance();

	/**
	 * Synchronized on the class, so concurrent callers load one at a time. Nothing is cached: each
	 * call builds a fresh factory, and a missing or empty class name fails before any loading.
	 */
	public static synchronized ExecutionContextFactory newExecutionContextFactoryFor(String factoryName) throws InstantiationException
	{
		ExecutionContextFactory retVal = null;

		String className = Constants.getProperty(factoryName);

		category.debug("ExecutionContextFactory::newExecutionContextFactoryFor(String factoryName) >> Class name is " + className);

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
				Class factoryClass;
				ExecutionContextFactory factoryInstance;

				factoryClass = Class.forName(className);

				category.debug("ExecutionContextFactory::newExecutionContextFactoryFor(String factoryName) >> Successfully loaded " + className);

				// A loaded class that is not an ExecutionContextFactory fails this cast with
				// ClassCastException, which is not wrapped. An InstantiationException from
				// newInstance propagates as declared.
				factoryInstance = (ExecutionContextFactory) factoryClass.newInstance();
				retVal = factoryInstance;
			}

			catch (ClassNotFoundException e)
			{
				// The rethrown exception keeps only the text; the stack trace reaches only the
				// log.
				category.fatal(e.toString(), e);
				throw new InstantiationException(e.toString());
			}

			catch (IllegalAccessException e)
			{
				category.fatal(e.toString(), e);
				throw new InstantiationException(e.toString());
			}
		}

		// Never null here, since every path that leaves retVal unassigned throws.
		return retVal;
	}

}
