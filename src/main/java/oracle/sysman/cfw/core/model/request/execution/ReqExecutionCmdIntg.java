package oracle.sysman.cfw.core.model.request.execution;

import java.util.HashMap;
import java.util.Map;

public class ReqExecutionCmdIntg
{
  /**
   * Maps a command type to the class name of the command that getCommand instantiates; only INIT,
   * PRE_REQ, PREPARE_TASK and POST_TASK have an entry.
   */
  private static Map<RequestExecutionCmdType , String> executionCmds = new HashMap<RequestExecutionCmdType , String>();  
  
  static{
        executionCmds.put(RequestExecutionCmdType.INIT, RequestExecutionInitCmd.class.getName());
        executionCmds.put(RequestExecutionCmdType.PRE_REQ, RequestExecutionPreReqCmd.class.getName());
        executionCmds.put(RequestExecutionCmdType.PREPARE_TASK, RequestExecutionPreTaskCmd.class.getName());
        executionCmds.put(RequestExecutionCmdType.POST_TASK, RequestExecutionPostTaskCmd.class.getName());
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
