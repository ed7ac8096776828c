/*
 * Holds a descriptor file name for one module's general settings.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.modules;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSSystemModuleConfigGeneralBean extends ConsoleValueObject 
{
    /**
     * Starts as an empty string, so the getter returns "" instead of null until set.
     */
    private String _descriptorFileName = "";

  public String getDescriptorFileName()
  {
    return _descriptorFileName;
  }


  public void setDescriptorFileName(String descriptorFileName)
  {
    this._descriptorFileName = descriptorFileName;
  }
}
