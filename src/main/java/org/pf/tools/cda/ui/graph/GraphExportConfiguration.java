package org.pf.tools.cda.ui.graph;

import A.H.C;
import A.H.F;
import A.H.G;
import A.H.O;

import java.util.Observable;
import java.util.Observer;

import org.pf.file.FileUtil;
import org.pf.model.ObservableModel;
import org.pf.model.valueholder.ObjectHolder;
import org.pf.model.valueholder.StringHolder;
import org.pf.tools.cda.util.StringUtil;

/**
 * Contains all informations used by the GraphExportDialogController.
 *
 * @see GraphExportDialogController.
 */
public class GraphExportConfiguration extends ObservableModel implements Observer
{
	/**
	 * Contains an instance of a JPG compatible IO handler.
	 */
	public static final F JPG_HANDLER = new O();

	/**
	 * Contains an instance of a GIF compatible IO handler.
	 */
	public static final F GIF_HANDLER = new C();

	/**
	 * Contains an instance of a GML compatible IO handler.
	 */
	public static final F GML_HANDLER = new G();

	/**
	 * ValueHolder for the current IO handler. Default is JPG_HANDLER.
	 */
	private IOHandlerHolder ioHandlerHolder = null;
	/**
	 * ValueHolder for the current clipmode Default is ClipMode.CLIP_MODE_GRAPH.
	 */
	private ClipModeHolder clipModeHolder = null;
	/**
	 * ValueHolder for the current filename. Default is "".
	 */
	private StringHolder fileNameHolder = null;

	/**
	 * {@link GraphExportConfiguration#ioHandlerHolder}.
	 */
	protected IOHandlerHolder getIoHandlerHolder()
	{
		return ioHandlerHolder;
	}

	/**
	 * {@link GraphExportConfiguration#ioHandlerHolder}.
	 */
	protected void setIoHandlerHolder(IOHandlerHolder ioHandlerHolder)
	{
		this.ioHandlerHolder = ioHandlerHolder;
	}

	/**
	 * {@link GraphExportConfiguration#clipModeHolder}.
	 */
	protected ClipModeHolder getClipModeHolder()
	{
		return clipModeHolder;
	}

	/**
	 * {@link GraphExportConfiguration#clipModeHolder}.
	 */
	protected void setClipModeHolder(ClipModeHolder clipModeHolder)
	{
		this.clipModeHolder = clipModeHolder;
	}

	/**
	 * {@link GraphExportConfiguration#fileNameHolder}.
	 */
	protected StringHolder getFileNameHolder()
	{
		return fileNameHolder;
	}

	/**
	 * {@link GraphExportConfiguration#fileNameHolder}.
	 */
	protected void setFileNameHolder(StringHolder fileNameHolder)
	{
		this.fileNameHolder = fileNameHolder;
	}

	/**
	 * Sets ValueDefaults for all ValueHolders.
	 */
	public GraphExportConfiguration()
	{
		super();
		init();
	}

	/**
	 * Accessor for {@link GraphExportConfiguration#fileNameHolder}.
	 *
	 * @return Current filename.
	 */
	public String getFileName()
	{
		return getFileNameHolder().getValue();
	}

	/**
	 * Sets {@link GraphExportConfiguration#fileNameHolder} to a new value.
	 *
	 * @param pValue New filename.
	 */
	public void setFileName(String pValue)
	{
		// Names set through here are standardized; copy sets its holder directly and skips this.
		getFileNameHolder().setValue(futil().standardize(pValue));
	}

	/**
	 * Accessor for {@link GraphExportConfiguration#ioHandlerHolder}.
	 *
	 * @return Current IO handler.
	 */
	public F getIOHandler()
	{
		return getIoHandlerHolder().getIOHandler();
	}

	/**
	 * Accessor for {@link GraphExportConfiguration#clipModeHolder}.
	 */
	public ClipMode getClipMode()
	{
		return getClipModeHolder().getClipMode();
	}

	/**
	 * @return A 1:1-Copy with disconnected views of the current GraphExportConfiguration.
	 */
	public GraphExportConfiguration copy()
	{
		GraphExportConfiguration copy = new GraphExportConfiguration();
		// The copy starts from the defaults set in init. The file name is set last so it ends as
		// this instance's name, whatever the handler change did to the copy's name.
		copy.getIoHandlerHolder().setValue(getIOHandler());
		copy.getClipModeHolder().setValue(getClipMode());
		copy.getFileNameHolder().setValue(getFileName());
		return copy;
	}

	/**
	 * Removes all connections to UI Components. Must be called by every UI component which changes values to prevent memory
	 * leaks.
	 */
	public void disconnectFromUI()
	{
		getIoHandlerHolder().deleteViewRelatedObservers();
		getClipModeHolder().deleteViewRelatedObservers();
		getFileNameHolder().deleteViewRelatedObservers();
	}

	/**
	 * {@link java.util.Observer#update(java.util.Observable, Object)}. Evaluates only
	 * {@link GraphExportConfiguration#ioHandlerHolder}.
	 */
	public void update(Observable o, Object arg)
	{
		// The clip mode and file name holders are observed too but ignored. Reacting to file name
		// changes would recurse, because updateFilenameExtension itself sets the file name.
		if (o == getIoHandlerHolder())
		{
			updateFilenameExtension();
		}
	}

	/**
	 * Helper for the CTOR.
	 */
	protected void init()
	{
		// Each holder is created with its default before this instance observes it, so the initial
		// values trigger no update here.
		setIoHandlerHolder(new IOHandlerHolder(JPG_HANDLER));
		getIoHandlerHolder().addObserver(this);
		setClipModeHolder(new ClipModeHolder(ClipMode.CLIP_MODE_GRAPH));
		getClipModeHolder().addObserver(this);
		setFileNameHolder(new StringHolder(""));
		getFileNameHolder().addObserver(this);
	}

	/**
	 * Changes the filename's extension to match the current IO handler.
	 */
	protected void updateFilenameExtension()
	{
		String fileName = getFileName();
		// Written back through setFileName, so the result is standardized as well.
		setFileName(str().setFileNameExtension(fileName, getIOHandler().C(), true));
	}

	/**
	 * Helper method which returns the current FileUtil instance.
	 *
	 * @return The current FileUtil instance.
	 */
	protected FileUtil futil()
	{
		return FileUtil.current();
	}

	/**
	 * Helper method which returns the StringUtil instance.
	 *
	 * @return The StringUtil instance.
	 */
	protected StringUtil str()
	{
		return StringUtil.instance();
	}

	/**
	 * Helper Class to encapsulate the access to the IO handler.
	 */
	static class IOHandlerHolder extends ObjectHolder
	{
		/**
		 * Sets the IOHandlerHolder to its initial value.
		 *
		 * @param pIOHandler The initial value
		 */
		public IOHandlerHolder(F pIOHandler)
		{
			super();
			value(pIOHandler);
		}

		/**
		 * Gets the value of the IOHandlerHolder.
		 */
		public F getIOHandler()
		{
			// The cast fails if something other than an IO handler was stored in this holder.
			return (F) value();
		}
	}
}
