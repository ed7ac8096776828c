package oracle.sysman.emai.model.workplace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class ServiceConfigModel extends EMASObject

{
    /**
     * Cached result of getListsMetricTableData. Null means it has not been queried yet, or the
     * last query failed.
     */
    protected List<Map<String, Object>> mListsMetricTable = null;
    /**
     * Cached result of getImpMetricTableData. It is shared by all IMP methods on this instance, so
     * they all see the same rows until the object is discarded.
     */
    protected List<Map<String, Object>> mImpMetricTable = null;
    protected static final Logger s_log = Logger.getLogger( ServiceConfigModel.class, WorkplaceMsg.class.getName());

    /**
     * Builds one PerfData row per forum operation whose "<op>.completed" count is above zero in
     * each metric row. Operations appear in a fixed order: login, createForum, createTopic,
     * listForums, listTopics, replyTopic, search, logout. If the fragment is not selected, the
     * result is a mutable empty list. If no rows are built, it is the immutable
     * Collections.emptyList(), so callers must not add to that result.
     */
    public List<PerfData> getForumMetricTableOperations()
    {
        Float floatVal = 0f;
        int intVal = 0;
        String strVal = "";

        ArrayList<PerfData> ForumPerf = new ArrayList<PerfData>();
        // Checked before anything is logged or queried, so an unselected fragment costs no metric
        // lookup.
        if ( notSelectedFragment( "DF_ID" ))
        {
            return ForumPerf;
        }
        s_log.fine( "getForumMetricTableOperations()" );


        try
        {
            // Any exception from here down is caught below. Rows already added to ForumPerf are
            // kept, and the remaining operations and metric rows are skipped.
            List<Map<String,Object>> metricTable = getForumMetricTableData();

            if (metricTable != null)
            {
                for ( Map<String,Object > metricRow  : metricTable )
                {
                    s_log.fine("Metric row = " + metricRow );

                    // Add rows for each metric we care about. Only add rows when number of invocations > 0. Else skip...

                    intVal = GetIntMetric( metricRow , "login.completed" );
                    // A count of zero or less means the operation is left out entirely. A row with
                    // only its delta set never appears.
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        // Slot mapping shared by every operation row: paramOne is the translated
                        // name, paramIntOne the completed count, paramFloatOne the average,
                        // paramFloatTwo and Three the min and max, paramIntFour the completed
                        // delta, paramFloatFive the average delta.
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "login.avg" );
                        perfInfo.setParamFloatOne( floatVal );


                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "login.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "login.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "LOGIN" );
                        perfInfo.setParamOne( operationName );

                        // intVal is reused here. The completed count was already stored in
                        // paramIntOne, so overwriting it with the delta does not affect the row.
                        intVal = GetIntMetric( metricRow , "login.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "login.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "createForum.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "createForum.avg" );
                        perfInfo.setParamFloatOne( floatVal );


                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "createForum.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "createForum.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "CREATE_FORUM" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "createForum.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "createForum.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "createTopic.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "createTopic.avg" );
                        perfInfo.setParamFloatOne( floatVal );


                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "createTopic.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "createTopic.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "CREATE_TOPIC" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "createTopic.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "createTopic.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }


                    intVal = GetIntMetric( metricRow , "listForums.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "listForums.avg" );
                        perfInfo.setParamFloatOne( floatVal );


                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "listForums.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "listForums.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "LIST_FORUMS" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "listForums.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "listForums.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "listTopics.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "listTopics.avg" );
                        perfInfo.setParamFloatOne( floatVal );


                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "listTopics.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "listTopics.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "LIST_TOPICS" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "listTopics.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "listTopics.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "replyTopic.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "replyTopic.avg" );
                        perfInfo.setParamFloatOne( floatVal );

                        // Unlike the other forum operations, replyTopic reads min and max times
                        // whatever the repository mode.
                        floatVal = GetFloatMetric( metricRow , "replyTopic.minTime" );
                        perfInfo.setParamFloatTwo( floatVal );

                        floatVal = GetFloatMetric( metricRow , "replyTopic.maxTime" );
                        perfInfo.setParamFloatThree( floatVal );

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "REPLY_TOPIC" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "replyTopic.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "replyTopic.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "search.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "search.avg" );
                        perfInfo.setParamFloatOne( floatVal );

                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "search.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric(metricRow, "search.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "SEARCH" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "search.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "search.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }


                    intVal = GetIntMetric( metricRow , "logout.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "logout.avg" );
                        perfInfo.setParamFloatOne( floatVal );


                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "logout.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "logout.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "LOGOUT" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "logout.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "logout.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }

                } // foreach complete
            }
        }
        catch(Exception e)
        {
            // Errors are ignored; rows built so far are kept
        }

        // ForumPerf is never null at this point. In practice the test only separates a non-empty
        // result from the empty-list return.
        if ((ForumPerf!=null) && (!ForumPerf.isEmpty()))
            return ForumPerf;
        else
        {
            s_log.fine("Exiting with no rows..." );
            // The typed emptyList call keeps the return type List<PerfData> without an unchecked
            // cast.
            return Collections.<PerfData>emptyList();
        }
    }


    /**
     * Returns the rollup rows for the "IMP_ID" fragment and caches them in mImpMetricTable. The
     * fragment check comes before the cache check, so an unselected fragment always gets a fresh
     * empty mutable list, even when rows are already cached.
     */
    public List<Map<String,Object>> getImpMetricTableData()
    {
        if ( notSelectedFragment( "IMP_ID" ))
        {
            return new ArrayList<Map<String,Object>>();
        }


        // Only a null field counts as "not cached". An empty list from a successful query is
        // cached and returned as is. After a failed query the field stays null, so the next call
        // queries again.
        if( mImpMetricTable != null)
        {
            s_log.fine( "getImpMetricTableData() - cached ADML value. Metric row count is " + mImpMetricTable.size());
            return mImpMetricTable;
        }
        else
        {
            s_log.fine( "getImpMetricTableData() doing ADML query" );
            try
            {
                // If this throws, the exception is logged and the method returns whatever
                // mImpMetricTable already held, which is null on a first call. Callers must handle
                // a null result.
                mImpMetricTable = MyGetMetrics( "webcenter_rtc_rollup" );
            }
            catch (Exception e)
            {
                logException( e , "getImpMetricTableData()");
            }
        }

        return mImpMetricTable;
    }


    /**
     * Returns one Object[] of {current date, translated operation name, Integer count} for each of
     * getPresence, login and logout whose completed count is above zero, repeated for every metric
     * row. Two metric rows with counts for all three operations give six entries. The result is
     * always a mutable list, never null.
     */
    public ArrayList getImpAggregatedOperationCount()
    {
        int intVal = 0;
        String strVal = "";
        String keyVal = "";

        ArrayList<Object[]> ImpPerf = new ArrayList<Object[]>();
        if ( notSelectedFragment( "IMP_ID" ))
        {
            return ImpPerf;
        }
        s_log.fine( "getImpAggregatedOperationCount()" );

        List<Map<String,Object>> metricTable = getImpMetricTableData();

        if (metricTable != null)
        {

            for ( Map<String,Object> metricRow  : metricTable )
            {
                s_log.fine("Metric row = " + metricRow );

                // The try is inside the loop, so a failing metric row is logged and the next row
                // is still processed. Entries added for the failing row before the exception
                // remain in the list.
                try
                {
                    PerfData perfInfo = new PerfData();

                    intVal = GetIntMetric( metricRow , "getPresence.completed" );
                    if ( intVal>0)
                    {
                        // getCurrentDate() is called for each entry, so entries in one call may
                        // carry different timestamps.
                        ImpPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("GET_PRESENCE"),Integer.valueOf(intVal)});
                    }

                    intVal = GetIntMetric( metricRow , "login.completed" );
                    if ( intVal>0)
                    {
                        ImpPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),Integer.valueOf(intVal)});
                    }

                    intVal = GetIntMetric( metricRow , "logout.completed" );
                    if ( intVal>0)
                    {
                        ImpPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"),Integer.valueOf(intVal)});
                    }



                }
                catch (Exception ex)
                {
                    logException(ex,"getImpAggregatedOperationCount()");
                }
            }
        }

        return ImpPerf;

    }


    /**
     * Same shape as getImpAggregatedOperationCount, but the third element is the Float average
     * time. An average is reported only when the matching completed count is above zero, so
     * operations that never ran produce no entry.
     */
    public ArrayList getImpAggregatedOperationAvgTime()
    {
        Float floatVal = 0f;
        String strVal = "";
        String keyVal = "";

        ArrayList<Object[]> ImpPerf = new ArrayList<Object[]>();
        if ( notSelectedFragment( "IMP_ID" ))
        {
            return ImpPerf;
        }
        s_log.fine( "getImpAggregatedOperationAvgTime()" );

        List<Map<String,Object>> metricTable = getImpMetricTableData();

        if (metricTable != null)
        {

            for ( Map<String,Object> metricRow  : metricTable )
            {
                s_log.fine("Metric row = " + metricRow );

                try
                {

                    PerfData perfInfo = new PerfData();
                    // The count decides inclusion; the average is read only after it.
                    if ( GetIntMetric( metricRow , "getPresence.completed" ) > 0)
                    {
                        floatVal = GetFloatMetric( metricRow , "getPresence.avg" );
                        ImpPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("GET_PRESENCE"),floatVal});
                    }

                    if ( GetIntMetric( metricRow , "login.completed" ) > 0)
                    {
                        floatVal = GetFloatMetric( metricRow , "login.avg" );
                        ImpPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),floatVal});
                    }


                    if ( GetIntMetric( metricRow , "logout.completed" ) > 0)
                    {
                        floatVal = GetFloatMetric( metricRow , "logout.avg" );
                        ImpPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"),floatVal});
                    }

                }
                catch (Exception ex)
                {
                    logException(ex , "getImpAggregatedOperationAvgTime()");
                }
            }
        }

        return ImpPerf;

    }



    /**
     * Builds one summary row per metric row whose "invocations" value is above zero. Rows with
     * zero or negative invocations are dropped. The return rules match
     * getForumMetricTableOperations: a mutable empty list for an unselected fragment, and the
     * immutable Collections.emptyList() when nothing qualifies.
     */
    public  List<PerfData> getImpMetricTableSummary()
    {
        Float floatVal = 0f;
        int intVal = 0;
        String strVal = "";

        ArrayList<PerfData> ImpPerf = new ArrayList<PerfData>();
        if ( notSelectedFragment( "IMP_ID" ))
        {
            return ImpPerf;
        }
        s_log.fine( "getImpMetricTableSummary()" );


        try
        {
            List<Map<String,Object>> metricTable = getImpMetricTableData();

            if (metricTable != null)
            {

                for ( Map<String,Object> metricRow  : metricTable )
                {
                    s_log.fine("Metric row = " + metricRow );

                    // Kept in its own variable because intVal is reused for Status, Availability
                    // and the deltas before invocations is stored in column 4.
                    int invocations = GetIntMetric( metricRow , "invocations" );
                    if (invocations > 0 )
                    {
                        PerfData perfInfo = new PerfData();

                        // The first column takes the row's "Name" text, as returned by
                        // GetStringMetric.
                        strVal = GetStringMetric( metricRow , "Name");
                        perfInfo.setParamOne( strVal );

                        intVal = GetIntMetric( metricRow , "Status" );
                        // Any Status above zero shows the up image. Zero, negative or missing
                        // values show the down image.
                        strVal = (intVal>0) ? "/images/up.gif" : "/images/down.gif";
                        perfInfo.setParamTwo( strVal );

                        // Column 3 is availability
                        intVal = GetIntMetric( metricRow , "Availability" );
                        perfInfo.setParamIntThree( intVal );

                        // Column 4 is invocations
                        perfInfo.setParamIntFour( invocations );

                        // Column 5 is average processing time
                        floatVal = GetFloatMetric( metricRow , "processingTime.avg" );
                        perfInfo.setParamFloatOne( floatVal );

                        // Column 6 is availability delta
                        intVal = GetIntMetric( metricRow , "Availability.delta" );
                        perfInfo.setParamIntFive( intVal );

                        // Column 7 is invocations delta
                        intVal = GetIntMetric( metricRow , "invocations.delta" );
                        perfInfo.setParamIntSix( intVal );

                        // Column 8 is average processing time delta
                        floatVal = GetFloatMetric( metricRow , "processingTime.avg.delta" );
                        perfInfo.setParamFloatTwo( floatVal );

                        ImpPerf.add( perfInfo );
                    }
                }
            }

        }
        catch (Exception e)
        {
            // Errors are ignored; rows built so far are kept
        }

        if ((ImpPerf!=null) && (!ImpPerf.isEmpty()))
            return ImpPerf;
        else
        {
            s_log.fine("Exiting with no rows..." );
            // Also reached when the query failed and getImpMetricTableData returned null.
            return Collections.<PerfData>emptyList();
        }
    }


    /**
     * IMP counterpart of getForumMetricTableOperations, covering getPresence, login and logout in
     * that order. It uses the same slot mapping, the same repository-mode gate on min and max, and
     * the same empty-result rules.
     */
    public List<PerfData> getImpMetricTableOperations()
    {
        Float floatVal = 0f;
        int intVal = 0;
        String strVal = "";

        ArrayList<PerfData> ImpPerf = new ArrayList<PerfData>();
        if ( notSelectedFragment( "IMP_ID" ))
        {
            return ImpPerf;
        }
        s_log.fine( "getImpMetricTableOperations()" );


        // A single try wraps the whole loop. One failing lookup therefore ends processing of all
        // later metric rows, unlike the per-row try in the aggregated methods.
        try
        {
            List<Map<String,Object>> metricTable = getImpMetricTableData();

            if (metricTable != null)
            {
                for ( Map<String,Object > metricRow  : metricTable )
                {
                    s_log.fine("Metric row = " + metricRow );

                    // Add rows for each metric we care about. Only add rows when number of invocations > 0. Else skip...

                    intVal = GetIntMetric( metricRow , "getPresence.completed" );
                    // Rows are added only for operations invoked at least once in this metric row.
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "getPresence.avg" );
                        perfInfo.setParamFloatOne( floatVal );

                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "getPresence.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "getPresence.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "GET_PRESENCE" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "getPresence.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "getPresence.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ImpPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "login.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "login.avg" );
                        perfInfo.setParamFloatOne( floatVal );

                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "login.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "login.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "LOGIN" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "login.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "login.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ImpPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "logout.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "logout.avg" );
                        perfInfo.setParamFloatOne( floatVal );

                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "logout.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "logout.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "LOGOUT" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "logout.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "logout.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ImpPerf.add( perfInfo );
                    }

                } // foreach complete
            }
        }
        catch(Exception e)
        {
            // Errors are ignored; rows built so far are kept
        }

        // An empty result becomes the immutable Collections.emptyList() instead of the ArrayList
        // built above.
        if ((ImpPerf!=null) && (!ImpPerf.isEmpty()))
            return ImpPerf;
        else
        {
            s_log.fine("Exiting with no rows..." );
            return Collections.<PerfData>emptyList();
        }
    }



    /**
     * Same caching rule as getImpMetricTableData, but for the "LIST_ID" fragment and the
     * "webcenter_list_rollup" metric. A null field means the query runs again; an empty list stays
     * cached.
     */
    public List<Map<String,Object>> getListsMetricTableData()
    {
        if ( notSelectedFragment( "LIST_ID" ))
        {
            return new ArrayList<Map<String,Object>>();
        }


        if( mListsMetricTable != null)
        {
            // Logged at info level, unlike the fine level used for the IMP cache hit.
            s_log.info( "getListsMetricTableData() - cached ADML value. Metric row count is " + mListsMetricTable.size(), new Object[0]);
            return mListsMetricTable;
        }
        else
        {
            s_log.fine( "getListsMetricTableData() doing ADML query" );
            try
            {
                mListsMetricTable = MyGetMetrics( "webcenter_list_rollup" );
            }
            catch (Exception e)
            {
                logException( e , "getListsMetricTableData()");
            }
        }

        return mListsMetricTable;
    }


}
