package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition.ConditionEvaluator;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTargetInfoItem;

/** Predicate to test if a specific {@link XmlTargetInfoItem} is valid in current context. */
public class IsPopupItemValid implements Predicate<XmlTargetInfoItem>
{
   /** The context used to test the item against. */
   private final HwViewContextParameters context;

   /** Constructor setting the context to be used for testing. */
   public IsPopupItemValid(HwViewContextParameters context)
   {
      this.context = context;
   }

   /** {@inheritDoc} */
   @Override
   public boolean apply(XmlTargetInfoItem item)
   {
      // An item without a validIf condition is always shown, whatever the context holds.
      if (item.getValidIf() == null)
      {
         return true;
      }
      else
      {
         // The same context is reused for every item this instance tests, so all items are judged
         // against one snapshot of parameters.
         return ConditionEvaluator.isValid(
            item.getValidIf(), context);
      }
   }
}
