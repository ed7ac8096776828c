/*
 * Backs the install media component region: it reads the component state and display mode handed
 * in by the region and builds the product, platform and version choice lists for its drop-downs.
 * Once the region input map has been injected, initilizeModel checks the state and mode and loads
 * the products. Products and platforms are first read from the DBPROV application metadata at
 * version DEFAULT_PLUGIN_VERSION and cached in the instance lists. When that metadata is missing,
 * platforms fall back to the platform table read through ProvCommonDAO, and products fall back to
 * a fixed list. Versions are picked from ProvCommonVersionUtil by product name.
 */
package oracle.sysman.core.installmediacomponent.ui.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;

import oracle.sysman.core.installmediacomponent.ui.rb.CoreInstallmediaUIMsg;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.api.PlatformDetails;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonVersionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/* Model class serving UI requests of the install media component region */
public class InstallMediaModel {
	/**
	 * Parameters passed in by the region: the component state under Constants.COMP_STATE_PARAM,
	 * the mode under Constants.MODE_PARAM and an optional review flag under
	 * Constants.CREATE_REVIEW_MODE. It must be set through setRegionInputParam before
	 * initilizeModel runs, or nothing beyond the locale is initialized.
	 */
	private Map _regionInputParam;
	private oracle.sysman.emSDK.swlib.component.ComponentState _compState;
	/**
	 * Cached choice lists for the drop-downs. The metadata loaders append to these lists in place
	 * and skip loading when they already hold entries.
	 */
	private ArrayList<SelectItem> _platforms;
	private ArrayList<SelectItem> _versions;
	private ArrayList<SelectItem> _products;
	/**
	 * Application type and version used to look up the provisioning metadata that carries the
	 * platform and product lists.
	 */
	public static final String DBPROV_APPLN_TYPE_METADATA = "DBPROV";
	public static final String DEFAULT_PLUGIN_VERSION = "11.2.0.1.0";
	/**
	 * Names of the metadata properties. The first lists platform ARU IDs; the second lists
	 * comma-separated pairs of a product value and a resource key.
	 */
	private static final String INSTALLATION_MEDIA_ARUID_LIST = "INSTALLATION_MEDIA_ARUID_LIST";
	private static final String INSTALLATION_MEDIA_PRODUCT_LIST = "INSTALLATION_MEDIA_PRODUCT_LIST";
	private static Logger m_log = Logger.getLogger(InstallMediaModel.class);
	private String _compMode;//Store the component mode that is being passed by the user - Create/Edit/View
	private static final String UNKNOWN = "Unknown"; 
	private static final String ALL = "All"; 
	/**
	 * Product names matched, ignoring case, in getVersionsFromPlatforms; four of them also make up
	 * the fallback product list.
	 */
	private static final String PRD_DB = "Oracle Database"; 
	private static final String PRD_CLIENT = "Oracle Client"; 
	private static final String PRD_GSM = "Oracle Shard Director"; 
	private static final String PRD_GI = "Oracle Grid Infrastructure"; 
	private static final String PRD_CRS = "Oracle Clusterware"; 
	
	/**
	 * The lists start empty rather than null, so the size checks in the metadata loaders and the
	 * getters work before anything is loaded.
	 */
	public InstallMediaModel()
	{
		_platforms = new ArrayList<SelectItem>();
		_versions = new ArrayList<SelectItem>();
		_products = new ArrayList<SelectItem>();
	}
	
	/**
	 * Set at the start of initilizeModel and used for the error texts and product labels in the
	 * metadata loaders and getPlatformMap; it stays null until initilizeModel has run.
	 */
	java.util.Locale locale = null;
	
	@PostConstruct
	public void initilizeModel() 
	{
		String strReview = null;
		locale = EMExecutionContext.getExecutionContext().getLocale();
		// With no input map, or an empty one, only the locale is set. The state and mode stay
		// null, every mode check returns false and the product list stays empty.
		if (_regionInputParam != null && !_regionInputParam.isEmpty()) 
		{
			_compState = (oracle.sysman.emSDK.swlib.component.ComponentState) _regionInputParam.get(Constants.COMP_STATE_PARAM);
			if(_compState == null) {
				throw new EMSystemException(MessageType.ERROR, 
						new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_NO_COMPONENT", false, null)), 
						new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_NO_COMPONENT_SHORT", false, null)));
			}
			_compMode = (String) _regionInputParam.get(Constants.MODE_PARAM);
			//For CREATE_REVIEW_MODE, read the review flag from _regionInputParam again and correctly initialize the _compMode
			strReview = (String) _regionInputParam.get(Constants.CREATE_REVIEW_MODE);
			if(strReview != null && strReview.trim().length() != 0)
			{
				// The mode changes only when the flag holds the constant's own text and the mode
				// is CREATE_MODE. For example, CREATE_MODE plus the flag makes isReviewMode true
				// and isCreateMode false, while EDIT_MODE plus the flag stays EDIT_MODE.
				if(strReview.equals(Constants.CREATE_REVIEW_MODE) && Constants.CREATE_MODE.equals(_compMode)) 
					_compMode = Constants.CREATE_REVIEW_MODE;
			}
			//If _compMode is invalid at this point then neither the user has passed it, nor we were able to parse it correctly
			//Therefore the program cannot continue for this request
			if((_compMode == null || _compMode.trim().length() == 0)) { 
					throw new EMSystemException(MessageType.ERROR, 
							new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_NO_COMPONENT", false, null)), 
							new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_COMPONENT_NOT_INITIALIZED_SHORT", false, null)));
			}
			// When metadata is found, getAllProducts returns the _products list it just filled, so
			// this set keeps the same list; on fallback it replaces that list with the fixed
			// product list.
			this.setProducts(getAllProducts());
		}
	}

	public Map getRegionInputParam() {
		return _regionInputParam;
	}

	public void setRegionInputParam(Map regionInputParam) {
		this._regionInputParam = regionInputParam;
	}
	
	/**
	 * Returns the cached metadata platform list, filling it on the first call. If the metadata is
	 * absent, it returns the list built from the platform table instead, without caching it, so
	 * each later call tries the metadata again and re-reads the table.
	 */
	public ArrayList<SelectItem> getAllPlatforms()
	{	
		try{
			parseInstallMediaPlatforms();
		}catch(ProvAppMetadataNotFoundException handleOldWay){
			return getAllPlatformsFromStrings();
		}
		
		
		return this.getPlatforms();
	}
	
	
	/**
	 * Builds one entry per row of the platform table, with the ARU ID as value and the platform
	 * name as label. A SQLException becomes an EMSystemException.
	 */
	private ArrayList<SelectItem> getAllPlatformsFromStrings()
	{
		java.util.Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ArrayList<SelectItem> list = new ArrayList<SelectItem>();
		SelectItem item = null;
		ArrayList platforms = null;	
		try {
			platforms = ProvCommonDAO.getPlatformDetailsForAllPlatforms(getConn());
		} catch (SQLException sqle) {
				throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_SQL", false, null)), 
					new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_SQL_SHORT", false, null)));
		} 

		for (int i = 0; i < platforms.size(); i++) {
			PlatformDetails plat = (PlatformDetails) platforms.get(i);
			item = new SelectItem();
			item.setValue(plat.getAruID());
			item.setLabel(plat.getPlatformName());
			list.add(item);
		}
		
		return list;
	}
	
	/**
	 * Picks the version list by product name, ignoring case; aruid is not used. For any other
	 * product the previous _versions stays in place; a SQLException becomes an EMSystemException.
	 */
	public ArrayList<SelectItem> getVersionsFromPlatforms(String aruid, String product)
	{			
		try {
			// The first matching name wins. Oracle Database and Oracle Client share the database
			// version list, and each branch replaces _versions with a newly built list.
			if(product.equalsIgnoreCase(PRD_DB) || product.equalsIgnoreCase(PRD_CLIENT)) {
				this._versions = getSelectItemsFromStringList(ProvCommonVersionUtil.getSupportDatabaseVersions());
			} else if(product.equalsIgnoreCase(PRD_GSM)) {
				this._versions = getSelectItemsFromStringList(ProvCommonVersionUtil.getSupportGsmVersions());
			} else if(product.equalsIgnoreCase(PRD_GI)) {
				this._versions = getSelectItemsFromStringList(ProvCommonVersionUtil.getSupportGridVersions());
			}
			else if(product.equalsIgnoreCase(PRD_CRS)) {
				this._versions = getSelectItemsFromStringList(ProvCommonVersionUtil.getSupportClusterwareVersions());
			}		
		} catch (SQLException e) {
			m_log.severe("Error occurs while getting supported versions. Root cause: ",e);
			java.util.Locale loc = EMExecutionContext.getExecutionContext().getLocale();
			throw new EMSystemException(MessageType.ERROR, 
				new LocalizedMessage(ProvCommonUtil.getResourceString(loc,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_SQL", false, null)), 
				new LocalizedMessage(ProvCommonUtil.getResourceString(loc,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_SQL_SHORT", false, null)));
		}
		
		return this.getVersions();
	}
	
    /**
     * Turns each string into a SelectItem whose value and label are both that string; a null input
     * gives an empty list.
     */
    private ArrayList<SelectItem> getSelectItemsFromStringList(List<String> items) {
        ArrayList<SelectItem> selectItems = new ArrayList<SelectItem>();
        
        if(items != null) {
        	for (String item : items) {
                SelectItem selectItem = new SelectItem();
                selectItem.setValue(item);
                selectItem.setLabel(item);
                selectItems.add(selectItem);
            } 
        }
        
        return selectItems;
    }

	/**
	 * Follows the same metadata-first scheme as getAllPlatforms: the metadata product list is
	 * filled and cached once, and missing metadata falls back to the fixed list, which is not
	 * stored in _products.
	 */
	public ArrayList<SelectItem> getAllProducts()
	{	
		
		ArrayList<SelectItem> list = new ArrayList<SelectItem>();
		try{
			parseInstallMediaProducts();
		}catch(ProvAppMetadataNotFoundException handleOldWay){
			return getAllProductsFromStrings();
		}
		return this.getProducts();
	}
	
	
	/**
	 * Fallback product list in a fixed order: Oracle Database, Oracle Client, Oracle Grid
	 * Infrastructure, Oracle Clusterware. Each entry uses its English name as both value and
	 * label.
	 */
	private ArrayList<SelectItem> getAllProductsFromStrings()
	{
		ArrayList<SelectItem> list = new ArrayList<SelectItem>();		
		SelectItem item = new SelectItem();
		item.setValue(PRD_DB);
		item.setLabel(PRD_DB);
		list.add(item);
		
		item = new SelectItem();
		item.setValue(PRD_CLIENT);
		item.setLabel(PRD_CLIENT);
		list.add(item);
		
		item = new SelectItem();
		item.setValue(PRD_GI);
		item.setLabel(PRD_GI);
		list.add(item);
		
		item = new SelectItem();
		item.setValue(PRD_CRS);
		item.setLabel(PRD_CRS);
		list.add(item);
		
		return list;
	}
	 
	/**
	 * Uses the connection of the current execution context; the metadata loaders take theirs from
	 * EMSecurityContext.getConnection() instead.
	 */
	private Connection getConn() throws SQLException
	{
		 return EMExecutionContext.getExecutionContext().getConnection();
	}

	public oracle.sysman.emSDK.swlib.component.ComponentState getCompState() {
		return _compState;
	}

	public void setCompState(
			oracle.sysman.emSDK.swlib.component.ComponentState compState) {
		this._compState = compState;
	}

	public ArrayList<SelectItem> getPlatforms() {
		return _platforms;
	}

	public void setPlatforms(ArrayList<SelectItem> platforms) {
		this._platforms = platforms;
	}
	
	/**
	 * Each mode check calls equals on the constant, so a null mode makes all four return false,
	 * and at most one can be true at a time.
	 */
	public boolean isCreateMode()
	{
		return Constants.CREATE_MODE.equals(_compMode);
	}
	
	public boolean isEditMode()
	{
		return Constants.EDIT_MODE.equals(_compMode);
	}

	public boolean isViewMode()
	{
		return Constants.VIEW_MODE.equals(_compMode);
	}

	public boolean isReviewMode()
	{
		return Constants.CREATE_REVIEW_MODE.equals(_compMode);
	}
	
	public ArrayList<SelectItem> getVersions() {
		return _versions;
	}

	public void setVersions(ArrayList<SelectItem> versions) {
		this._versions = versions;
	}
	
	public ArrayList<SelectItem> getProducts() {
		return _products;
	}

	public void setProducts(ArrayList<SelectItem> products) {
		this._products = products;
	}
	
	/**
	 * Fills _platforms from the ARU ID list in the DBPROV metadata and labels each ID with its
	 * platform name from getPlatformMap.
	 */
	private void parseInstallMediaPlatforms() throws ProvAppMetadataNotFoundException
	{
		try
		{
			Map<String, String> map = getPlatformMap();
			// Returning when the list already has entries keeps repeated calls from appending the
			// same platforms again, since items are added to the existing list.
			if(getPlatforms().size() > 0)
				return;
	
			EMSecurityContext sec_ctx = EMSecurityContext.getSecurityContext();
	
			Connection conn = EMSecurityContext.getConnection();
			
			ProvAppMetadataHandlerManager mgr = null;
			
			ProvAppAdapterFactory mgrFactory = ProvAppAdapterFactory.instance(conn);
			mgr = mgrFactory.getMetadataManager();
				
			// Reads the ARU ID list stored for DEFAULT_PLUGIN_VERSION of the DBPROV application.
			// An ID missing from the platform table gets a null label from the map lookup.
			ProvAppMetadataDetails metadata = mgr.getApplicationMetadata(DBPROV_APPLN_TYPE_METADATA, null);
			ProvAppVersionProperties version = metadata.getVersion(DEFAULT_PLUGIN_VERSION);
			ProvAppMetadataProperty prop = version.getProperty(InstallMediaModel.INSTALLATION_MEDIA_ARUID_LIST);
			List<String> platformList = prop.getPropertyValueAsList();
			SelectItem item = null;
			for(String value : platformList)
			{
				item = new SelectItem();
				item.setValue(value);
				item.setLabel(map.get(value));
				this.getPlatforms().add(item);
			}
		}	catch(SQLException sqle)	{
			// A database error is logged at severe level and reported as an EMSystemException with
			// the SQL error text.
			m_log.severe("An unrecoverable error has occured. Root cause: ", sqle);
			throw new EMSystemException(MessageType.ERROR, 
					 			new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_SQL", false, null)), 
					 			new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_SQL_SHORT", false, null)));
		}	catch(ProvAppIllegalDataFormatException paidfe)	{
			// Metadata in an unexpected format is logged and reported as an EMSystemException as
			// well.
			m_log.severe("An unrecoverable error has occured. Root cause: ", paidfe);
			throw new EMSystemException(MessageType.ERROR, 
									new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_PROV_ILLEGAL_SHORT", false, null)), 
									new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_PROV_ILLEGAL_SHORT", false, null)));
    	}	catch(ProvAppMetadataNotFoundException pamnfe)	{
	    	m_log.info("Handling Platforms with Backwards compatible stored Strings.", new Object[]{pamnfe});
    		throw pamnfe; // rethrow so the caller falls back to the string based list
    	}
		m_log.info("platform list loaded from maetadata is: " + this.getPlatforms(), new Object[]{});
	}
	
	private void parseInstallMediaProducts() throws ProvAppMetadataNotFoundException
	{
		try
		{
			// Skips the load once products are cached, for the same reason as the platform loader:
			// entries are appended to the existing list.
			if(getProducts().size() > 0)
				return;
	
			EMSecurityContext sec_ctx = EMSecurityContext.getSecurityContext();
	
			Connection conn = EMSecurityContext.getConnection();
			
			ProvAppMetadataHandlerManager mgr = null;
			
			ProvAppAdapterFactory mgrFactory = ProvAppAdapterFactory.instance(conn);
			mgr = mgrFactory.getMetadataManager();
				
			ProvAppMetadataDetails metadata = mgr.getApplicationMetadata(DBPROV_APPLN_TYPE_METADATA, null);
			ProvAppVersionProperties version = metadata.getVersion(DEFAULT_PLUGIN_VERSION);
			ProvAppMetadataProperty prop = version.getProperty(InstallMediaModel.INSTALLATION_MEDIA_PRODUCT_LIST);
			List<String> platformList = prop.getPropertyValueAsList();
			SelectItem item = null;
			for(String valuePair : platformList)
			{
				// Each entry must contain a comma. The text before the first comma becomes the
				// value, and the text after it is a key looked up in CoreInstallmediaUIMsg for the
				// label. So an entry A,B yields value A and the localized text of B, and any text
				// after a second comma is ignored.
				String[] dataPair = valuePair.split(",");
				item = new SelectItem();
				item.setValue(dataPair[0]);
				item.setLabel(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(), dataPair[1], false, null));
				this.getProducts().add(item);
			}
		}	catch(SQLException sqle)	{
			m_log.severe("An unrecoverable error has occured. Root cause: ", sqle);
			throw new EMSystemException(MessageType.ERROR, 
					 			new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_SQL", false, null)), 
					 			new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_SQL_SHORT", false, null)));
		}	catch(ProvAppIllegalDataFormatException paidfe)	{
			m_log.severe("An unrecoverable error has occured. Root cause: ", paidfe);
			throw new EMSystemException(MessageType.ERROR, 
									new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_PROV_ILLEGAL_SHORT", false, null)), 
									new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_PROV_ILLEGAL_SHORT", false, null)));
    	}	catch(ProvAppMetadataNotFoundException pamnfe)	{
	    	m_log.info("Handling Products with Backwards compatible stored Strings.", new Object[]{pamnfe});
    		throw pamnfe; // rethrow so the caller falls back to the string based list
    	}
		m_log.info("platform list loaded from maetadata is: " + this.getProducts(), new Object[]{});
	}

	/**
	 * Maps each ARU ID in the platform table to its platform name; when an ID appears twice the
	 * later row wins. A SQLException becomes an EMSystemException.
	 */
	private Map<String,String> getPlatformMap()
	{
		ArrayList platforms = null;
		Map<String, String> map = new HashMap<String, String>();
		try {
			platforms = ProvCommonDAO.getPlatformDetailsForAllPlatforms(getConn());
		} catch (SQLException sqle) {
				throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_SQL", false, null)), 
					new LocalizedMessage(ProvCommonUtil.getResourceString(locale,CoreInstallmediaUIMsg.class.getName(),"INSTALLMEDIA_ERROR_SQL_SHORT", false, null)));
		} 

		for (int i = 0; i < platforms.size(); i++) {
			PlatformDetails plat = (PlatformDetails) platforms.get(i);
			map.put(plat.getAruID(), plat.getPlatformName());
		}
		return map;
	}

	/**
	 * True for null, an empty string or a string of only whitespace.
	 */
	private boolean isNullOrEmpty(String str)
	{
		if(str == null || "".equals(str.trim()))
		{
			return true;
		}
		return false;
	}

}
