/*
 * Looks up and records the association between a target and its Oracle Secure Backup server in the
 * management repository. getOsbTarget reads the association through TargetDAO and turns it into an
 * AssociationStatusBean, while performOperation creates the association and then sets the server
 * property IsDBLRA to 1. Each call opens its own repository data source and releases it in a
 * finally block. Failures are not thrown to the caller; handleException logs them and stores a
 * localized text that getErrorMessage returns for both methods.
 */
package oracle.sysman.am.br.facade.associations;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.AssociationEntityBean;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This Facade is for Access Associated OSB Target Information.
 * 
 * 
 */
public class OsbAssociationFacade
{
	private Logger m_logger = Logger.getLogger(OsbAssociationFacade.class);
	
	private ResourceBundle mResourceBundle = ResourceBundle.getBundle(
	        "oracle.sysman.am.br.model.AmBrModelMsg",
	        NLSUtil.getClientLocale());
	
	/**
	 * Set only by handleException and never reset, so after a failure it keeps that text through
	 * later successful calls on this instance.
	 */
	private String m_error_message = null;
	
	/**
	 * A null result means either no connection or a failure before the bean was built; after a
	 * failure, getErrorMessage holds the reason.
	 */
	public AssociationStatusBean getOsbTarget(String dInstanceInfoRowIDTargetGUID,
	                                          String dInstanceInfoTargetType)
	{
		EmDataSource m_DataSource = null;
		AssociationStatusBean m_asBean = null;
		try
		{

			// get connection
			m_DataSource = EmDataSourceFactory.createRepoDataSource();
			Connection m_connection = m_DataSource.getConnection();

			// The early return still runs the finally block, so the data source is released.
			if (m_connection == null)
			{
				// cant continue
				return null;
			}
			// primary logic.
			
			TargetDAO targetDAO = new TargetDAO();

			//Association status (gets updated along the course of logic)
			
			m_asBean = new AssociationStatusBean();
			// The bean's status starts as ASSOCIATED_TARGET_NOT_FOUND, and it stays that way if
			// the entity found below has a null or empty target name.
			m_asBean.setAssociationTargetType(AssociationStatusBean.AssociationTargetType.ORACLE_SECURE_BACKUP_DOMAIN);
			
			//Query the association target
			AssociationEntityBean entityBean = targetDAO.getOsbTarget(m_connection, dInstanceInfoRowIDTargetGUID, dInstanceInfoTargetType);
			
			if (entityBean != null)
			{
				//Association target EXISTS

				m_asBean.setTargetName(entityBean.getTargetName());
				
				// Example: an entity named osb1 with isDBLRA true gives ASSOCIATED_TARGET_FOUND,
				// while the same name with isDBLRA false gives NON_ASSOCIATED_TARGET_FOUND.
				if (entityBean.isDBLRA() && m_asBean.getTargetName()!=null && !m_asBean.getTargetName().isEmpty())
				{
					//Association exists - with ZDLRA and status indicates ON
					
					m_asBean.setAssociationStatus(AssociationStatusBean.AssociationStatus.ASSOCIATED_TARGET_FOUND);
				}
				else if(!entityBean.isDBLRA() && m_asBean.getTargetName()!=null && !m_asBean.getTargetName().isEmpty()){
					m_asBean.setAssociationStatus(AssociationStatusBean.AssociationStatus.NON_ASSOCIATED_TARGET_FOUND);
				}
			}
			else
				m_asBean.setAssociationStatus(AssociationStatusBean.AssociationStatus.ASSOCIATED_TARGET_NOT_FOUND);
		}
		catch (RuntimeException re)
		{
			handleException(dInstanceInfoRowIDTargetGUID, dInstanceInfoTargetType, re);
		}
		catch (DAOException e)
		{
			handleException(dInstanceInfoRowIDTargetGUID, dInstanceInfoTargetType, e);
		}
		catch (Throwable e)
		{
			handleException(dInstanceInfoRowIDTargetGUID, dInstanceInfoTargetType, e);
		}
		finally
		{
			// Release failures are only logged, so they cannot replace the returned bean or an
			// exception already handled.
			try
			{
				if (m_DataSource != null)
					m_DataSource.releaseConnection();
			}
			catch (Exception e)
			{
				m_logger.severe("Exception on repoDataSource.releaseConnection", e);
			}
		}
		return m_asBean;
	}
	
	/**
	 * Creates the association first and then sets IsDBLRA on the osb_server target, so a failing
	 * createAssociation skips the property update. With no connection nothing is done and no error
	 * message is set. Although declared to throw DAOException, it catches every failure and
	 * reports it through getErrorMessage.
	 */
	public void performOperation(String dInstanceInfoRowIDTargetName,
	                               String dInstanceInfoRowIDTargetGUID,
	                               String dInstanceInfoTargetType) throws DAOException
	{
	
		EmDataSource m_DataSource = null;
		try
		{
			m_DataSource = EmDataSourceFactory.createRepoDataSource();
			Connection m_connection = m_DataSource.getConnection();
			if (m_connection != null)
			{
				TargetDAO targetDAO = new TargetDAO();
				targetDAO.createAssociation(m_connection, dInstanceInfoRowIDTargetGUID,dInstanceInfoTargetType,dInstanceInfoRowIDTargetName,"osb_server");
				
				//Over-ride current status and set to ON
				targetDAO.updateTargetProperty(dInstanceInfoRowIDTargetName, "osb_server","IsDBLRA","1");
				
				
			}
		}
		catch (RuntimeException re)
		{
			handleException(dInstanceInfoRowIDTargetGUID, dInstanceInfoTargetType,re);
		}
		catch (DAOException e)
		{
			handleException(dInstanceInfoRowIDTargetGUID, dInstanceInfoTargetType,e);
		}
		catch (Throwable e)
		{
			handleException(dInstanceInfoRowIDTargetGUID, dInstanceInfoTargetType,e);
		}
		finally
		{
			try
			{
				if (m_DataSource != null)
					m_DataSource.releaseConnection();
			}
			catch (Exception e)
			{
				m_logger.severe("Exception on repoDataSource.releaseConnection", e);
			}
		}
	}
	
	/**
	 * Logs the two identifying strings passed by the caller together with the exception, then
	 * builds the user message from the HOMEPAGE_DATE_LOAD_FAILED pattern and the exception's
	 * single-line text.
	 */
	private void handleException(String dInstanceInfoRowIDTargetName,
	                             String dInstanceInfoRowIDTargetGUID,
	                             Throwable re)
	{
		m_logger.severe("ZDLRA (" + dInstanceInfoRowIDTargetName + ":" +
		        dInstanceInfoRowIDTargetGUID + ") Osb Associations page Exception", re);

		m_error_message=MessageFormat.format(mResourceBundle
		        .getString("HOMEPAGE_DATE_LOAD_FAILED"), AmBrUtil
		        .getSingleLineExceptionMessage(re));
	}
	
	public String getErrorMessage()
	{
		return m_error_message;
	}
}
