/*
 * A view object class that adds nothing to its parent beyond declaring an empty constructor.
 */
package oracle.sysman.core.event.console.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CustomViewSectionsVOImpl extends EMViewObjectImpl
{
   /**
    * This is the default constructor.
    */
   public CustomViewSectionsVOImpl()
   {
   }

}
