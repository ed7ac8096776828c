/*
 * Creates, lists, updates and deletes per-role quota rows (memory and instance count) through a
 * pooled ADF application module. Each public method checks out a root module, works on one shared
 * view instance, commits, and releases the module in a finally block, so view state such as the
 * where clause carries over between calls. Create, update and delete validate input first, then
 * narrow the view to one role through getConfiguredRoleViewObject; listing clears that filter. Bad
 * input, a duplicate on create, or a missing row on update or delete ends in
 * QuotaValidationException with a localized message.
 */
package oracle.sysman.emas.mwc.common.model.quota;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.InvalidOperException;
import oracle.jbo.NoDefException;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.client.Configuration;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.mwc.common.model.quota.applicationModule.common.EmasMwcQuotaAM;
import oracle.sysman.emas.mwc.common.model.util.MwcModelMsgUtils;
import oracle.sysman.emas.mwc.common.pojo.exception.QuotaValidationException;
import oracle.sysman.emas.mwc.common.pojo.quota.MwcQuotaBean;

public class QuotaOperation
  {
    private static Logger log = Logger.getLogger(QuotaOperation.class);

    /**
     * Definition name of the application module; the next constant is the configuration name used
     * to check it out of the pool.
     */
    private static final String MWAAS_AM = "oracle.sysman.emas.mwc.common.model.quota.applicationModule.EmasMwcQuotaAM";
    private static final String MWAAS_AM_LOCAL = "EmasMwcQuotaAMLocal";
    /**
     * Instance name of the quota view inside the module; every method works on this one instance.
     */
    private static final String MWAAS_QUOTA = "EmasMwcQuota1";

    /**
     * Row attribute names; RoleName is also the bind variable name in the role filter.
     */
    private static final String ATTR_ROLE_NAME = "RoleName";
    private static final String ATTR_MEMORY = "Memory";
    private static final String ATTR_NO_OF_INSTANCE = "NumOfInstances";

    /**
     * Reads every quota row with no role filter and maps each row's role, memory and instance
     * count to a bean as strings; an empty table gives an empty list.
     */
    public List<MwcQuotaBean> getAllQuotas()
    {
      EmasMwcQuotaAM appModule = null;
      List<MwcQuotaBean> result = new ArrayList<MwcQuotaBean>();

      try
      {
        appModule = (EmasMwcQuotaAM) Configuration.createRootApplicationModule(MWAAS_AM, MWAAS_AM_LOCAL);
        ViewObject view = appModule.findViewObject(MWAAS_QUOTA);
        // A pooled module may still hold the role filter of an earlier update or delete.
        view.setWhereClause(null);
        try
        {
          ((ViewObjectImpl) view).removeNamedWhereClauseParam(ATTR_ROLE_NAME);
        }
        catch (InvalidOperException | NoDefException e)
        {
          // No role filter was left on the view.
        }
        view.executeQuery();
        // A separate iterator walks the rows without moving the view's own current row, and it is
        // closed in finally even if mapping a row fails.
        RowSetIterator rowIter = view.createRowSetIterator(null);

        try
        {
          while (rowIter.hasNext())
          {
            ViewRowImpl viewRow = (ViewRowImpl) rowIter.next();
            MwcQuotaBean bean = new MwcQuotaBean(viewRow.getAttribute(ATTR_ROLE_NAME).toString(),
                    viewRow.getAttribute(ATTR_MEMORY).toString(), viewRow.getAttribute(ATTR_NO_OF_INSTANCE).toString());
            result.add(bean);
          }
        }
        finally
        {
          rowIter.closeRowSetIterator();
        }
      }
      finally
      {
        if (null != appModule)
        {
          // Passing false returns the module to the pool instead of removing it, which is why
          // leftover view state has to be cleared on the next use.
          Configuration.releaseRootApplicationModule(appModule, false);
        }
      }
      return result;
    }

    /**
     * Adds a quota for a role that has none yet; a role that already has a row is rejected, so
     * each role keeps at most one quota row.
     */
    public void createQuota(final MwcQuotaBean quotaBean) throws QuotaValidationException
    {
      validateInputQuotaBean(quotaBean);

      String roleName = quotaBean.getRoleName();

      EmasMwcQuotaAM appModule = null;

      try
      {
        appModule = (EmasMwcQuotaAM) Configuration.createRootApplicationModule(MWAAS_AM, MWAAS_AM_LOCAL);

        RowSetIterator roleIter = getConfiguredRoleViewObject(roleName, appModule).createRowSetIterator(null);
        int roleCount;
        try
        {
          // Counts rows matching the role filter just set; any count above zero means a quota
          // already exists.
          roleCount = roleIter.getRowCount();
        }
        finally
        {
          roleIter.closeRowSetIterator();
        }
        if (roleCount != 0)
        {
          throw new QuotaValidationException(MwcModelMsgUtils.getResourceString("MWAAS_QUOTA_EXISTS_FOR_ROLE"));
        }

        ViewObject view = appModule.findViewObject(MWAAS_QUOTA);
        // The new row is made on the same view that still carries the role filter; validate runs
        // the row checks before the insert and commit.
        Row quotaRow = view.createRow();
        quotaRow.setAttribute(ATTR_ROLE_NAME, roleName);
        quotaRow.setAttribute(ATTR_MEMORY, quotaBean.getMemory());
        quotaRow.setAttribute(ATTR_NO_OF_INSTANCE, quotaBean.getJavaServersCount());
        quotaRow.validate();
        view.insertRow(quotaRow);
        appModule.getTransaction().commit();
        log.info("Quota for Role is not configured yet. Creating Quota.");
      }
      finally
      {
        if (null != appModule)
        {
          Configuration.releaseRootApplicationModule(appModule, false);
        }
      }
    }

    /**
     * Changes memory and instance count of an existing role's quota; the role name is only the
     * lookup key and is not changed.
     */
    public void updateQuota(final MwcQuotaBean quotaBean) throws QuotaValidationException
    {
      validateInputQuotaBean(quotaBean);
      String roleName = quotaBean.getRoleName();
      EmasMwcQuotaAM appModule = null;
      try
      {
        appModule = (EmasMwcQuotaAM) Configuration.createRootApplicationModule(MWAAS_AM, MWAAS_AM_LOCAL);
        ViewObject view = getConfiguredRoleViewObject(roleName, appModule);
        // first returns null when the role filter matched nothing, which is reported as quota not
        // set up.
        Row quotaRow = view.first();
        if (null == quotaRow)
        {
          throw new QuotaValidationException(MwcModelMsgUtils.getResourceString("MWAAS_QUOTA_NOTSETUP_FOR_ROLE"));
        }
        quotaRow.setAttribute(ATTR_MEMORY, quotaBean.getMemory());
        quotaRow.setAttribute(ATTR_NO_OF_INSTANCE, quotaBean.getJavaServersCount());
        quotaRow.validate();
        view.setCurrentRow(quotaRow);
        appModule.getTransaction().commit();
      }
      finally
      {
        if (null != appModule)
        {
          Configuration.releaseRootApplicationModule(appModule, false);
        }
      }
    }

    public void deleteQuota(String roleName) throws QuotaValidationException
    {
      if (isNullOrEmpty(roleName))
      {
        throw new QuotaValidationException(MwcModelMsgUtils.getResourceString("MWAAS_QUOTAS_MISSING_ROLE"));
      }
      EmasMwcQuotaAM appModule = null;

      try
      {
        appModule = (EmasMwcQuotaAM) Configuration.createRootApplicationModule(MWAAS_AM, MWAAS_AM_LOCAL);
        ViewObject view = getConfiguredRoleViewObject(roleName, appModule);
        // first also makes the found row current, and removeCurrentRow below acts on that current
        // row.
        Row quotaRow = view.first();
        if (null == quotaRow)
        {
          throw new QuotaValidationException(MwcModelMsgUtils.getResourceString("MWAAS_QUOTA_NOTSETUP_FOR_ROLE"));
        }
        view.removeCurrentRow();
        appModule.getTransaction().commit();
      }
      finally
      {
        if (null != appModule)
        {
          Configuration.releaseRootApplicationModule(appModule, false);
        }
      }
    }

    /**
     * Requires a non-blank role name and a positive whole number for both memory and instance
     * count, all checked before any module is checked out.
     */
    private void validateInputQuotaBean(final MwcQuotaBean quotaBean) throws QuotaValidationException
    {
      log.info("Validating input parameters for quota");
      String roleName = quotaBean.getRoleName();
      if (isNullOrEmpty(roleName))
      {
        throw new QuotaValidationException(MwcModelMsgUtils.getResourceString("MWAAS_QUOTAS_MISSING_ROLE"));
      }

      validateNumber(quotaBean.getMemory(), "memory");
      validateNumber(quotaBean.getJavaServersCount(), "javaServersCount");
    }

    /**
     * A non-numeric string, a null value and a number that is not a positive integer all end in
     * the same localized error naming the parameter; when no exception is thrown the result is
     * true.
     */
    private boolean validateNumber(final Object object, final String paramName) throws QuotaValidationException
    {
      try
      {
        BigDecimal bd = getBigDecimal(object);
        if (!isPosInt(bd))
        {
          throw new QuotaValidationException(MwcModelMsgUtils.getResourceString("MWAAS_QUOTAS_POSTIVEINT_EXPECTED", paramName));
        }
        return true;
      }
      catch (Exception exception)
      {
        throw new QuotaValidationException(MwcModelMsgUtils.getResourceString("MWAAS_QUOTAS_POSTIVEINT_EXPECTED", paramName));
      }
    }

    private BigDecimal getBigDecimal(final Object value)
    {
      BigDecimal ret = null;
      if (value != null)
      {
        // Parses the value's string form, so the String "512" and the Integer 512 both give 512,
        // while "abc" throws NumberFormatException.
        ret = new BigDecimal(value.toString());
      }
      return ret;
    }

    private boolean isPosInt(final BigDecimal bd)
    {
      // A signum of at least 1 means strictly above zero, so 0 and -3 fail while 3 passes.
      return isIntegerValue(bd) && bd.signum() >= 1;
    }

    private boolean isIntegerValue(final BigDecimal bd)
    {
      // Stripping trailing zeros gives "4.00" scale 0, so it counts as whole, while "4.5" keeps
      // scale 1 and fails; "1E+2" has negative scale and also counts as whole.
      return bd.stripTrailingZeros().scale() <= 0;
    }

    private ViewObject getConfiguredRoleViewObject(final String roleName, final EmasMwcQuotaAM appModule)
    {
      ViewObject view = appModule.findViewObject(MWAAS_QUOTA);
      // The role is bound through the named variable :RoleName rather than concatenated into the
      // SQL text.
      String queryClause = "ROLE_NAME = :" + ATTR_ROLE_NAME;
      view.setWhereClause(queryClause);
      // Declared on each call with no default value or type; getAllQuotas removes it again.
      view.defineNamedWhereClauseParam(ATTR_ROLE_NAME, null, null);
      view.setNamedWhereClauseParam(ATTR_ROLE_NAME, roleName);
      // The filtered query runs here, so callers get a view whose rows already match the role.
      view.executeQuery();

      return view;
    }

    private boolean isNullOrEmpty(final String str)
    {
      // Whitespace-only text counts as empty, so "  " is rejected just like null.
      return (str == null || "".equals(str.trim()));
    }
  }
