/*
 * Repository lookup used by the Exalytics driver and visible only inside its package. getILOMHosts
 * asks for Host targets that the given ILOM is associated with through a HOSTED_BY link.
 */
package oracle.sysman.emai.model.exalytics.patching.driver;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import model.AssociationType;
import model.BaseClass;
import model.common.Host;
import model.exalytics.ILOM;

import oracle.osysmodel.driver.sdk.emrepo.EMRepoDriver;

public class ExalyticsEMRepoDriverUtil extends EMRepoDriver
{

	ExalyticsEMRepoDriverUtil(Connection connection)
	{
		super(connection);
	}

	ExalyticsEMRepoDriverUtil(String connectionString, String user, String password)
	{
		super(connectionString, user, password);
	}

	/**
	 * Get ILOM hosts
	 * 
	 * @throws SQLException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */

	Host getILOMHosts(ILOM ilomTarget) throws SQLException, InstantiationException, IllegalAccessException,
			InvocationTargetException
	{
		// Only the first match is returned; an empty result makes get(0) throw
		// IndexOutOfBoundsException.
		List<BaseClass> baseClass = getAssocedTarget(new Host(), ilomTarget,
				AssociationType.EnumType.HOSTED_BY.toString(), false);
		return (Host) baseClass.get(0);
	}
}
