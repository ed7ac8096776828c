package oracle.sysman.emSDK.swb.drivers.core;

import java.util.List;

import oracle.sysman.emSDK.swb.BaseChecker;
import oracle.sysman.emSDK.swb.IDiagCheckerParam;

/**
 * A checker whose every accessor throws UnsupportedOperationException. It can be instantiated, but
 * none of its data can be read, so callers must not query it.
 */
public class CoreChecker extends BaseChecker
{
	/**
	 * Gets the checker ID of the core reactive checkers
	 * @see BaseChecker#getCheckerId()
	 */
	@Override
	public long getCheckerId()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gets the parameters of this object
	 * @see BaseChecker#getParameters()
	 */
	@Override
	public List<IDiagCheckerParam> getParameters()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * This method get the non localized name of the core reactive checkers
	 * @see BaseChecker#getName()
	 */
	@Override
	public String getName()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * This method get the localized (display ready) name of the core reactive checkers
	 * @see BaseChecker#getLocalizedName()
	 */
	@Override
	public String getLocalizedName()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * This method get the description of the core reactive checkers
	 * @see BaseChecker#getDescription()
	 */
	@Override
	public String getDescription()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * This method get the class name of the core reactive checkers
	 * @see BaseChecker#getCheckerClass()
	 */
	@Override
	public String getCheckerClass()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * This method get the availability of the core reactive checkers
	 * @see BaseChecker#getAvailability()
	 */
	@Override
	public int getAvailability()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * This method get the help topic id of the core reactive checkers
	 * @see BaseChecker#getHelpTopic()
	 */
	@Override
	public String getHelpTopic()
	{
		throw new UnsupportedOperationException();
	}
}
