/*
 * Describes a service family: the service types it offers plus a display weight, an icon and a
 * global action name, on top of the entity data held by CfwEntityImpl. The four constructors add
 * one optional value each, so anything not passed keeps its Java default: weight 0, icon and
 * global action null. clone rebuilds the family through the widest constructor, and
 * getGlobalAction substitutes a default action name when none is set.
 */
package oracle.sysman.cfw.core.model.impl.servicefamily;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityImpl;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;

/**
 * Cfw Internal
 *
 */
public class ServiceFamilyImpl extends CfwEntityImpl implements ServiceFamily
{
   /**
    * Stored as passed; getAssociatedServiceTypes returns this same list, and ServiceCategoryImpl
    * collects it from each family.
    */
   private List<ServiceType> _associatedServiceTypes;
   private int _weight;
   private String _icon;
   private String _globalAction;

   public ServiceFamilyImpl(String _internalName, String pluginId, float version, String _displayName, String _description,
         List<ServiceType> _associatedServiceTypes)
   {
      super(CfwEntityType.SERVICE_FAMILY, version, pluginId, new CfwEntityInfo(_internalName, _displayName, _description));
      this._associatedServiceTypes = _associatedServiceTypes;
   }

   public ServiceFamilyImpl(String _internalName, String pluginId, float version, String _displayName, String _description,
         List<ServiceType> _associatedServiceTypes, int weight)
   {
      super(CfwEntityType.SERVICE_FAMILY, version, pluginId, new CfwEntityInfo(_internalName, _displayName, _description));
      this._associatedServiceTypes = _associatedServiceTypes;
      this._weight = weight;
   }
   
   public ServiceFamilyImpl(String _internalName, String pluginId, float version, String _displayName, String _description,
         List<ServiceType> _associatedServiceTypes, int weight, String icon)
   {
      super(CfwEntityType.SERVICE_FAMILY, version, pluginId, new CfwEntityInfo(_internalName, _displayName, _description));
      this._associatedServiceTypes = _associatedServiceTypes;
      this._weight = weight;
      this._icon = icon;
   }
   
   public ServiceFamilyImpl(String _internalName, String pluginId, float version, String _displayName, String _description,
         List<ServiceType> _associatedServiceTypes, int weight, String icon, String globalAction)
   {
      super(CfwEntityType.SERVICE_FAMILY, version, pluginId, new CfwEntityInfo(_internalName, _displayName, _description));
      this._associatedServiceTypes = _associatedServiceTypes;
      this._weight = weight;
      this._icon = icon;
      this._globalAction = globalAction;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public List<ServiceType> getAssociatedServiceTypes()
   {
      return _associatedServiceTypes;
   }

   /**
    * @return the _weight
    */
   public int getWeight()
   {
      return _weight;
   }

   /**
    * @return the _icon
    */
   public String getIcon()
   {
      return _icon;
   }

   /**
    * Builds a new object instead of calling Object.clone, so this code itself never throws
    * CloneNotSupportedException. The type list is a new ArrayList holding the same ServiceType
    * objects, so adding to one family's list leaves the other alone while the types stay shared; a
    * null list becomes an empty list in the copy.
    */
   @Override
   public ServiceFamilyImpl clone() throws CloneNotSupportedException
   {

      List<ServiceType> serviceTypes = new ArrayList();
      if (null != getAssociatedServiceTypes()) {
         for (ServiceType svcType : getAssociatedServiceTypes()) {
            serviceTypes.add(svcType);
         }
      }
      // Display name and description are taken as localized strings, so the copy carries plain
      // text, and the description must be non-null here. getGlobalAction fills in the default
      // first, so a family with no action clones with the default stored.
      ServiceFamilyImpl clonedFamily = new ServiceFamilyImpl(this.getSummary().getName(), this.getPluginId(), this.getVersion(), this.getSummary().getDisplayName().getLocalizedString(), this.getSummary()
                                                                                                                                                                                                                     .getDescription()
                                                                                                                                                                                                                     .getLocalizedString(),
                                                             serviceTypes, this.getWeight(), this.getIcon(), this.getGlobalAction());
      return clonedFamily;
   }

   /**
    * @param _globalAction the _globalAction to set
    */
   public void setGlobalAction(String _globalAction)
   {
      this._globalAction = _globalAction;
   }

   /**
    * @return the _globalAction
    */
   public String getGlobalAction()
   {
      // Null and empty strings both count as unset; the default is written back into the field, so
      // after the first read the field is no longer null or empty.
      if (_globalAction == null || _globalAction.isEmpty()) {
         _globalAction = "goto_cfw-family-home";
      }
      return _globalAction;
   }

}
