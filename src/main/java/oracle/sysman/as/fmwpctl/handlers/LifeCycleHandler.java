/*
 * Declares the lifecycle steps a handler offers, each answering with a ProcessControlStatus:
 * validation before, the operation itself, and validation after, with or without a given status.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.util.Map;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;

public interface LifeCycleHandler
{
    public ProcessControlStatus preValidate(Map<String, Object> map);
    public ProcessControlStatus handleLifeCycleOperation(Map<String, Object> map);
    public ProcessControlStatus postValidate(Map<String, Object> map, ProcessControlStatus status);
    public ProcessControlStatus postValidate(Map<String, Object> map);
    public ProcessControlStatus getProcessControlStatus();
}
