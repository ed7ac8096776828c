/*
 * Picks the processor for an executable according to its type. Job, DP and Java executables each
 * get their own processor class, and script executables are split further by their supported
 * resource provider type. Batch step commands call this factory to fetch an executable's
 * configuration.
 */
package oracle.sysman.cfw.core.model.api.executable;

import oracle.sysman.cfw.core.model.impl.executable.processor.CfwScriptExecutableProcessor;
import oracle.sysman.cfw.core.model.impl.executable.processor.DpExecutableProcessor;
import oracle.sysman.cfw.core.model.impl.executable.processor.JavaExecutableProcessor;
import oracle.sysman.cfw.core.model.impl.executable.processor.JobExecutableProcessor;
import oracle.sysman.cfw.core.model.impl.executable.processor.ScriptExecutableProcessor;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;

public class ExecutableProcessorFactory {
    /**
     * Returns null when the executable is null. Any type the switch does not list raises an
     * IllegalArgumentException. Switching on a null type throws a NullPointerException.
     */
    public static ExecutableProcessor getProcessor(Executable executable)
    {
        ExecutableProcessor processor = null;
        ExecutableType type = null;
        if (executable != null)
        {
            type = executable.getExecutableType();
            switch (type)
            {
            case JOB:
                processor = new JobExecutableProcessor(executable);
                break;
            case DP:
                processor = new DpExecutableProcessor(executable);
                break;
            case JAVA:
                processor = new JavaExecutableProcessor(executable);
                break;
            case SCRIPT:
                // Script executables go through a second check on the resource provider type
                // rather than mapping straight to one class.
                processor = getScriptExecutableHandler(executable);
                break;
            default:
                throw new IllegalArgumentException("Invalid Executable");
            }
        }
        return processor;

    }

    /**
     * The executable must not be null, because its provider type is read without a check. Only the
     * value "iaas_adapter", matched without regard to case, selects ScriptExecutableProcessor. A
     * null value or any other value, such as "IAAS" or "", selects CfwScriptExecutableProcessor.
     */
    public static ExecutableProcessor getScriptExecutableHandler(Executable executable) {
        String supportedRscProvType = executable.getSupportedResourceProviderType();
        if( supportedRscProvType == null || !supportedRscProvType.equalsIgnoreCase(
                "iaas_adapter")){
            return new CfwScriptExecutableProcessor(executable);
        }
        return new ScriptExecutableProcessor(executable);
    }
}
