/*
 * Holds the view-scoped state of a credential usage page. setCredguid resolves a reference and
 * records either the credential name and owner or the target type and credential set, with labels
 * and a return link. setCredsetName builds a set reference from the stored target type and fills
 * the same fields. Both push the GUID into the shared usage context, which also carries the row
 * limit and owner flag, and into an ADF view object, then call isHack to fetch a consumer id from
 * page bindings. That id loads the consumer's label, task flow and main page, which choose the
 * embedded task flow and whether a link shows.
 */
package oracle.sysman.core.security.ui;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.core.security.uimodel.view.EmNCCredConsumerSummaryROVOImpl;
import oracle.sysman.core.security.uimodel.view.EmNCCredPrefCredConsumerSummaryROVOImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

public class CredUsageModelBean
{
	private static final Category s_log  = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, CredUsageModelBean.class);
	/**
	 * -1 means no consumer is chosen; isShowDetails and isHack test for it.
	 */
	private int m_consumerId = -1;
	private String m_credguid = "";
	/**
	 * Copied into the usage context by the constructor, setMaxRows and doRefresh.
	 */
	private int m_maxRows = 200;
	private String m_credname = null;
	private String m_credowner = null;
	private String m_consumername = "";
	private String m_targetName = null;
	private String m_targetType = null;
	private String m_targetTypeLabel = null;
	private String m_credsetName = null;
	private String m_credsetNameLabel = null;
	/**
	 * True for a credential set reference, false for a named credential.
	 */
	private boolean m_credset = false;
	private String m_returnLabel = "";
	private String m_returnUrl = "";
	private String m_mainPage = "";
	private boolean m_isOwner = false;
	private EMCredUsageContextImpl m_usageContext = new EMCredUsageContextImpl();
	/**
	 * Default task flow, used until a consumer row supplies a non-empty one.
	 */
	private String s_taskFlowId =
		"/WEB-INF/core/security/region/credstore/credusage-default-taskflow.xml#credusage-default-taskflow";
	private String m_taskFlowId = s_taskFlowId;
	/**
	 * Storing an id loads that consumer's details at once, replacing the task flow and main page.
	 */
	public void setConsumerId(int id)
	{
		m_consumerId = id;
		initConsumerDetails(id);
	}
	public int getConsumerId()
	{
		return m_consumerId;
	}
	public void setCredguid(String credguid)
	{
		// A null GUID leaves all state unchanged.
		if (credguid == null)
		{
			return;
		}
		m_credguid = credguid;
		m_usageContext.setReferenceGuid(m_credguid);
		// The summary view object gets the GUID before the reference is resolved, so it is updated
		// even when the lookup below fails.
		CoreSecurityAppModuleAMImpl aMImpl =
			CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNCCredConsumerSummaryROVOIterator");
		EmNCCredConsumerSummaryROVOImpl summaryvo = (EmNCCredConsumerSummaryROVOImpl) aMImpl.getEmNCCredConsumerSummaryROVO();
		summaryvo.setCredGuid(credguid);
		try
		{
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			EMCredentialReferenceImpl ref = (EMCredentialReferenceImpl) cs.getCredentialReference(credguid);
			// A name reference carries credential info; any other type is handled as a credential
			// set reference, reading target type and set name from it.
			if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
			{
				EMCredentialInfo info = ref.getCredentialInfo();
				m_credname = info.getCredName();
				m_credowner = info.getCredOwner();
				// ref has only name reference
				m_credset = false;
				m_returnLabel = CredentialUIUtils.getNLS("MY_CREDENTIALS");
				m_returnUrl = "/faces/core-security-mycredentials";
				// Ownership is a case-insensitive match of the credential owner against the
				// signed-in EM user.
				if (m_credowner.equalsIgnoreCase(sc.getEMUser()))
				{
					m_isOwner = true;
				}
				else
				{
					m_isOwner = false;
				}
				m_usageContext.setOwner(m_isOwner);
				summaryvo.setOwner(m_isOwner);
				// Only this branch calls isHack; the credential set branch leaves the consumer id
				// unchanged.
				isHack();
			}
			else
			{
				m_targetType = ref.getTargetType();
				m_credsetName = ref.getCredSetName();
				String nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(m_targetType);
				// Falls back to the raw target type when no localized label exists.
				if (nls == null || nls.length() == 0)
				{
					nls = m_targetType;
				}
				m_targetTypeLabel = nls;
				// ref has only credset reference
				m_credset = true;
				EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
				String nlsid = ms.getSetnameNlsid(m_targetType, m_credsetName);
				m_credsetNameLabel = EMCredNLSUtils.getLocalizedDisplayLabel(m_targetType, m_credsetName, nlsid);
				m_returnLabel =
					EMCredentialUtil.getLocalizedString("oracle.sysman.resources.eml.creds.PrefCredsMsg",
							"PREF_CREDS_TITLE", "PREF_CREDS_TITLE");
				// ref has only credset reference
				m_returnUrl = "/faces/core-security-myprefcreds";
			}
		}
		catch (EMCredentialException e)
		{
			// Only credential store errors are caught; fields set before the failure keep their
			// new values.
			s_log.error("Error", e);
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
			FacesContext.getCurrentInstance().addMessage(null, message);
		}
	}
	public String getCredguid()
	{
		return m_credguid;
	}
	public void setMaxRows(int maxRows)
	{
		m_maxRows = maxRows;
		m_usageContext.setMaxRows(maxRows);
	}
	public int getMaxRows()
	{
		return m_maxRows;
	}
	public void setUsageContext(EMCredUsageContextImpl usageContext)
	{
		m_usageContext = usageContext;
	}
	public EMCredUsageContextImpl getUsageContext()
	{
		return m_usageContext;
	}
	public CredUsageModelBean()
	{
		m_usageContext.setMaxRows(m_maxRows);
	}
	public TaskFlowId getDynamicTaskFlowId()
	{
		return TaskFlowId.parse(m_taskFlowId);
	}
	/**
	 * Reads one row of em_cred_consumers. With no row or a failed query (logged only at debug
	 * level), the name and main page become empty and the default task flow is used; a null or
	 * empty taskflow_name also keeps the default. Example: a row with empty taskflow_name but a
	 * main_ui_page keeps the default task flow and makes isShowLink true.
	 */
	private void initConsumerDetails(int id)
	{
		EMSecurityContext.getSecurityContext();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql =
			"select label, taskflow_name, main_ui_page, nlsid, bundle_name from em_cred_consumers where consumer_id=?";
		String taskflow = "";
		String consumername = "";
		String mainpage = "";
		String nlsid = "";
		String bundlename = "";
		try
		{
			conn = EMSecurityContext.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, id);
			rs = ps.executeQuery();
			if (rs.next())
			{
				consumername = rs.getString(1);
				taskflow = rs.getString(2);
				mainpage = rs.getString(3);
				nlsid = rs.getString(4);
				bundlename = rs.getString(5);
				consumername = EMCredentialUtil.getLocalizedString(bundlename, nlsid, consumername);
			}
		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Error", e);
			}
		}
		finally
		{
			JDBCUtil.close(conn, ps, rs);
		}
		m_consumername = consumername;
		if (taskflow != null && taskflow.length() != 0)
		{
			m_taskFlowId = taskflow;
		}
		else
		{
			m_taskFlowId = s_taskFlowId;
		}
		m_mainPage = mainpage;
	}
	public void setCredname(String credname)
	{
		m_credname = credname;
	}
	public String getCredname()
	{
		return m_credname;
	}
	public void setCredowner(String credowner)
	{
		m_credowner = credowner;
	}
	public String getCredowner()
	{
		return m_credowner;
	}
	public void setConsumername(String consumername)
	{
		m_consumername = consumername;
	}
	public String getConsumername()
	{
		return m_consumername;
	}
	public void setTargetName(String targetname)
	{
		if (targetname == null)
		{
			return;
		}
		m_targetName = targetname;
	}
	public String getTargetName()
	{
		return m_targetName;
	}
	public void setTargetType(String targettype)
	{
		if (targettype == null)
		{
			return;
		}
		m_targetType = targettype;
	}
	public String getTargetType()
	{
		return m_targetType;
	}
	/**
	 * m_targetType is passed into the reference, so setTargetType must run first; the resulting
	 * GUID goes to the preferred credential summary view object and the usage context. This path
	 * leaves m_isOwner and the context's owner flag unchanged.
	 */
	public void setCredsetName(String credsetname)
	{
		if (credsetname == null)
		{
			return;
		}
		m_credsetName = credsetname;
		try
		{
			m_credsetName = credsetname;
			EMCredentialReferenceForCredSet ref =
				EMCredentialObjectFactory.createCredentialReferenceUsingSetName(m_targetType, m_credsetName, null, null);
			m_credguid = ref.getReferenceGuid();
			CoreSecurityAppModuleAMImpl appModule =
				CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNCCredConsumerSummaryROVOIterator");
			EmNCCredPrefCredConsumerSummaryROVOImpl vo =
				(EmNCCredPrefCredConsumerSummaryROVOImpl) appModule.getEmNCCredPrefCredConsumerSummaryROVO();
			vo.setCredguid(m_credguid);
			m_usageContext.setReferenceGuid(m_credguid);
			m_credset = true;
			String nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(m_targetType);
			if (nls == null || nls.length() == 0)
			{
				nls = m_targetType;
			}
			m_targetTypeLabel = nls;
			EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
			String nlsid = ms.getSetnameNlsid(m_targetType, m_credsetName);
			m_credsetNameLabel = EMCredNLSUtils.getLocalizedDisplayLabel(m_targetType, m_credsetName, nlsid);
			m_returnLabel =
				EMCredentialUtil.getLocalizedString("oracle.sysman.resources.eml.creds.PrefCredsMsg",
						"PREF_CREDS_TITLE", "PREF_CREDS_TITLE");
			m_returnUrl = "/faces/core-security-myprefcreds";
			isHack();
		}
		catch (EMCredentialException e)
		{
			s_log.error("Error", e);
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
			FacesContext.getCurrentInstance().addMessage(null, message);
		}
	}
	public String getCredsetName()
	{
		return m_credsetName;
	}
	public boolean isRefCredset()
	{
		return m_credset;
	}
	/**
	 * Based on the reference flag; isCredNameReference instead checks whether a credential name is
	 * stored.
	 */
	public boolean isRefCredName()
	{
		return !m_credset;
	}
	public void setReturnLabel(String label)
	{
		m_returnLabel = label;
	}
	public String getReturnLabel()
	{
		return m_returnLabel;
	}
	public void setReturnUrl(String url)
	{
		m_returnUrl = url;
	}
	public String getReturnUrl()
	{
		return m_returnUrl;
	}
	public String getMainPage()
	{
		return m_mainPage;
	}
	public String getTargetTypeLabel()
	{
		return m_targetTypeLabel;
	}
	public String getCredsetNameLabel()
	{
		return m_credsetNameLabel;
	}
	public boolean isCredNameReference()
	{
		if (m_credname == null || m_credname.length() == 0)
		{
			return false;
		}
		return true;
	}
	public boolean isCredSetReference()
	{
		if (m_credsetName == null || m_credsetName.length() == 0)
		{
			return false;
		}
		return true;
	}
	/**
	 * The new context takes only the row limit, GUID and owner flag from this bean; nothing else
	 * set on the old context carries over.
	 */
	public void doRefresh()
	{
		m_usageContext = new EMCredUsageContextImpl();
		m_usageContext.setMaxRows(m_maxRows);
		m_usageContext.setReferenceGuid(m_credguid);
		m_usageContext.setOwner(m_isOwner);
	}
	public boolean isShowDetails()
	{
		if (m_consumerId == -1)
		{
			return false;
		}
		return true;
	}
	/**
	 * Returns true on every call and is used for its side effect. With no consumer id, it reads
	 * the ConsumerId binding, or ConsumerId1 when a credential set name is stored, and applies any
	 * value other than -1 through setConsumerId. Example: a binding value of 12 loads consumer
	 * 12's label, task flow and main page.
	 */
	public boolean isHack()
	{
		if (m_consumerId == -1)
		{
			//  HACK -set consumer Id
			String expr = "bindings.ConsumerId.inputValue";
			if (isCredSetReference())
			{
				expr = "bindings.ConsumerId1.inputValue";
			}
			java.math.BigDecimal idValue = (java.math.BigDecimal) AdfUtil.resolveVariable(expr);
			int id = idValue.intValue();
			if (id != -1)
			{
				setConsumerId(id);
			}
		}
		return true;
	}
	/**
	 * The link shows only when the consumer has a main UI page.
	 */
	public boolean isShowLink()
	{
		if (m_mainPage == null || m_mainPage.length() == 0)
		{
			return false;
		}
		return true;
	}
	public static CredUsageModelBean getInstance()
	{
		return (CredUsageModelBean) AdfUtil.resolveVariable("viewScope.core_security_credstore_CredUsageModelBean");
	}
}
