/*
 * Declares string accessors for a job target's host name, name and type.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

public interface TargetT
{
       
    public void setHostName(String value);
    public String getHostName();
    public void setName(String value);
    public String getName();
    public void setType(String value);
    public String getType();
}
