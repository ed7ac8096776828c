package oracle.sysman.eml.admin.rep;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

public class RolePrivsData implements Constants,RepConstants {

	private static final Category 
        m_log = Category.getInstance(RolePrivsData.class);
    private static String cacheStr = "role_cache";
	private static final String VIEW = "View";
	
	/**
	 * Returns the UI attributes of the role administration page.
	 */
	public static DataObject getRoleAttributes(RenderingContext context,
			String namespaceURI, String name) {
		if(m_log.isInfoEnabled())m_log.info("entry");
		
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		page.getName();		
		DictionaryData retObj = new DictionaryData();
		
		Hashtable cacheData = getCachedObject(context);		
		// clear the done status
		cacheData.remove("done");
					
		
		// check for any error message.
		String errMsg = (String)(cacheData.get("errMsg"));
		// A missing error is treated as an empty string so later messages can be appended to it.
		if(errMsg==null)
            errMsg = "";
        
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
				bajaContext.getServletRequest());

		CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
		bajaContext.getServletRequest().getSession();
		String searchName = page.getProperty("searchName");
		
		String header = rb.getString("ROLE_ADMIN_HEADER");
		retObj.put("editHeader", header);
		retObj.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));
		page.getName();
	    retObj.put("node", "okNode");
		PageUtil.getDecodedProperty(page, "updateResult");
		
		if(searchName == null) {
			searchName = "";
		} else {
			retObj.put("searchName", searchName);	
		}
		
		GenDataObjectList list = getAvailableRolesList(bajaContext,cacheData,searchName);	
		// The cache is read again after building the list, so any messages stored by that call are
		// seen below.
		cacheData = getCachedObject(bajaContext);
	
		
		// When no role matches, the table is disabled and a single placeholder row carrying the
		// message is added so the table is not rendered empty.
		if (list.getLength() < 1){
			retObj.put(UIConstants.DISABLED_ATTR.getAttributeName(),"true");
			
			DictionaryData oneRow = new DictionaryData();
			oneRow.put("value",rb.getString("ROLE_TABLE_DOES_NOT_EXIST"));
			list.addItem(oneRow);
		}
		retObj.put("table", "okTable");
		retObj.put("row", list);
			
		String val = page.getProperty("value");
		int startVal = 0;
		if (val!=null && val.length()>0){
			try {
				// A non-numeric value does not abort rendering; it adds an error message and
				// paging falls back to the first block.
				startVal = Integer.parseInt(val);
			}catch (NumberFormatException e){
				errMsg += rb.getString("ERROR_NO_OPERATION");
				m_log.warn("errMsg="+errMsg +" val="+val);
			}
		}
		
		// The pager fields are only set when there are more rows than fit in one block; otherwise
		// the page renders without range navigation.
		if (list.getMax() > list.getBlockSize()){			
			if (startVal>0){				
				// The "value" property is 1-based for display while the list start is 0-based, so
				// value 11 selects start index 10; values of 0 or below keep the first block.
				list.setStart(startVal - 1);					
			}
			
			retObj.put("blockSize",""+list.getBlockSize());
			retObj.put("minValue","1");
			retObj.put("maxValue",""+list.getMax());
			// Converts the 0-based start back to the 1-based number shown to the user, e.g. start
			// 20 is displayed as 21.
			retObj.put("value",""+(list.getStart()+1));
		}
		
		
		// A success message is shown only when no error is pending, and it is removed from the
		// cache so it is displayed once.
		if(errMsg == null || errMsg.length()<=0)
		{
			String sucMsg = (String)cacheData.get("sucMsg");
			if(sucMsg != null) {
		    	cacheData.remove("sucMsg");
		    	retObj.put("updateResult","updateSucceeded");
				retObj.put("sucMsg", sucMsg);		    	
		    }
		}
		else {
			retObj.put("updateResult","updateFailed");
			retObj.put("errMsg",errMsg);
			m_log.warn("errMsg="+errMsg);
		    // The error is removed from the cache once it has been put on the page, so it does not
		    // reappear on the next render.
		    cacheData.remove("errMsg");
		    setCachedObject(bajaContext,cacheData);
		}
		
		// set the refresh link and destination URL
		retObj.put("refreshIcon", bajaContext.getServletRequest().getContextPath() + "/" + "images/refresh.gif");
		retObj.put("refreshDestination", getRefreshDestination(bajaContext));
					
		return retObj;
	}
		
	/**
	 * Builds the destination URL of the refresh event on the role administration page.
	 */
	private static String getRefreshDestination(BajaContext bajaContext) {
		ArrayMap userMap = new ArrayMap(0);
		String destURL = BajaUtil.getServletContextPath(bajaContext, "admin/rep/rolePrivsAdmin");
		ArrayMap eventMap = new ArrayMap(1);
		// The event parameter makes the refresh link post a "refresh" event back to the role
		// administration page.
		eventMap.put("event", "refresh");	
		String refreshDestination = PageUtil.getDestination(destURL, userMap, eventMap);
		return refreshDestination;
	}

	/**
	 * Gets the data needed to populate the role deletion confirmation page.
	 */
	public static DataObject deleteRoleData(RenderingContext context,
			String namespaceURI, String name) {
		if(m_log.isInfoEnabled())m_log.info("entry");
		
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
				bajaContext.getServletRequest());
		Page page = BajaRenderingContext.getPage(context);
		page.getName();
		PageUtil.getDecodedProperty(page, "operation");
		PageUtil.getDecodedProperty(page, "updateResult");
		
		Hashtable cacheData = getCachedObject(context);
		
		String errMsg = (String)(cacheData.get("errMsg"));		
		if(errMsg==null)
            errMsg = "";
		String roleName = PageUtil.getDecodedProperty(page, "roleName");
		
		if(m_log.isInfoEnabled())m_log.info("roleName="+roleName);
		String confirmImage = BajaUtil.getContextPath(bajaContext,"images/confirmation.gif");

		DictionaryData retObj = new DictionaryData();
		String message = "";
		
		// Without a role name there is nothing to confirm, so only an error is returned and the
		// title is formatted with an empty name.
		if(roleName == null) {
			errMsg += rb.getString("ROLE_NAME_NOT_SPECIFIED");
			roleName = "";
		} else {
			message = MessageFormat.format(rb.getString(
					"ROLE_DELETE_CONFIRM_MESSAGE"), new Object[] {roleName});
			retObj.put("message", message);
			retObj.put("confirmation", confirmImage);
		}
		
		// The result counts as succeeded only when no error, cached or new, was collected.
		if(errMsg == null || errMsg.length()<=0)
		{
			retObj.put("updateResult","updateSucceeded");
		}
		else {
			retObj.put("updateResult","updateFailed");
			retObj.put("errMsg",errMsg);
			m_log.warn("errMsg="+errMsg);
		    cacheData.remove("errMsg");
		    setCachedObject(bajaContext,cacheData);
		}
		String header = MessageFormat.format(rb.getString("ROLE_DELETE_TITLE"),new Object[]{roleName});
		retObj.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));
	    return retObj;
	}
		
	
	
}
