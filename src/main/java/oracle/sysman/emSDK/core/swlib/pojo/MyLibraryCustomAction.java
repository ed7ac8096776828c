package oracle.sysman.emSDK.core.swlib.pojo;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.swlib.common.util.CommonUtil;

/**
 * This class represents a pojo for custom actions 
 */

public class MyLibraryCustomAction{
	
	private String m_actionId;
	private String m_actionDisplayName;
	private boolean m_renderOnToolBar;
	private boolean m_enableCustomAction;
	private String m_resourceBundle;
	private String m_actionDisplayNameKey;
	private String m_customActionShortDesc;
	private String m_customActionShortDescNameKey;
	
	public MyLibraryCustomAction(
			String actionId,
			String actionDisplayName,
			boolean renderOnToolBar,
			boolean enableCustomAction,
			String resourceBundle,
			String actionDisplayNameKey)
	{
		// With no separate short description, the display name and its key stand in for it, so the
		// short description is localized the same way.
		this( actionId, actionDisplayName, renderOnToolBar, enableCustomAction, resourceBundle, actionDisplayNameKey, actionDisplayName, actionDisplayNameKey );
	}
	
	public MyLibraryCustomAction(String actionId,
			String actionDisplayName,
			boolean renderOnToolBar,
			boolean enableCustomAction,
			String resourceBundle,
			String actionDisplayNameKey,
			String customActionShortDesc,
			String customActionShortDescNameKey)
	{ 
		/* actionId, actionDisplayName, resourceBundle and actionDisplayNameKey are mandatory */
		if((actionId == null) || (actionDisplayName==null) || (resourceBundle == null) || (actionDisplayNameKey == null))
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered while preparing MyLibraryCustomAction object. Please see logs for detail."), null, null);
		this.m_actionId = actionId;
		this.m_actionDisplayName = actionDisplayName;
		this.m_renderOnToolBar = renderOnToolBar;
		this.m_enableCustomAction = enableCustomAction;
		this.m_resourceBundle = resourceBundle;
		this.m_actionDisplayNameKey = actionDisplayNameKey;
		
		this.m_customActionShortDesc = customActionShortDesc;
		this.m_customActionShortDescNameKey = customActionShortDescNameKey;
	}

	public String getActionId() {
		return m_actionId;
	}

	public String getActionDisplayName() {
		/* return localized action display name - name in current locale */
		String name = null;
		 try
        {
             // The key is looked up in the client's locale; if the lookup fails or returns null,
             // the plain display name is used.
             name = CommonUtil.getFormattedString(m_resourceBundle, m_actionDisplayNameKey, null, NLSUtil.getClientLocale());
        }
        catch (Exception e)
        {
             // fall back to the plain display name
        }
        if( name == null )
        {
        	return m_actionDisplayName;
        }
		return name;
	}

	public boolean isRenderOnToolBar() {
		return m_renderOnToolBar;
	}

	public boolean isEnableCustomAction() {
		return m_enableCustomAction;
	}
	
	public void setEnableCustomAction( boolean enableCustomAction ) {
		 m_enableCustomAction = enableCustomAction;
	}
	@Override
	public MyLibraryCustomAction clone()
	{
		// The copy goes through the full constructor, so a copy is checked the same way as a new
		// object and keeps its enabled state.
		MyLibraryCustomAction result=  new MyLibraryCustomAction(m_actionId, m_actionDisplayName, m_renderOnToolBar, m_enableCustomAction, m_resourceBundle, m_actionDisplayNameKey, m_customActionShortDesc, m_customActionShortDescNameKey);
		return result;
	}
	
	/**
	 * Sets action short description. (e.g. "Cancel Subscriptions")
	 * If a short description name key is set, the localized short description for the current locale is fetched from
	 * the message with that key in the resource bundle; otherwise this short description is used.
	 * @param customActionShortDesc
	 */
	
	public void setCustomActionShortDesc(String customActionShortDesc) {
		this.m_customActionShortDesc = customActionShortDesc;
	}

	public String getCustomActionShortDesc() {
		/* return localized short description name - name in current locale */
		String shortDescName = null;
		try
        {
			// A null key or a failed lookup falls back to the plain short description, which may
			// itself be null.
			shortDescName = CommonUtil.getFormattedString(m_resourceBundle, m_customActionShortDescNameKey, null, NLSUtil.getClientLocale());
        }
        catch (Exception e)
        {
             // fall back to the plain short description
        }
        if( shortDescName == null )
        {
        	return m_customActionShortDesc;
        }
		
		return shortDescName;
		
	}
}
