/*
 * Wraps a File as a Glide SimpleResource, which returns the same object from get.
 */
package app.file;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

public final class FileResource extends SimpleResource<File> 
{
    public FileResource(File file) 
    {
        super(file);
    }
}
