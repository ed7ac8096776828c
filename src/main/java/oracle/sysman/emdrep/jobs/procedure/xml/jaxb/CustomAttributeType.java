package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

/**
 * A custom attribute of a procedure element: a name and its value. The same shape as the runtime
 * data's custom attribute.
 */
public interface CustomAttributeType extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.CustomAttributeType
{
}
