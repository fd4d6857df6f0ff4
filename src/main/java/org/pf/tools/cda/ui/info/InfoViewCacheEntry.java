package org.pf.tools.cda.ui.info;

import org.pf.bif.lifecycle.IReleasable;
import org.pf.tools.cda.ui.dependency.DependencyViewController;

/**
 * Value object hold in cache entries. Provides an info view and an optional dependency view.
 * 
 */
public class InfoViewCacheEntry implements IReleasable
{
	private AnalyzableElementInfoView infoView = null;
	/**
	 * Optional and null until set; hasDependencyController reports whether it is present.
	 */
	private DependencyViewController dependencyViewController = null;
	
	
	protected AnalyzableElementInfoView getInfoView()
	{
		return infoView;
	}


	protected void setInfoView(AnalyzableElementInfoView infoView)
	{
		this.infoView = infoView;
	}


	protected DependencyViewController getDependencyViewController()
	{
		return dependencyViewController;
	}


	protected void setDependencyViewController(DependencyViewController controller)
	{
		this.dependencyViewController = controller;
	}


	/**
	 * Creates an entry with the specified info view.
	 * 
	 * @param infoView The info view held by this entry.
	 */
	public InfoViewCacheEntry(AnalyzableElementInfoView infoView)
	{
		setInfoView(infoView);
	}
	
	
	/**
	 * Returns <code>true</code> when this cache entry contains an dependency view controller.
	 * 
	 * @return <code>true</code> when this cache entry contains an dependency view controller, otherwise <code>false</code>.
	 */
	public boolean hasDependencyController()
	{
		if (getDependencyViewController() != null)
			return true;
		else
			return false;
	}


	/**
	 * Clears the info view and disposes the dependency view controller only if one is set. The
	 * reference is cleared after dispose, so a second release does not dispose the controller
	 * again.
	 */
	public void release()
	{
		setInfoView(null);
		if (hasDependencyController())
		{
			getDependencyViewController().dispose();
			setDependencyViewController(null);
		}
	}

}
