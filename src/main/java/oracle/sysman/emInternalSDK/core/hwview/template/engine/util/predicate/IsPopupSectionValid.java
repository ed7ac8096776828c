package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition.ConditionEvaluator;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTargetInfoSection;

/** Predicate to test if a specific {@link XmlTargetInfoSection} is valid in current context. */
public class IsPopupSectionValid implements Predicate<XmlTargetInfoSection>
{
   /** The context used to test the section against. */
   private final HwViewContextParameters context;

   /** Constructor setting the context to be used for testing. */
   public IsPopupSectionValid(HwViewContextParameters context)
   {
      this.context = context;
   }

   /** {@inheritDoc} */
   @Override
   public boolean apply(XmlTargetInfoSection section)
   {
      // A section without a validIf condition is always kept; only sections that declare a
      // condition can be filtered out.
      if (section.getValidIf() == null)
      {
         return true;
      }
      else
      {
         // The check mirrors IsPopupItemValid, so sections and their items follow the same rule
         // and context.
         return ConditionEvaluator.isValid(
            section.getValidIf(), context);
      }
   }
}
