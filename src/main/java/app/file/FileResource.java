package app.file;

import java.io.File;

import app.holder.ObjectResource;

/**
 * Resource holding the given File; nothing is read here.
 */
public final class FileResource extends ObjectResource<File> 
{
    public FileResource(File file) 
    {
        super(file);
    }
}
