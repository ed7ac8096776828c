/*
 * Single shared factory that maps a resource type name to a new entity. getResourceEntity compares
 * the name case-insensitively against the ResourceType strings and builds a new object on each
 * call, so per-item state such as the Azure flag is never shared between callers.
 */
package oracle.sysman.emo.db.oci.resource;

import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emo.db.oci.resource.ResourceEntityConstants.ResourceType;

import org.codehaus.jettison.json.JSONObject;

public class ResourceEntityFactory
{
	private static final ResourceEntityFactory factory = new ResourceEntityFactory();

	public static ResourceEntityFactory getInstance()
	{
		return factory;
	}

	/**
	 * Names that match no type, including null, get an anonymous entity whose
	 * getResourceProperties returns null rather than an empty list.
	 */
	public IResourceEntity getResourceEntity(String resourceType)
	{
		IResourceEntity target = null;

		if (ResourceType.DBSYSTEM.getType().equalsIgnoreCase(resourceType))
			target = new DBSystemResourceEntity();
		else if (ResourceType.DATABASE.getType().equalsIgnoreCase(resourceType))
			target = new DatabaseResourceEntity();
		else if (ResourceType.EXACS.getType().equalsIgnoreCase(resourceType))
			target = new CloudVMClusterResourceEntity();
		else if (ResourceType.VMCLUSTER.getType().equalsIgnoreCase(resourceType))
			target = new VMClusterResourceEntity();
		else if (ResourceType.EXASCALE.getType().equalsIgnoreCase(resourceType))
			target = new ExaDBVMClusterResourceEntity();
		else {
			// unknown resource type: entity that yields no properties
			target = new ResourceEntity() {
				@Override
				public List<TargetProperty> getResourceProperties( JSONObject queryResponse ) throws Exception
				{
					return null;
				}
			};
		}

		return target;
	}
}
