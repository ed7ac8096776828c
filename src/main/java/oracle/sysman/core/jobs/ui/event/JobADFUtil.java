/*
 * Static helpers that the job-event ADF pages share for reaching the current binding container,
 * database transaction, locale, request and partial-page rendering. Database work goes from an
 * iterator name to its view object, then to the owning application module and its transaction, and
 * then into a callable statement that is wrapped in logging-context calls. The status bucket
 * labels and the repository codes are parallel six-element arrays, so index i in one matches index
 * i in the other. Every method needs an active JSF/ADF request because each one reads per-request
 * context singletons.
 */
package oracle.sysman.core.jobs.ui.event;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.ViewObject;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.jobs.uimodel.applicationModule.JobAppModuleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

@SuppressWarnings("oracle.jdeveloper.java.externalobject")
public class JobADFUtil {
  // repository status codes, in the same order as the status bucket labels
  private static final int[] jobStatusBucketRepoCodes =
  { -1, -2, -22, -6, -5, -4
  };

  public static DBTransaction getDBTransaction(String iterator) {
    EMViewObjectImpl vo = (EMViewObjectImpl) JobADFUtil.getViewObject(iterator);
    // The cast requires that the view object belong to a JobAppModuleAMImpl; any other application
    // module throws ClassCastException.
    JobAppModuleAMImpl am = (JobAppModuleAMImpl) vo.getApplicationModule();
    return am.getDBTransaction();
  }

  public static DBTransaction getDBTransaction() {
    // The event targets iterator is the default binding when a page does not name one.
    return getDBTransaction("EmJobEventTargets1Iterator");
  }

  public static ViewObject getViewObject(String iterator) {

    DCBindingContainer bindings =
      (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    // The iterator must be defined in the page's current binding container, because the result is
    // used without a null check.
    DCIteratorBinding dci = bindings.findIteratorBinding(iterator);

    return dci.getViewObject();
  }

  public static OracleCallableStatement createCallableStatement(final DBTransaction dt,
                                                                final String sql)
    throws SQLException {
    StringBuffer sqlBuf = new StringBuffer();

    // The caller's SQL is spliced between two logging statements, so it must be complete PL/SQL
    // statements that end in semicolons. For example, "foo(?);" becomes "BEGIN
    // EMDW_LOG.set_context(MGMT_JOB_ENGINE.MODULE_NAME,?); foo(?); EMDW_LOG.set_context; END;", so
    // the caller's own bind indexes start at 2.
    sqlBuf.append("BEGIN EMDW_LOG.set_context(MGMT_JOB_ENGINE.MODULE_NAME,?); ");
    sqlBuf.append(sql);
    sqlBuf.append(" EMDW_LOG.set_context; END;");

    OracleCallableStatement stmt =
      (OracleCallableStatement) dt.createCallableStatement(sqlBuf.toString(), 1);
    // Placeholder 1 belongs to the logging context and carries the current thread name, which is
    // why callers bind from index 2.
    stmt.setString(1, Thread.currentThread().getName());

    return stmt;
  }

  public static String[] getJobStatusBucketLabels(HttpServletRequest request) {
    /*
     * Get localized status bucket labels from the resource bundle
     */
    String[] jobStatusBucketLabels = new String[6];

    String[] ids =
    { "STATUS_BUCKET_SCHEDULED", "STATUS_BUCKET_RUNNING", "STATUS_BUCKET_ACTION_REQUIRED",
      "STATUS_BUCKET_SUSPENDED", "STATUS_BUCKET_OK", "STATUS_BUCKET_PROBLEM"
    };

    ResourceBundle rsSdkBndl = NLSUtil.getBundle(JobSDKMsg.class.getName(), request);

    // The six resource keys are read in the same order as the repository codes, so a label and a
    // code at the same index describe the same bucket.
    for (int i = 0; i < 6; i++) {
      jobStatusBucketLabels[i] = rsSdkBndl.getString(ids[i]);
    }

    return jobStatusBucketLabels;
  }

  public static void reloadUIComponent(
      String compId)
  {
    FacesContext fCtx = FacesContext.getCurrentInstance();
    UIViewRoot viewRoot = fCtx.getViewRoot();
    // With no view root yet, the call does nothing instead of failing.
    if (viewRoot != null) {
      UIComponent comp = viewRoot.findComponent(compId);
      if (comp != null) {
        RequestContext context = RequestContext.getCurrentInstance();
        // Registering the component as a partial target makes it re-render in the current
        // partial-page response.
        context.addPartialTarget(comp);
      }
    }
  }

  public static void reloadTable(
      RichTable t)
  {
    AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();
    ctx.addPartialTarget(t);
  }

  public static int[] getJobStatusBucketRepoCodes() {
    // The shared static array itself is returned, so a caller that writes into it changes the
    // codes for every later caller.
    return jobStatusBucketRepoCodes;
  }

  public static HttpServletRequest getRequestObj() {
    FacesContext context = FacesContext.getCurrentInstance();
    return (HttpServletRequest) context.getExternalContext().getRequest();
  }

  public static String getNLSedString(String nlsId, String def, String rsBndl) {
    NLSedString text = new NLSedStringImpl(nlsId, def, rsBndl);
    Locale locale = JobADFUtil.getLocale();
    // The lookup uses the locale of the current view root, not the request's Accept-Language
    // header.
    return text.getString(locale);
  }

  public static Locale getLocale()
  {
    FacesContext fCtx = FacesContext.getCurrentInstance();
    UIViewRoot viewRoot = fCtx.getViewRoot();
    return viewRoot.getLocale();
  }

  public static void directTo(String URL) throws IOException
  {
    // The redirect happens only when LangUtil.isEmpty reports a non-empty URL; otherwise the
    // method returns without navigating.
    if (!LangUtil.isEmpty(URL))
    {
      FacesContext.getCurrentInstance().getExternalContext().redirect(URL);
    }
  }
}
