package oracle.sysman.emSDK.adfext.adfm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import oracle.adf.model.bean.DCBeanDataControl;
import oracle.adf.model.bean.DCDataVO;
import oracle.adf.model.bean.DCRowContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.AttributeDef;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.common.JBOClass;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.util.logging.log4j.Log4jLogger;

@Deprecated
@DeprecatedSince(value = "12.1.0.2")
public class DCEMDataControl extends DCBeanDataControl
{
  private static final Log4jLogger s_log = Log4jLogger.getLogger(DCEMDataControl.class);

  /**
   * Rows touched since the last resetState; all three lists are cleared together there.
   */
  private List<Row> m_removed = new ArrayList<Row>();
  private List<Row> m_inserted = new ArrayList<Row>();
  private List<Row> m_updated = new ArrayList<Row>();

  /**
   * Stays true from setExpired until the next resetState; nothing else clears it.
   */
  private boolean m_isExpired = false;

  /**
   *  Constructor
   * @param name  name of the control
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.2")
  protected DCEMDataControl(String name)
  {
    super(name);
  }

  /**
   *  Constructor
   * @inheritDoc
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.2")
  public DCEMDataControl(String name, String beanClass, Object beanInstance)
  {
    super(name, beanClass, beanInstance, false);
  }

  /**
   *  Constructor
   * @inheritDoc
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.2")
  public DCEMDataControl(String name, String beanClass, Object beanInstance, boolean root)
  {
    super(name, beanClass, beanInstance, root);
  }

  /**
   * Whether this data control has been marked as expired
   * @return  true if expired
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.2")
  public boolean isExpired()
  {
    return m_isExpired;
  }

  /**
   * Marks this data control as expired until the next reset
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.2")
  public void setExpired()
  {
    m_isExpired = true;
  }

  @Override
  @Deprecated
  @DeprecatedSince(value = "12.1.0.2")
  public boolean resetState()
  {
    // Base state is reset first and its result is returned unchanged, after the local tracking is
    // cleared.
    boolean result = super.resetState();
    m_isExpired = false;
    m_removed.clear();
    m_updated.clear();
    m_inserted.clear();
    return result;
  }

  @Override
  @Deprecated
  @DeprecatedSince(value = "12.1.0.2")
  public boolean isOperationSupported(DCIteratorBinding iterBinding, byte oper)
  {
    // Operations 0, 1 and 2 are always supported; others go to the base implementation
    if (oper != 0 && oper != 1 && oper != 2)
    {
      return super.isOperationSupported(iterBinding, oper);
    }
    return true;
  }

  /**
   * Instructs the data control to remove the specified row from the collection
   * @param ctx  The row context
   */
  @SuppressWarnings("unchecked")
  @Override
  @Deprecated
  @DeprecatedSince(value = "12.1.0.2")
  public boolean removeRowData(DCRowContext ctx)
  {
    // The base call's result is ignored and true is always returned.
    super.removeRowData(ctx);
    Row r = ctx.getRow();
    DCDataVO impl = (DCDataVO) ctx.getRowSetIterator();
    Object dataprovider = impl.getDataProvider();
    // Both the Row and its underlying data object are removed, since the provider collection may
    // hold either form.
    if (dataprovider instanceof Collection)
    {
      ((Collection) dataprovider).remove(r);
      ((Collection) dataprovider).remove(ctx.getRowDataProvider());
    }
    // Add any rows affected to track at the data control level
    m_removed.add(r);
    return true;
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @DeprecatedSince(value = "12.1.0.2")
  public Object createRowData(DCRowContext ctx)
  {
    final String rowTypeName = ((DCDataVO) ctx.getStructureDef()).getBeanClassName();
    Object newRow;
    try
    {
      // Needs a public no-argument constructor on the bean class; a JboException passes through as
      // is, other failures are wrapped in one.
      newRow = JBOClass.forName(rowTypeName).newInstance();
    }
    catch (JboException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JboException(e);
    }
    DCDataVO impl = (DCDataVO) ctx.getRowSetIterator();
    Object dataprovider = impl.getDataProvider();
    // The new bean is appended only when the provider is a Collection; otherwise it is returned
    // without being stored.
    if (dataprovider instanceof Collection)
    {
      ((Collection) dataprovider).add(newRow);
    }
    // Marks the transaction dirty even when the new row was not added to any collection.
    super.setTransactionModified();
    return newRow;

  }

  @Override
  @Deprecated
  @DeprecatedSince(value = "12.1.0.2")
  public void setAttributeInRow(DCIteratorBinding iterBind, Row row, AttributeDef ad, Object value)
  {
    // If row is already in the updated list, remove it
    for (Row r : m_updated)
    {
      // Compares the first two attributes by value (equals), so equal but distinct
      // values are treated as the same row.
      if (Objects.equals(r.getAttribute(0), row.getAttribute(0)) && Objects.equals(r.getAttribute(1), row.getAttribute(1)))
      {
        // Removing during the for-each is only safe because of the break right after it.
        m_updated.remove(r);
        break;
      }
    }
    super.setAttributeInRow(iterBind, row, ad, value);

    // Add latest row to list
    m_updated.add(row);
  }
}
