package fork.lib.base.file;

import java.io.File;

/**
 * Base name and extension of the last path component; both '/' and '\' separate components.
 */
public class FileName
{
	public static String baseName(File f){
		return baseName( f.getPath() );
	}

	/**
	 * The last component without its last extension: "a/b.c.txt" gives "b.c".
	 */
	public static String baseName(String path){
		String n = lastComponent(path);
		int d = n.lastIndexOf('.');
		return d < 0 ? n : n.substring(0, d);
	}

	public static String extension(File f){
		return extension( f.getPath() );
	}

	/**
	 * Text after the last dot of the last component, "" without a dot.
	 */
	public static String extension(String path){
		String n = lastComponent(path);
		int d = n.lastIndexOf('.');
		return d < 0 ? "" : n.substring(d + 1);
	}

	private static String lastComponent(String path){
		int s = Math.max( path.lastIndexOf('/'), path.lastIndexOf('\\') );
		return path.substring(s + 1);
	}
}
