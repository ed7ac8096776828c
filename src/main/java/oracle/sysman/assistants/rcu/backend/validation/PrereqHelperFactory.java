/*
 * Chooses the PrereqHelper for a prereq type and creates a new helper on each call. Seven types
 * each get their own helper class, such as TablespaceFreeMBPrereqHelper for TABLESPACEFREEMB, and
 * callers use whichever one comes back through the PrereqHelper evaluate methods.
 */
package oracle.sysman.assistants.rcu.backend.validation;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.PrereqType;

public class PrereqHelperFactory
 {
  public PrereqHelperFactory()
   {
   }

  public static PrereqHelper getPrereqHelper(PrereqType type)
  {
   LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
   PrereqHelper helper = null;

   LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "PrereqType="+type);

   // A null type and any type not listed below both fall back to the plain PrereqHelper, so this
   // method never returns null.
   if (type == null)
   {
    helper = new PrereqHelper();
   }
   else if (type == PrereqType.DBOPTION)
   {
     helper = new DBOptionPrereqHelper();
   }
   else if (type == PrereqType.INITPARAM)
    {
      helper = new InitParamPrereqHelper();
    }
   else if (type == PrereqType.DBCOMPONENT)
   {
      helper = new DBComponentPrereqHelper();
   }
   else if (type == PrereqType.DBVERSION)
   {
     helper = new DBVersionPrereqHelper();
   }
   else if (type == PrereqType.DBOBJECT)
    {
      helper = new DBObjectPrereqHelper();
    }
   else if (type == PrereqType.TABLESPACEFREEMB)
   {
     helper = new TablespaceFreeMBPrereqHelper();
     LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Creating TablespaceFreeMBPrereqHelper");
   }
   else if (type == PrereqType.JAVA)
   {
      helper = new JavaPrereqHelper();
   }
   else
    {
      helper = new PrereqHelper();
    }

   LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Leaving.");
   return helper;
  }
}
