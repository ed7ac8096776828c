package oracle.sysman.am.br.facade.homePage;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.Last24HourActivityDAO;
import oracle.sysman.am.br.pojo.dao.entity.Last24HourActivityEntityRow;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Facade for the last 24 hours activity region. Like the current activity facade, it keeps errors
 * in m_error_message instead of throwing.
 */
public class Last24HourActivityHomePageFacade
{
	// This will be used to log all the information, warning and severe messages.
	private static final Logger m_logger = Logger.getLogger(Last24HourActivityHomePageFacade.class);

	/**
	 * Holds the error from the most recent load, or null if that load did not fail.
	 */
	private String m_error_message = null;

	// This method is used to populate the backup details for the last 24 hours activity region of the
	// homepage.
	// @param: target : It is the monitoring target for which we want to show the details.
	// @return: It returns a list of Last24Hour bean row. Last24HourActivityBean row will
	// contain the details of this targets last 24 hours activity
	public List<Last24HourActivityRowBean> getLast24HourActivityForTarget(String target, String type)
	{
		m_error_message = null;
		List<Last24HourActivityRowBean> beanRows = new ArrayList<Last24HourActivityRowBean>();

		try
		{

			// The DAO is created before the connection check, so a null connection still returns
			// an empty list, with nothing else done.
			Last24HourActivityDAO dao = new Last24HourActivityDAO();

			Connection connection = ZDLRAModelUtil.getRaMonitoringConnection(target);

			// If null connection is returned, return the empty list rather than throw the exception
			if(connection == null)
			{
				m_logger.severe("ZDLRA Home Page null connection, target:\t", new Object[] {target + "\ttype:\t" + type});
				return beanRows;
			}

			List<Last24HourActivityEntityRow> rows = dao.getLast24HourActivitys(connection, target, type);

			for(Last24HourActivityEntityRow row : rows)
			{
				// Only type, database name, databases and pieces are filled; the remaining bean
				// fields stay null or zero.
				Last24HourActivityRowBean l24 = new Last24HourActivityRowBean(row.getType(), row.getDbName(), row.getDatabases(), row.getPieces());
				beanRows.add(l24);
			}
		}
		catch(RuntimeException re)
		{
			m_error_message = ZDLRAModelUtil.handleException(re, target, "HOMEPAGE_DATE_LOAD_FAILED");
		}
		catch(DAOException e)
		{
			m_error_message = ZDLRAModelUtil.handleException(e, target, "HOMEPAGE_DATE_LOAD_FAILED");
		}
		catch(Throwable e)
		{
			// Throwable is caught as well, so the caller always gets a list back, possibly
			// partial.
			m_error_message = ZDLRAModelUtil.handleException(e, target, "HOMEPAGE_DATE_LOAD_FAILED");
		}

		return beanRows;
	}

	public String getLast24HourActiviyErrorMessage()
	{
		return this.m_error_message;
	}
}
