package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the procedure UI manager, keyed as ProcImplResourceBundleID names them: the word that starts the
 * default name of a procedure's configuration.
 */
public class ProcImplResourceBundle extends ListResourceBundle
{
  static final Object[][] contents = {
    { "CONFIG_NAME_PREFIX", "Configuration" }
  };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
