package oracle.sysman.emai.pagemodel.sca.soainfra.core;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCustomizer;
import oracle.sysman.emSDK.pagemodel.menu.EMOpenSubmenuMenuItem;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emai.model.sca.util.SCAInfraWLSConnectionHelper;
import oracle.sysman.emai.model.sca.util.TargetUtil;

/**
 * Menu customizer that removes menu items for features that are unavailable when EM runs without a
 * repository.
 */
public final class SOAInfraMenuCustomizer implements EMMenuCustomizer
{
	private static final String SERVICE_ENGINES_MENU =
		"soa_se_submenu";
	private static final String SERVICE_ENGINES_BPMN_MENU_ITEM =
		"soa_se_bpmn_home";
	private static final String CONFIG_MENU =
		"soa_se_administration";
	private static final String CONFIG_BPMN_MENU_ITEM =
		"soa_se_bpmn_administration";
	private static final String BINDINGS_SUBMENU =
		"bindings_submenu";
	private static final String CONFIG_B2B_ADMINISTRATION_MENU_ITEM =
		"soa_infra_b2b_administration";
	
	private static final String JVM_FLAG_FOR_BPMN = "bpm.enabled";
	/**
	 * Removes menu items for features that are not available. Only applies
	 * when EM runs without a repository.
	 */
	@Override
	public final void customizeMenu(EMMenu menu)
	{
		// With a repository the menu is left as configured, and neither BPMN nor platform trimming
		// is applied.
		if (!EMServletUtil.isEMRepositoryless())
		{
			return;
		}

        // Remove the BPMN menu items unless BPMN is enabled
		_customizeMenuForBPMNSupport(menu);
        
        // Customize based upon weblogic / websphere menu items
		_customizeMenuForWAS(menu);
	}
	
	private void _customizeMenuForWAS(EMMenu menu)
	{
		try
		{
			ServerPlatformSupport sps = ServerPlatformSupportFactory.getInstance();

			// On WebSphere, the bindings submenu and the B2B item under Administration are
			// removed. Any failure, including a missing submenu or a failed cast, is silently
			// ignored and may leave the removal incomplete.
			if (sps.isWebSphere())
			{
                menu.removeMenuItem(BINDINGS_SUBMENU);
                EMOpenSubmenuMenuItem configMenuItem = (EMOpenSubmenuMenuItem)menu.getMenuItem(CONFIG_MENU);
                EMMenu configMenu = configMenuItem.getMenu();
                configMenu.removeMenuItem(CONFIG_B2B_ADMINISTRATION_MENU_ITEM);
            }
        }
        catch (Throwable e)
    	{
		}

	}

    private void _customizeMenuForBPMNSupport(EMMenu menu)
    {
        try
        {
            // Boolean.getBoolean reads a JVM system property; it is true only when the property is
            // set to "true" (case-insensitive). If the property is absent, the BPMN items are
            // removed.
            boolean bpmnEnabled = Boolean.getBoolean(JVM_FLAG_FOR_BPMN);
            
            if (!bpmnEnabled)
            {          
                // Remove BPMN menu items from "Service Engines" -
                EMOpenSubmenuMenuItem seMenuItem = (EMOpenSubmenuMenuItem) menu.getMenuItem(SERVICE_ENGINES_MENU);
                EMMenu seMenu = seMenuItem.getMenu();
                seMenu.removeMenuItem(SERVICE_ENGINES_BPMN_MENU_ITEM);
    
                // Remove the BPMN configuration menu items from "Administration" -->
                EMOpenSubmenuMenuItem configMenuItem = (EMOpenSubmenuMenuItem)menu.getMenuItem(CONFIG_MENU);
                EMMenu configMenu = configMenuItem.getMenu();
                configMenu.removeMenuItem(CONFIG_BPMN_MENU_ITEM);
            }
        }
        catch (Exception x)
        {
            System.out.println("Error fetching JVM parameter." + x);
        }
    }

	/**
	 * Retrieve the server-specific object name of the SOAInfraConfigMBean instance. Uses the EMASObject
	 * to identify the target.
	 * @param conn the MBeanServerConnection to query with
	 * @param emasObject the EMASObject that has information about the target being queried
	 * @return the ObjectName of the SOAInfraConfigMBean instance for the location, or null if it cannot be
	 *		  retrieved.
	 */
	private ObjectName getSOAInfraConfigObjectName(MBeanServerConnection conn,
												   EMASObject emasObject)
	{
		try
		{
			// we are not trying to create an actual mbean object. Just a query object
			// to get the local/delegate mbean of the target.
			ObjectName localObjName =
				new ObjectName("oracle.as.soainfra.config:name=soa-infra,type=SoaInfraConfig,*");
			
			String targetName = emasObject.getTargetName();
			String targetType = emasObject.getTargetType();
			if (targetName == null)
			{
				// Without a target name, no Location can be derived, so no lookup is attempted.
				return null;
			}
			
			ObjectName targetON = TargetUtil.getObjectName(targetName, targetType);
			// The Location key of the target's own MBean name narrows the query to the server
			// hosting that target.
			String location = targetON.getKeyProperty("Location");
			
			// modify the key properties with the Location param value
			String domain = localObjName.getDomain();
			@SuppressWarnings("unchecked")
				Hashtable<String, String> properties = localObjName.getKeyPropertyList();
			// The key list is copied before Location is added, so the pattern object's properties
			// are not modified.
			Hashtable<String, String> newProperties = new Hashtable<String, String>(properties);
			newProperties.put("Location", location);
			
			// construct the new object query object with the location values
			boolean isPattern = localObjName.isPropertyPattern();
			
			ObjectName resultObjQuery = JMXUtil.createObjectName(domain, newProperties, isPattern);

			// query with the result objectname pattern to get the matching set. Take the first result
			@SuppressWarnings("unchecked")
				Set<ObjectName> onameSet = conn.queryNames(resultObjQuery, null);
			// If several MBeans match, the first one returned by the set iterator is used, and
			// that order is not defined.
			Iterator iter = onameSet.iterator();
			if (!iter.hasNext())
				return null;
			
			return (ObjectName) iter.next();
		}
		catch (Exception ex)
		{
			System.out.println("Error creating the local mbean object name for :" + ex);
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Return the config MBeanServerConnection for the target of the selection context.
	 * Sets the target name/type of the selection ContextObject on the EMASObject and then
	 * uses it to retrieve the MBeanServerConnection
	 * @param emContext the EM context
	 * @param emasObject the EMASObject that receives the target name and type
	 * @return the MBeanServerConnection or null on errors
	 */
	private MBeanServerConnection getConfigMBeanConnection(EMContext emContext,
														   EMASObject emasObject)
	{
		MBeanServerConnection conn = null;
		try
		{
			ContextObject co = emContext.getSelectionContext();

			// This writes the selection target onto the caller's EMASObject, a side effect that
			// persists after the call.
			emasObject.setTargetName(co.getName());
			emasObject.setTargetType(co.getType());
			SCAInfraWLSConnectionHelper connHelper = new SCAInfraWLSConnectionHelper(emasObject);
			conn = connHelper.getConfigMBeanConn();
		}
		catch (Exception e)
		{
			// return null
		}
		return conn;
	}	
}
