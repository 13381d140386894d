/*
 * Tests WebUtil's domain block table and checkDomain, and NetworkService.answer, which takes a raw
 * IPv4/UDP DNS query. store writes blacklist or whitelist rows. loadTable triggers the table load
 * through getInstance and waits until the table has the expected number of entries. dnsQuery
 * builds the packet. The tests check four behaviours: blacklisted names get an error reply while
 * whitelisted ones pass, a forwarded query is matched to its own upstream answer, the block dialog
 * opens at most once per domain within five minutes, and the dialog needs overlay permission.
 */
package com.pelterel.dataguard.network;

import static com.pelterel.dataguard.NetworkTestSupport.db;
import static com.pelterel.dataguard.NetworkTestSupport.query;
import static com.pelterel.dataguard.NetworkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.activitys.BlacklistDialogActivity;
import com.pelterel.dataguard.activitys.DGWebHistoryActivity;
import com.pelterel.dataguard.database.BlacklistURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

/**
 * WebUtil's block table and checkDomain, fed the way the VPN service feeds it: a DNS query read
 * from the tunnel goes through NetworkService.answer. filesDir holds no web-list file, so the table
 * holds the stored black and white lists only.
 */
@RunWith(RobolectricTestRunner.class)
public class WebUtilTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // process-wide state the previous test's application left behind
        WebUtil.instance = null;
        WebUtil.domainBlockStatus.clear();
        WebUtil.lastBlockTime = 0;
        // Each test starts with overlay permission granted; the alert test revokes it partway
        // through.
        ShadowSettings.setCanDrawOverlays(true);
    }

    public static void store(String host, boolean blacklist) throws Exception {
        BlacklistURL row = new BlacklistURL(host);
        // bacupField2 selects the list the row belongs to: 1 for the blacklist and 0 for the
        // whitelist, as the flag picks.
        row.bacupField2 = blacklist ? 1 : 0;
        query(() -> {
            db().blacklistURLDao().insert(row);
            return null;
        });
    }

    /** Loads the block table as the app does (first getInstance) and waits for the load. */
    public static WebUtil loadTable(int entries) throws Exception {
        WebUtil util = WebUtil.getInstance();
        // The table fills asynchronously after getInstance, so its size is polled. The entries
        // argument counts distinct domains. In the first test it is 3, for bad, good and both,
        // even though both.example is stored twice.
        waitFor(() -> WebUtil.domainBlockStatus.size() == entries);
        return util;
    }

    /** An IPv4/UDP packet from 10.111.222.1:40000 to the tunnel's DNS address asking for name. */
    public static byte[] dnsQuery(String name) {
        ByteArrayOutputStream dns = new ByteArrayOutputStream();
        // This is the 12-byte DNS header. Its first two bytes, 0x12 0x34, are the query ID, which
        // the forwarding test expects back in the reply.
        dns.write(new byte[]{0x12, 0x34, 0x01, 0x00, 0, 1, 0, 0, 0, 0, 0, 0}, 0, 12);
        // Each label is written as its length followed by its bytes, so bad.example becomes 3,
        // "bad", 7, "example".
        for (String label : name.split("\\.")) {
            dns.write(label.length());
            dns.write(label.getBytes(), 0, label.length());
        }
        // A zero byte ends the name, and the query type and class follow it.
        dns.write(new byte[]{0, 0, 1, 0, 1}, 0, 5);
        byte[] d = dns.toByteArray();
        // A 20-byte IPv4 header and an 8-byte UDP header, 28 bytes in all, come before the DNS
        // payload.
        byte[] p = new byte[28 + d.length];
        // Only the version and header length, the protocol (17, UDP), the addresses and the ports
        // are set. Checksums and length fields stay zero.
        p[0] = 0x45;
        p[9] = 17;
        p[12] = 10; p[13] = 111; p[14] = (byte) 222; p[15] = 1;
        p[16] = 10; p[17] = 111; p[18] = (byte) 222; p[19] = 2;
        // Ports are written big-endian. 40000 is 0x9C40, split into 0x9C and 0x40, and the
        // destination port 53 fits in the low byte.
        p[20] = (byte) (40000 >> 8); p[21] = (byte) 40000; p[23] = 53;
        java.lang.System.arraycopy(d, 0, p, 28, d.length);
        return p;
    }

    @Test
    public void blacklistedDomainIsBlockedAndRecordedWhitelistedAllowedAndHistoryFoldsTheRepeat() throws Exception {
        store("bad.example", true);
        store("good.example", false);
        // both.example goes into both lists, and the table counts it as one entry.
        store("both.example", true);
        store("both.example", false);
        // Another file in filesDir (the SDK writes there) is no web-list file.
        new File(AppApplication.instance.getFilesDir(), "other.dat").createNewFile();
        WebUtil util = loadTable(3);
        // The service is only created, not started. answer is called directly with each packet and
        // a local socket.
        NetworkService service = Robolectric.buildService(NetworkService.class).create().get();

        try (DatagramSocket socket = new DatagramSocket()) {
            // The same blocked query is sent twice, which gives two block records. The history
            // screen must later fold them into one row.
            for (int i = 0; i < 2; i++) {
                byte[] query = dnsQuery("bad.example");
                byte[] reply = service.answer(query, query.length, socket);
                // Offset 31 is the fourth DNS byte of the reply, whose low four bits are the
                // response code. 3 is the NXDOMAIN the message names. The reply's destination port
                // sits at offsets 22 and 23.
                assertEquals("NXDOMAIN", 3, reply[28 + 3] & 0x0f);
                assertEquals("back to the asking port", 40000, (reply[22] & 0xff) << 8 | (reply[23] & 0xff));
            }
        }
        assertFalse(util.checkDomain("good.example"));
        assertFalse("the whitelist overrides the blacklist", util.checkDomain("both.example"));

        waitFor(() -> query(() -> db().phishingBlockRecordDao().getAllCount()) == 2);
        // Four scan records match the two answered queries plus the two checkDomain calls.
        waitFor(() -> query(() -> db().scanUrlNumberRecordDao().getAllCount()) == 4);
        assertEquals("bad.example", query(() -> db().phishingBlockRecordDao().getAllPhishingBlockRecord()).get(0).getBlockURL());

        DGWebHistoryActivity history = Robolectric.buildActivity(DGWebHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.logList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The two adjacent bad.example records fold into one row. A run of two shows no count, so
        // the text stays plain.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("bad.example", ((TextView) list.getChildAt(0).findViewById(R.id.phishing_record_url)).getText().toString());
    }

    /** An answer that came too late for an earlier query is not handed to the next one. */
    @Test
    public void forwardedQueryGetsItsOwnAnswerNotALateOneForAnEarlierQuery() throws Exception {
        store("bad.example", true);
        loadTable(1);
        // Overriding upstreamDns points forwarded queries at the loopback address.
        NetworkService service = new NetworkService() {
            @Override
            public List<InetAddress> upstreamDns() {
                return List.of(InetAddress.getLoopbackAddress());
            }
        };
        try (DatagramSocket socket = new DatagramSocket(); DatagramSocket upstream = new DatagramSocket()) {
            // The 5 s timeout bounds any blocking receive on this socket, so the test cannot hang
            // if no matching reply arrives.
            socket.setSoTimeout(5000);
            InetSocketAddress to = new InetSocketAddress(InetAddress.getLoopbackAddress(), socket.getLocalPort());
            // Two replies wait on the socket before answer runs. The first carries ID 0x5678,
            // standing for an earlier query's late answer. The second carries 0x1234, the ID
            // dnsQuery writes, and answer must skip the first to reach it.
            upstream.send(new DatagramPacket(new byte[]{0x56, 0x78, (byte) 0x81, (byte) 0x80}, 4, to));
            upstream.send(new DatagramPacket(new byte[]{0x12, 0x34, (byte) 0x81, (byte) 0x80}, 4, to));

            byte[] query = dnsQuery("good.example");
            byte[] reply = service.answer(query, query.length, socket);
            // The reply's DNS ID follows the 28 header bytes of the packet that answer returns.
            assertEquals(0x12, reply[28]);
            assertEquals(0x34, reply[29]);
        }
    }

    @Test
    public void blockAlertOpensTheDialogOnceInFiveMinutesPerDomainAndNeedsOverlayPermission() throws Exception {
        store("bad.example", true);
        store("evil.example", true);
        // The table holds 2 entries, bad and evil.
        WebUtil util = loadTable(2);

        // A blocked domain makes checkDomain return true and start BlacklistDialogActivity from
        // the application context, with the domain in the blockurl extra.
        assertTrue(util.checkDomain("bad.example"));
        Intent alert = shadowOf(AppApplication.instance).getNextStartedActivity();
        assertEquals(BlacklistDialogActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("bad.example", alert.getStringExtra("blockurl"));

        assertTrue(util.checkDomain("bad.example"));
        assertNull("same domain within five minutes", shadowOf(AppApplication.instance).getNextStartedActivity());

        // A different domain is not held back by bad.example's recent alert, so the five-minute
        // gap is kept per domain.
        assertTrue(util.checkDomain("evil.example"));
        assertEquals("evil.example", shadowOf(AppApplication.instance).getNextStartedActivity().getStringExtra("blockurl"));

        ShadowSettings.setCanDrawOverlays(false);
        // Without overlay permission the domain is still reported as blocked, but no dialog
        // starts.
        assertTrue(util.checkDomain("bad.example"));
        assertNull("no overlay permission, no dialog", shadowOf(AppApplication.instance).getNextStartedActivity());
        // All four checkDomain calls are recorded as blocks, whether or not a dialog opened.
        waitFor(() -> query(() -> db().phishingBlockRecordDao().getAllCount()) == 4);
    }
}
