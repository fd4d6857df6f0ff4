/*
 * Builds shared test inputs from the compiled fixture classes on the test classpath: a temporary
 * class folder, a temporary jar, and worksets over given binary paths. The folder and the jar are
 * each created lazily, once per JVM, and cached in static fields behind synchronized accessors.
 * Both find the fixture root through the Alpha class resource and walk it for .class files, so
 * they hold the same classes under a fixture/ prefix.
 */
package org.pf.tools.cda.testutil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.pf.tools.cda.core.init.WorksetInitializer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;

/**
 * Class folder, jar and worksets made of the compiled test fixtures (packages fixture.one and fixture.two).
 */
public class Fixtures
{
	/**
	 * Cached results; the synchronized accessors make sure each is built only once, even when
	 * tests call them from several threads.
	 */
	private static File classFolder;
	private static File jar;

	/**
	 * @return A temporary folder that holds only the fixture/** class files.
	 */
	public static synchronized File classFolder()
	{
		if ( classFolder == null )
		{
			try
			{
				Path target = Files.createTempDirectory( "cda-fixture" );
				for ( Path file : fixtureFiles() )
				{
					// Each file is made relative to the fixture root and placed under
					// target/fixture, e.g. .../fixture/one/Alpha.class becomes
					// target/fixture/one/Alpha.class.
					Path copy = target.resolve( "fixture" ).resolve( fixtureRoot().relativize( file ).toString() );
					Files.createDirectories( copy.getParent() );
					Files.copy( file, copy );
				}
				classFolder = target.toFile();
				classFolder.deleteOnExit();
			}
			catch ( IOException ex )
			{
				throw new UncheckedIOException( ex );
			}
		}
		return classFolder;
	}

	/**
	 * @return A temporary jar file that holds the fixture/** class files.
	 */
	public static synchronized File jar()
	{
		if ( jar == null )
		{
			try
			{
				File file = File.createTempFile( "cda-fixture", ".jar" );
				file.deleteOnExit();
				try ( JarOutputStream out = new JarOutputStream( new FileOutputStream( file ) ) )
				{
					for ( Path each : fixtureFiles() )
					{
						// Jar entry names need forward slashes, so backslashes from the platform
						// path separator are replaced.
						out.putNextEntry( new JarEntry( "fixture/" + fixtureRoot().relativize( each ).toString().replace( '\\', '/' ) ) );
						out.write( Files.readAllBytes( each ) );
						out.closeEntry();
					}
				}
				// The field is set only after the stream has been closed, so an IOException never
				// leaves a half-written jar cached.
				jar = file;
			}
			catch ( IOException ex )
			{
				throw new UncheckedIOException( ex );
			}
		}
		return jar;
	}

	/**
	 * @return A new workset with the given binary classpath parts, initialized synchronously.
	 */
	public static Workset workset( String... classpathParts )
	{
		Workset workset = new Workset( "Fixtures" );
		for ( String part : classpathParts )
			workset.getClasspathParts().add( new ClasspathPartDefinition( part, ClasspathPartDefinitionType.BINARIES ) );
		// Initialized now, so the returned workset can be searched at once.
		new WorksetInitializer( workset ).initializeNow();
		return workset;
	}

	private static Path fixtureRoot()
	{
		try
		{
			// Two getParent calls go from fixture/one/Alpha.class up to the fixture folder. A
			// missing resource or a URI that Paths.get cannot open is reported as
			// IllegalStateException.
			return Paths.get( Fixtures.class.getResource( "/fixture/one/Alpha.class" ).toURI() ).getParent().getParent();
		}
		catch ( Exception ex )
		{
			throw new IllegalStateException( "Fixture classes not found", ex );
		}
	}

	private static List<Path> fixtureFiles() throws IOException
	{
		try ( Stream<Path> files = Files.walk( fixtureRoot() ) )
		{
			// The walk also yields directories and other files, and only .class files are kept.
			return files.filter( p -> p.toString().endsWith( ".class" ) ).collect( Collectors.toList() );
		}
	}
}
