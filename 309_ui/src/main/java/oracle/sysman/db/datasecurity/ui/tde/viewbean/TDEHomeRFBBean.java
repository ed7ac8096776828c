/*
 * Backs the remote file browser used by dialogs on the TDE home page. The constructor builds a
 * TargetPropertyFinder from the home model's target name and type, takes the host name from it and
 * the Oracle home as the starting path, and lazily creates a host credential segment bean.
 * getHostList gives the browser one host bean per host, each with that starting path and
 * credential. When the dialog returns, returnListener joins the selected path and name and writes
 * it to exactly one destination, chosen by the first true flag: export keys, import keys, backup,
 * TNS admin, keystore, HSM library, OKV library, and otherwise ks_loc_id. A page must set the
 * right flag or merge slot on this bean before the dialog returns, or the path lands elsewhere or
 * nowhere.
 */
package oracle.sysman.db.datasecurity.ui.tde.viewbean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.datasecurity.model.tde.TDEHomeModel;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.datasecurity.ui.tde.TDEClassURLMapping;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystoreMigratePageModel;
import oracle.sysman.db.datasecurity.ui.tde.viewbean.home.KeystoreDialogEventManager;
import oracle.sysman.db.datasecurity.ui.tde.viewbean.home.MasterKeyDialogEventManager;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class TDEHomeRFBBean extends EMObject
{

	private String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
	/**
	 * Default file names appended in returnListener when an import or export selection does not
	 * already end in ".p12".
	 */
	private final String walletFileName = "ewallet.p12";
	private final String exportWalletFileName = "export.p12";
	private String m_hosts;
	private String m_defaulthost;
	private String m_selectionType = "single";
	private String m_displayType = "RFS_ALL";
	private boolean m_showTree = false;
	private String m_startingPath = null;
	private String m_username = null;
	private String m_password = null;
	private HashMap m_returnValue = null;
	private EMCredsSegmentBean m_credsSegmentBean = null;
	private TargetPropertyFinder tpf;
	/**
	 * Destination flags, tested in returnListener in a fixed order, so an earlier true flag hides
	 * any later one.
	 */
	private boolean OKVLibStartingPath; 
	private boolean isHSMLibStartingPath;
	private boolean isKeystoreStartingPath;
	private boolean isTNSAdminStartingPath;
	private boolean isExportKeys = false;
	private boolean isImportKeys = false;
	private boolean isBackUpLocation = false;
	
	public final static String EM_TDE_HOME_VIEW = "#{requestScope.db_data_security_tde_home_view}";

	/**
	 * Merge slot chosen by setKs_loc_id; 1 and 2 feed the merge source locations and 3 the merge
	 * destination, while the default 0 matches none and nothing is stored.
	 */
	private int ks_loc_id = 0;
	public final static int KS_LOC_ID_1 = 1;
	public final static int KS_LOC_ID_2 = 2;
	public final static int KS_LOC_ID_3 = 3;

	public final static String EM_TDE_HOME_MODEL = "viewScope.db_data_security_tde_home_model";
	public final static String EM_TDE_MIGRATE_MODEL = "viewScope.db_data_security_tde_keystore_migrate_model";

	/**
	 * The browser opens at the target's Oracle home unless a page calls setStartingPath; the
	 * credentials bean is built here because the field is still null.
	 */
	public TDEHomeRFBBean()
	{
		super();
		tpf = new TargetPropertyFinder(getModel().getTargetName(), getModel().getTargetType());

		m_hosts = tpf.getHostName();
		m_startingPath = tpf.getOracleHome();
		m_credsSegmentBean = getCredentialSegmentBean();
	}

	private TDEHomeModel getModel()
	{
		return TDEClassURLMapping.getTDEHomeModel();
	}

	private KeystoreMigratePageModel getMigratePageModel()
	{
		return TDEClassURLMapping.getKSMigratePageModel();
	}

	private KeystoreDialogEventManager getKSDialogEventMgr()
	{
		return TDEClassURLMapping.getKSDialogEventMgr();
	}

	private MasterKeyDialogEventManager getMKDialogEventMgr()
	{
		return TDEClassURLMapping.getMKDialogEventMgr();
	}

	public void setHosts(String hosts)
	{
		this.m_hosts = hosts;
	}

	public String getHosts()
	{
		return m_hosts;
	}

	/**
	 * Same host splitting as the wizard browser, but the restriction is lifted before the
	 * credential lookup, so it holds even if that lookup fails.
	 */
	public ArrayList getHostList()
	{
		String hosts = getHosts();
		String[] arrTargetNames = hosts.split(",");
		ArrayList listTargets = new ArrayList();

		for (int i = 0; i < arrTargetNames.length; i++)
		{
			RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
			objBean.setStartingPath(getStartingPath());
			objBean.setRestrictToStartingPath(false);
			EMCredentialReference ref = null;
			try
			{
				if (m_credsSegmentBean != null)
				{
					ref = m_credsSegmentBean.getCredentialReference();
					objBean.setCredentialReference(ref);
				}

			}
			catch (EMCredentialException ce)
			{
				ce.printStackTrace();
			}

			listTargets.add(objBean);
		}
		return listTargets;
	}

	public void setSelectionType(String selectionType)
	{
		this.m_selectionType = selectionType;
	}

	public String getSelectionType()
	{
		return m_selectionType;
	}

	public void setDisplayType(String displayType)
	{
		this.m_displayType = displayType;
	}

	public String getDisplayType()
	{
		return m_displayType;
	}

	public void setShowTree(boolean showTree)
	{
		this.m_showTree = showTree;
	}

	public boolean isShowTree()
	{
		return m_showTree;
	}

	public void setStartingPath(String startingPath)
	{
		this.m_startingPath = startingPath;
	}

	public String getStartingPath()
	{
		return this.m_startingPath;
	}

	public void setReturnValue(HashMap returnValue)
	{
		this.m_returnValue = returnValue;
	}

	public HashMap getReturnValue()
	{
		return this.m_returnValue;
	}

	public void setCredentialSegmentBean(EMCredsSegmentBean credsSegmentBean)
	{
		this.m_credsSegmentBean = credsSegmentBean;
	}

	/**
	 * Creates the credentials bean only while the field is null and then returns the same instance
	 * on later calls, unless setCredentialSegmentBean replaces it. It is set up in edit mode for
	 * host or SSH host credentials on the TARGETS stripe, with new credentials allowed, and
	 * applyInputSettings runs after all the setters. If a setter throws, the field already holds
	 * the bean, so it is returned partly configured.
	 */
	public EMCredsSegmentBean getCredentialSegmentBean()
	{
		try
		{
			if (m_credsSegmentBean == null)
			{
				m_credsSegmentBean = EMCredentialObjectFactory
						.createCredsSegmentBean("FilebrowserHostCreds");
				m_credsSegmentBean
						.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
				m_credsSegmentBean.setStripeName("TARGETS");
				m_credsSegmentBean.setTitle("");
				m_credsSegmentBean.setInstruction("");
				m_credsSegmentBean.setAuthenticatingTargetType("host");
				String[] credTypeList =
				{ "HostCreds", "HostSSHCreds" };
				m_credsSegmentBean.setSupportedCredTypes(credTypeList);
				m_credsSegmentBean.setNewCredAllowed(true);
				// The whole m_hosts string is passed as one host target; at construction that is
				// the single host from the property finder.
				m_credsSegmentBean.setTarget(m_hosts, "host");
				m_credsSegmentBean.applyInputSettings();
			}
		}
		catch (EMCredentialException ce)
		{
			ce.printStackTrace();
		}
		return m_credsSegmentBean;
	}

	public void returnListener(ReturnEvent event)
	{
		String finalVal = "";
		ArrayList selFiles = (ArrayList) event.getReturnValue();
		if (selFiles != null)
		{
			for (int i = 0; i < selFiles.size(); i++)
			{
				Map oneRow = (Map) selFiles.get(i);
				String host = (String) oneRow.get("host");

				Boolean isDir = (Boolean) oneRow.get("isDirectory");
				String parentPath = (String) oneRow.get("path");
				String filename = (String) oneRow.get("name");
				String type = isDir.equals(Boolean.TRUE) ? "dir" : "file";
				// The selected path and name are joined as given, with no separator added between
				// them.
				finalVal = finalVal + parentPath + filename;
				if (isExportKeys)
				{
					// E.g. "/backup/keys" becomes "/backup/keys" + separator + "export.p12", while
					// "/backup/keys/k.p12" is kept as is.
					if(!finalVal.endsWith(".p12")){
					finalVal = finalVal
					+ tpf.getFileSeparator() + exportWalletFileName;
					}
					getMKDialogEventMgr().setKeystoreLocation(finalVal);
				}
				else if (isImportKeys)
				{
					// Import uses the same ".p12" test but appends the default wallet file name.
					if(!finalVal.endsWith(".p12")){
						finalVal = finalVal
								+ tpf.getFileSeparator() + walletFileName;
					}
					getMKDialogEventMgr().setKeystoreLocation(finalVal);
				}
				else if (isBackUpLocation)
				{
					// Backup, TNS admin, keystore, HSM and OKV paths are stored as selected, with
					// no file name appended and no remote check.
					getKSDialogEventMgr().setBackupLocation(finalVal);
				}
				else if (isTNSAdminStartingPath)
				{
					getMigratePageModel().setTNSLocation(finalVal);
				}
				else if (isKeystoreStartingPath)
				{
					getMigratePageModel().setWalletLocation(finalVal);
				}
				else if (isHSMLibStartingPath)
				{
					getMigratePageModel().setHsmLibLocation(finalVal);
				}
				else if (OKVLibStartingPath)
				{
					getModel().setOkvLibPath(finalVal);
				}
				else
				{
					// Reached only when every flag is false; the merge field filled depends on
					// ks_loc_id.
					switch (ks_loc_id)
					{
					case KS_LOC_ID_1:
					{
						getKSDialogEventMgr().setMerge_ks_loc_1(finalVal);
						break;
					}
					case KS_LOC_ID_2:
					{
						getKSDialogEventMgr().setMerge_ks_loc_2(finalVal);
						break;
					}
					case KS_LOC_ID_3:
					{
						getKSDialogEventMgr().setMerge_ks_dest_loc(finalVal);
						break;
					}
					// Any other slot value, including the default 0, drops the selection.
					default:
						break;
					}
				}

			}
		}
	}

	public void setIsExportKeys(boolean isExportKeys)
	{
		this.isExportKeys = isExportKeys;
	}

	public void setIsImportKeys(boolean isImportKeys)
	{
		this.isImportKeys = isImportKeys;
	}

	public void setIsBackUpLocation(boolean isBackUpLocation)
	{
		this.isBackUpLocation = isBackUpLocation;
	}

	public void setKs_loc_id(int ks_loc_id)
	{
		this.ks_loc_id = ks_loc_id;
	}

	public void setUsername(String m_username)
	{
		this.m_username = m_username;
	}

	public void setPassword(String m_password)
	{
		this.m_password = m_password;
	}

	public void setIsKeystoreStartingPath(boolean isKeystoreStartingPath)
	{
		this.isKeystoreStartingPath = isKeystoreStartingPath;
	}

	public boolean isIsKeystoreStartingPath()
	{
		return isKeystoreStartingPath;
	}
	
	public void setIsTNSAdminStartingPath(boolean isTNSAdminStartingPath)
	{
		this.isTNSAdminStartingPath = isTNSAdminStartingPath;
	}
	
	public boolean isIsTNSAdminStartingPath()
	{
		return isTNSAdminStartingPath;
	}
	
	public void setOKVLibStartingPath(boolean OKVLibStartingPath)
	{
		this.OKVLibStartingPath = OKVLibStartingPath;
	}
	
	public boolean isOKVLibStartingPath()
	{
		return OKVLibStartingPath;
	}
	
	public void setIsHSMLibStartingPath(boolean isHSMLibStartingPath)
	{
		this.isHSMLibStartingPath = isHSMLibStartingPath;
	}
	
	public boolean isIsHSMLibStartingPath()
	{
		return isHSMLibStartingPath;
	}


}
