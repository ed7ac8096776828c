/*
 * List item for the type column whose name is localized. The value "_NULL" shows the blank-choice
 * message, and other values use the localized target type label.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ColumnTypeListItem extends ColumnListItem
{
  ColumnTypeListItem(String value, int count)
  {
    super(value, count);
  }

  ColumnTypeListItem(String value)
  {
    super(value);
  }

  public String getName()
  {
    String value = getValue();
    String name = null;
    if ("_NULL".equals(value))
    {
      //display empty blank entry
      ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.emInternalSDK.core.targetsearch.ui.SdkcoreTargetsearchPublicUiMsg",
          AdfUtil.getClientLocale());
      name = bundle.getString("SEARCH_EMPTY_BLANK_CHOICE");
    }
    else
    {
      //invoke util api to get the localized target type label
      name = TargetMetricUtil.getLocalizedTargetTypeLabel(value);
    }

    //ensure not null
    if (null == name)
    {
      // When the lookup yields null, the raw type value is shown instead, so the name is non-null
      // whenever the value is.
      name = getValue();
    }

    return name;
  }

}
