/*
 * Reads and changes the run state of the DB-LRA on the target database held by the current
 * session. getDBLRAStatus loads the status, network chunk size and resource wait task limit into a
 * BAControlFacadeRowBean and stores the numeric status in m_currentStatusInt. performOperation
 * reads that field to choose abort, shutdown or startup, so getDBLRAStatus must run first on the
 * same instance. After a successful operation the Response metric is re-evaluated, and every
 * failure sets m_errorMessage through ZDLRAModelUtil.handleException and is rethrown as a
 * DAOException.
 */
package oracle.sysman.am.br.facade.control;

import java.sql.Connection;
import java.util.ResourceBundle;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.pojo.dao.BAControlDAO;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.entity.BAControlEntityBean;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Facade for BA Control Operations.
 * 
 * 
 */
public class BAControlFacade
{
	private ResourceBundle m_resourceBundle = ResourceBundle.getBundle(
	        "oracle.sysman.am.br.model.AmBrModelMsg",
	        NLSUtil.getClientLocale());
	
	private static final int ON =1;
	private String  m_errorMessage ;
	/**
	 * Holds 1 when the last getDBLRAStatus saw status ON and 0 otherwise; it is also 0 before any
	 * status read, which makes performOperation start the DB-LRA.
	 */
	private int m_currentStatusInt;
	
	public BAControlFacadeRowBean getDBLRAStatus() throws DAOException
	{
		BAControlFacadeRowBean baControlFacadeBean = new BAControlFacadeRowBean();
		Connection targetDBConnection = SessionConnectionInfoUtils.getTargetDbConnection(); 
		try
		{
			// The DAOException thrown here is caught by the DAOException handler below, so the
			// caller receives the text from ZDLRAModelUtil.handleException, not this raw message.
			if(targetDBConnection == null)
			{
				m_errorMessage = m_resourceBundle.getString("CONNECTION_INFO_UNAVAILABLE");
				throw new DAOException(m_errorMessage);
			}
		
			
			BAControlDAO m_BAControlDAO = new BAControlDAO();
			BAControlEntityBean entityBean = m_BAControlDAO.getDBLRAStatus(targetDBConnection);
			
			
			baControlFacadeBean.setStatus(entityBean.getStatus());
			
			baControlFacadeBean.setNetworkChunksize(entityBean.getNetworkChunksize());
			
			baControlFacadeBean.setResourceWaitTaskLimit(entityBean.getResourceWaitTaskLimit());
		
			m_currentStatusInt = baControlFacadeBean.getStatusType(); 
		}
		catch (RuntimeException re)
		{
			m_errorMessage = ZDLRAModelUtil.handleException(re,
			                                                SessionConnectionInfoUtils.getTargetName(),
			                                                "HOMEPAGE_DATE_LOAD_FAILED");
			throw new DAOException(m_errorMessage);
		}
		catch (DAOException e)
		{
			m_errorMessage = ZDLRAModelUtil.handleException(e, 
			                                                SessionConnectionInfoUtils.getTargetName(),
			                                                "HOMEPAGE_DATE_LOAD_FAILED");
			throw new DAOException(m_errorMessage);
		}
		catch (Throwable e)
		{
			m_errorMessage = ZDLRAModelUtil.handleException(e,
			                                                SessionConnectionInfoUtils.getTargetName(), 
			                                                "HOMEPAGE_DATE_LOAD_FAILED");
			throw new DAOException(m_errorMessage);
		}
		return baControlFacadeBean;
	}
	

	public void performOperation(boolean aborOption) throws DAOException
	{
		try
		{
			Connection conTarget = SessionConnectionInfoUtils.getTargetDbConnection();
			BAControlDAO m_BAControlDAO = new BAControlDAO();
			
			// Example: status ON with aborOption true aborts, and ON with false shuts down; any
			// other status starts up whatever aborOption is.
			if(m_currentStatusInt == ON && aborOption){
				m_BAControlDAO.abortDBLRA(conTarget);
				
			}
			else if(m_currentStatusInt == ON && !aborOption){
				m_BAControlDAO.shutdownDBLRA(conTarget);
			}
			else {
				m_BAControlDAO.startupDBLRA(conTarget);
			}
			// Runs only when the DAO call returns normally, so a failed operation leaves the
			// metric unrefreshed.
			updateCollection();
		}
		catch (RuntimeException re)
		{
			m_errorMessage = ZDLRAModelUtil.handleException(re, 
			                       SessionConnectionInfoUtils.getTargetName(), 
			                       "HOMEPAGE_DATE_LOAD_FAILED");
			// The thrown exception carries the original exception's single-line message, while
			// m_errorMessage holds the handled text.
			throw new DAOException(AmBrUtil.getSingleLineExceptionMessage(re));
		}
		catch (DAOException e)
		{
			m_errorMessage = ZDLRAModelUtil.handleException(e, 
			                                                SessionConnectionInfoUtils.getTargetName(), 
			                                                "HOMEPAGE_DATE_LOAD_FAILED");
			throw new DAOException(AmBrUtil.getSingleLineExceptionMessage(e));
		}
		catch (Throwable e)
		{
			m_errorMessage = ZDLRAModelUtil.handleException(e, 
			                                                SessionConnectionInfoUtils.getTargetName(), 
			                                                "HOMEPAGE_DATE_LOAD_FAILED");
			
			throw new DAOException(AmBrUtil.getSingleLineExceptionMessage(e));
		}
				
	}
	
	
	/**
	 * Asks for a re-evaluation of the Response metric on the session's target of type oracle_dblra
	 * after a state change.
	 */
	private void updateCollection()
	{
	    EmGenericUtils.reevaluateMetric(
	            "Response",
	                SessionConnectionInfoUtils.getTargetName(), 
	                    "oracle_dblra");
		
	}
	
	public String getErrorMessage(){
		return m_errorMessage;
	}
	
}
