/*
 * When init is called, registers a new MextTemplateComponentExportImport as the export and import
 * handler for the METRICEXTENSION template component type.
 */
package oracle.sysman.core.mext.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.template.TemplateComponentExportImportManager;

public class MextIntegation  extends Integration
{

  public void init(ServletContext context)
  {
    TemplateComponentExportImportManager.registerComponentTypeExportImportClass(TemplateComponentExportImportManager.ComponentType.METRICEXTENSION,new MextTemplateComponentExportImport());
  }
  
}
