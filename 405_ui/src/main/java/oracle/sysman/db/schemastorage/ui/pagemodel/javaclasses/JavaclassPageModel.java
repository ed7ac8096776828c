/*
 * Java class variant of the shared schema object page model. It gives its own create, edit and
 * view headers and holds the resolvers table component bound from the page. Its initializeData
 * adds nothing to the inherited connection, version and compile handling.
 */
package oracle.sysman.db.schemastorage.ui.pagemodel.javaclasses;

import java.text.MessageFormat;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.schemastorage.ui.pagemodel.SchemaStorageBasePageModel;

public class JavaclassPageModel extends SchemaStorageBasePageModel
{
   /**
    * UI table bound through setResolversTable; this class only stores it for the page.
    */
   private RichTable m_resolversTable;
   
   public JavaclassPageModel()
   {
      super();
   }

   @Override
   public void initializeData()
   {
      // Delegates entirely, so Java class pages get the same mode and compile handling as other
      // schema objects.
      super.initializeData();
   }

   @Override
   public String getCreateHeader()
   {
      return getUIBundle().getString("CREATE_JAVACLASS");
   }

   @Override
   public String getEditHeader()
   {
      return MessageFormat.format(getUIBundle().getString("EDIT_JAVACLASS"),
                                                          getCurrentObjectName());
   }

   @Override
   public String getViewHeader()
   {
      return MessageFormat.format(getUIBundle().getString("VIEW_JAVACLASS"),
                                                          getCurrentObjectName());
   }

   public void setResolversTable(RichTable m_resolversTable)
   {
      this.m_resolversTable = m_resolversTable;
   }

   public RichTable getResolversTable()
   {
      return m_resolversTable;
   }
}
