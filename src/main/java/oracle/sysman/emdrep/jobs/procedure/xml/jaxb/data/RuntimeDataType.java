/*
 * Declares a map-like data type that adds a procedure attribute and a uiMetadata list.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

public interface RuntimeDataType extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapType {

    public void setProcedure(String value);
    public String getProcedure();

    public java.util.List getUiMetadata();
}
