package oracle.sysman.emo.util.rec.am;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Job step that writes the RMAN SBT channel configuration for a database target from its
 * AM_SBT_LIBRARY, WALLET_DIR, WALLET_ALIAS and PROTOCOL values.
 */
public class BackupConfigDP extends BaseDP implements Function
{
	private static final EMLogger m_logger = new EMLogger(BackupConfigDP.class);

	/**
	 * This procedure configures media management channels with the sbt channels created on the AM host. 
	 * It uses the sbt library path, wallet path and alias. 
     *
	 * @param execContext EM context 
	 * @param arglist Expects Database Target object. 
	 * @return null (no return value)
	 * @throws ProcedureException 
	 */
	@Override
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
	{
		Target dbTarget = null;
		
		m_logger.debug("BackupConfigDP:execute()");
		setExecutionContext(execContext);

		try
		{
			writeOutput(RecUtils.getHeader());

			// A null arglist skips all work and still writes the footer; a non-null arglist must
			// hold a Target at index 0 or the step fails.
			if (arglist != null)
			{
				if (arglist[0] instanceof Target) 
				{
					dbTarget = (Target)arglist[0];
				}
				else
				{
					m_logger.error("BackupConfigDP.execute(): Insufficient number of arguments or invalid arguments passed.");
					throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
				}
			
				if (dbTarget != null)
				{
					m_logger.debug("BackupConfigDP:execute() - got target");
					
					String sbtLibrary = getTargetScalarValue(dbTarget, "AM_SBT_LIBRARY");
					String walletDefaultDir = getTargetScalarValue(dbTarget, "WALLET_DIR");
					String walletAlias = getTargetScalarValue(dbTarget, "WALLET_ALIAS");
					String protocol = getTargetScalarValue(dbTarget, "PROTOCOL");
					
					StringBuffer rmanScriptBuffer = new StringBuffer();			
					StringBuffer sbtParams = new StringBuffer();
					// getTargetScalarValue returns "" rather than null for a missing property, so
					// this check guards against both null and empty values.
					if (sbtLibrary != null && !sbtLibrary.isEmpty() && walletDefaultDir != null && !walletDefaultDir.isEmpty()
						&& walletAlias != null && !walletAlias.isEmpty()) 
					{
						sbtParams.append("SBT_LIBRARY=")
						.append(sbtLibrary)
						.append(", SBT_PARMS=(")
						.append(RecUtils.getNoSSLScript(protocol))
						.append("RA_WALLET")
						.append("='location=")
						.append("file:").append(walletDefaultDir)
						.append(" credential_alias=")
						.append(walletAlias).append("')");
						writeOutput("SBT Params: " +  sbtParams.toString());				
						rmanScriptBuffer
						.append("CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE' ")
						.append("FORMAT '%d_%U' PARMS \"").append(sbtParams.toString()).append("\";");
					}
					// Always written, so a target lacking the SBT values gets an empty configure
					// script; the property must exist or the cast dereference throws.
					setTargetScalarValue(dbTarget, "RMAN_PERL_SCRIPT_CONFIGURE", rmanScriptBuffer.toString());
					// SBT_PARAMS is optional on the target, so it is updated only when the
					// property is present.
					if ((ScalarValue) dbTarget.getProperty("SBT_PARAMS") != null) 
					{
						setTargetScalarValue(dbTarget, "SBT_PARAMS", sbtParams.toString());
					}
					writeOutput("Setting Media Management Settings: \n" + rmanScriptBuffer.toString());			
				}//dbTarget != null
			}//arglist != null
		}
		catch(Exception e)
		{
			m_logger.error(e.getMessage());
			writeOutput(e.toString());
			throw new ProcedureException(e.getMessage());
		}
	 	writeOutput(RecUtils.getFooter());
		return null;
	}
}
