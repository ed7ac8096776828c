/*
 * Decides whether the current application target gets an ADF Home module entry by probing the MAS
 * connection for ADF MBeans. getModulesInfo builds the list lazily through initializeData.
 * initializeData tests the ADFConfig, ADFConnections and BC config MBeans in turn and, on the
 * first hit, stores a one-entry list. Object names are built from the current target's appName
 * property alone.
 */
package oracle.sysman.emai.model.adf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emas.sdk.view.deployment.ModulesList.ModuleDetails;
import oracle.sysman.emas.sdk.view.deployment.ModulesList.ModuleProvider;

import org.apache.log4j.Logger;

public class AdfModuleProvider
  extends EMASObject
  implements ModuleProvider
{
  private String m_displayName;
  private ArrayList<ModuleDetails> m_modules = null;
  public static final String BEAN_NAME = "emPageScope." + "emai_adf_home_module_provider";
  private static final Logger _adfLog = Logger.getLogger(AdfHomeModel.class);

  public AdfModuleProvider()
  {
  }
  
  /**
   * Returns null when none of the probed MBeans exist; since m_modules then stays null, every
   * later call runs the JMX queries again.
   */
  public ArrayList<ModuleDetails> getModulesInfo() {
      if (m_modules == null)
      {
        initializeData();
      }
      return m_modules;
    }


  public boolean addModules()
  {
    return true;
  }

  @Override
  public void initializeData() {
	  // The || chain stops at the first MBean found, so at most three queries run; the MDS MBeans
	  // are not probed here.
	  if(doesMbeanExist(getObjectName(AdfMBeanUtils.ADFCONFIG_MBEAN_NAME, AdfMBeanUtils.ADFCONFIG_MBEAN_TYPE)) || 
             doesMbeanExist(getObjectName(AdfMBeanUtils.ADFCONNECTION_MBEAN_NAME, AdfMBeanUtils.ADFCONNECTION_MBEAN_TYPE)) ||
             doesMbeanExist(getObjectName(AdfMBeanUtils.BCCONFIG_MBEAN_TYPE)))
      {
  		m_modules = new ArrayList<ModuleDetails>();
          ModuleDetails modDetails = new ModuleDetails("ADF Home", "ADFComponent", "goto_ai/adf/adfHome", true);
          m_modules.add(modDetails);
      }
  }
  
  /**
   * Any exception from the query is logged at warn level and reported as false, so a failed
   * connection looks the same as an absent MBean.
   */
  private boolean doesMbeanExist(ObjectName objectName) {
	  MBeanServerConnection conn = getMasConn();
	  boolean isMbeanExist = false;
	  
	  try {
		  Set<ObjectName> objSet = JMXUtil.queryObjectNames(conn, objectName);
		  if (null != objSet && objSet.size() > 0) {
			  isMbeanExist= true;
		  }
	  }catch(Exception emasExp) {
		  _adfLog.warn("Error getting ADF app modules", emasExp);
	  }
	  return isMbeanExist;
  }
  
	private ObjectName getObjectName(String name, String type) {
		String appID = TargetUtil.currentTargetInstance().getProperty(
				"appName");
		Map<String, String> mbeanProps = new HashMap<String, String>();
		mbeanProps.put("name", name);
		mbeanProps.put("type", type);
		mbeanProps.put("Application", appID);

		ObjectName obj = JMXUtil.createObjectName(mbeanProps);

		return obj;
	}
	
	/**
	 * Leaves out the name key, so the object name is built from type and Application alone, as
	 * used for the BC config MBean.
	 */
	private ObjectName getObjectName(String type) {
		String appID = TargetUtil.currentTargetInstance().getProperty(
				"appName");
		Map<String, String> mbeanProps = new HashMap<String, String>();
		mbeanProps.put("type", type);
		mbeanProps.put("Application", appID);

		ObjectName obj = JMXUtil.createObjectName(mbeanProps);

		return obj;
	}
}
