/*
 * Row contract for the database list, implemented by DBListVORowClient: typed attribute getters
 * and setters, plus two URL methods that have no matching setters.
 */
package oracle.sysman.db.homepage.model.view.common;

import oracle.jbo.Row;

public interface DBListVORow extends Row
{
    public String getTargetName();

    public void setTargetName(String value);

    public oracle.jbo.domain.Number getCurStatus();

    public void setCurStatus(oracle.jbo.domain.Number value);

    public String getDbversion();

    public void setDbversion(String value);

    public String getTargetType();

    public void setTargetType(String value);

    /**
     * Unlike getTargeturl below, the client implements these two by calling exported server
     * methods, not by reading attributes.
     */
    public String getTargetURL();

    public String getAvailabilityURL();

    public void setTargeturl(String value);

    public void setAvailurl(String value);

    public void setAvailimg(String value);

    public void setAvaildesc(String value);
    
    public String getTargeturl();
    
    public String getAvailurl();
    
    public String getAvailimg();
    
    public String getAvaildesc();
}
