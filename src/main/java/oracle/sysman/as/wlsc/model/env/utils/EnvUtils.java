/*
 * Picks console navigation outcomes for a server's machine page and builds the node manager type
 * choices for machine forms. getMachineLink chooses an outcome from the machine's node manager
 * type and machine class. getNmTypes and getVirtualNmTypes map localized labels to type codes and
 * pass them to GeneralUtil as select items. Errors are logged and turn into a null result.
 */
package oracle.sysman.as.wlsc.model.env.utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import weblogic.management.configuration.NodeManagerMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.UnixMachineMBean;

public class EnvUtils {

	private static final Logger LOG =  Logger.getLogger(EnvUtils.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

	private static final String VMM = "VMM";
	private static final String VMMS = "VMMS";
	
	/**
	 * Looks the server up by name in the domain configuration read on the admin server, then hands
	 * off to the bean overload. Any exception on the way is logged at SEVERE and null is returned.
	 */
	public static String getMachineLink(WLSModelContext context, String serverName){
		try {
			ServerMBean serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(context).lookupServer(serverName);
			return getMachineLink(serverMBean);
		} catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe(e.getMessage(), e);
			}
		}
		return null;
	}

	/**
	 * A server with no machine gives null. The virtual node manager types VMM and VMMS are checked
	 * before the machine's class, so a Unix machine using VMM still goes to the virtual machine
	 * page.
	 */
	public static String getMachineLink(ServerMBean serverMBean){
		if(serverMBean.getMachine() != null){
			NodeManagerMBean nodeManagerMBean = serverMBean.getMachine().getNodeManager();
			if(nodeManagerMBean != null && (VMM.equals(nodeManagerMBean.getNMType()) || VMMS.equals(nodeManagerMBean.getNMType()))){
				return "goto_as_edit_VirtualMachine";
			}else
				if(serverMBean.getMachine() instanceof UnixMachineMBean ){
					return "goto_as_edit_UnixMachine";
				}else{
					return "goto_as_edit_Machine";
				}
		}
		return null;
	}

	public static List<SelectItem> getNmTypes() {
		try {
			// The TreeMap is keyed by the localized label, so options come out sorted by label
			// text. keySet and values iterate in the same key order, which keeps each label at the
			// same index as its code.
			Map<String, String> entry = new TreeMap<String, String>();
			entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.machine.machineconfignodemanager.nmtype.ssh"), "SSH");
			entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.machine.machineconfignodemanager.nmtype.rsh"), "RSH");
			entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.machine.machineconfignodemanager.nmtype.plain"), "Plain");
			entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.machine.machineconfignodemanager.nmtype.ssl"), "SSL");

			String[] labelarray = entry.keySet().toArray(new String[]{});
			Object[] valuearray = entry.values().toArray();

			return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
		} catch (Exception e) {
			// Any failure is logged as a warning, and the method returns null instead of a list.
			LOG.warning("Error in getting NM types : ", e);

		}
		return null;
	}

	public static List<SelectItem> getVirtualNmTypes() {

		try {
			// Same label-keyed ordering as getNmTypes, limited to the two virtual types that
			// getMachineLink sends to the virtual machine page.
			Map<String, String> entry = new TreeMap<String, String>();
			entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.machine.createmachine.nmtype.vmm"), "VMM");
			entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.machine.createmachine.nmtype.vmms"), "VMMS");

			String[] labelarray = entry.keySet().toArray(new String[]{});
			Object[] valuearray = entry.values().toArray();

			return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
		} catch (Exception e) {
			LOG.warning("Error in getting NM types : ", e);

		}
		return null;
	}

}
