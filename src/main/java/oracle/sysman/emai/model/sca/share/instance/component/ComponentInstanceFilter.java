/*
 * Holds criteria for a component instance search: an id, a start-time range, a modified-time
 * range, a state and a component DN, each with a plain getter and setter. Every field starts null
 * until set.
 */
package oracle.sysman.emai.model.sca.share.instance.component;

import java.util.Date;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;

public class ComponentInstanceFilter implements IComponentInstanceFilter
{

    protected String _id;
    /**
     * Ranges are held as From/To pairs; nothing here checks that From precedes To or that both
     * ends are set.
     */
    protected Date _startTimeFrom;
    protected Date _startTimeTo;
    protected Date _modifiedTimeTo;
    protected Date _modifiedTimeFrom;
    protected String _state;
    protected ComponentDN _componentDN;

    public ComponentInstanceFilter()
    {
    }

    public String getId()
    {
        return _id;
    }

    public void setId(String id)
    {
        _id = id;
    }

    public Date getStartTimeFrom()
    {
        return _startTimeFrom;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is needed; without it the
     * value would be assigned to the parameter and the field would stay unchanged.
     */
    public void setStartTimeFrom(Date _startTimeFrom)
    {
        this._startTimeFrom = _startTimeFrom;
    }

    public Date getStartTimeTo()
    {
        return _startTimeTo;
    }

    public void setStartTimeTo(Date _startTimeTo)
    {
        this._startTimeTo = _startTimeTo;
    }

    public Date getModifiedTimeFrom()
    {
        return _modifiedTimeFrom;
    }

    public void setModifiedTimeFrom(Date _modifiedTimeFrom)
    {
        this._modifiedTimeFrom = _modifiedTimeFrom;
    }

    public Date getModifiedTimeTo()
    {
        return _modifiedTimeTo;
    }

    public void setModifiedTimeTo(Date _modifiedTimeTo)
    {
        this._modifiedTimeTo = _modifiedTimeTo;
    }

    public String getState()
    {
        return _state;
    }

    /**
     * Same shadowing as the date setters: this. is what makes the assignment reach the field.
     */
    public void setState(String _state)
    {
        this._state = _state;
    }

    public ComponentDN getComponentDN()
    {
        return _componentDN;
    }

    /**
     * Also shadowed by its parameter, so this. is required here too.
     */
    public void setComponentDN(ComponentDN _componentDN)
    {
        this._componentDN = _componentDN;
    }
}
