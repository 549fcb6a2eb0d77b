/*
 * Glide decoder that accepts every File and returns it unchanged in a FileResource; requested
 * width, height and options are ignored, so nothing is read or scaled.
 */
package app.file;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public final class FileLoader implements ResourceDecoder<File, File> 
{
    @Override
    public final boolean handles(File file, Options options) throws IOException 
    {
        return true;
    }

    @Override
    public final Resource<File> decode(File file, int width, int height, Options options) throws IOException 
    {
        return new FileResource(file);
    }
}
