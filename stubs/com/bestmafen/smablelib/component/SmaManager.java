/*
 * Stand-in for the watch's BLE SDK: a simulation of one watch, with no radio. What the app writes
 * is kept and reads answer from it; events reach the callbacks on the main thread.
 *
 * The watch's memory is the JSON file <files dir>/sma_watch.json, read at each call (so a test may
 * write it at any time before the app's next call) and written on each change:
 *   {"bonded": "00:11:22:AA:BB:CC",        address of the bonded watch; absent when none
 *    "version": "1.0.0",                   firmware version, set by updateM
 *    "written": {"2/44": [alarms], "2/5": 8000, "2/39": true, ...,
 *                "4/82": [["title", "text"], ...],
 *                "stream/3": {"extras": ["12", "1"], "size": 20480}},
 *    "sport":     [{"id":1, "date":"2024-05-01 10:00:00", "time":1714557600000, "mode":0, "step":1200}],
 *    "heartRate": [{"id":1, "date":"...", "time":..., "type":0, "value":72}],
 *    "sleep":     [{"id":1, "date":"...", "time":..., "mode":17, "soft":0, "strong":0}]}
 * "written" holds the last value the app wrote per "cmd/key" (decimal) as Gson writes it; writes
 * of two strings (messages) pile up in a list, and "stream/<flag>" is the last stream sent. The
 * three record lists are what the watch measured: readData hands them over and empties them.
 */
package com.bestmafen.smablelib.component;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bestmafen.smablelib.entity.SmaAlarm;
import com.bestmafen.smablelib.entity.SmaHeartRate;
import com.bestmafen.smablelib.entity.SmaHeartRateSettings;
import com.bestmafen.smablelib.entity.SmaSedentarinessSettings;
import com.bestmafen.smablelib.entity.SmaSleep;
import com.bestmafen.smablelib.entity.SmaSport;
import com.bestmafen.smablelib.entity.SmaStream;
import com.bestmafen.smablelib.entity.SmaTiming;
import com.bestmafen.smablelib.entity.SmaUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmaManager {
    private static final String FLAG_SERVICE = "C6A22905-F821-18BF-9704-0266F20E80FD";
    private static final String FLAG_CHARACTERISTIC = "C6A22916-F821-18BF-9704-0266F20E80FD";
    private static final int PACKET_SIZE = 512;
    /** The watch's factory goal, until the app writes one. */
    private static final int DEFAULT_GOAL = 10000;
    /** Token of the queued transfer packets, which clearAllTask drops. */
    private static final Object TRANSFER = new Object();

    private static SmaManager sInstance;

    private final CopyOnWriteArrayList<SmaCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private File mFile;
    private boolean mLoggedIn;

    /** The watch's memory, as kept in the JSON file. */
    private static class Memory {
        String bonded;
        String version = "1.0.0";
        Map<String, JsonElement> written = new TreeMap<>();
        List<SmaSport> sport = new ArrayList<>();
        List<SmaHeartRate> heartRate = new ArrayList<>();
        List<SmaSleep> sleep = new ArrayList<>();
    }

    private interface Event {
        void send(SmaCallback callback);
    }

    public static synchronized SmaManager getInstance() {
        if (sInstance == null) sInstance = new SmaManager();
        return sInstance;
    }

    /**
     * An app start: drops the callbacks and anything still queued, and the link is down until
     * connect or bindWithDevice.
     */
    public synchronized void init(Context context) {
        mCallbacks.clear();
        mHandler.removeCallbacksAndMessages(null);
        mLoggedIn = false;
        mFile = new File(context.getFilesDir(), "sma_watch.json");
    }

    public SmaManager addSmaCallback(SmaCallback callback) {
        mCallbacks.addIfAbsent(callback);
        return this;
    }

    public void removeSmaCallback(SmaCallback callback) {
        mCallbacks.remove(callback);
    }

    /** Reconnects to the bonded watch, which needs the phone's Bluetooth on. */
    public synchronized void connect(boolean connect) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String bonded = load().bonded;
        if (connect && !mLoggedIn && bonded != null && adapter != null && adapter.isEnabled()) {
            login(adapter.getRemoteDevice(bonded));
        }
    }

    /** Bonds the watch; it logs in only with the phone's Bluetooth on, else the bind goes unanswered. */
    public synchronized void bindWithDevice(BluetoothDevice device) {
        Memory memory = load();
        memory.bonded = device.getAddress();
        save(memory);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) login(device);
    }

    /** bind(false) forgets the bonded watch and drops the link. */
    public synchronized void bind(boolean bind) {
        if (bind) return;
        Memory memory = load();
        memory.bonded = null;
        save(memory);
        close(true);
    }

    /** Drops the link, and with it any transfer under way. */
    public synchronized void close(boolean close) {
        clearAllTask();
        if (mLoggedIn) {
            mLoggedIn = false;
            emit(c -> c.onLogin(false));
        }
    }

    public boolean isLoggedIn() {
        return mLoggedIn;
    }

    public synchronized boolean isBond() {
        return load().bonded != null;
    }

    /** What was last written as a boolean to cmd/key; false when nothing was. */
    public synchronized boolean getEnabled(byte cmd, byte key) {
        return recall(load(), cmd + "/" + key, Boolean.class, false);
    }

    /** A request with no data: 2/45 reads the alarms, 2/98 the goal, 2/101 the inactivity reminder. */
    public synchronized void write(byte cmd, byte key) {
        if (!mLoggedIn) return;
        Memory memory = load();
        String request = cmd + "/" + key;
        if (request.equals("2/45")) {
            final List<SmaAlarm> alarms = recall(memory, "2/44",
                    new TypeToken<List<SmaAlarm>>() {}.getType(), new ArrayList<SmaAlarm>());
            emit(c -> c.onReadAlarm(alarms));
        } else if (request.equals("2/98")) {
            final int goal = recall(memory, "2/5", Integer.class, DEFAULT_GOAL);
            emit(c -> c.onReadGoal(goal));
        } else if (request.equals("2/101")) {
            final SmaSedentarinessSettings settings = recall(memory, "2/42",
                    SmaSedentarinessSettings.class, new SmaSedentarinessSettings());
            emit(c -> c.onReadSedentariness(settings));
        }
    }

    public void write(byte cmd, byte key, boolean value) {
        store(cmd + "/" + key, mGson.toJsonTree(value));
    }

    public void write(byte cmd, byte key, byte[] value) {
        store(cmd + "/" + key, mGson.toJsonTree(value));
    }

    /** A number sent in length bytes, e.g. the step goal. */
    public void write(byte cmd, byte key, int value, int length) {
        store(cmd + "/" + key, mGson.toJsonTree(value));
    }

    public void write(byte cmd, byte key, SmaUserInfo value) {
        store(cmd + "/" + key, mGson.toJsonTree(value));
    }

    public void write(byte cmd, byte key, List<SmaAlarm> value) {
        store(cmd + "/" + key, mGson.toJsonTree(value));
    }

    public void write(byte cmd, byte key, SmaSedentarinessSettings value) {
        store(cmd + "/" + key, mGson.toJsonTree(value));
    }

    public void write(byte cmd, byte key, SmaHeartRateSettings value) {
        store(cmd + "/" + key, mGson.toJsonTree(value));
    }

    public void write(byte cmd, byte key, SmaTiming value) {
        store(cmd + "/" + key, mGson.toJsonTree(value));
    }

    /** A message the watch shows (title and text); the watch keeps every one. */
    public synchronized void write(byte cmd, byte key, String title, String text) {
        if (!mLoggedIn) return;
        Memory memory = load();
        JsonElement messages = memory.written.get(cmd + "/" + key);
        JsonArray list = messages != null ? messages.getAsJsonArray() : new JsonArray();
        list.add(mGson.toJsonTree(new String[]{title, text}));
        memory.written.put(cmd + "/" + key, list);
        save(memory);
    }

    /** The firmware flag answers the watch's identity; its version changes with updateM. */
    public synchronized void read(String service, String characteristic) {
        if (!mLoggedIn || !FLAG_SERVICE.equalsIgnoreCase(service)
                || !FLAG_CHARACTERISTIC.equalsIgnoreCase(characteristic)) return;
        final String flag = "mid=ELR01;mod=M1;oem=elrotor;pf=MT2523;d_ty=watch;ver=" + load().version
                + ";product_id=P1001;product_secret=S3cr3t1001;";
        emit(c -> c.onReadFlag(flag));
    }

    /** 65 sport, 67 heart rate, 69 sleep: hands over those records, empties them, then finishes. */
    public synchronized void readData(byte[] types) {
        if (!mLoggedIn) return;
        Memory memory = load();
        for (byte type : types) {
            if (type == 65) {
                final List<SmaSport> list = memory.sport;
                emit(c -> c.onReadSportData(list));
                memory.sport = new ArrayList<>();
            } else if (type == 67) {
                final List<SmaHeartRate> list = memory.heartRate;
                emit(c -> c.onReadHeartRateData(list));
                memory.heartRate = new ArrayList<>();
            } else if (type == 69) {
                final List<SmaSleep> list = memory.sleep;
                emit(c -> c.onReadSleepData(list));
                memory.sleep = new ArrayList<>();
            }
        }
        save(memory);
        emit(c -> c.onReadDataFinished(true));
    }

    /** Sends the whole stream; once the last packet is in, the watch keeps it as "stream/<flag>". */
    public synchronized void writeStream(final SmaStream stream) {
        final byte[] data;
        try {
            data = readAll(stream.inputStream);
        } catch (IOException e) {
            emit(c -> c.onTransferBuffer(false, 0, 0));
            return;
        }
        transfer(data, () -> {
            JsonObject kept = new JsonObject();
            kept.add("extras", mGson.toJsonTree(stream.extras));
            kept.addProperty("size", data.length);
            store("stream/" + stream.flag, kept);
        });
    }

    /**
     * Sends a firmware file (first line "ver=<version>", then the payload); once the last packet
     * is in, the watch runs that version.
     */
    public synchronized void updateM(File file) {
        final byte[] data;
        try {
            data = readAll(new FileInputStream(file));
        } catch (IOException e) {
            emit(c -> c.onTransferBuffer(false, 0, 0));
            return;
        }
        String text = new String(data, StandardCharsets.ISO_8859_1);
        final String head = text.indexOf('\n') < 0 ? text : text.substring(0, text.indexOf('\n'));
        if (!head.startsWith("ver=")) {
            emit(c -> c.onTransferBuffer(false, 0, 0));
            return;
        }
        transfer(data, () -> {
            synchronized (this) {
                Memory memory = load();
                memory.version = head.substring(4).trim();
                save(memory);
            }
        });
    }

    /** Drops the transfer packets not yet sent. */
    public void clearAllTask() {
        mHandler.removeCallbacksAndMessages(TRANSFER);
    }

    /**
     * Not part of the SDK: the watch's own side, for runs and tests. While logged in, reports what
     * the wearer does on the watch: "find_phone" and "find_phone_stop" (onFindPhone), "take_photo"
     * (onTakePhoto), "shutter" (onKeyDown(1), only while the app holds the watch in camera mode,
     * 2/66 true) and "ota" (onOTA(true)).
     */
    public synchronized void watchEvent(String event) {
        if (!mLoggedIn) return;
        if (event.equals("find_phone")) emit(c -> c.onFindPhone(true));
        else if (event.equals("find_phone_stop")) emit(c -> c.onFindPhone(false));
        else if (event.equals("take_photo")) emit(c -> c.onTakePhoto());
        else if (event.equals("shutter") && getEnabled((byte) 2, (byte) 66)) emit(c -> c.onKeyDown((byte) 1));
        else if (event.equals("ota")) emit(c -> c.onOTA(true));
    }

    private void login(final BluetoothDevice device) {
        mLoggedIn = true;
        emit(c -> c.onDeviceConnected(device));
        emit(c -> c.onLogin(true));
    }

    private void emit(final Event event) {
        mHandler.post(() -> {
            for (SmaCallback callback : mCallbacks) event.send(callback);
        });
    }

    /** One onTransferBuffer per packet; done runs before the last one is reported. */
    private void transfer(byte[] data, final Runnable done) {
        if (!mLoggedIn) {
            emit(c -> c.onTransferBuffer(false, 0, 0));
            return;
        }
        final int total = Math.max(1, (data.length + PACKET_SIZE - 1) / PACKET_SIZE);
        for (int i = 1; i <= total; i++) {
            final int index = i;
            mHandler.postAtTime(() -> {
                if (index == total) done.run();
                for (SmaCallback callback : mCallbacks) callback.onTransferBuffer(true, total, index);
            }, TRANSFER, SystemClock.uptimeMillis());
        }
    }

    private synchronized void store(String at, JsonElement value) {
        if (!mLoggedIn) return;
        Memory memory = load();
        memory.written.put(at, value);
        save(memory);
    }

    private <T> T recall(Memory memory, String at, Type type, T absent) {
        JsonElement value = memory.written.get(at);
        return value == null ? absent : mGson.<T>fromJson(value, type);
    }

    private Memory load() {
        if (mFile == null || !mFile.exists()) return new Memory();
        try (Reader reader = new InputStreamReader(new FileInputStream(mFile), StandardCharsets.UTF_8)) {
            Memory memory = mGson.fromJson(reader, Memory.class);
            return memory != null ? memory : new Memory();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save(Memory memory) {
        if (mFile == null) return;
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(mFile), StandardCharsets.UTF_8)) {
            mGson.toJson(memory, writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[PACKET_SIZE];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
