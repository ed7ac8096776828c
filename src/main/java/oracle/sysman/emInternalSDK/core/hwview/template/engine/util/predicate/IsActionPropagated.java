/*
 * Accepts an action only when its type is exactly the propagate-to-children action type; every
 * other type is rejected.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.action.HwViewAction;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.action.HwViewActionType;

public class IsActionPropagated implements Predicate<HwViewAction>
{
   @Override
   public boolean apply(HwViewAction item)
   {
      // Passing a null action throws NullPointerException here.
      return (item.getType() == HwViewActionType.PROPAGATE_TO_CHILDREN);
   }
}
