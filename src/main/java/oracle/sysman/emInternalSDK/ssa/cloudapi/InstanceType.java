/*
 * Represents an instance type offered by a service provider, addressed by a URI built from the
 * type name and the provider type. The constructor encodes both parts, joins them with "@" and
 * appends the result as a fragment of the instance-type URI space. GetNameAndProvider splits such
 * a value back into its two parts. Metrics are stored as string triples, and equality compares the
 * name and the instance media type.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

public class InstanceType extends CloudResource {

	public static String [] GetNameAndProvider(String uri) throws RestServletException {
		// The whole value is decoded once, split at the first "@", and each part is decoded again.
		// For example, "vm@xen" gives ["vm", "xen"], and any later "@" stays in the provider part.
		try {
			String decodedUri = URLDecoder.decode(uri, "UTF-8"); 
			int i = decodedUri.indexOf("@");
			if(i >= 0) {
				String[] splits = new String[2];
				splits[0] = URLDecoder.decode(decodedUri.substring(0, i), "UTF-8");
				splits[1] = URLDecoder.decode(decodedUri.substring(i+1, decodedUri.length()), "UTF-8"); 
				return splits;
			}
		} catch (Throwable exception) {
			// Any decoding failure becomes an HTTP 500 error that keeps the original exception as
			// its cause.
			throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03654-1", new Object[]{uri}), exception);
		}
		// Reached only when no "@" is found, so a value without a separator is also reported as a
		// 500 error.
		throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03654-1", new Object[]{uri}));
	}
	
	/*
	 * Instance type own attributes
	 */
	private static String Attr_instance_media_type = "instance_media_type";
	public final String INSTANCE_MEDIA_TYPE = Attr_instance_media_type;

	public InstanceType(CloudServiceProvider provider, String name, String media_type) {
		setAttribute(NAME, name);
		setAttribute(INSTANCE_MEDIA_TYPE, media_type);
		setAttribute(MEDIA_TYPE, CloudCommonMediaType.InstanceType.getMediaType("json"));
		try {
			// Each part is URL-encoded in UTF-8 before the "@" is added, so an "@" inside the name
			// or type becomes "%40" and cannot be taken for the separator.
			String uri = CloudServiceProvider.UriSpace.INSTANCE_TYPE.addFragment(URLEncoder.encode(name, "UTF-8") + "@" + URLEncoder.encode(provider.getType(), "UTF-8")).toString();
			setAttribute(RESOURCE_URI, uri);
		} catch (Throwable exception) {
			// An encoding failure is reported as an invalid argument that names the provider type,
			// the name and the media type.
			throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03654-2", new Object[]{provider.getType(), name, media_type}), exception);
		}
	}
	
	public String getName() {
		return (String)this.getAttributeValue(NAME);
	}
	
	public void setDescription(String description) {
		this.setAttribute(DESCRIPTION, description);
	}
	
	public void addMetricInfo(MetricInfo info) {
		// A null metric is ignored, and the METRICS list is created lazily on the first real
		// metric.
		if(info != null) {
			@SuppressWarnings("unchecked")
			List<List<String>> metricInfos = (List<List<String>>)this.getAttributeValue(METRICS);
			if(metricInfos == null) {
				metricInfos = new ArrayList<List<String>>();
				this.setAttribute(METRICS, metricInfos);
			}
			List<String> infoList = new ArrayList<String>();
			infoList.add(info.getName());
			infoList.add(info.getDescription());
			// Type does not override toString, so the enum constant name is stored, such as
			// "GENERIC" rather than "Generic".
			infoList.add(info.getType().toString());
			metricInfos.add(infoList);
		}
	}

	public @Override
	void simplified() {
		setAttributesSubset(new String[] { RESOURCE_URI, NAME, MEDIA_TYPE, INSTANCE_MEDIA_TYPE });
	}
	
	@Override
	public final RestResponse processRequest(HttpServletRequest request) throws RestServletException {
		return null;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof InstanceType) {
			InstanceType it = (InstanceType)obj;
			// Only the name and instance media type are compared; the URI, description and metrics
			// are ignored.
			return (this.getAttributeValue(NAME).equals(it.getAttributeValue(NAME)) && 
					this.getAttributeValue(INSTANCE_MEDIA_TYPE).equals(it.getAttributeValue(INSTANCE_MEDIA_TYPE)));
		}
		return false;
	}
	
	public static String [] attributes = new String[] {
		Attr_instance_media_type
	};

	@Override
	protected String[] getAttributes() {
		// A fixed list of six keys is returned, made up of four resource keys plus the instance
		// media type and metrics.
		String [] attributes = {
				//Resource attributes
				RESOURCE_URI,
				NAME,
				DESCRIPTION,
				MEDIA_TYPE,
				//InstanceType own attributes
				INSTANCE_MEDIA_TYPE,
				METRICS
		};
		return attributes;
	}
}
