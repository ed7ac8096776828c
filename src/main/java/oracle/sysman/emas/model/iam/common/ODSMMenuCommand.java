/*
 * Builds a menu action that opens a directory management console window for an oracle_ldap or
 * oracle_ovd target. A static block maps menu command ids to task numbers. If odsm.properties
 * exists in the EM config directory, the block takes its odsmbaseurl value as a shared base URL
 * and sets usingFile. execute reads the target from the page context and gets host, port and SSL
 * setting from the matching server model. When no file was loaded and EM runs without a
 * repository, it takes the base URL from the OVD model's ODSM host and port. It then puts
 * JavaScript on the result that opens the built URL. Any failure shows an error dialog instead.
 */
package oracle.sysman.emas.model.iam.common;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.oid.OIDServerParamModel;
import oracle.sysman.emas.model.iam.ovd.OVDServerConfigModel;

public class  ODSMMenuCommand extends EMNavigationMenuCommand {
	private static String odsmurl;
	private String url;
	private String taskid;
	private String host;
	private String port;
	private String emurl;
	private String ssl;
	private String hostType;
	private String restUrl;
	private static boolean usingFile = false;

	/**
	 * An id missing from this map gives a null task number, which then appears as "task=null" in
	 * the URL.
	 */
	private static HashMap<String, String> taskMap = new HashMap<String, String>();

	static {
		taskMap.put("goto_oid_odsm_schema_management", "1");
		taskMap.put("goto_oid_odsm_security_management", "2");
		taskMap.put("goto_oid_odsm_server_management", "3");
		taskMap.put("goto_oid_odsm_extensions_management", "4");
		taskMap.put("goto_oid_odsm_data_browser", "5");
		taskMap.put("goto_ovd_odsm_schema_management", "6");
		taskMap.put("goto_ovd_odsm_adapter_management", "7");
		taskMap.put("goto_ovd_odsm_acl_management", "8");
		taskMap.put("goto_ovd_odsm_extensions_management", "9");
		taskMap.put("goto_ovd_odsm_quick_config_wizards", "10");
		taskMap.put("goto_ovd_odsm_data_browser", "11");

		ConfigManager cm = ConfigManager.getInstance();
		
		String configFile = cm.getConfigDirectory() + File.separator + "odsm.properties";
		File f = new File(configFile);
		// If the file is absent or fails to load, odsmurl stays null and usingFile stays false.
		// execute can then only work by deriving the URL without a repository.
		if (f.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
				Properties prop = new Properties();
				prop.load(fis);

				// A missing key still sets usingFile, so execute skips the derivation, finds a
				// null base URL and shows the error dialog.
				String tmp = (String)prop.get("odsmbaseurl");

				odsmurl = tmp;
				usingFile = true;
			} catch (Exception e) {
				//ignore this condition
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
						//ignore this condition
					}
				}
			}
		}
	}


	@Override
	public EMMenuCommandResult execute(EMContext emContext) {

		// This result is returned on every path. JavaScript is set on it only when the URL is
		// built.
		EMMenuCommandResult result = super.execute(emContext);

		try{
	    	FacesContext facesContext = FacesContext.getCurrentInstance();
			HttpServletRequest req = (HttpServletRequest) facesContext.getExternalContext().getRequest();

			ContextObject con = emContext.getPageContext();
			// Working on a local copy keeps the per-request replacement out of the static value
			// shared by all commands.
			String baseUrl = odsmurl;

			// Target Information
			String targetType = con.getType();
			String targetName = con.getName();

			// Task Information
			String id = this.getId();
			this.taskid = taskMap.get(id);

			if(targetType != null && targetType.equals("oracle_ldap"))
			{
				this.restUrl = "?type=oracle_ldap&target=" + targetName;
				OIDServerParamModel oidM = new OIDServerParamModel();
				oidM.setTargetType(targetType);
				oidM.setTargetName(targetName);
				oidM.initializeData();
				this.port = oidM.getOrclSSLPort();
				this.host = oidM.getHost();

				// Only the OID branch rejects a blank host or SSL port. The thrown exception leads
				// to the error dialog.
				if(host == null || port == null || port.trim().equals("") ||
						host.trim().equals(""))
				{
					throw new Exception();
				}
				this.ssl = oidM.getSSLEnabled();
				hostType="oid";
				if(usingFile==false && EMServletUtil.isEMRepositoryless() ) {
					OVDServerConfigModel ovdM = new OVDServerConfigModel();
					ovdM.setTargetType(targetType);
					ovdM.setTargetName(targetName);
					String odsmhostport =  ovdM.getODSMHostPort();
					// Derives the URL for this request only.
					baseUrl = odsmhostport + "/odsm/faces/odsm.jspx";
				}
			}
			else if(targetType != null && targetType.equals("oracle_ovd"))
			{
				this.restUrl = "?type=oracle_ovd&target=" + targetName;
				OVDServerConfigModel ovdM = new OVDServerConfigModel();
				ovdM.setTargetType(targetType);
				ovdM.setTargetName(targetName);
				
				ovdM.initializeData();
				this.hostType="ovd";

				this.port = ovdM.getAdminPort();
				this.host = ovdM.getHost();
				// A null admin SSL value throws here, and the catch shows the error dialog.
				this.ssl = ovdM.getAdminSSL().toString();
				if(usingFile==false && EMServletUtil.isEMRepositoryless() ) {
					String odsmhostport =  ovdM.getODSMHostPort();
					baseUrl = odsmhostport + "/odsm/faces/odsm.jspx";
				}
			}
			else
			{
				// Other target types get the plain result with no dialog.
				return result;
			}

			if(baseUrl == null)
			{
				throw new Exception();
			}


			// With base B, host h1, port 3131, task 1, ssl true and type oid, this gives
			// "B?host=h1&port=3131&task=1&ssl=true&hosttype=oid".
			this.url = baseUrl + "?host=" + this.host + "&port=" + this.port + "&task=" + this.taskid + "&ssl=" + this.ssl + "&hosttype=" + this.hostType;
			// Opens a window named odsmWin, 1024 by 1024, with the URL inside single quotes of the
			// script.
			String res = "WinLauncher.launchWindow('odsmWin'," +
			"'" + url +"', \"\", WinLauncher.ONLINE_CONTENT_PROPS, false, '1024', '1024');";
			result.setJsCode(res);

		}catch(Exception e){

			// The same OVD message key is used for both target types.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					"oracle.sysman.emas.rsc.iam.OVDMsg",
					"OVD_ODSM_ERROR", null, true);
			
			e.printStackTrace();
		}
		

		return result;
	}
}
