/*
 * Static helpers for the deployment wizard pages. They cover message lookup that falls back to the
 * key, select-choice data for MDS repositories, and reads and writes of the shared inter-page
 * message bean's parameter map. They also check component ancestry, log and pass on system
 * exceptions, and format deployment targets and per-target application states for display.
 */
package oracle.sysman.emas.view.oc4j.deploy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.oc4j.deploy.DeployModelUtil;
import oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployTargetInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.MDSReposInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSUtils;
import oracle.sysman.emas.view.browser.PageUtil;

public class DeployWizardPageUtil
{
	private static final LoggerWrapper s_log = LoggerWrapper
			.getLogger(DeployWizardPageUtil.class);

	public static String getLocalizedMessage(String msgId)
	{
		try
		{
			// Any failure, such as a missing bundle or key, is caught and the message id itself is
			// returned as the text.
			ResourceBundle rscBundle = ResourceBundle.getBundle(
					DeployMsg.class.getName(),
					NLSUtil.getClientLocale());
			return rscBundle.getString(msgId);
		} catch (Exception e)
		{
			// ignore
			return msgId;
		}
	}

	/**
	 * Each option shows the repository name, and its value carries the caller's index as a prefix,
	 * e.g. index 2 and repository "repoA" give value "2_repoA".
	 */
	public static List getAvailavleMDSReposTags(List<MDSReposInfo> mdsRepos,
			int index)
	{
		String repos[] = new String[mdsRepos.size()];
		String values[] = new String[mdsRepos.size()];
		for (int i = 0; i < mdsRepos.size(); i++)
		{
			MDSReposInfo m = mdsRepos.get(i);
			String name = m.getReposName();
			repos[i] = name;
			values[i] = index + "_" + name;
		}
		return PageUtil.getSelectChoiceUIData(repos, values);
	}

	public static Object getIpmBeanParem(String key)
	{
		InterPageMessageBean ipmBean = getIpmBean();
		Map paras = ipmBean.getParams();
		if (paras != null)
		{
			return paras.get(key);
		}
		return null;
	}

	/**
	 * If the bean has no parameter map yet, a new HashMap is created and attached before the put,
	 * so later calls to getIpmBeanParem see the value.
	 */
	public static void setIpmBeanParem(String key, Object value)
	{
		InterPageMessageBean ipmBean = getIpmBean();
		Map paras = ipmBean.getParams();
		if (paras == null)
		{
			paras = new HashMap();
			ipmBean.setParams(paras);
		}
		paras.put(key, value);
	}

	public static InterPageMessageBean getIpmBean()
	{
		return (InterPageMessageBean) AdfUtil
				.resolveVariable("sdk_ipmbean");
	}

	/**
	 * Walks up the parent chain from comp until the root; the component counts as its own parent,
	 * so identical arguments give true.
	 */
	public static boolean isParentComponent(UIComponent comp,
			UIComponent parentComp)
	{
		if (comp.equals(parentComp))
		{
			return true;
		}

		while (true)
		{
			comp = comp.getParent();
			if (comp == null)
			{
				break;
			} else if (comp.equals(parentComp))
			{
				return true;
			}
		}
		return false;
	}

	public static void reportEMSystemException(EMSystemException esc,
			boolean stopProcess)
	{
		if (s_log.isInfoEnabled())
		{
			s_log.info("EMSystemException received.", esc);
		}
		// Logging happens here only at info level; the actual reporting, including whether
		// processing stops, is left to the model-side utility.
		DeployModelUtil.reportEMSystemException(esc, stopProcess);
	}
	
	/**
	 * Joins target names in list order with ", ", e.g. "srv1, srv2"; an empty list gives "".
	 */
	public static String getSelectedTargetDisplayString(List<DeployTargetInfo> targets)
	{
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<targets.size(); i++)
		{
			DeployTargetInfo info = targets.get(i);
			if (i>0)
			{
				buf.append(", ");
			}
			
			buf.append(info.getTargetName());
		}
		return buf.toString();
	}
	
	/**
	 * Check if app is up on all targets
	 */
	public static boolean isAppUpOnAllTargets(Map<String, String> states)
	{
		// A null map counts as all up, and so does a map whose states are all STATE_UNKNOWN, since
		// those are skipped.
		if (states == null)
		{
			return true;
		}
		Iterator iter = states.values().iterator();
		while (iter.hasNext())
		{
			String state = (String) iter.next();
			if (state != null && state.equals("STATE_UNKNOWN"))
			{
				// ignore UNKNOWN states
				continue;
			}
			if (!WLSUtils.isAppUp(state))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Get App state string of all targets
	 */
	public static String getAppStateStr(Map<String, String> states, ResourceBundle rb)
	{
		// Null input gives null rather than "", unlike an empty map, which gives "".
		if (states == null)
		{
			return null;
		}
		Iterator iter = states.keySet().iterator();
		StringBuffer buf = new StringBuffer();
		while (iter.hasNext())
		{
			String target = (String) iter.next();
			String state = states.get(target);
			String stateStr = state;
			try
			{
				// A state with no entry in the bundle keeps its raw text, e.g. "STATE_ACTIVE
				// (server1), STATE_UNKNOWN (server2)" when neither key resolves.
				stateStr = rb.getString(state);
			}
			catch (Exception e) {}
			buf.append(stateStr);
			buf.append(" (");
			buf.append(target);
			buf.append(")");
			// The separator is added only when another entry follows, so there is no trailing
			// comma.
			if (iter.hasNext())
			{
				buf.append(", ");
			}
		}
		return buf.toString();
	}
}
