/*
 * Swaps the switch-link and network-link view objects of this application module for one of four
 * pre-built view definitions. The choice depends on the target's parent engineered-system type,
 * and then on either its agent plug-in version or its metric source. changeTopologyPageVOs reads
 * these values through private helpers that each borrow the transaction's JDBC connection via a
 * short-lived statement. It then removes the instances named SwitchLink1 and NetworkLink1 and
 * recreates them under the same names, so getSwitchLink1 and getNetworkLink1 find the
 * replacements. SQL errors are logged rather than rethrown.
 */
package oracle.sysman.core.infiniband.uimodel.applicationModule;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.core.infiniband.uimodel.IBNetworkModel;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class IBTopologyAMImpl extends EMApplicationModuleImpl
{



    /**
     * If the parent type or plug-in version is null, or the parent type matches none of the three
     * known values, both definitions stay null and the current view objects are kept unchanged.
     */
    public void changeTopologyPageVOs (String targetName, String targetType)
    {
        try
        {
          String  engSys = getParentType(targetName,targetType);
          if (engSys == null) 
             return;
          
          ViewDefImpl dynamicVO1 = null;
          ViewDefImpl dynamicVO2 = null;
          String pluginVer = null;
          if ("oracle_dbmachine".equals(engSys) || "oracle_bda_cluster".equals(engSys)) {
              pluginVer = getAgPluginVer(targetName,targetType);
              if (pluginVer == null) 
                 return;


              // A positive comparison selects the _2 definitions. Any other result, including a
              // version equal to 12.1.0.2.0, selects the _1 pair.
              if (VersionUtil.compareVersion(pluginVer, "12.1.0.2.0") > 0)
              { //  pluginVer > 12.1.0.2.0
                 dynamicVO1 =
                      ViewDefImpl.findDefObject
                      ("oracle.sysman.core.infiniband.uimodel.view.SwitchLinkVOs.SwitchLink_2");
                 dynamicVO2 =
                      ViewDefImpl.findDefObject
                      ("oracle.sysman.core.infiniband.uimodel.view.NetworkLinkVOs.NetworkLink_2");
              }
              else
              {  // pluginVer <=12.1.0.2.0
                 dynamicVO1 =
                      ViewDefImpl.findDefObject
                      ("oracle.sysman.core.infiniband.uimodel.view.SwitchLinkVOs.SwitchLink_1");
                 dynamicVO2 =
                     ViewDefImpl.findDefObject
                      ("oracle.sysman.core.infiniband.uimodel.view.NetworkLinkVOs.NetworkLink_1");
              }          
          } 
          else if ("exalogic_system".equals(engSys)) {
              String metricSrc = getMetricSrc(targetName,targetType);
              // A null or unrecognised metric source fails this check and falls through to the _4
              // definitions.
              if ("opscenter".equals(metricSrc))
              {  // Exalogic from Ops Center.
                 dynamicVO1 =
                     ViewDefImpl.findDefObject
                      ("oracle.sysman.core.infiniband.uimodel.view.SwitchLinkVOs.SwitchLink_3");
                 dynamicVO2 =
                     ViewDefImpl.findDefObject
                      ("oracle.sysman.core.infiniband.uimodel.view.NetworkLinkVOs.NetworkLink_3");
              }
              else
              {  // Exalogic from any other metric source
                 dynamicVO1 =
                      ViewDefImpl.findDefObject
                      ("oracle.sysman.core.infiniband.uimodel.view.SwitchLinkVOs.SwitchLink_4");
                 dynamicVO2 =
                        ViewDefImpl.findDefObject
                      ("oracle.sysman.core.infiniband.uimodel.view.NetworkLinkVOs.NetworkLink_4");
              }
          }


          if (dynamicVO1 != null)
          {
              // dynamically change the LinkVOs to point to the selected definition
              ViewObject switchLink = getSwitchLink1();
              // The old instance is removed first so its name is free when the replacement is
              // created under the same name.
              switchLink.remove();
              switchLink = createViewObject("SwitchLink1", dynamicVO1);
          }
          if (dynamicVO2 != null)
          {
              // dynamically change the LinkVOs to point to the selected definition
              ViewObject networkLink = getNetworkLink1();
              networkLink.remove();
              networkLink = createViewObject("NetworkLink1", dynamicVO2);
          }
      } catch (SQLException e) {

              // All database reads finish before any view object is touched, so when a
              // SQLException lands here both link view objects are still the originals.
              s_log.severe ("Exception in changeTopologyPageVOs for "+"(" + targetName + ","+targetType+")"
                    +e.getMessage(), e);

      }
    }    

    /**
     * Creates a statement only to reach the transaction's connection. The finally block closes
     * that statement but leaves the connection open for the transaction. A null result is passed
     * back unchanged.
     */
    private String getParentType(String targetName, String targetType)
    throws SQLException      
    {   
    String parentType = null;
        Statement st = null;
        try
        {
            st = getDBTransaction().createStatement(-1);
            Connection conn = st.getConnection();
            parentType = IBNetworkModel.getParentEngSysType(targetName, targetType, conn);
        }
        finally
        {
            if (st != null)
                st.close();
        }
    return parentType;
    }

    /**
     * Uses the same borrowed-connection pattern as getParentType. The caller treats a null version
     * as a reason to leave the view objects alone.
     */
    private String getAgPluginVer(String targetName, String targetType)
    throws SQLException
    {
    String pluginVer = null;
        Statement st = null;
        try
        {
            st = getDBTransaction().createStatement(-1);
            Connection conn = st.getConnection();
            pluginVer = IBNetworkModel.getAgentXAPluginVersion(targetName, targetType, conn);
        }
        finally
        {
            if (st != null)
                st.close();
        }
    return pluginVer; 
    }

    /**
     * Uses the same borrowed-connection pattern. The result is only compared with "opscenter", so
     * null is tolerated.
     */
    private String getMetricSrc(String targetName, String targetType)
    throws SQLException
    {
    String metricSrc = null;
        Statement st = null;
        try
        {
            st = getDBTransaction().createStatement(-1);
            Connection conn = st.getConnection();
            metricSrc = IBNetworkModel.getMetricSrc(targetName, targetType, conn);
        }
        finally
        {
            if (st != null)
                st.close();
        }
    return metricSrc; 
    }



    /**
     * Looks the instance up by name, so after changeTopologyPageVOs it returns the instance built
     * from the chosen definition.
     */
    public EMViewObjectImpl getNetworkLink1() {
        return (EMViewObjectImpl) findViewObject("NetworkLink1");
    }

    public EMViewObjectImpl getSwitchLink1() {
        return (EMViewObjectImpl) findViewObject("SwitchLink1");
    }

    public EMViewObjectImpl getOVMInOVS1() {
        return (EMViewObjectImpl) findViewObject("OVMInOVS1");
    }      
    private static Logger s_log = Logger.getLogger(IBTopologyAMImpl.class);

}
