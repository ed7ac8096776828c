/*
 * Name, type and version of a source database; generation requires a non-blank name and type.
 */
package oracle.sysman.cat.cpa.model.makeitso;

public interface SourceDatabase
{
  public String getTargetName();

  public String getTargetType();
  
  public String getVersion();

}
