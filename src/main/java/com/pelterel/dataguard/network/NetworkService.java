package com.pelterel.dataguard.network;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;

import com.pelterel.dataguard.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.StringDecoder;

/**
 * The VPN service behind WebUtil's start/pause/resumeNetworkService (startService with a command
 * extra). Its tunnel carries only DNS: the device resolves through an address inside the tunnel,
 * each query's domain goes to WebUtil.checkDomain, a blocked domain is answered "no such domain",
 * and any other query is sent on to the DNS server of the network underneath and its answer
 * written back. Commands: resume turns protection off (the service stops), pause turns it on, start
 * (sent after a list reload) rebuilds the tunnel. In this package System is the native library's
 * stand-in, so java.lang.System is written out.
 */
public class NetworkService extends VpnService implements Runnable {
    public static final String TUNNEL_ADDRESS = "10.111.222.1";
    public static final String DNS_ADDRESS = "10.111.222.2";

    public volatile ParcelFileDescriptor tunnel;
    public Thread worker;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && isCommand(intent, -229983602364022L, -229867638247030L)) {
            // resumeNetworkService: protection off
            stopTunnel();
            stopSelf();
            return START_NOT_STICKY;
        }
        if (intent != null && isCommand(intent, -229816098639478L, -229854753345142L)) {
            // startNetworkService: the block table was reloaded
            stopTunnel();
        }
        // pauseNetworkService (protection on), a rebuild, or a restart by the system
        startTunnel();
        return START_STICKY;
    }

    /** The command each WebUtil method sends: its value under its key. */
    public static boolean isCommand(Intent intent, long key, long value) {
        return StringDecoder.decode(value).equals(intent.getStringExtra(StringDecoder.decode(key)));
    }

    @Override
    public void onRevoke() {
        stopTunnel();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        stopTunnel();
        super.onDestroy();
    }

    public synchronized void startTunnel() {
        if (tunnel != null) {
            return;
        }
        Builder builder = new Builder();
        builder.setSession(getString(R.string.app_name));
        builder.addAddress(TUNNEL_ADDRESS, 32);
        builder.addDnsServer(DNS_ADDRESS);
        builder.addRoute(DNS_ADDRESS, 32);
        try {
            // This app's own traffic, the forwarded queries included, goes around the tunnel.
            builder.addDisallowedApplication(getPackageName());
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // null without VPN consent (VpnService.prepare), and then there is nothing to run.
        tunnel = builder.establish();
        if (tunnel == null) {
            stopSelf();
            return;
        }
        worker = new Thread(this, "NetworkService");
        worker.start();
    }

    public synchronized void stopTunnel() {
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (IOException ignored) {
            }
            tunnel = null;
        }
        worker = null;
    }

    /**
     * Answers the tunnel's packets until the tunnel is replaced or closed; the wait for a packet
     * gives up every second to see that.
     */
    @Override
    public void run() {
        ParcelFileDescriptor own = tunnel;
        if (own == null) {
            return;
        }
        byte[] packet = new byte[32767];
        StructPollfd poll = new StructPollfd();
        poll.fd = own.getFileDescriptor();
        poll.events = (short) OsConstants.POLLIN;
        // The streams are not closed here: the descriptor belongs to the tunnel.
        FileInputStream in = new FileInputStream(own.getFileDescriptor());
        FileOutputStream out = new FileOutputStream(own.getFileDescriptor());
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(5000);
            while (own == tunnel) {
                if (Os.poll(new StructPollfd[]{poll}, 1000) <= 0) {
                    continue;
                }
                int length = in.read(packet);
                byte[] answer = length > 0 ? answer(packet, length, socket) : null;
                if (answer != null) {
                    out.write(answer);
                }
            }
        } catch (Exception e) {
            // The tunnel was closed under the loop.
        }
    }

    /** The answer to one packet from the tunnel, or null for anything but an IPv4 DNS query. */
    public byte[] answer(byte[] packet, int length, DatagramSocket socket) {
        int ipLength = (packet[0] & 0x0f) * 4;
        int dns = ipLength + 8;
        if ((packet[0] & 0xf0) != 0x40 || packet[9] != 17 || length < dns + 12
                || ((packet[ipLength + 2] & 0xff) << 8 | (packet[ipLength + 3] & 0xff)) != 53) {
            return null;
        }
        // The question's name: labels, each after its length byte, up to a zero byte.
        StringBuilder domain = new StringBuilder();
        int at = dns + 12;
        while (at < length && packet[at] != 0) {
            int label = packet[at] & 0xff;
            if (label > 63 || at + 1 + label >= length) {
                return null;
            }
            if (domain.length() > 0) {
                domain.append('.');
            }
            domain.append(new String(packet, at + 1, label, StandardCharsets.US_ASCII));
            at += 1 + label;
        }
        int questionEnd = at + 5;
        if (questionEnd > length) {
            return null;
        }
        byte[] reply;
        if (WebUtil.getInstance().checkDomain(domain.toString())) {
            // The header and question go back as a response without answers: "no such domain".
            reply = Arrays.copyOfRange(packet, dns, questionEnd);
            reply[2] = (byte) (0x80 | (reply[2] & 0x79));
            reply[3] = (byte) 0x83;
            Arrays.fill(reply, 6, 12, (byte) 0);
        } else {
            List<InetAddress> servers = upstreamDns();
            if (servers.isEmpty()) {
                return null;
            }
            try {
                socket.send(new DatagramPacket(packet, dns, length - dns, servers.get(0), 53));
                DatagramPacket received;
                // Answers that arrive late for earlier queries carry another ID and are skipped.
                do {
                    received = new DatagramPacket(new byte[4096], 4096);
                    socket.receive(received);
                } while (received.getLength() < 2 || received.getData()[0] != packet[dns]
                        || received.getData()[1] != packet[dns + 1]);
                reply = Arrays.copyOf(received.getData(), received.getLength());
            } catch (IOException e) {
                // No answer in time: the query is dropped and the asking app retries.
                return null;
            }
        }
        return udpPacket(packet, ipLength, reply);
    }

    /** The DNS servers of the network underneath (this app is outside its own tunnel). */
    public List<InetAddress> upstreamDns() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        LinkProperties properties = cm.getLinkProperties(cm.getActiveNetwork());
        return properties == null ? Collections.<InetAddress>emptyList() : properties.getDnsServers();
    }

    /** An IPv4 UDP packet carrying dns back from the query's destination port 53 to its sender. */
    public static byte[] udpPacket(byte[] query, int ipLength, byte[] dns) {
        int total = 28 + dns.length;
        byte[] p = new byte[total];
        p[0] = 0x45;
        p[2] = (byte) (total >> 8);
        p[3] = (byte) total;
        p[8] = 64;
        p[9] = 17;
        java.lang.System.arraycopy(query, 16, p, 12, 4);
        java.lang.System.arraycopy(query, 12, p, 16, 4);
        int sum = 0;
        for (int i = 0; i < 20; i += 2) {
            sum += (p[i] & 0xff) << 8 | (p[i + 1] & 0xff);
        }
        while (sum >> 16 != 0) {
            sum = (sum & 0xffff) + (sum >> 16);
        }
        p[10] = (byte) (~sum >> 8);
        p[11] = (byte) ~sum;
        // UDP header; a zero checksum means none, which IPv4 allows.
        p[21] = 53;
        p[22] = query[ipLength];
        p[23] = query[ipLength + 1];
        p[24] = (byte) ((8 + dns.length) >> 8);
        p[25] = (byte) (8 + dns.length);
        java.lang.System.arraycopy(dns, 0, p, 28, dns.length);
        return p;
    }
}
