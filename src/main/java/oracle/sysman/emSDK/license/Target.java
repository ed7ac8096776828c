/*
 * Holds a target's name and type, both fixed by the constructor and exposed through getters.
 */
package oracle.sysman.emSDK.license;

public class Target {
  private String m_targetName;
  private String m_targetType;
  
  public Target(String targetName, String targetType){
    m_targetName = targetName;
    m_targetType = targetType;
  }
  
  public String getTargetName(){
    return m_targetName;
  }
  
  public String getTargetType(){
    return m_targetType;
  }

}
