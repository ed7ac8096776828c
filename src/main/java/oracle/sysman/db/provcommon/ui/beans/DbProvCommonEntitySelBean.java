/*
 * Pairs a set of display strings (name, description, product version, status and sub-type) with a
 * software library Component object. Every member reads or writes one field with no checks, so the
 * bean keeps exactly what callers set, nulls included.
 */
package oracle.sysman.db.provcommon.ui.beans;

import oracle.sysman.emSDK.swlib.component.Component;

public class DbProvCommonEntitySelBean
{
  private String            displayName     ;
  private String            description     ;
  private String            productVersion  ;
  private String            status          ;
  private String            subType         ;

  /**
   * Stays null until setComponent is called; the string fields have no initializer, so they also
   * start as null.
   */
  private Component         component       = null;

  /**
   * The no-argument constructor leaves every field null; callers fill the bean through its
   * setters.
   */
  public DbProvCommonEntitySelBean()
  {

  }

  public void setDisplayName(String displayName)
{
    this.displayName = displayName;
  }
  
  public String getDisplayName()
{
    return displayName;
  }
  
  public void setDescription(String description)
{
    this.description = description;
  }
  
  public String getDescription()
{
    return description;
  }
  public void setProductVersion(String productVersion)
{
    this.productVersion = productVersion;
  }

  public String getProductVersion()
{
    return productVersion;
  }
  
  public void setStatus(String status)
 {
    this.status = status;
  }
  
  public String getStatus() 
 {
    return status;
  }
  
  public void setSubType(String subType)
{
    this.subType = subType;
  }

  public String getSubType()
{
    return subType;
  }

  public void setComponent(Component component)
{
    this.component = component;
 }

  public Component getComponent()
{
    return component;
  } 
}
