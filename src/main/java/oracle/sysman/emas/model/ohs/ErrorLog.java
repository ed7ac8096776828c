package oracle.sysman.emas.model.ohs;

/**
 * This class is the holder of the ErrorLog data.
 * It represents the composite-type in the data model of the ErrorLog.
 * The field values are copied from the CompositeDataSupport object
 * that uses the ErrorLog compoite open type.
 *
 */
public class ErrorLog{

  /**
   * Every field is a string as read from the composite data, so sizes, times and levels are kept
   * unparsed and no range is checked here.
   */
  private String handlerClass;
  private String logLocation;
  private String logLevel;
  private String rotationFrequency;
  private String rotationSize;
  private String startTime;
  private String retentionPeriod;
  private String maxLogSize;
  /**
   * Read from the rotationType item of the ErrorLog composite; written back under the same name by
   * the model.
   */
  private String rotationType;
  private String rotationBinary;

  /**
   * Sets the handlerClass.
   */

  public void setHandlerClass(String handlerClass){
      // Filled from the composite item named "mode", not one named handlerClass; the model writes
      // it back under "mode".
      this.handlerClass = handlerClass;
  }

  /**
   * Gets the handlerClass.
   */

  public String getHandlerClass(){
      return handlerClass;
  }

  /**
   * Sets the logLocation.
   */

  public void setLogLocation(String logLocation){
      // Holds the composite item "logDir".
      this.logLocation = logLocation;
  }

  /**
   * Gets the logLocation.
   */

  public String getLogLocation(){
      return logLocation;
  }

  /**
   * Sets the logLevel.
   */

  public void setLogLevel(String logLevel){
      this.logLevel = logLevel;
  }

  /**
   * Gets the logLevel.
   */

  public String getLogLevel(){
      return logLevel;
  }

  /**
   * Sets the rotation size.
   */

  public void setRotationSize(String rotationSize){
      // Holds the composite item "maxSize", which is separate from maxLogSize.
      this.rotationSize = rotationSize;
  }

  /**
   * Gets the rotation size.
   */

  public String getRotationSize(){
      return rotationSize;
  }

  /**
   * Sets the rotation Frequency.
   */

  public void setRotationFrequency(String rotationFrequency){
      // Holds the composite item "rotationTime".
      this.rotationFrequency = rotationFrequency;
  }

  /**
   * Gets the rotation Frequency.
   */

  public String getRotationFrequency(){
      return rotationFrequency;
  }

  /**
   * Sets the startTime.
   */

  public void setStartTime(String startTime){
      this.startTime = startTime;
  }

  /**
   * Gets the startTime.
   */

  public String getStartTime(){
      return startTime;
  }

  /**
   * Sets the retension period.
   */

  public void setRetentionPeriod(String retentionPeriod){
      // Holds the composite item "retentionTime".
      this.retentionPeriod = retentionPeriod;
  }

  /**
   * Gets the retension period.
   */

  public String getRetentionPeriod(){
      return retentionPeriod;
  }

  /**
   * Sets the max log size.
   */

  public void setMaxLogSize(String maxLogSize){
      this.maxLogSize = maxLogSize;
  }

  /**
   * Gets the max log size.
   */

  public String getMaxLogSize(){
      return maxLogSize;
  }

  /**
   * Sets the rotationType.
   */

  public void setRotationType(String rotationType){
      this.rotationType = rotationType;
  }

  /**
   * Gets the rotationType.
   */

  public String getRotationType(){
      return rotationType;
  }

  /**
   * Sets the rotationBinary.
   */

  public void setRotationBinary(String rotationBinary){
      this.rotationBinary = rotationBinary;
  }

  /**
   * Gets the rotationBinary.
   */

  public String getRotationBinary(){
      return rotationBinary;
  }
}
