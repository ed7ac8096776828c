/*
 * Holds one activity record from the last 24 hours, created empty or with only a type and then
 * filled field by field through setters. Most getters return the stored value unchanged, so an
 * unset object field comes back null. getDatabases and getPieces instead turn a missing value into
 * zero, and getTotalData returns a primitive that defaults to 0. Callers using data rate, copies,
 * total seconds or data received in arithmetic must handle null themselves.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;

public class Last24HourActivityEntityRow 
{
  /**
   * The only field the one-argument constructor sets.
   */
  private String    m_type;
  private String    m_db_name;
  private String    m_db_key;
  private Integer   m_databases;
  private Long      m_pieces;
  private String    m_sl; // storage location
  private Double    m_data_rate;
  /**
   * A primitive int, unlike the boxed numeric fields, so it cannot be null and reads 0 until
   * setTotalData runs.
   */
  private int       m_total_data;
  private String    m_library;
  private String    m_attribute_set;
  private Integer   m_copies;
  private Double    m_totalSeconds;
  private Timestamp m_completion_time; // last completion time
  private String    m_replication;
  private Double    m_dataReceived;
  private String    m_jobName;
  private String    m_compressionAlgorithm;
  private String    m_encryptionAlgorithm;
  private String    m_destination;

  public Last24HourActivityEntityRow() {
  }

  public Last24HourActivityEntityRow( String type ) {
    m_type = type;
  }

  public void setType( String type ) {
    m_type = type;
  }

  public String getType() {
    return m_type;
  }

  public void setDbName( String db_name ) {
    m_db_name = db_name;
  }

  public String getDbName() {
    return m_db_name;
  }

  /**
   * Passing null clears the count, after which getDatabases again reports zero.
   */
  public void setDatabases( Integer databases ) {
    m_databases = databases;
  }

  // returns 0 when no count is set
  public Integer getDatabases() {
    if ( m_databases == null ) 
      return 0;
    
    return m_databases;    
  }

  public void setPieces( Long pieces ) {
    m_pieces = pieces;
  }
  
  public Long getPieces() {
    // Uses the same null-to-zero rule as getDatabases, with a long literal to match the Long
    // return type; for example, a row whose setPieces never ran returns 0L.
    if( m_pieces == null )
      return 0L;
    
    return  m_pieces;
  }
  
  public void setDbKey( String db_key ) {
    m_db_key = db_key;
  }
  
  public String getDbKey() {
    return m_db_key;
  }
  
  public void setStorageLocation( String storage_location ) {
    m_sl = storage_location;
  }
  
  public String getStorageLocation() {
    return m_sl;
  }
  
  public void setDataRate( Double data_rate ) {
    m_data_rate = data_rate;
  }
  
  /**
   * No zero default here: an unset rate returns null, so unboxing it into a double throws
   * NullPointerException.
   */
  public Double getDataRate() {
    return m_data_rate;
  }
  
  public void setLibrary( String library ) {
    m_library = library;
  }
  
  public String getLibrary() {
    return m_library;
  }
  
  public void setAttributeSet( String attribute_set ) {
    m_attribute_set = attribute_set;
  }
  
  public String getAttributeSet() {
    return m_attribute_set;
  }

  public void setCopies( Integer copies ) {
    m_copies = copies;
  }

  /**
   * Unlike getDatabases, this returns null when unset, so check it before unboxing.
   */
  public Integer getCopies() {
    return m_copies;
  }

  public void setLastCompletionTime( Timestamp completion_time ) {
    m_completion_time = completion_time;
  }

  public Timestamp getLastCompletionTime() {
    return m_completion_time;
  }

  /**
   * Takes an int, so a total above Integer.MAX_VALUE cannot be stored in this row.
   */
  public void setTotalData( int total_data ) {
    m_total_data = total_data;
  }

  public int getTotalData() {
    return m_total_data;
  }
  
  public void setReplication( String replication ) {
    m_replication = replication;
  }

  public String getReplication() {
    return m_replication;
  }
  
  public void setDataReceived( Double dataReceived ) {
	  m_dataReceived = dataReceived;
  }
  
  public Double getDataReceived() {
	  return m_dataReceived;
  }
  
  public void setTotalSeconds( Double totalSeconds ){
	  m_totalSeconds = totalSeconds;
  }
  /**
   * Returns null until setTotalSeconds runs; dividing by it without a check would fail on
   * unboxing.
   */
  public Double getTotalSeconds() {
	  return m_totalSeconds;
  }
  
  public void setJobName( String jobName ){
	  m_jobName = jobName;
  }
  public String getJobName() {
	  return m_jobName;
  }

  public void setCompressionAlgorithm( String compression ){
	  m_compressionAlgorithm = compression;
  }
  public String getCompressionAlgorithm() {
	  return m_compressionAlgorithm;
  }
  
  public void setEncryptionAlgorithm( String encryption ){
	  m_encryptionAlgorithm = encryption;
  }
  public String getEncryptionAlgorithm() {
	  return m_encryptionAlgorithm;
  }  

  
  public String getDestination() {
    return m_destination;
  }

  public void setDestination(String destination) {
    this.m_destination = destination;
  }

}
