/*
 * Declares the browser application module methods: one returns the properties table, the other
 * looks up an expression value from four strings.
 */
package oracle.sysman.core.ecm.uimodel.browser.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.sysman.core.ecm.uimodel.browser.ConfigPropertiesTable;

public interface BrowserAM extends ApplicationModule
{

  public ConfigPropertiesTable getConfigPropertiesTable();

  public String getExpressionValue(String dataSourceName, String parsedFullPath, String exprType, String MessageValueVC);
}
