package oracle.sysman.as.pctl.pojo.props;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public abstract class AbstractTargetProperties implements TargetExtraProperties {

	protected static LoggerWrapper s_log = LoggerWrapper
			.getLogger(AbstractTargetProperties.class);
	
	protected Map<String, Object> extraInput = null;
	protected  String target = null;
	protected  String type = null;
	protected Connection conn = null;
	public AbstractTargetProperties(String target, 
			String type, Connection conn) {
		this.target = target;
		this.type = type;
		this.conn = conn;
	}

	@Override
	public void setExtraInput (Map<String, Object> props){
		this.extraInput = props;
	}
	
	public Map<String, Object> getExtraInput (){
		return this.extraInput;
	}
	
	protected void appendPropertyValue(StringBuffer propBuff, String property, 
			String value ){
		if(propBuff.length() >0){
			propBuff.append(",");
		}
		propBuff.append(property);
		propBuff.append("#");
		propBuff.append(value);
	}
	/**
	 * Get the value of the named target property for the specified target.
	 * @param conn the repository connection
	 * @param target the name of the target
	 * @param type the type of the target
	 * @param propertyName the name of the target property whose value is desired
	 * @param required whether the property is required
	 * @return the value of the named property
	 */
	protected String getTargetProperty(Connection conn, String target, String type, String propertyName, boolean required ){
		return ProcessControlHelper.getTargetProperty(conn, target,
				type, propertyName, required);
	}
	
	
	
	protected String getWeblogicHome(String targetName,
			String targetType, Connection conn) {
		
		TargetInstance instance = ProcessControlHelper
				.getAssocTargetInstance(conn, targetName, targetType, 
				"farm"); 
		return instance.getProperty("WebLogicHome"); 
	}
}
