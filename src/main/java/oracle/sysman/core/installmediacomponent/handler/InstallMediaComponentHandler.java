/*
 * Validates the upload-files step of the install media component. It takes the upload region state
 * out of the component map and stops with a localized error unless at least one file has been
 * chosen. A missing region state raises an EMSystemException, and a state with no files raises an
 * EMApplicationException. Both messages come from CoreInstallmediaUIMsg in the caller's locale.
 */
package oracle.sysman.core.installmediacomponent.handler;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.installmediacomponent.ui.rb.CoreInstallmediaUIMsg;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler;
import oracle.sysman.emas.pagemodel.jeeappcomp.UIFileEntry;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.UploadFilesPageModel;

public class InstallMediaComponentHandler implements UIStateHandler
{
	public void handle(Map swlibCompMap)
	{
		EMExecutionContext execCtxt = EMExecutionContext.getExecutionContext();
		java.util.Locale locale = execCtxt.getLocale();
		UploadFilesPageModel.UploadFilesRegionState ufrs = null;
		boolean filesSelected = false;
		// The region state is read under Constants.UPLOAD_FILES_REGION_STATE and cast to
		// UploadFilesRegionState, so any other object type stored under that key fails with a
		// ClassCastException.
		Object region_temp = swlibCompMap.get(Constants.UPLOAD_FILES_REGION_STATE);
		if(null == region_temp)
		{
			throw new EMSystemException(MessageType.ERROR, 
						new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_NULL_SHORT", false, null)), 
						new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_NULL", false, null)));
		}
		else 
		{	
			ufrs = (UploadFilesPageModel.UploadFilesRegionState) region_temp;
			if(null != ufrs)
			{ 
				List<UIFileEntry> files = ufrs.getFileEntries();
				List<UIFileEntry> referedFiles = ufrs.getReferredFiles();
				// Both lists must be non-null and at least one must be non-empty. An empty upload
				// list with one referred file passes, but a null upload list fails even when
				// referred files exist.
				if(null != files && null != referedFiles && (files.size()>0 || referedFiles.size()>0))
					filesSelected = true;
				if(!filesSelected)
					throw new EMApplicationException(MessageType.ERROR,
							 new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_FILES_SHORT", false, null)),
							 new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_FILES", false, null)));
			}
		}
	}

}
