/*
 * Builds a multipart form body whose bytes pass through a counting stream as they are written, so
 * a ProgressListener hears a running total. writeTo wraps the target stream and hands the wrapper
 * to the parent entity. Every write the parent then makes, whether an array slice or a single
 * byte, adds to one counter and reports the new total.
 */
package com.LorsaRen.ninestar.WebService;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Multipart form body that reports to a listener how many bytes have been written so far.
 */
public class AndroidMultiPartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public AndroidMultiPartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // A new counter is made on each call, so writing the body a second time starts again from
        // zero.
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

    public interface ProgressListener {
        void transferred(long num);
    }

    private static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long transferred = 0;

        CountingOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.listener = listener;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Overriding the array form passes the slice on in one call and counts it once.
            // FilterOutputStream's own version would write, and here count, byte by byte.
            out.write(b, off, len);
            transferred += len;
            // The total is cumulative, not the slice size: slices of 4096 and then 100 bytes
            // report 4096, then 4196.
            listener.transferred(transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            listener.transferred(transferred);
        }
    }
}
