/*
 * Turns a create-task request into template parameters, and turns the first row of the query
 * result into a SegmentTuningTask. A caller builds the map with createQueryParamMap and passes it
 * to the inherited createQueryContext. That method drops null entries and fills the template named
 * by this adaptor's query type. The executed result then goes to convertQueryResult.
 */
package oracle.sysman.db.restfulapi.perf.segmenttuning.model.adaptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.segmenttuning.model.pojo.SegmentTuningQueryParam;
import oracle.sysman.db.restfulapi.perf.segmenttuning.model.pojo.SegmentTuningQueryType;
import oracle.sysman.db.restfulapi.perf.segmenttuning.pojo.CreateSegmentTuningTaskDetails;
import oracle.sysman.db.restfulapi.perf.segmenttuning.pojo.SegmentTuningTask;

public class SegmentTuningCreateAdaptor extends BaseSegmentTuningDataAdaptor<SegmentTuningTask, String> {
    public SegmentTuningCreateAdaptor(GroupQueryManager templateManager, SegmentTuningQueryType queryType) {
        super(templateManager, queryType);
    }

    @Override
    public String convertRow(final List<Object> row) {
        // Only the first column is read, as a String; any other columns in the row are ignored.
        String jobName = getString(row, 0);
        return jobName;
    }

    @Override
    public SegmentTuningTask convertQueryResult(final TargetContext targetContext,
                                                  final QueryStatusResult queryStatusResult) throws QueryException {
        // Only the first row of the first dataset is used; any further rows are ignored.
        QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
        List<Object> row = getFirstRow(dataset);
        // An empty result gives null rather than an exception, so callers must check for it.
        if (row == null) {
            return null;
        }
        // Columns are read by position: 0 is the task id, 1 its name and 2 its description. idx++
        // advances after each read, so reordering these lines changes which column feeds which
        // field.
        int idx = 0;
        Integer taskId = getInteger(row, idx++);
        String taskName = getString(row, idx++);
        String taskDescription = getString(row, idx++);

        return SegmentTuningTask.builder()
                                   .id(taskId)
                                   .name(taskName)
                                   .description(taskDescription)
                                   .build();
    }

    /**
     * Maps a CreateSegmentTuningTaskDetails object to the query params for the SQL execution.
     *
     * @param createTaskDetails A set of parameters required in creating a segment tuning task
     * @return A map of (key, value) pairs containing necessary query parameters and their values
     */
    public Map<String, Object> createQueryParamMap(CreateSegmentTuningTaskDetails createTaskDetails) {
        // taskName is used only for generating the job name below.
        String taskName = createTaskDetails.getName();
        // Entries left null here, such as an absent time limit, are removed by convertedMap when
        // the query context is created. For example, a limit of 15 minutes goes in as 15 * 60 =
        // 900 seconds.
        Map<String, Object> map = new HashMap<>();
        // The name is stored as given; its length is checked only by
        // CreateSegmentTuningTaskDetails.validate, against a maximum of 30.
        map.put(SegmentTuningQueryParam.TASK_NAME.getName(), createTaskDetails.getName());
        // The description passes through PerfUtils.shorten with a limit of 256 before it is bound.
        map.put(SegmentTuningQueryParam.TASK_DESCRIPTION.getName(), PerfUtils.shorten(createTaskDetails.getDescription(), 256, true));

        // Time limit is converted from minutes to seconds
        map.put(SegmentTuningQueryParam.TOTAL_TIME_LIMIT.getName(),
                createTaskDetails.getTotalTimeLimitInMinutes() != null ? (createTaskDetails.getTotalTimeLimitInMinutes() * 60) : null);

        // Object IDs as a SQL integer list
        map.put(SegmentTuningQueryParam.OBJECTIDS_FILTER.getName(), convert2SqlIntList(createTaskDetails.getObjectIds()));
        // Job name
        String uniqueName = PerfUtils.generateUniqueNameAppendingCurrentTime(taskName, 30);
        // The job name comes from the task name plus the current time, generated with a limit
        // argument of 30.
        map.put(SegmentTuningQueryParam.JOB_NAME.getName(), uniqueName);
        return map;
    }


}
