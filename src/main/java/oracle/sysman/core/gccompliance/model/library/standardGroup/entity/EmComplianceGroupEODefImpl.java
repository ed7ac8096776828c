package oracle.sysman.core.gccompliance.model.library.standardGroup.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

/**
 * EmComplianceGroupEODefImpl is a generated  class used to define bcDefinition for the EO layer for the entity EmComplianceGroupEO correctly
 * For context/details view generated .xml file for definition for this entity object
 *
 */
public class EmComplianceGroupEODefImpl  extends EMEntityDefImpl  {

}
