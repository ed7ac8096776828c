/*
 * Exposes a list of Jsonable elements as a JSON-ready object with three keys: an optional media
 * type, a total derived from the list size, and the elements themselves.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.Jsonable;

public class CollectionAttribute implements Jsonable {
	private String media_type;
	private List<? extends Jsonable> elements;
	public final String MEDIA_TYPE = "media_type";
	public final String TOTAL = "total";
	public final String ELEMENTS ="elements";
	
	public CollectionAttribute(String mediaType, List<? extends Jsonable> elements) {
		this.media_type = mediaType;
		// A null list is replaced by an empty one, so TOTAL reports 0 instead of failing.
		if(elements == null) {
			elements = new ArrayList<Jsonable>();
		}
		this.elements = elements;
	}
	
	@Override
	public List<String> presentAttributes() {
		List<String> attributes = new ArrayList<String>();
		// An empty or null media type is left out: with media type "" and three elements, the
		// present keys are total and elements, and total is 3.
		if(media_type != null && media_type.length() > 0) {
			attributes.add(MEDIA_TYPE);
		}
		attributes.add(TOTAL);
		attributes.add(ELEMENTS);
		return attributes;
	}

	@Override
	public Object getAttributeValue(String attributeName) {
		if(attributeName.equals(MEDIA_TYPE)) {
			return this.media_type;
		} else if(attributeName.equals(TOTAL)) {
			return this.elements.size();
		} else if(attributeName.equals(ELEMENTS)) {
			return this.elements;
		} else
			return null;
	}
}
