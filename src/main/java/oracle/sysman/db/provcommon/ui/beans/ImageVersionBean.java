/*
 * Holds six string properties of an image version: status, image name, version name, position,
 * path and id. Every member reads or writes one field with no parsing or validation, so each
 * value, including position and id, is kept as the exact text it was given, or as null.
 */
package oracle.sysman.db.provcommon.ui.beans;

public class ImageVersionBean 
{
  private String            status        ;
  private String            imageName     ;
  private String            versionName   ;
  /**
   * Position is a String and nothing here checks that it holds a number, so any comparison by
   * position depends on how callers read this text.
   */
  private String            position      ;
  private String            versionPath   ;
  private String            versionId     ;

  /**
   * Leaves all six fields null until the setters are called.
   */
  public ImageVersionBean()
  {

  }
  
  public void setStatus(String status)
 {
    this.status = status; 
  }
  
  public String getStatus() 
 {
    return status; 
  }
  
  public void setImageName(String imageName)
 {
    this.imageName = imageName;
  }
  
  public String getImageName()
 {
    return imageName;
  }
  
  public void setVersionName(String versionName)
 {
    this.versionName = versionName;
  }
  
  public String getVersionName()
 {
    return versionName;
  }
  
  public void setPosition(String position)
 {
    this.position = position;
  }
  
  public String getPosition()
 {
    return position;
  }
  
  public void setVersionPath(String versionPath)
 {
    this.versionPath = versionPath;
  }
  
  public String getVersionPath()
 {
    return versionPath;
  }
  
  public void setVersionId(String versionId)
 {
    this.versionId = versionId;
  }
  
  public String getVersionId()
 {
    return versionId;
  }
  
}
