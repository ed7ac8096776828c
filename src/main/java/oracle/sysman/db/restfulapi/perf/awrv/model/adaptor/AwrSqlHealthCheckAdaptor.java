/*
 * Builds an AwrDbSqlReport for a SQL health check. The Text format passes the raw query result
 * through unchanged; any other format fills an HTML template from named datasets.
 * convertQueryResult parses the result with parseResult and picks the format from the parameter
 * map. For HTML it calls getHtmlHealthCheckReport, which loads the template from the classpath on
 * first use and keeps it in htmlTemplate for later calls. Each section is then rendered from the
 * dataset whose name matches exactly: header details and plan hash lines as plain text escaped
 * once for the page, and the statistics sections as table rows with alternating row classes. The
 * seven pieces go into the template positionally, so their order in the String.format call must
 * match the template.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryParam;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbSqlReport;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDbResult;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class AwrSqlHealthCheckAdaptor extends BaseAwrDataAdaptor<AwrDbSqlReport, String> {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AwrSqlHealthCheckAdaptor.class);
    private static final String HTML_FILEPATH = "oracle/sysman/db/restfulapi/perf/awrv/model/querytemplate/html/AwrSqlHealthCheck.html";
    /**
     * Null until the first HTML report on this instance, then reused; a changed resource is not
     * reread until a new adaptor is built.
     */
    private String htmlTemplate;

    /**
     * These names are compared with equals against each dataset's name, so a spelling or case
     * change here makes getQueryDataset return null and the section render empty.
     */
    private static final String DATASET_NAME_SQL_INFO = "SQL Info";
    private static final String DATASET_NAME_SQL_TEXT = "SQL Text";
    private static final String DATASET_NAME_HASH_SUMMARY = "Summary For Plan Hash Values";
    private static final String DATASET_NAME_SQL_PLAN_STAT = "Historical Plans Summary (AWR_PDB_SQLSTAT)";
    private static final String DATASET_NAME_SQL_STAT = "Historical SQL Statistics - Delta (AWR_PDB_SQLSTAT)";
    private static final String DATASET_NAME_SQL_ASH_BY_PLAN = "AWR Active Session History by Plan (AWR_PDB_ACTIVE_SESS_HISTORY)";
    private static final String DATASET_NAME_SQL_ASH_BY_PLAN_LINE = "AWR Active Session History by Plan Line (AWR_PDB_ACTIVE_SESS_HISTORY)";

    public AwrSqlHealthCheckAdaptor(GroupQueryManager templateManager, AwrViewerConfig awrViewerConfig,
                                    AwrQueryType awrQueryType)
    {
        super(templateManager, awrViewerConfig, awrQueryType);
    }

    @Override
    public String convertRow(List<Object> row)
    {
      // Only column 0 is read.
      return getRowCol(row, 0);
    }

    /**
     * Reads the whole resource as UTF-8. Any failure, including a resource that
     * getResourceAsStream cannot find (null stream), is caught, logged and rethrown as a
     * QueryException that carries only a fixed message, not the cause.
     */
    private String getTemplate(String htmlTemplatePath) throws QueryException
    {
      ClassLoader classLoader = getClass().getClassLoader();
      try (InputStream in = classLoader.getResourceAsStream(htmlTemplatePath)) {
        return IOUtils.toString(in, StandardCharsets.UTF_8);
      } catch (Exception ioe) {
        s_log.error(MessageFormat.format("[AWRV] Unexpected exception loading SQL health HTML file: {0}, Error: {1}",
                                         htmlTemplatePath, ioe.getMessage()));
        throw new QueryException("SQL health HTML template file loading error.");
      }
    }

    private String getSqlInfo(List<QueryDataset> datasetList) {
      QueryDataset dataset = getQueryDataset(DATASET_NAME_SQL_INFO, datasetList);
      List<Object> row = getFirstRow(dataset);
      // Arguments map row columns 0, 1, 4, 5, 6, 7, 2, 3 to the labelled lines, so the signature
      // columns 2 and 3 are printed last; %n emits the platform line separator.
      String template = "%n    SQL ID     : %1$s%n    DBID       : %2$s%n    DB NAME    : %3$s%n" +
      "    VERSION    : %4$s%n    HOST       : %5$s%n    PLATFORM   : %6$s%n    SIGNATURE  : %7$s%n    SIGNATUREF : %8$s%n";
      return String.format(template, getDisplayValue(row, 0), getDisplayValue(row, 1), getDisplayValue(row, 4),
                           getDisplayValue(row, 5), getDisplayValue(row, 6), getDisplayValue(row, 7),
                           getDisplayValue(row, 2), getDisplayValue(row, 3));
    }

    /**
     * Turns null into an empty string so String.format in getSqlInfo does not print "null"; in
     * table cells null and empty give the same empty cell.
     */
    private String getDisplayValue(List<Object> row, int idx) {
      String str = getRowCol(row, idx);
      return str == null ? "" : str;
    }

    private String getSqlText(List<QueryDataset> datasetList) {
      QueryDataset dataset = getQueryDataset(DATASET_NAME_SQL_TEXT, datasetList);
      List<Object> row = getFirstRow(dataset);
      return getDisplayValue(row, 0);
    }

    /**
     * Emits column 1 of every row, each followed by CRLF, after a leading CRLF. For example, rows
     * with values A and B give "\r\nA\r\nB\r\n". A missing dataset or null rows give an empty
     * string.
     */
    private String getSqlHashSummary(List<QueryDataset> datasetList) {
      QueryDataset dataset = getQueryDataset(DATASET_NAME_HASH_SUMMARY, datasetList);
      StringBuilder sb = new StringBuilder(500);
      if (dataset != null && dataset.getRows() != null) {
        sb.append("\r\n");
        for (List<Object> row : dataset.getRows()) {
          sb.append(getDisplayValue(row, 1));
          sb.append("\r\n");
        }
      }

      return sb.toString();
    }

    /**
     * Renders each row as 20 cells: columns 0 to 17 raw and right-aligned as numbers, columns 18
     * and 19 as left-aligned text with null shown empty.
     */
    private String getSqlPlan(List<QueryDataset> datasetList) {
      QueryDataset dataset = getQueryDataset(DATASET_NAME_SQL_PLAN_STAT, datasetList);
      StringBuilder sb = new StringBuilder(500);
      if (dataset != null && dataset.getRows() != null) {
        for (int i = 0; i < dataset.getRows().size(); i++) {
          List<Object> row = dataset.getRows().get(i);
          sb.append("<tr>");
          // Row index 0 counts as even, so the first row gets class awrc, the second awrnc, and so
          // on.
          boolean isEvenRow = i % 2 == 0;
          for (int j = 0; j < 18; j++) {
            addHtmlFormatedValue(sb, getRowCol(row, j), isEvenRow, true);
          }

          addHtmlFormatedValue(sb, getDisplayValue(row, 18), isEvenRow, false);
          addHtmlFormatedValue(sb, getDisplayValue(row, 19), isEvenRow, false);

          sb.append("</tr>");
        }
      }

      return sb.toString();
    }

    /**
     * Renders 29 cells per row; only columns 2, 6, 23, 24 and 26 are left-aligned text, all others
     * right-aligned numbers.
     */
    private String getSqlStat(List<QueryDataset> datasetList) {
      QueryDataset dataset = getQueryDataset(DATASET_NAME_SQL_STAT, datasetList);
      StringBuilder sb = new StringBuilder(500);
      if (dataset != null && dataset.getRows() != null) {
        for (int i = 0; i < dataset.getRows().size(); i++) {
          List<Object> row = dataset.getRows().get(i);
          sb.append("<tr>");
          boolean isEvenRow = i % 2 == 0;
          for (int j = 0; j < 29; j++) {
            if (j == 2 || j == 6 || j == 23 || j == 24 || j == 26) {
              addHtmlFormatedValue(sb, getDisplayValue(row, j), isEvenRow, false);
            }
            else {
              addHtmlFormatedValue(sb, getRowCol(row, j), isEvenRow, true);
            }
          }
          sb.append("</tr>");
        }
      }

      return sb.toString();
    }

    /**
     * Renders six cells per row: columns 0, 1 and 5 right-aligned, columns 2 to 4 as text.
     */
    private String getSqlAshByPlan(List<QueryDataset> datasetList) {
      QueryDataset dataset = getQueryDataset(DATASET_NAME_SQL_ASH_BY_PLAN, datasetList);
      StringBuilder sb = new StringBuilder(500);
      if (dataset != null && dataset.getRows() != null) {
        for (int i = 0; i < dataset.getRows().size(); i++) {
          List<Object> row = dataset.getRows().get(i);
          sb.append("<tr>");
          boolean isEvenRow = i % 2 == 0;
          addHtmlFormatedValue(sb, getRowCol(row, 0), isEvenRow, true);
          addHtmlFormatedValue(sb, getRowCol(row, 1), isEvenRow, true);
          addHtmlFormatedValue(sb, getDisplayValue(row, 2), isEvenRow, false);
          addHtmlFormatedValue(sb, getDisplayValue(row, 3), isEvenRow, false);
          addHtmlFormatedValue(sb, getDisplayValue(row, 4), isEvenRow, false);
          addHtmlFormatedValue(sb, getRowCol(row, 5), isEvenRow, true);

          sb.append("</tr>");
        }
      }

      return sb.toString();
    }

    /**
     * Renders 13 cells per row; columns 0, 1, 2, 10 and 12 are right-aligned, the rest are text.
     */
    private String getSqlAshByPlanLine(List<QueryDataset> datasetList) {
      QueryDataset dataset = getQueryDataset(DATASET_NAME_SQL_ASH_BY_PLAN_LINE, datasetList);
      StringBuilder sb = new StringBuilder(500);
      if (dataset != null && dataset.getRows() != null) {
        for (int r = 0; r < dataset.getRows().size(); r++) {
          List<Object> row = dataset.getRows().get(r);
          sb.append("<tr>");
          boolean isEvenRow = r % 2 == 0;
          for (int c = 0; c < 13; c++) {
            if (c == 0 || c == 1 || c == 2 || c == 10 || c == 12) {
              addHtmlFormatedValue(sb, getRowCol(row, c), isEvenRow, true);
            }
            else {
              addHtmlFormatedValue(sb, getDisplayValue(row, c), isEvenRow, false);
            }
          }

          sb.append("</tr>");
        }
      }

      return sb.toString();
    }

    /**
     * Writes one td cell whose content is HTML-escaped, so markup in data cannot break the table.
     * isNumber adds right alignment, and the row parity picks the CSS class. A null value yields
     * an empty cell.
     */
    private void addHtmlFormatedValue(StringBuilder sb, Object value, boolean isEvenRow, boolean isNumber) {
      sb.append("<td");
      if (isNumber) {
        sb.append(" align='right'");
      }
      if (isEvenRow) {
        sb.append(" class='awrc'");
      }
      else {
        sb.append(" class='awrnc'");
      }
      sb.append(">");

      if (value != null) {
        sb.append(StringEscapeUtils.escapeHtml(String.valueOf(value)));
      }
      sb.append("</td>");
    }

    /**
     * The template is loaded before the SQL text is checked, so a missing template fails even when
     * no report would be built.
     */
    private String getHtmlHealthCheckReport(List<QueryDataset> datasetList) throws QueryException {
      if (htmlTemplate == null) {
        htmlTemplate = getTemplate(HTML_FILEPATH);
      }

      String sqlText = getSqlText(datasetList);
      if (StringUtils.isBlank(sqlText)) {
        // without SQL text no report is built
        return "No SQL health check report generated since the SQL text is not available anymore";
      }
      // Only the three plain-text pieces are escaped here; the four table strings already escape
      // each cell and contain tag markup that must not be escaped again.
      return String.format(htmlTemplate, StringEscapeUtils.escapeHtml(getSqlInfo(datasetList)),
                           StringEscapeUtils.escapeHtml(sqlText),
                           StringEscapeUtils.escapeHtml(getSqlHashSummary(datasetList)), getSqlPlan(datasetList),
                           getSqlStat(datasetList), getSqlAshByPlan(datasetList), getSqlAshByPlanLine(datasetList));
    }

    /**
     * Linear search returning the first dataset with the given name, so with duplicate names the
     * earlier one wins; datasetList must not be null because it is iterated directly.
     */
    private QueryDataset getQueryDataset(String name, List<QueryDataset> datasetList) {
      for (QueryDataset dataset : datasetList) {
        if (name != null && name.equals(dataset.getName())) {
          return dataset;
        }
      }

      return null;
    }

    public Map<String, Object> createQueryParaMap(String dbId, String instNum, Integer beginSnId, Integer endSnId,
                                                  String beginTime, String endTime, String sqlId, String reportFormat,
                                                  Integer containerId) throws QueryException
    {
      // Forwards every argument unchanged to createSqlQueryParaMap.
      return createSqlQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, sqlId, reportFormat, containerId);
    }

    @Override
    public AwrDbSqlReport convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult,
                                             Map<String, Object> paraMap) throws QueryException
    {
      // parseResult runs for both formats, so unparsable result data raises a QueryException even
      // when Text is requested.
      QueryDbResult queryResult = parseResult(targetContext, queryStatusResult);
      List<QueryDataset> datasetList = queryResult == null ? null : queryResult.getDatasets();
      QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);

      // A null map or a missing data-format entry both default to Html; a present value is cast to
      // String and resolved by Format.fromString.
      String reportFormat = paraMap == null ? AwrDbSqlReport.Format.Html.getValue() :
                            (String) paraMap.getOrDefault(AwrQueryParam.DATA_FORMAT.getName(), AwrDbSqlReport.Format.Html.getValue());
      AwrDbSqlReport.Format format = AwrDbSqlReport.Format.fromString(reportFormat);

      String report;
      if (AwrDbSqlReport.Format.Text.equals(format)) {
        // Text returns the result data exactly as received, without reading the datasets.
        report = queryStatusResult.getResultData();
      }
      else {
        report = getHtmlHealthCheckReport(datasetList);
      }
      // The report name is always AWR_SQL_HEALTH_CHECK, whatever query type this adaptor was built
      // with; timing and version come from the first dataset.
      return AwrDbSqlReport.builder()
                           .format(format)
                           .content(report)
                           .dbQueryTimeInSecs(getQueryDbTime(dataset))
                           .name(AwrQueryType.AWR_SQL_HEALTH_CHECK.name())
                           .version(dataset.getVersion())
                           .build();
    }

    @Override
    protected QueryDbResult parseResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException {
      // Returns null, logging only at debug level, when there is no result data.
      QueryDbResult queryResult = null;
      if (queryStatusResult.getResultData() != null)
      {
        try
        {
          // The parsed object is rebuilt with the query type as its name and the parsed datasets;
          // other fields of the parsed JSON are dropped. A parse failure is logged as a warning
          // and rethrown as a QueryException with a fixed message.
          queryResult = objectMapper.readValue(queryStatusResult.getResultData(), QueryDbResult.class);
          // keep only the query name and the datasets
          queryResult = QueryDbResult.builder()
                                     .name(queryStatusResult.getQueryType())
                                     .datasets(queryResult.getDatasets())
                                     .build();
        } catch (Exception e) {
          s_log.warn(MessageFormat.format("[AWRV [{0}]] Unexpected exception parsing result json, query {1}, Error: {2}",
                                          targetContext.getTargetGuid(), queryStatusResult.getQueryType(), e.getMessage()));

          throw new QueryException("Error parsing result json");
        }
      }
      else if (s_log.isDebugEnabled()) {
        s_log.debug(MessageFormat.format("[AWRV [{0}]] Query result was null, query {1}",
                                         targetContext.getTargetGuid(), queryStatusResult.getQueryType()));
      }
      return queryResult;
    }
}
