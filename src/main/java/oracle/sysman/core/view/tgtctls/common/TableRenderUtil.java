/*
 * Builds ADF table columns and cells from column metadata by choosing a ColumnRenderer for each
 * column. The renderer is found first by column id in a caller's map. Next it is found by the
 * column's expected class, in a per-call map seeded with string and number renderers that a
 * caller's type map can override. Otherwise the string renderer is used. createRichTable uses a
 * built-in id map that sends target type and status columns to their own renderers.
 */
package oracle.sysman.core.view.tgtctls.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.core.model.tgtctls.common.repos.TargetPropertyCMD;
import oracle.sysman.core.view.tgtctls.common.tableapi.ColumnRenderer;
import oracle.sysman.core.view.tgtctls.common.tableapi.NumberColumnRenderer;
import oracle.sysman.core.view.tgtctls.common.tableapi.StatusColumnRenderer;
import oracle.sysman.core.view.tgtctls.common.tableapi.StringColumnRenderer;
import oracle.sysman.core.view.tgtctls.common.tableapi.TargetTypeColumnRenderer;
import oracle.sysman.emSDK.view.util.AdfUtil;

public abstract class TableRenderUtil
{

  public static RichTable createRichTable(
  	                     List<ColumnMetadata> cmds,
  	                     String varName)
  {
		// Columns are added in list order. Cell expressions refer to varName, but the table itself
		// is given no var or value here.
		RichTable table = new RichTable();
		for (ColumnMetadata cmd : cmds) {
			// No type map is passed, so only the String and Number class defaults apply after the
			// id lookup.
			AdfUtil.addChildComponent(table, createRichColumn(cmd, varName, TableRenderUtil.m_defaultRendererMap, null));
		}
		return table;
	}

	public static RichColumn createRichColumn(
	                     ColumnMetadata cmd,
	                     String varName,
			                 Map<String, ColumnRenderer> rendererMap,
	                     Map<Class, ColumnRenderer> typeRendererMap)
  {
	  return getColumnRenderer(cmd, rendererMap, typeRendererMap).createColumn(varName, cmd);
  }


  public static UIComponent createRichCell(
                       ColumnMetadata cmd,
                       String varName,
                      Map<String, ColumnRenderer> rendererMap,
                      Map<Class, ColumnRenderer> typeRendererMap)
  {
    return getColumnRenderer(cmd, rendererMap, typeRendererMap).createRichCell(varName, cmd);
  }



	public static ColumnRenderer getColumnRenderer(
	                     ColumnMetadata cmd, 
	                     Map<String, ColumnRenderer> rendererMap,
	                     Map<Class, ColumnRenderer> typeRendererMap)
	{
		ColumnRenderer renderer = null;

    // Look the cmd based on the column id,
		if (rendererMap != null) {
			// A column id with no entry falls through to the class lookup.
			renderer = rendererMap.get(cmd.getColumnId());
			if (renderer != null)
				return renderer;
		}

		// look the cmd based on the reference class of the database column.
		Map<Class, ColumnRenderer> defaultRenderMap = new HashMap<Class, ColumnRenderer>();
		defaultRenderMap.put(String.class, StringColumnRenderer.getInstance());
		defaultRenderMap.put(Number.class, NumberColumnRenderer.getInstance());

		if (typeRendererMap != null) {
			// putAll runs after the defaults are added, so the caller's type map can replace the
			// String or Number renderer.
			defaultRenderMap.putAll(typeRendererMap);
		}

		// HashMap lookup uses the exact class. A column expecting Integer finds no Number entry
		// and gets the string renderer, unless the type map lists Integer.
		renderer = defaultRenderMap.get(cmd.getColumnExpectedClass());
		if (renderer != null)
			return renderer;
		return StringColumnRenderer.getInstance();
	}

  /**
   * Keys are the enum constants' toString text and are compared with getColumnId, so a column id
   * must match that text exactly.
   */
  private static Map<String, ColumnRenderer> m_defaultRendererMap = new HashMap<String, ColumnRenderer>() {
		{
			put(TargetPropertyCMD.Property.TARGET_TYPE.toString(), TargetTypeColumnRenderer.getInstance());
			put(TargetPropertyCMD.Property.TARGET_STATUS.toString(), StatusColumnRenderer.getInstance());
		}
  };

}
