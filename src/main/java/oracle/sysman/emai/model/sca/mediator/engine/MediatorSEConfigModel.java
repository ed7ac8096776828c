/*
 * Backs the mediator service engine configuration page. initConfig builds a
 * MediatorSEConfigurations on the model's MBean server connection and loads it, and both
 * initialization hooks and revertConfigurations rerun it, which discards unsaved edits.
 * saveConfigurations hands the held configuration to its save. Failures while loading are logged
 * at debug level and swallowed, so the page can come up with a configuration that is null or only
 * partly read.
 */
package oracle.sysman.emai.model.sca.mediator.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.RelatedLinks;
import oracle.sysman.emai.model.sca.soainfra.blocks.InfraDN;
import oracle.sysman.emai.model.sca.soainfra.blocks.ServiceEngineDN;
import oracle.sysman.emai.model.sca.util.TargetUtil;

import org.apache.log4j.Logger;

/**
 *  MediatorSEConfigModel contains the configuration model
 *  of the mediator service engine used by the JSF layer.
 *
 */
public final class MediatorSEConfigModel extends SCAEntityObject
{
    public static final String        BEAN_NAME = "viewScope.mediator_se_config_model";
    
    /**
     * saveConfigurations needs this to be non-null, so initConfig must have built it first.
     */
    public MediatorSEConfigurations _config;
    private static final Logger     _log      = Logger.getLogger(MediatorSEConfigModel.class);
    
    public MediatorSEConfigModel()
    {
        super();
        _debug("\n\n\n >>>>>>>>--->> MediatorSEConfigModel() ");
    }
    

	public SCAEntityDN _createDN(String engineName)
	{
      return new ServiceEngineDN(new InfraDN(""), engineName);
	}
    
    
    @Override
	protected void initializeSCAData()
	{
		try
		{
            initConfig();
		} catch (Throwable ex)
		{
            _debug(ex);
		}
	}
    
    @Override
	protected void _initializeEntityData()
	{
		try
		{
            initConfig();
		} catch (Throwable ex)
		{
            _debug(ex);
		}
	}
    
    public void initConfig()
    {
        try
		{
            // A new object replaces the old one only if the constructor succeeds; if init then
            // fails, the new, partly loaded object is kept.
            _config = new MediatorSEConfigurations(this, getMasConn());
            _config.init();
		}catch (Throwable ex)
		{
            _debug(ex);
		}
    }
    
    public MediatorSEConfigurations getConfig()
    {
        return _config;
    }

    public void saveConfigurations()
    {
        _debug("\n\n\n >>>>>>>>--->> MediatorSEConfigModel.saveConfigurations() ");
        // Errors from save are not caught here and reach the caller.
        getConfig().save();
    }
    
    public void revertConfigurations()
    {
        _debug("\n\n\n >>>>>>>>--->> MediatorSEConfigModel.revertConfigurations() ");
        try
        {
            // Reloading from the server discards edits held in the current configuration object.
            initConfig();
        }catch ( Exception x )
        {
            _debug(x);
        }
    }
    
    public List<Map> getRelatedLinks()
    {
        // Starts from the inherited links, or from a new list when there are none, and appends one
        // engine home link on every call.
        List<Map> rlList = super.getRelatedLinks();
        
        if ( rlList == null )
        {
            rlList = new ArrayList<Map>();
        }
        
        Map<String, String> lmap1 = null;
        lmap1 = new HashMap<String, String>();
        
        TargetUtil targetUtil = TargetUtil.getInstance(this);
        // The link points at the SOA infrastructure target resolved from this target's name and
        // type, not at this target itself.
        String soainfra_target_name = targetUtil.getSOAInfraTargetName(getTargetName(), getTargetType());
        
        lmap1.put("link_id", RelatedLinks.ID.ENGINE_HOME.value());
        lmap1.put("link_text", "SOA_SE_MEDIATOR");
        lmap1.put("link_action", "goToMediatorEngineHome");
        lmap1.put("target", soainfra_target_name);
        lmap1.put("targettype", "oracle_soainfra");
        
        rlList.add(lmap1);
        
        return rlList;
    }
    
    /**
	 * log debug msg
	 *
	 * @param msg
	 */
    public void _debug(String msg)
    {
        _log.debug(msg);
    }

    /**
     * log debug msg and exception
     * @param t
     */
    public void _debug(Throwable t)
    {
        // Logs the message and the stack trace at debug level.
        _log.debug(t.getMessage(), t );
    }
    
    
}
