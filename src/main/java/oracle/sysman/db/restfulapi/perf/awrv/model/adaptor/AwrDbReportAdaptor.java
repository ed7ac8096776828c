/*
 * Adaptor for database report queries, such as the AWR and ASH reports that AwrAdaptorManager
 * routes here. It builds the query parameters, including the instance list, report type and report
 * format, and turns the first result dataset into an AwrDbReport. That report carries the format,
 * content, timing, name and version.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryParam;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbReport;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AwrDbReportAdaptor extends BaseAwrDataAdaptor<AwrDbReport, String> {

  public AwrDbReportAdaptor(GroupQueryManager templateManager, AwrViewerConfig awrViewerConfig, AwrQueryType awrQueryType) {
    super(templateManager, awrViewerConfig, awrQueryType);
  }

  /**
   * This overload takes the instances as a list rather than as a string, plus the report type and
   * format, and builds on the base parameter map.
   */
  public Map<String, Object> createQueryParaMap(String dbId
      , List<Integer> instLongList
      , Integer beginSnapId, Integer endSnapId
      , String beginTime, String endTime
      , String reportType, String reportFormat, Integer conId) throws QueryException {

    // Passes null for the instance string so the base class adds no instances itself; the list is
    // added in its SQL form just below. The view filter, the ID and the remaining arguments are
    // also left null.
    Map<String, Object> map = super.createQueryParaMap(dbId, null
        , beginSnapId, endSnapId
        , beginTime, endTime
        , null, conId, null, null, null, null);

    // convert2SqlIntList turns instLongList into the form the query expects.
    addQueryParam(map, AwrQueryParam.INST_NUMS.getName(), convert2SqlIntList(instLongList), false);
    addQueryParam(map, AwrQueryParam.DATA_FORMAT.getName(), reportFormat, false);
    // The report kind (reportType) goes into DATA_TYPE, while reportFormat goes into DATA_FORMAT
    // on the previous line.
    addQueryParam(map, AwrQueryParam.DATA_TYPE.getName(), reportType, false);

    return map;
  }

  @Override
  public String convertRow(List<Object> row) {
    return getRowCol(row, 0);
  }

  @Override
  public AwrDbReport convertQueryResult(TargetContext ctx, QueryStatusResult queryResult, Map<String, Object> queryParaMap) throws QueryException{
    //use first dataset
    QueryDataset dataset = getFirstDataset(ctx, queryResult);
    // Only the first dataset is read. Format, content, timing, name and version all come from that
    // one dataset, and queryParaMap is not used.
    AwrDbReport awrDbReport = AwrDbReport.builder()
      .format(getDbReportFormat(dataset))
      .content(getReportData(dataset))
      .dbQueryTimeInSecs(getQueryDbTime(dataset))
      .name(getDatasetName(dataset))
      .version(getDataVersion(dataset))
      .build();

    return awrDbReport;
  }

}
