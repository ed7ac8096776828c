/*
 * Collects failures from several sources into one set of fields: error text, output text, exit
 * code, cause, and the cause's stack trace. The sources are command exceptions, remote-interface
 * exceptions, SSH-undo failures, cluster command results, fatal exceptions and plain messages.
 * Each constructor picks these values from its source, and toString prints them together with the
 * stored trace rendered by ApplicationUtils.
 */
package oracle.sysman.core.agentpush.ui.exception;

import java.util.Iterator;

import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;
import oracle.sysman.provem.ssh.UndoSSHSetupException;

/**
 * General Exception that wraps command failures and provides the out stream, err stream
 * and exit code separately.
 * 
 */

public class InstallException extends Exception{
	
	String errStream = null;
	String outStream = null;
	/**
	 * Stays 0 unless the source supplies a value. The UndoSSHSetupException constructor sets -1.
	 */
	int exitCode;
	Throwable causeException;	
	/**
	 * Stored separately from the cause so toString can print it. setCauseException refreshes it
	 * together with the cause.
	 */
	StackTraceElement[] causeExceptionSTE;
	
	/**
	 * Keeps the message as the error text. The output stays null and the exit code stays 0.
	 */
	public InstallException(Exception e, String errorMsg){
		this.causeException = e;
		this.errStream = errorMsg;
		this.causeExceptionSTE = e.getStackTrace();
	}
	
	public InstallException(CommandException ce){
		this.errStream = ce.getErrorStream();
		this.outStream = ce.getOutStream();
		this.exitCode = ce.getExitCode();
		this.causeException = ce.getCauseException();
		this.causeExceptionSTE = ce.getCauseExceptionSTE();		
	}

	public InstallException(RemIfException ce){
		this.errStream = ce.getErrStream();
		this.outStream = ce.getOutStream();
		this.exitCode = ce.getExitCode();
		this.causeException = ce.getCauseException();
		this.causeExceptionSTE = ce.getCauseException().getStackTrace();		
	}
	
	public InstallException(UndoSSHSetupException e){
		// Builds one error text listing each failed node and its command. For nodes a and b it
		// reads "commands failed: on node:  a failed command: … on node:  b failed command: …".
		String[] failedNodes = e.getFailedNodes();
		String errorMsg = "commands failed: ";
		for(int i=0;i<failedNodes.length;i++){
			errorMsg = errorMsg +"on node:  "+failedNodes[i] +" failed command: "+e.getFailedCommandForNode(failedNodes[i]);
		}
		this.errStream = errorMsg;
		this.outStream = "";
		this.exitCode = -1;
		this.causeException = e;
		this.causeExceptionSTE = e.getStackTrace();		
	}
	
	public InstallException(ClusterException e){
		
		// Each result overwrites the stream and exit code fields, so only the last result's values
		// remain. With no results, the streams stay null and the exit code stays 0.
		Iterator i = e.getCommandResults();
        while(i.hasNext()){
            System.out.println("In side InstallException ");
            CommandResult cr = (CommandResult)i.next();
            System.out.println("exit code: "+cr.getExitCode());
            System.out.println("out : "+cr.getOutStr());
            System.out.println("err : "+cr.getErrStr());
            this.outStream = cr.getOutStr();
            this.errStream = cr.getErrStr();
            this.exitCode = cr.getExitCode();
        }		
		this.causeExceptionSTE = e.getStackTrace();
		this.causeException = e;
			
	}
	 public InstallException(FatalException fe){
	    this.errStream = fe.getErrorMessage();
	    this.causeException = fe;
	    this.causeExceptionSTE = fe.getStackTrace();
	}

    /**
     * The exception is its own cause here, so toString prints the trace of where it was created.
     */
    public InstallException(String message) {
        this.errStream = message;
        this.causeException = this;
       this.causeExceptionSTE= getStackTrace();

    }

    public String getErrorStream(){
		return this.errStream;
	}
	
	
	public Throwable getCauseException() {
		return causeException;
	}

	public void setCauseException(Throwable t) {
		this.causeException = t;
		this.causeExceptionSTE = t.getStackTrace();		
	}

	public void setOutStream(String outStream) {
		this.outStream = outStream;
	}

	public String getOutStream() {
		return outStream;
	}

	public void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}

	public int getExitCode() {
		return exitCode;
	}
	
	@Override
	public String toString(){
		// Line breaks come from the platform line.separator property.
		return "InstallException: "+"err: "+errStream+" out: "+ outStream+" exitcode: "+exitCode+System.getProperty("line.separator")+ "" +
				" stacktrace: " +System.getProperty("line.separator") +ApplicationUtils.getStackTraceAsString(this.causeExceptionSTE); 	

		 
	}
	
	

}
