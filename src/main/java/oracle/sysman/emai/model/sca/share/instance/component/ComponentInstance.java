/*
 * Holds the data for one component instance: its DN, component info, start and last-modified
 * times, state and state icon key, fault count, source, resequence group and the management
 * facade's instance locator. The two formatted-time getters format the matching Date through
 * DateUtil on first call and cache the string. A later setter call therefore does not change the
 * formatted value already cached.
 */
package oracle.sysman.emai.model.sca.share.instance.component;

import java.util.Date;

import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.util.DateUtil;

public class ComponentInstance implements IComponentInstance
{

    protected ComponentInstanceDN _dn;
    protected ComponentInfo _compInfo;

    protected Date _startTime;
    protected Date _lastModifiedTime;

    protected String  _state;
    protected String _stateIcon;

    /**
     * Has no accessor here, so it stays 0 unless a subclass or code in the same package sets it.
     */
    protected int _faultCount ;
    protected ComponentInstanceSource _source;
    protected ResequenceGroup _group;

    /**
     * Fully qualified because the facade type shares this class's simple name ComponentInstance.
     */
    protected oracle.soa.management.facade.ComponentInstance _instanceLocator;

    /**
     * Caches filled lazily by the formatted getters; null means not yet computed.
     */
    protected String _formattedLastModifiedTime;
    protected String _formattedStartTime;

    public ComponentInstance()
    {
    }

    /**
     * See description of <code>getDN</code> in the <code>IComponentInstance</code> interface.
     */
    public ComponentInstanceDN getDN()
    {
      return _dn;
    }
    public void setDN(ComponentInstanceDN dn)
    {
      this._dn = dn;
    }

    /**
     * See description of <code>getStartTime</code> in the <code>IComponentInstance</code> interface.
     */
    public Date getStartTime()
    {
      return _startTime;
    }

    public void setStartTime(Date startTime)
    {
      this._startTime = startTime;
    }

    /**
     * See description of <code>getLastModifiedTime</code> in the <code>IComponentInstance</code> interface.
     */
    public Date getLastModifiedTime()
    {
      return _lastModifiedTime;
    }

    public void setLastModifiedTime(Date lastModifiedTime)
    {
      this._lastModifiedTime = lastModifiedTime;
    }

    /**
     * See description of <code>getComponentInfo</code> in the <code>IComponentInstance</code> interface.
     */
    public ComponentInfo getComponentInfo()
    {
      return _compInfo;
    }

    /**
     * Sets the component info associated with this instance.
     */
    public void setComponentInfo(ComponentInfo compInfo)
    {
      this._compInfo = compInfo;
    }

    /**
     * See description of <code>getState</code> in the <code>IComponentInstance</code> interface.
     */
    public String getState()
    {
      return _state;
    }

    public void setState(String state)
    {
      this._state = state;
    }

    public String getStateIconKey()
    {
        return _stateIcon;
    }

    public void setStateIconKey(String stateIcon)
    {
        this._stateIcon =stateIcon;
    }

    /**
     * See description of <code>getSource</code> in the <code>IComponentInstance</code> interface.
     */
    public ComponentInstanceSource getSource()
    {
      return _source;
    }

    public void setSource(ComponentInstanceSource source)
    {
      this._source = source;
    }

    public ResequenceGroup getGroup()
    {
        return _group;
    }

    public void setGroup(ResequenceGroup group)
    {
       _group = group;
    }

    /**
     * Example: after setStartTime(a) the first call formats a and caches it; after setStartTime(b)
     * this still returns a's string. If DateUtil.format returns null, nothing is cached and the
     * next call formats again.
     */
    public String getFormattedStartTime()
    {
        if( _formattedStartTime ==null)
        {
            _formattedStartTime =DateUtil.format(getStartTime());
        }
        return _formattedStartTime;
    }

   /**
    * Same lazy caching as getFormattedStartTime, applied to the last-modified time.
    */
   public String getFormattedLastModifiedTime()
    {
        if( _formattedLastModifiedTime ==null)
        {
            _formattedLastModifiedTime =DateUtil.format(getLastModifiedTime());
        }
        return _formattedLastModifiedTime;
    }

    public void setInstanceLocator(oracle.soa.management.facade.ComponentInstance instanceLocator)
    {
        _instanceLocator =instanceLocator;
    }

    public oracle.soa.management.facade.ComponentInstance getInstanceLocator()
    {
        return _instanceLocator;
    }
}
