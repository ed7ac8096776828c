package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

/**
 * Adds a string typeName attribute to a SimpleMapType.
 */
public interface AbstractType  extends SimpleMapType {

	public void setTypeName( String value);
	public String getTypeName();

}
