/*
 * Represents a jar, a zip file or a class folder of the workset and reads class files from it.
 * scanClasses lists every entry or file and registers those that are class files. loadClass later
 * fetches one class file's bytes and hands them to ClassFileReader. An archive is opened lazily by
 * zip and kept open for further loads until release closes it; zip and release share the object's
 * lock.
 */
package org.pf.tools.cda.model;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A container of class files: a jar or zip file, or a class folder.
 */
public class ClassContainer extends GenericClassContainer
{
	private final File file;
	/**
	 * Opened on first use by zip and cleared by release; folders never use it.
	 */
	private ZipFile zipFile = null;

	/**
	 * Creates the container of the given existing archive or folder.
	 */
	public ClassContainer( Workset workset, File file )
	{
		this( workset, file,
			file.isDirectory() ? ContainerClassification.FILESYSTEM_FOLDER : ContainerClassification.JAVA_ARCHIVE );
	}

	/**
	 * Creates the container of the given file with the given classification, e.g. of a file that was not found.
	 */
	public ClassContainer( Workset workset, File file, ContainerClassification classification )
	{
		super( workset, file.getPath(), classification );
		this.file = file;
	}

	/**
	 * A container that was not found contributes no classes. Folders are walked recursively, and
	 * each path is turned into a '/'-separated relative name so it matches the form of archive
	 * entry names; try-with-resources closes the walk stream.
	 */
	protected void scanClasses() throws IOException
	{
		if ( isNotFoundContainer() ) return;
		if ( file.isDirectory() )
		{
			Path root = file.toPath();
			try ( Stream<Path> paths = Files.walk( root ) )
			{
				Iterator<Path> iter = paths.iterator();
				while ( iter.hasNext() )
					addClassFile( root.relativize( iter.next() ).toString().replace( File.separatorChar, '/' ) );
			}
		}
		else
		{
			Enumeration<? extends ZipEntry> entries = zip().entries();
			while ( entries.hasMoreElements() )
				addClassFile( entries.nextElement().getName() );
		}
	}

	/**
	 * Adds the class of the given path within the container if it is the file of a class.
	 */
	protected void addClassFile( String path )
	{
		// Keeps only class files outside META-INF whose path has no hyphen, which leaves out
		// package-info and module-info. For example, "com/x/A$B.class" loses the six characters of
		// ".class" and becomes "com.x.A$B".
		if ( path.endsWith( ".class" ) && !path.contains( "-" ) && !path.startsWith( "META-INF/" ) )
			addClass( path.substring( 0, path.length() - 6 ).replace( '/', '.' ) );
	}

	public void loadClass( ClassInformation classInfo ) throws IOException
	{
		// Turns the qualified name back into an entry path: "com.x.A" becomes "com/x/A.class".
		String path = classInfo.getClassName().replace( '.', '/' ) + ".class";
		byte[] bytes;
		if ( file.isDirectory() )
			bytes = Files.readAllBytes( new File( file, path ).toPath() );
		else
		{
			ZipFile zip = zip();
			try ( InputStream in = zip.getInputStream( zip.getEntry( path ) ) )
			{
				bytes = in.readAllBytes();
			}
		}
		ClassFileReader.read( classInfo, bytes );
	}

	public synchronized void release()
	{
		try
		{
			// An IOException on close is swallowed because the reference is dropped anyway, and
			// the next zip call opens a fresh ZipFile.
			if ( zipFile != null ) zipFile.close();
		}
		catch ( IOException ex )
		{
			// nothing left to free
		}
		zipFile = null;
	}

	protected synchronized ZipFile zip() throws IOException
	{
		// All loads reuse one open ZipFile; the method is synchronized so concurrent callers never
		// open two.
		if ( zipFile == null ) zipFile = new ZipFile( file );
		return zipFile;
	}
}
