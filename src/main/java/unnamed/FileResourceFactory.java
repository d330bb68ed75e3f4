package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * This resource accessor opens a resource from the file system. Relative paths
 * are resolved relative to a root directory.
 */
public class FileResourceFactory implements ResourceOpener 
{
    private File baseDir;

    /**
     * Opens the requested resource. Relative paths are resolved against a base directory.
     *
     * @param resource the file to read.
     * @return the input stream for reading the resource.
     * @throws AppException if the resource can not be found.
     */
    public InputStream openResource(String resource) throws AppException 
    {
        try {
            File file = null;

            // With no base directory the path is resolved against the working directory.
            if (this.baseDir != null) file = new File(this.baseDir, resource);
            else                      file = new File(resource);

            return new FileInputStream(file);

        } catch (FileNotFoundException e) {
            // The original FileNotFoundException is not attached as a cause.
            throw new AppException("[ResourceLoader] Resource " + resource + " not found in file system.");
        }
    }

    /**
     * Returns a printable representation ot this factory instance.
     * @return a printable representation ot this factory instance.
     */
    public String toString() { return "FileResourceFactory"; }

    /**
     * Returns true, if the other object is equals to this object.
     * @param o the object to compare
     * @return true, if both objects are instances of the same class with an equal base directory.
     */
    public boolean equals(Object o) 
    {
        if (o instanceof FileResourceFactory) 
            return this.hashCode() == o.hashCode();
        else 
            return super.equals(o);
    }

    /**
     * Return the hashcode for this instance.
     * @return the hashcode for this instance.
     */
    public int hashCode() 
    {
        // A null base directory hashes to the class name alone, so it matches another factory with
        // a null base directory.
        if (this.baseDir == null) 
             return this.getClass().getName().hashCode();
        else return this.getClass().getName().hashCode() + this.baseDir.getPath().hashCode();
    }

}
