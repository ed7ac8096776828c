/*
 * Target name and type of a migration destination, plus its container database's name and type.
 */
package oracle.sysman.cat.cpa.model.makeitso;

public interface Destination
{
  public String getTargetName();

  public String getTargetType();
  
  public String getCDBTargetName();
  
  public String getCDBTargetType();
  
  public boolean isPhantom();

}
