package oracle.sysman.emdrep.jobs.results;

import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.olog.ObjectLoggerService;
import oracle.sysman.eml.jobs.JobUtil;

/**
 * Facade for representing Object Log information
 */
public class ObjectLog implements ResultSetInitializable
{
  /**
   * Level of the Job Log
   */
  private Level m_level;
  /**
   * TimeStamp of the Job Log
   */
  private Timestamp m_timeStamp;
  /**
   * The message in the Job Log
   */
  private String m_message;
  /**
   * Step reference of the Job Log
   */
  private long m_stepId;
  /**
   * Delta seconds of the Job Log
   */
  private long m_deltaSec;

  // The timezone region of the timestamp
  private String m_timeZone;
  
  // Support for NLSing the log messages
  private String m_messageId;
  private String m_messageBundle;
  private List<String> m_messageParams;
  
  private String m_nlsedMessage;
  
  private String m_formattedTimeStampLong;
  private String m_formattedTimeStampShort;
  
  
  @Override
  public void init(ResultSet rs)
    throws
      SQLException
  {
    // The level comes from the level and sub-level pair, mapped by the logger service.
    m_level = ObjectLoggerService.getInstance().
      getLevel(rs.getInt("log_level"), rs.getInt("log_sub_level"));
    m_timeStamp = rs.getTimestamp("log_timestamp");
    m_message = rs.getString("log_message");
    // The step reference is stored in obj_num_data. A SQL NULL is read as 0, which makes the row
    // count as execution level.
    m_stepId = rs.getLong("obj_num_data");
    m_timeZone = rs.getString("timezone_region");

    // Support for NLSing the log messages
    m_messageId = rs.getString("log_message_id");
    m_messageBundle = rs.getString("log_message_bundle");
    Array paramArray = rs.getArray("log_message_params");
    // If the parameter array is null, m_messageParams stays null rather than becoming an empty
    // list.
    if(paramArray != null)
      m_messageParams = RepositorySerializer.extractString(paramArray);
  }
  
  
  /**
   * Get level of this Job Log
   *
   * @return level
   */
  public Level getLevel()
  {
    return m_level;
  }
  /**
   * Gets time stamp at which this log was generated
   *
   * @return timestamp
   */
  public Timestamp getTimeStamp()
  {
    return m_timeStamp;
  }
  /**
   * Returns the message of this Job Log
   *
   * @return message
   */
  public String getMessage()
  {
    return m_message;
  }
  
  /**
   * Sets message; null is stored as an empty string
   * 
   * @param message
   */
  public void setMessage(String message) {
      // A null message is stored as an empty string, so getMessage never returns null after this
      // setter is used. init can still store null.
      if(message == null){
          this.m_message = "";
      }else {
          this.m_message = message;
      }
  }
  
  /**
   * Returns step reference for this Job Log
   *
   * @return step id or reference
   */
  public long getStepId()
  {
    return m_stepId;
  }
  /**
   * Gets delta seconds of this job log
   *
   * @return delta seconds
   */
  public long getDeltaSec()
  {
    return m_deltaSec;
  }

  /**
   * Returns the timezone region of the timestamp
   * 
   * @return String timezone
   */
  public String getTimeZone()
  {
    return m_timeZone;
  }
  
  /**
   * This fails with NullPointerException if init or an earlier setup has not set the level.
   */
  public String getLevelString() {
      
      return new StringBuilder().append("[").append(m_level.getMessageType().toString()).append("]").toString();
      
  }
  
  /**
   * This contains the ID of the message given as NLS ID so that it can be
   * used to NLS the message displayed.
   * 
   * @return String message ID
   */
  public String getMessageId()
  {
    return m_messageId;
  }
  
    /**
     * Sets the message ID
     * @param messageId
     */
    public void setMessageId(String messageId){
        this.m_messageId = messageId;
    }
  
  /**
   * This contains the Java bundle containing the messages so that it can be
   * used to NLS the message displayed.
   * 
   * @return String message bundle
   */
  public String getMessageBundle()
  {
    return m_messageBundle;
  }
/**
 * Sets the message Bundle
 * @param messageBundle
 */
    public void setMessageBundle(String messageBundle){
        this.m_messageBundle = messageBundle;
    }
  
  /**
   * This contains the parameter values to be used for the MESSAGE
   * given as the MESSAGE_ID. Can be used bundle when NLS'ing the messages.
   * 
   * @return String list of message parameter values
   */
  public List<String> getMessageParams()
  {
    return m_messageParams;
  }
  
    /**
     * Set the message params
     * @param messageParams
     */
    public void setMessageParams(List<String> messageParams){
        this.m_messageParams = messageParams;
    }
    
  /**
   * Returns the message NLS'ed for the client locale; computed once and cached.
   * 
   * @return String nlsed message
   */
  public String getNlsedMessage(){
        
        // Cached on first use with the locale that is current at that moment; a later locale
        // change does not refresh it. A null result is computed again on the next call.
        if(this.m_nlsedMessage == null){
            this.m_nlsedMessage = JobUtil.getNlsObjectLogMessage(this, AdfUtil.getClientLocale());
        }
      
        return this.m_nlsedMessage;
    }
    
    public String getFormattedTimestampLong() {
        
        if(this.m_formattedTimeStampLong == null){
            // Cached like the message: the first client locale used fixes the text.
            this.m_formattedTimeStampLong = NLSUtil.getFormattedDateWithTZ(AdfUtil.getClientLocale(), getTimeStamp(), getTimeZone());
        }
        return this.m_formattedTimeStampLong;
        
    }
    
    
    public String getFormattedTimestampShort() {
        
        if(m_formattedTimeStampShort == null){
            // Shows only the time of day, HH:mm:ss, so entries from different days can look alike.
            m_formattedTimeStampShort = NLSUtil.getFormattedDate(AdfUtil.getClientLocale(), getTimeStamp(), "HH:mm:ss");
        }
        return m_formattedTimeStampShort;
        
    }
    
}
