package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Link;

/**
 * This is an AdmSummary whose self link is rewritten when the request came through a copy or
 * import action path.
 */
public class Adm extends AdmSummary {

	private static final Pattern ADM_ACTIONS_PATH_PATTERN = Pattern
			.compile("adms/(([^/]+/)?actions/(copy|import)/)[^/]/?");

	public static Adm fromResultSet(ResultSet rs) throws SQLException {
		if (rs == null) {
			return null;
		}
		Adm adm = new Adm();
		adm.populateFromResultSet(rs);
		return adm;
	}

	// strips the actions/copy or actions/import segment from the self link
	@Override
	public Link addAndGetSelfLink(UriInfo uriInfo) {
		Link selfLink = super.addAndGetSelfLink(uriInfo);
		String selfLinkHref = selfLink.getHref();
		Matcher matcher = ADM_ACTIONS_PATH_PATTERN.matcher(selfLinkHref);
		// The pattern always has three groups, so whether the link is rewritten depends only on
		// find().
		if (matcher.find() && matcher.groupCount() > 0) {
			int start = matcher.start(1);
			int end = matcher.end(1);
			// Only group 1 is cut out, for example "adms/actions/copy/7" becomes "adms/7". The
			// href is otherwise kept as built by the parent, and the rewritten link is stored as
			// the self link.
			selfLink = new Link(selfLinkHref.substring(0, start).concat(selfLinkHref.substring(end)));
			getLinks().put("self", selfLink);
		}
		return selfLink;
	}

}
