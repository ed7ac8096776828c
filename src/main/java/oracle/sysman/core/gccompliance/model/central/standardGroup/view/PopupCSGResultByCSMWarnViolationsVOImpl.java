package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PopupCSGResultByCSMWarnViolationsVOImpl extends EMViewObjectImpl
{

    /**Gets the Bind variable value for the named Where Clause parameter named tgtName.
     @return the tgtName
     */

   public String gettgtName()
   {
      // The name must match the bind variable declared for this view's where clause. A mismatched
      // name is not caught at compile time.
      return (String)getNamedWhereClauseParam("tgtName");
   }

    /**Sets the Bind variable value for the named Where Clause parameter named tgtName.
     @param value value to bind as tgtName
     */

   public void settgtName(String value)
   {
      // The new value is used the next time the query runs, so call this before executing the
      // view.
      setNamedWhereClauseParam("tgtName", value);
   }

    /**Gets the Bind variable value for the named Where Clause parameter named tgtType.
     @return the tgtType
     */

   public String gettgtType()
   {
      // This getter returns null until a value has been bound or a default is defined for tgtType.
      return (String)getNamedWhereClauseParam("tgtType");
   }

    /**Sets the Bind variable value for the named Where Clause parameter named tgtType.
     @param value value to bind as tgtType
     */

   public void settgtType(String value)
   {
      setNamedWhereClauseParam("tgtType", value);
   }
}
