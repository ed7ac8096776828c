/*
 * Represents a service category as the list of service families it groups, with name, display
 * name, description and id kept in the entity summary; getAssociatedServiceTypes walks those
 * families to collect their service types.
 */
package oracle.sysman.cfw.core.model.impl.servicecategory;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityImpl;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.servicecategory.ServiceCategory;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;

/**
 * Cfw Internal
 *
 */
public class ServiceCategoryImpl extends CfwEntityImpl implements ServiceCategory
{
   private List<ServiceFamily> _associatedServiceFamilies;

   /**
    * No superclass constructor is named, so the no-argument CfwEntityImpl constructor runs first;
    * the summary is then built from the name texts and given the id.
    */
   public ServiceCategoryImpl(String _internalName, String _displayName, String _description, List<ServiceFamily> _associatedServiceFamilies, Long _id)
   {
      this._associatedServiceFamilies = _associatedServiceFamilies;
      CfwEntityInfo entity = new CfwEntityInfo(_internalName, _displayName, _description);
      entity.setId(_id);
      setSummary(entity);
   }

   /**
    * @return the service families of this category
    */
   public List<ServiceFamily> getAssociatedServiceFamilies()
   {
      return _associatedServiceFamilies;
   }

   /**
    * @return the service types of all families of this category
    */
   public List<ServiceType> getAssociatedServiceTypes()
   {
      // Concatenates each family's types in family order, skipping families that return null;
      // duplicates are kept, so families [A, B], null and [B] give [A, B, B]. The family list
      // itself must be non-null.
      List<ServiceType> associatedServiceTypes = new ArrayList<ServiceType>();
      List<ServiceType> familyServiceTypes;
      for (ServiceFamily serviceFamily : _associatedServiceFamilies) {
         familyServiceTypes = serviceFamily.getAssociatedServiceTypes();
         if (null != familyServiceTypes) {
            associatedServiceTypes.addAll(familyServiceTypes);
         }
      }
      return associatedServiceTypes;
   }

}
