/*
 * Extracts structure and references from class file bytes with ASM and passes them to
 * ClassInformation.define. read runs the visitor over the class while skipping method code, debug
 * data and frames. It then scans the constant pool for class entries and for the descriptors in
 * name-and-type and method-type entries, which is where references made only inside method bodies
 * appear. The header, fields, methods, annotations and generic signatures add names along the way
 * into one ordered set without duplicates, which also holds the class's own name. Each reader
 * instance serves exactly one class.
 */
package org.pf.tools.cda.model;

import java.util.LinkedHashSet;
import java.util.Set;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.signature.SignatureReader;
import org.objectweb.asm.signature.SignatureVisitor;

/**
 * Reads a class file into a ClassInformation: kind, modifiers, super class, interfaces, version and every class
 * it refers to (constant-pool class entries and the types in descriptors and signatures).
 */
class ClassFileReader extends ClassVisitor
{
	private static final int API = Opcodes.ASM9;

	/**
	 * Dotted names in first-seen order; the LinkedHashSet drops repeats.
	 */
	private final Set<String> referredNames = new LinkedHashSet<>();
	private int access;
	private int version;
	private String className;
	private String superName;
	private String[] interfaces;

	/**
	 * One visitor serves all annotation levels: it returns itself for nested annotations and
	 * arrays, so every class value, enum type and nested annotation type is recorded at any depth.
	 */
	private final AnnotationVisitor annotationVisitor = new AnnotationVisitor( API )
	{
		public void visit( String name, Object value )
		{
			// Class literals in annotation values arrive as Type objects.
			if ( value instanceof Type ) addDescriptor( ( (Type) value ).getDescriptor() );
		}

		public void visitEnum( String name, String descriptor, String value )
		{
			addDescriptor( descriptor );
		}

		public AnnotationVisitor visitAnnotation( String name, String descriptor )
		{
			addDescriptor( descriptor );
			return this;
		}

		public AnnotationVisitor visitArray( String name )
		{
			return this;
		}
	};

	private final FieldVisitor fieldVisitor = new FieldVisitor( API )
	{
		public AnnotationVisitor visitAnnotation( String descriptor, boolean visible )
		{
			return annotation( descriptor );
		}
	};

	private final MethodVisitor methodVisitor = new MethodVisitor( API )
	{
		public AnnotationVisitor visitAnnotation( String descriptor, boolean visible )
		{
			return annotation( descriptor );
		}

		public AnnotationVisitor visitParameterAnnotation( int parameter, String descriptor, boolean visible )
		{
			return annotation( descriptor );
		}

		public AnnotationVisitor visitAnnotationDefault()
		{
			return annotationVisitor;
		}
	};

	private ClassFileReader()
	{
		super( API );
	}

	/**
	 * Parses the class file bytes and defines the given class with the result.
	 */
	static void read( ClassInformation classInfo, byte[] bytes )
	{
		ClassReader reader = new ClassReader( bytes );
		ClassFileReader visitor = new ClassFileReader();
		// Skipping code loses no references, because references inside method bodies are taken
		// from the constant pool afterwards.
		reader.accept( visitor, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES );
		visitor.readConstantPool( reader );
		String[] interfaceNames = new String[visitor.interfaces.length];
		for ( int i = 0; i < interfaceNames.length; i++ )
			interfaceNames[i] = dotted( visitor.interfaces[i] );
		// ASM packs the version with the minor number in the upper 16 bits and the major in the
		// lower ones, e.g. major 52 and minor 0 for a Java 8 class; a null superName, as for
		// java.lang.Object, is passed on as null.
		classInfo.define( visitor.access, visitor.superName == null ? null : dotted( visitor.superName ), interfaceNames,
			visitor.referredNames, new ClassFileVersion( visitor.version & 0xFFFF, visitor.version >>> 16 ) );
	}

	public void visit( int version, int access, String name, String signature, String superName, String[] interfaces )
	{
		this.version = version;
		this.access = access;
		this.className = name;
		this.superName = superName;
		// A null interface array is replaced by an empty one so read can size its copy without a
		// check.
		this.interfaces = interfaces == null ? new String[0] : interfaces;
		if ( superName != null ) addInternalName( superName );
		for ( String each : this.interfaces )
			addInternalName( each );
		addSignature( signature );
	}

	public void visitInnerClass( String name, String outerName, String innerName, int access )
	{
		// The InnerClasses entry for the class itself carries its declared modifiers, such as
		// static, private or protected, which the top-level access flags lack, so it replaces
		// them.
		if ( name.equals( className ) ) this.access = access;
		addInternalName( name );
	}

	public AnnotationVisitor visitAnnotation( String descriptor, boolean visible )
	{
		return annotation( descriptor );
	}

	public FieldVisitor visitField( int access, String name, String descriptor, String signature, Object value )
	{
		addDescriptor( descriptor );
		addSignature( signature );
		return fieldVisitor;
	}

	public MethodVisitor visitMethod( int access, String name, String descriptor, String signature, String[] exceptions )
	{
		addDescriptor( descriptor );
		addSignature( signature );
		if ( exceptions != null )
		{
			for ( String each : exceptions )
				addInternalName( each );
		}
		return methodVisitor;
	}

	protected AnnotationVisitor annotation( String descriptor )
	{
		addDescriptor( descriptor );
		return annotationVisitor;
	}

	/**
	 * Adds the classes of the constant pool: class entries, and the descriptors of name-and-type and method-type entries.
	 */
	protected void readConstantPool( ClassReader reader )
	{
		// Sized to the longest UTF8 constant so that readUTF8 can decode any entry into it.
		char[] buffer = new char[reader.getMaxStringLength()];
		// Constant pool indices start at 1.
		for ( int i = 1; i < reader.getItemCount(); i++ )
		{
			int offset = reader.getItem( i );
			// ASM reports offset 0 for the second slot of long and double constants, which holds
			// no entry.
			if ( offset == 0 ) continue;
			// getItem points just past the tag byte, so the tag sits at offset - 1. In the class
			// file format, tag 7 is a class entry naming an internal name, and 12 is a
			// name-and-type entry whose descriptor index follows its two-byte name index. Tag 16
			// is a method type that holds a descriptor index.
			int tag = reader.readByte( offset - 1 );
			if ( tag == 7 )
				addInternalName( reader.readUTF8( offset, buffer ) );
			else if ( tag == 12 )
				addDescriptor( reader.readUTF8( offset + 2, buffer ) );
			else if ( tag == 16 )
				addDescriptor( reader.readUTF8( offset, buffer ) );
		}
	}

	protected void addInternalName( String internalName )
	{
		// An array class name such as "[Ljava/lang/String;" is a descriptor, so its element class
		// is taken from it and the array itself is not recorded.
		if ( internalName.startsWith( "[" ) )
			addDescriptor( internalName );
		else
			referredNames.add( dotted( internalName ) );
	}

	protected void addDescriptor( String descriptor )
	{
		// Takes every "L...;" run as a class name and jumps past its ';', so letters inside names
		// are never mistaken for starts; "(Ljava/util/List;I)V" yields java.util.List, and
		// primitive codes add nothing.
		for ( int i = 0; i < descriptor.length(); i++ )
		{
			if ( descriptor.charAt( i ) == 'L' )
			{
				int end = descriptor.indexOf( ';', i );
				referredNames.add( dotted( descriptor.substring( i + 1, end ) ) );
				i = end;
			}
		}
	}

	protected void addSignature( String signature )
	{
		if ( signature == null ) return;
		// Generic signatures add type arguments and bounds, which the erased descriptors lack.
		new SignatureReader( signature ).accept( new SignatureVisitor( API )
		{
			private String current;

			public void visitClassType( String name )
			{
				current = name;
				addInternalName( name );
			}

			public void visitInnerClassType( String name )
			{
				// For an inner type, the signature reports only the simple name after the outer
				// type; joining with '$' yields the binary name, e.g. java/util/Map followed by
				// Entry gives java/util/Map$Entry.
				current = current + "$" + name;
				addInternalName( current );
			}
		} );
	}

	protected static String dotted( String internalName )
	{
		return internalName.replace( '/', '.' );
	}
}
