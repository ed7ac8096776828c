/*
 * Adds displayName, description and a variable reference group to BaseType, each exposed as a
 * getter and setter pair.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public interface VariableZoneType  extends BaseType {

	public void setDisplayName( NLSedElementType value);
	public NLSedElementType getDisplayName();

	public void setDescription( NLSedElementType value);
	public NLSedElementType getDescription();

	public void setVariables( VariableRefGroupType value);
	public VariableRefGroupType getVariables();

}
