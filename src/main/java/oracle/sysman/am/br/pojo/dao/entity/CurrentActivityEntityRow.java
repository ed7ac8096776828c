/*
 * Holds one row of current activity as a mutable bean, labelled by a type string set through the
 * constructor or setType. Counters, data amounts, rates and percentages start at zero, so getters
 * return 0 instead of null for values never set. Names, keys and algorithm strings start as null.
 * Only setIncomingRate filters its input; every other setter stores its argument as given,
 * including null.
 */
package oracle.sysman.am.br.pojo.dao.entity;

public class CurrentActivityEntityRow
{
  private String m_type;

  private String m_dbName;
  private String m_db_key;
  private Long m_databases = 0L;
  private Long m_pieces = 0L;
  private String m_sl;
  private Double m_data = 0.0;
  private String m_library;
  private String m_attribute_set;
  private Integer m_copies = 0;
  private Double m_seconds = 0.0;
  private Double m_outRate = 0.0;
  
  private String m_jobName;
  private Double m_dataSent = 0.0;
  private Double m_percentComplete = 0.0;
  /**
   * Unlike the other Double fields, this one has no initializer, so getLongestRunTime returns null
   * until it is set.
   */
  private Double m_longestRunTime;
  
  private Double m_dataReceived = 0.0;
  private Double m_incomingRate = 0.0;
  
  private String m_compressionAlgorithm;
  private String m_encryptionAlgorithm;
  
  private String m_destination;

  /**
   * Leaves the type null; use the other constructor or setType to label the row.
   */
  public CurrentActivityEntityRow()
  {
  }

  public CurrentActivityEntityRow(String type)
  {
    m_type = type;
  }

  public String getType() {
    return m_type;
  }

  /**
   * Passing null here replaces the 0L default, so getDatabases can return null afterwards. The
   * same holds for the other boxed setters.
   */
  public void setDatabases(Long databases)
  {
    m_databases = databases;
  }

  public Long getDatabases()
  {
    return m_databases;
  }

  public void setDbKey(String dbKey)
  {
    m_db_key = dbKey;
  }

  public String getDbKey()
  {
    return m_db_key;
  }

  public void setStorageLocation(String sl)
  {
    m_sl = sl;
  }

  public String getStorageLocation()
  {
    return m_sl;
  }

  public void setData(Double data)
  {
    m_data = data;
  }

  public Double getData()
  {
    return m_data;
  }

  public void setLibrary(String library)
  {
    m_library = library;
  }

  public String getLibrary()
  {
    return m_library;
  }

  public void setAttributeSet(String attrSet)
  {
    m_attribute_set = attrSet;
  }

  public String getAttributeSet()
  {
    return m_attribute_set;
  }

  public void setCopies(Integer copies)
  {
    m_copies = copies;
  }

  public Integer getCopies()
  {
    return m_copies;
  }

  public void setOutRate(Double rate)
  {
    m_outRate = rate;
  }

  public Double getOutRate()
  {
    return m_outRate;
  }

  public void setDataSent(Double sentData)
  {
    m_dataSent = sentData;
  }

  public Double getDataSent()
  {
    return m_dataSent;
  }

  public void setPercentComplete(Double pc)
  {
    m_percentComplete = pc;
  }

  public Double getPercentComplete()
  {
    return m_percentComplete;
  }
  
  public void setType(String type) 
  {
    m_type = type;
  }

  public void setSeconds(Double sec) 
  {
    m_seconds = sec;
  }

  public Double getSeconds()
  {
    return m_seconds;
  }

  public void setJobName(String jobName)
  {
    m_jobName = jobName;
  }

  /**
   * Returns the single job name stored by setJobName.
   */
  public String getJobNames()
  {
    return m_jobName;
  }

  public void setLongestRunTime(Double seconds)
  {
    m_longestRunTime = seconds;
  }

  public Double getLongestRunTime()
  {
    return m_longestRunTime;
  }

  public void setDataReceived(Double dataReceived)
  {
    m_dataReceived = dataReceived;
  }

  public Double getDataReceived()
  {
    return m_dataReceived;
  }

  public void setIncomingRate(Double incomingRate)
  {
     // Only a positive rate is stored. Zero or negative input leaves the previous value, so with
     // no earlier positive call the getter returns 0.0. A null argument throws
     // NullPointerException when unboxed for the comparison. For example, setIncomingRate(5.0)
     // followed by setIncomingRate(0.0) leaves 5.0.
     if(incomingRate > 0)
     {
       m_incomingRate = incomingRate;
     }
  }

  public Double getIncomingRate()
  {
    return m_incomingRate;
  }

  public void setDbName(String dbName)
  {
    m_dbName = dbName;
  }

  public String getDbName()
  {
    return m_dbName;
  }

  public Long getDatabases1()
  {
    return m_databases;
  }

  public void setPieces(Long pieces)
  {
    m_pieces = pieces;
  }

  public Long getPieces()
  {
    return m_pieces;
  }

  public void setCompressionAlgorithm(String compAlgorithm)
  {
    m_compressionAlgorithm = compAlgorithm;
  }

  public String getCompressionAlgorithm()
  {
    return m_compressionAlgorithm;
  }

  public void setEncryptionAlgorithm(String encAlgorithm)
  {
    m_encryptionAlgorithm = encAlgorithm;
  }

  public String getEncryptionAlgorithm()
  {
    return m_encryptionAlgorithm;
  }

  public String getDestination()
  {
    return m_destination;
  }

  /**
   * Destination is null until set, and no other member reads or derives it.
   */
  public void setDestination(String destination)
  {
    this.m_destination = destination;
  }
}
