/*
 * Sends text lines to one of two sinks chosen by the constructor: a job CommandManager's output
 * writer or a PrintStream.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Writer;
import java.sql.SQLException;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExachkJobOutput{

	private static final Logger m_log = Logger.getLogger(ExachkJobOutput.class);
	private CommandManager	 m_cmdMgr;
	private PrintStream out;

	public ExachkJobOutput(CommandManager manager){
		this.m_cmdMgr = manager;
	}

	public ExachkJobOutput(PrintStream out){
		this.out = out;	
	}
	public void writeOutput(String output){

		// The command manager takes precedence when set; each line is written with a newline,
		// flushed and committed on the manager's connection, and IOException or SQLException is
		// logged, not rethrown. With neither sink set, the output is dropped.
		if(this.m_cmdMgr != null) {	
			try{
				Writer w = this.m_cmdMgr.getOutputWriter(this.m_cmdMgr.getConnection());
				w.write(output);
				w.append("\n");
				w.flush();
				this.m_cmdMgr.getConnection().commit();
				m_log.info("writing to job : " + output);
			} catch(IOException | SQLException ex) {
				m_log.severe("Error is writing to CommandManager :" , ex);
			}
		} else
		if(this.out !=null)
			this.out.println(output);
	}


}
