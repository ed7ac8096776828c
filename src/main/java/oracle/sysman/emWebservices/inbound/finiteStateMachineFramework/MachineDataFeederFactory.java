/*
 * Resolves a configuration key to a MachineDataFeederFactory subclass by reflection. The returned
 * factory wraps a DataSet in a MachineDataFeeder, which supplies input events to Machine.
 */
package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework;

import oracle.sysman.emWebservices.inbound.constants.Constants;

import org.apache.log4j.Category;

/**
 * Class describing a Factory for MachineDataFeeder objects. It is bounded to return an "instance" of MachineDataFeeder everytime its
 * getMachineDataFeederInstanceFor() method is invoked.
 */
public abstract class MachineDataFeederFactory
{

	private static Category category = Category.getInstance("oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.MachineDataFeederFactory");

	/**
	 * Receives the DataSet that the returned feeder will share, and which MachineDataFeeder's
	 * constructor keeps as mDataSet.
	 */
	public abstract MachineDataFeeder getMachineDataFeederInstanceFor(DataSet ds);

	/**
	 * Follows the same steps as the other factory lookups. A missing or empty class name fails at
	 * once with InstantiationException. A class that cannot be found or accessed is logged as
	 * fatal and rethrown as InstantiationException carrying only its message.
	 */
	public static synchronized MachineDataFeederFactory newMachineDataFeederFactoryFor(String factoryName) throws InstantiationException
	{
		MachineDataFeederFactory retVal = null;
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
				MachineDataFeederFactory factoryInstance = (MachineDataFeederFactory) factoryClass.newInstance();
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
