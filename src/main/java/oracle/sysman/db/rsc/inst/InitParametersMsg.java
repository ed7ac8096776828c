package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

import oracle.sysman.emo.adm.instance.initparam.InitParamCategoryMsg;

/**
 * Base resource bundle of the initialization parameter screens: the names of the parameter
 * categories.
 */
public class InitParametersMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
      {InitParamCategoryMsg.MISCELLANEOUS, "Miscellaneous"},
  };
}
