/*
 * Backs a page flow that deploys one plug-in to the agents on managed hosts. getFilteredTargets
 * takes the plug-in node from PLAUtils.getPluginNodeFromPFS and reads the criteria map held by the
 * inner query descriptor. It asks PLAUtils for hosts whose agents lack the version to deploy,
 * capped at MAX_ROWS, and first runs a separate check that sets the too-many-records flag. The
 * sorted result is cached until invalidateTargetList resets both the list and the flag.
 * initDeployableVersionOnHostList calls a repository procedure and adds each version it returns to
 * the node's plug-in info.
 */
package oracle.sysman.core.extensibility.ui.pla.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.AgentPluginDeployer;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.APDValidationLayer;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.ManagedHostDetails;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginNode;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class PluginDeployHostTaskflowModel extends EMObject
{
   public static final String BEAN_NAME = "deploy_agent_tf_model";
   private static final Logger s_log    = Logger.getLogger(PluginDeployHostTaskflowModel.class);

   /**
    * The same cap bounds both the count check and the fetch, and it is the number inserted into
    * the truncation message.
    */
   private static final int MAX_ROWS = 4000;

   private Integer m_deploymentId;
   private List<ManagedHostDetails> m_filteredTargets;
   /**
    * Lives as long as the model. Its criteria map is the only filter input that getFilteredTargets
    * reads.
    */
   private TargetFilterQueryDescriptor m_targetFilterQueryDescriptor = new TargetFilterQueryDescriptor();
   private boolean                     m_tooManyRecords              = false;
   private AgentPluginDeployer m_agtPluginDeployer;
   private APDValidationLayer apdValidationLayer;

   public void setDeploymentId(Integer m_deploymentId)
   {
      this.m_deploymentId = m_deploymentId;
   }

   public Integer getDeploymentId()
   {
      return m_deploymentId;
   }

   public List<ManagedHostDetails> getFilteredTargets()
   {
      // Recomputed only while the cache is null, that is, on first use and after
      // invalidateTargetList.
      if (m_filteredTargets == null)
      {
         Map<String, Object> l_filterCriteria = m_targetFilterQueryDescriptor.getFilterCriteria();
         PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
         EMPluginVersionInfo verInfoToDeploy = pluginNode.getVerInfoToDeploy();
         List<String> l_filterParams = new ArrayList<String>();
         // Receives the criteria together with the empty l_filterParams list. Its returned query
         // text and that list are then passed unchanged to both calls below.
         String l_filterQuery = PLAUtils.validateAgentFilterValues(l_filterCriteria, l_filterParams);
         // The flag is set by a count check with the same plug-in, version, filter and cap as the
         // fetch. hasTooManyRecords and the message therefore describe the list fetched next.
         m_tooManyRecords = PLAUtils.checkMaxRecordsForAgentWithoutPlugin(pluginNode.getPluginInfo().getPluginId().getId(), verInfoToDeploy.getPluginVersion().getVersion(),
                                                                          l_filterQuery, l_filterParams, MAX_ROWS);
         List<ManagedHostDetails> list = PLAUtils.getAgentWithoutPluginHostDetails(pluginNode.getPluginInfo().getPluginId().getId(),
                                                                                   verInfoToDeploy.getPluginVersion().getVersion(), l_filterQuery, l_filterParams, MAX_ROWS, false);
         Collections.sort(list);
         m_filteredTargets = list;
      }
      return m_filteredTargets;
   }

   public void setFilteredManagedHostDetails(List<ManagedHostDetails> list)
   {
      m_filteredTargets = list;
   }

   public FilterableQueryDescriptor getTargetFilter()
   {
      return m_targetFilterQueryDescriptor;
   }

   /**
    * Also resets the plug-in node's host details to an empty list. clear() empties the cached list
    * in place, so any other holder of that same reference, such as a list given to
    * setFilteredManagedHostDetails, also sees it empty.
    */
   public void invalidateTargetList()
   {
      PLAUtils.getPluginNodeFromPFS().setManagedHostDetails(new ArrayList<ManagedHostDetails>());
      if (m_filteredTargets != null)
      {
         m_filteredTargets.clear();
      }
      m_filteredTargets = null;
      m_tooManyRecords = false;
   }

   public boolean hasTooManyRecords()
   {
      return m_tooManyRecords;
   }

   /**
    * Returns a message only when the last fetch hit the cap; otherwise returns null.
    */
   public String getTooManyRecordsMessage()
   {
      if (m_tooManyRecords)
      {
         String l_msg = PLAUtils.getResourceString("FIRST_N_SHOWN", MAX_ROWS);
         return l_msg;
      }
      return null;
   }

   /**
    * A minimal descriptor in which only the filter criteria map carries state. The other overrides
    * do nothing or return null or an empty map.
    */
   private class TargetFilterQueryDescriptor extends FilterableQueryDescriptor
   {
      private Map<String, Object> m_targetQuery = new HashMap<String, Object>();

      public TargetFilterQueryDescriptor()
      {
         super();
      }

      @Override
      public Map<String, Object> getFilterCriteria()
      {
         return m_targetQuery;
      }

      /**
       * The incoming map is ignored. Filter values therefore change only through entries put into
       * the map that getFilterCriteria returns.
       */
      @Override
      public void setFilterCriteria(Map<String, Object> filterCriteria)
      {
      }

      @Override
      public void addCriterion(String name)
      {
      }

      @Override
      public void changeMode(QueryDescriptor.QueryMode mode)
      {
      }

      @Override
      public ConjunctionCriterion getConjunctionCriterion()
      {
         return null;
      }

      @Override
      public String getName()
      {
         return null;
      }

      @Override
      public Map<String, Object> getUIHints()
      {
         return Collections.emptyMap();
      }

      @Override
      public void removeCriterion(Criterion object)
      {

      }

      @Override
      public AttributeCriterion getCurrentCriterion()
      {
         return null;
      }

      @Override
      public void setCurrentCriterion(AttributeCriterion attrCriterion)
      {

      }
   }

   public void setAgtPluginDeployer(AgentPluginDeployer m_agtPluginDeployer)
   {
      this.m_agtPluginDeployer = m_agtPluginDeployer;
   }

   public AgentPluginDeployer getAgtPluginDeployer()
   {
      return m_agtPluginDeployer;
   }

   public void setApdValidationLayer(APDValidationLayer apdValidationLayer)
   {
      this.apdValidationLayer = apdValidationLayer;
   }

   public APDValidationLayer getApdValidationLayer()
   {
      return apdValidationLayer;
   }
   
   /**
    * The procedure takes the plug-in id, a null host argument and a cursor out parameter. Each
    * row's plugin_version_id is looked up in the node's plug-in info, and ids with no matching
    * version are skipped. A SQLException is logged and not rethrown, so versions added before the
    * failure stay on the plug-in info.
    */
   public void initDeployableVersionOnHostList(PluginNode pluginNode)
   {
      Connection conn = getConnection();
      EMPluginInfo emPluginInfo = pluginNode.getPluginInfo();
      OracleCallableStatement cstmt = null;
      ResultSet rsetDeployableHost = null;
      try
      {
         // Reuses the existing EM_PLUGIN_INVENTORY.plugin_dep_ver_for_agent procedure
         // to fetch the deployable versions on the host list
         cstmt = (OracleCallableStatement)conn
               .prepareCall("BEGIN EM_PLUGIN_INVENTORY.plugin_dep_ver_for_agent(?, ?, ?); END;");
         cstmt.setString(1, pluginNode.getPluginInfo().getPluginId().getId());
         cstmt.setString(2, null); // Passing null for fetching all remote host details
         cstmt.registerOutParameter(3, OracleTypes.CURSOR);
         cstmt.execute();
         rsetDeployableHost = cstmt.getCursor(3);
         while (rsetDeployableHost.next())
         {
            emPluginInfo = pluginNode.getPluginInfo();
            int pluginVersionId = rsetDeployableHost.getInt("plugin_version_id");
            EMPluginVersionInfo verInfo = emPluginInfo.getEMPluginVersionInfo(pluginVersionId);
            if (verInfo != null)
            {
               emPluginInfo.addDeployableVersionInfo(verInfo);
            }
         }
      }
      catch (SQLException e)
      {
         s_log.log(Level.SEVERE, "Exception when fetching plug-in deployable version on host list,", e);
      }
      finally
      {
         // Runs on both success and failure, so the statement and cursor are released even when
         // the call or the row loop throws.
         JDBCUtil.close(cstmt);
         JDBCUtil.close(rsetDeployableHost);
      }
   }
}
