package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Value object to store the target and
 * set of applications deployed on the target
 */
public class DeployTargetInfo extends AbstractTreeNode
{
	/**
	 * Starts as a server target; subclasses that stand for other kinds of target set their own
	 * type and cluster flag.
	 */
	private static final LoggerWrapper s_log =
		LoggerWrapper.getLogger(DeployTargetInfo.class);

	protected Target _target;
	protected ObjectName _targetObjectName;
	protected String _targetName;
	protected String _shortDisplayName;
	protected String _longDisplayName;
	protected String _type;
	protected String _typeDisp;

	protected boolean _isClusterTarget = false;
	protected String _deployedAppStr = null;
	protected List<SelectItem> _parentAppTags = null;
	protected List<AbstractTreeNode> _deployedAppInfo = null;


	/**
	 *
	 * @param target
	 */
	public DeployTargetInfo(Target target)
	{
		// The target must not be null, because its name is read at once to build the display
		// names.
		_target = target;
		_targetName = _target.getName();
		_type = DeployConstants.DEPLOY_TARGET_TYPE_SERVER;
		_typeDisp = _type;
		_shortDisplayName = DeployUtil.getTargetShortDisplayName(_targetName);
		_longDisplayName = DeployUtil.getTargetLongDisplayName(_targetName);

		// The tree node shows the long display name.
		setText(_longDisplayName);
	}

	/**
	 * Accepts a deployment manager and target specific information and based on that
	 * obtains the set of deployed applications.
	 * The derived class should override this method and perform the 
	 * appropriate action based on the target on which this object was created
	 * @param mgr
	 * @param appInfo
	 * @return
	 * @throws Exception
	 */
	public List<AbstractTreeNode> loadDeployedAppsInfo(
		DeploymentManager mgr,
		Map<String, Object>[] appInfo)
		throws Exception
	{
		// The base version always returns an empty list and ignores both arguments; it also
		// replaces any earlier list.
		_deployedAppInfo = new ArrayList<AbstractTreeNode>();

		return _deployedAppInfo;
	}

	/**
	 *  Returns a list of deployed applications on this target
	 * @return
	 */
	public List<AbstractTreeNode> getDeployedAppsInfo()
	{
		return _deployedAppInfo;
	}

	/**
	 * Returns the Target object associated with this info object
	 * @return
	 */
	public Target getTarget()
	{
		return _target;
	}

	/**
	 * Compares the given name and type with the name and type of target in
	 * this object.
	 * @param type
	 * @param name
	 * @return
	 */
	public boolean isMatchedTarget(String type, String name)
	{
		// Gives false when either argument is null.
		if(type == null || name == null ||
			(_type == null && _targetName == null))
		{
			return false;
		}

		// The type must match exactly, and a null _type never matches.
		if(!type.equals(_type))
		{
			return false;
		}

		// A full name such as "domain/server1" matches a target named "server1", but "myserver1"
		// does not, because of the "/" required before the name.
		if(!_targetName.equals(name) &&
			!name.endsWith("/" + _targetName))
		{
			//if full name is different and 
			//full name does not end with "/_targetName"
			return false;
		}
		
		return true;
	}

	/**
	 * Returns the JMX ObjectName for this target
	 * @return
	 */
	public ObjectName getTargetObjectName()
	{
		return _targetObjectName;
	}

	/**
	 * Returns the full name of this target
	 * @return
	 */
	public String getTargetName()
	{
		return _targetName;
	}

	/**
	 * Returns the type of this target
	 * @return
	 */
	public String getTargetType()
	{
		return _type;
	}

	public String getTargetDisplayType()
	{
		return _typeDisp;
	}

	/**
	 * Returns the long display name of this target
	 * @return
	 */
	public String getTargetLongName()
	{
		return _longDisplayName;
	}

	/**
	 * Returns the short display name of this target
	 * @return
	 */
	public String getTargetShortName()
	{
		return _shortDisplayName;
	}

	public boolean isTargetNode()
	{
		return true;
	}

	/**
	 * Create parent app tags for trinidad tree from all deployed apps
	 */
	public List<SelectItem> getParentAppTags()
	{
		// Builds the string and tags lazily on first use, so call loadDeployedAppsInfo first or
		// both stay null.
		_initDeployedAppInfo();

		return _parentAppTags;
	}

	/**
	 * Create list of deployed applications on this target
	 * @return
	 */
	public String getDeployedAppsStr()
	{
		_initDeployedAppInfo();

		return _deployedAppStr;
	}

	/**
	 * Checks if this is a cluster target
	 * @return
	 */
	public boolean isClusterTarget()
	{
		return _isClusterTarget;
	}

	/**
	 * Checks if the cluster is a dynamic cluster
	 * @return
	 */
	public boolean isDynamicClusterTarget()
	{
		return false;
	}

	/**
	 * Once built, the results are cached and are not rebuilt if the app list changes later.
	 */
	private void _initDeployedAppInfo()
	{
		if(_deployedAppStr != null &&
			_parentAppTags != null)
		{
			//already initialized
			return;
		}

		// If the app list was never loaded, nothing is built and a later call tries again.
		if(_deployedAppInfo != null)
		{
			StringBuffer appString = new StringBuffer();

			String[] tags = new String[_deployedAppInfo.size()];
			for(int i = 0; i < _deployedAppInfo.size(); i++)
			{
				AbstractTreeNode node = _deployedAppInfo.get(i);
				tags[i] = node.getText();

				// Separates names with a comma, for example "appA, appB".
				if(appString.length() > 0)
				{
					appString.append(", ");
				}

				appString.append(node.getText());
			}

			_deployedAppStr = appString.toString();

			_parentAppTags = GeneralUtil.getSelectChoiceUIData(tags);
		}
	}
}
