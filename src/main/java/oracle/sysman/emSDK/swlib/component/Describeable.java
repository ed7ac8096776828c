package oracle.sysman.emSDK.swlib.component;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emSDK.swlib.URN;

/**
 * Naming, audit and placement details common to components and categories; the no-argument getters
 * return the current text, the Locale ones a localized form.
 */
public interface Describeable
{
  /**
   * Get the entity's URN.
   */
  public URN getUrn();

  /**
   * Get the current display name of the component/category.
   */
  public String getDisplayName();

  /**
   * Get the localized display name of the component/category.
   */
  public String getDisplayName( Locale locale );

  /**
   * Get the current display description of the component/category.
   */
  public String getDescription();

  /**
   * Get the localized description of the component/category.
   */
  public String getDescription( Locale locale );

  /**
   * Get the time at which the component/category was created.
   */
  public java.util.Date getCreatedTime();

  /**
   * Get the time at which the component/category was last modified.
   */
  public java.util.Date getLastModifiedTime();

  /**
   * Get the username of the creator of the component/category.
   */
  public String getCreator();

  /**
   * Get the username of the last modifier of the component/category.
   */
  public String getLastModifier();

  /**
   * Get the URN of the parent of the component/category.
   */
  public URN getParentCategoryUrn();

  /**
   * Get the parent folder of the component/category.
   */
  public ComponentCategory getParentCategory() throws ComponentException;

  /**
   * Get item's internal name.
   */
  public String getInternalName();
  
  /**
   * Get the ownership status of the component.
   * return true, if the component is Oracle Owned and false otherwise.
   */
  public boolean isOracleOwned();

}
