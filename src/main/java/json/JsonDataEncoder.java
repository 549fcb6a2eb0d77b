/*
 * Runs one encoding pass: it builds a fresh JsonValueWriter over the given Writer from the
 * config's current encoders, writes the value, checks that the writer is still active, then
 * flushes so the buffered output reaches the caller's Writer.
 */
package json;

import java.io.IOException;
import java.io.Writer;

public final class JsonDataEncoder {

    public final EncoderConfig config;

    public JsonDataEncoder(EncoderConfig config) {
        this.config = config;
    }

    public final void encode(Object data, Writer writer) throws IOException {
        EncoderConfig d = this.config;
        JsonValueWriter valueWriter = new JsonValueWriter(writer, d.objectEncoders, d.valueEncoders, d.fallbackEncoder, d.ignoreNullValues);
        valueWriter.encode(data);
        valueWriter.checkActive();
        valueWriter.writer.flush();
    }
}
