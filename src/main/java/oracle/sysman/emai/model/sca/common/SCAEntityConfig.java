/*
 * Base for reading and saving an SCA entity's configuration over the MBeanServerConnection given
 * at construction, which subclasses reach through getMasConn. init() only runs readConfig, and
 * save() only runs updateConfig, turning a JMException or any other Throwable into an
 * EMApplicationException with the same configuration-error messages. validateConfig is declared
 * for subclasses but not called from this class.
 */
package oracle.sysman.emai.model.sca.common;

import java.io.IOException;

import javax.management.JMException;
import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * A class that manages the configuration information
 * for an SCA Entity. 
 *
 */
public abstract class SCAEntityConfig {

    private MBeanServerConnection _masConn;
	
    public SCAEntityConfig(MBeanServerConnection masConn) {
        _masConn = masConn;
    }

    protected MBeanServerConnection getMasConn() {
        return _masConn;
    }

    public void init() {
        readConfig();
    }

    /**
     * Final, so every save goes through the exception wrapping; it returns normally only when
     * updateConfig succeeds.
     */
    public final void save() {
        try {
            updateConfig();
        } catch (JMException je) {
            _handleJMException(je);
        } catch (Throwable ex) {
            _handleThrowable(ex);
        }
    }
	
    /**
     * Both handlers always throw, so a failed save never returns to its caller.
     */
    protected void _handleJMException(JMException ex) {
        LocalizedMessage conciseMesage =
            new LocalizedMessage("Configuration error.");
        LocalizedMessage detailMesage =
            new LocalizedMessage("Error happened while communicating with configuration source.");

        throw new EMApplicationException(MessageType.ERROR, conciseMesage, detailMesage, ex);
    }
	
    protected void _handleThrowable(Throwable ex) {
        LocalizedMessage conciseMesage =
            new LocalizedMessage("Configuration error.");
        LocalizedMessage detailMesage =
            new LocalizedMessage("Error happened while communicating with configuration source.");

        throw new EMApplicationException(MessageType.ERROR, conciseMesage, detailMesage, ex);
    }
        
    protected boolean isCurrentTargetDown() {
        return(TargetUtil.currentTargetIsDown());
    }	
	
    protected abstract void readConfig();
    protected abstract void updateConfig()throws JMException, IOException;
    protected abstract void validateConfig()throws JMException, IOException;	

}
