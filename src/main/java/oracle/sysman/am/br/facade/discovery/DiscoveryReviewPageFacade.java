/*
 * Serves four scan values for the discovery review page. A counter shared by all four getters
 * decides when to run the repository load in getScanNames. A load happens when m_in_srvctl is
 * false and sets the flag; later calls count up until one sees a count of three or more, which
 * clears both flag and count without loading. getScanNames opens a repository connection, creates
 * a SrvctlDAO, logs any failure and releases the connection.
 */
package oracle.sysman.am.br.facade.discovery;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.SrvctlDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Facade class for the discovery review page 
 */
public class DiscoveryReviewPageFacade 
{

	private Logger mLogger = Logger.getLogger (DiscoveryReviewPageFacade.class);
	
	private String m_backupScanName = null;
	private String m_backupScanPort = null;
	private String m_replicationScanName = null;
	private String m_replicationScanPort = null;
	/**
	 * True from a load until the call that resets the cycle.
	 */
	private boolean m_in_srvctl = false;
	private int m_count = 0;
	
	
	private void getScanNames(String targetName,
					          String targetType,
					          String OMSPerlPath,
					          EMCredentialReference hostCredRef)
	{
		EmDataSource repoDataSource = null;
		try 
		{
			repoDataSource = EmDataSourceFactory.createRepoDataSource();
			repoDataSource.getConnection();
			new SrvctlDAO();
		}
		catch (RuntimeException re) 
		{
			// Failures are only logged; callers get no signal, and the getters still return the
			// current field values.
			mLogger.severe("DBLRA CA Page RTException", re);
		}
		catch (DAOException e) 
		{
			mLogger.severe("DBLRA CA Page DAOException:", e);
		}
		catch (Throwable e) 
		{
			mLogger.severe("DBLRA CA Page Exception", e);
		}
		finally
		{
			try
			{
				// The null check covers createRepoDataSource failing before assignment; an
				// exception from releasing is logged, not rethrown.
				if (repoDataSource != null) {
					repoDataSource.releaseConnection();
				}
			}
			catch (Exception ex)
			{
				mLogger.severe("Exception on repoDataSource.releaseConnection", ex);
			}
		}
	}
	
	public String getBackupScanName(String targetName,
						   String targetType,
				           String OMSPerlPath,
				           EMCredentialReference hostCredRef)
	{
		// Example with all four getters called in turn on a fresh object: the first loads and sets
		// count 1, the second and third raise it to 2 and 3, and the fourth sees 3 and resets, so
		// the next call loads again.
		if(!m_in_srvctl)
		{
			m_in_srvctl = true;
			m_count++;
			getScanNames(targetName,targetType,OMSPerlPath,hostCredRef);
		}
		else if(m_in_srvctl && m_count >= 3)
		{
			m_in_srvctl = false;
			m_count = 0;
		}
		else
			m_count++;
		
		return m_backupScanName;
	}
	
	public String getBackupScanPort(String targetName,
								    String targetType,
							        String OMSPerlPath,
							        EMCredentialReference hostCredRef)
	{
		if(!m_in_srvctl)
		{
			m_in_srvctl = true;
			m_count++;
			getScanNames(targetName,targetType,OMSPerlPath,hostCredRef);
		}
		else if(m_in_srvctl && m_count >= 3)
		{
			m_in_srvctl = false;
			m_count = 0;
		}
		else
			m_count++;
		
		return m_backupScanPort;
	}
	
	
	public String getReplicationScanName(String targetName,
			   							 String targetType,
				           				 String OMSPerlPath,
				           				 EMCredentialReference hostCredRef)
	{
		if(!m_in_srvctl)
		{
			m_in_srvctl = true;
			m_count++;
			getScanNames(targetName,targetType,OMSPerlPath,hostCredRef);
		}
		else if(m_in_srvctl && m_count >= 3)
		{
			m_in_srvctl = false;
			m_count = 0;
		}
		else
			m_count++;
		
		return m_replicationScanName;
	}
	
	public String getReplicationScanPort(String targetName,
										String targetType,
								        String OMSPerlPath,
								        EMCredentialReference hostCredRef)
	{
		if(!m_in_srvctl)
		{
			m_in_srvctl = true;
			m_count++;
			getScanNames(targetName,targetType,OMSPerlPath,hostCredRef);
		}
		else if(m_in_srvctl && m_count >= 3)
		{
			m_in_srvctl = false;
			m_count = 0;
		}
		else
			m_count++;
		
		return m_replicationScanPort;
	}

}
