/*
 * Builds localized label strings and JSF SelectItem option lists for environment filter controls
 * such as server health, state, status, type, checkbox, diagnostic volume and synchronous write
 * policy. Each lookup goes through MessageUtils.getLocalizedMessage with one of three bundle
 * names: core, server messages or global. Lists built in a TreeMap come out sorted by their
 * localized label, while lists built in an ArrayList keep their insertion order. Every list except
 * the write-policy list starts with an empty option.
 */
package oracle.sysman.as.wlsc.ui.view.env.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class EnvUtils {
	
	// server states
	public static final String SERVER_STATE_ACTIVATE_LATER         = "Activate_later";
	public static final String SERVER_STATE_FAILED_MIGRATABLE      = "Failed_migratable";
	public static final String SEVRER_STATE_FAILED_NOTRESTARTABLE  = "Failed_not_restartable";
	public static final String SERVER_STATE_FAILED_RESTARTING      = "Failed_restarting";
	public static final String SERVER_STATE_FORCE_SHUTTINGDOWN     = "Force_shutting_down";
	public static final String SERVER_STATE_FORCE_SUSPENDING       = "Force_suspending";
	public static final String SERVER_STATE_SHUTDOWN_IN_PROCESS    = "Shutdown_in_process";
	public static final String SERVER_STATE_SHUTDOWN_PENDING       = "Shutdown_pending";
	public static final String SERVER_STATE_SHUTTINGDOWN           = "Shutting_down";

	/**
	 * Uses the localized text for both the value and the label, so a component bound to this item
	 * compares against the translated string rather than the key.
	 */
	public static SelectItem getSelectItem(String type){
		
		return new SelectItem(MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.core",type), 
				MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.core",type));
		
	}
	
	/**
	 * Unlike the one-argument form, the value is passed through unchanged and only the label is
	 * localized, which keeps the submitted value the same in every locale, as getSyncWritePolicy
	 * relies on.
	 */
	public static SelectItem getSelectItem(String value, String type){
		
		return new SelectItem(value, MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.core",type));
		
	}
	
	public static String getMessage(String message){
		return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
				message);
	}

	
	/**
	 * Same shape as getSelectItem(String) but reads the server message bundle, so in getState each
	 * map key from getServerMessage equals the label of the item stored under it.
	 */
	public static SelectItem getServerSelectItem(String type){
		
		return new SelectItem(MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",type), 
				MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",type));
		
	}
	
	public static String getServerMessage(String message){
		return MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",message);
	}
	
	public static String getGlobalMessage(String message){
		return MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.global",message);
	}

	/**
	 * Global-bundle counterpart of getSelectItem(String), used for the checkbox labels.
	 */
	public static SelectItem getGlobalSelectItem(String type){
		
		return new SelectItem(MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.global",type), 
				MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.global",type));
		
	}

	@SuppressWarnings("unchecked")
	public static List<SelectItem> getHealth(){
		// Keys are the localized labels, so values() yields the options in the locale's
		// alphabetical order. If two keys translate to the same text, the later put replaces the
		// earlier item and the list comes out one shorter.
		Map<String,SelectItem> options = new TreeMap<String, SelectItem>();
		
		// The empty key sorts before any non-empty string in natural order, so this blank option
		// stays first.
		options.put("",new SelectItem("",""));
		
		options.put(getMessage("core.server.servermonitoringhealth.unknown"), 
				getSelectItem("core.server.servermonitoringhealth.unknown"));
		options.put(getMessage("core.server.servermonitoringhealth.overloaded"), 
				getSelectItem("core.server.servermonitoringhealth.overloaded"));
		options.put(getMessage("core.server.servermonitoringhealth.ok"), 
				getSelectItem("core.server.servermonitoringhealth.ok"));
		options.put(getMessage("core.server.servermonitoringhealth.warning"), 
				getSelectItem("core.server.servermonitoringhealth.warning"));
		options.put(getMessage("core.server.servermonitoringhealth.critical"), 
				getSelectItem("core.server.servermonitoringhealth.critical"));
		options.put(getMessage("core.server.servermonitoringhealth.failed"), 
				getSelectItem("core.server.servermonitoringhealth.failed"));

		
		// The raw ArrayList copy is what the unchecked suppression covers, and the result is a new
		// list separate from the map.
		return new ArrayList(options.values());
	}
	
	@SuppressWarnings("unchecked")
	public static List<SelectItem> getState(){
		// Same sorted-by-label construction as getHealth, with the blank entry again first; the
		// order of the put calls below has no effect on the order of the returned list.
		Map<String,SelectItem> options = new TreeMap<String, SelectItem>();
		
		options.put("",new SelectItem("",""));
		options.put(getServerMessage("servers.state.activatelater"), getServerSelectItem("servers.state.activatelater"));
		
		options.put(getServerMessage("servers.state.admin"), getServerSelectItem("servers.state.admin"));
		options.put(getServerMessage("servers.state.discovered"), getServerSelectItem("servers.state.discovered"));
		options.put(getServerMessage("servers.state.failed"), getServerSelectItem("servers.state.failed"));
		
		options.put(getServerMessage("servers.state.failedmigratable"), 
				getServerSelectItem("servers.state.failedmigratable"));
		options.put(getServerMessage("servers.state.failednotrestartable"), 
				getServerSelectItem("servers.state.failednotrestartable"));
		options.put(getServerMessage("servers.state.failedrestarting"), 
				getServerSelectItem("servers.state.failedrestarting"));
		options.put(getServerMessage("servers.state.forceshuttingdown"), 
				getServerSelectItem("servers.state.forceshuttingdown"));
		options.put(getServerMessage("servers.state.forcesuspending"), 
				getServerSelectItem("servers.state.forcesuspending"));
		
		options.put(getServerMessage("servers.state.resuming"), getServerSelectItem("servers.state.resuming"));
		options.put(getServerMessage("servers.state.running"), getServerSelectItem("servers.state.running"));
		options.put(getServerMessage("servers.state.shutdown"), getServerSelectItem("servers.state.shutdown"));
		options.put(getServerMessage("servers.state.shuttingdown"), getServerSelectItem("servers.state.shuttingdown"));
		
		options.put(getServerMessage("servers.state.shutdownpending"), 
				getServerSelectItem("servers.state.shutdownpending"));
		options.put(getServerMessage("servers.state.shutdowninprocess"), 
				getServerSelectItem("servers.state.shutdowninprocess"));
		options.put(getServerMessage("servers.state.starting"), getServerSelectItem("servers.state.starting"));
		options.put(getServerMessage("servers.state.standby"), getServerSelectItem("servers.state.standby"));
		options.put(getServerMessage("servers.state.suspending"), getServerSelectItem("servers.state.suspending"));
		options.put(getServerMessage("servers.state.unknown"), getServerSelectItem("servers.state.unknown"));
		
		
		return new ArrayList(options.values());
	}
	
	/**
	 * An ArrayList keeps the options in insertion order: blank, down, up, unknown. Each value
	 * comes from a server-bundle key rather than a literal, so both value and label are
	 * locale-dependent lookups.
	 */
	public static List<SelectItem> getStatus(){
		List<SelectItem> options = new ArrayList<SelectItem>();
		
		options.add(new SelectItem("",""));
        
        options.add(new SelectItem(getServerMessage("servers.integer.zero"), getServerMessage("servers.status.down")));
        options.add(new SelectItem(getServerMessage("servers.integer.one"), getServerMessage("servers.status.up")));
        options.add(new SelectItem(getServerMessage("servers.integer.six"), getServerMessage("servers.status.unknown")));

		return options;
	}
	
	/**
	 * Uses the localized type name as both value and label, in fixed order, configured then
	 * dynamic, after the blank entry.
	 */
	public static List<SelectItem> getServerType(){
		List<SelectItem> options = new ArrayList<SelectItem>();
		
		options.add(new SelectItem("",""));
		
		options.add(new SelectItem(getServerMessage("server.table.servertype.configured"), 
                                   getServerMessage("server.table.servertype.configured")));
		options.add(new SelectItem(getServerMessage("server.table.servertype.dynamic"), 
                                   getServerMessage("server.table.servertype.dynamic")));


		return options;
	}
	/**
	 * Insertion order gives blank, then the false label, then the true label; the values are the
	 * localized global-bundle texts, not booleans.
	 */
	public static List<SelectItem> getCheckboxList(){
		final List<SelectItem> options = new ArrayList<SelectItem>();
		options.add(new SelectItem("", ""));
		options.add(getGlobalSelectItem("checkbox.false.label"));
		options.add(getGlobalSelectItem("checkbox.true.label"));
		return options;
	}
	@SuppressWarnings("unchecked")
	public static List<SelectItem> getDiagnosticsVolume() {
	// Sorted by localized label like getHealth, so the off, low, medium, high order survives only
	// if the translations happen to sort that way.
	final Map<String,SelectItem> options = new TreeMap<String, SelectItem>();
	options.put("", new SelectItem("", ""));
	options.put(getMessage("core.server.serverconfiggeneral.diagnosticvolume.off.label"), getSelectItem(
		"core.server.serverconfiggeneral.diagnosticvolume.off.label"));
	options.put(getMessage("core.server.serverconfiggeneral.diagnosticvolume.low.label"), 
												getSelectItem(
												"core.server.serverconfiggeneral.diagnosticvolume.low.label"));
	options.put(getMessage("core.server.serverconfiggeneral.diagnosticvolume.medium.label"), getSelectItem(
		"core.server.serverconfiggeneral.diagnosticvolume.medium.label"));
	options.put(getMessage("core.server.serverconfiggeneral.diagnosticvolume.high.label"), getSelectItem(
		"core.server.serverconfiggeneral.diagnosticvolume.high.label"));
	return new ArrayList(options.values());
}

	/**
	 * Fixed-order list with no blank entry; each value is a literal policy name and only the label
	 * is localized, so the selected value is the same in every locale.
	 */
	public static List<SelectItem> getSyncWritePolicy() {
		final List<SelectItem> list = new ArrayList<SelectItem>();
		list.add(getSelectItem("Disabled",
				"core.server.serverconfigservices.defaultstore.synchronouswritepolicy.disabled.label"));
		list.add(getSelectItem("Cache-Flush",
				"core.server.serverconfigservices.defaultstore.synchronouswritepolicy.cacheflush.label"));
		list.add(getSelectItem("Direct-Write",
				"core.server.serverconfigservices.defaultstore.synchronouswritepolicy.directwrite.label"));
		list.add(getSelectItem("Direct-Write-With-Cache",
				"core.server.serverconfigservices.defaultstore.synchronouswritepolicy.directwritewithcache.label"));
		return list;
	}

}
