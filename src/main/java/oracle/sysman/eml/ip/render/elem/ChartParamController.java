/*
 * Controller for a chart element's parameter page. getPageSegmentBean builds a ChartRenderBean
 * from the request and the parameter map held by the element's ElemRenderContext. prepareData only
 * sets the help topic. saveCurrentParameterSettings runs updateForm, which copies posted form
 * fields back into that same parameter map, so edits change the context's map in place. It also
 * normalizes the SQL or PL/SQL statement and stores it only when it differs from the bean's named
 * statement. The string constants serve both as request parameter names and as keys in the
 * parameter map.
 */
package oracle.sysman.eml.ip.render.elem;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.eml.ip.render.util.IPHelp;

import org.apache.log4j.Category;

public class ChartParamController extends ParamController
{

	private static Category s_log = Category.getInstance(SQLStatementParamController.class);

	/**
	 * updateForm copies only the title, chart type, legend position, pie-values-in-legend, height
	 * and width keys. It does not read the other constants from the request.
	 */
	public static final String TITLE_NAME = "oracle.sysman.eml.ip.render.elem.ChartParamController.title";
	public static final String CHART_TYPE_NAME = "oracle.sysman.eml.ip.render.elem.ChartParamController.chartType";
	public static final String LEGEND_POSITION = "oracle.sysman.eml.ip.render.elem.ChartParamController.legendPosition";
	public static final String HEIGHT_NAME = "oracle.sysman.eml.ip.render.elem.ChartParamController.height";
	public static final String WIDTH_NAME = "oracle.sysman.eml.ip.render.elem.ChartParamController.width";
	public static final String STACKED = "oracle.sysman.eml.ip.render.elem.ChartParamController.stacked";
	public static final String FILL = "oracle.sysman.eml.ip.render.elem.ChartParamController.fill";

	public static final String RESOURCE_BUNDLE_NAME_PARAM = "oracle.sysman.eml.ip.render.elem.ChartParamController.resourceBundle";

	public static final String Y_AXIS_LABEL = "oracle.sysman.eml.ip.render.elem.ChartParamController.yAxisLabel";

	public static final String X_AXIS_MIN_DATE = "oracle.sysman.eml.ip.render.elem.ChartParamController.xAxisMinDate";
	public static final String X_AXIS_MAX_DATE = "oracle.sysman.eml.ip.render.elem.ChartParamController.xAxisMaxDate";
	public static final String SUBCHART_COLUMN_INDEX = "oracle.sysman.eml.ip.render.elem.ChartParamController.subchartColumnIndex";
	public static final String PIE_SHOW_SLICE_PERCENT_LABELS = "oracle.sysman.eml.ip.render.elem.ChartParamController.pieShowSlicePercentLabels";
	public static final String PIE_VALUES_IN_LEGEND = "oracle.sysman.eml.ip.render.elem.ChartParamController.pieValuesInLegend";

	public static final String BARCHART_CONVERTDATE_STRINGLOCALE = "oracle.sysman.eml.ip.render.elem.ChartParamController.barChartConvertDateStringLocale";

	public static final String TRANSLATE_KEY_VALUES = "oracle.sysman.eml.ip.render.elem.ChartParamController.translateKeyValues";
	public static final String ANNOTATION_MESSAGE_MSGID = "oracle.sysman.eml.ip.render.elem.ChartParamController.annotationMessageMsgid";
	public static final String ANNOTATION_MESSAGE_STYLE = "oracle.sysman.eml.ip.render.elem.ChartParamController.annotationMessageStyle";

	public static final String VISUAL_ORIENTATION = "oracle.sysman.eml.ip.render.elem.ChartParamController.visualOrientation";



	/**
	 * readOnly is not used. Without a render context, the bean is returned without parameters set
	 * on it.
	 */
	public Object getPageSegmentBean(PageSegmentContext pageSegmentContext, boolean readOnly)
	{

		ElemRenderContext renderCtx = ElemRenderContext.getElemRenderContext(pageSegmentContext);
		HttpServletRequest request = pageSegmentContext.getHttpServletRequest();

		ChartRenderBean bean = new ChartRenderBean(pageSegmentContext.getHttpServletRequest());

		if (renderCtx != null)
		{
			bean.setParameters(request.getSession().getServletContext(), request, renderCtx.getParameters());
		}

		return bean;

	}

	public PageForward prepareData(PageSegmentContext pageSegmentContext)
	{
		IPHelp.setHelpTopic(pageSegmentContext, "info_pub_gc_cs_params_chart_from_sql");
		return null;

	}

	@Override
	public void saveCurrentParameterSettings(PageSegmentContext pageSegmentContext)
	{
		updateForm(pageSegmentContext);
	}

	public void updateForm(PageSegmentContext pageSegmentContext)
	{
		ElemRenderContext renderCtx = ElemRenderContext.getElemRenderContext(pageSegmentContext);
		// The cast assumes the segment bean is the ChartRenderBean created by getPageSegmentBean.
		// It is used only for its named-statement value.
		ChartRenderBean dataBean = (ChartRenderBean) pageSegmentContext.getPageSegmentBean();

		if (renderCtx != null)
		{
			// This is the context's own map, so every put and remove below changes the stored
			// element parameters directly.
			HashMap params = renderCtx.getParameters();
			HttpServletRequest request = pageSegmentContext.getHttpServletRequest();

			ElemUtil.updateMap(request, params, TITLE_NAME);
			ElemUtil.updateMap(request, params, CHART_TYPE_NAME);

			ElemUtil.updateMap(request, params, LEGEND_POSITION);
			ElemUtil.updateMap(request, params, PIE_VALUES_IN_LEGEND);

			ElemUtil.updateMap(request, params, HEIGHT_NAME);
			ElemUtil.updateMap(request, params, WIDTH_NAME);

			String sqlStatement = request.getParameter("oracle.sysman.eml.ip.render.elem.sqlStatement");
			String statementType = request.getParameter("sqlStatmentTypeCtl");
			boolean bIsSQL = true;
			// A missing statement type leaves the stored PL/SQL flag as it was, and the statement
			// is treated as SQL. Any value other than sqlStatementTypePLSQL stores "false".
			if (statementType != null)
			{
				if (statementType.equals("sqlStatementTypePLSQL"))
				{
					params.put("oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql", "true");
					bIsSQL = false;
				}
				else
				{
					params.put("oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql", "false");
					bIsSQL = true;
				}
			}

			// If no statement was posted, any stored statement override is kept.
			if (sqlStatement != null)
			{
				// Normalize line-breaks
				sqlStatement = sqlStatement.replaceAll("\r\n", "\n");
				// Remove whitespace at beginning and end of statement
				sqlStatement = sqlStatement.trim();
				// Remove ending semicolon only for SQL statements
				if (bIsSQL)
				{
					// Only one trailing semicolon is removed, after trimming. For example, "select
					// 1 from dual; \r\n" becomes "select 1 from dual", but "x;;" becomes "x;".
					// PL/SQL keeps its semicolon.
					if (sqlStatement.endsWith(";"))
					{
						sqlStatement = sqlStatement.substring(0, sqlStatement.length() - 1);
					}
				}

				// If this element is using a standard query from the
				// registry, store the statement only when it differs
				// from that query.

				if (dataBean.getSqlNamedStatementValue() != null)
				{
					// The comparison is exact and case-sensitive, after normalizing. For example,
					// a posted "Q;" matches a named "Q" because the semicolon was already
					// stripped, so no override is stored.
					if (!sqlStatement.equals(dataBean.getSqlNamedStatementValue()))
					{
						// It has been overriden, save as an override
						params.put("oracle.sysman.eml.ip.render.elem.sqlStatement", sqlStatement);
					}
					else
					{
						// It is equal to the default - remove as
						// an override.
						params.remove("oracle.sysman.eml.ip.render.elem.sqlStatement");
					}
				}
				else
				{
					// No named statement - just save it out.
					params.put("oracle.sysman.eml.ip.render.elem.sqlStatement", sqlStatement);
				}
			}
		}
	}
	/**
	 * The JSP that renders this parameter page.
	 */
	public String getPagePath()
	{
		return "/ip/render/elem/chartParam.jsp";
	}
}
