/*
 * Holds the outcome of one prerequisite check: its name, description, type, status and error
 * message, all fixed at construction. A remedy list can be attached later. Equality and hashing
 * use only name, type and status. Two results that differ only in description, error message or
 * remedies therefore count as duplicates in sets and maps.
 */
package oracle.sysman.emInternalSDK.core.patch.prereq;

import java.util.List;

//
// Represents the Prerequisite Check for
// which the description is shown to the user
//

public class PrereqResult
{
  // Prerequisite Type like (Interface Check, Incompatability Check)
  private String               name;
  // Description for that Check
  private String               desc;
  // type to be shown
  private PrereqType           type;
  // Failure/Warning/Success
  private PrereqStatus         status;
  // error message
  private String               errorMsg;
  /**
   * Not set by the constructor, so it stays null until setRemedy is called.
   */
  private List<Remedy>         remedy;

  /**
   *
   * @param name
   * @param desc
   * @param type
   * @param status
   * @param errMsg
   */
  public PrereqResult(String name, String desc, PrereqType type, PrereqStatus status, String errMsg)
  {
    this.name = name;
    this.desc = desc;
    this.type = type;
    this.status = status;
    this.errorMsg = errMsg;
  }

  /**
   *
   * @return Name
   */
  public String getName()
  {
    return name;
  }

  /**
   *
   * @return Desc
   */
  public String getDesc()
  {
    return desc;
  }

  /**
   *
   * @return type
   */
  public PrereqType getType()
  {
    return type;
  }

  /**
   *
   * @return status
   */
  public PrereqStatus getStatus()
  {
    return status;
  }

  /**
   *
   * @return errMsg
   */
  public String getErrorMsg()
  {
    return errorMsg;
  }
  /**
   * 
   * @param remedy
   */
  public void setRemedy(List<Remedy> remedy)
  {
    // Keeps the caller's list reference as given, and null is accepted.
    this.remedy = remedy;
  }
  /**
   * 
   * @return remedy list
   */
  public List<Remedy> getRemedy()
  {
    return remedy;
  }

  /**
   * Uses the same three fields as equals so that equal objects hash alike; for example, all three
   * null gives ((1*37)*37)*37 = 50653.
   */
  @Override
  public int hashCode()
  {
    final int PRIME = 37;
    int result = 1;

    result = (PRIME * result) + ((this.name == null) ? 0 : this.name.hashCode());
    result = (PRIME * result) + ((this.type == null) ? 0 : this.type.hashCode());
    result = (PRIME * result) + ((this.status == null) ? 0 : this.status.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
    {
      return true;
    }

    // The instanceof test lets a subclass instance compare equal to a plain PrereqResult.
    if (!(object instanceof PrereqResult))
    {
      return false;
    }
    PrereqResult other = (PrereqResult) object;

    // A null name on both sides counts as a match; type and status below follow the same rule.
    if (this.name == null ? other.name != null : !this.name.equals(other.name))
    {
      return false;
    }

    if (this.type == null ? other.type != null : !this.type.equals(other.type))
    {
      return false;
    }

    if (this.status == null ? other.status != null : !this.status.equals(other.status))
    {
      return false;
    }
    return true;
  }
  
  @Override
  public String toString()
  {
    // Null fields print as "null", and the remedy list prints through each Remedy's own toString.
    StringBuffer buff = new StringBuffer();
    buff.append("Prereq Result : ");
    buff.append(" Name - ");
    buff.append(this.name);
    buff.append(" , Description - ");
    buff.append(this.desc);
    buff.append(" , Type - ");
    buff.append(this.type);
    buff.append(" , Status - ");
    buff.append(this.status);
    buff.append(" , Error Msg - ");
    buff.append(this.errorMsg);
    buff.append(" , Remedy - ");
    buff.append(this.remedy);
    return buff.toString();
  }
}
