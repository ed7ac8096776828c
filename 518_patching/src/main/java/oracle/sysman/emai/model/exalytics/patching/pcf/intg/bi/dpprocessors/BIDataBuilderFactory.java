package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.dpprocessors;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.RuntimeDataBuilder;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.DataBuilderFactoryImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;

/**
 * This class Extends {@link DataBuilderFactoryImpl} thereby overriding its behavior of similar getter methods and
 * returns required type of {@link RuntimeDataBuilder} specific to BIDomain Target Type
 */
public class BIDataBuilderFactory extends DataBuilderFactoryImpl
{

  /*Constructor*/public BIDataBuilderFactory(Boolean isOHBasedTarget)
  {
    // The flag is stored by the superclass and handed to every BIRuntimeDataBuilder this factory
    // creates.
    super(isOHBasedTarget);
  }

  public RuntimeDataBuilder getRuntimeDataBuilder(final Connection conn, final ProcedureData procData)
      throws SubmitFailedException
  {
    // Both conn and procData are ignored; the builder depends only on isOHBasedTarget, as passed
    // to the constructor.
    return new BIRuntimeDataBuilder(isOHBasedTarget);
  }
}
