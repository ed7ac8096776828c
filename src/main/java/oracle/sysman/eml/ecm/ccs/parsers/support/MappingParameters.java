/*
 * Wraps a caller-supplied String map as mapping parameters, reading and writing straight through
 * to it; the map is stored as given, not copied, so changes on either side are visible to the
 * other. getParameterKeys accepts a null or empty map, but the other methods dereference it and
 * need it non-null.
 */
package oracle.sysman.eml.ecm.ccs.parsers.support;

import java.util.Map;
import java.util.Set;

/**
  * The Map containing the general attributes applicable to a mapping.
  *
  */
public class MappingParameters implements IMappingParameters
{
   // The serialization id for this class
   protected static final long  serialVersionUID = -1L;

   // The map containing the parameter keys and values
   private Map<String, String>  parameterMap_;

   public MappingParameters(Map<String, String> parameterMap)
   {
      this.parameterMap_ = parameterMap;
   }

   @Override
   public String[] getParameterKeys()
   {
      // Starting from the shared empty array means a null or empty map gives a zero-length result,
      // never null.
      String[] keys = IMappingParameters.EMPTY;

      if (parameterMap_ != null && parameterMap_.size() > 0)
      {
         Set<String> keySet = this.parameterMap_.keySet();

         keys = keySet.toArray(EMPTY);
      }

      return  keys;
   }

   @Override
   public String getValue(String parameterKey)
   {
      return  this.parameterMap_.get(parameterKey);
   }

   @Override
   public void setValue(String parameterKey, String parameterValue)
   {
      this.parameterMap_.put(parameterKey, parameterValue);
   }

   @Override
   public boolean isDerived()
   {
      boolean returnValue = false;
      String isDerivedValue = this.parameterMap_.get(KEY_DERIVED_VIEW);
      
      // Only "true" in any letter case, such as "TRUE", marks the view as derived; a missing key
      // or other text gives false.
      if (isDerivedValue != null && isDerivedValue.equalsIgnoreCase("true"))
      {
         returnValue = true;
      }

      return  returnValue;
   }

   @Override
   public boolean isEmpty()
   {

      return  this.parameterMap_.isEmpty();
   }
}
