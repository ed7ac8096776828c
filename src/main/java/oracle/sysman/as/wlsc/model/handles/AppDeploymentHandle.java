/*
 * Handle for an application deployment, identified by its JMX ObjectName string, which is stored
 * as the sole component. Its display name turns the deployment's Name key into a readable
 * application-and-version form.
 */
package oracle.sysman.as.wlsc.model.handles;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import weblogic.management.WebLogicMBean;

/**
 * AppDeploymentHandle derives from the JMXHandle and will be given the
 * ObjectName of the AppDeploymentMBean it is representing.
 */
public class AppDeploymentHandle extends JMXHandle {
	private static final long serialVersionUID = 1L;

	public AppDeploymentHandle(final String objectIdentifier) {
		setType(AppDeploymentHandle.class);
		this.setObjectIdentifier(objectIdentifier);
	}

	public AppDeploymentHandle(final ObjectName objectName) {
		setType(AppDeploymentHandle.class);
		this.setComponents(new String[] { objectName.toString() });
	}

	public AppDeploymentHandle(final WebLogicMBean anMBean) {
		setType(AppDeploymentHandle.class);
		this.setComponents(new String[] { anMBean.getObjectName().toString() });
	}

	@Override
	public String getDisplayName() {
		try {
			// A '#' splits the name from the version data, and an '@' or a further '#' after it
			// becomes a comma, so "shop#v2@p1" shows as "shop(v2,p1)" and "shop#v2#plan" as
			// "shop(v2,plan)".
			String appName = getObjectName().getKeyProperty("Name");
			final int versionIdx = appName.indexOf("#");
			if (versionIdx != -1) {
				String versionId = appName.substring(versionIdx + 1);
				final int specIdx = versionId.indexOf("@");
				if (specIdx != -1) {
					versionId = versionId.substring(0, specIdx) + "," + versionId.substring(specIdx + 1);
				}
				final int planIdx = versionId.indexOf("#");
				if (planIdx != -1) {
					versionId = versionId.substring(0, planIdx) + "," + versionId.substring(planIdx + 1);
				}
				appName = appName.substring(0, versionIdx) + "(" + versionId + ")";
			}
			return appName;
		} catch (final MalformedObjectNameException e) {
			// If the identifier is not a valid ObjectName, the base display name is used instead.
			return super.getDisplayName();
		}
	}
}
