package oracle.sysman.e2e.model.ad4j.remote;

import oracle.sysman.e2e.model.ad4j.common.Ad4jThread;
import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/*
 * The class being used to trigger a Java heap dump from the Jamconsole The heap dump will be triggered on running this thread
 */

public class initiateHeapDump extends Ad4jThread
{
    private static Ad4jLogger s_logger = Ad4jLogger.getInstance(initiateHeapDump.class);

    private String[] requestArgs;

    public initiateHeapDump()
    {
        super(s_logger); // Set the appropriate logger
    }

    public void updateParam(String[] requestArgs)
    {
        this.requestArgs = requestArgs;
    }

    public void run()
    {
        Thread currentThread = Thread.currentThread();
        currentThread.setName("JVMD Engine: Initiate Heap Dump");
        jamDAL jaminfo = new jamDAL();
        int ret = jaminfo.processRequest(requestArgs);
        if (ret < 0)
        {
            s_logger.warn("JAM Console : InitiateHeapDumpThread : Error processing request. Backend returned error code = " + ret);
            // do nothing. There is no real means to return an error back to the front-end in Jamconsole.
            return;
        }

        // jaminfo is never null here. Only a missing or empty header leads to the "unable" branch.
        if (jaminfo != null && jaminfo.getTableHeader(1) != null && !jaminfo.getTableHeader(1).equals(""))
        {
            // Unpack the response
            String tableHeader = jaminfo.getTableHeader(1).trim();

            // see if dump was completed ok or bad
            if (tableHeader.equals("JVM Heap dump started."))
            {
                // Assumes requestArgs has at least five elements. Index 4 is logged as the dump
                // file.
                s_logger.warn("JAM Console : InitiateHeapDumpThread : JVM heap dump started to the file " + requestArgs[4]);
            }
            else
            {
                s_logger.warn("JAM Console : InitiateHeapDumpThread : Heap Dump Message = " + tableHeader);
            }
        }
        else
        {
            s_logger.warn("JAM Console : InitiateHeapDumpThread : jaminfo object null, Unable to dump heap !");
        }

    }
}
