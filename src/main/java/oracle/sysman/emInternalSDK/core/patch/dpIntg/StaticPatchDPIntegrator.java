/*
 * Groups the procedure mapper, option processor and data builder factory one integration supplies.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

public interface StaticPatchDPIntegrator
{
  public ProcedureMapper getProcedureMapper();
  public OptionProcessor getOptionProcessor();
  public DataBuilderFactory getDataBuilderFactory();
}
