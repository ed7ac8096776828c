/*
 * Holds one attribute set: its key, name, library name, stream count, pool id, and two String
 * settings named parms and send. The class has only the implicit no-argument constructor, so every
 * field starts null. Each getter returns exactly what was last set, including null.
 */
package oracle.sysman.am.br.pojo.dao.entity;

public class MediaAttributeSetTargetDbEntityRow
{
  /**
   * The key is a boxed Double, so it may be null and must be compared with equals rather than ==.
   */
  public void setAttributeSetKey( Double attributeSetKey ) {
    mAttributeSetKey = attributeSetKey;
  }
  
  public Double getAttributeSetKey() {
    return mAttributeSetKey;
  }
  
  public void setAttributeSetName( String attributeSetName ) {
    mAttributeSetName = attributeSetName;
  }
  
  public String getAttributeSetName() {
    return mAttributeSetName;
  }
  
  public void setLibName( String libName ) {
    mLibName = libName;
  }
  
  public String getLibName() {
    return mLibName;
  }
  
  public void setStreams( Integer streams ) {
    mStreams = streams;
  }
  
  /**
   * Returns null when unset, so unboxing into an int needs a null check first.
   */
  public Integer getStreams() {
    return mStreams;
  }
  
  public void setPoolID( Integer poolId ) {
    mPoolID = poolId;
  }
  
  public Integer getPoolID() {
    return mPoolID;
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
  
  private Double mAttributeSetKey;

  private String mAttributeSetName;

  private String mLibName;

  private Integer mStreams;

  private Integer mPoolID;

  private String mParms;

  private String mSend;
}
