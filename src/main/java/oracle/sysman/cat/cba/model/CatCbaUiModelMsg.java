/*
 * Supplies English display strings by key through the standard resource-bundle lookup; the
 * CAN_BE_ADDED and CAN_NOT_BE_ADDED values end with a space, which any text appended after them
 * keeps.
 */
package oracle.sysman.cat.cba.model;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the chargeback models and REST services.
 */
public class CatCbaUiModelMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
      {"Unassigned_Users" , "Unassigned Users"},
      {"All_Users" , "All Users"},
      {"Yes" , "Yes"},
      {"BP_PLAN_NAME" , "Base Plan"},
      {"BP_CPU_ARCH_DEFAULT" , "Default"},
      {"EP_ONWARDS" , "Onwards"},
      {"CAN_BE_ADDED" , "Can be added. "},
      {"CAN_NOT_BE_ADDED" , "Can not be added. "},
  };
}
