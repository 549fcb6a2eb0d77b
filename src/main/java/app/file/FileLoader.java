package app.file;

import java.io.File;
import java.io.IOException;

import app.contestdata.ContestData2;
import app.decode.DecodeOptions;
import app.decode.Decoder;

public final class FileLoader implements Decoder<File> 
{
    /**
     * Always true, so this decoder claims every file, whether or not it exists.
     */
    @Override
    public final boolean handles(File file, DecodeOptions options) throws IOException 
    {
        return true;
    }

    /**
     * width, height and options are ignored; the file is only wrapped.
     */
    @Override
    public final ContestData2 decode(File file, int width, int height, DecodeOptions options) throws IOException 
    {
        return new FileResource(file);
    }
}
