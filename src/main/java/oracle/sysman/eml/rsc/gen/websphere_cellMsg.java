package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The root bundle of the websphere_cell target type's display strings; websphere_cellMsg_en and
 * the locales beside it fall back to it.
 */
public class websphere_cellMsg extends ListResourceBundle
{
  static final Object[][] contents = {
    {"websphere_cell_name", "IBM WebSphere Application Server Cell"},
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
