package oracle.sysman.emSDK.template;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * The interfaces to handle the Import/Export of Target Management Template Component 
 * 
 */
public abstract class TemplateComponentExportImport
{
  /**
   * Must be set from the TemplateComponentExportImportManager during registration to return the same.
   */
  protected int componentTypeId = -1;

  /**
   * The interface sets the component type id.
   * 
   */
  public void setComponentTypeId(int componentTypeId)
  {
    // Called by the manager at registration; the value stays -1 until then.
    this.componentTypeId = componentTypeId;
  }

  /**
   * The interface returns the component Type Id. 
   * Id 1 is for MetricExtension Component
   * Id 2 is for CCS component
   * 
   * @see TemplateComponentExportImportManager
   * 
   */
  public int getComponentTypeId()
  {
    return this.componentTypeId;
  }
  
  /**
   * The interface returns the component name that will be displayed in TMT UI 
   */ 
  public String getComponentDisplayName(Locale locale)
  {
    // Default has no display name; subclasses override to supply one.
    return null;
  }

  /**
   * Export the Management Template component.
   * This interface exports component for the templateguid specified and writes the metadata into
   * respective files. 
   * All files should be zipped and the function should return the list of paths.
   * These zip files contain the represents component info. 
   * @see TemplateComponentExportImportManager
   */
  public abstract List<File> exportComponent(String templateGuid, String targetType,
                                             Locale locale, ApplicationModuleImpl expImpAM) throws
      TemplateComponentExportImportException; 

  /**
   * Validate the component before the component import.
   * This function checks for the uniqueness, defaults etc.
   * 
   * @return List<> of TemplateComponentExportImportValidateMessage Objects.
   * 
   * @see TemplateComponentExportImportManager
   */
  public List<TemplateComponentExportImportValidateMessage> validateImportComponent(List<File> componentZipFiles,
                                             String templateGuid, String targetType,
                                             Locale locale, ApplicationModuleImpl expImpAM) throws Exception
  {
    // Default returns null rather than an empty list, so callers must handle null as "no
    // messages".
    return null;
  }
  
  /**
   * Import the Management Template component.
   * This interface imports component for the templateguid specified and writes the metadata into db.  
   * These zip files contain the represents component info. 
   * @see TemplateComponentExportImportManager
   */
  public abstract void importComponent(List<File> componentZipFiles, String templateGuid,  String targetType, 
                                       Locale locale, ApplicationModuleImpl expImpAM, boolean importAsCopy)
      throws TemplateComponentExportImportException;

  /**
   * Returns the application module definition name of the component.
   * @see TemplateComponentExportImportManager
   */
  public abstract String getComponentAmDefName();  

  /**
   * The interface will be called by TMT after successful creation of template
   * This interface will create the repository adapeter for ccs data objects 
   * @see TemplateComponentExportImportManager
   */

  public List<String> importComponentPostTemplateCreate(List<File> componentZipFiles, String templateGuid,
                                       String targetType, Locale locale,
                                       ApplicationModuleImpl expImpAM) throws
      TemplateComponentExportImportException
  {
    // Default reports nothing created, as an empty, modifiable list.
    return new ArrayList<String>();
  }

  /**
   * Validate the component before the component import. 
   * This validate template type and expander representation exist.
   * @see TemplateComponentExportImportManager
   */
  public void validateImportPostTemplateCreate(String templateGuid,
                                       String targetType, Locale locale,
                                       ApplicationModuleImpl expImpAM) throws
      TemplateComponentExportImportException
  {
  }


}
