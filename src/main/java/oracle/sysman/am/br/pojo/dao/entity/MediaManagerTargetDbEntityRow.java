/*
 * Holds one library: its key, name, general and restore drive counts, parms and send settings,
 * status with its last error text, an encryption flag kept as a String, and a destination. The
 * class has only the implicit no-argument constructor, so every field is null until its setter
 * runs. Each getter returns the stored value unchanged, null included.
 */
package oracle.sysman.am.br.pojo.dao.entity;

public class MediaManagerTargetDbEntityRow
{
  public void setLibKey( Double key ) {
    mLibKey = key;
  }

  public Double getLibKey() {
    return mLibKey;
  }

  public void setLibName( String libName ) {
    mLibName = libName;
  }

  public String getLibName() {
    return mLibName;
  }

  /**
   * A boxed Integer, so an unset drive count reads null rather than 0, and unboxing it in
   * arithmetic throws NullPointerException.
   */
  public void setDrives( Integer drives ) {
    mDrives = drives;
  }

  public Integer getDrives() {
    return mDrives;
  }

  public void setRestoreDrives( Integer restoreDrives ) {
    mRestoreDrives = restoreDrives;
  }

  public Integer getRestoreDrives() {
    return mRestoreDrives;
  }

  public void setParms( String parms ) {
    mParms = parms;
  }

  public String getParms() {
    return mParms;
  }

  public void setSend( String send ) {
    mSend = send;
  }

  public String getSend() {
    return mSend;
  }
  
  public void setStatus( String status ) {
    mStatus = status;
  }

  public String getStatus() {
    return mStatus;
  }
  
  public void setLastErrorText( String lastErrorText ) {
    mLastErrorText = lastErrorText;
  }
  
  public String getLastErrorText() {
    return mLastErrorText;
  }
  /**
   * Kept as free text rather than a boolean, so no value is parsed or validated here.
   */
  public String getEncryptionNeeded() {
    return m_encryptionNeeded;
  }
   
  public void setEncryptionNeeded( String encryptionNeeded ) {
    this.m_encryptionNeeded = encryptionNeeded;
  }

  public String getDestination() {
    return m_destination;
  }

  public void setDestination(String destination) {
    this.m_destination = destination;
  }

  private Double mLibKey;

  private String mLibName;

  private Integer mDrives;

  private Integer mRestoreDrives;

  private String mParms;

  private String mSend;

  private String mStatus;
  
  private String mLastErrorText;

  private String m_encryptionNeeded;
  
  private String m_destination;
}
