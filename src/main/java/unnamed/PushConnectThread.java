package unnamed;

import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.service.PushService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PushConnectThread extends Thread {

    private static final String[] stringTable;

    // Strings are stored XOR-encoded with a repeating five-value key.
    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 5) {
                    case 0:
                        key = 124;
                        break;
                    case 1:
                        key = 49;
                        break;
                    case 2:
                        key = 13;
                        break;
                    case 3:
                        key = 20;
                        break;
                    default:
                        key = 35;
                        break;
                }
                chars[j] = (char) (key ^ chars[j]);
            }
            decoded[i] = new String(chars).intern();
        }
        stringTable = decoded;
    }

    final PushService service;

    private volatile boolean stopped = false;

    public boolean running = true;

    public PushConnectThread(PushService paramPushService) {
        this.service = paramPushService;
    }

    private int reportStatus()
            throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance(stringTable[5])
                .digest(PushService.r_2.getBytes());
        StringBuilder builder = new StringBuilder(digest.length * 2);
        int num = digest.length;
        for (int i = 0; i < num; i++) {
            builder.append(String.format(stringTable[4], digest[i]));
        }
        String hex = builder.toString();
        String.format(stringTable[2], PushService.q, hex);
        Logger.debug();
        String[] versions = stringTable[0].split(stringTable[1]);
        int version = (Integer.parseInt(versions[0]) << 16)
                + (Integer.parseInt(versions[1]) << 8)
                + Integer.parseInt(versions[2]);
        int reportStatus = -1;
        if (service.t != 0) {
            reportStatus = PushProtocol.LogPush(service.t, PushService.q, hex,
                    version);
        }
        String.format(stringTable[3], reportStatus);
        Logger.debug();
        return reportStatus;
    }

    public final void run() {
        StringBuilder str = new StringBuilder(
                stringTable[10]).append(getId());
        String.valueOf(str).toString();
        Logger.info();
        PushService.b();
        String errorInfo;
        try {
            if (service.t != 0)
                service.t = PushProtocol.Close(service.t);
        } catch (Exception e) {
            Logger.debug();
        }
        try {
            service.c();
            service.t = PushProtocol.InitConn();
            if (PushService.g() != null) {
                try {
                    PushService.e(InetAddress
                            .getByName(PushService.g()).getHostAddress());
                    str = new StringBuilder(
                            stringTable[8]).append(PushService.h());
                    String.valueOf(str).toString();
                    Logger.debug();
                } catch (UnknownHostException localUnknownHostException) {}
            }
            str = new StringBuilder(
                    stringTable[15]).append(PushService.h())
                    .append(stringTable[14]).append(PushService.i());
            String.valueOf(str).toString();
            Logger.debug();

            int state = PushProtocol.InitPush(service.t, PushService.h(),
                    PushService.i());
            if (state != 0) {
                str = new StringBuilder(stringTable[9]).append(
                        getId());
                String.valueOf(str).toString();
                Logger.debug();
                if (service.t != 0)
                    service.t = PushProtocol.Close(service.t);
                service.f(0);
            } else {
                String.format(stringTable[6], state);
                Logger.debug();

                if (!PushService.j())
                    PushService.e(PushService.c(service.getApplicationContext()));
                if ((!PushService.j())
                        || (PushService.q == 0L || PushService.r_2 == null))
                    service.d();

                if (PushService.q != 0) {
                    state = reportStatus();
                    if ((state == 0) || (state == 9999)) {
                        errorInfo = stringTable[7];
                        str = new StringBuilder(stringTable[16]).append(
                                DeviceInfo.describe(service.getApplicationContext()));
                        Logger.log(errorInfo, String.valueOf(str));

                        PushService.a(service, 0);
                        if (PushService.k()) {
                            PushService.a(service);
                        }
                        try {
                            service.f();

                        } catch (Exception localException) {}

                        if (state == 9999) {
                            PushService.b(service, 6000);
                        }
                        this.service.a(1, stringTable[12]);
                        while (!this.stopped) {
                            state = PushProtocol.RecvPush(service.t,
                                    service.u, 86400);
                            String.format(stringTable[17], state);
                            Logger.debug();
                            if (state > 0) {
                                if (PushService.k()) {
                                    PushService.a(service);
                                }
                                this.service.e(state);
                            } else if (state != -994) {
                                break;
                            }
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                                Logger.error();
                                break;
                            }
                        }
                        this.running = false;
                        str = new StringBuilder(stringTable[18]).append(getId());
                        String.valueOf(str).toString();
                        Logger.verbose();
                    } else {
                        str = new StringBuilder(stringTable[11]).append(
                                PushProtocol.GetEsg(service.t));
                        errorInfo = stringTable[7];
                        Logger.log(errorInfo, String.valueOf(str));

                        if (state > 0) {
                            this.service.e();
                        } else {
                            if (state < 0) {
                                PushService.a(service, 0L);
                            }
                        }
                    }
                } else {
                    str = new StringBuilder(
                            stringTable[13]).append(getId());
                    errorInfo = stringTable[7];
                    Logger.log(errorInfo, String.valueOf(str));
                }
                if (service.t != 0)
                    service.t = PushProtocol.Close(service.t);
                service.f(state);
            }
        } catch (Exception e) {
            Logger.error();
        }
    }
}
