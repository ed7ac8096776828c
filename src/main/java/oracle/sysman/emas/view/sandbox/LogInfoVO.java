/*
 * Holds one log file's name, as read from configuration, and the snippet of its recent entries
 * that LogViewerModel builds, through plain getters and setters.
 */
package oracle.sysman.emas.view.sandbox;

public class LogInfoVO {
    
    private String logFileName;
    private String logSnippet;
    

    public LogInfoVO() {
    }
    

    public LogInfoVO(String logFileName) {
        this.logFileName = logFileName;     
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public String getLogFileName() {
        return logFileName;
    }

    public void setLogSnippet(String logSnippet) {
        this.logSnippet = logSnippet;
    }

    public String getLogSnippet() {
        return logSnippet;
    }


}
