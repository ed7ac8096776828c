package oracle.sysman.cfw.core.model.request.execution;

import java.util.HashMap;
import java.util.Map;

public class ReqExecutionCmdIntg
{
  /**
   * Maps a command type to the class name of the command that getCommand instantiates; only INIT,
   * PRE_REQ, QUOTA_PROCESS and RSC_ALLOTMENT have an entry.
   */
  private static Map<RequestExecutionCmdType , String> executionCmds = new HashMap<RequestExecutionCmdType , String>();  
  
  static{
        executionCmds.put(RequestExecutionCmdType.INIT, RequestExecutionInitCmd.class.getName());
        executionCmds.put(RequestExecutionCmdType.PRE_REQ, RequestExecutionPostTaskCmd.class.getName());
        executionCmds.put(RequestExecutionCmdType.QUOTA_PROCESS, RequestExecutionPreReqCmd.class.getName());
        executionCmds.put(RequestExecutionCmdType.RSC_ALLOTMENT, RequestExecutionPreTaskCmd.class.getName());
  }
  
  private ReqExecutionCmdIntg(){
     
  }
  
  public static RequestExecutionCmd getCommand( RequestExecutionCmdType cmdType ) throws Exception{
          String cls = executionCmds.get(cmdType);
          
          // A type with no entry yields a null name here, and Class.forName throws for it.
          Class execCmd = Class.forName(cls);
          // Each call builds a new instance reflectively, so every command needs a public
          // no-argument constructor.
          return (RequestExecutionCmd) execCmd.newInstance();
  }
}
