/*
 * Reads and writes recharge templates in the repository database over JDBC for the REST resource.
 * A template is a header row plus versions kept in a history table. Reads join the two tables and
 * build one RechargeTemplate with a version for each history row, parsing each version's BLOB into
 * an ordered map with Jackson. Create and update call stored procedures in emct_cba_billsplit,
 * pass the template data as a JSON BLOB and read the result back from a cursor out parameter.
 * Delete removes history rows before the header row. Each method closes its own statements and
 * result sets but leaves the caller's connection open, and no commit is issued here.
 */
package oracle.sysman.cat.cb.webservices.restful.template.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.sysman.cat.cb.webservices.restful.template.pojo.CreateRechargeTemplateDetails;
import oracle.sysman.cat.cb.webservices.restful.template.pojo.RechargeTemplate;
import oracle.sysman.cat.cb.webservices.restful.template.pojo.RechargeTemplateSummary;
import oracle.sysman.cat.cb.webservices.restful.template.pojo.ReplaceRechargeTemplateDetails;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Chargeback Recharge Template Data Provider class.
 *
 */
public class RechargeTemplateDataProvider {

   private static final LoggerWrapper s_log =
      LoggerWrapper.getInstance(RechargeTemplateDataProvider.class);

   private static final String LIST_RECHARGE_TEMPLATES_SQL =
      "SELECT template_id,template_name,created_by,created_date FROM emct_cba_recharge_tmplts";

   /**
    * Columns 1-4 are header fields and columns 5-10 are version fields, with the template data
    * BLOB in column 10; the methods below read results by these positions.
    */
   private static final String GET_RECHARGE_TEMPLATE_SQL =
      "SELECT t.template_id, t.template_name, t.created_by, t.created_date,  " +
         "th.template_version_id, th.user_template_version, th.template_description, th.updated_by, th.updated_date, th.template_data " +
         "FROM emct_cba_recharge_tmplts t JOIN emct_cba_recharge_tmplt_hist th ON t.template_id = th.template_id WHERE t.template_id = ? ";

   private static final String GET_RECHARGE_TEMPLATE_SQL_ORDER_BY_SQL = " ORDER BY th.template_version_id DESC";

   /**
    * Newest version first, so versions added in row order start with the latest.
    */
   private static final String GET_RECHARGE_TEMPLATE_ALL_VERSIONS_SQL =
      GET_RECHARGE_TEMPLATE_SQL + GET_RECHARGE_TEMPLATE_SQL_ORDER_BY_SQL;

   // ROWNUM must be applied after the ordering to pick the newest version
   private static final String GET_LATEST_RECHARGE_TEMPLATE_SQL =
      "SELECT * FROM (" + GET_RECHARGE_TEMPLATE_ALL_VERSIONS_SQL + ") WHERE ROWNUM < 2";

   private static final String CREATE_RECHARGE_TEMPLATE_SQL =
      "BEGIN emct_cba_billsplit.create_recharge_template(?,?,?,?,?); END;";

   private static final String UPDATE_RECHARGE_TEMPLATE_SQL =
      "BEGIN emct_cba_billsplit.update_recharge_template(?,?,?,?,?,?,?); END;";


   private static final String DELETE_RECHARGE_TEMPLATE_HIST =
      "DELETE FROM emct_cba_recharge_tmplt_hist WHERE template_id = ?";

   private static final String DELETE_RECHARGE_TEMPLATE =
      "DELETE FROM emct_cba_recharge_tmplts WHERE template_id = ?";

   /**
    * List Recharge Templates.
    * @param p_reposConn Repository connection.
    * @return List of RechargeTemplateSummary objects.
    * @throws Exception Exception.
    *
    */
   public static List<RechargeTemplateSummary> listRechargeTemplates(Connection p_reposConn)
      throws Exception {

      long startTime = System.nanoTime();
      List<RechargeTemplateSummary> rechargeTemplates = new ArrayList<RechargeTemplateSummary>();

      RechargeTemplateSummary rechargeTemplate;
      ResultSet rs = null;
      PreparedStatement pstmt = null;

      try {

         pstmt = p_reposConn.prepareStatement(LIST_RECHARGE_TEMPLATES_SQL);


         rs = pstmt.executeQuery();

         // Columns map by position to id, name, creator and creation date, and the date is read as
         // text.
         while (rs.next()) {
            rechargeTemplate =
               new RechargeTemplateSummary(rs.getInt(1), rs.getString(2),
                  rs.getString(3), rs.getString(4));

            rechargeTemplates.add(rechargeTemplate);
         }
      } finally {
         JDBCUtil.close(pstmt, rs);
      }

      if (s_log.isDebugEnabled()) {
         long endTime = System.nanoTime() - startTime;
         s_log.debug(MessageFormat.format(
            "[Chargeback] listRechargeTemplates, time(ms):{0}, retrieved:{1}",
            String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
            String.valueOf(rechargeTemplates != null ? rechargeTemplates.size() : 0)));
      }

      return rechargeTemplates;
   }

   /**
    * Get RechargeTemplate object for specified templateId.
    * @param p_reposConn  Repository connection.
    * @param p_rechargeTemplateId Recharge Template Id.
    * @param allVersions allVersions.
    * @param expanded whether the expanded template data is added.
    * @return RechargeTemplate object.
    * @throws Exception Exception.
    *
    */
   public static RechargeTemplate getRechargeTemplate(Connection p_reposConn,
       int p_rechargeTemplateId, boolean allVersions, boolean expanded)
      throws Exception {

      long startTime = System.nanoTime();

      RechargeTemplate rechargeTemplate = null;

      ResultSet rs = null;
      PreparedStatement pstmt = null;

      try {
         // The latest-version query is used unless allVersions is set; both queries bind the
         // template id as their only parameter.
         String l_sql = GET_LATEST_RECHARGE_TEMPLATE_SQL;

         if (allVersions)
         {
            l_sql = GET_RECHARGE_TEMPLATE_ALL_VERSIONS_SQL;
         }

         pstmt = p_reposConn.prepareStatement(l_sql);

         pstmt.setInt(1, p_rechargeTemplateId);

         rs = pstmt.executeQuery();

         while (rs.next()) {
            // Header fields repeat on every joined row, so only the first row builds the template,
            // and every row, the first included, then adds one version.
            if (rechargeTemplate == null)
            {
               rechargeTemplate =
                     new RechargeTemplate(rs.getInt(1),
                                          rs.getString(2), rs.getString(3),
                                          rs.getString(4));
               rechargeTemplate.setAllVersions(allVersions);
               rechargeTemplate.setExpanded(expanded);
            }

              Blob blob = rs.getBlob(10);
              // Reads the whole BLOB, with its length cast to int, and decodes the bytes with the
              // platform default charset, just as create and update encode them with getBytes().
              byte[] bdata = blob.getBytes(1, (int)blob.length());
              String strTmpData = new String(bdata);

              LinkedHashMap<String,Object> templateData = null;
              // A parse failure is logged and swallowed, so that version is still added with null
              // template data instead of failing the whole read.
              try {
                 ObjectMapper mapper = new ObjectMapper();
                 templateData = mapper.readValue(strTmpData,
                        new TypeReference<LinkedHashMap<String,Object>>(){});

              } catch (Exception e) {
                   s_log.error("Error while creating json object "+e+" for data "+ strTmpData);
              }

              LinkedHashMap<String,Object>  expandedTemplateData = null;
              // Expansion runs once per version row on the same connection, and templateData may
              // be null here after a parse failure.
              if (expanded) {
                  RechargeTemplateExpandedDataProvider expandedDataProvider =
                             new RechargeTemplateExpandedDataProvider(p_reposConn, templateData);
                  expandedTemplateData = expandedDataProvider.getExpandedTemplateData();
              }

            rechargeTemplate.addTemplateVersion (rs.getInt(5), rs.getString(6), rs.getString(7), rs.getString(8), rs.getString(9), templateData, expandedTemplateData);

         }
      } finally {
         JDBCUtil.close(pstmt, rs);
      }

      if (s_log.isDebugEnabled()) {
         long endTime = System.nanoTime() - startTime;
         s_log.debug(MessageFormat.format(
            "[Chargeback] getRechargeTemplate, time(ms):{0}, retrieved:{1}",
            String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), rechargeTemplate));
      }

      // Null when no rows match the id.
      return rechargeTemplate;
   }

   /**
    * Create RechargeTemplate.
    * @param p_reposConn Repository connection.
    * @param p_createRechargeTemplateDetails CreateRechargeTemplateDetails.
    * @return RechargeTemplate.
    * @throws Exception Exception.
    *
    */
   public static RechargeTemplate createRechargeTemplate(Connection p_reposConn,
         CreateRechargeTemplateDetails p_createRechargeTemplateDetails)
      throws Exception {

      long startTime = System.nanoTime();

      RechargeTemplate rechargeTemplate = null;

      ResultSet rs = null;
      CallableStatement stmt = null;
      // The BLOB is created before the try block and freed in finally, after the procedure has
      // run.
      Blob blob = p_reposConn.createBlob();

      try {

         stmt =
            p_reposConn.prepareCall(CREATE_RECHARGE_TEMPLATE_SQL);
         stmt.setString(1, p_createRechargeTemplateDetails.getTemplateName());
         stmt.setString(2, p_createRechargeTemplateDetails.getTemplateDescription());
         stmt.setString(3, EMExecutionContext.getExecutionContext().getEMUser());
         // Null template data is stored as {}, so a template created without data is read back as
         // an empty map.
         Object templateData = p_createRechargeTemplateDetails.getTemplateData();
         if (templateData != null) {
            ObjectMapper mapper = new ObjectMapper();
            String tmplStr = mapper.writeValueAsString(templateData);
                        blob.setBytes(1, tmplStr.getBytes());
            stmt.setBlob(4, blob);
         }
         else {
            blob.setBytes(1, "{}".getBytes());
            stmt.setBlob(4, blob);
         }

         // -10: Oracle cursor type
         stmt.registerOutParameter(5, -10);

         stmt.execute();

         // The procedure returns its result as a cursor in parameter 5, read by the same column
         // positions 1-9 as the get query.
         rs = (ResultSet) (stmt.getObject(5));

         // Each row overwrites the previous result, so with several rows the last one is returned,
         // and with none null is returned and the resource reports a bad request; template data is
         // not read back, so the version carries null data.
         while (rs.next())
         {
            rechargeTemplate = new RechargeTemplate(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4));
            rechargeTemplate.addTemplateVersion (rs.getInt(5), rs.getString(6), rs.getString(7), rs.getString(8), rs.getString(9), null, null);
         }
      } finally {
       blob.free();
         JDBCUtil.close(stmt, rs);
      }

      return rechargeTemplate;
   }

   /**
    * update a Recharge Template.
    * @param p_reposConn Repository Connection.
    * @param p_rechargeTemplateId  Recharge Template Id.
    * @param p_replaceRechargeTemplateDetails ReplaceRechargeTemplateDetails.
    * @return RechargeTemplate.
    * @throws Exception Exception.
    *
    */
   public static RechargeTemplate putRechargeTemplate(Connection p_reposConn,
      String p_rechargeTemplateId,
      ReplaceRechargeTemplateDetails p_replaceRechargeTemplateDetails)
      throws Exception {

      long startTime = System.nanoTime();

      RechargeTemplate rechargeTemplate = null;

      ResultSet rs = null;
      CallableStatement stmt = null;
      Blob blob = p_reposConn.createBlob();

      try {

         stmt =
            p_reposConn.prepareCall(UPDATE_RECHARGE_TEMPLATE_SQL);
         // A non-numeric id throws NumberFormatException before the procedure runs.
         stmt.setInt(1, Integer.parseInt(p_rechargeTemplateId));
         stmt.setString(2, p_replaceRechargeTemplateDetails.getUserTemplateVersion());
         stmt.setString(3, p_replaceRechargeTemplateDetails.getTemplateDescription());
         Object templateData = p_replaceRechargeTemplateDetails.getTemplateData();
         if (templateData != null) {
          ObjectMapper mapper = new ObjectMapper();
          String tmplStr = mapper.writeValueAsString(templateData);
          blob.setBytes(1, tmplStr.getBytes());
          stmt.setBlob(4, blob);
         }
         else {
             blob.setBytes(1, "{}".getBytes());
            stmt.setBlob(4, blob);
         }
         stmt.setString(5, EMExecutionContext.getExecutionContext().getEMUser());
         // The boolean flag is passed to the procedure as the text Y or N.
         stmt.setString(6, p_replaceRechargeTemplateDetails.getIsForCreateNewVersion() ? "Y" : "N");
         // -10: Oracle cursor type
         stmt.registerOutParameter(7, -10);

         stmt.execute();

         // Here the cursor out parameter sits at position 7, after the six inputs.
         rs = (ResultSet) (stmt.getObject(7));

         while (rs.next())
         {
            rechargeTemplate = new RechargeTemplate(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4));
            rechargeTemplate.addTemplateVersion (rs.getInt(5), rs.getString(6), rs.getString(7), rs.getString(8), rs.getString(9), null, null);
         }
      } finally {
            blob.free();
         JDBCUtil.close(stmt, rs);
      }

      return rechargeTemplate;
   }


   /**
    * Delete a Recharge Template.
    * @param p_reposConn  Repository Connection.
    * @param rechargeTemplateId Recharge Template Id.
    * @return Num Rows Deleted.
    * @throws Exception Exception.
    *
    */
   public static int deleteRechargeTemplate(Connection p_reposConn,
                                               int rechargeTemplateId)
      throws Exception {

      int deletedRows = 0;
      PreparedStatement pstmt = null;

      try {
         // History rows are deleted first; their count is only logged, not returned.
         pstmt = p_reposConn.prepareStatement(DELETE_RECHARGE_TEMPLATE_HIST);

         pstmt.setInt(1, rechargeTemplateId);

         deletedRows = pstmt.executeUpdate();

         if (s_log.isDebugEnabled())
         {
            s_log.debug("deleteRechargeTemplate template hist rows deleted = " + deletedRows);
         }
      } finally {
         JDBCUtil.close(pstmt);
      }

      // Reset so the returned value reflects only the header delete, which the resource expects to
      // be exactly 1.
      deletedRows = 0;
      try {
         // A new statement is prepared for the header table, because the history statement was
         // closed above.
         pstmt = p_reposConn.prepareStatement(DELETE_RECHARGE_TEMPLATE);

         pstmt.setInt(1, rechargeTemplateId);

         deletedRows = pstmt.executeUpdate();

         if (s_log.isDebugEnabled())
         {
            s_log.debug("deleteRechargeTemplate templates deleted = " + deletedRows);
         }
      } finally {
         JDBCUtil.close(pstmt);
      }


      return deletedRows;
   }


}
