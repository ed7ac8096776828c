/*
 * Lets callers set named attributes; custom attributes take only string values.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

public interface IAbstractJaxb {
	public void setAttributeValue(String Key, Object value);

	public void setCustomAttributeValue(String Key, String value);

}
