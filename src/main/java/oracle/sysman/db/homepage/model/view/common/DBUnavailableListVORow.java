/*
 * Row contract shared by the unavailable-list server row and its client proxy.
 */
package oracle.sysman.db.homepage.model.view.common;

import oracle.jbo.Row;

public interface DBUnavailableListVORow extends Row
{
    public String getTargetName();

    public void setTargetName(String value);

    public oracle.jbo.domain.Number getCurrentStatus();

    public void setCurrentStatus(oracle.jbo.domain.Number value);

    public String getTargetType();

    public void setTargetType(String value);

    /**
     * The server row builds both URL getters' results from TargetName and TargetType, not from the
     * stored attribute.
     */
    public String getTargeturl();

    public void setTargeturl(String value);

    public String getAvailurl();

    public void setAvailurl(String value);

    public String getAvaildesc();

    public void setAvaildesc(String value);

    public String getAvailimg();

    public void setAvailimg(String value);
}
