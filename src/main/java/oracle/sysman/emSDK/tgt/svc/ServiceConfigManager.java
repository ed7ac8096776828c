/*
 * Keeps one ServiceConfigData per target type, holding that type's service UI configuration, in an
 * in-memory map filled by the initializeTargetTypeConfig methods. One of those methods must run
 * for a type before removePage, addServiceTypeProperties or the link adders are used, because they
 * look the entry up through checkTypeConfigExistence and throw EMException when it is absent. The
 * getters read the same map but return null instead of throwing for a null or unknown type. init
 * and destroy do nothing, so the map lives as long as the instance.
 */
package oracle.sysman.emSDK.tgt.svc;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.eml.gensvc.util.ServiceConfigData;

import org.apache.log4j.Category;

public class ServiceConfigManager implements Service
{
	static final String LOG_CATEGORY = "oracle.sysman.emSDK.ServiceConfigManager";

	/**
	 * Category for logging
	 */
	private static final  org.apache.log4j.Category m_log =  
		org.apache.log4j.Category.getInstance (ServiceConfigManager.class);
	
	/**
	 * Maps a target type string to its ServiceConfigData; it is created empty in the constructor
	 * and written only by the two initializeTargetTypeConfig methods.
	 */
	private HashMap targetTypeUIConfigMap;
	public final static String SERVICE_NAME = "oracle.sysman.emSDK.tgt.svc.ServiceConfigManager";
	
	public ServiceConfigManager()
	{
		targetTypeUIConfigMap = new HashMap();
	}

	public void init(ServletContext context) throws Exception {

		// do Nothing
	}

	public void destroy() {

		// Do Nothing

	}

	public void initializeTargetTypeConfig(String targetType) throws EMException {
		
		// A null or empty type is ignored without error and adds no entry, so later mutators for
		// it still throw. Calling again for a type that is already initialized replaces its entry
		// with a fresh default configuration, dropping any links or properties added before.
		if (targetType == null || targetType.length() == 0) {
			return;
		}

		ServiceConfigData tgtTypeCfg =new ServiceConfigData(targetType);

		tgtTypeCfg.initDefaultUIConfig();

		this.targetTypeUIConfigMap.put(targetType, tgtTypeCfg);
	}

	public void initializeTargetTypeConfig(OracleConnection conn, String targetType) throws EMException {
		
		if (targetType == null || targetType.length() == 0) {
			return;
		}
		ServiceConfigData tgtTypeCfg =new ServiceConfigData(targetType);
		HashMap typeCustmznData = new HashMap();
		try {
			// On SQLException the error is logged and rethrown as EMException before the map is
			// touched, so any existing entry for the type stays in place.
			typeCustmznData = ServiceConfigData.getAllCustomizations(conn, targetType);
		} catch (SQLException sqex){
			m_log.error(sqex.getMessage(), sqex);
			throw new EMException(sqex.getMessage(), sqex);
		}
			
		tgtTypeCfg.initDefaultUIConfig(typeCustmznData);

		this.targetTypeUIConfigMap.put(targetType, tgtTypeCfg);
	}

	public void removePage(String targetType, String pageID, int  mode) 
	throws EMException
	{
		// The existence check runs before the pageID test, so an uninitialized type throws even
		// when pageID is null.
		ServiceConfigData typeConfig = checkTypeConfigExistence(targetType);

		if(pageID == null)
			return;

		typeConfig.removePage(pageID, mode);

		return;
	}

	public void overridePageSegment(String targetType, String mode, String pageSegId, String pageSegType)
		throws EMException
	{

	}
	public void addServiceTypeProperties(String targetType, TargetPropertyMetaData[] props) 
		throws EMException
	{
		ServiceConfigData typeConfig = checkTypeConfigExistence(targetType);

		// A null or empty array is rejected; the elements themselves are passed on without checks.
		if(props == null || props.length == 0)
			throw new EMException("Invalid properties");

		typeConfig.addPropertyMetaData(props);

		return;
	}

	public void addAdditionalAdminLink(String targetType, int position, ServiceUILinkDetail linkDetail) 
		throws EMException
	{

		addAdditionalLink(targetType, 2, position, linkDetail);
	}

	public void addAdditionalViewLink(String targetType, int position, ServiceUILinkDetail linkDetail) 
		throws EMException
	{

		addAdditionalLink(targetType, 3, position, linkDetail);
	}
	
    /**
     * Inserts a link at the 1-based position; mode 2 selects the admin links,
     * mode 3 the view UI configuration.
     */
    private void addAdditionalLink(String targetType, int mode, int position, ServiceUILinkDetail  linkDetail) throws EMException {
        ServiceConfigData typeConfig = checkTypeConfigExistence(targetType);
        
        ArrayList pageList = null;
        // Any mode other than 2 or 3 leaves pageList null and ends in the EMException below.
        if(mode == 2)
        {
        	pageList = typeConfig.getAdminLinks();
        }
        else if (mode == 3)
        {
        	pageList = typeConfig.getViewUIConfig();
        }
        
        if(pageList == null)
        	throw new EMException("Target type Service UI configuration must be initialised before removing a page");

        // Valid positions run from 1 to size+1; with three links, 1 inserts at index 0, 4 appends,
        // and 0 or 5 throw.
        if(position <1 || position > (pageList.size()+1))
        	throw new EMException("Invalid position for the new link");

        if(linkDetail == null)
        	throw new EMException("Invalid link");

        if(position == (pageList.size()+1))
        	pageList.add(linkDetail);
        else
        	pageList.add((position-1), linkDetail);
    }

	public ArrayList getTypeCreateUIConfig(String targetType)
	{
		// Returns null for a null or uninitialized type, unlike the mutators, which throw.
		if(targetType == null)
			return null;

		ServiceConfigData typeConfig = getTargetTypeConfig(targetType);

		if(typeConfig == null)
			return null;

		return typeConfig.getCreateUIConfig();
	}

	public HashMap getTypeEditUIConfig(String targetType)
	{
		if(targetType == null)
			return null;

		ServiceConfigData typeConfig = getTargetTypeConfig(targetType);

		if(typeConfig == null)
			return null;

		return typeConfig.getEditUIConfig();
	}

	public ArrayList getTypeViewUIConfig(String targetType)
	{
		if(targetType == null)
			return null;

		ServiceConfigData typeConfig = getTargetTypeConfig(targetType);

		if(typeConfig == null)
			return null;

		return typeConfig.getViewUIConfig();
	}

	public ArrayList getTypeAdminLinks(String targetType)
	{
		if(targetType == null)
			return null;

		ServiceConfigData typeConfig = getTargetTypeConfig(targetType);

		if(typeConfig == null)
			return null;

		return typeConfig.getAdminLinks();
	}

	public ArrayList getTypeProperties(String targetType)
	{
		if(targetType == null)
			return null;

		ServiceConfigData typeConfig = getTargetTypeConfig(targetType);

		if(typeConfig == null)
			return null;

		return typeConfig.getPropertyMetaData();
	}
	
	private ServiceConfigData getTargetTypeConfig(String targetType)
	{
		return (ServiceConfigData)this.targetTypeUIConfigMap.get(targetType);
	}

	private ServiceConfigData checkTypeConfigExistence(String targetType) throws EMException
	{
		if(targetType == null)
			throw new EMException("Invalid target type "+targetType);
	    ServiceConfigData typeConfig = (ServiceConfigData)this.targetTypeUIConfigMap.get(targetType);

		if(typeConfig == null)
			throw new EMException("Target type Service UI configuration must be initialised for the target type "+targetType);

		return typeConfig;
	}
}
