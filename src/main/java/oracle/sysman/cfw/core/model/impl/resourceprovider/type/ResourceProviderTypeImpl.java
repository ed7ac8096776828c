/*
 * Holds the metadata of a resource provider type as a plain mutable object: the instance target
 * type, its member and parent target types, per-member-type placement constraints and credentials,
 * characteristics, placement policy and several flags. Either constructor hands the id, instance
 * target type and display name to the entity base as the entity summary, then stores each argument
 * as given; the second one also derives the member type names from localized entries. Every getter
 * returns the stored reference itself, so callers share and can change the same lists and maps.
 * toString reads all of it back through the getters into one text block.
 */
package oracle.sysman.cfw.core.model.impl.resourceprovider.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityImpl;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.ExistingTargetFilters;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;

public class ResourceProviderTypeImpl extends CfwEntityImpl implements ResourceProviderType
{

   private String _instanceTargetType;
   private List<String> _memberTargetTypes;
   private String _parentTargetType;
   private String _memberAssocWithParentProviderMember;
   /**
    * Only set through setProvToMemberAssoc; neither constructor fills it, so it stays null until
    * then.
    */
   private Map<String, String> _provToMemberAssoc;
   private Map<String, List<PlacementConstraint>> _placementConstraints;
   private List<Characteristic> _characteristics;
   private String _placementPolicyName;
   private Map<String, List<Credential>> _credentials;
   /**
    * Defaults to false, but both constructors overwrite it from their Boolean argument.
    */
   private boolean _infrastructure = false;
   /**
    * Like _provToMemberAssoc, set only through its setter and null until then.
    */
   private String _icon;
   /**
    * Stays true unless setCreateAllowed changes it; no constructor touches it.
    */
   private boolean _createAllowed = true;
   /**
    * Filled only by the second constructor or its setter; the first constructor leaves it null
    * while _memberTargetTypes holds plain names.
    */
   private List<Localizable> _memberTargetTypeLocalizables;
   /**
    * Created by both constructors from the isExistingTargetAllowed argument and replaceable later
    * through setExistingTargetFilters.
    */
   private ExistingTargetFilters _existingTargetFilters;
   private boolean virtualMachineAdapter;

   /**
    * Builds a multi-line dump: one labelled line each for instance type, parent type, member
    * association, infrastructure flag, placement policy and summary id, then the toString output
    * of every member type, placement constraint, characteristic and credential, appended in that
    * order as they are.
    */
   @Override
   public String toString()
   {
      StringBuilder rsrcProvTypeMetadata = new StringBuilder("Resource Provider Type : \n");
      rsrcProvTypeMetadata.append("Instance Target Type : " + getInstanceTargetType() + "\n");
      rsrcProvTypeMetadata.append("Parent Target Type : " + getParentTargetType() + "\n");
      rsrcProvTypeMetadata.append("Member Association with members of the parent : " + getMemberAssocWithParentProviderMember() + "\n");
      rsrcProvTypeMetadata.append("Is Infrastructure:" + isInfrastructure() + "\n");
      rsrcProvTypeMetadata.append("Placement Policy Name : " + getPlacementPolicyName() + "\n");
      // getSummary comes from the entity base; both constructors give it a CfwEntityInfoExt, so
      // this id is the id constructor argument.
      rsrcProvTypeMetadata.append("Type Id : " + getSummary().getId() + "\n");

      if (null != getMemberTargetTypes()) {
         for (String memberType : getMemberTargetTypes()) {
            rsrcProvTypeMetadata.append(memberType.toString());
         }
      }

      // Constraints are flattened across all member target types and the map keys themselves are
      // not printed; each list in the map must be non-null, since it is iterated without a check.
      if (null != getPlacementConstraints()) {
         List<PlacementConstraint> constraintsList;
         for (String memberTargetType : getPlacementConstraints().keySet()) {
            constraintsList = getPlacementConstraints().get(memberTargetType);
            for (PlacementConstraint pcmnt : constraintsList) {
               rsrcProvTypeMetadata.append(pcmnt.toString());
            }
         }
      }

      if (null != getCharacteristics()) {
         for (Characteristic characteristic : getCharacteristics()) {
            rsrcProvTypeMetadata.append(characteristic.toString());
         }
      }

      // Credentials are flattened the same way, in the map's key iteration order, with the same
      // need for non-null lists.
      if (null != getCredentials()) {
         List<Credential> credentialsList;
         for (String memberTargetType : getCredentials().keySet()) {
            credentialsList = getCredentials().get(memberTargetType);
            for (Credential cred : credentialsList) {
               rsrcProvTypeMetadata.append(cred.toString());
            }
         }
      }

      return rsrcProvTypeMetadata.toString();

   }

   /**
    * Builds the type from plain member target type names, leaving _memberTargetTypeLocalizables
    * null. isInfrastructure and virtualMachineAdapter are unboxed into primitive fields, so
    * passing null for either throws NullPointerException.
    */
   public ResourceProviderTypeImpl(String instanceTgtType, String targetTypeDisplayName, List<String> memberTgtTypes, String parentTgtType,
         String memberAssocWithParentMember, Map<String, List<PlacementConstraint>> placementConstraints, List<Characteristic> characteristics,
         String placementPolicyName, Map<String, List<Credential>> credentials, String pluginId, Float version, Boolean isInfrastructure, Long id,
         Boolean isExistingTargetAllowed, Boolean virtualMachineAdapter)
   {
      // The id, instance target type and display name form the entity summary; the instance target
      // type serves as its name and the description is null.
      super(CfwEntityType.RESOURCE_PROVIDER_TYPE, version, pluginId, new CfwEntityInfoExt(id, instanceTgtType, targetTypeDisplayName, null));
      this._instanceTargetType = instanceTgtType;
      this._memberTargetTypes = memberTgtTypes;
      this._parentTargetType = parentTgtType;
      this._memberAssocWithParentProviderMember = memberAssocWithParentMember;
      this._placementConstraints = placementConstraints;
      this._characteristics = characteristics;
      this._placementPolicyName = placementPolicyName;
      this._credentials = credentials;
      this.setPluginId(pluginId);
      this.setVersion(version);
      this._infrastructure = isInfrastructure;
      this._existingTargetFilters = new ExistingTargetFilters(isExistingTargetAllowed);
      this.virtualMachineAdapter = virtualMachineAdapter;
   }

   /**
    * Same as the first constructor, but member target types arrive as localizable entries, kept as
    * given, and their internal names are copied into _memberTargetTypes in list order, so entries
    * with internal names X and Y give the list [X, Y]. Passing null leaves both fields null.
    */
   public ResourceProviderTypeImpl(String instanceTgtType, String targetTypeDisplayName, String parentTgtType,
         List<Localizable> memberTgtTypeLocalizables, String memberAssocWithParentMember, Map<String, List<PlacementConstraint>> placementConstraints,
         List<Characteristic> characteristics, String placementPolicyName, Map<String, List<Credential>> credentials, String pluginId, Float version,
         Boolean isInfrastructure, Long id, Boolean isExistingTargetAllowed, Boolean virtualMachineAdapter)
   {
      super(CfwEntityType.RESOURCE_PROVIDER_TYPE, version, pluginId, new CfwEntityInfoExt(id, instanceTgtType, targetTypeDisplayName, null));
      this._instanceTargetType = instanceTgtType;
      if (null != memberTgtTypeLocalizables) {
         this._memberTargetTypes = new ArrayList();
         for (Localizable memberTgtTypeLocalizable : memberTgtTypeLocalizables) {
            this._memberTargetTypes.add(memberTgtTypeLocalizable.getInternalName());
         }
      }
      this._memberTargetTypeLocalizables = memberTgtTypeLocalizables;
      this._parentTargetType = parentTgtType;
      this._memberAssocWithParentProviderMember = memberAssocWithParentMember;
      this._placementConstraints = placementConstraints;
      this._characteristics = characteristics;
      this._placementPolicyName = placementPolicyName;
      this._credentials = credentials;
      this.setPluginId(pluginId);
      this.setVersion(version);
      this._infrastructure = isInfrastructure;
      this._existingTargetFilters = new ExistingTargetFilters(isExistingTargetAllowed);
      this.virtualMachineAdapter = virtualMachineAdapter;
   }

   /**
    * @param _instanceTargetType the _instanceTargetType to set
    */
   public void setInstanceTargetType(String _instanceTargetType)
   {
      this._instanceTargetType = _instanceTargetType;
   }

   /**
    * @return the _instanceTargetType
    */
   public String getInstanceTargetType()
   {
      return _instanceTargetType;
   }

   /**
    * @param _parentTargetType the _parentTargetType to set
    */
   public void setParentTargetType(String _parentTargetType)
   {
      this._parentTargetType = _parentTargetType;
   }

   /**
    * @return the _parentTargetType
    */
   public String getParentTargetType()
   {
      return _parentTargetType;
   }

   /**
    * @param _memberAssocWithParentProviderMember the _memberAssocWithParentProviderMember to set
    */
   public void setMemberAssocWithParentProviderMember(String _memberAssocWithParentProviderMember)
   {
      this._memberAssocWithParentProviderMember = _memberAssocWithParentProviderMember;
   }

   /**
    * @return the _memberAssocWithParentProviderMember
    */
   public String getMemberAssocWithParentProviderMember()
   {
      return _memberAssocWithParentProviderMember;
   }

   /**
    * @param _placementConstraints the _placementConstraints to set
    */
   public void setPlacementConstraints(Map<String, List<PlacementConstraint>> _placementConstraints)
   {
      this._placementConstraints = _placementConstraints;
   }

   /**
    * @return the _placementConstraints
    */
   public Map<String, List<PlacementConstraint>> getPlacementConstraints()
   {
      // Returns the stored map itself, so changes made through it show in toString and in every
      // other caller.
      return _placementConstraints;
   }

   /**
    * @param _characteristics the _characteristics to set
    */
   public void setCharacteristics(List<Characteristic> _characteristics)
   {
      this._characteristics = _characteristics;
   }

   /**
    * @return the _characteristics
    */
   public List<Characteristic> getCharacteristics()
   {
      return _characteristics;
   }

   /**
    * @param _placementPolicyName the _placementPolicyName to set
    */
   public void setPlacementPolicyName(String _placementPolicyName)
   {
      this._placementPolicyName = _placementPolicyName;
   }

   public String getPlacementPolicyName()
   {
      return _placementPolicyName;
   }

   /**
    * @param _credentials the _credentials to set
    */
   public void setCredentials(Map<String, List<Credential>> _credentials)
   {
      this._credentials = _credentials;
   }

   /**
    * @return the _credentials
    */
   public Map<String, List<Credential>> getCredentials()
   {
      return _credentials;
   }

   /**
    * @param _memberTargetTypes the _memberTargetTypes to set
    */
   public void setMemberTargetTypes(List<String> _memberTargetTypes)
   {
      // Replaces the name list only; _memberTargetTypeLocalizables is not updated, so the two
      // lists can differ after this call.
      this._memberTargetTypes = _memberTargetTypes;
   }

   /**
    * @return the _memberTargetTypes
    */
   public List<String> getMemberTargetTypes()
   {
      return _memberTargetTypes;
   }

   /**
    * @param _infrastructure the _infrastructure to set
    */
   public void setInfrastructure(boolean _infrastructure)
   {
      this._infrastructure = _infrastructure;
   }

   /**
    * @return the _infrastructure
    */
   public boolean isInfrastructure()
   {
      return _infrastructure;
   }

   /**
    * @param _icon the _icon to set
    */
   public void setIcon(String _icon)
   {
      this._icon = _icon;
   }

   /**
    * @return the _icon
    */
   public String getIcon()
   {
      return _icon;
   }

   /**
    * @param _createAllowed the _createAllowed to set
    */
   public void setCreateAllowed(boolean _createAllowed)
   {
      this._createAllowed = _createAllowed;
   }

   /**
    * @return the _createAllowed
    */
   public boolean isCreateAllowed()
   {
      return _createAllowed;
   }

   /**
    * @param _memberTargetTypeLocalizables the _memberTargetTypeLocalizables to set
    */
   public void setMemberTargetTypeLocalizables(List<Localizable> _memberTargetTypeLocalizables)
   {
      // Does not rebuild _memberTargetTypes from the new entries; only the second constructor
      // derives names from localizables.
      this._memberTargetTypeLocalizables = _memberTargetTypeLocalizables;
   }

   /**
    * @return the _memberTargetTypeLocalizables
    */
   public List<Localizable> getMemberTargetTypeLocalizables()
   {
      return _memberTargetTypeLocalizables;
   }

   /**
    * @param _provToMemberAssoc the _provToMemberAssoc to set
    */
   public void setProvToMemberAssoc(Map<String, String> _provToMemberAssoc)
   {
      this._provToMemberAssoc = _provToMemberAssoc;
   }

   /**
    * @return the _provToMemberAssoc
    */
   public Map<String, String> getProvToMemberAssoc()
   {
      return _provToMemberAssoc;
   }

   /**
    * @param _existingTargetFilters the _existingTargetFilters to set
    */
   public void setExistingTargetFilters(ExistingTargetFilters _existingTargetFilters)
   {
      this._existingTargetFilters = _existingTargetFilters;
   }

   /**
    * @return the _existingTargetFilters
    */
   public ExistingTargetFilters getExistingTargetFilters()
   {
      return _existingTargetFilters;
   }

   public void setVirtualMachineAdapter(boolean virtualMachineAdapter)
   {
      this.virtualMachineAdapter = virtualMachineAdapter;
   }

   public boolean isVirtualMachineAdapter()
   {
      return virtualMachineAdapter;
   }
}
