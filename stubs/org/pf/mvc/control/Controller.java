// Stands in for the unavailable framework library.
package org.pf.mvc.control;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.pf.application.ApplicationContext;
import org.pf.gui.action.ActionRegistry;
import org.pf.gui.action.DynamicAction;
import org.pf.gui.action.IActionExecutionPreProcessor;
import org.pf.mvc.action.IActionConfigurer;

/**
 * Root of the MVC controllers: id, parent and sub-controllers, actions and lifecycle.
 * The constructor calls {@link #initialize()}; {@link #registerActions()} runs once, before the
 * first action lookup; {@link #start()} runs {@link #initBeforeStart()}, then {@link #basicStart()}.
 */
public abstract class Controller
{
	private final String id;
	private Controller parent = null;
	private final List<Controller> subControllers = new ArrayList<>();
	private final ActionRegistry actionRegistry = new ActionRegistry();
	private boolean actionsRegistered = false;

	/** Creates a controller without id. */
	public Controller()
	{
		this(null);
	}

	/** Creates a controller with the given id. */
	public Controller(String id)
	{
		this.id = id;
		initialize();
	}

	/** Returns the id given to the constructor. */
	public String getId()
	{
		return id;
	}

	protected Controller getParentController()
	{
		return parent;
	}

	protected void initialize()
	{
	}

	protected void registerActions()
	{
	}

	protected void initBeforeStart()
	{
	}

	protected void basicStart()
	{
	}

	/** Starts the controller: registers its actions, then initBeforeStart and basicStart. */
	public void start()
	{
		ensureActionsRegistered();
		initBeforeStart();
		basicStart();
	}

	/** Stops the controller. */
	public void stop()
	{
	}

	/** Releases the controller and its sub-controllers. */
	public void dispose()
	{
		for (Controller sub : new ArrayList<>(subControllers))
		{
			sub.dispose();
		}
		subControllers.clear();
	}

	protected void ensureActionsRegistered()
	{
		if (!actionsRegistered)
		{
			actionsRegistered = true;
			registerActions();
		}
	}

	ActionRegistry actionRegistry()
	{
		return actionRegistry;
	}

	protected IActionConfigurer getActionConfigurer()
	{
		return null;
	}

	/**
	 * Registers an action calling the named method of this controller, configured by the action
	 * configurer. A controller that is a pre-processor gets to veto its actions.
	 */
	protected DynamicAction registerAction(String actionId, String methodName, Class... argTypes)
	{
		DynamicAction action = new DynamicAction(actionId, this, methodName, argTypes);
		if (this instanceof IActionExecutionPreProcessor)
		{
			action.setExecutionPreProcessor((IActionExecutionPreProcessor) this);
		}
		IActionConfigurer configurer = getActionConfigurer();
		if (configurer != null)
		{
			configurer.configureAction(action);
		}
		actionRegistry.registerAction(action);
		return action;
	}

	/** Returns the action with the id of this controller or, else, of its parents; or null. */
	public DynamicAction findAction(String actionId)
	{
		ensureActionsRegistered();
		DynamicAction action = actionRegistry.findAction(actionId);
		if (action == null && parent != null)
		{
			action = parent.findAction(actionId);
		}
		return action;
	}

	/** Executes the enabled action with the id (see findAction) with the given argument. */
	public void triggerAction(String actionId, Object arg)
	{
		DynamicAction action = findAction(actionId);
		if (action != null && action.isEnabled())
		{
			action.execute(arg);
		}
	}

	protected void enableAction(String actionId)
	{
		setEnabledStateOfAction(actionId, true);
	}

	protected void disableAction(String actionId)
	{
		setEnabledStateOfAction(actionId, false);
	}

	protected void setEnabledStateOfAction(String actionId, boolean enabled)
	{
		DynamicAction action = findAction(actionId);
		if (action != null)
		{
			action.setEnabled(enabled);
		}
	}

	protected void addSubController(Controller controller)
	{
		controller.parent = this;
		if (!subControllers.contains(controller))
		{
			subControllers.add(controller);
		}
	}

	protected void removeSubController(Controller controller)
	{
		subControllers.remove(controller);
	}

	protected void startAllSubController()
	{
		for (Controller sub : new ArrayList<>(subControllers))
		{
			sub.start();
		}
	}

	protected List<Controller> getSubControllers()
	{
		return subControllers;
	}

	/** Called when a sub-controller closed; removes it. */
	public void subControllerClosed(Controller controller)
	{
		removeSubController(controller);
	}

	/**
	 * Runs the modal dialog as sub-controller; if accepted, calls the named method of this
	 * controller with the dialog's data model.
	 */
	protected void launchModalDialog(EditDialogController dialogController, String acceptMethodName)
	{
		addSubController(dialogController);
		try
		{
			dialogController.start();
			if (dialogController.wasAccepted())
			{
				Object model = dialogController.getDataModel();
				new DynamicAction(acceptMethodName, this, acceptMethodName, model == null ? Object.class : model.getClass()).execute(model);
			}
		}
		finally
		{
			removeSubController(dialogController);
		}
	}

	/** Passes an event such as "event:model.changed" to the parent's {@link #handleNotification}. */
	protected void notifyParent(String event)
	{
		if (parent != null)
		{
			parent.handleNotification(this, event);
		}
	}

	protected void handleNotification(Controller source, String event)
	{
	}

	/** Returns the frame of this controller or of the nearest parent with one, or null. */
	public JFrame getParentFrame()
	{
		return parent == null ? null : parent.getParentFrame();
	}

	protected ApplicationContext getAppContext()
	{
		return ApplicationContext.current();
	}
}
