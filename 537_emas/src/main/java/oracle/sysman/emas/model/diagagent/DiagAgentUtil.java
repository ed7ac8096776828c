/*
 * Static helpers for a diagnostics-agent deployment flow in the console. They look up localized
 * text in one resource bundle, resolve and describe credential references, and check WebLogic and
 * host credentials, showing an error dialog when a check fails. They also build the
 * comma-separated argument strings and shell command strings used by remote job steps, and job
 * URLs for the current JSF request. The deploy-argument builders read domain properties from a
 * map, either passed in or taken from a DiagAgentContext. The only shared state is the logger and
 * the Random used to name temporary folders.
 */
package oracle.sysman.emas.model.diagagent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.management.MBeanException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.e2e.model.ad4j.util.Ad4jUtil;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

public class DiagAgentUtil
{
	
  /**
   * Bundle name used by every NLS lookup in this class; handleException takes its own bundle-name
   * parameter, which shadows this field inside that method.
   */
  static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentMsg";
  
  /**
   * Separator for Unix agent paths; ESCBACKWARD_SLASH below holds a single backslash for Windows
   * paths.
   */
  private static final String FWD_SLASH = "/";
  private static final String ESCBACKWARD_SLASH = "\\";

  /**
   * Shared by all calls to getPushScriptsCommands, where it supplies the random inner folder name;
   * java.util.Random is thread-safe, so concurrent callers can share it.
   */
  private static Random randForTemp = new Random();

  /**
   * Logger for every method here; it is created for BulkDiagAgentDeploymentModel, so entries are
   * logged under that class's category.
   */
  private static Logger s_log = Logger.getLogger(BulkDiagAgentDeploymentModel
																.class);
  
  /**
   * Hands the error to the view layer as an EMSystemException built from errMsgID in the given
   * bundle, unless it already is one.
   */
  public static void handleException(Exception e, String errMsgID, String RSC_BUNDLE)
  {
    if (e instanceof EMSystemException)
    {
      // An existing EMSystemException is rethrown as is, so it reaches the caller instead of going
      // to ViewUtilBean.
      throw (EMSystemException) e;
    }

    // The summary message comes from errMsgID in the given bundle, the detail is the text chosen
    // by getExceptionMessage, and the original exception is kept as the cause.
    LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE,
                                                errMsgID);
    LocalizedMessage detailedMsg = new LocalizedMessage(DiagAgentUtil
                                                            .getExceptionMessage(e));

    ViewUtilBean.handleEMSystemException(new EMSystemException(MessageType.ERROR,
                                                               msg,
                                                               detailedMsg,
                                                               e));
  }

  /**
   * Picks the most useful text for an exception, checking in this order: MBean target, cause,
   * localized message, plain message. A null exception gives an empty string.
   */
  public static String getExceptionMessage(Exception e)
  {
		if (e == null)
			return "";
		// For MBean failures the wrapped target exception holds the real error, so its message is
		// used instead of the wrapper's.
		if (e instanceof MBeanException) {
			MBeanException mex = (MBeanException) e;
			return mex.getTargetException().getMessage();
		} else if (e.getCause() != null) {
			if (e.getCause() instanceof MBeanException) {
				MBeanException mex = (MBeanException) e.getCause();
				return mex.getTargetException().getMessage();
			} else {
				return e.getCause().getLocalizedMessage();
			}
		} else if (e.getLocalizedMessage() != null) {
			return e.getLocalizedMessage();
		} else {
			return e.getMessage();
		}
	}
  

  /**
   * Maps the three WebLogic target types to display names and returns null for any other type and
   * for null.
   */
  public static String getDisplayTargetType(String targetType)
  {
    String type = null;
    if (targetType != null)
    {
		// When the bundle lookup gives null (getNLSString returns null on any failure), an English
		// default is used, so the three known types always get a name.
		if (targetType.equals("weblogic_j2eeserver")) {
			type = DiagAgentUtil.getNLSString(RSC_BUNDLE, "WEBLOGIC_SERVER");
			if (type == null) {
				type = "Oracle WebLogic Server";
			}
		} else if (targetType.equals("weblogic_domain")) {
			type = DiagAgentUtil.getNLSString(RSC_BUNDLE, "WEBLOGIC_DOMAIN");
			if (type == null) {
				type = "Oracle WebLogic Domain";
			}
		} else if (targetType.equals("weblogic_cluster")) {
			type = DiagAgentUtil.getNLSString(RSC_BUNDLE, "WEBLOGIC_CLUSTER");
			if (type == null) {
				type = "Oracle WebLogic Cluster";
			}
		}
    }
    return (type);
  }
  
  /**
   * Returns the localized text for one key, or null if the bundle or key cannot be found.
   */
  public static String getNLSString(String resBundleName, String resBundleID)
  {
    // Get the client locale
    String nlsString = null;
    // ResourceBundle.getString throws MissingResourceException for an absent key; the catch below
    // logs it, so callers get null instead of an exception.
    try
    {
		// The bundle is chosen by the client locale from NLSUtil, so the same key may yield
		// different text from one request to the next.
		ResourceBundle res = ResourceBundle.getBundle(resBundleName,
				NLSUtil.getClientLocale());

		if (res == null) {
      s_log.severe("DiagAgent Resource Bundle Not available");
      return null;
		}

      // now return the localized string
		nlsString = res.getString(resBundleID);
		if (nlsString != null) {
      return nlsString;
		}

      // cannot find string in resource bundle, print error
      s_log.severe("Cannot find string in DiagAgent resource bundle: " + resBundleID);
      return null;
    } catch (Exception e) {
			s_log.severe(e.getMessage(), e);
    }

    return nlsString;
  }
  

  /**
   * Same lookup as the two-argument form, then MessageFormat fills {0}, {1}, and so on from
   * params. E.g. the pattern 'Invalid {0} for {1}' with {"cred","dom"} gives 'Invalid cred for
   * dom'. A missing bundle or key, or a bad pattern, is logged and yields null.
   */
  public static String getNLSString(String resBundleName, String resBundleID,
			Object[] params) {
		// Get the client locale
		String nlsString = null;
		String resource = null;
		try {
			ResourceBundle res = ResourceBundle.getBundle(resBundleName,
					NLSUtil.getClientLocale());

			if (res == null) {
				s_log.severe("DiagAgent Resource Bundle Not available");
				return null;
			}

			// now return the localized string
			resource = res.getString(resBundleID);
			// MessageFormat treats single quotes in the pattern as escape marks, so bundle texts
			// must double an apostrophe for it to show.
			nlsString = MessageFormat.format(resource, params);
			if (nlsString != null) {
				return nlsString;
			}

			// cannot find string in resource bundle, print error
			s_log.severe("Cannot find string in DiagAgent resource bundle: "
					+ resBundleID);
			return null;
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
		}

		return nlsString;
	}
  

  /**
   * Joins the strings with the separator; a null or empty list gives an empty string.
   */
  public static String getListAsString(List<String> list, String seperator)
  {
	    if (list == null || list.isEmpty())
	    {
	      return "";
	    }
	    boolean comma = false;
      StringBuilder strBuilder = new StringBuilder();
	    Iterator<String> itr = list.iterator();
	    while (itr.hasNext())
		{
			String str = itr.next();
			// The flag is false only for the first element, so separators go between items and
			// never before the first or after the last: [a,b,c] with ';' gives 'a;b;c'.
			if (comma) {
				strBuilder.append(seperator);
			}
		strBuilder.append(str);
	      comma = true;
	    }
	    return strBuilder.toString();
  }

  /**
   * Wraps each string in a SelectItem that uses the string as its value, keeping list order; null
   * or empty input gives an empty, non-null list.
   */
  public static List<SelectItem> getSelectItemList(List<String> list)
  {
	  List<SelectItem> selectList = new ArrayList<SelectItem>();
	    if (list == null || list.isEmpty())
	    {
	      return selectList;
	    }
	    
	    Iterator<String> iter = list.iterator();
		while (iter.hasNext()) {
			String label = iter.next();
	      selectList.add(new SelectItem(label));
	    }

	    return selectList;
  }

  /**
   * Builds the text shown for a credential reference, or the CREDENTIALS_NOT_SET text when the
   * reference, its type or its credential is null.
   */
  public static String getCredsDisplayName(EMCredentialReference ref) throws Exception
  {
		if (ref == null) {
			return DiagAgentUtil.getNLSString(RSC_BUNDLE,
					"CREDENTIALS_NOT_SET");
		}
		EMCredentialReference.CredReferenceType refType = ref.getCredReferenceType();
		EMCredential cred = ref.getCredential();
		if (refType != null && cred != null) {
      String credTypeStrTemp = null;
			// Preferred credential sets get their own template, while named and new credentials
			// share NAMED_CRED_DETAIL; any other type leaves the template null.
			if (refType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
				credTypeStrTemp = DiagAgentUtil.getNLSString(RSC_BUNDLE,
						"PREFERRED_CRED_DETAIL");
			} else if (refType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
				credTypeStrTemp = DiagAgentUtil.getNLSString(RSC_BUNDLE,
						"NAMED_CRED_DETAIL");
			} else if (refType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
				credTypeStrTemp = DiagAgentUtil.getNLSString(RSC_BUNDLE,
						"NAMED_CRED_DETAIL");
			}
      String name = null;

			// Only named and new references carry a name; for a credential set the name stays
			// null, and MessageFormat prints it as 'null' if the template uses {0}.
			if (ref instanceof EMCredentialReferenceForCredName) {
				name = ((EMCredentialReferenceForCredName) ref).getCredName();
			} else if (ref instanceof EMCredentialReferenceForNewCred) {
				name = ((EMCredentialReferenceForNewCred) ref)
						.getCredentialInfo().getCredName();
			}
      String user = cred.getTargetUsername();

			// The template receives {0}=name and {1}=target user name; without a template, the
			// bare user name is returned.
			if (credTypeStrTemp != null) {
				return MessageFormat.format(credTypeStrTemp, name, user);
			} else {
				return user;
			}

		} else {
			return DiagAgentUtil.getNLSString(RSC_BUNDLE,
					"CREDENTIALS_NOT_SET");
		}
	}

	/**
	 * Looks up a stored credential by GUID; null or empty GUIDs return null. The GUID must belong
	 * to a named credential, otherwise the cast throws ClassCastException.
	 */
	public static final EMCredentialReferenceForCredName getCredReference(String guid) throws EMCredentialException {
		if (commonUtil.isNullOrEmpty(guid))
			return null;
		return (EMCredentialReferenceForCredName) EMSecurityContext
				.getCredentialService().getCredentialReference(guid);
	}
    /**
     * Saves a new credential through the credential service on the given connection and returns
     * its GUID; a null reference skips the save and returns null.
     */
    public static final String saveCredential(
			EMCredentialReferenceForNewCred newCredReference, Connection conn)
			throws EMCredentialException {
		String guid = null;
		if (newCredReference != null)
			guid = EMSecurityContext.getCredentialService()
					.saveCredentialReference(conn, newCredReference);

		return guid;
	}

	/**
	 * Encodes a named credential as 'name:owner', e.g. 'MYCRED:ADMIN'; null input gives null.
	 */
	public static String getCredentialValue(
			EMCredentialReferenceForCredName namedCredential) {
		return (namedCredential == null) ? null : namedCredential.getCredName()
				+ ":" + namedCredential.getCredOwner();

	}

	/**
	 * Reduces any credential reference to the named credential behind it.
	 */
	public static EMCredentialReferenceForCredName getSelectedNamedCred(
			EMCredentialReference credentialReference)
			throws EMCredentialException {
		EMCredentialReferenceForCredName selectedCred = null;

		// credentialReference must not be null, since its type is read first; the type decides
		// which of the casts below is valid.
		switch (credentialReference.getCredReferenceType()) {
		case CRED_REF_TYPE_NEW_CRED:
      // credentials selected by user
			EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred) credentialReference;
      // Get named Credential from newCredential return by save call
      String guid = credentialReference.getReferenceGuid();
      // Works only after the new credential has been saved, because the reference GUID is assigned
      // by that save.
      selectedCred = DiagAgentUtil.getCredReference(guid);
			break;
		case CRED_REF_TYPE_SET:
      // preferred Credentials
			EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) credentialReference;
			String tgtName = prefCred.getTargetName();
			String tgtType = prefCred.getTargetType();
			// Preferred credentials are resolved to the named credential currently associated with
			// this target name and type.
			selectedCred = prefCred.getAssociatedNamedCredentialReference(
					tgtName, tgtType);
			break;
      // named credentials
		case CRED_REF_TYPE_NAME:
			selectedCred = (EMCredentialReferenceForCredName) credentialReference;
			break;
		// Any other reference type yields null.
		default:
			break;
		}

		return selectedCred;
	}


	/**
	 * Returns the target user name of the credential, or the localized NA text for a null
	 * reference, missing type or credential, or any exception, so it never throws.
	 */
	public static String getCredsUserName(EMCredentialReference ref) {
		try {
			if (ref == null) {
				return DiagAgentUtil.getNLSString(RSC_BUNDLE, "NA");
			}

			EMCredentialReference.CredReferenceType refType = ref.getCredReferenceType();
			EMCredential cred = ref.getCredential();
			if (refType == null || cred == null) {
				return DiagAgentUtil.getNLSString(RSC_BUNDLE, "NA");
			}
			String user = cred.getTargetUsername();

			return user;
		} catch (Exception e) {
			return DiagAgentUtil.getNLSString(RSC_BUNDLE, "NA");
		}
	}
	/**
	 * Builds 'adminUrl,adminDisplayName,weblogicJarPath' for the HTTP deployer job step.
	 */
	public static String getJob_remote_command_deploy_http_deployer_arg(
			HashMap domainPropMap, String agentHostOS, String weblogicHome,
			String emAgentHost, String adminServer, String adminDispName,
			String domain, String listFileCommand,
			String agentMachineFileSeparator, String argSep, Connection conn,
			boolean isEmgcDomain) {
		String wls_admin_url = (String) domainPropMap.get("wls_admin_url");
    String wlHome = null;
    String jarName = "weblogic.jar";		
		HashMap<String, String> hmap = new HashMap<String, String>();
		
		// First guess at the weblogic.jar location on the agent host, based on the WebLogic home.
		String weblogicJarAbsPath = DiagWLUtil
				.getWeblogicJarAbsPath(agentHostOS, weblogicHome, emAgentHost,
						adminServer, conn, jarName, isEmgcDomain);
		
		// A non-empty jar_path_for_classpath entry from the jar listing replaces the first guess.
		hmap = DiagWLUtil.getWeblogicJarList(domainPropMap, weblogicJarAbsPath,
				agentHostOS, wlHome, domain, listFileCommand,
				agentMachineFileSeparator, argSep, jarName, conn);
		
		if (hmap != null && !hmap.isEmpty()) {
			String tmpWlFull = hmap.get("jar_path_for_classpath");
			if (tmpWlFull != null && !tmpWlFull.equals("")) {
				weblogicJarAbsPath = tmpWlFull;
			}
		}

		String job_remote_command_deploy_http_deployer_arg = wls_admin_url
			+ ','
				+ adminDispName
				+ ','
				+ (weblogicJarAbsPath == null ? " " : weblogicJarAbsPath);

		return job_remote_command_deploy_http_deployer_arg;
	}
	/**
	 * Returns 'wlsHome,url,serverName', or null when the server name or URL is null; a null
	 * wlsHome is written as the text 'null'.
	 */
	public static String getControlCammMgrArgs(String target_server_name, String url, String wlsHome,
			Connection conn) {
		String job_remote_command_deploy_controlCammand_arg;
		if (target_server_name != null && (url != null)) {
			job_remote_command_deploy_controlCammand_arg = wlsHome
					+ "," + url + ","
					+ target_server_name;
		} else {
			return null;
		}
		return job_remote_command_deploy_controlCammand_arg;
	}

	/**
	 * Builds the comma-separated argument list for the WAR deploy step from the domain property
	 * map.
	 */
	public static String getJob_remote_command_deploywar_args(
			HashMap domainPropMap, String targetList,
			String deployer_command, String deployment_archive_name) {
		// The map must contain wls_domain_version, because indexOf is called on it below without a
		// null check.
		String wls_admin_url = (String) domainPropMap.get("wls_admin_url");
		String wls_version = (String) domainPropMap
				.get("wls_domain_version");
		String middlewareHome = (String) domainPropMap
				.get("wls_middleware_home");
		String httpPort = (String) domainPropMap
				.get("http_port");
		String httpProtocol = (String) domainPropMap
				.get("http_protocol");
		String agentDir = (String) domainPropMap
				.get("agentDir");

    // Weblogic Home to be sent to agent in deployment plugin
		String wlsHome = (String) domainPropMap
			.get("wls_home");
		// WebLogic home falls back from wls_home to wl_home, then to the literal 'dummy', so the
		// field is never empty.
		if (wlsHome == null || (wlsHome.trim()).equals("")) {
			wlsHome = (String) domainPropMap.get("wl_home");
		}

		if ( (wlsHome == null) || (wlsHome.trim()).equals("")) { // To handle special case
			wlsHome = "dummy";
		}

		// A placeholder keeps the agentDir position filled when the map has no agent directory.
		if ((agentDir == null) || ("".equals(agentDir))) {
			agentDir = "AGENT_DIR_NOT_REQUIRED";
		}

		// add additional check for wls 12c
		if (wls_version.indexOf("12") != -1) {
			wls_version = "12.1.0";
		}

    // node manager
		Object nodeManager = domainPropMap
				.get("node_manager_selected");
		// Defaults to 'false' when the map has no node manager entry; otherwise the entry's
		// toString is used.
		String nodeManagerSelected = "false";

		if (nodeManager != null) {
			nodeManagerSelected = nodeManager.toString();
		}

		StringBuffer command = new StringBuffer();
		// Fixed field order: command, admin URL, version, targets, node manager, middleware home,
		// protocol, port, agent dir, WebLogic home. A null map value appears as 'null'.
		command.append(deployer_command + ',' + wls_admin_url + ','
				+ wls_version + ',' + targetList + ',' + nodeManagerSelected
				+ ',' + middlewareHome + ',' + httpProtocol + ',' + httpPort
				+ ',' + agentDir + ',' + wlsHome);
		// Not encoding the deployment archive name.
		if (deployment_archive_name != null
				&& !deployment_archive_name.equals("")) {
			// The archive name is added as an eleventh field only when it is non-empty.
			command.append("," + deployment_archive_name);
		}

		String commandStr = command.toString();
		if (s_log.isFinestEnabled()) {
			s_log.finest("Deployment command is"
					+ commandStr);
		}

		return commandStr;
	}

	/* Variant of same method */
	public static String getJob_remote_command_deploywar_args(
			DiagAgentContext dcx, String deployer_command,
			String deployment_archive_name, TargetInstance ti) {
		// Collects server display names joined by ':', e.g. 'ms1:ms2', for the targets field of
		// the map-based form.
		String target_names = "";
		if (ti == null) {
      // no target instance given, use all servers of the context
			ArrayList<TargetDetails> targetList = dcx.getTargetList();
			Iterator<TargetDetails> iter = targetList.iterator();
			// An empty target list yields null without building a command.
			if (targetList.size() == 0) {
				return null;
			}
			TargetDetails target = null;
			while (iter.hasNext()) {
				target = iter.next();
				// Only WebLogic server targets count; domain and cluster entries are skipped.
				if (target.getTargetType().equals("weblogic_j2eeserver")) {
					String server_name = target.getTgtInstance()
								.getDisplayName();
					target_names = target_names + server_name
							+ ":";
				}
			}
			// If no server was found the result is null; otherwise the trailing ':' is cut, so
			// 'ms1:ms2:' becomes 'ms1:ms2'.
			if (target_names.length() == 0) {
				return null;
			}
			target_names = target_names.substring(0, target_names.length() - 1);
		} else {
			target_names = ti.getDisplayName();
		}

		// Domain properties come from the context's agent property map.
		return getJob_remote_command_deploywar_args(dcx.getAgentProps(),
				target_names, deployer_command, deployment_archive_name);
	}

	/**
	 * Builds the make, list, remove and unzip commands for a fresh staging folder on the agent
	 * host, and returns them in a map.
	 */
	public static HashMap getPushScriptsCommands(boolean isWindows,
			boolean isEmgc) {
		String agentMachineFileSeparator = (isWindows) ? ESCBACKWARD_SLASH
				: FWD_SLASH;

    // Unix commands separate tokens with commas ('mkdir,-p,'), while Windows ones use spaces; the
    // unzip command uses spaces on both.
    String mkdirCommand = isWindows ? "md " : "mkdir,-p,";
		String listFileCommand = isWindows ? "dir " : "ls ";
		String unzipCommand = "%emd_root%"
				+ agentMachineFileSeparator + "bin"
				+ agentMachineFileSeparator
				+ "unzip -o ";
    String rmdirCommand = isWindows ? "rmdir /s /q " : "rm,-rf,";

		String job_script_temp_dir = "";

		// Temporary folder under %emd_emstagedir% with a time-stamped name

		// generate sub folder name
		String subFolder = "ad4j" + "_"
				+ System.currentTimeMillis();

		// added %emd_emstagedir% as prefix to sub folder.
		String rootDir;
		if (!isWindows) {
			rootDir = "%emd_emstagedir%" + FWD_SLASH;
		} else {
			rootDir = "%emd_emstagedir%" + ESCBACKWARD_SLASH;
		}

		// The remove command targets the outer time-stamped folder, so it also deletes the random
		// folder created inside it.
		String job_script_temp_dir_rm = rmdirCommand
				+ rootDir + subFolder;

		// added subfolder to temp dir location
		subFolder = subFolder + agentMachineFileSeparator
				+ Math.abs(randForTemp.nextLong());
		// Full path, e.g. on Unix '%emd_emstagedir%/ad4j_1234/42'. The random part keeps apart two
		// calls made in the same millisecond.
		job_script_temp_dir = rootDir + subFolder;

		String job_script_temp_dir_mk = mkdirCommand
				+ job_script_temp_dir;
		String job_script_temp_dir_ls = listFileCommand
				+ job_script_temp_dir;
		// Unpacks mtm_scripts.zip, expected inside the staging folder, into that same folder.
		String job_script_temp_dir_unzip = unzipCommand
				+ job_script_temp_dir + agentMachineFileSeparator
				+ "mtm_scripts.zip" + " -d "
				+ job_script_temp_dir;

		// For non-EMGC domains also unpack the ADPAgent folder
		if (!isEmgc) {
			// Chained with && so ADPAgent.zip is unpacked, into an ADPAgent subfolder, only after
			// the first unzip succeeds.
			job_script_temp_dir_unzip += "&&"
					+ unzipCommand + job_script_temp_dir
					+ agentMachineFileSeparator
					+ "ADPAgent.zip" + " -d "
					+ job_script_temp_dir + agentMachineFileSeparator
					+ "ADPAgent";
		}

		// On Windows the unzip line ends with a CR LF pair.
		if (isWindows) {
			job_script_temp_dir_unzip += "\r"
					+ "\n";
		}

		// Six string entries; job_script_temp_subfolder is the path relative to %emd_emstagedir%,
		// e.g. 'ad4j_1234/42'.
		HashMap hmap = new HashMap();
		hmap.put("job_script_temp_dir", job_script_temp_dir);
		hmap.put("job_script_temp_dir_mk", job_script_temp_dir_mk);
		hmap.put("job_script_temp_dir_ls", job_script_temp_dir_ls);
		hmap.put("job_script_temp_dir_rm", job_script_temp_dir_rm);
		hmap.put("job_script_temp_dir_unzip", job_script_temp_dir_unzip);
		hmap.put("job_script_temp_subfolder", subFolder);

		return hmap;
	}

	/**
	 * Validate the weblogic credentials for the given weblogic domain.
	 * 
	 * @param domainName the weblogic domain
	 * @param credAsString the credentials as shown in error messages
	 * @param wlsCredRef the weblogic credentials
	 * @return true if the credentials are valid
	 */
	public static boolean validateWeblogicCred(String domainName, String credAsString,
			EMCredentialReference wlsCredRef) {
		if (s_log.isLoggable(Level.FINE)) {
			s_log.log(Level.FINE,
					"Validating Weblogic Credentials for : " + domainName);
		}

		EMTestResult result = null;
		try {
			result = EngineUtil.validateWeblogicCredential(domainName, "weblogic_domain",
					wlsCredRef.getCredential());
			// A null test result counts as invalid, and no dialog is shown.
			if (result == null) {
				return false;
			}
			if (!result.isTestFailed()) {
				return true;
			}

			// A failed test is logged and shown in an error dialog built from
			// DOMAIN_CREDS_NOT_VALID with {0}=credAsString, {1}=domainName and {2}=the test error;
			// the method then returns false.
			if (s_log.isLoggable(Level.FINE)) {
				s_log.log(Level.FINE,
						"Validation of Weblogic Credentials for : " + domainName
								+ " failed." + result.getError());
			}
      // Now get error message specific to domain
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.ERROR,
					null,
					getNLSString(RSC_BUNDLE, "DOMAIN_CREDS_NOT_VALID",
							new String[] { credAsString, domainName,
									result.getError() }));
		} catch (EMCredentialException e) {
			// Credential service errors are reported the same way using the exception message;
			// other exceptions, such as one from a null wlsCredRef, propagate to the caller.
			if (s_log.isLoggable(Level.WARNING)) {
				s_log.log(Level.WARNING,
				    DiagAgentUtil.class.getSimpleName()+":validateWeblogicCred: " +"Validation of Weblogic Credentials for :  " + domainName
								+ " failed. Exception : " + e.getMessage());
			}
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.ERROR, //$NON-NLS-1$
					"", //$NON-NLS-1$
					getNLSString(RSC_BUNDLE, "DOMAIN_CREDS_NOT_VALID",
							new String[] { credAsString, domainName,
									e.getMessage() }));
		}

		return false;
	}

	/**
	 * Validate the host credentials for the given machine.
	 * 
	 * @param domain the weblogic domain
	 * @param emAgentHost the host name
	 * @param credAsString the credentials as shown in error messages
	 * @param credReference the host credentials
	 * @return true if the credentials are valid
	 */
	public static boolean validateHostCred(String domain, String emAgentHost,
			String credAsString, EMCredentialReference credReference) {
		if (s_log.isLoggable(Level.FINE)) {
			s_log.log(Level.FINE,
					"Validating Host Credentials for : " + emAgentHost);
		}

		EMTestResult result = null;
		try {
			result = EngineUtil.validateHostCredential(emAgentHost,
					"host", credReference.getCredential());
			// As with the domain check, a null result returns false without a dialog.
			if (result == null) {
				return false;
			}
			if (!result.isTestFailed()) {
        // Host authentication succeeded
				if (s_log.isLoggable(Level.FINE)) {
					s_log.log(Level.FINE, "Host Credentials for : " + emAgentHost
							+ " is valid.");
				}
				return true;
			} else {
				// Failures are always logged at SEVERE. The dialog fills HOST_CREDS_NOT_VALID with
				// {0}=credAsString, {1}=host, {2}=domain and {3}=error.
				s_log.log(Level.SEVERE, "Host authentication Failed. Error message : "
						+ result.getError());
				if (s_log.isLoggable(Level.FINE)) {
					s_log.log(Level.FINE, "Validation of Host Credentials for : "
							+ emAgentHost + " failed. "
							+ result.getError());
				}
        // Now get error message specific to target name
				AdfUtil.showMessageDialog(
						AdfUtil.MESSAGE_TYPE.ERROR,
						null,
						getNLSString(RSC_BUNDLE, "HOST_CREDS_NOT_VALID",
								new String[] { credAsString, emAgentHost,
										domain, result.getError() }));
			}
		} catch (EMCredentialException e) {
			if (s_log.isLoggable(Level.WARNING)) {
				s_log.log(Level.WARNING,
				    DiagAgentUtil.class.getSimpleName()+":validateHostCred: " +"Validation of Host Credentials for : " + emAgentHost
								+ " failed. Exception : " + e.getMessage());
			}
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.ERROR,
					null,
					getNLSString(RSC_BUNDLE, "HOST_CREDS_NOT_VALID",
							new String[] { credAsString, emAgentHost, domain,
									e.getMessage() }));
		}

		return false;
	}	

	/**
	 * Validate that the file AgentTrust.jks is a readble file
	 * on the given host machine.
	 * 
	 * @param baseDirectoryPath the directory that contains sysman/config/montrust/AgentTrust.jks
	 * @param credReference the credentials of the host
	 * @param emAgentHost the host name
	 * @return the runtime result
	 */
	public static RemoteOperationResult validateHostCertificatePermission(
			String baseDirectoryPath, EMCredentialReference credReference, String emAgentHost) throws Exception
			 {
	    RemoteOperationResult result = null;
	    String targetType = "host";

		// A null credential returns null, so callers must handle a null result as well as a failed
		// one.
		if (credReference == null) {

			if (s_log.isLoggable(Level.WARNING)) {
				s_log.log(
						Level.WARNING,
							"Host credential ref as null this should have been caught in the host credential check. ");
			}
			return result;
		}
	    // The check runs as an inline perl script (perl -e) on the host target through RemoteCtrl.
	    String cmd = "perl";
		RemoteCtrl rCtl = new RemoteCtrl(emAgentHost, targetType);

	    // baseDirectoryPath must not be null. It is trimmed and joined with exactly one '/', so
	    // '/u01/agent' and '/u01/agent/' both give
	    // '/u01/agent/sysman/config/montrust/AgentTrust.jks'.
	    StringBuffer input = new StringBuffer();
	    
	    // Now check whether the AgentTrust.jks file exists and is readable
		baseDirectoryPath = baseDirectoryPath.trim();
		// Add a '/' if not present
		String folderName = baseDirectoryPath
				.endsWith(FWD_SLASH) ? baseDirectoryPath
				+ "sysman/config/montrust/AgentTrust.jks" : baseDirectoryPath
				+ FWD_SLASH + "sysman/config/montrust/AgentTrust.jks";

	    // Escape for a single-quoted perl string
	    String quotedFolderName = folderName.replace("\\", "\\\\").replace("'", "\\'");
	    // Backslashes are escaped before quotes; the other order would double the backslash just
	    // added in front of each quote. E.g. /a/b'c becomes '/a/b\'c' in the script.
	    input.append("$filename = '" + quotedFolderName + "'; ");
		// perl's -r tests readability for the user the command runs as; the script prints SUCCESS
		// and exits 0, or prints FAILURE and exits 1.
		input.append("if(-r $filename){print 'SUCCESS '; exit 0;}else{print 'FAILURE'; exit 1;}");

	    String[] args = {"-e", input.toString()};
	    
	    // The remote result is returned unchanged for the caller to inspect.
	    result = rCtl.remoteOperation(credReference, cmd, args, null, false);
	    
		return result;
	}
		
	/**
	 * Checks whether the two host names refer to the same machine.
	 * @param onHost the first host name
	 * @param machineName the second host name
	 * @return true if both names resolve to the same host
	 */
	public static boolean validateIfEqual(String onHost, String machineName) {
		boolean isEqual = false;

		// Null on either side counts as not equal.
		if (onHost == null || machineName == null) {
			return isEqual;
		}

		onHost = onHost.trim(); // ignore the trailing and leading white spaces
		machineName = machineName.trim();

    // exact match, just check the names
		if (onHost.equals(machineName)) {
			isEqual = true;
			return isEqual;
		}

		InetAddress inetAdminServer = null;
		InetAddress inetEmAgent = null;

		try {
			// Both names are resolved; if either lookup fails, the catch logs at FINE and the null
			// check below returns false.
			inetAdminServer = InetAddress.getByName(machineName);
			inetEmAgent = InetAddress.getByName(onHost);
		} catch (UnknownHostException e) {
			// Nothing needs to be done here.
			if (s_log.isLoggable(Level.FINE)) {
				s_log.log(Level.FINE,
						DiagAgentUtil.class.getSimpleName() + ":validateIfEqual:UnknownHostException: " + e.getMessage());
			}
		}

		if (inetAdminServer == null || inetEmAgent == null) {
			// Nothing we do, since we are already in the error flow.
			return isEqual;
		}

		// Names may be case sensitive, so, compare using inet address
		if (inetAdminServer.equals(inetEmAgent)) {
				// InetAddress.equals compares IP addresses, so a short host name and its fully
				// qualified form match when both resolve to the same address.
				isEqual = true;
		}

		return isEqual;
	}

	/**
	 * Get the host name given the target
	 * @param adminServer the weblogic server target name
	 * @return the host name, or null if none is associated
	 */
	public static String getTargetHost(String adminServer) {
		String targetHost = null;
		try {
			TargetManager tgtManager = TargetManager.getInstance();
			// Asks TargetManager for the host of the WebLogic server target; any exception is
			// logged at FINE and the method returns null.
			TargetInstance ti = tgtManager.getHostForTarget(adminServer,
					"weblogic_j2eeserver");
			if (ti != null) {
				targetHost = ti.getHost();
			}
		} catch (Exception ignore) {
			s_log.fine("This target does not have any host target associated with it");
		}
		return targetHost;
	}

	
	/**
	 * Returns the execution tracking URL of the job.
	 * 
	 * @param - executionGUID - Execution GUID
	 * @param - instanceGUID - instance GUID added to the URL
	 * 
	 * @return String- Instance URL
	 */
	public static String getJvmdDPJobUrl(ProcedureManager procManager, String executionGUID, String instanceGUID)
	{
	    // Needs a current FacesContext whose request has a session; the servlet context of that
	    // session is used to build the tracking URL.
	    FacesContext context = FacesContext.getCurrentInstance();
	    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
	    String url = procManager.getExecutionTrackingURL(executionGUID, request.getSession()
	            .getServletContext());
	    Map<String, String> urlParams = new HashMap<String, String>(2);
	    urlParams.put("instanceGUID", instanceGUID);
	    urlParams.put("showProcActLink", "yes");
	    // Adds instanceGUID and showProcActLink=yes as query parameters to the tracking URL.
	    url = URLUtil.appendQueryParams(url, urlParams, true);
	
	    return url;
	}

	public static String getJobUrl(String executionId) {
		FacesContext fContext = FacesContext.getCurrentInstance();
		ServletContext context = (ServletContext) fContext
				.getExternalContext().getContext();
		HttpServletRequest request = (HttpServletRequest) AdfUtil
				.servletRequest();
		String svName = request.getServerName();
		int svPort = request.getServerPort();
		String scheme = request.getScheme();
		String pagePath = "jobs/results";
		Map<String, String> map = new HashMap<String, String>();
		map.put("execId", executionId);
		String url = scheme + "://" + svName + ":" + svPort + "/em"
				+ getEMContextUrl(context, pagePath, false, map);

		return url;
	}

	private static String getEMContextUrl(ServletContext context, String path,
			boolean facesServlet, Map<String, String> properties) {
		// The FACES servlet name is set only when requested; getJobUrl passes false.
		URLGenerator urlGenerator = URLGenerator.create(path);
		if (facesServlet) {
			urlGenerator.setServletName("FACES");
		}
		String url = urlGenerator.getURL(context, null, properties);
		// '/em/x' becomes '/x'; a null URL, or one without the prefix, passes through unchanged.
		if (url != null && url.startsWith("/em")) {
			url = url.substring(3, url.length());
		}
		return url;
	}
	
	
	/** Populates the variables of the deployment procedure.
	 * 
	 * @param procManager
	 * @param configData
	 * @param inputMap
	 * @param servers
	 * @param clusters
	 * @param deploymentMode
	 * @throws LockedVariableException
	 * @throws EMCredentialException
	 */
	public static void populateVariables(ProcedureManager procManager, ConfigData configData,
			Map<String, String> inputMap, List<String> servers, List<String> clusters, String deploymentMode) throws LockedVariableException, EMCredentialException {

		// DOMAIN_TARGET
		Ad4jUtil.setStringValueToVariable(configData, "DOMAIN_TARGET",
				inputMap.get("DOMAIN_TARGET"));
		
		// ENGINE_URL
		Ad4jUtil.setStringValueToVariable(configData, "ENGINE_URL", inputMap.get("ENGINE_URL"));
		
		//DEPLOY_MODE
		Ad4jUtil.setStringValueToVariable(configData, "DEPLOY_MODE", deploymentMode);
		
		//WLS_CRED Connection
		Ad4jUtil.setStringValueToVariable(configData, "WLS_CRED", inputMap.get("WLS_CRED"));
		
		//HOST_CRED Connection
		Ad4jUtil.setStringValueToVariable(configData, "HOST_CRED", inputMap.get("HOST_CRED"));
		
		//HYBRID_CLOUD check
		Ad4jUtil.setStringValueToVariable(configData, "HYBRID_CLOUD", inputMap.get("HYBRID_CLOUD"));
		
		//Java Args
		Ad4jUtil.setStringValueToVariable(configData, "JAVA_ARGS", inputMap.get("JAVA_ARGS"));
		
		//Working Dir
		Ad4jUtil.setStringValueToVariable(configData, "WORKING_DIRECTORY", inputMap.get("WORKING_DIRECTORY"));	
		
		//REFRESH_DOMAIN value
		Ad4jUtil.setStringValueToVariable(configData, "REFRESH_DOMAIN", String.valueOf(true));
		
        //Lib directory
        Ad4jUtil.setStringValueToVariable(configData, "LIB_DIRECTORY", inputMap.get("LIB_DIRECTORY"));
        
		//ENABLE_MONITORING check
		Ad4jUtil.setStringValueToVariable(configData, "ENABLE_MONITORING", inputMap.get("ENABLE_MONITORING"));
		
		//CUSTOM_TRUST_KEYSTORE value
        Ad4jUtil.setStringValueToVariable(configData, "CUSTOM_TRUST_KEYSTORE", (inputMap.get("CUSTOM_TRUST_KEYSTORE")));
        
		// CLUSTER_LIST
		Ad4jUtil.setListValueToVariable(procManager, configData, "CLUSTER_LIST", clusters);
		
		// SERVER_LIST
		Ad4jUtil.setListValueToVariable(procManager, configData, "SERVER_LIST", servers);
	}

}
