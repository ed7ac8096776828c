package oracle.sysman.core.templ.uimodel.view.common;

import oracle.jbo.Row;

/**
 * A row of the operation details view (OperationDetailsImpl's OperationDetails1): an operation
 * run, by the execution id that deleting it takes.
 */
public interface OperationDetailsVORow extends Row
{
  String getExecutionId();
}
