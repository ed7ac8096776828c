/*
 * Read-only product entry with an id, label, version and a LevelType level.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

public interface Product
{

  public String getId();

  public String getLabel();

  public String getVersion();
  
  public LevelType getLevel();
  
}
