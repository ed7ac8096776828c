/*
 * Presents a TMCollectionResultList through the MetricResultSet interface, so callers read
 * collection results by position as MetricResult objects. getResult wraps the list entry at the
 * given position in a new MetricResult and clears its type header when stripping is on. It turns a
 * ClientException into the metric exceptions through ExceptionTranslator. The stripping flag is
 * set by the constructor and can be changed later, which affects only later getResult calls.
 */
package oracle.sysman.emas.model.iam.common;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMCollectionResultList;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.MetricResult;

public class MetricResultAdapter implements MetricResultSet
{
  public TMCollectionResultList m_collectionResultList;
  public boolean m_strippingTypes;

  public MetricResultAdapter(TMCollectionResultList mc)
  {
    // Without the flag, type headers are kept on every returned result.
    this(mc, false);
  }

  public MetricResultAdapter(TMCollectionResultList mc, boolean strip)
  {
    m_collectionResultList = mc;
    m_strippingTypes = strip;
  }

  boolean isStrippingTypes()
  {
    return m_strippingTypes;
  }

  void setStrippingTypes(boolean strip)
  {
    m_strippingTypes = strip;
  }

  public int getNumResults()
  {
    return m_collectionResultList.size();
  }

  public MetricResult getResult(int pos)
    throws MetricGetException, NoSuchTargetException, NoSuchMetricException, OperationException
  {
    TMCollectionResult tmColRes = null;
    try {
      // pos is handed to the list unchecked, so its range rules apply here.
      MetricResult mr = new MetricResult(m_collectionResultList.getResult(pos));
      if (m_strippingTypes) {
        mr.setTypeHdr(null);
      }
      return mr;
    } catch (ClientException ce) {
      // The translator's result is returned so every path of the method ends in a return or throw.
      return new ExceptionTranslator(ce).rethrowGetMetricResult();
    }
  }
}
