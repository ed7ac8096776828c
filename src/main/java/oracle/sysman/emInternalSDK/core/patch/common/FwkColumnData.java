/*
 * Serializable bean describing one column cell of a credential table row. It holds a name, a value
 * or list of values, a column type and width, display flags, and credential details such as usage,
 * GUID and preferred set. It keeps state only; callers read and write it through the getters and
 * setters, and the nested enums supply fixed text for the type and the width.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FwkColumnData implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String name;
  private CredentialColumnType type;
  /**
   * Starts false, so a cell made with the no-argument constructor is not rendered until
   * setIsRendered(true) is called.
   */
  private boolean isRendered = false;
  private String value;
  private FwkCredentialTypes.CredentialUsage credentialUsage;
  private String credentialGuid;
  private String preferredCredSet;
  private boolean isPreferredCredSet;
  /**
   * Starts as an empty list, so getValueList does not return null for a cell built with the
   * no-argument constructor. The six-argument constructor and setValueList replace it with
   * whatever list they are given, including null.
   */
  private List<String> valueList = new ArrayList<String>();
  private String unAnsweredMessage;
  private ColumnWidth columnWidth;
  /**
   * Starts true, so every cell counts as mandatory unless setIsMandatory(false) is called; the
   * six-argument constructor does not change it.
   */
  private boolean isMandatory = true;
  private String toolTip;
  
  public FwkColumnData()
  {
    super();
  }
  
  /**
   * Takes isRendered as a Boolean, which is unboxed on assignment, so passing null throws
   * NullPointerException. Fields that are not in the argument list keep their defaults; for
   * example, isMandatory stays true.
   */
  public FwkColumnData(String name, String value, List<String> valueList, Boolean isRendered, 
                CredentialColumnType type,ColumnWidth columnWidth)
  {
    super();
    this.name = name;
    this.value = value;
    this.valueList = valueList;
    this.isRendered = isRendered;
    this.type = type;
    this.columnWidth = columnWidth;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setIsRendered(boolean isRendered)
  {
    this.isRendered = isRendered;
  }

  public boolean isIsRendered()
  {
    return isRendered;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }
  
  public void setCredentialGuid(String credentialGuid)
  {
    this.credentialGuid = credentialGuid;
  }

  public String getCredentialGuid()
  {
    return credentialGuid;
  }
  
  public void setPreferredCredSet(String preferredCredSet)
  {
    this.preferredCredSet = preferredCredSet;
  }

  public String getPreferredCredSet()
  {
    return preferredCredSet;
  }
  
  public void setIsPreferredCredSet(boolean isPreferredCredSet)
  {
    this.isPreferredCredSet = isPreferredCredSet;
  }

  public boolean isIsPreferredCredSet()
  {
    return isPreferredCredSet;
  }

  public void setValueList(List<String> valueList)
  {
    this.valueList = valueList;
  }

  public List<String> getValueList()
  {
    return valueList;
  }

  
  public void setType(CredentialColumnType type)
  {
    this.type = type;
  }

  public CredentialColumnType getType()
  {
    return type;
  }
  
  public void setCredentialUsage(FwkCredentialTypes.CredentialUsage credentialUsage)
  {
    this.credentialUsage = credentialUsage;
  }

  public FwkCredentialTypes.CredentialUsage getCredentialUsage()
  {
    return credentialUsage;
  }
  
  public void setUnAnsweredMessage(String unAnsweredMessage)
  {
    this.unAnsweredMessage = unAnsweredMessage;
  }

  public String getUnAnsweredMessage()
  {
    return unAnsweredMessage;
  }

  public void setColumnWidth(ColumnWidth columnWidth)
  {
    this.columnWidth = columnWidth;
  }

  public ColumnWidth getColumnWidth()
  {
    return columnWidth;
  }

  public void setIsMandatory(boolean isMandatory)
  {
    this.isMandatory = isMandatory;
  }

  public boolean isMandatory()
  {
    return isMandatory;
  }

  public void setToolTip(String toolTip)
  {
    this.toolTip = toolTip;
  }

  public String getToolTip()
  {
    return toolTip;
  }
  
  
  /**
   * getString gives the display form, e.g. CREDENTIAL yields "Credential".
   */
  public enum CredentialColumnType {
    
    TREE("Tree"),
    TEXT("Text"),
    CREDENTIAL("Credential");
    
    private String columnType;
    
    CredentialColumnType(String columnType)
    {
        this.columnType = columnType;
    }
    
    public String getString(){
      return this.columnType;
    }
  }

  /**
   * Each width is kept as a numeric string, e.g. NORMAL yields "250" from getString, so callers
   * that need a number must parse it.
   */
  public enum ColumnWidth {
    SMALL("200"),
    NORMAL("250"),
    LARGE("300"),
    EXTRALARGE("400");
    
    private String columnwidth;
    
    ColumnWidth(String columnwidth)
    {
      this.columnwidth = columnwidth;
    }
    
    public String getString(){
      return this.columnwidth;
    }
  }

}
