/*
 * Turns objects from the jobs procedure implementation into the PAF-facing wrappers of this
 * package, and translates step-type and status-code enums between the two APIs. convert looks an
 * object's runtime class up in a table keyed by class name, climbing superclasses until one
 * matches, then reflectively calls the wrapper's one-argument constructor. The list, vector and
 * iterator helpers apply convert to each element into a new collection, which is how the wrapper
 * classes return child elements. The enum helpers are plain lookups in four maps filled once
 * during class initialization and never changed afterwards.
 */
package oracle.sysman.emdrep.paf;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.core.paf.StatusCode;
import oracle.sysman.emSDK.core.paf.StepType;
import oracle.sysman.emdrep.jobs.procedure.impl.CredentialStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionInfoImpl;

/**
 * From PAF class, to class in this package
 */
public final class MappingUtility
{
  /**
   * Keys and values are fully qualified class names, not Class objects, so lookups in convert
   * match the exact runtime class name; a subclass needs its own entry or falls back to its
   * nearest mapped ancestor's wrapper.
   */
  private static Map<String,String> classMap = new HashMap<String,String>();
  /**
   * Every wrapper named here needs a public constructor whose single parameter is exactly the key
   * class, because convert asks for that constructor by the matched class and not by the object's
   * own class.
   */
  static
  {
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.BaseElementImpl.class.getName(),
                  BaseElementImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.ComponentStepImpl.class.getName(),
                  ComponentStepImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.ComputationalStepImpl.class.getName(),
                  ComputationalStepImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.DirectiveStepImpl.class.getName(),
                  DirectiveStepImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl.class.getName(),
                  ExecutionContextImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.FunctionDefImpl.class.getName(),
                  FunctionDefImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.GroupImpl.class.getName(),
                  GroupImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.HostCommandStepImpl.class.getName(),
                  HostCommandStepImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.JobStepImpl.class.getName(),
                  JobStepImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl.class.getName(),
                  ManualStepImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl.class.getName(),
                  PhaseImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl.class.getName(),
                  ProcedureImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.ProcedureInfoImpl.class.getName(),
                  ProcedureInfoImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl.class.getName(),
                  ProcedureTypeImpl.class.getName() 
                );
    // Several entries pair differently named classes, such as execution info to instance info
    // here, configuration data to runtime data and credential steps to sudo steps below; the
    // table, not the names, decides which wrapper is built.
    classMap.put( ProcedureExecutionInfoImpl.class.getName(),
                  ProcedureInstanceInfoImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.RegisteredComponentStepImpl.class.getName(),
                  RegisteredComponentStepImpl.class.getName() 
                );
    classMap.put( ConfigDataImpl.class.getName(),
                  RuntimeDataImpl.class.getName()
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl.class.getName(),
                  SimpleMapImpl.class.getName()
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.StepImpl.class.getName(),
                  StepImpl.class.getName() 
                );
    classMap.put( CredentialStepImpl.class.getName(),
                  SudoStepImpl.class.getName()
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl.class.getName(),
                  TargetImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl.class.getName(),
                  TargetListImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl.class.getName(),
                  TargetListDefImpl.class.getName() 
                );
    classMap.put( oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl.class.getName(),
                  VariableDefImpl.class.getName() 
                );
    // PropertyDefImpl shares the VariableDefImpl wrapper, so that wrapper must also offer a public
    // constructor taking PropertyDefImpl.
    classMap.put( PropertyDefImpl.class.getName(),
                   VariableDefImpl.class.getName()
                );
  }
  
  
  /**
   * Forward map from PAF step types to the SDK procedure step types; revStepTypeMap holds the
   * inverse pairs and must be kept in step with it.
   */
  private static Map<StepType, oracle.sysman.emSDK.core.job.procedure.StepType > stepTypeMap;
  private static Map<oracle.sysman.emSDK.core.job.procedure.StepType, StepType> revStepTypeMap;
  
  /**
   * Same pairing for status codes, from PAF codes to the jobs execution codes and back.
   */
  private static Map<StatusCode,oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode> statusCodeMap;
  private static Map<oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode,StatusCode> revStatusCodeMap;
  
  /**
   * Ten step types and nine status codes are registered in each direction; a value left out of a
   * map makes the matching convert call return null rather than fail.
   */
  static
  {    
    stepTypeMap = new HashMap<StepType, oracle.sysman.emSDK.core.job.procedure.StepType >();
    stepTypeMap.put(StepType.COMPUTATIONAL_STEP,
                    oracle.sysman.emSDK.core.job.procedure.StepType.COMPUTATIONAL_STEP);
    stepTypeMap.put(StepType.DIRECTIVE_STEP,
                    oracle.sysman.emSDK.core.job.procedure.StepType.DIRECTIVE_STEP);
    stepTypeMap.put(StepType.GENERIC_COMPONENT_STEP,
                    oracle.sysman.emSDK.core.job.procedure.StepType.GENERIC_COMPONENT_STEP);
    // Names differ across the APIs for some pairs: GROUP maps to GROUP_STEP, and the two phase
    // kinds gain a _STEP suffix.
    stepTypeMap.put(StepType.GROUP,
                    oracle.sysman.emSDK.core.job.procedure.StepType.GROUP_STEP);
    stepTypeMap.put(StepType.HOST_COMMAND_STEP,
                    oracle.sysman.emSDK.core.job.procedure.StepType.HOST_COMMAND_STEP);
    stepTypeMap.put(StepType.JOB_STEP,
                    oracle.sysman.emSDK.core.job.procedure.StepType.JOB_STEP);
    stepTypeMap.put(StepType.MANUAL_STEP,
                    oracle.sysman.emSDK.core.job.procedure.StepType.MANUAL_STEP);
    stepTypeMap.put(StepType.PARALLEL_PHASE,
                    oracle.sysman.emSDK.core.job.procedure.StepType.PARALLEL_PHASE_STEP);
    stepTypeMap.put(StepType.ROLLING_PHASE,
                    oracle.sysman.emSDK.core.job.procedure.StepType.ROLLING_PHASE_STEP);
    stepTypeMap.put(StepType.REGISTERED_COMPONENT_STEP,
                    oracle.sysman.emSDK.core.job.procedure.StepType.REGISTERED_COMPONENT_STEP);
    
    revStepTypeMap = new HashMap<oracle.sysman.emSDK.core.job.procedure.StepType, StepType>();
    revStepTypeMap.put(oracle.sysman.emSDK.core.job.procedure.StepType.COMPUTATIONAL_STEP ,
                       StepType.COMPUTATIONAL_STEP);
    revStepTypeMap.put(oracle.sysman.emSDK.core.job.procedure.StepType.DIRECTIVE_STEP,
                       StepType.DIRECTIVE_STEP);
    revStepTypeMap.put(oracle.sysman.emSDK.core.job.procedure.StepType.GENERIC_COMPONENT_STEP,
                       StepType.GENERIC_COMPONENT_STEP);
    // Inverse of the GROUP entry above; each reverse pair mirrors a forward pair so a round trip
    // returns the starting value.
    revStepTypeMap.put(oracle.sysman.emSDK.core.job.procedure.StepType.GROUP_STEP,
                       StepType.GROUP);
    revStepTypeMap.put(oracle.sysman.emSDK.core.job.procedure.StepType.HOST_COMMAND_STEP,
                       StepType.HOST_COMMAND_STEP);
    revStepTypeMap.put(oracle.sysman.emSDK.core.job.procedure.StepType.JOB_STEP,
                       StepType.JOB_STEP);
    revStepTypeMap.put(oracle.sysman.emSDK.core.job.procedure.StepType.MANUAL_STEP,
                       StepType.MANUAL_STEP);    
    revStepTypeMap.put(oracle.sysman.emSDK.core.job.procedure.StepType.PARALLEL_PHASE_STEP,
                       StepType.PARALLEL_PHASE);
    revStepTypeMap.put(oracle.sysman.emSDK.core.job.procedure.StepType.ROLLING_PHASE_STEP,
                       StepType.ROLLING_PHASE);
    revStepTypeMap.put(oracle.sysman.emSDK.core.job.procedure.StepType.REGISTERED_COMPONENT_STEP,
                       StepType.REGISTERED_COMPONENT_STEP);
    
    statusCodeMap =
      new HashMap<StatusCode,oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode>();
    // Status codes carry the same constant names in both enums, so each pair here is name for
    // name.
    statusCodeMap.put(StatusCode.ABORTED,
                      oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.ABORTED);
    statusCodeMap.put(StatusCode.ACTION_REQUIRED,
                      oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.ACTION_REQUIRED);
    statusCodeMap.put(StatusCode.COMPLETED,
                      oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.COMPLETED);
    statusCodeMap.put(StatusCode.COMPLETED_WITH_ERROR,
                      oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.COMPLETED_WITH_ERROR);
    statusCodeMap.put(StatusCode.FAILED,
                      oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.FAILED);
    statusCodeMap.put(StatusCode.PAUSED,
                      oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.PAUSED);
    statusCodeMap.put(StatusCode.RUNNING,
                      oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.RUNNING);
    statusCodeMap.put(StatusCode.SCHEDULED,
                      oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.SCHEDULED);
    statusCodeMap.put(StatusCode.SKIPPED,
                      oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.SKIPPED);
    
    revStatusCodeMap = 
      new HashMap<oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode,StatusCode>();
    
    revStatusCodeMap.put(oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.ABORTED,
                         StatusCode.ABORTED);
    revStatusCodeMap.put(oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.ACTION_REQUIRED,
                         StatusCode.ACTION_REQUIRED);
    revStatusCodeMap.put(oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.COMPLETED,
                         StatusCode.COMPLETED);
    revStatusCodeMap.put(oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.COMPLETED_WITH_ERROR,
                         StatusCode.COMPLETED_WITH_ERROR);
    revStatusCodeMap.put(oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.FAILED,
                         StatusCode.FAILED);
    revStatusCodeMap.put(oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.PAUSED,
                         StatusCode.PAUSED);
    revStatusCodeMap.put(oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.RUNNING,
                         StatusCode.RUNNING);
    revStatusCodeMap.put(oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.SCHEDULED,
                         StatusCode.SCHEDULED);
    revStatusCodeMap.put(oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode.SKIPPED,
                         StatusCode.SKIPPED);
    

  }
  
  /**
   * Returns a wrapper for a mapped object, or the argument itself when no class in its hierarchy
   * is mapped or construction fails; callers then cast to the PAF interface they expect. Example:
   * for an instance of an unmapped subclass of jobs GroupImpl, the first lookup misses, the loop
   * moves to GroupImpl, finds the GroupImpl wrapper name and calls its GroupImpl(jobs GroupImpl)
   * constructor.
   */
  public static Object convert( Object source )
  {
    // Null passes through as null, so callers may convert absent delegates without checking.
    if( source == null ) return null;
    // walk up the source's class hierarchy until a mapped class is found
    String targetClassName = null;
    Class sourceClass = null;
    
    sourceClass = source.getClass();
    
    // The loop ends when a name is found or when getSuperclass passes Object and yields null; an
    // unmapped type such as String therefore comes back unchanged.
    while( ( sourceClass != null ) && ( targetClassName == null ) )
    {
      targetClassName = classMap.get(sourceClass.getName());
      
      if( targetClassName == null )
      {
        // Go to super class of source
        sourceClass = sourceClass.getSuperclass();
      }
      else
      {
        try{
          Class targetClass = Class.forName(targetClassName);
          // The constructor is looked up by sourceClass, the matched ancestor, so a subclass
          // instance is passed to a constructor declared for its mapped superclass.
          Constructor constructor = targetClass.getConstructor(sourceClass);
          // The original object is replaced by its wrapper; from here on source refers to the new
          // instance.
          source = constructor.newInstance(source);
        }catch( Exception e )
        {
          // On any reflective failure the trace is printed and source still holds the unwrapped
          // object, which is what gets returned.
          e.printStackTrace();
        }
        // Only the nearest mapped class is tried; a failure does not retry with a further
        // superclass.
        break;
      }
    }
    
    return source;
  }
  
  public static StepType convertStepType
    (oracle.sysman.emSDK.core.job.procedure.StepType stepType )
  {
    // Unregistered or null step types give null.
    return revStepTypeMap.get(stepType);
  }
  
  public static oracle.sysman.emSDK.core.job.procedure.StepType[] convertStepTypes
    ( StepType[] stepTypes )
  {
    // The output array matches the input length position for position; an unmapped type leaves
    // null in its slot. Example: {GROUP, JOB_STEP} becomes {GROUP_STEP, JOB_STEP}.
    oracle.sysman.emSDK.core.job.procedure.StepType[] types = 
      new oracle.sysman.emSDK.core.job.procedure.StepType[stepTypes.length];
    
    int i = 0;
    for( StepType type : stepTypes )
    {
      types[i++] = stepTypeMap.get(type);
    }
    
    return types;
  }
  
  public static StatusCode convertStatus
    (oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode  status )
  {
    // Overloaded by parameter type: this one goes from the jobs execution code to the PAF code,
    // the next one the other way.
    return revStatusCodeMap.get(status);
  }
  
  public static oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode convertStatus
    (StatusCode status)
  {
    return statusCodeMap.get(status);
  }
  
  
  public static Iterator convertIterator( Iterator source )
  {
    // Drains the source iterator completely before returning, so the caller's iterator is
    // exhausted and the result iterates a converted snapshot.
    List list = new ArrayList();
    
    while( source.hasNext() )
    {
      Object o = source.next();
      list.add( convert(o) );
    }
    
    return list.iterator();
  }
  
  public static List convertList( List source )
  {
    // A new list is always returned, even for null input, so callers can iterate without a null
    // check; elements that convert leaves unchanged, including nulls, are copied as they are.
    List target = new ArrayList();
    
    if( source == null ) return target;
    
    for( Object s : source )
    {
      target.add(convert(s));
    }
    
    return target;
  }
  
  public static Vector convertVector( List source )
  {
    // Same contract as convertList but yields a Vector for callers that need that type.
    Vector target = new Vector();
    
    if( source == null ) return target;
    
    for( Object s : source )
    {
      target.add(convert(s));
    }
    
    return target;
  }
  
  /**
   * Manual check of convert: builds a bare jobs BaseElementImpl and casts the result to this
   * package's wrapper, so the cast throws ClassCastException if the wrapper could not be
   * constructed; the printed blank line only marks completion.
   */
  public static void main( String[] args )
    throws Exception
  {
    oracle.sysman.emdrep.jobs.procedure.impl.BaseElementImpl b =
      new oracle.sysman.emdrep.jobs.procedure.impl.BaseElementImpl();
    BaseElementImpl bprime = (BaseElementImpl )MappingUtility.convert(b);
    System.out.println("");
  }
}
