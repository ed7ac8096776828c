package oracle.sysman.emSDK.view.errPopup;

import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;

/**
 * A static entry point that passes the popup data straight to ErrorPopupUtil.
 */
public class ExcpPopupUtil
{
	/**
	 * Show the error popup dialog using the input ErrorPopupData instance.
	 * @param errorPopupData
	 */
	public static void showErrorPopup(ErrorPopupData errorPopupData)
	{
		ErrorPopupUtil.showErrorPopup(errorPopupData);
	}
}
