/*
 * Holds page-level strings for the tag configuration view: a menu context, a page message, a
 * refresh time and a timestamp. The menu context is pushed into the parent's region context each
 * time that context is fetched. No data is loaded beyond the parent's initialization.
 */
package oracle.sysman.as.wlsc.model.tags;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This just holds the tag details
 */
public class TagConfigModelBean extends BaseTxModelBean
{

	private static final Logger s_log = Logger
			.getLogger(TagConfigModelBean.class);

	private String _refreshTime;

	public static final String BEAN_NAME = "viewScope.as_wlsc_tagConfigModelBean";

	private String _menuContext;

	private String _pageMessage;

	@Override
	public void initializeData()
	{
		super.initializeData();
	}

	@Override
	public WLSRegionContext getRegionContext()
	{
		WLSRegionContext context = super.getRegionContext();
		// The menu context is copied onto the parent's context on every call, so a later
		// setMenuContext shows up at the next fetch.
		context.setMenuContext(_menuContext);
		return context;
	}

	 public String getMenuContext()
	 {
	 	return this._menuContext;
	 }
	
	 public void setMenuContext(String data)
	 {
	 	this._menuContext = data;
	 }
	
	 public String getPageMessage()
	 {
	 	return this._pageMessage;
	 }

	 public void setPageMessage(String data)
	 {
	 	this._pageMessage = data;
	 }

    public String getTs() {
        // The current epoch milliseconds are returned as a decimal string, so each read can give a
        // new value.
        return System.currentTimeMillis()+"";
    }

    public void setRefreshTime(String refreshTime)
    {
        _refreshTime = refreshTime;
    }

    public String getRefreshTime()
    {
        return _refreshTime;
    }
}
