/*
 * Builds the list of SOA composites that a provisioning page shows and records which ones the user
 * picks. loadComposites either queries the repository over JDBC, choosing between two queries by
 * the source's SOA version category, or takes the composites from the gold image metadata. It then
 * stamps each composite with an index, a jar-style canonical name and a display name.
 * allComposites stays the full set while compositeList is what the table shows, and filtering, the
 * select-all actions and saveData all work from allComposites. getCompositeList reloads when the
 * reference flow's source domain name or admin host differs from the remembered pair, and saveData
 * passes the selected composites to the shared train model.
 */
package oracle.sysman.emas.pagemodel.soaprov.artifacts;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.soaprov.artifacts.CompositeMetaData;
import oracle.sysman.emas.model.soaprov.artifacts.TrainModel;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;

public class CompositesPageModel extends EMASObject
{
   public static final String BEAN_NAME = "pageFlowScope.emas_soaprov_CompositesPageModel";

   private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.soaprov");

   /**
    * Shared train model from page flow scope, fetched again on each load; it supplies the source
    * domain details and the gold image metadata.
    */
   private TrainModel m_trainModel;

   /**
    * Full, unfiltered set from the last load; the selected and overwrite flags are kept on these
    * objects.
    */
   private List<CompositeMetaData> allComposites;

   /**
    * Rebuilt by doGetSelectedComposites on each save; the setter only replaces the reference.
    */
   private List<CompositeMetaData> selectedComposites;

   /**
    * Stored for the view only; the select and overwrite methods neither read nor set these flags.
    */
   private boolean selectAllComposites;

   private boolean overwriteAllComposites;

   /**
    * Rows the table shows: a copy of allComposites after a load, or the filter result after a
    * query. Both lists hold the same objects, so flags set through one show in the other.
    */
   private List<CompositeMetaData> compositeList;

   private TableQueryBean filterBean;

   /**
    * Source domain name and admin host recorded when loading in the reference flow;
    * getCompositeList compares them with the current source to detect a change.
    */
   private String m_previousDomainName;

   private String m_previousAdminServerHost;

   @Override
   public void initializeData()
   {
      m_trainModel = (TrainModel) EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
      // A new filter bean on each initialization, so no earlier filter state carries over.
      setFilterBean(new TableQueryBean());

      // Because these values are recorded only in the reference flow, the reload check in
      // getCompositeList stays off in the gold image flow.
      if (m_trainModel.isProvFromReference())
      {
         this.setPreviousDomainName(m_trainModel.getSourceDomainInfo().getDomainName());
         this.setPreviousAdminServerHost(m_trainModel.getSourceDomainInfo().getAdminServerHost());
      }
      loadComposites();
   }

   public void loadComposites()
   {
      // Fetched again so that a reload after a domain change reads the current train model.
      m_trainModel = (TrainModel) EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
      if (m_trainModel.isProvFromReference())
      {

         // target name of the soainfra target is soa_infra_server_name followed by "/soa-infra"
         String targetName = m_trainModel.getSourceDomainInfo().getSoaInfraServerName() + "/soa-infra";
         String targetType = "oracle_soainfra";
         String versionCategory = null;
         // A failed version lookup is only logged; versionCategory then stays null and is still
         // passed to isCompositeConsolidation.
         try
         {
            versionCategory = CommonUtil.getSOAVersionCategory(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
         }
         catch (SQLException e)
         {
            s_log.severe("SOAProv:CompositesPageModel : SQLException, ", e);
         }
         catch (TargetException ex)
         {
            s_log.severe("SOAProv:CompositesPageModel : Error in getting soa version category", ex);
         }
         try
         {
            // The category picks the query: composite entities whose parent is the full soa-infra
            // target name, otherwise composite targets whose names begin with the server name.
            if (CommonUtil.isCompositeConsolidation(versionCategory))
            {
               allComposites = getCompositeTC(EMExecutionContext.getExecutionContext().getConnection(), targetName);
            }
            else
            {
               allComposites = getComposites(EMExecutionContext.getExecutionContext().getConnection(), m_trainModel.getSourceDomainInfo()
                     .getSoaInfraServerName());
            }
         }
         catch (SQLException e)
         {
            s_log.severe("Failed to get composites", e);
            LocalizedMessage msg = new LocalizedMessage(CommonUtil.getExceptionMessage(e));
            // A failed composite query becomes an EMSystemException carrying the message, so the
            // load stops before allComposites or compositeList is reassigned.
            throw new EMSystemException(MessageType.ERROR, msg, msg);
         }
      }
      else
      // from Gold image page flow
      {
         allComposites = m_trainModel.getGoldImageMetadata().getComposites();
      }

      // Copied before the loop but holding the same objects, so the values set below show in both
      // lists.
      compositeList = new ArrayList<CompositeMetaData>(allComposites);
      Iterator iter = allComposites.iterator();
      int index = 0;
      while (iter.hasNext())
      {
         CompositeMetaData compMdata = (CompositeMetaData) iter.next();

         // Every load resets the archive location to empty with file-system type, dropping any
         // location chosen earlier.
         compMdata.setArchiveLocation("");
         compMdata.setArchiveLocationType(TrainModel.LocationType.FILE_SYSTEM);
         // The index is the zero-based position in allComposites.
         compMdata.setIndex(index);
         index++;

         StringBuffer buf = new StringBuffer();
         buf.append("sca_");
         buf.append(compMdata.getName());
         buf.append("_rev");
         buf.append(compMdata.getRevision());
         buf.append(".jar");
         // For name OrderApp and revision 1.0 this gives sca_OrderApp_rev1.0.jar.
         compMdata.setCanonicalName(buf.toString());

         buf = new StringBuffer();
         buf.append(compMdata.getName());
         buf.append(" [");
         buf.append(compMdata.getRevision());
         buf.append("]");
         // The same composite is displayed as OrderApp [1.0].
         compMdata.setDisplayName(buf.toString());
      }

   }

   public void setAllComposites(ArrayList<CompositeMetaData> allComposites)
   {
      this.allComposites = allComposites;
   }

   public List<CompositeMetaData> getAllComposites()
   {
      return allComposites;
   }

   public void setCompositeList(List<CompositeMetaData> compositeList)
   {
      this.compositeList = compositeList;
   }

   /**
    * Serves as the table's getter, so the source check runs on each read.
    */
   public List<CompositeMetaData> getCompositeList()
   {
      // if the source domain name/host changes between page flows, reload the composite list.

      if (m_previousDomainName != null && m_previousAdminServerHost != null)
      {
         // A reload rebuilds compositeList from scratch, dropping any filter and resetting archive
         // settings, and the remembered domain and host are updated.
         if (!m_previousDomainName.equals(m_trainModel.getSourceDomainInfo().getDomainName())
               || !m_previousAdminServerHost.equals(m_trainModel.getSourceDomainInfo().getAdminServerHost()))
         {
            s_log.info("reloading composites as source domain changed.");
            this.setPreviousDomainName(m_trainModel.getSourceDomainInfo().getDomainName());
            this.setPreviousAdminServerHost(m_trainModel.getSourceDomainInfo().getAdminServerHost());
            // Reloading also re-reads the train model and the version category, so the query
            // choice can change with the new source.
            loadComposites();
         }
      }

      return compositeList;
   }

   public void processQuery(QueryEvent event) throws Exception
   {
      // Filtering always starts from allComposites, so a new query does not narrow the previous
      // result.
      List<CompositeMetaData> filteredComp = getFilterBean().processTableFilter(allComposites);
      compositeList = filteredComp;
   }

   public void selectAllComposites()
   {
      // Acts on allComposites, so rows hidden by the current filter are selected too; the other
      // three bulk methods follow the same rule.
      for (CompositeMetaData cd : allComposites)
      {
         cd.setSelected(true);
      }
   }

   public void unSelectAllComposites()
   {
      for (CompositeMetaData cd : allComposites)
      {
         cd.setSelected(false);
      }
   }

   public void selectOverwriteAllComposites()
   {
      for (CompositeMetaData cd : allComposites)
      {
         cd.setOverwrite(true);
      }
   }

   public void unSelectOverwriteAllComposites()
   {
      for (CompositeMetaData cd : allComposites)
      {
         cd.setOverwrite(false);
      }
   }

   public void setSelectAllComposites(boolean selectAllComposites)
   {
      this.selectAllComposites = selectAllComposites;
   }

   public boolean isSelectAllComposites()
   {
      return selectAllComposites;
   }

   public void saveData()
   {
      TrainModel model = (TrainModel) EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
      // Selection is taken from each composite's selected flag rather than from the table's rows,
      // so filtered-out selections are saved as well.
      model.setSelectedComposites(doGetSelectedComposites());
   }

   public void setSelectedComposites(ArrayList<CompositeMetaData> selectedComposites)
   {
      this.selectedComposites = selectedComposites;
   }

   public List<CompositeMetaData> getSelectedComposites()
   {
      return selectedComposites;
   }

   public List<CompositeMetaData> doGetSelectedComposites()
   {
      // Rebuilt on each call, in allComposites order, and also stored in the selectedComposites
      // field.
      selectedComposites = new ArrayList<CompositeMetaData>();

      Iterator iter = allComposites.iterator();
      while (iter.hasNext())
      {
         CompositeMetaData cm = (CompositeMetaData) iter.next();
         if (cm.isSelected())
         {
            selectedComposites.add(cm);
         }
      }
      return selectedComposites;
   }

   public static List<CompositeMetaData> getComposites(Connection conn, String soainfraServerName) throws SQLException
   {
      // Appending % turns the server name into a prefix for the LIKE matches, so soa_server1
      // becomes soa_server1% and matches target names that start with it.
      soainfraServerName += "%";
      List<CompositeMetaData> list = new ArrayList<CompositeMetaData>();
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
         // Three subqueries each take one property (name, revision, domain) from
         // mgmt_target_properties for composite targets that match the pattern. Joining them on
         // target_guid, together with mgmt_targets, yields one row per target that has all three
         // properties, along with its target name.
         String query = " SELECT " + "cn.compositeName AS        CompositeName,          "
               + "cr.CompositeRevision AS        CompositeRevision,          "
               + "cm.CompositeDomain AS        CompositeDomain,         " + "t.target_name as TargetName       FROM          "
               + "(SELECT target_guid,             property_value AS           compositeName           FROM mgmt_target_properties           WHERE property_name = 'CompositeName'           AND target_guid IN            (SELECT target_guid             FROM mgmt_targets             WHERE target_type = ? "
               + "              AND target_name LIKE ? )          )        cn,            "
               + "(SELECT target_guid,             property_value AS           CompositeRevision           FROM mgmt_target_properties           WHERE property_name = 'CompositeRevision'           AND target_guid IN            (SELECT target_guid             FROM mgmt_targets             WHERE target_type = ?  "
               + "            AND target_name LIKE ?)          )        cr,            "
               + "(SELECT target_guid,             property_value AS           CompositeDomain           FROM mgmt_target_properties           WHERE property_name = 'CompositeDomain'           AND target_guid IN            (SELECT target_guid             FROM mgmt_targets             WHERE target_type = ?  "
               + "            AND target_name LIKE ?)          )        cm,         mgmt_targets t  WHERE cn.target_guid = cr.target_guid and cm.target_guid = cn.target_guid and t.target_guid = cn.target_guid";
         stmt = getStatement(conn, query);
         // add parameters
         stmt.setString(1, "oracle_soa_composite");
         // Parameters come in type and pattern pairs, one pair for each subquery in order.
         stmt.setString(2, soainfraServerName);
         stmt.setString(3, "oracle_soa_composite");
         stmt.setString(4, soainfraServerName);
         stmt.setString(5, "oracle_soa_composite");
         stmt.setString(6, soainfraServerName);
         s_log.info("list composites sql:" + query);
         s_log.info("soainfraServerName :" + soainfraServerName);
         s_log.info("target type :" + "oracle_soa_composite");
         result = stmt.executeQuery();

         while (result.next())
         {
            CompositeMetaData mdata = new CompositeMetaData();
            String compName = result.getString("CompositeName");
            String rev = result.getString("CompositeRevision");
            String partition = result.getString("CompositeDomain");
            String targetName = result.getString("TargetName");
            mdata.setName(compName);
            mdata.setRevision(rev);
            mdata.setPartitionName(partition);
            // Hover text here is the composite's own target name, whereas getCompositeTC uses the
            // soa-infra target name.
            mdata.setHoverText(targetName);
            list.add(mdata);
         }
         // The finally block still closes the result set and statement after this return; the
         // connection is left open for its owner.
         return list;
      }
      finally
      {
         if (result != null)
         {
            result.close();
         }
         if (stmt != null)
         {
            stmt.close();
         }
      }
   }

   public static List<CompositeMetaData> getCompositeTC(Connection conn, String soainfraTargetName) throws SQLException
   {
      List<CompositeMetaData> list = new ArrayList<CompositeMetaData>();
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
         // Each row joins the entity name and the config table's revision with a slash, and the
         // left join keeps composite entities that have no matching config row.
         stmt = getStatement(
               conn,
               "select (gcm.entity_name || '/' || scc.SOAINFRA_COMPOSITE_REVISION) as ENTITY_NAME from gc_manageable_entities gcm LEFT JOIN (CM$MGMT_SOA_COMPOSITE_CONFIG scc) ON (gcm.ENTITY_NAME = scc.COMPOSITE_ID and gcm.parent_me_name = scc.CM_TARGET_NAME and gcm.parent_me_type = scc.CM_TARGET_TYPE) where gcm.entity_type= 'soa_composite' and gcm.parent_me_name= ? and gcm.parent_me_type= 'oracle_soainfra' ");

         // The parent name is matched exactly here, unlike the prefix match in getComposites.
         stmt.setString(1, soainfraTargetName);
         result = stmt.executeQuery();
         String entityName = null;
         String compositeRevision = null;
         String partitionName = null;
         String compositeName = null;
         Map<String, String> compositeDetail = null;
         CompositeMetaData mdata = null;
         while (result.next())
         {
            mdata = new CompositeMetaData();
            entityName = result.getString(1);
            // The returned map is read for the CompositeName, partition and CompositeRevision
            // keys.
            compositeDetail = CommonUtil.getCompositeDetail(entityName);
            compositeName = compositeDetail.get("CompositeName");
            partitionName = compositeDetail.get("partition");
            compositeRevision = compositeDetail.get("CompositeRevision");
            mdata.setName(compositeName);
            mdata.setRevision(compositeRevision);
            mdata.setPartitionName(partitionName);
            mdata.setHoverText(soainfraTargetName);
            list.add(mdata);
         }
      }
      finally
      {
         if (result != null)
         {
            result.close();
         }
         if (stmt != null)
         {
            stmt.close();
         }
      }
      return list;
   }

   public static PreparedStatement getStatement(Connection conn, String query) throws SQLException
   {
      // The caller owns the returned statement and must close it; both queries do so in their
      // finally blocks.
      PreparedStatement stmt = conn.prepareStatement(query);
      return stmt;
   }

   public void setOverwriteAllComposites(boolean overwriteAllComposites)
   {
      this.overwriteAllComposites = overwriteAllComposites;
   }

   public boolean isOverwriteAllComposites()
   {
      return overwriteAllComposites;
   }

   public void setPreviousDomainName(String previousDomainName)
   {
      this.m_previousDomainName = previousDomainName;
   }

   public String getPreviousDomainName()
   {
      return m_previousDomainName;
   }

   public void setPreviousAdminServerHost(String previousAdminServerHost)
   {
      this.m_previousAdminServerHost = previousAdminServerHost;
   }

   public String getPreviousAdminServerHost()
   {
      return m_previousAdminServerHost;
   }

   public TrainModel getTrainModel()
   {
      return m_trainModel;
   }

   public void setFilterBean(TableQueryBean filterBean)
   {
      this.filterBean = filterBean;
   }

   public TableQueryBean getFilterBean()
   {
      return filterBean;
   }
}
