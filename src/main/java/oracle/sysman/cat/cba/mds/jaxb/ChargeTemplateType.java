/*
 * Contract for a ChargeTemplate element: seven string attributes, each with a getter and a setter,
 * plus the repeated TemplateItem children returned as a raw List.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.util.List;

public interface ChargeTemplateType {

    public void setDisplayLabel(String value); 
    public String getDisplayLabel(); 

    public void setDescriptionNlsId(String value); 
    public String getDescriptionNlsId(); 

    public void setUsageMode(String value); 
    public String getUsageMode(); 

    /**
     * ChargeTemplateTypeImpl returns no for this attribute when the parsed value is null.
     */
    public void setIsMaster(String value); 
    public String getIsMaster(); 

    public void setLabelNlsId(String value); 
    public String getLabelNlsId(); 

    public void setName(String value); 
    public String getName(); 

    public void setDescription(String value); 
    public String getDescription(); 

    public List getTemplateItem(); 

}
