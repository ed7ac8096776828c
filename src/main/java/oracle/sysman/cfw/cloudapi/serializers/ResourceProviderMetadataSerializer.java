/*
 * Serializes a resource provider type's metadata into one JSON object using Jackson. serialize
 * writes the type and member target types itself. It then sorts the characteristics into two lists
 * by their member-criteria usage flag, so each characteristic lands in exactly one of the
 * characteristics or memberConstraints arrays. The generator is then passed to four private
 * writers in a fixed order: placement constraints, characteristics, credentials and member
 * constraints. Each writer emits one array field inside the object serialize opened, except that
 * credentials is left out when empty.
 */
package oracle.sysman.cfw.cloudapi.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.type.ResourceProviderTypeMetadataEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.Usages;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.ReferencedSimpleValue;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;

public class ResourceProviderMetadataSerializer extends JsonSerializer<ResourceProviderTypeMetadataEntity>
{

	@SuppressWarnings("unused")
	private ResourceProviderTypeMetadataEntity resourceProviderTypeMetadata;
	/**
	 * Both fields are set from the arguments on each serialize call, but the writer methods
	 * receive the generator as a parameter rather than reading this field.
	 */
	private JsonGenerator jgen;
	private SerializerProvider provider;

	@Override
	public void serialize(ResourceProviderTypeMetadataEntity provTypeMetadata, JsonGenerator generator, SerializerProvider provider)
			throws IOException, JsonProcessingException
	{
		// The arguments are kept in fields and overwritten on every call. Output goes through the
		// local generator, so concurrent calls on one instance do not share it.
		this.resourceProviderTypeMetadata = provTypeMetadata;
		this.jgen = generator;
		this.provider = provider;
		JsonGenerator jgen = generator;

		jgen.writeStartObject();
		jgen.writeStringField("type", provTypeMetadata.getType());

		// The array is always present: a null or empty member type list yields
		// "memberTargetTypes": [].
		jgen.writeArrayFieldStart("memberTargetTypes");
		List<String> memberTypes = provTypeMetadata.getMemberTargetTypes();
		if (!CfwAPIUtils.isNullOrEmpty(memberTypes)) {
			for (String memberType : memberTypes) {
				jgen.writeString(memberType);
			}
		}
		jgen.writeEndArray();

		// Parent resource provider
		String parentResourceProviderType = provTypeMetadata.getParentResourceProviderType();
		// Unlike the arrays, this key and placementPolicyName are left out entirely when null
		// rather than written as JSON null.
		if (parentResourceProviderType != null) { 
			jgen.writeStringField("parentResourceProviderType", provTypeMetadata.getParentResourceProviderType());
		}
		/* placementPolicyName */
		String placementPolicyName = provTypeMetadata.getPlacementPolicyName();
		if (placementPolicyName != null) { 
			jgen.writeStringField("placementPolicyName", placementPolicyName);
		}

		
		//Placement Constraints
		List<PlacementConstraint> placementConstraints = provTypeMetadata.getPlacementConstraints();
		// Always writes a placementConstraints array, empty when the list is null.
		writePlacementConstraints(placementConstraints, jgen); 
		
		
		// Characteristic Attributes

		List<Characteristic> characCombined = provTypeMetadata.getCharacteristics(); 
		List<Characteristic> memberConstraints = new ArrayList<Characteristic>();
		List<Characteristic> characRsrcProv = new ArrayList<Characteristic>();
		Boolean isMemberCriteria = null;
		if (characCombined != null) {
			for (Characteristic charac : characCombined) { 
				// Reset for each element so a flag read from the previous characteristic cannot
				// carry over when this one has no usages map.
				isMemberCriteria = null;
				if(null != charac.getUsages()) {
					isMemberCriteria = (Boolean)charac.getUsages().get(Usages.IS_MEMBER_CRITERIA);
				}
				// Only an explicit TRUE selects member constraints. Usages
				// {IS_MEMBER_CRITERIA=false}, a map without that key and a null map all send the
				// characteristic to characRsrcProv, and Boolean.TRUE.equals avoids unboxing a
				// null.
				if(Boolean.TRUE.equals(isMemberCriteria)) {
					memberConstraints.add(charac); 
				} else {
					characRsrcProv.add(charac); 
				}
			}
		}

		//Characteristics
		writeCharacteristics(characRsrcProv, jgen);
		
		//Credentials
		List<Credential> credentials = provTypeMetadata.getCredentials();
		// Unlike the other lists, a null or empty credential list produces no credentials key at
		// all.
		writeCredentials(credentials, jgen);
		
		//Member Constraints
		writeMemberConstraints(memberConstraints, jgen);
		
		jgen.writeEndObject(); 
	}

	/**
	 * Writes one object per constraint that has a value descriptor. Name, displayName, description
	 * and valueType come from the descriptor, and operator comes from the constraint itself. A
	 * missing display name, description or value type becomes JSON null. Constraints without a
	 * value holder or descriptor are dropped, so the array can be shorter than the input list.
	 */
	private void writePlacementConstraints(List<PlacementConstraint> placementConstraints, JsonGenerator jgen) throws IOException, JsonProcessingException
	{
		LocalizableString displayName = null;
		LocalizableString description = null;
		ValueDescriptor plcmtConstraintVD = null;
		
		jgen.writeArrayFieldStart("placementConstraints");

		if (placementConstraints != null) {
			for (PlacementConstraint plcmtConstraint : placementConstraints) { 
				// plcmtConstraintVD is declared outside the loop and is cleared here. An
				// element with a null value holder therefore has no descriptor and is skipped.
				plcmtConstraintVD = null;
				if(plcmtConstraint.getValueHolder() != null) {
					plcmtConstraintVD = plcmtConstraint.getValueHolder().getValueDescriptor();
				}
				if(plcmtConstraintVD != null) {
					jgen.writeStartObject();
					jgen.writeStringField("name", plcmtConstraintVD.getName());
					displayName = plcmtConstraintVD.getDisplayName();
					jgen.writeStringField("displayName", (displayName != null ? displayName.getLocalizedString() : null));
					description = plcmtConstraintVD.getDescription();
					jgen.writeStringField("description", (description != null ? description.getLocalizedString() : null));
					jgen.writeStringField("valueType", (plcmtConstraintVD.getValueType() != null ? plcmtConstraintVD.getValueType().toString() : null));
					jgen.writeStringField("operator", plcmtConstraint.getOperator());
					jgen.writeEndObject();
				}
			}
		}

		jgen.writeEndArray();
	}

	/**
	 * Writes one object per characteristic. getSimpleValue() and getUsages() are dereferenced
	 * without null checks, so each characteristic needs both set. A null summary gives null name,
	 * displayName and description. A null list of possible values gives an empty array.
	 */
	private void writeCharacteristics(List<Characteristic> characRsrcProv, JsonGenerator jgen) throws IOException, JsonProcessingException
	{
		LocalizableString displayName = null;
		LocalizableString description = null;
		jgen.writeArrayFieldStart("characteristics");

		if (characRsrcProv != null) {
			for (Characteristic characProv : characRsrcProv) { 
				jgen.writeStartObject();
				CfwEntityInfo characSummary = characProv.getSummary();
				// Each of name, displayName and description falls back to JSON null, either
				// because there is no summary or because the summary lacks a display name or
				// description.
				jgen.writeStringField("name", ((characSummary != null) ? characSummary.getName() : null));
				displayName = ((characSummary != null) ? characSummary.getDisplayName() : null);
				jgen.writeStringField("displayName", ((displayName != null) ? displayName.getLocalizedString() : null));
				description = ((characSummary != null) ? characSummary.getDescription() : null);
				jgen.writeStringField("description", ((description != null) ? description.getLocalizedString() : null));
				boolean isComposite = characProv.isComposite();
				jgen.writeBooleanField("isComposite", isComposite); 

				// possibleValues is always written, empty when the simple value holds a null list.
				jgen.writeArrayFieldStart("possibleValues");
				ReferencedSimpleValue simpleValues = characProv.getSimpleValue();
				List<String> possibleValues = simpleValues.getValue();
				if(null!=possibleValues) {
					for(String value : possibleValues){
						jgen.writeString(value);
					}
				}
				jgen.writeEndArray();

				Map<Usages, Boolean> usages = characProv.getUsages();
				// Only IS_MANDATORY and IS_UNIQUE become fields, and other keys such as
				// IS_MEMBER_CRITERIA are ignored. A flag absent from the map is absent from the
				// object rather than written as false, and field order follows the map's iteration
				// order.
				for(Usages usage : usages.keySet()){
					if(Usages.IS_MANDATORY.equals(usage)) {
						jgen.writeBooleanField("isMandatory", usages.get(usage));
					}
					if(Usages.IS_UNIQUE.equals(usage)) {
						jgen.writeBooleanField("isUnique", usages.get(usage));
					}
				}
				jgen.writeEndObject(); 
			}
		}

		jgen.writeEndArray();
	}

	/**
	 * Each entry carries the internal name under "name", the localized display name and
	 * description (null when absent), the authenticating target type and a mandatory flag.
	 */
	private void writeCredentials(List<Credential> credentials, JsonGenerator jgen) throws IOException, JsonProcessingException
	{ 
		LocalizableString displayName = null;
		LocalizableString description = null;
		if (!CfwAPIUtils.isNullOrEmpty(credentials)) {
			jgen.writeArrayFieldStart("credentials");
			for (Credential credential : credentials) {
				jgen.writeStartObject();
				jgen.writeStringField("name", credential.getInternalName());
				displayName = credential.getDisplayName();
				jgen.writeStringField("displayName", ((displayName != null) ? displayName.getLocalizedString() : null));
				description = credential.getDescription();
				jgen.writeStringField("description", ((description != null) ? description.getLocalizedString() : null));
				jgen.writeStringField("authenticatingTargetType", credential.getAuthenticatingTargetType());
				// The numeric flag becomes a boolean by a nonzero test: 0 gives false, and 1 or
				// any other nonzero value gives true.
				jgen.writeBooleanField("isMandatory", (credential.getIsMandatory() != 0));
				jgen.writeEndObject(); 
			}
			jgen.writeEndArray();
		}
	}

	/**
	 * Like writeCharacteristics, this loop writes a null list of possible values as an empty array,
	 * but it writes no usage flags. The array is opened only inside the null check but closed
	 * unconditionally. The only caller passes a list that is never null.
	 */
	private void writeMemberConstraints(List<Characteristic> memberConstraints, JsonGenerator jgen) throws IOException,
			JsonProcessingException
	{
		//Member Constraints
		LocalizableString displayName = null;
		LocalizableString description = null;
		if (memberConstraints != null) {
			jgen.writeArrayFieldStart("memberConstraints");
			for (Characteristic memberConstraint : memberConstraints) { 
				jgen.writeStartObject();
				// Uses the same null fallbacks for name, displayName and description as ordinary
				// characteristics.
				CfwEntityInfo constraintSummary = memberConstraint.getSummary();
				jgen.writeStringField("name", ((constraintSummary != null) ? constraintSummary.getName() : null));
				displayName = ((constraintSummary != null) ? constraintSummary.getDisplayName() : null);
				jgen.writeStringField("displayName", ((displayName != null) ? displayName.getLocalizedString() : null));
				description = ((constraintSummary != null) ? constraintSummary.getDescription() : null);
				jgen.writeStringField("description", ((description != null) ? description.getLocalizedString() : null));
				boolean isComposite = memberConstraint.isComposite();
				jgen.writeBooleanField("isComposite", isComposite); 

				jgen.writeArrayFieldStart("possibleValues");
				ReferencedSimpleValue simpleValues = memberConstraint.getSimpleValue();
				List<String> possibleValues = simpleValues.getValue();
				if (null != possibleValues) {
					for (String value : possibleValues) {
						jgen.writeString(value);
					}
				}
				jgen.writeEndArray();
				jgen.writeEndObject(); 
			}
		}
		jgen.writeEndArray();
	}
}
