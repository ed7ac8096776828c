package oracle.sysman.core.uifwk.mobile.ws.model.defaultTarget;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The REST end point of a target menu entry. The menus carry it through unread:
 * no caller reads its fields, so none are kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestEndPoint {
}
