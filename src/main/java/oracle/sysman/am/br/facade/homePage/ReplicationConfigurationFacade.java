/*
 * Reads replication configuration rows for a target through the repository data source from
 * EmDataSourceFactory, copying role, status and target name into one bean per row. Unlike the
 * other home page facades, a failure before the list is created returns null, not an empty list.
 * getErrorMessage then holds the text from ZDLRAModelUtil.handleException.
 */
package oracle.sysman.am.br.facade.homePage;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ReplicationConfigurationDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.ReplicationConfigurationEntityRow;

public class ReplicationConfigurationFacade
{
	private String m_error_message = null;

	public List<ReplicationConfigurationRowBean> getReplicationConfigurationsForTarget(String target, String type)
	{
		m_error_message = null;
		EmDataSource repoDataSource = null;
		List<ReplicationConfigurationRowBean> beanRows = null;
		
		try
		{
			repoDataSource = EmDataSourceFactory.createRepoDataSource();
			ReplicationConfigurationDAO rcDao = new ReplicationConfigurationDAO();
			List<ReplicationConfigurationEntityRow> rows = rcDao.getData(repoDataSource.getConnection(), target, type);
			// The list is created only after the DAO returns, so a failure while creating the data
			// source, opening its connection or running the query leaves beanRows null.
			beanRows = new ArrayList<ReplicationConfigurationRowBean>();
			
			for (ReplicationConfigurationEntityRow row : rows)
			{
				ReplicationConfigurationRowBean bean = new ReplicationConfigurationRowBean();
				bean.setRole(row.getRole());
				bean.setStatus(row.getStatus());
				bean.setTargetName(row.getTargetName());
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
		finally
		{
			// This runs on every path, including when createRepoDataSource threw and
			// repoDataSource is still null.
			ZDLRAModelUtil.releaseConnection(repoDataSource);
		}
		
		return beanRows;
	}
	
	public String getErrorMessage()
	{
		return this.m_error_message;
	}
}
