/*
 * Adapts a job-library CommandManager for procedure code by keeping the wrapped manager and a
 * parameter map. File transfer requests go through PAFRemoteUtil with both of them. Job output is
 * written through the wrapped manager's writer, and the connection is committed only after a
 * successful write. The class also acts as an ExecutionContext by forwarding each such call to an
 * ExecutionContextImpl, so setExecutionContext must run before any of those calls, or they throw
 * NullPointerException.
 */
package oracle.sysman.emdrep.jobs.procedure.jobs;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emdrep.jobs.CommandManagerWrapper;
import oracle.sysman.emdrep.jobs.procedure.dal.DALException;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;

/**
  * Wrapper CommandManager to preserve execution context when passing into job library.
  */
public class PAFCommandManager extends CommandManagerWrapper implements ExecutionContext, Cloneable
{
	/**
	 * Same object that is handed to the superclass constructor; kept here so transfers, output
	 * writing and getJobCommandManager can reach it directly.
	 */
	protected CommandManager m_manager;
	/**
	 * Raw map stored by reference, not copied, and passed unchanged as the last argument of every
	 * file transfer request.
	 */
	protected HashMap m_params;
	/**
	 * Null until setExecutionContext is called.
	 */
	private ExecutionContextImpl m_execContext;

	public PAFCommandManager(CommandManager c, HashMap h)
	{
		super(c);
		m_manager = c;
		m_params = h;
	}

	/**
	 * Returns null instead of throwing when the inherited clone raises CloneNotSupportedException,
	 * so callers must check the result.
	 */
	public Object clone()
	{
		try 
		{
			return super.clone();
		}
		catch(CloneNotSupportedException cnse)
		{
			return null;
		}
	}

	public void setExecutionContext(ExecutionContextImpl ec)
	{
		m_execContext = ec;
	}

    /**
     * Gives access to the original command manager wrapped by this one.
     *
     * @return The original command manager from the job library.
     */
    public CommandManager getJobCommandManager()
    {
        return m_manager;
    }

	@Override
	public void requestEMDFileTransfer(String sourceTargetName,String sourceTargetType,String destTargetName,String destTargetType, 
			String sourceFile,String sourceCommand,String[] sourceArgument,String sourceInput,
			String sourceUserName,String sourcePassword,
			String destFile,String destCommand,String[] destArgument,
		    String destUserName,String destPassword)
				throws RemoteOperationException, CommException, IOException
	{
		try 
		{
			PAFRemoteUtil.requestEMDFileTransfer(
				m_manager, 
				sourceTargetName,
				sourceTargetType,
				destTargetName,
				destTargetType,
				sourceFile,
				sourceCommand,
				sourceArgument,
				sourceInput, 
				sourceUserName,
				sourcePassword,
				destFile,
				destCommand,
				destArgument,
				destUserName,
				destPassword,
				m_params);		
		}
		catch (SQLException e) 
		{
			// The throws list has no SQLException, so one raised by PAFRemoteUtil is rethrown as
			// an IOException that carries only its toString text, without the original exception
			// as its cause.
			throw new IOException(e.toString());
		}
	}

    @Override
    public void writeOutput(String string) throws SQLException
    {
        // Uses the wrapped manager's own connection, so the commit in the two-argument form
        // applies to that connection.
        writeOutput(m_manager.getConnection(),string);
    }

    @Override
    public void writeOutput(Connection connection, String string) throws SQLException
    {
        Writer outputWriter = null;
        boolean written = false;
        
        try
        {
            // This will return a write stream to the job output.
            outputWriter = m_manager.getOutputWriter(connection);
            
            outputWriter.write(string);
            outputWriter.flush();
            // Set only after both write and flush return, so the commit below is skipped when
            // either of them throws.
            written = true;
        }
        // Wrap these exceptions in a DALException.
        catch (IOException ioe)
        {
            throw new DALException("Error extracing job output writer", ioe);
        }
        finally
        {
            try 
            {
                // Null here when getOutputWriter itself threw, which leaves nothing to close.
                if (outputWriter != null)
                {
                    // A close failure throws from inside this finally block, and that replaces any
                    // DALException already on its way out from the write.
                    outputWriter.close();
                }
            }
            catch (IOException ioe)
            {
                // The commit after this runs only when both the write and the close succeeded.
                throw new DALException("Error closing job output writer", ioe);
            }
            
            // Commit the written output.
            if (written)
            {
                // Runs inside finally, so an SQLException from commit reaches the caller only
                // after the writer has been closed.
                connection.commit();
            }
        }
    }

    // 
    // Implement the ExecutionContext.
    // This just delegates out to the real class.
    //
    
    public Procedure getCurrentProcedure()
    {
        // Each ExecutionContext method below passes its arguments to m_execContext and returns the
        // result unchanged, adding no logic of its own.
        return m_execContext.getCurrentProcedure();
    }

    
    public Step getCurrentStep()
    {
        return m_execContext.getCurrentStep();
    }

    
    public Target getCurrentTarget()
    {
        return m_execContext.getCurrentTarget();
    }

    
    public ConfigData getSubmissionData()
    {
        return m_execContext.getSubmissionData();
    }

    
    public ExecutionData getExecutionData()
    {
        return m_execContext.getExecutionData();
    }

    
    public String getExecutionGUID()
    {
        return m_execContext.getExecutionGUID();
    }

    
    public void writeToLog(Level level, String msg)
    {
        m_execContext.writeToLog(level, msg);
    }

    
    public void writeToLog(Level level, String msg, Throwable t)
    {
        m_execContext.writeToLog(level, msg, t);
    }

    public StepState getCurrentState()
    {
        return m_execContext.getCurrentState();
    }

    public TargetList getFailedTargets()
    {
        return m_execContext.getFailedTargets();
    }

    /**
     * Phase-specific overload; the no-argument form above forwards to the implementation's
     * no-argument form rather than passing any phase.
     */
    public TargetList getFailedTargets(String phaseName)
    {
        return m_execContext.getFailedTargets(phaseName);
    }

}
