package oracle.sysman.eml.jobs;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * Link factory of the job pages: the navigator path (bread crumbs) of a job page runs from the
 * home selection through Job Activity to the page's own link.
 */
public class JobLinkFactory extends BaseLinkFactory
{
    public JobLinkFactory()
    {
        setName("jobs");
    }

    /**
     * The value of the property: the link's own property wins over the request's parameter and
     * attribute of the same name.
     */
    public static String getProperty(HttpServletRequest request, Link link, String key)
    {
        String property = (link == null) ? null : link.getProperty(key);
        if (property == null)
            property = JobUtil.getProperty(request, key);
        return property;
    }

    /**
     * Builds the navigator path leading to the page of the link: the home selection, the Job
     * Activity page, then the link itself.
     */
    public Link[] getNavigatorPath(ServletContext context, HttpServletRequest request, Link link)
    {
        List<Link> path = new ArrayList<Link>();
        path.add(new SelectionLink("/"));

        Link jobActivityLink = new Link();
        jobActivityLink.setName("jobs/jobsTable");
        ResourceBundle jobsBundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
        jobActivityLink.setText(jobsBundle.getString("JOB_ACTIVITY_HEADER"));
        path.add(jobActivityLink);

        if (link != null)
            path.add(link);
        return path.toArray(new Link[path.size()]);
    }
}
