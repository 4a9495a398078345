package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * UDP sender.
 * <p/>
 * The format of the packet is: | length of target and payload (2 bytes) |
 * target (n bytes) | payload (n bytes) |
 */
final class UdpSender implements Runnable {

    private static final String[] stringTable;

    // Strings are stored XOR-encoded with a repeating five-value key.
    static {
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 5) {
                    case 0:
                        key = 109;
                        break;
                    case 1:
                        key = 102;
                        break;
                    case 2:
                        key = 26;
                        break;
                    case 3:
                        key = 59;
                        break;
                    default:
                        key = 52;
                        break;
                }
                chars[j] = (char) (key ^ chars[j]);
            }
            decoded[i] = new String(chars).intern();
        }
        stringTable = decoded;
    }

    /**
     * Prefix written before the payload; also selects the server.
     */
    final String target;

    /**
     * The data sent after the target.
     */
    final byte[] payload;

    /**
     * Ctor.
     *
     * @param target  prefix
     * @param payload data
     */
    UdpSender(final String target, final byte[] payload) {
        this.target = target;
        this.payload = payload;
    }

    /**
     * Send request to server; on failure the data is stored instead.
     */
    public void run() {
        DatagramSocket commandSocket = null;
        try {
            commandSocket = new DatagramSocket();
            commandSocket.setSoTimeout(20000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(target.getBytes());
            out.write(payload);
            byte[] data = out.toByteArray();

            ByteArrayOutputStream out2 = new ByteArrayOutputStream();
            out2.write(ByteUtil.intToBytes(data.length, 2));
            out2.write(data);
            byte[] data2 = out2.toByteArray();

            String serverIp = stringTable[1].equals(target) ? DownloadNotifier.alternateHost
                    : DownloadNotifier.defaultHost;

            int serverPort = stringTable[1].equals(target) ? DownloadNotifier.alternatePort
                    : DownloadNotifier.defaultPort;
            DatagramPacket sendPacket = new DatagramPacket(data2, data2.length,
                    InetAddress.getByName(serverIp), serverPort);
            commandSocket.send(sendPacket);
        } catch (SocketException e) {
            Logger.error();
            String str = new String(payload);
            String.valueOf(new StringBuilder(stringTable[0]).append(str))
                    .toString();
            Logger.debug();
            DatabaseHelper.insertRecord(AppConfig.context, target, str);
        } catch (IOException e) {
            Logger.error();
            String str = new String(payload);
            String.valueOf(new StringBuilder(stringTable[0]).append(str))
                    .toString();
            Logger.debug();
            DatabaseHelper.insertRecord(AppConfig.context, target, str);
        } finally {
            if (commandSocket != null) {
                commandSocket.close();
            }
        }
    }
}
