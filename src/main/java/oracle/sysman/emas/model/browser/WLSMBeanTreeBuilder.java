package oracle.sysman.emas.model.browser;

import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * TreeBuilder
 */
public class WLSMBeanTreeBuilder extends JSR77TreeBuilder{
	/**
	 * The logger is keyed to TypeDottedTreeBuilder, not to this class.
	 */
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(TypeDottedTreeBuilder.class);
	
	private String			_wlsDomain=null;
	/**
	 * Built once in the constructor; with the no-argument constructor both fields stay null.
	 */
	private String _domainConfigSufix=null;
	
	public WLSMBeanTreeBuilder()
	{
	}
	/**
	 * 
	 * @param rootNodeLabel Label to be used for root node 
	 * @param connectorWrapper The JMXAccess to use to connect to JMX
	 * @param wlsDomain The WebLogic domain name
	 */
	public WLSMBeanTreeBuilder(String rootNodeLabel, JMXAccess connectorWrapper,String wlsDomain)
	{
		super(rootNodeLabel,connectorWrapper);
		_wlsDomain=wlsDomain;
		// For a domain "base", the suffix is " (base)".
		_domainConfigSufix=" ("+_wlsDomain+")";
	}
	
	@Override
	public String getTreeNodeShortLabel(ObjectName objName,String restOfDottedName,String  j2eeType)
	{		
	    String label=super.getTreeNodeShortLabel(objName, restOfDottedName, j2eeType);
		String location=objName.getKeyProperty("Location");
		if(location!=null){
			// Only a Location key equal to the domain name gets the suffix; other locations, or a
			// builder with no domain, keep the plain label.
			if((_wlsDomain!=null )&&(location.equals(_wlsDomain))){
				return label+_domainConfigSufix;
			}
			   
		}
		return label;
	}
	
}
