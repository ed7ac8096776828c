/*
 * Collects user-facing messages for a page into servlet request attributes. Each key is translated
 * through the request's resource bundle, and the key itself is kept as text when the bundle has no
 * entry. The add methods append entries to a per-type itemized list that is created on first use
 * in the request, while the set methods replace one combined title-and-message map per type.
 * Either kind can also attach a typed message to a named field attribute. Detail messages with a
 * show/hide region are stored in both request and session, so a hide or show event on a later
 * request can change their disclosed flag and republish them.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class ProvCommonMessageHandler
{

	// request attribute keyvalues.
	public static final String UI_FIELD_MESSAGE_TYPE = "type";
	public static final String UI_FIELD_MESSAGE_VALUE = "msg";

	/**
	 * Request attribute names under which getItemizedMapForMessageType keeps one list-holder map
	 * per message type.
	 */
	public static final String UI_FIELD_ITEMIZED_ERROR = "itemizedErrorMessageData";
	public static final String UI_FIELD_ITEMIZED_WARNING = "itemizedWarningMessageData";
	public static final String UI_FIELD_ITEMIZED_INFO = "itemizedInfoMessageData";
	/**
	 * Used as both request and session attribute name: showMessageWithDetails writes the map here
	 * and handleDetailErrorMessageEvent reads it back from the session.
	 */
	public static final String UI_FIELD_DETAILS_ERROR_MSG = "errorDataWithDetails";

	// command/field level error keys.
	public static final String UI_FIELD_ERROR           = "errorMessageData";
	public static final String UI_FIELD_WARNING         = "warningMessageData";
	public static final String UI_FIELD_INFO            = "warningMessageData"  ;

	// Itemized message specific fields
	public static final  String ATTIBUTE_ITEMIZED_MESSAGES = "childData";
	/**
	 * Keys inside the itemized and single-message maps; every method here stores rendered as the
	 * string "true".
	 */
	public static final  String ATTRIBUTE_RENERED = "rendered";
	public static final  String ATTRIBUTE_HIDE_SHOW_RENDERED = "hideShowRendered";
	public static final  String ATTRIBUTE_MSG = "message";
	public static final  String ATTRIBUTE_MSG_TYPE = "type";
	
	// attributes set for error messages with details
	public static final String ATTRIBUTE_HIDE_SHOW_DETAIL_TEXT = "hideShowDetailTxt";
	/**
	 * hideShowDisclosed is set when the detail map is built and is changed later by
	 * handleDetailErrorMessageEvent.
	 */
	public static final String ATTRIBUTE_HIDE_SHOW_DISCLOSED = "hideShowDisclosed";
	public static final String ATTRIBUTE_HIDE_SHOW_DISCLOSED_TEXT = "hideShowDisclosedTxt";
	public static final String ATTRIBUTE_HIDE_SHOW_UNDISCLOSED_TEXT = "hideShowUndisclosedTxt";
	
	/**
	 * Keys of each DictionaryData entry in an itemized list, holding the translated title and the
	 * formatted message text.
	 */
	public static final String MESSAGE_DATA_BINDING_TEXT = "title";
	public static final String MESSAGE_DATA_BINDING_LONG_DESC = "text";
	
	/**
	 * Event source value that handleDetailErrorMessageEvent must see before it touches the detail
	 * map.
	 */
	public static final String UI_FIELD_DETAILS_ERROR_MSG_HIDE_SHOW_NAME = "detailErrMsgHideShow";
	
	private static ProvCommonMessageHandler instance = null;
	

	private static final Category LOGGER = Category.getInstance(ProvCommonMessageHandler.class);

	
	private ProvCommonMessageHandler()
	{

	}

	/**
	 * Creates the instance lazily on first call; every other method shown is static and uses no
	 * instance state.
	 */
	public static ProvCommonMessageHandler getInstance()
	{
		if(instance == null)
		{
			instance = new ProvCommonMessageHandler();
		}
		return instance;
	}

	
	/**
	 * Appends a translated entry to the error list and, when uiKey is given, also tags that field
	 * attribute with msg; params are applied only to the itemized text, never to the field
	 * message.
	 */
	public static void addErrorMsg(HttpServletRequest request, String title, String error, String uiKey, String msg,Object[] params)
	{
		addItemizedMessage(request, title, error, "error", params);
		if(uiKey != null)
			setUIFieldMessage(request, uiKey, msg, "error");
	}
	
	public static void addInfoMsg(HttpServletRequest request, String title, String info, String uiKey, String msg,Object[] params)
	{
		addItemizedMessage(request, title, info, "info", params);
		if(uiKey != null)
			setUIFieldMessage(request, uiKey, msg, "info");
	}

	
	public static void addWarningMsg(HttpServletRequest request, String title, String warning, String uiKey, String msg,Object[] params)
	{
		addItemizedMessage(request, title, warning, "warning", params);
		if(uiKey != null)
			setUIFieldMessage(request, uiKey, msg, "warning");
	}
	
	
	/**
	 * Stores a map of type and translated text under uiKey, replacing whatever that attribute held
	 * before; nothing happens when uiKey or msg is null.
	 */
	private static void setUIFieldMessage(HttpServletRequest request, String uiKey, String msg, String msgType)
	{
		if(uiKey != null && msg != null)
		{
			ResourceBundle paRB = ProvCommonUtil.getResourceBundle(request);
			String msgNLS = null;
			try
			{
				msgNLS = paRB.getString(msg);
			}
			catch(MissingResourceException mre)
			{
				// message not found, set it to the id itself.
				msgNLS = msg;
			}
			
			// An empty type falls back to "error", while null passes through unchanged.
			msgType = (msgType != null && msgType.equals(""))?"error":msgType;

			Map map = new HashMap();
			map.put(UI_FIELD_MESSAGE_TYPE, msgType);
			map.put(UI_FIELD_MESSAGE_VALUE, msgNLS);

			request.setAttribute(uiKey, map);
		}
	}
	
	
	
	/**
	 * Both title and msg must be non-null or the call does nothing. Both are looked up as bundle
	 * keys, and MessageFormat runs only when params is non-null, so text without params keeps
	 * braces and quotes literal.
	 */
	private static void addItemizedMessage( HttpServletRequest request, String title, String msg, String msgType, Object[] params )
	{
		if(title != null && msg != null)
		{
			msgType = (msgType != null && msgType.equals(""))?"error":msgType;

			ResourceBundle paRB = ProvCommonUtil.getResourceBundle(request);

			String titleNLS = null;
			try
			{
				titleNLS = paRB.getString(title);
			}
			catch(MissingResourceException mre)
			{
				titleNLS = title;
			}
			
			String msgNLS = null;
			try
			{
				msgNLS = paRB.getString(msg);
			}
			catch(MissingResourceException mre)
			{
				msgNLS = msg;
			}

			if(params != null)
				msgNLS = MessageFormat.format(msgNLS, params);


			// A type other than error, warning or info yields a null map, and the map-based
			// overload then adds nothing.
			Map itemizedMap = getItemizedMapForMessageType(request, msgType );
			addItemizedMessage(itemizedMap, titleNLS, msgNLS);
		}
	}


	
	/**
	 * Creates the holder on first use in a request: a map with an empty ListDataObjectList under
	 * childData and rendered set to "true". Later calls in the same request get the same map back,
	 * so entries accumulate in call order.
	 */
	private static Map getItemizedMapForMessageType(HttpServletRequest request, String msgType )
	{
		Map retMap = null;
		String mapKey = null;

		if(msgType != null)
		{
			if(msgType.equals("error"))
				mapKey = UI_FIELD_ITEMIZED_ERROR;
			else if(msgType.equals("warning"))
				mapKey = UI_FIELD_ITEMIZED_WARNING;
			else if(msgType.equals("info"))
				mapKey = UI_FIELD_ITEMIZED_INFO;

			if(mapKey != null)
			{
				retMap = (Map)request.getAttribute(mapKey);
				if(retMap == null)
				{
					retMap = new HashMap();
					ListDataObjectList msgList = new ListDataObjectList();
					retMap.put(ATTIBUTE_ITEMIZED_MESSAGES, msgList);
					retMap.put(ATTRIBUTE_RENERED, "true");
					request.setAttribute(mapKey, retMap);
				}
			}
		}
		
		return retMap;
	}


	
	
	/**
	 * Wraps title and text in one DictionaryData and appends it to the list under childData; a
	 * null map means the type was not recognised and nothing is added.
	 */
	private static void addItemizedMessage(Map messageMap, String title, String msg)
	{
		ListDataObjectList msgList = null;
		DictionaryData data = new DictionaryData();

		if(messageMap != null)
		{
			msgList = (ListDataObjectList)messageMap.get(ATTIBUTE_ITEMIZED_MESSAGES);
			data.put(MESSAGE_DATA_BINDING_TEXT, title);
			data.put(MESSAGE_DATA_BINDING_LONG_DESC, msg);
			msgList.addItem(data);
		}
	}



	/**
	 * These short overloads pass no uiKey, so only the itemized list changes.
	 */
	public static void addErrorMsg(HttpServletRequest request, String title, String error)
	{ addErrorMsg(request, title, error, null, null, null); }


	public static void addErrorMsg(HttpServletRequest request, String title, String error, Object[] params)
	{ addErrorMsg(request, title, error, null, null, params); }

	
	public static void addInfoMsg(HttpServletRequest request, String title, String info)
	{ addInfoMsg(request, title, info, null, null, null); }

	public static void addInfoMsg(HttpServletRequest request, String title, String info, Object[] params)
	{ addInfoMsg(request, title, info, null, null, params); }

	public static void addWarningMsg(HttpServletRequest request, String title, String warning)
	{ addWarningMsg(request, title, warning, null, null, null); }

	public static void addWarningMsg(HttpServletRequest request, String title, String warning, Object[] params)
	{ addWarningMsg(request, title, warning, null, null, params); }

	
	
	/**
	 * This method will associate an attribute & its value to the current request
	 */

	private static void setMessage(HttpServletRequest request, String title, String msg, String msgType, Object[] params )
	{
		// Unlike the add path, this joins title and text into one "title - message" string and
		// replaces the attribute for that type, so only the last set call of each type remains in
		// the request.
		if((title != null) && (msg != null))
		{
			msgType = (msgType != null && msgType.equals(""))?"error":msgType;

			ResourceBundle paRB = ProvCommonUtil.getResourceBundle(request);



			String titleNLS = null;
			try
			{
				titleNLS = paRB.getString(title);
			}
			catch(MissingResourceException mre)
			{
				titleNLS = title;
			}
			
			String msgNLS = null;
			try
			{
				msgNLS = paRB.getString(msg);
			}
			catch(MissingResourceException mre)
			{
				msgNLS = msg;
			}

			if(params != null)
				msgNLS = MessageFormat.format(msgNLS, params);



			String mapKey = getMapKeyForMessageType(request, msgType );
			Map map = new HashMap();
			map.put(ATTRIBUTE_MSG, titleNLS +" - "+msgNLS );
			map.put(ATTRIBUTE_RENERED, "true");
			request.setAttribute(mapKey, map);
		}
	}


	/**
	 * Picks the single-message attribute for a type and returns null for any other type; the
	 * request argument is not used.
	 */
	private static String getMapKeyForMessageType(HttpServletRequest request, String msgType )
	{
		String mapKey = null;

		if(msgType != null)
		{
			if(msgType.equals("error"))
				mapKey = UI_FIELD_ERROR;
			else if(msgType.equals("warning"))
				mapKey = UI_FIELD_WARNING;
			else if(msgType.equals("info"))
				mapKey = UI_FIELD_INFO;
		}

		return mapKey;
	}


	/******************************NON ITEMIZED SETTER METHODs************************************/
	public static void setErrorMsg(HttpServletRequest request, String title, String error, String uiKey, String msg,Object[] params)
	{
		// The combined message is written first; the field message follows only when uiKey is
		// given.
		setMessage(request, title, error, "error", params);

		if(uiKey != null)
			setUIFieldMessage(request, uiKey, msg, "error");
	}


	public static void setInfoMsg(HttpServletRequest request, String title, String info, String uiKey, String msg,Object[] params)
	{
		setMessage(request, title, info, "info", params);

		if(uiKey != null)
			setUIFieldMessage(request, uiKey, msg, "info");
	}


	public static void setWarningMsg(HttpServletRequest request, String title, String warning, String uiKey, String msg,Object[] params)
	{
		setMessage(request, title, warning, "warning", params);

		if(uiKey != null)
			setUIFieldMessage(request, uiKey, msg, "warning");
	}


	/**
	 * Short forms with no field key and, where absent, no params.
	 */
	public static void setErrorMsg(HttpServletRequest request, String title, String error)
	{ setErrorMsg(request, title, error, null, null, null); }

	public static void setErrorMsg(HttpServletRequest request, String title, String error, Object[] params)
	{ setErrorMsg(request, title, error, null, null, params); }


	public static void setInfoMsg(HttpServletRequest request, String title, String info)
	{ setInfoMsg(request, title, info, null, null, null); }

	public static void setWarningMsg(HttpServletRequest request, String title, String warning)
	{ setWarningMsg(request, title, warning, null, null, null); }



	public static void setInfoMsg(HttpServletRequest request, String title, String info, Object[] params)
	{ setInfoMsg(request, title, info, null, null, params); }

	public static void setWarningMsg(HttpServletRequest request, String title, String warning, Object[] params)
	{ setWarningMsg(request, title, warning, null, null, params); }

	/*******************************************************************************************/
	
	
	public static void showMessageWithDetails(HttpServletRequest request, String msgType, String msg,
											  String detailText, String disclosedText, String undisclosedText)
	{
		// Builds one map for a message with an expandable detail region; msg is looked up without
		// a null check, so a null msg makes ResourceBundle.getString throw NullPointerException.
		HashMap errorData = new HashMap();
		ResourceBundle paRB = ProvCommonUtil.getResourceBundle(request);
		String msgNLS = null;
		try
		{
			msgNLS = paRB.getString(msg);
		}
		catch(MissingResourceException mre)
		{
			msgNLS = msg;
		}
		
		String disclosedTextNLS = null;
		// The disclosed and undisclosed labels are optional; a null label is not looked up, and
		// its key is left out of the map.
		if(disclosedText != null)
		{
			try
			{
				disclosedTextNLS = paRB.getString(disclosedText);
			}
			catch(MissingResourceException mre)
			{
				disclosedTextNLS = disclosedText;
			}
		}
		
		String undisclosedTextNLS = null;
		if(undisclosedText != null)
		{
			try
			{
				undisclosedTextNLS = paRB.getString(undisclosedText);
			}
			catch(MissingResourceException mre)
			{
				undisclosedTextNLS = undisclosedText;
			}
		}

		errorData.put(ATTRIBUTE_MSG_TYPE, msgType);
		errorData.put(ATTRIBUTE_MSG, msgNLS);
		errorData.put(ATTRIBUTE_RENERED, "true");
		errorData.put(ATTRIBUTE_HIDE_SHOW_RENDERED, "true");
		// The region starts disclosed, and the detail text is wrapped in pre tags to keep its
		// layout as preformatted text.
		errorData.put(ATTRIBUTE_HIDE_SHOW_DISCLOSED, "true");
		errorData.put(ATTRIBUTE_HIDE_SHOW_DETAIL_TEXT, "<pre>"+detailText+"</pre>");

		if(disclosedText != null)
			errorData.put(ATTRIBUTE_HIDE_SHOW_DISCLOSED_TEXT, disclosedTextNLS);

		if(undisclosedText != null)
			errorData.put(ATTRIBUTE_HIDE_SHOW_UNDISCLOSED_TEXT, undisclosedTextNLS);

		request.setAttribute(UI_FIELD_DETAILS_ERROR_MSG, errorData);
		// The same map object also goes into the session, so a later hide or show request can find
		// and change it.
		HttpSession session = request.getSession();
		session.setAttribute(UI_FIELD_DETAILS_ERROR_MSG, errorData);
	}

	
	
	/**
	 * Reads event and source from the query parameters. When source names the detail toggle, it
	 * updates the session map's disclosed flag and copies the map back to the request, doing so
	 * even when the session holds none.
	 */
	public static void handleDetailErrorMessageEvent(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		String event = "";
		String source = "";
		Map params = pageInfo.getQueryParams();
		try {
			// The event value may arrive as a String or a String array; on ClassCastException the
			// first array element is used.
			event = (String) params.get( "event" );
		}
		catch ( ClassCastException cce )
		{
			event = ((String[])params.get( "event" ))[0];
		}
		source = (String) params.get( "source" );
		// Missing values become empty strings before logging and comparison.
		event = (event == null) ? "" : event;
		source = (source == null) ? "" : source;
		System.out.println("%%% Event for current request = "+ event+" %%%");
		System.out.println("%%% Source for current request = " + source+" %%%");

		if(ProvCommonMessageHandler.UI_FIELD_DETAILS_ERROR_MSG_HIDE_SHOW_NAME.equals(source))
		{
			HttpSession session = request.getSession();
			HashMap errorData = (HashMap)session.getAttribute(UI_FIELD_DETAILS_ERROR_MSG);

			// Events other than hide and show leave the flag as it was.
			if(errorData != null && "hide".equals(event))
			{
				errorData.put(ATTRIBUTE_HIDE_SHOW_DISCLOSED, "false");
			}
			else if(errorData != null && "show".equals(event))
			{
				errorData.put(ATTRIBUTE_HIDE_SHOW_DISCLOSED, Boolean.TRUE);
			}

			request.setAttribute(UI_FIELD_DETAILS_ERROR_MSG, errorData);
		}
	}



	/*
	 *********************************ITEMIZED UI CALLS ***********************************************************************
	 */


	public static void addErrorMsg(HttpServletRequest request, String title, String msg, String[] ids)
	{ addItemizedMessage(request, title, msg, ids, "error"); }

	public static void addWarningMsg(HttpServletRequest request, String title, String msg, String[] ids)
	{ addItemizedMessage(request, title, msg, ids, "warning"); }

	public static void addInfoMsg(HttpServletRequest request, String title, String msg, String[] ids)
	{ addItemizedMessage(request, title, msg, ids, "info"); }




	/**
	 * Translates title, msg and each id, then formats msg with the translated ids; with two ids,
	 * the first fills {0} and the second {1}. Null title and msg become empty strings, so for a
	 * known type an entry is always added.
	 */
	public static void addItemizedMessage( HttpServletRequest request, String title, String msg, String[] ids, String msgType )
	{
		// msg is the id of a message that uses {x} params
		// ids is for {x} parms.
		ResourceBundle paRB = ProvCommonUtil.getResourceBundle(request);

		Object[] idNLS = null;
		title = title == null ? "" : title;
		msg = msg == null ? "" : msg;

		String titleNLS = null;
		try
		{
			titleNLS = paRB.getString(title);
		}
		catch(MissingResourceException mre)
		{
			LOGGER.debug("Message not found for ID : "+title+". setting titleNLS = title");
			titleNLS = title;
		}

		String msgNLS = null;
		try
		{
			msgNLS = paRB.getString(msg);
		}
		catch(MissingResourceException mre)
		{
			LOGGER.debug("Message not found for ID : "+msg+". setting msgNLS = msg");
			msgNLS = msg;
		}

		if(ids != null && ids.length > 0)
		{
			idNLS = new String[ids.length];
			for (int i=0; i<ids.length; i++)
			{
				// A null id is replaced by an empty string in the caller's own array.
				ids[i] = ids[i] == null ? "" : ids[i];

				try
				{
					idNLS[i] = paRB.getString(ids[i]);
				}
				catch(MissingResourceException mre)
				{
					LOGGER.debug("Message not found for ID : "+ids[i]+". setting idNLS[i] = ids[i]");
					idNLS[i] = ids[i];
				}
			}

			// Formatting runs only when at least one id is given, so text without ids keeps braces
			// and quotes literal.
			msgNLS = MessageFormat.format(msgNLS, idNLS);
		}

		// The already translated title and text pass through the private form, which looks them up
		// as keys again and keeps them unchanged when no such key exists; null params skip a
		// second formatting.
		addItemizedMessage(request, titleNLS, msgNLS, msgType, null);
	}
}
