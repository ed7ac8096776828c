package oracle.sysman.core.swb.uimodel.collection;

import java.util.List;

public class DiagnosticModule
{
  String name;
  String title;
  String desc;
  String actionType;
  String statusIcon;
  String statusShortDesc;
  String statusDesc;
  boolean selected;
  boolean hasArguments;
  boolean showIcon;
  List<String> summary;
  List<String> errors;
  int status;
  int index;
  /**
   * usesCreds starts false; credentialsKey and the other credential fields start null until set.
   */
  boolean usesCreds = false;
  boolean usesDynamicLovs;
  
  String credentialsKey = null;
    

  /**
* Getter for property credTargetType.
* @return Value of property credTargetType.
*/
  public String getCredTargetType()
  {
      return credTargetType;
  }

  /**
* Setter for property credTargetType.
* @param credTargetType New value of property credTargetType.
*/
  public void setCredTargetType(String credTargetType)
  {
      this.credTargetType = credTargetType;
  }

  /**
* Getter for property credTargetName.
* @return Value of property credTargetName.
*/
  public String getCredTargetName()
  {
      return credTargetName;
  }

  /**
* Setter for property credTargetName.
* @param credTargetName New value of property credTargetName.
*/
  public void setCredTargetName(String credTargetName)
  {
      this.credTargetName = credTargetName;
  }

  /**
* Getter for property credType.
* @return Value of property credType.
*/
  public String getCredType()
  {
      return credType;
  }

  /**
* Setter for property credType.
* @param credType New value of property credType.
*/
  public void setCredType(String credType)
  {
      this.credType = credType;
  }

  /**
   * Credential fields are declared here, after their accessors; all start as null.
   */
  String credTargetType= null, credTargetName=null, credType=null, credPreferredSet=null, credAuthTargetType=null;


  /**
 * Setter for property credPreferredSet.
 * @param credPreferredSet New value of property credPreferredSet.
 */
  public void setCredPreferredSet(String credPreferredSet)
  {
    this.credPreferredSet = credPreferredSet;
  }

  /**
 * Getter for property credPreferredSet.
 * @return Value of property credPreferredSet.
 */
  public String getCredPreferredSet()
  {
    return credPreferredSet;
  }

  /**
* Setter for property credAuthTargetType.
* @param credAuthTargetType New value of property credAuthTargetType.
*/
  public void setCredAuthTargetType(String credAuthTargetType)
  {
    this.credAuthTargetType = credAuthTargetType;
  }

  /**
 * Getter for property credAuthTargetType.
 * @return Value of property credAuthTargetType.
 */
  public String getCredAuthTargetType()
  {
    return credAuthTargetType;
  }

  
  /**
* Setter for property credentialsKey.
* @param credentialsKey New value of property credentialsKey.
*/
  public void setCredentialsKey(String credentialsKey)
  {
    this.credentialsKey = credentialsKey;
  }

  /**
 * Getter for property credentialsKey.
 * @return Value of property credentialsKey.
 */
  public String getCredentialsKey()
  {
    return credentialsKey;
  }
  
  /**
* Setter for property usesDynamicLovs.
* @param usesDynamicLovs New value of property usesDynamicLovs.
*/
  public void setUsesDynamicLovs(boolean usesDynamicLovs)
  {
    this.usesDynamicLovs = usesDynamicLovs;
  }

  /**
 * Getter for property usesDynamicLovs.
 * @return Value of property usesDynamicLovs.
 */
  public boolean isUsesDynamicLovs()
  {
    return usesDynamicLovs;
  }

  /**
* Setter for property usesCreds.
* @param usesCreds New value of property usesCreds.
*/
  public void setUsesCreds(boolean usesCreds)
  {
      this.usesCreds = usesCreds;
  }

  /**
* Getter for property usesCreds.
* @return Value of property usesCreds.
*/
  public boolean isUsesCreds()
  {
      return usesCreds;
  }


  public DiagnosticModule()
  {
  }

  public void setIndex(int index)
  {
    this.index = index;
  }

  public int getIndex()
  {
    return index;
  }

  public void setStatus(int status)
  {
    this.status = status;
  }

  public int getStatus()
  {
    return status;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public String getDesc()
  {
    return desc;
  }

  public void setActionType(String actionType)
  {
    this.actionType = actionType;
  }

  public String getActionType()
  {
    return actionType;
  }

  public void setStatusIcon(String statusIcon)
  {
    this.statusIcon = statusIcon;
  }

  public String getStatusIcon()
  {
    return statusIcon;
  }

  public void setStatusShortDesc(String statusShortDesc)
  {
    this.statusShortDesc = statusShortDesc;
  }

  public String getStatusShortDesc()
  {
    return statusShortDesc;
  }

  public void setStatusDesc(String statusDesc)
  {
    this.statusDesc = statusDesc;
  }

  public String getStatusDesc()
  {
    return statusDesc;
  }

  public void setSelected(boolean value)
  {
    this.selected = value;
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setHasArguments(boolean hasArguments)
  {
    this.hasArguments = hasArguments;
  }

  public boolean isHasArguments()
  {
    return hasArguments;
  }

  /**
   * Summary and errors keep the caller's list with no copy, and are null until set.
   */
  public void setSummary(List<String> summary)
  {
    this.summary = summary;
  }

  public List<String> getSummary()
  {
    return summary;
  }

  public void setErrors(List<String> errors)
  {
    this.errors = errors;
  }

  public List<String> getErrors()
  {
    return errors;
  }

  public void setShowIcon(boolean showIcon)
  {
    this.showIcon = showIcon;
  }

  public boolean isShowIcon()
  {
    return showIcon;
  }
}
