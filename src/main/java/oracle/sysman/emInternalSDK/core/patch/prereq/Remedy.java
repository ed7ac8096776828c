package oracle.sysman.emInternalSDK.core.patch.prereq;

import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;

//
// An object that represents the suggested
// Remedy for a failed prereq. This has more details like
// the type of remedy and the patches that needs to be added
// for that remedy, etc.,
//
public class Remedy
{
  /**
   * Only type and message are set at construction; options, patches and action tracking stay null
   * or false until their setters are called.
   */
  private RemedyType type;
  private String message;
  private List<Option> updatedOptions;
  private List<Patch> patchList;
  //this is to know whether some action is taken, right now, this is used to handle remedy
  //with type = REMEDY_TYPE_MANUAL, either ISC or Customer need to take action manually
  private boolean actionTaken;
  private Date actionTakenOn;
  
  public Remedy(RemedyType t, String msg)
  {
    type = t;
    message = msg;
  }

  public RemedyType getType()
  {
    return type;
  }
  
  public String getMessage()
  {
    return message;
  }
  
  public void setUpdatedOptions(List<Option> updatedOptions)
  {
    this.updatedOptions = updatedOptions;
  }
  
  /**
   * Returns the list given to setUpdatedOptions, or null if none was set.
   */
  public List<Option> getUpdatedOption()
  {
    return updatedOptions;
  }
  
  public void setPatchList(List<Patch> patchList)
  {
    this.patchList = patchList;
  }
  
  public List<Patch> getPatchList()
  {
    return patchList;
  }
  
  /**
   * Leaves out actionTaken and actionTakenOn.
   */
  @Override
  public String toString()
  {
    StringBuffer buff = new StringBuffer();
    buff.append("Remedy : ");
    buff.append("Type - ");
    buff.append(this.type);
    buff.append(", Message - ");
    buff.append(this.message);
    buff.append(", Options - ");
    buff.append(this.updatedOptions);
    buff.append(", Patches - ");
    buff.append(this.patchList);
    return buff.toString();
  }
  
  public void setActionTaken(boolean actionTaken)
  {
    this.actionTaken = actionTaken;
  }
  
  public boolean isActionTaken()
  {
    return actionTaken;
  }
  
  public void setActionTakenOn(Date actionTakenOn)
  {
    this.actionTakenOn = actionTakenOn;
  }
  
  public Date getActionTakenOn()
  {
    return actionTakenOn;
  }
}
