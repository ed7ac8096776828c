package oracle.sysman.core.model.message;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Utility class for Error Popup Data which is used to render Error Popup Dialog.
 * 
 *
 */

public class ErrorPopupDataBean extends EMObject
{
	/**
	 * The view scope map key; ERROR_POPUP_BEAN_NAME adds the "viewScope." prefix for expression
	 * lookup of the same bean.
	 */
	public final static String ERROR_POPUP_BEAN_NAME_NOSCOPE                  = "uifwk_err_popup_bean";
	public final static String ERROR_POPUP_BEAN_NAME                  = "viewScope."+ERROR_POPUP_BEAN_NAME_NOSCOPE;

	private ErrorPopupData mErrorPopupData;

	/**
	 * Set this instance of ErrorPopupData into ErrorPopupDataBean, unless one is already set
	 * @param errorPopupData
	 */
	public static void createErrorPopupData(ErrorPopupData errorPopupData)
	{
		// The first error in a view is the one shown; later calls are ignored until the bean's
		// data is cleared.
		if(getErrorPopupData() == null)
			setErrorPopupData(errorPopupData);
	}

	/**
	 * Create an ErrorPopupData for the exception and set it into ErrorPopupDataBean, unless one is already set
	 * @param exp Exception
	 * @return the created ErrorPopupData
	 */
	public static ErrorPopupData createErrorPopupData(Exception exp)
	{
		
		// Uses the SDKUIMsg bundle, the "ERROR" key and the client locale. The new object is
		// returned even when an earlier one stays in the bean.
		ErrorPopupData errorPopupData = new ErrorPopupData(SDKUIMsg.class.getName(), "ERROR", null, null, exp, NLSUtil.getClientLocale());
		createErrorPopupData(errorPopupData);

		return errorPopupData;
	}

	/**
	 * Get instance of ErrorPopupData from ErrorPopupDataBean
	 * @return ErrorPopupData
	 */
	public static ErrorPopupData getErrorPopupData()
	{
		// Creates the view scoped bean as a side effect if it does not exist yet.
		return getErrorPopupDataBean().getMyErrorPopupData();
	}

	// Below are getter methods which refer to the ErrorPopupData object for any data

	@Override
	public String getTargetName()
	{
		// Every getter reads the current view's bean rather than this instance's field, so any
		// instance reports the same data.
		ErrorPopupData errorPopupData = getErrorPopupData();
		return errorPopupData == null ? null : errorPopupData.getTargetName();
	}

	@Override
	public String getTargetType()
	{
		ErrorPopupData errorPopupData = getErrorPopupData();
		return errorPopupData == null ? null : errorPopupData.getTargetType();
	}


	public String getErrorPopupTitle()
	{
		ErrorPopupData errorPopupData = getErrorPopupData();
		return errorPopupData == null ? null : errorPopupData.getErrorPopupTitle();
	}

	public String getImageSource()
	{
		ErrorPopupData errorPopupData = getErrorPopupData();
		return errorPopupData == null ? null : errorPopupData.getImageSource();
	}


	public String getEmErrorConciseMsg()
	{
		ErrorPopupData errorPopupData = getErrorPopupData();
		return errorPopupData == null ? null : errorPopupData.getEmErrorConciseMsg();
	}

	public String getEmErrorDetailMsg()
	{
		ErrorPopupData errorPopupData = getErrorPopupData();
		return errorPopupData == null ? null : errorPopupData.getEmErrorDetailMsg();
	}

	public String getTgtExceptionMessage()
	{
		ErrorPopupData errorPopupData = getErrorPopupData();
		return errorPopupData == null ? null : errorPopupData.getTgtExceptionMessage();
	}

	public String getTgtExceptionStackTrace()
	{
		ErrorPopupData errorPopupData = getErrorPopupData();
		return errorPopupData == null ? null : errorPopupData.getTgtExceptionStackTrace();
	}

	public List<String> getRelatedExceptions()
	{
		ErrorPopupData errorPopupData = getErrorPopupData();
		// With no data an empty list is returned, never null, so pages can iterate safely.
		return errorPopupData == null ? new ArrayList<String>() : errorPopupData.getRelatedExceptions();
	}

	/**
	 * Getter method for mErrorPopupData
	 * @return mErrorPopupData
	 */
	private ErrorPopupData getMyErrorPopupData()
	{
		return mErrorPopupData;
	}

	/**
	 * Setter method for mErrorPopupData
	 * @param errorPopupData
	 */
	private void setMyErrorPopupData(ErrorPopupData errorPopupData)
	{
		mErrorPopupData = errorPopupData;
	}

	/**
	 * Get the ErrorPopupDataBean and if it doesn't already exist, create one and store it into the map.
	 * @return ErrorPopupDataBean
	 */
	private static ErrorPopupDataBean getErrorPopupDataBean()
	{

		// The new bean is stored under the unscoped key directly in the view scope, so the next
		// lookup finds this instance.
		ErrorPopupDataBean errorPopupDataBean = (ErrorPopupDataBean)EMObjectUtil.getEMObject(ERROR_POPUP_BEAN_NAME, true);
		if (errorPopupDataBean == null)
		{
			errorPopupDataBean = new ErrorPopupDataBean();
			AdfFacesContext.getCurrentInstance().getViewScope().put(ERROR_POPUP_BEAN_NAME_NOSCOPE, errorPopupDataBean);
		}

		return errorPopupDataBean;
	}

	/**
	 * Set the given instance of ErrorPopupData into ErrorPopupDataBean
	 * @param errorPopupData
	 */
	private static void setErrorPopupData(ErrorPopupData errorPopupData)
	{
		getErrorPopupDataBean().setMyErrorPopupData(errorPopupData);
	}
	
}
