/*
 * Holds one of three source choices as a string code, read through getSelectedOption and changed
 * only through the three setters.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.bean;

public class SrcSelOption
{
  /**
   * Starts as the software library code, and each setter writes a literal equal to one of the
   * constants.
   */
  private String option = "srcSelSftLibSel";
  public static final String SOFT_LIB_OPT = "srcSelSftLibSel";
  public static final String INST_HOME_OPT = "srcInstHomeSel";
  public static final String STAGE_LOC_OPT = "srcStageLocSel";
  
  public String getSelectedOption()
  {
    return this.option;
  }
  
  public void setSoftwareLibOption()
  {
    this.option = "srcSelSftLibSel";
  }
  
  public void setInstalledHomeOption()
  {
    this.option = "srcInstHomeSel";
  }
  
  public void setStageLocOption()
  {
    this.option = "srcStageLocSel";
  }
}
