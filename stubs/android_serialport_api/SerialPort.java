/*
 * Stand-in for the card reader's serial port driver (a device, not served here): it opens the
 * device path as a file, a FIFO or a file that card frames are appended to, and hands out its
 * streams. Like a device, reading waits for more data at the end of a file instead of ending.
 */
package android_serialport_api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

public class SerialPort {

    private final FileChannel channel;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.exists()) {
            throw new IOException("no serial device at " + device);
        }
        channel = FileChannel.open(device.toPath(), StandardOpenOption.READ, StandardOpenOption.WRITE);
    }

    public InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                while (true) {
                    int size = channel.read(ByteBuffer.wrap(b, off, len));
                    if (size != -1) return size;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return -1;
                    }
                }
            }
        };
    }

    public OutputStream getOutputStream() {
        return Channels.newOutputStream(channel);
    }

    public void close() throws IOException {
        channel.close();
    }
}
