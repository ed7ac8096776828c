/*
 * Base class for the wizard's train view beans. It gives subclasses the shared wizard and page
 * models held by TDEClassURLMapping, the repository connection from EMSecurityContext, and the
 * message bundle for the client locale. It also gives them a helper that turns any failure into an
 * EMApplicationException whose header text comes from that same bundle. saveHostCreds stores host
 * credentials only when the user asked to save them and the reference has no GUID yet. It commits
 * on the repository connection and rolls back if the credential service fails.
 */
package oracle.sysman.db.datasecurity.ui.tde.wizard;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.datasecurity.model.tde.TDEConfigureModel;
import oracle.sysman.db.datasecurity.ui.tde.TDEClassURLMapping;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystorePrerequisiteConfigPageModel;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystoreSettingsPageModel;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

/***********************************************************************
 ** Abstract class for TDE train ivew bean
 ** TDE components will extend this class                  
 ***********************************************************************/


public abstract class AbstarctTDEConfigTrainViewBean extends AbstractTrainViewBean 
{
	/**
	 * Base name of the message bundle, used both to load the bundle and as the bundle name of
	 * every error header LocalizedMessage.
	 */
	private String rb ="oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";

	//constructor
	public AbstarctTDEConfigTrainViewBean()
	{
	}


	/**
	 * To save host credential
	 * @param credsBean the credential bean
	 */
	public void saveHostCreds(EMCredsSegmentBean credsBean)
	{
		Connection conn = null;
		try
		{
			// A null reference GUID means the reference is not stored yet; an already saved
			// reference, or an unticked save option, makes the method do nothing.
			if (credsBean.isSaveCredSelected() &&
				 credsBean.getCredentialReference().getReferenceGuid() == null)
			{
				//save cred
				EMCredentialReference ref1 = credsBean.getCredentialReference();
				EMSecurityContext.getSecurityContext();
				EMCredentialService cs = EMSecurityContext.getCredentialService();
				conn = EMSecurityContext.getConnection();
				cs.saveCredentialReference(conn, ref1);
				// The save runs inside the repository connection's transaction, so it is committed
				// here; an EMCredentialException instead forces a rollback below.
				conn.commit();
			}
		}
		catch (SQLException se)
		{
			// Both SQL and credential failures surface under the HOST_CREDENTIALS header, with the
			// cause's message as detail.
			throw getEMApplicationException("HOST_CREDENTIALS", se);
		}
		catch (EMCredentialException e)
		{
			JDBCUtil.forceTransactionRollback(conn);
			throw getEMApplicationException("HOST_CREDENTIALS", e);
		}
	}
	
	
	
	/**
	 * Get the repository db connection
	 * @return repConn
	 */
	public OracleConnection getRepositoryConnection()
	{
		OracleConnection repConn = null;
		try {
			EMSecurityContext.getSecurityContext();
			// The cast requires the security context to hand out an OracleConnection; a
			// SQLException surfaces under the keystore operation error header.
			repConn = (OracleConnection)EMSecurityContext.getConnection();
		} catch (SQLException e) {
			throw getEMApplicationException("KEYSTORE_OPERATION_ERROR_HEADER", e);
		}
		return repConn;
	}
	
	/**
	 * Get the resource bundle for i18n message
	 */
	
	public ResourceBundle getResourceBundle()
	{
		// The bundle is loaded on each call for the client locale from NLSUtil, so messages follow
		// that locale rather than the server's.
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle.getBundle(rb , locale);
		return resourceBundle;
	}
	
	
	/**
	 * Common method to generate EMApplicationException
	 * @param resouceBundleKey key of the message header in the resource bundle
	 * @param e the cause
	 */


	public EMApplicationException getEMApplicationException(String resouceBundleKey,Exception e)
	{
		// The header is looked up by key in rb, while the detail is the cause's localized message
		// used as literal text.
		EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, 
				new LocalizedMessage(rb,resouceBundleKey), 
				new LocalizedMessage(e.getLocalizedMessage()));
		// Throws instead of returning, so callers' "throw getEMApplicationException(...)" only
		// serves to mark the branch as ending.
		throw new EMApplicationException(appMsg, e);
	}
	
	/**
	 * The models are fetched from TDEClassURLMapping on every call and never cached here, so the
	 * bean always sees what that mapping currently holds.
	 */
	public TDEConfigureModel getModel() 
	{
		return TDEClassURLMapping.getTDEConfigureModel();
	}

	public KeystoreSettingsPageModel  getKeystoreSettingsPageModel()
	{
		return TDEClassURLMapping.getKeystoreSettingsPageModel();
	}

	public KeystorePrerequisiteConfigPageModel getKeystorePreConfigPageModel()
	{
		return TDEClassURLMapping.getKeystorePreConfigPageModel();
	}
}
