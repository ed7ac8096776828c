package oracle.sysman.e2e.model.ad4j.remote;

import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/*
 * The class being used to trigger a Java JFR dump from the Jamconsole The JFR dump will be triggered by calling dump()
 */

public class initiateJfrDump
{
    private static Ad4jLogger s_logger = Ad4jLogger.getInstance(initiateJfrDump.class);

    private String[] requestArgs;
    private String  FAIL_STR = "JFR dump failed";

    /**
     * Constructor.
     * 
     * @param requestArgs - arguments for handle management command.
     */
    public initiateJfrDump(String[] requestArgs)
    {
       this.requestArgs = requestArgs; 
    }
    
    /**
     * Perform JFR dump.
     * 
     * @return String - response message
     */
    public String dump() {
       // Blocks until the management command returns.
       String resp = jvmInfo.handleMgrCmdBlocking(requestArgs);
       // Cleanup response
       if (resp != null) {
          // Keeps the text from the first "JFR" up to, but not including, the next '|'. For
          // example, "x|JFR dump ok|y" becomes "JFR dump ok". A null response or one without "JFR"
          // yields FAIL_STR.
          int idx = resp.indexOf("JFR");
          if (idx == -1) {
             resp = FAIL_STR;
          } else {
             resp = resp.substring(idx);
             idx = resp.indexOf("|");
             if (idx != -1)
                resp = resp.substring(0, idx);
          }
       } else {
          resp = FAIL_STR;
       }
       return resp;
    }
}
