package oracle.sysman.am.br.facade.homePage;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.facade.CurrentActivityRowBean;
import oracle.sysman.am.br.pojo.dao.CurrentActivityDAO;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.entity.CurrentActivityEntityRow;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Facade for the current activity region of the home page. Errors are not thrown to the caller;
 * they are kept in m_error_message and an empty or partial list is returned.
 */
public class CurrentActivityHomePageFacade
{
	// This will be used to log all the information, warning and severe messages.
	private static final Logger m_logger = Logger.getLogger(CurrentActivityHomePageFacade.class);

	/**
	 * Holds the error from the most recent load, or null if that load did not fail.
	 */
	private String m_error_message = null;

	// This method is used to populate the backup details for the current activity region of the
	// homepage.
	// @param: target : It is the monitoring target for which we want to show the details.
	// @return: It returns a list of currentActivity row bean. CurrentActivityBean row will
	// contain the details like Databases, type, Pieces etc.
	public List<CurrentActivityRowBean> getCurrentActivityForTarget(String target, String type)
	{
		m_error_message = null;

		// Create empty list for activities

		List<CurrentActivityRowBean> beanRows = new ArrayList<CurrentActivityRowBean>();

		try
		{
			// A null connection is logged as severe and yields an empty list rather than an
			// exception.
			Connection connection = ZDLRAModelUtil.getRaMonitoringConnection(target);

			// If null connection is returned, return the empty list rather than throw the exception
			if(connection == null)
			{
				m_logger.severe("ZDLRA Home Page null connection, target:\t", new Object[] {target + "\ttype:\t" + type});
				return beanRows;
			}

			CurrentActivityDAO dao = new CurrentActivityDAO();

			// Now get the current activitys from the dao. We will have to iterate through the list
			// and create a List of CurrentActivityBeanRow objects.
			List<CurrentActivityEntityRow> rows = dao.getCurrentActivitys(connection, target, type);

			// Only type, databases, pieces and longest run time are copied; other bean fields stay
			// unset.
			for(CurrentActivityEntityRow row : rows)
			{
				CurrentActivityRowBean ca = new CurrentActivityRowBean();
				ca.setType(row.getType());
				ca.setDatabases(row.getDatabases());
				ca.setPieces(row.getPieces());
				ca.setLongestRunTime(row.getLongestRunTime());
				beanRows.add(ca);
			}
		}
		catch(RuntimeException re)
		{
			// Every failure, Error included, ends here with the same message key, and the rows
			// added before the failure are still returned.
			m_error_message = ZDLRAModelUtil.handleException(re, target, "HOMEPAGE_DATE_LOAD_FAILED");
		}
		catch(DAOException e)
		{
			m_error_message = ZDLRAModelUtil.handleException(e, target, "HOMEPAGE_DATE_LOAD_FAILED");
		}
		catch(Throwable e)
		{
			m_error_message = ZDLRAModelUtil.handleException(e, target, "HOMEPAGE_DATE_LOAD_FAILED");
		}
		return beanRows;
	}

	public String getCurrentActivtyErrorMessage()
	{
		return this.m_error_message;
	}
}
