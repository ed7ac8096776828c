package oracle.sysman.eml.swb.driver.standard;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagPkgCorr;
import oracle.sysman.emSDK.swb.drivers.core.CorePackageManager;

/**
 * Standard package manager implementation.
 */
public class StandardPackageManager extends CorePackageManager
{
	/**
	 * Correlated packaging is not offered. Register and deregister always throw the unchecked
	 * UnsupportedOperationException rather than DiagException. getPackageCorrelations returns a
	 * new empty list on every call.
	 */
	private StandardDriver m_driver;
	
	/**
	 * Constructor.
	 * @param driver the driver.
	 */
	public StandardPackageManager(StandardDriver driver)
	{
		// The base class receives the same driver; this field keeps its StandardDriver type.
		super(driver);
		m_driver = driver;
	}

	/**
	 * Register a package correlation with the repository.
	 * 
	 * @param pkgCorr Package correlation to be registered
	 */
	public void registerRemoteCorrPackage(IDiagPkgCorr pkgCorr)
		throws DiagException
	{
		// Correlated packaging is not supported
		throw new UnsupportedOperationException(
			"Correlated packaging is not supported");
	}

	/**
	 * Deregister a package correlation with the repository.
	 * 
	 * @param pkgCorr Package correlation to be deregistered
	 */
	public void deregisterRemotePackage(IDiagPkgCorr pkgCorr)
		throws DiagException
	{
		// Correlated packaging is not supported
		throw new UnsupportedOperationException(
			"Correlated packaging is not supported");
	}

	/**
	 * Obtain a list of package correlations for the given package.
	 * 	
	 * @param packageId ID of the package for which correlations are to be
	 *               obtained.
	 */
	public List<IDiagPkgCorr> getPackageCorrelations(long packageId) throws DiagException
	{
		// Correlated packaging not supported, so return
		// an empty list
		return new ArrayList<IDiagPkgCorr>();
	}
}
