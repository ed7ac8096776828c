/*
 * Reads a job reply whose free-text message is turned into success, execId and errMsg as soon as
 * setMessage runs. Unknown JSON fields are ignored.
 */
package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JobResponse {
    private String message;
    private boolean success;
    private String execId;
    private String errMsg;
    public JobResponse()  {
        super();
    }

    public void setMessage(String message) {
        this.message = message;
        parseMessage();
    }
    /**
     * A null or blank message leaves every field unchanged. A message containing the literal
     * substring "succesfully" sets success and takes its last space-separated word as execId, so
     * "Job submitted succesfully E42" gives "E42". Any other text is copied to errMsg. Fields are
     * only set here, never cleared, and a later setSuccess or setExecId overrides the parsed
     * values.
     */
    private void parseMessage() {
      if (this.message == null || this.message.trim().equals("")) return; 
      if (this.message.contains("succesfully")) {
          this.success = true;
          String [] t = message.split(" ");
          if (t.length > 0) {
              this.execId = t[t.length-1];
          }
          
      }else {
          this.errMsg = this.message;
      }
    }

    public String getMessage() {
        return message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setExecId(String execId) {
        this.execId = execId;
    }

    public String getExecId() {
        return execId;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
