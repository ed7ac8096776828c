/*
 * Checks the xml export of ApiHistoryViewBean by mocking the JSF and ADF objects it reaches. These
 * are the faces response, the binding container, the getApiHistoryIter iterator binding, and its
 * view object with one attribute named command. A row set iterator yields a single row.
 */
package oracle.sysman.am.br.ui.system;

import java.io.ByteArrayOutputStream;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import mockit.Expectations;
import mockit.Mocked;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.am.br.pojo.util.AmBrUtil;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ApiHistoryViewBeanTest
{
  @Mocked FacesContext faces;
  @Mocked HttpServletResponse response;
  @Mocked BindingContext bindingContext;
  @Mocked DCBindingContainer bindings;
  @Mocked DCIteratorBinding it;
  @Mocked ViewObjectImpl vo;
  @Mocked ViewAttributeDefImpl attrDef;
  @Mocked RowSetIterator rsi;
  @Mocked Row row;
  @Mocked AdfFacesContext adfFaces;
  /**
   * No expectation is recorded on AmBrUtil, so its calls return default values.
   */
  @Mocked AmBrUtil amBrUtil;

  /**
   * Exporting the history as xml writes the table's rows, with their values escaped, into the
   * downloaded file.
   */
  @Test
  public void xmlExportWritesTheRows()
  {
    new Expectations()
    {{
      FacesContext.getCurrentInstance().getExternalContext().getResponse(); result = response;
      BindingContext.getCurrent().getCurrentBindingsEntry(); result = bindings;
      bindings.get("getApiHistoryIter"); result = it;
      it.getViewObject(); result = vo;
      vo.getViewAttributeDefImpls(); result = new ViewAttributeDefImpl[] { attrDef };
      attrDef.getAttributeKind(); result = (byte) 1;
      attrDef.getName(); result = "command";
      vo.createRowSetIterator(null); result = rsi;
      // hasNext is true once and then false, so exactly one row is exported.
      rsi.hasNext(); returns(true, false);
      rsi.next(); result = row;
      // The angle brackets in the value exercise the escaping of values in the xml.
      row.getAttribute("command"); result = "list <all>";
    }};
    ApiHistoryViewBean bean = new ApiHistoryViewBean();
    bean.setFileType("xml");
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    // The export is written to the given stream; the first argument is null.
    bean.exportFile(null, out);

    // The row becomes a row element with one child element named after the attribute, holding its
    // escaped value.
    Assert.assertTrue(out.toString().contains("<row><command>list &lt;all&gt;</command></row>"), out.toString());
  }
}
