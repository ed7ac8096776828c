/*
 * View-scoped model for a notes page that holds three page strings: the menu context, a page
 * message and a refresh time. Its region context always carries the current menu context, and
 * getTs gives a fresh timestamp string on every call.
 */
package oracle.sysman.as.wlsc.model.notes;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class NotesPageModelBean extends BaseTxModelBean {
	private static final Logger s_log = Logger.getLogger(NotesPageModelBean.class);

	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_notes_NotesPageModelBean";
	private String _menuContext;
	private String _pageMessage;
	private String _refreshTime;
	
	
	public void initializeData() {
		super.initializeData();
	}

	/**
	 * Copies the field onto the base context on every call, so a later setMenuContext shows up the
	 * next time the region context is read, and a null value is copied too.
	 */
	public WLSRegionContext getRegionContext() {
		WLSRegionContext context = super.getRegionContext();
		context.setMenuContext(_menuContext);
		return context;
	}
	
	public String getMenuContext()
	{
		return _menuContext;
	}
	
	public void setMenuContext(String data)
	{
		_menuContext = data;
	}

	/**
	 * @return the pageMessage
	 */
	public String getPageMessage() {
		return this._pageMessage;
	}

	/**
	 * @param data the pageMessage to set
	 */
	public void setPageMessage(String data) {
		this._pageMessage = data;
	}
	
	 public String getTs()
	  {
		// Milliseconds since the epoch as a decimal string; each call reads the clock again, so
		// two reads can differ.
		return Long.valueOf(System.currentTimeMillis()).toString();
	  }
	 public void setRefreshTime(String refreshTime)
	 {
	   this._refreshTime = refreshTime;
	 }

	 public String getRefreshTime()
	 {
	   return this._refreshTime;
	 }
	

}
