/*
 * Keeps a step's component and component type as attributes in the base step's attribute store,
 * and copies them to and from the JAXB step type. A component bound to an unbound variable is
 * stored as null. getComponentVariableDef and marshall then use an unbound expression built from
 * the step GUID and the component attribute name. Otherwise getComponentVariableDef gives a
 * variable definition only when the component is an expression-language string.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.isdk.IRegisteredComponentStep;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.RegisteredComponentStepTypeImpl;

/**
 * A job step that runs a registered component.
 */
public class RegisteredComponentStepImpl extends JobStepImpl implements IRegisteredComponentStep, Cloneable {
    /**
     * Compoent attribute name
     */

    public static final String COMPONENT = "component";
    /**
     * Compoent type
     */
    public static final String COMPONENT_TYPE = "componentType";

    /**
     * Default constructor.
     */
    public RegisteredComponentStepImpl(){
        super();
    }

    /**
     * Cloning constructor.
     * @param base
     */
    public RegisteredComponentStepImpl(RegisteredComponentStepImpl base){
        // The base cloning constructor carries over the step state, including the attribute store
        // holding the component fields; clone depends on this.
        super(base);
    }

    public Object clone(){
        return new RegisteredComponentStepImpl(this);
    }

    @Override
    public StepType getStepType() {
        return StepType.REGISTERED_COMPONENT_STEP;
    }

    public VariableDef getComponentVariableDef(){
        String componentExpression=getComponent();

        // Null means the component was unbound, so the definition uses the GUID-based unbound
        // expression instead.
        if (componentExpression==null){
            VariableDefImpl result=new VariableDefImpl();
            result.setExpression(getUnboundComponentExpression());
            return result;
        }

        // a plain value needs no variable definition, so return null
        if (ExpressionManager.instance().isExprLangString(componentExpression)){
            VariableDefImpl result=new VariableDefImpl();
            result.setExpression(componentExpression);
            return result;
        }else{
            return null;
        }
    }

    private String getUnboundComponentExpression(){
        return PropertyBinding.getUnboundExpressionForStep(getGUID(),COMPONENT);
    }

    public String getComponent(){
        return (String)getAttributeValue(COMPONENT);
    }

    public void setComponent(String c){
        // Storing null makes getComponent report null, which getComponentVariableDef and marshall
        // treat as unbound.
        if (isUnboundVariable(c)){
            // handle unbinding of this property
            c=null;
        }
        setAttributeValue(COMPONENT, c);
    }

    public String getComponentType(){
        return (String)getAttributeValue(COMPONENT_TYPE);
    }

    public void setComponentType(String c){
        setAttributeValue(COMPONENT_TYPE, c);
    }

    @Override
    public void unmarshall(Object jaxb){
        super.unmarshall(jaxb);
        // Other JAXB types get only the base fields read; the component attributes stay unchanged.
        if (jaxb instanceof RegisteredComponentStepTypeImpl){
            RegisteredComponentStepTypeImpl impl=(RegisteredComponentStepTypeImpl)jaxb;

            setComponent(impl.getComponent());
            setComponentType(impl.getComponentType());
        }
    }

    @Override
    public Object marshall(Object doc, Object jaxb){
        RegisteredComponentStepTypeImpl impl;
        // With no target, the nested JAXB class is created; a caller-supplied object must be a
        // RegisteredComponentStepTypeImpl or the cast throws ClassCastException.
        if (jaxb==null)
            impl=(PhaseStepTypeImpl.RegisteredComponentStepImpl)createJaxbObject(
                                                                                 PhaseStepTypeImpl.RegisteredComponentStepImpl.class, doc);
        else
            impl=(RegisteredComponentStepTypeImpl)jaxb;
        // A null component is written as the unbound expression, not left empty.
        if (getComponent()!=null)
            impl.setComponent(getComponent());
        else
            impl.setComponent(getUnboundComponentExpression());
        // A null type is skipped, leaving whatever value the JAXB object already holds.
        if (getComponentType()!=null)
            impl.setComponentType(getComponentType());

        return super.marshall(doc, impl);
    }


}
