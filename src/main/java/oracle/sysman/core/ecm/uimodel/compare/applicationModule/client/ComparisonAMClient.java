/*
 * Client-side proxy for the comparison application module. Each method packs three things into one
 * call to the inherited riInvokeExportedMethod: its own name as a string, the fully qualified type
 * names of its parameters, and the argument values. It then casts any returned Object to the
 * interface's return type. The class has no fields, so each call is a single forwarded invocation
 * with no state kept between calls.
 */
package oracle.sysman.core.ecm.uimodel.compare.applicationModule.client;

import oracle.jbo.Row;
import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonAM;

public class ComparisonAMClient extends ApplicationModuleImpl implements ComparisonAM 
{

    public ComparisonAMClient()
    {
    }

    public oracle.jbo.domain.Number getConfigEntityId(String tname, String ttype, String configGuid)
    {

	// The type-name array and the argument array are parallel and follow the Java parameter order.
	// Renaming, reordering or retyping a parameter therefore means editing the method name string
	// and both arrays together.
	Object _ret = riInvokeExportedMethod(this, "getConfigEntityId",
		new String[] {
		    "java.lang.String", "java.lang.String", "java.lang.String"
		}, new Object[] {
		    tname, ttype, configGuid
		});

	// The cast throws ClassCastException if the invocation returns anything other than an
	// oracle.jbo.domain.Number; a null result passes through as null.
	return (oracle.jbo.domain.Number) _ret;
    }

    @Override
    public void beforeLaunchManageTemplates()
    {

	// Methods with no parameters pass null for both the type-name array and the argument array
	// rather than empty arrays.
	riInvokeExportedMethod(this, "beforeLaunchManageTemplates", null, null);
    }

    @Override
    public void clearLaunchContextBeforeGoingBackToCompResults()
    {

	riInvokeExportedMethod(this, "clearLaunchContextBeforeGoingBackToCompResults", null, null);
    }

    @Override
    public void clearLaunchContextManageToEdit()
    {

	riInvokeExportedMethod(this, "clearLaunchContextManageToEdit", null, null);
    }

    @Override
    public void createEcmComparisonVORow(String tname, String ttype, String isLatest, String createEdit, String configGuid)
    {

	// The interface method is void, so whatever riInvokeExportedMethod returns is discarded.
	riInvokeExportedMethod(this, "createEcmComparisonVORow", new String[] {
	    "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"
	}, new Object[] {
	    tname, ttype, isLatest, createEdit, configGuid
	});
    }

    @Override
    public Row createFirstConfigEntityRow(String tname, String ttype, Raw targetGuid, Raw configGuid)
    {

	// Unlike getConfigEntityId, the two guid parameters here are oracle.jbo.domain.Raw, so their
	// entries in the type-name array must use that class name.
	Object _ret = riInvokeExportedMethod(this, "createFirstConfigEntityRow",
		new String[] {
		    "java.lang.String", "java.lang.String", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw"
		}, new Object[] {
		    tname, ttype, targetGuid, configGuid
		});


	return (Row) _ret;
    }

    @Override
    public Row createSecondConfigEntityRow(String tname, String ttype, Raw targetGuid, Raw configGuid)
    {

	// Same argument layout as createFirstConfigEntityRow; only the exported method name string
	// differs.
	Object _ret = riInvokeExportedMethod(this, "createSecondConfigEntityRow",
		new String[] {
		    "java.lang.String", "java.lang.String", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw"
		}, new Object[] {
		    tname, ttype, targetGuid, configGuid
		});


	return (Row) _ret;
    }

    @Override
    public oracle.jbo.domain.Number getDefaultTemplateId(String ttype)
    {

	Object _ret = riInvokeExportedMethod(this, "getDefaultTemplateId",
		new String[] {
		    "java.lang.String"
		}, new Object[] {
		    ttype
		});


	return (oracle.jbo.domain.Number) _ret;
    }

    @Override
    public Row getFirstConfigEntityRow(String tname, String ttype, Raw configGuid)
    {

	// Three arguments, with only the last one typed as Raw; the result is cast to Row, or passed
	// through as null.
	Object _ret = riInvokeExportedMethod(this, "getFirstConfigEntityRow",
		new String[] {
		    "java.lang.String", "java.lang.String", "oracle.jbo.domain.Raw"
		}, new Object[] {
		    tname, ttype, configGuid
		});


	return (Row) _ret;
    }

    @Override
    public oracle.jbo.domain.Number getNextCompConfigSequenceId()
    {

	// Takes no parameters, unlike getNextSequenceId below, which forwards the sequence name as its
	// single String argument.
	Object _ret = riInvokeExportedMethod(this, "getNextCompConfigSequenceId", null, null);


	return (oracle.jbo.domain.Number) _ret;
    }

    @Override
    public oracle.jbo.domain.Number getNextSequenceId(String seqName)
    {

	Object _ret = riInvokeExportedMethod(this, "getNextSequenceId",
		new String[] {
		    "java.lang.String"
		}, new Object[] {
		    seqName
		});


	return (oracle.jbo.domain.Number) _ret;
    }

    @Override
    public Row getSecondConfigEntityRow(String tname, String ttype, Raw configGuid)
    {

	Object _ret = riInvokeExportedMethod(this, "getSecondConfigEntityRow",
		new String[] {
		    "java.lang.String", "java.lang.String", "oracle.jbo.domain.Raw"
		}, new Object[] {
		    tname, ttype, configGuid
		});


	return (Row) _ret;
    }

    @Override
    public void launchCompTemplateViewFromCompResult(String compareResultId, String compConfigResultId, String systemContext, String jobExecId, String templateId, String editMode)
    {
	// The type-name array wraps onto a second line but still holds exactly six String entries, one
	// for each of the six values.
	riInvokeExportedMethod(this, "launchCompTemplateViewFromCompResult", new String[] {
	    "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String",
	    "java.lang.String"
	}, new Object[] {
	    compareResultId, compConfigResultId, systemContext, jobExecId, templateId, editMode
	});
    }


}
