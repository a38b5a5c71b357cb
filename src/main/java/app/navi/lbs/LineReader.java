package app.navi.lbs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines ending in '\n' from a byte stream through one reusable buffer. All reads and the
 * close share the lock on source. A null buffer marks the reader as closed.
 */
public final class LineReader implements Closeable {
    public final InputStream source;
    public final Charset charset;
    public byte[] buffer;

    // Content of buffer is between pos (inclusive) and end (exclusive)
    public int pos;
    public int end;

    /**
     * Constructs a new {@code LineReader} with a default capacity.
     * @param in the {@code InputStream} from which to read characters.
     * @param charset the encoding used for character decoding. Only
     *     {@link CharsetUtil#DEFAULT} is supported.
     * @throws NullPointerException if {@code in} or {@code charset} is {@code null}.
     * @throws IllegalArgumentException if the encoding is not supported.
     */
    public LineReader(InputStream in, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }

        if (!charset.equals(CharsetUtil.DEFAULT)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.source = in;
        this.charset = charset;
        buffer = new byte[8192];
    }

    /**
     * Closes this reader. This implementation closes the source {@code InputStream}
     * and releases the resources occupied by the internal buffer.
     *
     * <p>If the source stream has already been closed then calling this
     * method has no effect.
     *
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final void close() throws IOException {
        // This is the same lock readLine takes, so a close cannot run in the middle of a read.
        // Because buffer becomes null, a second close does not close the stream again.
        synchronized(source) {
            if (buffer != null) {
                buffer = null;
                source.close();
            }
        }
    }

    /**
     * Reads the next line from the source stream. The line is terminated
     * by a line feed ({@code \n}); a carriage return ({@code \r}) immediately
     * before the line feed is dropped as well.
     *
     * @return the contents of the line, not including any line termination characters.
     * @throws IOException if an I/O error occurs.
     */
    public final String readLine() throws IOException {
        synchronized(source) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // If no bytes are buffered, the buffer is refilled. At end of stream fill throws
            // EOFException, so this method never returns null.
            if (pos >= end) {
                fill();
            }

            // Find line feed
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = i;
                    // The i != pos check keeps a '\r' that sits before the start of this line from
                    // being trimmed.
                    if (i != pos && buffer[i - 1] == '\r') {
                        lineEnd--;
                    }

                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Create new output stream with estimated capacity
            ByteArrayOutputStream out = new ByteArrayOutputStream(80 + (end - pos)) {
                @Override
                public String toString() {
                    // A line that spans several fills may have its '\r' at the end of an earlier
                    // chunk. For that reason it is trimmed from the assembled bytes, not from the
                    // buffer.
                    int length = (count > 0 && buf[count - 1] == '\r' ? count - 1 : count);
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since charset was already validated
                    }
                }
            };

            while (true) {
                out.write(buffer, pos, end - pos);
                end = -1;
                fill();

                // Find line feed
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        // When '\n' is the first byte of the new fill, there is nothing from this
                        // chunk to append.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * The caller must hold the lock on source. The new bytes overwrite the buffer from index 0.
     */
    public final void fill() throws IOException {
        // Assume sync is already acquired
        int bytesRead = source.read(buffer, 0, buffer.length);
        if (bytesRead == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = bytesRead;
    }
}
