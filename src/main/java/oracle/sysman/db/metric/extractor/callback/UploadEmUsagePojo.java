/*
 * Holds the extract size and time window of one usage upload and turns them into JSON text through
 * toString, using Jackson.
 */
package oracle.sysman.db.metric.extractor.callback;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ignoreUnknown matters only when reading JSON: unknown properties are skipped instead of causing
 * an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadEmUsagePojo
{
  /**
   * Only this field is left out of the output when null; the two time fields are written as null.
   */
  @JsonInclude(JsonInclude.Include.NON_NULL)
  private String extractSizeBytes;
  private String timeStartDuration;
  private String timeEndDuration;

  public String getTimeStartDuration()
  {
    return timeStartDuration;
  }

  public void setTimeStartDuration(String timeStartDuration)
  {
    this.timeStartDuration = timeStartDuration;
  }

  public String getTimeEndDuration()
  {
    return timeEndDuration;
  }

  public void setTimeEndDuration(String timeEndDuration)
  {
    this.timeEndDuration = timeEndDuration;
  }


  public String getExtractSizeBytes()
  {
    return extractSizeBytes;
  }

  public void setExtractSizeBytes(String extractSizeBytes)
  {
    this.extractSizeBytes = extractSizeBytes;
  }


  /**
   * Builds a new ObjectMapper on each call and serializes the getter-backed fields. On
   * JsonProcessingException it logs at SEVERE and returns null, so callers get null instead of an
   * exception.
   */
  @Override
  public String toString() //Here I converted Java Object to JSON Object
  {
    ObjectMapper mapper = new ObjectMapper();
    String jsonString=null;
    
    try
    {
      jsonString = mapper.writeValueAsString(this);
    }
    catch (JsonProcessingException ex)
    {
      Logger.getLogger(UploadEmUsagePojo.class.getName()).log(Level.SEVERE, null, ex);
    }
    return jsonString;//Returned JSON object in the form of string
  }
}
