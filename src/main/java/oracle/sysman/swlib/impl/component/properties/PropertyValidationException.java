/*
 * Reports several property validation failures at once. It turns each failure into one localized
 * line naming the property path and its messages.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.util.LocalizedException;

public class PropertyValidationException extends PropertyException
{
   /**
    * Keys are BasePath objects and values are LocalizedException instances; the casts in
    * localizeMessages fail on anything else. A null map adds no entries.
    */
   private final Map _violations;


   /**
    * Creates a PropertyValidationException defining the properties
    * imbrication path and the associated validation exception.
    */
   public PropertyValidationException(Map violations)
   {
      super(PropImplRsrc.ERR_INVALID_PROPERTIES);
      _violations = violations;
   }


   public void localizeMessages(Locale locale, List intoList)
   {
      if (null == _violations)
         return;

      Iterator it = _violations.keySet().iterator();
      while (it.hasNext())
      {
         BasePath path = (BasePath) it.next();

         LocalizedException ex =
            (LocalizedException) _violations.get(path);

         // The messages of one exception are joined with two spaces, so "too long" and "bad char"
         // become "too long  bad char" before being formatted with the path.
         ArrayList msgs = new ArrayList();
         ex.localizeMessages(locale, msgs);

         StringBuffer buf = new StringBuffer();
         for (int i = 0; i < msgs.size(); i++)
         {
            if (buf.length() > 0)
               buf.append("  ");

            buf.append(msgs.get(i));
         }

         String entry = PropImplRsrc.FMT_FIELD_VALUE_PATTERN.localize(
            locale, new Object[]{path.toString(locale), buf.toString()});
         intoList.add(entry);
      }
   }
}
