/*
 * Writes procedure-framework metadata into a diagnostic dump: executeDump chooses what to dump
 * from two guids, then hands a DumpWriter to the static dumpExecution, dumpProcedure or
 * dumpProperties helpers. A guid comes from the dump arguments when validation yields a value,
 * otherwise from what the two-argument constructor stored, and the Properties constructor feeds
 * the fallback parameter dump. A thread with no PAF context gets one built on a separate
 * connection, and restoreOldPAFContext puts the saved context back in a finally block.
 */
package oracle.sysman.emdrep.jobs.procedure.diagnosability;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Properties;

import oracle.dfw.common.ArgumentType;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;
import oracle.sysman.core.common.emdiag.dump.DumpMsg;
import oracle.sysman.emSDK.diag.dump.EMDiagDump;
import oracle.sysman.emSDK.diag.dump.EMDiagUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.emcli.ProcedureInstanceStatus;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFContext;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;

public class PAFMetadataDump extends EMDiagDump
{
    private static Logger s_log = Logger.getLogger(PAFMetadataDump.class);
    /**
     * Argument names declared by the no-arg constructor and read back in executeDump, so both
     * places depend on the same keys.
     */
    private static final String s_PROC_GUID_ARG = "procedureGuid";
    private static final String s_EXEC_GUID_ARG = "executionGuid";
    private Connection m_conn;    
    /**
     * Guid used by executeDump; a validated argument value overrides what the two-argument
     * constructor set.
     */
    private String m_procGUID;
    private String m_execGUID;
    /**
     * Dumped only when neither guid ends up set; stays null for the other two constructors.
     */
    private Properties m_params;

    /**
     * Declares the two string arguments with localized descriptions; the other constructors skip
     * this and only preset fields.
     */
    public PAFMetadataDump()
    {
        defineArgument(s_PROC_GUID_ARG, ArgumentType.STRING, true, getMessage("PAF_PROC_DUMP_GUID"));
        defineArgument(s_EXEC_GUID_ARG, ArgumentType.STRING, true, getMessage("PAF_EXEC_DUMP_GUID"));
    }

    public PAFMetadataDump(String procGUID, String execGUID)
    {
        m_procGUID = procGUID;
        m_execGUID = execGUID;

    }

    public PAFMetadataDump(Properties params)
    {
        m_params = params;

    }

    /**
     * Installs the connection the depot keeps for diagnosability threads; executeDump calls this
     * only when the thread has no PAF context.
     */
    private static void setNewPAFContext() throws SQLException
    {
        Connection conn = PAFDepot.instance().getConnForDiagnosibilityThread();
        PAFDepot.instance().setConnection(conn);
    }

    /**
     * Compares by identity against the context saved at the start of executeDump, so cleanup
     * happens only when the dump left a different context in place.
     */
    private void restoreOldPAFContext(PAFContext oldCtx)
    {

        /*
         * Nothing to be cleaned up if the PAF context was not replaced. 
         */
        if (PAFDepot.instance().getPAFContext() == oldCtx) {
            return;
        }

        try {
            /*
             * Clear the connection of the PAF context created for this dump.
             * Any failure is logged and the old context is still restored.
             */
            PAFDepot.instance().clearConnection();
           }
        catch (Exception e) {
               s_log.severe("Error in clearing off the current PAF context while"+
               "restoring the old PAF context",e);           
           return;
           }
        finally {
                /*
                 * Always put back the old PAF context, whether or not clearing
                 * the current one succeeded.
                 */
            PAFDepot.instance().setPAFContext(oldCtx);
        }

    }

    @Override
    public String getOwner()
    {
        return "paf";
    }

    @Override
    public String getName()
    {
        return "PAFMetadataDump";
    }

    @Override
    public String getDumpDescriptionNlsId()
    {
        return "PAF_DUMP_DESC";
    }

    @Override
    public String getResourceBundleName()
    {
        return DumpMsg.class.getName();
    }

    @Override
    public EnumSet<DiagnosticsCategory> getDumpCategories()
    {
        return null;
    }

    /**
     * Writes submission data, then execution data, each only when non-null and after encrypt is
     * called with the execution-data guid, then the tracking details XML, which is written even
     * when both data objects are null.
     */
    private static void dumpExecution(DumpWriter dw, ProcedureExecutionImpl exec) throws Exception
    {
        ConfigDataImpl submissionData = exec.getSubmissionData();
        ExecutionDataImpl executionData = exec.getExecutionData();

        ByteArrayOutputStream out1 = new ByteArrayOutputStream();

        if (submissionData != null) {
            /*
             * Encrypt any sensitive data before dumping
             */
            submissionData.encrypt(exec.getExecutionDataGUID());

            DataJaxbAdapter.instance().marshallData(submissionData, out1, "");

            dw.dumpln("Dumping submission data xml:");
            // new String decodes the marshalled bytes with the platform default charset.
            dw.dumpln(new String(out1.toByteArray()));
        }

        ByteArrayOutputStream out2 = new ByteArrayOutputStream();

        if (executionData != null) {
            /*
             * Encrypt any sensitive data before dumping. 
             */

            executionData.encrypt(exec.getExecutionDataGUID());

            DataJaxbAdapter.instance().marshallData(executionData, out2, "");

            dw.dumpln("Dumping execution data xml:");
            dw.dumpln(new String(out2.toByteArray()));
        }

        ProcedureInstanceStatus execTracking = new ProcedureInstanceStatus(PAFDepot.instance().getRepoConnection(), exec, true, true, 0);
        dw.dumpln("Dumping execution tracking xml:");
        dw.dumpln(execTracking.getProcedureInstanceDetailsXMLString());

    }

    /**
     * Marshals the whole procedure through JaxbAdapter rather than the data adapter, as one
     * section.
     */
    private static void dumpProcedure(DumpWriter dw, ProcedureImpl proc) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JaxbAdapter.instance().marshall(proc, out);
        dw.dumpln("Dumping procedure xml:");
        dw.dumpln(new String(out.toByteArray()));
    }

    /**
     * For each entry writes the header, the name with a colon, then the value, so {a=1} gives
     * three lines and the header repeats per entry; empty properties write nothing, and a
     * non-String key or value throws ClassCastException.
     */
    private static void dumpProperties(DumpWriter dw, Properties params)
    {
        for (Object key : params.keySet()) {
            String paramName = (String) key;
            dw.dumpln("Dumping parameters:");
            dw.dumpln(paramName + ":");
            dw.dumpln((String) params.get(paramName));
        }
    }

    @Override
    public DumpResult executeDump(DumpContext ctx) throws DumpExecutionException, DumpWriterException
    {
        // Saved first so the finally block can restore it however the method exits.
        PAFContext oldCtx = PAFDepot.instance().getPAFContext();
        try {

            if (oldCtx == null) {
                setNewPAFContext();
            }

            String procId = ctx.getArguments().getString(s_PROC_GUID_ARG);

            String execId = ctx.getArguments().getString(s_EXEC_GUID_ARG);

            // When validation yields null the field keeps its earlier value, which may come from
            // the two-argument constructor.
            procId = EMDiagUtil.validateRAW(procId);
            execId = EMDiagUtil.validateRAW(execId);

            if (null != procId)
                m_procGUID = procId;

            if (null != execId)
                m_execGUID = execId;

            PAFPrivilegeUtil.setEmctlMode();

            DumpWriter dw = new DumpWriter(ctx);

            try {
                /*
                 * Handle dumps at execution granularity.
                 */
                if (m_execGUID != null) {
                    // An execution guid takes precedence; the procedure comes from the execution,
                    // so m_procGUID is not used in this branch.
                    ProcedureExecutionImpl exec = PAFDataSource.instance().getInstanceByExec(m_execGUID);
                    ProcedureImpl proc = exec.getProcedure();
                    dumpExecution(dw, exec);
                    dumpProcedure(dw, proc);

                }

                /*
                 * Without an execution, dump the procedure with the given guid. 
                 */
                else if (m_procGUID != null) {
                    ProcedureImpl proc = PAFDataSource.instance().getProcedure(m_procGUID);
                    dumpProcedure(dw, proc);
                }
                /*
                 * Otherwise dump the parameters passed in by the caller.
                 */
                else {
                    // m_params is set only by the Properties constructor; if it is null, the
                    // failure is handled by the catch below.
                    dumpProperties(dw, m_params);
                }

            } catch (Exception e) {
                // Lookup and marshalling failures are only logged; whatever was already written is
                // still returned as the dump result.
                s_log.severe("Error creating PAF metadata dumps", e);
            }

            return dw.getDumpResult();
        } catch (SQLException e) {
            // A SQLException outside the inner try, such as from setNewPAFContext, gives a null
            // result instead of a dump.
            s_log.severe("Error in getting the repos connection", e);
            return null;
        }

        finally {
            restoreOldPAFContext(oldCtx);
        }

    }
}
