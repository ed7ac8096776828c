/*
 * Backs a dialog region for choosing host credentials. regionPreTask copies the region's inputs
 * into fields. getHostCredsBean lazily builds a credentials segment in edit mode for the target
 * and preselects either a stored credential found by GUID or a new one built from the supplied
 * username and password. doSubmit reads the chosen credential and saves it if it is new and saving
 * was requested. It then checks the GUID and the security admin password, and returns a map of
 * GUID, admin password, host username and host password to the caller through returnFromDialog.
 * doSubmit and getReturnValue use m_hostCredsBean directly, so getHostCredsBean must have built it
 * first.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrCommonData;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SecEncrHostCredsViewBean {

	private String             m_targetName;

	private String             m_targetType;

	private String             m_credSegmentBeanId;

	private String             m_credDescription;

	private String             m_credGuid;

	private String             m_secAdminPassword;

	private Boolean            m_showSecAdminPasswordField;

	private String             m_hostUsername;

	private String             m_hostPassword;

	protected EMCredsSegmentBean m_hostCredsBean;

	/**
	 * A null argument leaves the matching field as it was, except the show-field flag, which falls
	 * back to false. The method always returns the outcome "init_model".
	 */
	public String regionPreTask(Object tn, Object tp, Object credSegmentBeanId,
	                            Object credDescription, Object credGuid,
	                            Object secAdminPassword, Object showSecAdminPwdField,
	                            Object hostUsername, Object hostPassword)
	{
		if (tn != null)
			m_targetName = tn.toString();

		if (tp != null)
			m_targetType = tp.toString();

		if (credSegmentBeanId != null)
			m_credSegmentBeanId = credSegmentBeanId.toString();

		if (credDescription != null)
			m_credDescription = credDescription.toString();

		if (credGuid != null)
			m_credGuid = credGuid.toString();

		if (secAdminPassword != null)
			m_secAdminPassword = secAdminPassword.toString();

		if (showSecAdminPwdField != null)
			m_showSecAdminPasswordField = (Boolean) showSecAdminPwdField;
		else
			m_showSecAdminPasswordField = false;

		if (hostUsername != null)
			m_hostUsername = hostUsername.toString();

		if (hostPassword != null)
			m_hostPassword = hostPassword.toString();

		return "init_model";
	}

	/**
	 * The LinkedHashMap keeps insertion order: GUID, admin password, then the host username and
	 * password. If reading the credential throws, the two host keys are never added, which
	 * doSubmit checks for.
	 */
	public HashMap getReturnValue()
	{
		HashMap map = new LinkedHashMap();
		map.put("hostCredGuid", m_credGuid);
		map.put("secAdminPassword", m_secAdminPassword);
		try
		{
			EMCredential lCred = null;
			char[] hostUsername = null;
			char[] hostPassword = null;
			lCred = m_hostCredsBean.getCredentialReference().getCredential();
			hostUsername = lCred.getAttributeValue("HostUserName"); 
			hostPassword = lCred.getAttributeValue("HostPassword"); 
			// A null attribute value becomes an empty string, so the map never holds null for the
			// host fields.
			String hostUname = hostUsername != null ? new String(hostUsername) : "";
			String hostPwd = hostPassword != null ? new String(hostPassword) : "";
			map.put("hostUsername", hostUname);
			map.put("hostPassword", hostPwd);
		} catch (EMCredentialException emce)
		{
			emce.printStackTrace();
		}
		return map;
	}

	public EMCredsSegmentBean getHostCredsBean()
	{
		// The bean is built only once. Later calls return the same instance even if the fields
		// have changed since.
		if (m_hostCredsBean == null)
		{
			try
			{
				m_hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean(m_credSegmentBeanId);
				m_hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				m_hostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
				m_hostCredsBean.setStripeName("TARGETS");
				m_hostCredsBean.setInstruction(m_credDescription);
				m_hostCredsBean.setNewCredAllowed(true);
				m_hostCredsBean.setShowSaveDetails(true);
				m_hostCredsBean.setShowTestButton(false);
				m_hostCredsBean.setTarget(m_targetName, m_targetType);
				m_hostCredsBean.setAuthenticatingTargetType("host");
				String credGuid = m_credGuid;
				EMCredentialReference credRef = null;

				m_hostCredsBean.clearCurrentSelection();
				m_hostCredsBean.applyInputSettings();

				// A GUID takes priority over a username and password. If neither is available, no
				// credential is preselected.
				if (credGuid != null)
				{
					EMSecurityContext.getSecurityContext();
					credRef = EMSecurityContext.getCredentialService().getCredentialReference(credGuid);
				}
				else if (SecEncrUtil.isValidString(m_hostUsername) && SecEncrUtil.isValidString(m_hostPassword))
				{
					// This throwaway model exists only to carry the username and password into
					// createCredentialReferenceForNewCreds.
					SecEncrModel lTempModel = new SecEncrModel();
					lTempModel.setCommonData(new SecEncrCommonData());
					lTempModel.setHostUsername(m_hostUsername);
					lTempModel.setHostPassword(m_hostPassword);
					credRef = SecEncrUtil.createCredentialReferenceForNewCreds(lTempModel);
				}

				// Input settings are applied once before any reference is set and again after, so
				// a preselected reference is applied with the settings.
				if (credRef != null)
					m_hostCredsBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

				m_hostCredsBean.applyInputSettings();

			} catch (EMCredentialException ex)
			{
				// The exception is only printed. If creating the bean itself failed, the field
				// stays null and the next call tries again.
				ex.printStackTrace();
			}
		}
		return m_hostCredsBean;
	}

	public void setSecAdminPassword(String m_secAdminPassword)
	{
		this.m_secAdminPassword = m_secAdminPassword;
	}

	public String getSecAdminPassword()
	{
		return m_secAdminPassword;
	}

	public String doSubmit()
	{

		EMCredentialReference credRef = null;
		try
		{
			credRef = m_hostCredsBean.getCredentialReference();
		} catch (EMCredentialException emce)
		{
			emce.printStackTrace();
		}

		// With no reference, including when the lookup threw, an error is queued and the null
		// outcome keeps the dialog open.
		if (credRef == null)
		{
			FacesMessage fm = new FacesMessage();
			fm.setSeverity(FacesMessage.SEVERITY_ERROR);
			fm.setSummary(getUIBundle().getString("ERROR"));
			fm.setDetail(getUIBundle().getString("SPECIFY_HOST_CREDS"));
			FacesContext.getCurrentInstance().addMessage(null, fm);
			return null;
		}

		// A credential is saved only when it is new, the user chose to save it and it has no GUID
		// yet. A failed save produces just a warning, and submission continues.
		if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED
		    && m_hostCredsBean.isSaveCredSelected()
		    && !SecEncrUtil.isValidString(credRef.getReferenceGuid()))
		{
			try
			{
				SecEncrUtil.saveCredential(credRef);
				m_hostCredsBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			} catch (Exception eee)
			{
				FacesMessage fm = new FacesMessage();
				fm.setSeverity(FacesMessage.SEVERITY_WARN);
				fm.setSummary(getUIBundle().getString("WARNING"));
				fm.setDetail(eee.getMessage());
				FacesContext.getCurrentInstance().addMessage(null, fm);
			}
		}

		// A new credential may have no GUID and still pass. Any other reference type must carry a
		// valid GUID.
		m_credGuid = credRef.getReferenceGuid();
		if (credRef.getCredReferenceType() != EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED
		    && !SecEncrUtil.isValidString(m_credGuid))
		{
			FacesMessage fm = new FacesMessage();
			fm.setSeverity(FacesMessage.SEVERITY_ERROR);
			fm.setSummary(getUIBundle().getString("ERROR"));
			fm.setDetail(getUIBundle().getString("SPECIFY_HOST_CREDS"));
			FacesContext.getCurrentInstance().addMessage(null, fm);
			return null;
		}

		// The security admin password is required only when its field is shown
		if (m_showSecAdminPasswordField && !SecEncrUtil.isValidString(m_secAdminPassword))
		{
			// This returns a null outcome without queuing a message, so the dialog stays open with
			// no error shown.
			return null;
		}

		HashMap returnValue = getReturnValue();
		// The key is missing only when reading the credential failed inside getReturnValue.
		if (!returnValue.containsKey("hostUsername"))
		{
			FacesMessage fm = new FacesMessage();
			fm.setSeverity(FacesMessage.SEVERITY_ERROR);
			fm.setSummary(getUIBundle().getString("ERROR"));
			fm.setDetail(getUIBundle().getString("SPECIFY_HOST_CREDS"));
			FacesContext.getCurrentInstance().addMessage(null, fm);
			return null;
		}

		// The map is passed back to whoever launched the dialog, and the "returnToCaller" outcome
		// follows.
		RequestContext.getCurrentInstance().returnFromDialog(returnValue,
		                                                     null);

		return "returnToCaller";
	}

	public void setShowSecAdminPasswordField(Boolean m_showSecAdminPasswordField)
	{
		this.m_showSecAdminPasswordField = m_showSecAdminPasswordField;
	}

	public Boolean getShowSecAdminPasswordField()
	{
		return m_showSecAdminPasswordField;
	}

	public void setHostUsername(String m_hostUsername)
	{
		this.m_hostUsername = m_hostUsername;
	}

	public String getHostUsername()
	{
		return m_hostUsername;
	}

	public void setHostPassword(String m_hostPassword)
	{
		this.m_hostPassword = m_hostPassword;
	}

	public String getHostPassword()
	{
		return m_hostPassword;
	}

	/**
	 * The bundle is resolved on each call, using the client's locale.
	 */
	private ResourceBundle getUIBundle()
	{
		return ResourceBundle.getBundle("oracle.sysman.db.asm.acfs.secencr.ui.SecEncrUiMsg",
		                                NLSUtil.getClientLocale());
	}

}
