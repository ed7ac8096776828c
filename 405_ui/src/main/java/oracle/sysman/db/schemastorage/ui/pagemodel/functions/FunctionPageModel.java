/*
 * Supplies function-specific headers to the shared schema object page model: a fixed create title,
 * plus edit and view titles that insert the current object name into their bundle patterns.
 */
package oracle.sysman.db.schemastorage.ui.pagemodel.functions;

import java.text.MessageFormat;

import oracle.sysman.db.schemastorage.ui.pagemodel.SchemaStorageBasePageModel;

public class FunctionPageModel extends SchemaStorageBasePageModel
{
   public FunctionPageModel()
   {
      super();
   }

   @Override
   public String getCreateHeader()
   {
      return getUIBundle().getString("CREATE_FUNCTION");
   }

   @Override
   public String getEditHeader()
   {
      // Relies on currentObjectName having been set; if it is unset, MessageFormat writes "null"
      // into the header.
      return MessageFormat.format(getUIBundle().getString("EDIT_FUNCTION"),
                                                          getCurrentObjectName());
   }

   @Override
   public String getViewHeader()
   {
      return MessageFormat.format(getUIBundle().getString("VIEW_FUNCTION"),
                                                          getCurrentObjectName());
   }

}
