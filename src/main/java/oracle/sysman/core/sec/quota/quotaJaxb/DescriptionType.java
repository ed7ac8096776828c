/*
 * Accessors for a description's text value and its nlsid attribute.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

public interface DescriptionType
{
    public void setValue(String value);
    public String getValue();
    public void setNlsid(String value);
    public String getNlsid();
};
