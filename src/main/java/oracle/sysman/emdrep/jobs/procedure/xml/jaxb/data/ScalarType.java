/*
 * Declares a leaf data value with classname, locked and value string properties, each with a
 * getter and setter.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

public interface ScalarType extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.BaseDataType {

    public void setClassname(String value);
    public String getClassname();

    public void setLocked(String value);
    public String getLocked();

    public void setValue(String value);
    public String getValue();

}
