package oracle.sysman.db.clonecomponents.ui.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.clonecomponents.pojo.CloneReferenceDbOhCompBean;
import oracle.sysman.db.clonecomponents.ui.model.CloneGsmOhCompModel;
import oracle.sysman.db.clonecomponents.ui.pagemodel.CloneGsmOhCompPageModel;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompSubTypesEnum;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * This class is used as View Class for Clone GSMOracle Home component
 * 
 */
public class CloneGsmOhCompView
{
	/**
	 * Cached on the first handler call; note getModel reads the same "dbCompModel" key used by the
	 * database view, cast to the GSM model type.
	 */
	private CloneGsmOhCompModel		model;

	public CloneGsmOhCompView()
	{
	}

	/**
	 * @return the CloneOhCompSubTypesEnum type
	 * @category Internal clone entity field, can not be null
	 */
	public CloneOhCompSubTypesEnum getProductType()
	{
		// Fixed to GSM for this view; the database view returns DATABASE.
		return CloneOhCompSubTypesEnum.GSM;
	}

	/**
	 * @return the host name
	 * @category Derived from UI component, can not be null
	 */
	public String getHostName()
	{
		return getModel().getHostName();
	}

	/**
	 * @return the platform name
	 * @category Derived from UI component, can not be null
	 */
	public String getPlatform()
	{
		return "";
	}

	/**
	 * @return the home location
	 * @category Derived from UI component, can not be null
	 */
	public String getHomeLoc()
	{
		return getModel().getHomeLocation();
	}

	/**
	 * @return the Oracle home target name
	 * @category Derived from UI component, can not be null
	 */
	public String getOhTargetName()
	{
		return getModel().getOhTargetName();
	}
	
	/**
	 * @return the snapshot guid
	 * @category Derived from UI component
	 */
	public String getSnapshotGuid()
	{
		return getModel().getSnapshotGuid();
	}

	/**
	 * This method is called when the control is returned from OH LOV
	 * 
	 * @param re
	 */
	public void returnFromOhLov(ReturnEvent re)
	{
		// Various components in clone component page

		UIComponent source = null;

		// Check If home has really not changed
		boolean homeNotChanged = true;

		CloneOhCompBean bean = null;
		// Typed as the database reference bean; stays null outside edit mode, leaving
		// homeNotChanged true.
		CloneReferenceDbOhCompBean refBean = null;

		/* Fetch the return parameters from return event */
		Map<Object, Object> retMap = re.getReturnParameters();

		/** Fetch model, if not set */
		if (model == null)
			model = getModel();
		// A null or empty return map means no selection was made, so nothing is updated.
		if (retMap != null && !retMap.isEmpty())
		{
			/*
			 * Retrieve the selected oracle home component bean object
			 */
			bean = (CloneOhCompBean) (retMap.get("selectedOhCompBean"));
			if (bean != null)
			{
				/* In case of edit case, check if home hasn't changed */
				if (model.isEditMode())
				{
					refBean = model.getCompRefBean();
					/* Compare the selected Oracle home bean with the reference bean */
					homeNotChanged = bean.equals(refBean);
				}
				model.processHomeSeld(bean);
				if (!homeNotChanged)
				{
					/* Reload credential segment bean object for edit case only */
					model.reloadCredSegForEditCase();
					/*
					 * Since home changed, credentials UI and storage UI needs to be refreshed, hence
					 * set a flag in model so that that the same will be taken care in page model.
					 */
					model.setHomeNotChanged(homeNotChanged);
					// Refresh the panel group
					source = (UIComponent) (re.getSource());
					// These ids must match the page; only the credential and storage panels are
					// repainted.
					UIComponent credPgl = source.findComponent("pglc1");
					UIComponent storagePgl = source.findComponent("pfwsto");
					AdfUtil.addPartialTarget(credPgl);
					AdfUtil.addPartialTarget(storagePgl);
				}
			}
		}
	}
	
	/**
	 * This method is called when the Storage Type Changed gets fired
	 * 
	 * @param vce
	 */
	public void pluginTypeValChange(ValueChangeEvent vce)
	{
		StoragePluginType pluginTypeOld = null;
		StoragePluginType pluginTypeNew = null;

		if (model == null)
			model = getModel();

		pluginTypeOld = (StoragePluginType) (vce.getOldValue());
		pluginTypeNew = (StoragePluginType) (vce.getNewValue());

		// A null old value is treated as initial assignment and skips the reset.
		if (pluginTypeOld != null && !pluginTypeOld.equals(pluginTypeNew))
		{
			// Set the value of seld storage type
			model.setSeldStorageType(pluginTypeNew);

			// To set default storage name on change event
			setDefaultStorageLocationNameOnChangeEvent(pluginTypeNew);

			// Must run after the storage type is stored in the model, because the page model reads
			// it.
			getPageModel().loadLocsForSeldPluginType();
		}
	}

	/**
	 * This method is called when the component product type gets changed
	 * 
	 * @param vce
	 */
	public void productTypeValChange(ValueChangeEvent vce)
	{
		String prodOld = null;
		String prodNew = null;

		prodOld = (String) (vce.getOldValue());
		prodNew = (String) (vce.getNewValue());

		if (model == null)
			model = getModel();

		// Only a non-blank product that differs from the old one triggers a version reload.
		if (!isEmptyString(prodNew) && !prodNew.equals(prodOld))

		{
			model.setSeldProductType(prodNew);

			// reload the list of versions based on the selected product type
			model.reloadVersions();
			getPageModel().loadExtSuptdVersions();
		}
	}

	/**
	 * This method is called when the config search and selection browser is clicked
	 * 
	 * @param ae
	 */
	public void navigateToConfigBrowser(ActionEvent ae)
	{
		
		ae.getSource();
	}

	@SuppressWarnings("unchecked")
	public void returnFromRfsBrowser(ReturnEvent re)
	{
		ArrayList dirNames = (ArrayList) re.getReturnValue();
		Map selectedDirMap = null;
		String wrkDir = "";
		Boolean isDir = false;
		String path = "";
		String dirSize = "";
		String fullPath = "";
		String pathSep = "/";
		UIComponent source = null;

		if (model == null)
			model = getModel();

		if (dirNames != null && !dirNames.isEmpty())
		{
			selectedDirMap = (Map) dirNames.get(0);
			isDir = (Boolean) selectedDirMap.get("isDirectory");
			path = (String) selectedDirMap.get("path");
			wrkDir = (String) selectedDirMap.get("name");
			dirSize = (String) selectedDirMap.get("sizekb");
			// Example: path "/" and name "u01" give "/u01"; on Windows, "C:" and "app" give
			// "C:\app".
			if ("windows".equals(model.getPlatformType()))
				pathSep = (path != null && path.endsWith("\\")) ? "" : "\\";
			else if (pathSep.equals(path))
				pathSep = "";

			fullPath = path + pathSep + wrkDir;

			// Files or entries without "isDirectory" leave the stored work directory unchanged.
			if (Boolean.TRUE.equals(isDir))
			{
				model.setWorkDir(fullPath);
				model.setWrkDirSize(dirSize);
			}
		}

		// Refresh the inWorkText only
		source = (UIComponent) (re.getSource());
		UIComponent inTxt = source.findComponent("inwrk");
		AdfUtil.addPartialTarget(inTxt);

	}

	/**
	 * This method sets the host information to the selection list. This information is used for remote file
	 * system browsing. If the platform is windows, starting path will be C:\ and for unix paltforms / will be
	 * starting point. Start point of search can be limited by the use of RfbHostBean.
	 * 
	 * @return
	 */
	public ArrayList getHostList()
	{
		String hostName = "";
		RfbHostBean objBean = null;
		String platformType = null;
		ArrayList hosts = null;
		String stPath = "/";

		EMCredentialReference ref = null;

		if (model == null)
			model = getModel();

		hostName = model.getHostName();
		platformType = model.getPlatformType();

		objBean = new RfbHostBean(hostName);
		try
		{
			// The target must be set before the reference is read, or the reference belongs to the
			// previous target.
			model.getCredSegmentBean().setTarget(hostName, "host");
			ref = model.getCredSegmentBean().getCredentialReference();
			objBean.setCredentialReference(ref);
		}
		catch (EMCredentialException e)
		{

			String UI_MSG_FILE = "oracle.sysman.db.clonecomponents.ui.rsc.DbClonecomponentsUiMsg";
			ResourceBundle resourceBundle = ResourceBundle.getBundle(UI_MSG_FILE, NLSUtil.getClientLocale());

			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(resourceBundle
					.getString("BROWSW_WO_CREDS_S_MESSAGE")
					+ e.getMessage(NLSUtil.getClientLocale())), new LocalizedMessage(
					resourceBundle.getString("BROWSW_WO_CREDS_D_MESSAGE")));

		}

		// Only the exact value "windows" starts at C:\; anything else, null included, starts at
		// "/".
		if ("windows".equals(platformType))
			objBean.setStartingPath("C:\\");
		else
			objBean.setStartingPath(stPath);

		hosts = new ArrayList();
		hosts.add(objBean);

		return hosts;
	}

	/**
	 * @return the selection type it can be single or multiselect
	 */
	public String getSelectionType()
	{
		return ("single");
	}

	/**
	 * @return the display type it can be DIRS_FILES or RFS_DIRS or DIRS_ONLY
	 */
	public String getDisplayType()
	{
		return ("RFS_DIRS");
	}

	/**
	 * 
	 * @return true if need to show tree
	 */
	public boolean isShowTree()
	{
		return false;
	}

	/** This method is to set the default storage location name on change of storage type */
	private void setDefaultStorageLocationNameOnChangeEvent(StoragePluginType pluginType)
	{
		Map<StoragePluginType, List<String>> plugins = null;
		List<String> pluginLocs = null;

		if (model == null)
			model = getModel();

		try
		{
			plugins = model.getSwlibStorageTypesAndLocs();
			if (plugins != null && !plugins.isEmpty())
			{
				pluginLocs = plugins.get(pluginType);
				if (pluginLocs != null && !pluginLocs.isEmpty())
				{
					// The first location is the default; missing or empty lists leave the name as
					// it was.
					model.setSeldStorageLocName(pluginLocs.get(0));
				}
			}
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage(
							"An error was occured while fetching the SoftwareLibrary Storage locations. Please check the log for details."),
					new LocalizedMessage("Error"));
		}
	}
	
	/**
	 * This method is called when the upload component type gets changed
	 * 
	 * @param vce
	 */
	public void uploadTypeValChange(ValueChangeEvent vce)
	{
		String oldType = null;
		String newType = null;

		oldType = (String) (vce.getOldValue());
		newType = (String) (vce.getNewValue());
		UIComponent source = (UIComponent) (vce.getSource());

		if (model == null)
			model = getModel();

		// A blank old value always counts as a change.
		if (isEmptyString(oldType) || !oldType.equals(newType))
		{
			model.setEntityUploadType(newType);

			/* Reload UI Model Data as per the type of upload selected by the user */
			try
			{
				model.loadUiData();
			}
			catch (EMApplicationException emexp)
			{
				/* If the user has cancelled the credential UI, skip entire flow else throw the exception */
				if (emexp.getExceptionMessage().getDetailMessage().getLocalizedMessage().equals(
						"End process exception"))
				{
					return;
				}
				else
					throw emexp;
			}
			// Initialize the data within page model, to update the Page UI as per the selected upload type
			getPageModel().initializeData();
		}
	}

	private boolean isEmptyString(String str)
	{
		if ((str == null) || (str.trim().length() == 0))
			return true;

		return false;
	}

	private CloneGsmOhCompModel getModel()
	{
		CloneGsmOhCompModel model = null;

		// Same pageFlowScope key as the database view; the cast fails if that entry holds the
		// other model type.
		model = (CloneGsmOhCompModel) EMObjectUtil.getEMObject("pageFlowScope.dbCompModel");
		if (model == null)
			model = (CloneGsmOhCompModel) AdfUtil.resolveVariable("pageFlowScope.dbCompModel");

		return model;
	}

	private CloneGsmOhCompPageModel getPageModel()
	{
		CloneGsmOhCompPageModel pageModel = null;
		// Same "dbCompPageModel" key as the database view, cast to the GSM page model.
		pageModel = (CloneGsmOhCompPageModel) EMObjectUtil
				.getEMObject("pageFlowScope.dbCompPageModel");
		if (pageModel == null)
			pageModel = (CloneGsmOhCompPageModel) AdfUtil
					.resolveVariable("pageFlowScope.dbCompPageModel");

		return pageModel;
	}
}
