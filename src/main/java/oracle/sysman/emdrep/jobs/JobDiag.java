/*
 * Job-engine subclass of the OL diagnostics handler that adds job data to incident capture.
 * captureDiagData substitutes a job execution dump when an object GUID is supplied and hands
 * everything to the parent implementation. It then links the resulting incident to the job step
 * identified by objectIntDetail through JobEngine. A single eagerly created instance is available
 * inside the package through getInstance.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.util.List;

import oracle.dfw.dump.DiagnosticDump;
import oracle.sysman.emInternalSDK.diag.olog.OLDiag;
import oracle.sysman.emSDK.core.diag.dump.JobDump;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagParams;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.diag.RemoteFile;
import oracle.sysman.emSDK.diag.healthCheck.HealthCheck;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * JobDiag
 *
 * JobDiag is a child of OLDiag and used to store the singleton
 * reference for OLDiag.
 */
public class JobDiag extends OLDiag
{
    /**
     * Created at class load; getInstance always returns this same object.
     */
    private static JobDiag s_instance = new JobDiag();

    /**
     * Protected, so only subclasses and code in this package can create further instances.
     */
    protected JobDiag() {}

    static JobDiag getInstance() { return s_instance; }

    public EMDiagResult captureDiagData(Logger logger, EMDiag emdiag, Connection conn,
                                        String objectGuid, Long objectIntDetail, String objectStringDetail,
                                        String errMsg, Object[] errArgs, Throwable exThrown,
                                        List<DiagnosticDump> diagDumpList, List<HealthCheck> healthCheckList,
                                        List<RemoteFile> remoteFileList, EMDiagParams diagParams)
    {
        // Take the execution dump when an object GUID is given
        if (null != objectGuid)
        {
            diagDumpList = JobDump.dumpExecution(null, objectGuid);
        }

        // Use the default OL implementation for processing the data
        EMDiagResult emDiagResult = super.captureDiagData(logger,
                                                          emdiag,
                                                          conn,
                                                          objectGuid,
                                                          objectIntDetail,
                                                          objectStringDetail,
                                                          errMsg,
                                                          errArgs,
                                                          exThrown,
                                                          diagDumpList,
                                                          healthCheckList,
                                                          remoteFileList,
                                                          diagParams);

        // A null result skips the step association and logs EM-03701 with a literal 'null' where
        // the incident id would go.
        if (null == emDiagResult)
        {
            logger.severe("EM-03701", objectIntDetail, errMsg, "'null'");
        }
        else if (null != objectIntDetail)
        {
            // Runs only when a step id is known. A linking failure is logged rather than thrown,
            // so the incident result still reaches the caller.
            try
            {
                JobEngine.instance().associateOMSIncidentWithStep(conn, objectIntDetail, errMsg,
                                                                  emDiagResult.getIncidentId());
            }
            catch (Exception e)
            {
                logger.severe("EM-03701", objectIntDetail, errMsg, emDiagResult.getIncidentId(), e);
            }
        }

        return emDiagResult;
    }
}
