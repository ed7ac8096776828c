/*
 * Static helpers for the ODL offline diagnostics pages. They locate the template's inline message
 * component, map SearchTag values to ODL table column names, split comma-separated search input
 * and read localized text from the ODLDiagMsg bundle. They also pack message arguments and
 * supplemental attributes into a pair of semicolon-joined strings and back.
 * getMaxMessagesDisplayed clamps the configured row limit that the model uses for searches and
 * exports.
 */
package oracle.sysman.emas.model.offlinediag.odl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.logmgmt.MessageArgument;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.offlinediag.ODLDiagMsg;

import org.apache.myfaces.trinidad.component.UIXComponent;

public class ODLUtil {	
	/**
	 * Passed with the collection name and owner in each query that ODLLogMessagesModel makes.
	 */
	public static final String DIAG_TYPE_NAME="ODL";
	public static final String DIAG_TYPE_VERSION="1.0";
	/**
	 * Filled lazily on first toDBColumn call; guarded by the class lock.
	 */
	private static Map<SearchTag, String> m_emtoDBTagMap = new HashMap<SearchTag, String>();
	/**
	 * Adds the inline message component, if present, as a partial target
	 * so that it gets refreshed.
	 */
	public static void closeInlineMsg()
	{
		// Must run inside a JSF request, since the faces context and its view root are used
		// without a null check.
		FacesContext facesContext = FacesContext.getCurrentInstance();
		UIXComponent inlineComponent = (UIXComponent) (facesContext
				.getViewRoot()
				.findComponent("emT:inlineMsgParentLayout"));

		if (inlineComponent != null) {
			AdfUtil.addPartialTarget(inlineComponent);
		}
	}
	
	/**
	 * Returns the id of the inline message component, or null if it is not present
	 */
	public static String get_template_def_no_form_inline_msg_id() {
		// message component id
		String messageComponentId = "emT:inlineMsgParentLayout";

		// If message component is not present then pass it as null
		if (AdfUtil.findComponent("emT:inlineMsgParentLayout") == null) {
			messageComponentId = null;
		}
		return messageComponentId;
	}	
	
	public static synchronized String toDBColumn(SearchTag searchTag)
	{
		// The empty check and the fill both happen under the class lock, so concurrent first calls
		// fill the map only once.
		if(m_emtoDBTagMap.size() == 0)
		{
			m_emtoDBTagMap.put(SearchTag.ORGANIZATION_ID, "organization_id");
			m_emtoDBTagMap.put(SearchTag.COMPONENT_ID, "component_id");
			m_emtoDBTagMap.put(SearchTag.INSTANCE_ID, "instance_id");			
			m_emtoDBTagMap.put(SearchTag.MESSAGE_ID, "message_id");
			m_emtoDBTagMap.put(SearchTag.HOSTING_CLIENT_ID, "hosting_client_id");
			m_emtoDBTagMap.put(SearchTag.MESSAGE_TYPE, "msg_type");
			m_emtoDBTagMap.put(SearchTag.MESSAGE_GROUP, "msg_group");
			m_emtoDBTagMap.put(SearchTag.MESSAGE_LEVEL, "msg_level");
			m_emtoDBTagMap.put(SearchTag.MODULE_ID, "module_id");
			m_emtoDBTagMap.put(SearchTag.PROCESS_ID, "process_id");
			m_emtoDBTagMap.put(SearchTag.THREAD_ID, "thread_id");
			m_emtoDBTagMap.put(SearchTag.USER_ID, "user_id");
			m_emtoDBTagMap.put(SearchTag.EXEC_CONTEXT_UNIQUE_ID, "exec_context_uid");
			m_emtoDBTagMap.put(SearchTag.EXEC_CONTEXT_SEQ, "exec_context_rid");
			m_emtoDBTagMap.put(SearchTag.INCIDENT_ID, "incident_id");			
			m_emtoDBTagMap.put(SearchTag.MESSAGE_TEXT, "msg_text");
			m_emtoDBTagMap.put(SearchTag.MSG_ARG_NAME, "msg_arg_names");
			m_emtoDBTagMap.put(SearchTag.MSG_ARG_VALUE, "msg_arg_values");
			m_emtoDBTagMap.put(SearchTag.DETAIL_LOCATION, "msg_log_file_path");
			m_emtoDBTagMap.put(SearchTag.SUPPL_DETAIL, "suppl_details");
			m_emtoDBTagMap.put(SearchTag.TSTZ_ORIGINATING, "orginal_msg_date");
			m_emtoDBTagMap.put(SearchTag.TSTZ_NORMALIZED, "norm_msg_date");			
			m_emtoDBTagMap.put(SearchTag.HOST_ID, "host_id");			
			m_emtoDBTagMap.put(SearchTag.HOST_NWADDR, "host_nwaddr");
		}
		// Any tag not listed above maps to null.
		return m_emtoDBTagMap.get(searchTag);		
	}
	public static List<String> parseAddedSearchFieldValue(String addedSearchFieldValue){
		String sepChar = ",";
		List<String> parsedValues = null;
		// Returns null for null or empty input, and otherwise a list that may be empty. Example: "
		// a, ,b " gives [a, b], while "," splits into no parts and gives an empty list.
		if(addedSearchFieldValue != null && !"".equals(addedSearchFieldValue)){
			parsedValues = new ArrayList<String>();
			String [] fieldArr = addedSearchFieldValue.split(sepChar);
			if(fieldArr.length > 0){
				for(String field: fieldArr){
					field = field.trim();
					if(!"".equals(field)){
						parsedValues.add(field);
					}
				}
			}
		}		
		return parsedValues;
	}
	/**
	 * Returns the client locale, falling back to the default locale
	*/	
	public static Locale getClientLocale()
	{
		Locale locale = NLSUtil.getClientLocale();
		if (locale == null) {
			locale = Locale.getDefault();
		}
		return locale;
	}
	
	public static String getResourceBundleMsg(ResourceBundle bundle, String id, Object[] args)
	{
		String message = null;

		// A null bundle or id yields "" instead of an exception; an id missing from the bundle
		// still makes getString throw MissingResourceException.
		if (bundle != null && id != null) {
			// MessageFormat is applied only when arguments are given, so with no arguments the
			// bundle text is returned exactly as stored.
			if (args != null && args.length != 0) {
				for (int i = 0; i < args.length; i++) {
					if (args[i] == null) {
						// Null arguments are replaced by "" in the caller's own array, so the
						// caller sees the change.
						args[i] = "";
					}
				}
				message = MessageFormat.format(bundle.getString(id), args);
			} else {
				message = bundle.getString(id);
			}
		} else {
			message = "";
		}

		if (message == null) {
			message = "";
		}

		return message;
	}
	
	public static String getResourceBundleMsg(Locale locale, String id, Object[] args)
	{
		// getBundle resolves the locale fallback chain for ODLDiagMsg and caches the bundle per
		// locale.
		ResourceBundle m_bundle = ResourceBundle.getBundle(ODLDiagMsg.class.getName(),
				locale);	

		return getResourceBundleMsg(m_bundle, id, args);
	}
	public static String[] getMessageArgumentsAsArray(List<MessageArgument> msgArgs){
		String msgArgName = "";
		String msgArgValue = "";
		if(msgArgs != null){
			for(MessageArgument msgArg: msgArgs){
				// Each argument adds its name and value followed by ";", with null parts becoming
				// "". Example: (a,1) and (b,null) give ["a;b;", "1;;"].
				msgArgName += (msgArg.getName()==null?"":msgArg.getName()) + ";";
				msgArgValue += (msgArg.getValue()==null?"":msgArg.getValue()) + ";";
			}
		}
		String [] msgArgsAsArray = new String[2];
		msgArgsAsArray[0] = msgArgName;
		msgArgsAsArray[1] = msgArgValue;
		return msgArgsAsArray;
	}
	public static List<MessageArgument> getMessageArgumentsAsList(String [] msgArgs){
		List<MessageArgument> messageArgsAsList = new ArrayList<MessageArgument>();
		// Both strings must be present and non-blank; otherwise an empty list is returned.
		if(msgArgs != null && msgArgs.length == 2 && msgArgs[0] != null && msgArgs[0].trim().length() > 0 && 
				msgArgs[1] != null && msgArgs[1].trim().length() > 0){
			String [] msgArgNames = msgArgs[0].split(";");
			String [] msgArgValues = msgArgs[1].split(";");
			// Names and values pair by position; if the split counts differ nothing is returned,
			// and pairs with an empty name or value are skipped. Example: "a;b;c;" and "1;;3;"
			// give a=1 and c=3.
			if(msgArgNames.length == msgArgValues.length){
				for(int i=0; i<msgArgNames.length; i++){
					if(msgArgNames[i].length() > 0 && msgArgValues[i].length() > 0){
						MessageArgument arg = new MessageArgument(msgArgNames[i], msgArgValues[i]);
						messageArgsAsList.add(arg);	
					}
				}
			}
		}
		return messageArgsAsList;
	}
	
	public static String[] getSupplementalAttsAsArray(Map<String,String> supplAttrs){
		String supplAttrName = "";
		String supplAttrValue = "";
		if(supplAttrs != null){	
			for(String saName: supplAttrs.keySet()){
				// TN_ID and TN_PATH are left out of the packed form; a null value is concatenated
				// as the text "null".
				if("TN_ID".equals(saName) || "TN_PATH".equals(saName)){
					continue;
				}
				supplAttrName += saName + ";";
				supplAttrValue += supplAttrs.get(saName) +  ";";
			}
		}		
		String [] supplAttsAsArray = new String[2];
		supplAttsAsArray[0] = supplAttrName;
		supplAttsAsArray[1] = supplAttrValue;
		return supplAttsAsArray;
	}
	
	public static Map<String, String> getSupplementaAttsAsMap(String[] supplAtts){
		Map<String,String> supplAttsAsMap = new HashMap<String,String>();
		if(supplAtts != null && supplAtts.length == 2 && supplAtts[0] != null && supplAtts[0].trim().length() > 0 && 
				supplAtts[1] != null && supplAtts[1].trim().length() > 0){
			String [] supplAttNames = supplAtts[0].split(";");
			String [] supplAttValues = supplAtts[1].split(";");
			// Same pairing rules as getMessageArgumentsAsList, and a name that repeats keeps its
			// last value.
			if(supplAttNames.length == supplAttValues.length){
				for(int i=0; i<supplAttNames.length; i++){
					if(supplAttNames[i].length() > 0 && supplAttValues[i].length() > 0){
						supplAttsAsMap.put(supplAttNames[i], supplAttValues[i]);	
					}
				}
			}
		}
		return supplAttsAsMap;
	}

		
	public static int getMaxMessagesDisplayed(){
		int LOW_LIMIT = 500;
		int HIGH_LIMIT = 5000;
		int DEFAULT_VALUE = 2000;
		String PROP_NAME = "oracle.sysman.core.uifwk.maxRows";
		ConfigManager mgr = ConfigManager.getInstance();
		// Example: a configured 100 becomes 500, 8000 becomes 5000, and 2000 is passed as the
		// default.
		int maxMessagesDisplayed = mgr.getIntProperty(PROP_NAME, DEFAULT_VALUE);
		if(maxMessagesDisplayed < LOW_LIMIT){
			maxMessagesDisplayed = LOW_LIMIT;
		}else if(maxMessagesDisplayed > HIGH_LIMIT){
			maxMessagesDisplayed = HIGH_LIMIT;
		}
		return maxMessagesDisplayed;
	}
}
