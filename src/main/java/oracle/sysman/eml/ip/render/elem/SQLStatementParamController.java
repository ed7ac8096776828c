package oracle.sysman.eml.ip.render.elem;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.eml.ip.render.util.IPHelp;

import org.apache.log4j.Category;

/**
 * Controller Class Used To Set, Present and Save the SQLStatement Parameter Settings
 */
public class SQLStatementParamController extends ParamController {
    /**
     * The <code>log4j</code> logger.
     */
    private static Category s_log = Category.getInstance(SQLStatementParamController.class);

    /**
     * Path of the page that allows editing of this page segment's parameter settings.
     */
    private static final String PAGE_PATH = "/ip/render/elem/sqlStatementParam.jsp";

    /**
     * Parameter name that identifies the sql statement type of SQL or PL/SQL
     */
    public static final String SQL_STATEMENT_TYPE_CTL = "sqlStatmentTypeCtl";

    /**
     * First SQL Statement type SQL
     */
    public static final String SQL_STATEMENT_TYPE_SQL = "sqlStatementTypeSQL";

    /**
     * Second SQL Statement type PL/SQL
     */
    public static final String SQL_STATEMENT_TYPE_PLSQL = "sqlStatementTypePLSQL";

    /**
     * Default number of rows to show
     */
    private static final String DEFAULT_NUM_ROWS_TO_SHOW = "10";

    /**
     * Default maximum number of rows allowed
     */
    private static final String DEFAULT_MAX_NUMBER_OF_ROWS_ALLOWED = "2000";

    /**
     * Upper limit on the maximum number of rows allowed
     */
    private static final String UPPER_LIMIT_FOR_MAX_NUMBER_OF_ROWS_ALLOWED = "20000";

    /**
     * Flags used for Name/Value display of data for a Table Render
     */
    public static final String NAME_VALUE_DISPLAY_YES = "1";
    /**
     * Default used by prepareData when no Name/Value flag has been saved.
     */
    public static final String NAME_VALUE_DISPLAY_NO = "0";

    /*
     * Overridden Methods
     */

    /**
     * Gets the <code>SQLStatementParamBean</code> object associated with the specified
     * <code>PageSegmentContext</code> object.
     * @return a new JavaBean for the SQLStatementParam parameter settings, with no statement and
     *         no number of rows set.
     */
    public Object getPageSegmentBean(PageSegmentContext pageSegmentContext, boolean isEditMode) {
        // Return a java bean with empty settings.
        return new SQLStatementParamBean(null, null);
    }

    /**
     * Updates the parameters of the <code>ElemRenderContext</code> object associated with the
     * specified <code>PageSegmentContext</code> object, using the parameter settings read from its
     * <code>HttpServletRequest</code> object.
     * @param pageSegmentContext the <code>PageSegmentContext</code> object to update with the
     *        specified parameters.
     */
    public void updateForm(PageSegmentContext pageSegmentContext) {
        // Get the render context
        ElemRenderContext renderCtx = ElemRenderContext.getElemRenderContext(pageSegmentContext);
        // The request is read before the null check, but it is only used after it, so a missing
        // render context still returns without touching any parameters.
        HttpServletRequest request = pageSegmentContext.getHttpServletRequest();

        if (renderCtx == null) {
            return;
        }

        HashMap params = renderCtx.getParameters();

        String sqlStatement = request.getParameter("oracle.sysman.eml.ip.render.elem.sqlStatement");

        if (sqlStatement != null) {
            // Normalizes browser line endings so that stored statements and the named-statement
            // comparison below see the same text.
            sqlStatement = sqlStatement.replaceAll("\r\n", "\n");
        }

        boolean bIsSQL = true;

        // The control for sql statement type:
        // SQL (default)
        // SQL with PLSQL
        String statementType = request.getParameter(SQL_STATEMENT_TYPE_CTL);

        // The stored PL/SQL flag is only rewritten when the control is posted, so an earlier
        // setting survives a submit that omits it. If it is absent, the statement is treated as
        // SQL for trimming.
        if (statementType != null) {
            if (statementType.equals(SQL_STATEMENT_TYPE_PLSQL)) {
                params.put("oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql", "true");
                bIsSQL = false;
            } else {
                params.put("oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql", "false");
                bIsSQL = true;
            }
        }

        if (sqlStatement != null) {
            // Only plain SQL is trimmed and has one trailing ";" removed. For example, "select 1;
            // " becomes "select 1". PL/SQL keeps its semicolon, because a block needs it.
            if (bIsSQL) {
                // Strip of an optional trailing semicolon character
                sqlStatement = sqlStatement.trim();
                if (sqlStatement.endsWith(";")) {
                    sqlStatement = sqlStatement.substring(0, sqlStatement.length() - 1);
                }
            }

            // if a named SQL statement is being used.
            SQLStatementParamBean dataBean = (SQLStatementParamBean) pageSegmentContext.getPageSegmentBean();
            // For a named statement, only a user edit is stored. If the text equals the registered
            // value, the override is removed, so the named value is resolved again later.
            if (dataBean.getSqlNamedStatementValue() != null) {
                // if the sql statement has been modified
                // from its registered value
                if (!sqlStatement.equals(dataBean.getSqlNamedStatementValue())) {
                    params.put("oracle.sysman.eml.ip.render.elem.sqlStatement", sqlStatement);
                } else {
                    // clear this field
                    params.remove("oracle.sysman.eml.ip.render.elem.sqlStatement");
                }
            } else {
                // normal case where sql statement is submitted by user
                params.put("oracle.sysman.eml.ip.render.elem.sqlStatement", sqlStatement);
            }
        }

        // Get numRowsToShow from the webgui - to show only the
        // numRowsToShow rows for the table rendering
        String numRowsToShow = pageSegmentContext.getHttpServletRequest().getParameter("oracle.sysman.eml.ip.render.elem.TableRender.numRowsToShow");

        // Empty input is ignored, so the stored value or the default stays in place.
        if (numRowsToShow != null && numRowsToShow.length() > 0) {
            params.put("oracle.sysman.eml.ip.render.elem.TableRender.numRowsToShow", numRowsToShow);
        }

        String maxNumberOfRowsAllowed = pageSegmentContext.getHttpServletRequest().getParameter("oracle.sysman.eml.ip.render.elem.TableRender.maxNumberOfRowsAllowed");

        if (maxNumberOfRowsAllowed != null && maxNumberOfRowsAllowed.length() > 0) {
            try {
                // Values above 20000 are capped, so "50000" is stored as "20000". Values that are
                // not numbers are caught below and are not stored.
                if (Integer.parseInt(maxNumberOfRowsAllowed) > Integer.parseInt(UPPER_LIMIT_FOR_MAX_NUMBER_OF_ROWS_ALLOWED)) {
                    maxNumberOfRowsAllowed = UPPER_LIMIT_FOR_MAX_NUMBER_OF_ROWS_ALLOWED;
                }

                params.put("oracle.sysman.eml.ip.render.elem.TableRender.maxNumberOfRowsAllowed", maxNumberOfRowsAllowed);
            } catch (NumberFormatException nfe) {
                // user entered an invalid number - do nothing since
                // this parameter is not updated.
                s_log.debug("User entered an invalid number for max. number of rows :" + maxNumberOfRowsAllowed + ":");
            }
        }

        // Get the nameValueDisplay flag from the UI - for Name-Value display
        // of the data
        String nameValueDisplay = request.getParameter("oracle.sysman.eml.ip.render.elem.TableRender.nameValueDisplay");

        // Unlike the row fields, an empty string is stored here as given.
        if (nameValueDisplay != null) {
            params.put("oracle.sysman.eml.ip.render.elem.TableRender.nameValueDisplay", nameValueDisplay);
        }
    }

    /**
     * Override the helper method to update the form.
     */
    @Override
    public void saveCurrentParameterSettings(PageSegmentContext pageSegmentContext) {
        // Saving posts the same request fields as a form update, so both paths share one parse.
        updateForm(pageSegmentContext);
    }

    /**
     * Fills the <code>SQLStatementParamBean</code> object associated with the specified
     * <code>PageSegmentContext</code> object from the render parameters.
     */
    public PageForward prepareData(PageSegmentContext pageSegmentContext) {
        IPHelp.setHelpTopic(pageSegmentContext, "info_pub_gc_cs_params_table_from_sql");
        ElemRenderContext renderCtx = ElemRenderContext.getElemRenderContext(pageSegmentContext);
        SQLStatementParamBean dataBean = (SQLStatementParamBean) pageSegmentContext.getPageSegmentBean();
        HashMap params = renderCtx.getParameters();
        HttpServletRequest request = pageSegmentContext.getHttpServletRequest();

        String sqlStatement = (String) params.get("oracle.sysman.eml.ip.render.elem.sqlStatement");
        // if the renderer has parameters, load them

        dataBean.setSqlStatement(sqlStatement);

        // check is named sql passed directly in the request
        String s = (String) params.get("oracle.sysman.eml.ip.render.elem.NamedSqlStatement");
        // The named statement name comes from the saved parameters. Its value is looked up once
        // per bean and reused after that.
        if (s != null) {
            // resolve the value of the named sql statement
            dataBean.setSqlNamedStatementName(s);
            if (dataBean.getSqlNamedStatementValue() == null) {
                dataBean.setSqlNamedStatementValue(ElemUtil.getNamedSqlStatementValue(request.getSession().getServletContext(), request, s));
            }
        }

        // Anything other than a case-insensitive "true", including a missing entry, selects plain
        // SQL.
        if (params.get("oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql") != null && "true".equalsIgnoreCase((String) params.get("oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql"))) {
            dataBean.setSqlStatementType(SQL_STATEMENT_TYPE_PLSQL);
        } else {
            dataBean.setSqlStatementType(SQL_STATEMENT_TYPE_SQL);
        }

        // Set the number of rows to show.
        // This is set from the webgui.
        String numRows = (String) (renderCtx.getParameters().get("oracle.sysman.eml.ip.render.elem.TableRender.numRowsToShow"));

        // A blank or whitespace-only saved value falls back to "10" rows.
        if (numRows == null || numRows.trim().length() == 0) {
            numRows = DEFAULT_NUM_ROWS_TO_SHOW;
        }

        dataBean.setNumRowsToShow(numRows);

        // Set the maximum number of rows to return
        String maxNumberOfRows = (String) (renderCtx.getParameters().get("oracle.sysman.eml.ip.render.elem.TableRender.maxNumberOfRowsAllowed"));

        // A blank or missing value falls back to "2000"; values stored by updateForm are already
        // no higher than 20000.
        if (maxNumberOfRows == null || maxNumberOfRows.trim().length() == 0) {
            maxNumberOfRows = DEFAULT_MAX_NUMBER_OF_ROWS_ALLOWED;
        }

        dataBean.setMaxNumberOfRowsAllowed(maxNumberOfRows);

        // Set the nameValueDisplay flag to display the name value data
        String nameValueDisplay = (String) (renderCtx.getParameters().get("oracle.sysman.eml.ip.render.elem.TableRender.nameValueDisplay"));
        if (nameValueDisplay == null) {
            nameValueDisplay = NAME_VALUE_DISPLAY_NO;
        }
        dataBean.setNameValueDisplay(nameValueDisplay);

        // A null result means no forward: the page in getPagePath is shown.
        return null;
    }

    public String getPagePath() {
        return PAGE_PATH;
    }

}
