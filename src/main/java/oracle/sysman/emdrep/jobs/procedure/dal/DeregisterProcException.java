/*
 * Wraps an exception as a DALException with the fixed message key PA_ACTIVE_EXECUTIONS_EXIST,
 * keeping it as cause.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.text.MessageFormat;

public class DeregisterProcException extends DALException
{
	public DeregisterProcException( Exception e ) {
		super( MessageFormat.format( "PA_ACTIVE_EXECUTIONS_EXIST", e.getMessage() ) );
		initCause( e );
	}
}
