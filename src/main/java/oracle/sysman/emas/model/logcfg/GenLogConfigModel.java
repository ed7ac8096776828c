/*
 * Model named by BEAN_NAME under viewScope, holding the name and type of the component whose log
 * configuration is shown; getNonEMComponentType returns the type given to setCompType, and
 * initializeData only delegates to the parent.
 */
package oracle.sysman.emas.model.logcfg;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

public class GenLogConfigModel extends EMASObject

{
  public static final String BEAN_NAME = "viewScope.emas_model_logcfg_GenLogConfigModel";
  private String m_compName;
  private String m_compType;

  public GenLogConfigModel(){
  }

  public void setCompName(String m_compName) {
    this.m_compName = m_compName;
  }

  public String getCompName() {
    return m_compName;
  }

  public void setCompType(String m_compType) {
    this.m_compType = m_compType;
  }

  public String getNonEMComponentType() {
    return m_compType;
  }

  @Override
  public void initializeData()
  {
    super.initializeData();
    
  }
  
  
  
}
