/*
 * Holds one access log's settings as plain strings: file name, format, a value kept as APName, and
 * rotation, retention and size settings, each with a matching getter and setter. No parsing,
 * defaulting or validation happens here, so any string, including null, is stored and returned
 * exactly as given.
 */
package oracle.sysman.emas.model.ohs;

public class AccessLog 
{
    private String fileName;
    private String format;
    private String rotationFrequency;
    /**
     * Stored as a string, like maxLogSize and retentionPeriod, so no unit or numeric check is
     * applied.
     */
    private String rotationSize;  
    private String APName;
    private String startTime;
	private String retentionPeriod;
    private String maxLogSize;  
    private String rotationType;
    private String rotationBinary;
	
    /**
     * Every field stays null until its setter is called.
     */
    public AccessLog() 
    {
    }

    public void setFileName(String fileName){
        this.fileName=fileName;
    }

    public String getFileName(){
        return this.fileName;
    }
    
    public void setFormat(String format){
        this.format=format;
    }

    public String getFormat(){
        return this.format;
    }
    
    public void setAPName(String ap){
        this.APName=ap;
    }

    public String getAPName(){
        return this.APName;
    }
    
    public void setRotationFrequency(String param) {
    	rotationFrequency = param;
    }
    
    public String getRotationFrequency() {
    	return rotationFrequency;
    }
    
    public void setRotationSize(String param){
    	rotationSize = param;
    }

    public String getRotationSize() {	
    	return rotationSize;
    }
    
    public void setStartTime(String param){
    	startTime = param;
    }

    public String getStartTime() {	
    	return startTime;
    }
    
    public void setRetentionPeriod(String param){
    	retentionPeriod = param;
    }

    public String getRetentionPeriod() {	
    	return retentionPeriod;
    }
    
    public void setMaxLogSize(String param) {
    	maxLogSize = param;
    }
    
    public String getMaxLogSize() {
    	return maxLogSize;
    }
    
    public void setRotationType(String type) {
    	this.rotationType = type;
    }
    
    public String getRotationType() {
    	return rotationType;
    }
    
    public void setRotationBinary(String binary) {
    	this.rotationBinary = binary;
    }
    
    public String getRotationBinary() {
    	return rotationBinary;
    }
}
