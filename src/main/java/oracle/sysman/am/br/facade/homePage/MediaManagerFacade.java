/*
 * Loads the media manager libraries for a target and turns each entity row into a drill-down bean
 * for the home page. m_error_message is cleared at the start of each call and set only when a
 * throwable is caught. Read getErrorMessage after getMediaManagerStatus to learn about that call.
 * On failure, any rows built before the exception are still returned.
 */
package oracle.sysman.am.br.facade.homePage;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.facade.mediaManager.MediaManagerDrillDownRowBean;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.MediaManagerTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.MediaManagerTargetDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;

public class MediaManagerFacade
{
	private String m_error_message = null;

	public List<MediaManagerDrillDownRowBean> getMediaManagerStatus(String target, String type)
	{
		m_error_message = null;
		List<MediaManagerDrillDownRowBean> beanRows = new ArrayList<MediaManagerDrillDownRowBean>();

		try
		{
			MediaManagerTargetDbDAO dao = new MediaManagerTargetDbDAO();
			Connection conn = ZDLRAModelUtil.getRaMonitoringConnection(target);
			
			// If null connection is returned and the user lacks CONFIGURE_TARGET permission,
			// return the empty list.
			if ((conn == null) && AmBrUtil.hasTargetPermission("CONFIGURE_TARGET") == false) 
			{ 
				return beanRows; 
			}
			
			List<MediaManagerTargetDbEntityRow> rows = dao.getMediaManagerStatus(conn, target, type);

			for(MediaManagerTargetDbEntityRow row : rows)
			{
				MediaManagerDrillDownRowBean bean = new MediaManagerDrillDownRowBean();
				bean.setLibKey(row.getLibKey());
				bean.setLibName(row.getLibName());
				bean.setDrives(row.getDrives());
				// The restore drive count is unboxed and turned into text, so 2 becomes "2". The
				// count must therefore be non-null.
				bean.setRestoreDrives(String.valueOf(row.getRestoreDrives().intValue()));
				bean.setStatus(row.getStatus());
				bean.setLastErrorText(row.getLastErrorText());
				bean.setDestination(row.getDestination());
				beanRows.add(bean);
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
			m_error_message = ZDLRAModelUtil.handleException(e, target, "HOMEPAGE_DATE_LOAD_FAILED");
		}

		return beanRows;
	}

	public String getErrorMessage()
	{
		return this.m_error_message;
	}
}
