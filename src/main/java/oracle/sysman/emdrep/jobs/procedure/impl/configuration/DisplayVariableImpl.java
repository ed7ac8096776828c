/*
 * Stores the display metadata of one procedure variable and converts it to and from the JAXB
 * DisplayVariableTypeImpl element. The display name, description, custom display name, custom
 * description and hidden flag live in the base attribute store under the string keys below, and
 * free-form custom attributes live in a separate map. An owning zone attaches the ConfigDataImpl,
 * which getVariable and belongsToCustomVariable use to look up the backing variable by internal
 * name. marshall writes only non-null values and then hands the element to the base class;
 * unmarshall lets the base class read first and then overwrites from the element.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.core.job.Displayable;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.DisplayVariable;
import oracle.sysman.emSDK.core.job.procedure.configuration.DisplayVariableZone;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefOwner;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.CustomAttributeType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.CustomAttributeTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.DisplayVariableTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.DisplayZoneTypeImpl;

public class DisplayVariableImpl extends DisplayElement implements DisplayVariable
{
   private static final Logger s_log = Logger.getLogger(DisplayVariableImpl.class);

   private static final String HIDDEN = "hidden";

   private final static String DESCRIPTION = "description";

   private final static String DISPLAY_NAME = "displayName";

   private static final String CUSTOM_DESCRIPTION = "customDescription";

   private static final String CUSTOM_DISPLAY_NAME = "customDisplayName";

   private Map<String, String> m_customAttributes;

   public DisplayVariableImpl()
   {
      // The empty base name is a placeholder that unmarshall replaces through setBaseName.
      super("");

      m_customAttributes = new HashMap<String, String>();
   }

   public DisplayVariableImpl(Displayable propDef)
   {
      // The argument must also be a PropertyDefOwner, or this cast throws ClassCastException.
      super(((PropertyDefOwner) propDef).getName());

      m_customAttributes = new HashMap<String, String>();

      String displayName = propDef.getDisplayName().getString(Locale.getDefault());

      // Falls back to the internal name, so a definition without a display name still shows
      // something.
      if (displayName == null)
         displayName = getBaseName();

      setDisplayName(displayName);

      // The description is resolved once, for the default locale at construction time, and may be
      // null.
      setDescription(propDef.getDescription().getString(Locale.getDefault()));
   }

   public DisplayVariableImpl(DisplayVariableImpl base)
   {
      super(base);

      // The HashMap clone is shallow, but keys and values are immutable Strings, so the copy's
      // custom attributes change independently of the base's.
      if (base.m_customAttributes != null)
         m_customAttributes = (Map<String, String>) ((HashMap<String, String>) base.m_customAttributes)
               .clone();
   }

   @Override
   public Object clone()
   {
      return new DisplayVariableImpl(this);
   }

   /**
    * @see Displayable#getDisplayName()
    */
   public String getDisplayName()
   {
      return (String) getAttributeValue(DISPLAY_NAME);
   }

   public void setDisplayName(String name)
   {
      setAttributeValue(DISPLAY_NAME, name);
   }

   /**
    * @see Displayable#getDescription()
    */
   public String getDescription(Locale locale)
   {
      // The locale argument is not used; the result is the single string stored under DESCRIPTION.
      return (String) getAttributeValue(DESCRIPTION);
   }

   /* (non-Javadoc)
    * @see oracle.sysman.emdrep.jobs.procedure.impl.configuration.DataDefImpl#setDescription(java.lang.String)
    */
   @Override
   public void setDescription(String description)
   {
      setAttributeValue(DESCRIPTION, description);
   }

   public void setCustomDescription(String p_customDescription)
   {
      setAttributeValue(CUSTOM_DESCRIPTION, p_customDescription);
   }

   public String getCustomDescription()
   {
      return (String) getAttributeValue(CUSTOM_DESCRIPTION);
   }

   public void setCustomDisplayName(String p_customDisplayName)
   {
      setAttributeValue(CUSTOM_DISPLAY_NAME, p_customDisplayName);
   }

   public String getCustomDisplayName()
   {
      return (String) getAttributeValue(CUSTOM_DISPLAY_NAME);
   }

   public void setHidden(boolean hidden)
   {
      // The boolean is autoboxed to Boolean, which isHidden casts back and marshall writes as
      // "true" or "false".
      setAttributeValue(HIDDEN, hidden);
   }

   public boolean isHidden()
   {
      Boolean hidden = (Boolean) getAttributeValue(HIDDEN);
      // An attribute that was never set counts as not hidden.
      if (hidden != null)
      {
         return hidden;
      }

      return false;
   }

   public DisplayVariableZone getDisplayVariableZone()
   {
      return null;
   }

   @Override
   public VariableImpl getVariable()
   {
      // The cast assumes the config data returns a VariableImpl for this name. Without attached
      // config data, for example on a fresh clone, the result is null.
      if (getConfigData() != null)
         return (VariableImpl) getConfigData().getVariable(getInternalName());

      if (s_log.isFineEnabled())
         s_log.fine("Data for display variable is null.");

      return null;
   }

   public List<String> getCustomAttributeNames()
   {
      // The list is a snapshot in HashMap order, which is unspecified, so names added later do not
      // appear in it.
      return Collections.unmodifiableList(new ArrayList<String>(m_customAttributes.keySet()));
   }

   public String getCustomAttributeValue(String name)
   {
      return m_customAttributes.get(name);
   }

   public Map<String, String> getCustomAttributes()
   {
      // Unlike the name list, this is a live read-only view of the map.
      return (Map<String, String>) Collections.unmodifiableMap(m_customAttributes);
   }

   @Override
   public void setConfigData(ConfigDataImpl data)
   {
      super.setConfigData(data);
   }

   public void setCustomAttributeValue(String name, String value) throws PAFException
   {
      // Only names that already exist can be updated here; new names go through
      // addCustomAttribute, which also overwrites on a duplicate name.
      if (!m_customAttributes.containsKey(name))
         throw new PAFException("Custom attribute property does not exist.");

      addCustomAttribute(name, value);
   }

   public void addCustomAttribute(String name, String value)
   {
      m_customAttributes.put(name, value);
   }

   /**
    * @see oracle.sysman.emdrep.jobs.procedure.xml.JaxbMarshaller#marshall(java.lang.Object, java.lang.Object)
    */
   @Override
   public Object marshall(Object doc, Object jaxb, String key)
   {
      DisplayVariableTypeImpl impl = null;

      // With no target element passed in, a new variable element is created in the document.
      if (jaxb == null)
         impl = (DisplayVariableTypeImpl) createJaxbObject(DisplayZoneTypeImpl.ElementsTypeImpl.VariableImpl.class, doc);
      else
         impl = (DisplayVariableTypeImpl) jaxb;

      impl.setName(getInternalName());

      if (getDisplayName() != null)
         impl.setDisplayName(getDisplayName());

      if (getDescription() != null)
         impl.setDescription(getDescription());

      if (getCustomDisplayName() != null)
         impl.setCustomDisplayName(getCustomDisplayName());

      if (getCustomDescription() != null)
         impl.setCustomDescription(getCustomDescription());

      // The flag is written only if it was ever set, so an unset flag leaves the element's hidden
      // value untouched.
      if (getAttributeValue(HIDDEN) != null)
         impl.setHidden(String.valueOf(getAttributeValue(HIDDEN)));

      if (impl.getCustomAttribute() != null)
      {
         // Clearing first keeps re-marshalling into an existing element from duplicating entries.
         // Custom attributes are written only when the element exposes a list.
         impl.getCustomAttribute().clear();

         List<String> attrNames = getCustomAttributeNames();
         if (attrNames.size() > 0)
         {
            for (String name : attrNames)
            {
               CustomAttributeTypeImpl header = (CustomAttributeTypeImpl) createJaxbObject(
                     CustomAttributeTypeImpl.class, doc);
               String value = getCustomAttributeValue(name);

               header.setName(name);
               header.setValue((value == null ? null : String.valueOf(value)));

               impl.getCustomAttribute().add(header);
            }
         }
      }

      // The filled element goes to the base class so that it can add its own data before
      // returning.
      return super.marshall(doc, impl, key);
   }

   /**
    * @see oracle.sysman.emdrep.jobs.procedure.xml.JaxbMarshaller#unmarshall(java.lang.Object)
    */
   @Override
   public void unmarshall(Object jaxb, String key)
   {
      // The base class reads first, so the values set below take precedence for the attributes
      // they share.
      super.unmarshall(jaxb, key);

      if (jaxb instanceof DisplayVariableTypeImpl)
      {
         DisplayVariableTypeImpl impl = (DisplayVariableTypeImpl) jaxb;

         setBaseName(impl.getName());

         setDisplayName(impl.getDisplayName());

         setDescription(impl.getDescription());

         setCustomDisplayName(impl.getCustomDisplayName());

         setCustomDescription(impl.getCustomDescription());

         // Boolean.valueOf gives true only for "true" in any case. A missing value becomes an
         // explicit false, which the next marshall writes out as "false".
         setHidden(Boolean.valueOf(impl.getHidden()));

         // Entries are added to the existing map, so names already present are overwritten and
         // others are kept. List entries that are not CustomAttributeType are skipped.
         if (impl.getCustomAttribute().size() > 0)
         {
            for (Iterator i = impl.getCustomAttribute().iterator(); i.hasNext();)
            {
               Object o = i.next();

               if (o instanceof CustomAttributeType)
               {
                  CustomAttributeType ht = (CustomAttributeType) o;

                  addCustomAttribute(ht.getName(), (ht.getValue() == null ? null : ht.getValue()));
               }
            }
         }
      }
   }

   public boolean belongsToCustomVariable()
   {
      // Config data must be attached; otherwise getConfigData() returns null and this throws
      // NullPointerException.
      VariableDef var = getConfigData().getProcedure().getVariableDef(getBaseName());
      return var.isCustom();
   }
}
