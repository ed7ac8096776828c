/*
 * Groups display elements, both variables and nested zones, in one ordered list, and carries the
 * same kind of display attributes as a variable. The create methods build children wired to this
 * zone's current config data but do not add them; the add methods do that, and setConfigData
 * pushes new data down through the whole tree. Lookups scan the list by element type and internal
 * name. marshall writes the zone's attributes, then uses DataJaxbAdapter to write the children
 * into a new elements block; unmarshall reads the children first and then the attributes.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.VariableZone;
import oracle.sysman.emSDK.core.job.procedure.configuration.DisplayVariable;
import oracle.sysman.emSDK.core.job.procedure.configuration.DisplayVariableZone;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefOwner;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.DisplayZoneTypeImpl;

public class DisplayVariableZoneImpl extends DisplayElement implements DisplayVariableZone
{
   private static Logger s_log = Logger.getLogger(DisplayVariableZoneImpl.class);

   private static final String HIDDEN = "hidden";

   private final static String DESCRIPTION = "description";
   
   private final static String DISPLAY_NAME = "displayName";
   
   /**
    * The default name is used as both the internal name and the display name.
    */
   private static final String DEFAULT = "DEFAULT";

   private static final String CUSTOM_DESCRIPTION = "customDescription";

   private static final String CUSTOM_DISPLAY_NAME = "customDisplayName";
   
   /**
    * Insertion order is kept and is the order handed to the adapter during marshalling.
    */
   private List<DisplayElement> m_displayElements;
   
   /**
    * Set only by the VariableZone constructor; the copy constructor leaves it null.
    */
   protected VariableZone m_zoneDef;
   
   public DisplayVariableZoneImpl()
   {
      super(DEFAULT);
      
      setDisplayName(DEFAULT);
      
      m_zoneDef = null;
      
      m_displayElements = new ArrayList<DisplayElement>();
   }

   /**
    * @param defaultName
    */
   public DisplayVariableZoneImpl(String defaultName)
   {
      super(defaultName);
      
      setDisplayName(defaultName);
      
      m_zoneDef = null;
      
      m_displayElements = new ArrayList<DisplayElement>();
   }
   
   /**
    * @param zoneDef
    */
   public DisplayVariableZoneImpl(VariableZone zoneDef)
   {
      super(zoneDef.getName());

      // The display name is resolved once, for the default locale.
      setDisplayName(zoneDef.getDisplayName().getString(Locale.getDefault()));
      
      m_zoneDef = zoneDef;
      
      m_displayElements = new ArrayList<DisplayElement>();
   }
   
   /**
    * @param base
    */
   public DisplayVariableZoneImpl(DisplayVariableZoneImpl base)
   {
      super(base);
      
      setDisplayName(base.getDisplayName());
      
      // Each child is deep-copied through its own clone, so nested zones are copied recursively.
      // As with DisplayElement, the copies have no config data until setConfigData is called.
      m_displayElements = new ArrayList<DisplayElement>();
      
      for (DisplayElement de : base.m_displayElements)
      {
         m_displayElements.add((DisplayElement) de.clone());
      }
   }
   
   @Override
   public Object clone()
   {
      return new DisplayVariableZoneImpl(this);
   }

   /**
    * @see oracle.sysman.emSDK.core.job.Displayable#getDisplayName()
    */
   public String getDisplayName()
   {
      return (String) getAttributeValue(DISPLAY_NAME);
   }

   public String getName()
   {
      return getBaseName();
   }

   public void setDisplayName(String name)
   {
      setAttributeValue(DISPLAY_NAME, name);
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
      setAttributeValue(HIDDEN, hidden);
   }
   
   public List<DisplayVariable> getDisplayVariables()
   {
      // A new list is built on every call, so changing it does not affect this zone.
      List<DisplayVariable> l = new ArrayList<DisplayVariable>();
      
      for (DisplayElement de : m_displayElements)
      {
         if (de instanceof DisplayVariableImpl)
         {
            l.add((DisplayVariable) de);
         }
      }

      return l;
   }
   
   public DisplayVariable getDisplayVariable(String name)
   {
      if (JCLUtil.isEmpty(name))
         return null;
      
      // Only direct children are searched, not nested zones; with duplicate names, the first in
      // list order wins.
      for (DisplayElement de : m_displayElements)
      {
         if (de instanceof DisplayVariableImpl && name.equals(de.getInternalName()))
         {
            return (DisplayVariable) de;
         }
      }

      return null;
   }

   public List<DisplayVariableZone> getDisplayVariableZones()
   {
      List<DisplayVariableZone> l = new ArrayList<DisplayVariableZone>();
      
      for (DisplayElement de : m_displayElements)
      {
         if (de instanceof DisplayVariableZoneImpl)
         {
            l.add((DisplayVariableZone) de);
         }
      }

      return l;
   }

   public DisplayVariableImpl createDisplayVariable(VariableDef var)
   {
      // VariableDef goes to the Displayable constructor, so it must also be a PropertyDefOwner.
      // The new variable is not added to this zone; call addDisplayVariable.
      DisplayVariableImpl dvar = new DisplayVariableImpl(var);
      dvar.setConfigData(getConfigData());
      return dvar;
   }

   public DisplayVariableImpl createDisplayVariable(PropertyDefOwner pDef)
   {
      DisplayVariableImpl dvar = new DisplayVariableImpl(pDef);
      dvar.setConfigData(getConfigData());
      return dvar;
   }

   public DisplayVariableZoneImpl createDisplayVariableZone(String defaultName)
   {
      // The new zone is not added to this zone; call addDisplayVariableZone or
      // addDisplayVariableZoneAtFirst.
      DisplayVariableZoneImpl dvz = new DisplayVariableZoneImpl(defaultName);
      dvz.setConfigData(getConfigData());
      return dvz;
   }
   
   public DisplayVariableZoneImpl createDisplayVariableZone(VariableZone zone)
   {
      DisplayVariableZoneImpl dvz = new DisplayVariableZoneImpl(zone);
      dvz.setConfigData(getConfigData());
      return dvz;
   }

   public DisplayVariableZone getDisplayVariableZone(String name)
   {
      if (JCLUtil.isEmpty(name))
         return null;
      
      // Only direct child zones are checked, and the first matching name wins.
      for (DisplayElement de : m_displayElements)
      {
         if (de instanceof DisplayVariableZoneImpl && name.equals(de.getInternalName()))
         {
            return (DisplayVariableZone) de;
         }
      }

      return null;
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

   /* (non-Javadoc)
    * @see oracle.sysman.emdrep.jobs.procedure.impl.configuration.DataDefImpl#getDescription()
    */
   @Override
   public String getDescription()
   {
      return (String) getAttributeValue(DESCRIPTION);
   }

   /**
    * Sets the config data on this zone and on all of its display elements.
    * @param data
    */
   @Override
   public void setConfigData(ConfigDataImpl data)
   {
      super.setConfigData(data);
      
      // Child zones override this method, so the data reaches every level of the tree.
      for (DisplayElement de : m_displayElements)
      {
         de.setConfigData(data);
      }
   }

   public void addDisplayVariable(DisplayVariableImpl var)
   {
      // The added element keeps whatever config data it already has; it does not receive this
      // zone's data.
      m_displayElements.add(var);
   }

   public void addDisplayVariableZone(DisplayVariableZoneImpl zone)
   {
      m_displayElements.add(zone);
   }
   
   public void addDisplayVariableZoneAtFirst(DisplayVariableZoneImpl zone)
   {
      // Putting the zone at index 0 makes it the first child listed and the first marshalled.
      m_displayElements.add(0, zone);
   }

   /**
    * @see oracle.sysman.emdrep.jobs.procedure.xml.JaxbMarshaller#marshall(java.lang.Object, java.lang.Object)
    */
   @Override
   public Object marshall(Object doc, Object jaxb, String key)
   {
      DisplayZoneTypeImpl impl = null;
      
      // With no target element passed in, a new zone element is created in the document.
      if (jaxb == null)
         impl = (DisplayZoneTypeImpl) createJaxbObject(DisplayZoneTypeImpl.ElementsTypeImpl.ZoneImpl.class, doc);
      else
         impl = (DisplayZoneTypeImpl) jaxb;
      
      impl.setName(getInternalName());
   
      if (getDisplayName() != null)
         impl.setDisplayName(getDisplayName());
   
      if (getDescription() != null)
         impl.setDescription(getDescription());
   
      if (getCustomDisplayName() != null)
         impl.setCustomDisplayName(getCustomDisplayName());
   
      if (getCustomDescription() != null)
         impl.setCustomDescription(getCustomDescription());
   
      // The flag is written only if it was ever set, as "true" or "false".
      if (getAttributeValue(HIDDEN) != null)
         impl.setHidden(String.valueOf(getAttributeValue(HIDDEN)));
      
      // A fresh elements block replaces any existing one on the element, so the children are
      // always rewritten from m_displayElements.
      DisplayZoneTypeImpl.ElementsTypeImpl ee = (DisplayZoneTypeImpl.ElementsTypeImpl) createJaxbObject(DisplayZoneTypeImpl.ElementsTypeImpl.class, doc);
      impl.setElements(ee);
      
      // The key is passed to each child's marshalling.
      DataJaxbAdapter.instance().marshall(doc, m_displayElements, ee.getVariableOrZone(), key);
      
      return super.marshall(doc, impl, key);
   }


   /* (non-Javadoc)
    * @see oracle.sysman.emdrep.jobs.procedure.xml.JaxbMarshaller#unmarshall(java.lang.Object)
    */
   @Override
   public void unmarshall(Object jaxb, String key)
   {
      // The base class reads first; the attribute setters below then overwrite the values they
      // share.
      super.unmarshall(jaxb, key);

      if (jaxb instanceof DisplayZoneTypeImpl)
      {
         DisplayZoneTypeImpl impl = (DisplayZoneTypeImpl) jaxb;
         
         // The element's elements block must not be null here, or this throws
         // NullPointerException.
         DataJaxbAdapter.instance().unmarshall(impl.getElements().getVariableOrZone(), m_displayElements, key);
         
         setBaseName(impl.getName());
         
         setDisplayName(impl.getDisplayName());
         
         setDescription(impl.getDescription());
   
         setCustomDisplayName(impl.getCustomDisplayName());
         
         setCustomDescription(impl.getCustomDescription());
         
         // A missing hidden value becomes an explicit false, since Boolean.valueOf gives true only
         // for "true" in any case.
         setHidden(Boolean.valueOf(impl.getHidden()));
      }
   }

}
