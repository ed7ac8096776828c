/*
 * Backs the ADF configuration pages for the target in the current page context. It reads target
 * properties (server type, server names, cell, node) to describe where the application runs. It
 * decides whether the selected config page is shown and editable, by role checks and by MBean
 * lookups over the per-request MAS connection. configPage picks which MBean family those checks
 * use, and it defaults to "adfConnections". The server type is read once and then cached. reset
 * toggles a refresh flag that the view can watch.
 */
package oracle.sysman.emai.model.adf;

import java.util.Collection;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

import org.apache.log4j.Logger;

public class AdfConfigModel extends EMASObject {
	public static final String BEAN_NAME="viewScope.emai_adf_config_model";
	
	private static String TARGET_PROPERTY_CELL_NAME = "cellName";
    private static String TARGET_PROPERTY_NODE_NAME = "nodeName";
    private static String TARGET_PROPERTY_SERVER_NAMES = "ServerNames";

	private static final Logger _adfLog = Logger.getLogger(AdfConfigModel.class);	
	
	/**
	 * Only "bc4jConfig" and "adfConnections" trigger MBean checks; any other id makes
	 * getShowConfigPage return true, and makes getEditable return true once the role check passes.
	 */
	private String configPage = "adfConnections";
	
	/**
	 * Flipped by each reset while the adfConnections page is selected, so its value alternates on
	 * successive resets rather than being set to a fixed value.
	 */
	private boolean refreshRegion = false;
    
    /**
     * Stays null until first read, and is read again on each call if the target has no
     * "serverType" property.
     */
    private String serverType = null;       // "websphere" or "weblogic"
	
	private boolean editPermission = false;
	
    /**
     * On any other config page, reset leaves the refresh flag unchanged.
     */
    public void reset() {
        if ("adfConnections".equals(configPage)) {
            refreshPage();
        } 
	}
	
	
	public String getTargetName() {
		return EMContext.getCurrentEMContext().getPageContext().getName();
	}

	public String getTargetType() {
		return EMContext.getCurrentEMContext().getPageContext().getType();
	}

	public String getConfigPage() {
		return configPage;
	}
	
	public void setConfigPage(String pageid) {
		this.configPage = pageid;
	}

	public String getAppVersion() {
		return TargetUtil.currentTargetInstance().getProperty("appVersion");
	}	
	
	public String getApplicationId(){
		try{
			return TargetInfoViewUtil.getSimpleAppName(getTargetName(), getTargetType());
			
		} catch(Exception e){
			// Any lookup failure is logged and turned into an empty id, so callers never see the
			// exception.
			_adfLog.warn("ADFconfigModel getApplicationId():"+ e.getMessage());
			return "";
		}
	}
	
    public String getLocation() {
        String strServerType = getServerType();
        String locID = null;
        String serverNames = null;
        

        // A missing server type is handled like weblogic, so the location is the first name in the
        // ServerNames property; for websphere the location is null.
        if (null == strServerType || "weblogic".equals(strServerType)) {
            serverNames =
                TargetUtil.currentTargetInstance().getProperty(TARGET_PROPERTY_SERVER_NAMES);
            locID = AdfMBeanUtils.getFirstServerName(serverNames);
        }            

        return locID;
    }

    public String getCellName() {
        String cellName = null;

        String strServerType = getServerType();

        // Cell name and node are only read for websphere targets; every other server type,
        // including a missing one, yields null.
        if ("websphere".equals(strServerType)) {

            cellName =
                TargetUtil.currentTargetInstance().getProperty(TARGET_PROPERTY_CELL_NAME);
        }
        return cellName;
    } 

    public String getNode() {
        String node = null;

        String strServerType = getServerType();

        if ("websphere".equals(strServerType)) {

            node = TargetUtil.currentTargetInstance().getProperty(TARGET_PROPERTY_NODE_NAME);

        }
        return node;
    }

    public String getProcess() {
        String server = null;

        String strServerType = getServerType();

        // Unlike getLocation, this returns the whole ServerNames property unsplit.
        if ("websphere".equals(strServerType)) {
            server =
                TargetUtil.currentTargetInstance().getProperty(TARGET_PROPERTY_SERVER_NAMES);

        }

        return server;
    }
    
    private String getServerType(){
		// Caches the property so later getters skip the target-instance lookup.
		if(serverType == null){

				serverType = TargetUtil.currentTargetInstance().getProperty(
						"serverType");
		}

        return serverType;
    }
	
	
	
	public boolean getEditable() {
		// Without one of the permitted roles, no MBean query is made.
		if (!getEditPermission()) {
			return false;
		}

		ContextObject pageContext = EMContext.getCurrentEMContext()
				.getPageContext();
		String name = pageContext.getName();
		String type = pageContext.getType();

		// Stays true when no matching MBean is found, so a page with no MBean counts as editable.
		boolean edit = true;
		ObjectName obj = null;
		Collection<ObjectName> onames = null;
        if ("bc4jConfig".equals(configPage)) {
            onames = JMXUtil.queryObjectNames(getMasConn(), AdfMBeanUtils.getObjectName(null,
                                                                                        "oracle.bc4j.mbean.config",
                                                                                        name,
                                                                                        type));
            // Only the first matching MBean is consulted; for example, ReadOnly = true on that
            // MBean gives edit = false.
            if (onames != null && onames.size() > 0) {
                edit =
                    !(Boolean)JMXUtil.getAttributeValue(getMasConn(), onames.iterator().next(),
                                                            "ReadOnly");
            }
        } else if ("adfConnections".equals(configPage)) {
            onames = JMXUtil.queryObjectNames(getMasConn(), AdfMBeanUtils.getObjectName("ADFConnections",
                                                                                        "ADFConnections",
                                                                                        name,
                                                                                        type));
            if (onames != null && onames.size() > 0) {
                ObjectName connobj = onames.iterator().next();
                try {
                    edit =
                            (Boolean)getMasConn().invoke(connobj, "isEditable", new Object[0],
                                                             new String[0]);
                } catch (Exception e) {
                    _adfLog.warn("Error calling Connection mbean operation 'isEditable'",
                                 e);
                    // A failing isEditable call is logged, and the page is then treated as
                    // editable.
                    return true;
                }
            }
        }
		return edit;
	}
	
	
	
	private boolean getEditPermission(){
		ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
		String name = pageContext.getName();
		String type = pageContext.getType();
		
		try{
			String[] roles = null;
        	// Holding any one of these roles on the target grants edit permission; an exception
        	// from the role check denies it.
        	roles = new String[]{"Admin","ApplicationAdmin","Operator"};
        	return WLSCheckRoleUtil.checkTargetRole(name, type, roles);
        	
		} catch(Exception e){
			_adfLog.error("Exception in getting changeConfigs permission information", e);
			return false;
		}
	}
	

	/**
	 * Get an MBeanServerConnection
	 */
	@Override
	public MBeanServerConnection getMasConn() {
		// A connection is obtained for each request rather than stored in the bean.
		return PerRequestMASConnection.getInstance().getMasConn();
	}

	/**
	 * Convenience method for a computed value telling whether the application is down.
	 * @return 
	 * 		true if no config MBean is found for adf or bc for the given target
	 */
	public boolean isAppDown() {
		ContextObject pageContext = EMContext.getCurrentEMContext()
				.getPageContext();
		String name = pageContext.getName();
		String type = pageContext.getType();
		
		// Down only when neither the BC config MBean nor the ADF connections MBean is found for
		// the target.
		return (!(AdfMBeanUtils.isBCConfigMBeanFound(name, type) 
				|| AdfMBeanUtils.isAdfConnectionMBeanFound(name, type)));
	}

	/** 
	 * Convenience method used to hide/show config pages
	 * @return
	 * 		true if the AdfMbeanUtils finds an adf or bc config mbean accordingly, or for any other page
	 */
	public boolean getShowConfigPage() {
		ContextObject pageContext = EMContext.getCurrentEMContext()
		.getPageContext();
		String name = pageContext.getName();
		String type = pageContext.getType();
		
		if ("bc4jConfig".equals(configPage)) {
			return AdfMBeanUtils.isBCConfigMBeanFound(name, type);
			
		} else if ("adfConnections".equals(configPage)) {
			return AdfMBeanUtils.isAdfConnectionMBeanFound(name, type);
			
		} else {
			return true;
		}
		
	}
	
	public void setRefreshRegion(boolean refreshRegion) {
		this.refreshRegion = refreshRegion;
	}

	public boolean isRefreshRegion() {
		return refreshRegion;
	}
	
	private void refreshPage(){
		updateRefreshParam();
	}
	
	private void updateRefreshParam(){
		// Equivalent to negating refreshRegion: true becomes false, false becomes true.
		if (isRefreshRegion()){
			setRefreshRegion(false);
		}
		else{
			setRefreshRegion(true);
		}
	}

}
