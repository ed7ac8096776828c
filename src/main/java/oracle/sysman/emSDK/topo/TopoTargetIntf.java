package oracle.sysman.emSDK.topo;

/**
 * A model object of a topology that stands for a monitored target.
 */
public interface TopoTargetIntf
{
  public String getTargetName();

  public String getTargetType();
}
