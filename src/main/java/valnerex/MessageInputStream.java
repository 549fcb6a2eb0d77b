package valnerex;

import streams.DrainableStream;
import streams.KnownLengthStream;

import java.util.Objects;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import serialization.TypedSchema;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds the message until it is first read, then hands it out either by direct serialization or
 * through a byte buffer. Once drained, both fields are null and reads return -1.
 */
public final class MessageInputStream extends InputStream implements DrainableStream, KnownLengthStream {
  public ByteArrayInputStream byteStream;
  public MessageLite message;
  public final TypedSchema<?> schema;

  public MessageInputStream(MessageLite message, TypedSchema<?> schema) {
    this.message = message;
    this.schema = schema;
  }

  @Override
  public final int writeTo(OutputStream out) throws IOException {
    int written = 0;
    MessageLite current = this.message;
    if (current != null) {
      // The size is taken before the message is dropped, because it is the only count returned on
      // this path.
      written = current.getSerializedSize();
      this.message.writeTo(out);
      this.message = null;
    } else {
      InputStream inputStream = this.byteStream;
      if (inputStream != null) {
        Objects.requireNonNull(inputStream, "inputStream cannot be null!");
        Objects.requireNonNull(out, "outputStream cannot be null!");
        // Copy the buffered bytes through in chunks
        byte[] buffer = new byte[8192];
        long total = 0L;
        while (true) {
          int read = inputStream.read(buffer);
          if (read == -1) {
            break;
          }
          out.write(buffer, 0, read);
          total += (long) read;
        }
        written = (int) total;
        this.byteStream = null;
      }
    }
    return written;
  }

  @Override
  public final int available() {
    MessageLite current = this.message;
    if (current != null) {
      return current.getSerializedSize();
    }
    ByteArrayInputStream byteArrayInputStream = this.byteStream;
    if (byteArrayInputStream != null) {
      return byteArrayInputStream.available();
    }
    return 0;
  }

  @Override
  public final int read() {
    if (this.message != null) {
      // A single-byte read has to serialize the whole message into a buffer first.
      this.byteStream = new ByteArrayInputStream(this.message.toByteArray());
      this.message = null;
    }
    ByteArrayInputStream byteArrayInputStream = this.byteStream;
    if (byteArrayInputStream != null) {
      return byteArrayInputStream.read();
    }
    return -1;
  }

  @Override
  public final int read(byte[] buffer, int off, int len) throws IOException {
    if (this.message != null) {
      int size = this.message.getSerializedSize();
      // An empty message ends the stream at once instead of returning a zero-length read.
      if (size == 0) {
        this.message = null;
        this.byteStream = null;
        return -1;
      } else if (len >= size) {
        // Serialize straight into the caller's buffer
        CodedOutputStream stream = CodedOutputStream.newInstance(buffer, off, size);
        this.message.writeTo(stream);
        stream.checkNoSpaceLeft();
        this.message = null;
        this.byteStream = null;
        return size;
      } else {
        // A smaller read buffers the full message and serves it across several reads.
        this.byteStream = new ByteArrayInputStream(this.message.toByteArray());
        this.message = null;
      }
    }
    ByteArrayInputStream byteArrayInputStream = this.byteStream;
    if (byteArrayInputStream != null) {
      return byteArrayInputStream.read(buffer, off, len);
    }
    return -1;
  }
}
